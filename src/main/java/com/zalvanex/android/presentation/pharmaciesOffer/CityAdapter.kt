/*
 * Lists the cities of one pharmacy offer; tapping a city closes the cities dialog through the
 * owning offer row and requests an invoice for one unit of the offered product from that pharmacy
 * in that city. A response with data opens InvoiceActivity tagged "Offers" along with the chosen
 * city; on missing data or error only the progress dialog is dismissed. Cities are read from
 * pharmacy.cities on every count and bind, not copied.
 */
package com.zalvanex.android.presentation.pharmaciesOffer

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.network.calls.ApiCalls
import app.core.shared.data.local.prefs.AppPreferences
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.inflate
import com.zalvanex.android.domain.remote.response.areas.City
import com.zalvanex.android.domain.remote.response.search.Pharmacy
import com.zalvanex.android.presentation.invoice.InvoiceActivity
import kotlinx.android.synthetic.main.item_city.view.*
import org.jetbrains.anko.startActivity

/**
 * callback is the offer row whose cities dialog shows this list; productId is the product put in
 * the order.
 */
class CityAdapter(private val activity: PharmaciesActivity,
                  private val pharmacy: Pharmacy,
                  productType: String,
                  private val callback: PharmacyOfferAdapter.OfferViewHolder,
                  private val productId: Int)
    : RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    /**
     * The non-null assertion means pharmacy.cities must be set before the list is shown.
     */
    override fun getItemCount() = pharmacy.cities!!.size

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.bind(pharmacy.cities!![position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CityViewHolder(parent.inflate(R.layout.item_city))

    // <editor-fold desc="CityViewHolder">
    inner class CityViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {
        fun bind(city: City) {
            itemView.tvCity.text = city.name
            // Closing the cities dialog before the request leaves only the progress dialog on
            // screen while it runs.
            itemView.setOnClickListener {
                callback.dismissCitiesDialog()
                selectCity(city)
            }
        }

        private fun selectCity(city: City) {
            activity.showProgressDialog()

            // Always exactly one entry: the offered product with a count of 1.
            val products = mutableListOf<com.zalvanex.android.domain.remote.request.cartCheck.Product>().apply {
                this.add(com.zalvanex.android.domain.remote.request.cartCheck.Product(productId, 1))
            }

            // Uses the tapped city's id rather than any city held by the activity, and the same
            // city is forwarded to InvoiceActivity.
            ApiCalls.checkCart(AppPreferences.getUser()!!.name, AppPreferences.getUser()!!.phone, city.id, pharmacy.id, "products", "", products,
                    onSuccess = { rsm, errorModel ->
                        activity.dismissProgressDialog()
                        val invoice = rsm?.data ?: return@checkCart
                        activity.startActivity<InvoiceActivity>("From" to "Offers", "Invoice" to invoice, "City" to city)
                    }, onError = {
                activity.dismissProgressDialog()
            })
        }

    }
    // </editor-fold>
}
