/*
 * Gson-parsed code and message strings; either stays null when its key is missing.
 */
package com.zalvanex.android.domain.remote.response.paymentStatus

import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("code")
    val code: String?,
    @SerializedName("message")
    val message: String?
)
