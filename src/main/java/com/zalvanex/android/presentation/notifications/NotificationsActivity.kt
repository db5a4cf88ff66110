/*
 * Fetches notifications and lists them with a fade-in animation, showing a progress dialog while
 * the request runs. A failure, a server error message or an empty list shows an error whose retry
 * action runs the fetch again. When the "From" intent extra is present the drawer is enabled;
 * otherwise an up button is shown.
 */
package com.zalvanex.android.presentation.notifications

import android.os.Bundle
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.setLinearLayoutManager
import com.zalvanex.android.domain.remote.response.notifications.Notification
import kotlinx.android.synthetic.main.activity_notifications.*

class NotificationsActivity : BaseActivity() {
    private fun loadNotifications() {
        fetchNotifications()
    }

    private fun fetchNotifications() {
        showProgressDialog()
        ApiCalls.getNotifications(
            { baseRsm, errorMessage ->
                dismissProgressDialog()
                // Data and error message are handled separately, so a response with both lists the
                // items and also shows the error.
                baseRsm?.data?.let { updateNotifications(it.notifications) }
                if (errorMessage.isNotEmpty()) showError(message = errorMessage) { fetchNotifications() }
            },
            {
                dismissProgressDialog()
                showError(message = it) { fetchNotifications() }
            })
    }

    private fun updateNotifications(notifications: List<Notification>) {
        if (notifications.isEmpty())
            showError(message = getString(R.string.notifications_empty)) { loadNotifications() }
        else {
            val adapter = NotificationsAdapter(this, notifications)
            val wrapperAdapter: jp.wasabeef.recyclerview.adapters.AnimationAdapter = jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter(adapter)
            // Items animate each time they are bound, not only the first time they appear.
            wrapperAdapter.setFirstOnly(false)
            rvNotifications.setLinearLayoutManager()
            rvNotifications.adapter = wrapperAdapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        setToolbarTitle(getString(R.string.notifications_title))
        if (intent.getStringExtra("From") == null) enableHomeUp()
        loadNotifications()
    }

    override fun isToolbarEnabled() = true

    override fun isDrawerEnabled() = intent.getStringExtra("From") != null
}
