/*
 * Shows one product passed in through the launching Intent and lets the user pick a quantity
 * before adding it to the persisted cart. onCreate reads the city, currency and product extras,
 * then binds the views and wires the buttons. The quantity exists only as the tvQuantity text,
 * which addProductToCart parses into the product's count before saving the cart and closing the
 * screen; the buy button also brings CartActivity forward.
 */
package com.zalvanex.android.presentation.drugDetails

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.Toast
import app.core.shared.data.local.prefs.AppPreferences
import app.ui.base.BaseActivity
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.ViewUtils
import com.zalvanex.android.domain.remote.response.areas.City
import com.zalvanex.android.domain.remote.response.categoryProducts.Product
import com.zalvanex.android.presentation.cart.CartActivity
import app.ui.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_drug_details.*

class DrugDetailsActivity : BaseActivity() {

    private lateinit var product: Product
    private lateinit var currency: String
    private lateinit var city: City

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drug_details)

        setToolbarTitle(getString(R.string.drug_details_title))
        enableHomeUp()

        // All three extras must be present with these types, otherwise the casts throw and the
        // screen never opens.
        city = intent.getParcelableExtra<Parcelable>("City") as City
        currency = intent.getStringExtra("Currency") as String
        product = intent.getParcelableExtra<Parcelable>("DrugDetails") as Product

        bindProduct()
        bindClickListeners()
    }

    @SuppressLint("SetTextI18n")
    private fun bindProduct() {
        tvName
                .text = product.name

        tvPrice
                .text = "${product.price} $currency"

        tvRewardPoints
                .text = "${product.points}"

        tvItemDetails
                .text = product.desc

        // Both callbacks hide the loading view, so it goes away whether the image loads or fails.
        ViewUtils.loadImageWithCallbacks(ivItemImg, product.image,
                { ViewUtils.hide(avLoading) },
                { ViewUtils.hide(avLoading) })

    }

    private fun bindClickListeners() {
        btnDecrement
                .setOnClickListener {
                    // The value is read back from the displayed text on each tap, so the view is
                    // the only place the quantity is kept; for example "3" is parsed to 3 and the
                    // view then shows "2".
                    val quantity = tvQuantity
                            .text
                            .toString()
                            .toInt()

                    // Taps at 1 are ignored, so the quantity never drops below one.
                    if (quantity > 1)
                        tvQuantity
                                .text = (quantity - 1).toString()
                }

        btnIncrement
                .setOnClickListener {
                    tvQuantity
                            .text = (tvQuantity
                            .text
                            .toString()
                            .toInt() + 1).toString()
                }

        btnBuy
                .setOnClickListener { addProductToCart(true) }

        btnAddToCart
                .setOnClickListener { addProductToCart(false) }
    }

    private fun addProductToCart(openInBackStack: Boolean) {
        // The chosen quantity is written onto this product instance, so the saved cart entry
        // carries it.
        product.count = tvQuantity
                .text
                .toString()
                .toInt()

        val cart = AppPreferences.cart
        // Every add overwrites the cart's city and currency with this screen's.
        cart.city = city
        cart.currency = currency
        val products = cart.products
        // The cart's product list must be non-null or this throws, and the product is added
        // without looking for an existing entry of the same product.
        products!!.add(product)
        AppPreferences.saveCart(cart)
        finish()
        ToastUtils.success(applicationContext, R.string.drug_details_item_added, Toast.LENGTH_LONG).show()

        if (openInBackStack) {
            val backstackIntent = Intent(this, CartActivity::class.java)
            // Together with SINGLE_TOP, this reuses a CartActivity already in the task and clears
            // the activities above it instead of stacking a new copy.
            backstackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            backstackIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(backstackIntent)
        }
    }


    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

}
