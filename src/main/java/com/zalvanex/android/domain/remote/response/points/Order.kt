/*
 * One points entry, an id with its points and date, filled by Gson.
 */
package com.zalvanex.android.domain.remote.response.points

import com.google.gson.annotations.SerializedName

data class Order(
    @SerializedName("id")
    val id: Int,
    @SerializedName("points")
    val points: Int,
    @SerializedName("date")
    val date: String?
)
