/*
 * Describes a payment source parsed by Gson, mapping snake_case JSON keys onto camelCase
 * properties.
 */
package com.zalvanex.android.domain.remote.response.paymentStatus

import com.google.gson.annotations.SerializedName

/**
 * The JSON key object lands in objectX because object is a reserved Kotlin keyword.
 */
data class Source(
    @SerializedName("object")
    val objectX: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("payment_type")
    val paymentType: String?,
    @SerializedName("payment_method")
    val paymentMethod: String?,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("id")
    val id: String?
)
