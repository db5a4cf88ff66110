/*
 * Robolectric tests of the settings screen, reached through openSettings, which builds the screen
 * and returns the preference fragment held in its flSettings container. One test toggles the push
 * switch and hands messages straight to the app's messaging service, counting the notifications
 * the platform's manager records. The other sets the language value and reads the screens that
 * start as a result.
 */
package com.zalvanex.android;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.zalvanex.android.data.fcm.AppMessagingService;
import com.zalvanex.android.presentation.home.HomeActivity;
import com.zalvanex.android.presentation.orderDetails.OrderDetailsActivity;
import com.zalvanex.android.presentation.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings: push messages on and off, and another language, which restarts the screens in it, home first. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Initialising this field starts the stub server and sets its base URL properties before
     * either test builds a screen.
     */
    private static final String API = Server.SERVER.baseUrl();

    /** The settings screen's preferences. */
    private static PreferenceFragmentCompat openSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.flSettings);
    }

    @Test
    public void pushMessagesShowOnlyWhileTheirSwitchIsOnAndAnOrderOneOpensTheOrder() {
        PreferenceFragmentCompat fragment = openSettings();
        SettingsActivity settings = (SettingsActivity) fragment.requireActivity();
        SwitchPreferenceCompat push = fragment.findPreference("ShowPushNotifications");
        // The switch starts on; the same message is then delivered once with it off and once with
        // it on, so only the switch differs between the two counts.
        assertTrue(push.isChecked());
        push.setChecked(false);
        AppMessagingService service = Robolectric.setupService(AppMessagingService.class);
        RemoteMessage message = new RemoteMessage.Builder("app")
                .addData("action", "order").addData("id", "42").addData("message", "Your order is on its way").build();
        service.onMessageReceived(message);
        NotificationManager notifications = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());

        push.setChecked(true);
        service.onMessageReceived(message);
        assertEquals(1, shadowOf(notifications).size());
        // A pending intent built from several intents keeps them in order, and the last is the one
        // brought to the front, so it alone is checked for the order's details screen.
        Intent[] opened = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntents();
        Intent details = opened[opened.length - 1];
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The id arrives as the text "42" in the message data and must reach the screen as the int
        // 42; -1 only stands for a missing extra.
        assertEquals(42, details.getIntExtra("OrderDetails", -1));

        // An order message whose id is no number is skipped.
        service.onMessageReceived(new RemoteMessage.Builder("app")
                .addData("action", "order").addData("id", "42a").addData("message", "Your order is on its way").build());
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void anotherLanguageRestartsTheScreensFromHome() {
        PreferenceFragmentCompat fragment = openSettings();
        SettingsActivity settings = (SettingsActivity) fragment.requireActivity();
        ListPreference language = fragment.findPreference("AppliedLanguage");
        // The value is set directly, without opening the list's dialog.
        language.setValue("ar");
        Intent top = shadowOf(settings).getNextStartedActivity();
        Intent bottom = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), bottom.getComponent().getClassName());
    }
}
