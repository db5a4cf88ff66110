/*
 * Gson model of a redirect, pairing a status string with a URL.
 */
package com.zalvanex.android.domain.remote.response.paymentStatus

import com.google.gson.annotations.SerializedName

data class Redirect(
    @SerializedName("status")
    val status: String?,
    @SerializedName("url")
    val url: String?
)
