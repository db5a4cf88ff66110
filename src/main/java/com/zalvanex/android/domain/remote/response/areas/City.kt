/*
 * A city as parsed by Gson and parcelable, so InvoiceActivity can receive it as the City extra and
 * send its id as city_id.
 */
package com.zalvanex.android.domain.remote.response.areas

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class City(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("value") val value: String
) : Parcelable
