/*
 * products is a MutableList, so the list can be changed in place; lastPage holds the number of the
 * final page.
 */
package com.zalvanex.android.domain.remote.response.categoryProducts

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Data(
    @SerializedName("products") val products: MutableList<Product>,
    @SerializedName("last_page") val lastPage: Int
) : Parcelable
