/*
 * Holds the response code and message, both nullable strings read from JSON.
 */
package com.zalvanex.android.domain.remote.response.paymentLink

import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?
)
