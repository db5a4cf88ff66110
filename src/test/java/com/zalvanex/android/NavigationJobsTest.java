/*
 * Signs up, opens home and works its drawer menu: the logout item shows while signed in, the last
 * item opens AboutActivity with that page's HTML as an extra, and logging out through the menu
 * hides the logout item again.
 */
package com.zalvanex.android;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationView;
import com.zalvanex.android.presentation.about.AboutActivity;
import com.zalvanex.android.presentation.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.shared.data.local.prefs.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer: the server's pages open as about screens, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobsTest {
    private static final String API = Server.SERVER.baseUrl();

    @Test
    public void drawerOpensAPageAndSignsOut() {
        AccountJobsTest.signUp("ward");
        Server.await(AppPreferences::isLoggedIn);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.navigationView);
        MenuBuilder menu = (MenuBuilder) drawer.getMenu();
        assertTrue(menu.findItem(R.id.miLogout).isVisible());
        Server.await(() -> menu.size() > 12);
        // The about page is read from the end of the menu, once the menu has grown past 12 items.
        MenuItem about = menu.getItem(menu.size() - 1);
        assertEquals("About us", about.getTitle().toString());

        // performItemAction runs the item's handling as a tap would; the started intent carries
        // the page under "AboutContent".
        menu.performItemAction(about, 0);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("<p>Your neighbourhood pharmacy.</p>", page.getStringExtra("AboutContent"));

        // Logout goes through the item's id, and the logged-out state is awaited before visibility
        // is read.
        menu.performIdentifierAction(R.id.miLogout, 0);
        Server.await(() -> !AppPreferences.isLoggedIn());
        assertFalse(menu.findItem(R.id.miLogout).isVisible());
    }
}
