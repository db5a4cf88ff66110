/*
 * One notification: its title and the id of the order it points to.
 */
package com.zalvanex.android.domain.remote.response.notifications

import com.google.gson.annotations.SerializedName

data class Notification(
    @SerializedName("title") val title: String,
    @SerializedName("order_id") val orderId: Int
)
