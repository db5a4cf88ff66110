/*
 * Seeds a two-drug cart in AppPreferences, opens the cart screen and checks that its total text
 * follows each increment, decrement and confirmed removal, ending in the empty state.
 */
package com.zalvanex.android;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalvanex.android.domain.local.Cart;
import com.zalvanex.android.domain.remote.response.categoryProducts.Product;
import com.zalvanex.android.presentation.cart.CartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.shared.data.local.prefs.AppPreferences;

import static org.junit.Assert.assertEquals;

/** Changing the cart: quantities move the total, and removing the last drug empties it. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
    private static final String API = Server.SERVER.baseUrl();

    private static String total(CartActivity cart) {
        return ((TextView) cart.findViewById(R.id.tvTotalPrice)).getText().toString();
    }

    @Test
    public void quantitiesMoveTheTotalAndRemovingTheLastDrugEmptiesTheCart() {
        List<Product> products = new ArrayList<>();
        // The last Product argument is the quantity: 2.500 × 1 + 0.750 × 2 = 4.000.
        products.add(new Product(11, "Vitamin C", "2.500", "", "", 5, 1));
        products.add(new Product(21, "Paracetamol", "0.750", "", "", 1, 2));
        AppPreferences.saveCart(new Cart("KWD", null, products));
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        assertEquals("Total: 4.000", total(cart));

        // Vitamin C goes to 2 units, 5.000 + 1.500 = 6.500; then Paracetamol down to 1, 5.000 +
        // 0.750 = 5.750.
        Screens.row(cart, R.id.rvCart, 0).findViewById(R.id.btnIncrement).performClick();
        Server.await(() -> total(cart).equals("Total: 6.500"));
        Screens.row(cart, R.id.rvCart, 1).findViewById(R.id.btnDecrement).performClick();
        Server.await(() -> total(cart).equals("Total: 5.750"));
        Screens.row(cart, R.id.rvCart, 1).findViewById(R.id.btnDecrement).performClick();   // stays at 1
        assertEquals("Total: 5.750", total(cart));

        // Row 0 is removed twice, each time confirming the alert with its positive button; after
        // the first removal the remaining drug sits in row 0.
        for (int i = 0; i < 2; i++) {
            Screens.row(cart, R.id.rvCart, 0).findViewById(R.id.btnRemove).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Server.await(() -> true);
        }
        // With no lines left, llError is shown and the stored cart has zero lines.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.llError).getVisibility());
        assertEquals(0, AppPreferences.getCart().getCount());
    }
}
