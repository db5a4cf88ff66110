/*
 * Search reply: a currency string and one page of pharmacies, parcelable for passing to another
 * screen.
 */
package com.zalvanex.android.domain.remote.response.search

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchRsm(
    @SerializedName("currency") val currency: String,
    @SerializedName("data") val data: Data
) : Parcelable
