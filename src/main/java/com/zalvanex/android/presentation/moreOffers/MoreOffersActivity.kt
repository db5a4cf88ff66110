/*
 * Shows the offers of an OfferCategory passed in the launching intent under the "OfferCategory"
 * extra. They appear in a spaced two-column grid, with the category title in the toolbar, an up
 * button and no drawer.
 */
package com.zalvanex.android.presentation.moreOffers

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.GridSpacingDecoration
import com.zalvanex.android.domain.remote.response.offers.OfferCategory
import com.zalvanex.android.presentation.offers.OffersAdapter
import kotlinx.android.synthetic.main.activity_more_offers.*

class MoreOffersActivity : BaseActivity() {
    // The extra is read on first access, which happens in onCreate. A missing extra makes the
    // later !! calls throw.
    private val categoryLazy = lazy { intent.getParcelableExtra<OfferCategory>("OfferCategory") }
    private val selectedCategory by categoryLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_offers)
        setToolbarTitle(selectedCategory!!.title)
        enableHomeUp()
        rvOffers.layoutManager = GridLayoutManager(this, 2)
        rvOffers.adapter = OffersAdapter(selectedCategory!!.offers)
        // The first argument matches the grid's span count of 2.
        rvOffers.addItemDecoration(GridSpacingDecoration(2, 40, true))
        rvOffers.setHasFixedSize(true)
    }

    override fun isToolbarEnabled() = true

    override fun isDrawerEnabled() = false

}
