/*
 * The account as parsed by Gson and saved as JSON by AppPreferences; authorization is the only
 * nullable field, so it may be missing.
 */
package com.zalvanex.android.domain.remote.response.signIn

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("name") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("phone") val phone: String,
    @SerializedName("username") val username: String,
    @SerializedName("civil_id") val civilId: String,
    @SerializedName("gender") val gender: String,
    @SerializedName("authorization") val authorization: String?
)
