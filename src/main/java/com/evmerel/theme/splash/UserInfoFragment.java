/*
 * Hosts the splash guide pager, whose pages come from SplashPagerAdapter according to a cold start
 * version read from preferences (fixed at 1 on foldables). onViewCreated sets up the pager with a
 * custom scroller and alpha transitions, may start a style request, and restores the saved page.
 * setCurrentItem hands the sex tag to the page-1 fragment that matches the version and saves the
 * index and tag through SplashGuideManager. Back presses go first to the current page and
 * otherwise need a second press before leaving.
 */
package com.evmerel.theme.splash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.splash.SplashPagerAdapter;

import com.evmerel.theme.external.R;
import com.evmerel.theme.task.GetStyleTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.widget.AlphaPageTransformer;
import com.evmerel.theme.widget.SplashViewpager;

import java.lang.reflect.Field;

public class UserInfoFragment extends SplashBaseFragment {

    public static final int INVALID_VALUE = 0;
    public SplashViewpager viewPager;
    public SplashPagerAdapter pagerAdapter;
    public GetStyleTask styleTask;
    public SplashScrollInfo scrollInfo;
    public ThemeDialogManager splashHelper;
    /**
     * Selects the page set: version 1 uses UserStyleFragment on page 1 and may fetch styles,
     * version 2 uses UserGiftFragment there.
     */
    public int coldStartVersion = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_info_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fresh object that setCurrentItem fills and writes back to SplashGuideManager; the local
        // read below is a different object.
        scrollInfo = new SplashScrollInfo();
        // Foldables skip the stored value and keep version 1.
        if (!CommonUtils2.getInstance().isFold()) {
            coldStartVersion = SharedPrefUtils.getIntSPValue("coldstart_version", 1);
            androidx.compose.material.ripple.n_2.x(new StringBuilder("Cold Start Version is "), coldStartVersion,
                    "UserInfoFragment");
        }
        viewPager = view.findViewById(R.id.vpUserInfo);
        ThemeUtils.setViewRequestSendAccessibility(viewPager);
        viewPager.addOnPageChangeListener(new UserInfoPageListener(this));
        // Replaces ViewPager's private mScroller through reflection with a FixedDurationScroller
        // using a decelerate curve; if the field cannot be accessed, the error is printed and the
        // default scroller stays in use.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DecelerateInterpolator sInterpolator = new DecelerateInterpolator();
            FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext(), sInterpolator);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager.setPageTransformer(true, new AlphaPageTransformer());
        // Keeps two pages on each side alive, so page fragments and their state are not torn down
        // while swiping.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new SplashPagerAdapter(getChildFragmentManager(), coldStartVersion);
        viewPager.setAdapter(pagerAdapter);

        // Styles are requested only in version 1 and only when SplashGuideManager reports they are
        // needed; the task is cancelled in onDetach.
        if (coldStartVersion == 1
                && SplashGuideManager.getInstance().needGetStyle(getActivity())) {
            styleTask = SplashRequestManager.getInstance().requesStyles(-1, null);
        }

        // Reopens the page and sex tag saved by an earlier setCurrentItem; with nothing saved, the
        // pager stays on its first page.
        SplashScrollInfo scrollInfo = SplashGuideManager.getInstance().getSplashScrollInfo(getActivity());
        if (null != scrollInfo) {
            ThemeLog.d("UserInfoFragment", "index == " + scrollInfo.getIndex() + "scrollInfo.getSexTag() ==== " + scrollInfo.getSexTag());
            setCurrentItem(scrollInfo.getIndex(), scrollInfo.getSexTag());
        }
    }

    /**
     * Does nothing before the pager exists. For index 1, the tag goes to the page fragment for the
     * current version before the pager moves, so that page can read it. The index and tag are then
     * saved for later restores.
     */
    public void setCurrentItem(int index, int sexTag) {
        if (null != viewPager) {
            if (index == 1 && pagerAdapter != null) {
                if (coldStartVersion == 1) {
                    UserStyleFragment userStyleFragment = pagerAdapter.getUserStyleFragment();
                    if (null != userStyleFragment) {
                        userStyleFragment.setSexTag(sexTag);
                    }
                } else if (coldStartVersion == 2) {
                    UserGiftFragment userGiftFragment = pagerAdapter.getUserGiftFragment();
                    if (null != userGiftFragment) {
                        userGiftFragment.setSexTag(sexTag);
                    }
                }
            }
            scrollInfo.setIndex(index);
            scrollInfo.setSexTag(sexTag);
            SplashGuideManager.getInstance().setSplashScrollInfo(getActivity(), scrollInfo);
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * Passes the flag to SplashViewpager's scroll switch; ignored before the view is created.
     */
    public void setCanScroll(boolean canScroll) {
        if (null != viewPager) {
            viewPager.setScrollble(canScroll);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != styleTask) {
            styleTask.cancel(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null == splashHelper) {
            splashHelper = new ThemeDialogManager(getActivity(), null);
        }
        splashHelper.saveSplashInstruction();
    }

    @Override
    public boolean onBackPressed() {
        if (pagerAdapter != null) {
            SplashBaseFragment nowFragment = pagerAdapter.getCurrentFragment();
            if (nowFragment != null) {
                if (nowFragment.onBackPressed()) {
                    return true;
                }
                if (null != getActivity() && SplashClickUtils.canFinish(getActivity()) == false) {
                    ThemeLog.d("UserInfoFragment", "canFinish ");
                    Toast.makeText(getActivity(), getString(R.string.user_info_click_back), Toast.LENGTH_SHORT).show();
                    SplashClickUtils.saveLastClickTime(getActivity(), System.currentTimeMillis());
                    return true;
                } else {
                    SplashGuideManager.getInstance().jumpToTheme(getActivity());
                    SplashGuideManager.getInstance().clear(getActivity());
                    return true;
                }
            }
        }
        return false;
    }
}
