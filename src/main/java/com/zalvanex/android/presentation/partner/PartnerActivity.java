/*
 * Partner screen with toolbar and drawer. Its contact button opens the URI held in PHONE_NUMBER
 * through the system's ACTION_VIEW handling, and whichever app claims that link takes over.
 */
package com.zalvanex.android.presentation.partner;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.zalvanex.android.R;

import app.core.shared.ViewIds;
import app.core.shared.data.local.prefs.AppPreferences;
import app.ui.base.BaseActivity;

import java.util.HashMap;

public final class PartnerActivity extends BaseActivity {

    /**
     * Despite its name, the constant holds a full web link rather than a bare number, and it is
     * parsed as a URI unchanged.
     */
    public static final String PHONE_NUMBER = "https://wa.me/10000000000";

    private HashMap<Integer, View> viewCache;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDrawerEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner);

        setToolbarTitle(getString(R.string.partner_title));
        ((AppCompatButton) findCachedViewById(ViewIds.btnContactUs)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // ACTION_VIEW with an https URI lets the system choose a browser or an app
                // registered for that link.
                PartnerActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PHONE_NUMBER)));
            }
        });
    }

    @Override
    public View findCachedViewById(int id) {
        // The map is built lazily; an id not found in the layout is cached as null and looked up
        // again next time.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
