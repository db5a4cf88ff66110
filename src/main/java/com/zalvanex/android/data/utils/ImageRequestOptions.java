package com.zalvanex.android.data.utils;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.l_2;

/**
 * Each override only narrows the return type so chained calls keep ImageRequestOptions.
 */
public final class ImageRequestOptions extends com.bumptech.glide.q.f_2 implements Cloneable {

    /**
     * The casts hold only while the superclass methods return this object or another
     * ImageRequestOptions; otherwise they throw ClassCastException.
     */
    @Override
    @NonNull
    public ImageRequestOptions m(@NonNull com.bumptech.glide.load.resource.bitmap.k_2 downsampleStrategy) {
        return (ImageRequestOptions) super.m(downsampleStrategy);
    }

    @Override
    @NonNull
    public ImageRequestOptions n(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.n(resourceId);
    }

    /**
     * Discards the superclass result and returns this, relying on the superclass changing this
     * object in place.
     */
    @Override
    @NonNull
    public ImageRequestOptions S() {
        super.S();
        return this;
    }

    @Override
    @NonNull
    public ImageRequestOptions T() {
        return (ImageRequestOptions) super.T();
    }

    @Override
    @NonNull
    public ImageRequestOptions V() {
        return (ImageRequestOptions) super.V();
    }

    @Override
    @NonNull
    public ImageRequestOptions W() {
        return (ImageRequestOptions) super.W();
    }

    @Override
    @NonNull
    public ImageRequestOptions Z(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.Z(overrideWidth, overrideHeight);
    }

    @Override
    @NonNull
    public ImageRequestOptions b0(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.b0(resourceId);
    }

    @Override
    @NonNull
    public ImageRequestOptions d0(@NonNull com.bumptech.glide.g_2 priority) {
        return (ImageRequestOptions) super.d0(priority);
    }

    @Override
    @NonNull
    public <T> ImageRequestOptions h0(com.bumptech.glide.load.g_2<T> option, @NonNull T value) {
        return (ImageRequestOptions) super.h0(option, value);
    }

    @Override
    @NonNull
    public ImageRequestOptions i0(@NonNull com.bumptech.glide.load.f_2 key) {
        return (ImageRequestOptions) super.i0(key);
    }

    @Override
    @NonNull
    public ImageRequestOptions j0(float sizeMultiplier) {
        return (ImageRequestOptions) super.j0(sizeMultiplier);
    }

    @Override
    @NonNull
    public ImageRequestOptions k0(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.k0(skipMemoryCache);
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public ImageRequestOptions l0(@NonNull l_2<Bitmap> transformation) {
        return (ImageRequestOptions) super.l0(transformation);
    }

    @Override
    @NonNull
    public ImageRequestOptions p0(boolean isTransformationRequired) {
        return (ImageRequestOptions) super.p0(isTransformationRequired);
    }

    @Override
    @NonNull
    public ImageRequestOptions e(@NonNull com.bumptech.glide.q.a<?> options) {
        return (ImageRequestOptions) super.e(options);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions f() {
        return (ImageRequestOptions) super.f();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions h() {
        return (ImageRequestOptions) super.h();
    }

    /**
     * Keeps the subclass type only if the superclass copies the runtime class;
     * ImageRequestManager.z relies on stored options being ImageRequestOptions.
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
    public ImageRequestOptions j(@NonNull Class<?> decodeClass) {
        return (ImageRequestOptions) super.j(decodeClass);
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestOptions l(@NonNull com.bumptech.glide.load.engine.j_2 diskCacheStrategy) {
        return (ImageRequestOptions) super.l(diskCacheStrategy);
    }
}
