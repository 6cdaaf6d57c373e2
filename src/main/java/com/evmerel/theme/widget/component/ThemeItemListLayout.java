/*
 * Hosts a tab strip above a paging area whose pages are fragments, and keeps the strip's indicator
 * in step with swipes. A host fragment calls `updateList` to supply its child fragment manager and
 * the start page; the pager adapter is built from it on the first call to `addContentFragment`
 * that comes after a manager is known, either at attach time or immediately if the view is already
 * attached. The page listener records the selected position and its fragment. Visibility, refresh
 * and scroll-top queries about that fragment go to a `BaseRichUiService` looked up through
 * `ServiceLocator`. The view's height is recomputed from the screen height minus the title, status
 * bar and any navigation bar whenever it attaches or the navigation bar state changes.
 */
package com.evmerel.theme.widget.component;

import android.content.Context;
import com.evmerel.theme.widget.ScrollTabLayout;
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
import com.evmerel.theme.common.CombinationlistComponentVo;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.featurepage.FeatureViewPaper;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;

import router.ServiceLocator;

import java.util.ArrayList;

import com.evmerel.theme.featurepage.FeaturePagerAdapter;

public class ThemeItemListLayout extends LinearLayout {
    private static final String TAG = "ThemeItemListLayout";

    private FeatureViewPaper mContentViewPager;
    private FeaturePagerAdapter mPagerAdapter;
    private FragmentManager mFragmentManager;
    /**
     * True between attach and detach; `updateList` uses it to decide whether the pager can be set
     * up now or must wait for `onAttachedToWindow`.
     */
    private boolean mIsAttachView = false;

    /**
     * Fragment of the page at `mPosition`, set when a page is selected or lazily by
     * `initCurrentFragment`; it may still be null before the adapter exists.
     */
    private Fragment mCurrentFragment;
    private int mPosition;
    private ScrollTabLayout mThemeTabPageLayout;
    private ArrayList<CombinationlistItemVo> mTabListItemList;
    private ArrayList<String> mTabStringList;
    private View mScrollTabLayoutBottomLine;
    private CombinationlistComponentVo mComponentData;

    private NavBarManager mNavBarManager;
    /**
     * Navigation bar state as of the last `resetLayoutParams`, compared in
     * `onConfigurationChanged`.
     */
    private boolean mShowNavbar;

    public ThemeItemListLayout(Context context) {
        this(context, null);
    }

