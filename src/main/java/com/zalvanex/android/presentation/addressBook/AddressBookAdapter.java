/*
 * Feeds a RecyclerView one row per Address, reading straight from the list reference it was given.
 * Each row is inflated from item_address_book, and bind fills in the title and full address.
 * Tapping a row starts AddressActivity for a result, so the owning AddressBookActivity gets the
 * outcome back through its onActivityResult.
 */
package com.zalvanex.android.presentation.addressBook;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;
import com.zalvanex.android.data.utils.ViewUtils;
import com.zalvanex.android.domain.remote.response.addresses.Address;
import com.zalvanex.android.presentation.address.AddressActivity;

import java.util.List;

import app.core.shared.ViewIds;
import kotlin.Pair;
import kotlin.TuplesKt;
import org.jetbrains.anko.internals.AnkoInternals;

public final class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.AddressViewHolder> {
    private final AddressBookActivity activity;
    private final List<Address> addresses;

    public AddressBookAdapter(AddressBookActivity activity, List<Address> addresses) {
        this.activity = activity;
        this.addresses = addresses;
    }

    @Override
    public int getItemCount() {
        // Row count always follows the current list size, so items added to or removed from the
        // list show only once the adapter is notified.
        return addresses.size();
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        holder.bind(addresses.get(position));
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(ViewUtils.inflate(parent, R.layout.item_address_book));
    }

    public final class AddressViewHolder extends RecyclerView.ViewHolder {
        public AddressViewHolder(View view) {
            super(view);
        }

        /**
         * The views are looked up with findViewById on every bind instead of being held in the
         * holder. The click listener is replaced each time, so a recycled row opens the address it
         * now shows, not the one it showed before.
         */
        public final void bind(Address address) {
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvAddressTitle)).setText(address.getTitle());
            ((AppCompatTextView) itemView.findViewById(ViewIds.tvAddress)).setText(address.getFullAddress());

            // Request code 300 marks this launch when the result comes back to the activity. The
            // tapped Address rides as the intent extra "Address", so its type must be one an
            // Intent extra can hold.
            itemView.setOnClickListener(view -> activity.startActivityForResult(
                    AnkoInternals.createIntent(activity, AddressActivity.class,
                            new Pair[]{TuplesKt.to("Address", address)}),
                    300));
        }
    }
}
