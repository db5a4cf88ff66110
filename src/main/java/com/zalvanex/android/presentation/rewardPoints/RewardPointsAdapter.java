/*
 * RecyclerView adapter for reward-point history. Each row from item_points shows one entry's
 * points and date, plus a separator line that is hidden on the last row only.
 */
package com.zalvanex.android.presentation.rewardPoints;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;
import com.zalvanex.android.data.utils.ViewUtils;
import com.zalvanex.android.domain.remote.response.points.Order;

import app.core.shared.ViewIds;

import java.util.List;

public final class RewardPointsAdapter extends RecyclerView.Adapter<RewardPointsAdapter.RewardPointsViewHolder> {

    /**
     * Entries are the points package's Order type, not the one used by the order list.
     */
    private final List<Order> points;

    public RewardPointsAdapter(List<Order> points) {
        this.points = points;
    }

    @Override
    public int getItemCount() {
        return points.size();
    }

    @Override
    public void onBindViewHolder(RewardPointsViewHolder holder, int position) {
        holder.bind(points.get(position));
    }

    @Override
    public RewardPointsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RewardPointsViewHolder(ViewUtils.inflate(parent, R.layout.item_points));
    }

    public final class RewardPointsViewHolder extends RecyclerView.ViewHolder {

        public RewardPointsViewHolder(View itemView) {
            super(itemView);
        }

        public final void bind(Order order) {
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvPoints)).setText(String.valueOf(order.getPoints()));
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvDate)).setText(order.getDate());

            // The separator line is hidden below the last item
            if (getBindingAdapterPosition() == points.size() - 1) {
                ViewUtils.hide(itemView.findViewById(ViewIds.line));
            } else {
                ViewUtils.show(itemView.findViewById(ViewIds.line));
            }
        }
    }
}
