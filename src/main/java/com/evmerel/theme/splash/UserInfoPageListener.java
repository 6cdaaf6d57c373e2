/*
 * Page listener for UserInfoFragment's pager. Once a page settles, it turns scrolling on for page
 * 1 and off for page 0, records that page index, and saves the scroll info through
 * SplashGuideManager.
 */
package com.evmerel.theme.splash;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

public final class UserInfoPageListener implements ViewPager.OnPageChangeListener {
    public final UserInfoFragment fragment;

    public UserInfoPageListener(UserInfoFragment userInfoFragment) {
        this.fragment = userInfoFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
        Log.d("UserInfoFragment", "i ==== " + i + "  v ==== " + v + "i1 =====" + i1);
        // An offset of 0 means the page has fully settled; during a swipe canScroll and the index
        // stay unchanged, but the scroll info is still saved on every callback.
        if (i == 1 && v == 0.0f) {
            this.fragment.setCanScroll(true);
            this.fragment.scrollInfo.setIndex(1);
        } else if (i == 0 && v == 0.0f) {
            this.fragment.setCanScroll(false);
            this.fragment.scrollInfo.setIndex(0);
        }
        SplashGuideManager.getInstance().setSplashScrollInfo(this.fragment.getActivity(), this.fragment.scrollInfo);
    }

    @Override
    public final void onPageSelected(int i) {
    }
}
