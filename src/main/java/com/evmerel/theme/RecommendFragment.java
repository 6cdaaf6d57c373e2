/*
 * Drives a tabbed recommendation screen: a ScrollTabLayout and a ClassViewPaper share one list of
 * tab items, and selecting a tab or swiping a page keeps the two in step and records the current
 * category in mInitPos and mCurrentType. Child lists report their scroll distance per resource
 * type through the RecommendTitleAlpha channel; titleAnimation turns the current type's distance
 * into a 0..1 ratio that sets the title bar, divider, search box, search icon, tab colors and
 * status bar. While a page is dragged, titleAnimationByViewPager does the same from two ratios,
 * those of the current and the target type, mixed by the drag offset. The tab item list must be
 * set before onCreate, and the views exist only after onViewCreated has run setupViews.
 */
package com.evmerel.theme;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.base.BaseFragment;
import com.evmerel.theme.base.TabBaseFragment;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.mvp.recommend.RecommendPagerAdapter;
import com.evmerel.theme.mvp.recommend.model.RecommendScrollInfo;
import com.evmerel.theme.mvp.recommend.presenter.RecommendPresenter;
import com.evmerel.theme.mvp.recommend.view.RecommendView;
import com.evmerel.theme.mvp.recommend.viewmodle.RecommendChannelHub;
import com.evmerel.theme.mvp.recommend.viewmodle.SharedViewModel;
import com.evmerel.theme.utils.ColorEvaluator;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResSetUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.vpage.ClassViewPaper;
import com.evmerel.theme.widget.ScrollTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements RecommendView so the presenter can call back into it; the tab-to-type mapping is
 * written out twice, in changePosToType and in selectTabByType.
 */
public class RecommendFragment extends TabBaseFragment implements RecommendView {
    private static final String TAG = "RecommendFragement";
    private static final String RES_INFO = "resinfo";
    private static final String ACTION = "action";

    /**
     * Static, so it is shared by every instance and keeps its value after this fragment goes away;
     * it holds the tab index used for the first page and for initCurrentFragment.
     */
    public static int mInitPos = 0;

    /**
     * Tab items in display order; setTabList, onTabSelect, onPageSelected and onPageScrolled read
     * it without a null check, so it must be set before the view is created.
     */
    private ArrayList<CombinationlistItemVo> mTabItemList = null;
    private ArrayList<String> mTabTitleList =  null;

    private RecommendPresenter mPresenter;

    private ScrollTabLayout mScrollTabLayout;

    private RecommendPagerAdapter mRecommendPagerAdapter;

    private ClassViewPaper mRecommendViewPager;

    private FragmentManager mFragmentManager;

    private Fragment mCurrentFragment;


    /**
     * Set when a page change starts from a tab tap and cleared when the pager returns to idle;
     * onPageSelected skips its own state update while it is set, because onTabSelect has already
     * done that update.
     */
    private boolean mVPScrollFromTab = false;
    private int mViewPagerScrollState = ViewPager.SCROLL_STATE_IDLE;
    /**
     * Static like mInitPos; onDestroy puts it back to 99, the type that changePosToType gives for
     * index 0 and for any unknown index.
     */
    private static int mCurrentType = 99;

    private RelativeLayout titleLayout;
    private View titleDivider;
    private EditText editSearch;

    /**
     * Keys are resource types and values are the last scroll height reported for that type, so
     * each tab keeps its own header state when the user switches back to it.
     */
    private Map<Integer, Integer> mDistanceYMap; //列表距离顶部的距离

    /**
     * Cached in onResume and passed to ThemeUtils.changeStatusBar; it stays null until the first
     * resume.
     */
    Window window;
    Drawable searchVectorDrawableCompat;
    /**
     * Scroll distance at which the header is fully shown; it is read from a dimension in
     * setupViews, and while it is 0 every ratio stays 0.
     */
    private int scrollMaxHeight = 0;

    GradientDrawable searchBgDrawable;

    /**
     * Page index when a drag started or a tab was tapped; onPageScrolled compares it with the
     * reported position to tell which way the drag is going.
     */
    private int mViewPagerIndex = 0;

