/*
 * Shows a tabbed resource list: a title bar of tabs sits over a ViewPager whose pages come from
 * ResListContainerAdapter, and both are built from one ResListInfo. The setup steps must run in
 * this order. onCreate picks the starting page and calls initData. onCreateView then builds the
 * title bar and the pager with the inflater that initData created. onViewCreated and onStart move
 * the pager and the tab bar to the chosen index. Tab clicks go through handleTabClick and swipes
 * go through mPageChangeListener, and both keep mInitPos and mCurrentFragment in step. The
 * receiver registered in initData is unregistered from onDestroy.
 */
package com.evmerel.theme.vpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.BehaviorWallpaperFragment;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.mine.fragment.LocalFragmentForOverseas;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.ResListSearchActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.common.BbkSearchTitleView;
import com.evmerel.theme.ring.RingPlayUtils;
import com.evmerel.theme.utils.ResListReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.StorageManagerWrapper;
import app.point.ThemeSearchUtils;
import com.evmerel.theme.utils.BaseUrlManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.behavior.BehaviorApksManager;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.ScrollTabLayout;
import com.evmerel.theme.widget.TitleViewLayout;

import wallpaper.ApplyFlagUtils;
import wallpaper.WallpaperInfoUtils;

import aod.AodUtils;

import java.util.ArrayList;

import common.SignInPrefs;
import app.fold.FoldScreenUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import log.LogUtils;
import com.evmerel.theme.utils.MaterialYouUtils;

public class ResListContainerFragment extends Fragment implements ThemeSearchUtils.SearchCallback, ResListReceiverManager.ListCallback {
    private static String TAG = "ResListContainerFragment";
    private static final int FONT_POS_INDEX = 1;
    protected View mRoot;
    protected Context mContext = null;
    protected ResListInfo mResListInfo = null;
    protected LayoutInflater mLayoutInflater = null;
    /**
     * Pager holding one child fragment per tab. It is found in the inflated layout in
     * initViewPager, so it stays null until onCreateView has run.
     */
    protected ClassViewPaper mTabViewPager = null;
    protected ResListContainerAdapter mViewPagerAdapter;
    protected TitleViewLayout mTitleViewLayout = null;
    protected BBKTabTitleBar mTitleView = null;
    protected BbkSearchTitleView mSearchTitleView = null;
    protected View mTitleBottomLine;
    protected ScrollTabLayout mScrollTabLayout;
    /**
     * Chooses the exchanged-items tab mapping over the paid-items mapping in setCurrentTabIfNeed
     * and getTabIndexByResTypeForPayedAndExchanged.
     */
    protected boolean mIsExchange = false;
    /**
     * Index of the tab now shown. It is seeded by the constructor or setCurrentTabIfNeed, updated
     * on every tab click and page selection, and written back to
     * LocalFragmentForOverseas.curLocalWallpaperPos in onDestroy.
     */
    public int mInitPos = 0;
    /**
     * Set while a page change started by a tab click is running, so the scroll callbacks do not
     * move the tab indicator a second time. It is cleared when the pager goes idle.
     */
    protected boolean mVPScrollFromTab = false;

    protected Fragment mCurrentFragment = null;
    /**
     * Static, so it holds the resource type of the page last selected in any instance of this
     * fragment.
     */
    public static int mCurrentResType = 1;
    /**
     * Passed to ResListContainerAdapter in initViewPager. setType therefore only takes effect if
     * it is called before onCreateView.
     */
    protected int mType = 1003;

    protected DataGatherInfo mGatherInfo = null;
    public int mResListType = 0;
    protected StorageManagerWrapper mInstance = null;
    protected BaseUrlManager mThemeUriUtils = null;
    protected String mSearchWord = "";
    protected int mCfromKeyword = -1;
    protected ResListReceiverManager mReceiverManager = null;
    /**
     * Static flag that carries "restore the second page" from a restored instance to the next
     * freshly created one. It is read and cleared in onCreate.
     */
    protected static boolean fontFlag;
    /**
     * Page to show in onStart. It is saved in onSaveInstanceState and refreshed on every page
     * selection.
     */
    private int viewPagerIndex = 0;

    protected Intent mIntent = null;

