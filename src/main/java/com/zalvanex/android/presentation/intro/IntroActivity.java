/*
 * Runs a two-slide introduction in an RtlViewPager, with a circle page indicator and a zoom-out
 * transition. Back moves one slide back and leaves the screen only from the first slide. Next
 * moves forward from the first slide. On the last slide, Next records that the first run is over,
 * opens HomeActivity and finishes this activity and the ones below it. Views are reached through a
 * cache keyed by id and filled lazily.
 */
package com.zalvanex.android.presentation.intro;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.zalvanex.android.R;
import com.zalvanex.android.presentation.home.HomeActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashMap;

import app.core.shared.ViewIds;
import app.core.shared.data.local.prefs.AppPreferences;
import app.ui.base.BaseActivity;
import app.view.transformer.ZoomOutPageTransformer;
import klogi.com.RtlViewPager;

import kotlin.Pair;
import org.jetbrains.anko.internals.AnkoInternals;

public final class IntroActivity extends BaseActivity {
    private HashMap<Integer, View> viewCache;

    @Override
    public void onBackPressed() {
        RtlViewPager vpIntro = (RtlViewPager) findCachedViewById(ViewIds.vpIntro);
        // Back leaves the screen only from slide 0. From any later slide it scrolls back one page
        // with animation.
        if (vpIntro.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            vpIntro.setCurrentItem(vpIntro.getCurrentItem() - 1, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        setupViewPager();
        setupNextButton();
    }

    private void setupViewPager() {
        // The order of the layout ids sets the page order. The Next handler below relies on there
        // being exactly two pages.
        IntroPagerAdapter adapter = new IntroPagerAdapter(new int[]{
                R.layout.intro_slide1,
                R.layout.intro_slide2
        });

        ((RtlViewPager) findCachedViewById(ViewIds.vpIntro)).setAdapter(adapter);
        ((CirclePageIndicator) findCachedViewById(ViewIds.vpiIntro))
                .setViewPager((RtlViewPager) findCachedViewById(ViewIds.vpIntro));
        ((RtlViewPager) findCachedViewById(ViewIds.vpIntro)).setPageTransformer(true, new ZoomOutPageTransformer());
    }

    private void setupNextButton() {
        ((AppCompatTextView) findCachedViewById(ViewIds.tvNext)).setOnClickListener(view -> {
            RtlViewPager vpIntro = (RtlViewPager) findCachedViewById(ViewIds.vpIntro);
            // Index 0 advances and any other index finishes the intro. With two slides, that means
            // the second slide's Next leads to the home screen.
            if (vpIntro.getCurrentItem() == 0) {
                vpIntro.setCurrentItem(vpIntro.getCurrentItem() + 1, true);
            } else {
                completeIntro();
            }
        });
    }

    private void completeIntro() {
        // The first-run flag is cleared before navigating. finishAffinity then removes this
        // activity and any below it in the task, so Back from HomeActivity cannot return to the
        // intro.
        AppPreferences.setFirstRun(false);
        startActivity(AnkoInternals.createIntent(this, HomeActivity.class, new Pair[0]));
        finishAffinity();
    }

    @Override
    public View findCachedViewById(int id) {
        // Same lazy id-to-view cache as other screens: the first lookup fills it, and null results
        // are retried on later calls because they read back as missing.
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
