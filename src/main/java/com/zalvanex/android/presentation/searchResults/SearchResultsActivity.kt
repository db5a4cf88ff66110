/*
 * Shows product search results passed in through the intent and lets the user refine them by
 * typing. onCreate draws the initial CategoryProductsRsm once and builds the adapter and the
 * NoPaginate helper. Later text changes reset to page 1 and replace the adapter contents.
 * Scrolling toward the end makes NoPaginate fetch the next page, and the shared page counter steps
 * back if that fetch fails. The options menu holds a city picker backed by AreaActivity with
 * request code 200, and a cart icon whose badge refreshes when the "Cart" preference changes.
 */
package com.zalvanex.android.presentation.searchResults

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.LoadMoreDelegate
import com.zalvanex.android.data.utils.LoadMoreErrorDelegate
import com.zalvanex.android.data.utils.ViewUtils
import com.zalvanex.android.data.utils.setLinearLayoutManager
import com.zalvanex.android.domain.remote.response.areas.City
import com.zalvanex.android.domain.remote.response.areas.Governate
import com.zalvanex.android.domain.remote.response.categoryProducts.CategoryProductsRsm
import com.zalvanex.android.presentation.area.AreaActivity
import com.zalvanex.android.presentation.cart.CartActivity
import kotlinx.android.synthetic.main.activity_search_results.*
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivityForResult

class SearchResultsActivity : BaseActivity() {

    /**
     * Starts as the first city of the first governorate and is replaced by the AreaActivity
     * result; other classes can read it but only this class can set it.
     */
    lateinit var city: City
        private set

    /**
     * Holds the intent's initial response; every later fetch reuses its category id. The fetch
     * lambdas declare their own rsm, which hides this field.
     */
    private lateinit var rsm: CategoryProductsRsm

    private lateinit var adapter: SearchResultsAdapter

    private lateinit var paginate: ru.alexbykov.nopaginate.paginate.NoPaginate

    private lateinit var governates: List<Governate>

    private lateinit var tvAreas: AppCompatTextView
    /**
     * Both menu views are assigned in onCreateOptionsMenu, which can run after onCreate, so code
     * outside the menu must check that they are initialized.
     */
    private lateinit var miCartCounter: LayerDrawable

    /**
     * The number of the last page loaded. For example, at page 2 the next fetch requests 3 and
     * falls back to 2 if it fails.
     */
    private var page = 1

    private var query = ""

    private fun fetchNextPage() {
        paginate.showLoading(true)
        paginate.showError(false)

        // The pre-increment moves the counter before the request, so every failure path must undo
        // it.
        ApiCalls.getCategoryProducts(rsm.category.id, query, ++page, { rsm, _ ->
            paginate.showLoading(false)
            if (rsm == null || rsm.data == null) {
                page -= 1
                paginate.showError(true)
            } else {
                adapter.addProducts(rsm.data.data.products)
                // For example, with lastPage 5 the loader stops once page 5 is added.
                paginate.setNoMoreItems(page == rsm.data.data.lastPage)
            }
        }, { _ ->
            page -= 1
            paginate.showLoading(false)
            paginate.showError(true)
        })
    }

    /**
     * Resets to page 1 and replaces the adapter contents for the current query. An empty result
     * only reveals llNoData and leaves the old items in the adapter. A network error just closes
     * the dialog.
     */
    private fun fetchFirstPage() {
        showProgressDialog()
        page = 1

        ApiCalls.getCategoryProducts(rsm.category.id, query, page, { rsm, _ ->
            dismissProgressDialog()
            if (rsm != null && rsm.data != null) {
                if (!rsm.data.data.products.isEmpty()) {
                    ViewUtils.hide(llNoData)
                    adapter.replaceProducts(rsm.data.data.products)
                    // The end state is worked out again because the new query can have a different
                    // page count.
                    paginate.setNoMoreItems(page == rsm.data.data.lastPage)
                } else
                    ViewUtils.show(llNoData)
            }
        }, { _ ->
            dismissProgressDialog()
        })
    }

