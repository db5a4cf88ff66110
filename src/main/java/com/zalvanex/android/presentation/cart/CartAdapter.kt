/*
 * Binds each product of the cart to an item_cart row and edits that cart in place. The plus and
 * minus buttons change a product's count, and the remove button deletes it after a confirmation
 * dialog. Each edit changes the single cart object held by the adapter and then persists it with
 * AppPreferences.saveCart, and CartActivity re-reads the saved cart when its "Cart" preference
 * changes.
 */
package com.zalvanex.android.presentation.cart

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.ViewUtils
import com.zalvanex.android.domain.local.Cart
import com.zalvanex.android.domain.remote.response.categoryProducts.Product
import com.wang.avi.AVLoadingIndicatorView
import app.core.shared.ViewIds
import app.core.shared.data.local.prefs.AppPreferences
import org.jetbrains.anko.alert
import org.jetbrains.anko.appcompat.v7.Appcompat

/**
 * cart defaults to the cart read from AppPreferences when the adapter is built. The adapter keeps
 * that one object for its whole life, so every row edits and saves the same instance.
 */
class CartAdapter(
    private val activity: CartActivity,
    private val cart: Cart = AppPreferences.cart
) : RecyclerView.Adapter<CartAdapter.CartViewHolder>() {

    /**
     * The row count follows the products list, so it drops as soon as a product is removed.
     */
    override fun getItemCount() = cart.products!!.size

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        val product = cart.products!![position]
        holder.bind(product)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val view = ViewUtils.inflate(parent, R.layout.item_cart)
        return CartViewHolder(view)
    }

    inner class CartViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        fun bind(product: Product) {
            val image = itemView.findViewById<AppCompatImageView>(ViewIds.ivItemImg)
            ViewUtils.loadImageWithCallbacks(
                image, product.image,
                { ViewUtils.hide(itemView.findViewById<AVLoadingIndicatorView>(ViewIds.avLoading)) },
                { ViewUtils.hide(itemView.findViewById<AVLoadingIndicatorView>(ViewIds.avLoading)) }
            )
            val name = itemView.findViewById<AppCompatTextView>(ViewIds.tvTitle)
            name.text = product.name
            val price = itemView.findViewById<AppCompatTextView>(ViewIds.tvPrice)
            // The price is shown unformatted and followed by the currency, so a price of 2.5 reads
            // "2.5 " plus the cart's currency.
            price.text = product.price.toString() + " " + cart.currency
            val quantity = itemView.findViewById<AppCompatTextView>(ViewIds.tvQuantity)
            quantity.text = product.count.toString()

            // The count is read back from the quantity text rather than from the product, so it
            // starts from what is on screen. For example, "3" becomes 4, which is written to the
            // text view, to the product and then to preferences.
            itemView.findViewById<AppCompatImageButton>(ViewIds.btnIncrement).setOnClickListener {
                var count = itemView.findViewById<AppCompatTextView>(ViewIds.tvQuantity)
                    .text.toString().toInt()
                count++
                itemView.findViewById<AppCompatTextView>(ViewIds.tvQuantity).text = count.toString()
                // bindingAdapterPosition is read at click time rather than captured at bind time,
                // so the update reaches the right product even after earlier removals have shifted
                // the rows.
                cart.products!![bindingAdapterPosition].count = count
                AppPreferences.saveCart(cart)
            }

            itemView.findViewById<AppCompatImageButton>(ViewIds.btnDecrement).setOnClickListener {
                var count = itemView.findViewById<AppCompatTextView>(ViewIds.tvQuantity)
                    .text.toString().toInt()
                // The count never drops below 1; at 1 a click does nothing, and taking a product
                // out is left to the remove button.
                if (count > 1) {
                    count--
                    itemView.findViewById<AppCompatTextView>(ViewIds.tvQuantity).text = count.toString()
                    cart.products!![bindingAdapterPosition].count = count
                    AppPreferences.saveCart(cart)
                }
            }

            itemView.findViewById<AppCompatImageButton>(ViewIds.btnRemove).setOnClickListener {
                showRemoveDialog()
            }
        }

        private fun showRemoveDialog() {
            activity.alert(Appcompat, R.string.cart_remove, R.string.common_dialog_title) {
                positiveButton(R.string.common_yes) {
                    // Both reads of bindingAdapterPosition happen before notifyItemRemoved runs,
                    // so the list removal and the notification use the same index. The cart is
                    // saved last, after the list has already changed.
                    cart.products!!.removeAt(bindingAdapterPosition)
                    notifyItemRemoved(bindingAdapterPosition)
                    AppPreferences.saveCart(cart)
                }
                negativeButton(R.string.common_no) {
                    it.dismiss()
                }
            }.show()
        }
    }
}
