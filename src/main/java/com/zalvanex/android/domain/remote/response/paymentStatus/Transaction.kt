/*
 * Holds transaction metadata parsed by Gson, including a nested expiry object.
 */
package com.zalvanex.android.domain.remote.response.paymentStatus

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields without Kotlin null checks, so a missing asynchronous key reads as false.
 */
data class Transaction(
    @SerializedName("authorization_id")
    val authorizationId: String?,
    @SerializedName("timezone")
    val timezone: String?,
    @SerializedName("created")
    val created: String?,
    @SerializedName("expiry")
    val expiry: Expiry?,
    @SerializedName("asynchronous")
    val asynchronous: Boolean
)
