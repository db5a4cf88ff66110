/*
 * Shows the offer list passed in its arguments as a two-column grid. If the list is missing or
 * empty, it shows a dialog the user can't dismiss instead.
 */
package com.zalvanex.android.presentation.offers

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.core.shared.ui.base.BaseFragment
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.GridSpacingDecoration
import com.zalvanex.android.domain.remote.response.offers.Offer
import kotlinx.android.synthetic.main.fragment_offers.*

class OffersFragment : BaseFragment() {

    private var offers: MutableList<Offer>? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_offers
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there are no arguments, offers stays null and setupList takes the error path.
        arguments?.let { offers = it.getParcelableArrayList("Offers") }

        setupList()
    }

    private fun setupList() {
        // isNullOrEmpty covers both a missing key and an empty list, so the !! below is reached
        // only with a non-empty list.
        if (offers.isNullOrEmpty()) {
            // The empty lambda gives the dialog's action nothing extra to do, unlike the retry in
            // the activity.
            showError(
                    message = getString(R.string.offers_no_offers),
                    cancelable = false
            ) {}
            return
        }

        rvOffers.layoutManager = GridLayoutManager(context, 2)
        rvOffers.adapter = OffersAdapter(offers!!)
        rvOffers.addItemDecoration(GridSpacingDecoration(2,
                40,
                true
        ))
        // Tells RecyclerView that changes to the adapter's contents don't change the list's own
        // size.
        rvOffers.setHasFixedSize(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
