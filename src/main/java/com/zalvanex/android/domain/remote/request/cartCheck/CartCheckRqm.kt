/*
 * Gson request body for checking a cart. It carries contact details, order and type codes, city
 * and pharmacy ids, a promo code and the product lines.
 */
package com.zalvanex.android.domain.remote.request.cartCheck

import com.google.gson.annotations.SerializedName

/**
 * Both ids are non-null Ints, so they are always sent.
 */
data class CartCheckRqm(
    @SerializedName("name")
    val name: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("order_type") // sent as string
    val orderType: String?,
    @SerializedName("type") // sent as string
    val type: String?,
    @SerializedName("city_id")
    val cityId: Int,
    @SerializedName("pharmacy_id")
    val pharmacyId: Int,
    @SerializedName("promo_code")
    val promoCode: String?,
    @SerializedName("products")
    val products: List<Product>?
)
