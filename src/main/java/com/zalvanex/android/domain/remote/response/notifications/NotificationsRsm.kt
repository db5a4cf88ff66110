/*
 * Wrapper of the notifications reply, holding the parsed list.
 */
package com.zalvanex.android.domain.remote.response.notifications

import com.google.gson.annotations.SerializedName

data class NotificationsRsm(
    @SerializedName("notifications") val notifications: List<Notification>
)
