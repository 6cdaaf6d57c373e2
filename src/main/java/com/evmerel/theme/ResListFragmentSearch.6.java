package com.evmerel.theme;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.ring.RingPlayerHelper;
import com.evmerel.theme.search.SearchAssociationWordsAdapter;
import com.evmerel.theme.task.GetSearchHotWordsTask;
import com.evmerel.theme.task.GetSearchRecommendTask;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.LauncherTaskbarUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.evmerel.theme.widget.SearchHotFlowLayout;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;
import com.evmerel.theme.widget.searchhistory.ExpandButtonClickListener;
import com.evmerel.theme.widget.searchhistory.VSearchHistoryView;

import config.ConfigManager;
import helper.AccountCouponHelper;
import request.RelateRequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class ResListFragmentSearch extends ResListFragment implements GetSearchHotWordsTask.Callbacks,
            GetSearchRecommendTask.Callbacks, SearchHotFlowLayout.LayoutComplete, View.OnScrollChangeListener {
    public AutoCompleteTextView searchEditText = null; // 搜索关键词
    public LinearLayout hotWordsLayout2 = null; // 热词布局
    public ImageView hotExchange = null;
    public ResListLoadingLayout loadingLayout = null; // 加载、空布局

    public boolean isHistorySearch = false;
    public boolean isLoadingMore = false;
    public boolean isLoadingMore2 = false;

    public ArrayList<HotItem> hotItems = null;
    public int hotWordsMaxCount = 3;
    public boolean isFirstFoldShow = true;

    public int pageOffset = 0;
    public int currentPageHotWordCount = 0;

    public int hotWordsIndex = 0;
    public int lastSelectedPos = -1;
    public boolean isLoadingSearch = true;
    public boolean isCorrectErrorSearch = true;
    public boolean isCorrectErrorChanged = false;
    public boolean hasPendingSearch = false;
    public int[] hotWordsTextColorIds = null;

    public int flowLayoutMarginTop = 0;
    /**
     * Evaluated once when the fragment is constructed.
     */
    public boolean isPhoneLayout = !CommonUtils2.getInstance().isPad();
    public FastScrollGridLayoutManager gridLayoutManager = null;
    public boolean isHistoryLoaded = false;
    public boolean isHotLoaded = false;
    public boolean hasBeenVisible = false;
    public boolean isHotRecommendShown = false;
    public RelateRequestParams appSearchCallback = null;
    public SearchHandler searchHandler = new SearchHandler(this);
    public boolean hasSearched = false;
    public int hotWordsTotalCount = 0;
    public float blurAlpha = 0.0F;

    /**
     * Message codes 300 to 306 must stay distinct, because handleSearchMessage dispatches on them
     * by equality.
     */
    public static int MSG_LOAD_HOT_WORDS = 300; // 获取热词
    public static int HOT_WORDS_UPDATE_MSG = 301; // 更新热词数据
    public static int MSG_HISTORY = 302; // 获取搜索信息
    public static int MSG_LOAD_RECOMMEND = 303; // 推荐搜索
    public static int HOT_WORDS_SHOW_MSG = 304; // 显示热词
    public static int MSG_SHOW_RECOMMEND = 305;
    public static int MSG_REFRESH = 306;

    public int searchHistoryLayoutHeight;
    public int hotWordsLayoutHeight;
    public int listSpanCount;
    public RelativeLayout hotRecommendLayout;
    public RelativeLayout historyTitleLayout;
    public VSearchHistoryView searchHistoryView; // 搜索历史布局
    public VSearchHistoryView.SearchHistoryListener searchHistoryListener;
    public LauncherTaskbarUtils navBarHelper;
    public LinkedHashMap<String, String> searchHistoryMap; // 搜索历史记录
    public SearchAssociationWordsAdapter associationAdapter; // 联想词适配器
    public RelativeLayout hotWordsLayout;
    public TextView hotWordsEmptyText;
    public TextView hotWordsTitleText;
    public TextView historyTitleText;
    public View historyPopupView;
    public String lastSearchWord;
    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    public ConfigManager.ConfigChangeChecker configChecker;

    /**
     * Serializable with a fixed serialVersionUID. String fields default to empty rather than null.
     */
    public static class HotItem implements Serializable {
        private static final long serialVersionUID = 1L;

        public int hotType = 1;
        public String hotWord = "";

        public boolean hasLabel = false;
        public String labelString = "";
        public String labelColor = "";
        public String labelText = "";

        @Override
        public String toString() {
            return "HotItem{" +
                    "hotType=" + hotType +
                    ", hotWord='" + hotWord + '\'' +
                    ", hasLabel=" + hasLabel +
                    ", labelString='" + labelString + '\'' +
                    ", labelColor='" + labelColor + '\'' +
                    ", labelText='" + labelText + '\'' +
                    '}';
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelHotWordsTask();
        cancelRecommendTask();
        cancelSearchKeyTask();
        cancelHistoryTask();

        // Drops every queued message, so handleSearchMessage cannot run against a destroyed
        // fragment.
        if (searchHandler != null) {
            searchHandler.removeCallbacksAndMessages(null);
        }
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
        if (mSearchTitleView != null) {
            mSearchTitleView.setSearchTextChanageListener(null);
        }
        // The pre-draw listener is removed only if both the title view and the listener exist.
        if (mSearchTitleView != null && preDrawListener != null) {
            mSearchTitleView.getSearchImageView().getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        // The search word and resume flags are reset so a recreated view starts with no pending
        // loads or reports.
        mSearchWord = "";
        ThemeLog.d("ResListFragmentSearch", "handleClickSearch, mSearchWord is " + mSearchWord);
        isHistoryLoaded = false;
        isHotLoaded = false;
        hasBeenVisible = false;
        dismissSearchDropdown();
    }

    @Override
    public void onDetach() {
        // Recommendations are disabled before the base class detaches.
        setRecommendEnabled(false);
        super.onDetach();
        if (associationAdapter != null) {
            associationAdapter.unregisterDataSetObserver(adapterObserver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        ThemeLog.d("ResListFragmentSearch", "onHiddenChanged is " + hidden + "  , resType is " + mResListInfo.resType);
        super.onHiddenChanged(hidden);
        if (hidden) {
            RingPlayerHelper.stop(getActivity());
        }
    }

    @Override
    public void onLayoutComplete(int hotWordsSize, int layoutPosition) {
        if (layoutPosition == 1) {
            ThemeLog.d("ResListFragmentSearch", "trace onLayoutComplete: showSize = " + hotWordsSize + " ;resType = " + mResListInfo.resType
                    + " ;hasShowHotWordsSize = " + pageOffset + " thisPageShowHotwordsSize = " + currentPageHotWordCount
                    + "  mHotWords.size() == " + hotItems.size());

            // True when the layout fitted fewer words than were loaded. For example, 10 loaded and
            // 6 shown gives true, which makes hotExchange visible.
            boolean needShow = hotItems == null
                    || hotItems.size() != hotWordsSize;

            // The visibility change is queued on searchHandler rather than applied inside the
            // layout callback. handleSearchMessage unboxes obj as a boolean, so it must stay a
            // non-null Boolean.
            Message msg = searchHandler.obtainMessage();
            msg.what = ResListFragmentSearch.MSG_REFRESH;
            msg.obj = needShow;
            searchHandler.sendMessage(msg);

            // hotWordsIndex is the 1-based page counter and pageOffset is the running total of
            // words shown. With pages of 6 and then 4 words, this gives index 1 and offset 6, then
            // index 2 and offset 10.
            if (currentPageHotWordCount == 0) {
                hotWordsIndex = 1;
            } else {
                hotWordsIndex++;
            }
            pageOffset += hotWordsSize;
            currentPageHotWordCount = hotWordsSize;
            ThemeLog.d("ResListFragmentSearch", "onLayoutComplete: hasShowHotWordsSize = " + pageOffset);

            loadMoreHotWords();
        } else {
            hotWordsTotalCount = hotWordsSize;
            if (hasPendingSearch) {
                reportHistoryWords();
                hasPendingSearch = false;
            }
            reportHistoryExposure();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps a pending network-error tip from firing while the fragment is paused.
        loadingLayout.removeCallbacks(networkErrorTask);

        // When the activity is pausing under a locked keyguard, focus is dropped. A finishing
        // activity is skipped.
        if (getActivity() != null && !getActivity().isFinishing()) {
            KeyguardManager mKeyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (mKeyguardManager != null && mKeyguardManager.isKeyguardLocked()) {
                handleFocusChange(false);
            }
        }

        // These flags are consumed once by the next onResume. A first resume, or one after
        // onDestroy reset them, runs none of the deferred loads or reports.
        isHistoryLoaded = true;
        isHotLoaded = true;
        hasBeenVisible = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        mTitleView.setCurrentTab(AccountCouponHelper.getTabIndexByResType(mResListInfo.resType));

        int currentScrollY = getCurrentScrollY();

        // Focus is restored only when the content is scrolled no further than 200 from the top.
        if (currentScrollY <= 200) {
            handleFocusChange(true);
        }

        // Each flag runs its action exactly once and is then cleared. The pairing is fixed as
        // written: isHistoryLoaded drives loadMoreHotWords, and isHotLoaded drives
        // reportHistoryWords.
        if (isHistoryLoaded) {
            loadMoreHotWords();
            isHistoryLoaded = false;
        }

        if (isHotLoaded) {
            reportHistoryWords();
            isHotLoaded = false;
        }

        if (hasBeenVisible) {
            reportHistoryExposure();
            hasBeenVisible = false;
        }

        if (searchEditText != null) {
            searchEditText.dismissDropDown();
        }
    }

    @Override
    public void onScrolling() {
        dismissSearchDropdown();
    }

    /**
     * @param isGloblaSearch true:全局搜索，false：局内搜索
     */
    public void onSearchClick(String searchWord, boolean isGloblaSearch) {
        ThemeLog.d("ResListFragmentSearch", "onSearchClick: isGloblaSearch = " + isGloblaSearch);
        mSearchWord = searchWord;
        if (isGloblaSearch) { // 全局搜索
            clearSearchInput();
        } else { // 局内搜索
            // While isLoadingSearch is true, only focus is cleared and the typed text stays.
            // Otherwise the input is cleared.
            if (isLoadingSearch) {
                clearSearchFocus();
            } else {
                clearSearchInput();
            }

            // appSearchCallback must have been set through setSearchRequestItem before a local
            // search.
            String requestId = appSearchCallback.getRequestId();
            String dssRequestTime = appSearchCallback.getRequestTime();
            // 历史搜索
            if (isHistorySearch) {
                // A word that is blank after removing spaces is not reported. The position is
                // 1-based, so the default lastSelectedPos of -1 is reported as 0.
                if (!TextUtils.isEmpty(AccountCouponHelper.removeBlanks(mSearchWord))) { // 上报历史搜索词的点击事件
                    AccountCouponHelper.reportNewSearchEvent(mResListInfo.resType, "", mSearchWord, "022|001|04|064",
                            mResListInfo.jumpSource, lastSelectedPos + 1, hotWordsIndex, requestId, dssRequestTime);
                }
            } else {
                mGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(mResListInfo.searchInitResType, mResListInfo.resType, false, mResListInfo.jumpSource);
            }
            // Reset after every local search, so the next search counts as non-history unless the
            // flag is set again.
            isHistorySearch = false;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage colorEventMessage) {
        super.onUpdateFragmentColorsOrFillet(colorEventMessage);
        if (hotRecommendLayout != null) {
            ThemeIconUtils.setOutlineProvider(hotRecommendLayout, mContext.getResources().getDimensionPixelSize(R.dimen.margin_20), 2);
        }
        if (historyTitleLayout != null) {
            ThemeIconUtils.setOutlineProvider(historyTitleLayout, mContext.getResources().getDimensionPixelSize(R.dimen.margin_20), 2);
        }
        if (hotWordsEmptyText != null) {
            setHotTagCornerRadius();
        }
        refreshHotFlowLayout();
        if (hotWordsLayout2 != null) {
            View hotFlowLayoutBg = hotWordsLayout2.findViewById(R.id.search_hot_flowlayout_layout);
            if (hotFlowLayoutBg != null) {
                hotFlowLayoutBg.setBackground(createHotFlowBackground());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Access-ordered map (third argument true), so reading or re-putting a word moves it to
        // the end. Once the size exceeds getPageSize(this), the least recently used word is
        // evicted; a page size of 10 keeps at most 10 entries.
        searchHistoryMap = new LinkedHashMap<String, String>(0, 0.75f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                return size() > getPageSize(ResListFragmentSearch.this);
            }
        };
        blurAlpha = 0f;
        String[] historyWords = AccountCouponHelper.getHistoryWords(mResListInfo.resType);
        if (historyWords != null && historyWords.length > 0 && searchHistoryView != null) {
            // History is restored only when stored words exist and the history view was inflated.
            recordSearchWords(historyWords);
            searchHistoryView.setVisibility(View.VISIBLE);
            addHistoryTags(historyWords);
        }
        adaptTalkBack();
    }

    /**
     * Runs only if the list is currently visible. When the hide animation ends, the result list is
     * emptied.
     */
    public final void hideRecyclerWithAnimation() {
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            AnimationUtils.showAndHiddenAnimation(mRecyclerView,
                    AnimationUtils.AnimationState.STATE_HIDDEN, new AnimationUtils.AnimationCallback() {
                        @Override
                        public void onAnimationStart() {
                        }

                        @Override
                        public void onAnimationEnd() {
                            if (mAdapter != null) {
                                mAdapter.setThemeList(new ArrayList<>());
                                mAdapter.notifyDataSetChanged();
                            }
                            // The search word is checked when the animation ends, not when it
                            // starts. Text typed meanwhile keeps the scroll view hidden.
                            if (TextUtils.isEmpty(mSearchWord)) {
                                AnimationUtils.showAndHiddenAnimation(getScrollView(ResListFragmentSearch.this),
                                        AnimationUtils.AnimationState.STATE_SHOW, null);
                            }
                        }
                    });
        }
    }

    public final void initSearchHistoryView() {
        if (searchHistoryView == null) {
            return;
        }
        // The history listener is created once and reused on later calls.
        if (searchHistoryListener == null) {
            searchHistoryListener = new VSearchHistoryView.SearchHistoryListener() {
                @Override
                public void onItemClick(int position, String title, boolean isCallEvent) {
                    ThemeLog.d("ResListFragmentSearch", "onItemClick: position = " + position + " , title = " + title + " , isDelete = " + isCallEvent);
                    // A true flag takes the applySearchKey path and reports action 2. A false flag
                    // runs a search for the tapped word and reports action 1.
                    if (isCallEvent) {
                        applySearchKey(ResListFragmentSearch.this, title);
                        VivoDataReporter.getInstance().reportSearchHistoryAction(2, title, mResListInfo.resType);
                    } else {
                        cfromKeyword = 4;
                        mSearchWord = title;
                        setSearchAiItem(mSearchWord);
                        // Only resType 8 re-syncs the resource type and the selected tab before
                        // searching.
                        if (mResListInfo.resType == 8) {
                            handleResTypeChange(ResListFragmentSearch.this, mResListInfo.resType);
                            handleTabChange(ResListFragmentSearch.this, AccountCouponHelper.getTabIndexByResType(mResListInfo.resType));
                        }
                        VivoDataReporter.getInstance().reportSearchHistoryAction(1, mSearchWord, mResListInfo.resType);
                        mGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(mResListInfo.searchInitResType, mResListInfo.resType,
                                isKeywordSearch(ResListFragmentSearch.this), mResListInfo.jumpSource);
                        setSearchHistoryEnabled(ResListFragmentSearch.this, false);
                        getSearchEditText(ResListFragmentSearch.this).setText(mSearchWord);
                        // The cursor is placed after the text just set.
                        getSearchEditText(ResListFragmentSearch.this).setSelection(mSearchWord.length());
                        triggerHotRecommend(ResListFragmentSearch.this);
                        getSearchEditText(ResListFragmentSearch.this).dismissDropDown();
                        if (getHistoryPopupView(ResListFragmentSearch.this) != null) {
                            getHistoryPopupView(ResListFragmentSearch.this).setVisibility(View.INVISIBLE);
                        }
                        if (mResListListener != null) {
                            mResListListener.onItemClick(2, mSearchWord);
                        }
                    }
                }

                @Override
                public void onDeleteAll() {
                    ThemeLog.d("ResListFragmentSearch", "onDeleteAll");
                    String str = getShowSearchHistoryString();
                    if (!TextUtils.isEmpty(str)) {
                        VivoDataReporter.getInstance().reportSearchHistoryAction(2, str, mResListInfo.resType);
                    }
                    getAssociationMap(ResListFragmentSearch.this).clear();
                    triggerResListReload(ResListFragmentSearch.this);
                }

                @Override
                public void onExitDeleteAll() {
                    ThemeLog.d("ResListFragmentSearch", "onExitDeleteAll");
                }

                @Override
                public void onItemLongClick(int position) {
                    ThemeLog.d("ResListFragmentSearch", "onItemLongClick: position = " + position);
                }

                @Override
                public void onDeleteAllClick() {
                    // The first click enters delete-all mode and the second click deletes
                    // everything.
                    if (getSearchHistoryView(ResListFragmentSearch.this).isDeleteMode()) {
                        getSearchHistoryView(ResListFragmentSearch.this).deleteAll();
                        ThemeLog.d("ResListFragmentSearch", "onDeleteAllClick   : isInDeleteMode");
                    } else {
                        getSearchHistoryView(ResListFragmentSearch.this).setDeleteAllModes(true);
                        ThemeLog.d("ResListFragmentSearch", "onDeleteAllClick   : exitDeleteMode");
                    }
                }
            };
        }

        searchHistoryView.addButtonClickListen(new ExpandButtonClickListener() {
            @Override
            public void buttonClick(boolean isShow) {
                ThemeLog.d("ResListFragmentSearch", "buttonClick: isExpandMode = " + isShow);
                // The expanded state is reported as 2 and the collapsed state as 1.
                VivoDataReporter.getInstance().reportHistorySearchButtonExposure(mResListInfo.resType, isShow ? 2 : 1, getAppSearchCallback(ResListFragmentSearch.this).getRequestId());
                VivoDataReporter.getInstance().reportHistorySearchButtonClick(mResListInfo.resType, isShow ? 2 : 1, getAppSearchCallback(ResListFragmentSearch.this).getRequestId());
            }
        });

        searchHistoryView.setListener(searchHistoryListener);
        searchHistoryView.setTagMaxLine(3);
        searchHistoryView.setSupportDefaultLong(true);
        searchHistoryView.setSupportExpand(true);
        TextView titleView = searchHistoryView.getTitleText();
        if (titleView != null) {
            titleView.setTextColor(ThemeApp.getInstance().getColor(R.color.common_black_topic_text));
        }
    }

    public void initResultLayoutManager() {
        // Fold devices derive the column count from resType alone. Other devices also use
        // listType.
        if (CommonUtils2.getInstance().isFold()) {
            gridLayoutManager = new FastScrollGridLayoutManager(mContext, NewPageRecyelerViewHelper.getListColumnNum(mResListInfo.resType));
        } else {
            gridLayoutManager = new FastScrollGridLayoutManager(mContext, NewPageRecyelerViewHelper.getListColumnNum(mResListInfo.listType, mResListInfo.resType));
        }
        gridLayoutManager.setRecycleChildrenOnDetach(true);
        gridLayoutManager.setScrollSpeed(mResListInfo.scrollSpeed);
        mHotRecommendRecView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void refresh() {
        // The pending error task is removed first, so repeated refreshes keep at most one queued.
        loadingLayout.removeCallbacks(networkErrorTask);
        ThemeLog.d("ResListFragmentSearch", "trace refresh: mLoadingList = " + mLoadingList + " ,isLoadingScroll " + isHotRecommendShown);
        // Refresh is skipped while the list is loading or the hot recommendation is shown. When
        // offline, the network error appears after 500 ms instead of a load.
        if (mLoadingList || isHotRecommendShown) {
            return;
        } else if (NetworkUtilities.isNetworkDisConnect()) {
            loadingLayout.postDelayed(networkErrorTask, 500);
            return;
        }

        super.refresh();

        // 当前输入的搜索词为空，显示热词和推荐
        if (TextUtils.isEmpty(mSearchWord)) {
            loadHotWords();
            loadRecommendWords();
        } else { // 当前输入的搜索词不为空，显示搜索结果
            loadSearchResults();
        }
    }

    public void resetEditStatus() {
        if (searchHistoryView != null) {
            searchHistoryView.checkOutDelete();
        }
    }

    public final void clearHotWords() {
        // Leaves hotItems as an empty list, never null.
        if (hotItems == null) {
            hotItems = new ArrayList<>();
        } else {
            hotItems.clear();
        }
    }

    public final void handleSearchMessage(Message msg) {
        if (msg.what == MSG_LOAD_HOT_WORDS) { // 获取热搜词
            loadHotWords();
        } else if (msg.what == HOT_WORDS_UPDATE_MSG) {
            Object obj = msg.obj;
            // A missing obj is treated as false.
            updateHotLayout(obj != null && (Boolean) obj, true, false);
        } else if (msg.what == MSG_HISTORY) { // 搜索
            // A blank search word is ignored.
            if (TextUtils.isEmpty(AccountCouponHelper.removeBlanks(mSearchWord))) {
                return;
            }
            // Previous online and inserted results are dropped before the network check, so an
            // offline search still clears old results.
            mResListLoadInfo.onlineList.clear();
            mResListLoadInfo.insertList.clear();
            mResListLoadInfo.insertedCount = 0;

            if (NetworkUtilities.isNetworkNotConnected()) { // 网络未连接
                showEmptyTip(R.string.new_empty_network_not_connected_text);
                return;
            } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
                showEmptyTip(R.string.new_empty_network_anomaly_text);
                return;
            }
            // The word enters history only after both network checks pass.
            addHistoryWord(mSearchWord);
            loadSearchResults();
        } else if (msg.what == MSG_LOAD_RECOMMEND) { // 获取推荐内容
            loadRecommendWords();
        } else if (msg.what == HOT_WORDS_SHOW_MSG) { // 显示热门
            updateHotLayout(false, false, false);
        } else if (msg.what == MSG_SHOW_RECOMMEND) { // 显示推荐
            showRecommendBean(currentShowHotRecommendBean);
        } else if (msg.what == MSG_REFRESH) {
            if (hotExchange == null) {
                return;
            }
            boolean show = (boolean) msg.obj;
            ThemeLog.i("ResListFragmentSearch", "MSG_REFRESH_POPULAR_SEARCH_ICONS: obj = =" + show);
            hotExchange.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setNeedDealTextChange(boolean isLoadingSearch) {
        this.isLoadingSearch = isLoadingSearch;
    }

    public void setSearchWord(String searchWord) {
        mSearchWord = searchWord;
    }

    public void setCorrectErrorSearchItem(boolean btSet) {
        isCorrectErrorChanged = isCorrectErrorSearch == btSet;
        this.isCorrectErrorSearch = btSet;
    }

    public void setSearchRequestItem(RelateRequestParams appSearchRequest) {
        appSearchCallback = appSearchRequest;
    }

    public void setFromSaveInstanceState(boolean isloadmore2, int spanCount, String searchWord,
                                         boolean isloadmore, boolean ishistory, int cfromKeyword) {
        isLoadingMore2 = isloadmore2;
        listSpanCount = spanCount;
        mSearchWord = searchWord;
        isLoadingMore = isloadmore;
        isHistorySearch = ishistory;
        this.cfromKeyword = cfromKeyword;
    }

    public void setCfromKeyWord(int value) {
        this.cfromKeyword = value;
    }
}
