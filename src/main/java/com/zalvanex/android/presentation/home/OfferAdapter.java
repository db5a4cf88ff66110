/*
 * Shows one card per Offer from the list reference it was given. Each card loads the offer image,
 * shows its name and a price with the localized currency appended, and opens OfferDetailsActivity
 * on tap. OfferCategoryAdapter creates one of these for each category row's nested list.
 */
package com.zalvanex.android.presentation.home;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;
import com.zalvanex.android.data.application.AppResources;
import com.zalvanex.android.data.utils.ViewUtils;
import com.zalvanex.android.domain.remote.response.offers.Offer;
import com.zalvanex.android.presentation.offerDetails.OfferDetailsActivity;

import java.util.List;

import app.core.shared.ViewIds;
import kotlin.Pair;
import kotlin.TuplesKt;
import org.jetbrains.anko.internals.AnkoInternals;

public final class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {
    private final HomeActivity activity;
    private final List<Offer> offers;

    public OfferAdapter(HomeActivity activity, List<Offer> offers) {
        this.activity = activity;
        this.offers = offers;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        holder.bind(offers.get(position));
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferViewHolder(ViewUtils.inflate(parent, R.layout.item_home_offer));
    }

    public final class OfferViewHolder extends RecyclerView.ViewHolder {
        public OfferViewHolder(View view) {
            super(view);
        }

        /**
         * Lint's SetTextI18n warning is silenced because the price text below is built by
         * concatenation.
         */
        @SuppressLint("SetTextI18n")
        public final void bind(Offer offer) {
            // The price label is the raw price, a space, then the localized currency string. For
            // example, a price of 25 shows "25" followed by a space and the currency text.
            ViewUtils.loadImage((AppCompatImageView) itemView.findViewById(ViewIds.ivProduct),
                    offer.getImage());
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvName)).setText(offer.getName());
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvPrice))
                    .setText(offer.getPrice() + " " + AppResources.getLocalizedString(R.string.common_currency));

            // Passes only the offer id, under "OfferId", to OfferDetailsActivity. PackageAdapter
            // opens the same activity with "PackageId" instead.
            itemView.setOnClickListener(view -> activity.startActivity(
                    AnkoInternals.createIntent(activity, OfferDetailsActivity.class,
                            new Pair[]{TuplesKt.to("OfferId", offer.getId())})));
        }
    }
}
