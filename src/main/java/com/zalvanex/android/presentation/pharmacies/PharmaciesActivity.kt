/*
 * Lists pharmacies for a city and lets the user search them, page through them, and change the
 * city. The first page of results arrives in the "Pharmacies" extra, so bindCity must build the
 * adapter and paginator before setupSearch lets any search use them. Searches and city changes
 * reload from page 1 and replace the list; scrolling near the end appends the next page. The
 * fields page, query, city and from are shared by every request. From decides what is searched:
 * "Home" searches "upload" without cart products, and any other value searches "products" with the
 * cart's products.
 */
package com.zalvanex.android.presentation.pharmacies

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.LoadMoreDelegate
import com.zalvanex.android.data.utils.LoadMoreErrorDelegate
import com.zalvanex.android.data.utils.ViewUtils
import com.zalvanex.android.domain.remote.response.areas.City
import com.zalvanex.android.domain.remote.response.areas.Governate
import com.zalvanex.android.domain.remote.response.base.BaseRsm
import com.zalvanex.android.domain.remote.response.search.SearchRsm
import com.zalvanex.android.presentation.area.AreaActivity
import app.core.shared.data.local.prefs.AppPreferences
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_pharmacies.*
import org.jetbrains.anko.startActivityForResult

/**
 * Pharmacies screen
 *
 */
class PharmaciesActivity : BaseActivity() {

  /**
   * Number of the last page shown; 1 matches the results passed in the intent.
   */
  private var page = 1
  private lateinit var from: String
  /**
   * Current search text used by both fresh searches and next-page fetches; empty means unfiltered.
   */
  private var query = ""
  private lateinit var governates: List<Governate>
  /**
   * Starts from the cart preference and is replaced when AreaActivity returns a city.
   */
  lateinit var city: City
    private set
  private lateinit var searchRsm: SearchRsm
  private lateinit var adapter: PharmaciesAdapter
  private lateinit var paginate: ru.alexbykov.nopaginate.paginate.NoPaginate

  override fun isToolbarEnabled(): Boolean {
    return true
  }

  override fun isDrawerEnabled(): Boolean {
    return false
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_pharmacies)
    setToolbarTitle(getString(R.string.pharmacies_title))
    enableHomeUp()

    // All three extras are required; a missing one fails its cast and onCreate throws.
    from = intent.getStringExtra("From") as String
    governates = intent.getParcelableArrayListExtra<Governate>("Governorates") as List<Governate>
    searchRsm = intent.getParcelableExtra<Parcelable>("Pharmacies") as SearchRsm

    bindCity()

