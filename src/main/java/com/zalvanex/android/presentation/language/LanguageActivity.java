/*
 * Lets the user pick English or Arabic on a screen with no toolbar or drawer. A tap saves the
 * language code through the locale manager. It then starts a new task that holds this screen with
 * the intro screen on top, so both screens are created again after the change.
 */
package com.zalvanex.android.presentation.language;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.TaskStackBuilder;

import app.ui.base.BaseActivity;

import com.zalvanex.android.R;
import com.zalvanex.android.data.utils.LocaleManager;
import com.zalvanex.android.presentation.intro.IntroActivity;

import java.util.HashMap;

import app.core.shared.ViewIds;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class LanguageActivity extends BaseActivity {
    // Views already looked up, keyed by id
    private HashMap<Integer, View> viewCache;

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected boolean isDrawerEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        // Must come after setContentView: before the layout is set the lookups return null, and
        // the cast-and-set-listener calls would throw.
        bindClickListeners();
    }

    @Override
    public View findCachedViewById(int viewId) {
        // The map is created on first use. A lookup that finds nothing stores null, which reads
        // back as a miss, so that id is looked up again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    private void bindClickListeners(){
        ((AppCompatTextView) findCachedViewById(ViewIds.tvEnglish)).setOnClickListener( v -> saveLanguageAndRestart("en"));

        ((AppCompatTextView) findCachedViewById(ViewIds.tvArabic)).setOnClickListener(v -> saveLanguageAndRestart("ar"));
    }

    private void saveLanguageAndRestart(final String language) {
        LocaleManager.Companion.setLanguage(language);

        final TaskStackBuilder builder = TaskStackBuilder.create(this);
        builder.addNextIntent(AnkoInternals.createIntent(this, LanguageActivity.class, new Pair[0]));
        builder.addNextIntent(AnkoInternals.createIntent(this, IntroActivity.class, new Pair[0]));
        // TaskStackBuilder marks the first intent to clear the existing task, so pressing back on
        // the intro screen returns to this screen.
        builder.startActivities();
    }
}
