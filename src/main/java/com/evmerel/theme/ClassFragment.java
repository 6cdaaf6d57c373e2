/*
 * Hosts a category tab strip and a swipeable pager of child list fragments, and keeps the search
 * box and reporting in step with the selected category. onCreate has the presenter fill
 * mTabItemList from the arguments and then builds the pager adapter on the child fragment manager;
 * onViewCreated binds the views, fills the tab titles and opens page mInitPos. Tab taps and pager
 * swipes both go through mInitPos, mCurrentType and mVPScrollFromTab. Page changes post the
 * current category to the shared view model, whose hint observer cycles the search hint for that
 * category. onDestroy releases the adapter and presenter, unregisters from EventBus and removes
 * the child fragments.
 */
package com.evmerel.theme;

import android.graphics.Color;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.DataGather.VivoDataReporterOverseas;
import com.evmerel.theme.base.BaseFragment;
import com.evmerel.theme.base.TabBaseFragment;
import com.evmerel.theme.base.mvp.view.IBaseView;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.mvp.recommend.viewmodle.SharedViewModel;
import com.evmerel.theme.os.common.BbkTitleView;
import com.evmerel.theme.utils.ResListUtils;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.vpage.ClassPagerAdapter;
import com.evmerel.theme.vpage.ClassViewPaper;
import com.evmerel.theme.widget.ScrollTabLayout;

import app.clock.NightPearlUtils;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import t0.ClassFragmentPresenter;

import w1.LogUtils2;
import com.evmerel.theme.utils.MaterialYouUtils;

import com.evmerel.theme.event.ResChangedEvent;

public class ClassFragment extends TabBaseFragment implements IBaseView {
    private static final String TAG = "ClassFragment";
    private static final String ARG_INFO = "resinfo";
    private ClassFragmentPresenter mClassFragmentPresenter;
    private ScrollTabLayout mScrollTabLayout;
    private ClassViewPaper mClassViewPager;
    /**
     * Static, so every instance shares it: a later ClassFragment opens on the tab last selected
     * here, because onDestroy resets mCurrentType but not this index.
     */
    private static int mInitPos = 0;
    /**
     * Category of the selected tab, also static. It keys the search-hint lists and is passed to
     * the search screen; onDestroy puts it back to 1.
     */
    private static int mCurrentType = 1;
    private ResListUtils.ResListInfo mResListInfo;
    private ClassPagerAdapter mClassPagerAdapter;

    private BbkTitleView mBbkTitleView;
    private View mTitleDivView;

    private int mMaxScrollHeight;
    private float[] mFragmentScrollArray = null;
    private Fragment mCurrentFragment;
    private EditText mSearchIcon;
    /**
     * Smallest text scale for the title's left button, reached when scaleTitleForScroll gets alpha
     * 0.
     */
    private float mMinScale = 0.66666667f;
    private ArrayList<String> mTabTitleList;
    /**
     * True from a tab tap until the pager goes idle. While set, onPageSelected keeps the position
     * and category the tap already stored, and the presenter is told the scroll came from a tab.
     */
    private boolean mVPScrollFromTab = false;
    private FragmentManager mFragmentManager;

