/*
 * Request body for creating a payment link, built from the sibling Customer, Reference, Source and
 * Redirect classes.
 */
package com.zalvanex.android.domain.remote.request.paymentLink

import com.google.gson.annotations.SerializedName

/**
 * Only amount and customer have no defaults; every other field falls back to the value written
 * here.
 */
data class PaymentLinkRqm(
    @SerializedName("amount")
    val amount: Double ,
    @SerializedName("currency")
    val currency: String? = "kwd",
    @SerializedName("description")
    val description: String? = "Test Description",
    @SerializedName("reference")
    val reference: Reference? = Reference(
        transaction = "txn_0001",
        order = "ord_0001"
    ),
    @SerializedName("customer")
    val customer: Customer?,
    @SerializedName("source")
    val source: Source? = Source(id = "src_all"),
    @SerializedName("redirect")
    val redirect: Redirect? = Redirect("http://payment-return.example")
)
