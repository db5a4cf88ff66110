/*
 * RequestOptions subclass whose option methods return ImageRequestOptions, so that chains keep
 * this type. Each override calls the superclass and casts its result, except lock, which returns
 * this after the call. The casts hold while the superclass returns this object or a copy of the
 * same class. ImageRequestManager.setRequestOptions stores options of this type and wraps any
 * others in it through apply.
 */
package com.zalvanex.android.data.utils;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;

public final class ImageRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

    @Override
    @NonNull
    public ImageRequestOptions downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
        // Chooses how the source is scaled down to the requested size while decoding.
        return (ImageRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    @NonNull
    public ImageRequestOptions error(@DrawableRes int resourceId) {
        // The drawable resource is shown when a load using these options fails.
        return (ImageRequestOptions) super.error(resourceId);
    }

    @Override
    @NonNull
    public ImageRequestOptions lock() {
        // Once locked, the superclass refuses further changes unless autoClone has been set; the
        // result of super.lock is dropped and this is returned.
        super.lock();
        return this;
    }

    @Override
    @NonNull
    public ImageRequestOptions optionalCenterCrop() {
        return (ImageRequestOptions) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    public ImageRequestOptions optionalCenterInside() {
        return (ImageRequestOptions) super.optionalCenterInside();
    }

    @Override
    @NonNull
    public ImageRequestOptions optionalFitCenter() {
        return (ImageRequestOptions) super.optionalFitCenter();
    }

    @Override
    @NonNull
    public ImageRequestOptions override(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.override(overrideWidth, overrideHeight);
    }

    @Override
    @NonNull
    public ImageRequestOptions placeholder(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    public ImageRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
        return (ImageRequestOptions) super.priority(priority);
    }

    @Override
    @NonNull
    public <T> ImageRequestOptions set(com.bumptech.glide.load.Option<T> option, @NonNull T value) {
        return (ImageRequestOptions) super.set(option, value);
    }

    @Override
    @NonNull
    public ImageRequestOptions signature(@NonNull com.bumptech.glide.load.Key key) {
        return (ImageRequestOptions) super.signature(key);
    }

    @Override
    @NonNull
    public ImageRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    public ImageRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public ImageRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestOptions) super.transform(transformation);
    }

    @Override
    @NonNull
    public ImageRequestOptions useAnimationPool(boolean isTransformationRequired) {
        return (ImageRequestOptions) super.useAnimationPool(isTransformationRequired);
    }

    @Override
    @NonNull
    public ImageRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
        // Copies the values set on the given options onto these; this is the same call
        // ImageRequestManager uses to wrap plain RequestOptions.
        return (ImageRequestOptions) super.apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions autoClone() {
        // With autoClone set, a change to locked options is made on a copy, so callers must keep
        // using the returned object.
        return (ImageRequestOptions) super.autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions centerCrop() {
        // Scales the image to fill the target and crops whatever overflows.
        return (ImageRequestOptions) super.centerCrop();
    }

    /**
     * Keeps the subclass type only if the superclass copies the runtime class;
     * ImageRequestManager.setRequestOptions relies on stored options being ImageRequestOptions.
     */
    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions decode(@NonNull Class<?> decodeClass) {
        // Sets the class the source is decoded into for requests using these options.
        return (ImageRequestOptions) super.decode(decodeClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        // Controls which forms of the image are written to the disk cache and read from it.
        return (ImageRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }
}
