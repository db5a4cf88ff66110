/*
 * Gson model of a payment-link source; the JSON key "object" maps to objectX.
 */
package com.zalvanex.android.domain.remote.response.paymentLink

import com.google.gson.annotations.SerializedName

data class Source(
    @SerializedName("object")
    val objectX: String?,
    @SerializedName("id")
    val id: String?
)
