/*
 * Walks from home through search to the first category's drug list, then checks the list's paging
 * and adding a drug to the cart. vitamins is the shared path: the search button, then row 0 of the
 * categories, each step opening the intent the previous screen started.
 */
package com.zalvanex.android;

import android.content.Intent;
import android.widget.TextView;

import com.zalvanex.android.presentation.categories.CategoriesActivity;
import com.zalvanex.android.presentation.drugDetails.DrugDetailsActivity;
import com.zalvanex.android.presentation.home.HomeActivity;
import com.zalvanex.android.presentation.searchResults.SearchResultsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.shared.data.local.prefs.AppPreferences;

import static org.junit.Assert.assertEquals;

/** Browsing drugs from home, by category, to one drug, and putting it in the cart. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
    /**
     * Reading Server.SERVER initializes the Server class as this test class loads.
     */
    private static final String API = Server.SERVER.baseUrl();

    static SearchResultsActivity vitamins() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnSearch).performClick();
        CategoriesActivity categories = Screens.open(Screens.next(home));
        Screens.row(categories, R.id.rvCategories, 0).performClick();
        return Screens.open(Screens.next(categories));
    }

    @Test
    public void categoryListsItsDrugsPageByPage() throws Exception {
        SearchResultsActivity results = vitamins();
        // Two drugs come with the screen; scrolled to the end, the list asks for the third.
        Server.await(() -> "Zinc".equals(Screens.text(results, R.id.rvResults, 2, R.id.tvName)));
        // Row 0 stays the first drug after the third is appended.
        assertEquals("Vitamin C", Screens.text(results, R.id.rvResults, 0, R.id.tvName));
    }

    @Test
    public void drugDetailsAddsTheChosenQuantityToTheCart() throws Exception {
        SearchResultsActivity results = vitamins();
        // Row 1's unit price follows from the totals below: quantity 1 raised to 2 by one
        // increment, 2 × 3.000 = 6.0.
        Screens.row(results, R.id.rvResults, 1).performClick();
        Intent details = Screens.next(results);
        DrugDetailsActivity drug = Screens.open(details);
        drug.findViewById(R.id.btnIncrement).performClick();
        drug.findViewById(R.id.btnAddToCart).performClick();
        // getCount counts cart lines, not units: one line here holds two units.
        assertEquals(1, AppPreferences.getCart().getCount());
        assertEquals(2, AppPreferences.getCart().getProducts().get(0).getCount());
        assertEquals(6.0, AppPreferences.getCart().getTotalPrice(), 0.001);
    }
}