    /**
     * No-argument form, used when the fragment is created without arguments. It gives the fragment
     * an empty ResListInfo so later code can read its fields without a null check.
     */
    public ResListContainerFragment() {
        if (mResListInfo == null) {
            mResListInfo = new ResListInfo();
        }
    }

    /**
     * The start position depends on listType. Type 2 starts at info.startIndex. Type 1 resumes at
     * the static position that onDestroy last stored. Any other type keeps 0. A null info falls
     * back to an empty ResListInfo.
     */
    public ResListContainerFragment(ResListInfo info) {
        if (info != null) {
            mResListInfo = info;
            if (info.listType == 2) {
                mInitPos = info.startIndex;
            } else if (info.listType == 1) {
                mInitPos = LocalFragmentForOverseas.curLocalWallpaperPos;
            }
        } else if (this.mResListInfo == null) {
            LogUtils.d(TAG, "ResListContainerFragment mResListInfo = null");
            mResListInfo = new ResListInfo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a restore the saved page index is read back, and index 1 sets the static fontFlag. A
        // later fresh creation with no saved state then opens page 1 and clears the flag again.
        if (savedInstanceState != null) {
            viewPagerIndex = savedInstanceState.getInt("viewPagerIndex");
            if (viewPagerIndex == 1){
                fontFlag = true;
            }
        }else if (fontFlag){
            viewPagerIndex = 1;
            fontFlag = false;
        }
        // A tab whose category equals resType overrides the restored index. For example, with tab
        // categories [1, 4, 9] and resType 4, viewPagerIndex becomes 1. If nothing matches, the
        // value from the saved state or fontFlag stays.
        ResListInfo info = mResListInfo;
        if (info != null) {
            ArrayList<ThemeItem> tabs = info.tabList;
            if (tabs != null && tabs.size() > 0){
                for (int i = 0 ; i < tabs.size() ; i++){
                    if (tabs.get(i).getCategory() == mResListInfo.resType){
                        viewPagerIndex = i;
                        break;
                    }
                }
            }
        }
        // getActivity() is available here because onCreate runs after the fragment is attached.
        // setupViews depends on the inflater and context set up here.
        initData(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setupViews();
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab bar and the pager are moved to mInitPos here, and onStart later moves them again
        // to viewPagerIndex.
        mTitleView.setCurrentTab(mInitPos);
        addContentFragment(mInitPos);
    }

    /**
     * Registers the list receiver for resType, builds the data-gathering info, and caches the
     * storage and URL singletons. The receiver is released in releaseRes.
     */
    protected void initData(Context context) {
        mContext = context;

        mLayoutInflater = LayoutInflater.from(mContext);

        mReceiverManager = new ResListReceiverManager(this);
        mReceiverManager.registerReceiver(mContext, mResListInfo.resType);

        mGatherInfo = new DataGatherInfo();
        // An explicit cfrom greater than 0 wins. Otherwise the value is derived from resType, so 0
        // and negative values both count as unset.
        mGatherInfo.cfrom = mResListInfo.cfrom > 0 ? mResListInfo.cfrom : DataGatherUtils.getResListCfromValue(mResListInfo.resType);

        mInstance = StorageManagerWrapper.getInstance();
        mThemeUriUtils = BaseUrlManager.getInstance();
    }

    /**
     * Does nothing in this class. The left title button calls it when the list has no back button.
     */
    public void scrollToTop() {
    }

    /**
     * The root is inflated with no parent and returned from onCreateView. Title setup runs before
     * the pager, but neither needs the other's views.
     */
    protected void setupViews() {
        mRoot = mLayoutInflater.inflate(2131493175, null);
        if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
            mRoot.setBackgroundColor(mContext.getColor(2131100422));
        }
        initTitleLayout();
        initViewPager();
    }

    /**
     * Configures the title bar from mResListInfo in several passes: colours, margin, red-dot
     * count, title text or left button, back handling, local or search mode, and tab labels. The
     * tab click listener is attached last.
     */
    protected void initTitleLayout() {
        mScrollTabLayout = (ScrollTabLayout) mRoot.findViewById(R.id.scrolltab_layout);
        mTitleViewLayout = mRoot.findViewById(R.id.title_layout);
        mTitleBottomLine = mRoot.findViewById(R.id.title_bottom_line);
        // Applies the night-mode setting to the divider under the title.
        ThemeUtils.setNightMode(mTitleBottomLine,0);

        // Must run before the search view and tab bar are read from the layout, since initData is
        // given the translucency and list type they are built with.
        mTitleViewLayout.initData(mResListInfo.statusBarTranslucent, mResListInfo.listType);
        mSearchTitleView = mTitleViewLayout.getSearchTitleView();
        mTitleView = mTitleViewLayout.getTabTitleBar();

        // The global dynamic color is adapted, and the material color value is changed
        if (MaterialYouUtils.isMaterialYouEnable(mContext)) {
            mTitleViewLayout.setBackgroundColor(ContextCompat.getColor(mContext, 2131100422));
            mTitleView.setBackgroundColor(ContextCompat.getColor(mContext, 2131100422));
            if (mSearchTitleView != null) {
                mSearchTitleView.setBackgroundResource(2131231789);
            }
        }

        // On non-vivo phones the top margin of mTitleViewLayout is adjusted
        if (!ThemeUtils.isVivoPhone() && mTitleViewLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleViewLayout.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(2131166356);
            mTitleViewLayout.setLayoutParams(layoutParams);
        }
        mTitleView.setTitleBottomLine(mTitleBottomLine);
        // The red-dot count is shown if either the shared-preference flag or the sign-in points
        // flag asks for it. A missing count defaults to 0.
        if (SharedPrefUtils.getBooleanSpValue("need_show_red_dot", false) || SignInPrefs.getInstance().getPointShowReddot()) {
            int showRedFlag = SharedPrefUtils.getIntSPValue("show_red_dot_num", 0);
            mTitleView.updateEditionSize(showRedFlag);
        }

        // With a back button, the title text goes in the bar and the left button is hidden.
        // Without one, the title moves onto the left button, which scrolls the list to the top.
        if (mResListInfo.showBack) {
            mTitleView.setTitle(ResListUtils.generateTitleText(mContext, mResListInfo));
            mTitleView.hideLeftButton();
            // For resTypes 13 and 2 this hides the divider. The showBack block below then makes it
            // visible again, so in the end only resType 9 keeps it hidden.
            if (mResListInfo.resType != 13
                    && mResListInfo.resType != 9
                    && mResListInfo.resType != 2) {
                mTitleBottomLine.setVisibility(View.VISIBLE);
            } else {
                mTitleBottomLine.setVisibility(View.GONE);
            }
        } else {
            mTitleView.setTitle("");
            mTitleView.setTitleDivVisible();
            mTitleView.resetBackground();
            mTitleView.showLeftButton(ResListUtils.generateTitleText(mContext, mResListInfo));

            if (mTitleView.getLeftButton() != null) {
                mTitleView.getLeftButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollToTop();
                    }
                });
            }
        }

        if (mResListInfo.showBack) {
            // Leaving from a status-bar entry finishes the whole task and returns to the launcher.
            // Leaving from the local screen first relaunches the main theme entry, with CLEAR_TOP
            // reusing its existing instance, and then finishes this activity.
            final View.OnClickListener backClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mResListInfo.fromStatusBar) {
                        getActivity().finishAffinity();
                        ThemeUtils.backToLauncher(getActivity());
                    } else {
                        if (mResListInfo.fromLocal) {
                            Intent intent = new Intent();
                            // Which entry class is started depends on ThemeUtils.sUseThemeEntry.
                            String classname = ThemeUtils.sUseThemeEntry ? "com.evmerel.theme.Theme" : "com.evmerel.theme.ThemeAlias";
                            intent.setClassName("com.evmerel.theme", classname);
                            intent.setAction("com.vivo.action.theme.Theme");
                            intent.putExtra("fromLocal", mResListInfo.fromLocal);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(intent);
                        }
                        getActivity().finish();
                    }
                }
            };
            if (mTitleBottomLine != null && mResListInfo.resType != 9) {
                mTitleBottomLine.setVisibility(View.VISIBLE);
            }

            // With a translucent status bar, the left button is enabled but drawn fully
            // transparent, and clicks go to the back icon layout instead. Otherwise the left
            // button itself takes the back click and the description.
            if (mResListInfo.statusBarTranslucent) {
                mTitleView.setLeftButtonEnable(true);
                mTitleView.setLeftButtonBackground(2131231992);
                mTitleView.getLeftButton().setAlpha(0);
                mTitleView.showBackIcon();
                RelativeLayout backIconLayout = mTitleView.getBackIconLayout();
                backIconLayout.setContentDescription(getString(2131689547));
                backIconLayout.setOnClickListener(backClickListener);
            } else {
                mTitleView.setLeftButtonEnable(true);
                mTitleView.setLeftButtonBackground(2131231992);
                mTitleView.getLeftButton().setContentDescription(getString(2131689547));
                mTitleView.setLeftButtonClickListener(backClickListener);
            }
        }

        // Local mode hands this fragment to ThemeSearchUtils as the search callback and shows the
        // search layout at full scale.
        if (mResListInfo.showLocal) {
            ThemeSearchUtils.getInstance().initLocalTitleView(getActivity(), mTitleView, this);
            mTitleViewLayout.setStatusBarbgAlpha(false);
            mTitleView.changeSerarchLayout(1.0f);
        }

        if (mResListInfo.showSearch) {
            ThemeSearchUtils.getInstance().initSearchTitleView(getActivity(), mTitleView, mResListInfo.resType);
        }
        // Tab labels must be set before the tab visibility and current tab are decided below.
        initTab();

        ArrayList<ThemeItem> tabList = mResListInfo.tabList;
        // Tabs are shown only for two or more entries. A preset start tab is applied only for
        // three or more.
        if (tabList != null && tabList.size() > 1) {
            mTitleView.setTitleTabVisible(true);
            if (mResListInfo.tabList.size() > 2) {
                setCurrentTabIfNeed();
            }
        }

        mTitleView.setOnTitleBarClickListener(new BBKTabTitleBar.OnTitleBarClickListener() {
            @Override
            public void onTabChanged(int pos) {
                handleTabClick(pos);
            }

            @Override
            public void onTabClick(int index) {
                // Tapping the tab that is already selected scrolls its list back to the top.
                scrollToRecyclerViewTop();
            }
        });
    }

    /**
     * The offscreen page limit of 6 keeps up to six pages on each side of the current one alive,
     * so switching between nearby tabs does not rebuild their fragments.
     */
    protected void initViewPager() {
        mTabViewPager = (ClassViewPaper) mRoot.findViewById(R.id.vpager);
        mViewPagerAdapter = new ResListContainerAdapter(getChildFragmentManager(), mResListInfo.tabList, mResListInfo, mType);
        mTabViewPager.setAdapter(mViewPagerAdapter);
        mTabViewPager.addOnPageChangeListener(mPageChangeListener);
        mTabViewPager.setOffscreenPageLimit(6);
        mTabViewPager.clearGutterSize(mTabViewPager);
    }

    /**
     * Resolves a display label for each tab from its resource id, and falls back to the tab's
     * stored string when the resource is missing. Each non-empty label is added to the returned
     * list and written back into the tab at the same index, and empty labels are left out. The
     * result is null when there are no tabs. Iteration runs over a clone, so removals from tabList
     * do not shift the loop.
     */
    private ArrayList<String> deduplicateTab() {
        if (mResListInfo != null && mResListInfo.tabList != null && mResListInfo.tabList.size() != 0) {
            ArrayList<String> list = new ArrayList<String>();
            ArrayList<ThemeItem> existList = (ArrayList<ThemeItem>) mResListInfo.tabList.clone();
            for (int i = 0; i < existList.size(); i++) {
                String attrValue = "";
                try {
                    attrValue = ThemeApp.getInstance().getResources().getString(existList.get(i).getTabResId());
                } catch (Resources.NotFoundException e) {
                    LogUtils.e(TAG, "AttrName not found:");
                    attrValue = existList.get(i).getTabResString();
                }
                try {
                    if (!TextUtils.isEmpty(attrValue)) {
                        if (mResListInfo.tabList.contains(attrValue)) {
                            mResListInfo.tabList.remove(attrValue);
                        } else {
                            list.add(attrValue);
                            if (i < mResListInfo.tabList.size()) {
                                mResListInfo.tabList.get(i).setTabResString(attrValue);
                            }
                        }
                    } else {
                        if (mResListInfo.tabList.contains(attrValue)) {
                            mResListInfo.tabList.remove(attrValue);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.d(TAG, "Exception is " + e);
                }
            }
            existList.clear();
            return list;
        }
        return null;
    }

    protected void initTab() {
        ArrayList<String> list = deduplicateTab();
        mTitleView.setTabStringList(list);
    }

    /**
     * Picks the start tab from subListType. Type 12 maps the string values "1", "3" and "2" to
     * tabs 0, 1 and 2. Types 16, 17 and 24, or the exchange flag, use the resType mappings below.
     * Any other type keeps the current mInitPos.
     */
    private void setCurrentTabIfNeed() {
        int listType = mResListInfo.subListType;
        if (listType == 12) {
            String subListTypeValue = mResListInfo.subListTypeValue;
            if (TextUtils.equals(subListTypeValue, "1")) {
                mInitPos = 0;
            } else if (TextUtils.equals(subListTypeValue, "3")) {
                mInitPos = 1;
            } else if (TextUtils.equals(subListTypeValue, "2")) {
                mInitPos = 2;
            }
        } else if (listType == 16) {
            int resType = mResListInfo.resType;
            mInitPos = getTabIndexByResTypeForCollected(resType);
        } else if (mIsExchange || listType == 17) {
            int resType = mResListInfo.resType;
            mInitPos = getTabIndexByResTypeForPayedAndExchanged(resType);
        } else if (listType == 24) {
            int resType = mResListInfo.resType;
            mInitPos = getTabIndexByResTypeForNotificationClicked(resType);
        }
        mTitleView.setCurrentTab(mInitPos);
    }

    /**
     * With always-on display supported, resType 7 takes tab 2 and pushes the later tabs back one
     * place. For example, resType 9 maps to 4 instead of 3, and 5 maps to 5 instead of 4. Types 1
     * and 3 share tab 0, and unknown types also fall to 0.
     */
    public int getTabIndexByResTypeForCollected(int resType) {
        int tabIndex = 0;
        if (AodUtils.isAodSupported()) {
            switch (resType) {
                case 1:
                case 3:
                    tabIndex = 0;
                    break;
                case 7:
                    tabIndex = 2;
                    break;
                case 4:
                    tabIndex = 1;
                    break;
                case 2:
                    tabIndex = 3;
                    break;
                case 5:
                    tabIndex = 5;
                    break;
                case 9:
                    tabIndex = 4;
                    break;
                default:
                    tabIndex = 0;
                    break;
            }
        } else {
            switch (resType) {
                case 1:
                case 3:
                    tabIndex = 0;
                    break;
                case 4:
                    tabIndex = 1;
                    break;
                case 2:
                    tabIndex = 2;
                    break;
                case 9:
                    tabIndex = 3;
                    break;
                case 5:
                    tabIndex = 4;
                    break;
                default:
                    tabIndex = 0;
                    break;
            }
        }
        return tabIndex;
    }

    public int getTabIndexByResTypeForPayedAndExchanged(int resType) {
        if (mIsExchange) {
            return getTabIndexByResTypeForExchanged(0, resType);
        } else {
            return getTabIndexByResTypeForPayed(0, resType);
        }
    }

    /**
     * As in the collected mapping, resType 7 takes tab 2 when always-on display is supported, so
     * resType 5 maps to 4 rather than 3. There is no case for resType 9 here, so it falls back to
     * 0.
     */
    private int getTabIndexByResTypeForPayed(int defaultIdx, int resType) {
        if (AodUtils.isAodSupported()) {
            switch (resType) {
                case 1:
                case 3:
                    defaultIdx = 0;
                    break;
                case 7:
                    defaultIdx = 2;
                    break;
                case 4:
                    defaultIdx = 1;
                    break;
                case 2:
                    defaultIdx = 3;
                    break;
                case 5:
                    defaultIdx = 4;
                    break;
                default:
                    defaultIdx = 0;
                    break;
            }
        } else {
            switch (resType) {
                case 1:
                case 3:
                    defaultIdx = 0;
                    break;
                case 4:
                    defaultIdx = 1;
                    break;
                case 2:
                    defaultIdx = 2;
                    break;
                case 5:
                    defaultIdx = 3;
                    break;
                default:
                    defaultIdx = 0;
                    break;
            }
        }
        return defaultIdx;
    }

    /**
     * The exchanged list has only three tab positions: types 1 and 3 go to 0, 4 to 1 and 5 to 2.
     * Every other type gives 0.
     */
    private int getTabIndexByResTypeForExchanged(int defaultIdx, int resType) {
        switch (resType) {
            case 1:
            case 3:
                defaultIdx = 0;
                break;
            case 4:
                defaultIdx = 1;
                break;
            case 5:
                defaultIdx = 2;
                break;
            default:
                defaultIdx = 0;
                break;
        }
        return defaultIdx;
    }

    /**
     * Type 9 maps to 1, type 2 to 2, and the rest to 0. Without the behaviour wallpaper APK, one
     * is subtracted unless resType is 13. For example, resType 9 then gives 0 and resType 2 gives
     * 1, while an unmapped type other than 13 gives -1.
     */
    public int getTabIndexByResTypeForNotificationClicked(int resType) {
        int index = 0;
        switch (resType) {
            case 9:
                index = 1;
                break;
            case 2:
                index = 2;
                break;
            default:
                break;
        }
        if (!BehaviorApksManager.getInstance().isBehaviorApkExist() && resType != 13) {
            index -= 1;
        }
        return index;
    }

    protected void handleTabClick(int pos) {
        LogUtils.d(TAG, "handleTabClick, pos is " + pos);
        // Set before the pager moves, so onPageScrolled leaves the indicator alone during the
        // animated change that the tab click started.
        mVPScrollFromTab = true;
        mInitPos = pos;

        // Switching tabs on the ringtone list (resType 6) stops any ringtone that is playing.
        if (mResListInfo.resType == 6) {
            RingPlayUtils.stop(getActivity());
        }
        addContentFragment(pos);
    }

    /**
     * Does nothing when pos is already the current item. In that case mCurrentFragment is not
     * refreshed here either.
     */
    private void addContentFragment(int pos) {
        if (mTabViewPager != null && mViewPagerAdapter != null && mTabViewPager.getCurrentItem() != pos) {
            mTabViewPager.setCurrentItem(pos);
            mCurrentFragment = mViewPagerAdapter.getInstantFragment(pos);
        }
    }

    ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Going idle re-syncs the tab bar with mInitPos and ends tab-driven mode. Starting a
            // drag marks the bar as scrolling and stops a playing ringtone on the ringtone list.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (mTitleView != null) {
                    mTitleView.setCurrentTabState(mInitPos);
                    mTitleView.setScrollState(false);

                }
                mVPScrollFromTab = false;
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                if (mTitleView != null) {
                    mTitleView.setScrollState(true);
                }
                if (mResListInfo.resType == 6) {
                    RingPlayUtils.stop(getActivity());
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            ArrayList<ThemeItem> tabs = mResListInfo.tabList;
            if (tabs != null && tabs.size() >= 1) {
                // At the first or last page with no pixel offset there is nothing to animate, so
                // the indicator is placed directly. Both branches are skipped while a
                // tab-initiated change is running.
                if ((position == 0 || position == mResListInfo.tabList.size() - 1) && positionOffsetPixels == 0) {
                    if (mTitleView != null && !mVPScrollFromTab) {
                        mTitleView.setPostionAndOffset(position, positionOffset);
                    }
                    return;
                }

                if (mTitleView != null && !mVPScrollFromTab) {
                    mTitleView.scrollIndicator(positionOffset, position, positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            mInitPos = position;
            viewPagerIndex = position;
            LogUtils.i(TAG,"viewPager scrolled is position" + viewPagerIndex);
            // The page fragment is fetched from the adapter before handlePageSelected, which
            // checks its type.
            mCurrentFragment = mViewPagerAdapter.getInstantFragment(position);
            handlePageSelected(position);
        }

    };

    protected void handlePageSelected(int position) {
        LogUtils.d(TAG, "handlePageSelected position is " + position);

        // Records the selected page's resource type in the static field. For type 13 on a
        // behaviour wallpaper page, the current wallpaper is loaded if it is not cached yet, and
        // the page's apply state is updated from it.
        mCurrentResType = mViewPagerAdapter.getResType(position);
        if (mCurrentResType == 13) {
            if (mCurrentFragment instanceof BehaviorWallpaperFragment) {
                if (ApplyFlagUtils.curWallpaper == null) {
                    ApplyFlagUtils.getCurWallpaper();
                }
                ((BehaviorWallpaperFragment) mCurrentFragment).updateApply(WallpaperInfoUtils.wallpaperInfoToThemeItem(ApplyFlagUtils.curWallpaper));
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Restored in onCreate, where the value 1 also sets fontFlag.
        outState.putInt("viewPagerIndex",viewPagerIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores the last tab so that a later instance created with listType 1 reopens on it.
        LocalFragmentForOverseas.curLocalWallpaperPos = mInitPos;
        releaseRes();
    }

    /**
     * Removes the page listeners and unregisters the receiver that initData registered with the
     * same context.
     */
    protected void releaseRes() {
        if (mTabViewPager != null) {
            mTabViewPager.clearOnPageChangeListeners();
        }
        if (mReceiverManager != null) {
            mReceiverManager.unRegisterReceiver(mContext);
        }
    }

    public void setType(int type) {
        mType = type;
    }
    /**
     * These callbacks from the search and receiver interfaces are left empty in this class.
     */
    @Override
    public void onHomeKey() {

    }

    @Override
    public void onLocalResStateChange() {

    }

    @Override
    public void onLocalClick() {

    }

    @Override
    public void onNetworkChange(int networkType) {

    }

    @Override
    public void onRingPlayingStateChange(String songPath) {

    }

    /**
     * Only acts when mIntent is set. It returns the item position from ResListInfo and the current
     * tab index to the calling activity. The result is skipped if the fragment is no longer
     * attached.
     */
    public void setResult() {
        if (mIntent != null) {
            LogUtils.d(TAG, "activity onPause pos is " + mResListInfo.pos + ", index is " + mInitPos);
            mIntent.putExtra("pos", mResListInfo.pos);
            mIntent.putExtra("index", mInitPos);
            Activity activity = getActivity();
            LogUtils.d(TAG, "activity is " + activity + ", mIntent " + mIntent);
            if (activity != null) {
                activity.setResult(1232, mIntent);
            }
        }
    }

    public void scrollToRecyclerViewTop() {
        // Looks up the current page lazily, since no page may have been selected yet. Only a
        // ResListFragment page is scrolled.
        initCurrentFragment();
        if (mCurrentFragment instanceof ResListFragment) {
            ResListFragment resListFragment = (ResListFragment)mCurrentFragment;
            resListFragment.scrollToTop();
        }
    }

    /**
     * Fills mCurrentFragment from the adapter at mInitPos only when nothing has been recorded yet,
     * so an existing value is kept.
     */
    protected void initCurrentFragment() {
        if (mCurrentFragment == null && mViewPagerAdapter != null) {
            mCurrentFragment = mViewPagerAdapter.getInstantFragment(mInitPos);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mViewPagerAdapter == null) {
            return;
        }
        // The result is forwarded to the page at mInitPos, which is the tab the user last
        // selected.
        Fragment currentFragment = mViewPagerAdapter.getInstantFragment(mInitPos);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i(TAG,"viewPager is position" + viewPagerIndex);
        // Jumps without animation to the page chosen in onCreate or recorded by the last page
        // selection, and then sets the tab bar to match.
        mTabViewPager.setCurrentItem(viewPagerIndex,false);
        mTitleView.setCurrentTab(viewPagerIndex);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only when a foldable screen reports an orientation change. Inside
        // ResListSearchActivity only the search title adapts. Otherwise the title margins are
        // reset and the tab bar is laid out again for landscape.
        if (FoldScreenUtils.isOrientationChange()) {
            if (getContext() instanceof ResListSearchActivity) {
                mSearchTitleView.adapterFoldOrientationChange();
            } else {
                mTitleViewLayout.resetHorizontalMargin();
                mTitleView.adapterFoldLandScape();
            }
        }
    }
}
