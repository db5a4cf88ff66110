/*
 * Confirmation screen shown after an order is placed, with no toolbar or drawer and Back ignored.
 * It reads the order id from its launching intent. Its details button rebuilds the back stack as
 * home, then the orders list, then that order's details, so leaving the details screen walks back
 * through the list instead of returning here.
 */
package com.zalvanex.android.presentation.orderSuccess;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.TaskStackBuilder;

import com.zalvanex.android.R;
import com.zalvanex.android.presentation.home.HomeActivity;
import com.zalvanex.android.presentation.orderDetails.OrderDetailsActivity;
import com.zalvanex.android.presentation.orders.OrdersActivity;

import app.core.shared.ViewIds;
import app.ui.base.BaseActivity;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class OrderSuccessActivity extends BaseActivity {

    private HashMap<Integer, View> viewCache;
    /**
     * Stays -1 if the launching intent has no "OrderDetails" extra, and that -1 is then passed on
     * to the details screen.
     */
    private int orderId = -1;

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected boolean isDrawerEnabled() {
        return false;
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);

        // The key "OrderDetails" must match the one used for the details intent below and by
        // whoever starts this screen.
        orderId = getIntent().getIntExtra("OrderDetails", -1);

        ((AppCompatButton) findCachedViewById(ViewIds.btnDetails)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens the order details with home and orders list behind it in the back stack
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(OrderSuccessActivity.this);
                // The intents start in the order they are added, so the details screen ends on top
                // with orders and home behind it.
                stackBuilder.addNextIntent(AnkoInternals.createIntent(OrderSuccessActivity.this,
                        HomeActivity.class, new Pair[0]));
                stackBuilder.addNextIntent(AnkoInternals.createIntent(OrderSuccessActivity.this,
                        OrdersActivity.class, new Pair[0]));
                stackBuilder.addNextIntent(AnkoInternals.createIntent(OrderSuccessActivity.this,
                        OrderDetailsActivity.class,
                        new Pair[]{TuplesKt.to("OrderDetails", orderId)}));
                stackBuilder.startActivities();
            }
        });
    }

    @Override
    public View findCachedViewById(int id) {
        // The map is created on first lookup; a view missing from the layout is stored as null and
        // searched for again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
