// Stand-in for the SimpleRatingBar library (not served by a registry): keeps the rating and the
// side the stars fill from, and draws nothing.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SimpleRatingBar extends View {
    public enum Gravity { Left, Right }

    private float rating;
    private Gravity gravity = Gravity.Left;

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public Gravity getGravity() {
        return gravity;
    }

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
    }
}
