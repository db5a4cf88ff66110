/*
 * Subclasses Glide's AppGlideModule without overriding anything, so Glide keeps all its defaults.
 */
package com.zalvanex.android.data.utils;

public final class AttarGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
