/*
 * Wraps the list of Page entries read from the JSON "pages" key.
 */
package com.zalvanex.android.domain.remote.response.pages

import com.google.gson.annotations.SerializedName

data class PagesRsm(
    @SerializedName("pages") val pages: List<Page>?
)
