package com.zalvanex.android;

import android.content.Intent;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.zalvanex.android.presentation.home.HomeActivity;
import com.zalvanex.android.presentation.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing another language in the settings restarts the screens in it, home first. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private static final String API = Server.SERVER.baseUrl();

    @Test
    public void anotherLanguageRestartsTheScreensFromHome() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.flSettings);
        ListPreference language = fragment.findPreference("AppliedLanguage");
        language.setValue("ar");
        Intent top = shadowOf(settings).getNextStartedActivity();
        Intent bottom = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), bottom.getComponent().getClassName());
    }
}
