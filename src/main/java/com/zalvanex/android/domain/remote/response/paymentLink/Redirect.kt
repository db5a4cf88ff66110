/*
 * Holds the redirect status and url strings from the payment-link JSON.
 */
package com.zalvanex.android.domain.remote.response.paymentLink

import com.google.gson.annotations.SerializedName

data class Redirect(
    @SerializedName("status")
    val status: String?,
    @SerializedName("url")
    val url: String?
)
