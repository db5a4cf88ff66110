/*
 * Shows the saved cart and runs checkout from it. Both the product list, through CartAdapter, and
 * the total price are read from AppPreferences.cart. Checkout needs a login; it then fetches
 * areas, opens AreaActivity for request code 200, saves the chosen city into the cart and searches
 * pharmacies, whose results open PharmaciesActivity. The governates list is the state shared
 * across these steps. Preference changes under the "Cart" key either refresh the total or switch
 * to the empty-cart screen.
 */
package com.zalvanex.android.presentation.cart

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.LocaleManager
import com.zalvanex.android.data.utils.ViewUtils
import com.zalvanex.android.domain.remote.response.areas.City
import com.zalvanex.android.domain.remote.response.areas.Governate
import com.zalvanex.android.presentation.area.AreaActivity
import com.zalvanex.android.presentation.home.HomeActivity
import com.zalvanex.android.presentation.pharmacies.PharmaciesActivity
import com.zalvanex.android.presentation.signIn.SignInActivity
import app.network.calls.ApiCalls
import app.ui.base.BaseActivity
import app.core.shared.ViewIds
import app.core.shared.data.local.prefs.AppPreferences
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat
import org.jetbrains.anko.clearTop
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.singleTop
import java.text.DecimalFormat
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator

class CartActivity : BaseActivity() {

    private lateinit var governates: List<Governate>

    override fun isToolbarEnabled() = true

    /**
     * The drawer is shown only when the launching intent carries a "From" extra; setupCart enables
     * up navigation only when it does not, so the screen uses exactly one of the two.
     */
    override fun isDrawerEnabled() = intent.getStringExtra("From") != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)

        addPagesToMenu(AppPreferences.getPages())
        setToolbarTitle(getString(R.string.cart_title))

        setupCart()

        val checkout = findViewById<AppCompatButton>(ViewIds.btnCheckout)
        // A logged-out user gets the sign-in dialog instead of the area request.
        checkout.setOnClickListener {
            if (AppPreferences.isLoggedIn()) {
                loadAreas()
            } else {
                showLoginDialog()
            }
        }
    }

    private fun loadAreas() {
        showProgressDialog()
        // The progress dialog is dismissed in both callbacks. If the response, its data or its
        // governates are null, nothing else happens and the user stays on the cart.
        ApiCalls.getAreas({ rsm, _ ->
            dismissProgressDialog()
            if (rsm != null) {
                // governates is set here, and again from the request-200 result, which carries
                // them back, so a screen recreated meanwhile has them when searchPharmacies reads
                // them.
                rsm.data?.governates?.let {
                    governates = it
                    // Request code 200 is the one onActivityResult waits for to receive the chosen
                    // city.
                    startActivityForResult(
                        intentFor<AreaActivity>(
                            "Governorates" to governates
                        ),
                        200
                    )
                }
            }
        }, {
            dismissProgressDialog()
        })
    }

    private fun searchPharmacies() {
        showProgressDialog()

        // The cart is read back from preferences after onActivityResult saved the city on it, so
        // cart.city is set by the time it is used here.
        val cart = AppPreferences.cart
        // Searches by type "products" with an empty query string, passing the cart's products and
        // asking for the first page.
        ApiCalls.search(
            cart.city!!.id,
            "products",
            "",
            products = cart.products,
            pageNumber = 1,
            onSuccess = { rsm, _ ->
                dismissProgressDialog()
                if (rsm != null) {
                    // PharmaciesActivity receives "From" set to "Cart", the search result and the
                    // same governates list.
                    rsm.data?.let { result ->
                        startActivity(
                            intentFor<PharmaciesActivity>(
                                "From" to "Cart",
                                "Pharmacies" to result,
                                "Governorates" to governates
                            )
                        )
                    }
                }
            },
            onError = {
                dismissProgressDialog()
            }
        )
    }

    private fun setupCart() {
        if (intent.getStringExtra("From") == null) {
            enableHomeUp()
        }

        // A cart with no products shows the empty state. Its action returns to HomeActivity with
        // clearTop and singleTop, which reuses an existing Home screen on the back stack instead
        // of stacking a new one.
        if (AppPreferences.cart.products!!.isEmpty()) {
            showError(
                message = getString(R.string.cart_empty),
                retryText = getString(R.string.cart_shopping),
                action = {
                    startActivity(intentFor<HomeActivity>().clearTop().singleTop())
                }
            )
        } else {
            val adapter = CartAdapter(this)
            // The adapter is wrapped so that rows fade in, and rvCart is given the wrapper rather
            // than CartAdapter itself.
            val wrapper = jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter(adapter)
            val rvCart = findViewById<RecyclerView>(ViewIds.rvCart)
            // When the language is Arabic, items slide in from the left; in every other language
            // they slide in from the right.
            rvCart.itemAnimator = if (LocaleManager.getLanguage() == "ar") {
                SlideInLeftAnimator()
            } else {
                jp.wasabeef.recyclerview.animators.SlideInRightAnimator()
            }
            ViewUtils.setLinearLayoutManager(rvCart)
            rvCart.adapter = wrapper

            updateTotalPrice()
        }
    }

    private fun updateTotalPrice() {
        // The pattern keeps at least one integer digit and exactly three decimals, so 12.5 becomes
        // "12.500", 0.25 becomes "0.250" and 1.23456 becomes "1.235".
        val totalPrice = DecimalFormat("#0.000")
            .format(AppPreferences.cart.getTotalPrice())
        val tvTotalPrice = findViewById<AppCompatTextView>(ViewIds.tvTotalPrice)
        tvTotalPrice.text = getString(R.string.cart_total_price, totalPrice)
    }

    private fun showLoginDialog() {
        // OK opens SignInActivity with plain startActivity and waits for no result, so checkout
        // has to be tapped again after signing in.
        alert(Appcompat, R.string.common_login, R.string.common_dialog_title) {
            positiveButton(R.string.common_ok) {
                startActivity(
                    intentFor<SignInActivity>()
                )
            }
            negativeButton(R.string.common_no) { it.dismiss() }
        }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                200 -> {
                    // The city is stored on the cart and saved before searchPharmacies runs,
                    // because searchPharmacies reads the cart from AppPreferences again.
                    // governates is replaced with the list AreaActivity returns.
                    if (data.hasExtra("City")) {
                        val city = data.getParcelableExtra("City") as City
                        governates = data.getParcelableArrayListExtra<Governate>("Governorates") as List<Governate>
                        val cart = AppPreferences.cart
                        cart.city = city
                        AppPreferences.saveCart(cart)
                        searchPharmacies()
                    }
                }
            }
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        super.onSharedPreferenceChanged(sharedPreferences, key)
        // Only changes to the "Cart" key matter here. An empty product list clears the stored cart
        // and shows the empty-cart screen; any other change only recomputes the total.
        if (key == "Cart") {
            if (AppPreferences.cart.products!!.isEmpty()) {
                AppPreferences.clearCart()
                showError(
                    message = getString(R.string.cart_empty),
                    retryText = getString(R.string.cart_shopping),
                    action = {
                        startActivity(intentFor<HomeActivity>().clearTop().singleTop())
                    })
            } else {
                updateTotalPrice()
            }
        }
    }
}
