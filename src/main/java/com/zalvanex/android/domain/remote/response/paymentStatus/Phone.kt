/*
 * Gson model of a customer phone, split into country code and number.
 */
package com.zalvanex.android.domain.remote.response.paymentStatus

import com.google.gson.annotations.SerializedName

data class Phone(
    @SerializedName("country_code")
    val countryCode: String?,
    @SerializedName("number")
    val number: String?
)
