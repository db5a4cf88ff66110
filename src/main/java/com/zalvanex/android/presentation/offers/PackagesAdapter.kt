/*
 * Binds each Package to an item_package row showing a background image and a title. Only the
 * details button is clickable. It opens OfferDetailsActivity with the extra "PackageId", which is
 * the same screen offers open, but with a different key. The OffersActivity passed to the
 * constructor is the context used to start that screen.
 */
package com.zalvanex.android.presentation.offers

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.hide
import com.zalvanex.android.data.utils.inflate
import com.zalvanex.android.data.utils.loadImageWithCallbacks
import com.zalvanex.android.domain.remote.response.offers.Package
import com.zalvanex.android.presentation.offerDetails.OfferDetailsActivity
import kotlinx.android.synthetic.main.item_package.view.*
import org.jetbrains.anko.startActivity

/**
 * The activity reference lasts as long as the adapter and serves only to start the details screen.
 */
class PackagesAdapter(private val activity: OffersActivity, private val packages: MutableList<Package>) : RecyclerView.Adapter<PackagesAdapter.PackageViewHolder>() {

    override fun getItemCount(): Int {
        return packages.size
    }

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        holder.bind(packages[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        return PackageViewHolder(parent.inflate(R.layout.item_package))
    }

    inner class PackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(p: Package) {
            itemView.run {
                // Both callbacks hide avLoading, so the spinner goes away whether the image loads
                // or not.
                ivBackground.loadImageWithCallbacks(p.image,
                        {
                            avLoading.hide()
                        },
                        {
                            avLoading.hide()
                        })
                tvTitle.text = p.name

                // Tapping the rest of the row does nothing. Only btnDetails is given a listener.
                btnDetails.setOnClickListener {
                    activity.startActivity<OfferDetailsActivity>(
                            "PackageId" to p.id
                    )
                }
            }
        }
    }
}
