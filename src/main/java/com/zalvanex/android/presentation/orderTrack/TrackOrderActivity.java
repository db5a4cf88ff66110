/*
 * Shows an order's tracking page inside a WebView. onCreate sets the layout, titles the toolbar
 * and enables the up arrow, then loadTrackLink reads the link from the extra named by
 * EXTRA_TRACK_LINK and loads it.
 */
package com.zalvanex.android.presentation.orderTrack;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvanex.android.R;

import app.core.shared.ViewIds;
import app.ui.base.BaseActivity;

import java.util.HashMap;

public final class TrackOrderActivity extends BaseActivity {

    /**
     * Callers must put the link string under this key when starting the activity.
     */
    public static final String EXTRA_TRACK_LINK = "TrackLink";

    private String trackLink;
    private HashMap<Integer, View> viewCache;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDrawerEnabled() {
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadTrackLink() {
        String link = getIntent().getStringExtra(EXTRA_TRACK_LINK);
        trackLink = link;
        // With no extra, trackLink is set to null and the WebView is left blank.
        if (link != null) {
            ((WebView) findCachedViewById(ViewIds.wvTrack)).setWebViewClient(new WebViewClient());
            ((WebView) findCachedViewById(ViewIds.wvTrack)).getSettings().setJavaScriptEnabled(true);
            ((WebView) findCachedViewById(ViewIds.wvTrack)).loadUrl(link);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);
        setToolbarTitle(getString(R.string.track_title));
        enableHomeUp();
        // Must run after setContentView, because the WebView lookup needs the inflated layout.
        loadTrackLink();
    }

    @Override
    public View findCachedViewById(int id) {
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
