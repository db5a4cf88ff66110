/*
 * Expects the parcelable Invoice and City extras and an optional From tag; a missing Invoice or
 * City fails on the non-null assertions in onCreate. The chosen address id and the picked image
 * URIs live in this activity, can be set from outside through setAddressId and setImageIndex, and
 * are read only by confirm and checkout. Results come back by request code: 100 reloads addresses,
 * 300 adds an image, 400 carries the payment id into checkout, and the crop code replaces an image
 * in place.
 */
package com.zalvanex.android.presentation.invoice

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.core.shared.data.local.prefs.AppPreferences
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.yalantis.ucrop.UCrop
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.createImagePart
import com.zalvanex.android.data.utils.createTextRequestBody
import com.zalvanex.android.data.utils.setLinearLayoutManager
import com.zalvanex.android.domain.remote.response.areas.City
import com.zalvanex.android.domain.remote.response.cartCheck.CartCheckRsm
import com.zalvanex.android.presentation.address.AddressActivity
import com.zalvanex.android.presentation.orderSuccess.OrderSuccessActivity
import com.zalvanex.android.presentation.payment.PaymentActivity
import org.jetbrains.anko.intentFor

/**
 * The pharmacy's invoice for a cart or an upload: its lines and costs, the delivery address, any
 * prescription images and the way to pay. An address for the order's city can be added from here.
 * Confirming sends the order; card payments go through PaymentActivity first and send the
 * gateway's id with the order.
 */
class InvoiceActivity : BaseActivity() {

    /**
     * Holds the costs, lines and pharmacy id sent on checkout; set once in onCreate from the
     * Invoice extra.
     */
    private lateinit var invoice: CartCheckRsm
    private lateinit var city: City
    /**
     * A value of Cart makes a successful order clear the saved cart; it is also passed on to
     * PaymentActivity.
     */
    private var from: String? = null
    /**
     * -1 means no address is chosen yet, and confirm stops there.
     */
    private var addressId = -1
    /**
     * -1 until an image is marked for cropping; a crop result is applied only when this is a valid
     * index into imageUris.
     */
    private var imageIndex = -1
    /**
     * Each URI here is sent as one documents[] part on checkout, in the order added.
     */
    private val imageUris = mutableListOf<Uri>()
    private lateinit var imagesAdapter: InvoiceImagesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)
        setToolbarTitle(getString(R.string.order_title))
        enableHomeUp()

        from = intent.getStringExtra("From")
        invoice = intent.getParcelableExtra("Invoice")!!
        city = intent.getParcelableExtra("City")!!

        // Fills price, delivery and total, in that order, into the order_cost2 string.
        findViewById<AppCompatTextView>(R.id.tvCost).text =
            getString(R.string.order_cost2, invoice.price, invoice.delivery, invoice.totalPrice)
        findViewById<RecyclerView>(R.id.rvProducts).apply {
            setLinearLayoutManager()
            adapter = InvoiceProductsAdapter(invoice.products, invoice.currency)
        }
        // Must be set before any result arrives, since onActivityResult notifies it.
        imagesAdapter = InvoiceImagesAdapter(this, imageUris)
        findViewById<RecyclerView>(R.id.rvImages).apply {
            setLinearLayoutManager(RecyclerView.HORIZONTAL)
            adapter = imagesAdapter
        }
        findViewById<AppCompatButton>(R.id.btnAddImage).setOnClickListener {
            // Opens a picker for one image; code 300 appends its URI.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 300)
        }
        findViewById<AppCompatButton>(R.id.btnAddAddress).setOnClickListener {
            // The order's city goes along as the City extra; code 100 reloads the address list on
            // return.
            startActivityForResult(intentFor<AddressActivity>("City" to city), 100)
        }
        findViewById<AppCompatButton>(R.id.btnCheckout).setOnClickListener { confirm() }
        loadAddresses()
    }

    fun setAddressId(id: Int) {
        addressId = id
    }

    fun setImageIndex(index: Int) {
        imageIndex = index
    }

    private fun loadAddresses() {
        showProgressDialog()
        // A failed load only closes the spinner, leaving no list and showing no error.
        ApiCalls.getAddresses({ rsm, _ ->
            dismissProgressDialog()
            rsm?.data?.addresses?.let {
                findViewById<RecyclerView>(R.id.rvAddresses).apply {
                    setLinearLayoutManager()
                    adapter = AddressAdapter(this@InvoiceActivity, it)
                }
            }
        }, { dismissProgressDialog() })
    }

    private fun confirm() {
        // Without an address an error is shown with no retry and an empty action, and nothing is
        // sent.
        if (addressId == -1) {
            showError(message = getString(R.string.invoice_address_empty), showRetry = false) {}
            return
        }
        // A card payment first asks the server for a payment link for the total; cash goes
        // straight to checkout with an empty tap id.
        if (findViewById<AppCompatRadioButton>(R.id.rbCredit).isChecked) {
            showProgressDialog()
            ApiCalls.requestPayment(invoice.totalPrice.toDouble(), { link ->
                dismissProgressDialog()
                // With no url in the reply, nothing follows after the spinner closes.
                link?.transaction?.url?.let {
                    // Code 400 comes back with the TapId extra, which is passed to checkout.
                    startActivityForResult(intentFor<PaymentActivity>("From" to from, "Url" to it), 400)
                }
            }, { dismissProgressDialog() })
        } else {
            checkout("cash", "")
        }
    }

    private fun checkout(payType: String, tapId: String) {
        val parts = mapOf(
            "pharmacy_id" to createTextRequestBody(invoice.pharmacyId.toString()),
            "city_id" to createTextRequestBody(city.id.toString()),
            "address_id" to createTextRequestBody(addressId.toString()),
            "pay_type" to createTextRequestBody(payType),
            "tap_id" to createTextRequestBody(tapId),
            "products" to createTextRequestBody(invoice.products.joinToString(",") { "${it.id}:${it.quantity}" })
        )
        // Each picked image becomes one multipart part named documents[].
        val documents = imageUris.map { createImagePart(it, "documents[]") }
        showProgressDialog()
        ApiCalls.checkout(parts, documents, { rsm, _ ->
            dismissProgressDialog()
            // A reply without data only closes the spinner.
            rsm?.data?.let {
                // Only orders begun from the cart empty the saved cart; other sources leave it as
                // it is.
                if (from == "Cart") AppPreferences.clearCart()
                startActivity(intentFor<OrderSuccessActivity>("OrderDetails" to it.orderId))
                // finish removes this screen, so Back from the success screen does not return to
                // the sent invoice.
                finish()
            }
        }, { dismissProgressDialog() })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or empty results are dropped for every code, so a cancelled payment places no
        // order.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            100 -> loadAddresses()
            // The picked image is appended and the whole image list redrawn.
            300 -> data.data?.let { imageUris.add(it); imagesAdapter.notifyDataSetChanged() }
            // A missing TapId is sent as an empty string with pay type credit.
            400 -> checkout("credit", data.getStringExtra("TapId") ?: "")
            // The index check skips a crop result that arrives while imageIndex is still -1 or
            // past the end of the list.
            UCrop.REQUEST_CROP -> if (imageIndex in imageUris.indices) {
                UCrop.getOutput(data)?.let {
                    imageUris[imageIndex] = it
                    imagesAdapter.notifyItemChanged(imageIndex)
                }
            }
        }
    }

    override fun isDrawerEnabled() = false
    override fun isToolbarEnabled() = true
}
