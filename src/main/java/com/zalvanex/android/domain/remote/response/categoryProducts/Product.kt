/*
 * A product in a category listing, parsed by Gson and parcelable.
 */
package com.zalvanex.android.domain.remote.response.categoryProducts

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The JSON quantity arrives as count, the only var here, so it can be changed after parsing.
 */
@Parcelize
data class Product(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("price") val price: String,
    @SerializedName("image") val image: String,
    @SerializedName("desc") val desc: String,
    @SerializedName("points") val points: Int,
    @SerializedName("quantity") var count: Int
) : Parcelable
