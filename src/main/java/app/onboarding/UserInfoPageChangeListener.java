/*
 * Keeps UserInfoFragment's scroll permission and scrollInfo in step with a ViewPager's position as
 * pages move. Only the scroll callback does work; the state change and selection callbacks are
 * empty. After every scroll event, scrollInfo is passed to SplashGuideManager, whether or not it
 * changed.
 */
package app.onboarding;

import androidx.recyclerview.widget.a_2;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.splash.UserInfoFragment;

public class UserInfoPageChangeListener implements ViewPager.OnPageChangeListener {

    public final UserInfoFragment fragment;

    public UserInfoPageChangeListener(UserInfoFragment userInfoFragment) {
        this.fragment = userInfoFragment;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        UserInfoFragment userInfoFragment = this.fragment;
        int index = UserInfoFragment.INVALID_VALUE;
        StringBuilder sb = new StringBuilder();
        sb.append("i ==== ");
        sb.append(position);
        sb.append("  v ==== ");
        sb.append(positionOffset);
        sb.append("i1 =====");
        a_2.t(sb, positionOffsetPixels, "UserInfoFragment");
        // Only a page at rest, with offset exactly 0, changes state. Resting on page 1 enables
        // scrolling and sets index 1, and resting on page 0 disables it and sets index 0. Any
        // partial offset, or a rest on another page, leaves both as they were.
        if (position == 1 && positionOffset == 0.0f) {
            userInfoFragment.setCanScroll(true);
            userInfoFragment.scrollInfo.setIndex(1);
        } else {
            if (position == 0 && positionOffset == 0.0f) {
                userInfoFragment.setCanScroll(false);
                userInfoFragment.scrollInfo.setIndex(0);
            }
        }
        // This runs on every scroll callback, including mid-drag frames, so SplashGuideManager
        // receives the same scrollInfo many times during one swipe.
        SplashGuideManager.getInstance().setSplashScrollInfo(userInfoFragment.getActivity(), userInfoFragment.scrollInfo);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int position) {
    }
}
