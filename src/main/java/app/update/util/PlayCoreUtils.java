/*
 * Static helpers for hashing bytes with SHA-256 into URL-safe Base64, and for precondition checks
 * that throw NullPointerException or IllegalStateException with the given message.
 */
package app.update.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class PlayCoreUtils {
    public static String sha256Base64(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(bytes);
            // The 32-byte digest encodes to 43 characters using "-" and "_", with no padding or
            // line breaks.
            return Base64.encodeToString(digest.digest(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            // When SHA-256 is unavailable, the method returns an empty string instead of throwing.
            return "";
        }
    }

    public static <T> void checkNotNull(T reference, Object message) {
        if (reference == null) {
            // The message is cast to String, so it must be a String or null, unlike checkState,
            // which accepts any object through String.valueOf.
            throw new NullPointerException((String) message);
        }
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
