/*
 * Drives a resource search page that extends ResListFragment. With a blank keyword it shows stored
 * history tags, a paged block of hot words and a recommended resource grid; with a keyword it
 * builds a search URI and runs GetResListTask, paging through the results. Background tasks for
 * hot words, recommendations, autocomplete keys and results report back through callbacks, and
 * most follow-up steps are queued on SearchHandler with short delays, each new message of a kind
 * replacing the pending one. Shared state ties the methods together: keyword, pageIndex and
 * mBPageIndex, the hot-word paging counters and the access-ordered history map. onCreate must run
 * initSearchServices before any keyboard call, onCreateView runs setupViews before startLoadData,
 * and most reports are sent only while ResListContainerFragment.currentResType equals this
 * fragment's resource type.
 */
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
import app.account.BusinessAbilityHelper;
import font.FontTypeHelper;
import app.fold.FoldScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import themestate.CurrentThemeHelper;
import android.graphics.drawable.GradientDrawable;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import ffpm.FFPMHelper;
import com.evmerel.theme.utils.request.RequestInfo;
import java.util.Arrays;
import java.util.Collections;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.ring.RingPlayUtils;
import com.evmerel.theme.search.SearchAssociationWordsAdapter;
import com.evmerel.theme.utils.AnimationUtils;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import android.os.Message;
import android.view.LayoutInflater;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.FocusScreenUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.widget.SearchHotRvAdapter;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagTextView;
import com.torviria.widget.button.VButton;
import relate.RelateRequestParams;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Space;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ViewPaddingUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.widget.TitleViewLayout;
import com.torviria.core.utils.VViewUtils;
import android.app.KeyguardManager;
import android.view.ViewTreeObserver;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;
import com.evmerel.theme.widget.searchhistory.ExpandButtonClickListener;
import org.greenrobot.eventbus.ThreadMode;
import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.view.ViewStub;
import android.widget.AdapterView;
import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import foldscreen.FoldStateUtils;
import java.lang.ref.WeakReference;
import scrolleffect.ScrollEffectUtils;
import android.content.res.TypedArray;
import android.view.animation.PathInterpolator;
import com.evmerel.theme.R.ViewIds;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;

/**
 * Besides the inherited list behaviour, this class receives hot-word and recommendation task
 * results and the flow layouts' layout-complete signal, and setupViews registers it as the
 * scroll-change listener of the hot-word scroll view.
 */
public class ResListFragmentSearch extends ResListFragment implements GetSearchHotWordsTask.Callbacks, GetSearchRecommendTask.Callbacks, SearchHotFlowLayout.LayoutComplete, View.OnScrollChangeListener {
    public int layoutWidth;
    public int layoutHeight;
    public RelativeLayout hotWordsLayout;
    /** Where the keyword came from, sent with the search reports; -1 until a source is set. */
    public int cfromKeyword = -1;
    public RelativeLayout searchHotRecommendLayout;
    public RecyclerView mHotRecommendRecView;
    public ResRecyclerViewAdapter mHotRecommendAdapter;
    public RelativeLayout emptyHintLayout;
    public TextView clearHistoryButton;
    public FoldScreenUtils.ConfigChangeChecker configChecker;
    public VSearchHistoryView searchHistoryView;
    /**
     * Word-to-resource-type history, built in onViewCreated as an access-ordered LinkedHashMap.
     * Iteration therefore runs from least to most recently used, and the eldest entry is dropped
     * once the size passes getPageSize. It stays null until onViewCreated, and the history methods
     * below check for that before touching it.
     */
    public LinkedHashMap<String, String> searchHistoryMap;
    public View headerView;
    /**
     * Match data from the last search response. A jump type of 1 makes loadSearchResults add the
     * system resource header, and makes showEmptyTip keep the list visible while that header is in
     * the adapter.
     */
    public SearchMatchResource matchResource;
    public boolean hasHistoryData;
    public InputMethodManager inputMethodManager = null;
    public AutoCompleteTextView searchEditText = null;
    public NestedScrollView scrollView = null;
    public SearchRecommendView recommendView = null;
    public ResListLoadingLayout loadingLayout = null;
    /**
     * The page of hot words to draw: a copy of hotItems with the words already shown cut off the
     * front by updateShowHotWordsList. loadMoreHotWords reports its first currentPageHotWordCount
     * entries.
     */
    public ArrayList<HotItem> extraHotItems = null;
    /**
     * Set when the search box loses focus while the keyboard is taller than 200 px. On the next
     * focus gain handleFocusChange clears it and, after 200 ms, focuses the box and shows the
     * keyboard again.
     */
    public boolean isSearchEnded = false;
    public String hotWordsTaskParam = "";
    public boolean isLoadingMore = false;
    /**
     * When true, updateSearchUri requests the recommend-or-like list by pageIndex with list type
     * 2, and refreshHotFlowLayout keeps a SearchRecommendView header in the result adapter.
     * resetSearchState clears it for each new search.
     */
    public boolean isAutoCompleteEnabled = false;
    public GetSearchHotWordsTask hotWordsTask = null;
    public GetResSearchKeyTask searchKeyTask = null;
    public int hotWordsMaxLines = 3;
    public boolean isFirstShow = true;
    /**
     * Result page counter for the main list. resetSearchState sets it to 0 and loadSearchResults
     * advances it after each accepted response; B-list requests use mBPageIndex instead.
     */
    public int pageIndex = 1;
    /**
     * Number of the hot-word page now on screen, sent with the hot-word exposure report.
     * onLayoutComplete sets it to 1 when paging starts over and adds one for each later page.
     */
    public int hotWordsIndex = 0;
    public boolean isFirstLoad = true;
    public ArrayList<String> searchKeyList = new ArrayList<>();
    public ArrayList<String> autoCompleteWords = new ArrayList<>();
    public int scrollDistance = 0;
    public int lastScrollY = 0;
    /**
     * Hot words are fetched only off pads. With this false, startGetHotWordsTask just reveals the
     * scroll view and hides the result list.
     */
    public boolean isHotWordsEnable = !CommonUtils2.getInstance().isPad();
    public FastScrollGridLayoutManager gridLayoutManager = null;
    public SearchRecommendBean searchRecommendBean = null;
    public boolean isRecommendLoading = false;
    public boolean isRecommendShown = false;
    public boolean isHistoryExpanded = false;
    /**
     * How many hot words the flow layout fitted on the page now shown, as reported by
     * onLayoutComplete. updateShowHotWordsList subtracts it from pageOffset to redraw the same
     * page.
     */
    public int currentPageHotWordCount = 0;
    /**
     * Set when the expand-button exposure still has to be sent. onResume reports it and clears the
     * flag.
     */
    public boolean hasBeenVisible = false;
    public boolean isSearchStarted = false;
    /**
     * Created per fragment. It holds the fragment only weakly, so a delayed message cannot keep a
     * destroyed page alive, and onDestroy removes every queued message.
     */
    public SearchHandler searchHandler = new SearchHandler(this);
    /**
     * Top padding applied by adjustRecyclerViewPadding so content clears the parent's title bar. 0
     * means the height is not known yet and will be measured after layout.
     */
    public int scrollOffset = 0;

    /**
     * One hot word with its optional label. hotType is stored as the button tag in
     * createHotWordsItemLayout and, for resType 8, is passed to handleResTypeChange when the
     * button is tapped.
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
     * Resets the result list for tab i. It recomputes the grid span count, drops local items and
     * replaces mAdapter with a fresh adapter that reuses footLayout, then rebuilds the
     * hot-recommend grid. recommendView is cleared because it was a header of the old adapter.
     * isLoadingMore is set to true here, which makes later updateSearchUri calls skip the
     * searchInitResType substitution.
     */
    private void switchTab(final int i) {
        mTitleView.setCurrentTab(i);
        mAdapter.setThemeList(new ArrayList<>());
        mAdapter.removeFooterView();
        notifyListChange();
        // On foldables the column count comes from the resource type. For an RxView recycler the
        // grid helper may apply its own span count, and the layout manager takes whatever
        // RecyclerGridUtils reports back.
        if (CommonUtils2.getInstance().isFold()) {
            int colsOfRow = ResListUtils.getColsOfRow(resListInfo.resType);
            if (FoldScreenUtils.isRxView(recyclerView)) {
                RecyclerGridUtils.applySpanCount(recyclerView, colsOfRow, FoldScreenUtils.getRxuiSpanCountWithResType(resListInfo.resType));
                colsOfRow = RecyclerGridUtils.getSpanCount(recyclerView, colsOfRow);
                mLayoutManager.setSpanCount(colsOfRow);
            } else {
                mLayoutManager.setSpanCount(colsOfRow);
            }
        } else {
            mLayoutManager.updateResListSpanCount(this.getContext(), mResListType, resListInfo.resType);
        }
        loadInfo.localList.clear();
        mAdapter.setOnClickCallback(null);
        // The old adapter loses its click callback and its resources before it is dropped, so late
        // clicks or loads through it no longer reach this fragment.
        mAdapter.releaseRes();
        mAdapter = new ResRecyclerViewAdapter(recyclerView, resListInfo.resType, resListInfo.listType, false, resListInfo.subListType);
        setAdapterCurWallpaper(false);
        mAdapter.setOnClickCallback(this);
        recommendView = null;
        mAdapter.addFootView(footLayout);
        footLayout.updateFootLayout(false, false, false);
        recyclerView.setAdapter(mAdapter);
        isLoadingMore = true;
        updateHotRecommendAdapter();
        notifyHotListChange();
        updateLocalHotRecommend(i);
    }

    /**
     * Writes isSearchEnded from inner classes; handleFocusChange reads it to decide whether to
     * restore focus.
     */
    public static void setPendingFocus(ResListFragmentSearch search, boolean enable) {
        search.isSearchEnded = enable;
    }

    /**
     * Writes isAutoCompleteEnabled, which switches updateSearchUri to the recommend-or-like list.
     */
    public static void setInputReady(ResListFragmentSearch search, boolean enable) {
        search.isAutoCompleteEnabled = enable;
    }

    /**
     * Writes scrollOffset, the top padding that adjustRecyclerViewPadding applies to the hot-word
     * area and the result list.
     */
    public static void setSearchMode(ResListFragmentSearch search, int offset) {
        search.scrollOffset = offset;
    }

    public static void setMatchResource(ResListFragmentSearch search, SearchMatchResource matchResource) {
        search.matchResource = matchResource;
    }

    /**
     * Reports exposure of the history expand button: 2 while the history view is expanded, 1
     * otherwise. The check runs in a Runnable posted to the history view, so visibility is read
     * after the pending layout pass, and it reports only when the scroll view is VISIBLE (value 0)
     * and checkSearchState allows it. A fragment that is not the current resource type sends
     * nothing.
     */
    public final void reportHistoryExposure() {
        if (ResListContainerFragment.currentResType == resListInfo.resType && searchHistoryView != null) {
            searchHistoryView.post(new Runnable() {
                @Override
                public void run() {
                    int visibility = getScrollView(ResListFragmentSearch.this).getVisibility();
                    if (0 == visibility && checkSearchState(ResListFragmentSearch.this)) {
                        VivoDataReporter.getInstance().reportHistorySearchButtonExposure(resListInfo.resType,
                                getSearchHistoryView(ResListFragmentSearch.this).isExpandMode() ? 2 : 1,
                                getAppSearchCallback(ResListFragmentSearch.this).getRequestId());
                        ThemeLog.d("ResListFragmentSearch", "reportHistroyLayoutExpandBtn  resType = " + resListInfo.resType);
                    }
                }
            });
        }
    }

    /**
     * Reports the history words on screen as action 0 when this fragment is the current resource
     * type, history exists and the keyword is empty. If the history map has not been built yet, it
     * sets hasBeenVisible instead, so that onResume sends the exposure later. A fromListType of 17
     * skips that step.
     */
    public final void reportHistoryWords() {
        ThemeLog.d("ResListFragmentSearch", "wolf-report reporterHistorys: resType is " + resListInfo.resType);
        if (ResListContainerFragment.currentResType != resListInfo.resType) {
            return;
        }
        if (searchHistoryMap != null && searchHistoryMap.size() > 0 && TextUtils.isEmpty(keyword)) {
            String hotwords = getShowSearchHistoryString();
            if (!TextUtils.isEmpty(hotwords)) {
                VivoDataReporter.getInstance().reportSearchHistoryAction(0, hotwords, resListInfo.resType);
            }
        } else if (searchHistoryMap == null && TextUtils.isEmpty(keyword) && resListInfo.fromListType != 17) {
            hasBeenVisible = true;
        }
    }

    /**
     * Sends the hot-word exposure report; no words are loaded here. The string lists the first
     * min(currentPageHotWordCount, extraHotItems size) words, each with its 1-based position:
     * words a, b, c with 2 shown give "a_1,b_2". hotWordsIndex goes along as the page number.
     */
    public final void loadMoreHotWords() {
        ThemeLog.d("ResListFragmentSearch", "wolf-report reporterHotWords: resType is " + resListInfo.resType + ",showHotWordsPage == " + hotWordsIndex);
        if (ResListContainerFragment.currentResType != resListInfo.resType) {
            return;
        }
        if (extraHotItems != null && extraHotItems.size() > 0 && TextUtils.isEmpty(keyword)) {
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
            VivoDataReporter.getInstance().reportSearchHotWordsExpose(resListInfo.resType, hotwords.toString(), hotWordsIndex);
        }
    }

    /**
     * Persists the history keys in map order, least recently used first, so keys x then y are
     * saved as x, the separator, then y. A null map saves nothing; an empty map saves an empty
     * string.
     */
    public final void saveHistoryWords() {
        if (searchHistoryMap != null) {
            StringBuilder historys = new StringBuilder();
            for (String next : searchHistoryMap.keySet()) {
                ThemeLog.d("ResListFragmentSearch", "next === " + next);
                // history words are joined with a backspace character
                if (historys.length() > 0) {
                    historys.append("\b");
                    historys.append(next);
                } else {
                    historys.append(next);
                }
            }
            BusinessAbilityHelper.saveHistoryWords(resListInfo.resType, historys.toString());
        }
    }

    /**
     * put on the access-ordered map moves an existing word to the most recent end and may evict
     * the eldest entry. The history is saved even when the word is empty; then only the existing
     * entries are written.
     */
    public final void addHistoryWord(String word) {
        if (searchHistoryMap != null) {
            if (!TextUtils.isEmpty(word)) {
                searchHistoryMap.put(word, String.valueOf(resListInfo.resType));
            }
            saveHistoryWords();
        }
    }

    /**
     * Refreshes the current wallpaper state and passes it to the hot-recommend adapter. This
     * happens only for resource types 9 and 2, and only once that adapter exists.
     */
    public void updateWallpaper(boolean isEnabled) {
        int i;
        if (mHotRecommendAdapter != null && ((i = resListInfo.resType) == 9 || i == 2)) {
            CurrentThemeHelper.updateCurrentWallpaper();
            mHotRecommendAdapter.setCurWallpaper(isEnabled, CurrentThemeHelper.curWallpaperPackage, CurrentThemeHelper.curWallpaperService, CurrentThemeHelper.curWallpaperId);
        }
    }

