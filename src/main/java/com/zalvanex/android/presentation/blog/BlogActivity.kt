/*
 * Shows blog topics in a paged list loaded through ApiCalls.getBlog. loadInitial fetches the page
 * held in page behind a progress dialog. showBlogs builds the adapter and then calls
 * setupPaginate, which attaches a NoPaginate helper that calls loadNextPage as the list nears its
 * end. loadNextPage increments page before requesting and steps it back on failure, so a retry
 * asks for the same page. setupPaginate runs only after a non-empty first page, so adapter and
 * paginate are set before loadNextPage can run.
 */
package com.zalvanex.android.presentation.blog

import android.os.Bundle
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.LoadMoreDelegate
import com.zalvanex.android.data.utils.LoadMoreErrorDelegate
import com.zalvanex.android.data.utils.setLinearLayoutManager
import com.zalvanex.android.domain.remote.response.blog.Data
import kotlinx.android.synthetic.main.activity_blog.*

class BlogActivity : BaseActivity() {

    private lateinit var adapter: BlogAdapter
    private lateinit var paginate: ru.alexbykov.nopaginate.paginate.NoPaginate
    // One-based number of the most recently requested page.
    private var page = 1

    override fun isDrawerEnabled() = true
    override fun isToolbarEnabled() = true

    private fun loadInitial() {
        showProgressDialog()
        ApiCalls.getBlog(page, { response, errorMessage ->
            dismissProgressDialog()
            // Data and an error message may both arrive: any data is shown, and a non-empty
            // message also shows an error whose action retries the first load.
            response?.data?.also { showBlogs(it.data) }
            if (errorMessage.isNotEmpty())
                showError(message = errorMessage, action = { loadInitial() })
        }, {
            dismissProgressDialog()
            showError(message = it, action = { loadInitial() })
        })
    }

    private fun loadNextPage() {
        paginate.showLoading(true)
        paginate.showError(false)
        // The next page number is taken before the request, so page already points at it while
        // loading.
        ApiCalls.getBlog(++page, { response, _ ->
            paginate.showLoading(false)
            response?.data?.also {
                adapter.appendTopics(it.data.blog)
                // Further loading stops once the page just loaded equals lastPage, e.g. page 3
                // with lastPage 3.
                paginate.setNoMoreItems(page == it.data.lastPage)
            } ?: run { page--; paginate.showError(true) }
        }, { page--; paginate.showLoading(false); paginate.showError(true) })
    }

    private fun showBlogs(currentPage: Data) {
        // An empty first page shows a message with a retry action instead of a list, and no
        // pagination is attached.
        if (currentPage.blog.isEmpty()) {
            showError(message = getString(R.string.blog_empty),
                    action = { loadInitial() })
            return
        }

        val expandableRecyclerViewAdapter = BlogAdapter(this, currentPage.blog.toMutableList()).also { adapter = it }
        val wrappedAdapter: jp.wasabeef.recyclerview.adapters.AnimationAdapter = jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter(expandableRecyclerViewAdapter)
        wrappedAdapter.setFirstOnly(false)
        rvBlog.setLinearLayoutManager()
        rvBlog.adapter = wrappedAdapter
        // When the first page is also the last one, loading is locked from the start.
        setupPaginate(page == currentPage.lastPage)
    }

    private fun setupPaginate(loadingLocked: Boolean) {
        val builder = ru.alexbykov.nopaginate.paginate.NoPaginate.with(rvBlog)
        builder.setOnPaginateListener {
            loadNextPage()
        }
        // Calls loadNextPage when the list scrolls to within three items of its end.
        builder.setLoadingTriggerThreshold(3)
        builder.setCustomErrorItem(LoadMoreErrorDelegate())
        builder.setCustomLoadingItem(LoadMoreDelegate())
        paginate = builder.build()
        // The error item starts hidden; loadNextPage shows it after a failed page.
        paginate.showError(false)
        paginate.setNoMoreItems(loadingLocked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blog)
        setToolbarTitle(getString(R.string.blog_title))
        loadInitial()
    }
}
