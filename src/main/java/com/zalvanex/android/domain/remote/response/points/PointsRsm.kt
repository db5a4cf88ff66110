/*
 * Points summary from Gson: a list of orders plus totals for several periods.
 */
package com.zalvanex.android.domain.remote.response.points

import com.google.gson.annotations.SerializedName

/**
 * Absent totals read as 0 and an absent orders key leaves null, so callers must handle a null
 * list.
 */
data class PointsRsm(
    @SerializedName("orders")
    val orders: List<Order>?,
    @SerializedName("total")
    val total: Int,
    @SerializedName("month")
    val month: Int,
    @SerializedName("week")
    val week: Int,
    @SerializedName("day")
    val day: Int
)
