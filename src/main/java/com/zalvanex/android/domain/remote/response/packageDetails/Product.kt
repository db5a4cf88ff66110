/*
 * A product listed in a package: its name and price as text.
 */
package com.zalvanex.android.domain.remote.response.packageDetails

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("name") val name: String,
    @SerializedName("price") val price: String
)
