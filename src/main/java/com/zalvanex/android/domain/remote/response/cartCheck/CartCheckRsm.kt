/*
 * Parsed by Gson and passed as the parcelable Invoice extra to InvoiceActivity, which shows price,
 * delivery and totalPrice and sends pharmacyId and each line's id and quantity when the order is
 * placed. All amounts are text.
 */
package com.zalvanex.android.domain.remote.response.cartCheck

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The invoice a pharmacy makes for a cart: its lines, costs and currency.
 */
@Parcelize
data class CartCheckRsm(
    @SerializedName("pharmacy_id") val pharmacyId: Int,
    @SerializedName("products") val products: List<Product>,
    @SerializedName("price") val price: String,
    @SerializedName("delivery") val delivery: String,
    @SerializedName("total_price") val totalPrice: String,
    @SerializedName("currency") val currency: String
) : Parcelable

/**
 * One invoice line; InvoiceActivity joins lines as id:quantity, so ids 7 and 9 with quantities 2
 * and 1 give 7:2,9:1.
 */
@Parcelize
data class Product(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("price") val price: String
) : Parcelable
