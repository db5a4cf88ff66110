/*
 * Sign-in request body mapping username and password to JSON keys for Gson.
 */
package com.zalvanex.android.domain.remote.request.signIn

import com.google.gson.annotations.SerializedName

data class SignInRqm(
    @SerializedName("username") val username: String?,
    @SerializedName("password") val password: String?
)
