/*
 * Wrapper of the order-details reply, holding one Order.
 */
package com.zalvanex.android.domain.remote.response.orderDetails

import com.google.gson.annotations.SerializedName

data class OrderDetailsRsm(
    @SerializedName("order") val order: Order
)
