/*
 * Pager adapter that reports zero pages and returns no fragment for any position, so a bound pager
 * shows nothing.
 */
package com.evmerel.theme.reslist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class ResListNewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Protected, so only classes in this package or subclasses can create it.
     */
    protected ResListNewPagerAdapter() {
        super(null);
    }

    @Override
    public Fragment getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
