/*
 * Glide RequestManager subclass whose builders are ImageRequestBuilder and whose stored options
 * are ImageRequestOptions. as constructs each builder. asBitmap, asDrawable and the load variants
 * reach as through the superclass and cast the result. setRequestOptions wraps plain
 * RequestOptions in ImageRequestOptions before storing them.
 */
package com.zalvanex.android.data.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.RequestManagerTreeNode;

public class ImageRequestManager extends com.bumptech.glide.RequestManager {
    public ImageRequestManager(@NonNull com.bumptech.glide.Glide glide,
                               @NonNull com.bumptech.glide.manager.Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder created through as is an ImageRequestBuilder; the casts in asBitmap,
     * asDrawable, load, loadResourceId and loadString hold only if the superclass builds through as.
     */
    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public <ResourceType> ImageRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @NonNull
    public ImageRequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (ImageRequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    public ImageRequestBuilder<Drawable> loadResourceId(@Nullable @DrawableRes Integer resourceId) {
        // Not an override: it calls the superclass load(Integer) and returns the builder typed as
        // ImageRequestBuilder.
        return (ImageRequestBuilder<Drawable>) super.load(resourceId);
    }

    @NonNull
    public ImageRequestBuilder<Drawable> loadString(@Nullable String string) {
        // Like loadResourceId, this is a separately named method that calls the superclass
        // load(String).
        return (ImageRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    protected void setRequestOptions(@NonNull com.bumptech.glide.request.RequestOptions options) {
        // Options that are already ImageRequestOptions are stored as they are.
        if (options instanceof ImageRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // Other options are copied into a new ImageRequestOptions through apply, so the stored
            // object is always this subclass and the caller's object is not itself stored.
            super.setRequestOptions(new ImageRequestOptions().apply(options));
        }
    }
}