    /**
     * Stores the resource info under RES_INFO and sets no ACTION, so for a fragment built here the
     * selectTab call in onViewCreated gets a null action and does nothing.
     */
    public static RecommendFragment newInstance(ResListUtils.ResListInfo resinfo) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putSerializable(RES_INFO, resinfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the action string; onViewCreated reads it back to pick the starting tab.
     */
    public static RecommendFragment newInstance(String action) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putString(ACTION, action);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before onCreate, because initData and initAdapter hand this same list to the
     * presenter and the pager adapter.
     */
    public void setTabItemList(ArrayList<CombinationlistItemVo> list) {
        mTabItemList = list;
    }

    @Override
    public ViewModelProvider getAppViewModelProvider() {
        // Reaches the app-wide provider through ThemeApp, so it works only while the fragment is
        // attached to an activity.
        return ((ThemeApp) getActivity().getApplication()).getAppViewModelProvider(getActivity());
    }

    /**
     * Resolves the current child first, so the child at mInitPos is notified even if no page was
     * selected yet.
     */
    private void onFragmentInvisible() {
        initCurrentFragment();
        if (mCurrentFragment != null) {
            if (mCurrentFragment instanceof BaseFragment) {
                ((BaseFragment) mCurrentFragment).onFragmentInvisible();
            }
        }
    }

    /**
     * Unlike onFragmentInvisible this does not resolve the child, so nothing is notified until a
     * child has been recorded.
     */
    private void onFragmentVisible() {
        if (mCurrentFragment != null) {
            if (mCurrentFragment instanceof BaseFragment) {
                ((BaseFragment) mCurrentFragment).onFragmentVisible();
            }
        }
    }

    private boolean initData() {
        initPresenter();
        // Sends the caller-supplied tab list to the presenter, creating the presenter on the first
        // call.
        return mPresenter.initTabData(mTabItemList, null);
    }

    private void initAdapter() {
        // The adapter takes the child fragment manager, so the page fragments are owned by this
        // fragment and not by the activity.
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }
        mRecommendPagerAdapter = new RecommendPagerAdapter(mFragmentManager, mTabItemList);
    }

    private void initPresenter() {
        // Guarded so repeated calls keep a single presenter attached to this view.
        if (mPresenter == null) {
            mPresenter = new RecommendPresenter(this);
            mPresenter.attachView(this);
        }
    }

    /**
     * Rebuilds the title list from the items in the same order, so tab index i and page index i
     * refer to the same item; the tab layout gets the titles only once it has been bound.
     */
    private void setTabList() {
        if (mTabTitleList == null) {
            mTabTitleList = new ArrayList<>();
        } else {
            mTabTitleList.clear();
        }
        for (CombinationlistItemVo tabItem : mTabItemList) {
            mTabTitleList.add(tabItem.getTitle());
        }
        if (mScrollTabLayout != null) {
            mScrollTabLayout.setDataLists(mTabTitleList);
        }
    }

