/*
 * Shows the app's preference screen and listens for preference changes while it is on screen, so
 * that a change of the applied language restarts the screens.
 */
package com.zalvanex.android.presentation.settings

import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.preference.PreferenceFragmentCompat
import app.core.shared.data.local.prefs.AppPreferences
import com.zalvanex.android.R
import com.zalvanex.android.presentation.home.HomeActivity
import org.jetbrains.anko.intentFor

class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.app_preferences)
    }

    /**
     * Unregistering before super.onPause and registering after super.onResume keep the listener
     * active only while the fragment is resumed.
     */
    override fun onPause() {
        AppPreferences.unregisterListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppPreferences.registerListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "AppliedLanguage"){
            // Rebuild the task stack so the new language is applied
            val activity = activity!!
            val taskBuilder = TaskStackBuilder.create(activity)
            taskBuilder.addNextIntent(requireActivity().intentFor<HomeActivity>())
            // HomeActivity goes at the bottom and this screen's own intent goes on top, so the
            // user comes back to settings with Home beneath it.
            taskBuilder.addNextIntent(this.activity!!.intent)
            taskBuilder.startActivities()
        }
    }
}
