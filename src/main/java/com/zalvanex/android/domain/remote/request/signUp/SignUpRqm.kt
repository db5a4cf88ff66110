/*
 * Sign-up request body that Gson maps to snake_case JSON keys; countryId is the only non-nullable
 * field, so callers must always pass a country value.
 */
package com.zalvanex.android.domain.remote.request.signUp

import com.google.gson.annotations.SerializedName

data class SignUpRqm(
    @SerializedName("username") val username: String?,
    @SerializedName("password") val password: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("country_id") val countryId: Int,
    @SerializedName("civil_id") val civilId: String?,
    @SerializedName("gender") val gender: String?
)
