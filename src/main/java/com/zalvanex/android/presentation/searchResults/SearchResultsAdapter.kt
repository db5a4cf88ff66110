/*
 * Shows products in a list, each row with its image, name, price with currency and points, and
 * opens DrugDetailsActivity for the tapped product. The adapter owns the mutable product list that
 * the activity fills through addProducts and replaceProducts. Each bind reads its row from that
 * list by position.
 */
package com.zalvanex.android.presentation.searchResults

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.hide
import com.zalvanex.android.data.utils.inflate
import com.zalvanex.android.data.utils.loadImageWithCallbacks
import com.zalvanex.android.domain.remote.response.categoryProducts.Product
import com.zalvanex.android.presentation.drugDetails.DrugDetailsActivity
import kotlinx.android.synthetic.main.item_search_results.view.*
import org.jetbrains.anko.intentFor

/**
 * The currency stays fixed for the adapter's life and is both shown beside each price and passed
 * on to the details screen.
 */
internal class SearchResultsAdapter(
    private val activity: SearchResultsActivity,
    private val products: MutableList<Product>,
    private val currency: String
) : RecyclerView.Adapter<SearchResultsAdapter.ProductViewHolder>() {

    override fun getItemCount(): Int = products.size

    /**
     * Appends after the existing rows, then redraws every row, not just the new ones.
     */
    fun addProducts(products: List<Product>) {
        this.products.addAll(products)
        notifyDataSetChanged()
    }

    /**
     * Drops all current rows before adding the new ones, so an empty list leaves the view blank.
     */
    fun replaceProducts(products: List<Product>) {
        this.products.clear()
        this.products.addAll(products)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(products[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        return ProductViewHolder(parent.inflate(R.layout.item_search_results))
    }

    internal inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(product: Product) {
            // The loading indicator is hidden whether the image loads or fails
            itemView.ivItemImg.apply {
                loadImageWithCallbacks(product.image, { itemView.avLoading.hide() },
                    { itemView.avLoading.hide() }
                )
            }

            itemView.tvName.text = product.name
            // For example, a price of 12.5 with currency USD shows as 12.5 USD.
            itemView.tvPrice.text = "${product.price} $currency"
            itemView.tvRewardPoints.text = product.points.toString()
            // A tap sends the bound product, the activity's current city and the currency as
            // extras under the keys DrugDetails, City and Currency.
            itemView.setOnClickListener {
                activity.startActivity(
                    activity.intentFor<DrugDetailsActivity>(
                        "DrugDetails" to product,
                        "City" to activity.city,
                        "Currency" to currency
                    )
                )
            }
        }
    }
}