    /**
     * Switches the page to an empty or error state for tipId. After deciding whether the result
     * list stays visible, it hides the hot-word scroll view, the spinner, the hot-word title and
     * the recommendations, then picks an icon. The two network tips get an animated icon plus the
     * retry and network-settings buttons; the OS 4.0 no-result tip gets a sub-text and its own
     * picture. Finally the empty layout is shown and centred on screen.
     */
    public final void showEmptyTip(int tipId) {
        ThemeLog.v("ResListFragmentSearch", "showInfoLayout");
        // The list stays visible when a local-jump header or a corrected search item has to be shown
        if (matchResource == null || matchResource.getJumpType() != 1 || mAdapter == null || !mAdapter.headViewContainsView(headerView)) {
            // Without the system resource header, the list still stays visible when the server
            // returned a corrected search word, so that the correction header can be seen. The
            // literal string "null" counts as no word.
            if (resListInfo != null && !TextUtils.isEmpty(resListInfo.correctedSearchItem) && !TextUtils.equals(resListInfo.correctedSearchItem, "null")) {
                ThemeLog.d("ResListFragmentSearch", "list data is null,but system local view need show");
                BusinessAbilityHelper.showView(recyclerView);
            } else {
                BusinessAbilityHelper.hideView(recyclerView);
            }
        } else {
            ThemeLog.d("ResListFragmentSearch", "list data is null,but system local view need show");
            BusinessAbilityHelper.showView(recyclerView);
        }
        BusinessAbilityHelper.hideView(scrollView);
        loadingLayout.hide();
        BusinessAbilityHelper.hideView(hotWordsLayout);
        BusinessAbilityHelper.hideView(searchHotRecommendLayout);
        titleViewLayout.updateStatusBarBgViewAlpha(1.0f);
        mSearchTitleView.udpateListLayoutTitleView(context);
        emptyText.setText(tipId);
        if (tipId == R.string.new_empty_network_not_connected_text) { // set empty layout icon for not conneted network
            ImageView icon = emptyLayout.findViewById(R.id.empty_icon);
            icon.setImageResource(R.drawable.network_not_connected_icon_svg);
            Drawable networkNotConnectedDrawable = icon.getDrawable();
            // Only animated drawables are started; a static drawable is shown as it is.
            if (networkNotConnectedDrawable instanceof Animatable) {
                ((Animatable) networkNotConnectedDrawable).start();
            }
            ThemeUtils.setNightMode(icon, 0);
        } else if (tipId == R.string.new_empty_network_anomaly_text) { // set empty layout icon for network anomaly
            ImageView icon = emptyLayout.findViewById(R.id.empty_icon);
            icon.setImageResource(R.drawable.network_anomaly_icon_svg);
            Drawable networkAnomalyDrawable = icon.getDrawable();
            if (networkAnomalyDrawable instanceof Animatable) {
                ((Animatable) networkAnomalyDrawable).start();
            }
            ThemeUtils.setNightMode(icon, 0);
        }  else if (tipId == R.string.search_empty_text_OS_4_0) {
            ImageView icon = emptyLayout.findViewById(R.id.empty_icon);
            TextView subTipText = emptyLayout.findViewById(R.id.empty_sub_text);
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
        // Retry and network settings are made visible only for the two network tips; other tips
        // leave their visibility as it was.
        if (tipId == R.string.new_empty_network_not_connected_text || tipId == R.string.new_empty_network_anomaly_text) {
            mRetry.setVisibility(View.VISIBLE);
            mNetworkSetting.setVisibility(View.VISIBLE);
        }
        emptyLayout.show();
        ListEmptyView.setEmptyLayoutCenterInScreen((ViewGroup) emptyLayout.findViewById(R.id.empty_layout_content));
    }

    /**
     * onResume calls this with true when the keyboard is at most 200 px high, and onPause calls it
     * with false when the screen is locked. A focus gain acts only while isSearchEnded is pending.
     * A focus loss acts only when the keyboard height from getCurrentScrollY is above 200 px; it
     * then marks the flag and hides the keyboard.
     */
    public final void handleFocusChange(boolean hasFocus) {
        if (hasFocus) {
            if (isSearchEnded && inputMethodManager != null) {
                // After 200 ms the pending flag is cleared, the box takes focus unless the page
                // lives in a view pager, and setSearchLoading is called with true.
                searchEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPendingFocus(ResListFragmentSearch.this, false);
                        ResListFragmentSearch search = ResListFragmentSearch.this;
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

    /**
     * Fades targetView's alpha from one value to another over dur milliseconds. A null
     * interpolator falls back to linear.
     */
    public final void animateAlpha(View targetView, float from, float to, int dur, Interpolator interpolator) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(targetView, View.ALPHA, from, to);
        anim.setInterpolator(interpolator == null ? new LinearInterpolator() : interpolator);
        anim.setDuration(dur);
        anim.start();
    }

    /**
     * Fetches autocomplete words for the text in the box. Any earlier task is cancelled first, and
     * cancelSearchKeyTask also drops its callback, so only the newest request can update the
     * dropdown. The callback feeds the association adapter, filters it again with the current text
     * and keeps a copy as the autocomplete list.
     */
    public final void startGetSearchKeyTask() {
        cancelSearchKeyTask();
        searchKeyTask = new GetResSearchKeyTask(searchKeyList);
        searchKeyTask.setCallback(new GetResSearchKeyTask.KeyCallbacks() {
            @Override
            public void updateSearchAutoCompleteText(boolean result, ArrayList<String> list) {
                if (list != null) {
                    getAssociationWordsAdapter(ResListFragmentSearch.this).updateMList(list);
                    getAssociationWordsAdapter(ResListFragmentSearch.this).getFilter()
                            .filter(getSearchEditText(ResListFragmentSearch.this).getText());
                    // A clone is stored because the list passed in is cleared on the next line.
                    setAutoCompleteWords(ResListFragmentSearch.this, (ArrayList) list.clone());
                    list.clear();
                }
            }
        });
        // A missing edit text or editable gives an empty keyword, so the URI is still built.
        String keyword = searchEditText != null && searchEditText.getEditableText() != null
                ? searchEditText.getEditableText().toString() : "";
        String[] params = {resourceManager.getSearchKeysUri(resListInfo.resType, keyword)};
        ThreadManager.getInstance().postTask(searchKeyTask, params);
    }

    /**
     * Starts the hot-word request with hotWordsTaskParam as its only argument. It first cancels
     * any earlier request, whose callback is reset so a late result cannot arrive, and shows the
     * hot-word loading state.
     */
    public final void startGetHotWordsTask() {
        if (!isHotWordsEnable) {
            ThemeLog.d("ResListFragmentSearch", "startGetHotWordsTask isHotWordsEnable:false");
            // With hot words disabled, the container's divider is set with alpha 0, the scroll
            // view is shown, the result list is hidden and no request is made.
            if (getParentFragment() instanceof ResListSearchContainerFragment && recyclerView != null) {
                ResListSearchContainerFragment parentFragment = (ResListSearchContainerFragment) getParentFragment();
                ThemeLog.d("ResListFragmentSearch", "parentFragent.setVThemeDividerVisibility");
                parentFragment.setVThemeDividerVisibility(0.0f, true);
            }
            if (scrollView != null) {
                scrollView.setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.GONE);
            return;
        }
        cancelHotWordsTask();
        hotWordsTask = new GetSearchHotWordsTask(resListInfo.resType, this);
        showHotWordsLoading();
        ThreadManager.getInstance().postTask(hotWordsTask, new String[]{hotWordsTaskParam});
    }

    /**
     * Marks that no history data is present and redraws the history area for that state.
     * hasHistoryData is also the value loadSearchResults passes to setMorePageRequest.
     */
    public final void resetHistoryData() {
        hasHistoryData = false;
        refreshHistoryLayout(false);
    }

    /**
     * Handler message codes 300 to 306 are all distinct, so each removeMessages call clears only
     * its own kind. This one makes handleSearchMessage run the search.
     */
    public static int MSG_HISTORY = 302;

    /**
     * startLoadData stores a resolved colour value here, not an index; currentTabIndex below also
     * holds a colour.
     */
    public int hotListTabIndex;

    public int currentTabIndex;

    /**
     * Last navigation bar state seen by updateAutoCompleteDropDown. onConfigurationChanged resizes
     * the dropdown when the bar state differs from it.
     */
    public boolean hasRecommendData;

    /**
     * Root of the hot-word and recommendation area. Its LayoutTransition, set in initRootLayout,
     * animates views that leave it until setRecommendEnabled removes the transition.
     */
    public RelativeLayout blankContainerLayout;

    public View memberHeaderView;

    public TextView hotText;

    /**
     * Filler view added once by addBlankViewForFold. While it is non-null that method adds nothing
     * more.
     */
    public View blankFoldView;

    public NavBarManager navBarHelper;

    public TextView hotWordsEmptyText = null;

    /**
     * Full hot-word list for this resource type. It is null until clearHotWords first creates it,
     * and is then cleared and refilled on each hot-word result.
     */
    public ArrayList<HotItem> hotItems = null;

    /**
     * Whether this code last showed the keyboard, so toggleSoftInput does not show or hide it
     * twice in a row.
     */
    public boolean isInputMethodShown = false;

    /**
     * Holds the request URI built by updateSearchUri, not a typed word. loadSearchResults passes
     * it to the list task.
     */
    public String lastSearchKey = "";

    public GetResListTask resListTask = null;
    public GetSearchRecommendTask recommendTask = null;

    /**
     * Line limit used by the hot-word flow layout on foldables.
     */
    public int defaultColumnCount = 4;

    public boolean isRefreshing = false;

    /**
     * Position of the last tapped hot word. onSearchClick reports it plus one, so the first word
     * is reported as 1.
     */
    public int lastSelectedPos = -1;
    /**
     * Copied into resListInfo.correctErrorSearchItem by resetSearchState. Tapping the original
     * word in the correction header turns it off, and each new typed search turns it back on.
     */
    public boolean isCorrectErrorSearch = true;
    public ArrayList<String> recentSearchWords = new ArrayList<>();
    public int[] hotWordsTextColorIds = null;

    public SearchRecommendBean recommendBean = null;
    public boolean hasLocalHotWords = false;
    /**
     * When set, the next history tag update or history layout completion reports the history words
     * once and then clears it. The page becoming invisible also clears it.
     */
    public boolean hasPendingSearch = false;
    public boolean isHotWordsEnabled = true;
    /**
     * Set by loadSearchResults. While it is true, refresh returns at once without reloading.
     */
    public boolean isHotRecommendShown = false;
    /**
     * Supplies the request id and time attached to search reports. It is set through
     * setSearchRequestItem and read with no null check, so it must be set before a search or a
     * report runs.
     */
    public RequestInfo appSearchCallback = null;
    /**
     * Number of history tags on screen, from addHistoryTags or the history layout callback. It
     * caps how many history words getShowSearchHistoryString reports.
     */
    public int hotWordsTotalCount = 0;

    /**
     * Builds and starts the result request for keyword. Any earlier list task is cancelled first
     * and its callback detached, so only this response can update the page. The callback checks
     * the response, updates paging and reports, and may stop early to show the B-list entry. The
     * request URI is then built by updateSearchUri, and the task runs only for a non-empty
     * keyword.
     */
    public final void loadSearchResults(final boolean isFirstPage) {
        cancelRecommendTask();
        if (mRefreshLayout != null) {
            mRefreshLayout.setLoadMoreEnabled(true);
        }
        isHotRecommendShown = true;
        resListTask = new GetResListTask(resListInfo, this.mGatherInfo.cfrom, false, false, appSearchCallback);
        resListTask.setActivity(getActivity());
        resListTask.initList(loadInfo);
        resListTask.setSearchWord(keyword);
        resListTask.setMorePageRequest(hasHistoryData);
        // The word this request was made for. The callback compares it with keyword so a reply to
        // an older word is dropped.
        final String searchKey = keyword;
        resListTask.setSearchCallback(new GetResListTask.SearchCallbacks() {
            @Override
            public void onTaskCancelled() {
            }

            @Override
            public void updateResList(boolean status, ResListUtils.ResListInfo result, String code, String message, SearchMatchResource match) {
                // Any non-empty status code other than "200" is reported to FFPMHelper with the
                // code, resource type, word and message.
                if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, "200")) {
                    ArrayList<String> data = new ArrayList<>();
                    data.add(code);
                    data.add("type " + resListInfo.resType);
                    data.add(searchKey);
                    data.add(message);
                    FFPMHelper.getInstance().reportFFPMData("10003_20", 2, 1, data);
                }
                // The loading flag is cleared before the staleness check, so even a dropped reply
                // ends the loading state.
                mLoadingList = false;
                if (!TextUtils.equals(searchKey, keyword)) {
                    return;
                }

                if (!status) {
                    ToastUtils.showNetworkErrorToast();
                    return;
                }

                listHasMore = result.hasMore;
                resListInfo.hasMore = listHasMore;
                resListInfo.correctedSearchItem = result.correctedSearchItem;
                ResListFragmentSearch.changeErrAndEmptyViewState(ResListFragmentSearch.this, false);
                ResListFragmentSearch.refreshFilterStatus(ResListFragmentSearch.this, !result.hasMore);

                ThemeLog.d("ResListFragmentSearch", "updateResList listResType:" + resListInfo.resType
                        + ", searchItemList:" + loadInfo.onlineList.size()
                        + ", status:" + status + ", result resType:" + result.resType
                        + ", LocalItemList:" + loadInfo.localList.size());

                ResListFragmentSearch.changeEmptyViewVisibility(ResListFragmentSearch.this, loadInfo.onlineList.size() > 0);

                String requestId = ResListFragmentSearch.getRequestInfo(ResListFragmentSearch.this).getRequestId();
                String requestTime = ResListFragmentSearch.getRequestInfo(ResListFragmentSearch.this).getRequestTime();
                // Result exposure is reported for URIs starting with ThemeUriUtils.CPD. If one
                // page is 20 items, a reply that brings the list to 25 is reported only when
                // isFirstPage is true or pageIndex is still 0. A list of 12 with no more pages is
                // reported by the second branch, while 12 with more pages to come is not reported.
                if (ResListFragmentSearch.getSearchUri(ResListFragmentSearch.this).startsWith(ThemeUriUtils.CPD)) {
                    if (loadInfo.onlineList.size() > ThemeUtils.getNumOfOnePageRes(resListInfo.resType)) {
                        if (isFirstPage || pageIndex == 0) {
                            VivoDataReporter.getInstance().reportNewSearchResultExpose(
                                    resListInfo.resType, keyword, cfromKeyword, requestId, requestTime);
                        }
                    } else if (!resListInfo.hasMore) {
                        // 没有超过一页的也要上报
                        VivoDataReporter.getInstance().reportNewSearchResultExpose(
                                resListInfo.resType, keyword, cfromKeyword, requestId, requestTime);
                    }
                }

                // mShowBTitleIndex marks where B results start. If the list has not grown past it,
                // the B reply added nothing, so the B title is turned off.
                if (mShowBTitleIndex != 0) {
                    if (loadInfo.onlineList.size() == mShowBTitleIndex) {
                        // B 列表为空，取消显示 B 搜索结果标签
                        ThemeLog.i("ResListFragmentSearch", "updateResList: B list is empty");
                        mShowBTitleIndex = 0;
                    }
                }

                // Outside the recommend page, CPD searches for any resource type except 6 end here
                // after showing the footer entry, so the page counters below are not advanced.
                if (!ResListFragmentSearch.isInRecommendPage(ResListFragmentSearch.this)
                        && ResListFragmentSearch.getSearchUri(ResListFragmentSearch.this).startsWith(ThemeUriUtils.CPD)) {
                    if (resListInfo.resType != 6) {
                        ResListFragmentSearch.setFooterEntryShown(ResListFragmentSearch.this, true);
                        ResListFragmentSearch.updateFootEntryView(ResListFragmentSearch.this);
                        return;
                    }
                }

                // For types 1 and 4, once the main list has no more pages and B data is not yet
                // being requested, the current item count becomes the B title position and the
                // footer entry is shown instead of paging.
                int resType = resListInfo.resType;
                if ((resType == 1 || resType == 4) && !listHasMore && !isRequestBData) {
                    mShowBTitleIndex = loadInfo.onlineList.size();
                    ResListFragmentSearch.updateFootEntryView(ResListFragmentSearch.this);
                    return;
                }

                // Page bookkeeping follows a fixed priority. A page index from the loader wins.
                // Overseas builds use the item count as the offset. B-list URIs without
                // recommendation advance mBPageIndex, and everything else advances pageIndex.
                if (ResListFragmentSearch.isInRecommendPage(ResListFragmentSearch.this)) {
                    if (loadInfo.pageIndex > 0) {
                        if (ResListFragmentSearch.getSearchUri(ResListFragmentSearch.this).contains(ThemeUriUtils.B_LIST_PATH)
                                && !ResListFragmentSearch.needRecommend(ResListFragmentSearch.this)) {
                            mBPageIndex = loadInfo.pageIndex;
                        } else {
                            pageIndex = loadInfo.pageIndex;
                        }
                    } else if (ThemeUtils.isOverseas()) {
                        pageIndex = loadInfo.onlineList.size();
                    } else if (ResListFragmentSearch.getSearchUri(ResListFragmentSearch.this).contains(ThemeUriUtils.B_LIST_PATH)
                            && !ResListFragmentSearch.needRecommend(ResListFragmentSearch.this)) {
                        mBPageIndex++;
                    } else {
                        pageIndex++;
                    }
                } else if (ResListFragmentSearch.getSearchUri(ResListFragmentSearch.this).contains(ThemeUriUtils.B_LIST_PATH)
                        && !ResListFragmentSearch.needRecommend(ResListFragmentSearch.this)) {
                    mBPageIndex++;
                } else {
                    pageIndex++;
                }
                ThemeLog.d("ResListFragmentSearch", "updateList, pageIndex=" + pageIndex + ",mNeedRecommend=" + ResListFragmentSearch.needRecommend(ResListFragmentSearch.this) + ",listHasMore=" + listHasMore + ",mBPageIndex == " + mBPageIndex + " ,correctedSearchItem = " + resListInfo.correctedSearchItem);

                // A corrected word from the server adds the correction header above the results.
                if (!TextUtils.isEmpty(resListInfo.correctedSearchItem)) {
                    ResListFragmentSearch.showCorrectedSearchItem(ResListFragmentSearch.this);
                }
                ResListFragmentSearch.setMatchResource(ResListFragmentSearch.this, match);
                ThemeLog.d("ResListFragmentSearch", "match jumpType =" + (ResListFragmentSearch.getMatchResource(ResListFragmentSearch.this) != null
                        ? ResListFragmentSearch.getMatchResource(ResListFragmentSearch.this).getJumpType() : 0));
                // The system resource entry is added only for jump type 1 and only when deep blur
                // is not disabled. addViewSystemResourceEntry itself refuses a second copy of the
                // header.
                if (ResListFragmentSearch.getMatchResource(ResListFragmentSearch.this) != null
                        && ResListFragmentSearch.getMatchResource(ResListFragmentSearch.this).getJumpType() == 1
                        && !CommonUtils2.isDisableDecorateDeepBlur()) {
                    addViewSystemResourceEntry();
                }

                // On the recommend page the server may answer with another resource type. The
                // fragment then adopts that type and moves the tab to match it.
                if (ResListFragmentSearch.isInRecommendPage(ResListFragmentSearch.this) && (resListInfo.resType != result.resType)) {
                    ThemeLog.d("ResListFragmentSearch", "search res in recommond page, result resType=" + result.resType);
                    ResListFragmentSearch.setResType(ResListFragmentSearch.this, result.resType);
                    ResListFragmentSearch.updateTab(ResListFragmentSearch.this, BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType));
                }

                exposeReporter.setSearchKeyAndFrom(keyword, cfromKeyword, getSearchAiItem());

                if (isAdded()) {
                    // If more pages exist but the list holds at most one page, the refresh footer
                    // is shown so more can be loaded; otherwise only the footer title is updated.
                    // Nothing happens once the fragment is detached.
                    if (resListInfo.hasMore && loadInfo.onlineList.size() <= ThemeUtils.getNumOfOnePageRes(resListInfo.resType)) {
                        ResListFragmentSearch.updateRefreshFooterVisibility(ResListFragmentSearch.this, true);
                        ResListFragmentSearch.updateRefreshFooter(ResListFragmentSearch.this, true);
                    } else {
                        ResListFragmentSearch.updateRefreshFooterTitle(ResListFragmentSearch.this);
                    }
                }
            }
        });
        // The URI is built from the resource type and stored in lastSearchKey before execute reads
        // it.
        updateSearchUri(resListInfo.resType, appSearchCallback);

        // With an empty keyword the task is prepared but never run.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        resListTask.execute(lastSearchKey);
    }

