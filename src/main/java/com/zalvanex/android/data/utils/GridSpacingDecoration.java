/*
 * Insets grid items so that columns are separated by spacing pixels, splitting each gap between
 * the two neighbouring items. The column is the adapter position modulo spanCount. For "ar" the
 * left and right insets are swapped so the first column sits on the right; other languages get no
 * horizontal inset here. With reverseLayout true, the outer edges also get spacing, along with
 * every bottom and the first row's top; otherwise only rows after the first get a top inset.
 */
package com.zalvanex.android.data.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean reverseLayout;

    public GridSpacingDecoration(int spanCount, int spacing, boolean reverseLayout) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.reverseLayout = reverseLayout;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                  @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        // Horizontal offsets are mirrored for right-to-left ("ar") layouts.
        if (reverseLayout) {
            switch (LocaleManager.Companion.getLanguage()) {
                case "en":
                    // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left insets of 30,
                    // 20 and 10 and right insets of 10, 20 and 30, so every gap, including both
                    // outer edges, is 30.
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;

                    break;

                case "ar":
                    outRect.right = spacing - column * spacing / spanCount;
                    outRect.left = (column + 1) * spacing / spanCount;
                    break;
            }

            if (position < spanCount)
                outRect.top = spacing; // item top

            outRect.bottom = spacing;
        } else {
            switch (LocaleManager.Companion.getLanguage()) {
                case "en":
                    // With spanCount 3 and spacing 30, the left insets are 0, 10 and 20 and the
                    // right insets are 20, 10 and 0, giving 30 between columns and nothing at the
                    // outer edges.
                    outRect.left = column * spacing / spanCount;
                    outRect.right = spacing - (column + 1) * spacing / spanCount;

                    break;

                case "ar":
                    outRect.right = column * spacing / spanCount;
                    outRect.left = spacing - (column + 1) * spacing / spanCount;
                    break;
            }

            if (position >= spanCount)
                outRect.top = spacing; // item top
        }
    }
}
