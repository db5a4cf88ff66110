/*
 * Robolectric tests that drive the app's screens against the stub server and wait with
 * Server.await for answers that come back off the main thread. Most tap through the area picker
 * with Screens.pickArea, choosing a row by position, and then read the pharmacy list that follows.
 * The rows they expect come from the stub server's seed, which lists two pharmacies to a page:
 * Green Cross and Night Care serve Sharq, Green Cross alone serves Dasman, and three pharmacies
 * serve Salmiya.
 */
package com.zalvanex.android;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.zalvanex.android.domain.remote.response.categoryProducts.Product;
import com.zalvanex.android.presentation.area.AreaActivity;
import com.zalvanex.android.presentation.cart.CartActivity;
import com.zalvanex.android.presentation.home.HomeActivity;
import com.zalvanex.android.presentation.pharmacies.PharmaciesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.shared.data.local.prefs.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Finding the pharmacies that deliver to an area, from home or for the cart, and searching them by name. */
@RunWith(RobolectricTestRunner.class)
public class PharmacyJobsTest {
    /**
     * Reading Server.SERVER as the class initialises starts the stub server and points the base
     * URL system properties at it before any screen is built.
     */
    private static final String API = Server.SERVER.baseUrl();

    @Test
    public void homeListsThePharmaciesOfTheChosenAreaAndSearchesThem() throws Exception {
        AccountJobsTest.signUp("dana");
        Server.await(AppPreferences::isLoggedIn);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnUpload).performClick();
        Screens.pickArea(home, Screens.next(home), 1);

        PharmaciesActivity pharmacies = Screens.open(Screens.next(home));
        // Green Cross and Night Care deliver to Sharq.
        assertEquals(2, Screens.list(pharmacies, R.id.rvPharmacies).getAdapter().getItemCount());
        ((SearchView) pharmacies.findViewById(R.id.searchView)).setQuery("night", true);
        // Only Night Care's name contains "night" once case is ignored, so the count is polled
        // until it drops to one.
        Server.await(() -> Screens.list(pharmacies, R.id.rvPharmacies).getAdapter().getItemCount() == 1);
        ((SearchView) pharmacies.findViewById(R.id.searchView)).setQuery("nothing like it", true);
        Server.await(() -> pharmacies.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anotherAreaPagesThroughItsOwnPharmacies() throws Exception {
        OrderJobsTest.shopper("karim", new Product(12, "Vitamin D", "3.000", "", "", 6, 1));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnUpload).performClick();
        Screens.pickArea(home, Screens.next(home), 2);     // Dasman: Green Cross alone, one page

        PharmaciesActivity pharmacies = Screens.open(Screens.next(home));
        // Tapping the area label opens the picker again, now from the pharmacy list, and row 4 is
        // Salmiya.
        pharmacies.findViewById(R.id.tvArea).performClick();
        Screens.pickArea(pharmacies, shadowOf(pharmacies).getNextStartedActivity(), 4);
        // Salmiya has three, so a second page, which lists them as the first did, whatever the cart holds.
        Server.await(() -> "Gulf Pharmacy".equals(Screens.text(pharmacies, R.id.rvPharmacies, 2, R.id.tvPharmacyName)));
    }

    @Test
    public void aCartThatNoPharmacyOfTheAreaHoldsListsThoseOfAnother() throws Exception {
        OrderJobsTest.shopper("badr", new Product(13, "Zinc", "1.250", "", "", 2, 1));
        ActivityController<CartActivity> screen = Robolectric.buildActivity(CartActivity.class).setup();
        screen.get().findViewById(R.id.btnCheckout).performClick();
        // The picker's intent is kept before recreate so that pickArea can hand its result to the
        // recreated cart screen, which screen.get() returns from then on.
        Intent pick = Screens.next(screen.get());
        screen.recreate();     // turned while the areas show
        Screens.pickArea(screen.get(), pick, 2);     // no pharmacy of Dasman holds Zinc

        PharmaciesActivity pharmacies = Screens.open(Screens.next(screen.get()));
        // Dasman's only pharmacy, Green Cross, stocks no Zinc, product 13, so the cart's list
        // shows its no-data view.
        assertEquals(View.VISIBLE, pharmacies.findViewById(R.id.llNoData).getVisibility());
        pharmacies.findViewById(R.id.tvArea).performClick();
        Screens.pickArea(pharmacies, shadowOf(pharmacies).getNextStartedActivity(), 1);
        // In Sharq, Night Care stocks 8 Zinc while Green Cross still has none, so Night Care is
        // awaited at row 0.
        Server.await(() -> "Night Care".equals(Screens.text(pharmacies, R.id.rvPharmacies, 0, R.id.tvPharmacyName)));
    }

    @Test
    public void theAreaSearchShowsTheMatchingCitiesUnderTheirGovernorate() throws Exception {
        AccountJobsTest.signUp("adel");
        Server.await(AppPreferences::isLoggedIn);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnUpload).performClick();
        AreaActivity areas = Screens.open(Screens.next(home));
        // Screens.search waits for two rows: the governorate heading, then the one city whose name
        // matches.
        Screens.search(areas, R.id.rvArea, "salm", 2);
        assertEquals("Hawalli", Screens.text(areas, R.id.rvArea, 0, R.id.tvGovernorate));
        assertEquals("Salmiya", Screens.text(areas, R.id.rvArea, 1, R.id.tvCity));
    }

    @Test
    public void uploadingSignedOutOpensNoArea() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnUpload).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
