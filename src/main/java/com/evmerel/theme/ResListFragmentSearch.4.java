package com.evmerel.theme;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.task.GetResSearchKeyTask;
import com.evmerel.theme.task.GetSearchHotWordsTask;
import com.evmerel.theme.task.GetSearchRecommendTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.LauncherTaskbarUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.widget.SearchHotFlowLayout;
import com.evmerel.theme.widget.SearchHotRvAdapter;
import com.evmerel.theme.widget.SearchRecommendView;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagTextView;
import com.evmerel.theme.widget.searchhistory.VSearchHistoryView;
import com.torviria.widget.button.VButton;

import fold.FoldScreenUtils;
import helper.AccountCouponHelper;
import relate.RelateRequestParams;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

public class ResListFragmentSearch extends ResListFragment implements GetSearchHotWordsTask.Callbacks, GetSearchRecommendTask.Callbacks, SearchHotFlowLayout.LayoutComplete, View.OnScrollChangeListener {
    public static int MSG_LOAD_HOT_WORDS = 300;
    public static int HOT_WORDS_UPDATE_MSG = 301;
    public static int HOT_WORDS_SHOW_MSG = 304;
    /**
     * Upper bound on hot word buttons on foldable devices.
     */
    public static int HOT_WORDS_LIMIT = 12;

    public InputMethodManager inputMethodManager = null;
    public LauncherTaskbarUtils navBarHelper;
    public boolean isControlMaxNum = false;

    public LinkedHashMap<String, String> searchHistoryMap;//搜索历史记录
    public VSearchHistoryView searchHistoryView;//搜索页的历史记录View
    public RelativeLayout hotWordsLayout;
    public LinearLayout hotWordsLayout2 = null;
    public TextView hotText = null;
    public TextView emptyHintView;
    public View headerView;
    public RelativeLayout blankContainerLayout;

    public SearchRecommendView recommendView = null;

    public ArrayList<HotItem> extraHotItems = null;

    public SearchHandler searchHandler = new SearchHandler(this);

    public GetResListTask resListTask = null;
    public GetResSearchKeyTask searchKeyTask = null;
    public GetSearchRecommendTask recommendTask = null;

    public String lastSearchKey = "";
    public String hotWordsUri = "";
    /**
     * "-1" is the set id used when none applies.
     */
    public String hotWordsSetId = "-1";
    public boolean isHistorySearch = false;

    public boolean isLoadingMore = false;

    public boolean isAutoCompleteEnabled = false;

    public int hotWordsType = 2;

    public int hotWordsMaxCount = 3;
    public int defaultColumnCount = 4;

    public FoldScreenUtils.ConfigChangeChecker configChecker;
    public boolean isFirstFoldShow = true;

    /**
     * Number of hot words already passed over from the start of the list.
     */
    public int pageOffset = 0;

    public boolean isCorrectErrorSearch = true;

    /**
     * Number of hot words on the page now shown; it is subtracted from pageOffset when that page
     * is rebuilt.
     */
    public int currentPageHotWordCount = 0;

    public boolean hotLayoutShown = false;
    public boolean isHotWordsShown = false;

    public int countLimit = 20;

    public int hotWordsTotalCount = 0;

    public boolean getTabChange() {
        return isLoadingMore;
    }

    public boolean getIsHot() {
        return isHistorySearch;
    }

    public int getFromKeyWord() {
        return cfromKeyword;
    }

