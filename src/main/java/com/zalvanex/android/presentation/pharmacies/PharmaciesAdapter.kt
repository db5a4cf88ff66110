/*
 * Shows a scrollable list of pharmacies, each row with image, name, rating, working hours and
 * delivery cost, and turns a tap on a row's order button into a cart-check request whose returned
 * invoice opens InvoiceActivity. The adapter owns a mutable list that addPharmacies appends to and
 * replacePharmacies swaps out, each followed by a full redraw. The source string given at
 * construction decides row behavior: when it equals "Cart", rows show a stock button and ordering
 * sends the saved cart's products; otherwise the stock section is hidden and the request goes in
 * "upload" mode with no products.
 */
package com.zalvanex.android.presentation.pharmacies

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.network.calls.ApiCalls
import app.core.shared.data.local.prefs.AppPreferences
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.LocaleManager
import com.zalvanex.android.data.utils.hide
import com.zalvanex.android.data.utils.inflate
import com.zalvanex.android.data.utils.loadImageWithCallbacks
import com.zalvanex.android.data.utils.setLinearLayoutManager
import com.zalvanex.android.data.utils.show
import com.zalvanex.android.domain.remote.response.search.Pharmacy
import com.zalvanex.android.presentation.invoice.InvoiceActivity
import kotlinx.android.synthetic.main.dialog_stock.view.*
import kotlinx.android.synthetic.main.item_pharmacies.view.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import org.jetbrains.anko.startActivity

/**
 * The activity supplies strings, the progress dialog, the current city and the context for
 * launching screens; currency is appended to each row's delivery cost text.
 */
class PharmaciesAdapter(private val activity: PharmaciesActivity,
                        private val pharmacies: MutableList<Pharmacy>,
                        private val currency: String,
                        private val source: String)
    : RecyclerView.Adapter<PharmaciesAdapter.PharmacyViewHolder>() {

    override fun getItemCount() = pharmacies.size

    /**
     * New rows go after the existing ones; notifyDataSetChanged redraws every row, not only the
     * added ones.
     */
    fun addPharmacies(pharmacies: List<Pharmacy>) {
        this.pharmacies.addAll(pharmacies)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PharmacyViewHolder, position: Int) {
        holder.bind(pharmacies[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PharmacyViewHolder(parent.inflate(R.layout.item_pharmacies))

    /**
     * Clearing first keeps rows from an earlier result set from staying on screen; an empty list
     * leaves zero rows.
     */
    fun replacePharmacies(pharmacies: List<Pharmacy>) {
        this.pharmacies.clear()
        this.pharmacies.addAll(pharmacies)
        notifyDataSetChanged()
    }

    // <editor-fold desc="PharmacyViewHolder">
    inner class PharmacyViewHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {
        fun bind(pharmacy: Pharmacy) {
            // Stars align right when the app language is Arabic and left otherwise, matching the
            // reading direction.
            itemView.rbRating.gravity = if (LocaleManager.getLanguage() == "ar") SimpleRatingBar.Gravity.Right else SimpleRatingBar.Gravity.Left

            // Equal start and end values are shown as the 24-hour text; any other pair fills the
            // working-hours range string.
            val workHours = if (pharmacy.workStart == pharmacy.workEnd) activity.getString(R.string.pharmacies_24) else activity.getString(R.string.pharmacies_working_hours, pharmacy.workStart, pharmacy.workEnd)

            // Both the success and failure callbacks hide the loading indicator, so it goes away
            // whether or not the image loads.
            itemView.ivPharmacyImg.loadImageWithCallbacks(pharmacy.image, { itemView.avLoading.hide() }, { itemView.avLoading.hide() })
            itemView.tvPharmacyName.text = pharmacy.name
            itemView.rbRating.setRating(pharmacy.rate)
            itemView.tvWorkHours.text = workHours
            itemView.tvDelivery.text = activity.getString(R.string.pharmacies_delivery, pharmacy.deliveryCost, currency)
            // The listener is set on every bind, so a reused holder always orders the pharmacy it
            // currently shows.
            itemView.tvOrder.setOnClickListener { submitOrder(pharmacy.id) }

            // The else branch matters because a recycled row may still show the stock section from
            // a previous Cart bind.
            if (source == "Cart") {
                itemView.llStock.show()
                itemView.tvStock.setOnClickListener { displayStockDialog(pharmacy.products!!) }
            } else itemView.llStock.hide()

        }

        /**
         * The progress dialog shown here is dismissed on every path: success, response without
         * data, and error.
         */
        private fun submitOrder(pharmacyId: Int) {
            activity.showProgressDialog()
            if (source == "Cart") {
                val products = mutableListOf<com.zalvanex.android.domain.remote.request.cartCheck.Product>()

                // Each saved cart entry becomes a request product carrying only its id and count.
                AppPreferences.cart
                        .products!!
                        .forEach {
                            products.add(com.zalvanex.android.domain.remote.request.cartCheck.Product(it.id, it.count))
                        }

                // Sends the saved user's name and phone, the activity's city and the chosen
                // pharmacy; if the response has no data the callback returns after dismissing the
                // dialog and nothing opens.
                ApiCalls.checkCart(AppPreferences.getUser()!!.name, AppPreferences.getUser()!!.phone, activity.city.id, pharmacyId, "products", "", products,
                        onSuccess = { rsm, errorModel ->
                            activity.dismissProgressDialog()
                            val invoice = rsm?.data ?: return@checkCart
                            activity.startActivity<InvoiceActivity>("From" to source, "Invoice" to invoice, "City" to activity.city)
                        }, onError = {
                    activity.dismissProgressDialog()
                })
            } else {
                // Same request in "upload" mode with an empty product list; InvoiceActivity gets
                // the source under "From" in both branches.
                ApiCalls.checkCart(AppPreferences.getUser()!!.name, AppPreferences.getUser()!!.phone, activity.city.id, pharmacyId, "upload", "", emptyList(),
                        onSuccess = { rsm, errorModel ->
                            activity.dismissProgressDialog()
                            val invoice = rsm?.data ?: return@checkCart
                            activity.startActivity<InvoiceActivity>("From" to source, "Invoice" to invoice, "City" to activity.city)
                        }, onError = {
                    activity.dismissProgressDialog()
                })
            }

        }

        /**
         * Fills the dialog's list with a PharmacyStockAdapter over the given products, then shows
         * it as a cancelable alert whose OK button only dismisses it.
         */
        private fun displayStockDialog(products: List<com.zalvanex.android.domain.remote.response.search.Product>) {
            // Inflating with no parent is fine here because the alert becomes the view's
            // container.
            val offerDialogView = activity.layoutInflater.inflate(R.layout.dialog_stock, null)
            val rvStock = offerDialogView.rvStock
            rvStock.setLinearLayoutManager()
            rvStock.adapter = PharmacyStockAdapter(products)
            activity.alert(Appcompat) {
                customView = offerDialogView
                isCancelable = true
                positiveButton(R.string.common_ok) { it.dismiss() }
            }.show()
        }
    }
    // </editor-fold>
}
