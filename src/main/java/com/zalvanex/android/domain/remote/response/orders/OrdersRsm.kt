/*
 * Wrapper of the orders reply, holding the list of orders.
 */
package com.zalvanex.android.domain.remote.response.orders

import com.google.gson.annotations.SerializedName

data class OrdersRsm(
    @SerializedName("orders") val orders: List<Order>
)
