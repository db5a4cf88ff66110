/*
 * Shows governorates and their cities, received through the launching intent, as a sectioned list
 * with a search box that narrows it. onCreate reads the "Governorates" extra, setupList builds the
 * adapter and wraps it in a slide-in animation adapter, and setupSearch then sends query text to
 * the adapter's filter. setupSearch must run after setupList because its listener uses adapter.
 * Choosing a city is handled in the adapter, which finishes this activity with a result.
 */
package com.zalvanex.android.presentation.area

import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.LocaleManager
import com.zalvanex.android.data.utils.setLinearLayoutManager
import com.zalvanex.android.domain.remote.response.areas.Governate
import kotlinx.android.synthetic.main.activity_area.*

class AreaActivity : BaseActivity() {

    // Assigned in onCreate from the "Governorates" intent extra, before setupList reads it.
    private lateinit var governorates: List<Governate>
    private lateinit var adapter: AreasAdapter

    override fun isDrawerEnabled() = false
    override fun isToolbarEnabled() = true

    private fun setupSearch() {
        val searchView = searchView
        searchView.queryHint = getString(R.string.area_search_hint)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting and each text change run the same filter, so the list follows the text as
            // it is typed; returning true marks the event as handled.
            override fun onQueryTextSubmit(query: String) = true.also { adapter.filter.filter(query) }
            override fun onQueryTextChange(query: String) = true.also { adapter.filter.filter(query) }
        })
    }

    private fun setupList() {
        val expandableRecyclerViewAdapter = AreasAdapter(this, governorates).also { adapter = it }
        // Footers are turned off because the adapter binds nothing into them.
        adapter.shouldShowFooters(false)
        // The wrapper is picked by the app language
        val wrappedAdapter: jp.wasabeef.recyclerview.adapters.AnimationAdapter = (if (LocaleManager.getLanguage() == "ar")
            jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter(expandableRecyclerViewAdapter)
        else
            jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter(expandableRecyclerViewAdapter))
        // With false, the slide animation plays each time a row is bound, not only the first time
        // it appears.
        wrappedAdapter.setFirstOnly(false)
        rvArea.setLinearLayoutManager()
        rvArea.adapter = wrappedAdapter
        // Tells the RecyclerView that content changes don't change its own size, so filtering
        // doesn't force a layout of the view itself.
        rvArea.setHasFixedSize(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_area)
        setToolbarTitle(getString(R.string.area_title))
        enableHomeUp()
        intent.getParcelableArrayListExtra<Governate>("Governorates")
                ?.also { governorates = it }
        // The list must exist before setupSearch, since every query goes through the adapter's
        // filter.
        setupList()
        setupSearch()
    }
}
