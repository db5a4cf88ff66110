/*
 * Shows pharmacy offers in a RecyclerView with a name filter and an order button per row. The
 * adapter keeps the full list and a filtered list; the Filter builds a new filtered list, swaps it
 * in on publishResults and tells the activity to show or hide its empty state. Each row shows
 * image, rating, hours, stock and delivery cost, and its order button opens a dialog whose
 * CityAdapter receives the view holder so it can close that dialog through dismissCitiesDialog.
 * The dialog is stored in one shared lateinit field, set only when a dialog is shown.
 */
package com.zalvanex.android.presentation.pharmaciesOffer

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.LocaleManager
import com.zalvanex.android.data.utils.hide
import com.zalvanex.android.data.utils.inflate
import com.zalvanex.android.data.utils.loadImageWithCallbacks
import com.zalvanex.android.data.utils.setLinearLayoutManager
import com.zalvanex.android.domain.remote.response.search.Pharmacy
import kotlinx.android.synthetic.main.item_pharmacy_offer.view.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat

class PharmacyOfferAdapter(private val activity: PharmaciesActivity, private val quantity: Int, private val pharmacies: List<Pharmacy>, private val currency: String) : RecyclerView.Adapter<PharmacyOfferAdapter.OfferViewHolder>(), Filterable {
    /**
     * Starts as the full list, so every pharmacy is shown until a filter runs.
     */
    private var filteredPharmacies = pharmacies
    /**
     * One field shared by all view holders; it holds whichever dialog was shown most recently.
     */
    private lateinit var citiesDialog: AlertDialog

    override fun getFilter(): Filter {
        return object : Filter() {
            @SuppressLint("DefaultLocale")
            override fun performFiltering(charSequence: CharSequence?): Filter.FilterResults {
                // Lowercased with the device's default locale, which the lint suppression above
                // allows.
                val query = charSequence.toString().toLowerCase()
                // An empty query restores the full list. Matching is a case-insensitive substring
                // match, so "pha" matches "Pharma Plus". A local list, built off the main thread;
                // the adapter's own changes only in publishResults.
                val filteredPharmacies = if (query.isEmpty()) {
                    pharmacies
                } else {
                    pharmacies.filter { pharmacy -> pharmacy.name.toLowerCase().contains(query) }
                }

                val filterResults = Filter.FilterResults()
                filterResults.values = filteredPharmacies
                return filterResults
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: Filter.FilterResults) {
                // The cast holds because performFiltering always stores a List of Pharmacy in
                // values.
                filteredPharmacies = filterResults.values as List<Pharmacy>
                // The whole list is redrawn because a new query can change any number of rows.
                notifyDataSetChanged()

                // Drives the activity's empty state, so a query matching nothing shows the no-data
                // view.
                if (filteredPharmacies.isEmpty()) {
                    activity.showNoData()
                } else {
                    activity.hideNoData()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return filteredPharmacies.size
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        holder.bind(filteredPharmacies[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        return OfferViewHolder(parent.inflate(R.layout.item_pharmacy_offer))
    }

    inner class OfferViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(pharmacy: Pharmacy) {
            // The rating bar aligns right when the app language is "ar" and left for every other
            // language.
            itemView.rbRating.setGravity(if (LocaleManager.getLanguage() == "ar") SimpleRatingBar.Gravity.Right else SimpleRatingBar.Gravity.Left)

            // Equal start and end times are shown as the 24-hour text; for example a start of
            // 08:00 and an end of 22:00 go into the working-hours format instead.
            val workHours = if (pharmacy.workStart == pharmacy.workEnd) {
                activity.getString(R.string.pharmacies_24)
            } else {
                activity.getString(R.string.pharmacies_working_hours, pharmacy.workStart, pharmacy.workEnd)
            }

            // Both callbacks hide the loading indicator, so it disappears however the image load
            // ends.
            itemView.ivPharmacyImg.loadImageWithCallbacks(
                    pharmacy.image,
                    { hide(itemView.avLoading) },
                    { hide(itemView.avLoading) }
            )
            itemView.tvPharmacyName.text = pharmacy.name
            itemView.rbRating.setRating(pharmacy.rate)
            itemView.tvWorkHours.text = workHours
            itemView.tvStock.text = pharmacy.quantity.toString()
            // A missing delivery cost is shown as 0.0 in the given currency.
            itemView.tvDelivery.text = activity.getString(R.string.pharmacies_delivery, pharmacy.deliveryCost ?: 0.0, currency)
            itemView.tvOrder.setOnClickListener {
                showCitiesDialog(pharmacy)
            }
        }

        private fun showCitiesDialog(pharmacy: Pharmacy) {
            // Inflated with no parent because the view becomes the dialog's custom content.
            val view = activity.layoutInflater.inflate(R.layout.dialog_cities, null)
            val rvCity = view.findViewById<RecyclerView>(R.id.rvCity)
            rvCity.setLinearLayoutManager()
            // CityAdapter gets the adapter-wide quantity rather than this pharmacy's stock, plus
            // this holder so it can dismiss the dialog.
            rvCity.adapter = CityAdapter(activity, pharmacy, currency, this, quantity)
            // The dialog can be closed by back or outside touch, or by the cancel button.
            citiesDialog = activity.alert(Appcompat) {
                customView = view
                isCancelable = true
                negativeButton(R.string.common_cancel) { it.dismiss() }
            }.show()
        }

        /**
         * Must only run after showCitiesDialog, since reading the lateinit dialog before it is set
         * throws.
         */
        fun dismissCitiesDialog() {
            citiesDialog.dismiss()
        }
    }
}
