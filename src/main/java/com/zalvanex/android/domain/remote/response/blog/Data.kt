/*
 * One page of blog topics; lastPage holds the number of the final page, for paging.
 */
package com.zalvanex.android.domain.remote.response.blog

import com.google.gson.annotations.SerializedName
import com.zalvanex.android.domain.remote.response.topic.Topic

data class Data(
    @SerializedName("blog") val blog: List<Topic>,
    @SerializedName("last_page") val lastPage: Int
)
