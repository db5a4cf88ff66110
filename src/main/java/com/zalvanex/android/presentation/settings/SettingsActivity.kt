/*
 * Shows the settings screen: it sets the layout and toolbar title, reports the drawer and toolbar
 * as enabled to BaseActivity, and places SettingsFragment in flSettings.
 */
package com.zalvanex.android.presentation.settings

import android.os.Bundle
import app.ui.base.BaseActivity
import com.zalvanex.android.R

/**
 * Hosts SettingsFragment, where the app's language is chosen.
 */
class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setToolbarTitle(getString(R.string.settings_title))
        // replace swaps out any fragment already held by flSettings.
        supportFragmentManager.beginTransaction().replace(R.id.flSettings, SettingsFragment()).commit()
    }

    override fun isDrawerEnabled() = true
    override fun isToolbarEnabled() = true
}
