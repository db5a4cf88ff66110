/*
 * A blog topic with title, content, image and view count, parsed by Gson and parcelable so it can
 * be passed to another screen.
 */
package com.zalvanex.android.domain.remote.response.topic

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Topic(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String,
    @SerializedName("image") val image: String,
    @SerializedName("views") val views: Int
) : Parcelable
