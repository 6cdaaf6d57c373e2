/*
 * Runs a resource search page: with no query it shows saved history, hot words and a recommended
 * list, and with a query it fetches pages of results or shows an empty or network page. Typing,
 * editor actions and clicks reach handleSearchTextChange, handleClickSearch or onSearchClick,
 * which lead to prepareSearchRequest. That method resets paging, rebuilds the adapter through
 * switchTabList and posts message 302. handleMsg then clears the old lists, checks the network,
 * stores history and calls requestSearchResults, which picks the URI and runs a GetResListTask.
 * Hot-word and recommendation tasks answer through callbacks that cache their data and send
 * handler messages that build the layouts, while exposure reports wait on flags until a layout
 * completes or the page resumes.
 */
package com.evmerel.theme.reslist;

import android.animation.LayoutTransition;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import app.dispatch5.DispatchAdapter;
import com.evmerel.theme.DispatchingClickListener;
import com.evmerel.theme.ResListFragment;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.HotItem;
import com.evmerel.theme.common.FunctionSwitch;
import com.evmerel.theme.common.SearchListItemVo;
import com.evmerel.theme.common.SearchMatchResource;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.common.BbkSearchTitleView;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.search.SearchAssociationWordsAdapter;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.task.GetResSearchKeyTask;
import com.evmerel.theme.task.GetSearchHotWordsTask;
import com.evmerel.theme.task.GetSearchRecommendTask;
import com.evmerel.theme.task.bean.SearchRecommendBean;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.ResCategoryConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.utils.VectorDrawableUtils;
import com.evmerel.theme.utils.ViewAnimationUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.CustomTabLayout;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.evmerel.theme.widget.SearchHotFlowLayout;
import com.evmerel.theme.widget.SearchHotRvAdapter;
import com.evmerel.theme.widget.SearchRecommendView;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagTextView;
import com.evmerel.theme.widget.interspersedlist.InterspersedListViewHolder;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.listitem.VListContent;
import com.torviria.widget.recyclerview.VGridRecyclerView;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.torviria.widget.scrollbar.VFastListView;
import com.torviria.widget.searchhistory.VSearchHistoryView;
import com.torviria.widget.tabs.VTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.ThreadMode;

import app.blur.RecyclerViewScrollBlur;
import app.account.BusinessAbilityHelper;
import dimen.DimenUtils;
import app.dispatch2.DispatchRunnable;
import org.greenrobot.eventbus.Subscribe;
import app.fold.FoldScreenUtils;
import app.fold.FoldStateTracker;
import app.fold.FoldUtils;
import app.task.FontTypeSetter;
import fontsymbol.FontSymbolSupport;
import log.LogUtils;
import wallpaper2.MiscHelpers;
import app.service.RouteNavigator;
import app.searchhistory.SearchHistoryUpdateTask;
import app.format.DrawableLoader;
import app.format.TextHelper;

/**
 * 搜索界面
 */