    private void setupViews() {
        // editSearch and mSearchEditTextView are looked up by the same id, so they are the same
        // widget under two names.
        titleLayout = mContentView.findViewById(R.id.classification_title);
        editSearch = mContentView.findViewById(R.id.edit_search);
        ThemeUtils.setNightMode(editSearch, 0);
        mScrollTabLayout = mContentView.findViewById(R.id.category_tab_search);
        mRecommendViewPager = mContentView.findViewById(R.id.classify_view_pager);
        mSearchEditTextView = mContentView.findViewById(R.id.edit_search);
        // Not focusable, so a tap reaches the click listener below instead of opening the
        // keyboard.
        mSearchEditTextView.setFocusable(false);

        mScrollTabLayout.setOnTabSelectListener(mTabSelectListenner);

        mRecommendViewPager.setAdapter(mRecommendPagerAdapter);
        mRecommendViewPager.addOnPageChangeListener(mPageChangeListener);

        // Runs after the adapter and listener are attached.
        mRecommendViewPager.clearGutterSize(mRecommendViewPager);

        scrollMaxHeight = (int) getContext().getResources().getDimension(R.dimen.theme_progress_height);

        titleDivider = mContentView.findViewById(R.id.title_divider_line);

        // mutate gives this icon its own drawable state, so the tints set later do not spread to
        // other users of the same drawable resource.
        searchVectorDrawableCompat = DrawableCompat.wrap(
                ContextCompat.getDrawable(requireContext(), R.drawable.search).mutate());

        searchBgDrawable = (GradientDrawable) ContextCompat.getDrawable(requireContext(), R.drawable.search_bg);

        mSearchEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = mCurrentType;
                // Type 99 is replaced by 1 before the search screen is started; every other type
                // is passed through unchanged.
                if (mCurrentType == 99) {
                    type = 1;
                }
                ThemeLog.d(TAG, "mSearchEditTextView onClick type = " + type);
                ResSetUtils.startThemeSearch(getActivity(), type, 8);
            }
        });

        // Observed with the view lifecycle owner, so the observer goes away with the view; every
        // report is stored under its type, but titleAnimation reads only the entry for
        // mCurrentType, so a list that is not current changes the header only after its tab is
        // selected.
        RecommendChannelHub.get().getChannel("RecommendTitleAlpha", RecommendScrollInfo.class)
                .observe(getViewLifecycleOwner(), new Observer<RecommendScrollInfo>() {
            @Override
            public void onChanged(@Nullable RecommendScrollInfo info) {
                if (mDistanceYMap == null) {
                    mDistanceYMap = new HashMap<>();
                }
                if (info != null) {
                    ThemeLog.d(TAG, "ThemeLiveDataBus.observe: mDistanceY = "
                            + info.getScrollHight() + " ;resType = " + info.getResType());
                    mDistanceYMap.put(info.getResType(), info.getScrollHight());
                    titleAnimation();
                }
            }
        });
    }

    /**
     * Worked example in light mode with scrollMaxHeight 200 and a stored distance of 50: the ratio
     * is 0.25, the search background alpha is (int)(255*(0.25*0.6+0.4)) = 140, the title alpha is
     * (int)63.75 = 63 and the divider alpha is (int)(13*0.25) = 3.
     */
    private void titleAnimation() {
        if (mDistanceYMap == null) {
            mDistanceYMap = new HashMap<>();
        }
        int curDistanceY = 0;
        // A type with no stored distance counts as 0, which gives the fully transparent starting
        // state.
        if (mDistanceYMap.get(mCurrentType) != null) {
            curDistanceY = mDistanceYMap.get(mCurrentType);
        }
        ThemeLog.d(TAG, "titleAnimation: curDistanceY = " + curDistanceY + " ;mCurrentType = " + mCurrentType);
        float alphaRatio = 0;
        if (scrollMaxHeight > 0) {
            alphaRatio = ((float) curDistanceY) / ((float) scrollMaxHeight);
        }
        // Clamped because distances past scrollMaxHeight, or negative ones, would push the alpha
        // values out of the 0..255 range.
        if (alphaRatio >= 1) {
            alphaRatio = 1f;
        } else if (alphaRatio <= 0) {
            alphaRatio = 0.0f;
        }
        searchVectorDrawableCompat.setTint(ColorEvaluator.eval(alphaRatio, getResources().getColor(R.color.transparent),
                getResources().getColor(R.color.startup_status_bar_color)));
        // Bounds are set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws nothing for a drawable with empty bounds.
        searchVectorDrawableCompat.setBounds(0, 0, searchVectorDrawableCompat.getMinimumWidth(),
                searchVectorDrawableCompat.getMinimumHeight());
        // When isRTL is greater than zero the icon goes in the right slot, otherwise in the left.
        if (isRTL > 0) {
            editSearch.setCompoundDrawables(null, null, searchVectorDrawableCompat, null);
        } else {
            editSearch.setCompoundDrawables(searchVectorDrawableCompat, null, null, null);
        }

        mScrollTabLayout.updateTextSelectColor(ColorEvaluator.eval(alphaRatio, getResources().getColor(R.color.transparent),
                getResources().getColor(R.color.category_tab_text_color)));
        mScrollTabLayout.setIndicatorColor(ColorEvaluator.eval(alphaRatio, getResources().getColor(R.color.transparent),
                getResources().getColor(R.color.category_tab_text_color)));

        float alpha = 255 * alphaRatio;

        ThemeLog.d(TAG, "RECOMMEND_REV_SCRV_ALPHA onChanged: alpha = " + alpha);
        double colorAlpha;
        int classColorAlpha;
        int titleColorValue;
        int dividerColorValue;
        // Night mode uses a black title with a white divider and a search box alpha from 0.4 to
        // 0.8; light mode uses a white title with a black divider and 0.4 to 1.0, and only light
        // mode also recolors the unselected tab text.
        if (ThemeUtils.isNightMode()) {
            editSearch.setHintTextColor(
                    ColorEvaluator.eval(alphaRatio, getResources().getColor(R.color.transparent),
                    getResources().getColor(R.color.category_tab_text_color_night)));
            colorAlpha = alphaRatio * 0.4 + 0.4;
            classColorAlpha = (int) (38 * alphaRatio);
            titleColorValue = 0;
            dividerColorValue = 255;
        } else {
            editSearch.setHintTextColor(ColorEvaluator.eval(alphaRatio, getResources().getColor(R.color.transparent),
                    getResources().getColor(R.color.startup_status_bar_color)));
            mScrollTabLayout.updateTextUnselectColor(
                    ColorEvaluator.eval(alphaRatio, getResources().getColor(R.color.transparent),
                    getResources().getColor(R.color.category_tab_text_color_light)));
            colorAlpha = alphaRatio * 0.6 + 0.4;
            classColorAlpha = (int) (13 * alphaRatio);
            titleColorValue = 255;
            dividerColorValue = 0;
        }
        ThemeLog.d(TAG, "titleAnimation: window = " + window);
        // The same argument, true, is passed in night mode at every ratio; in light mode it
        // changes to false once the ratio reaches 0.5, so the status bar flips halfway through the
        // fade.
        if (ThemeUtils.isNightMode()) {
            ThemeUtils.changeStatusBar(window, getContext(), true);
        } else  {
            if (alphaRatio < 0.5) {
                ThemeUtils.changeStatusBar(window, getContext(), true);
            } else {
                ThemeUtils.changeStatusBar(window, getContext(), false);
            }
        }
        // The search box never fades out fully: at ratio 0 its alpha is still (int)(255*0.4) =
        // 102.
        searchBgDrawable.setTint(Color.argb((int) (255 * colorAlpha), 248, 248, 248));
        editSearch.setBackground(searchBgDrawable);
        titleLayout.setBackgroundColor(Color.argb((int) alpha,
                titleColorValue, titleColorValue, titleColorValue));
        titleDivider.setBackgroundColor(Color.argb(classColorAlpha, dividerColorValue, dividerColorValue, dividerColorValue));
    }

    /**
     * Worked example: a current ratio of 0.2, a target ratio of 0.8 and an offset of 0.5 give
     * totalRotio = (0.8-0.2)*0.5+0.2 = 0.5, so the title alpha is 127 and the divider alpha is
     * (int)(16*0.5) = 8.
     */
    private void titleAnimationByViewPager(int nextType, float positionOffset) {
        ThemeLog.d(TAG, "titleAnimationByViewPager: nextType = " + nextType + " ;positionOffset = " + positionOffset);
        if (mDistanceYMap == null) {
            mDistanceYMap = new HashMap<>();
        }
        int curDistanceY = 0;
        if (mDistanceYMap.get(mCurrentType) != null) {
            curDistanceY = mDistanceYMap.get(mCurrentType);
        }
        int nextDistanceY = 0;
        if (mDistanceYMap.get(nextType) != null) {
            nextDistanceY = mDistanceYMap.get(nextType);
        }
        // Returns before any color is computed when the offset is exactly 0.
        if (positionOffset == 0) {
            return;
        }
        float curAlphaRatio = 0;
        float alphaRatio = 0;
        if (scrollMaxHeight > 0) {
            curAlphaRatio = ((float) curDistanceY) / ((float) scrollMaxHeight);
            alphaRatio = ((float) nextDistanceY) / ((float) scrollMaxHeight);
        }
        if (curAlphaRatio >= 1) {
            curAlphaRatio = 1f;
        } else if (curAlphaRatio <= 0) {
            curAlphaRatio = 0.0f;
        }
        if (alphaRatio >= 1) {
            alphaRatio = 1f;
        } else if (alphaRatio <= 0) {
            alphaRatio = 0.0f;
        }
        // Linear mix of the two clamped ratios: at offset 0 it is the current tab's ratio and at
        // offset 1 the target tab's.
        float totalRotio = (alphaRatio - curAlphaRatio) * positionOffset + curAlphaRatio;
        int colorValue = (int) (255 * totalRotio);

        // Icon, hint and background colors are each computed for both ends of the swipe and then
        // mixed by positionOffset.
        int searchIconColor = ColorEvaluator.eval(curAlphaRatio, getResources().getColor(R.color.transparent),
                getResources().getColor(R.color.startup_status_bar_color));
        int searchNextIconColor = ColorEvaluator.eval(alphaRatio, getResources().getColor(R.color.transparent),
                getResources().getColor(R.color.startup_status_bar_color));

        int titleColor;
        int searchHintColor;
        int searchNextHintColor;
        int searchEditBgStartColor;
        int searchEditBgStartAlpha;
        int searchEditBgEndColor;
        int searchEditBgEndAlpha;
        if (ThemeUtils.isNightMode()) {
            titleColor = Color.argb(colorValue, 0, 0, 0);
            searchEditBgStartAlpha = (int) (255 * (curAlphaRatio * 0.4 + 0.4));
            searchEditBgStartColor = Color.argb(searchEditBgStartAlpha, 248, 248, 248);
            searchEditBgEndAlpha = (int) (255 * (alphaRatio * 0.4 + 0.4));
            searchEditBgEndColor = Color.argb(searchEditBgEndAlpha, 248, 248, 248);
            searchHintColor = ColorEvaluator.eval(curAlphaRatio, getResources().getColor(R.color.transparent),
                    getResources().getColor(R.color.category_tab_text_color_night));
            searchNextHintColor = ColorEvaluator.eval(alphaRatio, getResources().getColor(R.color.transparent),
                    getResources().getColor(R.color.category_tab_text_color_night));
        } else {
            int searchTextColor = ColorEvaluator.eval(curAlphaRatio, getResources().getColor(R.color.transparent),
                    getResources().getColor(R.color.category_tab_text_color_light));
            int searchNextTextColor = ColorEvaluator.eval(alphaRatio, getResources().getColor(R.color.transparent),
                    getResources().getColor(R.color.category_tab_text_color_light));
            // Past an offset of 0.95 the tab text colors are no longer changed here; they stay as
            // they are until titleAnimation sets them.
            if (positionOffset < 0.95) {
                mScrollTabLayout.updateTextUnselectColor(ColorEvaluator.eval(positionOffset,
                        searchTextColor, searchNextTextColor));
            }
            titleColor = Color.argb(colorValue, 255, 255, 255);
            searchEditBgStartAlpha = (int) (255 * (curAlphaRatio * 0.6 + 0.4));
            searchEditBgStartColor = Color.argb(searchEditBgStartAlpha, 248, 248, 248);
            searchEditBgEndAlpha = (int) (255 * (alphaRatio * 0.6 + 0.4));
            searchEditBgEndColor = Color.argb(searchEditBgEndAlpha, 248, 248, 248);
            searchHintColor = ColorEvaluator.eval(curAlphaRatio, getResources().getColor(R.color.transparent),
                    getResources().getColor(R.color.startup_status_bar_color));
            searchNextHintColor = ColorEvaluator.eval(alphaRatio, getResources().getColor(R.color.transparent),
                    getResources().getColor(R.color.startup_status_bar_color));
        }
        editSearch.setHintTextColor(ColorEvaluator.eval(positionOffset,
                searchHintColor, searchNextHintColor));
        titleLayout.setBackgroundColor(titleColor);
        searchBgDrawable.setTint(ColorEvaluator.eval(positionOffset,
                searchEditBgStartColor, searchEditBgEndColor));
        editSearch.setBackground(searchBgDrawable);

        searchVectorDrawableCompat.setTint(ColorEvaluator.eval(positionOffset,
                searchIconColor, searchNextIconColor));
        searchVectorDrawableCompat.setBounds(0, 0, searchVectorDrawableCompat.getMinimumWidth(),
                searchVectorDrawableCompat.getMinimumHeight());
        if (isRTL > 0) {
            editSearch.setCompoundDrawables(null, null, searchVectorDrawableCompat, null);
        } else {
            editSearch.setCompoundDrawables(searchVectorDrawableCompat, null, null, null);
        }

        // Divider alpha tops out at 16 here in both modes, while titleAnimation uses 13 or 38
        // depending on the mode.
        titleDivider.setBackgroundColor(Color.argb((int) (16 * totalRotio), 0, 0, 0));
        int tabTextColor = ColorEvaluator.eval(curAlphaRatio, getResources().getColor(R.color.transparent),
                getResources().getColor(R.color.category_tab_text_color));
        int tabTextNextColor = ColorEvaluator.eval(alphaRatio, getResources().getColor(R.color.transparent),
                getResources().getColor(R.color.category_tab_text_color));
        if (positionOffset < 0.95) {
            mScrollTabLayout.updateTextSelectColor(ColorEvaluator.eval(positionOffset,
                    tabTextColor, tabTextNextColor));
        }
        // Unlike the tab text, the indicator color is updated at every offset.
        mScrollTabLayout.updateIndicatorColor(ColorEvaluator.eval(positionOffset,
                tabTextColor, tabTextNextColor));
    }

    /**
     * Moves the pager and records the page fragment as current; it does nothing before both the
     * pager and the adapter exist.
     */
    private void addContentFragment(int viewPagerIndex) {
        if (mRecommendViewPager != null && mRecommendPagerAdapter != null) {
            mRecommendViewPager.setCurrentItem(viewPagerIndex);
            mCurrentFragment = mRecommendPagerAdapter.getInstantFragment(viewPagerIndex);
        }
    }

    /**
     * Fills in the current child from mInitPos only when none has been recorded yet.
     */
    private void initCurrentFragment() {
        if (mCurrentFragment == null && mRecommendPagerAdapter != null) {
            mCurrentFragment = mRecommendPagerAdapter.getInstantFragment(mInitPos);
        }
    }

    @Override
    protected void initViewModle() {
        // The shared view model comes from the app-wide provider, so the hint lists are shared
        // with other screens that use the same provider.
        mSharedViewModel = getAppViewModelProvider().get(SharedViewModel.class);

        // Observed with the fragment itself as owner, not the view lifecycle; each update shows
        // the next hint for the current type and moves that type's index on.
        mSharedViewModel.getSearchHintKeyListMapLiveData().observe(this, new Observer<Map<Integer, List<String>>>() {
            @Override
            public void onChanged(Map<Integer, List<String>> map) {
                ThemeLog.d(TAG, " mSharedViewModel onChanged: searchHintKeyIndexMap = " + searchHintKeyIndexMap);
                if (searchHintKeyIndexMap == null) {
                    initSearchHintKeyIndexMap();
                }
                int searchHintIndex = searchHintKeyIndexMap.get(mCurrentType);
                ThemeLog.d(TAG, " onChanged: hintKeys " + map
                        + " ;mCurrentType = " + mCurrentType +" ;searchHintIndex = " + searchHintIndex);
                if (mSearchEditTextView != null && map != null
                        && map.get(mCurrentType) != null && map.get(mCurrentType).size() > 0) {
                    List<String> hintlist = map.get(mCurrentType);
                    // The stored index grows without a limit and wraps through the modulo: with 3
                    // hints and a stored index of 4, the hint at index 1 is shown and 5 is stored.
                    mSearchEditTextView.setHint(map.get(mCurrentType).get(searchHintIndex % hintlist.size()));
                    searchHintKeyIndexMap.put(mCurrentType, searchHintIndex + 1);
                }
            }
        });
    }

    ScrollTabLayout.OnTabSelectListener mTabSelectListenner = new ScrollTabLayout.OnTabSelectListener() {
        @Override
        public void onTabReselect(int pos) {
            ThemeLog.d(TAG, "onTabReselect, pos is " + pos);
            initCurrentFragment();
            if (mCurrentFragment != null && mCurrentFragment instanceof RecommendListFragment) {
                ((RecommendListFragment) mCurrentFragment).scrollToTop();
            }
        }

        @Override
        public void onTabSelect(int pos) {
            ThemeLog.d(TAG, "onTabSelect, pos is " + pos);
            mViewPagerIndex = pos;
            mVPScrollFromTab = true;
            CombinationlistItemVo tabData = mTabItemList.get(pos);
            if (tabData != null) {
                mInitPos = pos;
                mCurrentType = tabData.getCategory();
                addContentFragment(pos);
            }
        }
    };

    /**
     * Fixed mapping from page index to type: 0→99, 1→1, 2→4 and 3→9, with any other index giving
     * 99; it does not read the categories of mTabItemList.
     */
    private int changePosToType(int curIndex) {
        ThemeLog.d(TAG, "changePosToType: pos = " + curIndex);
        int curType = 99;
        switch (curIndex) {
            case 0:
                curType =  99;
                break;
            case 1:
                curType =  1;
                break;
            case 2:
                curType =  4;
                break;
            case 3:
                curType =  9;
                break;
            default:
                break;
        }
        return curType;
    }

    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            ThemeLog.d(TAG, "onPageScrollStateChanged, state is " + state);
            mViewPagerScrollState = state;
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (mScrollTabLayout != null) {
                    mScrollTabLayout.setCurrentTabState(mInitPos);
                    mScrollTabLayout.setScrollState(false);
                }
                mVPScrollFromTab = false;
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                ThemeLog.d(TAG, "onPageScrollStateChanged, CurrentItem is " + mRecommendViewPager.getCurrentItem());
                mViewPagerIndex = mRecommendViewPager.getCurrentItem();
                if (mScrollTabLayout != null) {
                    mScrollTabLayout.setScrollState(true);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ThemeLog.d(TAG, "onPageScrolled, position is " + position + " ;positionOffset = "
                    + positionOffset + " ;positionOffsetPixels = " + positionOffsetPixels);
            int curPosition = position;
            float curPositionOffset = positionOffset;
            if (mViewPagerIndex == position) {
                //向左滑动
                ThemeLog.d(TAG, "Scrolled to left");
                curPosition = position + 1;
            } else {
                //向右滑动
                ThemeLog.d(TAG, "Scrolled to right");
                curPosition = position;
                curPositionOffset = 1 - positionOffset;
            }
            // The header is left alone when the target index is out of range, and also when the
            // target is page 0 while the current type is already 99.
            if (curPosition < mTabItemList.size() && curPosition >= 0
                    && !(curPosition == 0 && mCurrentType == 99)) {
                int nextType = changePosToType(curPosition);
                titleAnimationByViewPager(nextType, curPositionOffset);
            }
            // At the first or last page with no pixel offset the tab layout is set directly, and
            // only if the scroll did not come from a tab tap; in every other case the presenter
            // handles the scroll.
            if ((position == 0 || position == mTabItemList.size() - 1) && positionOffsetPixels == 0) { //滑到边缘结束避免多次回调
                if (mScrollTabLayout != null && !mVPScrollFromTab) {
                    mScrollTabLayout.setPostionAndOffset(position, positionOffset);
                }
            } else {
                mPresenter.onTabScrolled(mVPScrollFromTab, position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int pos) {
            CombinationlistItemVo tabData = mTabItemList.get(pos);
            if (tabData != null) {
                if (!mVPScrollFromTab) {
                    mInitPos = pos;
                    mCurrentType = tabData.getCategory();
                    mCurrentFragment = mRecommendPagerAdapter.getInstantFragment(pos);
                    if (mCurrentFragment != null && mCurrentFragment instanceof RecommendListFragment) {
                        ((RecommendListFragment) mCurrentFragment).checkPageState();
                    }
                }
            }
            ThemeLog.d(TAG, "onPageSelected, position is " + pos + "; mCurrentType = " + mCurrentType
                    + " ;mCurrentFragment = " + mCurrentFragment);
            titleAnimation();

            // postValue delivers the new type to observers on a later main-thread pass, not at
            // once.
            mSharedViewModel.getmInitTypeLiveData().postValue(mCurrentType);

            RecommendChannelHub.get().getChannel("RecommendPageChanged").setValue(true);

            // Posting the same map again fires the hint observer, so the newly selected type gets
            // its next hint.
            Map<Integer, List<String>> hintKeyMap = mSharedViewModel.getSearchHintKeyListMapLiveData().getValue();
            if (hintKeyMap != null) {
                ThemeLog.d(TAG, " onPageSelected: keyMap " + hintKeyMap);
                mSharedViewModel.getSearchHintKeyListMapLiveData().postValue(hintKeyMap);
            }
        }
    };


    /**
     * Error callbacks from the presenter show nothing on this screen.
     */
    @Override
    public void showErrorLayout(int reqType, String errMsg) {
    }

    @Override
    public void showNetworkErrorLayout() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The data and the adapter are set up before the view exists, so setupViews can attach the
        // adapter right away.
        super.onCreate(savedInstanceState);
        initData();
        initAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Kept in mContentView because setupViews looks up every child view through it.
        mContentView = inflater.inflate(R.layout.common_class_fragment, container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run first: setTabList, setCurrentTab and addContentFragment all use the
        // views it binds.
        setupViews();
        setTabList();
        ThemeLog.d(TAG, "onViewCreated: mInitPos = " + mInitPos);
        // Replaces any map left from an earlier view, so every tab starts with a distance of 0
        // when the view is rebuilt.
        mDistanceYMap = new HashMap<>();
        mScrollTabLayout.setCurrentTab(mInitPos);
        addContentFragment(mInitPos);
        if (getArguments() != null) {
            // An ACTION argument can move the start tab away from mInitPos; when it is absent or
            // unknown, the type of mInitPos is passed, so the start tab stays the same.
            selectTab(getArguments().getString(ACTION), changePosToType(mInitPos));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            // The window is cached here and not in onViewCreated, so titleAnimation gets a null
            // window until the first resume.
            window = getActivity().getWindow();
        }
    }

    /**
     * Forwards the indicator position to the tab layout; it does nothing before the views are
     * bound.
     */
    public void scrollTab(float currentPositionOffset, int position, float positionOffsetLeft,
                          int positionOffsetRight) {
        if (mScrollTabLayout != null) {
            mScrollTabLayout.scrollIndicator(currentPositionOffset, position, positionOffsetLeft, positionOffsetRight);
        }
    }

    /**
     * Resolves the current child from mInitPos when none is recorded, then scrolls it only if it
     * is a RecommendListFragment.
     */
    public void scrollToTop() {
        initCurrentFragment();
        if (mCurrentFragment != null && mCurrentFragment instanceof RecommendListFragment) {
            RecommendListFragment recommendListFragment = (RecommendListFragment) mCurrentFragment;
            recommendListFragment.scrollToTop();
        }
    }

    /**
     * The six recognized actions fall into three pairs that select types 1, 4 and 9; any other
     * action falls back to the type argument, and a null action does nothing at all.
     */
    public void selectTab(String action, int type) {
        ThemeLog.d(TAG, "selectTab: action = " + action + " ;type = " + type);
        if (action != null) {
            int intentType = -1;
            switch (action) {
                case "com.vivo.action.theme.mirafen.theme":
                    intentType = 0;
                    break;
                case "com.vivo.action.theme.Theme":
                    intentType = 1;
                    break;
                case "com.vivo.action.theme.mirafen.font":
                    intentType = 2;
                    break;
                case "com.vivo.action.theme.Font":
                    intentType = 3;
                    break;
                case "com.vivo.action.theme.mirafen.wallpaper":
                    intentType = 4;
                    break;
                case "com.vivo.action.theme.Wallpaper":
                    intentType = 5;
                    break;
                default:
                    break;
            }

            if (intentType == 0 || intentType == 1) {
                selectTabByType(1);
            } else if (intentType == 2 || intentType == 3) {
                selectTabByType(4);
            } else if (intentType == 4 || intentType == 5) {
                selectTabByType(9);
            } else {
                selectTabByType(type);
            }
        }
    }

    /**
     * Inverse of changePosToType (4→2, 9→3, 1→1, 99 and anything else →0); moving the pager
     * triggers onPageSelected, which updates the type, the current child and the header.
     */
    public void selectTabByType(int type) {
        ThemeLog.d(TAG, "selectTabByType: type = " + type);
        switch (type) {
            case 4:
                mInitPos = 2;
                break;
            case 9:
                mInitPos = 3;
                break;
            case 1:
                mInitPos = 1;
                break;
            case 99:
                mInitPos = 0;
                break;
            default:
                mInitPos = 0;
                break;
        }
        if (mScrollTabLayout != null) {
            mScrollTabLayout.onPageSelected(mInitPos);
        }
        if (mRecommendViewPager != null) {
            mRecommendViewPager.setCurrentItem(mInitPos);
        }
    }


    @Override
    public void onPause() {
        // Children are told they are hidden only when this fragment is not visible at pause time.
        if (!isVisible()) {
            onFragmentInvisible();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static type is reset so that a fragment created later does not start from this one's
        // type; the page listeners are removed so the pager no longer calls back into this
        // fragment.
        mCurrentType = 99;
        if (mRecommendViewPager != null) {
            mRecommendViewPager.clearOnPageChangeListeners();
        }
    }
}
