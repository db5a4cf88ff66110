/*
 * Shows the details of one order. onCreate takes the order id from the launching intent, and
 * loadOrder fetches that order with a loading indicator shown until a callback returns.
 * displayOrder then fills the views from the Order and hides sections that have no content. Every
 * failure shows an error whose action runs loadOrder again, and a track button opens
 * TrackOrderActivity with the order's link.
 */
package com.zalvanex.android.presentation.orderDetails

import android.annotation.SuppressLint
import android.os.Bundle
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.hide
import com.zalvanex.android.data.utils.loadImageWithCallbacks
import com.zalvanex.android.data.utils.setLinearLayoutManager
import com.zalvanex.android.data.utils.show
import com.zalvanex.android.domain.remote.response.orderDetails.Order
import com.zalvanex.android.presentation.orderTrack.TrackOrderActivity
import kotlinx.android.synthetic.main.activity_order_details.*
import org.jetbrains.anko.intentFor

class OrderDetailsActivity : BaseActivity() {

    /**
     * Stays -1 when the intent has no "OrderDetails" extra, and that value is still sent to the
     * API.
     */
    private var orderId = -1

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_details)

        setToolbarTitle(getString(R.string.order_title))
        enableHomeUp()

        orderId = intent.getIntExtra("OrderDetails", -1)

        loadOrder()
    }

    private fun loadOrder() {

        showLoading()
        // The first callback can carry both data and a failure text: data is shown when present,
        // and a non-empty failMsg still raises the error view, while the second callback gives
        // only a message.
        ApiCalls.getOrderDetails(orderId,
                { data, failMsg -> hideLoading()

                    if (data != null) {

                        data.data?.order?.displayOrder()
                    }

                    if (failMsg.isNotEmpty()) showError(message = failMsg, action = { loadOrder() }) },

                { msg -> hideLoading()
                    showError(message = msg, action = { loadOrder() }) })
    }

    @SuppressLint("SetTextI18n")
    private fun Order.displayOrder() {

        // The image spinner is hidden whether the image loads or fails, so it never stays visible.
        ivOffer.loadImageWithCallbacks(image,
                {avLoading.hide() },
                {avLoading.hide() })

        tvOrderNo.text = "#$id"
        // The order_cost2 string is formatted with price, delivery and totalPrice in that order.
        tvCost.text = getString(R.string.order_cost2, price,delivery, totalPrice)
        tvQuantity.text = "${products.size}"
        tvDate.text = date
        tvStatus.text = statusValue
        tvAddress.text = address
        // Only a payType of exactly "cash" gets the cash label, and every other value, including
        // an empty one, shows the credit label.
        tvPayment.text = when (payType == "cash") { true -> getString(R.string.pharmacies_cash)
                                                         false -> getString(R.string.pharmacies_credit_k_net)}

        // An empty tapId hides the transaction row instead of showing a blank value.
        if (tapId.isNotEmpty()) tvTransaction.text =  getString(R.string.order_transaction, tapId)
        else tvTransaction.hide()

        // With no products, both the items header and the list are hidden.
        if (products.isEmpty()) { trItems.hide()
                                         rvItems.hide()
        } else { rvItems.setLinearLayoutManager()
                 rvItems.adapter = OrderProductsAdapter(products, currency)
                 rvItems.setHasFixedSize(true)
                 rvItems.isNestedScrollingEnabled = false }

        if (images.isEmpty()) rvImages.hide()
        else { rvImages.setLinearLayoutManager()
            rvImages.adapter = OrderImagesAdapter(images)
            rvImages.setHasFixedSize(true)
            rvImages.isNestedScrollingEnabled = false }

        // Track
        if (status == "en_route" && link.isNotEmpty()) {

            // The button is shown only for an en_route order with a non-empty link, and otherwise
            // it keeps its layout visibility.
            btnTrack.show()
            btnTrack.setOnClickListener { startActivity(intentFor<TrackOrderActivity>("TrackLink" to link)) }
        }
    }

    override fun isDrawerEnabled() = false
    override fun isToolbarEnabled() = true
}
