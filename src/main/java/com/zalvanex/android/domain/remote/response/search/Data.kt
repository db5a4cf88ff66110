/*
 * A page of pharmacies from a search; the list is mutable and lastPage holds the final page
 * number.
 */
package com.zalvanex.android.domain.remote.response.search

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Data(
    @SerializedName("pharmacies") val pharmacies: MutableList<Pharmacy>,
    @SerializedName("last_page") val lastPage: Int
) : Parcelable
