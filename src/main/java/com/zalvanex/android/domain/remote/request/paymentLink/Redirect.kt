/*
 * Wraps the return URL that PaymentLinkRqm sends under redirect.
 */
package com.zalvanex.android.domain.remote.request.paymentLink

import com.google.gson.annotations.SerializedName

data class Redirect(
    @SerializedName("url")
    val url: String?
)
