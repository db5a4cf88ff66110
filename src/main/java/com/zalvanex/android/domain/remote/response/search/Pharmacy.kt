/*
 * A pharmacy as parsed by Gson and parcelable, shared by search results and by offer and package
 * details. rate is a Float and working hours are text; deliveryCost, products and cities are
 * nullable, so any of them may be absent from a reply.
 */
package com.zalvanex.android.domain.remote.response.search

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zalvanex.android.domain.remote.response.areas.City
import kotlinx.parcelize.Parcelize

@Parcelize
data class Pharmacy(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: String,
    @SerializedName("rate") val rate: Float,
    @SerializedName("work_start") val workStart: String,
    @SerializedName("work_end") val workEnd: String,
    @SerializedName("delivery_cost") val deliveryCost: Double?,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("products") val products: List<Product>?,
    @SerializedName("cities") val cities: List<City>?
) : Parcelable
