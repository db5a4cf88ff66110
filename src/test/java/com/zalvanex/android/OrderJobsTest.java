/*
 * Drives the ordering path against the stub server and checks what the server records. The helpers
 * build on one another: shopper signs up and seeds the cart, customer adds a saved address on the
 * server, and openInvoice goes through cart, area and pharmacies to the invoice. invoiceToHome
 * then checks the cost and picks the address, placeOrder checks out with cash, and payByCard takes
 * the card route through the gateway page. The tests cover cash and card orders, a missing
 * address, attached images, tracking, reward points and notifications.
 */
package com.zalvanex.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalvanex.android.domain.local.Cart;
import com.zalvanex.android.domain.remote.response.categoryProducts.Product;
import com.zalvanex.android.presentation.address.AddressActivity;
import com.zalvanex.android.presentation.cart.CartActivity;
import com.zalvanex.android.presentation.invoice.InvoiceActivity;
import com.zalvanex.android.presentation.notifications.NotificationsActivity;
import com.zalvanex.android.presentation.orderDetails.OrderDetailsActivity;
import com.zalvanex.android.presentation.orderSuccess.OrderSuccessActivity;
import com.zalvanex.android.presentation.orders.OrdersActivity;
import com.zalvanex.android.presentation.payment.PaymentActivity;
import com.zalvanex.android.presentation.pharmacies.PharmaciesActivity;
import com.zalvanex.android.presentation.rewardPoints.RewardPointsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.shared.data.local.prefs.AppPreferences;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering a cart from a pharmacy that delivers to the chosen area, then following the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Reading Server.SERVER initializes the Server class as this test class loads.
     */
    private static final String API = Server.SERVER.baseUrl();

    /** A signed-in user with two units of Vitamin C in the cart and no saved address. */
    static String shopper(String username) {
        // The last Product argument is the quantity; 5 is the points per unit that the points test
        // counts, 2 × 5 = 10.
        return shopper(username, new Product(11, "Vitamin C", "2.500", "", "", 5, 2));
    }

    /** A signed-in user with the drug in the cart and no saved address. */
    static String shopper(String username, Product drug) {
        AccountJobsTest.signUp(username);
        Server.await(AppPreferences::isLoggedIn);
        List<Product> products = new ArrayList<>();
        products.add(drug);
        AppPreferences.saveCart(new Cart("KWD", null, products));
        return username;
    }

    /** A shopper with one saved address in Sharq. */
    static String customer(String username) {
        shopper(username);
        JsonObject home = new JsonObject();
        // The id depends on the name's length, so "lina" gives 904 and customers whose names
        // differ in length get different ids.
        home.addProperty("id", 900 + username.length());
        home.addProperty("title", "Home");
        home.addProperty("city_id", 101);
        home.addProperty("city", "Sharq");
        // Addresses are kept per username; computeIfAbsent creates the list on a user's first
        // address and appends after that.
        Server.SERVER.addresses.computeIfAbsent(username, k -> new ArrayList<>()).add(home);
        return username;
    }

    /** The invoice of the first pharmacy offered for the cart in Sharq, the first area listed. */
    static InvoiceActivity openInvoice() throws Exception {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // The area choice and the pharmacy list are both started from the cart screen, so
        // Screens.next(cart) is read twice.
        cart.findViewById(R.id.btnCheckout).performClick();
        Screens.pickArea(cart, Screens.next(cart), 1);
        PharmaciesActivity pharmacies = Screens.open(Screens.next(cart));
        // Night Care also serves Sharq but holds one unit only, so only Green Cross is offered.
        assertEquals(1, Screens.list(pharmacies, R.id.rvPharmacies).getAdapter().getItemCount());
        Screens.row(pharmacies, R.id.rvPharmacies, 0).findViewById(R.id.tvOrder).performClick();
        return Screens.open(Screens.next(pharmacies));
    }

    /** The invoice openInvoice shows, with the saved address chosen. */
    static InvoiceActivity invoiceToHome() throws Exception {
        InvoiceActivity invoice = openInvoice();
        // Vitamin C at its offer's price, 2.000.
        assertEquals("Price: 4.000, delivery: 1.000, total: 5.000",
                ((TextView) invoice.findViewById(R.id.tvCost)).getText().toString());
        // The address list arrives after the screen opens, so its adapter is awaited before row 0
        // is selected.
        Server.await(() -> Screens.list(invoice, R.id.rvAddresses).getAdapter() != null);
        Screens.row(invoice, R.id.rvAddresses, 0).findViewById(R.id.rbAddress).performClick();
        return invoice;
    }

    /** Checks the cart out, cash, to the saved address. */
    static OrderSuccessActivity placeOrder() throws Exception {
        InvoiceActivity invoice = invoiceToHome();
        // No payment option is clicked, so the invoice's default is used, which the cash test
        // shows is cash.
        invoice.findViewById(R.id.btnCheckout).performClick();
        return Screens.open(Screens.next(invoice));
    }

    /** Pays the invoice by card: the gateway's payment page, where a test may capture the charge, then its way back. */
    static PaymentActivity payByCard(InvoiceActivity invoice, boolean capture) throws Exception {
        // Choosing rbCredit turns checkout into the card route: it opens PaymentActivity with the
        // gateway page in the "Url" extra.
        invoice.findViewById(R.id.rbCredit).performClick();
        invoice.findViewById(R.id.btnCheckout).performClick();
        PaymentActivity payment = Screens.open(Screens.next(invoice));
        String page;
        // The page is fetched directly rather than through the WebView, and its first href is
        // taken as the gateway's way back to the app.
        try (InputStream in = new URL(payment.getIntent().getStringExtra("Url")).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher back = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(back.find());
        // tap_id in that link names the charge, which the test can mark CAPTURED in the server's
        // charges before the return.
        String chargeId = Uri.parse(back.group(1)).getQueryParameter("tap_id");
        if (capture) Server.SERVER.charges.get(chargeId).addProperty("status", "CAPTURED");
        WebView web = payment.findViewById(R.id.wvPayment);
        // The return is simulated by asking the WebView's client whether it overrides loading the
        // back link; it must return true, handling the link itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            // A minimal request: the back link as its URL, marked as a main-frame GET with a
            // gesture, no redirect and no headers.
            public Uri getUrl() { return Uri.parse(back.group(1)); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        }));
        return payment;
    }

    @Test
    public void cartIsOrderedFromAPharmacyThatStocksIt() throws Exception {
        String user = customer("lina");
        OrderSuccessActivity success = placeOrder();
        JsonObject order = Server.SERVER.orders.get(user).get(0);
        // The success screen's OrderDetails extra must equal the id the server gave this user's
        // first order.
        assertEquals(order.get("id").getAsInt(), success.getIntent().getIntExtra("OrderDetails", -1));
        assertEquals("5.000", order.get("total_price").getAsString());
        assertEquals("cash", order.get("pay_type").getAsString());
        // A cash order empties the stored cart, unlike the offer order in OfferJobsTest.
        assertTrue(AppPreferences.getCart().getProducts().isEmpty());
    }

    @Test
    public void aCapturedCardPaymentPlacesTheOrderWithItsCharge() throws Exception {
        String user = customer("hamad");
        InvoiceActivity invoice = invoiceToHome();
        PaymentActivity payment = payByCard(invoice, true);
        Server.await(payment::isFinishing);
        // The payment screen's result reaches the invoice through receiveResult, with RESULT_OK
        // and the payment's own launching intent as the request.
        shadowOf(invoice).receiveResult(payment.getIntent(), Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        Screens.open(Screens.next(invoice));
        JsonObject order = Server.SERVER.orders.get(user).get(0);
        assertEquals("credit", order.get("pay_type").getAsString());
        // The order's tap_id points at the charge, whose amount of 5.0 matches the 5.000 invoice
        // total.
        assertEquals(5.0, Server.SERVER.charges.get(order.get("tap_id").getAsString()).get("amount").getAsDouble(), 0);
    }

    @Test
    public void anUnpaidCardPaymentShowsTheFailureAndSendsNoOrder() throws Exception {
        String user = customer("fadi");
        // With capture false, the charge keeps the status the server gave it.
        PaymentActivity payment = payByCard(invoiceToHome(), false);
        String failure = payment.getString(R.string.payment_failure_msg);
        Server.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && failure.contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText()));
        assertFalse(payment.isFinishing());
        // No order list exists for the user at all: null, not an empty list.
        assertNull(Server.SERVER.orders.get(user));
    }

    @Test
    public void anInvoiceWithNoAddressAddsOneForItsAreaAndOrdersToIt() throws Exception {
        String user = shopper("hadi");
        InvoiceActivity invoice = openInvoice();
        // A first checkout with no address chosen shows invoice_address_empty and sends nothing.
        invoice.findViewById(R.id.btnCheckout).performClick();
        assertEquals(invoice.getString(R.string.invoice_address_empty), ((TextView) invoice.findViewById(R.id.tvError)).getText().toString());
        assertNull(Server.SERVER.orders.get(user));

        invoice.findViewById(R.id.btnAddAddress).performClick();
        Intent add = shadowOf(invoice).getNextStartedActivity();
        // The address screen opens with the invoice's area, Sharq, already filled in.
        AddressActivity address = Screens.open(add);
        assertEquals("Sharq", ((TextView) address.findViewById(R.id.tvArea)).getText().toString());
        // The first value passed to saveAddress is what the order's address field reports below.
        ProfileJobsTest.saveAddress(address, "Flat", "2", "Fahd St", "7");
        // The address screen's result is handed to the invoice by hand, and the invoice's list is
        // then awaited until it shows one address.
        shadowOf(invoice).receiveResult(add, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        Server.await(() -> Screens.list(invoice, R.id.rvAddresses).getAdapter().getItemCount() == 1);
        Screens.row(invoice, R.id.rvAddresses, 0).findViewById(R.id.rbAddress).performClick();
        invoice.findViewById(R.id.btnCheckout).performClick();
        Screens.next(invoice);
        assertEquals("Flat", Server.SERVER.orders.get(user).get(0).get("address").getAsString());
    }

    @Test
    public void aGalleryImageReachesTheServerWithTheOrder() throws Exception {
        String user = customer("reem");
        InvoiceActivity invoice = invoiceToHome();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0, (byte) 0xe9, (byte) 0xff};
        // Bytes are registered for this content URI so the invoice can read the picked image as if
        // it came from the gallery.
        shadowOf(invoice.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(image));
        invoice.findViewById(R.id.btnAddImage).performClick();
        // The picker the button started is answered with RESULT_OK and the URI as the intent's
        // data.
        shadowOf(invoice).receiveResult(shadowOf(invoice).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        // A second image, taken off again with two quick taps.
        invoice.findViewById(R.id.btnAddImage).performClick();
        shadowOf(invoice).receiveResult(shadowOf(invoice).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        // Row 1 is the second image; two taps on its remove button must still leave the first
        // image in place.
        View remove = Screens.row(invoice, R.id.rvImages, 1).findViewById(R.id.btnRemove);
        remove.performClick();
        remove.performClick();
        invoice.findViewById(R.id.btnCheckout).performClick();
        Screens.next(invoice);
        // The order lists one image URL, and fetching it returns the very bytes that were
        // registered.
        assertEquals(1, Server.SERVER.orders.get(user).get(0).getAsJsonArray("images").size());
        String url = Server.SERVER.orders.get(user).get(0).getAsJsonArray("images").get(0).getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void ordersListTheOrderAndTrackItOnceEnRoute() throws Exception {
        String user = customer("maya");
        OrderSuccessActivity success = placeOrder();
        int id = success.getIntent().getIntExtra("OrderDetails", -1);

        OrdersActivity orders = Robolectric.buildActivity(OrdersActivity.class).setup().get();
        Server.await(() -> Screens.list(orders, R.id.rvOrders).getAdapter() != null);
        TextView number = Screens.row(orders, R.id.rvOrders, 0).findViewById(R.id.tvOrderNo);
        // Orders show their number as "#" followed by the id.
        assertEquals("#" + id, number.getText().toString());

        // The status changes only after the list has loaded, so the status text and the track
        // button come from the details screen's own load.
        Server.SERVER.setOrderStatus(id, "en_route", "On the way", "https://track.example/" + id);
        Screens.row(orders, R.id.rvOrders, 0).findViewById(R.id.btnDetails).performClick();
        OrderDetailsActivity details = Screens.open(shadowOf(orders).getNextStartedActivity());
        Server.await(() -> details.findViewById(R.id.btnTrack).getVisibility() == View.VISIBLE);
        assertEquals("On the way", ((TextView) details.findViewById(R.id.tvStatus)).getText().toString());
        details.findViewById(R.id.btnTrack).performClick();
        // The track button passes the link on under "TrackLink".
        assertEquals("https://track.example/" + id, shadowOf(details).getNextStartedActivity().getStringExtra("TrackLink"));
    }

    @Test
    public void anOrderEarnsPointsByPeriodAndANotificationThatOpensIt() throws Exception {
        String user = customer("zaid");
        int id = placeOrder().getIntent().getIntExtra("OrderDetails", -1);
        // Two earlier orders: a week ago, for 4 points, and over a year ago, for 1.
        LocalDate today = LocalDate.now();
        for (int days : new int[]{7, 400}) {
            // get(0) stays the order just placed because copies are appended at the end; deepCopy
            // keeps each copy's changes off the original.
            JsonObject earlier = Server.SERVER.orders.get(user).get(0).deepCopy();
            earlier.addProperty("date", today.minusDays(days).toString());
            earlier.addProperty("points", days == 7 ? 4 : 1);
            Server.SERVER.orders.get(user).add(earlier);
        }

        RewardPointsActivity points = Robolectric.buildActivity(RewardPointsActivity.class).setup().get();
        // 15 in all; today's, 10, for two units of Vitamin C at five points each.
        Server.await(() -> "15".contentEquals(((TextView) points.findViewById(R.id.tvPoints)).getText()));
        // Today and the week both show 10, so the order exactly 7 days back falls outside the
        // week.
        assertEquals("10", ((TextView) points.findViewById(R.id.tvToday)).getText().toString());
        assertEquals("10", ((TextView) points.findViewById(R.id.tvWeek)).getText().toString());
        // The month counts by calendar month: the week-old order adds its 4 only if it fell in the
        // current month, 10 + 4 = 14; the 400-day-old one counts in the total alone.
        assertEquals(today.minusDays(7).getMonth() == today.getMonth() ? "14" : "10",
                ((TextView) points.findViewById(R.id.tvMonth)).getText().toString());

        NotificationsActivity notifications = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        Server.await(() -> Screens.list(notifications, R.id.rvNotifications).getAdapter() != null);
        // Row 0 of the notifications opens details for the order just placed.
        Screens.row(notifications, R.id.rvNotifications, 0).performClick();
        assertEquals(id, shadowOf(notifications).getNextStartedActivity().getIntExtra("OrderDetails", -1));
    }
}
