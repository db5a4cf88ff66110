/*
 * Lists the user's orders. onCreate adds the pages stored in AppPreferences to the drawer menu,
 * sets the title and calls loadOrders, which hides the loading indicator in both callbacks. A
 * failure shows an error that retries loadOrders. An empty result shows a message whose button
 * leads back to HomeActivity instead of retrying, and a non-empty result fills rvOrders through
 * OrdersAdapter.
 */
package com.zalvanex.android.presentation.orders

import android.content.Intent
import android.os.Bundle
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import app.core.shared.data.local.prefs.AppPreferences
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.setLinearLayoutManager
import com.zalvanex.android.domain.remote.response.orders.Order
import com.zalvanex.android.presentation.home.HomeActivity
import kotlinx.android.synthetic.main.activity_orders.*
import org.jetbrains.anko.intentFor

class OrdersActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orders)

        addPagesToMenu(AppPreferences.getPages())
        setToolbarTitle(getString(R.string.orders_title))

        loadOrders()
    }

    private fun loadOrders() {

        showLoading()
        ApiCalls.getOrders(
                { data, failMsg -> hideLoading()

                    if (data != null) {

                        data.data?.orders?.displayOrders()
                    }

                    // As in the first callback, a non-empty failMsg shows the error even after
                    // data was displayed.
                    if (failMsg.isNotEmpty()) showError(message = failMsg, action = { loadOrders() }) },

                { msg -> hideLoading()
                    showError(message = msg, action = { loadOrders() }) })
    }

    private fun List<Order>.displayOrders() {

        // An empty list reuses the error view, with the order text on its button.
        if (this.isEmpty()) {

            showError(message = getString(R.string.orders_empty),
                      retryText = getString(R.string.orders_order),
                      action = {

                          val intent = intentFor<HomeActivity>()
                          intent.apply {

                              // Together these flags bring an existing HomeActivity to the front
                              // and finish the activities above it, rather than stacking a new
                              // copy.
                              addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                              addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                          }
                          startActivity(intent)
                      })
            // Returning here leaves rvOrders without an adapter.
            return
        }

        rvOrders.setLinearLayoutManager()
        // The adapter gets this activity as its context along with the order list.
        rvOrders.adapter = OrdersAdapter(this@OrdersActivity, this)
        rvOrders.setHasFixedSize(true)
    }

    override fun isDrawerEnabled() = true
    override fun isToolbarEnabled() = true
}
