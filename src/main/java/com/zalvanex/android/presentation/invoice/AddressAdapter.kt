/*
 * Lists addresses as radio buttons with at most one checked, tracked by selectedPosition, where -1
 * means none. A click records the row's position, sends that address's id to the invoice activity,
 * and rebinds every row so the earlier choice is unchecked.
 */
package com.zalvanex.android.presentation.invoice

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalvanex.android.R
import com.zalvanex.android.data.utils.inflate
import com.zalvanex.android.domain.remote.response.addresses.Address
import kotlinx.android.synthetic.main.item_address.view.*

class AddressAdapter(
    private val activity: InvoiceActivity,
    private val addresses: List<Address>,
    private var selectedPosition: Int = -1
) : RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {
    override fun getItemCount(): Int {
        return addresses.size
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        holder.bind(addresses[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        return AddressViewHolder(parent.inflate(R.layout.item_address))
    }

    inner class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(address: Address) {
            itemView.rbAddress.text = address.title
            // Rows are recycled, so the checked state is set again on every bind and not left over
            // from a previous address.
            itemView.rbAddress.isChecked = bindingAdapterPosition == selectedPosition
            itemView.rbAddress.setOnClickListener {
                selectedPosition = bindingAdapterPosition
                activity.setAddressId(address.id)
                notifyDataSetChanged()
            }
        }
    }
}
