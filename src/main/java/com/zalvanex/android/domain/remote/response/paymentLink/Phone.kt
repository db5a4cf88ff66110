/*
 * Holds a phone's country code and number, both as nullable strings.
 */
package com.zalvanex.android.domain.remote.response.paymentLink

import com.google.gson.annotations.SerializedName

data class Phone(
    @SerializedName("country_code")
    val countryCode: String?,
    @SerializedName("number")
    val number: String?
)