    public ThemeItemListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeItemListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMotionEventSplittingEnabled(false);
        mTabListItemList = new ArrayList<CombinationlistItemVo>();
        mTabStringList = new ArrayList<String>();
        mNavBarManager = new NavBarManager(getContext());
    }

    /**
     * The adapter is built at most once, and only when a fragment manager is known; later calls
     * only move the pager and refresh `mCurrentFragment`.
     */
    private void addContentFragment(int position) {
        if (mPagerAdapter == null && mFragmentManager != null) {
            mPagerAdapter = new FeaturePagerAdapter(mFragmentManager);
            mPagerAdapter.initArray(mTabListItemList);
            mContentViewPager.setAdapter(mPagerAdapter);
        }
        mContentViewPager.setCurrentItem(position);
        if (mPagerAdapter != null) {
            mCurrentFragment = mPagerAdapter.getInstantFragment(position);
        }
    }

    private void initCurrentFragment() {
        // Fills the current fragment from the stored position only if no page has been recorded
        // yet.
        if (mCurrentFragment == null && mPagerAdapter != null) {
            mCurrentFragment = mPagerAdapter.getInstantFragment(mPosition);
        }
    }

    public boolean canVerticalScroll() {
        // Returns false when there is no current fragment or no service registered; otherwise the
        // service decides whether the fragment is scrolled to the top.
        if (mCurrentFragment != null) {
            BaseRichUiService service = ServiceLocator.getService(BaseRichUiService.class);
            if (service != null) {
                return service.isScrollTop(mCurrentFragment);
            }
        }
        return false;
    }

    public void destory() {
        if (mNavBarManager != null) {
            mNavBarManager.destroy();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach, or any re-attach after a detach, this sets up or re-positions the
        // pager at the remembered page.
        if (!mIsAttachView) {
            addContentFragment(mPosition);
        }
        // Runs on every attach, because the height depends on screen and navigation bar state at
        // that moment; it needs the layout params the parent assigned.
        resetLayoutParams();
        mIsAttachView = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The height is recalculated only when the navigation bar was shown or hidden since it was
        // last measured.
        if (mNavBarManager.getNavBarOn() != mShowNavbar) {
            resetLayoutParams();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttachView = false;
        // Releases the navigation bar manager whenever the view leaves the window.
        destory();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both the tab strip and the pager are looked up by id, so the inflated layout must
        // contain them.
        mThemeTabPageLayout = findViewById(R.id.tab_layout);
        if (ThemeUtils.isMonsterUI()) {
            mThemeTabPageLayout.setIndicatorColor(Color.parseColor("#FF000000"));
            mThemeTabPageLayout.setTextSelectColor(Color.parseColor("#FF000000"));
        }
        mContentViewPager = findViewById(R.id.content_list);
        // Turning off nested scrolling keeps vertical scroll handling of the pages from
        // propagating through the pager.
        mContentViewPager.setNestedScrollingEnabled(false);
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Once the pager settles, the strip snaps to the recorded position and leaves its
                // scrolling state; the tab-initiated flag is cleared as well.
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
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // At the first or last page with no pixel offset, there is nothing to animate, so
                // the indicator is placed directly; for example, with 4 tabs, position 3 and
                // offset 0, it calls `setPostionAndOffset(3, 0)`.
                if ((position == 0
                        || (mTabStringList != null && position == mTabStringList.size() - 1))
                        && positionOffsetPixels == 0) {
                    if (mThemeTabPageLayout != null && !mVPScrollFromTab) {
                        mThemeTabPageLayout.setPostionAndOffset(position, positionOffset);
                    }
                } else {
                    // For any other position or offset, the indicator follows the swipe fraction.
                    if (mThemeTabPageLayout != null && !mVPScrollFromTab) {
                        mThemeTabPageLayout.scrollIndicator(0, position, positionOffset,
                                positionOffsetPixels);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Recording the selected page keeps the visibility, refresh and expose calls
                // pointed at the page on screen.
                mPosition = position;
                if (mPagerAdapter != null) {
                    mCurrentFragment = mPagerAdapter.getInstantFragment(position);
                }
            }
        });
        // Tab titles are pushed to the strip only when the item list is non-empty.
        if (mTabStringList != null && mTabListItemList.size() > 0) {
            mThemeTabPageLayout.setDataLists(mTabStringList);
        }
        mScrollTabLayoutBottomLine = findViewById(R.id.scroll_div_bottom_line);
        ThemeUtils.setNightMode(mScrollTabLayoutBottomLine, 0);
    }

    public void onFragmentInvisible() {
        initCurrentFragment();
        BaseRichUiService service = ServiceLocator.getService(BaseRichUiService.class);
        if (service != null) {
            service.onFragmentInvisible(mCurrentFragment);
        }
    }

    public void onFragmentVisible() {
        initCurrentFragment();
        BaseRichUiService service = ServiceLocator.getService(BaseRichUiService.class);
        if (service != null) {
            service.onFragmentVisible(mCurrentFragment);
        }
    }

    public void refreshFragment() {
        initCurrentFragment();
        if (mCurrentFragment != null && mCurrentFragment.isAdded()) {
            BaseRichUiService service = ServiceLocator.getService(BaseRichUiService.class);
            if (service != null) {
                service.handleNetworkConnected(mCurrentFragment);
            }
        }
    }

    public void reportExpose() {
        // Exposure is reported only while more than half of the tab strip is visible.
        if (TextViewUtils.viewVisibleOverHalf(mThemeTabPageLayout)) {
            mThemeTabPageLayout.reportDataExpose(mComponentData);
        }
        initCurrentFragment();
        if (mCurrentFragment != null && mCurrentFragment.isAdded()) {
            // Do Nothing
        }
    }

    public void resetLayoutParams() {
        // Records the navigation bar state so `onConfigurationChanged` can detect when it changes.
        mShowNavbar = mNavBarManager.getNavBarOn();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int topHeight = getResources().getDimensionPixelSize(R.dimen.window_title_height) + getResources().getDimensionPixelSize(R.dimen.margin_12);
        int tabHeight = getResources().getDimensionPixelSize(R.dimen.vivo_tab_bar_height);
        int tabOtherHeight = getResources().getDimensionPixelSize(R.dimen.margin_15);
        int focusScreenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance(), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance()));
        // The height is the focus screen height minus the title block, status bar and any visible
        // navigation bar, plus one margin; for example, 2400 − 186 − 80 − 120 + 45 gives 2059 px.
        layoutParams.height = focusScreenHeight - topHeight
                - ResListUtils.getStatusBarHeight(getContext()) - (mNavBarManager.getNavBarOn() ? mNavBarManager.getNavbarHeight() : 0) + tabOtherHeight;
        setLayoutParams(layoutParams);
    }

    public void scrollToTop() {
        if (mPagerAdapter != null) {
            mPagerAdapter.scrollToTop();
        }
    }

    public void setTab(final int pos) {
        if (mThemeTabPageLayout != null) {
            // Posting defers the tab change until the strip's pending layout has run; the null
            // check is repeated inside because the field may change before the runnable executes.
            mThemeTabPageLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (mThemeTabPageLayout != null) {
                        mThemeTabPageLayout.setCurrentTab(pos);
                        mThemeTabPageLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * While true, page-scroll callbacks leave the indicator alone; it is reset to false when the
     * pager goes idle.
     */
    private boolean mVPScrollFromTab = false;

    public void updateList(Fragment fragment, int position) {
        // Only the first non-null fragment supplies the manager, and its child manager is used, so
        // the pages are nested inside that fragment.
        if (mFragmentManager == null && fragment != null) {
            mFragmentManager = fragment.getChildFragmentManager();
        }
        mPosition = position;
        // If the view is not attached yet, the position is only stored, and `onAttachedToWindow`
        // applies it.
        if (mIsAttachView) {
            addContentFragment(mPosition);
        }
    }

    public interface ListLayoutCallback {
        void onListPageSelected(int position);
    }
}
