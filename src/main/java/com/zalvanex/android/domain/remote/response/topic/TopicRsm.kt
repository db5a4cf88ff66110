/*
 * Wrapper of the reply for one topic, holding that Topic.
 */
package com.zalvanex.android.domain.remote.response.topic

import com.google.gson.annotations.SerializedName

data class TopicRsm(
    @SerializedName("topic") val topic: Topic
)
