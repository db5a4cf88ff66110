/*
 * A package in full as parsed by Gson: its product id, price as text, the products it lists with
 * their prices, and the pharmacies offering it.
 */
package com.zalvanex.android.domain.remote.response.packageDetails

import com.google.gson.annotations.SerializedName
import com.zalvanex.android.domain.remote.response.search.Pharmacy

data class Package(
    @SerializedName("id") val id: Int,
    @SerializedName("product_id") val productId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: String,
    @SerializedName("price") val price: String,
    @SerializedName("products") val products: List<Product>,
    @SerializedName("pharmacies") val pharmacies: List<Pharmacy>
)