    private fun showResults() {
        // With no products the error shows, over an empty adapter that a later search can fill.
        if (rsm.data.products.isEmpty())
            showError(message = getString(R.string.search_results_no_data), showRetry = false, action = {})

        // The list is copied into a mutable one because the adapter later adds and replaces items.
        adapter = SearchResultsAdapter(this, rsm.data.products.toMutableList(), rsm.currency)
        // With setFirstOnly(false) the items animate on every bind, not only the first time they
        // appear.
        jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter(adapter).apply { setFirstOnly(false) }.let {
            rvResults.setLinearLayoutManager()
            rvResults.adapter = it
            // page is still 1 here, so pagination starts finished only when the initial response
            // has a single page.
            setupPagination(page == rsm.data.lastPage)
        }
    }

    private fun setupPagination(reachedEnd: Boolean) {
        paginate = with(ru.alexbykov.nopaginate.paginate.NoPaginate.with(rvResults)) {
            setOnPaginateListener { fetchNextPage() }
            setLoadingTriggerThreshold(3)
            setCustomErrorItem(LoadMoreErrorDelegate())
            setCustomLoadingItem(LoadMoreDelegate())

            build()
        }.also {
            // Hides the error item at first and sets whether more pages remain.
            it.showError(false)
            it.setNoMoreItems(reachedEnd)
        }
    }

    private fun setupSearchView() {
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                if (query.isEmpty()) {
                    this@SearchResultsActivity.query = query
                    fetchFirstPage()
                }
                return true
            }

            // Every non-empty edit starts a new page-1 search. Clearing the text keeps the
            // previous query.
            override fun onQueryTextChange(query: String): Boolean {
                if (query.isNotEmpty()) {
                    this@SearchResultsActivity.query = query
                    fetchFirstPage()
                }
                return true
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Canceled picks and results with no data are ignored.
            resultCode != Activity.RESULT_OK || data == null -> return
            // 200 matches the request code used by the tvAreas click listener.
            requestCode == 200 && data.hasExtra("City") -> {
                city = data.getParcelableExtra<Parcelable>("City") as City
                tvAreas.text = city.name
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_results)

        setToolbarTitle(getString(R.string.search_results_title))
        enableHomeUp()

        // The extra must hold at least one governorate, and the first one must have at least one
        // city, or the next line throws.
        governates = intent.getParcelableArrayListExtra<Governate>("Governorates") as List<Governate>
        city = governates[0].cities[0]
        // Must be set before showResults, which reads it and builds adapter and paginate.
        rsm = intent.getParcelableExtra<Parcelable>("SearchResults") as CategoryProductsRsm
        showResults()

        setupSearchView()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.areas, menu)
        menuInflater.inflate(R.menu.cart, menu)

        // The cart icon is cast to a LayerDrawable so that ViewUtils can draw the badge on it.
        miCartCounter = menu?.findItem(R.id.miCart)?.icon as LayerDrawable
        ViewUtils.updateCartBadge(miCartCounter)

        tvAreas = menu?.findItem(R.id.miAreas)?.actionView as AppCompatTextView
        tvAreas.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_drop_down_white, 0)
        tvAreas.setTextColor(ViewUtils.getColor(this, android.R.color.white))
        tvAreas.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._4ssp))
        tvAreas.gravity = Gravity.CENTER
        tvAreas.text = city.name
        // Sends the governorate list to AreaActivity; the chosen city comes back through
        // onActivityResult with code 200.
        tvAreas.setOnClickListener { startActivityForResult<AreaActivity>(200, "Governorates" to governates) }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // paginate is lateinit, so it is unbound only if it was built.
        if (::paginate.isInitialized) paginate.unbind()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.miCart -> {
                val intent = intentFor<CartActivity>()
                // Together these flags bring back an existing CartActivity in the task and close
                // the activities above it, instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        super.onSharedPreferenceChanged(sharedPreferences, key)

        // Changes that arrive before the menu exists are skipped; onCreateOptionsMenu draws the
        // current badge when it runs.
        when (key) {
            "Cart" -> if (::miCartCounter.isInitialized) ViewUtils.updateCartBadge(miCartCounter)
        }
    }

    override fun isToolbarEnabled() = true

    override fun isDrawerEnabled() = false
}
