/*
 * Contact points and social links as parsed by Gson; lat and lng are strings, so a caller must
 * parse them before using them as coordinates.
 */
package com.zalvanex.android.domain.remote.response.contactInfo

import com.google.gson.annotations.SerializedName

data class Site(
    @SerializedName("email") val email: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("facebook") val facebook: String,
    @SerializedName("twitter") val twitter: String,
    @SerializedName("instagram") val instagram: String,
    @SerializedName("snapchat") val snapchat: String,
    @SerializedName("youtube") val youtube: String,
    @SerializedName("lat") val lat: String,
    @SerializedName("lng") val lng: String
)
