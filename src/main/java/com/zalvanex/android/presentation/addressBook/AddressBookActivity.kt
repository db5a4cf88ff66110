/*
 * On create it fetches the saved addresses from the server into a vertical list, offering a retry
 * through an error dialog if the request fails. When AddressActivity returns RESULT_OK it hands
 * back the whole address list in its Address extra, and that list replaces the adapter without
 * another request.
 */
package com.zalvanex.android.presentation.addressBook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.setLinearLayoutManager
import com.zalvanex.android.domain.remote.response.addresses.Address
import com.zalvanex.android.presentation.address.AddressActivity
import org.jetbrains.anko.intentFor

/**
 * The user's saved addresses; a row opens it in AddressActivity, and the add button makes a new one.
 */
class AddressBookActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_book)
        setToolbarTitle(getString(R.string.address_title))
        enableHomeUp()
        findViewById<RecyclerView>(R.id.rvAddresses).setLinearLayoutManager()
        findViewById<android.view.View>(R.id.btnAdd).setOnClickListener {
            // Request code 300 ties the result to the check in onActivityResult.
            startActivityForResult(intentFor<AddressActivity>(), 300)
        }
        loadAddresses()
    }

    private fun loadAddresses() {
        showProgressDialog()
        // A reply without addresses leaves the list as it was.
        ApiCalls.getAddresses({ rsm, _ ->
            dismissProgressDialog()
            rsm?.data?.addresses?.let { showAddresses(it) }
        }, { message ->
            dismissProgressDialog()
            // The action given to showError reloads the list, so each failure can be retried.
            showError(message = message) { loadAddresses() }
        })
    }

    private fun showAddresses(addresses: List<Address>) {
        // A fresh adapter replaces the old one each time rather than updating it.
        findViewById<RecyclerView>(R.id.rvAddresses).adapter = AddressBookAdapter(this, addresses)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results are ignored.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            data?.getParcelableArrayListExtra<Address>("Address")?.let { showAddresses(it) }
        }
    }

    override fun isDrawerEnabled() = false
    override fun isToolbarEnabled() = true
}
