package com.evmerel.theme;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.SearchMatchResource;
import com.evmerel.theme.common.SearchRecommendBean;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.task.GetSearchHotWordsTask;
import com.evmerel.theme.task.GetSearchRecommendTask;
import com.evmerel.theme.utils.CpdDetailUrlUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.LauncherTaskbarUtils;
import com.evmerel.theme.utils.Logger2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.evmerel.theme.widget.SearchHotFlowLayout;
import com.evmerel.theme.widget.SearchRecommendView;
import com.evmerel.theme.widget.searchhistory.VSearchHistoryView;
import ffpm.FfpmDataReporter;
import helper.AccountCouponHelper;
import request.RequestInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

public class ResListFragmentSearch extends ResListFragment implements GetSearchHotWordsTask.Callbacks, GetSearchRecommendTask.Callbacks, SearchHotFlowLayout.LayoutComplete, View.OnScrollChangeListener {

    public static int MSG_HISTORY = 302;

    public int hotListTabIndex;

    public int currentTabIndex;

    public RelativeLayout emptyHintLayout;

    public boolean hasRecommendData;

    public VSearchHistoryView searchHistoryView;

    public LinkedHashMap<String, String> searchHistoryMap;

    public RelativeLayout blankContainerLayout;

    public View memberHeaderView;

    public TextView hotText;

    public boolean hasHistoryData;

    public View blankFoldView;

    public LauncherTaskbarUtils navBarHelper;

    public InputMethodManager inputMethodManager = null;

    public AutoCompleteTextView searchEditText = null;

    public NestedScrollView scrollView = null;

    public TextView hotWordsEmptyText = null;

    public SearchRecommendView recommendView = null;

    public ResListLoadingLayout loadingLayout = null;

    public ArrayList<HotItem> hotItems = null;

    public boolean isInputMethodShown = false;

    public String lastSearchKey = "";

    public boolean isLoadingMore = false;

    public boolean isAutoCompleteEnabled = false;

    public GetResListTask resListTask = null;
    public GetSearchRecommendTask recommendTask = null;

    public int defaultColumnCount = 4;

    public boolean isRefreshing = false;

    public int lastSelectedPos = -1;
    public boolean isCorrectErrorSearch = true;
    public ArrayList<String> recentSearchWords = new ArrayList<>();
    public int[] hotWordsTextColorIds = null;

    public FastScrollGridLayoutManager gridLayoutManager = null;

    public SearchRecommendBean recommendBean = null;
    public boolean hasLocalHotWords = false;
    public int currentPageHotWordCount = 0;
    public boolean hasPendingSearch = false;
    public boolean isHotWordsEnabled = true;
    public boolean hasBeenVisible = false;
    public boolean isHotRecommendShown = false;
    public RequestInfo appSearchCallback = null;
    public SearchHandler searchHandler = new SearchHandler(this);
    public int hotWordsTotalCount = 0;
    public int scrollOffset = 0;

