/*
 * Gson model of a payment-status response: top-level payment fields, plus nested objects for
 * transaction, reference, response, receipt, customer, source and redirect.
 */
package com.zalvanex.android.domain.remote.response.paymentStatus

import com.google.gson.annotations.SerializedName

/**
 * Every nested object and string field is nullable, so callers must handle keys missing from the
 * JSON. The booleans and amount are non-null, and Gson leaves them false or 0.0 when their key is
 * absent.
 */
data class PaymentStatusRsm(
    @SerializedName("id")
    val id: String?,
    @SerializedName("object")
    val objectX: String?,
    @SerializedName("live_mode")
    val liveMode: Boolean,
    @SerializedName("api_version")
    val apiVersion: String?,
    @SerializedName("method")
    val method: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("threeDSecure")
    val threeDSecure: Boolean,
    @SerializedName("card_threeDSecure")
    val cardThreeDSecure: Boolean,
    @SerializedName("save_card")
    val saveCard: Boolean,
    @SerializedName("description")
    val description: String?,
    @SerializedName("transaction")
    val transaction: Transaction?,
    @SerializedName("reference")
    val reference: Reference?,
    @SerializedName("response")
    val response: Response?,
    @SerializedName("receipt")
    val receipt: Receipt?,
    @SerializedName("customer")
    val customer: Customer?,
    @SerializedName("source")
    val source: Source?,
    @SerializedName("redirect")
    val redirect: Redirect?
)
