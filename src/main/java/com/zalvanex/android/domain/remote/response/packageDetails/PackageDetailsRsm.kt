/*
 * Reply for one package; the property is backticked because package is a Kotlin keyword.
 */
package com.zalvanex.android.domain.remote.response.packageDetails

import com.google.gson.annotations.SerializedName

data class PackageDetailsRsm(
    @SerializedName("package") val `package`: Package,
    @SerializedName("currency") val currency: String
)
