package com.evmerel.theme;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evmerel.theme.R.ViewIds;
import com.evmerel.theme.common.SearchRecommendBean;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.ring.RingPlayerHelper;
import com.evmerel.theme.search.SearchAssociationWordsAdapter;
import com.evmerel.theme.task.GetSearchHotWordsTask;
import com.evmerel.theme.task.GetSearchRecommendTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.SearchHotFlowLayout;
import com.evmerel.theme.widget.searchhistory.VSearchHistoryView;
import helpers.AccountCouponHelper;
import params.RelateRequestParams;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.ThreadMode;

public class ResListFragmentSearch extends ResListFragment implements GetSearchHotWordsTask.Callbacks,
        GetSearchRecommendTask.Callbacks, SearchHotFlowLayout.LayoutComplete, View.OnScrollChangeListener {

    public VSearchHistoryView searchHistoryView;
    public SearchAssociationWordsAdapter associationAdapter;
    public com.evmerel.theme.utils.SearchHelper searchHelper;
    public boolean isLoadingMore2 = false;

    public int currentTabIndex;
    public int hotListTabIndex;

    public int listSpanCount;
    public int[] hotWordsBgColorIds = null;
    public int[] hotWordsTextColorIds = null;
    public int associationCount = 0;
    public int flowLayoutMarginTop = 0;

    public InputMethodManager inputMethodManager = null;
    public AutoCompleteTextView searchEditText = null;
    public int bottomMarginPx = 0;
    public int hotFlowPaddingStart = 0;

    public static class HotItem implements Serializable {

        /**
         * The UID is fixed so that serialized hot items stay readable after fields are added.
         */
        private static final long serialVersionUID = 1L;

        public int hotType = 1;
        public String hotWord = "";
        public boolean hasLabel = false;
        public String labelString = "";
        public String labelColor = "";
        public String labelText = "";

        @Override
        public String toString() {
            return "HotItem{"
                    + "hotType=" + hotType
                    + ", hotWord='" + hotWord + '\''
                    + ", hasLabel=" + hasLabel
                    + ", labelString='" + labelString + '\''
                    + ", labelColor='" + labelColor + '\''
                    + ", labelText='" + labelText + '\''
                    + '}';
        }
    }

    public RelativeLayout blankContainerLayout;
    public boolean hasRecommendData;
    public int pageOffset = 0;
    public int currentPageHotWordCount = 0;
    public boolean isHotRecommendShown = false;
    public boolean isRecommendPending = false;
    public String lastSearchWord;

    public boolean isPhoneLayout = !CommonUtils2.getInstance().isPad();

    public static int MSG_SHOW_RECOMMEND = 305;

    public static int MSG_LOAD_HOT_WORDS = 300;
    public static int MSG_LOAD_RECOMMEND = 303;

    public ArrayList<HotItem> hotItems = null;
    public ArrayList<String> recentSearchWords = new ArrayList<>();
    public SearchRecommendBean recommendBean = null;

    public RelativeLayout emptyHintLayout;
    public RelativeLayout hotRecommendLayout;
    public View memberHeaderView;

    public LinkedHashMap<String, String> searchHistoryMap;
    public RelateRequestParams appSearchCallback = null;
    public SearchHandler searchHandler = new SearchHandler(this);

    @Override
    public void startLoadData() {
        super.startLoadData();
        ThemeLog.d("ResListFragmentSearch",  "kite==log startLoadData: jumpSource = " + mResListInfo.jumpSource + " restype = " + mResListInfo.resType);
        currentTabIndex = getResources().getColor(R.color.preview_label_color_night);
        hotListTabIndex = getResources().getColor(R.color.search_tab_color);

        TypedArray hotWordsColors = getResources().obtainTypedArray(R.array.hot_words_label_bg_color);
        TypedArray hotWordsTextColors = getResources().obtainTypedArray(R.array.hot_words_label_tv_color);
        // Both arrays are read with the same index, so only the length they share is used. With 5
        // background colors and 4 text colors, 4 pairs are built and the fifth background is
        // ignored.
        associationCount = Math.min(hotWordsColors.length(), hotWordsTextColors.length());
        hotWordsBgColorIds = new int[associationCount];
        hotWordsTextColorIds = new int[associationCount];
        for (int i = 0; i < associationCount; i++) {
            // An entry that is not a resource reference yields 0 here rather than throwing.
            hotWordsBgColorIds[i] = hotWordsColors.getResourceId(i, 0);
            hotWordsTextColorIds[i] = hotWordsTextColors.getResourceId(i, 0);
        }
        // Typed arrays must be recycled once read; the ids were copied into plain int arrays
        // first.
        hotWordsColors.recycle();
        hotWordsTextColors.recycle();

        if (CommonUtils2.getInstance().isFold()) {
            flowLayoutMarginTop = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.margin_13);
        } else {
            flowLayoutMarginTop = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.margin_50);
        }

        if (!isLoadingMore2) {
            if (NetworkUtilities.isNetworkNotConnected()) {
                showEmptyTip(R.string.new_empty_network_not_connected_text);
            } else if (NetworkUtilities.isNetworkConnectAbnormal()){
                showEmptyTip(R.string.new_empty_network_anomaly_text);
            } else {
                // Removing before re-posting collapses repeated calls within 100 ms into a single
                // pending hot-word load. The recommend load below works the same way.
                searchHandler.removeMessages(MSG_LOAD_HOT_WORDS);
                searchHandler.sendEmptyMessageDelayed(MSG_LOAD_HOT_WORDS, 100);

                searchHandler.removeMessages(MSG_LOAD_RECOMMEND);
                searchHandler.sendEmptyMessageDelayed(MSG_LOAD_RECOMMEND, 100);
            }
        } else {
            // Loading more keeps the current query. It puts the word back into the box with the
            // cursor at its end and rebuilds the list for the current tab instead of fetching hot
            // words again.
            TextView editText = searchEditText;
            if (editText != null) {
                editText.setText(mSearchWord);
                searchEditText.setSelection(mSearchWord.length());
            }
            dismissSearchDropdown();
            upDataViewForApplyResAfter(listSpanCount);
        }
    }

    public final void initSearchServices (){
        inputMethodManager = (InputMethodManager) ThemeApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        bottomMarginPx = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.search_hot_restype_layout_padding_Top);
        hotFlowPaddingStart = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.search_hot_flowlayout_padding_start);
    }

    public final void initRootLayout() {
        blankContainerLayout = (RelativeLayout) mView.findViewById(ViewIds.search_hot_root_layout);
        adjustRecyclerViewPadding();
        blankContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResListFragmentSearch.this.resetEditStatus();
                ResListFragmentSearch.triggerHotRecommend(ResListFragmentSearch.this);
            }
        });

        if (blankContainerLayout != null) {
            // Only removals are animated. Appearing children and layout changes take effect at
            // once, so new content is never delayed by a transition.
            LayoutTransition mTransition = new LayoutTransition();
            mTransition.disableTransitionType(LayoutTransition.APPEARING);
            mTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            mTransition.disableTransitionType(LayoutTransition.CHANGING);
            // 设置子视图离开时执行的时间
            mTransition.setDuration(LayoutTransition.DISAPPEARING, 150);
            // 视图切换时的动画效果
            mTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 400);
            PathInterpolator pathInterpolator = new PathInterpolator(0.3f, 0.977f, 0.32f, 1.0f);
            mTransition.setInterpolator(LayoutTransition.CHANGE_DISAPPEARING, pathInterpolator);
            blankContainerLayout.setLayoutTransition(mTransition);
        }
    }

    public static class SearchHandler extends Handler {
        public WeakReference<ResListFragmentSearch> searchRef = null;

        public SearchHandler(ResListFragmentSearch m) {
            searchRef = new WeakReference<ResListFragmentSearch>(m);
        }

        @Override
        public void handleMessage(Message msg) {
            ResListFragmentSearch search = searchRef.get();
            if (search == null) {
                return;
            }
            // The handler holds the fragment only weakly, so delayed messages still queued cannot
            // keep a closed fragment alive; once it is collected, those messages are dropped here.
            ResListFragmentSearch.dispatchMessage(search, msg);
        }
    }

    public void upDataViewForApplyResAfter(int tabIndex) {
        ThemeLog.d("ResListFragmentSearch", "upDataViewForApplyResAfter");
        RingPlayerHelper.stop(getActivity());

        // A negative index skips the category change, but the tab is still switched below.
        if (tabIndex >= 0) {
            handleListResTypeChange(mResListInfo.tabList.get(tabIndex).getCategory());
        }

        // Hot-word paging starts again from the first page after every tab change.
        pageOffset = 0;
        currentPageHotWordCount = 0;

        switchTab(tabIndex);

        // A word made only of blanks counts as no search, so the search state is left unchanged.
        if (!TextUtils.isEmpty(AccountCouponHelper.removeBlanks(mSearchWord))) {
            resetSearchState();
        }

        handleExposeResume();
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> themeItemsDatas) {
        super.updateLocalData(themeItemsDatas);
        if (searchHotRecommendLayout != null && searchHotRecommendLayout.getVisibility() == View.VISIBLE) {
            if (mHotRecommendAdapter != null) {
                updateWallpaper(false);
                mHotRecommendAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateRecommendResList(boolean isLoadFinish, SearchRecommendBean searchRecommendBean, int resType_CODE) {
        ThemeLog.d("ResListFragmentSearch", "kitekite updateRecommendResList: status = " + isLoadFinish + " mSearchWord = " + mSearchWord  + " searchRecommendBean = " + searchRecommendBean + " restype = " + resType_CODE);
        if (isLoadFinish) {
            // A result is used only if it matches the current resource type and no word has been
            // typed. A late reply for another tab, or one that arrives after a search began, is
            // ignored.
            if (resType_CODE == mResListInfo.resType && TextUtils.isEmpty(mSearchWord)) {
                if (searchRecommendBean != null && searchRecommendBean.getRecommendList() != null && searchRecommendBean.getRecommendList().size() > 0) {
                    setCurrentShowHotRecommendBean(searchRecommendBean);
                    searchHandler.removeMessages(MSG_SHOW_RECOMMEND);
                    // Showing goes through the handler, and any queued show message is removed
                    // first, so quick results lead to one redraw.
                    searchHandler.sendEmptyMessage(MSG_SHOW_RECOMMEND);
                } else {
                    // An empty or missing list hides the recommend area and clears what was shown.
                    searchHotRecommendLayout.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(mSearchWord)) {
                        showRecommendBean(null);
                    }
                }
            }
        } else {
            searchHotRecommendLayout.setVisibility(View.GONE);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage message) {
        int refreshType = message.refreshType;
        // Only refresh type 0 is handled here. The member header is removed only when the member
        // storage status is set.
        if (refreshType == 0) {
            if (ThemeUtils.isMemberStorageStatus()) {
                if (hotRecommendLayout != null) {
                    hotRecommendLayout.setVisibility(View.GONE);
                }
                mAdapter.removeHeaderView(memberHeaderView);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void vpUpdataHotWordsAndRecommend() {
        ThemeLog.d("ResListFragmentSearch", "vpUpdataHotWordsAndRecommend");
        // Hot words and recommendations are each reused when already cached and fetched again only
        // when missing, so switching pages does not refetch data that is already held.
        if (hotItems != null && hotItems.size() >= 1) {
            int tab = AccountCouponHelper.getTabIndexByResType(mResListInfo.resType);
            updateHotRecommendByTab(tab, true);
        } else {
            searchHandler.removeMessages(MSG_LOAD_HOT_WORDS);
            searchHandler.sendEmptyMessageDelayed(MSG_LOAD_HOT_WORDS, 100);
        }
        if (recommendBean == null) {
            searchHandler.removeMessages(MSG_LOAD_RECOMMEND);
            searchHandler.sendEmptyMessageDelayed(MSG_LOAD_RECOMMEND, 100);
        } else {
            int tab = AccountCouponHelper.getTabIndexByResType(mResListInfo.resType);
            updateLocalHotRecommend(tab);
        }
    }

    public final boolean isExpandButtonVisible() {
        // The expand button counts as visible only when the history view exists, supports
        // expanding, and currently shows the button.
        return searchHistoryView != null && searchHistoryView.isSupportExpand() && searchHistoryView.isShowExpandButton();
    }

    public final void onSearchRootClick(View view) {
        resetEditStatus();
        dismissSearchDropdown();
    }

    public final void resetRefreshLayout() {
        // Load-more stays off on this screen and the layout is reset without animation.
        mRefreshLayout.setLoadMoreEnabled(false);
        mRefreshLayout.resetLayoutNoAnim();
    }

    public final void removeSearchHistory(String historyWord) {
        if (searchHistoryMap != null) {
            if (!TextUtils.isEmpty(historyWord)) {
                searchHistoryMap.remove(historyWord);
            }
            // History is saved even when the word is empty, as long as the map exists, so the
            // stored copy is rewritten on every call.
            saveHistoryWords();
        }
    }
}
