/*
 * Binds each Offer to an item_offer row in a RecyclerView. Each row gets the offer's image, name,
 * price and a discount label. Tapping a row opens OfferDetailsActivity with the offer's id. The
 * adapter reads the list it was given by index and by size and never changes it.
 */
package com.zalvanex.android.presentation.offers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.hide
import com.zalvanex.android.data.utils.inflate
import com.zalvanex.android.data.utils.loadImageWithCallbacks
import com.zalvanex.android.domain.remote.response.offers.Offer
import com.zalvanex.android.presentation.offerDetails.OfferDetailsActivity
import kotlinx.android.synthetic.main.item_offer.view.*
import org.jetbrains.anko.startActivity
import java.text.DecimalFormat

class OffersAdapter(private val offers: MutableList<Offer>) : RecyclerView.Adapter<OffersAdapter.OfferViewHolder>() {

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        holder.bind(offers[position])
    }

    override fun getItemCount(): Int {
        return offers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        return OfferViewHolder(parent.inflate(R.layout.item_offer))
    }

    inner class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Kept from the inflated row so bind can resolve strings and start the details screen.
         */
        private val context: Context = itemView.context

        fun bind(offer: Offer) {
            // The pattern always gives two decimals and at least one integer digit, so 5 becomes
            // "5.00" and 12.5 becomes "12.50". The separator follows the default locale.
            val percent = DecimalFormat("#0.00").format(offer.percent)

            itemView.run {
                // The same hide call is passed as both callbacks, so avLoading is hidden whichever
                // one fires.
                ivOffer.loadImageWithCallbacks(offer.image,
                        {
                            avLoading.hide()
                        },
                        {
                            avLoading.hide()
                        })
                tvName.text = offer.name
                tvPrice.text = offer.price
                // The qualified this@OfferViewHolder picks the holder's context field rather than
                // the View property of the run receiver.
                tvDiscount.text = this@OfferViewHolder.context.getString(R.string.offers_discount, percent)

                // The whole row is clickable. Anko puts the pair into the intent as the "OfferId"
                // extra.
                setOnClickListener {
                    this@OfferViewHolder.context.startActivity<OfferDetailsActivity>(
                            "OfferId" to offer.id
                    )
                }
            }
        }
    }
}
