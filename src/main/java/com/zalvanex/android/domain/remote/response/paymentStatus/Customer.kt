/*
 * Gson model of the paying customer in a payment-status response, with a nested Phone.
 */
package com.zalvanex.android.domain.remote.response.paymentStatus

import com.google.gson.annotations.SerializedName

data class Customer(
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: Phone?
)
