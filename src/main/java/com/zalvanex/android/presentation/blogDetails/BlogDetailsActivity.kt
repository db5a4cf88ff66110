/*
 * Shows one blog topic passed in the launching intent under the "Blog" extra, with a toolbar and
 * up navigation but no drawer. onCreate sets the layout and toolbar, reads the Topic into the
 * lateinit blog property, and then setupViews fills the header image, title, view count and HTML
 * body from it.
 */
package com.zalvanex.android.presentation.blogDetails

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.ViewUtils
import com.zalvanex.android.domain.remote.response.topic.Topic
import com.wang.avi.AVLoadingIndicatorView
import app.ui.base.BaseActivity
import app.core.shared.ViewIds

class BlogDetailsActivity : BaseActivity() {

    private lateinit var blog: Topic

    override fun isToolbarEnabled() = true

    override fun isDrawerEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blog_details)

        setToolbarTitle(getString(R.string.blog_title))
        enableHomeUp()

        // blog is lateinit, so it must be assigned here before setupViews reads it.
        blog = intent.getParcelableExtra("Blog") as Topic
        setupViews()
    }

    private fun setupViews() {
        val image = findViewById<AppCompatImageView>(ViewIds.ivBlog)
        // Both callbacks hide the same loading indicator, so it is hidden whichever callback the
        // image load calls.
        ViewUtils.loadImageWithCallbacks(
            image, blog.image,
            { ViewUtils.hide(findViewById<AVLoadingIndicatorView>(ViewIds.avLoading)) },
            { ViewUtils.hide(findViewById<AVLoadingIndicatorView>(ViewIds.avLoading)) }
        )
        val title = findViewById<AppCompatTextView>(ViewIds.tvTitle)
        title.text = blog.title
        val views = findViewById<AppCompatTextView>(ViewIds.tvViews)
        views.text = blog.views.toString()
        val content = findViewById<WebView>(ViewIds.wvContent)
        // The topic content is rendered as an HTML page in UTF-8, with an empty base URL and an
        // empty history URL.
        content.loadDataWithBaseURL("", blog.content, "text/html", "UTF-8", "")
    }
}
