/*
 * Pairs a scroll tab strip with a view pager of child fragments for a combination list. updateList
 * stores the host fragment's child FragmentManager and the wanted page. The pager adapter is built
 * only once the view is attached and a manager exists, so updateList may be called before or after
 * attaching. A page-change listener keeps mPosition and mCurrentFragment in step and moves the tab
 * indicator. The visibility, refresh and scroll-state methods forward to the current page
 * fragment. The layout's height is recomputed on attach and again when navigation bar visibility
 * changes.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.adapter.CombinationPagerAdapter;
import com.evmerel.theme.adapter.FeatureViewPaper;
import com.evmerel.theme.common.CombinationlistComponentVo;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.internal.ResNewListFragment;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

/**
 * <p>组合列表控件</p>
 */
public class ThemeItemListLayout extends LinearLayout {
    private static final String TAG = "ThemeItemListLayout";

    private ScrollTabLayout mThemeTabPageLayout;

    // 内容分页
    private FeatureViewPaper mContentViewPager;

    private CombinationPagerAdapter mPagerAdapter;

    private FragmentManager mFragmentManager;

    private int mPosition;

    private ArrayList<CombinationlistItemVo> mTabListItemList;

    private ArrayList<String> mTabStringList;

    /**
     * Set at the end of onAttachedToWindow and cleared on detach; while false, updateList only
     * stores the position for the next attach.
     */
    private boolean mIsAttachView = false;

    /**
     * While true, pager scroll callbacks do not move the tab indicator; it is reset to false
     * whenever the pager becomes idle.
     */
    private boolean mVPScrollFromTab = false;

    private NavBarManager mNavBarManager;
    /**
     * Navigation bar state at the last height calculation, compared in onConfigurationChanged to
     * decide whether to recompute.
     */
    private boolean mShowNavbar;
    private View mScrollTabLayoutBottomLine;

    // 当前显示的fragment
    private Fragment mCurrentFragment;
    private CombinationlistComponentVo mComponentData;

    public interface ListLayoutCallback {
        void onListPageSelected(int position);
    }

    public ThemeItemListLayout(Context context) {
        this(context, null);
    }

