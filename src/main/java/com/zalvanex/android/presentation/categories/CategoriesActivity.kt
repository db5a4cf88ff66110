/*
 * Shows a two-column grid of the categories carried in the launching intent, and a tap on the
 * search view opens the products of the first category. onCreate must set homeRsm before
 * setupViews runs, because the adapter and searchByCategory both read it.
 */
package com.zalvanex.android.presentation.categories

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.GridSpacingDecoration
import com.zalvanex.android.domain.remote.response.home.HomeRsm
import com.zalvanex.android.presentation.searchResults.SearchResultsActivity
import kotlinx.android.synthetic.main.activity_categories.*
import org.jetbrains.anko.startActivity

class CategoriesActivity: BaseActivity(){
    private lateinit var homeRsm: HomeRsm
    private lateinit var adapter: CategoryAdapter

    override fun isToolbarEnabled() = true
    override fun isDrawerEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories)

        setToolbarTitle(getString(R.string.cat_title))
        enableHomeUp()
        // A HomeRsm under "Categories" is required: if the extra is absent, homeRsm stays unset
        // and setupViews throws on its first read.
        intent.getParcelableExtra<HomeRsm>("Categories")?.let { homeRsm = it }
        setupViews()
    }

    private fun setupViews(){
        adapter = CategoryAdapter(this, homeRsm)
        val animationAdapter: jp.wasabeef.recyclerview.adapters.AnimationAdapter = jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter(adapter)
        // With false, the alpha fade runs each time an item is bound, including when scrolling
        // back, not only on first display.
        animationAdapter.setFirstOnly(false)
        rvCategories.layoutManager = GridLayoutManager(this, 2)
        rvCategories.adapter = animationAdapter
        rvCategories.setHasFixedSize(true)
        rvCategories.addItemDecoration(GridSpacingDecoration(2, 40, true))
        searchView.setOnClickListener { searchByCategory() }
    }

    // Loads the products of the first category and shows them as search results
    private fun searchByCategory(){
        showProgressDialog()
        // Needs at least one category, since an empty list throws here; the progress dialog is
        // dismissed on both success and error.
        ApiCalls.getCategoryProducts(homeRsm.categories[0].id, "", 1,
                onSuccess = { response, _ ->
                    dismissProgressDialog()
                    response?.data?.let {
                        // A null response or data leaves the user on this screen with no message.
                        startActivity<SearchResultsActivity>(
                                "Governorates" to homeRsm.governates,
                                "SearchResults" to it)
                    }
                },
                onError = { dismissProgressDialog() })
    }
}
