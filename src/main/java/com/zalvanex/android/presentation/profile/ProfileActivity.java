/*
 * Profile hub with toolbar and drawer. onCreate inflates the layout, titles the toolbar and then
 * wires four taps. Three text rows open the edit-profile, notifications and address-book screens
 * with no extras. The log-out button clears the stored session through AppPreferences, returns to
 * HomeActivity and shows a confirmation toast. Listeners are attached only after setContentView,
 * since the cached lookups need the inflated views.
 */
package com.zalvanex.android.presentation.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.zalvanex.android.R;
import com.zalvanex.android.presentation.addressBook.AddressBookActivity;
import com.zalvanex.android.presentation.home.HomeActivity;
import com.zalvanex.android.presentation.notifications.NotificationsActivity;
import com.zalvanex.android.presentation.profileEdit.ProfileEditActivity;

import app.core.shared.ViewIds;
import app.core.shared.data.local.prefs.AppPreferences;
import app.ui.base.BaseActivity;

import app.ui.toast.ToastUtils;

import java.util.HashMap;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ProfileActivity extends BaseActivity {

    private HashMap<Integer, View> viewCache;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDrawerEnabled() {
        return true;
    }

    /**
     * Called once from onCreate; every lookup goes through findCachedViewById, so each view is
     * searched for once and then reused.
     */
    private void setupClickListeners() {
        ((AppCompatTextView) findCachedViewById(ViewIds.tvEditProfile)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileActivity.this.startActivity(AnkoInternals.createIntent(ProfileActivity.this,
                        ProfileEditActivity.class, new Pair[0]));
            }
        });
        ((AppCompatTextView) findCachedViewById(ViewIds.tvNotifications)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileActivity.this.startActivity(AnkoInternals.createIntent(ProfileActivity.this,
                        NotificationsActivity.class, new Pair[0]));
            }
        });
        ((AppCompatTextView) findCachedViewById(ViewIds.tvAddressBook)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ProfileActivity.this.startActivity(AnkoInternals.createIntent(ProfileActivity.this,
                        AddressBookActivity.class, new Pair[0]));
            }
        });
        ((AppCompatButton) findCachedViewById(ViewIds.btnLogOut)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppPreferences.logout();
                Intent intent = AnkoInternals.createIntent(ProfileActivity.this, HomeActivity.class, new Pair[0]);
                // CLEAR_TOP finishes every activity above an existing HomeActivity in the task,
                // including this one, and SINGLE_TOP hands the intent to that instance through
                // onNewIntent instead of creating another; if no HomeActivity is in the task, a
                // new one is started.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ProfileActivity.this.startActivity(intent);
                // The application context is used because this activity is being finished by the
                // CLEAR_TOP navigation just above.
                ToastUtils.makeToast(ProfileActivity.this.getApplicationContext(),
                        R.string.profile_logged_out,
                        1)
                        .show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        setToolbarTitle(getString(R.string.profile_title));
        setupClickListeners();
    }

    @Override
    public View findCachedViewById(int id) {
        // Views absent from the layout are cached as null and searched for again on later calls.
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
