package com.zalvanex.android.data.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.l_2;

/**
 * Each override narrows the return type so chains stay typed as ImageRequestBuilder.
 */
public class ImageRequestBuilder<TranscodeType> extends com.bumptech.glide.i_2<TranscodeType> implements Cloneable {
    /**
     * Package-private: ImageRequestManager.l in this package creates the instances.
     */
    ImageRequestBuilder(com.bumptech.glide.c glide, com.bumptech.glide.j_2 requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Returns this and drops the superclass result, assuming the superclass changed this builder
     * in place; E0, G0, H0 and K0 do the same.
     */
    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public ImageRequestBuilder<TranscodeType> q0(
            @Nullable com.bumptech.glide.q.e_2<TranscodeType> requestListener) {
        super.q0(requestListener);
        return this;
    }

    /**
     * The casts here and below throw ClassCastException unless the superclass returns this builder
     * or another ImageRequestBuilder.
     */
    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> e(@NonNull com.bumptech.glide.q.a<?> requestOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.e(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> h() {
        return (ImageRequestBuilder<TranscodeType>) super.h();
    }


    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> j(@NonNull Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.j(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> l(@NonNull com.bumptech.glide.load.engine.j_2 diskCacheStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.l(diskCacheStrategy);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType>
    m(@NonNull com.bumptech.glide.load.resource.bitmap.k_2 downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.m(downsampleStrategy);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> n(@DrawableRes int resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.n(resourceId);
    }

    /**
     * Not an override: calls D0, not q0, so it is a separate operation from q0 despite taking the
     * same listener type.
     */
    public ImageRequestBuilder<TranscodeType> withListener(
            @Nullable com.bumptech.glide.q.e_2<TranscodeType> requestListener) {
        return (ImageRequestBuilder<TranscodeType>) super.D0(requestListener);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> E0(@Nullable Uri uri) {
        super.E0(uri);
        return this;
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> F0(@Nullable Integer resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.F0(resourceId);
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> G0(@Nullable Object model) {
        super.G0(model);
        return this;
    }

    @NonNull
    @Override
    public ImageRequestBuilder<TranscodeType> H0(@Nullable String model) {
        super.H0(model);
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> T() {
        return (ImageRequestBuilder<TranscodeType>) super.T();
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> V() {
        return (ImageRequestBuilder<TranscodeType>) super.V();
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> W() {
        return (ImageRequestBuilder<TranscodeType>) super.W();
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> Z(int overrideWidth, int overrideHeight) {
        return (ImageRequestBuilder<TranscodeType>) super.Z(overrideWidth, overrideHeight);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> b0(@DrawableRes int resourceId) {
        return (ImageRequestBuilder<TranscodeType>) super.b0(resourceId);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> d0(@NonNull com.bumptech.glide.g_2 priority) {
        return (ImageRequestBuilder<TranscodeType>) super.d0(priority);
    }

    @Override
    @NonNull
    public <Y> ImageRequestBuilder<TranscodeType> h0(com.bumptech.glide.load.g_2<Y> option, @NonNull Y value) {
        return (ImageRequestBuilder<TranscodeType>) super.h0(option, value);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> i0(@NonNull com.bumptech.glide.load.f_2 signature) {
        return (ImageRequestBuilder<TranscodeType>) super.i0(signature);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> j0(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.j0(sizeMultiplier);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> k0(boolean skipMemoryCache) {
        return (ImageRequestBuilder<TranscodeType>) super.k0(skipMemoryCache);
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> K0(float multiplier) {
        super.K0(multiplier);
        return this;
    }

    @Override
    @NonNull
    public ImageRequestBuilder<TranscodeType> l0(@NonNull l_2<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.l0(transformation);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public ImageRequestBuilder<TranscodeType> p0(boolean isTransformationRequired) {
        return (ImageRequestBuilder<TranscodeType>) super.p0(isTransformationRequired);
    }
}
