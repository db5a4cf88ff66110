/*
 * Shows the details of either a single offer or a package, depending on which id the launching
 * intent carries, and lets a logged-in user go on to the pharmacies that stock it. onCreate reads
 * both ids and fetches one of the two through ApiCalls. The success callback binds the returned
 * data onto one shared layout, and both callbacks offer an error dialog whose retry re-runs the
 * same load. The order button checks login state on each click: guests get a sign-in prompt, and
 * others go to PharmaciesActivity or see an empty-list alert.
 */
package com.zalvanex.android.presentation.offerDetails

import android.graphics.Paint
import app.core.shared.data.local.prefs.AppPreferences
import android.os.Bundle
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.ViewUtils
import com.zalvanex.android.domain.remote.response.offerDetails.Offer
import com.zalvanex.android.domain.remote.response.search.Pharmacy
import com.zalvanex.android.presentation.pharmaciesOffer.PharmaciesActivity
import com.zalvanex.android.presentation.signIn.SignInActivity
import kotlinx.android.synthetic.main.activity_offer_details.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import org.jetbrains.anko.intentFor
import java.text.DecimalFormat

class OfferDetailsActivity : BaseActivity() {
    /**
     * -1 means the intent carried no id; onCreate relies on this sentinel to choose between the
     * offer and package paths.
     */
    private var offerId: Int = -1
    private var packageId: Int = -1

    private fun loadOfferDetails() {
        showProgressDialog()
        ApiCalls.getOfferDetails(
            offerId,
            { rsm, error ->
                dismissProgressDialog()
                // The success callback may carry both data and an error text, so the data is bound
                // first and the error dialog can still appear on top of it.
                rsm?.data?.let {
                    bindOffer(it.offer, it.currency)
                }
                if (error.isNotEmpty()) {
                    // Retry calls this same method again, which shows the progress dialog anew and
                    // repeats the request with the stored offerId.
                    showError(message = error) { loadOfferDetails() }
                }
            },
            { error ->
                dismissProgressDialog()
                showError(message = error) { loadOfferDetails() }
            })
    }

    private fun loadPackageDetails() {
        showProgressDialog()
        ApiCalls.getPackageDetails(
            packageId,
            { rsm, error ->
                dismissProgressDialog()
                rsm?.data?.let {
                    bindPackage(it.`package`, it.currency)
                }
                if (error.isNotEmpty()) {
                    showError(message = error) { loadPackageDetails() }
                }
            },
            { error ->
                dismissProgressDialog()
                showError(message = error) { loadPackageDetails() }
            })
    }

    private fun openPharmacies(pharmacies: List<Pharmacy>, currency: String, productId: Int) {
        // With no pharmacies an alert replaces navigation, so PharmaciesActivity is never started
        // with an empty list.
        if (!pharmacies.isEmpty()) {
            startActivity(
                intentFor<PharmaciesActivity>(
                    "From" to "Offer",
                    "Pharmacies" to pharmacies,
                    "Currency" to currency,
                    "ProductId" to productId
                )
            )
        } else {
            alert(Appcompat, R.string.offer_details_empty) {
                positiveButton(R.string.common_ok) { it.dismiss() }
            }.show()
        }
    }

    private fun bindOffer(offer: Offer, currency: String) {
        ViewUtils.loadImageWithCallbacks(
            ivOffer,
            offer.image,
            { ViewUtils.hide(avLoading) },
            { ViewUtils.hide(avLoading) })
        // The "#0.00" pattern always prints at least one integer digit and exactly two decimals,
        // e.g. 7.5 becomes "7.50" and 0.25 stays "0.25".
        tvDiscount.text = getString(
            R.string.offer_details_discount,
            DecimalFormat("#0.00").format(offer.percent)
        )
        tvTime.text = getString(R.string.offer_details_available, offer.endDate)
        tvName.text = offer.name
        tvPrice.text = getString(R.string.offer_details_price, offer.price, currency)
        tvOldPrice.text = getString(R.string.offer_details_price, offer.oldPrice, currency)
        // OR-ing keeps the paint flags already set on the view and only adds the strike-through.
        tvOldPrice.paintFlags = tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        btnBack.setOnClickListener { onBackPressed() }
        btnOrder.setOnClickListener {
            // Login is checked at click time rather than bind time, so a user who signs in and
            // returns here can order without a reload.
            if (AppPreferences.isLoggedIn()) {
                openPharmacies(offer.pharmacies, currency, offer.productId)
            } else {
                showLoginDialog()
            }
        }
    }

    /**
     * A package reuses the offer layout: tvDiscount shows its name, tvTime its price, tvName a
     * fixed heading, and rvProducts lists the included products.
     */
    private fun bindPackage(pack: com.zalvanex.android.domain.remote.response.packageDetails.Package, currency: String) {
        ViewUtils.loadImageWithCallbacks(
            ivOffer,
            pack.image,
            { ViewUtils.hide(avLoading) },
            { ViewUtils.hide(avLoading) })
        tvDiscount.text = pack.name
        tvTime.text = getString(R.string.offer_details_price, pack.price, currency)
        tvName.text = getString(R.string.offer_details_products)
        ViewUtils.setLinearLayoutManager(rvProducts)
        rvProducts.adapter = OfferDetailsAdapter(pack.products, currency)
        // This tells RecyclerView that its own size does not change with the adapter's contents.
        rvProducts.setHasFixedSize(true)
        btnBack.setOnClickListener { onBackPressed() }
        btnOrder.setOnClickListener {
            if (AppPreferences.isLoggedIn()) {
                openPharmacies(pack.pharmacies, currency, pack.productId)
            } else {
                showLoginDialog()
            }
        }
    }

    private fun showLoginDialog() {
        alert(Appcompat, R.string.common_login, R.string.common_dialog_title) {
            // Sign-in opens on top of this activity without finishing it, so going back returns to
            // these details.
            positiveButton(R.string.common_ok) { startActivity(intentFor<SignInActivity>()) }
            negativeButton(R.string.common_no) { it.dismiss() }
        }.show()
    }

    override fun isDrawerEnabled(): Boolean = false

    override fun isToolbarEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_details)
        offerId = intent.getIntExtra("OfferId", -1)
        packageId = intent.getIntExtra("PackageId", -1)
        // An offer id takes precedence; when neither extra is present, the package path runs with
        // packageId still -1.
        if (offerId != -1) {
            loadOfferDetails()
        } else {
            loadPackageDetails()
        }
    }
}
