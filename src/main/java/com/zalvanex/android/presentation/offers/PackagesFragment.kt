/*
 * Shows the package list from its arguments as a vertical list. It follows the same pattern as
 * OffersFragment, including the non-dismissable dialog when the list is missing or empty.
 */
package com.zalvanex.android.presentation.offers

import android.os.Bundle
import android.view.View
import app.core.shared.ui.base.BaseFragment
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.setLinearLayoutManager
import com.zalvanex.android.domain.remote.response.offers.Package
import kotlinx.android.synthetic.main.fragment_packages.*

class PackagesFragment : BaseFragment() {

    private var packages: MutableList<Package>? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_packages
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there are no arguments, packages stays null and setupList shows the error.
        arguments?.let { packages = it.getParcelableArrayList("Packages") }

        setupList()
    }

    private fun setupList() {
        if (packages.isNullOrEmpty()) {
            showError(message = getString(R.string.offers_no_packages), cancelable = false){ }
            return
        }

        rvPackages.setLinearLayoutManager()
        // The cast requires this fragment to be hosted by OffersActivity. Under any other host, or
        // with no activity attached, it throws.
        rvPackages.adapter = PackagesAdapter(activity as OffersActivity, packages!!)
        rvPackages.setHasFixedSize(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
