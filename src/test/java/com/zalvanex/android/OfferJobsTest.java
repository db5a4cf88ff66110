/*
 * Exercises offers against the stub server: the offers screen's two tabs, ordering an offer as a
 * signed-in customer, and the sign-in prompt a signed-out user gets. The order path runs from
 * offer details through the offer's pharmacy list, a city dialog and the invoice to checkout. It
 * checks that the offer's price, not the catalogue's, is charged and that the stored cart stays as
 * it was.
 */
package com.zalvanex.android;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalvanex.android.domain.remote.response.cartCheck.CartCheckRsm;
import com.zalvanex.android.presentation.invoice.InvoiceActivity;
import com.zalvanex.android.presentation.offerDetails.OfferDetailsActivity;
import com.zalvanex.android.presentation.offers.OffersActivity;
import com.zalvanex.android.presentation.pharmaciesOffer.PharmaciesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.shared.data.local.prefs.AppPreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Browsing offers and packages, and ordering an offer from a pharmacy that has it. */
@RunWith(RobolectricTestRunner.class)
public class OfferJobsTest {
    private static final String API = Server.SERVER.baseUrl();

    @Test
    public void offersAndPackagesShowInTheirTabs() {
        OffersActivity offers = Robolectric.buildActivity(OffersActivity.class).setup().get();
        TabLayout tabs = offers.findViewById(R.id.tabs);
        Server.await(() -> tabs.getTabCount() == 2);
        assertEquals(offers.getString(R.string.offers_offers), tabs.getTabAt(0).getText().toString());
        RecyclerView list = offers.findViewById(R.id.rvOffers);
        // Once the tabs exist, the first tab's list holds two offers.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void anOfferIsOrderedAtItsPriceFromAPharmacyInTheChosenCityAndKeepsTheCart() throws Exception {
        // customer gives a signed-up user with two units of Vitamin C in the cart and an address
        // in Sharq, which the invoice selects below.
        String user = OrderJobsTest.customer("rami");
        // The offer is passed by id under "OfferId"; id 2 is the Paracetamol offer, as the name
        // awaited next shows.
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OfferDetailsActivity.class).putExtra("OfferId", 2);
        OfferDetailsActivity offer = Robolectric.buildActivity(OfferDetailsActivity.class, open).setup().get();
        Server.await(() -> "Paracetamol".contentEquals(((TextView) offer.findViewById(R.id.tvName)).getText()));
        offer.findViewById(R.id.btnOrder).performClick();

        // This PharmaciesActivity comes from the pharmaciesOffer package, not the cart's
        // pharmacies screen.
        PharmaciesActivity pharmacies = Screens.open(Screens.next(offer));
        // Paracetamol is stocked by Green Cross and Salmiya Health only.
        assertEquals(2, Screens.list(pharmacies, R.id.rvPharmacies).getAdapter().getItemCount());
        // Filtering by "green" leaves one pharmacy, whose order button opens the city dialog.
        Screens.search(pharmacies, R.id.rvPharmacies, "green", 1);
        Screens.row(pharmacies, R.id.rvPharmacies, 0).findViewById(R.id.tvOrder).performClick();
        Dialog cities = ShadowDialog.getLatestDialog();
        Screens.laidOut(cities.findViewById(R.id.rvCity)).findViewHolderForAdapterPosition(0).itemView.performClick();   // Sharq

        InvoiceActivity invoice = Screens.open(Screens.next(pharmacies));
        CartCheckRsm rsm = invoice.getIntent().getParcelableExtra("Invoice");
        // The pharmacy left by the filter has id 1.
        assertEquals(1, rsm.getPharmacyId());
        // The offer's 0.600, not the catalogue's 0.750, plus Green Cross's delivery.
        assertEquals("1.600", rsm.getTotalPrice());
        assertEquals("Offers", invoice.getIntent().getStringExtra("From"));

        Server.await(() -> Screens.list(invoice, R.id.rvAddresses).getAdapter() != null);
        Screens.row(invoice, R.id.rvAddresses, 0).findViewById(R.id.rbAddress).performClick();
        invoice.findViewById(R.id.btnCheckout).performClick();
        Screens.next(invoice);
        // The saved order carries the invoice's 1.600, and the cart still holds customer's two
        // units, so an offer order leaves the cart untouched.
        assertEquals("1.600", Server.SERVER.orders.get(user).get(0).get("total_price").getAsString());
        assertEquals(2, AppPreferences.getCart().getProducts().get(0).getCount());
    }

    @Test
    public void orderingAnOfferSignedOutAsksToSignIn() {
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OfferDetailsActivity.class).putExtra("OfferId", 1);
        OfferDetailsActivity offer = Robolectric.buildActivity(OfferDetailsActivity.class, open).setup().get();
        Server.await(() -> "Vitamin C pack".contentEquals(((TextView) offer.findViewById(R.id.tvName)).getText()));
        offer.findViewById(R.id.btnOrder).performClick();
        // Signed out, tapping order starts no activity and shows a dialog whose message is the
        // common_login string.
        assertNull(org.robolectric.Shadows.shadowOf(offer).getNextStartedActivity());
        assertEquals(offer.getString(R.string.common_login),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }
}
