/*
 * Holds the expiry period as an integer and its type label, read from JSON.
 */
package com.zalvanex.android.domain.remote.response.paymentLink

import com.google.gson.annotations.SerializedName

data class Expiry(
    @SerializedName("period")
    val period: Int,
    @SerializedName("type")
    val type: String?
)
