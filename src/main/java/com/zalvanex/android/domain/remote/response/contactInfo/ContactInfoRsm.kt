/*
 * Wrapper of the contact-info reply, holding the site's contact details.
 */
package com.zalvanex.android.domain.remote.response.contactInfo

import com.google.gson.annotations.SerializedName

data class ContactInfoRsm(
    @SerializedName("site") val site: Site
)
