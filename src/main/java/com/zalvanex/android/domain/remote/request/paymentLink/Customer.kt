/*
 * Customer block nested in PaymentLinkRqm, holding names, email and a nested Phone object.
 */
package com.zalvanex.android.domain.remote.request.paymentLink

import com.google.gson.annotations.SerializedName

/**
 * Middle and last names default to empty strings when the caller does not pass them.
 */
data class Customer(
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("middle_name")
    val middleName: String? = "",
    @SerializedName("last_name")
    val lastName: String? = "",
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: Phone?
)
