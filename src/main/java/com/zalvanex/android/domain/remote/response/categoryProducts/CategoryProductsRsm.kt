/*
 * One page of a category's products together with the category and a currency string, parsed by
 * Gson and parcelable for passing between screens.
 */
package com.zalvanex.android.domain.remote.response.categoryProducts

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zalvanex.android.domain.remote.response.home.Category
import kotlinx.parcelize.Parcelize

@Parcelize
data class CategoryProductsRsm(
    @SerializedName("category") val category: Category,
    @SerializedName("currency") val currency: String,
    @SerializedName("data") val data: Data
) : Parcelable
