/*
 * A product a pharmacy holds in a search result, with its name and quantity.
 */
package com.zalvanex.android.domain.remote.response.search

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Product(
    @SerializedName("name") val name: String,
    @SerializedName("quantity") val quantity: Int
) : Parcelable
