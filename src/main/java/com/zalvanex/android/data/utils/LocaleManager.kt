/*
 * Stores the chosen language code under "AppliedLanguage" in default preferences and returns
 * contexts whose configuration uses that language. wrapContext must be called first, because it
 * sets the context that every other call reads.
 */
package com.zalvanex.android.data.utils

import android.content.Context
import androidx.preference.PreferenceManager
import java.util.Locale

class LocaleManager {

    companion object {
        lateinit var context: Context
            private set

        fun getLanguage() : String{
            return getSavedLanguage()
        }

        private fun getSavedLanguage(): String {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(
                "AppliedLanguage",
                Locale.getDefault().language
            ) as String
        }

        fun wrapContext(c : Context) : Context
        {
            context = c
            return setLanguage(getSavedLanguage())
        }

        fun setLanguage(language: String) : Context{
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("AppliedLanguage", language).apply()
            return createLocalizedContext(language)
        }

        private fun createLocalizedContext(language: String) : Context{
            @Suppress("DEPRECATION")
            val locale = Locale(language,if (language == "ar") "EG" else "US")
            // Changing the JVM default locale also changes the fallback that getSavedLanguage uses
            // when nothing is stored.
            Locale.setDefault(locale)

            val config = context.resources.configuration
            config.setLocale(locale)
            config.setLayoutDirection(locale)
            return context.createConfigurationContext(config)
        }
    }
}