    /**
     * Adds the system resource entry header at most once per adapter; when the current header is
     * already there, nothing is inflated or reported.
     */
    public void addViewSystemResourceEntry() {
        if (headerView != null && mAdapter != null && mAdapter.headViewContainsView(headerView)) {
            ThemeLog.d("ResListFragmentSearch", "add more than one,return");
            return;
        }
        ThemeLog.d("ResListFragmentSearch", "initViewSystemResourceEntryLayout");
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_system_resource_entry_layout, null);
        if (headerView != null) {
            int width = LinearLayout.LayoutParams.MATCH_PARENT;
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams hotParams = new LinearLayout.LayoutParams(width, height);
            headerView.setLayoutParams(hotParams);
            mAdapter.addHeaderView(headerView);
            ThemeUtils.setNightMode(headerView.findViewById(R.id.view_system_resource_inner), 0);
            String titleStr = "";

            // Only type 1 and types 9 and 2 get a title; any other type shows an empty title.
            if (mResListInfo.resType == 1) {
                titleStr = ThemeApp.getInstance().getResources().getString(R.string.view_system_themes);
            } else if (mResListInfo.resType == 9 || mResListInfo.resType == 2) {
                titleStr = ThemeApp.getInstance().getResources().getString(R.string.view_system_wallpapers);
            }
            TextView titleTextView = (TextView) headerView.findViewById(R.id.view_system_resource_title);
            TypefaceUtils.setTypeface(titleTextView, 60);
            titleTextView.setText(titleStr);
            FilterTagTextView tagView = (FilterTagTextView) headerView.findViewById(R.id.view_system_resource_tag);
            TypefaceUtils.setTypeface(tagView, 65);
            tagView.setChecked(true);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResListUtils.startSystemLocalListActivity(getActivity(), mResListInfo.resType, 3);
                    VivoDataReporter.getInstance().reportSystemResourceEntrySearchClick(mResListInfo.resType, mSearchWord, cfromKeyword);
                }
            });
            // Exposure is reported each time a new header is added.
            VivoDataReporter.getInstance().reportSystemResourceEntrySearchExposure(mResListInfo.resType, mSearchWord, cfromKeyword);
        }
    }

    public final void cancelRecommendTask() {
        if (resListTask != null) {
            // The callback is cleared before cancelling, so a result already on its way does not
            // reach this fragment.
            resListTask.setSearchCallback(null);
            resListTask.cancel();
        }
    }


    /**
     * With no local words and a network connection, a load is scheduled after 100 ms. Removing the
     * pending message first folds quick repeated calls into one load.
     */
    public final void updateLocalHotWords(ArrayList<HotItem> resultList, boolean isNeedUpHotWords) {
        ThemeLog.d("ResListFragmentSearch", "updateLocalHotWords isNeedUpHotWords = " + isNeedUpHotWords);
        if (resultList == null || resultList.size() == 0) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                searchHandler.removeMessages(MSG_LOAD_HOT_WORDS);
                searchHandler.sendEmptyMessageDelayed(MSG_LOAD_HOT_WORDS, 100);
            }
        } else {
            // isNeedUpHotWords picks between rebuilding the hot words and only showing them again.
            if (isNeedUpHotWords) {
                searchHandler.removeMessages(HOT_WORDS_UPDATE_MSG);
                searchHandler.sendEmptyMessage(HOT_WORDS_UPDATE_MSG);
            } else {
                searchHandler.removeMessages(HOT_WORDS_SHOW_MSG);
                searchHandler.sendEmptyMessage(HOT_WORDS_SHOW_MSG);
            }
        }

    }

    public final void cancelHistoryTask() {
        if (recommendTask != null) {
            // Resetting the callback before cancelling keeps a late result from reaching this
            // fragment; cancel is skipped when the task is already cancelled.
            recommendTask.resetCallback();
            if (!recommendTask.isCancelled())
                recommendTask.cancel(true);
        }
    }

    /**
     * With autocomplete on, the recommend header is created once and shown again if hidden. With
     * it off, the header is removed and the reference dropped, so turning it back on builds a new
     * one.
     */
    public final void refreshHotFlowLayout() {
        if (isAutoCompleteEnabled) {
            if (recommendView == null) {
                recommendView = new SearchRecommendView(mContext);
                mAdapter.addHeaderView(recommendView);
            } else if (recommendView.getVisibility() == View.GONE) {
                recommendView.setVisibility(View.VISIBLE);
            }
            recommendView.setSearchWord(mSearchWord);
        } else {
            if (recommendView != null) {
                mAdapter.removeHeaderView(recommendView);
                recommendView = null;
            }

        }
    }

    public final void cancelSearchKeyTask() {
        if (searchKeyTask != null) {
            // The callback is cleared before cancelling, so a late result is ignored.
            searchKeyTask.setCallback(null);
            if (!searchKeyTask.isCancelled()) {
                searchKeyTask.cancel(true);
            }
        }
    }


    /**
     * History is shown only when both the resource info and the history view exist and there is at
     * least one stored word. Otherwise the view's visibility is left as it was.
     */
    public final void loadSearchHistory() {
        if (mResListInfo != null && searchHistoryView != null) {

            String[] historyWords = AccountCouponHelper.getHistoryWords(mResListInfo.resType);

            if (historyWords != null && historyWords.length > 0) {
                recordSearchWords(historyWords);
                searchHistoryView.setVisibility(View.VISIBLE);

                addHistoryTags(historyWords);
                searchHistoryView.updateExpandButton(true);
            }
        }

    }

    /**
     * Serializable with a fixed serialVersionUID, so stored instances still read back as long as
     * the fields stay compatible.
     */
    public static class HotItem implements Serializable {
        private final static long serialVersionUID = 1L;
        public int hotType = 1; //default value
        public String hotWord = "";
        public boolean hasLabel = false;
        public String labelString = "";
        public String labelColor = "";
        public String labelText = "";

        @Override
        public String toString() {
            return "HotItem{hotType=" + hotType +
                    ", hotWord='" + hotWord + '\'' +
                    ", hasLabel=" + hasLabel +
                    ", labelString='" + labelString + '\'' +
                    ", labelColor='" + labelColor + '\'' +
                    ", labelText='" + labelText + '\'' +
                    '}';
        }
    }

    /**
     * Builds one hot word block. hotWordList must hold at least one item, because the log line
     * reads its first element; hotText must already be inflated.
     */
    public final RelativeLayout createHotWordsItemLayout(int hotWordResTypeStringId, ArrayList<HotItem> hotWordList) {
        ThemeLog.i("ResListFragmentSearch", "getHotWordsItemLayout: isNeedControlsMaxNum = " + isControlMaxNum + " hotWordList.size " + hotWordList + " hotWordList " + hotWordList.get(0).hotType);
        RelativeLayout layoutView = (RelativeLayout) mLayoutInflater.inflate(isControlMaxNum ? R.layout.search_hot_restype_new_layout : R.layout.search_hot_restype_layout, null);

        hotText.setText(ThemeApp.getInstance().getResources().getString(isControlMaxNum ? R.string.search_hot_text : R.string.everyone_is_searching));
        if (isControlMaxNum) {
            RecyclerView hotWordRv = (RecyclerView) layoutView.findViewById(R.id.search_hot_flowlayout);
            layoutView.findViewById(R.id.search_hot_flowlayout_layout).setBackground(createHotFlowBackground());
            hotText.setVisibility(View.VISIBLE);
            SearchHotRvAdapter hotRvAdapter = new SearchHotRvAdapter(hotWordList, new SearchHotRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String content, int pos) {
                    cfromKeyword = 0;
                    mSearchWord = content;
                    ResListFragmentSearch.setLastSelectedPos(ResListFragmentSearch.this, pos);
                    setSearchAiItem(mSearchWord);
                    if (mResListInfo.resType == 8) {
                        ResListFragmentSearch.handleResTypeChange(ResListFragmentSearch.this, pos);
                        ResListFragmentSearch.handleTabChange(ResListFragmentSearch.this, AccountCouponHelper.getTabIndexByResType(mResListInfo.resType));
                    }
                    ResListFragmentSearch.setKeywordSearch(ResListFragmentSearch.this, true);
                    mGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(mResListInfo.searchInitResType, mResListInfo.resType, ResListFragmentSearch.isKeywordSearch(ResListFragmentSearch.this), mResListInfo.jumpSource);
                    ResListFragmentSearch.setSearchHistoryEnabled(ResListFragmentSearch.this, false);
                    ResListFragmentSearch.getSearchEditText(ResListFragmentSearch.this).setText(mSearchWord);
                    ResListFragmentSearch.getSearchEditText(ResListFragmentSearch.this).setSelection(mSearchWord.length());
                    ResListFragmentSearch.setKeywordSearch(ResListFragmentSearch.this, true);
                    ResListFragmentSearch.triggerHotRecommend(ResListFragmentSearch.this);
                    ResListFragmentSearch.getSearchEditText(ResListFragmentSearch.this).dismissDropDown();
                    if (ResListFragmentSearch.getHistoryPopupView(ResListFragmentSearch.this) != null) {
                        ResListFragmentSearch.getHistoryPopupView(ResListFragmentSearch.this).setVisibility(View.INVISIBLE);
                    }
                    if (mResListListener != null) mResListListener.onItemClick(1, mSearchWord);
                }
            });
            // Each cell of the two-column grid is capped at half the screen width less margin_38.
            // On a 1080 px screen with a 100 px margin, that is 540 - 100 = 440 px.
            hotRvAdapter.setMaxWidth(ScreenUtils.realScreenWidthInPad(ThemeApp.getInstance(), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())) / 2 - ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_38));
            hotWordRv.setAdapter(hotRvAdapter);
            GridLayoutManager rvLayoutManager = new GridLayoutManager(getContext(), 2);
            hotWordRv.setLayoutManager(rvLayoutManager);
        } else {
            ThemeUtils.isNightMode();
            SearchHotFlowLayout flowLayout = (SearchHotFlowLayout) layoutView.findViewById(R.id.search_hot_flowlayout);
            flowLayout.setLayoutComplete(this);
            if (mResListInfo.resType == 8) {//聚合页的话，隐藏提示文案，显示资源类型文案
                TextView textView = (TextView) layoutView.findViewById(R.id.search_hot_restype_text);
                textView.setText(hotWordResTypeStringId);
                textView.setVisibility(View.VISIBLE);
                hotText.setVisibility(View.GONE);
                // The aggregate page allows hotWordsType lines. Other pages allow hotWordsMaxCount
                // lines, and a foldable device replaces that with defaultColumnCount.
                flowLayout.setLineLimit(hotWordsType);
            } else {
                hotText.setVisibility(View.VISIBLE);
                flowLayout.setLineLimit(hotWordsMaxCount);
                if (CommonUtils2.getInstance().isFold()) {
                    flowLayout.setLineLimit(defaultColumnCount);
                }
            }
            // Buttons are inflated only while the fragment is attached; a detached fragment
            // returns the block with an empty flow layout.
            if (isAdded()) {
                int hotWordsCount = hotWordList.size();
                if (CommonUtils2.getInstance().isFold()) {
                    // Foldable devices show at most HOT_WORDS_LIMIT words.
                    hotWordsCount = Math.min(hotWordsCount, HOT_WORDS_LIMIT);
                }
                for (int i = 0; i < hotWordsCount; i++) {
                    VButton item = (VButton) mLayoutInflater.inflate(R.layout.search_hot_flowlayout_item, null);
                    ThemeUtils.setNightMode(item, 0);//设置按钮暗黑模式
                    item.setEnableAnim(true);
                    item.setText(hotWordList.get(i).hotWord);
                    // The tag carries hotType and the id carries the list index. The click handler
                    // reads both back, using the tag as the type to switch to on the aggregate
                    // page.
                    item.setTag(hotWordList.get(i).hotType);
                    item.setId(i);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VButton item = (VButton) v;
                            cfromKeyword = 0;
                            mSearchWord = item.getButtonTextView().getText().toString();
                            ResListFragmentSearch.setLastSelectedPos(ResListFragmentSearch.this, item.getId());
                            setSearchAiItem(mSearchWord);
                            if (mResListInfo.resType == 8) {//聚合页点击tag,切换界面
                                ResListFragmentSearch.handleResTypeChange(ResListFragmentSearch.this, (Integer) item.getTag());
                                ResListFragmentSearch.handleTabChange(ResListFragmentSearch.this, AccountCouponHelper.getTabIndexByResType(mResListInfo.resType));
                            }
                            ResListFragmentSearch.setKeywordSearch(ResListFragmentSearch.this, true);
                            mGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(mResListInfo.searchInitResType, mResListInfo.resType, ResListFragmentSearch.isKeywordSearch(ResListFragmentSearch.this), mResListInfo.jumpSource);
                            ResListFragmentSearch.setSearchHistoryEnabled(ResListFragmentSearch.this, false);
                            ResListFragmentSearch.getSearchEditText(ResListFragmentSearch.this).setText(mSearchWord);
                            ResListFragmentSearch.getSearchEditText(ResListFragmentSearch.this).setSelection(mSearchWord.length());
                            ResListFragmentSearch.setKeywordSearch(ResListFragmentSearch.this, true);
                            ResListFragmentSearch.triggerHotRecommend(ResListFragmentSearch.this);
                            ResListFragmentSearch.getSearchEditText(ResListFragmentSearch.this).dismissDropDown();
                            if (ResListFragmentSearch.getHistoryPopupView(ResListFragmentSearch.this) != null) {
                                ResListFragmentSearch.getHistoryPopupView(ResListFragmentSearch.this).setVisibility(View.INVISIBLE);
                            }
                            if (mResListListener != null) mResListListener.onItemClick(1, mSearchWord);
                        }
                    });
                    flowLayout.addView(item);
                    flowLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ResListFragmentSearch.triggerHotRecommend(ResListFragmentSearch.this);
                        }
                    });
                }
            }
        }
        return layoutView;
    }

    /**
     * Works out which hot words are still unshown and keeps them in extraHotItems as a copy,
     * leaving resultList untouched; resultList must not be null. On a foldable device it does
     * nothing after the first show if the configuration has changed since.
     */
    public final void updateShowHotWordsList(ArrayList<HotItem> resultList, boolean isFirstLoadHotWords) {
        ThemeLog.d("ResListFragmentSearch", "updateShowHotWordsList: hasShowHotWordsSize = " + pageOffset + " thisPageShowHotwordsSize = " + currentPageHotWordCount);

        if (CommonUtils2.getInstance().isFold()) {
            if (isFirstFoldShow || !configChecker.isConfigureChanged(mContext)) {
                if (isFirstFoldShow) isFirstFoldShow = false;
            } else return;
        }

        extraHotItems = (ArrayList) resultList.clone();

        // On a later call the words counted as shown on the current page are handed back, so that
        // page can be shown again. pageOffset 8 with currentPageHotWordCount 4 becomes 4.
        if (!isFirstLoadHotWords) {
            pageOffset -= currentPageHotWordCount;
        }

        // An offset of zero or past the end starts again from the top. With 10 words, an offset of
        // 10 resets to 0 and all 10 are kept; an offset of 6 drops the first six and leaves 4.
        if (pageOffset == 0 || pageOffset >= resultList.size()) {
            pageOffset = 0;
            currentPageHotWordCount = 0;
        } else {
            // 跳过已经展示过的热词
            for (int i = 0; i < pageOffset; i++) {
                extraHotItems.remove(0);
            }
        }

    }

    public final void updateHotWordsUri() {
        hotWordsSetId = AccountCouponHelper.getSetId(ThemeApp.getInstance(), mResListInfo.resType);
        hotWordsUri = mThemeUriUtils.getSearchHotWordsUri(mResListInfo.resType, hotWordsSetId);
        ThemeLog.http("ResListFragmentSearch", "getHotWordsUri= " + hotWordsUri);
    }

    @Override
    public void finishGetHotWordList(int resCountOnline, ArrayList<HotItem> resultList, boolean isNeedControlsMaxNum) {
        ThemeLog.d("ResListFragmentSearch", "finishGetHotWordList searchType = " + resCountOnline + " lists = " + resultList + " isNeedControlsMaxNum = " + isNeedControlsMaxNum);
        mLoadingList = false;
        isControlMaxNum = isNeedControlsMaxNum;
        if (resultList == null || resultList.size() <= 0) {//搜索热词为空时不显示
            hotWordsLayout.setVisibility(View.GONE);
            hotWordsLayout2.setVisibility(View.GONE);
            return;
        } else {
            // Each non-empty result restarts paging from the first word.
            pageOffset = 0;
            currentPageHotWordCount = 0;
            if (resCountOnline == mResListInfo.resType) {
                clearHotWords();
                addHotItems(resultList);
            }
        }
        // The hot word panel is refreshed only while the search box is blank after removeBlanks;
        // while a word is typed the results stay on screen. Any queued update is dropped first so
        // one refresh runs.
        if (TextUtils.isEmpty(AccountCouponHelper.removeBlanks(mSearchWord))) {
            Message msg = new Message();
            msg.obj = Boolean.TRUE;
            msg.what = HOT_WORDS_UPDATE_MSG;
            searchHandler.removeMessages(HOT_WORDS_UPDATE_MSG);
            searchHandler.sendMessage(msg);
        }

    }

    /**
     * Reads the input method window height through reflection and returns it in pixels. It returns
     * 0 if the method is absent, returns null, or anything throws, including when
     * inputMethodManager is null.
     */
    public final int getCurrentScrollY() {
        int inputMethodHeight = 0;
        try {
            Class clazz = inputMethodManager.getClass();
            Method writeMethod = ReflectionUnit.maybeGetMethod(clazz, "getInputMethodWindowVisibleHeight");
            if (writeMethod != null) {
                writeMethod.setAccessible(true);
                Object obj = ReflectionUnit.invoke(writeMethod, inputMethodManager);
                if (obj != null) {
                    inputMethodHeight = Integer.valueOf(obj.toString());
                }
            }
        } catch (Exception e) {
            ThemeLog.e("ResListFragmentSearch", "error :" + e.getMessage());
        }
        return inputMethodHeight;
    }

    public int getCurrentIndex() {
        return mTitleView != null ? mTitleView.getCurSelectedTab() : 0;
    }

    /**
     * getSearchWord：获取当前搜索词
     *
     * @return String
     */
    public String getSearchWord() {
        return mSearchWord;
    }

    /**
     * Returns up to hotWordsTotalCount history keys, newest insertion first, joined by commas.
     * With keys a, b, c and a limit of 2 the result is "c,b"; a limit of 0 or an empty map gives
     * "".
     */
    public String getShowSearchHistoryString() {
        if (searchHistoryMap == null || searchHistoryMap.size() <= 0) {
            return "";
        }

        int showHistorySize = Math.min(hotWordsTotalCount, searchHistoryMap.size());

        Set<Map.Entry<String, String>> sets = searchHistoryMap.entrySet();
        ArrayList<Map.Entry<String, String>> list = new ArrayList<>(sets);
        // The iterator starts past the last entry so that previous() walks the insertion order
        // backwards.
        ListIterator<Map.Entry<String, String>> iterator = list.listIterator(searchHistoryMap.size());
        StringBuffer strBuffer = new StringBuffer();
        for (int i = 0; iterator.hasPrevious() && i < showHistorySize; i++) {
            Map.Entry<String, String> entry = iterator.previous();
            if (!TextUtils.isEmpty(strBuffer)) {
                strBuffer.append(",");
            }
            strBuffer.append(entry.getKey());
        }
        return strBuffer.toString();
    }

    public final void updateSearchUri(int cfrom, RelateRequestParams relateRequestParams) {
        // The search type follows cfrom, except on a fresh search begun under type 8 with no
        // online results yet, where type 8 itself is used.
        int searchType = cfrom;
        if (!isHistorySearch && !isLoadingMore) {
            if (mResListInfo.searchInitResType == 8 && mResListLoadInfo.resListCountOnline == 0) {
                //当搜索区分的资源类型=全部时，搜索结果资源类型也=全部
                searchType = mResListInfo.searchInitResType;
            }
        }
        // Search result requests always go out with the set id "-1", whatever updateHotWordsUri
        // stored.
        hotWordsSetId = "-1";
        if (isAutoCompleteEnabled) {
            mResListType = 2;
            mExposeHelper.initData(mResListInfo, mResListType);
            // 该类型从第一页开始请求
            if (searchType == 17 && mPageIndex == 0) {
                mPageIndex = 1;
            }
            lastSearchKey = mThemeUriUtils.getSearchRecommendOrlikeListUri(mSearchWord, 1, searchType, mPageIndex, relateRequestParams);
            isRequestBData = true;
        } else {
            // Java binds && before ||, so this is (type 1 or 4 with no more themes) or
            // isRequestBData. This method never clears isRequestBData, so after that later pages
            // keep using the recommend list and mBPageIndex.
            if ((mResListInfo.resType == 1 || mResListInfo.resType == 4) && !mHasMoreTheme || isRequestBData) {
                isRequestBData = true;
                lastSearchKey = mThemeUriUtils.getSearchRecommendOrlikeListUri(mSearchWord, 1, searchType, mBPageIndex, relateRequestParams);
            } else {
                lastSearchKey = mThemeUriUtils.getSearchResListUri(searchType, "-1", mSearchWord
                        , mPageIndex, mGatherInfo.cfrom, relateRequestParams, mResListInfo.correctErrorSearchItem);
            }
            mExposeHelper.initData(mResListInfo, 3);
            mResListType = 3;
        }
        ThemeLog.http("ResListFragmentSearch", "getResListUri= " + lastSearchKey + ",searchInitResType=" + mResListInfo.searchInitResType + ", searchType=" + searchType);

    }

}
