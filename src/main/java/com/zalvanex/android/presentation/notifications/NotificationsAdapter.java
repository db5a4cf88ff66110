/*
 * Lists notifications by title. Tapping one that refers to an order opens that order's details
 * screen from the owning activity. The list is only read here and is never changed.
 */
package com.zalvanex.android.presentation.notifications;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;
import com.zalvanex.android.data.utils.ViewUtils;
import com.zalvanex.android.domain.remote.response.notifications.Notification;
import com.zalvanex.android.presentation.orderDetails.OrderDetailsActivity;

import app.core.shared.ViewIds;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder> {
    /**
     * Used both as the context for building the intent and as the component that starts it.
     */
    private final NotificationsActivity activity;
    private final List<Notification> notifications;

    public NotificationsAdapter(NotificationsActivity activity, List<Notification> notifications) {
        this.activity = activity;
        this.notifications = notifications;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(ViewUtils.inflate(parent, R.layout.item_notification));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        holder.bind(notifications.get(position));
    }

    public final class NotificationViewHolder extends RecyclerView.ViewHolder {

        public NotificationViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(Notification n) {
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvNotification)).setText(n.getTitle());

            // The listener is set again on each bind, so a recycled row opens the order of the
            // notification it now shows rather than the one it showed before.
            itemView.setOnClickListener(v -> {
                // Only a positive order id opens the details screen; for zero or below the tap
                // does nothing. The id is passed under the extra key "OrderDetails".
                if (n.getOrderId() > 0)
                    activity.startActivity(AnkoInternals.createIntent(activity, OrderDetailsActivity.class, new Pair[]{new Pair<>("OrderDetails", n.getOrderId())}));
            });
        }
    }
}
