/*
 * RecyclerView adapter for the order list. Each row is inflated from item_order and bound to one
 * Order, showing its number, cost, pharmacy, date and status. The row's details button starts
 * OrderDetailsActivity from the owning OrdersActivity with the order id under the "OrderDetails"
 * extra, the same key the success screen uses.
 */
package com.zalvanex.android.presentation.orders;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;
import com.zalvanex.android.data.utils.ViewUtils;
import com.zalvanex.android.domain.remote.response.orders.Order;
import com.zalvanex.android.presentation.orderDetails.OrderDetailsActivity;

import app.core.shared.ViewIds;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrderViewHolder> {

    private final OrdersActivity activity;
    /**
     * The list is read as given; later changes to it only appear once the adapter is notified.
     */
    private final List<Order> orders;

    public OrdersAdapter(OrdersActivity activity, List<Order> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // RecyclerView supplies a position between 0 and getItemCount() - 1.
        holder.bind(orders.get(position));
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(ViewUtils.inflate(parent, R.layout.item_order));
    }

    public final class OrderViewHolder extends RecyclerView.ViewHolder {

        public OrderViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressLint("SetTextI18n")
        public final void bind(Order order) {
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvOrderNo)).setText("#" + order.getId());
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvCost)).setText(order.getTotalPrice());
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvPharmacy)).setText(order.getPharmacy());
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvDate)).setText(order.getDate());
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvStatus)).setText(order.getStatusValue());
            ((AppCompatButton) itemView.findViewById(ViewIds.btnDetails)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    activity.startActivity(AnkoInternals.createIntent(activity, OrderDetailsActivity.class,
                            new Pair[]{TuplesKt.to("OrderDetails", order.getId())}));
                }
            });
        }
    }
}
