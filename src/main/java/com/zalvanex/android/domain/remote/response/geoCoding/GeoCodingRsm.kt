/*
 * Only the address components of each result are kept; each component carries its long name and
 * the list of type tags by which a caller can pick one out.
 */
package com.zalvanex.android.domain.remote.response.geoCoding

import com.google.gson.annotations.SerializedName

/**
 * A reverse-geocoding answer: status "OK" with its results.
 */
data class GeoCodingRsm(
    @SerializedName("status") val status: String,
    @SerializedName("results") val results: List<Result>
)

data class Result(
    @SerializedName("address_components") val addressComponents: List<AddressComponent>
)

data class AddressComponent(
    @SerializedName("long_name") val longName: String,
    @SerializedName("types") val types: List<String>
)
