package com.zalvanex.android.data.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.n.m_2;

/**
 * Lets the image library hand out ImageRequestBuilder and ImageRequestOptions instead of its base
 * types.
 */
public class ImageRequestManager extends com.bumptech.glide.j_2 {
    public ImageRequestManager(@NonNull com.bumptech.glide.c glide,
                               @NonNull com.bumptech.glide.n.h_2 lifecycle,
                               @NonNull m_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder created through l is an ImageRequestBuilder; the casts in m, n, s,
     * loadResourceId and loadString hold only if the superclass builds through l.
     */
    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public <ResourceType> ImageRequestBuilder<ResourceType> l(@NonNull Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(this.e, this, resourceClass, this.f);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<Bitmap> m() {
        return (ImageRequestBuilder<Bitmap>) super.m();
    }

    @CheckResult
    @NonNull
    @Override
    public ImageRequestBuilder<Drawable> n() {
        return (ImageRequestBuilder<Drawable>) super.n();
    }

    @Override
    @NonNull
    public ImageRequestBuilder<Drawable> s(@Nullable Uri uri) {
        return (ImageRequestBuilder<Drawable>) super.s(uri);
    }

    @NonNull
    public ImageRequestBuilder<Drawable> loadResourceId(@Nullable @DrawableRes Integer resourceId) {
        return (ImageRequestBuilder<Drawable>) super.t(resourceId);
    }

    @NonNull
    public ImageRequestBuilder<Drawable> loadString(@Nullable String string) {
        return (ImageRequestBuilder<Drawable>) super.u(string);
    }

    /**
     * Options of any other type are copied into a new ImageRequestOptions, so stored options
     * always have that type.
     */
    @Override
    protected void z(@NonNull com.bumptech.glide.q.f_2 options) {
        if (options instanceof ImageRequestOptions) {
            super.z(options);
        } else {
            super.z(new ImageRequestOptions().e(options));
        }
    }
}
