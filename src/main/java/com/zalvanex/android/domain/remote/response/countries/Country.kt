/*
 * A country reduced to its id; AppPreferences reads it from JSON under the Country key.
 */
package com.zalvanex.android.domain.remote.response.countries

import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("id") val id: Int
)
