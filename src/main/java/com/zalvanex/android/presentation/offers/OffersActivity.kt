/*
 * Fetches offers and packages from the network and shows them as two tabs in a pager. onCreate
 * sets the layout, the toolbar title and the drawer menu pages read from AppPreferences, then
 * starts loadOffers. loadOffers shows a progress dialog and calls ApiCalls.getOffers with a
 * success and a failure callback. Both callbacks close the dialog and can show an error whose
 * action calls loadOffers again. When data arrives, showTabs hands each list to its fragment
 * through the fragment's arguments.
 */
package com.zalvanex.android.presentation.offers

import android.os.Bundle
import app.core.shared.data.local.prefs.AppPreferences
import androidx.core.os.bundleOf
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.domain.remote.response.offers.Offer
import com.zalvanex.android.domain.remote.response.offers.Package
import kotlinx.android.synthetic.main.activity_offers.*

class OffersActivity : BaseActivity() {

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_offers)

        setToolbarTitle(getString(R.string.offers_title))

        addPagesToMenu(AppPreferences.getPages())

        loadOffers()
    }

    private fun loadOffers() {
        showProgressDialog()

        // The success callback checks data and message separately, so a single response can build
        // the tabs and also show an error when its message is non-empty; each retry shows a fresh
        // progress dialog.
        ApiCalls.getOffers({ response, message ->
            dismissProgressDialog()
            response?.data?.let { showTabs(it.offers, it.packages) }

            if (message.isNotEmpty()) {
                showError(message = message) {
                    loadOffers()
                }
            }
        }, {
            dismissProgressDialog()

            showError(message = it) {
                loadOffers()
            }
        })
    }

    private fun showTabs(offers: MutableList<Offer>, packages: MutableList<Package>) {
        val offersPagerAdapter = OffersPagerAdapter(supportFragmentManager)

        val offersFragment = OffersFragment()
        // The keys "Offers" and "Packages" must match the keys the two fragments read back with
        // getParcelableArrayList.
        offersFragment.arguments = bundleOf("Offers" to offers)
        offersPagerAdapter.addFragment(offersFragment, getString(R.string.offers_offers))

        val packagesFragment = PackagesFragment()
        packagesFragment.arguments = bundleOf("Packages" to packages)
        offersPagerAdapter.addFragment(packagesFragment, getString(R.string.offers_packages))

        vpOffers.adapter = offersPagerAdapter

        // setupWithViewPager builds the tabs from the pager's current adapter, so the adapter has
        // to be assigned on the line before.
        tabs.setupWithViewPager(vpOffers)
    }
}
