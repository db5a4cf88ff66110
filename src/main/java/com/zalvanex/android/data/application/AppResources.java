/*
 * Gives static access to the application context held by App's singleton, and resolves string
 * resources in the language LocaleManager reports rather than the device's current locale.
 */
package com.zalvanex.android.data.application;

import android.content.Context;
import android.content.res.Configuration;

import com.zalvanex.android.data.utils.LocaleManager;

import java.util.Locale;

public final class AppResources {
    public static final Context getContext() {
        return App.Companion.getInstance().getApplicationContext();
    }

    public static final String getLocalizedString(int res) {
        // The configuration is copied so that setting the locale changes only the temporary
        // context, never the app-wide resources.
        Configuration config = new Configuration(getContext().getResources().getConfiguration());
        config.setLocale(new Locale(LocaleManager.Companion.getLanguage()));
        Context context = getContext().createConfigurationContext(config);
        return context.getResources().getString(res);
    }
}
