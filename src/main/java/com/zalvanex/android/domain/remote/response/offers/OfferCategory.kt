/*
 * A titled group of offers; the list is mutable, so it can be changed in place.
 */
package com.zalvanex.android.domain.remote.response.offers

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OfferCategory(
    @SerializedName("title") val title: String,
    @SerializedName("offers") val offers: MutableList<Offer>
) : Parcelable
