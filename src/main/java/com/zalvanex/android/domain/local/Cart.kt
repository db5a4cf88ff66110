/*
 * Keeps a shopping cart's currency, city and products, and sums its lines into a count and a total
 * price.
 */
package com.zalvanex.android.domain.local

import com.google.gson.annotations.SerializedName
import com.zalvanex.android.domain.remote.response.areas.City
import com.zalvanex.android.domain.remote.response.categoryProducts.Product

data class Cart(
    @SerializedName("currency")
    var currency: String? = "",
    @SerializedName("city")
    var city: City? = null,
    @SerializedName("products")
    var products: MutableList<Product>? = mutableListOf(),
) {
    fun getCount(): Int {
        // Counts product entries, not quantities, and throws if products was set to null.
        return products!!.count()
    }

    fun getTotalPrice(): Double {
        var total = 0.0
        products!!.forEach {
            // Each line adds price times count; for example, price 2.5 with count 4 adds 10.0.
            total += it.price.toDouble() * it.count
        }
        return total
    }
}
