/*
 * Holds a location's coordinates, 0.0 when unset, plus optional text parts of its address.
 */
package com.zalvanex.android.domain.local.location

data class Address(
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var country: String? = "",
    var governorate: String? = "",
    var city: String? = "",
    var street: String? = "",
    var block: String? = "",
)
