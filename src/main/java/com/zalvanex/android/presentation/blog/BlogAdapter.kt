/*
 * Binds blog topics to rows showing image, title, content and view count. Tapping a row fetches
 * the full topic and opens BlogDetailsActivity with it under the "Blog" extra. The adapter holds
 * the topic list and grows it through appendTopics, which BlogActivity calls as each further page
 * arrives.
 */
package com.zalvanex.android.presentation.blog

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.network.calls.ApiCalls
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.hide
import com.zalvanex.android.data.utils.inflate
import com.zalvanex.android.data.utils.loadImageWithCallbacks
import com.zalvanex.android.domain.remote.response.topic.Topic
import com.zalvanex.android.presentation.blogDetails.BlogDetailsActivity
import kotlinx.android.synthetic.main.item_blog.view.*
import org.jetbrains.anko.startActivity

class BlogAdapter(private val activity: BlogActivity,
                  private val topics: MutableList<Topic>) : RecyclerView.Adapter<BlogAdapter.BlogViewHolder>() {

    override fun getItemCount() = topics.size

    fun appendTopics(blog: List<Topic>) {
        // After appending, the whole list is redrawn, not only the new rows.
        topics.addAll(blog)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BlogViewHolder, position: Int) {
        holder.bind(topics[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            = BlogViewHolder(parent.inflate(R.layout.item_blog))

    inner class BlogViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val context = view.context

        private fun openTopicDetails(id: Int) {
            activity.showProgressDialog()
            // The host activity's progress dialog covers the fetch and is dismissed on both the
            // success and the failure path; a response without data opens nothing.
            ApiCalls.getTopic(id, { response, _ ->
                activity.dismissProgressDialog()
                response?.data?.also {
                    context.startActivity<BlogDetailsActivity>("Blog" to it.topic)
                }
            }, { activity.dismissProgressDialog() })
        }

        fun bind(topic: Topic) {
            with (itemView) {
                // The loading indicator is hidden in both callbacks, so it goes away whether the
                // image loads or fails.
                ivBlog.loadImageWithCallbacks(topic.image,
                        { avLoading.hide() },
                        { avLoading.hide() })
                tvTitle.text = topic.title
                tvContent.text = topic.content
                tvViews.text = topic.views.toString()
                // The listener is set again on each bind, so a recycled row opens the topic it
                // currently shows.
                setOnClickListener { openTopicDetails(topic.id) }
            }
        }
    }
}
