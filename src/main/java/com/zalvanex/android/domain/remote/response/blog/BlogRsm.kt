/*
 * Outer wrapper of the blog reply; data holds one page of topics.
 */
package com.zalvanex.android.domain.remote.response.blog

import com.google.gson.annotations.SerializedName

data class BlogRsm(
    @SerializedName("data") val data: Data
)
