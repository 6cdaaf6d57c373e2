package com.evmerel.theme;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import report.AccountCouponHelper;
import com.evmerel.theme.common.SearchRecommendBean;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.reslist.ResListContainerFragment;
import com.evmerel.theme.reslist.ResListSearchContainerFragment;
import com.evmerel.theme.ring.RingPlayerHelper;
import com.evmerel.theme.task.GetSearchHotWordsTask;
import com.evmerel.theme.task.GetSearchRecommendTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.LauncherTaskbarUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResponseLayoutUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.SearchHotFlowLayout;
import com.evmerel.theme.widget.SearchHotRvAdapter;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.searchhistory.VSearchHistoryView;
import com.torviria.core.utils.c0_2;
import java.util.ArrayList;
import screen.FoldScreenUtils;
import screen.OrientationUtils;
import request.RelateRequestParams;

public class ResListFragmentSearch extends ResListFragment implements GetSearchHotWordsTask.Callbacks, GetSearchRecommendTask.Callbacks, SearchHotFlowLayout.LayoutComplete, View.OnScrollChangeListener {
    public InputMethodManager inputMethodManager = null;
    public AutoCompleteTextView searchEditText = null;
    public LinearLayout hotWordsLayout2 = null;
    public boolean isInputMethodShown = false;
    public int pageOffset = 0;
    public boolean isAssociationShowing = false;
    public boolean isLoadingSearch = true;
    public boolean isCorrectErrorSearch = true;
    public ArrayList<String> recentSearchWords = new ArrayList<>();
    public int[] hotWordsBgColorIds = null;
    /**
     * Fixed when the fragment is constructed; it does not follow later configuration changes.
     */
    public boolean isPhoneLayout = !CommonUtils2.getInstance().isPad();
    public SearchRecommendBean searchRecommendBean = null;
    public boolean hasRecommendData;
    public RelativeLayout blankContainerLayout;
    public int currentPageHotWordCount = 0;
    public boolean hasPendingSearch = false;
    public boolean isHotWordsEnabled = true;
    public RelateRequestParams appSearchCallback = null;
    public boolean isHotWordsShown = false;
    public int lastOrientation = 0;
    public VSearchHistoryView searchHistoryView;
    public int scrollOffset = 0;
    public boolean isCorrectErrorChanged = false; // 纠错item

    public int firstVisiblePosition = 0;

    public LauncherTaskbarUtils navBarHelper;
    public View historyPopupView;
    public FoldScreenUtils.ConfigChecker configChecker;

    @Override
    public void handResChangedEvent(ResChangedEventMessage message) {
        // Only change types 1, 2 and 8 reload local data; every other type is ignored.
        if (message.getChangedType() == 2
                || message.getChangedType() == 8
                || message.getChangedType() == 1) {
            loadLocalData();
        }
    }

