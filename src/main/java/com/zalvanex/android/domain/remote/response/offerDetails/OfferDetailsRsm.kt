/*
 * Reply for one offer, with the currency string sent alongside it.
 */
package com.zalvanex.android.domain.remote.response.offerDetails

import com.google.gson.annotations.SerializedName

data class OfferDetailsRsm(
    @SerializedName("offer") val offer: Offer,
    @SerializedName("currency") val currency: String
)
