/*
 * Holds the transaction and order reference strings, both nullable, read from the payment-link
 * JSON.
 */
package com.zalvanex.android.domain.remote.response.paymentLink

import com.google.gson.annotations.SerializedName

data class Reference(
    @SerializedName("transaction")
    val transaction: String?,
    @SerializedName("order")
    val order: String?
)
