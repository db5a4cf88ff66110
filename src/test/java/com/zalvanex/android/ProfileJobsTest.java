/*
 * Robolectric tests of the address form and the profile editor against the stub server. Each test
 * signs a user up and fills a screen, and most then check both the screen and the stub server's
 * own maps, keyed by username. saveAddress fills the form's four text fields, taps save and
 * returns only once the form is finishing. Where an address is saved, its area comes from the
 * picker's row 4 or from a point on the map, and both end as Salmiya, city 201.
 */
package com.zalvanex.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvanex.android.presentation.address.AddressActivity;
import com.zalvanex.android.presentation.addressBook.AddressBookActivity;
import com.zalvanex.android.presentation.profileEdit.ProfileEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.shared.data.local.prefs.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keeping the account: its delivery addresses and its details. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Initialising this field starts the shared stub server and sets its base URL properties
     * before any test runs.
     */
    private static final String API = Server.SERVER.baseUrl();

    /** Fills the address form's required fields and saves it. */
    static void saveAddress(AddressActivity address, String title, String block, String street, String building) {
        AccountJobsTest.type(address, R.id.etTitle, title);
        AccountJobsTest.type(address, R.id.etBlock, block);
        AccountJobsTest.type(address, R.id.etStreet, street);
        AccountJobsTest.type(address, R.id.etBuilding, building);
        address.findViewById(R.id.btnSave).performClick();
        // Waiting for isFinishing makes the helper return only after the form has closed, so
        // callers can read its result intent and the address the server stored.
        Server.await(address::isFinishing);
    }

    @Test
    public void aNewAddressJoinsTheAddressBook() throws Exception {
        AccountJobsTest.signUp("yara");
        Server.await(AppPreferences::isLoggedIn);
        AddressBookActivity book = Robolectric.buildActivity(AddressBookActivity.class).setup().get();
        book.findViewById(R.id.btnAdd).performClick();
        Intent add = shadowOf(book).getNextStartedActivity();
        AddressActivity address = Screens.open(add);

        address.findViewById(R.id.btnSave).performClick();     // no area yet: nothing is sent
        // The stub server keeps no list for a user until an address is stored, so null means
        // nothing was saved.
        assertTrue(Server.SERVER.addresses.get("yara") == null);

        // The tap is repeated inside the wait because it may start no screen at first; peek leaves
        // the started intent queued for the next line to take.
        Server.await(() -> {
            address.findViewById(R.id.tvArea).performClick();
            return shadowOf(address).peekNextStartedActivity() != null;
        });
        Screens.pickArea(address, shadowOf(address).getNextStartedActivity(), 4);   // Hawalli / Salmiya
        saveAddress(address, "Work", "4", "Salem St", "12");

        // The form's result is handed back by hand, for the intent the book started, before the
        // book's first row is read.
        shadowOf(book).receiveResult(add, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        TextView title = Screens.row(book, R.id.rvAddresses, 0).findViewById(R.id.tvAddressTitle);
        assertEquals("Work", title.getText().toString());
        assertEquals(201, Server.SERVER.addresses.get("yara").get(0).get("city_id").getAsInt());
    }

    @Test
    public void aPlacePickedOnTheMapSetsItsAreaAndCoordinates() throws Exception {
        AccountJobsTest.signUp("hala");
        Server.await(AppPreferences::isLoggedIn);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class).setup().get();
        Server.await(() -> !ShadowDialog.getLatestDialog().isShowing());     // the areas have loaded
        address.findViewById(R.id.tvAnotherLocation).performClick();
        Intent pick = shadowOf(address).getNextStartedActivity();
        // A little north of Salmiya's centre.
        shadowOf(address).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("latitude", 29.34).putExtra("longitude", 48.07));
        // The stub server's geocoder puts this point about 0.9 km from Salmiya and about 8.9 km
        // from both Sharq and Dasman, so Salmiya is its nearest city.
        Server.await(() -> "Salmiya".contentEquals(((TextView) address.findViewById(R.id.tvArea)).getText()));
        saveAddress(address, "Beach", "10", "Gulf Rd", "3");
        JsonObject saved = Server.SERVER.addresses.get("hala").get(0);
        assertEquals(201, saved.get("city_id").getAsInt());
        assertEquals("29.34", saved.get("lat").getAsString());
        assertEquals("48.07", saved.get("lng").getAsString());
    }

    @Test
    public void aPlacePickedWhileTheAreasAreOutOfReachIsOutOfArea() throws Exception {
        AccountJobsTest.signUp("lama");
        Server.await(AppPreferences::isLoggedIn);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        // The stub server closes the connection unanswered for any path whose first segment is
        // governates, so the areas never load and the form shows its error view.
        Server.SERVER.unreachable.add("governates");
        try {
            AddressActivity address = Robolectric.buildActivity(AddressActivity.class).setup().get();
            Server.await(() -> address.findViewById(R.id.llError).getVisibility() == View.VISIBLE);
            address.findViewById(R.id.tvAnotherLocation).performClick();
            shadowOf(address).receiveResult(shadowOf(address).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putExtra("latitude", 29.34).putExtra("longitude", 48.07));
            String outOfArea = address.getString(R.string.common_out_of_area_msg);
            Server.await(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                    && outOfArea.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        } finally {
            // The route set lives on the shared server object, so it is emptied even when the test
            // fails; otherwise later calls reaching this server would go unanswered.
            Server.SERVER.unreachable.remove("governates");
        }
    }

    @Test
    public void editedDetailsAndGenderAreSavedForTheUser() {
        AccountJobsTest.signUp("samir");
        Server.await(AppPreferences::isLoggedIn);
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        assertEquals("samir", ((TextView) edit.findViewById(R.id.etUsername)).getText().toString());
        AccountJobsTest.type(edit, R.id.etName, "Samir Haddad");
        edit.findViewById(R.id.rbMale).performClick();     // signed up as female
        edit.findViewById(R.id.btnSave).performClick();
        Server.await(edit::isFinishing);
        assertEquals("Samir Haddad", AppPreferences.getUser().getName());
        // No new username takes over, so the stub server's profile route keeps samir's record
        // under its key and copies each non-empty field onto it.
        assertEquals("Samir Haddad", Server.SERVER.users.get("samir").get("name").getAsString());
        assertEquals("male", Server.SERVER.users.get("samir").get("gender").getAsString());
    }
}
