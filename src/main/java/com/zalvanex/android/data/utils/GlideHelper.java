/*
 * Static shortcuts that get Glide's request manager for a view, fragment or activity and cast it
 * to ImageRequestManager; the cast succeeds only when Glide is set up to create that subclass.
 */
package com.zalvanex.android.data.utils;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class GlideHelper {
    public static ImageRequestManager getGlideView(View view) {
        return (ImageRequestManager) com.bumptech.glide.Glide.with(view);
    }

    public static ImageRequestManager getGlideFragment(Fragment fragment) {
        return (ImageRequestManager) com.bumptech.glide.Glide.with(fragment);
    }

    public static ImageRequestManager getGlideActivity(androidx.fragment.app.FragmentActivity activity) {
        return (ImageRequestManager) com.bumptech.glide.Glide.with(activity);
    }
}
