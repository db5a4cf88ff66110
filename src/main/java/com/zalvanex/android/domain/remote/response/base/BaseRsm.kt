package com.zalvanex.android.domain.remote.response.base

import com.google.gson.annotations.SerializedName

/**
 * The envelope of every response of the app's own API: status 1 is success.
 */
data class BaseRsm<T>(
    @SerializedName("status") val status: Int,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: T?
)
