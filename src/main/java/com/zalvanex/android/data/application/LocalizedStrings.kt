package com.zalvanex.android.data.application

/** The string resource in the app's chosen language. */
fun Int.getLocalizedString(): String = AppResources.getLocalizedString(this)
