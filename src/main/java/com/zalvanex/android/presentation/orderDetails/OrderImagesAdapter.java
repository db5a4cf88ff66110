/*
 * Shows an order's images from path strings, one image per row. The list is only read here, and
 * each bind loads the path at that position into the row's image view through the shared view
 * helper.
 */
package com.zalvanex.android.presentation.orderDetails;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;
import com.zalvanex.android.data.utils.ViewUtils;

import app.core.shared.ViewIds;

import java.util.List;

public final class OrderImagesAdapter extends RecyclerView.Adapter<OrderImagesAdapter.OrderImageViewHolder> {
    private final List<String> imagePaths;

    public OrderImagesAdapter(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    @Override
    public void onBindViewHolder(OrderImageViewHolder holder, int position) {
        holder.bindImage(imagePaths.get(position));
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public OrderImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderImageViewHolder(ViewUtils.inflate(parent, R.layout.item_order_image));
    }

    public final class OrderImageViewHolder extends RecyclerView.ViewHolder {

        public OrderImageViewHolder(View itemView) {
            super(itemView);
        }

        public void bindImage(String imagePath) {
            // Runs on every bind, recycled rows included, so each row is given the path for its
            // current position.
            ViewUtils.loadImage((AppCompatImageView) itemView.findViewById(ViewIds.ivItemImg), imagePath);
        }
    }
}
