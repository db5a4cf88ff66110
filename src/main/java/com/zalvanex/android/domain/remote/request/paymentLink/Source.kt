/*
 * Payment source id object that PaymentLinkRqm sends under source.
 */
package com.zalvanex.android.domain.remote.request.paymentLink

import com.google.gson.annotations.SerializedName

data class Source(
    @SerializedName("id")
    val id: String?
)
