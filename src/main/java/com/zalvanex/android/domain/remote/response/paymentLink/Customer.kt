/*
 * Holds a customer's first name, email and nested Phone, with the JSON key first_name mapped to
 * firstName.
 */
package com.zalvanex.android.domain.remote.response.paymentLink

import com.google.gson.annotations.SerializedName

data class Customer(
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: Phone?
)
