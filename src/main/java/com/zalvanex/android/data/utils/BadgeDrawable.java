/*
 * Draws a count badge in the top-right corner of its bounds: two stacked red circles forming a
 * ring, with white centred text on top. setText stores the text, hides the badge when the text is
 * "0", and asks for a redraw. draw sizes the circles from the bounds and shows any text longer
 * than two characters as "99+". Alpha and colour filters are ignored.
 */
package com.zalvanex.android.data.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.zalvanex.android.R;

public final class BadgeDrawable extends Drawable {
    private final Paint textPaint;
    private final Paint innerPaint;
    private final Paint outerPaint;
    private final Rect textBounds;
    private final Context context;
    private String text;
    /**
     * Starts false, so nothing is drawn until setText receives something other than "0".
     */
    private boolean visible;

    public BadgeDrawable(Context context) {
        this.context = context;
        textBounds = new Rect();
        text = "";

        final float textSize = context.getResources().getDimension(R.dimen._9ssp);

        innerPaint = new Paint();
        innerPaint.setColor(Color.RED);
        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.FILL);

        outerPaint = new Paint();
        outerPaint.setColor(androidx.core.content.ContextCompat.getColor(this.context, R.color.red));
        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (!visible) {
            return;
        }

        Rect bounds = getBounds();

        final float width = bounds.right - bounds.left;
        final float height = bounds.bottom - bounds.top;

        // The radius is a quarter of the larger side; for 48x48 bounds it is 12.
        final float radius = (Math.max(width, height) / 2) / 2;

        // Position the badge in the top-right quadrant of the icon.

        float centerX;

        float centerY;

        float yoffset = 5;

        // For 48x48 bounds, centerX = 48 - 12 - 1 + 5 = 40 and centerY = 12 - 5 = 7, so the
        // circles drawn below extend past the top and right edges.
        centerX = width - radius - 1 + yoffset;

        centerY = radius - yoffset;

        // For up to two characters the radii are radius+7.5 and radius+5.5, truncated to int (19
        // and 17 when radius is 12). Longer text gets circles one pixel larger (20 and 18), which
        // leaves room for "99+". Either way the red ring is 2 pixels wide.
        if (text.length() <= 2) {
            // Draw badge circle.

            canvas.drawCircle(centerX, centerY, (int) (radius + 7.5), outerPaint);

            canvas.drawCircle(centerX, centerY, (int) (radius + 5.5), innerPaint);
        } else {

            canvas.drawCircle(centerX, centerY, ((int) (radius + 8.5)), outerPaint);

            canvas.drawCircle(centerX, centerY, ((int) (radius + 6.5)), innerPaint);

        }


        // The bounds come from the stored text, not from "99+", so for long text the vertical
        // offset follows the original string. Adding half the text height to centerY places the
        // baseline so that the glyphs sit roughly centred.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float textY = centerY + (textBounds.bottom - textBounds.top) / 2f;
        if (text.length() > 2)
            canvas.drawText("99+", centerX, textY, textPaint);
        else
            canvas.drawText(text, centerX, textY, textPaint);
    }

    public void setText(String text) {
        this.text = text;
        // The comparison ignores case, and any other text makes the badge visible.
        visible = !kotlin.text.StringsKt.equals(text, "0", true);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
