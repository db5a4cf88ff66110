/*
 * Screen that lists pharmacies offering a product and narrows them by a search query. onCreate
 * reads the pharmacy list, currency and product id from the launching intent, then builds the list
 * and wires the search view; that order is needed because setupList reads the intent fields and
 * setupSearch uses the adapter setupList creates. Every query change or submit goes to the
 * adapter's filter, while showNoData and hideNoData let callers toggle the empty-state view.
 */
package com.zalvanex.android.presentation.pharmaciesOffer

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.hide
import com.zalvanex.android.data.utils.setLinearLayoutManager
import com.zalvanex.android.data.utils.show
import com.zalvanex.android.domain.remote.response.search.Pharmacy
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import kotlinx.android.synthetic.main.activity_pharmacies.*

class PharmaciesActivity : BaseActivity() {

    // Filled from the intent in onCreate; being lateinit, reading it any earlier throws.
    private lateinit var pharmacies: List<Pharmacy>
    private lateinit var currency: String
    // Stays -1 when the intent has no "ProductId" extra, matching the default given to
    // getIntExtra.
    private var productId: Int = -1

    private lateinit var adapter: PharmacyOfferAdapter

    override fun isDrawerEnabled(): Boolean = false

    override fun isToolbarEnabled(): Boolean = true

    //<editor-fold desc="Life Cycle">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pharmacies)

        setToolbarTitle(getString(R.string.pharmacies_title))
        enableHomeUp()

        intent.apply {
            // The extra arrives as a parcelable ArrayList and is held as a read-only List.
            pharmacies = getParcelableArrayListExtra<Pharmacy>("Pharmacies") as List<Pharmacy>
            currency = getStringExtra("Currency") as String
            productId = getIntExtra("ProductId", -1)
        }

        setupList()
        setupSearch()
    }
    //</editor-fold>

    // <editor-fold desc="Setup Views">
    private fun setupList() {
        // The area label is not used on this screen.
        tvArea.hide()
        // toList hands the adapter its own copy, so filtering there leaves the activity's list
        // unchanged.
        adapter = PharmacyOfferAdapter(this, productId, pharmacies.toList(), currency)
        val alphaAdapter = AlphaInAnimationAdapter(adapter)
        // With first-only off, rows fade in each time they come into view, not only the first
        // time.
        alphaAdapter.setFirstOnly(false)
        rvPharmacies.setLinearLayoutManager()
        rvPharmacies.adapter = alphaAdapter
    }

    private fun setupSearch() {
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Filtering on both submit and each text change updates results while typing;
            // returning true marks the event handled.
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                return true
            }

            override fun onQueryTextChange(query: String): Boolean {
                adapter.filter.filter(query)
                return true
            }
        })
    }
    // Shows the empty-state view over the list.
    fun showNoData() = llNoData.show()

    fun hideNoData() = llNoData.hide()
    // </editor-fold>
}
