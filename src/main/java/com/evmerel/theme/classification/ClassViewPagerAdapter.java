/*
 * Serves a fixed list of fragments, supplied by the caller, to a pager with one page per entry.
 */
package com.evmerel.theme.classification;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ClassViewPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public ClassViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions at or past the list size, or a null list, yield null.
        return fragments != null && fragments.size() > position ? fragments.get(position) : null;
    }
}
