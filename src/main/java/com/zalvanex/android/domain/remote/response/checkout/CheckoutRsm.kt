/*
 * Reply to placing an order; InvoiceActivity passes orderId on to OrderSuccessActivity.
 */
package com.zalvanex.android.domain.remote.response.checkout

import com.google.gson.annotations.SerializedName

data class CheckoutRsm(
    @SerializedName("order_id") val orderId: Int
)
