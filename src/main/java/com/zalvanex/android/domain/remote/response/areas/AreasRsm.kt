/*
 * Gson model of the areas reply; governates is nullable, so it may be absent.
 */
package com.zalvanex.android.domain.remote.response.areas

import com.google.gson.annotations.SerializedName

data class AreasRsm(
    @SerializedName("governates") val governates: List<Governate>?
)
