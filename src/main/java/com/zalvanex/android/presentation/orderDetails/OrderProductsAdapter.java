/*
 * Lists the products of an order with quantity, name, price and, when present, the product's
 * notes, using the same row layout as the invoice product list. Unlike that list, each bind
 * decides whether the notes line is shown.
 */
package com.zalvanex.android.presentation.orderDetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;
import com.zalvanex.android.data.utils.ViewUtils;
import com.zalvanex.android.domain.remote.response.orderDetails.Product;

import app.core.shared.ViewIds;

import java.util.List;

public final class OrderProductsAdapter extends RecyclerView.Adapter<OrderProductsAdapter.OrderProductViewHolder> {
    private final List<Product> products;
    private final String currency;

    public OrderProductsAdapter(List<Product> products, String currency) {
        this.products = products;
        this.currency = currency;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public OrderProductsAdapter.OrderProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderProductsAdapter.OrderProductViewHolder(ViewUtils.inflate(parent, R.layout.item_order_details));
    }

    @Override
    public void onBindViewHolder(OrderProductsAdapter.OrderProductViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    public final class OrderProductViewHolder extends RecyclerView.ViewHolder {
        /**
         * Taken once from the row view in the constructor and reused to format the notes text.
         */
        private final Context context;

        public OrderProductViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
        }

        /**
         * The price line is the price with the currency appended directly, which is why this lint
         * warning is suppressed.
         */
        @SuppressLint("SetTextI18n")
        public void bind(Product product) {
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvQuantity)).setText(String.valueOf(product.getQuantity()));
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvItemName)).setText(product.getName());
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvPrice)).setText(product.getPrice() + currency);

            // getNotes must not return null, since length() is called on it directly. Non-empty
            // notes are formatted through the order_notes string and shown; an empty string hides
            // the line.
            if (product.getNotes().length() > 0) {
                ((AppCompatTextView) itemView.findViewById(ViewIds.tvNotes)).setText(context.getString(R.string.order_notes, product.getNotes()));
                // Both branches set the visibility because a recycled row keeps whatever
                // visibility its previous bind left. Without the else, a product with no notes
                // could show another product's notes.
                ViewUtils.show((AppCompatTextView) itemView.findViewById(ViewIds.tvNotes));
            } else ViewUtils.hide((AppCompatTextView) itemView.findViewById(ViewIds.tvNotes));
        }
    }
}
