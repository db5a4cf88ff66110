/*
 * RecyclerView adapter listing a pharmacy's stock. Each row is inflated from item_stock and shows
 * one Product's name and quantity. The adapter reads the supplied list directly, so the item count
 * and the rows follow whatever that list holds when RecyclerView asks.
 */
package com.zalvanex.android.presentation.pharmacies;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;
import com.zalvanex.android.data.utils.ViewUtils;
import com.zalvanex.android.domain.remote.response.search.Product;

import app.core.shared.ViewIds;

import java.util.List;

public final class PharmacyStockAdapter extends RecyclerView.Adapter<PharmacyStockAdapter.StockViewHolder> {

    private final List<Product> products;

    public PharmacyStockAdapter(List<Product> products) {
        this.products = products;
    }

    @Override
    public void onBindViewHolder(StockViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StockViewHolder(ViewUtils.inflate(parent, R.layout.item_stock));
    }

    public final class StockViewHolder extends RecyclerView.ViewHolder {

        public StockViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(Product product) {
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvItemName)).setText(product.getName());
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvItemQuantity))
                    .setText(String.valueOf(product.getQuantity()));
        }
    }
}
