/*
 * A row of the order list: total as text, pharmacy as a string, date, status text and points.
 */
package com.zalvanex.android.domain.remote.response.orders

import com.google.gson.annotations.SerializedName

data class Order(
    @SerializedName("id") val id: Int,
    @SerializedName("total_price") val totalPrice: String,
    @SerializedName("pharmacy") val pharmacy: String,
    @SerializedName("date") val date: String,
    @SerializedName("status_value") val statusValue: String,
    @SerializedName("points") val points: Int
)