@Route(path = "/BaseModule/ResListFragmentSearch")
public class ResListFragmentSearch extends ResListFragment
        implements GetSearchHotWordsTask.Callbacks, GetSearchRecommendTask.Callbacks, SearchHotFlowLayout.LayoutComplete, View.OnScrollChangeListener {
    /**
     * Source of the search, -1 while unset; see setCfromKeyWord.
     */
    public int cfromKeyword = -1;
    /**
     * Sub-tab label of the current search. onSearchClick and setLabels set it,
     * requestSearchResults passes it into the result URI, onImageClick reports its display name,
     * and clearSubTab empties it.
     */
    public String searchLabel = "";
    /**
     * Hidden whenever the recommendation adapter is rebuilt or a recommendation list is shown.
     */
    public View hintView;
    /**
     * Once true, and while no label is set, every later page request goes to the recommend-or-like
     * URI instead of the result URI. requestSearchResults sets it; prepareSearchRequest and
     * handleEditorAction clear it.
     */
    public boolean isRecommendList = false;
    /**
     * When non-zero, onImageClick reports a click at a position past this count as zone 2 instead
     * of zone 1. prepareSearchRequest and handleEditorAction reset it to 0.
     */
    public int searchResultCount = 0;
    /**
     * Item last taken from the recommendation grid in onImageClick; the click report reads it
     * afterwards, so a click outside that grid reuses the previous item.
     */
    public ThemeItem clickedItem;
    /** Whether the last search response brought results; SearchResultCallback sets it. */
    public boolean mPendingSearchResource = false;
    /** The adapter that held clickedItem. */
    public ResRecyclerViewAdapter clickAdapter;
    /**
     * While true, refresh returns at once; finishGetHotWordList clears it when hot words arrive.
     */
    public boolean loadingList = false;
    /**
     * Offset sent with recommend-list requests made once results for types 1 and 4 run out; each
     * new search starts it at 0.
     */
    public int contentOffset = 0;
    public static final int DEFAULT_INDEX = 0;
    private static final String TAG = "ResListFragmentSearch";

    public static final int DEFAULT_STATE = 0;

    /**
     * Fetched in onCreate; hideInputMethod does nothing while it is null.
     */
    public InputMethodManager inputMethodManager = null;
    public BbkSearchTitleView searchTitleView = null;
    public VFastListView searchListView = null;
    /**
     * Divider under the search title; setupViews makes it invisible, and handleEditorAction does
     * so again after each editor search.
     */
    public View bottomLineDivider;
    /**
     * setupViews looks up the same id for this field and for searchLayout. The view holds history,
     * hot words and recommendations, and its scroll offset drives blurAlpha in onScrollChange.
     */
    public NestedScrollView resultScrollView = null;
    public VSearchHistoryView searchHistoryView;
    /**
     * Keyword-to-resType map, built in onViewCreated in access order and capped at maxHistorySize.
     * saveSearchHistory stores its keys, and getShowSearchHistoryString reads them from the newest
     * end.
     */
    public LinkedHashMap<String, String> searchHistoryMap;
    public EditText searchEditText;
    public LinearLayout hotWordsContainer = null;
    /**
     * Header shown above results while showRecommend is set. switchTabList sets it to null after
     * building a new adapter, so the next updateSearchRecommendView creates and adds a fresh
     * header to that adapter.
     */
    public SearchRecommendView searchRecommendView = null;
    public View vipEntranceView;
    /**
     * Loading view of search requests. prepareSearchRequest shows it, and while it is visible
     * updateSearchHistoryWords leaves the history untouched.
     */
    public ResListLoadingLayout loadingLayout2 = null;
    /**
     * Read in onCreate; updateHotLayout applies it as the bottom margin of the hot-word block.
     */
    public int hotWordsPaddingTop = 0;
    /**
     * Start and end margin of the hot-word block: margin_20 on phone or flip devices,
     * search_hot_flowlayout_padding_start elsewhere.
     */
    public int hotWordsPaddingStart = 0;
    /**
     * Hot words of the latest non-empty response for this resType, at most 10 of them when
     * isNeedControlsMaxNum is set.
     */
    public ArrayList hotWords = null;
    /**
     * Copy of hotWords with the words of earlier pages removed, so its head is the page
     * updateHotLayout draws next; reportHotWords and the hot-word buttons read it.
     */
    public ArrayList hotWordList = null;
    /**
     * URI of the latest result or recommend request, built in requestSearchResults.
     */
    public String searchListUri = "";
    public String hotWordsUri = "";
    /**
     * Set id sent with requests: "-1" before each result request, the stored value for the resType
     * before each hot-word request.
     */
    public String setId2 = "-1";
    /**
     * Read by requestSearchResults, where it keeps the type-8 start type from applying, and by
     * onSearchClick, which reports a hot-word search and then clears it.
     */
    public boolean isHot = false;
    /**
     * Set by switchTabList. While true, prepareSearchRequest posts PostSearchMessageRunnable
     * instead of message 302, and requestSearchResults no longer uses the type-8 start type.
     */
    public boolean tabChanged = false;
    public boolean correctErrorTab = false;
    /**
     * When set and no label applies, requestSearchResults asks for the recommend list first;
     * updateSearchRecommendView adds or removes the matching header. prepareSearchRequest clears
     * it.
     */
    public boolean showRecommend = false;
    /**
     * Current result task; cancelListTask sets its callback to null before cancelling it.
     */
    public GetResListTask resListTask = null;
    /**
     * Before a replacement starts, the old task's callback is reset and the task cancelled;
     * onDestroy does the same for all three tasks.
     */
    public GetSearchHotWordsTask hotWordsTask = null;
    public GetResSearchKeyTask searchKeyTask = null;
    public GetSearchRecommendTask hotRecommendTask = null;
    /**
     * One-shot flag set by clearAnim: the next updateSearchHistoryVisibility that finds the result
     * list hidden skips showing the history page and clears the flag.
     */
    public boolean skipAnimation = false;
    /**
     * Line limits of the hot-word flow layout: shortLineLimit for resType 8, normalLineLimit
     * otherwise, and foldLineLimit overrides the normal one on fold devices.
     */
    public final int shortLineLimit = 2;
    public final int normalLineLimit = 3;
    public final int foldLineLimit = 4;
    /**
     * Cleared by the first updateHotLayout on a fold device; from then on a configuration change
     * keeps the current hot-word page instead of recomputing it.
     */
    public boolean foldFirstShow = true;
    public NestedScrollView searchLayout;
    public RelativeLayout hotRootLayout;
    public TextView hotWordsTitle;
    public VListContent hotRecommendTitle;
    public RelativeLayout hotRecommendLayout;
    public RelativeLayout hotWordsTitleLayout;
    public VGridRecyclerView hotRecommendRecView;
    public RelativeLayout vipButton;
    public TextView rightLookText;
    public TextView vipAdvertiseText;
    public RelativeLayout hotWordsLayout;
    /**
     * Hot words shown on all pages so far, the current one included. With 10 words: a first layout
     * of 6 gives 6, 6 and page 1; an exchange drops those 6 and shows the other 4, giving 10, 4
     * and page 2; since 10 is not below the list size, the next pass starts again from the first
     * word.
     */
    public int hasShowHotWordsSize = 0;
    /**
     * Words laid out on the current page. updateHotLayout subtracts it when redrawing the same
     * page, and onLayoutComplete treats 0 as the start of page 1.
     */
    public int thisPageShowHotWordsSize = 0;
    /**
     * Page number sent with hot-word exposure reports and hot-word search reports.
     */
    public int showHotWordsPage = 0;
    /**
     * Title row of the hot-word block; it hosts refreshIcon as its custom widget.
     */
    public VListContent hotWordsVList;
    public RelativeLayout vipEntranceLayout;
    /**
     * Exchange icon of the hot-word title, made visible only when message 306 reports that not
     * every hot word fit.
     */
    public ImageView refreshIcon = null;
    /**
     * When true, onSearchClick treats the text as typing and fetches association words; when false
     * it runs a full search. handleSearchTextChange sets it back to true.
     */
    public boolean needDealTextChange = true;
    /**
     * Position of the tapped hot word, reported plus one with hot-word searches.
     */
    public int hotWordsPosition = -1;
    /**
     * Copied into resListInfo.correctErrorSearchItem for each request. setCorrectErrorSearchItem
     * changes it, and a search without label sets it back to true.
     */
    public boolean correctErrorSearch = true;
    public boolean resetTabSelect;
    /**
     * One list handed to both the association adapter and each GetResSearchKeyTask, so the
     * drop-down and the task work on the same object.
     */
    public final ArrayList autoCompleteWords = new ArrayList();
    /** The words of the drop-down list as last shown; autoCompleteWords is cleared after each update. */
    public ArrayList<String> recommendWords = new ArrayList<>();
    public ArrayList cachedItems = new ArrayList();
    public SearchAssociationWordsAdapter associationAdapter;
    /**
     * Resource ids read from two typed arrays in startLoadData; labelCount is the shorter array's
     * length, so extra entries of the longer one are dropped.
     */
    public int[] labelBgColors = null;
    public int[] labelTextColors = null;
    public int labelCount = 0;
    /**
     * Created in setupViews and destroyed in onDestroy.
     */
    public NavBarManager resourceHelper;
    /**
     * False on pads, where startGetHotWordsTask makes no request and setupViews hides
     * hotWordsLayout.
     */
    public final boolean isPhoneLayout = !CommonUtils2.getInstance().isPad();
    /**
     * Two-column layout manager of the recommendation grid, set up in setupViews and shared with
     * hotRecommendAdapter.
     */
    public FastScrollGridLayoutManager gridLayoutManager = null;
    /**
     * Last non-empty recommendation received for an empty query; showLocalHotData, tab switches
     * and notifyHotListChange reuse it instead of asking again.
     */
    public SearchRecommendBean localRecommendBean = null;
    /**
     * Set in onPause so that onResume repeats the hot-word report once, then cleared; the two
     * flags after it work the same for history and exposure.
     */
    public boolean needReportHotWords = false;
    public boolean needReportHistory = false;
    public boolean needReportExpose = false;
    public int thisPageShowHotWordsSizeUnused;
    /**
     * Set when a history report is asked for before the history map exists; the next history
     * layout or setHistoryTags makes the report and clears it. Hiding the fragment clears it too.
     */
    public boolean needReportHistoryOnLayout = false;
    /**
     * Fold screen last seen; onConfigurationChanged repeats a non-blank search when it changes.
     */
    public boolean innerScreen = true;
    public boolean hotWordsLoaded = false;
    /**
     * True from requestSearchResults until cancelListTask runs with a task; refresh returns at
     * once while it holds.
     */
    public boolean loadingScroll = false;
    /**
     * Source of request id and time. handleSearchTextChange, handleClickSearch and onSearchClick
     * read it without a null check, so setSearchRequestItem must have run before them.
     */
    public RequestAiItem searchAiItem = null;
    /**
     * Registered on associationAdapter in setupViews and unregistered in onDetach.
     */
    public final SearchAdapterObserver adapterObserver = new SearchAdapterObserver(this);
    /**
     * Created in onCreate only on fold devices; updateHotLayout uses it only when the device is a
     * fold.
     */
    public FoldStateTracker foldConfigHelper;
    public int pageIndex2 = 0;
    /**
     * Tells the result task whether the request is a following page: startSearchTask sets it
     * false, loadMoreResult sets it true.
     */
    public boolean morePageRequest;
    /**
     * When both this and hasRecommendLayout are set, updateLayoutTransition removes
     * hotRootLayout's transition; detaching clears both.
     */
    public boolean hasHotWordsLayout = false;
    public boolean hasRecommendLayout = false;
    /**
     * Cap used by removeEldestEntry: the 21st distinct keyword evicts the one least recently put
     * or read.
     */
    public final int maxHistorySize = 20;
    /**
     * Recommendation that message 305 lays out; also handed to the recommendation title's click
     * listener when it has a link.
     */
    public SearchRecommendBean pendingRecommendBean = null;
    /**
     * Replaced, not refilled, by updateHotRecommendAdapter, which first clears the old adapter's
     * callback and releases it.
     */
    public ResRecyclerViewAdapter hotRecommendAdapter = null;
    public TextView hotWordsMoreText = null;
    /**
     * History array that isSameHistoryWords compares against; updateSearchHistoryWords updates it
     * and onDestroy clears it.
     */
    public String[] lastHistoryWords;
    public SearchHistoryListener historyListener;
    /**
     * Number of history tags shown; getShowSearchHistoryString reports at most this many words.
     */
    public int historyTagCount = 0;
    /**
     * Resource entrance header; addSearchResourceEntranceItem adds it only when the adapter does
     * not already hold it.
     */
    public View resourceEntranceView;
    public SearchMatchResource searchMatchResource;
    /**
     * Orientation last handled on pads; a change rebuilds the history tags and may relayout the
     * results.
     */
    public int lastOrientation = 0;
    /**
     * Copied in setUserVisibleHint; blur updates pass it to the parent container.
     */
    public boolean isVisibleToUser = false;
    /**
     * Opacity of the title blur, from 0 to 1, derived from the scroll offset; kept so
     * setUserVisibleHint can restore it when the page comes back.
     */
    public float blurAlpha = 0.0f;
    /**
     * 0 makes setupViews post SearchScrollPaddingRunnable on the parent title; any other value
     * posts SearchPaddingUpdater.
     */
    public int titleLayoutMode = 0;
    public boolean isNeedControlsMaxNum = false; // 是否需要控制热词个数
    public boolean sameCorrectErrorItem = false; // 是否是一样的错误校正
    public int firstVisibleItem = 0; // 记录当前第一个可见的item
    public String recommendTitle;
    /**
     * setUserVisibleHint restores the blur only while this is true.
     */
    public boolean blurInitialized = false;
    /**
     * Posted on loadingLayout2 when refresh finds no network; refresh removes it before anything
     * else, and onPause removes it as well.
     */
    public final NetworkErrorRunnable retryRunnable;


    /**
     * Both constructors create retryRunnable because the final field has to be assigned in each of
     * them.
     */
    public ResListFragmentSearch() {
        retryRunnable = new NetworkErrorRunnable(this);
    }

    public ResListFragmentSearch(ResListInfo info) {
        super(info);
        retryRunnable = new NetworkErrorRunnable(this);
    }

    /**
     * Any scroll of the result view first ends the history delete mode. Inside the search
     * container, the alpha is 1 past 16 dp and otherwise the offset over 16 dp, rounded to two
     * places: at density 3, 16 dp is 48 px, so an offset of 10 gives 0.21 and 24 gives 0.5.
     */
    @Override
    public void onScrollChange(View scrollView, int i, int i2, int oldX, int oldY) {
        resetEditStatus();
        if (getParentFragment() instanceof ResListSearchContainerFragment) {
            int scrollOffset = (resultScrollView != null) ? resultScrollView.computeVerticalScrollOffset() : 0;
            float maxScrollOffset = VPixelUtils.dp2Px(16.0f);
            if (scrollOffset > maxScrollOffset) {
                blurAlpha = 1.0f;
            } else {
                blurAlpha = (float) (Math.round(Math.abs(scrollOffset) / maxScrollOffset * 100.0) / 100.0);
            }
            ((ResListSearchContainerFragment) getParentFragment()).updateBlurViewAlpha(blurAlpha, isVisibleToUser);
            ((ResListSearchContainerFragment) getParentFragment()).setVThemeDividerVisibility(blurAlpha, false);
        }
    }

    /**
     * After the base class handles the state, a grid list records its first visible position in
     * firstVisibleItem.
     */
    @Override
    public void onScrollChange(int state) {
        super.onScrollChange(state);
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            firstVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        }

    }

    /**
     * Builds the hot-word card background: a top-to-bottom gradient whose first stop differs from
     * the other four, colors chosen by night mode, a thin stroke and corners that follow the icon
     * radius level. onUpdateFragmentColorsOrFillet calls it again so the card follows both
     * changes.
     */
    public static GradientDrawable createHotFlowBackground() {
        // 根据亮暗色切换渐变颜色
        boolean isNight = ThemeUtils.isNightMode();
        int[] gradientColors = !isNight ?
                new int[]{
                        Color.parseColor("#FFF5E8"),
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#FFFFFF"),
                        Color.parseColor("#FFFFFF")
                } :
                new int[]{
                        Color.parseColor("#3D3326"),
                        Color.parseColor("#282828"),
                        Color.parseColor("#282828"),
                        Color.parseColor("#282828"),
                        Color.parseColor("#282828")
                };
        // Levels 1 to 4 give 4, 12, 17 and 24 dp; any other level falls back to 12 dp, the same as
        // level 2.
        int radiusLevel = ThemeAppIconManager.getInstance().getIconRadiusLevel();
        int cornerRadius;
        switch (radiusLevel) {
            case 1:
                cornerRadius = DensityUtil.dp2px(4.0f);
                break;
            case 2:
                cornerRadius = DensityUtil.dp2px(12.0f);
                break;
            case 3:
                cornerRadius = DensityUtil.dp2px(17.0f);
                break;
            case 4:
                cornerRadius = DensityUtil.dp2px(24.0f);
                break;
            default:
                cornerRadius = DensityUtil.dp2px(12.0f);
                break;
        }
        // 构建渐变背景
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                gradientColors
        );
        // 添加描边
        int strokeWidth = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_05);
        int strokeColor = Color.parseColor("#1A000000");
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        // 应用圆角
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }

    /**
     * Called before each new result request and from onDestroy. loadingScroll is cleared only when
     * a task existed, so a call with no task leaves the flag as it was.
     */
    public final void cancelListTask() {
        if (resListTask != null) {
            resListTask.setSearchCallback(null);
            resListTask.cancel();
            loadingScroll = false;
        }
    }

    /**
     * Only fold devices get padding here: the inner screen uses 25 in landscape and 24 in
     * portrait, the outer screen 24 on both sides. Nothing changes while the title or its edit
     * text is missing.
     */
    public final void updateSearchTitlePadding() {
        boolean land = FoldUtils.isScreenLandscape(context);
        if (CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen()) {
            if (searchTitleView != null && searchTitleView.getSearchEditTextView() != null) {
                searchTitleView.setStartAndEndPadding(land ? 25 : 24, land ? 25 : 24);
            }
        } else if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
            if (searchTitleView != null && searchTitleView.getSearchEditTextView() != null) {
                searchTitleView.setStartAndEndPadding(24, 24);
            }
        }
    }

    /**
     * 处理资源类型变化
     *
     * @param newType 新的资源类型
     */
    public final void handleResTypeChange(int newType) {
        // Type 3 is stored as 1. The receiver is re-registered only when the incoming type differs
        // from the stored one, so with stored type 1 and incoming 3 it is registered again for 1,
        // while a call with the stored type only logs.
        LogUtils.i(new StringBuilder("handleListResTypeChange oldType:"), resListInfo.resType, ",newType:", newType, TAG);
        if (resListInfo.resType != newType) {
            resListInfo.resType = newType == 3 ? 1 : newType;
            resourceReceiver.unRegisterReceiver(context);
            resourceReceiver.registerReceiver(context, resListInfo.resType);
            resourceReceiver.receiverCallback = this;
        }
        androidx.compose.material.ripple.n_2.x(new StringBuilder("handleListResTypeChange final resType:"), resListInfo.resType, TAG);
    }

    /**
     * 处理搜索文本变化
     * <p>
     * 没有网络时显示对应的空页面；搜索词为空时显示本地热词和推荐；否则上报搜索事件并发起搜索。
     */
    public final void handleSearchTextChange() {
        // Three outcomes in order: no network shows the offline page; a blank keyword shows the
        // anomaly page or the local hot data; otherwise, when internal storage is mounted, the
        // search is reported and prepareSearchRequest runs. needDealTextChange is set true after
        // any of them.
        ThemeLog.d(TAG, "handleTextChange searchWord= " + ThemeUtils.encodeUTF(keyword) + ", mResListInfo.resType="
                + resListInfo.resType + ", cfrom_keyword == " + cfromKeyword);
        if (NetworkUtilities.isNetworkNotConnected()) {
            // 没网时的空页面
            showInfoLayout(R.string.new_empty_network_not_connected_text);
        } else if (TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword))) {
            // 有网的状况下，断网才显示的空界面
            if (NetworkUtilities.isNetworkConnectAbnormal()) {
                showInfoLayout(R.string.new_empty_network_anomaly_text);
            } else {
                showLocalHotData();
            }
        } else {
            // Load-more state is reset and SearchFragmentDelayedTask mode 0 is posted 200 ms
            // later.
            if (mRefreshLayout != null) {
                mRefreshLayout.resetNoMoreData();
                mRefreshLayout.postDelayed(new SearchFragmentDelayedTask(this, 0), 200L);
            }
            if (storageUtils.isInternalStorageMounted()) {
                // The header space is created once and sized to the list head margin.
                if (headerSpace == null && context != null) {
                    headerSpace = new Space(context);
                    headerSpace.setMinimumHeight((int) ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_head_margin));
                }
                // Default sources by list type apply only while cfromKeyword is still -1: 13 gives
                // 5, 17 gives 7, 18 gives 8 and 20 gives 9; a value set earlier, such as 1 or 3
                // from handleEditorAction, is kept.
                int innerType = resListInfo.fromListType;
                if (innerType == 13 && cfromKeyword == -1) {
                    cfromKeyword = 5;
                } else if (innerType == 17 && cfromKeyword == -1) {
                    cfromKeyword = 7;
                } else if (innerType == 18 && cfromKeyword == -1) {
                    cfromKeyword = 8;
                } else if (innerType == 20 && cfromKeyword == -1) {
                    cfromKeyword = 9;
                }
                // searchAiItem must be non-null here; only the recommend request id falls back to
                // "" when getSearchAiItem returns null.
                String requestId = searchAiItem.getRequestId();
                String requestTime = searchAiItem.getRequestTime();
                String recommendRequestId = getSearchAiItem() != null ? getSearchAiItem().getRequestId() : "";
                BusinessAbilityHelper.reportNewSearchEvent(resListInfo.resType, "", keyword, "022|002|04|064", resListInfo.jumpSource, String.valueOf(cfromKeyword),
                        requestId, requestTime, recommendRequestId);
                // A search without label asks for error correction again and tells the container,
                // so the next answer may carry a corrected word.
                if (TextUtils.isEmpty(resListInfo.label)) {
                    correctErrorSearch = true;
                    Fragment parentFragent = getParentFragment();
                    if (parentFragent instanceof ResListSearchContainerFragment) {
                        ((ResListSearchContainerFragment) parentFragent).setCorrectErrorSearchItem(true);
                    }
                }
                prepareSearchRequest();
            }
        }
        needDealTextChange = true;
    }

    /**
     * True for resType 100 with resourceListType 3 while searchListItemVos holds items.
     * requestSearchResults stops when this holds and listHasMore is false, and configuration
     * changes reset the cached screen size when it holds.
     */
    public final boolean isEmptyResult() {
        return resListInfo.resType == 100 && resourceListType == 3 && !loadInfo.searchListItemVos.isEmpty();
    }

    /**
     * Needs both the manager and the search list, whose window token is used; an exception thrown
     * by the manager is only logged.
     */
    public final void hideInputMethod() {
        if (inputMethodManager != null && searchListView != null) {
            try {
                inputMethodManager.hideSoftInputFromWindow(searchListView.getWindowToken(), 0);
            } catch (Exception e) {
                ThemeLog.e(TAG, "hideInputMethod error ", e);
            }
        }
    }

    // 刷新搜索历史界面显示（可能有当前资源类型的历史搜索关键词）
    public final void updateSearchHistoryVisibility() {
        // With the result list visible, it is hidden by animation and AnimationEndListener takes
        // over. Otherwise the history page is shown unless skipAnimation asks to skip it once; the
        // flag is cleared only in this branch.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            ViewAnimationUtils.showAndHiddenAnimation(recyclerView, AnimationUtils.AnimationState.STATE_HIDDEN, new AnimationEndListener(this));
        } else {
            if (!skipAnimation) {
                if (searchHistoryView.isShowTag) {
                    searchHistoryView.updateExpandButton(true);
                }
                if (searchHistoryView.isShowTag) {
                    searchHistoryView.recyclerView.post(new SearchHistoryUpdateTask(searchHistoryView, 1));
                }
                showHistoryPage();
            }
            skipAnimation = false;
        }
    }

    /**
     * Replaces the result adapter instead of clearing it: the old one is emptied, loses its footer
     * and callback and is released. The new one gets a clone of resListInfo carrying the keyword,
     * request item and source. The footer goes in before the adapter is attached, tabChanged is
     * set, and the recommendation adapter is rebuilt.
     */
    public final void switchTabList(int position) {
        bbkTabTitleBar.setCurrentTab(position);
        mAdapter.setThemeList(new ArrayList<ThemeItem>());
        mAdapter.removeFooterView();
        notifyListChange();
        loadInfo.localList.clear();
        mAdapter.setOnClickCallback(null);
        mAdapter.releaseRes();
        mAdapter = new ResRecyclerViewAdapter(recyclerView, resListInfo.resType, resListInfo.listType, false, resListInfo.subListType);
        ResListInfo cloneResInfo = resListInfo.getClone();
        cloneResInfo.searchWord = keyword;
        cloneResInfo.requestItem = getSearchAiItem();
        cloneResInfo.cfrom = cfromKeyword;
        mAdapter.setResListInfo(cloneResInfo);
        mAdapter.setOnClickCallback(this);
        // Tab clicks are dispatched, and 12 item views are cached, only for resType 100 with list
        // type 3.
        if (resListInfo.resType == 100 && resListInfo.listType == 3) {
            mAdapter.setTabClickCallback(new DispatchAdapter(28, this));
        }
        searchRecommendView = null;
        mAdapter.addFootView(footLayout);
        if (resListInfo.resType == 100 && resListInfo.listType == 3) {
            recyclerView.setItemViewCacheSize(12);
        }
        footLayout.updateFootLayout(false, false, false);
        recyclerView.setAdapter(mAdapter);
        tabChanged = true;
        updateHotRecommendAdapter();
        notifyHotListChange();
        // Local recommendations refresh only when neither a label nor a keyword is set.
        if (TextUtils.isEmpty(searchLabel) && TextUtils.isEmpty(keyword)) {
            updateLocalHotRecommendByTab(position);
        }
    }

    /**
     * 判断是否是相同的搜索历史词汇。
     *
     * @param newHistoryWords 要比较的搜索历史词汇的字符串数组。
     * @return 搜索历史视图可见且新的搜索历史与上次的搜索历史相同时返回true；否则返回false。
     */
    public final boolean isSameHistoryWords(String[] newHistoryWords) {
        // The first call only records the words and returns false. Later calls return true only
        // while the history view is visible and both arrays match element by element, and they do
        // not update lastHistoryWords; updateSearchHistoryWords does that.
        if (lastHistoryWords == null) {
            lastHistoryWords = newHistoryWords;
        } else {
            if (searchHistoryView != null && searchHistoryView.getVisibility() == View.VISIBLE) {
                return Arrays.equals(newHistoryWords, lastHistoryWords);
            }
        }
        return false;
    }

    // 热点词上报代码--start--

    public final void postSearchHistoryRefresh() {
        // Only the tab whose resType is current posts HistoryExposureRunnable, and it runs through
        // the history view's message queue.
        if (ResListContainerFragment.currentResType == resListInfo.resType) {
            if (searchHistoryView != null) {
                searchHistoryView.post(new HistoryExposureRunnable(this));
            }
        }
    }

    /**
     * Joins the keys with a backspace character in the map's access order, oldest first: keys a
     * then b are saved as "a\bb". Without a map nothing is saved; an empty map saves an empty
     * string.
     */
    public final void saveSearchHistory() {
        if (searchHistoryMap == null) {
            return;
        }
        StringBuilder keywords = new StringBuilder();
        for (String keyword : searchHistoryMap.keySet()) {
            ThemeLog.d(TAG, "next === " + keyword);
            if (keywords.length() > 0) {
                keywords.append("\b");
                keywords.append(keyword);
            } else {
                keywords.append(keyword);
            }
        }
        BusinessAbilityHelper.saveHistoryWords(resListInfo.resType, keywords.toString());
    }

    /**
     * Only the current tab reports. With history entries and no keyword the shown words are
     * reported. Before the map exists, with no keyword and a list type other than 17, the report
     * is left to the next history layout.
     */
    public final void reportSearchHistory() {
        androidx.compose.material.ripple.n_2.x(new StringBuilder("wolf-report reporterHistorys: resType is "), resListInfo.resType, TAG);
        if (ResListContainerFragment.currentResType != resListInfo.resType) { // 不是当前tab下，不进行上报
            return;
        }
        if (searchHistoryMap != null && searchHistoryMap.size() > 0 && TextUtils.isEmpty(keyword)) {
            String keywords = getShowSearchHistoryString();
            if (!TextUtils.isEmpty(keywords)) {
                VivoDataReporter.getInstance().reportSearchHistoryAction(0, keywords, resListInfo.resType);
            }
        } else if (searchHistoryMap == null && TextUtils.isEmpty(keyword) && resListInfo.fromListType != 17) {
            // 等历史记录布局完成后再上报
            needReportHistoryOnLayout = true;
        }
    }

    /**
     * Walks the access-ordered entries from the newest end and takes at most historyTagCount keys,
     * comma-separated: keys a, b, c with two tags shown give "c,b". setHistoryTags also reverses
     * the stored words, so the newest come first in both places.
     */
    public String getShowSearchHistoryString() {
        String historyWords = "";
        if (searchHistoryMap == null || searchHistoryMap.size() <= 0) {
            return historyWords;
        }
        int showSize = Math.min(historyTagCount, searchHistoryMap.size());
        Set set = searchHistoryMap.entrySet();
        ArrayList<Object> lists = new ArrayList<Object>(set);
        ListIterator li = lists.listIterator(searchHistoryMap.size());
        int index = 0;
        StringBuffer keywordsBuffers = new StringBuffer();
        while (li.hasPrevious() && index < showSize) {
            Map.Entry entry = (Map.Entry) li.previous();
            if (!TextUtils.isEmpty(keywordsBuffers)) {
                keywordsBuffers.append(",");
            }
            keywordsBuffers.append(entry.getKey());
            ++index;
        }
        historyWords = keywordsBuffers.toString();
        return historyWords;
    }

    /**
     * Only the current tab with an empty keyword reports. The count is the smaller of the flow
     * adapter's item count and hotWordList's size, and each word carries its 1-based place: words
     * A and B give "A_1,B_2". When the flow view is not a VRecyclerView the count is 0 and the
     * string is empty.
     */
    public final void reportHotWords() {
        androidx.compose.material.ripple.n_2.x(new StringBuilder("wolf-report reporterHotWords: resType is ")
                .append(resListInfo.resType).append(",showHotWordsPage == "), showHotWordsPage, TAG);
        if (ResListContainerFragment.currentResType != resListInfo.resType) { // 不是当前tab下，不进行上报
            return;
        }
        if (hotWordList != null && hotWordList.size() > 0 && TextUtils.isEmpty(keyword)) {
            View flowLayout = hotWordsContainer.findViewById(R.id.search_hot_flowlayout);

            int viewSize = 0;
            if (flowLayout instanceof VRecyclerView) {
                VRecyclerView rvFlow = (VRecyclerView) flowLayout;
                RecyclerView.Adapter adapter = rvFlow.getAdapter();
                if (adapter != null) {
                    viewSize = adapter.getItemCount();
                }
            }
            int size = Math.min(viewSize, hotWordList.size());
            ThemeLog.d(TAG, "wolf-report reporterHotWords size : " + size);
            StringBuffer hotWordSource = new StringBuffer();
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    hotWordSource.append(",");
                }
                hotWordSource.append(((HotItem) hotWordList.get(i)).hotWord).append("_").append(i + 1);
            }
            VivoDataReporter.getInstance().reportSearchHotWordsExpose(resListInfo.resType, hotWordSource.toString(), showHotWordsPage);
        }

    }

    // 热点词上报代码--end--

    public final void showInfoLayout(int resId) {
        ThemeLog.v(TAG, "showInfoLayout");
        boolean isVisiableOS6 = (searchMatchResource != null && searchMatchResource.getJumpType() == 1 && mAdapter != null
                && mAdapter.headViewContainsView(resourceEntranceView))
                || (resListInfo != null && !TextUtils.isEmpty(resListInfo.correctedSearchItem) && !TextUtils.equals(resListInfo.correctedSearchItem, "null"));
        if (isVisiableOS6) {
            if (resId == R.string.search_empty_text_OS_4_0) {
                ThemeLog.d(TAG, "list data is null,but system local view need show");
                BusinessAbilityHelper.showView(recyclerView);
            } else {
                BusinessAbilityHelper.hideView(recyclerView);
            }
        } else {
            BusinessAbilityHelper.hideView(recyclerView);
        }
        BusinessAbilityHelper.hideView(resultScrollView);
        loadingLayout2.hide();
        BusinessAbilityHelper.hideView(hotWordsTitleLayout);
        BusinessAbilityHelper.hideView(hotRecommendLayout);
        titleViewLayout.updateStatusBarBgViewAlpha(1.0f);
        emptyText.setText(resId);
        emptyText.setTextColor(ThemeApp.getInstance().getResources().getColor(R.color.theme_empty_text_color_sub));
        Fragment parentFragent = getParentFragment();
        if (parentFragent instanceof ResListSearchContainerFragment && parentFragent.getUserVisibleHint()) {
            BBKTabTitleBar baseVPageTabLayout = ((ResListSearchContainerFragment) parentFragent).getTabTittleBar();
            if (null != baseVPageTabLayout) {
                baseVPageTabLayout.setSearchSubLableVisible(false, new ArrayList<String>(), "");
                postTitleLayoutUpdate(true);
                refreshTitleLayout();
                if (resListInfo.labelList != null) {
                    resListInfo.labelList.clear();
                }
            }
        }
        // Each network page sets its own icon, using the os_6_0 drawable when isSystemRom16Version
        // holds, and starts it when it is animatable; the no-results page also shows its hint
        // text.
        if (resId == R.string.new_empty_network_not_connected_text) {
            ImageView notconnectedIv = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
            notconnectedIv.setImageResource(OsVersionUtils.isSystemRom16Version() ? R.drawable.network_not_connect_icon_svg_os_6_0 : R.drawable.network_not_connected_icon_svg);
            Drawable notConnectedDrawable = notconnectedIv.getDrawable();
            if (notConnectedDrawable instanceof Animatable) {
                ((Animatable) notConnectedDrawable).start();
            }
            ThemeUtils.setNightMode(notconnectedIv, 0);
        } else if (resId == R.string.new_empty_network_anomaly_text) {
            ImageView notconnectedIv2 = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
            notconnectedIv2.setImageResource(OsVersionUtils.isSystemRom16Version() ? R.drawable.network_anomaly_icon_svg_os_6_0 : R.drawable.network_anomaly_icon_svg);
            Drawable notConnectedDrawable = notconnectedIv2.getDrawable();
            if (notConnectedDrawable instanceof Animatable) {
                ((Animatable) notConnectedDrawable).start();
            }
            ThemeUtils.setNightMode(notconnectedIv2, 0);
        } else if (resId == R.string.search_empty_text_OS_4_0) {
            if (OsVersionUtils.isSystemRom16Version()) {
                updateEmptyIconColor(true);
            }
            ImageView notconnectedIv3 = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
            TextView subText = (TextView) emptyLayout.findViewById(R.id.empty_sub_text);
            subText.setText(R.string.search_empty_sub_text_OS_4_0);
            FontTypeSetter.setFontType_60(subText);
            subText.setVisibility(View.VISIBLE);
            notconnectedIv3.setBackground(null);
            notconnectedIv3.setImageResource(OsVersionUtils.isSystemRom16Version() ? R.drawable.empty_pic_no_resource_fold_os_6_0 : R.drawable.empty_pic_no_resource_fold);
            Drawable notConnectedDrawable = notconnectedIv3.getDrawable();
            if (notConnectedDrawable instanceof Animatable) {
                ((Animatable) notConnectedDrawable).start();
            }
        }

        // Only the two network pages get the retry and network-settings buttons, sized to the same
        // width; every other page hides them again.
        if (resId == R.string.new_empty_network_not_connected_text || resId == R.string.new_empty_network_anomaly_text) {
            retryButton.setVisibility(View.VISIBLE);
            networkSetButton.setVisibility(View.VISIBLE);
            ThemeUtils.uptodateViewWidth(retryButton, networkSetButton);
            // The no-results page's hint below the text is not theirs.
            emptyLayout.findViewById(R.id.empty_sub_text).setVisibility(View.GONE);
        } else {
            retryButton.setVisibility(View.GONE);
            networkSetButton.setVisibility(View.GONE);
        }
        // The content block is centered on screen after the page is shown.
        emptyLayout.show();
        ViewGroup emptyContentLay = (ViewGroup) emptyLayout.findViewById(R.id.empty_layout_content);
        ListEmptyView.setEmptyLayoutCenterInScreen(emptyContentLay);
    }

    /**
     * Empties the result adapter. With no keyword it shows the hot-word area and scroll view, and
     * the history unless isSameHistoryWords finds it unchanged. When this fragment is visible in
     * the container, the sub-tab bar and its divider are hidden and the label is cleared.
     */
    public final void showHistoryPage() {
        if (mAdapter != null) {
            mAdapter.setThemeList(new ArrayList<ThemeItem>());
            mAdapter.notifyDataSetChanged();
        }
        if (TextUtils.isEmpty(keyword)) {
            ViewAnimationUtils.showAndHiddenAnimation(hotRootLayout, AnimationUtils.AnimationState.STATE_SHOW, null);
            ViewAnimationUtils.showAndHiddenAnimation(resultScrollView, AnimationUtils.AnimationState.STATE_SHOW, null);
            String[] historyWords = BusinessAbilityHelper.getHistoryWords(resListInfo.resType);
            if (historyWords != null && historyWords.length > 0 && searchHistoryView != null && !isSameHistoryWords(historyWords)) {
                setHistoryTags(historyWords, false);
                ViewAnimationUtils.showAndHiddenAnimation(searchHistoryView, AnimationUtils.AnimationState.STATE_SHOW, null);
            }
        }
        Fragment parentFragent = getParentFragment();
        if (parentFragent instanceof ResListSearchContainerFragment && getUserVisibleHint()) {
            BBKTabTitleBar baseVPageTabLayout = ((ResListSearchContainerFragment) parentFragent).getTabTittleBar();
            CustomTabLayout customTabLayout = baseVPageTabLayout.getCustomTabLayout();
            View dividerView = baseVPageTabLayout.getSubTabLayoutDivider();
            if (null != customTabLayout) {
                customTabLayout.setVisibility(View.GONE);
                if (dividerView != null) {
                    dividerView.setVisibility(View.GONE);
                }
                customTabLayout.setTitle(new ArrayList<String>());
                refreshTitleLayout();
                clearSubTab();
            }
        }
    }


    /**
     * On pads no request is made: the parent divider is set clear, the scroll view shown and the
     * list hidden; recyclerView must exist there. Otherwise any running hot-word task is replaced,
     * and the URI uses the set id stored for this resType.
     */
    public final void startGetHotWordsTask() {
        if (!isPhoneLayout) {
            ThemeLog.d(TAG, "startGetHotWordsTask isHotWordsEnable:false");
            if (getParentFragment() instanceof ResListSearchContainerFragment && recyclerView != null) {
                ResListSearchContainerFragment parentFragment = (ResListSearchContainerFragment) getParentFragment();
                ThemeLog.d(TAG, "parentFragent.setVThemeDividerVisibility");
                parentFragment.setVThemeDividerVisibility(0.0f, isVisibleToUser);
            }
            if (null != resultScrollView) {
                resultScrollView.setVisibility(View.VISIBLE);
            }
            recyclerView.setVisibility(View.GONE);
            return;
        }
        if (hotWordsTask != null) {
            hotWordsTask.resetCallback();
            if (!hotWordsTask.isCancelled()) {
                hotWordsTask.cancel(true);
            }
        }
        hotWordsTask = new GetSearchHotWordsTask(resListInfo.resType, this);

        setId2 = BusinessAbilityHelper.getSetId(ThemeApp.getInstance(), resListInfo.resType);
        hotWordsUri = resourceManager.getSearchHotWordsUri(resListInfo.resType, setId2);
        ThemeLog.http(TAG, "getHotWordsUri= " + hotWordsUri);
        ThreadManager.getInstance().postTask(hotWordsTask, new String[]{hotWordsUri});
    }

    /**
     * Asks for the first page of the current search.
     */
    public final void startSearchTask() {
        morePageRequest = false;
        requestSearchResults(false);
    }

    /**
     * Asks for the following page of the current search.
     */
    public final void loadMoreResult() {
        morePageRequest = true;
        requestSearchResults(false);
    }

    /** Asks, once, for the liked list below the results: the next request takes it (hasGroupTitle). */
    public final void loadRecommendList() {
        hasGroupTitle = true;
        loadMoreResult();
    }

    /**
     * Returns early when isEmptyResult holds and no more pages exist. Otherwise it cancels the old
     * task, drops the footer, enables load-more and builds a new task whose callback carries the
     * keyword at request time and isFirst.
     */
    public final void requestSearchResults(boolean isFirst) {
        if (isEmptyResult() && !listHasMore) {
            return;
        }
        cancelListTask();
        if (mAdapter != null) {
            mAdapter.removeFooterView();
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setLoadMoreEnabled(true);
        }
        loadingScroll = true;
        resListTask = new GetResListTask(resListInfo, dataGatherInfo.cfrom, false, false, searchAiItem);
        resListTask.setActivity(getActivity());
        resListTask.initList(loadInfo);
        resListTask.setSearchWord(keyword);
        resListTask.setMorePageRequest(morePageRequest);
        String keyword2 = keyword;
        resListTask.setSearchCallback(new SearchResultCallback(this, keyword2, isFirst));

        int resType = resListInfo.resType;
        RequestAiItem requestAiItem = this.searchAiItem;
        // Only a search that came neither from a hot word nor from a tab change keeps the start
        // type: start type 8 with no online results yet asks with type 8.
        if (!isHot && !tabChanged) {
            int initResType = resListInfo.searchInitResType;
            if (initResType == 8 && loadInfo.resListCountOnline == 0) {
                resType = initResType;
            }
        }
        setId2 = "-1";
        boolean isLabelEmpty = TextUtils.isEmpty(resListInfo.label) || TextUtils.equals(resListInfo.label, "-1");
        // Recommend mode marks resourceListType 2, and type 17 moves from page 0 to page 1.
        if (showRecommend && isLabelEmpty) { // 先请求推荐
            resourceListType = 2;
            exposeReporter.initData(resListInfo, 2);
            if (resType == 17 && pageIndex == 0) {
                pageIndex = 1;
            }
            searchListUri = resourceManager.getSearchRecommendOrlikeListUri(keyword, 1, resType, pageIndex, requestAiItem);
            isRecommendList = true;
        } else {
            int currentResType = resListInfo.resType;
            // Java binds && before ||, so the result URI is used when a label is set, or when not
            // yet in recommend mode and either the type is neither 1 nor 4 or more pages exist.
            // Types 1 and 4 with no more pages switch to the recommend list at contentOffset, and
            // later requests stay there.
            if (((currentResType != 1 && currentResType != 4) || listHasMore) && !isRecommendList || !isLabelEmpty) {
                searchListUri = resourceManager.getSearchResListUri(resType, setId2, keyword,
                        pageIndex, dataGatherInfo.cfrom, requestAiItem, resListInfo.correctErrorSearchItem, searchLabel);
            } else {
                isRecommendList = true;
                searchListUri = resourceManager.getSearchRecommendOrlikeListUri(keyword, 1, resType, contentOffset, requestAiItem);
            }
            // For resType 100 the exposure reporter gets a clone with the keyword, request item
            // and source set; other types use resListInfo itself.
            ResListInfo info = resListInfo;
            if (info.resType == 100) {
                info = info.getClone();
                info.searchWord = keyword;
                info.requestItem = getSearchAiItem();
                info.cfrom = cfromKeyword;
            }
            exposeReporter.initData(info, 3);
            resourceListType = 3;
        }

        ThemeLog.http(TAG, "getResListUri= " + searchListUri + ",searchInitResType=" + resListInfo.searchInitResType + ", searchType=" + resType);
        // With an empty keyword the task is built and its URI logged, but it is not executed.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        resListTask.execute(searchListUri);
    }

    /**
     * No request on pads. resType 100 asks with hot type 1 while the task is still given the real
     * type; each call makes a fresh RequestAiItem.
     */
    public final void startGetSearchRecommendTask() {
        if (CommonUtils2.getInstance().isPad()) {
            return;
        }
        if (hotRecommendTask != null) {
            hotRecommendTask.resetCallback();
            if (!hotRecommendTask.isCancelled()) {
                hotRecommendTask.cancel(true);
            }
        }

        RequestAiItem requestAiItem = new RequestAiItem(true);
        int resType = resListInfo.resType;
        int searchHotType = resType != 100 ? resType : 1;

        hotRecommendTask = new GetSearchRecommendTask(resListInfo.resType, this, requestAiItem);
        hotRecommendTask.initList(loadInfo);

        String mSearchHotRecommendUri = resourceManager.getSearchHotRecommendUri(searchHotType, 0);
        ThemeLog.d(TAG, "wolfwolf startGetSearchHotRecommendTask: mSearchHotRecommendUri = " + mSearchHotRecommendUri);
        ThreadManager.getInstance().postTask(hotRecommendTask, new String[]{mSearchHotRecommendUri});
    }

    public final void prepareSearchRequest() {
        // The request state must be reset before switchTabList rebuilds the adapter: correction
        // flags, page index, offsets, counts, recommend mode and the liked list's title.
        resListInfo.correctErrorSearchItem = correctErrorSearch;
        resListInfo.correctedSearchItem = "";
        cancelListTask();
        pageIndex = 0;
        contentOffset = 0;
        loadInfo.resListCountOnline = 0;
        loadInfo.resListCountFiltered = 0;
        listHasMore = true;
        showRecommend = false;
        isRecommendList = false;
        searchResultCount = 0;
        // A new search asks for its own liked list, whose title stands after its own results.
        hasGroupTitle = false;
        groupTitleIndex = 0;
        // The adapter is rebuilt for the tab of the current resType, which also sets tabChanged.
        switchTabList(BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType));
        BusinessAbilityHelper.hideView(searchRecommendView);
        emptyLayout.hide();
        if (resultScrollView != null) {
            resultScrollView.smoothScrollTo(0, 0);
            resultScrollView.setVisibility(View.INVISIBLE);
        }
        exposeReporter.resetExposeStatus();
        titleViewLayout.updateStatusBarBgViewAlpha(1.0f);
        loadingLayout2.show();
        if (searchHistoryView != null) {
            searchHistoryView.setVisibility(View.INVISIBLE);
        }
        String wordsOfShowMusicFrag = keyword;
        // The container's service receives the keyword before the request is sent.
        if (getParentFragment() != null && RouteNavigator.isInstance(getParentFragment(), "/BaseModule/ResListSearchContainerFragment")) {
            ResListFragmentService service = RouteNavigator.getService(ResListFragmentService.class);
            if (service != null)
                service.setSearchAiItem(wordsOfShowMusicFrag, false, getParentFragment());
        }
        // A pending 302 is removed first, so quick successive calls send one search 200 ms after
        // the last call. The first search, or one after a tab change, goes through
        // PostSearchMessageRunnable instead.
        handler.removeMessages(302);
        if (loadInfo.onlineList.size() == 0 || tabChanged) {
            handler.postDelayed(new PostSearchMessageRunnable(this), 200L);
        } else {
            handler.sendEmptyMessageDelayed(302, 200L);
        }
    }

    /**
     * Fold devices show fixed search text; others take the hint at the stored index for this
     * resType.
     */
    public final void updateSearchHint() {
        if (searchEditText != null) {
            if (CommonUtils2.getInstance().isFold()) {
                searchEditText.setHint(ThemeApp.getInstance().getResources().getString(R.string.search_text));
            } else {
                searchEditText.setHint(BusinessAbilityHelper.getHintSearchKey(resListInfo.resType, BusinessAbilityHelper.getHintSearchIndex(resListInfo.resType)));
            }
        }
    }

    /**
     * After the base update, the recommendation adapter is refreshed with the cached local list
     * when one exists.
     */
    @Override
    public void notifyHotListChange() {
        super.notifyHotListChange();
        if (hotRecommendAdapter != null && null != localRecommendBean && localRecommendBean.getRecommendList() != null) {
            hotRecommendAdapter.updateThemeList(hotRecommendAdapter.getThemeList(), localRecommendBean.getRecommendList());
        }
    }

    /**
     * The tab of resType 8 passes null, so updateLocalHotRecommend asks the server again while the
     * network allows; other tabs reuse the cached bean.
     */
    public final void updateLocalHotRecommendByTab(int index) {
        ThemeLog.d(TAG, "udpateLocalHotRecommendByTabIndex tabIndex = " + index);
        if (index != BusinessAbilityHelper.getTabIndexByResType(8)) {
            updateLocalHotRecommend(localRecommendBean);
        } else {
            updateLocalHotRecommend(null);
        }
    }

    /**
     * The type-8 tab passes null, which makes updateLocalHotWords fetch again, unless it is tab 0
     * and resType is 1; other tabs use the cached words.
     */
    public final void updateLocalHotWordsByTab(int index, boolean isNeedUpHotWords) {
        if (index != BusinessAbilityHelper.getTabIndexByResType(8)) {
            updateLocalHotWords(hotWords, isNeedUpHotWords);
        } else {
            if (index == BusinessAbilityHelper.getTabIndexByResType(8) && index == 0 && resListInfo.resType == 1) {
                updateLocalHotWords(hotWords, isNeedUpHotWords);
            } else {
                updateLocalHotWords(null, true);
            }
        }
    }

    /**
     * hotRecommendAdapter must already exist. The member header goes on the result list only when
     * members are supported, the device is not a fold, the keyword contains the prize text, no
     * label is set and the user is not a member. Then a fresh recommendation adapter with sub-list
     * type 32 replaces the old one.
     */
    public final void updateHotRecommendAdapter() {
        if (hotRecommendAdapter.getThemeList() != null) {
            new ArrayList<>(hotRecommendAdapter.getThemeList());
        }
        if (ThemeUtils.isSupportVip(resListInfo.resType) && !CommonUtils2.getInstance().isFold()) {
            if (!TextUtils.isEmpty(keyword)
                    && keyword.contains(ThemeApp.getInstance().getResources().getString(R.string.default_prize))
                    && (TextUtils.isEmpty(resListInfo.label) || TextUtils.equals(resListInfo.label, "-1"))
                    && !ThemeUtils.isMemberStorageStatus()) {
                mAdapter.addHeaderView(vipEntranceView);
            }
        }
        if (null == hotRecommendRecView) {
            ThemeLog.e(TAG, "updataHotRecommendAdapter   mHotRecommendRecView is null");
            return;
        }
        ThemeLog.d(TAG, "wolfwolf updataHotRecommendAdapter!");
        if (hintView != null && hintView.getVisibility() != View.GONE) {
            hintView.setVisibility(View.GONE);
        }

        hotRecommendAdapter.setThemeList(new ArrayList<ThemeItem>());
        hotRecommendAdapter.removeFooterView();
        notifyListChange();
        notifyHotListChange();
        ResListUtils.getColsOfRow(resListInfo.resType);
        hotRecommendAdapter.setOnClickCallback(null);
        hotRecommendAdapter.releaseRes();
        hotRecommendAdapter = new ResRecyclerViewAdapter(hotRecommendRecView, resListInfo.resType, resListInfo.listType, false, 32);
        hotRecommendAdapter.setOnClickCallback(this);
        hotRecommendRecView.setAdapter(hotRecommendAdapter);
    }

    /**
     * Hot words: none cached fetches after 100 ms, cached ones are rebuilt for an empty keyword or
     * only shown otherwise. Recommendation: none cached fetches after 100 ms, otherwise the tab's
     * local data is used. Ring playback stops, and message 307 shows the scroll view 300 ms later.
     */
    public final void showLocalHotData() {
        if (hotWords == null || hotWords.size() < 1) {
            handler.removeMessages(300);
            handler.sendEmptyMessageDelayed(300, 100L);
        } else {
            updateSearchHint();
            if (TextUtils.isEmpty(keyword)) {
                updateLocalHotWordsByTab(BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType), true);
            } else {
                updateLocalHotWordsByTab(BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType), false);
            }
        }
        if (localRecommendBean == null) {
            handler.removeMessages(303);
            handler.sendEmptyMessageDelayed(303, 100L);
        } else {
            updateLocalHotRecommendByTab(BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType));
        }

        RingAbilityService service = RouteNavigator.getService(RingAbilityService.class);
        if (service != null) {
            service.stop(getActivity());
        }
        handler.sendEmptyMessageDelayed(307, 300L);
    }

    /**
     * In minimal mode without hotWordsMoreText or the resource entrance, the space is 1 px and the
     * member button keeps only a bottom margin. Otherwise the space is 1 px for resType 100 and 16
     * dp for others, and the first header present gets its margins. The space is added to the
     * adapter in both cases.
     */
    public final void updateHeaderSpace(boolean minimal) {
        if (headerSpace == null) {
            headerSpace = new Space(context);
        }
        if (minimal && !mAdapter.headViewContainsView(hotWordsMoreText) && !mAdapter.headViewContainsView(resourceEntranceView)) {
            headerSpace.setMinimumHeight(1);
            if (mAdapter.headViewContainsView(vipEntranceView)) {
                VViewUtils.setMarginTopBottom(vipButton, 0,
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_16));
            }
        } else {
            if (resListInfo.resType == 100) {
                headerSpace.setMinimumHeight(1);
            } else {
                headerSpace.setMinimumHeight(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_16));
            }
            if (mAdapter.headViewContainsView(hotWordsMoreText)) {
                VViewUtils.setMarginTop(hotWordsMoreText,
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_14));
                VViewUtils.setMarginBottom(hotWordsMoreText,
                        ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_2));
            } else if (mAdapter.headViewContainsView(vipEntranceView)) {
                int margin = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_16);
                if (resListInfo.resType == 100) {
                    VViewUtils.setMarginTopBottom(vipButton, margin, margin);
                } else {
                    VViewUtils.setMarginTopBottom(vipButton, margin, 0);
                }
            }
        }
        mAdapter.addHeaderView(headerSpace);
    }

    /**
     * Returns when the entrance is already a header. resCategory stays 0 when the relation info is
     * missing or not numeric. Type 1 titles come from the resType, type 2 titles from the
     * category, with 20 using the control-center text; other types get an empty title. The
     * exposure report sends 20 for that category and the resType otherwise.
     */
    public void addSearchResourceEntranceItem(int entranceType) {
        if (resourceEntranceView != null && mAdapter != null && mAdapter.headViewContainsView(resourceEntranceView)) {
            ThemeLog.d(TAG, "add more than one,return");
            return;
        }
        ThemeLog.i(TAG, "addSearchResourceEntranceItem=" + searchMatchResource);
        if ((resourceEntranceView = LayoutInflater.from(getContext()).inflate(R.layout.search_resource_entrance_layout, null)) == null) {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resourceEntranceView.setLayoutParams(params);
        mAdapter.addHeaderView(resourceEntranceView);
        View innerView = resourceEntranceView.findViewById(R.id.view_resource_entrance_inner);
        int resCategory = 0;
        ThemeUtils.setNightMode(innerView, 0);
        if (searchMatchResource != null && searchMatchResource.getRelationInfo() != null) {
            try {
                resCategory = Integer.parseInt(searchMatchResource.getRelationInfo().getResCategory());
            } catch (NumberFormatException e) {
                ThemeLog.e(TAG, "addSearchResourceEntranceItem error " + searchMatchResource.getRelationInfo().getResCategory(), e);
            }
        }
        String entranceTitle;
        if (entranceType != 1) {
            if (entranceType == 2) {
                if (resCategory == 20) {
                    entranceTitle = ThemeApp.getInstance().getString(R.string.control_center);
                } else {
                    entranceTitle = ThemeUtils.getLabelOfRes(context, resCategory);
                }
            } else {
                entranceTitle = "";
            }
        } else {
            int resType = resListInfo.resType;
            if (resType == 1 || resType == 100) {
                entranceTitle = ThemeApp.getInstance().getResources().getString(R.string.view_system_themes);
            } else if (resType == 9 || resType == 2) {
                entranceTitle = ThemeApp.getInstance().getResources().getString(R.string.view_system_wallpapers);
            } else {
                entranceTitle = "";
            }
        }
        TextView titleView = (TextView) resourceEntranceView.findViewById(R.id.view_resource_entrance_title);
        TypefaceUtils.setTypeface(titleView, 60);
        titleView.setText(entranceTitle);
        FilterTagTextView tagView = (FilterTagTextView) resourceEntranceView.findViewById(R.id.view_resource_entrance_tag);
        TypefaceUtils.setTypeface(tagView, 65);
        tagView.setChecked(true);
        tagView.setOnClickListener(new SearchMatchClickListener(this, entranceType, resCategory, entranceTitle));
        com.evmerel.theme.DataGather.DataGatherManager.getInstance().reportSystemResourceEntrySearchExposure(resCategory != 20 ? resListInfo.resType : 20,
                resListInfo.resType, keyword, cfromKeyword, entranceType);
    }

    /**
     * 更新本地的热门搜索列表
     */
    public final void updateLocalHotWords(ArrayList flexibleItems, boolean isNeedUpHotWords) {
        MiscHelpers.logBoolean("updateLocalHotWords isNeedUpHotWords = ", isNeedUpHotWords, TAG);
        if (flexibleItems != null && flexibleItems.size() != 0) {
            if (isNeedUpHotWords) {
                handler.removeMessages(301);
                handler.sendEmptyMessage(301);
            } else {
                handler.removeMessages(304);
                handler.sendEmptyMessage(304);
            }
        } else {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                handler.removeMessages(300);
                handler.sendEmptyMessageDelayed(300, 100L);
            }
        }
    }

    /**
     * remindHot animates the container in, isNeedUpHotWords rebuilds the block, and
     * needChangeHotWords moves to the next page of words instead of redrawing the current one.
     */
    public final void updateHotLayout(boolean remindHot, boolean isNeedUpHotWords, boolean needChangeHotWords) {
        try {
            androidx.profileinstaller.c_2.v(new StringBuilder("wolfwolf updateHotLayout: resType = ").append(resListInfo.resType)
                    .append(" ;isNeedUpHotWords = ").append(isNeedUpHotWords).append(" ;needUpdateExchange = "), needChangeHotWords, TAG);
            if (null != mRefreshLayout) {
                ThemeLog.d(TAG, "updateHotLayout null != mRefreshLayout");
                // Load-more is off while the hot-word page is shown.
                mRefreshLayout.setLoadMoreEnabled(false);
            }
            titleViewLayout.updateStatusBarBgViewAlpha(0.0f);
            if (isNeedUpHotWords) {
                if (hotWordsContainer != null) {
                    hotWordsContainer.removeAllViews();
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = hotWordsPaddingTop;
                params.setMarginStart(hotWordsPaddingStart);
                params.setMarginEnd(hotWordsPaddingStart);
                int titleStringId = 0;
                if (hotWords != null && hotWords.size() > 0) {
                    // The title follows the tab position: the tab of type 100 matches its own
                    // index, the others match their index plus one, and resType 8 always gets the
                    // theme title. With no match the id is 0 and no block is built.
                    if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(100)) {
                        titleStringId = R.string.str_all;
                    } else if ((inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(1) + 1) || 8 == resListInfo.resType) {
                        titleStringId = R.string.tab_theme;
                    } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(16) + 1) {
                        titleStringId = ResCategoryConstants.tabKitRes;
                    } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(18) + 1) {
                        titleStringId = R.string.icon;
                    } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(4) + 1) {
                        titleStringId = R.string.tab_font;
                    } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(6) + 1) {
                        titleStringId = ResCategoryConstants.tabRingRes;
                    } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(7) + 1) {
                        titleStringId = R.string.clock_name;
                    } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(2) + 1) {
                        titleStringId = R.string.live_wallpaper;
                    } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(9) + 1) {
                        titleStringId = R.string.wallpaper;
                    } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(5) + 1) {
                        titleStringId = R.string.tab_unlock;
                    } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(14) + 1) {
                        titleStringId = ResCategoryConstants.tabSolbeDorRes;
                    } else if (inViewPager && posInViewPager == BusinessAbilityHelper.getTabIndexByResType(12) + 1) {
                        titleStringId = ((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getLabelOfResRanksStrId(12);
                    } else {
                        titleStringId = 0;
                    }

                    ThemeLog.d(TAG, "updateShowHotWordsList: hasShowHotWordsSize = " + hasShowHotWordsSize + " thisPageShowHotwordsSize = " + thisPageShowHotWordsSize);
                    boolean configureChanged = false;
                    // On a fold, a configuration change after the first show keeps hotWordList as
                    // it is.
                    if (CommonUtils2.getInstance().isFold()) {
                        if (!foldFirstShow && foldConfigHelper.isConfigureChanged(context)) {
                            configureChanged = true; // 配置变化时沿用当前热词
                        } else if (foldFirstShow) {
                            foldFirstShow = false;
                        }
                    }
                    if (!configureChanged) {
                        if (hotWords != null) {
                            hotWordList = (ArrayList) hotWords.clone();
                        }
                        // Redrawing the same page first removes that page's count, so the same
                        // words are drawn again.
                        if (!needChangeHotWords) {
                            hasShowHotWordsSize -= thisPageShowHotWordsSize;
                        }
                        // Earlier pages are cut from the front of the copy; when nothing was shown
                        // yet, or every word has been shown, both counters restart at 0 and the
                        // full list is used.
                        if (hasShowHotWordsSize != 0 && hasShowHotWordsSize < hotWords.size()) {
                            for (int i = 0; i < hasShowHotWordsSize; i++) {
                                hotWordList.remove(0);
                            }
                        } else {
                            hasShowHotWordsSize = 0;
                            thisPageShowHotWordsSize = 0;
                        }
                    }
                }

                if (titleStringId != 0) {
                    if (hotWordList != null && hotWordsContainer != null) {
                        com.vivo.wallet.pay.plugin.model.PluginUtils.appendIntAndInfo(new StringBuilder("getHotWordsItemLayout: isNeedControlsMaxNum = ")
                                .append(isNeedControlsMaxNum).append(" hotWordList.size ").append(hotWordList).append(" hotWordList "),
                                ((HotItem) hotWordList.get(0)).hotType, TAG);
                        // Controlled counts use the new layout with a two-column grid; otherwise
                        // the flow layout with buttons is used.
                        RelativeLayout rellayout = (RelativeLayout) inflater.inflate(isNeedControlsMaxNum ? R.layout.search_hot_restype_new_layout : R.layout.search_hot_restype_layout, null);
                        hotWordsTitle.setText(ThemeApp.getInstance().getResources().getString(isNeedControlsMaxNum ? R.string.search_hot_text : R.string.everyone_is_searching));
                        if (isNeedControlsMaxNum) {
                            VRecyclerView rvFlowLayout = (VRecyclerView) rellayout.findViewById(R.id.search_hot_flowlayout);
                            View flowContainer = rellayout.findViewById(R.id.search_hot_flowlayout_layout);
                            flowContainer.setBackground(createHotFlowBackground());
                            hotWordsVList.setVisibility(View.VISIBLE);
                            hotWordsTitle.setVisibility(View.VISIBLE);
                            SearchHotRvAdapter adapter = new SearchHotRvAdapter(hotWordList, new SearchHotItemClickListener(this));
                            int windowMaxWidth = ScreenUtils.realScreenWidthInPad(ThemeApp.getInstance(),
                                    ThemeUtils.getFocusScreenId(ThemeApp.getInstance()));

                            // Each grid item may be half the window width less margin_38: a 1080
                            // px window gives 540 px minus that margin.
                            int maxWidth = (windowMaxWidth / 2 - ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_38));
                            adapter.setMaxWidth(maxWidth);

                            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                            layoutManager.setSpanSizeLookup(new com.torviria.widget.recyclerview.GridSpanSizeLookup(rvFlowLayout));
                            rvFlowLayout.setLayoutManager(layoutManager);
                            rvFlowLayout.setGridSpanListener(new SpanChangeListener(layoutManager));
                            ui.grid.GridRuleBuilder gridRuleBuilder = new ui.grid.GridRuleBuilder(3);
                            gridRuleBuilder.setSmallSpan(12.0f);
                            gridRuleBuilder.setMediumSpan(12.0f);
                            gridRuleBuilder.setLargeSpan(12.0f);
                            gridRuleBuilder.setBreakPoints(520, 770);
                            rvFlowLayout.bindGridRule(gridRuleBuilder.build());
                            rvFlowLayout.setAdapter(adapter);

                        } else {
                            // The icon is 20 sp; the font-symbol drawable is used when supported,
                            // else the bitmap resource, and with no context nothing is set.
                            int iconSize = DensityUtil.sp2pxInt(20.0f);
                            Drawable refreshDrawable;
                            if (context == null) {
                                ThemeLog.w(TAG, "setSymbolsIcon: context is null");
                                refreshDrawable = null;
                            } else {
                                if (FontSymbolSupport.isSupported()) {
                                    refreshDrawable = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(1048861, 400, iconSize,
                                            R.drawable.ic_icon_special_refresh, context, R.color.symbol_black_icon_color, 7);
                                } else {
                                    refreshDrawable = null;
                                }
                                if (refreshDrawable == null) {
                                    refreshDrawable = androidx.core.content.ContextCompat.getDrawable(ThemeApp.getInstance(), R.drawable.ic_icon_special_refresh);
                                }
                            }
                            refreshIcon.setImageDrawable(refreshDrawable);
                            hotWordsVList.setCustomWidgetView(refreshIcon);
                            // The icon stays hidden until onLayoutComplete sends message 306.
                            refreshIcon.setVisibility(View.GONE);
                            ThemeUtils.isNightMode();
                            SearchHotFlowLayout hotFlowLayout = (SearchHotFlowLayout) rellayout.findViewById(R.id.search_hot_flowlayout);
                            // The flow layout reports how many words fit through onLayoutComplete.
                            hotFlowLayout.setLayoutComplete(this);
                            // Resource type 8 shows its title inside the block and hides the
                            // shared title.
                            if (resListInfo.resType == 8) {
                                TextView hotFlowTitle = (TextView) rellayout.findViewById(R.id.search_hot_restype_text);
                                hotFlowTitle.setText(titleStringId);
                                hotFlowTitle.setVisibility(View.VISIBLE);
                                hotWordsVList.setVisibility(View.GONE);
                                hotWordsTitle.setVisibility(View.GONE);
                                hotFlowLayout.setLineLimit(shortLineLimit);
                            } else {
                                hotWordsVList.setVisibility(View.VISIBLE);
                                hotWordsTitle.setVisibility(View.VISIBLE);
                                hotFlowLayout.setLineLimit(normalLineLimit);
                                if (CommonUtils2.getInstance().isFold()) {
                                    hotFlowLayout.setLineLimit(foldLineLimit);
                                }
                            }
                            // Buttons are added only while the fragment is attached, at most 12 on
                            // a fold. Each button's id is its index in hotWordList and its tag the
                            // word's hot type.
                            if (isAdded()) {
                                int hotMaxSize = hotWordList.size();
                                if (CommonUtils2.getInstance().isFold()) {
                                    hotMaxSize = Math.min(hotMaxSize, 12);
                                }
                                for (int i = 0; i < hotMaxSize; i++) {
                                    VButton hotWordButton = (VButton) inflater.inflate(R.layout.search_hot_flowlayout_item, null);
                                    ThemeUtils.setNightMode(hotWordButton, 0);
                                    hotWordButton.setEnableAnim(true);
                                    hotWordButton.setText(((HotItem) hotWordList.get(i)).hotWord);
                                    hotWordButton.setTag(Integer.valueOf(((HotItem) hotWordList.get(i)).hotType));
                                    hotWordButton.setId(i);
                                    hotWordButton.setOnClickListener(new SearchAiButtonClickListener(this));
                                    hotFlowLayout.addView(hotWordButton);
                                    hotFlowLayout.setOnClickListener(new ResetEditClickListener(this));
                                }
                            }
                        }
                        // The block is added after the old children were removed at the start of
                        // the rebuild.
                        hotWordsContainer.addView(rellayout, params);
                        hasHotWordsLayout = true;
                        updateLayoutTransition(true);
                    }
                }
            }
            if (remindHot) {
                ViewAnimationUtils.showAndHiddenAnimation(hotWordsContainer, AnimationUtils.AnimationState.STATE_SHOW, null);
            }
            // Every rebuild or redraw hides the loading and empty views and shows the history, tab
            // bar and hot-word title.
            mLoadingLayout.hide();
            loadingLayout2.hide();
            emptyLayout.hide();
            updateSearchHistoryVisibility();
            bbkTabTitleBar.setVisibility(View.VISIBLE);
            if (hotWordsContainer != null) {
                hotWordsContainer.setVisibility(View.VISIBLE);
            }
            hotWordsTitleLayout.setVisibility(View.VISIBLE);
            // The member entrance appears for supported types on non-fold devices when the user is
            // not a member.
            boolean isSuportVip = ThemeUtils.isSupportVip(resListInfo.resType);
            if (isSuportVip && !CommonUtils2.getInstance().isFold()) {
                boolean isStatus = ThemeUtils.isMemberStorageStatus();
                if (!isStatus && vipEntranceLayout != null) {
                    vipEntranceLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Throwable throwable) {
            throw throwable;
        }

    }

    /**
     * Hides loading and empty views and refreshes history first. A non-empty list is laid out and
     * reported; a null or empty one only hides the recommendation area.
     */
    public final void updateHotRecommendLayout(SearchRecommendBean recommendBean) {
        ThemeLog.d(TAG, "updateHotRecommendLayout recommendBean");
        mLoadingLayout.hide();
        loadingLayout2.hide();
        emptyLayout.hide();
        if (hintView != null && hintView.getVisibility() != View.GONE) {
            hintView.setVisibility(View.GONE);
        }
        bbkTabTitleBar.setVisibility(View.VISIBLE);
        updateSearchHistoryVisibility();
        if (recommendBean != null && recommendBean.getRecommendList() != null && recommendBean.getRecommendList().size() >= 1) {
            if (!CommonUtils2.getInstance().isFold()) {
                hotRecommendLayout.setVisibility(View.VISIBLE);
            }

            // Without a link type the summary and arrow are hidden; with one, the title opens more
            // recommendations through DispatchingClickListener action 13.
            if (recommendBean.getLinkType() <= 0) {
                if (null != hotRecommendTitle) {
                    hotRecommendTitle.getSummaryView().setVisibility(View.GONE);
                    hotRecommendTitle.getArrowView().setVisibility(View.GONE);
                }
            } else {
                pendingRecommendBean = recommendBean;
                if (hotRecommendTitle == null) {
                    ThemeLog.w(TAG, "dealHotReRecommendMoreClick, recommendTitleLayout is null");
                } else {
                    hotRecommendTitle.setOnClickListener(new DispatchingClickListener(13, this, recommendBean));
                }
            }
            if (hotRecommendAdapter != null) {
                ThemeLog.d(TAG, "updateHotRecommendLayout recommendBean notifyDataSetChanged");
                hotRecommendAdapter.setThemeList(recommendBean.getRecommendList());
                hotRecommendAdapter.notifyDataSetChanged();
                RecommendListUpdater recommendTask = new RecommendListUpdater(this);
                handler.postDelayed(recommendTask, 300L);
                boolean isSearchEmpty = TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword));
                // Exposure is reported only for a blank keyword; for resType 100 the items are
                // mapped through FunctionSwitch(11) first.
                if (isSearchEmpty) {
                    ArrayList<ThemeItem> recommendList = recommendBean.getRecommendList();
                    ArrayList dataSource = resListInfo.resType == 100
                            ? (ArrayList) recommendList.stream().map(new FunctionSwitch(11)).collect(Collectors.toList())
                            : recommendList;
                    exposeReporter.setDataSource(dataSource);
                    exposeReporter.resetExposeStatus();
                    exposeReporter.reportHotRecommendExposeDataOnCreateView(hotRecommendRecView, hotRecommendAdapter);

                }
            }
            if (mRefreshLayout != null) {
                ThemeLog.d(TAG, "updateHotRecommendLayout null != mRefreshLayout");
                mRefreshLayout.setLoadMoreEnabled(false);
            }
            // Marks the recommendation as built for updateLayoutTransition.
            hasRecommendLayout = true;
            updateLayoutTransition(true);
            return;
        }
        if (hotRecommendLayout != null) {
            hotRecommendLayout.setVisibility(View.GONE);
        }
        ThemeLog.d(TAG, "updateHotRecommendLayout recommendBean size = 0");
    }

    /**
     * Sets skipAnimation and drops a pending 307, so neither the history page nor the scroll view
     * is shown by those paths.
     */
    public void clearAnim() {
        skipAnimation = true;
        if (handler != null) {
            handler.removeMessages(307);
        }
    }

    /**
     * Clears the label list and both label fields; resListInfo must exist.
     */
    public void clearSubTab() {
        if (resListInfo != null) {
            resListInfo.labelList = new ArrayList<String>();
            resListInfo.label = "";
            searchLabel = "";
        }
    }

    /**
     * With isShow, the transition is removed once both blocks are built. Without it, the
     * transition is removed and both flags reset, which onDetach does.
     */
    public final void updateLayoutTransition(boolean isShow) {
        if (isShow) {
            if (hasHotWordsLayout && hasRecommendLayout) {
                if (hotRootLayout != null) {
                    hotRootLayout.setLayoutTransition(null);
                }
            }
        } else {
            if (hotRootLayout != null) {
                hotRootLayout.setLayoutTransition(null);
                hasHotWordsLayout = false;
                hasRecommendLayout = false;
            }
        }
    }

    /**
     * The pending bean is stored even when null. A non-empty list rebuilds the adapter and lays it
     * out; an empty one, while connected, rebuilds, refreshes and fetches again after 100 ms; when
     * disconnected nothing else happens.
     */
    public final void updateLocalHotRecommend(SearchRecommendBean recommendBean) {
        ThemeLog.d(TAG, "wolfwolf updateLocalHotRecommend! recommendBean = " + recommendBean);
        pendingRecommendBean = recommendBean;
        if (recommendBean != null && recommendBean.getRecommendList() != null && recommendBean.getRecommendList().size() != 0) {
            ThemeLog.d(TAG, "wolfwolf updateLocalHotRecommend ListSize()" + recommendBean.getRecommendList().size());
            updateHotRecommendAdapter();
            updateHotRecommendLayout(recommendBean);
        } else if (!NetworkUtilities.isNetworkDisConnect()) {
            updateHotRecommendAdapter();
            notifyHotListChange();
            handler.removeMessages(303);
            handler.sendEmptyMessageDelayed(303, 100L);
        }
    }

    @Override
    public void finishGetHotWordList(int searchType, ArrayList<HotItem> list, boolean isNeedControlsMaxNum) {
        androidx.profileinstaller.c_2.v(new StringBuilder("finishGetHotWordList searchType = ").append(searchType)
                .append(" lists = ").append(list).append(" isNeedControlsMaxNum = "), isNeedControlsMaxNum, TAG);
        loadingList = false;
        this.isNeedControlsMaxNum = isNeedControlsMaxNum;
        if (list != null && list.size() > 0) {
            hasShowHotWordsSize = 0;
            thisPageShowHotWordsSize = 0;
            if (searchType == resListInfo.resType) {
                if (hotWords == null) {
                    hotWords = new ArrayList<>();
                } else {
                    hotWords.clear();
                }
                for (HotItem item : list) {
                    // 需要控制个数时最多保留10个热词
                    if (this.isNeedControlsMaxNum && hotWords.size() == 10) {
                        break;
                    }
                    hotWords.add(item);
                }
            }
            if (TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword))) {
                Message message = new Message();
                message.obj = Boolean.TRUE;
                message.what = 301;
                handler.removeMessages(301);
                handler.sendMessage(message);
            }
        } else {
            if (hotWordsTitleLayout != null) {
                hotWordsTitleLayout.setVisibility(View.GONE);
            }
            if (hotWordsContainer != null) {
                hotWordsContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * With showRecommend, the header is created and added once, or shown again if hidden, then
     * given the keyword and icon color. Without it the header is removed and dropped. Fold padding
     * is updated in both cases.
     */
    public final void updateSearchRecommendView() {
        if (showRecommend) {
            if (searchRecommendView == null) {
                searchRecommendView = new SearchRecommendView(context);
                mAdapter.addHeaderView(searchRecommendView);
            } else if (searchRecommendView.getVisibility() == View.GONE) {
                searchRecommendView.setVisibility(View.VISIBLE);
            }
            searchRecommendView.setSearchWord(keyword);
            searchRecommendView.updateEmptyIconColor(false);
        } else {
            if (searchRecommendView != null) {
                mAdapter.removeHeaderView(searchRecommendView);
                searchRecommendView = null;
            }
        }
        updateRecommendSearchView();
    }

    /**
     * Returns tab 0 while the tab bar is missing.
     */
    public int getCurrentIndex() {
        if (bbkTabTitleBar != null) {
            return bbkTabTitleBar.getCurSelectedTab();
        }
        return 0;
    }

    public boolean getIsHot() {
        return isHot;
    }

    public String getSearchWord() {
        return keyword;
    }

    public boolean getTabChange() {
        return tabChanged;
    }

    /**
     * Inside the container the padding update is posted on the parent's title; otherwise on this
     * fragment's own title.
     */
    public final void refreshTitleLayout() {
        if (getParentFragment() instanceof ResListSearchContainerFragment && recyclerView != null) {
            ResListSearchContainerFragment parentFragent = (ResListSearchContainerFragment) getParentFragment();
            TitleViewLayout titleLayout = parentFragent.getTitleViewLayout();
            if (titleLayout != null) {
                titleLayout.post(new SearchPaddingRunnable(this, titleLayout));
            }
        } else {
            if (titleViewLayout != null) {
                titleViewLayout.post(new SearchViewPaddingRunnable(this));
            }
        }
    }

    /**
     * Reports non-blank words in the container and resets its button name. A repeat of the visible
     * word with the same correction setting returns after the report; otherwise label, page,
     * keyword, receiver and hot-word paging reset, the tab is rebuilt, then a search starts or a
     * network page shows.
     */
    public void handleClickSearch(String searchWord) {
        androidx.profileinstaller.c_2.v(TextHelper.newBuilderThree("handleClickSearch, searchWord is ", searchWord, ", resType is ")
                .append(resListInfo.resType).append(", mSearchWord is ").append(keyword).append(", mRecyclerView.getVisibility() == VISIBLE? ")
                .append(recyclerView.getVisibility() == View.VISIBLE).append(" ,  isSameCorrectErrorSearchItem = "), sameCorrectErrorItem, TAG);
        String requestId = searchAiItem.getRequestId();
        String requestTime = searchAiItem.getRequestTime();
        if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(searchWord))) {
            Fragment parentFragent = getParentFragment();
            if (parentFragent instanceof ResListSearchContainerFragment) {
                ResListSearchContainerFragment containerFragment = (ResListSearchContainerFragment) parentFragent;
                int buttonName = containerFragment.getButtonName();
                BusinessAbilityHelper.reportSearchEvent(resListInfo.resType, "", keyword, "023|001|01|064", requestId, requestTime, buttonName);
                containerFragment.setButtonName(-1);
            }

        }

        // The skip needs all three: the same word, the result list visible and
        // sameCorrectErrorItem set by setCorrectErrorSearchItem.
        if (!TextUtils.isEmpty(searchWord) && TextUtils.equals(searchWord, keyword) && recyclerView.getVisibility() == View.VISIBLE && sameCorrectErrorItem) {
            return;
        }
        resListInfo.label = ""; // 清除筛选记录
        onPageLeave(0);
        keyword = searchWord;
        mRefreshLayout.resetNoMoreData();
        ThemeLog.d(TAG, "handleClickSearch viewpager");
        RingAbilityService service = RouteNavigator.getService(RingAbilityService.class);
        if (service != null)
            service.stop(getActivity());
        // 搜索热门推荐栏隐藏
        if (hotRecommendLayout != null) {
            hotRecommendLayout.setVisibility(View.GONE);
        }
        handleResTypeChange(resListInfo.resType); // 切换资源类型
        hasShowHotWordsSize = 0;
        thisPageShowHotWordsSize = 0;
        switchTabList(posInViewPager);
        if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(searchWord))) {
            prepareSearchRequest();
        } else {
            if (NetworkUtilities.isNetworkNotConnected()) {
                showInfoLayout(R.string.new_empty_network_not_connected_text);
            } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
                showInfoLayout(R.string.new_empty_network_anomaly_text);
            }
        }
        handleExposeResume();
    }

    /**
     * 处理编辑器动作事件。
     *
     * @param actionId 动作ID
     * @param keyEvent 按键事件
     * @param keyword  输入框中的文字
     * @param hintWord 输入为空时使用的搜索词
     * @return 返回true表示事件已被处理，否则表示未被处理
     */
    public boolean handleEditorAction(int actionId, KeyEvent keyEvent, String keyword, String hintWord) {
        if (actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            resListInfo.label = ""; // 清除筛选记录
            if (TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword))) {
                this.keyword = hintWord;
                if (null != mRefreshLayout) {
                    mRefreshLayout.setLoadMoreEnabled(false);
                }
                cfromKeyword = 3;
                handleSearchTextChange();
            } else { // 手动点击搜索
                this.keyword = keyword;
                cfromKeyword = 1;
                handleSearchTextChange();
            }
            isRecommendList = false;
            searchResultCount = 0;
            if (bottomLineDivider != null) {
                bottomLineDivider.setVisibility(View.INVISIBLE);
            }
            return true;
        }

        return false;
    }

    @Override
    public final void handleExposeDataAfterTouch() {
        androidx.compose.material.ripple.n_2.x(new StringBuilder("handleExposeDataAfterTouch. ,resType is-- "), resListInfo.resType, TAG);
        if (null == exposeReporter) {
            return;
        }
        if (hotRecommendAdapter != null && hotRecommendAdapter.getThemeList() != null && TextUtils.isEmpty(keyword)) {
            if (ResListContainerFragment.currentResType == resListInfo.resType) {
                exposeReporter.reportHotRecommendExposeDataOnCreateView(hotRecommendRecView, hotRecommendAdapter);
            }
        } else {
            super.handleExposeDataAfterTouch();
        }
    }


    @Override
    public final void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case 310: {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    int resType = bundle.getInt("resType", -1);
                    String pkgId = bundle.getString("pkgId", "");
                    // Needs a positive type and a package id; only the recommendation adapter is
                    // updated.
                    if (resType > 0 && !TextUtils.isEmpty(pkgId)) {
                        if (hotRecommendAdapter != null) {
                            hotRecommendAdapter.updateDownloadInfo(resType, pkgId, resListInfo.listType, -1);
                        }
                    }
                }
                break;
            }
            case 300:
                startGetHotWordsTask();
                break;
            case 301: {
                // TRUE comes from finishGetHotWordList; a message without obj means no animation.
                boolean remindHot = msg.obj != null && (Boolean) msg.obj;
                updateHotLayout(remindHot, true, false);
                break;
            }
            case 302:
                // A blank keyword makes 302 do nothing.
                if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword))) {
                    // The previous result lists are cleared before the network check, so an error
                    // page never sits on top of stale results. The last answer's page mark goes with
                    // them: the all tab's answers carry none, so an old one would be its next page.
                    loadInfo.onlineList.clear();
                    loadInfo.insertList.clear();
                    loadInfo.searchListItemVos.clear();
                    loadInfo.insertedCount = 0;
                    loadInfo.pageIndex = -1;

                    // 搜索时的网络判断
                    if (NetworkUtilities.isNetworkNotConnected()) {
                        showInfoLayout(R.string.new_empty_network_not_connected_text);
                    } else if (NetworkUtilities.isNetworkConnectAbnormal()) {
                        showInfoLayout(R.string.new_empty_network_anomaly_text);
                    } else {
                        String keyword2 = keyword;
                        // History is stored only once the network check passes, before the first
                        // page is asked for.
                        if (searchHistoryMap != null) {
                            if (!TextUtils.isEmpty(keyword2)) {
                                searchHistoryMap.put(keyword2, String.valueOf(resListInfo.resType));
                            }
                            saveSearchHistory();
                        }
                        startSearchTask();
                    }

                }
                break;
            case 303:
                startGetSearchRecommendTask();
                break;
            case 304:
                updateHotLayout(false, false, false);
                break;
            case 305:
                updateHotRecommendLayout(pendingRecommendBean);
                break;
            case 306:
                if (null != refreshIcon) {
                    // Message 306 must carry a Boolean in obj.
                    boolean isRefresh = (Boolean) msg.obj;
                    com.vivo.wallet.pay.plugin.model.PluginUtils.infoWithBoolean("MSG_REFRESH_POPULAR_SEARCH_ICONS: obj = =", isRefresh, TAG);
                    refreshIcon.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
                }
                break;
            case 307:
                // Only shows the scroll view; it never hides it.
                if (resultScrollView != null && resultScrollView.getVisibility() != View.VISIBLE) {
                    resultScrollView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Runs only inside the search container with a list; the flag is passed on to
     * PaddingAdjustRunnable.
     */
    public final void postTitleLayoutUpdate(boolean msg) {
        if (getParentFragment() instanceof ResListSearchContainerFragment && recyclerView != null) {
            ResListSearchContainerFragment parentFragment = (ResListSearchContainerFragment) getParentFragment();
            TitleViewLayout titleLayout = parentFragment.getTitleViewLayout();
            if (titleLayout != null) {
                titleLayout.post(new PaddingAdjustRunnable(this, titleLayout, msg));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FoldUtils.setOrientation(newConfig.orientation);
        if (CommonUtils2.getInstance().isPad() && lastOrientation != newConfig.orientation) { // 屏幕旋转，推荐栏位的列数需要改变
            if (isEmptyResult()) {
                DensityUtil.resetScreenWidthHeight();
            }
            lastOrientation = newConfig.orientation;
            updateSearchHistoryWords();
            // A visible grid with a keyword posts SearchFragmentDelayedTask mode 1.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager && !TextUtils.isEmpty(keyword) && recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.post(new SearchFragmentDelayedTask(this, 1));
            }
        }
        if (CommonUtils2.getInstance().isFold()) {
            if (isEmptyResult()) {
                DensityUtil.resetScreenWidthHeight();
            }
            if (null != searchHistoryView) {
                int sidePadding;
                if (FoldScreenUtils.isInnerScreen()) {
                    sidePadding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.activity_side_margin);
                } else {
                    sidePadding = 0;
                }
                VViewUtils.setMarginStartEnd(searchHistoryView, sidePadding);
            }

            if (null != hotWordsLayout) {
                int sidePadding;
                if (FoldScreenUtils.isInnerScreen()) {
                    sidePadding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.activity_side_margin);
                } else {
                    sidePadding = 0;
                }
                VViewUtils.setMarginStartEnd(hotWordsLayout, sidePadding);
            }
            updateRecommendSearchView();
            // The search repeats only when the inner-screen state really changed and the keyword
            // is not blank.
            if (innerScreen != FoldScreenUtils.isInnerScreen()) {
                innerScreen = FoldScreenUtils.isInnerScreen();
                if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword))) {
                    onPageLeave(0);
                    prepareSearchRequest();
                }
            }
            updateSearchTitlePadding();
            if (isEmptyResult()) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // Only the grid layout of hot words needs its widths recomputed; the flow layout measures
        // itself.
        if (null != hotWordsContainer) {
            View flowLayout = hotWordsContainer.findViewById(R.id.search_hot_flowlayout);
            if (flowLayout instanceof RecyclerView) {
                RecyclerView.Adapter adapter = ((RecyclerView) flowLayout).getAdapter();
                if (adapter instanceof SearchHotRvAdapter) {
                    int windowMaxWidth = ScreenUtils.realScreenWidthInPad(ThemeApp.getInstance(),
                            ThemeUtils.getFocusScreenId(ThemeApp.getInstance()));
                    int maxWidth = (windowMaxWidth / 2 - ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_38));
                    ((SearchHotRvAdapter) adapter).setMaxWidth(maxWidth);
                    ((SearchHotRvAdapter) adapter).updateHotItemList(((SearchHotRvAdapter) adapter).getData(), hotWords);
                }
            }
        }
        // The cursor is put at the end of the text.
        if (searchEditText != null && !searchEditText.isFocused()) {
            searchEditText.clearFocus();
            searchEditText.requestFocus();
            searchEditText.setSelection(searchEditText.getText().length());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        innerScreen = FoldScreenUtils.isInnerScreen();
        inputMethodManager = (InputMethodManager) ThemeApp.getInstance().getSystemService("input_method");
        hotWordsPaddingTop = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.search_hot_restype_layout_padding_Top);
        if (CommonUtils2.getInstance().isPhoneOrFlip()) {
            hotWordsPaddingStart = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.margin_20);
        } else {
            hotWordsPaddingStart = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.search_hot_flowlayout_padding_start);
        }
        if (CommonUtils2.getInstance().isFold()) {
            foldConfigHelper = new FoldStateTracker(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupViews();
        startLoadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hotWordsTask != null) {
            hotWordsTask.resetCallback();
            if (!hotWordsTask.isCancelled()) {
                hotWordsTask.cancel(true);
            }
        }

        cancelListTask();
        if (searchKeyTask != null) {
            searchKeyTask.setCallback(null);
            if (!searchKeyTask.isCancelled()) {
                searchKeyTask.cancel(true);
            }
        }
        if (hotRecommendTask != null) {
            hotRecommendTask.resetCallback();
            if (!hotRecommendTask.isCancelled()) {
                hotRecommendTask.cancel(true);
            }
        }
        lastHistoryWords = null;
        if (resourceHelper != null) {
            resourceHelper.destroy();
        }
        if (searchEditText != null) {
            searchEditText.removeTextChangedListener(null);
            searchEditText.clearFocus();
        }
        if (searchTitleView != null) {
            searchTitleView.setSearchTextChangeListener(null);
            searchTitleView.setOnSearchListDismissListener(null);
            searchTitleView.setSearchBackClickListener(null);
        }

        if (searchEditText != null) {
            searchEditText.setOnEditorActionListener(null);
        }

        if (hotRecommendAdapter != null) {
            hotRecommendAdapter.setOnClickCallback(null);
            hotRecommendAdapter.releaseRes();
        }
        if (mAdapter != null) {
            mAdapter.setTabClickCallback(null);
        }

        keyword = "";
        androidx.profileinstaller.c_2.s(new StringBuilder("handleClickSearch, mSearchWord is "), keyword, TAG);
        needReportHotWords = false;
        needReportHistory = false;
        needReportExpose = false;

        hideInputMethod();
    }

    @Override
    public void onDetach() {
        updateLayoutTransition(false);
        super.onDetach();
        if (associationAdapter != null) {
            associationAdapter.unregisterDataSetObserver(adapterObserver);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        androidx.compose.material.ripple.n_2.x(TextHelper.newBuilderWithBool("onHiddenChanged is ", hidden, "  , resType is "),
                resListInfo.resType, TAG);
        super.onHiddenChanged(hidden);
        if (hidden) {
            RingAbilityService service = RouteNavigator.getService(RingAbilityService.class);
            if (service != null) {
                service.stop(getActivity());
            }
        }
    }

    @Override
    public void onImageClick(View v, int position, int itemType, int resType) {
        if (null != hotRecommendRecView && hotRecommendRecView.getVisibility() == View.VISIBLE) {
            if (hotRecommendAdapter != null && position < hotRecommendAdapter.getRealItemCount()) {
                ThemeLog.d(TAG, "onImageClick: mHotRecommendAdapter.getRealItemCount()");
                clickedItem = hotRecommendAdapter.getRealItem(position);
                clickAdapter = hotRecommendAdapter;
            }
        }
        // resType 100 is passed on as 100 whatever type the item has.
        if (resListInfo.resType == 100) {
            resType = 100;
        }
        super.onImageClick(v, position, itemType, resType);

        if (!TextUtils.isEmpty(keyword) && resourceListType != 2) {
            ThemeItem item = clickedItem;
            if (item != null && !VivoDataReporter.isMusicPlaying(item)) {
                int mClickZone;
                if (searchResultCount != 0 && position + 1 > searchResultCount) {
                    mClickZone = 2;
                } else {
                    mClickZone = 1;
                }
                ThemeLog.d(TAG, "onImageClick: cfromKeyword = " + cfromKeyword + " mClickZone = " + mClickZone);
                VivoDataReporter.getInstance().reportSearchItemClick(clickedItem.getCategory(),
                        clickedItem, keyword, cfromKeyword, mClickZone,
                        getSearchAiItem(), BusinessAbilityHelper.getLabelName(getContext(), searchLabel));
            }
        }

        if (getParentFragment() instanceof ResListSearchContainerFragment) {
            ResListSearchContainerFragment containerFragment = (ResListSearchContainerFragment) getParentFragment();
            Runnable runnable = new SearchContainerDelayedTask(containerFragment, 0);
            handler.postDelayed(runnable, 200L);
        }

    }

    @Override
    public void onLayoutComplete(int size, int type) {
        if (type == 1) {
            StringBuilder builder = TextHelper.newBuilderWithInt("wolfwolf onLayoutComplete: showSize = ", size, " ;resType = ")
                    .append(resListInfo.resType).append(" ;hasShowHotWordsSize = ").append(hasShowHotWordsSize)
                    .append(" thisPageShowHotwordsSize = ").append(thisPageShowHotWordsSize).append("  mHotWords.size() == ");
            androidx.profileinstaller.c_2.w(hotWords, builder, TAG);
            // The exchange icon appears when not every word fit: 10 words with 6 laid out give
            // true.
            boolean remindHot = hotWords == null || hotWords.size() != size;
            Message msg = handler.obtainMessage();
            msg.what = 306;
            msg.obj = remindHot;
            handler.sendMessage(msg);
            // A page count of 0 starts at page 1; otherwise the page number grows by one.
            if (thisPageShowHotWordsSize == 0) {
                showHotWordsPage = 1;
            } else {
                showHotWordsPage += 1;
            }
            hasShowHotWordsSize += size;
            thisPageShowHotWordsSize = size;
            ThemeLog.d(TAG, "onLayoutComplete: hasShowHotWordsSize = " + hasShowHotWordsSize);
            // 监测上报
            reportHotWords();
        } else {
            // The history tag count is updated before any waiting report, so the report uses the
            // laid-out count.
            historyTagCount = size;
            if (needReportHistoryOnLayout) {
                reportSearchHistory();
                needReportHistoryOnLayout = false; // 重置
            }
            postSearchHistoryRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        loadingLayout2.removeCallbacks(retryRunnable);
        needReportHotWords = true;
        needReportHistory = true;
        needReportExpose = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        postTitleLayoutUpdate(true);
        bbkTabTitleBar.setCurrentTab(BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType));
        if (needReportHotWords) {
            reportHotWords();
            needReportHotWords = false;
        }
        if (needReportHistory) {
            reportSearchHistory();
            needReportHistory = false;
        }
        if (needReportExpose) {
            postSearchHistoryRefresh();
            needReportExpose = false;
        }
        if (searchTitleView != null) {
            searchTitleView.dismissDropDownList();
        }
    }

    @Override
    public void onRingPlayingStateChange(String strRingStateInfo) {
        super.onRingPlayingStateChange(strRingStateInfo);
        if (hotRecommendAdapter != null && hotRecommendAdapter.getRealItemCount() > 0) {
            ArrayList themeItems = hotRecommendAdapter.getThemeList();
            int adapterPosOffset = hotRecommendAdapter.getHeadersCount();
            if (themeItems == null || themeItems.size() < 1) {
                return;
            }
            ThemeLog.d(TAG, "onRingPlayingStateChange mHotRecommendAdapter themeItems =  " + themeItems.size());
            if (TextUtils.isEmpty(strRingStateInfo)) {
                ThemeLog.d(TAG, "playId is empty");
                notifyHotListChange();
                return;
            }
            int itemPos = -1;
            for (int i = 0; i < themeItems.size(); ++i) {
                if (TextUtils.equals(((ThemeItem) themeItems.get(i)).getResId(), strRingStateInfo)) {
                    itemPos = i;
                    break;
                }
            }
            if (itemPos < 0) {
                ThemeLog.d(TAG, "playMusic not found: " + strRingStateInfo);
                notifyHotListChange();
            } else {
                hotRecommendAdapter.notifyItemChanged(itemPos + adapterPosOffset);
            }
        }
        if (resListInfo.resType == 100) {
            if (mAdapter != null && mAdapter.getRealItemCount() > 0) {
                ArrayList<SearchListItemVo> searchListItemVos = mAdapter.getSearchListItemVos();
                int adapterPosOffset = mAdapter.getHeadersCount();
                if (searchListItemVos != null && !searchListItemVos.isEmpty()) {
                    androidx.profileinstaller.c_2.w(searchListItemVos, new StringBuilder("onRingPlayingStateChange mAdapter themeItems =  "), TAG);
                    for (int i = 0; i < searchListItemVos.size(); i++) {
                        if (searchListItemVos.get(i).getCategory() == 6) {
                            // A ring group on screen redraws its rings; one off screen has no view
                            // holder here but may wait in the list's cache: it is bound again on return.
                            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i + adapterPosOffset);
                            if (viewHolder instanceof InterspersedListViewHolder) {
                                ((InterspersedListViewHolder) viewHolder).getAdapter().setRingPlayView(strRingStateInfo);
                            } else if (viewHolder == null) {
                                mAdapter.notifyItemChanged(i + adapterPosOffset);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolling() {
        hideInputMethod();
    }

    /**
     * On a fold with blur, an empty word scrolls to the top and resets the blur to clear. The word
     * and label are stored, and either a full search runs or, while typing, association words are
     * fetched and the result task cancelled. A hot-word search is reported; any other updates the
     * data source.
     */
    public void onSearchClick(String searchWord, boolean isGlobalSearch, String tabTitle) {
        MiscHelpers.logBoolean("onSearchClick: isGloblaSearch = ", isGlobalSearch, TAG);
        if (recyclerView != null && TextUtils.isEmpty(searchWord) && CommonUtils2.getInstance().isEnableBlur(getContext()) && CommonUtils2.getInstance().isFold()) {
            recyclerView.smoothScrollToPosition(0);
            // 搜索为空时，重置顶部蒙层为透明状态
            if (TextUtils.isEmpty(keyword) && CommonUtils2.getInstance().isEnableBlur(getContext())
                    && getParentFragment() instanceof ResListSearchContainerFragment && recyclerView != null) {
                ResListSearchContainerFragment parentFragment = (ResListSearchContainerFragment) getParentFragment();
                parentFragment.updateBlurViewAlpha(0.0f, isVisibleToUser);
                if (isVisibleToUser) {
                    parentFragment.setTitleBottomLineVisibility(false);
                    parentFragment.setVThemeDividerVisibility(0.0f, true);
                }
            }
        }
        keyword = searchWord;
        searchLabel = tabTitle;
        resListInfo.label = tabTitle;
        blurAlpha = 0.0f;
        if (isGlobalSearch) {
            handleSearchTextChange();
        } else {
            // While typing, a blank keyword shows history and local hot data; otherwise an
            // association task replaces the running one, using the edit box text rather than
            // searchWord.
            if (needDealTextChange) {
                ThemeLog.d(TAG, "wolfwolf handleAutoCompleteTextChange: ");
                if (NetworkUtilities.isNetworkNotConnected()) {
                    // 没网时的空页面
                    showInfoLayout(R.string.new_empty_network_not_connected_text);
                } else if (NetworkUtilities.isNetworkConnectAbnormal()) { // 有网的状况下，断网才显示的空界面
                    showInfoLayout(R.string.new_empty_network_anomaly_text);
                } else {
                    if (TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword))) {
                        updateSearchHistoryWords();
                        showLocalHotData();
                    } else {
                        mRefreshLayout.resetNoMoreData();
                        if (storageUtils.isInternalStorageMounted()) {
                            if (headerSpace == null) {
                                headerSpace = new Space(context);
                                headerSpace.setMinimumHeight((int) ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_head_margin));
                            }
                            if (searchKeyTask != null) {
                                searchKeyTask.setCallback(null);
                                if (!searchKeyTask.isCancelled()) {
                                    searchKeyTask.cancel(true);
                                }
                            }
                            searchKeyTask = new GetResSearchKeyTask(autoCompleteWords);
                            searchKeyTask.setCallback(new SearchFragmentKeyCallback(this));
                            String key = "";
                            if (searchEditText != null && searchEditText.getEditableText() != null) {
                                key = searchEditText.getEditableText().toString();
                            }
                            String[] params = {resourceManager.getSearchKeysUri(resListInfo.resType, key)};
                            ThreadManager.getInstance().postTask(searchKeyTask, params);

                        }
                    }
                }
                // Any running result task is cancelled while the user types.
                cancelListTask();
            } else {
                handleSearchTextChange();
            }

            String requestId = searchAiItem.getRequestId();
            String requestTime = searchAiItem.getRequestTime();

            // The hot-word report needs a non-blank keyword and sends the 1-based position and
            // page.
            if (isHot) {
                // 热点词上报
                if (!TextUtils.isEmpty(BusinessAbilityHelper.removeBlanks(keyword)))
                    BusinessAbilityHelper.reportNewSearchEvent(resListInfo.resType, "", keyword, "022|001|04|064", resListInfo.jumpSource, hotWordsPosition + 1, showHotWordsPage, requestId, requestTime);
            } else {
                // 通过搜索来源确定搜索入口
                dataGatherInfo.cfrom = DataGatherUtils.getSearchCfromValue(resListInfo.searchInitResType, resListInfo.resType, false, resListInfo.jumpSource);
            }
            // The hot-word flag lasts one click.
            isHot = false;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(SystemColorOrFilletEventMessage message) {
        super.onUpdateFragmentColorsOrFillet(message);
        if (vipEntranceLayout != null) {
            ThemeIconUtils.setOutlineProvider(vipEntranceLayout,
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_20), 2);
        }
        if (vipButton != null) {
            ThemeIconUtils.setOutlineProvider(vipButton,
                    ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_20), 2);
        }
        if (rightLookText != null) {
            updateHotWordsRadius();
        }
        updateSearchRecommendView();
        if (hotWordsContainer != null) {
            View flowContainer = hotWordsContainer.findViewById(R.id.search_hot_flowlayout_layout);
            if (flowContainer != null) {
                flowContainer.setBackground(createHotFlowBackground());
            }
        }
        if (message.isColorChanged()) {
            if (OsVersionUtils.isSystemRom16Version()) {
                updateEmptyIconColor(false);
            } else {
                ImageView emptyIcon = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
                if (emptyIcon != null) {
                    emptyIcon.setBackground(null);
                    emptyIcon.setImageResource(R.drawable.empty_pic_no_resource_fold);
                    Drawable emptyDrawable = emptyIcon.getDrawable();
                    if (emptyDrawable instanceof Animatable) {
                        ((Animatable) emptyDrawable).start();
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The third argument true makes the map keep access order, so removeEldestEntry evicts the
        // least recently used keyword once the size passes 20.
        searchHistoryMap = new LinkedHashMap<String, String>(0, 0.75f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                return size() > maxHistorySize;
            }
        };
        blurAlpha = 0.0f;
        String[] historyWords = BusinessAbilityHelper.getHistoryWords(resListInfo.resType);
        if (historyWords != null && historyWords.length > 0 && searchHistoryView != null) {
            putHistoryWords(historyWords);
            if (bbkTabTitleBar != null && bbkTabTitleBar.getVTabLayout() != null) { // 推迟设置历史数据
                // Unchanged history returns here, before the accessibility setup below.
                if (isSameHistoryWords(historyWords)) {
                    return;
                }
                bbkTabTitleBar.post(new DispatchRunnable(4, this, historyWords));
            }
        }
        if (AccessibilityUtils2.isViewVisible(refreshIcon)) {
            AccessibilityUtils2.setDoubleTapDesc(refreshIcon, ThemeApp.getInstance().getString(R.string.search_hot_exchange_refreshing));
        }
        if (AccessibilityUtils2.isViewVisible(searchHistoryView)) {
            AccessibilityUtils2.setPlainTextDesc(searchHistoryView, ThemeApp.getInstance().getString(R.string.search_history));
        }
        if (AccessibilityUtils2.isViewVisible(hotWordsLayout)) {
            AccessibilityUtils2.setPlainTextDesc(hotWordsLayout, hotWordsTitle.getText().toString());
        }
        if (hotRecommendTitle != null && AccessibilityUtils2.isTextNotEmpty(hotRecommendTitle.getSummaryView())) {
            String summaryText = hotRecommendTitle.getSummaryView().getText().toString();
            String buttonText = ThemeApp.getInstance().getString(R.string.speech_text_button);
            AccessibilityUtils2.setDoubleTapDesc(hotRecommendTitle.getSummaryView(), summaryText + "-" + buttonText);
        }
        if (AccessibilityUtils2.isViewVisible(hotRecommendTitle)) {
            StringBuilder recommendBuilder = new StringBuilder();
            recommendBuilder.append(AccessibilityUtils2.getCategoryDesc(resListInfo.resType));
            if (AccessibilityUtils2.isTextNotEmpty(hotRecommendTitle.getTitleView())) {
                recommendBuilder.append(hotRecommendTitle.getTitleView().getText().toString());
            }
            AccessibilityUtils2.setPlainTextDesc(hotRecommendTitle, recommendBuilder.toString());
        }
        ThemeUtils.setViewRequestSendAccessibility(hotRecommendRecView);
    }

    @Override
    public void refresh() {
        loadingLayout2.removeCallbacks(retryRunnable);
        androidx.profileinstaller.c_2.v(new StringBuilder("wolfwolf refresh: mLoadingList = ").append(loadingList)
                .append(" ,isLoadingScroll "), loadingScroll, TAG);
        if (loadingList || loadingScroll) {
            return;
        }
        if (!NetworkUtilities.isNetworkDisConnect()) {
            super.refresh();
            if (TextUtils.isEmpty(keyword)) {
                startGetHotWordsTask();
                startGetSearchRecommendTask();
            } else {
                startSearchTask();
            }
        } else {
            loadingLayout2.postDelayed(retryRunnable, 500L);
        }
    }

    /**
     * 重置搜索历史的编辑状态
     */
    public void resetEditStatus() {
        if (searchHistoryView != null) {
            searchHistoryView.exitDeleteAllModes();
        }
    }

    /**
     * Shows the sub-labels only with a keyword and a non-empty label list; resListInfo.labelList
     * must not be null here.
     */
    public void resetSearchSubLable(boolean needPostMsg) {
        Fragment parentFragent = getParentFragment();
        if (parentFragent instanceof ResListSearchContainerFragment && parentFragent.getUserVisibleHint()) {
            BBKTabTitleBar baseVPageTabLayout = ((ResListSearchContainerFragment) parentFragent).getTabTittleBar();
            if (null != baseVPageTabLayout) {
                boolean isLableVisiable = (!TextUtils.isEmpty(keyword) && !resListInfo.labelList.isEmpty());
                baseVPageTabLayout.setSearchSubLableVisible(isLableVisiable, resListInfo.labelList, resListInfo.label);
                postTitleLayoutUpdate(needPostMsg);
                refreshTitleLayout();
            }
        }
    }

    public void setCfromKeyWord(int word) {
        cfromKeyword = word;
    }

    /**
     * sameCorrectErrorItem records whether the new value matches the current one, so
     * handleClickSearch can skip an identical repeat.
     */
    public void setCorrectErrorSearchItem(boolean correctErrorSearchItem) {
        sameCorrectErrorItem = correctErrorSearch == correctErrorSearchItem;
        correctErrorSearch = correctErrorSearchItem;
    }

    public void setDeleteAllModes(boolean isDelete) {
        // Only a history view already in delete-all mode is changed.
        if (searchHistoryView != null && searchHistoryView.isDeleteAllMode) {
            searchHistoryView.setDeleteAllModes(isDelete);
        }
    }

    public void setLabels(String labels) {
        searchLabel = labels;
    }

    public void setNeedDealTextChange(boolean needDealTextChange) {
        this.needDealTextChange = needDealTextChange;
    }

    public void setResetTabSelect(boolean resetTabSelect) {
        this.resetTabSelect = resetTabSelect;
    }

    public void setSearchRequestItem(RequestAiItem requestItem) {
        this.searchAiItem = requestItem;
    }

    public void setSearchWord(String word) {
        keyword = word;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        androidx.profileinstaller.c_2.s(TextHelper.newBuilderWithBool("setUserVisibleHint, isVisibleToUser is ", isVisibleToUser, " , resType is ")
                .append(resListInfo.resType).append(" mSearchWord"), keyword, TAG);
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            ResListContainerFragment.currentResType = resListInfo.resType;
            VivoDataReporter.getInstance().reportSearchFragmentExpose(resListInfo.resType, resListInfo.jumpSource);
            if (null != handler) {
                handler.postDelayed(new SearchFragmentRefreshRunnable(this), 800L);
            }
            reportSearchHistory();
            needReportExpose = true;
            postSearchHistoryRefresh();
            updateSearchHistoryWords();

            // The parent is cast without a check, so it must be a ResListSearchContainerFragment
            // or null.
            ResListSearchContainerFragment searchContainerFragment = (ResListSearchContainerFragment) getParentFragment();
            if (searchContainerFragment != null && blurInitialized && blurAlpha > 0.0f) {
                searchContainerFragment.updateBlurViewAlpha(blurAlpha, this.isVisibleToUser);
                searchContainerFragment.setTitleBottomLineVisibility(true);
                searchContainerFragment.setVThemeDividerVisibility(blurAlpha, true);
            }
        } else {
            needReportHistoryOnLayout = false;
            resetEditStatus();
        }
    }

    @Override
    public final void setupViews() {
        super.setupViews();
        searchTitleView = titleViewLayout.getSearchTitleView();
        updateSearchTitlePadding();
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new SearchScrollListener2(this));
        }

        searchEditText = searchTitleView.getSearchEditTextView();
        resourceHelper = new NavBarManager(context);
        searchTitleView.setSearchTextChangeListener(new SearchTextWatcher(this));
        searchTitleView.setSearchBackClickListener(new SearchBackListener(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        if (titleViewLayout != null) {
            bottomLineDivider = titleViewLayout.findViewById(R.id.search_div_bottom_line);
            bottomLineDivider.setVisibility(View.INVISIBLE);
        }
        searchListView = searchTitleView.getSearchList();
        if (searchListView != null) {
            associationAdapter = new SearchAssociationWordsAdapter(context, autoCompleteWords);
            associationAdapter.registerDataSetObserver(adapterObserver);
            searchListView.setAdapter(associationAdapter);
            searchListView.setOnItemClickListener(new AutoCompleteItemClickListener(this));
            searchTitleView.setOnSearchListDismissListener(new SearchListDismissListener(this));
        }
        // The search list takes focus only when this fragment is not inside a view pager.
        if (searchListView != null && !searchListView.hasFocus() && !inViewPager) {
            searchListView.requestFocus();
        }
        updateSearchHint();
        // The stub is inflated on the first call; afterwards the lookup finds nothing and the
        // views already exist.
        ViewStub searchLayoutStub = (ViewStub) rootView.findViewById(R.id.stub_search_layout);
        if (searchLayoutStub != null) {
            searchLayoutStub.inflate();
        }
        searchLayout = (NestedScrollView) rootView.findViewById(R.id.search_layout);
        hotRootLayout = (RelativeLayout) rootView.findViewById(R.id.search_hot_root_layout);
        if (CommonUtils2.getInstance().isPad()) {
            hotRootLayout.setVisibility(View.VISIBLE);
        }
        if (getParentFragment() instanceof ResListSearchContainerFragment && recyclerView != null) {
            ResListSearchContainerFragment parentFragment = (ResListSearchContainerFragment) getParentFragment();
            TitleViewLayout titleLayout = parentFragment.getTitleViewLayout();
            if (titleLayoutMode == 0) {
                if (titleLayout != null) {
                    titleLayout.post(new SearchScrollPaddingRunnable(this, titleLayout));
                }
            } else {
                titleLayout.post(new SearchPaddingUpdater(this, titleLayout));
            }
        }
        hotRootLayout.setOnClickListener(new SearchResetClickListener(this));
        if (hotRootLayout != null) {
            // Only disappearing changes animate, 150 ms for the view itself and 400 ms for the
            // others with the given curve.
            LayoutTransition lt = new LayoutTransition();
            lt.disableTransitionType(LayoutTransition.APPEARING);
            lt.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            lt.disableTransitionType(LayoutTransition.CHANGING);
            lt.setDuration(LayoutTransition.DISAPPEARING, 150L);
            lt.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 400L);
            PathInterpolator curve = new PathInterpolator(0.3f, 0.977f, 0.32f, 1.0f);
            lt.setInterpolator(LayoutTransition.CHANGE_DISAPPEARING, curve);
            hotRootLayout.setLayoutTransition(lt);
        }

        resultScrollView = (NestedScrollView) rootView.findViewById(R.id.search_layout);
        com.vivo.springkit.nestedScroll.d_2.d(context, resultScrollView, true);

        bbkTabTitleBar.setVisibility(View.VISIBLE);
        bbkTabTitleBar.setSearchTabVisible(true);
        bbkTabTitleBar.setCurrentTab(BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType));

        // Taps on the root view and touches on the scroll view reach their listeners.
        rootView.setOnClickListener(new SearchViewClickListener(this));
        if (resultScrollView != null) {
            resultScrollView.setOnScrollChangeListener(this);
            resultScrollView.setOnTouchListener(new SearchTouchListener(this));
        }

        titleViewLayout.updateStatusBarBgViewAlpha(1.0f);
        hotWordsContainer = (LinearLayout) rootView.findViewById(R.id.search_hotwords_layout);
        if (hotWordsContainer != null) {
            hotWordsContainer.setOnClickListener(new SearchRefreshClickListener(this));
        }
        hotWordsVList = (VListContent) rootView.findViewById(R.id.search_vlist);
        hotWordsVList.setMarginStartAndEnd(0);
        hotWordsVList.setShowDivider(false, false);
        hotWordsTitle = hotWordsVList.getTitleView();
        FontUtils.getHanYiTypeface(60, 0, true, true);
        Typeface listItemDescTypeface = FontUtils.getHanYiTypeface(65, 0, true, true);
        hotWordsTitle.setTypeface(listItemDescTypeface);

        // The title size falls back to text_13_sp when the dimension is not positive.
        int titleSize = DimenUtils.getDimen(com.torviria.widget.searchhistory.R.dimen.torviria_vsearchhistory_title_text_size_rom16_0, context);
        if (titleSize <= 0) {
            float textSize = ThemeApp.getInstance().getResources().getDimension(R.dimen.text_13_sp);
            hotWordsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            hotWordsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        refreshIcon = new ImageView(context);
        refreshIcon.setOnClickListener(new SearchHotExchangeClickListener(this));
        ThemeUtils.setNightMode(refreshIcon, 0);
        searchHistoryView = (VSearchHistoryView) rootView.findViewById(R.id.search_history_layout);
        if (searchHistoryView != null) {
            if (historyListener == null) {
                historyListener = new SearchHistoryListener(this);
            }
            searchHistoryView.themeHelper = new SearchButtonReporter(this);
            searchHistoryView.setListener(historyListener);
            // History shows at most three lines, and each tag's maximum width is 264 dp scaled by
            // the screen width rate.
            searchHistoryView.setTagMaxLine(3);
            searchHistoryView.setSupportDefaultLong(true);
            searchHistoryView.setSupportExpand(true);
            float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
            int dimen = getResources().getDimensionPixelOffset(R.dimen.dimen_264);
            searchHistoryView.setTagMaxWidth((int) (dimen * rate));
            TextView titleText = searchHistoryView.getTitleText();
            if (null != titleText) {
                titleText.setTextColor(ThemeApp.getInstance().getColor(R.color.common_black_topic_text));
            }
        }

        vipEntranceView = LayoutInflater.from(context).inflate(R.layout.member_sub_entrance_item, null);
        vipButton = (RelativeLayout) vipEntranceView.findViewById(R.id.vip_buton);

        TextView vipButText = (TextView) vipEntranceView.findViewById(R.id.vip_text);
        if (vipButText != null) {
            vipButText.setText(ResCategoryConstants.superMemberRes);
        }

        Drawable bgimage = ThemeApp.getInstance().getDrawable(R.drawable.vip_bg);
        // Night mode lays a translucent color over the member background.
        if (!ThemeUtils.isNightMode()) {
            vipButton.setBackground(bgimage);
        } else {
            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#1AFFFFFF"));
            LayerDrawable ld = new LayerDrawable(new Drawable[]{bgimage, colorDrawable});
            vipButton.setBackground(ld);
        }

        ThemeIconUtils.setOutlineProvider(vipButton, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_20), 2);
        vipButton.setOnClickListener(new MembershipClickListener(this));
        LayoutTransition lt = new LayoutTransition();
        lt.disableTransitionType(LayoutTransition.APPEARING);
        lt.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        lt.disableTransitionType(LayoutTransition.CHANGING);
        // The header space joins the adapter before the list gets it.
        mAdapter.addHeaderView(headerSpace);
        recyclerView.setAdapter(mAdapter);
        mLoadingLayout.hide();

        loadingLayout2 = (ResListLoadingLayout) rootView.findViewById(R.id.search_loading_layout);
        // Phones inside the container size the loading view after the title lays out; pads and
        // folds center it.
        if (!CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold()) {
            if (getParentFragment() instanceof ResListSearchContainerFragment && recyclerView != null) {
                ResListSearchContainerFragment parentFragment = (ResListSearchContainerFragment) getParentFragment();
                TitleViewLayout titleLayout = parentFragment.getTitleViewLayout();
                if (titleLayout != null) {
                    titleLayout.post(new TitleViewHeightRunnable(this, titleLayout));
                }
            }
        } else if (loadingLayout2.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingLayout2.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            loadingLayout2.setLayoutParams(layoutParams);
        }

        retryButton.setOnClickListener(new SearchEmptyClickListener(this));
        networkSetButton.setOnClickListener(new NetworkSettingClickListener());
        // A search word passed in is shown in the box with the cursor at its end and becomes the
        // keyword.
        if (!TextUtils.isEmpty(resListInfo.searchWord) && searchListView != null && searchEditText != null) {
            searchEditText.setText(keyword = resListInfo.searchWord);
            searchEditText.setSelection(keyword.length());
        }

        hotWordsTitleLayout = (RelativeLayout) rootView.findViewById(R.id.search_hotwords_title);
        hotWordsLayout = (RelativeLayout) rootView.findViewById(R.id.search_hotWords);
        if (!isPhoneLayout) {
            if (hotWordsLayout != null) {
                hotWordsLayout.setVisibility(View.GONE);
            }
        }
        hotRecommendLayout = (RelativeLayout) rootView.findViewById(R.id.rel_hot_recommend);
        rightLookText = (TextView) rootView.findViewById(R.id.right_look);

        vipAdvertiseText = (TextView) rootView.findViewById(R.id.vip_advertise_tv);
        if (vipAdvertiseText != null) {
            // In right-to-left locales the advertising text gets a direction control character in
            // front.
            if (TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_RTL) {
                String text = "\u202d" + ThemeApp.getInstance().getString(R.string.vip_resource_appointment);
                vipAdvertiseText.setText(text);
            }
        }

        vipEntranceLayout = (RelativeLayout) rootView.findViewById(R.id.vip_entrance_buton);
        if (vipEntranceLayout != null) {
            vipEntranceLayout.setOnClickListener(new MembershipClickListener2(this));
            Drawable itemBg = ThemeApp.getInstance().getDrawable(R.drawable.vip_bg);
            if (!ThemeUtils.isNightMode()) {
                vipEntranceLayout.setBackground(itemBg);
            } else {
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#1AFFFFFF"));
                LayerDrawable ld = new LayerDrawable(new Drawable[]{itemBg, colorDrawable});
                vipEntranceLayout.setBackground(ld);
            }
            ThemeIconUtils.setOutlineProvider(vipEntranceLayout, ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_20), 2);
        }

        rightLookText.setBackgroundResource(R.drawable.vip_look_bg);
        updateHotWordsRadius();

        hotRecommendRecView = (VGridRecyclerView) rootView.findViewById(R.id.rec_search_recommend_list);
        int resType = resListInfo.resType;
        // The recommendation grid treats resType 100 as 1, and type 6 has no column spacing.
        if (resType == 100) {
            resType = 1;
        }
        if (resType == 6) {
            hotRecommendRecView.setColumnSpacing(0, 0);
        } else {
            RecyclerListLayoutKt.rasterizedBasicConfiguration(hotRecommendRecView, false);
        }
        hotRecommendAdapter = new ResRecyclerViewAdapter(hotRecommendRecView, resType, resListInfo.listType, false, 32);
        if (hotRecommendRecView != null) {
            hotRecommendRecView.setItemAnimator(null);
            if (hotRecommendRecView == null) {
                ThemeLog.e(TAG, "mHotRecommendRecView is null");
            } else {
                // The recommendation grid has two columns and recycles children on detach.
                gridLayoutManager = new FastScrollGridLayoutManager(context, 2);
                RecyclerListLayoutKt.rasterizationCustomBasicsConfiguration(gridLayoutManager, hotRecommendRecView);
                gridLayoutManager.setRecycleChildrenOnDetach(true);
                gridLayoutManager.setScrollSpeed(resListInfo.scrollSpeed);
                hotRecommendAdapter.setLayoutManager(gridLayoutManager);
                hotRecommendRecView.setLayoutManager(gridLayoutManager);
                if (hotRecommendRecView != null && resListInfo != null) {
                    RecyclerListLayoutKt.customRecyclerViewGridRule(hotRecommendRecView);
                }

            }
            RecyclerListLayoutKt.listChangesInTheNumberOfGrids(hotRecommendRecView);
            hotRecommendAdapter.setOnClickCallback(this);
            hotRecommendRecView.setAdapter(hotRecommendAdapter);
        }

        hotRecommendTitle = (VListContent) rootView.findViewById(R.id.search_hotwords_recommend_title);
        if (hotRecommendTitle != null) {
            hotRecommendTitle.setShowDivider(false, false);
            hotRecommendTitle.setMarginStartAndEnd(0);
        }
        recommendTitle = ThemeApp.getInstance().getResources().getString(((ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance()).getSearchRecommendStrId(true));

        // Only inside the search container: with blur enabled the current alpha is applied when
        // visible and scroll listeners drive it afterwards; without blur a listener controls the
        // divider. Folds also post title padding.
        if (getParentFragment() instanceof ResListSearchContainerFragment && recyclerView != null) {
            ResListSearchContainerFragment parentFragment = (ResListSearchContainerFragment) getParentFragment();
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                // A hidden scroll view starts the blur at 0.
                blurAlpha = resultScrollView != null && resultScrollView.getVisibility() != View.GONE ? blurAlpha : 0.0f;
                if (isVisibleToUser) {
                    ImageView statusBarBgView = titleViewLayout.getStatusBarBgView();
                    VTabLayout vTabLayout = bbkTabTitleBar.getBaseVPageTabLayout();
                    CustomTabLayout customTabLayout = bbkTabTitleBar.getCustomTabLayout();
                    VBlurUtils.setMaterialAlpha(vTabLayout, blurAlpha);
                    VBlurUtils.setMaterialAlpha(customTabLayout, blurAlpha);
                    VBlurUtils.setMaterialAlpha(statusBarBgView, blurAlpha);
                    VBlurUtils.setMaterialAlpha(searchTitleView, blurAlpha);
                }
                SearchScrollCallback searchScrollCallback = new SearchScrollCallback(this, parentFragment);
                recyclerView.addOnScrollListener(new SearchScrollListener(this, searchScrollCallback));
                RecyclerViewScrollBlur mRvSearchScrollBlur = new RecyclerViewScrollBlur();
                mRefreshLayout.addNestedListener(new ResListSearchNestedScrollListener(this, mRvSearchScrollBlur, searchScrollCallback));
            } else {
                recyclerView.addOnScrollListener(new SearchDividerScrollListener(parentFragment));
            }
            if (CommonUtils2.getInstance().isFold()) {
                recyclerView.post(new SearchTitlePaddingRunnable(this, parentFragment));
            }
        }
    }

    @Override
    public final void startLoadData() {
        startLoadData(true);
        ThemeLog.d(TAG, "wolf==log startLoadData: jumpSource = " + resListInfo.jumpSource + " restype = " + resListInfo.resType);
        DrawableLoader.load(ThemeApp.getInstance(), R.color.preview_label_color_night);
        DrawableLoader.load(ThemeApp.getInstance(), R.color.search_tab_color);
        TypedArray bgArray = ThemeApp.getInstance().getResources().obtainTypedArray(R.array.hot_words_label_bg_color);
        TypedArray tvArray = ThemeApp.getInstance().getResources().obtainTypedArray(R.array.hot_words_label_tv_color);
        // The shorter typed array decides the count.
        labelCount = Math.min(bgArray.length(), tvArray.length());
        labelBgColors = new int[labelCount];
        labelTextColors = new int[labelCount];
        for (int i = 0; i < labelCount; ++i) {
            labelBgColors[i] = bgArray.getResourceId(i, 0);
            labelTextColors[i] = tvArray.getResourceId(i, 0);
        }
        bgArray.recycle();
        tvArray.recycle();

        if (CommonUtils2.getInstance().isFold()) {
            ThemeApp.getInstance().getResources().getDimension(R.dimen.margin_13);
        } else {
            ThemeApp.getInstance().getResources().getDimension(R.dimen.margin_50);
        }
        // 搜索界面需要请求搜索热词
        if (NetworkUtilities.isNetworkNotConnected()) {
            // 没网时的空页面
            showInfoLayout(R.string.new_empty_network_not_connected_text);
        } else if (NetworkUtilities.isNetworkConnectAbnormal()) { // 有网的状况下，断网才显示的空界面
            showInfoLayout(R.string.new_empty_network_anomaly_text);
        } else {
            handler.removeMessages(300);
            handler.sendEmptyMessageDelayed(300, 100L);
            handler.removeMessages(303);
            handler.sendEmptyMessageDelayed(303, 100L);
        }
    }

    /**
     * Recolors one path of the ROM-16 empty picture with the theme color; without isChangeSvg the
     * empty icon also shows and starts that picture.
     */
    public void updateEmptyIconColor(boolean isChangeSvg) {
        if (getActivity() != null && emptyLayout != null) {
            int color = getActivity().getColor(R.color.theme_base_color);
            VectorDrawableUtils.updateDynamicIconColor(getActivity(), R.drawable.empty_pic_no_resource_fold_os_6_0, "_R_G_L_1_G_D_0_P_0", color);
            if (!isChangeSvg) {
                ImageView notonlineIv = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
                if (notonlineIv != null) {
                    notonlineIv.setBackground(null);
                    notonlineIv.setImageResource(R.drawable.empty_pic_no_resource_fold_os_6_0);
                    Drawable notOnlineDrawable = notonlineIv.getDrawable();
                    if (notOnlineDrawable instanceof Animatable) {
                        ((Animatable) notOnlineDrawable).start();
                    }
                }
            }
        }
    }

    @Override
    public void updateLocalData(ArrayList<ArrayList<ThemeItem>> list) {
        super.updateLocalData(list);
    }

    @Override
    public void updateRecommendResList(boolean isSuccess, SearchRecommendBean recommendBean, int resType) {
        androidx.compose.material.ripple.n_2.x(TextHelper.newBuilderWithBool("wolfwolf updateRecommendResList: status = ", isSuccess,
                " mSearchWord = ").append(keyword).append(" searchRecommendBean = ").append(recommendBean).append(" restype = "), resType, TAG);
        if (isSuccess) {
            if (resType == resListInfo.resType && TextUtils.isEmpty(keyword)) {
                if (recommendBean != null && recommendBean.getRecommendList() != null && recommendBean.getRecommendList().size() > 0) {
                    pendingRecommendBean = recommendBean;
                    localRecommendBean = recommendBean;
                    handler.removeMessages(305);
                    handler.sendEmptyMessage(305);
                } else {
                    if (hotRecommendLayout != null) {
                        hotRecommendLayout.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(keyword)) {
                        updateHotRecommendLayout(null);
                    }
                }
            }
        } else {
            if (hotRecommendLayout != null) {
                hotRecommendLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Skipped while loading or when the words have not changed. Otherwise the words are recorded,
     * put in the map and shown as tags with a report.
     */
    public void updateSearchHistoryWords() {
        if (resListInfo != null && searchHistoryView != null) {
            if (loadingLayout2 != null && loadingLayout2.getVisibility() == View.VISIBLE) {
                return;
            }
            String[] historyWords = BusinessAbilityHelper.getHistoryWords(resListInfo.resType);
            if (historyWords != null && historyWords.length > 0) {
                if (isSameHistoryWords(historyWords)) {
                    return;
                }
                lastHistoryWords = historyWords;
                putHistoryWords(historyWords);
                searchHistoryView.setVisibility(View.VISIBLE);
                setHistoryTags(historyWords, true);
                if (searchHistoryView.isShowTag) {
                    searchHistoryView.updateExpandButton(true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage message) {
        if (message.refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USER
                && ThemeUtils.isMemberStorageStatus()) {
            if (vipEntranceLayout != null) {
                vipEntranceLayout.setVisibility(View.GONE);
            }
            mAdapter.removeHeaderView(vipEntranceView);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing while the search layout is visible. Otherwise it fetches missing hot words and
     * recommendations after 100 ms or shows the cached ones for the current tab.
     */
    public void vpUpdataHotWordsAndRecommend() {
        if (null != searchLayout && searchLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        ThemeLog.d(TAG, "vpUpdataHotWordsAndRecommend");
        if (hotWords == null || hotWords.isEmpty()) {
            handler.removeMessages(300);
            handler.sendEmptyMessageDelayed(300, 100L);
        } else {
            updateLocalHotWordsByTab(BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType), true);
        }
        if (localRecommendBean == null) {
            handler.removeMessages(303);
            handler.sendEmptyMessageDelayed(303, 100L);
        } else {
            updateLocalHotRecommendByTab(BusinessAbilityHelper.getTabIndexByResType(resListInfo.resType));
        }

    }

    /**
     * The corner radius follows the icon radius setting, based on 12 dp; only a gradient
     * background is changed.
     */
    public final void updateHotWordsRadius() {
        float radius = ThemeAppIconManager.getInstance().getRadius(DensityUtil.dp2px(12.0f), 2);
        Drawable background = rightLookText.getBackground();
        if (background != null && background instanceof GradientDrawable) {
            ((GradientDrawable) background).setCornerRadius(radius);
            rightLookText.setBackground(background);
        }
    }

    /**
     * Only resType 100 with list type 3 on a fold: the header gets search_padding_right, or
     * margin_fold_page_side_land in landscape.
     */
    public final void updateRecommendSearchView() {
        if (resListInfo.resType == 100 && resListInfo.listType == 3) {
            if (!CommonUtils2.getInstance().isFold()) {
                return;
            }
            if (searchRecommendView != null) {
                int sidePadding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.search_padding_right);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    sidePadding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_fold_page_side_land);
                }
                searchRecommendView.setSearchCommendView(sidePadding);
            }
        }
    }

    /**
     * Needs the history view and an attached fragment. The tags are shown newest first, their
     * count recorded, a waiting history report sent and, with needReport, an exposure posted.
     */
    public final void setHistoryTags(String[] historyWords, boolean needReport) {
        if (searchHistoryView == null) {
            return;
        }
        if (isAdded()) {
            ArrayList<String> historyList = new ArrayList<>(Arrays.asList(historyWords));
            Collections.reverse(historyList);
            searchHistoryView.setTags(historyList);
            if (searchHistoryView.isShowTag) {
                searchHistoryView.updateExpandButton(true);
            }
            historyTagCount = historyWords == null ? 0 : historyWords.length;
            if (needReportHistoryOnLayout) {
                reportSearchHistory();
                needReportHistoryOnLayout = false; // 重置
            }
            if (needReport) {
                postSearchHistoryRefresh();
            }
        }
    }

    /**
     * Puts every word in order, so the last stored word becomes the newest entry of the
     * access-ordered map; nothing happens while the map is null.
     */
    public final void putHistoryWords(String[] historyWords) {
        if (historyWords.length > 0) {
            for (int i = 0; i < historyWords.length; i++) {
                String keyword = historyWords[i];
                if (searchHistoryMap != null) {
                    searchHistoryMap.put(keyword, String.valueOf(resListInfo.resType));
                }
            }
        }
    }
}
