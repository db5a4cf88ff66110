/*
 * Supplies offer tabs to a ViewPager from fragments and titles that are added in pairs. Only the
 * visible page is resumed; the others stay at most started.
 */
package com.zalvanex.android.presentation.offers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class OffersPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Kept index-aligned with titles. addFragment is the only place either list grows, so the two
     * always have the same length.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public OffersPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void addFragment(Fragment fragment, String title){
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged drop all pages and build them
        // again.
        return POSITION_NONE;
    }
}
