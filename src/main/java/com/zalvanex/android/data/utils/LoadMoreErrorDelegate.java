package com.zalvanex.android.data.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;

public final class LoadMoreErrorDelegate implements q.a.a.e.d {
    @NonNull
    @Override
    public RecyclerView.e0 a(@NonNull ViewGroup parent, int viewType) {
        return new LoadMoreErrorViewHolder(parent,
                ViewUtils.inflate(parent, R.layout.item_load_more_error));
    }

    /**
     * The click listener is set only if the inflated layout has an llError view; with a null
     * listener the click does nothing.
     */
    @Override
    public void b(@Nullable RecyclerView.e0 viewHolder, int position,
                  @Nullable q.a.a.d.c listener) {
        LinearLayoutCompat llError = null;

        if (viewHolder != null && viewHolder.itemView != null) {
            llError = viewHolder.itemView.findViewById(R.id.llError);
        }

        if (llError != null) {
            llError.setOnClickListener(new LoadMoreErrorClickListener(listener));
        }
    }

    static final class LoadMoreErrorClickListener implements View.OnClickListener {
        final q.a.a.d.c listener;

        LoadMoreErrorClickListener(q.a.a.d.c listener) {
            this.listener = listener;
        }

        /**
         * Calls the listener's b() when the error row is tapped.
         */
        @Override
        public final void onClick(View view) {
            if (listener != null)
                listener.b();
        }
    }

    /**
     * Keeps only the view; parent is not used.
     */
    public static final class LoadMoreErrorViewHolder extends RecyclerView.e0 {
        LoadMoreErrorViewHolder(ViewGroup parent, View view) {
            super(view);
        }
    }
}
