package com.zalvanex.android.presentation.about

import android.os.Bundle
import android.webkit.WebView
import app.ui.base.BaseActivity
import com.zalvanex.android.R

/**
 * Shows one of the pages listed in the drawer: its title in the toolbar and its HTML content.
 */
class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        setToolbarTitle(intent.getStringExtra("AboutTitle") ?: "")
        findViewById<WebView>(R.id.wvContent)
            .loadDataWithBaseURL(null, intent.getStringExtra("AboutContent") ?: "", "text/html", "UTF-8", null)
    }

    override fun isDrawerEnabled() = true
    override fun isToolbarEnabled() = true
}
