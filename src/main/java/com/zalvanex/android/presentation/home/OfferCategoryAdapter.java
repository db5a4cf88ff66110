/*
 * Shows one row per OfferCategory, with the category title, a horizontal nested RecyclerView of
 * that category's offers and a show-more link. The nested list gets a new OfferAdapter built from
 * the category's offers, and that adapter receives the HomeActivity passed in here. Tapping
 * show-more starts MoreOffersActivity with the whole category as the "OfferCategory" extra.
 */
package com.zalvanex.android.presentation.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;
import com.zalvanex.android.data.utils.ViewUtils;
import com.zalvanex.android.domain.remote.response.offers.OfferCategory;
import com.zalvanex.android.presentation.moreOffers.MoreOffersActivity;

import java.util.List;

import app.core.shared.ViewIds;
import kotlin.Pair;
import kotlin.TuplesKt;
import org.jetbrains.anko.internals.AnkoInternals;

public final class OfferCategoryAdapter extends RecyclerView.Adapter<OfferCategoryAdapter.OfferCategoryViewHolder> {
    private final HomeActivity activity;
    private final List<OfferCategory> offerCategories;

    public OfferCategoryAdapter(HomeActivity activity, List<OfferCategory> offerCategories) {
        this.activity = activity;
        this.offerCategories = offerCategories;
    }

    @Override
    public int getItemCount() {
        return offerCategories.size();
    }

    @Override
    public void onBindViewHolder(OfferCategoryViewHolder holder, int position) {
        holder.bind(offerCategories.get(position));
    }

    @Override
    public OfferCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OfferCategoryViewHolder(ViewUtils.inflate(parent, R.layout.item_home_offers));
    }

    public final class OfferCategoryViewHolder extends RecyclerView.ViewHolder {
        /**
         * This is the context of the inflated row view. The show-more launch uses it, while the
         * nested offer cards launch through the activity field.
         */
        private final Context context;

        public OfferCategoryViewHolder(View view) {
            super(view);
            context = view.getContext();
        }

        public final void bind(OfferCategory category) {
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvOffers)).setText(category.getTitle());

            // The layout manager and a fresh OfferAdapter are set on every bind. A recycled row
            // therefore drops the previous category's nested adapter and shows only the offers of
            // the category it is now bound to.
            ViewUtils.setLinearLayoutManager((RecyclerView) itemView.findViewById(ViewIds.rvOffers), RecyclerView.HORIZONTAL);
            ((RecyclerView) itemView.findViewById(ViewIds.rvOffers))
                    .setAdapter(new OfferAdapter(activity, category.getOffers()));

            ((AppCompatTextView) itemView.findViewById(ViewIds.tvShowMore)).setOnClickListener(view ->
                    context.startActivity(
                            AnkoInternals.createIntent(context, MoreOffersActivity.class,
                                    new Pair[]{TuplesKt.to("OfferCategory", category)})));
        }
    }
}
