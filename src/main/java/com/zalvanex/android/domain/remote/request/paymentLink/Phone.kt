/*
 * Customer phone for PaymentLinkRqm, split into country code and number, both sent as strings.
 */
package com.zalvanex.android.domain.remote.request.paymentLink

import com.google.gson.annotations.SerializedName

data class Phone(
    @SerializedName("country_code")
    val countryCode: String?,
    @SerializedName("number")
    val number: String?
)
