/*
 * Runs the first launch end to end: choosing Arabic sets LocaleManager's language, the intro that
 * follows already shows that language, two taps on Next leave the intro for home and clear the
 * first-run flag, and a fresh splash then goes straight home.
 */
package com.zalvanex.android;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalvanex.android.data.utils.LocaleManager;
import com.zalvanex.android.presentation.home.HomeActivity;
import com.zalvanex.android.presentation.intro.IntroActivity;
import com.zalvanex.android.presentation.language.LanguageActivity;
import com.zalvanex.android.presentation.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.shared.data.local.prefs.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The first run: a language, whose texts the screens then show, the two intro slides, then home; later runs go straight home. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunJobsTest {
    private static final String API = Server.SERVER.baseUrl();

    @Test
    public void languageAndIntroLeadHomeOnceOnly() throws Exception {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        language.findViewById(R.id.tvArabic).performClick();
        assertEquals("ar", LocaleManager.Companion.getLanguage());
        // A new task: the language screen under the intro.
        Intent intro = shadowOf(language).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        IntroActivity slides = Screens.open(intro);

        TextView next = slides.findViewById(R.id.tvNext);
        assertEquals("التالي", next.getText().toString());     // "Next", in the language chosen
        next.performClick();
        // The first tap moves the pager from slide 0 to slide 1; the second, on the last slide,
        // starts home instead.
        assertEquals(1, ((ViewPager) slides.findViewById(R.id.vpIntro)).getCurrentItem());
        next.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(slides).getNextStartedActivity().getComponent().getClassName());
        // The flag is already cleared when home starts, and it is this flag that SplashActivity
        // reads.
        assertFalse(AppPreferences.isFirstRun());

        // A new splash in the same test sees the cleared flag and starts HomeActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
