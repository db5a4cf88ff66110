/*
 * Holds one page's nullable title and content, read from JSON.
 */
package com.zalvanex.android.domain.remote.response.pages

import com.google.gson.annotations.SerializedName

data class Page(
    @SerializedName("title") val title : String?,
    @SerializedName("content") val content: String?
)
