/*
 * Shows the picked image Uris for an invoice, one row each, with an image, a remove button and a
 * tap-to-crop action. The adapter holds the caller's list object itself, so a removal here shrinks
 * that same list, while setImageUris swaps in a new list and redraws every row. Tapping a row
 * starts a uCrop session from the activity, writing to a new file, and then stores that row's
 * position on the activity.
 */
package com.zalvanex.android.presentation.invoice;

import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.android.R;
import com.zalvanex.android.data.utils.ViewUtils;
import com.yalantis.ucrop.UCrop;

import app.core.shared.ViewIds;

import java.io.File;
import java.util.List;

public final class InvoiceImagesAdapter extends RecyclerView.Adapter<InvoiceImagesAdapter.InvoiceImageViewHolder> {
    private final InvoiceActivity activity;
    /**
     * Not final because setImageUris replaces it; a removal changes whichever list is held at that
     * moment.
     */
    private List<Uri> imageUris;

    public InvoiceImagesAdapter(InvoiceActivity activity, List<Uri> imageUris) {
        this.activity = activity;
        this.imageUris = imageUris;
    }

    @Override
    public int getItemCount() {
        return imageUris.size();
    }

    @Override
    public InvoiceImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvoiceImageViewHolder(ViewUtils.inflate(parent, R.layout.item_invoice_image));
    }

    @Override
    public void onBindViewHolder(InvoiceImageViewHolder holder, int position) {
        holder.bind(imageUris.get(position));
    }

    public void setImageUris(List<Uri> imageUris) {
        this.imageUris = imageUris;
        // Redraws every row, since the new list may differ from the old one in size and order.
        notifyDataSetChanged();
    }

    public final class InvoiceImageViewHolder extends RecyclerView.ViewHolder {

        public InvoiceImageViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(Uri uri) {
            ViewUtils.loadImage((AppCompatImageView) itemView.findViewById(ViewIds.ivImage), uri.toString());

            ((AppCompatImageButton) itemView.findViewById(ViewIds.btnRemove)).setOnClickListener(v -> {
                // The position is read at click time, not captured in bind, because earlier
                // removals shift the rows. A row already removed has none until the list lays out
                // again, so a second quick tap on it does nothing.
                if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                imageUris.remove(getBindingAdapterPosition());
                notifyItemRemoved(getBindingAdapterPosition());
            });

            itemView.setOnClickListener(v -> {
                // The crop screen opens only after this listener returns, so the index set on the
                // next line is stored before any crop result can arrive.
                UCrop.of(uri, createOutputUri()).start(activity);
                activity.setImageIndex(getBindingAdapterPosition());
            });
        }

        private Uri createOutputUri(){
            final String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MyPharmacy";

            new File(path).mkdir();

            // The file name is a fixed prefix, the current time in milliseconds and a .jpeg
            // extension, so crops started at different times get separate files.
            return Uri.fromFile(new File(path, "MyPharmacy_" + System.currentTimeMillis() + ".jpeg"));
        }
    }
}
