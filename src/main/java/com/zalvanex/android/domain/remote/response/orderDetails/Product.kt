/*
 * A line of an order: name, quantity, price as text and its notes.
 */
package com.zalvanex.android.domain.remote.response.orderDetails

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("name") val name: String,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("price") val price: String,
    @SerializedName("notes") val notes: String
)
