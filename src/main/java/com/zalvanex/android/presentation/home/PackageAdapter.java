/*
 * Shows one card per Package from the list reference it was given. Each card gets a fixed width
 * chosen by the caller, a background image and a title. Its details button opens
 * OfferDetailsActivity with the package id. onBindViewHolder always resets the card's layout
 * parameters before filling it, so every card, new or recycled, gets the same size.
 */
package com.zalvanex.android.presentation.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.zalvanex.android.R;
import com.zalvanex.android.data.utils.ViewUtils;
import com.zalvanex.android.presentation.offerDetails.OfferDetailsActivity;

import java.util.List;

import app.core.shared.ViewIds;
import kotlin.Pair;
import kotlin.TuplesKt;
import org.jetbrains.anko.internals.AnkoInternals;

public final class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder> {
    private final HomeActivity activity;
    /**
     * Width in pixels set on every card, chosen by whoever builds the adapter.
     */
    private final int itemWidth;
    private final List<com.zalvanex.android.domain.remote.response.offers.Package> packages;

    public PackageAdapter(HomeActivity activity, int itemWidth,
                          List<com.zalvanex.android.domain.remote.response.offers.Package> packages) {
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.packages = packages;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        // The params are applied before bind on every call, not once at creation. Because of this,
        // the width holds even for holders the RecyclerView reuses.
        holder.applyItemLayoutParams();
        holder.bind(packages.get(position));
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PackageViewHolder(ViewUtils.inflate(parent, R.layout.item_home_package));
    }

    public final class PackageViewHolder extends RecyclerView.ViewHolder {
        public PackageViewHolder(View view) {
            super(view);
        }

        /**
         * Only the details button is clickable here; a tap opens OfferDetailsActivity with the
         * package id under "PackageId".
         */
        public final void bind(com.zalvanex.android.domain.remote.response.offers.Package pkg) {
            ViewUtils.loadImage((AppCompatImageView) itemView.findViewById(ViewIds.ivBackground),
                    pkg.getImage());
            ((MaterialTextView) itemView.findViewById(ViewIds.tvTitle)).setText(pkg.getName());

            ((AppCompatButton) itemView.findViewById(ViewIds.btnDetails)).setOnClickListener(view ->
                    activity.startActivity(
                            AnkoInternals.createIntent(activity, OfferDetailsActivity.class,
                                    new Pair[]{TuplesKt.to("PackageId", pkg.getId())})));
        }

        public final void applyItemLayoutParams() {
            // Height stays WRAP_CONTENT and the width is overwritten with itemWidth. For example,
            // an itemWidth of 600 gives a card 600 pixels wide followed by a 30-pixel gap.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.width = itemWidth;
            // setMargins takes raw pixels in left, top, right, bottom order. The 30 is therefore a
            // right-side gap that does not scale with density or flip for right-to-left layouts.
            params.setMargins(0, 0, 30, 0);
            itemView.setLayoutParams(params);
        }
    }
}