    /**
     * Requests the hot recommendation list at page 0, except on pads. cancelHistoryTask stops an
     * earlier recommendation task first, so its result cannot arrive after this one.
     */
    public final void loadRecommendWords() {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        cancelHistoryTask();
        RequestInfo requestInfo = new RequestInfo(true);
        recommendTask = new GetSearchRecommendTask(resListInfo.resType, this, requestInfo);
        recommendTask.initList(loadInfo);
        String searchHotRecommendUrl = resourceManager.getSearchHotRecommendUri(resListInfo.resType, 0);
        ThemeLog.d("ResListFragmentSearch", "tracer startGetSearchHotRecommendTask: mSearchHotRecommendUri = " + searchHotRecommendUrl);
        ThreadManager.getInstance().postTask(recommendTask, new String[]{searchHotRecommendUrl});
    }

    /**
     * Prepares the page for a new search of keyword. Page counters and B-list flags go back to 0,
     * switchTab rebuilds the tab's adapter, the hot-word scroll view is scrolled up and hidden,
     * history is hidden and the spinner shown. The request itself starts 200 ms later through the
     * handler, after any queued search message is removed, so only one search runs.
     */
    public final void resetSearchState() {
        resListInfo.correctErrorSearchItem = isCorrectErrorSearch;
        resListInfo.correctedSearchItem = "";
        cancelRecommendTask();

        pageIndex = 0;
        mBPageIndex = 0;
        loadInfo.resListCountOnline = 0;
        loadInfo.resListCountFiltered = 0;
        listHasMore = true;
        isAutoCompleteEnabled = false;
        isRequestBData = false;
        mShowBTitleIndex = 0;
        int tabIndex = BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType);

        switchTab(tabIndex);
        BusinessAbilityHelper.hideView(recommendView);
        emptyLayout.hide();
        scrollView.smoothScrollTo(0, 0);
        scrollView.setVisibility(View.INVISIBLE);
        exposeReporter.resetExposeStatus();
        titleViewLayout.updateStatusBarBgViewAlpha(1);
        mSearchTitleView.udpateListLayoutTitleView(context);
        loadingLayout.show();
        searchHistoryView.setVisibility(View.INVISIBLE);
        setSearchAiItem(keyword, false);

        // switchTab has just set isLoadingMore to true, so this call takes the delayed-runnable
        // branch, which sends the message code returned by getSearchRequestCode.
        searchHandler.removeMessages(MSG_HISTORY);
        if (loadInfo.onlineList.size() != 0 && !isLoadingMore) {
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
     * Shows or hides the keyboard for the search box at most once per state change. Showing also
     * focuses the box unless the page is in a view pager, and it skips showSoftInput when the
     * input method is already active. Hiding also clears focus. Nothing happens before
     * initSearchServices has set the manager.
     */
    public final void toggleSoftInput(boolean show) {
        if (inputMethodManager == null) {
            return;
        }
        if (show) {
            if (!isInputMethodShown) {
                if (!inViewPager)
                    searchEditText.requestFocus();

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

    /**
     * Foldables always show the generic search hint. Other devices show a per-type suggested word
     * chosen by the hint index.
     */
    public final void updateSearchHint() {
        if (searchEditText != null) {
            if (CommonUtils2.getInstance().isFold()) {
                searchEditText.setHint(getResources().getString(R.string.search_text));
            } else {
                searchEditText.setHint(BusinessAbilityHelper.getHintSearchKey(resListInfo.resType, BusinessAbilityHelper.getHintSearchIndex(resListInfo.resType)));
            }
        }
    }

    /**
     * The tab of resource type 8 gets no recommendation bean. updateLocalHotRecommend then only
     * requests the recommendation again after 100 ms, and only when a network is present.
     */
    public final void updateLocalHotRecommendByTabIndex(int tabIndex) {
        ThemeLog.d("ResListFragmentSearch", "udpateLocalHotRecommendByTabIndex tabIndex = " + tabIndex);
        if (tabIndex != BusinessAbilityHelper.getTabIndexByResType(8)) {
            updateLocalHotRecommend(recommendBean);
        } else {
            updateLocalHotRecommend(null);
        }
    }

    /**
     * Every tab except the one for type 8 gets the stored hot words. That tab gets them only when
     * it is tab 0 and this fragment's type is 1. Otherwise null is passed, which makes
     * updateLocalHotWords schedule a reload when a network is present.
     */
    public final void updateHotRecommendByTab(int tabIndex, boolean animator) {
        if (tabIndex != BusinessAbilityHelper.getTabIndexByResType(8)) {
            updateLocalHotWords(hotItems, animator);
        } else if (tabIndex == BusinessAbilityHelper.getTabIndexByResType(8)
                && tabIndex == 0
                && resListInfo.resType == 1) {
            updateLocalHotWords(hotItems, animator);
        } else {
            updateLocalHotWords(null, true);
        }
    }

    /**
     * Sets the hot tag background's corner radius from the app icon radius, based on 12 dp. Only a
     * GradientDrawable background is changed, and it is changed in place.
     */
    public final void setHotTagCornerRadius() {
        float cornerRadius = ThemeAppIconManager.getInstance().getRadius(DensityUtil.dp2px(12.0F), 2);
        Drawable bg = hotText.getBackground();
        if (bg != null && bg instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = ((GradientDrawable) bg);
            gradientDrawable.setCornerRadius(cornerRadius);
            hotText.setBackground(bg);
        }
    }

    /**
     * Rebuilds the hot-recommend grid for the current resource type with an empty list and the
     * current column count. First, when VIP is supported on a non-foldable device, the keyword
     * contains the default prize text and the user is not a member, the membership header is added
     * to the result adapter. switchTab calls this after creating its new adapter, so the header
     * lands in that adapter.
     */
    public final void updateHotRecommendAdapter() {
        if (ThemeUtils.isSupportVip(resListInfo.resType)
                && !CommonUtils2.getInstance().isFold()
                && !TextUtils.isEmpty(keyword)
                && keyword.contains(context.getResources().getString(R.string.default_prize))
                && !ThemeUtils.isMemberStorageStatus()) {
            mAdapter.addHeaderView(memberHeaderView);
        }

        ThemeLog.d("ResListFragmentSearch", "tracer updataHotRecommendAdapter!");
        if (mRefreshFooterLayout != null && mRefreshFooterLayout.getVisibility() != View.GONE) {
            mRefreshFooterLayout.setVisibility(View.GONE);
        }
        // The old hot-recommend adapter is emptied and released before a new one replaces it, so
        // its callbacks no longer reach this fragment.
        mHotRecommendAdapter.setThemeList(new ArrayList<>());
        mHotRecommendAdapter.removeFooterView();
        notifyListChange();
        notifyHotListChange();

        int cols = ResListUtils.getColsOfRow(resListInfo.resType);
        gridLayoutManager.setSpanCount(cols);
        mHotRecommendAdapter.setOnClickCallback(null);
        mHotRecommendAdapter.releaseRes();
        mHotRecommendAdapter = new ResRecyclerViewAdapter(mHotRecommendRecView, resListInfo.resType, resListInfo.listType, false, resListInfo.subListType);
        updateWallpaper(false);
        mHotRecommendAdapter.setOnClickCallback(this);
        mHotRecommendRecView.setAdapter(mHotRecommendAdapter);
    }

    /**
     * 折叠屏上在内容下方补一个透明空白 view，填满 scrollView 父布局剩余的高度
     */
    public final void addBlankViewForFold() {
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

        // Heights come from the last measure pass. Before layout they are 0 and the method
        // returns, so a later call can try again. With a 2000 px parent and a 1500 px container
        // the blank is 500 px high.
        int height = ((View) (scrollView.getParent())).getMeasuredHeight();
        int innerHeight = blankContainerLayout.getMeasuredHeight();
        if (height == 0 || innerHeight == 0) {
            return;
        }

        int blankHeight = height - innerHeight;
        if (blankHeight <= 0) {
            return;
        }

        blankFoldView = new View(blankContainerLayout.getContext());
        blankFoldView.setId(R.ViewIds.search_blank_view);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, blankHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The blank is placed below the container's last child, when there is one, and pinned to
        // the bottom.
        int childCount = blankContainerLayout.getChildCount();
        View bottomView = blankContainerLayout.getChildAt(childCount - 1);
        if (bottomView != null) {
            layoutParams.addRule(RelativeLayout.BELOW, bottomView.getId());
        }
        // Tapping the blank area leaves history edit mode and hides the keyboard.
        blankFoldView.setOnClickListener(view -> {
            onSearchRootClick(view);
        });
        blankFoldView.setBackgroundColor(ThemeApp.getInstance().getResources().getColor(R.color.transparent, null));
        blankContainerLayout.addView(blankFoldView, layoutParams);
        ThemeLog.v("ResListFragmentSearch", "add blankView");
    }

    /**
     * Both fields are kept equal so the show-recommend message and the tab refreshes use the same
     * bean.
     */
    public final void setCurrentShowHotRecommendBean(SearchRecommendBean currentShowHotRecommendBean) {
        this.currentShowHotRecommendBean = currentShowHotRecommendBean;
        this.recommendBean = currentShowHotRecommendBean;
    }

    /**
     * Shows history words as tags in the reverse of the given order and records how many are
     * shown. Nothing happens when the history view is missing or the fragment is detached. A
     * pending history report is sent once, and then the expand-button exposure is reported.
     */
    public final void addHistoryTags(String[] words) {
        if (searchHistoryView == null) {
            return;
        }
        if (isAdded()) {
            ArrayList<String> list = new ArrayList<>(Arrays.asList(words));
            Collections.reverse(list);
            searchHistoryView.setTags(list);
            hotWordsTotalCount = words == null ? 0 : words.length;
            if (hasPendingSearch) {
                reportHistoryWords();
                hasPendingSearch = false;
            }
            reportHistoryExposure();
        }
    }

    public LinearLayout hotWordsLayout2 = null;

    public int bottomMarginPx = 0;
    public int hotFlowPaddingStart = 0;

    public static int MSG_LOAD_HOT_WORDS = 300;
    public static int MSG_LOAD_RECOMMEND = 303;

    public SearchAssociationWordsAdapter associationWordsAdapter;
    public String savedSearchWord;
    public TextView correctedSearchView = null;//判断是否加载到本地热词 默认为false
    public RelativeLayout hotRecommendLayout;
    public boolean hotLayoutShown = false; // blank_container2中是否已经显示布局 展示 true ，没有展示 false(默认)
    public boolean isHotWordsShown = false;//热门搜索 是否展示的标志位

    public int defaultHistoryLimit = 20; //存放搜索记录对象，key=资源名称，value=资源类型
    public View historyPopupView;
    public VSearchHistoryView.SearchHistoryListener searchHistoryListener;
    public boolean isFirstHotLoaded = false; //首次加载热词数据
    public boolean isControlMaxNum = false;  //是否限制热词最多10条

    /*************** 热搜词 相关变量 end**********************/

    public final void initSearchHotData() {
        // Shows cached hot words and recommendations. When none are cached it schedules their
        // loads 100 ms later, removing any earlier request of the same kind first. Hot words are
        // rebuilt only when the keyword is empty; otherwise only shown. The method then shows the
        // keyboard and stops any ringtone preview.
        if (hotItems == null || hotItems.size() < 1) {
            searchHandler.removeMessages(MSG_LOAD_HOT_WORDS);
            searchHandler.sendEmptyMessageDelayed(MSG_LOAD_HOT_WORDS, 100);
        } else {
            updateSearchHint();
            if (TextUtils.isEmpty(keyword)) {
                updateHotRecommendByTab(BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType), true);
            } else {
                updateHotRecommendByTab(BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType), false);
            }
        }
        // handle recommend
        if (recommendBean == null) {
            searchHandler.removeMessages(MSG_LOAD_RECOMMEND);
            searchHandler.sendEmptyMessageDelayed(MSG_LOAD_RECOMMEND, 100);
        } else {
            refreshHotRecommendByTab(BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType));
        }
        toggleSoftInput(true);
        RingPlayUtils.stop(getActivity());
    }

    /**
     * Adds a header saying the search used the corrected word, with the original word as a link
     * back. It does nothing without a context or while such a header is already in the adapter.
     * The header's exposure is reported each time it is built.
     */
    public final void addCorrectedSearchHeader() {
        if (getContext() == null) {
            return;
        }
        if (correctedSearchView != null && mAdapter != null && mAdapter.headViewContainsView(correctedSearchView)) {
            return;
        }
        Resources resources = getContext().getResources();
        correctedSearchView = new TextView(getContext());
        correctedSearchView.setTextColor(Color.BLACK);
        FontTypeHelper.setFontType_65(correctedSearchView);
        correctedSearchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        String displayedMSearchWord = keyword;
        // Words longer than 4 chars are cut to their first 4 and given the dot suffix, e.g.
        // "wallpaper" becomes "wall" plus the suffix. keyword must not be null here.
        if (keyword.length() > 4) {
            displayedMSearchWord = displayedMSearchWord.substring(0,4)+ resources.getString(R.string.corrected_search_dot_text);
        }

        final String correctedSearchText = resources.getString(R.string.corrected_search_text, resListInfo.correctedSearchItem, displayedMSearchWord);
        // The link covers the last occurrence of the shortened word in the formatted text; the
        // text before and after it is drawn black.
        int start = correctedSearchText.lastIndexOf(displayedMSearchWord);
        SpannableString spannableString = new SpannableString(correctedSearchText);
        final int textColor = ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getResources().getColor(R.color.theme_color));
        // Tapping the link turns error correction off, reports the tap, sets the source to 6,
        // triggers the hot-word update, removes the header and tells the parent container to stop
        // correcting.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                isCorrectErrorSearch = false;
                VivoDataReporter.reportCorrectErrorSearchEvent(true, resListInfo.correctedSearchItem,
                        keyword, resListInfo.resType, cfromKeyword);
                cfromKeyword = 6;
                ResListFragmentSearch.triggerHotWordsUpdate(ResListFragmentSearch.this);
                if (mAdapter != null && mAdapter.headViewContainsView(ResListFragmentSearch.getCorrectedSearchView(ResListFragmentSearch.this))) {
                    mAdapter.removeHeaderView(ResListFragmentSearch.getCorrectedSearchView(ResListFragmentSearch.this));
                    ResListFragmentSearch.setEmptyTextView(ResListFragmentSearch.this, null);
                }
                Fragment fragment = getParentFragment();
                if (fragment instanceof ResListSearchContainerFragment) {
                    ResListSearchContainerFragment containerFragment = (ResListSearchContainerFragment) fragment;
                    containerFragment.setCorrectErrorSearchItem(false);
                    containerFragment.setFromKeyword(cfromKeyword);
                }
            }

