/*
 * Request body for adding an address, where Gson writes each field under its serialized name, such
 * as city_id.
 */
package com.zalvanex.android.domain.remote.request.addAddress

import com.google.gson.annotations.SerializedName

/**
 * Only cityId is non-null; lat and lng are strings here, unlike the doubles in Address.
 */
data class AddAddressRqm(
    @SerializedName("title")
    val title: String?,
    @SerializedName("city_id")
    val cityId: Int,
    @SerializedName("block")
    val block: String?,
    @SerializedName("street")
    val street: String?,
    @SerializedName("jada")
    val jada: String?,
    @SerializedName("building")
    val building: String?,
    @SerializedName("floor")
    val floor: String?,
    @SerializedName("flat")
    val flat: String?,
    @SerializedName("notes")
    val notes: String?,
    @SerializedName("lat")
    val lat: String?,
    @SerializedName("lng")
    val lng: String?
)
