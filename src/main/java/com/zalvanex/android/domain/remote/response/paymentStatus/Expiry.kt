/*
 * Gson model of an expiry: an integer period and a type string.
 */
package com.zalvanex.android.domain.remote.response.paymentStatus

import com.google.gson.annotations.SerializedName

data class Expiry(
    @SerializedName("period")
    val period: Int,
    @SerializedName("type")
    val type: String?
)
