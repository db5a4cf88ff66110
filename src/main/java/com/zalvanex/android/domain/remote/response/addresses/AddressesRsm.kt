/*
 * Addresses list response parsed by Gson; the list may be null.
 */
package com.zalvanex.android.domain.remote.response.addresses

import com.google.gson.annotations.SerializedName

data class AddressesRsm(
    @SerializedName("addresses") val addresses: List<Address>?
)
