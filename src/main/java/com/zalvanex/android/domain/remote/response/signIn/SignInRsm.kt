/*
 * Wrapper of the sign-in reply, holding the signed-in User.
 */
package com.zalvanex.android.domain.remote.response.signIn

import com.google.gson.annotations.SerializedName

data class SignInRsm(
    @SerializedName("user") val user: User
)
