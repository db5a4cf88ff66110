/*
 * Gson serializes this search request body under snake_case JSON keys; every field is nullable,
 * and products reuses the category products response model.
 */
package com.zalvanex.android.domain.remote.request.search

import com.google.gson.annotations.SerializedName
import com.zalvanex.android.domain.remote.response.categoryProducts.Product

data class SearchRqm(
    @SerializedName("city_id") val cityId: Int?,
    @SerializedName("order_type") val orderType: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("pharmacy_name") val pharmacyName: String?,
    @SerializedName("products") val products: List<Product>?
)
