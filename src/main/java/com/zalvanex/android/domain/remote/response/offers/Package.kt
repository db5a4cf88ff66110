/*
 * A package as listed, with id, name and image, parsed by Gson and parcelable.
 */
package com.zalvanex.android.domain.remote.response.offers

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Package(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: String
) : Parcelable
