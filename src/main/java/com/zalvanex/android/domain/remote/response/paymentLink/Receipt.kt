/*
 * Holds the boolean email and sms flags of the payment-link receipt.
 */
package com.zalvanex.android.domain.remote.response.paymentLink

import com.google.gson.annotations.SerializedName

data class Receipt(
    @SerializedName("email")
    val email: Boolean,
    @SerializedName("sms")
    val sms: Boolean
)
