/*
 * Checks the first launch only: on a first run the splash screen's next started activity must be
 * LanguageActivity. The stub server's address is printed to the test log.
 */
package com.zalvanex.android;

import android.content.Intent;

import com.zalvanex.android.presentation.language.LanguageActivity;
import com.zalvanex.android.presentation.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app: the launcher activity, against the stub server. A first run asks for a language. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void launcherOpensLanguageChoiceOnFirstRun() {
        // Reading Server.SERVER here also initializes the Server class before the splash is built.
        System.out.println("Stub server at " + Server.SERVER.baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
    }
}