    setupSearch()
  }

  private fun bindCity() {
    // The cart must already hold a city when this screen opens, or the non-null assertion throws.
    city = AppPreferences.cart.city!!
    tvArea.text = city.name

    tvArea.setOnClickListener {
      // Request code 200 is the one onActivityResult checks before taking the returned city.
      startActivityForResult<AreaActivity>(200, "Governorates" to governates)
    }

    // adapter and paginate are created only here, also for an empty initial list, which a later
    // search fills.
    if (searchRsm.data.pharmacies.isEmpty()) {
      showNoData()
    } else {
      hideNoData()
    }
    adapter = PharmaciesAdapter(this, searchRsm.data.pharmacies.toMutableList(), searchRsm.currency, from)
    val wrappedAdapter: jp.wasabeef.recyclerview.adapters.AnimationAdapter = jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter(adapter)
    // With first-only off, the fade-in runs on every bind, not just the first time an item
    // appears.
    wrappedAdapter.setFirstOnly(false)

    ViewUtils.setLinearLayoutManager(rvPharmacies)
    rvPharmacies.adapter = wrappedAdapter

    // Paging starts off when the intent's results are already the last page. For example, lastPage
    // 1 gives true and no loading item, while lastPage 3 leaves paging on.
    setupPaginate(page == searchRsm.data.lastPage)
  }

  private fun setupPaginate(isLastPage: Boolean) {
    val builder = ru.alexbykov.nopaginate.paginate.NoPaginate.with(rvPharmacies)
    builder.setOnPaginateListener { fetchNextPage() }
    // Loading of the next page starts when the list is scrolled to within 3 items of its end.
    builder.setLoadingTriggerThreshold(3)
    builder.setCustomErrorItem(LoadMoreErrorDelegate())
    builder.setCustomLoadingItem(LoadMoreDelegate())
    paginate = builder.build()
    paginate.showError(false)
    paginate.setNoMoreItems(isLastPage)
  }

  private fun setupSearch() {
    val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
    searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
    searchView.imeOptions = EditorInfo.IME_ACTION_SEARCH

    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      // Searches with a non-empty query
      override fun onQueryTextSubmit(newText: String): Boolean {
        if (newText.isNotEmpty()) {
          query = newText
          searchPharmacies()
        }
        // Returning true marks the submit as handled here, so SearchView does not launch the
        // searchable intent itself.
        return true
      }

      // Reloads the unfiltered list once the query is empty
      override fun onQueryTextChange(newText: String): Boolean {
        if (newText.isEmpty()) {
          query = newText
          searchPharmacies()
        }
        return true
      }
    })
  }

  private fun fetchNextPage() {
    paginate.showLoading(true)
    paginate.showError(false)
    // page is incremented before the call, and both failure paths undo it so a retry asks for the
    // same page. For example, loading page 2 fails, page returns to 1, and the next fetch requests
    // 2 again. Next pages search as the first did (see searchPharmacies), in the preference city.
    ApiCalls.search(AppPreferences.cart.city!!.id, if (from == "Home") "upload" else "products", query, if (from == "Home") null else AppPreferences.cart.products, ++page, { response: BaseRsm<SearchRsm>?, _ ->
      paginate.showLoading(false)
      // A null response or null data counts as a failure, the same as the failure callback.
      if (response == null || response.data == null) {
        page--
        paginate.showError(true)
        return@search
      }

      adapter.addPharmacies(response.data.data.pharmacies)
      // Paging stops once the page just loaded is the server's last, e.g. page 3 of lastPage 3.
      paginate.setNoMoreItems(page == response.data.data.lastPage)
    }) {
      page--
      paginate.showLoading(false)
      paginate.showError(true)
    }
  }

  private fun hideNoData() {
    ViewUtils.hide(llNoData)
  }

  private fun showNoData() {
    ViewUtils.show(llNoData)
  }

  private fun searchPharmacies() {
    showProgressDialog()
    // Every new search starts from page 1, so a later next-page fetch asks for 2.
    page = 1

    // This reads the city field while fetchNextPage reads the cart preference; onActivityResult
    // updates both together, so they match.
    val cityId = city.id
    val searchFor = if (from == "Home") "upload" else "products"
    // A local copy of the field is what the call receives.
    val query = query
    val cart = if (from == "Home") null else AppPreferences.cart.products
    ApiCalls.search(cityId, searchFor, query, cart, page, { response: BaseRsm<SearchRsm>?, _ ->
      dismissProgressDialog()
      // On a null response the current list and paging state stay as they were.
      if (response == null || response.data == null) return@search

      hideNoData()
      if (response.data.data.pharmacies.isNotEmpty()) {
        hideNoData()

        // Search results replace the list instead of being appended, and their own last page
        // ends the paging.
        adapter.replacePharmacies(response.data.data.pharmacies)
        paginate.setNoMoreItems(page == response.data.data.lastPage)
      } else {
        showNoData()
      }
    }) { dismissProgressDialog() }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a successful result for request 200 that carries a "City" extra is applied; anything
    // else leaves the city unchanged.
    if (resultCode == Activity.RESULT_OK && data != null && requestCode == 200 && data.hasExtra("City")) {
      city = data.getParcelableExtra<Parcelable>("City") as City
      tvArea.text = city.name

      val cart = AppPreferences.cart
      // Saving the city to the cart keeps the preference in step with the field for next-page
      // fetches and later screens.
      cart.city = city
      AppPreferences.saveCart(cart)

      // Reloads from page 1 for the new city, keeping the current query.
      searchPharmacies()
    }
  }

}
