/*
 * Gson model of a receipt with an id and boolean email and SMS flags.
 */
package com.zalvanex.android.domain.remote.response.paymentStatus

import com.google.gson.annotations.SerializedName

data class Receipt(
    @SerializedName("id")
    val id: String?,
    @SerializedName("email")
    val email: Boolean,
    @SerializedName("sms")
    val sms: Boolean
)
