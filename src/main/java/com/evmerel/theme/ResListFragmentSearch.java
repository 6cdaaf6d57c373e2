package com.evmerel.theme;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.SearchMatchResource;
import com.evmerel.theme.common.SearchRecommendBean;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.reslist.ResListContainerFragment;
import com.evmerel.theme.reslist.ResListSearchContainerFragment;
import com.evmerel.theme.task.GetResSearchKeyTask;
import com.evmerel.theme.task.GetSearchHotWordsTask;
import com.evmerel.theme.task.GetSearchRecommendTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.evmerel.theme.widget.SearchHotFlowLayout;
import com.evmerel.theme.widget.SearchRecommendView;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.evmerel.theme.widget.searchhistory.VSearchHistoryView;
import recycler.RecyclerGridUtils;
import account.AccountCouponHelper;
import font.FontTypeHelper;
import fold.FoldScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import themestate.CurrentThemeHelper;

/**
 * Search page for one resource type. It shows history, hot words, recommendations and
 * auto-complete suggestions, and reports their exposure.
 */
public class ResListFragmentSearch extends ResListFragment implements GetSearchHotWordsTask.Callbacks, GetSearchRecommendTask.Callbacks, SearchHotFlowLayout.LayoutComplete,
        View.OnScrollChangeListener {
    public int layoutWidth;
    public int layoutHeight;
    public RelativeLayout hotWordsLayout;
    public RelativeLayout emptyHintLayout;
    public TextView clearHistoryButton;
    public FoldScreenUtils.ConfigChangeChecker configChecker;
    public VSearchHistoryView searchHistoryView;
    public LinkedHashMap<String, String> searchHistoryMap;
    public View headerView;
    public SearchMatchResource matchResource;
    public boolean hasHistoryData;
    public InputMethodManager inputMethodManager = null;
    public AutoCompleteTextView searchEditText = null;
    public NestedScrollView scrollView = null;
    public SearchRecommendView recommendView = null;
    public ResListLoadingLayout loadingLayout = null;
    public ArrayList<HotItem> extraHotItems = null;
    public boolean isSearchEnded = false;
    public String hotWordsTaskParam = "";
    public boolean isLoadingMore = false;
    public boolean isAutoCompleteEnabled = false;
    public GetSearchHotWordsTask hotWordsTask = null;
    public GetResSearchKeyTask searchKeyTask = null;
    public int hotWordsMaxLines = 3;
    public boolean isFirstShow = true;
    public int pageIndex = 1;
    public int hotWordsIndex = 0;
    public boolean isFirstLoad = true;
    public ArrayList<String> searchKeyList = new ArrayList<>();
    public ArrayList<String> autoCompleteWords = new ArrayList<>();
    public int scrollDistance = 0;
    public int lastScrollY = 0;
    /**
     * False on pads, which turns off hot words for this fragment.
     */
    public boolean isHotWordsEnable = !CommonUtils2.getInstance().isPad();
    public FastScrollGridLayoutManager gridLayoutManager = null;
    public SearchRecommendBean searchRecommendBean = null;
    public boolean isRecommendLoading = false;
    public boolean isRecommendShown = false;
    public boolean isHistoryExpanded = false;
    public int currentPageHotWordCount = 0;
    public boolean hasBeenVisible = false;
    public boolean isSearchStarted = false;
    public SearchHandler searchHandler = new SearchHandler(this);
    public int scrollOffset = 0;

    /**
     * A fixed serialVersionUID keeps serialized items readable while the fields stay unchanged.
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

    /**
     * Rebuilds the list for another tab. The old adapter's callback is cleared and its resources
     * released before a new adapter is created, and the footer is added again because it belongs
     * to the old adapter.
     */
    private void switchTab(final int i) {
        mTitleView.setCurrentTab(i);
        mAdapter.setThemeList(new ArrayList<>());
        mAdapter.removeFooterView();
        notifyListChange();
        // On foldables the span count is the column count for the resource type, adjusted for Rx
        // views. Other devices let the layout manager compute it.
        if (CommonUtils2.getInstance().isFold()) {
            int colsOfRow = ResListUtils.getColsOfRow(mResListInfo.resType);
            if (FoldScreenUtils.isRxView(mRecyclerView)) {
                RecyclerGridUtils.applySpanCount(mRecyclerView, colsOfRow, FoldScreenUtils.getRxuiSpanCountWithResType(mResListInfo.resType));
                colsOfRow = RecyclerGridUtils.getSpanCount(mRecyclerView, colsOfRow);
                mLayoutManager.setSpanCount(colsOfRow);
            } else {
                mLayoutManager.setSpanCount(colsOfRow);
            }
        } else {
            mLayoutManager.updateResListSpanCount(this.getContext(), mResListType, mResListInfo.resType);
        }
        mResListLoadInfo.localList.clear();
        mAdapter.setOnClickCallback(null);
        mAdapter.releaseRes();
        mAdapter = new ResRecyclerViewAdapter(mRecyclerView, mResListInfo.resType, mResListInfo.listType, false, mResListInfo.subListType);
        setAdapterCurWallpaper(false);
        mAdapter.setOnClickCallback(this);
        // Reset together with the adapter so no stale recommend view is kept.
        recommendView = null;
        mAdapter.addFootView(mFootLayout);
        mFootLayout.updateFootLayout(false, false, false);
        mRecyclerView.setAdapter(mAdapter);
        isLoadingMore = true;
        updateHotRecommendAdapter();
        notifyHotListChange();
        updateLocalHotRecommend(i);
    }

    public static void setPendingFocus(ResListFragmentSearch search, boolean enable) {
        search.isSearchEnded = enable;
    }

    public static void setInputReady(ResListFragmentSearch search, boolean enable) {
        search.isAutoCompleteEnabled = enable;
    }

    public static void setSearchMode(ResListFragmentSearch search, int offset) {
        search.scrollOffset = offset;
    }

    public static void setMatchResource(ResListFragmentSearch search, SearchMatchResource matchResource) {
        search.matchResource = matchResource;
    }

    public final void reportHistoryExposure() {
        if (ResListContainerFragment.currentResType == mResListInfo.resType && searchHistoryView != null) {
            searchHistoryView.post(new Runnable() {
                @Override
                public void run() {
                    int visibility = getScrollView(ResListFragmentSearch.this).getVisibility();
                    // 0 is View.VISIBLE. The check is made in a posted runnable so it reads
                    // visibility after the pending layout pass. Expanded history is reported as 2,
                    // collapsed as 1.
                    if (0 == visibility && checkSearchState(ResListFragmentSearch.this)) {
                        VivoDataReporter.getInstance().reportHistorySearchButtonExposure(mResListInfo.resType,
                                getSearchHistoryView(ResListFragmentSearch.this).isExpandMode() ? 2 : 1,
                                getAppSearchCallback(ResListFragmentSearch.this).getRequestId());
                        ThemeLog.d("ResListFragmentSearch", "reportHistroyLayoutExpandBtn  resType = " + mResListInfo.resType);
                    }
                }
            });
        }
    }

    public final void reportHistoryWords() {
        ThemeLog.d("ResListFragmentSearch", "wolf-report reporterHistorys: resType is " + mResListInfo.resType);
        // Reports only for the page whose resource type is the container's current one.
        if (ResListContainerFragment.currentResType != mResListInfo.resType) {
            return;
        }
        if (searchHistoryMap != null && searchHistoryMap.size() > 0 && TextUtils.isEmpty(mSearchWord)) {
            String hotwords = getShowSearchHistoryString();
            if (!TextUtils.isEmpty(hotwords)) {
                VivoDataReporter.getInstance().reportSearchHistoryAction(0, hotwords, mResListInfo.resType);
            }
        } else if (searchHistoryMap == null && TextUtils.isEmpty(mSearchWord) && mResListInfo.fromListType != 17) {
            hasBeenVisible = true;
        }
    }

    public final void loadMoreHotWords() {
        ThemeLog.d("ResListFragmentSearch", "wolf-report reporterHotWords: resType is " + mResListInfo.resType + ",showHotWordsPage == " + hotWordsIndex);
        if (ResListContainerFragment.currentResType != mResListInfo.resType) {
            return;
        }
        if (extraHotItems != null && extraHotItems.size() > 0 && TextUtils.isEmpty(mSearchWord)) {
            // Reports no more words than the list holds. With 8 words counted for the page and 5
            // items, only 5 are sent, as "a_1,b_2,c_3,d_4,e_5", with 1-based positions.
            int showWordsTotal = Math.min(currentPageHotWordCount, extraHotItems.size());
            ThemeLog.d("ResListFragmentSearch", "wolf-report reporterHotWords size : " + showWordsTotal);
            StringBuffer hotwords = new StringBuffer();
            for (int i = 0; i < showWordsTotal; i++) {
                if (i != 0) {
                    hotwords.append(",");
                }
                hotwords.append(extraHotItems.get(i).hotWord);
                hotwords.append("_");
                hotwords.append(i + 1);
            }
            VivoDataReporter.getInstance().reportSearchHotWordsExpose(mResListInfo.resType, hotwords.toString(), hotWordsIndex);
        }
    }

    public final void saveHistoryWords() {
        if (searchHistoryMap != null) {
            StringBuilder historys = new StringBuilder();
            for (String next : searchHistoryMap.keySet()) {
                ThemeLog.d("ResListFragmentSearch", "next === " + next);
                // history words are joined with a backspace character
                if (historys.length() > 0) {
                    // The first key gets no leading separator, so one word is saved as-is and an
                    // empty map saves an empty string. Order follows the map's iteration order.
                    historys.append("\b");
                    historys.append(next);
                } else {
                    historys.append(next);
                }
            }
            AccountCouponHelper.saveHistoryWords(mResListInfo.resType, historys.toString());
        }
    }

    public final void addHistoryWord(String word) {
        if (searchHistoryMap != null) {
            if (!TextUtils.isEmpty(word)) {
                // A repeated word overwrites its value instead of adding a second entry. An empty
                // word is skipped, but the history is still saved.
                searchHistoryMap.put(word, String.valueOf(mResListInfo.resType));
            }
            saveHistoryWords();
        }
    }

    public void updateWallpaper(boolean isEnabled) {
        int i;
        // Only resource types 9 and 2 refresh the current wallpaper before passing it to the
        // adapter.
        if (mHotRecommendAdapter != null && ((i = mResListInfo.resType) == 9 || i == 2)) {
            CurrentThemeHelper.updateCurrentWallpaper();
            mHotRecommendAdapter.setCurWallpaper(isEnabled, CurrentThemeHelper.curWallpaperPackage, CurrentThemeHelper.curWallpaperService, CurrentThemeHelper.curWallpaperId);
        }
    }

    public final void showEmptyTip(int tipId) {
        ThemeLog.v("ResListFragmentSearch", "showInfoLayout");
        // The list stays visible when a local-jump header or a corrected search item has to be shown
        if (matchResource == null || matchResource.getJumpType() != 1 || mAdapter == null || !mAdapter.headViewContainsView(headerView)) {
            // The literal string "null" counts as having no corrected item.
            if (mResListInfo != null && !TextUtils.isEmpty(mResListInfo.correctedSearchItem) && !TextUtils.equals(mResListInfo.correctedSearchItem, "null")) {
                ThemeLog.d("ResListFragmentSearch", "list data is null,but system local view need show");
                AccountCouponHelper.showView(mRecyclerView);
            } else {
                AccountCouponHelper.hideView(mRecyclerView);
            }
        } else {
            ThemeLog.d("ResListFragmentSearch", "list data is null,but system local view need show");
            AccountCouponHelper.showView(mRecyclerView);
        }
        // The scroll view, loading view, hot words and hot recommendations are hidden so that only
        // the empty layout shows.
        AccountCouponHelper.hideView(scrollView);
        loadingLayout.hide();
        AccountCouponHelper.hideView(hotWordsLayout);
        AccountCouponHelper.hideView(searchHotRecommendLayout);
        mTitleViewLayout.updateStatusBarBgViewAlpha(1.0f);
        mSearchTitleView.udpateListLayoutTitleView(mContext);
        mEmptyText.setText(tipId);
        if (tipId == R.string.new_empty_network_not_connected_text) { // set empty layout icon for not conneted network
            ImageView icon = mEmptyLayout.findViewById(R.id.empty_icon);
            icon.setImageResource(R.drawable.network_not_connected_icon_svg);
            Drawable networkNotConnectedDrawable = icon.getDrawable();
            // Only animated drawables are started. A static icon is left as is.
            if (networkNotConnectedDrawable instanceof Animatable) {
                ((Animatable) networkNotConnectedDrawable).start();
            }
            ThemeUtils.setNightMode(icon, 0);
        } else if (tipId == R.string.new_empty_network_anomaly_text) { // set empty layout icon for network anomaly
            ImageView icon = mEmptyLayout.findViewById(R.id.empty_icon);
            icon.setImageResource(R.drawable.network_anomaly_icon_svg);
            Drawable networkAnomalyDrawable = icon.getDrawable();
            if (networkAnomalyDrawable instanceof Animatable) {
                ((Animatable) networkAnomalyDrawable).start();
            }
            ThemeUtils.setNightMode(icon, 0);
        }  else if (tipId == R.string.search_empty_text_OS_4_0) {
            ImageView icon = mEmptyLayout.findViewById(R.id.empty_icon);
            TextView subTipText = mEmptyLayout.findViewById(R.id.empty_sub_text);
            subTipText.setText(R.string.search_empty_sub_text_OS_4_0);
            FontTypeHelper.setFontType_60(subTipText);
            subTipText.setVisibility(View.VISIBLE);
            icon.setBackground(null);
            icon.setImageResource(R.drawable.empty_pic_no_resource_fold);
            Drawable noResourceDrawable = icon.getDrawable();
            if (noResourceDrawable instanceof Animatable) {
                ((Animatable) noResourceDrawable).start();
            }
        }
        // Retry and network-setting buttons are made visible only for the two network errors. This
        // method never hides them for other tips.
        if (tipId == R.string.new_empty_network_not_connected_text || tipId == R.string.new_empty_network_anomaly_text) {
            mRetry.setVisibility(View.VISIBLE);
            mNetworkSetting.setVisibility(View.VISIBLE);
        }
        mEmptyLayout.show();
        ListEmptyView.setEmptyLayoutCenterInScreen((ViewGroup) mEmptyLayout.findViewById(R.id.empty_layout_content));
    }

    public final void handleFocusChange(boolean hasFocus) {
        if (hasFocus) {
            if (isSearchEnded && inputMethodManager != null) {
                // Runs only when a focus request is pending. The runnable clears the pending flag
                // first, so a focus gain during the 200 ms delay does not run it a second time.
                searchEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPendingFocus(ResListFragmentSearch.this, false);
                        ResListFragmentSearch search = ResListFragmentSearch.this;
                        // Focus is requested only when the fragment is not hosted in a ViewPager.
                        if (!search.mIsInViewPager) {
                            getSearchEditText(search).requestFocus();
                        }
                        // the soft keyboard is shown explicitly only below Android P
                        if (!ThemeUtils.isAndroidPorLater()) {
                            getInputMethodManager(ResListFragmentSearch.this).showSoftInput(getSearchEditText(ResListFragmentSearch.this), 0);
                        }
                        setSearchLoading(ResListFragmentSearch.this, true);
                    }
                }, 200);
            }
        } else if (getCurrentScrollY() > 200) {
            isSearchEnded = true;
            dismissSearchDropdown();
        }
    }

    public final void animateAlpha(View targetView, float from, float to, int dur, Interpolator interpolator) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(targetView, View.ALPHA, from, to);
        // A null interpolator falls back to linear.
        anim.setInterpolator(interpolator == null ? new LinearInterpolator() : interpolator);
        anim.setDuration(dur);
        anim.start();
    }

    public final void startGetSearchKeyTask() {
        // Any earlier lookup is cancelled so only results for the latest keyword update the
        // suggestions.
        cancelSearchKeyTask();
        searchKeyTask = new GetResSearchKeyTask(searchKeyList);
        searchKeyTask.setCallback(new GetResSearchKeyTask.KeyCallbacks() {
            @Override
            public void updateSearchAutoCompleteText(boolean result, ArrayList<String> list) {
                if (list != null) {
                    getAssociationWordsAdapter(ResListFragmentSearch.this).updateMList(list);
                    getAssociationWordsAdapter(ResListFragmentSearch.this).getFilter()
                            .filter(getSearchEditText(ResListFragmentSearch.this).getText());
                    // The words are kept as a copy because the callback's list is cleared on the
                    // next line, so keeping the list itself would leave it empty.
                    setAutoCompleteWords(ResListFragmentSearch.this, (ArrayList) list.clone());
                    list.clear();
                }
            }
        });
        // An empty keyword is sent when the edit text or its editable text is null.
        String keyword = searchEditText != null && searchEditText.getEditableText() != null
                ? searchEditText.getEditableText().toString() : "";
        String[] params = {mThemeUriUtils.getSearchKeysUri(mResListInfo.resType, keyword)};
        ThreadManager.getInstance().postTask(searchKeyTask, params);
    }

    public final void startGetHotWordsTask() {
        // Hot words are off on pads. In that case the scroll view is shown and the result list is
        // hidden, and no task is started.
        if (!isHotWordsEnable) {
            ThemeLog.d("ResListFragmentSearch", "startGetHotWordsTask isHotWordsEnable:false");
            if (getParentFragment() instanceof ResListSearchContainerFragment && mRecyclerView != null) {
                ResListSearchContainerFragment parentFragment = (ResListSearchContainerFragment) getParentFragment();
                ThemeLog.d("ResListFragmentSearch", "parentFragent.setVThemeDividerVisibility");
                parentFragment.setVThemeDividerVisibility(0.0f, true);
            }
            if (scrollView != null) {
                scrollView.setVisibility(View.VISIBLE);
            }
            mRecyclerView.setVisibility(View.GONE);
            return;
        }
        // Any running hot-words task is cancelled first. Loading is shown before the new task is
        // posted.
        cancelHotWordsTask();
        hotWordsTask = new GetSearchHotWordsTask(mResListInfo.resType, this);
        showHotWordsLoading();
        ThreadManager.getInstance().postTask(hotWordsTask, new String[]{hotWordsTaskParam});
    }

    /**
     * Clears the history flag and redraws the history area without data.
     */
    public final void resetHistoryData() {
        hasHistoryData = false;
        refreshHistoryLayout(false);
    }
}
