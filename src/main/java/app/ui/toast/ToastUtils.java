package app.ui.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts, plain or marked as a success or an error by a prefix, for messages given as text or as
 * a string resource.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static Toast makeText(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast makeToast(Context context, int messageRes, int duration) {
        return makeText(context, context.getString(messageRes), duration);
    }

    public static Toast success(Context context, CharSequence message, int duration) {
        return makeText(context, "\u2714 " + message, duration);
    }

    public static Toast success(Context context, int messageRes, int duration) {
        return success(context, context.getString(messageRes), duration);
    }

    public static Toast error(Context context, CharSequence message, int duration) {
        return makeText(context, "\u2716 " + message, duration);
    }

    public static Toast error(Context context, int messageRes, int duration) {
        return error(context, context.getString(messageRes), duration);
    }
}
