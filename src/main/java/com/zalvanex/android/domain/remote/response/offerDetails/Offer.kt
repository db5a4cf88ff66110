/*
 * An offer in full as parsed by Gson: its product id, new and old prices as text, percent as a
 * number, end date as text and its pharmacies, each a search Pharmacy.
 */
package com.zalvanex.android.domain.remote.response.offerDetails

import com.google.gson.annotations.SerializedName
import com.zalvanex.android.domain.remote.response.search.Pharmacy

data class Offer(
    @SerializedName("id") val id: Int,
    @SerializedName("product_id") val productId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: String,
    @SerializedName("price") val price: String,
    @SerializedName("old_price") val oldPrice: String,
    @SerializedName("percent") val percent: Double,
    @SerializedName("end_date") val endDate: String,
    @SerializedName("pharmacies") val pharmacies: List<Pharmacy>
)
