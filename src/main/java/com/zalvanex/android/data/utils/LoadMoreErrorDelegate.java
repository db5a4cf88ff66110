/*
 * Supplies the error item for the nopaginate library by inflating item_load_more_error. On each
 * bind it sets a click listener on the llError view, which calls the repeat listener passed to
 * that bind. The click listener keeps that repeat listener and ignores taps while it is null.
 */
package com.zalvanex.android.data.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;

public final class LoadMoreErrorDelegate implements ru.alexbykov.nopaginate.item.ErrorItem {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoadMoreErrorViewHolder(parent,
                ViewUtils.inflate(parent, R.layout.item_load_more_error));
    }

    @Override
    public void onBindViewHolder(@Nullable RecyclerView.ViewHolder viewHolder, int position,
                  @Nullable ru.alexbykov.nopaginate.callback.OnRepeatListener listener) {
        LinearLayoutCompat llError = null;

        // Both the holder and its itemView are checked before the lookup; if either is missing, or
        // the layout has no llError view, nothing is bound.
        if (viewHolder != null && viewHolder.itemView != null) {
            llError = viewHolder.itemView.findViewById(R.id.llError);
        }

        if (llError != null) {
            // A new click listener is set on every bind and replaces the previous one, so a
            // recycled row always calls the latest repeat listener.
            llError.setOnClickListener(new LoadMoreErrorClickListener(listener));
        }
    }

    static final class LoadMoreErrorClickListener implements View.OnClickListener {
        final ru.alexbykov.nopaginate.callback.OnRepeatListener listener;

        LoadMoreErrorClickListener(ru.alexbykov.nopaginate.callback.OnRepeatListener listener) {
            this.listener = listener;
        }

        /**
         * Calls the listener's onClickRepeat() when the error row is tapped.
         */
        @Override
        public final void onClick(View view) {
            if (listener != null)
                listener.onClickRepeat();
        }
    }

    public static final class LoadMoreErrorViewHolder extends RecyclerView.ViewHolder {
        LoadMoreErrorViewHolder(ViewGroup parent, View view) {
            super(view);
        }
    }
}
