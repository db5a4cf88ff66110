/*
 * Lists the products of an invoice in read-only rows showing quantity, name and price, reusing the
 * order-details row layout. The products and currency are fixed at construction, and each bind
 * fills its row from the product at that position.
 */
package com.zalvanex.android.presentation.invoice;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;
import com.zalvanex.android.data.utils.ViewUtils;
import com.zalvanex.android.domain.remote.response.cartCheck.Product;

import app.core.shared.ViewIds;

import java.util.List;

public final class InvoiceProductsAdapter extends RecyclerView.Adapter<InvoiceProductsAdapter.InvoiceProductViewHolder> {
    private final List<Product> products;
    private final String currency;

    public InvoiceProductsAdapter(List<Product> products, String currency) {
        this.products = products;
        this.currency = currency;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public InvoiceProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvoiceProductViewHolder(ViewUtils.inflate(parent, R.layout.item_order_details));
    }

    @Override
    public void onBindViewHolder(InvoiceProductViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    public final class InvoiceProductViewHolder extends RecyclerView.ViewHolder {

        public InvoiceProductViewHolder(View itemView) {
            super(itemView);
            itemView.getContext();
        }

        /**
         * The lint warning about concatenated text is suppressed because the price line is the
         * price with the currency text appended right after it, with nothing in between and no
         * locale formatting.
         */
        @SuppressLint("SetTextI18n")
        public void bind(Product product) {
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvQuantity)).setText(String.valueOf(product.getQuantity()));
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvItemName)).setText(product.getName());
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvPrice)).setText(product.getPrice() + currency);

            // The shared layout has a notes line that this list never fills, so it is hidden on
            // every bind.
            ViewUtils.hide((AppCompatTextView) itemView.findViewById(ViewIds.tvNotes));
        }
    }
}