    public ThemeItemListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeItemListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Touches are not split between children, so a second finger cannot drive the tab strip
        // and the pager at the same time.
        setMotionEventSplittingEnabled(false);
        mTabListItemList = new ArrayList<>();
        mTabStringList = new ArrayList<>();
        mNavBarManager = new NavBarManager(getContext());
    }

    /**
     * 更新fragment相关
     */
    public void updateList(Fragment fragment, int position) {
        // Only the first non-null host fragment's manager is kept; later calls change only the
        // position.
        if (mFragmentManager == null && fragment != null) {
            mFragmentManager = fragment.getChildFragmentManager();
        }
        mPosition = position;
        if (mIsAttachView) {
            addContentFragment(position);
        }
    }

    private void addContentFragment(int position) {
        // The adapter is created once, from the tab item list, and requires a manager; with no
        // manager yet, only the pager's current item is set.
        if (mPagerAdapter == null && mFragmentManager != null) {
            mPagerAdapter = new CombinationPagerAdapter(mFragmentManager);
            mPagerAdapter.initArray(mTabListItemList);
            mContentViewPager.setAdapter(mPagerAdapter);
        }

        mContentViewPager.setCurrentItem(position);

        if (mPagerAdapter != null) {
            mCurrentFragment = mPagerAdapter.getInstantFragment(position);
        }
    }

    /**
     * Fills mCurrentFragment from the adapter for mPosition when no page change has recorded one
     * yet; the methods below call it first so they act on the displayed page.
     */
    private void initCurrentFragment() {
        if (mCurrentFragment == null && mPagerAdapter != null) {
            mCurrentFragment = mPagerAdapter.getInstantFragment(mPosition);
        }
    }

    public void scrollToTop() {
        if (mPagerAdapter != null) {
            mPagerAdapter.scrollToTop();
        }
    }

    public void reportExpose() {
        // 组合列表曝光
        if (TextViewUtils.viewVisibleOverHalf(mThemeTabPageLayout)) {
            mThemeTabPageLayout.reportDataExpose(mComponentData);
        }

        initCurrentFragment();
        if (mCurrentFragment != null) {
            mCurrentFragment.isAdded();
        }
    }

    public boolean canVerticalScroll() {
        // Returns false when there is no current fragment or it is not a ResNewListFragment, so
        // callers then treat the list as not at its top.
        if (mCurrentFragment != null && mCurrentFragment instanceof ResNewListFragment) {
            return ((ResNewListFragment) mCurrentFragment).isScrollTop();
        }
        return false;
    }

    public void setTab(final int pos) {
        if (mThemeTabPageLayout != null) {
            // Posted to the tab strip's message queue, so the tab is selected and shown after
            // pending layout work instead of during the current call.
            mThemeTabPageLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mThemeTabPageLayout != null) {
                        mThemeTabPageLayout.setCurrentTab(pos);
                        mThemeTabPageLayout.setVisibility(VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * fragment不可见的处理
     */
    public void onFragmentInvisible() {
        initCurrentFragment();
        if (mCurrentFragment instanceof ResNewListFragment) {
            ResNewListFragment fragment = (ResNewListFragment) mCurrentFragment;
            fragment.onFragmentInvisible();
        }
    }

    public void onFragmentVisible() {
        initCurrentFragment();
        if (mCurrentFragment instanceof ResNewListFragment) {
            ResNewListFragment fragment = (ResNewListFragment) mCurrentFragment;
            fragment.onFragmentVisible();
        }
    }

    public void destory() {
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
    }

    /***
     * Notify the current fragment that the network is connected
     */
    public void refreshFragment() {
        initCurrentFragment();

        // A fragment that is not added is skipped; MainTabFragment is checked before
        // ResNewListFragment.
        if (mCurrentFragment != null && mCurrentFragment.isAdded()) {
            if (mCurrentFragment instanceof MainTabFragment) {
                MainTabFragment fragment = (MainTabFragment) mCurrentFragment;
                fragment.handleNetworkConnected();
            } else if (mCurrentFragment instanceof ResNewListFragment) {
                ResNewListFragment fragment = (ResNewListFragment) mCurrentFragment;
                fragment.handleNetworkConnected();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mThemeTabPageLayout = (ScrollTabLayout) findViewById(R.id.tab_layout);
        // Under the Monster UI, the indicator and the selected tab text are drawn in opaque black.
        if (ThemeUtils.isMonsterUI()) {
            mThemeTabPageLayout.setIndicatorColor(Color.parseColor("#FF000000"));
            mThemeTabPageLayout.setTextSelectColor(Color.parseColor("#FF000000"));
        }

        mContentViewPager = (FeatureViewPaper) findViewById(R.id.content_list);
        mContentViewPager.setNestedScrollingEnabled(false);
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // When the pager settles, the tab strip is synced to the page recorded by
                // onPageSelected and leaves its scrolling state.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mThemeTabPageLayout != null) {
                        mThemeTabPageLayout.setCurrentTabState(mPosition);
                        mThemeTabPageLayout.setScrollState(false);
                    }
                    mVPScrollFromTab = false;
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (mThemeTabPageLayout != null) {
                        mThemeTabPageLayout.setScrollState(true);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Interior pages, or any nonzero pixel offset, take the scrollIndicator path; only
                // resting exactly on the first or last page uses setPostionAndOffset. Example with
                // three tabs: position 2 at offset 0 takes the second path, while position 1 at
                // offset 0 takes the first. A null or empty tab list leaves only position 0 at
                // rest on the second path.
                if ((position != 0 && (mTabStringList == null || position != mTabStringList.size() - 1)) || positionOffsetPixels != 0) {
                    if (mThemeTabPageLayout != null && !mVPScrollFromTab) {
                        mThemeTabPageLayout.scrollIndicator(0, position, positionOffset, positionOffsetPixels);
                    }
                    return;
                }
                if (mThemeTabPageLayout != null && !mVPScrollFromTab) {
                    mThemeTabPageLayout.setPostionAndOffset(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // 切换fragment后的position
                mPosition = position;
                if (mPagerAdapter != null) {
                    mCurrentFragment = mPagerAdapter.getInstantFragment(position);
                }
            }
        });

        // Tab labels are pushed to the strip only when there is at least one tab item.
        if (mTabStringList != null && mTabListItemList.size() > 0) {
            mThemeTabPageLayout.setDataLists(mTabStringList);
        }

        // SCROLL_DIV_BOTTOM
        mScrollTabLayoutBottomLine = findViewById(R.id.scroll_div_bottom_line);
        ThemeUtils.setNightMode(mScrollTabLayoutBottomLine, 0);
    }
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On attach, the adapter is built (if possible) and the pager is moved to the position
        // stored by updateList.
        if (!mIsAttachView) {
            addContentFragment(mPosition);
        }
        resetLayoutParams();
        mIsAttachView = true;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Height is recomputed only when the navigation bar has appeared or disappeared since the
        // last calculation.
        if (mNavBarManager.getNavBarOn() != mShowNavbar) {
            resetLayoutParams();
        }
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttachView = false;
        // Releases the navigation bar manager on every detach.
        destory();
    }

    public void resetLayoutParams() {
        mShowNavbar = mNavBarManager.getNavBarOn();
        ViewGroup.LayoutParams params = getLayoutParams();
        int dialogTitleHeight = getResources().getDimensionPixelSize(R.dimen.window_title_height);
        int margin = getResources().getDimensionPixelSize(R.dimen.margin_12);
        int tabBarHeight = getResources().getDimensionPixelSize(R.dimen.vivo_tab_bar_height);
        int margin30 = getResources().getDimensionPixelSize(R.dimen.margin_15);
        // Height = real height of the focused screen − (window title height + margin_12) − status
        // bar height − navigation bar height when shown + margin_15. Example: 2400 − (150 + 36) −
        // 80 − 100 + 45 = 2079 pixels.
        params.height = ScreenUtils.realScreenHeight(ThemeApp.getInstance(),ThemeUtils.getFocusScreenId(ThemeApp.getInstance())) - (dialogTitleHeight + margin) - ResListUtils.getStatusBarHeight(getContext()) - (mNavBarManager.getNavBarOn() ? mNavBarManager.getNavbarHeight() : 0) + margin30;
        setLayoutParams(params);
    }
}
