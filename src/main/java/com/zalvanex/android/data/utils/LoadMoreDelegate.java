/*
 * Supplies the loading item for the nopaginate library: it inflates item_load_more into a plain
 * view holder. Binding does nothing because the row shows no data.
 */
package com.zalvanex.android.data.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;

public final class LoadMoreDelegate implements ru.alexbykov.nopaginate.item.LoadingItem {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoadMoreViewHolder(parent,
                ViewUtils.inflate(parent, R.layout.item_load_more));
    }

    @Override
    public void onBindViewHolder(@Nullable RecyclerView.ViewHolder viewHolder, int position) {
    }

    public static final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        LoadMoreViewHolder(ViewGroup parent, View view) {
            super(view);
        }
    }
}