            @Override
            public void updateDrawState(TextPaint tp) {
                super.updateDrawState(tp);
                tp.setColor(textColor);
                tp.setUnderlineText(false); //去除下划线
            }
        };
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
        spannableString.setSpan(blackSpan, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, start, start + displayedMSearchWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(blackSpan, start + displayedMSearchWord.length(), correctedSearchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        correctedSearchView.setText(spannableString);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(resources.getDimensionPixelOffset(R.dimen.margin_12), resources.getDimensionPixelOffset(R.dimen.margin_22),
                resources.getDimensionPixelOffset(R.dimen.margin_12), 0);
        correctedSearchView.setLayoutParams(params);
        correctedSearchView.setMovementMethod(LinkMovementMethod.getInstance());
        VivoDataReporter.reportCorrectErrorSearchEvent(false, resListInfo.correctedSearchItem,
                keyword, resListInfo.resType, cfromKeyword);
        mAdapter.addHeaderView(correctedSearchView);
    }

    /**
     * 根据可见性标志更新当前视图
     *
     * @param flag
     * @param isNeedUpHotWords
     */
    public final void updateHotLayout(boolean flag, boolean isNeedUpHotWords, boolean needUpdateExchange) {

        // Shows the hot-word area. When isNeedUpHotWords is set, the area is cleared and rebuilt
        // from the current page of hot words under a title picked from the view-pager position,
        // and flag makes it fade in. In every case load-more is turned off, loading and empty
        // states are hidden, the result list fades out, and the VIP entry appears for eligible
        // non-members on non-foldables.
        ThemeLog.d("ResListFragmentSearch", "foxfox updateHotLayout: resType = " + resListInfo.resType + " ;isNeedUpHotWords = " + isNeedUpHotWords + " ;needUpdateExchange = " + needUpdateExchange);
        if (null != mRefreshLayout) {
            ThemeLog.d("ResListFragmentSearch", "updateHotLayout null != mRefreshLayout");
            mRefreshLayout.setLoadMoreEnabled(false);
        }
        titleViewLayout.updateStatusBarBgViewAlpha(0.0f);
        mSearchTitleView.updateHotLayoutTitleView(context);
        mSearchTitleView.udpateListLayoutTitleView(context);

        int titleId = 0;
        if (isNeedUpHotWords) {
            hotWordsLayout2.removeAllViews();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = bottomMarginPx;
            layoutParams.setMarginStart(hotFlowPaddingStart);
            layoutParams.setMarginEnd(hotFlowPaddingStart);

            if (hotItems != null && hotItems.size() > 0) {
                // The title is that of the resource type whose tab index equals posInViewPager,
                // and type 8 always uses the theme title. Outside a view pager only type 8 gets a
                // title; otherwise titleId stays 0 and no hot-word block is added.
                if ((inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(1)) || 8 == resListInfo.resType) {
                    titleId = R.string.tab_theme;
                } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(16)) {
                    titleId = R.string.tab_kit;
                } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(18)) {
                    titleId = R.string.tab_icons;
                } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(4)) {
                    titleId = R.string.tab_font;
                } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(6)) {
                    titleId = R.string.tab_ring;
                } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(7)) {
                    titleId = R.string.tab_clock_short;
                } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(2)) {
                    titleId = R.string.live_wallpaper;
                } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(9)) {
                    titleId = R.string.tab_wallpaper;
                } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(5)) {
                    titleId = R.string.tab_unlock;
                } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(14)) {
                    titleId = R.string.tab_video_ring_tone;
                } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(12)) {
                    titleId = R.string.tab_input_skin_new;
                }

                // needUpdateExchange decides whether this shows the next page of words or redraws
                // the current one.
                updateShowHotWordsList(hotItems, needUpdateExchange);
            }
            // The block is built only when a title was chosen and a page of words exists.
            // setRecommendEnabled then drops the container's transition once recommendations are
            // shown too.
            if (0 != titleId && null != extraHotItems) {
                RelativeLayout hotWordsLayout = createHotWordsItemLayout(titleId, extraHotItems);
                hotWordsLayout2.addView(hotWordsLayout, layoutParams);
                hotLayoutShown = true;
                setRecommendEnabled(true);
            }
        }

        if (flag) {
            AnimationUtils.showAndHiddenAnimation(hotWordsLayout2, AnimationUtils.AnimationState.STATE_SHOW, null);
        }
        mLoadingLayout.hide(); // 如果之前有等待状态，需要隐藏
        loadingLayout.hide();
        emptyLayout.hide(); // 如果之前有空布局状态，需要隐藏

        hideRecyclerWithAnimation();
        mTitleView.setVisibility(View.VISIBLE);
        hotWordsLayout2.setVisibility(View.VISIBLE);
        hotWordsLayout.setVisibility(View.VISIBLE);

        // The VIP entrance appears only when the type supports VIP, the device is not foldable and
        // the user is not a member; vipRefreshEvent hides it later.
        if (ThemeUtils.isSupportVip(resListInfo.resType) && !CommonUtils2.getInstance().isFold() && !ThemeUtils.isMemberStorageStatus()) {
            if (hotRecommendLayout != null) {
                hotRecommendLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    //记录输入的关键字
    public final void recordSearchWords(String[] searchKeys) {
        // Puts each word into the history map with this fragment's type, in array order, so the
        // last word becomes the most recent. A null or empty array, or a missing map, changes
        // nothing.
        if (searchKeys == null || searchKeys.length <= 0) {
            return;
        }
        for (int i = 0; i < searchKeys.length; i++) {
            final String key = searchKeys[i];
            if (searchHistoryMap != null) {
                searchHistoryMap.put(key, String.valueOf(resListInfo.resType));
            }
        }
    }

    //根据请求结果更新热门推荐布局
    //1、有数据，更新并显示
    //2、数据是空的话，隐藏布局
    public final void showRecommendBean(final SearchRecommendBean recommendBean) {
        // The loading, empty and footer views and the result list are hidden first. A link type of
        // 0 or less hides the more button; otherwise it is bound to the bean's link. The grid is
        // redrawn 300 ms after the list is set, and exposure is reported only while the keyword is
        // blank.
        ThemeLog.d("ResListFragmentSearch", "updateHotRecommendLayout recommendBean");
        mLoadingLayout.hide();
        loadingLayout.hide();
        emptyLayout.hide();
        if (mRefreshFooterLayout != null && mRefreshFooterLayout.getVisibility() != View.GONE) {
            mRefreshFooterLayout.setVisibility(View.GONE);
        }
        mTitleView.setVisibility(View.VISIBLE);
        hideRecyclerWithAnimation();
        if (recommendBean == null || recommendBean.getRecommendList() == null || recommendBean.getRecommendList().size() < 1) {
            searchHotRecommendLayout.setVisibility(View.GONE);
            ThemeLog.d("ResListFragmentSearch", "updateHotRecommendLayout recommendBean size = 0");
            return;
        }
        // On foldables the recommendation layout is not made visible here.
        if (!CommonUtils2.getInstance().isFold()) {
            searchHotRecommendLayout.setVisibility(View.VISIBLE);
        }
        if (recommendBean.getLinkType() <= 0) {
            if (clearHistoryButton != null) {
                clearHistoryButton.setVisibility(View.GONE);
            }
        } else {
            bindHotRecommendMore(recommendBean);
        }
        if (mHotRecommendAdapter != null) {
            ThemeLog.d("ResListFragmentSearch", "updateHotRecommendLayout recommendBean notifyDataSetChanged");
            mHotRecommendAdapter.setThemeList(recommendBean.getRecommendList());
            searchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHotRecommendAdapter.notifyDataSetChanged();
                }
            }, 300);
            //获取到推荐数据，进行曝光数据上报
            if (TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword))) {
                exposeReporter.setDataSource(recommendBean.getRecommendList());
                exposeReporter.resetExposeStatus();
                exposeReporter.reportHotRecommendExposeDataOnCreateView(mHotRecommendRecView, mHotRecommendAdapter);
            }
        }
        if (null != mRefreshLayout) {
            ThemeLog.d("ResListFragmentSearch", "updateHotRecommendLayout null != mRefreshLayout");
            mRefreshLayout.setLoadMoreEnabled(false);
        }
        isHotWordsShown = true;
        setRecommendEnabled(true);
    }

    /**
     * 设置联想词下拉列表的回弹效果与过度滚动模式
     */
    public final void setDropDownOverScroll() {
        if (searchEditText == null) return;
        // Reaches the AutoCompleteTextView popup through its private mPopup field, and then the
        // popup's private mDropDownList. getDeclaredField searches only the exact runtime class.
        // Any lookup or call failure of the caught kinds is printed, and the dropdown keeps its
        // defaults.
        try {
            Class<?> clazz = searchEditText.getClass();
            Field field = clazz.getDeclaredField("mPopup");
            if (field != null) {
                field.setAccessible(true);
                Object popupWindow = field.get(searchEditText);
                if (popupWindow != null){
                    Field windowField = popupWindow.getClass().getDeclaredField("mDropDownList");
                    if (windowField != null) {
                        windowField.setAccessible(true);
                        Object dropDownList = windowField.get(popupWindow);
                        ThemeLog.d("ResListFragmentSearch", "dropDownList ===" + dropDownList);
                        if (dropDownList != null) {
                            if (dropDownList instanceof ListView) {
                                ThemeLog.d("ResListFragmentSearch", "dropDownList instanceof ListView===");
                                ThemeUtils.setSpringAndEdgeEffect((ListView)dropDownList);
                            }
                            Class[] mClassArray = new Class[] {
                                    ListView.class
                            };
                            Method m = dropDownList.getClass().getDeclaredMethod("setOverScrollMode", mClassArray[0]);
                            m.setAccessible(true);
                            m.invoke(dropDownList, View.OVER_SCROLL_NEVER);
                        }
                    }

                }
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends extra items to hotItems, which must already exist. With isControlMaxNum set it stops
     * at 10, so 15 incoming words on an empty list keep the first 10.
     */
    public final void addHotItems(ArrayList<HotItem> extraItems) {
        for (HotItem item : extraItems) {
            if(isControlMaxNum){
                if(hotItems.size() == 10){
                    break;
                }
            }
            hotItems.add(item);
        }
    }

    //动态设置热推荐更多的点击事件。
    public final void bindHotRecommendMore(final SearchRecommendBean bean) {
        // Binds the more button to open the bean's link, passing the recommendation title text,
        // and then reports the type, link destination and link type.
        currentShowHotRecommendBean = bean;
        if (clearHistoryButton != null) {
            clearHistoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThemeLog.d("ResListFragmentSearch", "foxfox onClick: searchHotReRecommendMoreClick LinkType = "
                            + bean.getLinkType() + " ; LinkDestination = " + bean.getLinkDestination());
                    ResListUtils.doClickWork(context, bean.getLinkType(), bean.getLinkDestination(),
                            ResListFragmentSearch.getPendingSearchWord(ResListFragmentSearch.this), resListInfo.resType, null, false, -1);
                    HashMap<String, String> reportMap = new HashMap<>();
                    reportMap.put("themetype", String.valueOf(resListInfo.resType));
                    reportMap.put("contentid", String.valueOf(bean.getLinkDestination()));
                    reportMap.put("contenttype", String.valueOf(bean.getLinkType()));
                    //上报搜索热推-点击更多
                    VivoDataReporter.getInstance().reportSearchHotRecommendMoreClick(reportMap);
                }
            });
        }
    }

    /**
     * 清除blank_container2的布局切换动画。开启时仅在热词与推荐布局都已展示后清除，关闭时同时重置展示标志位
     * @param isEnabled
     */
    public final void setRecommendEnabled(boolean isEnabled) {
        // Both the hot-word path and the recommendation path call this with true, so the
        // transition is removed after whichever of them finishes second.
        if (isEnabled) {
            if (hotLayoutShown && isHotWordsShown) {
                if (blankContainerLayout != null) {
                    blankContainerLayout.setLayoutTransition(null);
                }
            }
        } else {
            if (blankContainerLayout != null) {
                blankContainerLayout.setLayoutTransition(null); // 取消顶部热词以及底部推荐的切换动画
                hotLayoutShown = false;
                isHotWordsShown = false;
            }
        }
    }

    //取消网络请求释放资源
    public final void cancelHotWordsTask() {
        if (hotWordsTask != null) {
            // The callback is reset before cancelling, so a result already in flight is not
            // delivered.
            hotWordsTask.resetCallback();
            if (!hotWordsTask.isCancelled()) {
                hotWordsTask.cancel(true);
            }
        }
    }

    /**
     * A non-empty recommendation bean is shown at once, after the grid is rebuilt. With no data
     * and a network present, the grid is emptied and the request repeated after 100 ms; offline
     * the view is left as it was.
     */
    public final void updateLocalHotRecommend(SearchRecommendBean recommendBean) {
        ThemeLog.d("ResListFragmentSearch", "foxfox updateLocalHotRecommend! recommendBean = " + recommendBean);
        currentShowHotRecommendBean = recommendBean;
        if (recommendBean != null && recommendBean.getRecommendList() != null && recommendBean.getRecommendList().size() != 0) {
            ThemeLog.d("ResListFragmentSearch", "foxfox updateLocalHotRecommend ListSize()"+recommendBean.getRecommendList().size());
            updateHotRecommendAdapter();
            showRecommendBean(recommendBean);
        } else if(!NetworkUtilities.isNetworkDisConnect()) {
            // 无推荐数据且有网络时，延时重新请求热门推荐
            updateHotRecommendAdapter();
            notifyHotListChange();
            searchHandler.removeMessages(MSG_LOAD_RECOMMEND);
            searchHandler.sendEmptyMessageDelayed(MSG_LOAD_RECOMMEND, 100);
        }
    }
    public static int HOT_WORDS_UPDATE_MSG = 301;
    public static int HOT_WORDS_SHOW_MSG = 304;
    /**
     * Cap on hot-word buttons drawn on foldables.
     */
    public static int HOT_WORDS_LIMIT = 12;
    public TextView emptyHintView;
    public String hotWordsUri = "";
    /**
     * "-1" is the set id in use until updateHotWordsUri fetches one; updateSearchUri also resets
     * it to "-1".
     */
    public String hotWordsSetId = "-1";
    /**
     * Set when the search came from history. onSearchClick reports the tap position and then
     * clears it.
     */
    public boolean isHistorySearch = false;

    /**
     * Line limit of the hot-word flow for resource type 8; hotWordsMaxCount is the limit for other
     * types.
     */
    public int hotWordsType = 2;

    public int hotWordsMaxCount = 3;
    /**
     * Lets updateShowHotWordsList run once on a foldable even if the configuration has changed.
     */
    public boolean isFirstFoldShow = true;

    /**
     * Count of hot words already shown across pages. updateShowHotWordsList skips that many, and
     * onLayoutComplete adds each page's count.
     */
    public int pageOffset = 0;

    public int countLimit = 20;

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
     * Adds the system resource entry header to the result list, at most once. The title covers
     * types 1 and 9 or 2, the tag opens the system local list, and the header's exposure is
     * reported when it is added.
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

            if (resListInfo.resType == 1) {
                titleStr = ThemeApp.getInstance().getResources().getString(R.string.view_system_themes);
            } else if (resListInfo.resType == 9 || resListInfo.resType == 2) {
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
                    ResListUtils.startSystemLocalListActivity(getActivity(), resListInfo.resType, 3);
                    VivoDataReporter.getInstance().reportSystemResourceEntrySearchClick(resListInfo.resType, keyword, cfromKeyword);
                }
            });
            VivoDataReporter.getInstance().reportSystemResourceEntrySearchExposure(resListInfo.resType, keyword, cfromKeyword);
        }
    }

    /**
     * Stops the result task. The callback is detached first, so a cancelled request cannot update
     * the list.
     */
    public final void cancelRecommendTask() {
        if (resListTask != null) {
            resListTask.setSearchCallback(null);
            resListTask.cancel();
        }
    }


    /**
     * With no words it schedules a reload 100 ms later, only when a network is present. With words
     * it asks the handler to rebuild the hot-word block, or just to show it when isNeedUpHotWords
     * is false. Any queued message of the same kind is removed first.
     */
    public final void updateLocalHotWords(ArrayList<HotItem> resultList, boolean isNeedUpHotWords) {
        ThemeLog.d("ResListFragmentSearch", "updateLocalHotWords isNeedUpHotWords = " + isNeedUpHotWords);
        if (resultList == null || resultList.size() == 0) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                searchHandler.removeMessages(MSG_LOAD_HOT_WORDS);
                searchHandler.sendEmptyMessageDelayed(MSG_LOAD_HOT_WORDS, 100);
            }
        } else {
            if (isNeedUpHotWords) {
                searchHandler.removeMessages(HOT_WORDS_UPDATE_MSG);
                searchHandler.sendEmptyMessage(HOT_WORDS_UPDATE_MSG);
            } else {
                searchHandler.removeMessages(HOT_WORDS_SHOW_MSG);
                searchHandler.sendEmptyMessage(HOT_WORDS_SHOW_MSG);
            }
        }

    }

    /**
     * Cancels the recommendation task, resetting its callback first so no late result arrives.
     */
    public final void cancelHistoryTask() {
        if (recommendTask != null) {
            recommendTask.resetCallback();
            if (!recommendTask.isCancelled())
                recommendTask.cancel(true);
        }
    }

    /**
     * Keeps a SearchRecommendView header showing the keyword while autocomplete mode is on,
     * creating it once or making it visible again. When the mode is off, the header is removed and
     * forgotten.
     */
    public final void refreshHotFlowLayout() {
        if (isAutoCompleteEnabled) {
            if (recommendView == null) {
                recommendView = new SearchRecommendView(context);
                mAdapter.addHeaderView(recommendView);
            } else if (recommendView.getVisibility() == View.GONE) {
                recommendView.setVisibility(View.VISIBLE);
            }
            recommendView.setSearchWord(keyword);
        } else {
            if (recommendView != null) {
                mAdapter.removeHeaderView(recommendView);
                recommendView = null;
            }

        }
    }

    /**
     * Drops the autocomplete callback before cancelling, so an old request cannot update the
     * dropdown.
     */
    public final void cancelSearchKeyTask() {
        if (searchKeyTask != null) {
            searchKeyTask.setCallback(null);
            if (!searchKeyTask.isCancelled()) {
                searchKeyTask.cancel(true);
            }
        }
    }


    /**
     * Loads stored history for this type into the map and the tag view, then refreshes the expand
     * button. With no stored words the view is left unchanged.
     */
    public final void loadSearchHistory() {
        if (resListInfo != null && searchHistoryView != null) {

            String[] historyWords = BusinessAbilityHelper.getHistoryWords(resListInfo.resType);

            if (historyWords != null && historyWords.length > 0) {
                recordSearchWords(historyWords);
                searchHistoryView.setVisibility(View.VISIBLE);

                addHistoryTags(historyWords);
                searchHistoryView.updateExpandButton(true);
            }
        }

    }

    /**
     * Builds a hot-word block that is not yet attached; the caller adds it. With isControlMaxNum
     * it inflates a two-column grid; otherwise it fills a flow layout with one button per word. A
     * tap in either form searches for that word. The shared hotText title is updated here as well.
     */
    public final RelativeLayout createHotWordsItemLayout(int hotWordResTypeStringId, ArrayList<HotItem> hotWordList) {
        ThemeLog.i("ResListFragmentSearch", "getHotWordsItemLayout: isNeedControlsMaxNum = " + isControlMaxNum + " hotWordList.size " + hotWordList + " hotWordList " + hotWordList.get(0).hotType);
        RelativeLayout layoutView = (RelativeLayout) getLayoutInflater().inflate(isControlMaxNum ? R.layout.search_hot_restype_new_layout : R.layout.search_hot_restype_layout, null);

        hotText.setText(ThemeApp.getInstance().getResources().getString(isControlMaxNum ? R.string.search_hot_text : R.string.everyone_is_searching));
        if (isControlMaxNum) {
            RecyclerView hotWordRv = (RecyclerView) layoutView.findViewById(R.id.search_hot_flowlayout);
            layoutView.findViewById(R.id.search_hot_flowlayout_layout).setBackground(createHotFlowBackground());
            hotText.setVisibility(View.VISIBLE);
            SearchHotRvAdapter hotRvAdapter = new SearchHotRvAdapter(hotWordList, new SearchHotRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String content, int pos) {
                    cfromKeyword = 0;
                    keyword = content;
                    ResListFragmentSearch.setLastSelectedPos(ResListFragmentSearch.this, pos);
                    setSearchAiItem(keyword);
                    if (resListInfo.resType == 8) {
                        ResListFragmentSearch.handleResTypeChange(ResListFragmentSearch.this, pos);
                        ResListFragmentSearch.handleTabChange(ResListFragmentSearch.this, BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType));
                    }
                    ResListFragmentSearch.setKeywordSearch(ResListFragmentSearch.this, true);
                    dataGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(resListInfo.searchInitResType, resListInfo.resType, ResListFragmentSearch.isKeywordSearch(ResListFragmentSearch.this), resListInfo.jumpSource);
                    ResListFragmentSearch.setSearchHistoryEnabled(ResListFragmentSearch.this, false);
                    ResListFragmentSearch.getSearchEditText(ResListFragmentSearch.this).setText(keyword);
                    ResListFragmentSearch.getSearchEditText(ResListFragmentSearch.this).setSelection(keyword.length());
                    ResListFragmentSearch.setKeywordSearch(ResListFragmentSearch.this, true);
                    ResListFragmentSearch.triggerHotRecommend(ResListFragmentSearch.this);
                    ResListFragmentSearch.getSearchEditText(ResListFragmentSearch.this).dismissDropDown();
                    if (ResListFragmentSearch.getHistoryPopupView(ResListFragmentSearch.this) != null) {
                        ResListFragmentSearch.getHistoryPopupView(ResListFragmentSearch.this).setVisibility(View.INVISIBLE);
                    }
                    if (resListListener != null) resListListener.onItemClick(1, keyword);
                }
            });
            // Item width is capped at half the real width of the focused screen minus the
            // margin_38 size, so two columns fit side by side.
            hotRvAdapter.setMaxWidth(ScreenUtils.realScreenWidthInPad(ThemeApp.getInstance(), FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())) / 2 - ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_38));
            hotWordRv.setAdapter(hotRvAdapter);
            GridLayoutManager rvLayoutManager = new GridLayoutManager(getContext(), 2);
            hotWordRv.setLayoutManager(rvLayoutManager);
        } else {
            ThemeUtils.isNightMode();
            SearchHotFlowLayout flowLayout = (SearchHotFlowLayout) layoutView.findViewById(R.id.search_hot_flowlayout);
            flowLayout.setLayoutComplete(this);
            if (resListInfo.resType == 8) {//聚合页的话，隐藏提示文案，显示资源类型文案
                TextView textView = (TextView) layoutView.findViewById(R.id.search_hot_restype_text);
                textView.setText(hotWordResTypeStringId);
                textView.setVisibility(View.VISIBLE);
                hotText.setVisibility(View.GONE);
                flowLayout.setLineLimit(hotWordsType);
            } else {
                hotText.setVisibility(View.VISIBLE);
                flowLayout.setLineLimit(hotWordsMaxCount);
                if (CommonUtils2.getInstance().isFold()) {
                    flowLayout.setLineLimit(defaultColumnCount);
                }
            }
            // Buttons are added only while attached, and on foldables at most 12 are drawn. Each
            // button's id is its index and its tag the word's hotType, both read back in the click
            // handler.
            if (isAdded()) {
                int hotWordsCount = hotWordList.size();
                if (CommonUtils2.getInstance().isFold()) {
                    hotWordsCount = Math.min(hotWordsCount, HOT_WORDS_LIMIT);
                }
                for (int i = 0; i < hotWordsCount; i++) {
                    VButton item = (VButton) getLayoutInflater().inflate(R.layout.search_hot_flowlayout_item, null);
                    ThemeUtils.setNightMode(item, 0);//设置按钮暗黑模式
                    item.setEnableAnim(true);
                    item.setText(hotWordList.get(i).hotWord);
                    item.setTag(hotWordList.get(i).hotType);
                    item.setId(i);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap sets the source to 0, stores the position, puts the word in
                            // the box and starts the search, hides the dropdown and the history
                            // line, then tells the list listener with code 1.
                            VButton item = (VButton) v;
                            cfromKeyword = 0;
                            keyword = item.getButtonTextView().getText().toString();
                            ResListFragmentSearch.setLastSelectedPos(ResListFragmentSearch.this, item.getId());
                            setSearchAiItem(keyword);
                            if (resListInfo.resType == 8) {//聚合页点击tag,切换界面
                                ResListFragmentSearch.handleResTypeChange(ResListFragmentSearch.this, (Integer) item.getTag());
                                ResListFragmentSearch.handleTabChange(ResListFragmentSearch.this, BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType));
                            }
                            ResListFragmentSearch.setKeywordSearch(ResListFragmentSearch.this, true);
                            dataGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(resListInfo.searchInitResType, resListInfo.resType, ResListFragmentSearch.isKeywordSearch(ResListFragmentSearch.this), resListInfo.jumpSource);
                            ResListFragmentSearch.setSearchHistoryEnabled(ResListFragmentSearch.this, false);
                            ResListFragmentSearch.getSearchEditText(ResListFragmentSearch.this).setText(keyword);
                            ResListFragmentSearch.getSearchEditText(ResListFragmentSearch.this).setSelection(keyword.length());
                            ResListFragmentSearch.setKeywordSearch(ResListFragmentSearch.this, true);
                            ResListFragmentSearch.triggerHotRecommend(ResListFragmentSearch.this);
                            ResListFragmentSearch.getSearchEditText(ResListFragmentSearch.this).dismissDropDown();
                            if (ResListFragmentSearch.getHistoryPopupView(ResListFragmentSearch.this) != null) {
                                ResListFragmentSearch.getHistoryPopupView(ResListFragmentSearch.this).setVisibility(View.INVISIBLE);
                            }
                            if (resListListener != null) resListListener.onItemClick(1, keyword);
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
     * Selects the next page of hot words into extraHotItems. isFirstLoadHotWords true moves on;
     * false steps back one page so the same words are redrawn. An offset of 0 or past the end
     * wraps to the start. With 20 words and 8 shown, moving on keeps words 9 to 20, while a redraw
     * goes back to offset 0. On a foldable after the first show, a configuration change leaves the
     * page as it was.
     */
    public final void updateShowHotWordsList(ArrayList<HotItem> resultList, boolean isFirstLoadHotWords) {
        ThemeLog.d("ResListFragmentSearch", "updateShowHotWordsList: hasShowHotWordsSize = " + pageOffset + " thisPageShowHotwordsSize = " + currentPageHotWordCount);

        if (CommonUtils2.getInstance().isFold()) {
            if (isFirstFoldShow || !configChecker.isConfigureChanged(context)) {
                if (isFirstFoldShow) isFirstFoldShow = false;
            } else return;
        }

        extraHotItems = (ArrayList) resultList.clone();

        if (!isFirstLoadHotWords) {
            pageOffset -= currentPageHotWordCount;
        }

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

    /**
     * Fetches the hot-word set id for this type and builds the hot-word URI from it.
     */
    public final void updateHotWordsUri() {
        hotWordsSetId = BusinessAbilityHelper.getSetId(ThemeApp.getInstance(), resListInfo.resType);
        hotWordsUri = resourceManager.getSearchHotWordsUri(resListInfo.resType, hotWordsSetId);
        ThemeLog.http("ResListFragmentSearch", "getHotWordsUri= " + hotWordsUri);
    }

    /**
     * Result of the hot-word task. An empty result hides both hot-word views. Otherwise paging
     * starts over, and the list is replaced only when the result's type equals this fragment's
     * type. While the keyword is blank, an update message carrying TRUE asks the handler to
     * rebuild the block with a fade-in.
     */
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
            pageOffset = 0;
            currentPageHotWordCount = 0;
            if (resCountOnline == resListInfo.resType) {
                clearHotWords();
                addHotItems(resultList);
            }
        }
        if (TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword))) {
            Message msg = new Message();
            msg.obj = Boolean.TRUE;
            msg.what = HOT_WORDS_UPDATE_MSG;
            searchHandler.removeMessages(HOT_WORDS_UPDATE_MSG);
            searchHandler.sendMessage(msg);
        }

    }

    /**
     * Returns the visible height of the keyboard window in pixels through a hidden
     * InputMethodManager method; no scroll position is read. Any failure, including an unset
     * manager, is logged and gives 0, which the callers treat as a hidden keyboard.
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

    /**
     * Returns 0 before the title view exists.
     */
    public int getCurrentIndex() {
        return mTitleView != null ? mTitleView.getCurSelectedTab() : 0;
    }

    /**
     * getSearchWord：获取当前搜索词
     *
     * @return String
     */
    public String getSearchWord() {
        return keyword;
    }

    /**
     * Joins the most recent history words, newest first, with commas. The access-ordered map is
     * walked from its end and at most hotWordsTotalCount words are taken: map order a, b, c with a
     * count of 2 gives "c,b". With no history the result is an empty string.
     */
    public String getShowSearchHistoryString() {
        if (searchHistoryMap == null || searchHistoryMap.size() <= 0) {
            return "";
        }

        int showHistorySize = Math.min(hotWordsTotalCount, searchHistoryMap.size());

        Set<Map.Entry<String, String>> sets = searchHistoryMap.entrySet();
        ArrayList<Map.Entry<String, String>> list = new ArrayList<>(sets);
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

    /**
     * Builds the result URI into lastSearchKey. cfrom is the resource type used as search type; it
     * is replaced by searchInitResType when that is 8, nothing has been counted yet and this is
     * neither a history nor a tab-change search. Autocomplete mode requests the recommend-or-like
     * list by pageIndex. Types 1 and 4 with no more main results, or a B request under way, use
     * mBPageIndex; all other cases use the plain search list.
     */
    public final void updateSearchUri(int cfrom, RelateRequestParams relateRequestParams) {
        int searchType = cfrom;
        if (!isHistorySearch && !isLoadingMore) {
            if (resListInfo.searchInitResType == 8 && loadInfo.resListCountOnline == 0) {
                //当搜索区分的资源类型=全部时，搜索结果资源类型也=全部
                searchType = resListInfo.searchInitResType;
            }
        }
        hotWordsSetId = "-1";
        if (isAutoCompleteEnabled) {
            mResListType = 2;
            exposeReporter.initData(resListInfo, mResListType);
            // 该类型从第一页开始请求
            if (searchType == 17 && pageIndex == 0) {
                pageIndex = 1;
            }
            lastSearchKey = resourceManager.getSearchRecommendOrlikeListUri(keyword, 1, searchType, pageIndex, relateRequestParams);
            isRequestBData = true;
        } else {
            // The && binds first: the branch runs for type 1 or 4 with no more main pages, or
            // whenever a B request is already under way.
            if ((resListInfo.resType == 1 || resListInfo.resType == 4) && !listHasMore || isRequestBData) {
                isRequestBData = true;
                lastSearchKey = resourceManager.getSearchRecommendOrlikeListUri(keyword, 1, searchType, mBPageIndex, relateRequestParams);
            } else {
                lastSearchKey = resourceManager.getSearchResListUri(searchType, "-1", keyword
                        , pageIndex, dataGatherInfo.cfrom, relateRequestParams, resListInfo.correctErrorSearchItem);
            }
            exposeReporter.initData(resListInfo, 3);
            mResListType = 3;
        }
        ThemeLog.http("ResListFragmentSearch", "getResListUri= " + lastSearchKey + ",searchInitResType=" + resListInfo.searchInitResType + ", searchType=" + searchType);

    }
    public boolean isAssociationShowing = false;
    public boolean isLoadingSearch = true;
    public int[] hotWordsBgColorIds = null;
    public boolean isPhoneLayout = !CommonUtils2.getInstance().isPad();
    public int lastOrientation = 0;
    public boolean isCorrectErrorChanged = false; // 纠错item

    public int firstVisiblePosition = 0;

    @Override
    public void handResChangedEvent(ResChangedEventMessage message) {
        // Reloads local data when a change message has type 2, 8 or 1.
        if (message.getChangedType() == 2
                || message.getChangedType() == 8
                || message.getChangedType() == 1) {
            loadLocalData();
        }
    }

    /**
     * Runs a tab-level search for searchWord, starting again from the first tab. It returns early
     * when the same word is already shown and isCorrectErrorChanged says the correction setting is
     * unchanged. A blank word only shows a network tip when offline or abnormal; otherwise
     * resetSearchState starts the search.
     */
    public void handleClickSearch(String searchWord) {
        ThemeLog.d("ResListFragmentSearch", "handleClickSearch, searchWord is " + searchWord + ", resType is "
                + resListInfo.resType + ", keyword is " + keyword + ", recyclerView.getVisibility() == VISIBLE? "
                + (recyclerView.getVisibility() == View.VISIBLE) + " ,  isSameCorrectErrorSearchItem = " + isCorrectErrorChanged);
        String appRequestId = appSearchCallback.getRequestId();
        String appRequestTime = appSearchCallback.getRequestTime();
        if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(searchWord))) {
            // This report runs even when the method returns early below. It uses keyword,
            // which still holds the previous word here.
            BusinessAbilityHelper.reportSearchEvent(resListInfo.resType, "", keyword,
                    "023|001|01|064", appRequestId, appRequestTime);
        }
        if (!TextUtils.isEmpty(searchWord) && TextUtils.equals(searchWord, keyword) && recyclerView.getVisibility() == View.VISIBLE && isCorrectErrorChanged) {
            return;
        }
        //此时搜索列表从第一个页签开始展示
        super.handleTabClick(0);
        // 走到该方法时搜索词 keyword 实际上还是前一个搜索词，而参数 searchWord 才是真正的搜索词
        keyword = searchWord;
        mRefreshLayout.resetNoMoreData();

        ThemeLog.d("ResListFragmentSearch", "handleClickSearch viewpager");
        RingPlayUtils.stop(getActivity());
        if (searchHotRecommendLayout != null) {
            searchHotRecommendLayout.setVisibility(View.GONE);
        }
        handleListResTypeChange(resListInfo.resType);
        pageOffset = 0;
        currentPageHotWordCount = 0;
        switchTab(posInViewPager);
        if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(searchWord))) {
            BusinessAbilityHelper.reportSearchEvent(resListInfo.resType, "", keyword, "023|001|01|064");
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
     * True only for list type 3, resource type 1, 9 or 2, an OS 4 feature level, and the server
     * switch stored in preferences being on.
     */
    public boolean isShowViewSystemResourceEntry() {
        if (resListInfo == null || mAdapter == null) {
            return false;
        }
        if (resListInfo.listType != 3) {
            return false;
        }
        if (resListInfo.resType != 1 && resListInfo.resType != 9
                && resListInfo.resType != 2) {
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
     * Handles the send action or an Enter key-down. An empty typed word falls back to searchWord
     * with source 3, and a typed word uses source 1; both then run clearSearchInput, reset the
     * B-list state and hide the history line. Any other action returns false, leaving it to the
     * system.
     */
    public boolean handleEditorAction(int actionId, KeyEvent event, String onKeySearchWord, String searchWord) {
        if (actionId != EditorInfo.IME_ACTION_SEND && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER || event.getAction() != KeyEvent.ACTION_DOWN)) {
            return false;
        }
        if (TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(onKeySearchWord))) {
            keyword = searchWord;
            if (mRefreshLayout != null) {
                mRefreshLayout.setLoadMoreEnabled(false);
            }
            cfromKeyword = 3;
            clearSearchInput();
        } else {
            keyword = onKeySearchWord;
            cfromKeyword = 1;
            clearSearchInput();
        }
        isRequestBData = false;
        mShowBTitleIndex = 0;
        View view = historyPopupView;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    @Override
    public void handleExposeDataAfterTouch() {
        ThemeLog.d("ResListFragmentSearch", "handleExposeDataAfterTouch. ,resType is-- " + resListInfo.resType);
        if (exposeReporter == null) {
            return;
        }
        // While the hot recommendation grid holds data and the keyword is empty, exposure is
        // reported for that grid, and only for the current resource type; otherwise the list's own
        // handling runs.
        if (mHotRecommendAdapter != null && mHotRecommendAdapter.getThemeList() != null && TextUtils.isEmpty(keyword)) {
            if (ResListContainerFragment.currentResType == resListInfo.resType) {
                exposeReporter.reportHotRecommendExposeDataOnCreateView(mHotRecommendRecView, mHotRecommendAdapter);
            }
        } else {
            super.handleExposeDataAfterTouch();
        }
    }

    /**
     * Builds the hot-word grid background: a top-to-bottom gradient whose first colour differs
     * from the other four, so the tint fades out within the top quarter, with a darker set in
     * night mode. The corner radius follows the icon radius level: 4, 12, 17 or 24 dp for levels 1
     * to 4, and 12 dp otherwise. A thin stroke is added.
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
        drawable.setStroke(ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_05), Color.parseColor("#1A000000"));
        //圆角
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Handles a changed keyword for in-page search. An offline or abnormal network shows a tip. A
     * non-blank word requests autocomplete keys when internal storage is mounted, and a blank word
     * shows history and hot words. The result task is cancelled at the end on every path.
     */
    public final void clearSearchFocus() {
        ThemeLog.d("ResListFragmentSearch", "wolfwolf handleAutoCompleteTextChange: ");
        if (NetworkUtilities.isNetworkNotConnected()) {
            showEmptyTip(R.string.new_empty_network_not_connected_text);
        } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
            showEmptyTip(R.string.new_empty_network_anomaly_text);
        } else {
            if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword))) {
                mRefreshLayout.resetNoMoreData();
                if (mInstance.isInternalStorageMounted()) {
                    if (headerSpace == null) {
                        headerSpace = new Space(context);
                        headerSpace.setMinimumHeight((int) (context.getResources().getDimension(R.dimen.reslist_head_margin)));
                    }
                    requestSearchKeys();
                }
            } else {
                loadSearchHistory();
                initSearchHotData();
            }
        }
        cancelRecommendTask();
    }

    /**
     * Runs a search for the current keyword. Only a blank word checks for an abnormal network;
     * a non-blank word still searches in that state. isLoadingSearch ends up true on every path.
     */
    public final void clearSearchInput() {
        ThemeLog.d("ResListFragmentSearch", "handleTextChange searchWord= " + ThemeUtils.encodeUTF(keyword) + ", resListInfo.resType="
                + resListInfo.resType + ", cfrom_keyword == " + cfromKeyword);
        if (NetworkUtilities.isNetworkNotConnected()) {
            showEmptyTip(R.string.new_empty_network_not_connected_text);
        } else if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword))) {
            if (mRefreshLayout != null) {
                mRefreshLayout.resetNoMoreData();
                mRefreshLayout.postDelayed(() -> resetRefreshLayout(), 200);
            }
            // Without mounted internal storage no search is started.
            if (mInstance.isInternalStorageMounted()) {
                if (headerSpace == null && context != null) {
                    headerSpace = new Space(context);
                    headerSpace.setMinimumHeight((int) (context.getResources().getDimension(R.dimen.reslist_head_margin)));
                }
                int fromListType = resListInfo.fromListType;
                // A source still at -1 is taken from the list the search came from: 13 gives 5, 17
                // gives 7 and 18 gives 8.
                if (fromListType == 13 && cfromKeyword == -1) {
                    cfromKeyword = 5;
                } else if (fromListType == 17 && cfromKeyword == -1) {
                    cfromKeyword = 7;
                } else if (fromListType == 18 && cfromKeyword == -1) {
                    cfromKeyword = 8;
                }
                String requestId = appSearchCallback.getRequestId();
                String requestTime = appSearchCallback.getRequestTime();
                BusinessAbilityHelper.reportNewSearchEvent(resListInfo.resType, "", keyword,
                        "022|002|04|064", resListInfo.jumpSource, String.valueOf(cfromKeyword), requestId, requestTime);
                // Each new typed search turns error correction back on, here and in the parent
                // container, before resetSearchState schedules the request.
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
     * Hides the keyboard for the search box and records it as hidden; a failing hide is logged.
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
     * Sizes and places the autocomplete dropdown under the title view. The horizontal offset moves
     * it left by the search icon's width, its x position and 4 dp: with density 3 and an icon at x
     * 40 that is 90 px wide, the offset is -142 px. The height is the real screen height minus
     * title, status bar and nav bar if shown, e.g. 2400 - 168 - 100 - 130 = 2002 px.
     */
    public final void updateAutoCompleteDropDown() {
        if (context == null) {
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
        // Screen width stays 0 when the activity is finishing, because the metrics are then not
        // filled.
        if (getActivity() != null && !getActivity().isFinishing()) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(outMetrics);
            }
        }
        int screenWidth = outMetrics.widthPixels;
        hasRecommendData = navBarHelper.getNavBarOn();
        searchEditText.setDropDownWidth(screenWidth);
        int navHeight = 0;
        if (hasRecommendData) {
            navHeight = navBarHelper.getNavbarHeight();
        }
        int listHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance()) - titleHeight - ScreenUtils.statusBarHeight(ThemeApp.getInstance()) - navHeight;

        try {
            // A negative height falls back to WRAP_CONTENT, and a value the view rejects is
            // logged.
            searchEditText.setDropDownHeight(listHeight >= 0 ? listHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (IllegalArgumentException e) {
            ThemeLog.e("ResListFragmentSearch", "Display.realScreenHeight(ThemeApp.getInstance()):" + ScreenUtils.realScreenHeight(ThemeApp.getInstance()) + e.getMessage());
        }
        searchEditText.setDropDownBackgroundResource(R.drawable.search_auto_list_bg);
        setDropDownOverScroll();
    }

    /**
     * Gives the hot-word area and the result list a top padding equal to the parent's title
     * height, so their content starts below it. The height is measured after layout while
     * scrollOffset is still 0. Each view is padded only while its top padding is 0, so repeated
     * calls do not stack, and the list is scrolled back by the same amount.
     */
    public final void adjustRecyclerViewPadding() {
        if (getParentFragment() instanceof ResListSearchContainerFragment) {
            if (recyclerView != null) {
                TitleViewLayout titleViewLayout = ((ResListSearchContainerFragment) getParentFragment()).getTitleViewLayout();
                if (scrollOffset == 0) {
                    if (titleViewLayout != null) {
                        // The title height is only known after layout
                        titleViewLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                setSearchMode(ResListFragmentSearch.this, titleViewLayout.getHeight());
                                if (getHotWordsContainer(ResListFragmentSearch.this) != null
                                        && getHotWordsContainer(ResListFragmentSearch.this).getPaddingTop() == 0) {
                                    VViewUtils.setPaddingRelative(getHotWordsContainer(ResListFragmentSearch.this),
                                            getHotWordsContainer(ResListFragmentSearch.this).getPaddingStart(),
                                            getScrollOffset(ResListFragmentSearch.this),
                                            getHotWordsContainer(ResListFragmentSearch.this).getPaddingEnd(),
                                            getHotWordsContainer(ResListFragmentSearch.this).getPaddingBottom());
                                }
                                if (recyclerView.getPaddingTop() == 0) {
                                    VViewUtils.setPaddingRelative(recyclerView,
                                            recyclerView.getPaddingStart(),
                                            getScrollOffset(ResListFragmentSearch.this),
                                            recyclerView.getPaddingEnd(),
                                            recyclerView.getPaddingBottom());
                                    ViewPaddingUtils.setViewPaddingTop(recyclerView, getScrollOffset(ResListFragmentSearch.this));
                                    // The list is scrolled back by the added padding. With a 200
                                    // px title the padding is 200 and the scroll is -200.
                                    recyclerView.scrollBy(0, -getScrollOffset(ResListFragmentSearch.this));
                                }
                            }
                        });
                    }
                } else {
                    if (blankContainerLayout != null && blankContainerLayout.getPaddingTop() == 0) {
                        VViewUtils.setPaddingRelative(blankContainerLayout,
                                blankContainerLayout.getPaddingStart(),
                                scrollOffset,
                                blankContainerLayout.getPaddingEnd(),
                                blankContainerLayout.getPaddingBottom());
                    }
                    if (recyclerView.getPaddingTop() == 0) {
                        VViewUtils.setPaddingRelative(recyclerView,
                                recyclerView.getPaddingStart(),
                                scrollOffset,
                                recyclerView.getPaddingEnd(),
                                recyclerView.getPaddingBottom());
                        ViewPaddingUtils.setViewPaddingTop(recyclerView, scrollOffset);
                        recyclerView.scrollBy(0, -scrollOffset);
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reacts to rotation and fold changes. The dropdown is resized when the nav bar changed.
        // On pads an orientation change reloads history and restores the first visible item. On
        // foldables margins are adjusted, and moving between inner and outer screen restarts a
        // non-blank search. The hot-word grid's item width is recomputed every time.
        super.onConfigurationChanged(newConfig);
        FoldScreenUtils.setOrientation(newConfig.orientation);
        if (navBarHelper.getNavBarOn() != hasRecommendData) {
            updateAutoCompleteDropDown();
        }
        if (CommonUtils2.getInstance().isPad()) {
            if (lastOrientation != newConfig.orientation) {
                lastOrientation = newConfig.orientation;
                loadSearchHistory();
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager && !TextUtils.isEmpty(keyword) && recyclerView.getVisibility() == View.VISIBLE) {
                    recyclerView.scrollToPosition(firstVisiblePosition);
                }
            }
        }
        if (CommonUtils2.getInstance().isFold()) {
            adapterRecyclerViewMargin();
            if (searchHistoryView != null) {
                int marginSize = FoldScreenUtils.isInnerScreen() ? ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.activity_side_margin) : 0;
                VViewUtils.setMarginStartEnd(searchHistoryView, marginSize);
            }
            if (isHotWordsEnabled != FoldScreenUtils.isInnerScreen()) {
                isHotWordsEnabled = FoldScreenUtils.isInnerScreen();
                if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword))) {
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
        isHotWordsEnabled = FoldScreenUtils.isInnerScreen();
        // initSearchServices must run here, before any keyboard call. The configuration checker
        // exists only on foldables, the one case where updateShowHotWordsList uses it.
        initSearchServices();
        if (CommonUtils2.getInstance().isFold()) {
            configChecker = new FoldScreenUtils.ConfigChecker(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are unused; the returned view is the rootView built by
        // setupViews, after loading has started.
        setupViews();
        startLoadData();
        return rootView;
    } // 热词布局
    public ImageView hotExchange = null;
    public boolean isLoadingMore2 = false;

    public int flowLayoutMarginTop = 0;
    public boolean isHistoryLoaded = false;
    public boolean isHotLoaded = false;
    public boolean hasSearched = false;
    public float blurAlpha = 0.0F; // 显示热词
    public static int MSG_SHOW_RECOMMEND = 305;
    public static int MSG_REFRESH = 306;

    public int searchHistoryLayoutHeight;
    public int hotWordsLayoutHeight;
    public int listSpanCount;
    public RelativeLayout historyTitleLayout; // 搜索历史记录
    public SearchAssociationWordsAdapter associationAdapter;
    public TextView hotWordsTitleText;
    public TextView historyTitleText;
    public String lastSearchWord;
    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels all four background tasks and removes every queued handler message so nothing
        // runs against the destroyed view. Title listeners are then removed, and the keyword and
        // report flags cleared.
        cancelHotWordsTask();
        cancelRecommendTask();
        cancelSearchKeyTask();
        cancelHistoryTask();

        if (searchHandler != null) {
            searchHandler.removeCallbacksAndMessages(null);
        }
        if (navBarHelper != null) {
            navBarHelper.destroy();
        }
        if (mSearchTitleView != null) {
            mSearchTitleView.setSearchTextChanageListener(null);
        }
        if (mSearchTitleView != null && preDrawListener != null) {
            mSearchTitleView.getSearchImageView().getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        keyword = "";
        ThemeLog.d("ResListFragmentSearch", "handleClickSearch, keyword is " + keyword);
        isHistoryLoaded = false;
        isHotLoaded = false;
        hasBeenVisible = false;
        dismissSearchDropdown();
    }

    @Override
    public void onDetach() {
        // Removes the blank container's transition and resets the shown flags before detaching,
        // then stops observing the association adapter.
        setRecommendEnabled(false);
        super.onDetach();
        if (associationAdapter != null) {
            associationAdapter.unregisterDataSetObserver(adapterObserver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        ThemeLog.d("ResListFragmentSearch", "onHiddenChanged is " + hidden + "  , resType is " + resListInfo.resType);
        super.onHiddenChanged(hidden);
        // Hiding the page stops any ringtone preview.
        if (hidden) {
            RingPlayUtils.stop(getActivity());
        }
    }

    @Override
    public void onLayoutComplete(int hotWordsSize, int layoutPosition) {
        // Called by the flow layouts when a layout pass ends. Position 1 is the hot-word flow: the
        // exchange icon shows when the list holds more or fewer words than fitted, the paging
        // counters advance and the page is reported. With 20 words and 8 fitted, the icon shows
        // and pageOffset grows by 8. Any other position is the history view, whose count then caps
        // the history report.
        if (layoutPosition == 1) {
            ThemeLog.d("ResListFragmentSearch", "trace onLayoutComplete: showSize = " + hotWordsSize + " ;resType = " + resListInfo.resType
                    + " ;hasShowHotWordsSize = " + pageOffset + " thisPageShowHotwordsSize = " + currentPageHotWordCount
                    + "  mHotWords.size() == " + hotItems.size());

            boolean needShow = hotItems == null
                    || hotItems.size() != hotWordsSize;

            Message msg = searchHandler.obtainMessage();
            msg.what = ResListFragmentSearch.MSG_REFRESH;
            msg.obj = needShow;
            searchHandler.sendMessage(msg);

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
        loadingLayout.removeCallbacks(networkErrorTask);

        // On a locked screen the search box is treated as having lost focus. The three flags below
        // make onResume repeat the hot-word, history and expand-button reports.
        if (getActivity() != null && !getActivity().isFinishing()) {
            KeyguardManager mKeyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (mKeyguardManager != null && mKeyguardManager.isKeyguardLocked()) {
                handleFocusChange(false);
            }
        }

        isHistoryLoaded = true;
        isHotLoaded = true;
        hasBeenVisible = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reselects this type's tab, restores focus when the keyboard is at most 200 px high,
        // repeats the reports flagged by onPause or visibility changes, and closes any open
        // dropdown.
        mTitleView.setCurrentTab(BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType));

        int currentScrollY = getCurrentScrollY();

        if (currentScrollY <= 200) {
            handleFocusChange(true);
        }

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
        // A global search always runs clearSearchInput. A local search runs clearSearchFocus while
        // isLoadingSearch is set and clearSearchInput otherwise. It then reports a history tap
        // with its 1-based position and page number, or else recomputes the search source.
        keyword = searchWord;
        if (isGloblaSearch) { // 全局搜索
            clearSearchInput();
        } else { // 局内搜索
            if (isLoadingSearch) {
                clearSearchFocus();
            } else {
                clearSearchInput();
            }

            String requestId = appSearchCallback.getRequestId();
            String dssRequestTime = appSearchCallback.getRequestTime();
            // 历史搜索
            if (isHistorySearch) {
                if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword))) { // 上报历史搜索词的点击事件
                    BusinessAbilityHelper.reportNewSearchEvent(resListInfo.resType, "", keyword, "022|001|04|064",
                            resListInfo.jumpSource, lastSelectedPos + 1, hotWordsIndex, requestId, dssRequestTime);
                }
            } else {
                dataGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(resListInfo.searchInitResType, resListInfo.resType, false, resListInfo.jumpSource);
            }
            isHistorySearch = false;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage colorEventMessage) {
        super.onUpdateFragmentColorsOrFillet(colorEventMessage);
        // After a system colour or corner change, reapplies the rounded outlines, the hot tag
        // radius, the recommend header and the grid background.
        if (hotRecommendLayout != null) {
            ThemeIconUtils.setOutlineProvider(hotRecommendLayout, context.getResources().getDimensionPixelSize(R.dimen.margin_20), 2);
        }
        if (historyTitleLayout != null) {
            ThemeIconUtils.setOutlineProvider(historyTitleLayout, context.getResources().getDimensionPixelSize(R.dimen.margin_20), 2);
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
        // Creates the history map in access order, so a lookup or repeated put moves a word to the
        // end, and the eldest entry is evicted once the size passes getPageSize. With a page size
        // of 20, the 21st distinct word drops the least recently used one. Stored history for this
        // type is then loaded into it and shown.
        searchHistoryMap = new LinkedHashMap<String, String>(0, 0.75f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                return size() > getPageSize(ResListFragmentSearch.this);
            }
        };
        blurAlpha = 0f;
        String[] historyWords = BusinessAbilityHelper.getHistoryWords(resListInfo.resType);
        if (historyWords != null && historyWords.length > 0 && searchHistoryView != null) {
            recordSearchWords(historyWords);
            searchHistoryView.setVisibility(View.VISIBLE);
            addHistoryTags(historyWords);
        }
        adaptTalkBack();
    }

    /**
     * Fades the result list out when it is visible and empties its adapter when the fade ends. The
     * hot-word scroll view fades in only if the keyword is still empty at that moment.
     */
    public final void hideRecyclerWithAnimation() {
        if (recyclerView.getVisibility() == View.VISIBLE) {
            AnimationUtils.showAndHiddenAnimation(recyclerView,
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
                            if (TextUtils.isEmpty(keyword)) {
                                AnimationUtils.showAndHiddenAnimation(getScrollView(ResListFragmentSearch.this),
                                        AnimationUtils.AnimationState.STATE_SHOW, null);
                            }
                        }
                    });
        }
    }

    /**
     * Wires the history view once it exists. The listener is created only once, expand-button
     * clicks are reported, and tags are limited to three lines with expansion allowed.
     */
    public final void initSearchHistoryView() {
        if (searchHistoryView == null) {
            return;
        }
        if (searchHistoryListener == null) {
            searchHistoryListener = new VSearchHistoryView.SearchHistoryListener() {
                @Override
                public void onItemClick(int position, String title, boolean isCallEvent) {
                    ThemeLog.d("ResListFragmentSearch", "onItemClick: position = " + position + " , title = " + title + " , isDelete = " + isCallEvent);
                    // With isCallEvent the word goes to applySearchKey and is reported as action
                    // 2. Otherwise it is searched with source 4 and reported as action 1, and the
                    // list listener gets code 2.
                    if (isCallEvent) {
                        applySearchKey(ResListFragmentSearch.this, title);
                        VivoDataReporter.getInstance().reportSearchHistoryAction(2, title, resListInfo.resType);
                    } else {
                        cfromKeyword = 4;
                        keyword = title;
                        setSearchAiItem(keyword);
                        if (resListInfo.resType == 8) {
                            handleResTypeChange(ResListFragmentSearch.this, resListInfo.resType);
                            handleTabChange(ResListFragmentSearch.this, BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType));
                        }
                        VivoDataReporter.getInstance().reportSearchHistoryAction(1, keyword, resListInfo.resType);
                        dataGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(resListInfo.searchInitResType, resListInfo.resType,
                                isKeywordSearch(ResListFragmentSearch.this), resListInfo.jumpSource);
                        setSearchHistoryEnabled(ResListFragmentSearch.this, false);
                        getSearchEditText(ResListFragmentSearch.this).setText(keyword);
                        getSearchEditText(ResListFragmentSearch.this).setSelection(keyword.length());
                        triggerHotRecommend(ResListFragmentSearch.this);
                        getSearchEditText(ResListFragmentSearch.this).dismissDropDown();
                        if (getHistoryPopupView(ResListFragmentSearch.this) != null) {
                            getHistoryPopupView(ResListFragmentSearch.this).setVisibility(View.INVISIBLE);
                        }
                        if (resListListener != null) {
                            resListListener.onItemClick(2, keyword);
                        }
                    }
                }

                @Override
                public void onDeleteAll() {
                    // Reports the visible history words, clears the map returned by
                    // getAssociationMap and triggers a list reload.
                    ThemeLog.d("ResListFragmentSearch", "onDeleteAll");
                    String str = getShowSearchHistoryString();
                    if (!TextUtils.isEmpty(str)) {
                        VivoDataReporter.getInstance().reportSearchHistoryAction(2, str, resListInfo.resType);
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
                    // The first delete-all click enters delete mode; a second click while in that
                    // mode deletes every tag.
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
                VivoDataReporter.getInstance().reportHistorySearchButtonExposure(resListInfo.resType, isShow ? 2 : 1, getAppSearchCallback(ResListFragmentSearch.this).getRequestId());
                VivoDataReporter.getInstance().reportHistorySearchButtonClick(resListInfo.resType, isShow ? 2 : 1, getAppSearchCallback(ResListFragmentSearch.this).getRequestId());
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

    /**
     * On foldables the column count depends only on the resource type; elsewhere it depends on
     * list type and resource type.
     */
    public void initResultLayoutManager() {
        if (CommonUtils2.getInstance().isFold()) {
            gridLayoutManager = new FastScrollGridLayoutManager(context, NewPageRecyelerViewHelper.getListColumnNum(resListInfo.resType));
        } else {
            gridLayoutManager = new FastScrollGridLayoutManager(context, NewPageRecyelerViewHelper.getListColumnNum(resListInfo.listType, resListInfo.resType));
        }
        gridLayoutManager.setRecycleChildrenOnDetach(true);
        gridLayoutManager.setScrollSpeed(resListInfo.scrollSpeed);
        mHotRecommendRecView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void refresh() {
        // Reloads the page unless a list load is running or a result request has been made. When
        // disconnected it posts the network error task after 500 ms, after removing any pending
        // one. A blank keyword reloads hot words and recommendations; any other keyword reloads
        // results.
        loadingLayout.removeCallbacks(networkErrorTask);
        ThemeLog.d("ResListFragmentSearch", "trace refresh: mLoadingList = " + mLoadingList + " ,isLoadingScroll " + isHotRecommendShown);
        if (mLoadingList || isHotRecommendShown) {
            return;
        } else if (NetworkUtilities.isNetworkDisConnect()) {
            loadingLayout.postDelayed(networkErrorTask, 500);
            return;
        }

        super.refresh();

        // 当前输入的搜索词为空，显示热词和推荐
        if (TextUtils.isEmpty(keyword)) {
            loadHotWords();
            loadRecommendWords();
        } else { // 当前输入的搜索词不为空，显示搜索结果
            loadSearchResults();
        }
    }

    /**
     * Leaves the history view's delete mode.
     */
    public void resetEditStatus() {
        if (searchHistoryView != null) {
            searchHistoryView.checkOutDelete();
        }
    }

    /**
     * Creates the hot-word list on first use and clears it afterwards, so addHotItems can always
     * append.
     */
    public final void clearHotWords() {
        if (hotItems == null) {
            hotItems = new ArrayList<>();
        } else {
            hotItems.clear();
        }
    }

    /**
     * Dispatches handler messages: load hot words, rebuild or just show the hot-word block, run
     * the search, load or show recommendations, and toggle the exchange icon.
     */
    public final void handleSearchMessage(Message msg) {
        if (msg.what == MSG_LOAD_HOT_WORDS) { // 获取热搜词
            loadHotWords();
        } else if (msg.what == HOT_WORDS_UPDATE_MSG) {
            Object obj = msg.obj;
            updateHotLayout(obj != null && (Boolean) obj, true, false);
        } else if (msg.what == MSG_HISTORY) { // 搜索
            if (TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword))) {
                return;
            }
            loadInfo.onlineList.clear();
            loadInfo.insertList.clear();
            loadInfo.insertedCount = 0;

            if (NetworkUtilities.isNetworkNotConnected()) { // 网络未连接
                showEmptyTip(R.string.new_empty_network_not_connected_text);
                return;
            } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
                showEmptyTip(R.string.new_empty_network_anomaly_text);
                return;
            }
            addHistoryWord(keyword);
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

    /**
     * false makes onSearchClick send in-page searches through clearSearchInput instead of
     * clearSearchFocus.
     */
    public void setNeedDealTextChange(boolean isLoadingSearch) {
        this.isLoadingSearch = isLoadingSearch;
    }

    public void setSearchWord(String searchWord) {
        keyword = searchWord;
    }

    /**
     * isCorrectErrorChanged becomes true when the new value equals the old one. Setting true while
     * it is already true gives true, which lets handleClickSearch skip a repeat search of the word
     * already shown.
     */
    public void setCorrectErrorSearchItem(boolean btSet) {
        isCorrectErrorChanged = isCorrectErrorSearch == btSet;
        this.isCorrectErrorSearch = btSet;
    }

    public void setSearchRequestItem(RelateRequestParams appSearchRequest) {
        appSearchCallback = appSearchRequest;
    }

    /**
     * Restores saved state. isloadmore2 being set makes startLoadData rebuild the results instead
     * of requesting hot words.
     */
    public void setFromSaveInstanceState(boolean isloadmore2, int spanCount, String searchWord,
                                         boolean isloadmore, boolean ishistory, int cfromKeyword) {
        isLoadingMore2 = isloadmore2;
        listSpanCount = spanCount;
        keyword = searchWord;
        isLoadingMore = isloadmore;
        isHistorySearch = ishistory;
        this.cfromKeyword = cfromKeyword;
    }

    public void setCfromKeyWord(int value) {
        this.cfromKeyword = value;
    }

    /**
     * Delivers messages to the fragment through a weak reference, so a queued delayed message
     * cannot keep the fragment alive; once it is collected, messages are dropped. It runs on the
     * looper of the thread that constructs the fragment.
     */
    public static class SearchHandler extends Handler {
        public WeakReference<ResListFragmentSearch> searchRef = null;

        public SearchHandler(ResListFragmentSearch activity) {
            searchRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ResListFragmentSearch resListFragment = this.searchRef.get();
            if (resListFragment == null) {
                return;
            }

            ResListFragmentSearch.dispatchMessage(resListFragment, msg);
        }
    }

    public int hotWordsLines;
    public String pendingSearchWord;
    public boolean isSearching = false;
    public int hotWordsRowLimit = 3;
    public boolean associationShowing = false;
    public ArrayList<String> associationWords = new ArrayList<>();
    public boolean searchHistoryLoaded = false;
    public int scrollOffsetY = 0;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ThemeLog.d("ResListFragmentSearch", "setUserVisibleHint, isVisibleToUser is " + isVisibleToUser + " , resType is " + resListInfo.resType);
        super.setUserVisibleHint(isVisibleToUser);
        isFirstHotLoaded = isVisibleToUser;
        // Becoming visible makes this fragment the current resource type, which the report guards
        // compare against, and then reports page exposure, hot words and history. Becoming hidden
        // drops a pending history report and leaves history edit mode.
        if (isVisibleToUser) {
            ResListContainerFragment.currentResType = resListInfo.resType;
            VivoDataReporter.getInstance().reportSearchFragmentExpose(resListInfo.resType, resListInfo.jumpSource);
            loadMoreHotWords();
            reportHistoryWords();
            hasBeenVisible = true;
            reportHistoryExposure();
        } else {
            hasPendingSearch = false;
            resetEditStatus();
        }
    }

    @Override
    public void setupViews() {
        // Builds the search page on top of the base views. It adds load-more on scroll, the title
        // bar listeners and autocomplete, the hot-word, history, VIP and recommendation views, and
        // the retry and settings buttons, and it takes the initial keyword from resListInfo.
        super.setupViews();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load-more fires when scrolling down with the last visible item among the final
                // three; with 30 items it starts at position 27. setResultEmpty(true) then blocks
                // repeats until that flag is cleared.
                if (isResultEmpty(ResListFragmentSearch.this) || isNeedRefresh(ResListFragmentSearch.this)) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    int lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    if (totalItemCount >= 3 && lastVisiblePosition >= totalItemCount - 3) {
                        if (dy > 0) {
                            triggerLayoutUpdate(ResListFragmentSearch.this);
                            setResultEmpty(ResListFragmentSearch.this, true);
                        }
                    }

                }
            }
        });
        navBarHelper = new NavBarManager(context);
        mSearchTitleView.setSearchTextChanageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mCurrentSearchWord = getSearchEditText(ResListFragmentSearch.this).getText().toString();
                onSearchClick(mCurrentSearchWord, false);
            }
        });
        mSearchTitleView.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        mSearchTitleView.setEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 4, 66 and 0 are EditorInfo.IME_ACTION_SEND, KeyEvent.KEYCODE_ENTER and
                // KeyEvent.ACTION_DOWN, the same test as handleEditorAction.
                if (actionId != 4 && (event == null || event.getKeyCode() != 66 || event.getAction() != 0)) {
                    return false;
                }

                // An empty box searches the hint text with source 3; typed text searches with
                // source 1.
                if (TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(getSearchEditText(ResListFragmentSearch.this).getText().toString()))) {
                    keyword = (String) getSearchEditText(ResListFragmentSearch.this).getHint();
                    getSearchEditText(ResListFragmentSearch.this).setText(keyword);
                    getSearchEditText(ResListFragmentSearch.this).setSelection(keyword.length());
                    NestedScrollRefreshLoadMoreLayout refreshLayout = mRefreshLayout;
                    if (refreshLayout != null) {
                        refreshLayout.setLoadMoreEnabled(false);
                    }
                    cfromKeyword = 3;
                    triggerDismissHistory(ResListFragmentSearch.this);
                } else {
                    keyword = getSearchEditText(ResListFragmentSearch.this).getText().toString();
                    cfromKeyword = 1;
                    triggerDismissHistory(ResListFragmentSearch.this);
                }

                isRequestBData = false;
                mShowBTitleIndex = 0;

                getSearchEditText(ResListFragmentSearch.this).dismissDropDown();
                if (getHistoryPopupView(ResListFragmentSearch.this) != null) {
                    getHistoryPopupView(ResListFragmentSearch.this).setVisibility(View.INVISIBLE);
                }

                triggerHotRecommend(ResListFragmentSearch.this);

                return true;
            }

        });


        if (titleViewLayout != null) {
            historyPopupView = titleViewLayout.findViewById(R.id.search_div_bottom_line);
            historyPopupView.setVisibility(View.INVISIBLE);
        }
        searchEditText = mSearchTitleView.getSearchEditTextView();

        ViewTreeObserver viewTreeObserver = mSearchTitleView.getSearchImageView().getViewTreeObserver();
        associationShowing = false;
        // On the first draw of the search icon the history is shown once; the flag stops later
        // frames from repeating it, and onDestroy removes the listener.
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isAssociationShowing(ResListFragmentSearch.this)) {
                    if (getSearchEditText(ResListFragmentSearch.this) != null) {
                        triggerShowHistory(ResListFragmentSearch.this);
                        setAssociationShowing(ResListFragmentSearch.this, true);
                    }
                }

                return true;
            }
        };
        viewTreeObserver.addOnPreDrawListener(preDrawListener);

        // 配置搜索建议
        if (searchEditText != null) {
            associationAdapter = new SearchAssociationWordsAdapter(context, associationWords);
            associationAdapter.registerDataSetObserver(adapterObserver);

            searchEditText.setAdapter(associationAdapter);
            searchEditText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Picking a suggestion sets source 2, puts the word into the box and starts
                    // the search.
                    cfromKeyword = 2;
                    setSearchHistoryEnabled(ResListFragmentSearch.this, false);
    
                    final String searchText = (String) getRecommendWords(ResListFragmentSearch.this).get(position);

                    getSearchEditText(ResListFragmentSearch.this).setText(searchText);
                    getSearchEditText(ResListFragmentSearch.this).setSelection(searchText.length());

                    triggerHotRecommend(ResListFragmentSearch.this);

                    getSearchEditText(ResListFragmentSearch.this).dismissDropDown();
                    if (getHistoryPopupView(ResListFragmentSearch.this) != null) {
                        getHistoryPopupView(ResListFragmentSearch.this).setVisibility(View.INVISIBLE);
                    }
                }
            });

            searchEditText.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (getHistoryPopupView(ResListFragmentSearch.this) != null) {
                        getHistoryPopupView(ResListFragmentSearch.this).setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        if (searchEditText != null && !searchEditText.hasFocus() && !inViewPager) {
            searchEditText.requestFocus();
        }

        updateSearchHint();

        ((ViewStub) rootView.findViewById(R.id.stub_search_layout)).inflate();

        // initRootLayout finds the hot root layout and applies the title padding, so it must run
        // before blankContainerLayout is used.
        initRootLayout();

        scrollView = (NestedScrollView) rootView.findViewById(R.id.search_layout);
        ScrollEffectUtils.setScrollEffect(context, scrollView, true);
        mTitleView.setVisibility(View.VISIBLE);
        mTitleView.setSearchTabVisible(true);
        mTitleView.setCurrentTab(BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType));

        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                triggerHotRecommend(ResListFragmentSearch.this);
            }
        });
        scrollView.setOnScrollChangeListener(this);

        titleViewLayout.updateStatusBarBgViewAlpha(1.0f);
        mSearchTitleView.updateHotLayoutTitleView(context);
        mSearchTitleView.udpateListLayoutTitleView(context);
        mSearchTitleView.showTitleLeftImage();
        mSearchTitleView.hideTitleRightButton();
        hotWordsLayout2 = (LinearLayout) rootView.findViewById(R.id.search_hotwords_layout);
        hotWordsLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetEditStatus();
                triggerHotRecommend(ResListFragmentSearch.this);
            }
        });
        hotText = (TextView) rootView.findViewById(R.id.search_hot_text);
        Typeface regularTypeface = FontUtils.getHanYiTypeface(60, 0, true, true);
        FontUtils.getHanYiTypeface(65, 0, true, true);
        hotText.setTypeface(regularTypeface);
        hotExchange = (ImageView) rootView.findViewById(R.id.search_hot_exchange);
        hotExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyLayoutState(ResListFragmentSearch.this, false, true, true);
                VivoDataReporter.getInstance().reportSearchHotWordsExchangeClick(resListInfo.resType);
            }
        });
        ThemeUtils.setNightMode(hotExchange, 0);
        searchHistoryView = (VSearchHistoryView) rootView.findViewById(R.id.search_history_layout);
        initSearchHistoryView();

        memberHeaderView = LayoutInflater.from(context).inflate(R.layout.member_sub_entrance_item, null);
        historyTitleLayout = (RelativeLayout) memberHeaderView.findViewById(R.id.vip_buton);
        Drawable vipDrawable = getContext().getDrawable(R.drawable.vip_bg);
        if (!ThemeUtils.isNightMode()) {
            historyTitleLayout.setBackground(vipDrawable);
        } else {
            ColorDrawable colorOver = new ColorDrawable(Color.parseColor("#1AFFFFFF"));
            LayerDrawable ld = new LayerDrawable(new Drawable[]{vipDrawable, colorOver});
            historyTitleLayout.setBackground(ld);
        }
        ThemeIconUtils.setOutlineProvider(historyTitleLayout, context.getResources().getDimensionPixelSize(R.dimen.margin_20), 2);
        historyTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResListUtils.gotoMembershipInterestsPage(getContext(), 3, 6);
            }
        });

        LayoutTransition transition = new LayoutTransition();
        transition.disableTransitionType(LayoutTransition.APPEARING);
        transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        transition.disableTransitionType(LayoutTransition.CHANGING);

        // The header space goes into the result adapter before the list receives that adapter.
        mAdapter.addHeaderView(headerSpace);
        recyclerView.setAdapter(mAdapter);

        mLoadingLayout.hide();
        loadingLayout = (ResListLoadingLayout) rootView.findViewById(R.id.search_loading_layout);
        // On pads and foldables the spinner is centred. On phones its top margin grows by the
        // title height once the title has been laid out.
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            if (loadingLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                loadingLayout.setLayoutParams(params);
            }
        } else {
            if (getParentFragment() instanceof ResListSearchContainerFragment) {
                if (recyclerView != null) {
                    TitleViewLayout titleViewLayout = ((ResListSearchContainerFragment) getParentFragment()).getTitleViewLayout();
                    if (titleViewLayout != null) {
                        titleViewLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                int titleLayoutHeight = titleViewLayout.getHeight();
                                if (getLoadingLayout(ResListFragmentSearch.this).getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLoadingLayout(ResListFragmentSearch.this).getLayoutParams();
                                    layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + titleLayoutHeight, layoutParams.rightMargin, layoutParams.bottomMargin);
                                    getLoadingLayout(ResListFragmentSearch.this).setLayoutParams(layoutParams);
                                }
                            }
                        });
                    }
                }
            }
        }
        // Retry hides the empty state, shows the spinner and reloads through refresh.
        mRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeLog.d("ResListFragmentSearch", "tester onClick: emptyStr = " + emptyText.getText().toString());
                emptyLayout.hide();
                getLoadingLayout(ResListFragmentSearch.this).show();
                refresh();
            }
        });

        mNetworkSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system settings screen; a failure to start it is printed.
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.SETTINGS");
                    getContext().startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        });

        // A search word passed in through resListInfo becomes the keyword and fills the box, with
        // the cursor at the end.
        if (!TextUtils.isEmpty(resListInfo.searchWord) && searchEditText != null) {
            keyword = resListInfo.searchWord;
            searchEditText.setText(keyword);
            searchEditText.setSelection(keyword.length());
        }

        hotWordsLayout = (RelativeLayout) rootView.findViewById(R.id.search_hotwords_title);
        emptyHintLayout = (RelativeLayout) rootView.findViewById(R.id.search_hotWords);
        if (!isPhoneLayout) {
            emptyHintLayout.setVisibility(View.GONE);
        }


        searchHotRecommendLayout = (RelativeLayout) rootView.findViewById(R.id.rel_hot_recommend);
        hotWordsEmptyText = (TextView) rootView.findViewById(R.id.right_look);
        hotRecommendLayout = (RelativeLayout) rootView.findViewById(R.id.vip_entrance_buton);
        hotRecommendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResListUtils.gotoMembershipInterestsPage(getContext(), 2, 5);
            }
        });
        Drawable vipDrawable2 = getContext().getDrawable(R.drawable.vip_bg);
        if (!ThemeUtils.isNightMode()) {
            hotRecommendLayout.setBackground(vipDrawable2);
        } else {
            ColorDrawable colorOver2 = new ColorDrawable(Color.parseColor("#1AFFFFFF"));
            LayerDrawable ld2 = new LayerDrawable(new Drawable[]{vipDrawable2, colorOver2});
            hotRecommendLayout.setBackground(ld2);
        }
        ThemeIconUtils.setOutlineProvider(hotRecommendLayout, context.getResources().getDimensionPixelSize(R.dimen.margin_20), 2);
        hotWordsEmptyText.setBackgroundResource(R.drawable.vip_look_bg);
        setHotTagCornerRadius();
        mHotRecommendRecView = (RecyclerView) rootView.findViewById(R.id.rec_search_recommend_list);
        // The hot-recommend grid gets the shared decoration, no item animation, the result layout
        // manager and this fragment as click callback.
        mHotRecommendAdapter = new ResRecyclerViewAdapter(mHotRecommendRecView, resListInfo.resType, resListInfo.listType, false, resListInfo.subListType);
        if (mListGridDecoration == null) {
            mListGridDecoration = new ResListGridDecoration(context, resListInfo.resType);
        }
        if (mHotRecommendRecView != null) {
            mHotRecommendRecView.setItemAnimator(null);
            mHotRecommendRecView.addItemDecoration(mListGridDecoration);
            initResultLayoutManager();
            updateWallpaper(false);
            mHotRecommendAdapter.setOnClickCallback(this);
            mHotRecommendRecView.setAdapter(mHotRecommendAdapter);
        }
        emptyHintView = (TextView) rootView.findViewById(R.id.search_hot_recommend_text);
        emptyHintView.setTypeface(regularTypeface);
        clearHistoryButton = (TextView) rootView.findViewById(R.id.search_hot_recommend_more);
        TypefaceUtils.setTypeface(clearHistoryButton, 55);
        ThemeUtils.setNightMode(clearHistoryButton, 0);
        pendingSearchWord = getResources().getString(R.string.search_hot_recommend_title);

        initBlur();
        if (CommonUtils2.getInstance().isFold()) {
            FoldStateUtils.setRecyclerViewMargin(mHotRecommendRecView, R.dimen.margin_18, R.dimen.margin_24);
        }
    }
    public com.evmerel.theme.utils.SearchHelper searchHelper;
    public int associationCount = 0;
    public boolean isRecommendPending = false;

    @Override
    public void startLoadData() {
        // Resolves colours and the label colour resource ids. It then either schedules hot words
        // and recommendations 100 ms later, or shows a network tip, or, when restored with
        // isLoadingMore2, puts the keyword back and rebuilds the result view using listSpanCount.
        super.startLoadData();
        ThemeLog.d("ResListFragmentSearch",  "kite==log startLoadData: jumpSource = " + resListInfo.jumpSource + " restype = " + resListInfo.resType);
        currentTabIndex = getResources().getColor(R.color.preview_label_color_night);
        hotListTabIndex = getResources().getColor(R.color.search_tab_color);

        TypedArray hotWordsColors = getResources().obtainTypedArray(R.array.hot_words_label_bg_color);
        TypedArray hotWordsTextColors = getResources().obtainTypedArray(R.array.hot_words_label_tv_color);
        // Only the shorter of the two array lengths is used, so 6 background and 5 text colours
        // give 5 pairs. Both arrays are recycled after reading.
        associationCount = Math.min(hotWordsColors.length(), hotWordsTextColors.length());
        hotWordsBgColorIds = new int[associationCount];
        hotWordsTextColorIds = new int[associationCount];
        for (int i = 0; i < associationCount; i++) {
            hotWordsBgColorIds[i] = hotWordsColors.getResourceId(i, 0);
            hotWordsTextColorIds[i] = hotWordsTextColors.getResourceId(i, 0);
        }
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
                searchHandler.removeMessages(MSG_LOAD_HOT_WORDS);
                searchHandler.sendEmptyMessageDelayed(MSG_LOAD_HOT_WORDS, 100);

                searchHandler.removeMessages(MSG_LOAD_RECOMMEND);
                searchHandler.sendEmptyMessageDelayed(MSG_LOAD_RECOMMEND, 100);
            }
        } else {
            TextView editText = searchEditText;
            if (editText != null) {
                editText.setText(keyword);
                searchEditText.setSelection(keyword.length());
            }
            dismissSearchDropdown();
            upDataViewForApplyResAfter(listSpanCount);
        }
    }

    /**
     * Gets the keyboard manager and the hot-word margins; onCreate calls this before any view is
     * built.
     */
    public final void initSearchServices (){
        inputMethodManager = (InputMethodManager) ThemeApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        bottomMarginPx = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.search_hot_restype_layout_padding_Top);
        hotFlowPaddingStart = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.search_hot_flowlayout_padding_start);
    }

    /**
     * Finds the hot root layout, pads it below the title and makes a tap on it leave edit mode. It
     * also gives the layout a transition in which only disappearing changes animate: 150 ms for a
     * view leaving and 400 ms for the rest to close the gap.
     */
    public final void initRootLayout() {
        blankContainerLayout = (RelativeLayout) rootView.findViewById(ViewIds.search_hot_root_layout);
        adjustRecyclerViewPadding();
        blankContainerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResListFragmentSearch.this.resetEditStatus();
                ResListFragmentSearch.triggerHotRecommend(ResListFragmentSearch.this);
            }
        });

        if (blankContainerLayout != null) {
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

    /**
     * Rebuilds the result view for a tab. A non-negative index switches the list type to that
     * tab's category, hot-word paging starts over, and a non-blank keyword starts a new search.
     */
    public void upDataViewForApplyResAfter(int tabIndex) {
        ThemeLog.d("ResListFragmentSearch", "upDataViewForApplyResAfter");
        RingPlayUtils.stop(getActivity());

        if (tabIndex >= 0) {
            handleListResTypeChange(resListInfo.tabList.get(tabIndex).getCategory());
        }

        pageOffset = 0;
        currentPageHotWordCount = 0;

        switchTab(tabIndex);

        if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword))) {
            resetSearchState();
        }

        handleExposeResume();
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> themeItemsDatas) {
        // After the base class updates local items, the visible recommendation grid is redrawn
        // with the current wallpaper state.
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
        ThemeLog.d("ResListFragmentSearch", "kitekite updateRecommendResList: status = " + isLoadFinish + " keyword = " + keyword  + " searchRecommendBean = " + searchRecommendBean + " restype = " + resType_CODE);
        // Used only when loading finished for this type and the keyword is empty. A non-empty list
        // is shown through the handler, and an empty one hides the layout; a failed load also
        // hides it.
        if (isLoadFinish) {
            if (resType_CODE == resListInfo.resType && TextUtils.isEmpty(keyword)) {
                if (searchRecommendBean != null && searchRecommendBean.getRecommendList() != null && searchRecommendBean.getRecommendList().size() > 0) {
                    setCurrentShowHotRecommendBean(searchRecommendBean);
                    searchHandler.removeMessages(MSG_SHOW_RECOMMEND);
                    searchHandler.sendEmptyMessage(MSG_SHOW_RECOMMEND);
                } else {
                    searchHotRecommendLayout.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(keyword)) {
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
        // When a refresh of type 0 finds the user is now a member, the VIP entrance and the
        // membership header are removed.
        int refreshType = message.refreshType;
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

    /**
     * Shows cached hot words and recommendations for the view-pager tab, or schedules a load 100
     * ms later for whichever is missing.
     */
    public void vpUpdataHotWordsAndRecommend() {
        ThemeLog.d("ResListFragmentSearch", "vpUpdataHotWordsAndRecommend");
        if (hotItems != null && hotItems.size() >= 1) {
            int tab = BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType);
            updateHotRecommendByTab(tab, true);
        } else {
            searchHandler.removeMessages(MSG_LOAD_HOT_WORDS);
            searchHandler.sendEmptyMessageDelayed(MSG_LOAD_HOT_WORDS, 100);
        }
        if (recommendBean == null) {
            searchHandler.removeMessages(MSG_LOAD_RECOMMEND);
            searchHandler.sendEmptyMessageDelayed(MSG_LOAD_RECOMMEND, 100);
        } else {
            int tab = BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType);
            updateLocalHotRecommend(tab);
        }
    }

    /**
     * True when history supports expansion and its expand button is shown.
     */
    public final boolean isExpandButtonVisible() {
        return searchHistoryView != null && searchHistoryView.isSupportExpand() && searchHistoryView.isShowExpandButton();
    }

    public final void onSearchRootClick(View view) {
        resetEditStatus();
        dismissSearchDropdown();
    }

    /**
     * Disables load-more and resets the refresh layout without animation; clearSearchInput runs
     * this 200 ms after a new search.
     */
    public final void resetRefreshLayout() {
        mRefreshLayout.setLoadMoreEnabled(false);
        mRefreshLayout.resetLayoutNoAnim();
    }

    /**
     * Removes a non-empty word from history and saves the rest. A missing map does nothing.
     */
    public final void removeSearchHistory(String historyWord) {
        if (searchHistoryMap != null) {
            if (!TextUtils.isEmpty(historyWord)) {
                searchHistoryMap.remove(historyWord);
            }
            saveHistoryWords();
        }
    }
}
