/*
 * Parcelable wrapper for the add-address response, holding the returned address list under the
 * addresses key.
 */
package com.zalvanex.android.domain.remote.response.addAddress

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.zalvanex.android.domain.remote.response.addresses.Address
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddAddressRsm(
    @SerializedName("addresses") val addresses: List<Address>
) : Parcelable
