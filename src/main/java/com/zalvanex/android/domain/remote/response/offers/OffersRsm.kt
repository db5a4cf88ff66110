/*
 * Offers reply: flat offers and packages in mutable lists, plus offers grouped under titles.
 */
package com.zalvanex.android.domain.remote.response.offers

import com.google.gson.annotations.SerializedName

data class OffersRsm(
    @SerializedName("offers") val offers: MutableList<Offer>,
    @SerializedName("packages") val packages: MutableList<Package>,
    @SerializedName("offers_categorized") val offersCategorized: List<OfferCategory>
)
