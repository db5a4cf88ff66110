/*
 * Models the whole payment-link response: flat fields such as id, status, amount and currency,
 * plus the nested Transaction, Reference, Response, Receipt, Customer, Source and Redirect
 * objects. Gson fills each property from the JSON key named in its SerializedName annotation. A
 * property can be renamed without changing the mapping, but editing an annotation string changes
 * which key is read.
 */
package com.zalvanex.android.domain.remote.response.paymentLink

import com.google.gson.annotations.SerializedName

data class PaymentLinkRsm(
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
