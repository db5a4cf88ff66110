/*
 * Models one saved address that Gson parses and @Parcelize makes Parcelable, with latitude and
 * longitude held as strings. getFullAddress joins building, street, block and city in that order
 * into display text, leaving out jada, floor, flat, notes and the coordinates.
 */
package com.zalvanex.android.domain.remote.response.addresses

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zalvanex.android.R
import com.zalvanex.android.data.application.getLocalizedString
import kotlinx.parcelize.Parcelize

@Parcelize
data class Address(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("governate") val governate: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("block") val block: String?,
    @SerializedName("jada") val jada: String?,
    @SerializedName("street") val street: String?,
    @SerializedName("building") val building: String?,
    @SerializedName("floor") val floor: String?,
    @SerializedName("flat") val flat: String?,
    @SerializedName("notes") val notes: String?,
    @SerializedName("lat") val lat: String?,
    @SerializedName("lng") val lng: String?
) : Parcelable {
    // Joins building, street, block and city, skipping empty parts
    fun getFullAddress() : String {
        // Starts empty, so an address whose four parts are all null or empty yields an empty
        // string.
        var address = ""
        if (!this.building.isNullOrEmpty()) {
            address += this.building
        }
        if (!this.street.isNullOrEmpty()) {
            // The localized comma goes only between parts, never first: with building "12", no
            // street, block "4" and city "C" the result is 12, comma, 4, comma, C.
            if (address.isNotEmpty()) {
                address += R.string.common_comma.getLocalizedString()
            }
            address += this.street
        }
        if (!this.block.isNullOrEmpty()) {
            if (address.isNotEmpty()) {
                address += R.string.common_comma.getLocalizedString()
            }
            address += this.block
        }
        if (!this.city.isNullOrEmpty()) {
            if (address.isNotEmpty()) {
                address += R.string.common_comma.getLocalizedString()
            }
            address += this.city
        }
        return address
    }
}
