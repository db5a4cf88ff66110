/*
 * Gson request body for a contact message: the sender's name, email and phone, plus the message
 * text, all as nullable strings.
 */
package com.zalvanex.android.domain.remote.request.contactUs

import com.google.gson.annotations.SerializedName

data class ContactUsRqm(
    @SerializedName("name")
    val name: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("message")
    val message: String?
)