    public final void loadSearchResults(final boolean isFirstPage) {
        cancelRecommendTask();
        if (mRefreshLayout != null) {
            mRefreshLayout.setLoadMoreEnabled(true);
        }
        isHotRecommendShown = true;
        resListTask = new GetResListTask(mResListInfo, this.mGatherInfo.cfrom, false, false, appSearchCallback);
        resListTask.setActivity(getActivity());
        resListTask.initList(mResListLoadInfo);
        resListTask.setSearchWord(mSearchWord);
        resListTask.setMorePageRequest(hasHistoryData);
        // The search word is captured at request time so that a response arriving after the user
        // has typed a new query can be recognised and dropped.
        final String searchKey = mSearchWord;
        resListTask.setSearchCallback(new GetResListTask.SearchCallbacks() {
            @Override
            public void onTaskCancelled() {
            }

            @Override
            public void updateResList(boolean status, ResListUtils.ResListInfo result, String code, String message, SearchMatchResource match) {
                // Only a non-empty code other than "200" counts as a failure and is reported; an
                // empty code is not reported.
                if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, "200")) {
                    ArrayList<String> data = new ArrayList<>();
                    data.add(code);
                    data.add("type " + mResListInfo.resType);
                    data.add(searchKey);
                    data.add(message);
                    FfpmDataReporter.getInstance().reportFFPMData("10003_20", 2, 1, data);
                }
                // The loading flag is cleared before the stale-response check, so a superseded
                // request still releases the loading state.
                mLoadingList = false;
                // The response belongs to an older query; nothing after this point may touch the
                // list, paging or footer state.
                if (!TextUtils.equals(searchKey, mSearchWord)) {
                    return;
                }

                if (!status) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }

                mHasMoreTheme = result.hasMore;
                mResListInfo.hasMore = mHasMoreTheme;
                mResListInfo.correctedSearchItem = result.correctedSearchItem;
                ResListFragmentSearch.changeErrAndEmptyViewState(ResListFragmentSearch.this, false);
                ResListFragmentSearch.refreshFilterStatus(ResListFragmentSearch.this, !result.hasMore);

                Logger2.d("ResListFragmentSearch", "updateResList listResType:" + mResListInfo.resType
                        + ", searchItemList:" + mResListLoadInfo.onlineList.size()
                        + ", status:" + status + ", result resType:" + result.resType
                        + ", LocalItemList:" + mResListLoadInfo.localList.size());

                ResListFragmentSearch.changeEmptyViewVisibility(ResListFragmentSearch.this, mResListLoadInfo.onlineList.size() > 0);

                String requestId = ResListFragmentSearch.getRequestInfo(ResListFragmentSearch.this).getRequestId();
                String requestTime = ResListFragmentSearch.getRequestInfo(ResListFragmentSearch.this).getRequestTime();
                // Exposure is reported only for CPD search URIs. When the list holds more than one
                // page, it is reported only for the first page, so it fires once per search. A
                // shorter list is reported once no further page exists.
                if (ResListFragmentSearch.getSearchUri(ResListFragmentSearch.this).startsWith(CpdDetailUrlUtils.CPD)) {
                    if (mResListLoadInfo.onlineList.size() > ThemeUtils.getNumOfOnePageRes(mResListInfo.resType)) {
                        if (isFirstPage || mPageIndex == 0) {
                            VivoDataReporter.getInstance().reportNewSearchResultExpose(
                                    mResListInfo.resType, mSearchWord, cfromKeyword, requestId, requestTime);
                        }
                    } else if (!mResListInfo.hasMore) {
                        // 没有超过一页的也要上报
                        VivoDataReporter.getInstance().reportNewSearchResultExpose(
                                mResListInfo.resType, mSearchWord, cfromKeyword, requestId, requestTime);
                    }
                }

                // mShowBTitleIndex is the list size at which B results start. If the size is still
                // equal to it, the B request added nothing, so the B title is dropped.
                if (mShowBTitleIndex != 0) {
                    if (mResListLoadInfo.onlineList.size() == mShowBTitleIndex) {
                        // B 列表为空，取消显示 B 搜索结果标签
                        Logger2.i("ResListFragmentSearch", "updateResList: B list is empty");
                        mShowBTitleIndex = 0;
                    }
                }

                // Outside the recommend page on a CPD URI, every type except 6 only shows the
                // footer entry. It returns before any page index is advanced.
                if (!ResListFragmentSearch.isInRecommendPage(ResListFragmentSearch.this)
                        && ResListFragmentSearch.getSearchUri(ResListFragmentSearch.this).startsWith(CpdDetailUrlUtils.CPD)) {
                    if (mResListInfo.resType != 6) {
                        ResListFragmentSearch.setFooterEntryShown(ResListFragmentSearch.this, true);
                        ResListFragmentSearch.updateFootEntryView(ResListFragmentSearch.this);
                        return;
                    }
                }

                int resType = mResListInfo.resType;
                // For types 1 and 4, once the main list is exhausted and no B data has been
                // requested, the current size marks where B results will start. The method returns
                // without advancing any page index.
                if ((resType == 1 || resType == 4) && !mHasMoreTheme && !isRequestBData) {
                    mShowBTitleIndex = mResListLoadInfo.onlineList.size();
                    ResListFragmentSearch.updateFootEntryView(ResListFragmentSearch.this);
                    return;
                }

                // Page bookkeeping follows a fixed priority. A page index from the loader wins.
                // Overseas builds use the item count as the offset. B-list URIs without
                // recommendation advance mBPageIndex, and everything else advances mPageIndex.
                if (ResListFragmentSearch.isInRecommendPage(ResListFragmentSearch.this)) {
                    if (mResListLoadInfo.pageIndex > 0) {
                        if (ResListFragmentSearch.getSearchUri(ResListFragmentSearch.this).contains(CpdDetailUrlUtils.B_LIST_PATH)
                                && !ResListFragmentSearch.needRecommend(ResListFragmentSearch.this)) {
                            mBPageIndex = mResListLoadInfo.pageIndex;
                        } else {
                            mPageIndex = mResListLoadInfo.pageIndex;
                        }
                    } else if (ThemeUtils.isOverseas()) {
                        mPageIndex = mResListLoadInfo.onlineList.size();
                    } else if (ResListFragmentSearch.getSearchUri(ResListFragmentSearch.this).contains(CpdDetailUrlUtils.B_LIST_PATH)
                            && !ResListFragmentSearch.needRecommend(ResListFragmentSearch.this)) {
                        mBPageIndex++;
                    } else {
                        mPageIndex++;
                    }
                } else if (ResListFragmentSearch.getSearchUri(ResListFragmentSearch.this).contains(CpdDetailUrlUtils.B_LIST_PATH)
                        && !ResListFragmentSearch.needRecommend(ResListFragmentSearch.this)) {
                    mBPageIndex++;
                } else {
                    mPageIndex++;
                }
                Logger2.d("ResListFragmentSearch", "updateList, mPageIndex=" + mPageIndex + ",mNeedRecommend=" + ResListFragmentSearch.needRecommend(ResListFragmentSearch.this) + ",mHasMoreTheme=" + mHasMoreTheme + ",mBPageIndex == " + mBPageIndex + " ,correctedSearchItem = " + mResListInfo.correctedSearchItem);

                if (!TextUtils.isEmpty(mResListInfo.correctedSearchItem)) {
                    ResListFragmentSearch.showCorrectedSearchItem(ResListFragmentSearch.this);
                }
                ResListFragmentSearch.setMatchResource(ResListFragmentSearch.this, match);
                Logger2.d("ResListFragmentSearch", "match jumpType =" + (ResListFragmentSearch.getMatchResource(ResListFragmentSearch.this) != null
                        ? ResListFragmentSearch.getMatchResource(ResListFragmentSearch.this).getJumpType() : 0));
                if (ResListFragmentSearch.getMatchResource(ResListFragmentSearch.this) != null
                        && ResListFragmentSearch.getMatchResource(ResListFragmentSearch.this).getJumpType() == 1
                        && !CommonUtils2.isDisableDecorateDeepBlur()) {
                    addViewSystemResourceEntry();
                }

                // On the recommend page the server may answer with another resource type. The
                // fragment then switches its type and tab to match the results.
                if (ResListFragmentSearch.isInRecommendPage(ResListFragmentSearch.this) && (mResListInfo.resType != result.resType)) {
                    Logger2.d("ResListFragmentSearch", "search res in recommond page, result resType=" + result.resType);
                    ResListFragmentSearch.setResType(ResListFragmentSearch.this, result.resType);
                    ResListFragmentSearch.updateTab(ResListFragmentSearch.this, AccountCouponHelper.getTabIndexByResType(mResListInfo.resType));
                }

                mExposeHelper.setSearchKeyAndFrom(mSearchWord, cfromKeyword, getSearchAiItem());

                if (isAdded()) {
                    // With more pages available and at most one page loaded, the footer is shown
                    // so the user can trigger the next page.
                    if (mResListInfo.hasMore && mResListLoadInfo.onlineList.size() <= ThemeUtils.getNumOfOnePageRes(mResListInfo.resType)) {
                        ResListFragmentSearch.updateRefreshFooterVisibility(ResListFragmentSearch.this, true);
                        ResListFragmentSearch.updateRefreshFooter(ResListFragmentSearch.this, true);
                    } else {
                        ResListFragmentSearch.updateRefreshFooterTitle(ResListFragmentSearch.this);
                    }
                }
            }
        });
        // The URI and callback are set up even when no search word exists. Only the execute call
        // below depends on the word.
        updateSearchUri(mResListInfo.resType, appSearchCallback);

        if (TextUtils.isEmpty(mSearchWord)) {
            return;
        }
        resListTask.execute(lastSearchKey);
    }

    public final void loadRecommendWords() {
        // Pads never load recommend words.
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        cancelHistoryTask();
        RequestInfo requestInfo = new RequestInfo(true);
        recommendTask = new GetSearchRecommendTask(mResListInfo.resType, this, requestInfo);
        recommendTask.initList(mResListLoadInfo);
        String searchHotRecommendUrl = mThemeUriUtils.getSearchHotRecommendUri(mResListInfo.resType, 0);
        Logger2.d("ResListFragmentSearch", "tracer startGetSearchHotRecommendTask: mSearchHotRecommendUri = " + searchHotRecommendUrl);
        // The task is posted with the recommend URI as its only parameter, built for the current
        // type at index 0.
        ThreadManager.getInstance().postTask(recommendTask, new String[]{searchHotRecommendUrl});
    }

    /**
     * Returns paging, B-list and correction state to a first-page search, then shows the loading
     * layout while the request is queued.
     */
    public final void resetSearchState() {
        mResListInfo.correctErrorSearchItem = isCorrectErrorSearch;
        mResListInfo.correctedSearchItem = "";
        cancelRecommendTask();

        mPageIndex = 0;
        mBPageIndex = 0;
        mResListLoadInfo.resListCountOnline = 0;
        mResListLoadInfo.resListCountFiltered = 0;
        mHasMoreTheme = true;
        isAutoCompleteEnabled = false;
        isRequestBData = false;
        mShowBTitleIndex = 0;
        int tabIndex = AccountCouponHelper.getTabIndexByResType(mResListInfo.resType);

        switchTab(tabIndex);
        AccountCouponHelper.hideView(recommendView);
        mEmptyLayout.hide();
        scrollView.smoothScrollTo(0, 0);
        scrollView.setVisibility(View.INVISIBLE);
        mExposeHelper.resetExposeStatus();
        mTitleViewLayout.updateStatusBarBgViewAlpha(1);
        mSearchTitleView.udpateListLayoutTitleView(mContext);
        loadingLayout.show();
        searchHistoryView.setVisibility(View.INVISIBLE);
        setSearchAiItem(mSearchWord, false);

        // Any pending history message is removed first, so repeated resets within 200 ms send only
        // one. The runnable posted in the other branch is not removed here.
        searchHandler.removeMessages(MSG_HISTORY);
        // With results already shown and no load-more running, only the history message is sent.
        // Otherwise the search request message follows after the same 200 ms delay.
        if (mResListLoadInfo.onlineList.size() != 0 && !isLoadingMore) {
            searchHandler.sendEmptyMessageDelayed(MSG_HISTORY, 200);
        } else {
            searchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ResListFragmentSearch.getSearchHandler(ResListFragmentSearch.this).sendEmptyMessage(ResListFragmentSearch.getSearchRequestCode());
                }
            }, 200);
        }
    }

    /**
     * isInputMethodShown makes repeated show or hide calls no-ops until the state flips. A null
     * manager disables both directions.
     */
    public final void toggleSoftInput(boolean show) {
        if (inputMethodManager == null) {
            return;
        }
        if (show) {
            if (!isInputMethodShown) {
                // Inside a view pager the field is not focused, so the keyboard cannot take focus
                // from another page.
                if (!mIsInViewPager)
                    searchEditText.requestFocus();

                // showSoftInput is skipped while the manager reports itself active, but the flag
                // is still set to shown.
                if (!inputMethodManager.isActive()) {
                    inputMethodManager.showSoftInput(searchEditText, 0);
                }
                isInputMethodShown = true;
            }
        } else {
            if (isInputMethodShown) {
                inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                searchEditText.clearFocus();
                isInputMethodShown = false;
            }
        }
    }

    public final void updateSearchHint() {
        if (searchEditText != null) {
            if (CommonUtils2.getInstance().isFold()) {
                searchEditText.setHint(getResources().getString(R.string.search_text));
            } else {
                searchEditText.setHint(AccountCouponHelper.getHintSearchKey(mResListInfo.resType, AccountCouponHelper.getHintSearchIndex(mResListInfo.resType)));
            }
        }
    }

    public final void updateLocalHotRecommendByTabIndex(int tabIndex) {
        Logger2.d("ResListFragmentSearch", "udpateLocalHotRecommendByTabIndex tabIndex = " + tabIndex);
        // The tab for resource type 8 always gets a null bean, which clears the local hot
        // recommendation.
        if (tabIndex != AccountCouponHelper.getTabIndexByResType(8)) {
            updateLocalHotRecommend(recommendBean);
        } else {
            updateLocalHotRecommend(null);
        }
    }

    public final void updateHotRecommendByTab(int tabIndex, boolean animator) {
        // Type 8's tab shows hot words only when it is tab 0 and the current type is 1. Otherwise
        // the words are cleared, always with animation whatever the argument says.
        if (tabIndex != AccountCouponHelper.getTabIndexByResType(8)) {
            updateLocalHotWords(hotItems, animator);
        } else if (tabIndex == AccountCouponHelper.getTabIndexByResType(8)
                && tabIndex == 0
                && mResListInfo.resType == 1) {
            updateLocalHotWords(hotItems, animator);
        } else {
            updateLocalHotWords(null, true);
        }
    }

    public final void setHotTagCornerRadius() {
        // The base radius of 12 dp is passed through the icon manager, so the tag follows the
        // system corner style.
        float cornerRadius = ThemeAppIconManager.getInstance().getRadius(DensityUtil.dp2px(12.0F), 2);
        Drawable bg = hotText.getBackground();
        // Only a GradientDrawable accepts a corner radius; any other background is left unchanged.
        if (bg != null && bg instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = ((GradientDrawable) bg);
            gradientDrawable.setCornerRadius(cornerRadius);
            hotText.setBackground(bg);
        }
    }

    public final void updateHotRecommendAdapter() {
        // The member header is added only on non-fold devices for VIP-capable types. The search
        // word must contain the prize string, and member storage status must be off.
        if (ThemeUtils.isSupportVip(mResListInfo.resType)
                && !CommonUtils2.getInstance().isFold()
                && !TextUtils.isEmpty(mSearchWord)
                && mSearchWord.contains(mContext.getResources().getString(R.string.default_prize))
                && !ThemeUtils.isMemberStorageStatus()) {
            mAdapter.addHeaderView(memberHeaderView);
        }

        Logger2.d("ResListFragmentSearch", "tracer updataHotRecommendAdapter!");
        if (mRefreshFooterLayout != null && mRefreshFooterLayout.getVisibility() != View.GONE) {
            mRefreshFooterLayout.setVisibility(View.GONE);
        }
        mHotRecommendAdapter.setThemeList(new ArrayList<>());
        mHotRecommendAdapter.removeFooterView();
        notifyListChange();
        notifyHotListChange();

        // The span count must match the type's columns before the new adapter is attached, or
        // items lay out in the old grid.
        int cols = ResListUtils.getColsOfRow(mResListInfo.resType);
        gridLayoutManager.setSpanCount(cols);
        // The old adapter's click callback is dropped and its resources released before it is
        // replaced, so it cannot deliver clicks after detaching.
        mHotRecommendAdapter.setOnClickCallback(null);
        mHotRecommendAdapter.releaseRes();
        mHotRecommendAdapter = new ResRecyclerViewAdapter(mHotRecommendRecView, mResListInfo.resType, mResListInfo.listType, false, mResListInfo.subListType);
        updateWallpaper(false);
        mHotRecommendAdapter.setOnClickCallback(this);
        mHotRecommendRecView.setAdapter(mHotRecommendAdapter);
    }

    /**
     * 折叠屏上在内容下方补一个透明空白 view，填满 scrollView 父布局剩余的高度
     */
    public final void addBlankViewForFold() {
        // Runs only once per fragment, because blankFoldView stays set after the first add. It
        // also needs measured heights, so calls before layout return without adding anything.
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        if (scrollView == null || scrollView.getParent() == null || blankContainerLayout == null) {
            return;
        }
        if (blankFoldView != null) {
            return;
        }
        if (!(scrollView.getParent() instanceof View)) {
            return;
        }

        int height = ((View) (scrollView.getParent())).getMeasuredHeight();
        int innerHeight = blankContainerLayout.getMeasuredHeight();
        if (height == 0 || innerHeight == 0) {
            return;
        }

        // Example: a parent 2000 px tall and content 1500 px tall give a 500 px blank view. Zero
        // or negative space adds nothing.
        int blankHeight = height - innerHeight;
        if (blankHeight <= 0) {
            return;
        }

        blankFoldView = new View(blankContainerLayout.getContext());
        blankFoldView.setId(R.ViewIds.search_blank_view);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, blankHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int childCount = blankContainerLayout.getChildCount();
        // An empty container gives getChildAt(-1), which returns null, so the blank view is only
        // aligned to the bottom.
        View bottomView = blankContainerLayout.getChildAt(childCount - 1);
        if (bottomView != null) {
            layoutParams.addRule(RelativeLayout.BELOW, bottomView.getId());
        }
        // Taps on the blank area behave like taps on the search root.
        blankFoldView.setOnClickListener(view -> {
            onSearchRootClick(view);
        });
        blankFoldView.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent, null));
        blankContainerLayout.addView(blankFoldView, layoutParams);
        Logger2.v("ResListFragmentSearch", "add blankView");
    }

    /**
     * Both fields always point to the same bean, so tab switches and later updates read the same
     * recommendation.
     */
    public final void setCurrentShowHotRecommendBean(SearchRecommendBean currentShowHotRecommendBean) {
        this.currentShowHotRecommendBean = currentShowHotRecommendBean;
        this.recommendBean = currentShowHotRecommendBean;
    }

    public final void addHistoryTags(String[] words) {
        if (searchHistoryView == null) {
            return;
        }
        if (isAdded()) {
            // The tags are shown in the reverse of the array's order.
            ArrayList<String> list = new ArrayList<>(Arrays.asList(words));
            Collections.reverse(list);
            searchHistoryView.setTags(list);
            // The count tracks how many history words were handed in, or 0 for null.
            hotWordsTotalCount = words == null ? 0 : words.length;
            // A report deferred while the history was loading is sent once and then cleared, so it
            // is not repeated on the next update.
            if (hasPendingSearch) {
                reportHistoryWords();
                hasPendingSearch = false;
            }
            reportHistoryExposure();
        }
    }
}
