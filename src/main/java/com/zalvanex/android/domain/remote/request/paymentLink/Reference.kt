/*
 * Transaction and order identifiers that PaymentLinkRqm sends under reference.
 */
package com.zalvanex.android.domain.remote.request.paymentLink

import com.google.gson.annotations.SerializedName

data class Reference(
    @SerializedName("transaction")
    val transaction: String?,
    @SerializedName("order")
    val order: String?
)
