/*
 * Feeds the category grid and lets it be narrowed by name. The filter writes filteredCategories,
 * which getItemCount and onBindViewHolder both read, so the visible rows and their positions
 * follow the last published filter result. Tapping an item asks the API for that category's
 * products and, on a non-null result, opens the search results with the governorates from the same
 * HomeRsm.
 */
package com.zalvanex.android.presentation.categories

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.network.calls.ApiCalls
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.hide
import com.zalvanex.android.data.utils.inflate
import com.zalvanex.android.data.utils.loadImageWithCallbacks
import com.zalvanex.android.domain.remote.response.home.Category
import com.zalvanex.android.domain.remote.response.home.HomeRsm
import com.zalvanex.android.presentation.searchResults.SearchResultsActivity
import kotlinx.android.synthetic.main.item_category.view.*
import org.jetbrains.anko.startActivity

class CategoryAdapter (
        private val activity: CategoriesActivity,
        private val homeRsm: HomeRsm
): RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>(), Filterable{

    private val categories = homeRsm.categories
    /**
     * Starts as the full list so every category shows before any filter runs.
     */
    private var filteredCategories: List<Category> = categories

    override fun getFilter(): Filter = object : Filter(){
        @SuppressLint("DefaultLocale")
        override fun performFiltering(query: CharSequence?): FilterResults {
            // Matching is a case-insensitive substring test. For example, the query "vit" matches
            // "Vitamins". A local list, built off the main thread; the adapter's own changes only
            // in publishResults.
            val filteredCategories = when{
                // An empty query brings back every category.
                query.toString().isEmpty() -> categories
                else -> categories.filter { it.name.toLowerCase().contains(query.toString().toLowerCase()) }
            }
            return FilterResults().also { it.values = filteredCategories }
        }

        override fun publishResults(query: CharSequence?, results: FilterResults) {
            // The cast holds because performFiltering stores only a List<Category> in values.
            filteredCategories = results.values as List<Category>
            // The whole list is swapped, so all rows are rebound rather than notifying single
            // changes.
            notifyDataSetChanged()
        }

    }

    override fun getItemCount() = filteredCategories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(filteredCategories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CategoryViewHolder(parent.inflate(R.layout.item_category))


    /**
     * Declared inner so the holder can reach the adapter's activity and homeRsm.
     */
    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view){

        fun bind(category: Category){
            itemView.tvCategory.text = category.name
            // Both callbacks hide avLoading, so the spinner goes away whether the image loads or
            // fails.
            itemView.ivCategory.loadImageWithCallbacks(category.image,
                    { itemView.avLoading.hide() },
                    { itemView.avLoading.hide() })
            // Set again on each bind because holders are recycled, so the listener captures the
            // category now shown.
            itemView.setOnClickListener { openSearchResults(category.id) }
        }

        private fun openSearchResults(catId: Int){
            // The dialog is dismissed on both success and error; with a null response or data
            // nothing opens.
            activity.showProgressDialog()
            ApiCalls.getCategoryProducts(catId, "", 1,
                    onSuccess = { response, _ ->
                        activity.dismissProgressDialog()
                        response?.data?.let {
                            activity.startActivity<SearchResultsActivity>(
                                    "Governorates" to homeRsm.governates,
                                    "SearchResults" to it)
                        }
                    },
                    onError = { activity.dismissProgressDialog() })
        }
    }
}
