/*
 * Subclasses Glide's RequestBuilder so that each chained option call returns ImageRequestBuilder
 * and the chain stays typed to this class. Each override delegates to the superclass and then
 * either casts its result or returns this. The casts hold only while the superclass returns this
 * builder, or a copy of the same runtime class. ImageRequestManager.as creates the instances, and
 * ImageRequestManager reaches them through its asBitmap, asDrawable and load methods.
 */
package com.zalvanex.android.data.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Transformation;

public class ImageRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private: ImageRequestManager.as in this package creates the instances.
     */
    ImageRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Returns this and drops the superclass result, assuming the superclass changed this builder
     * in place; load(Uri), load(Object), load(String) and thumbnail do the same.
     */
    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public ImageRequestBuilder<TranscodeType> addListener(
            @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        super.addListener(requestListener);
        return this;
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        // Merges the values set on the given options into this request's options.
        return (ImageRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> centerCrop() {
        // Scales the image to fill the target and crops whatever overflows.
        return (ImageRequestBuilder<TranscodeType>) super.centerCrop();
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> clone() {
        // The cast relies on the superclass copy keeping the runtime class, as Object.clone does,
        // so the copy is still an ImageRequestBuilder.
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        // Sets the class the source is decoded into, which can differ from TranscodeType, the type
        // the builder finally delivers.
        return (ImageRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        // Controls which forms of the image this request writes to the disk cache and reads from
        // it.
        return (ImageRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType>
    downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        // Chooses how the source is scaled down to the requested size while decoding.
        return (ImageRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // The drawable resource is shown when the load fails.
        return (ImageRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    /**
     * Not an override: calls listener, not addListener, so it is a separate operation from
     * addListener despite taking the same listener type.
     */
    public ImageRequestBuilder<TranscodeType> withListener(
            @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // Glide's listener clears any listeners added earlier and then sets this one, while
        // addListener appends to them.
        return (ImageRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        super.load(uri);
        return this;
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable Object model) {
        super.load(model);
        return this;
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> load(@Nullable String model) {
        super.load(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The optional variant crops only where a transformation for the decoded type exists, and
        // skips other types instead of failing.
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
        // Loads at this pixel size instead of the target view's measured size.
        return (ImageRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // The drawable resource is shown while the load is in progress.
        return (ImageRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> priority(@NonNull com.bumptech.glide.Priority priority) {
        // Orders this load against others waiting in Glide's queue.
        return (ImageRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    @NonNull
    public <Y> ImageRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        // Stores a typed option value that decoders and encoders read for this request.
        return (ImageRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key signature) {
        // Adds the key to the cache key, so a different signature for the same model misses
        // earlier cached results.
        return (ImageRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Scales the target size; with 0.5, a 200x100 target loads a 100x50 image.
        return (ImageRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        // Passing true bypasses the memory cache for this load; disk caching stays under
        // diskCacheStrategy.
        return (ImageRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> thumbnail(float multiplier) {
        // Starts an extra load at multiplier times the target size and shows it until the full
        // load arrives.
        super.thumbnail(multiplier);
        return this;
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // Applies the given Bitmap transformation to the decoded image.
        return (ImageRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        // The flag is passed on unchanged to the superclass.
        return (ImageRequestBuilder<TranscodeType>) super.useAnimationPool(useAnimationPool);
    }
}
