/*
 * One cart line for CartCheckRqm: a product id and its quantity.
 */
package com.zalvanex.android.domain.remote.request.cartCheck

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("id")
    val id: Int,
    @SerializedName("quantity")
    val quantity: Int
)
