/*
 * A single order in full as parsed by Gson; amounts, date and both status fields are text.
 * pay_type and tap_id are the same keys InvoiceActivity sends on checkout, and images is a plain
 * list of strings.
 */
package com.zalvanex.android.domain.remote.response.orderDetails

import com.google.gson.annotations.SerializedName

data class Order(
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: String,
    @SerializedName("price") val price: String,
    @SerializedName("delivery") val delivery: String,
    @SerializedName("total_price") val totalPrice: String,
    @SerializedName("date") val date: String,
    @SerializedName("status") val status: String,
    @SerializedName("status_value") val statusValue: String,
    @SerializedName("address") val address: String,
    @SerializedName("pay_type") val payType: String,
    @SerializedName("tap_id") val tapId: String,
    @SerializedName("link") val link: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("products") val products: List<Product>,
    @SerializedName("images") val images: List<String>
)