    /**
     * The tap stores the position and category first and then moves the pager, so the page
     * callbacks that follow see the chosen tab.
     */
    ScrollTabLayout.OnTabSelectListener mTabSelectListenner = new ScrollTabLayout.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            LogUtils2.d(TAG, "onTabSelect, pos is " + position);
            mVPScrollFromTab = true;
            CombinationlistItemVo item = mTabItemList.get(position);
            if (item != null) {
                mInitPos = position;
                mCurrentType = item.getCategory();
                // 加载fragment
                addContentFragment(position);
            }
        }

        // Tapping the tab that is already selected scrolls its page back to the top;
        // initCurrentFragment first resolves the page if none is held yet.
        @Override
        public void onTabReselect(int position) {
            initCurrentFragment();
            if (mCurrentFragment instanceof BaseFragment) {
                ((BaseFragment)mCurrentFragment).scrollToTop();
            }
        }
    };

    /**
     * The list info goes into the arguments as a Serializable, and onCreate reads it back from
     * there.
     */
    public static ClassFragment newInstance(ResListUtils.ResListInfo resListInfo) {
        ClassFragment fragment = new ClassFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_INFO, resListInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keeps the tab strip, the stored selection and the shared view model in step with pager
     * swipes.
     */
    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is idle and state 1 is a drag. On idle the tab strip snaps to mInitPos and
            // the tab-tap flag is cleared, so later swipes count as user swipes again.
            if (state == 0) {
                if (mScrollTabLayout != null) {
                    mScrollTabLayout.setCurrentTabState(mInitPos);
                    mScrollTabLayout.setScrollState(false);
                }
                mVPScrollFromTab = false;
            } else if (state == 1) {// 按下
                if (mScrollTabLayout != null) {
                    mScrollTabLayout.setScrollState(true);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 滑动到两头时,不支持滑动TabCategoryBar
            if ((position == 0 || position == mTabItemList.size() - 1) && positionOffsetPixels == 0) {
                // At the first or last page with no pixel offset there is nothing to move between,
                // so the indicator is placed directly, unless a tab tap drives the scroll, and the
                // presenter is skipped.
                if (mScrollTabLayout != null && !mVPScrollFromTab) {
                    mScrollTabLayout.setPostionAndOffset(position, positionOffset);
                }
                return;
            }
            // 将滑动距离传递给presenter,有presenter来真正执行效果
            mClassFragmentPresenter.onTabScrolled(mVPScrollFromTab,position,positionOffset,positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils2.d(TAG, "onPageSelected, pos is " + position);
            CombinationlistItemVo item = mTabItemList.get(position);
            if (item != null) {
                // On a swipe the selection comes from the page; after a tab tap onTabSelect has
                // already set it, so it is left alone.
                if (!mVPScrollFromTab) {
                    mInitPos = position;
                    mCurrentType = item.getCategory();
                    mCurrentFragment = mClassPagerAdapter.getInstantFragment(position);
                }
            }
            mSharedViewModel.getmInitTypeLiveData().postValue(mCurrentType);

            // Posting the current hint map again fires the hint observer, which then shows a hint
            // from the newly selected category's list.
            Map<Integer, List<String>> hintKeyMap = mSharedViewModel.getSearchHintKeyListMapLiveData().getValue();
            if (hintKeyMap != null){
                LogUtils2.d(TAG, " onPageSelected: keyMap "+hintKeyMap);
                mSharedViewModel.getSearchHintKeyListMapLiveData().postValue(hintKeyMap);
            }
        }
    };

    /**
     * Gets the view model from the app-wide provider, so other screens share it. The observer sets
     * the search hint from the list for mCurrentType and moves that category's index on one for
     * next time.
     */
    @Override
    protected void initViewModle() {
        mSharedViewModel = getAppViewModelProvider().get(SharedViewModel.class);
        mSharedViewModel.getSearchHintKeyListMapLiveData().observe(this, new Observer<Map<Integer, List<String>>>() {
            @Override
            public void onChanged(Map<Integer, List<String>> hintKeys) {
                LogUtils2.d(TAG, " mSharedViewModel onChanged: searchHintKeyIndexMap = "+searchHintKeyIndexMap);
                if (searchHintKeyIndexMap == null){
                    initSearchHintKeyIndexMap();
                }
                // Each category keeps its own rotating index into its hint list, in
                // searchHintKeyIndexMap.
                int searchHintIndex = searchHintKeyIndexMap.get(mCurrentType);

                LogUtils2.d(TAG, " onChanged: hintKeys "+ hintKeys
                        +" ;mCurrentType = "+ mCurrentType+" ;searchHintIndex = "+searchHintIndex);
                if (mSearchEditTextView != null && hintKeys != null && hintKeys.get(mCurrentType) != null && hintKeys.get(mCurrentType).size() > 0){
                    List<String> searchHintList = hintKeys.get(mCurrentType);
                    // The index wraps by the list size: with three hints and a stored index of 4,
                    // the hint at 4 % 3 = 1 is shown and 5 is stored.
                    String hintKeyShow = hintKeys.get(mCurrentType).get(searchHintIndex%searchHintList.size());
                    mSearchEditTextView.setHint(hintKeyShow);
                    searchHintKeyIndexMap.put(mCurrentType,++searchHintIndex);

                    VivoDataReporterOverseas.getInstance().reportSearchWordExpose(mCurrentType ,"2", hintKeyShow);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMaxScrollHeight = ThemeApp.getInstance().getResources().getDimensionPixelSize(
                R.dimen.class_head_layout_height);

        // The list info is optional: when it is missing, initData runs with whatever mResListInfo
        // already holds.
        Bundle argus = getArguments();
        if (argus != null && argus.get(ARG_INFO) != null) {
            mResListInfo = (ResListUtils.ResListInfo) getArguments().get(ARG_INFO);
        }
        // Order matters: initData lets the presenter fill mTabItemList, and initAdapter then hands
        // that list to the adapter.
        initData();
        initAdapter();
        // Paired with the unregister in onDestroy; from here on this instance gets ResChangedEvent
        // posts.
        EventBus.getDefault().register(this);
    }



    public void updateLayout() {

    }

    @Override
    public void showErrorLayout(int errorCode, String errorMessage) {
    }

    private void initTitleView() {
    }

    /**
     * Swaps the list info at runtime. The adapter is rebuilt only when initData reports that the
     * presenter loaded tab data.
     */
    public void setContentFragment(ResListUtils.ResListInfo resListInfo){
        mResListInfo = resListInfo;
        if (initData()) {
            updateAdapter();
        }

        if(mScrollTabLayout != null){
            // The tab is selected 200 ms later, after the tab strip has had time to take in
            // changes; the view is checked again when the task runs.
            mScrollTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mScrollTabLayout != null) {
                        mScrollTabLayout.setCurrentTab(mInitPos);
                    }
                }
            },200);
        }

        // The pager moves at once, without waiting for the delayed tab update.
        addContentFragment(mInitPos);
    }

    private void updateAdapter() {
        if (mClassPagerAdapter != null) {
            mClassPagerAdapter.initArray(mTabItemList);
            mClassPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing before the views and the adapter exist. Otherwise it moves the pager and caches
     * that page's fragment as the current one.
     */
    private void addContentFragment(int pos) {
        if (mClassViewPager == null || mClassPagerAdapter == null) {
            return;
        }
        mClassViewPager.setCurrentItem(pos);
        mCurrentFragment = mClassPagerAdapter.getInstantFragment(pos);
    }
    /**
     * 顶部留出状态栏高度
     */
    private void adjustTitleMargin() {
        if(titleLayout != null){
            int statusBarHeight = ResListUtils.getStatusBarHeight(ThemeApp.getInstance());
            titleLayout.setPadding(titleLayout.getPaddingLeft(), statusBarHeight, titleLayout.getPaddingRight(),
                    titleLayout.getPaddingBottom());
        }
    }

    /**
     * Scales the tab strip's current height by rate and truncates it, so 120 px at 1.25 becomes
     * 150; each call multiplies the height it finds, so the rate applies again on every call.
     */
    public void adjustWidthDpChangeLayout(float rate) {
        if (mScrollTabLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mScrollTabLayout.getLayoutParams();
        layoutParams.height = (int) (layoutParams.height * rate);
        mScrollTabLayout.setLayoutParams(layoutParams);
    }

    /**
     * setupViews must run before the tab list and selection, because it looks up mScrollTabLayout
     * and attaches the adapter.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        initTitleView();
        setTabList();
        LogUtils2.v(TAG, "onViewCreated: mInitPos = " + mInitPos);
        mScrollTabLayout.setCurrentTab(mInitPos);
        addContentFragment(mInitPos);
    }

    public void handleNetworkConnected() {
        if (mCurrentFragment == null) {
            initCurrentFragment();
        }
        if (mCurrentFragment instanceof BaseFragment) {
            ((BaseFragment) mCurrentFragment).handleNetworkConnected();
        }
    }

    @Override
    public void showNetworkErrorLayout(){}

    public void showErrorLayout(){}

    /**
     * Resolves the current page lazily from mInitPos; it leaves an already cached fragment
     * unchanged.
     */
    private void initCurrentFragment() {
        if (mCurrentFragment == null && mClassPagerAdapter != null) {
            mCurrentFragment = mClassPagerAdapter.getInstantFragment(mInitPos);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.class_layout_header, container, false);
        return mContentView;
    }

    /**
     * Binds the views, styles them for the UI variant, wires the search and tab listeners, and
     * attaches the adapter and page listener to the pager.
     */
    private void setupViews() {
        mTitleDivView = mContentView.findViewById(R.id.title_div);
        mScrollTabLayout = (ScrollTabLayout) mContentView.findViewById(R.id.tab_category);
        if(ThemeUtils.isMonsterUI()){
            mScrollTabLayout.setIndicatorColor(Color.parseColor("#ff000000"));
            mScrollTabLayout.setTextSelectColor(Color.parseColor("#ff000000"));
        }
        mClassViewPager = (ClassViewPaper) mContentView.findViewById(R.id.content_viewpager);
        adjustWidthDpChangeLayout(ThemeUtils.getWidthDpChangeRate());

        mSearchIcon = mContentView.findViewById(R.id.search_view);

        mSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThemeSearchUtils.startThemeSearch(getActivity(), mCurrentType, -1);
            }
        });
        // Not focusable, so a tap runs the click listener and opens search rather than taking text
        // input.
        mSearchIcon.setFocusable(false);

        if (MaterialYouUtils.isMaterialYouEnable(getContext()) && mSearchEditTextView != null){
            mSearchIcon.setBackgroundResource(R.drawable.module_theme_btn_bg_tint_search_bar_normal);
            // mutate gives this drawable its own state, so the tint does not affect other users of
            // the same icon resource.
            Drawable searchDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(requireContext(), R.drawable.global_vigour_icon_search_16).mutate());
            searchDrawable.setTint(ContextCompat.getColor(requireContext(), R.color.text_hint_color));
            // setCompoundDrawables uses the bounds as given, so without them the icon would be
            // drawn at zero size.
            searchDrawable.setBounds(0, 0, searchDrawable.getMinimumWidth(), searchDrawable.getMinimumHeight());

            // For right-to-left layouts the icon goes at the right end instead of the left.
            if (isRTL > 0){
                mSearchEditTextView.setCompoundDrawables(null, null,searchDrawable, null);
            } else {
                mSearchEditTextView.setCompoundDrawables(searchDrawable, null,null, null);
            }
        }

        mScrollTabLayout.setOnTabSelectListener(mTabSelectListenner);

        mClassViewPager.setAdapter(mClassPagerAdapter);
        mClassViewPager.addOnPageChangeListener(mPageChangeListener);
        // Keeps up to four pages on each side of the current one alive, so nearby categories are
        // not rebuilt on every swipe.
        mClassViewPager.setOffscreenPageLimit(4);
        mClassViewPager.clearGutterSize(mClassViewPager);

        mSearchEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils2.d(TAG, "mSearchEditTextView onClick!");
                // A quick repeat tap is dropped before it opens search or reports, so search is
                // not opened twice.
                if (ThemeUtils.isQuickClick()) {
                    return;
                }

                ThemeSearchUtils.startThemeSearch(getActivity(), mCurrentType, 1);

                // 上报点击事件
                String word = mSearchEditTextView != null && mSearchEditTextView.getHint() != null
                        ? mSearchEditTextView.getHint().toString() : "";
                VivoDataReporterOverseas.getInstance().reportSearchEdtxClick(mCurrentType ,"2", word);

            }
        });

        adjustTitleMargin();

    }

    /**
     * Rebuilds the titles in tab order from mTabItemList, so title index i matches pager page i.
     */
    private void setTabList() {
        if (mTabTitleList == null) mTabTitleList = new ArrayList<>();
        mTabTitleList.clear();
        for (CombinationlistItemVo item : mTabItemList) {
            mTabTitleList.add(item.getTitle());
        }

        if (mScrollTabLayout != null) {
            mScrollTabLayout.setDataLists(mTabTitleList);
        }
    }

    /**
     * Uses the child fragment manager, so the pages belong to this fragment and removeFragments
     * can remove them.
     */
    private void initAdapter() {
        if (mFragmentManager == null) {
            mFragmentManager = getChildFragmentManager();
        }
        mClassPagerAdapter = new ClassPagerAdapter(mFragmentManager, mTabItemList);
    }

    /***
     * 初始化presenter并加载tab数据
     */
    private boolean initData() {
        // Returns the presenter's answer on whether tab data was loaded into mTabItemList;
        // setContentFragment rebuilds the adapter only when it is true.
        initPresenter();
        return mClassFragmentPresenter.initTabData(mTabItemList,mResListInfo);
    }

    /**
     * Creates and attaches the presenter only once, so setContentFragment can call initData again
     * and reuse it.
     */
    private void initPresenter() {
        if(mClassFragmentPresenter == null){
            mClassFragmentPresenter = new ClassFragmentPresenter(this);
            mClassFragmentPresenter.attachView(this);
        }
    }

    /**
     * Releases in order: page listeners, adapter, presenter, event subscription, then the child
     * fragments. Any later lookup through the adapter finds null and does nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the category resets; the static mInitPos keeps the last tab.
        mCurrentType = 1;

        if(mClassViewPager != null){
            mClassViewPager.clearOnPageChangeListeners();
        }

        if (mClassPagerAdapter != null) {
            mClassPagerAdapter.release();
            mClassPagerAdapter = null;
        }
        if (mClassFragmentPresenter != null) {
            mClassFragmentPresenter.release();
            mClassFragmentPresenter = null;
        }

        EventBus.getDefault().unregister(this);
        removeFragments();
    }

    /**
     * Removes every child fragment in one transaction, going from the end of the list. The commit
     * runs after onDestroy, so any exception it throws is logged and not rethrown.
     */
    private void removeFragments() {
        if (mFragmentManager == null) {
            return;
        }
        try {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            List<Fragment> fragmentList = mFragmentManager.getFragments();
            for (int i = fragmentList.size() - 1; i >= 0; i--) {
                ft.remove(fragmentList.get(i));
            }
            ft.commit();
        } catch (Exception e) {
            LogUtils2.e(TAG, "removeFragments exception: " + e.getMessage());
        }
        // Cleared so a second call returns early.
        mFragmentManager = null;
    }

    /**
     * Called by the presenter with the pager's scroll values; it moves the tab indicator.
     */
    public void scrollTab(float positionOffset, int positionOffsetPixels,float offset,int offsetPixels){
        if(mScrollTabLayout != null){
            mScrollTabLayout.scrollIndicator(positionOffset,  positionOffsetPixels, offset, offsetPixels);
        }
    }

    public void onContentScrollDistanceChanged(int scrollArrayIndex) {

    }

    /**
     * ASYNC mode runs this off the main thread. It only sets a flag on the matching category's
     * page and touches no view.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(ResChangedEvent event) {
        ThemeItem changedItem = event.getItem();
        if (changedItem == null) {
            return;
        }

        if (event.getChangedType() == 8) { // 标记该分类重新加载本地数据
            Fragment needFragment = null;
            if (mClassPagerAdapter != null) {
                needFragment = mClassPagerAdapter.getNeedFragment(changedItem.getCategory());
            }

            if (needFragment != null && needFragment instanceof BaseFragment) {
                ((BaseFragment) needFragment).setNeedLoadLocalData(true);
            }
        }
    }

    /**
     * Passes hide and show on to the current page; the page does not get these changes by itself.
     */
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
    public void onPause() {
        // Checked before super.onPause, so only a fragment that is already hidden reports being
        // invisible here; onHiddenChanged covers hiding while active.
        if (!isVisible()) {
            onFragmentInvisible();
        }
        super.onPause();
    }

    /**
     * Reported after super.onResume, and only when this fragment is actually shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            onFragmentVisible();
        }
    }

    /**
     * Resolves the current page first, so the notice reaches it even when no fragment was cached
     * yet.
     */
    private void onFragmentInvisible() {
        initCurrentFragment();
        if (mCurrentFragment != null && mCurrentFragment instanceof BaseFragment) {
            ((BaseFragment) mCurrentFragment).onFragmentInvisible();
        }
    }

    /**
     * Unlike the invisible path, this does not resolve the page, so nothing is forwarded before
     * one is cached. The status bar is refreshed on every show.
     */
    private void onFragmentVisible() {
        if (mCurrentFragment != null && mCurrentFragment instanceof BaseFragment) {
            ((BaseFragment) mCurrentFragment).onFragmentVisible();
        }
        ThemeUtils.adaptStatusBar(getActivity());
    }

    /**
     * Scrolls whichever page is current back to its top.
     */
    public void scrollToTop() {
        initCurrentFragment();
        if (mCurrentFragment instanceof BaseFragment) {
            ((BaseFragment) mCurrentFragment).scrollToTop();
        }
    }

    /**
     * Shrinks the title text and divider as alpha goes from 1 to 0.
     */
    public void scaleTitleForScroll(float alpha) {
        if (mBbkTitleView != null) {
            Button leftBtn = mBbkTitleView.getLeftButton();
            // Linear between mMinScale and 1: alpha 1 gives 1, alpha 0.5 gives 1 − 0.5 × 0.333 ≈
            // 0.833, and alpha 0 gives about 0.667.
            float scale = 1 - (1 - alpha) * (1 - mMinScale);
            if (leftBtn != null) {
                leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.phone_title_baseTitleTextViewStyle_TextSize_34) * scale);
            }

            if (mTitleDivView != null) {
                ViewGroup.LayoutParams layoutParams = mTitleDivView.getLayoutParams();
                // Divider height follows alpha and is truncated to whole pixels; alpha 0 hides it.
                layoutParams.height = (int) (alpha * ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.divider_height));
                mTitleDivView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Maps an outside type to a tab index: 4 to 1, 9 to 2, 7 to 3 when the clock tab is shown and
     * to 0 otherwise, and 1 or any other type to 0.
     */
    public void selectTabByType(int type) {
        LogUtils2.d(TAG, "selectTabByType: type = " + type);
        switch (type) {
            case 4:
                mInitPos = 1;
                break;
            case 9:
                mInitPos = 2;
                break;
            case 7:
                LogUtils2.d(TAG, "selectTabByType: showClock = "+ NightPearlUtils.isShowClock());
                if (NightPearlUtils.isShowClock()){
                    mInitPos = 3;
                }else {
                    mInitPos = 0;
                }
                break;
            case 1:
                mInitPos = 0;
                break;
            default:
                mInitPos = 0;
        }
        // Only the tab strip and pager are moved here; mCurrentType is left to the pager's page
        // callback.
        if (mScrollTabLayout != null){
            mScrollTabLayout.onPageSelected(mInitPos);
        }
        if (mClassViewPager != null) {
            mClassViewPager.setCurrentItem(mInitPos);
        }
    }

    /**
     * Stores the list reference, not a copy; initData and initAdapter read it, so it must be set
     * before onCreate.
     */
    public void  setTabItemList(ArrayList<CombinationlistItemVo> tabItemList){
        mTabItemList = tabItemList;
    }
}
