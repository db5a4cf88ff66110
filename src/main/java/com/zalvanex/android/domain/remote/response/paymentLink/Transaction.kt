/*
 * Gson model of a payment-link transaction's timing, URL and nested expiry.
 */
package com.zalvanex.android.domain.remote.response.paymentLink

import com.google.gson.annotations.SerializedName

/**
 * Because asynchronous is non-null, a missing "asynchronous" key leaves it false under Gson.
 */
data class Transaction(
    @SerializedName("timezone")
    val timezone: String?,
    @SerializedName("created")
    val created: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("expiry")
    val expiry: Expiry?,
    @SerializedName("asynchronous")
    val asynchronous: Boolean
)
