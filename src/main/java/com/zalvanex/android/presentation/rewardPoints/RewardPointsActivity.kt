/*
 * Shows the user's reward points. On creation it fills the drawer menu from the saved pages, sets
 * the toolbar title and requests the points from ApiCalls.getPoints behind a progress dialog. A
 * response with data fills the four counters and a list of orders. Each failure path shows an
 * error whose retry action runs the whole load again.
 */
package com.zalvanex.android.presentation.rewardPoints

import android.os.Bundle
import app.core.shared.data.local.prefs.AppPreferences
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.setLinearLayoutManager
import com.zalvanex.android.domain.remote.response.points.PointsRsm
import kotlinx.android.synthetic.main.activity_reward_points.*

class RewardPointsActivity : BaseActivity() {

    // Each callback dismisses the dialog, so a retry opens a new dialog for its own request.
    private fun loadPoints() {
        showProgressDialog()

        ApiCalls.getPoints({ rsm, error ->
            dismissProgressDialog()
            // A response can carry data and an error string at once; the data is drawn first and
            // the error is shown over it.
            rsm?.data?.let { renderPoints(it) }
            if (error.isNotEmpty())
                showError(message = getString(R.string.common_soon), action = { loadPoints() })
        }, { error ->
            dismissProgressDialog()
            showError(message = error, action = { loadPoints() })
        })
    }

    // A new adapter is built on every call, so a successful retry replaces the order list instead
    // of appending to it.
    private fun renderPoints(rsm: PointsRsm) {
        tvPoints.text = rsm.total.toString()
        tvToday.text = rsm.day.toString()
        tvWeek.text = rsm.week.toString()
        tvMonth.text = rsm.month.toString()

        rvPoints.setLinearLayoutManager()
        rvPoints.adapter = RewardPointsAdapter(rsm.orders)
        rvPoints.setHasFixedSize(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_points)

        addPagesToMenu(AppPreferences.getPages())
        setToolbarTitle(getString(R.string.reward_title))

        // Runs after setContentView so that the synthetic views exist when a callback renders.
        loadPoints()
    }

    override fun isDrawerEnabled() = true

    override fun isToolbarEnabled() = true

}
