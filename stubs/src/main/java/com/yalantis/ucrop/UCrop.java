// Stand-in for the uCrop library (not served by a registry): no crop screen here. start() asks, for
// a result, for a screen that views the source image, with the output address as uCrop's extra;
// getOutput reads that address back from the result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class UCrop {
    public static final int REQUEST_CROP = 69;
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    private final Uri source;
    private final Uri destination;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, source)
                .putExtra(EXTRA_OUTPUT_URI, destination), REQUEST_CROP);
    }
}
