package com.zalvanex.android;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.zalvanex.android.presentation.home.HomeActivity;
import com.zalvanex.android.presentation.pharmacies.PharmaciesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.shared.data.local.prefs.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Finding the pharmacies that deliver to an area, from home, and searching them by name. */
@RunWith(RobolectricTestRunner.class)
public class PharmacyJobsTest {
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
        Server.await(() -> Screens.list(pharmacies, R.id.rvPharmacies).getAdapter().getItemCount() == 1);
        ((SearchView) pharmacies.findViewById(R.id.searchView)).setQuery("nothing like it", true);
        Server.await(() -> pharmacies.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void uploadingSignedOutOpensNoArea() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnUpload).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
