/*
 * Routes each launch: after setting its layout it starts LanguageActivity when AppPreferences
 * reports a first run, otherwise HomeActivity, then finishes so Back does not return to it.
 */
package com.zalvanex.android.presentation.splash

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.core.shared.data.local.prefs.AppPreferences
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.LocaleManager
import com.zalvanex.android.presentation.home.HomeActivity
import com.zalvanex.android.presentation.language.LanguageActivity
import org.jetbrains.anko.intentFor

/**
 * The launcher: a first run goes on to pick a language (then the intro), later runs straight home.
 */
class SplashActivity : AppCompatActivity() {

    override fun attachBaseContext(base: Context) {
        // attachBaseContext runs before onCreate, so the LocaleManager-wrapped context is already
        // in place when the layout is set.
        super.attachBaseContext(LocaleManager.wrapContext(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        startActivity(if (AppPreferences.isFirstRun()) intentFor<LanguageActivity>() else intentFor<HomeActivity>())
        finish()
    }
}
