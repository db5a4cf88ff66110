/*
 * Home reply with its categories and the governates, which may be null; parsed by Gson and
 * parcelable.
 */
package com.zalvanex.android.domain.remote.response.home

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zalvanex.android.domain.remote.response.areas.Governate
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeRsm(
    @SerializedName("categories") val categories: List<Category>,
    @SerializedName("governates") val governates: List<Governate>?
) : Parcelable
