/*
 * Lists the products in an offer, each row showing the product's name and its price with the
 * offer's currency. The products and currency are set once at construction.
 */
package com.zalvanex.android.presentation.offerDetails;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;
import com.zalvanex.android.data.utils.ViewUtils;
import com.zalvanex.android.domain.remote.response.packageDetails.Product;

import app.core.shared.ViewIds;

import java.util.List;

public final class OfferDetailsAdapter extends RecyclerView.Adapter<OfferDetailsAdapter.OfferProductViewHolder> {
    private final List<Product> products;
    private final String currency;

    public OfferDetailsAdapter(List<Product> products, String currency) {
        this.products = products;
        this.currency = currency;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public OfferProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferProductViewHolder(ViewUtils.inflate(parent, R.layout.item_package_product));
    }

    @Override
    public void onBindViewHolder(OfferProductViewHolder holder, int position) {
        holder.bind(products.get(position));
    }

    public final class OfferProductViewHolder extends RecyclerView.ViewHolder {

        public OfferProductViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The price text comes from the offer_details_price string resource, with price and
         * currency passed as format arguments in that order. That resource decides how they are
         * arranged, and its format specifiers must match those argument types.
         */
        public void bind(Product product) {
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvName)).setText(product.getName());
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvPrice)).setText(itemView.getContext().getString(R.string.offer_details_price, product.getPrice(), currency));
        }
    }
}
