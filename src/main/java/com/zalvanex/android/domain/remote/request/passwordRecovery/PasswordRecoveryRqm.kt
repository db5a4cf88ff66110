/*
 * Gson request body that carries only the email for password recovery.
 */
package com.zalvanex.android.domain.remote.request.passwordRecovery

import com.google.gson.annotations.SerializedName

data class PasswordRecoveryRqm(
    @SerializedName("email")
    val email: String?,
)