    public void handleClickSearch(String searchWord) {
        ThemeLog.d("ResListFragmentSearch", "handleClickSearch, searchWord is " + searchWord + ", resType is "
                + mResListInfo.resType + ", mSearchWord is " + mSearchWord + ", mRecyclerView.getVisibility() == VISIBLE? "
                + (mRecyclerView.getVisibility() == View.VISIBLE) + " ,  isSameCorrectErrorSearchItem = " + isCorrectErrorChanged);
        // appSearchCallback must be non-null; it is read before any other check.
        String appRequestId = appSearchCallback.getRequestId();
        String appRequestTime = appSearchCallback.getRequestTime();
        if (!TextUtils.isEmpty(AccountCouponHelper.removeBlanks(searchWord))) {
            // This report runs even when the method returns early below. It uses mSearchWord,
            // which still holds the previous word here.
            AccountCouponHelper.reportSearchEvent(mResListInfo.resType, "", mSearchWord,
                    "023|001|01|064", appRequestId, appRequestTime);
        }
        // A repeat of the same non-empty word, with the list already visible and the correction
        // flag set, does nothing more.
        if (!TextUtils.isEmpty(searchWord) && TextUtils.equals(searchWord, mSearchWord) && mRecyclerView.getVisibility() == View.VISIBLE && isCorrectErrorChanged) {
            return;
        }
        //此时搜索列表从第一个页签开始展示
        super.handleTabClick(0);
        // 走到该方法时搜索词 mSearchWord 实际上还是前一个搜索词，而参数 searchWord 才是真正的搜索词
        mSearchWord = searchWord;
        mRefreshLayout.resetNoMoreData();

        ThemeLog.d("ResListFragmentSearch", "handleClickSearch viewpager");
        RingPlayerHelper.stop(getActivity());
        if (searchHotRecommendLayout != null) {
            searchHotRecommendLayout.setVisibility(View.GONE);
        }
        handleListResTypeChange(mResListInfo.resType);
        // Paging counters reset before switchTab so the new word starts from the first page.
        pageOffset = 0;
        currentPageHotWordCount = 0;
        switchTab(mPosInViewPager);
        // This report uses the new word. A blank word only shows a network tip when offline or
        // abnormal, and otherwise requests nothing.
        if (!TextUtils.isEmpty(AccountCouponHelper.removeBlanks(searchWord))) {
            AccountCouponHelper.reportSearchEvent(mResListInfo.resType, "", mSearchWord, "023|001|01|064");
            resetSearchState();
        } else {
            if (NetworkUtilities.isNetworkNotConnected()) {
                showEmptyTip(R.string.new_empty_network_not_connected_text);
            } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
                showEmptyTip(R.string.new_empty_network_anomaly_text);
            }
        }
        handleExposeResume();
    }

    /**
     * True only for list type 3, resType 1, 9 or 2, an OS4 feature build, and the server switch
     * on. The switch counts as off when it has never been stored.
     */
    public boolean isShowViewSystemResourceEntry() {
        if (mResListInfo == null || mAdapter == null) {
            return false;
        }
        if (mResListInfo.listType != 3) {
            return false;
        }
        if (mResListInfo.resType != 1 && mResListInfo.resType != 9
                && mResListInfo.resType != 2) {
            return false;
        }
        //系统要求OS4以上版本，否则不做处理
        if (!OsVersionUtils.isFeatureForOS4()) {
            ThemeLog.d("ResListFragmentSearch", "not os 4");
            return false;
        }
        boolean swFlag = SharedPrefUtils.getBooleanSpValue("searchPageOfficalResourcePromotion", false);
        //服务端开关打开的时候处理自身逻辑
        if (!swFlag) {
            ThemeLog.d("ResListFragmentSearch", "server switch close");
            return false;
        }
        return true;
    }

    /**
     * Consumes only IME_ACTION_SEND or an ENTER key-down; anything else returns false so default
     * handling continues. event is null for IME actions, so it is checked before use.
     */
    public boolean handleEditorAction(int actionId, KeyEvent event, String onKeySearchWord, String searchWord) {
        if (actionId != EditorInfo.IME_ACTION_SEND && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN)) {
            return false;
        }
        // A blank typed word falls back to searchWord and turns off load-more before searching.
        if (TextUtils.isEmpty(AccountCouponHelper.removeBlanks(onKeySearchWord))) {
            mSearchWord = searchWord;
            if (mRefreshLayout != null) {
                mRefreshLayout.setLoadMoreEnabled(false);
            }
            cfromKeyword = 3;
            clearSearchInput();
        } else {
            mSearchWord = onKeySearchWord;
            cfromKeyword = 1;
            clearSearchInput();
        }
        isRequestBData = false;
        mShowBTitleIndex = 0;
        View view = historyPopupView;
        if (view != null) {
            // INVISIBLE rather than GONE keeps the popup's space in the layout.
            view.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    @Override
    public void handleExposeDataAfterTouch() {
        ThemeLog.d("ResListFragmentSearch", "handleExposeDataAfterTouch. ,resType is-- " + mResListInfo.resType);
        if (mExposeHelper == null) {
            return;
        }
        if (mHotRecommendAdapter != null && mHotRecommendAdapter.getThemeList() != null && TextUtils.isEmpty(mSearchWord)) {
            if (ResListContainerFragment.currentResType == mResListInfo.resType) {
                mExposeHelper.reportHotRecommendExposeDataOnCreateView(mHotRecommendRecView, mHotRecommendAdapter);
            }
        } else {
            super.handleExposeDataAfterTouch();
        }
    }

    /**
     * The five colors are spread evenly top to bottom, so the tint at the top fades into the plain
     * color over the first quarter of the height.
     */
    public final GradientDrawable createHotFlowBackground() {
        //背景颜色
        int[] colors;
        if (!ThemeUtils.isNightMode()) {
            colors = new int[]{Color.parseColor("#FFF5E8"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")};
        } else {
            colors = new int[]{Color.parseColor("#3D3326"), Color.parseColor("#282828"), Color.parseColor("#282828"), Color.parseColor("#282828"), Color.parseColor("#282828")};
        }
        int level = ThemeAppIconManager.getInstance().getIconRadiusLevel();
        int radius = 0;
        // Icon radius levels 1 to 4 map to 4, 12, 17 and 24dp; any other level uses 12dp, the same
        // as level 2.
        switch (level) {
            case 1:
                radius = DensityUtil.dp2px(4f);
                break;
            case 2:
                radius = DensityUtil.dp2px(12f);
                break;
            case 3:
                radius = DensityUtil.dp2px(17f);
                break;
            case 4:
                radius = DensityUtil.dp2px(24f);
                break;
            default:
                radius = DensityUtil.dp2px(12f);
                break;
        }
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // The stroke color has alpha 0x1A, about 10 percent black.
        drawable.setStroke(ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_05), Color.parseColor("#1A000000"));
        //圆角
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Offline or abnormal networks only show a tip. A non-blank word requests search keys, but
     * only with internal storage mounted. A blank word shows history and hot words.
     */
    public final void clearSearchFocus() {
        ThemeLog.d("ResListFragmentSearch", "wolfwolf handleAutoCompleteTextChange: ");
        if (NetworkUtilities.isNetworkNotConnected()) {
            showEmptyTip(R.string.new_empty_network_not_connected_text);
        } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
            showEmptyTip(R.string.new_empty_network_anomaly_text);
        } else {
            if (!TextUtils.isEmpty(AccountCouponHelper.removeBlanks(mSearchWord))) {
                mRefreshLayout.resetNoMoreData();
                if (mInstance.isInternalStorageMounted()) {
                    if (mHeaderSpace == null) {
                        // The header space is created once and reused by later searches.
                        mHeaderSpace = new Space(mContext);
                        mHeaderSpace.setMinimumHeight((int) (mContext.getResources().getDimension(R.dimen.reslist_head_margin)));
                    }
                    requestSearchKeys();
                }
            } else {
                loadSearchHistory();
                initSearchHotData();
            }
        }
        // The recommend task is cancelled on every path, including when offline.
        cancelRecommendTask();
    }

    /**
     * Runs a search for the current mSearchWord. Only a blank word checks for an abnormal network;
     * a non-blank word still searches in that state. isLoadingSearch ends up true on every path.
     */
    public final void clearSearchInput() {
        ThemeLog.d("ResListFragmentSearch", "handleTextChange searchWord= " + ThemeUtils.encodeUTF(mSearchWord) + ", mResListInfo.resType="
                + mResListInfo.resType + ", cfrom_keyword == " + cfromKeyword);
        if (NetworkUtilities.isNetworkNotConnected()) {
            showEmptyTip(R.string.new_empty_network_not_connected_text);
        } else if (!TextUtils.isEmpty(AccountCouponHelper.removeBlanks(mSearchWord))) {
            if (mRefreshLayout != null) {
                mRefreshLayout.resetNoMoreData();
                // Runs 200 ms later, after resetNoMoreData above.
                mRefreshLayout.postDelayed(() -> resetRefreshLayout(), 200);
            }
            if (mInstance.isInternalStorageMounted()) {
                if (mHeaderSpace == null && mContext != null) {
                    mHeaderSpace = new Space(mContext);
                    mHeaderSpace.setMinimumHeight((int) (mContext.getResources().getDimension(R.dimen.reslist_head_margin)));
                }
                int fromListType = mResListInfo.fromListType;
                // cfromKeyword -1 means no source was set. Only then do list types 13, 17 and 18
                // map to 5, 7 and 8, so values set earlier, such as 1 or 3 from
                // handleEditorAction, are kept.
                if (fromListType == 13 && cfromKeyword == -1) {
                    cfromKeyword = 5;
                } else if (fromListType == 17 && cfromKeyword == -1) {
                    cfromKeyword = 7;
                } else if (fromListType == 18 && cfromKeyword == -1) {
                    cfromKeyword = 8;
                }
                // appSearchCallback must be set before any non-blank search reaches this point.
                String requestId = appSearchCallback.getRequestId();
                String requestTime = appSearchCallback.getRequestTime();
                AccountCouponHelper.reportNewSearchEvent(mResListInfo.resType, "", mSearchWord,
                        "022|002|04|064", mResListInfo.jumpSource, String.valueOf(cfromKeyword), requestId, requestTime);
                isCorrectErrorSearch = true;
                Fragment fragment = getParentFragment();
                if (fragment instanceof ResListSearchContainerFragment) {
                    ((ResListSearchContainerFragment) fragment).setCorrectErrorSearchItem(true);
                }
                resetSearchState();
            }
        } else {
            if (NetworkUtilities.isNetworkConnectAbnormal()) {
                showEmptyTip(R.string.new_empty_network_anomaly_text);
            }else {
                initSearchHotData();
            }
        }
        isLoadingSearch = true;
    }

    /**
     * A failure to hide the keyboard is logged and swallowed, and the shown flag is still cleared.
     * If either view is null, the flag is left unchanged.
     */
    public final void dismissSearchDropdown() {
        if (inputMethodManager != null && searchEditText != null) {
            try {
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            } catch (Exception e) {
                ThemeLog.e("ResListFragmentSearch", "hideInputMethod error ", e);
            }
            isInputMethodShown = false;
        }
    }

    /**
     * Points the drop-down at the title view and sizes it to the full screen width below the
     * title. The horizontal offset cancels the back view's width and screen x plus 4dp. For
     * example, x 24px, width 96px and density 3 give -96 - 24 - 12 = -132px.
     */
    public final void updateAutoCompleteDropDown() {
        if (mContext == null) {
            return;
        }
        View inputLayout = mSearchTitleView.getSearchEditLayout();
        View backView = mSearchTitleView.getSearchImageView();
        int backViewX[] = new int[2];
        backView.getLocationOnScreen(backViewX);
        int backViewW = backView.getWidth();
        int editLayoutX[] = new int[2];
        inputLayout.getLocationOnScreen(editLayoutX);
        int editLayoutW = inputLayout.getWidth();
        int titleHeight = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.window_title_height);
        float density = ThemeApp.getInstance().getResources().getDisplayMetrics().density;
        searchEditText.setDropDownAnchor(R.id.search_titleview);
        searchEditText.setDropDownHorizontalOffset(0 - backViewW - backViewX[0] - (int) (4 * density));
        searchEditText.setDropDownVerticalOffset((int) (12 * density));
        DisplayMetrics outMetrics = new DisplayMetrics();
        // If the activity is gone or finishing, outMetrics stays at zero, so the drop-down width
        // becomes 0.
        if (getActivity() != null && !getActivity().isFinishing()) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(outMetrics);
            }
        }
        int screenWidth = outMetrics.widthPixels;
        // hasRecommendData stores whether the nav bar is on. onConfigurationChanged compares
        // against it so this only reruns when nav bar visibility flips.
        hasRecommendData = navBarHelper.getNavBarOn();
        searchEditText.setDropDownWidth(screenWidth);
        int navHeight = 0;
        if (hasRecommendData) {
            navHeight = navBarHelper.getNavbarHeight();
        }
        // With a 2400px screen, 156px title, 90px status bar and 126px nav bar, this is 2400 - 156
        // - 90 - 126 = 2028px. A negative result falls back to WRAP_CONTENT below.
        int listHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance()) - titleHeight - ScreenUtils.statusBarHeight(ThemeApp.getInstance()) - navHeight;

        try {
            searchEditText.setDropDownHeight(listHeight >= 0 ? listHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (IllegalArgumentException e) {
            ThemeLog.e("ResListFragmentSearch", "Display.realScreenHeight(ThemeApp.getInstance()):" + ScreenUtils.realScreenHeight(ThemeApp.getInstance()) + e.getMessage());
        }
        searchEditText.setDropDownBackgroundResource(R.drawable.search_auto_list_bg);
        setDropDownOverScroll();
    }

    /**
     * The top padding is applied only while paddingTop is still 0, so repeated calls do not pad or
     * scroll the list twice. scrollOffset 0 means the offset is not known yet, so it is taken from
     * the title height after layout.
     */
    public final void adjustRecyclerViewPadding() {
        if (getParentFragment() instanceof ResListSearchContainerFragment) {
            if (mRecyclerView != null) {
                TitleViewLayout titleViewLayout = ((ResListSearchContainerFragment) getParentFragment()).getTitleViewLayout();
                if (scrollOffset == 0) {
                    if (titleViewLayout != null) {
                        // The title height is only known after layout
                        titleViewLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                // getScrollOffset is read only after setSearchMode has run with
                                // the measured title height.
                                setSearchMode(ResListFragmentSearch.this, titleViewLayout.getHeight());
                                if (getHotWordsContainer(ResListFragmentSearch.this) != null
                                        && getHotWordsContainer(ResListFragmentSearch.this).getPaddingTop() == 0) {
                                    c0_2.R0(getHotWordsContainer(ResListFragmentSearch.this),
                                            getHotWordsContainer(ResListFragmentSearch.this).getPaddingStart(),
                                            getScrollOffset(ResListFragmentSearch.this),
                                            getHotWordsContainer(ResListFragmentSearch.this).getPaddingEnd(),
                                            getHotWordsContainer(ResListFragmentSearch.this).getPaddingBottom());
                                }
                                if (mRecyclerView.getPaddingTop() == 0) {
                                    c0_2.R0(mRecyclerView,
                                            mRecyclerView.getPaddingStart(),
                                            getScrollOffset(ResListFragmentSearch.this),
                                            mRecyclerView.getPaddingEnd(),
                                            mRecyclerView.getPaddingBottom());
                                    ResponseLayoutUtils.setViewPaddingTop(mRecyclerView, getScrollOffset(ResListFragmentSearch.this));
                                    // Scrolls back by the same amount the padding adds.
                                    mRecyclerView.scrollBy(0, -getScrollOffset(ResListFragmentSearch.this));
                                }
                            }
                        });
                    }
                } else {
                    if (blankContainerLayout != null && blankContainerLayout.getPaddingTop() == 0) {
                        c0_2.R0(blankContainerLayout,
                                blankContainerLayout.getPaddingStart(),
                                scrollOffset,
                                blankContainerLayout.getPaddingEnd(),
                                blankContainerLayout.getPaddingBottom());
                    }
                    if (mRecyclerView.getPaddingTop() == 0) {
                        c0_2.R0(mRecyclerView,
                                mRecyclerView.getPaddingStart(),
                                scrollOffset,
                                mRecyclerView.getPaddingEnd(),
                                mRecyclerView.getPaddingBottom());
                        ResponseLayoutUtils.setViewPaddingTop(mRecyclerView, scrollOffset);
                        mRecyclerView.scrollBy(0, -scrollOffset);
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        OrientationUtils.setOrientation(newConfig.orientation);
        if (navBarHelper.getNavBarOn() != hasRecommendData) {
            updateAutoCompleteDropDown();
        }
        if (CommonUtils2.getInstance().isPad()) {
            // lastOrientation starts at 0, which matches no real orientation, so the first change
            // on a pad always reloads history.
            if (lastOrientation != newConfig.orientation) {
                lastOrientation = newConfig.orientation;
                loadSearchHistory();
                // Restores the saved position only for a grid list showing results for a non-empty
                // word.
                if (mRecyclerView.getLayoutManager() instanceof GridLayoutManager && !TextUtils.isEmpty(mSearchWord) && mRecyclerView.getVisibility() == View.VISIBLE) {
                    mRecyclerView.scrollToPosition(firstVisiblePosition);
                }
            }
        }
        if (CommonUtils2.getInstance().isFold()) {
            adapterRecyclerViewMargin();
            if (searchHistoryView != null) {
                int marginSize = FoldScreenUtils.isInnerScreen() ? ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.activity_side_margin) : 0;
                c0_2.E0(searchHistoryView, marginSize);
            }
            // When the fold switches between inner and outer screens, isHotWordsEnabled follows,
            // and an active search reruns from the first tab.
            if (isHotWordsEnabled != FoldScreenUtils.isInnerScreen()) {
                isHotWordsEnabled = FoldScreenUtils.isInnerScreen();
                if (!TextUtils.isEmpty(AccountCouponHelper.removeBlanks(mSearchWord))) {
                    handleTabClick(0);
                    resetSearchState();
                }
            }
        }
        View curHotWordsView = hotWordsLayout2;
        if (curHotWordsView != null) {
            View hotRvView = curHotWordsView.findViewById(R.id.search_hot_flowlayout);
            if (hotRvView instanceof RecyclerView) {
                RecyclerView.Adapter hotAdapter = ((RecyclerView) hotRvView).getAdapter();
                if (hotAdapter instanceof SearchHotRvAdapter) {
                    int focusScreenId = FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance());
                    int screenWidth = ScreenUtils.realScreenWidthInPad(ThemeApp.getInstance(), focusScreenId);
                    ((SearchHotRvAdapter) hotAdapter).setMaxWidth(screenWidth / 2 - ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_38));
                    hotAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting from the current screen state means onConfigurationChanged reacts only to a
        // real inner/outer switch.
        isHotWordsEnabled = FoldScreenUtils.isInnerScreen();
        initSearchServices();
        if (CommonUtils2.getInstance().isFold()) {
            // The config checker exists only on fold devices.
            configChecker = new FoldScreenUtils.ConfigChecker(mContext);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are unused; the returned view is the mView built by
        // setupViews, after loading has started.
        setupViews();
        startLoadData();
        return mView;
    }
}
