/*
 * Holds six nullable reference strings from a payment-status JSON object, each filled by Gson from
 * the key named in its annotation.
 */
package com.zalvanex.android.domain.remote.response.paymentStatus

import com.google.gson.annotations.SerializedName

data class Reference(
    @SerializedName("track")
    val track: String?,
    @SerializedName("payment")
    val payment: String?,
    @SerializedName("gateway")
    val gateway: String?,
    @SerializedName("acquirer")
    val acquirer: String?,
    @SerializedName("transaction")
    val transaction: String?,
    @SerializedName("order")
    val order: String?
)
