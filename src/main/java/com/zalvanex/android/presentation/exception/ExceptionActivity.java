/*
 * Shows a full-screen restart prompt with no toolbar or drawer. Its single button relaunches
 * SplashActivity as the root of a fresh task, wiping the current back stack so the app starts over
 * from the splash.
 */
package com.zalvanex.android.presentation.exception;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.zalvanex.android.R;
import com.zalvanex.android.presentation.splash.SplashActivity;

import java.util.HashMap;

import app.core.shared.ViewIds;
import app.ui.base.BaseActivity;
import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

public final class ExceptionActivity extends BaseActivity {
    private HashMap<Integer, View> viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception);

        ((AppCompatButton) findCachedViewById(ViewIds.btnRestart)).setOnClickListener(view -> {
            Intent intent = AnkoInternals.createIntent(this, SplashActivity.class, new Pair[0]);
            // CLEAR_TASK works only together with NEW_TASK. Combined, they empty the existing task
            // before SplashActivity starts, so Back cannot reach any screen that was open before
            // the restart.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
    }

    @Override
    public View findCachedViewById(int id) {
        // The cache is built lazily on first lookup and maps view ids to found views. A null
        // result is stored but is looked up again on the next call, because get returns null for
        // it too.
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

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected boolean isDrawerEnabled() {
        return false;
    }
}
