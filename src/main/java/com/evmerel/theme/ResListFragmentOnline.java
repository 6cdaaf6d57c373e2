/*
 * Drives an online resource list screen: it fetches a page layout, turns its entries into header
 * views (banner, top image-and-text block, icon topic row, extra entries, filter tags, rank image)
 * and pages list items into a shared RecyclerView adapter. startLoadData picks the list URI and
 * may first detour through loadSetId or loadFilterTags, which call startLoadData again once their
 * data arrives, or through loadLayout, whose callback builds the headers and reloads the list
 * itself. reloadList cancels any running list task and starts refreshListRes, whose callback
 * updates loadInfo, the paging fields of resListInfo and resListUri, which the next getListUri
 * call reads. Tab clicks, tag selection, resource-change events and network recovery reset that
 * paging state and reload. Scroll listeners installed by initBlur keep the title bar or parent
 * container blur alpha and the list's top padding in step with scrolling, and exposure reports
 * follow visibility, pause and resume.
 */
package com.evmerel.theme;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.FilterTagsComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.task.GetResLayoutTask;
import com.evmerel.theme.task.GetResListTask;
import com.evmerel.theme.task.GetResMainSetIdTask;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.BottomTabHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResStateReceiver;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.WorkThreadPool;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.utils.parse.BaseParse;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.CategoryTitleView;
import com.evmerel.theme.widget.IconTopicLayout;
import com.evmerel.theme.widget.PartitionRankImgLayout;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.ResListDalleNexLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.TopImgTextLayout;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagAdapter;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagBean;
import com.evmerel.theme.widget.component.filtertaglist.TagFlowLayout;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;

import app.account.BusinessAbilityHelper;
import annotation.NotNullParam;
import callback.CyneLorCallback;
import app.fold.FoldScreenUtils;
import org.greenrobot.eventbus.Subscribe;
import grid.GridUtils;
import io.reactivex.disposables.Disposable;
import loadmore.LoadMoreUtils;
import manager.ThemeUseManager;
import reactive.ReactiveStream;
import reactive.StreamEmitter;
import reactive.StreamOnSubscribe;
import reactiveandroid.UiSchedulers;
import reactiveannotations.NonNullValue;
import app.ui.factory.ValueConsumer;
import reactiveschedulers.WorkSchedulers;
import ffpm.FFPMHelper;
import scroll.ScrollHelper;
import caldeto.callbacks.ScrollStateListener;
import router.ServiceLocator;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both tag listeners so that selection and clicks from the header tag layout, and from
 * the copies inside the empty and loading layouts, all arrive at onSelected and onTagClick on this
 * fragment.
 */
public class ResListFragmentOnline extends ResListFragment implements TagFlowLayout.OnSelectListener, TagFlowLayout.OnTagClickListener {
    public static final String TAG = "ResListFragmentOnline";
    /**
     * Paging state for the subListType 23 recommend list; created lazily in startLoadData, and its
     * pageIndex is pre-incremented in the list callback whenever the server reports more data.
     */
    public NetworkUtils.PageListInfo pageListInfo;
    public PartitionRankImgLayout partitionRankImgLayout;
    /**
     * Top padding most recently applied to the list from the title layouts; the scroll callbacks
     * ignore a distance equal to its negative, which is the scrollBy issued right after the
     * padding is set.
     */
    public int titleOffset;
    /**
     * Cached result of recyclerView.canScrollVertically(-1), refreshed on each scroll callback and
     * read by the nested overscroll listener to decide whether topContainer may be hidden.
     */
    public boolean canScrollUp;
    public TopImgTextLayout topImgTextLayout = null;
    public IconTopicLayout iconTopicLayout = null;
    /**
     * Tasks are kept so the cancel methods can detach their callbacks before cancelling; a
     * non-null layoutTask also makes setEmptyText hide the header in the network-error case.
     */
    public GetResLayoutTask layoutTask = null;
    public GetResListTask listTask = null;
    public GetResMainSetIdTask mainSetIdTask = null;
    /**
     * The three entry lists are filled by the loadLayout callback according to each entry's view
     * type, read by setupHeaderViews and updateBannerLayout, and cleared in releaseRes.
     */
    public ArrayList<ViewsEntry> bannerEntries = new ArrayList<>();
    public ArrayList<ViewsEntry> iconTopicEntries = new ArrayList<>();
    public ArrayList<ViewsEntry> dalleNexEntries = new ArrayList<>();
    public ViewsEntry topImgTextEntry = null;
    /**
     * A non-empty layoutId switches getLayoutUri to the id-based layout URI.
     */
    public String layoutId = "";
    public TagFlowLayout tagFlowLayout = null;
    /**
     * Null means the filter tags have not been fetched yet: startLoadData calls loadFilterTags for
     * subListType 24 only while this is null, and loadFilterTags always leaves it non-null (an
     * empty list on a bad status), so the fetch is not repeated.
     */
    public ArrayList<FilterTagBean> filterTagBeans = null;
    public Disposable filterTagsDisposable = null;
    /**
     * Banner ThemeItems rebuilt from bannerEntries by updateBannerLayout, reused by exposure
     * reporting and synced in place by resource-change events.
     */
    public ArrayList<ThemeItem> bannerItems = new ArrayList<>();
    public ArrayList<ThemeItem> iconTopicItems = new ArrayList<>();
    /**
     * Page counter for ring lists (resType 6): reset to 0 on tab clicks and incremented after each
     * successful page that reports more data.
     */
    public int ringPageIndex = 0;
    /**
     * Page size passed to getResourceListUri; recomputed from the layout result and for set lists
     * via ResListUtils.getResListLoadCount.
     */
    public int loadCount = ThemeConstants.LOADCOUNT_OTHER;
    /**
     * Set when the layout says it is not a banner layout, or for set lists; setupHeaderViews then
     * creates the banner view even when there are no banner entries.
     */
    public boolean isNonBannerLayout = false;
    public boolean isSetList = false;
    /**
     * Pre-incremented in getListUri before each exchange list request. setResListLoadInfo sets it
     * to 0 when nothing is loaded yet, so the first request asks for page 1, or to 1 when items
     * exist, so the next request asks for page 2.
     */
    public int exchangePageIndex = 1;
    /**
     * Remembers a real pause so onResume restarts banner autoplay only after onPause, not on the
     * first resume.
     */
    public boolean isPaused = false;
    /**
     * handleTabClick returns immediately while this is false; the list task's cancel callback sets
     * it back to true.
     */
    public boolean tabClickEnabled = true;
    /**
     * Last top-scroll alpha from the blur listener, forwarded to the container service; reset to 0
     * in onViewCreated.
     */
    public float scrollTopAlpha = 0.0f;
    /**
     * Guards handleExposeResume so exposure is reported once per visible period; cleared on pause
     * and when the fragment becomes invisible.
     */
    public boolean isExposed = false;
    /**
     * Posted with a 300 ms delay by scheduleBannerExpose after the layout headers are built, so
     * the extra-entry and banner views report exposure once they have had time to appear.
     */
    public Runnable exposeRunnable = new Runnable() {
        @Override
        public void run() {
            if (ResListFragmentOnline.this.dalleNexLayout != null && ResListFragmentOnline.this.exposeHelper != null) {
                ResListFragmentOnline.this.dalleNexLayout.reportExpose();
            }
            if (ResListFragmentOnline.this.bannerItems != null && ResListFragmentOnline.this.bannerLayout != null && ResListFragmentOnline.this.exposeHelper != null) {
                ResListFragmentOnline.this.exposeHelper.reportBannerExpose(ResListFragmentOnline.this.bannerItems, ResListFragmentOnline.this.bannerLayout);
            }
        }
    };
    /**
     * Current list endpoint. It is written by the constructor, startLoadData, handleTabClick, the
     * layout callback and the list callback, and read by getListUri to choose how the next page is
     * requested.
     */
    public String resListUri;

    /**
     * No-argument form leaves resListInfo and every URI field at their inherited or declared
     * defaults.
     */
    public ResListFragmentOnline() {
        ThemeLog.d(TAG, "ResListFragmentOnline.");
    }

    public ResListFragmentOnline(ResListUtils.ResListInfo info) {
        super(info);
        ThemeLog.d(TAG, "ResListFragmentOnline with info.");
        this.layoutId = info.layoutId;
        // Copies the URI from info only when the field holds none yet, then takes the layout id
        // and set id from the same info object.
        if (TextUtils.isEmpty(this.resListUri)) {
            this.resListUri = info.resListUri;
        }
        ThemeLog.d(TAG, "mResListUri = " + this.resListUri);
        this.mainSetId = info.setId;
    }

    /**
     * A true flag stops banner autoplay (used on pause and when hidden); false restarts it only
     * when bannerPlayState is not 0, and then sets bannerPlayState to -1. Without a banner view
     * both cases do nothing.
     */
    private void controlBannerAutoPlay(boolean z2) {
        if (z2) {
            ResBannerLayout resBannerLayout = this.bannerLayout;
            if (resBannerLayout != null) {
                resBannerLayout.stopAutoPlay();
                return;
            }
            return;
        }
        ResBannerLayout resBannerLayout2 = this.bannerLayout;
        if (resBannerLayout2 == null || this.bannerPlayState == 0) {
            return;
        }
        resBannerLayout2.startAutoPlay();
        this.bannerPlayState = -1;
    }

    /**
     * Adds the header views to mAdapter in a fixed order (banner, top image-and-text, icon topics,
     * extra entries, filter tags, rank image, tab spacer) and finally attaches the adapter. Most
     * headers are guarded by a null check on their field, so a repeat call from startLoadData
     * after loadLayout does not create those views again.
     */
    private void setupHeaderViews() {
        // The banner is created when none exists and either the layout is a non-banner layout or
        // at least one banner entry arrived; for example isNonBannerLayout false with 0 entries
        // creates nothing, while true with 0 entries still creates an empty banner.
        if (this.bannerLayout == null && ((!this.isNonBannerLayout && this.bannerEntries.size() > 0) || this.isNonBannerLayout)) {
            ResBannerLayout resBannerLayout = new ResBannerLayout(this.context);
            this.bannerLayout = resBannerLayout;
            resBannerLayout.setPfrom(ResListUtils.getPfrom(this.resListInfo));
            this.bannerLayout.updateCycleBannerTopMargin();
            this.mAdapter.addHeaderView(this.bannerLayout);
        }
        Resources resources = ThemeApp.getInstance().getResources();
        if (this.topImgTextEntry != null && this.topImgTextLayout == null) {
            // Clicking the snack area flags a ResListActivity to refresh its page on return before
            // opening the membership page with the arguments 4 and 7.
            TopImgTextLayout topImgTextLayout = new TopImgTextLayout(this.context, new TopImgTextLayout.CallBack() {
                @Override
                public void onSnackLayoutClick() {
                    FragmentActivity activity = ResListFragmentOnline.this.getActivity();
                    if (activity instanceof ResListActivity) {
                        ((ResListActivity) activity).setNeedRefreshPage(true);
                    }
                    ResListUtils.gotoMembershipInterestsPage(ResListFragmentOnline.this.getContext(), 4, 7);
                }
            });
            this.topImgTextLayout = topImgTextLayout;
            this.mAdapter.addHeaderView(topImgTextLayout);
        }
        // buildIconTopicData fills iconTopicItems from iconTopicEntries; the layout is created
        // only if that produced at least one item, with match-parent width and wrap-content
        // height.
        if (this.iconTopicLayout == null) {
            buildIconTopicData();
            if (this.iconTopicItems.size() > 0) {
                this.iconTopicLayout = new IconTopicLayout(this.context, this.iconTopicItems);
                this.iconTopicLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                this.mAdapter.addHeaderView(this.iconTopicLayout);
            }
        }
        // Built on every call while dalleNexEntries is non-empty, with no existing-layout
        // check.
        ArrayList<ViewsEntry> arrayList = this.dalleNexEntries;
        if (arrayList != null && arrayList.size() > 0) {
            this.dalleNexLayout = new ResListDalleNexLayout(getActivity());
            this.dalleNexLayout.setClipChildren(false);
            this.dalleNexLayout.setClipToPadding(false);
            this.dalleNexLayout.setPfrom(ResListUtils.getPfrom(this.resListInfo));
            this.dalleNexLayout.setExposeHelper(this.exposeHelper);
            this.dalleNexLayout.updateDalleNex(this.dalleNexEntries);
            this.mAdapter.addHeaderView(this.dalleNexLayout);
        }
        TagFlowLayout headerTagFlowLayout = this.tagFlowLayout;
        // A new tag layout is single-select with at most three lines and uses this fragment for
        // selection and click events; when the tag layout already exists it is handed to
        // addHeaderView again instead.
        if (headerTagFlowLayout == null) {
            ArrayList<FilterTagBean> arrayList2 = this.filterTagBeans;
            if (arrayList2 != null && arrayList2.size() > 0) {
                TagFlowLayout tagFlowLayout2 = new TagFlowLayout(this.context);
                this.tagFlowLayout = tagFlowLayout2;
                tagFlowLayout2.setMaxSelectCount(1);
                this.tagFlowLayout.setLineLimit(3);
                this.tagFlowLayout.setOnSelectListener(this);
                FilterTagAdapter filterTagAdapter = new FilterTagAdapter(this.context);
                this.tagFlowLayout.setAdapter(filterTagAdapter);
                this.tagFlowLayout.setOnTagClickListener(this);
                filterTagAdapter.updateList(this.filterTagBeans);
                this.mAdapter.addHeaderView(this.tagFlowLayout);
            }
        } else {
            this.mAdapter.addHeaderView(headerTagFlowLayout);
        }
        // The empty layout holds its own tag layout that shares the header's adapter, so the same
        // tags and selection data show while the list is empty, with its margins scaled like the
        // header's.
        if (this.tagFlowLayout != null && this.emptyLayout != null) {
            TagFlowLayout tagFlowLayout4 = (TagFlowLayout) this.emptyLayout.findViewById(R.id.empty_tag_flow_layout);
            tagFlowLayout4.setMaxSelectCount(1);
            tagFlowLayout4.setLineLimit(3);
            tagFlowLayout4.setOnSelectListener(this);
            tagFlowLayout4.setAdapter(this.tagFlowLayout.getAdapter());
            tagFlowLayout4.setOnTagClickListener(this);
            adjustTagLayoutWidth(tagFlowLayout4);
        }
        // The loading layout gets the same shared-adapter tag copy.
        if (this.tagFlowLayout != null && this.loadingLayout != null) {
            TagFlowLayout tagFlowLayout5 = (TagFlowLayout) this.loadingLayout.findViewById(R.id.loading_tag_flow_layout);
            tagFlowLayout5.setMaxSelectCount(1);
            tagFlowLayout5.setLineLimit(3);
            tagFlowLayout5.setOnSelectListener(this);
            tagFlowLayout5.setAdapter(this.tagFlowLayout.getAdapter());
            tagFlowLayout5.setOnTagClickListener(this);
            adjustTagLayoutWidth(tagFlowLayout5);
            // Inside the online list container with blur enabled, the loading-state tags are
            // pushed below the container's title layout by its measured height.
            if (ServiceLocator.isInstance(getParentFragment(), "/BaseModule/ResListContainerFragmentOnline") && CommonUtils2.getInstance().isEnableBlur(getContext())) {
                ResListFragmentService resListFragmentService = ServiceLocator.getService(ResListFragmentService.class);
                // Without the service the method returns here, so the rank image, tab spacer and
                // setAdapter steps below do not run on this call.
                if (resListFragmentService == null) {
                    return;
                }
                View titleViewLayout = resListFragmentService.getTitleViewLayout(getParentFragment());
                if (titleViewLayout != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagFlowLayout5.getLayoutParams();
                    layoutParams.topMargin = titleViewLayout.getMeasuredHeight();
                    tagFlowLayout5.setLayoutParams(layoutParams);
                }
            }
        }
        // subListType 25 gets a rank image header as wide as the screen, centred horizontally
        // (rule 14 is RelativeLayout.CENTER_HORIZONTAL), with negative margin_12 margins on both
        // sides so it extends past the list's side insets; topContainer is set INVISIBLE (4) and
        // the status bar follows the info's translucency.
        if (this.partitionRankImgLayout == null && this.resListInfo.subListType == 25) {
            PartitionRankImgLayout rankImgLayout = new PartitionRankImgLayout(this.context);
            this.partitionRankImgLayout = rankImgLayout;
            rankImgLayout.setReslistInfo(this.resListInfo);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ScreenUtils.screenWidth(ThemeApp.getInstance()), -2);
            layoutParams2.addRule(14);
            layoutParams2.setMarginStart(-resources.getDimensionPixelSize(R.dimen.margin_12));
            layoutParams2.setMarginEnd(-resources.getDimensionPixelSize(R.dimen.margin_12));
            this.partitionRankImgLayout.setLayoutParams(layoutParams2);
            this.statusBarView.setStatusBarTranslucent(this.resListInfo.statusBarTranslucent);
            this.statusBarView.setStatusBarbgAlpha(this.resListInfo.statusBarTranslucent);
            this.topContainer.setVisibility(4);
            this.mAdapter.addHeaderView(this.partitionRankImgLayout);
        }
        View view = this.tabHeaderSpace;
        // The tab spacer is skipped for resType 6. A spacer under 5 px tall is raised to
        // margin_16, and resTypes 12 and 17 on phone or flip devices shrink it to 1 px.
        if (view != null && this.resListInfo.resType != 6) {
            if (view != null && view.getMinimumHeight() < 5) {
                this.tabHeaderSpace.setMinimumHeight(resources.getDimensionPixelOffset(R.dimen.margin_16));
            }
            ResListUtils.ResListInfo resListInfo = this.resListInfo;
            if ((resListInfo.resType == 12 || resListInfo.resType == 17) && CommonUtils2.getInstance().isPhoneOrFlip()) {
                this.tabHeaderSpace.setMinimumHeight(1);
            }
            this.mAdapter.addHeaderView(this.tabHeaderSpace);
        }
        // Setting the adapter last ensures the RecyclerView picks up all headers added above.
        this.recyclerView.setAdapter(this.mAdapter);
    }

    // Scales the horizontal margins of the tag layout to the current width density.
    public final void adjustTagLayoutWidth(View view) {
        // The rate is rounded to the nearest pixel by adding 0.5 before truncation: a start margin
        // of 16 px at rate 1.25 gives 20.5, stored as 20. Nothing changes at rate 1.0 or on a
        // foldable's inner screen, and layout params without margins are left alone.
        float widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (widthDpChangeRate == 1.0f || FoldScreenUtils.isInnerScreen()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.setMarginStart((int) ((marginLayoutParams.getMarginStart() * widthDpChangeRate) + 0.5f));
            marginLayoutParams.setMarginEnd((int) ((marginLayoutParams.getMarginEnd() * widthDpChangeRate) + 0.5f));
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Replaces mAdapter with a fresh adapter for the current resType, so changeResType must run
     * first. The old adapter is emptied, loses its footer and click callback and releases its
     * resources before being dropped; span count is recomputed, a tab spacer is created if tabs
     * exist, and the foot layout is attached and reset before the new adapter is set.
     */
    private void rebuildAdapterForTab(int i) {
        ThemeLog.d(TAG, "tabindex ==== " + i);
        Resources resources = ThemeApp.getInstance().getResources();
        this.titleBar.setCurrentTab(i);
        this.mAdapter.setThemeList(new ArrayList());
        this.mAdapter.removeFooterView();
        notifyListChange();
        if (CommonUtils2.getInstance().isFold()) {
            // On foldables the span count comes from the recycler's current width and the columns
            // for this resType; elsewhere the span helper derives it from spanType and resType.
            int colsOfRow = ResListUtils.getColsOfRow(this.resListInfo.resType);
            this.spanHelper.setSpanCount(GridUtils.calculateSpanCount(this.recyclerView, colsOfRow));
        } else {
            this.spanHelper.updateResListSpanCount(getContext(), this.spanType, this.resListInfo.resType);
        }
        // Detaching the click callback before releaseRes keeps the discarded adapter from calling
        // back into this fragment.
        this.mAdapter.setOnClickCallback(null);
        this.mAdapter.releaseRes();
        this.mAdapter = new ResRecyclerViewAdapter(this.recyclerView, this.resListInfo.resType, this.resListInfo.listType, false, this.resListInfo.subListType);
        setAdapterCurWallpaper(false);
        ArrayList<ThemeItem> arrayList = this.resListInfo.tabList;
        if (arrayList != null && arrayList.size() > 0 && this.tabHeaderSpace == null) {
            Space space = new Space(this.context);
            this.tabHeaderSpace = space;
            space.setMinimumHeight((int) resources.getDimension(R.dimen.reslist_head_margin));
        }
        // Only subListType 17 lists show the paid-footer text; every other list passes null.
        this.mAdapter.setFootTextPayed(this.resListInfo.subListType == 17 ? this.footPayedText : null);
        this.mAdapter.setOnClickCallback(this);
        this.mAdapter.addFootView(this.footLayout);
        this.footLayout.updateFootLayout(false, false, false);
        this.recyclerView.setAdapter(this.mAdapter);
        notifyListChange();
    }

    /**
     * Forwards visibility only when nested in the first-level category fragment, which does not
     * otherwise drive setUserVisibleHint for this list.
     */
    private void syncVisibleHint(boolean z2) {
        if (getParentFragment() instanceof ResTabCategoryListFirstLevelFragment) {
            setUserVisibleHint(z2);
        }
    }

    /**
     * Shows the load-fail layout with a title chosen by type (9 uses the discount-ended title, all
     * others the generic one), records the type in resListInfo and reports the failure. When the
     * host activity has an entranceId other than -1, a five-element list ("list", entrance id,
     * layout id, resType, type) is also sent to FFPMHelper.
     */
    private void showLoadFail(int emptyListType) {
        if (getActivity() instanceof ResListActivity) {
            ((ResListActivity) getActivity()).fromOutEntrance = ThemeUtils.fromOutEntrance(this.resListInfo.jumpSource, false);
            // When opened from an outside entrance the back button is hidden, since
            // fromOutEntrance is recomputed from the jump source here.
            if (((ResListActivity) getActivity()).fromOutEntrance) {
                this.titleBar.hideLeftButton();
            }
        }
        if (emptyListType == 9) {
            this.titleBar.setTitle(getString(R.string.title_str_discount_end));
        } else {
            this.titleBar.setTitle(getString(R.string.loadfail_title));
        }
        this.resListInfo.emptyListType = emptyListType;
        this.loadFailLayout.setVisibility(0);
        this.footPayedText.setVisibility(8);
        DataGatherUtils.reportLoadFailCfrom(this.resListInfo.jumpSource);
        if (getActivity() != null && getActivity() instanceof ResListActivity
                && ((ResListActivity) getActivity()).entranceId != -1) {
            ArrayList<String> list = new ArrayList<>();
            list.add("list");
            list.add(String.valueOf(((ResListActivity) getActivity()).entranceId));
            list.add(this.resListInfo.layoutId);
            list.add(String.valueOf(this.resListInfo.resType));
            list.add(String.valueOf(emptyListType));
            FFPMHelper.getInstance().reportFFPMData("10003_25", 2, 0, list);
        }
        if (NavBarManager.hasNaviGestureBar(this.context)) {
            TaskBarManager.setHomeIndicatorState(getActivity().getWindow(), -1);
        }
    }

    /**
     * Rebuilds bannerItems from bannerEntries and passes them with the banner type to the banner
     * view; an empty result hides the banner (8 is GONE) instead. Returns at once if no banner
     * view exists.
     */
    private void updateBannerLayout(int i) {
        if (this.bannerLayout == null) {
            return;
        }
        ArrayList<ThemeItem> arrayList = this.bannerItems;
        if (arrayList != null) {
            arrayList.clear();
        }
        for (int i2 = 0; i2 < this.bannerEntries.size(); i2++) {
            ViewsEntry viewsEntry = this.bannerEntries.get(i2);
            ThemeItem themeItem = new ThemeItem();
            // Paper id and diversion flag are copied only when set (non-empty id, non-zero flag),
            // so those ThemeItem fields otherwise keep their defaults.
            if (!TextUtils.isEmpty(viewsEntry.getPaperId())) {
                themeItem.setResId(viewsEntry.getPaperId());
            }
            if (viewsEntry.getPaperDiversionFlag() != 0) {
                themeItem.setDiversionFlag(viewsEntry.getPaperDiversionFlag());
            }
            themeItem.setPackageId(viewsEntry.getContentId());
            themeItem.setName(viewsEntry.getTitle());
            themeItem.setLayoutType(viewsEntry.getContentType());
            themeItem.setCategory(viewsEntry.getCategory());
            themeItem.setThumbnail(viewsEntry.getPicPath());
            themeItem.setBannerId(viewsEntry.getViewId());
            themeItem.setDescription(viewsEntry.getDescription());
            ArrayList<ThemeItem> arrayList2 = this.bannerItems;
            if (arrayList2 != null) {
                arrayList2.add(themeItem);
            }
        }
        ArrayList<ThemeItem> arrayList3 = this.bannerItems;
        if (arrayList3 != null && arrayList3.size() > 0) {
            this.bannerLayout.setVisibility(0);
            this.bannerLayout.setBannerData(this.bannerItems, i);
        } else {
            this.bannerLayout.setVisibility(8);
        }
    }

    /**
     * The callback is reset before cancelling, so a result that finishes after this point cannot
     * reach the fragment; cancel(true) also allows interrupting the running task.
     */
    public final void cancelLayoutTask() {
        GetResLayoutTask getResLayoutTask = this.layoutTask;
        if (getResLayoutTask != null) {
            getResLayoutTask.resetCallback();
            if (!this.layoutTask.isCancelled()) {
                this.layoutTask.cancel(true);
            }
        }
    }

    /**
     * Detaches the callback and cancels the task. The result is false whether or not a task
     * exists, and reloadList does not read it.
     */
    public final boolean cancelListTask() {
        GetResListTask getResListTask = this.listTask;
        if (getResListTask != null) {
            getResListTask.setCallback(null);
            this.listTask.cancel();
            return false;
        }
        return false;
    }

    /**
     * Same detach-then-cancel order as cancelLayoutTask, for the main set id lookup.
     */
    public final void cancelMainSetIdTask() {
        GetResMainSetIdTask getResMainSetIdTask = this.mainSetIdTask;
        if (getResMainSetIdTask != null) {
            getResMainSetIdTask.resetCallback();
            if (!this.mainSetIdTask.isCancelled()) {
                this.mainSetIdTask.cancel(true);
            }
        }
    }

    /**
     * With no layout id, a positive cfrom selects the cfrom-specific layout URI and cfrom 0 or
     * below the plain one per resType; with a layout id the id, cfrom and resType are all passed.
     * For example layoutId "" and cfrom 0 gives getLayoutUri(resType).
     */
    public final String getLayoutUri() {
        String layoutUriWithId;
        if (TextUtils.isEmpty(this.layoutId)) {
            int i = this.dataGatherInfo.cfrom;
            layoutUriWithId = i > 0 ? this.uriBuilder.getLayoutUri(this.resListInfo.resType, i) : this.uriBuilder.getLayoutUri(this.resListInfo.resType);
        } else {
            layoutUriWithId = this.uriBuilder.getLayoutUriWithId(this.layoutId, this.dataGatherInfo.cfrom, this.resListInfo.resType);
        }
        return layoutUriWithId;
    }

    /**
     * Chooses the next page URI by checking, in order: overseas paper classes, exchange mode, ring
     * lists, subListTypes 12/24 and 26, the main resource list, and a stored URI awaiting a start
     * index. It has side effects: exchange mode advances exchangePageIndex and the main-list path
     * sets spanType to 1, so each call should correspond to one request.
     */
    public final String getListUri(RequestAiItem requestAiItem) {
        String str = this.resListUri;
        ThemeLog.d(TAG, "getListUri, uri: " + ThemeUriUtils.getInstance().getSeckeysdkUrl(this.resListUri) + " requestAiItem = " + requestAiItem);
        if (ThemeUtils.isOverSeasPaperClass(this.resListInfo.resType)) {
            return str;
        }
        if (this.exchangeMode) {
            // Exchange history pages by the number of items already loaded, 10 at a time; other
            // exchange lists page by exchangePageIndex, 30 at a time.
            if (R.string.exchange_history == this.resListInfo.titleResId) {
                return ThemeUriUtils.getInstance().getExchangeHistoryListUri(this.resListInfo.resType, this.loadInfo.onlineList.size(), 10, requestAiItem);
            }
            this.exchangePageIndex++;
            return ThemeUriUtils.getInstance().getExchangeListUri(this.resListInfo.subListTypeValue, this.exchangePageIndex, 30, 1, requestAiItem);
        }
        if (this.resListInfo.resType == 6) {
            // A ring URI that is set and is neither main list URI is a sub list, paged by
            // ringPageIndex; otherwise the main ring list for mainSetId is requested.
            if (!TextUtils.isEmpty(str) && !str.startsWith(BottomTabHelper.RESOURCE_LIST_URI) && !str.startsWith(BottomTabHelper.RING_RESOURCE_LIST_URI)) {
                ThemeLog.d(TAG, "getListUri, getRingSubResListUri");
                return this.uriBuilder.getRingSubResListUri(this.resListInfo, this.ringPageIndex, requestAiItem);
            }
            ThemeLog.d(TAG, "getListUri, getRingResourceListUri");
            return this.uriBuilder.getRingResourceListUri(this.mainSetId, this.ringPageIndex, this.resListInfo.cfrom, requestAiItem);
        }
        int i = this.resListInfo.subListType;
        // subListTypes 12 and 24 page by resListCountOnline, 26 by resListInfo.pageIndex.
        if (i == 12 || i == 24) {
            return this.uriBuilder.getSubResListUri(this.resListInfo, null, this.loadInfo.resListCountOnline, requestAiItem);
        }
        if (i == 26) {
            return this.uriBuilder.generateSceneRecommendUri(this.resListInfo, this.resListInfo.pageIndex);
        }
        // An empty URI or one starting with the main list prefix means the main set list: offset
        // resListCountOnline, page size loadCount.
        if (TextUtils.isEmpty(str) || str.startsWith(BottomTabHelper.RESOURCE_LIST_URI)) {
            this.spanType = 1;
            return this.uriBuilder.getResourceListUri(this.mainSetId, this.resListInfo, this.loadInfo.resListCountOnline, this.loadCount, requestAiItem);
        }
        // A stored URI ending in "&startIndex=" gets the loaded count appended before AI data and
        // security wrapping, e.g. count 30 gives "...&startIndex=30"; any other stored URI is used
        // as it is.
        if (!str.endsWith("&startIndex=")) {
            return str;
        }
        return ThemeUriUtils.getInstance().getSecurityUrl(this.uriBuilder.appendRequestAiData(str + this.loadInfo.resListCountOnline, requestAiItem));
    }

    /**
     * A type of 3 is stored as 1. The res-state receiver is only re-registered when the incoming
     * type differs from the stored one, so a repeated tab for the same type keeps the existing
     * receiver. Example: stored 1, newType 3: they differ, so the receiver is re-registered, yet
     * resType stays 1.
     */
    public final void changeResType(int newType) {
        ThemeLog.d(TAG, "handleListResTypeChange oldType:" + this.resListInfo.resType + ",newType:" + newType);
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        if (resListInfo.resType != newType) {
            resListInfo.resType = newType == 3 ? 1 : newType;
            this.resStateReceiver.unRegisterReceiver(this.context);
            this.resStateReceiver = new ResStateReceiver(this);
            this.resStateReceiver.registerReceiver(this.context, this.resListInfo.resType);
        }
        ThemeLog.d(TAG, "handleListResTypeChange final resType:" + this.resListInfo.resType);
    }

    /**
     * Offsets the list by the combined heights of the category title and title layout, e.g. 120 +
     * 80 gives 200 px of top padding, then scrolls back by the same amount so the first row sits
     * just below them.
     */
    public final void applyCategoryTitleOffset(CategoryTitleView categoryTitleView, TitleViewLayout titleViewLayout) {
        this.titleOffset = categoryTitleView.getMeasuredHeight() + titleViewLayout.getMeasuredHeight();
        View view = this.recyclerView;
        VViewUtils.setPaddingRelative(view, view.getPaddingStart(), this.titleOffset, this.recyclerView.getPaddingEnd(), this.recyclerView.getPaddingBottom());
        this.recyclerView.scrollBy(0, -this.titleOffset);
    }

    /**
     * Does nothing when mainHandler is null, so no exposure is reported in that case.
     */
    public final void scheduleBannerExpose() {
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.postDelayed(this.exposeRunnable, 300L);
        }
    }

    /**
     * Cancelling first detaches the previous task's callback, so only the new request's result
     * updates the list.
     */
    public final void reloadList() {
        cancelListTask();
        refreshListRes();
    }

    @Override
    public void handleTabClick(int i) {
        ThemeLog.d(TAG, "handleTabClick, tabIndex is " + i);
        if (!this.tabClickEnabled) {
            return;
        }
        super.handleTabClick(i);
        if (this.resListInfo.resType == 6) {
            RingAbilityService ringAbilityService = ServiceLocator.getService(RingAbilityService.class);
            if (ringAbilityService != null) {
                ringAbilityService.stop(getActivity());
            }
        }
        // changeResType must precede rebuildAdapterForTab because the new adapter is constructed
        // with resListInfo.resType.
        changeResType(this.resListInfo.tabList.get(i).getCategory());
        rebuildAdapterForTab(i);
        this.hasMore = true;
        this.loadMoreView.resetNoMoreData();
        this.mAdapter.setThemeList(new ArrayList());
        this.mAdapter.removeFooterView();
        View view = this.loadingLayout;
        if (view != null) {
            view.setVisibility(0);
            this.progressLayout.setVisibility(4);
        }
        this.mAdapter.addFootView(this.footLayout);
        this.emptyLayout.setVisibility(8);
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        resListInfo.subListTypeValue = ResListUtils.getRankCt(resListInfo.resType, i);
        this.dataGatherInfo.cfrom = DataGatherUtils.getTabResListCfrom(this.resListInfo);
        this.resListInfo.cfrom = this.dataGatherInfo.cfrom;
        // Ring tabs restart at page 0; other tabs start a sub-list URI without a previous page.
        if (this.resListInfo.resType == 6) {
            this.ringPageIndex = 0;
            this.resListUri = this.uriBuilder.getRingSubResListUri(this.resListInfo, 0, null);
        } else {
            this.resListUri = this.uriBuilder.getSubResListUri(this.resListInfo, null, null);
        }
        ThemeLog.v(TAG, "click tab uri: " + this.resListUri);
        // In exchange mode the tab's category is applied again, cfrom is taken from the rank
        // layout mapping, and exposure is reported before the reload; other modes reload first and
        // report exposure after.
        if (this.exchangeMode) {
            if (i < this.resListInfo.tabList.size()) {
                ThemeItem themeItem = this.resListInfo.tabList.get(i);
                changeResType(themeItem.getCategory());
                this.resListInfo.resType = themeItem.getCategory();
                ResListUtils.ResListInfo resListInfo2 = this.resListInfo;
                resListInfo2.cfrom = DataGatherUtils.getRankResLayoutCfrom(themeItem.getCategory());
                this.dataGatherInfo.cfrom = this.resListInfo.cfrom;
            }
            handleExposeResume();
            reloadList();
            return;
        }
        reloadList();
        handleExposeResume();
    }

    @Override
    public void handleExposeDataAfterTouch() {
        super.handleExposeDataAfterTouch();
        if (this.bannerLayout == null || this.exposeHelper == null || this.bannerItems == null) {
            return;
        }
        this.exposeHelper.reportBannerExpose(this.bannerItems, this.bannerLayout);
    }

    @Override
    public void handleExposePause() {
        super.handleExposePause();
        WorkThreadPool.getInstance().postRunnableToWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ResListFragmentOnline.this.bannerLayout != null) {
                        ArrayList<ThemeItem> isVisibleList = ResListFragmentOnline.this.bannerLayout.isVisibleList();
                        for (int i = 0; i < isVisibleList.size(); i++) {
                            ThemeItem themeItem = isVisibleList.get(i);
                            VivoDataReporter.getInstance().reportCommonBannerExpose(themeItem.getPos(), themeItem.getBannerId(), 0, themeItem.getCategory());
                            ThemeLog.d("ResBannerLayout", "themeItem id ==== " + themeItem.getBannerId() + " pos ====" + themeItem.getPos());
                        }
                    }
                } catch (Exception unused) {
                }
            }
        });
    }

    @Override
    public void handleExposeResume() {
        ThemeLog.d(TAG, "dev==log handleExposeResume: listType = " + this.resListInfo.listType + " ; subListType = " + this.resListInfo.subListType + " ;id = " + this.resListInfo.layoutId + ";resType=" + this.resListInfo.resType);
        if (this.resListInfo.subListType == 25) {
            VivoDataReporter.getInstance().reportRankListSecondPageExpose(this.resListInfo);
            return;
        }
        ResListFragmentService resListFragmentService = ServiceLocator.getService(ResListFragmentService.class);
        int currentResType;
        String currentTabName;
        if (resListFragmentService != null) {
            currentResType = resListFragmentService.getCurrentResType();
            currentTabName = resListFragmentService.getCurrentTabName();
        } else {
            currentTabName = "";
            currentResType = 1;
        }
        if (this.isExposed || (this.isClassLandingPage && currentResType != this.resListInfo.resType)) {
            return;
        }
        if (this.isClassLandingPage && this.resListInfo.isClassLandingPageOfEightZero && !TextUtils.equals(currentTabName, this.resListInfo.tabNameBelongTo)) {
            return;
        }
        // Expose status is reset before reporting so items that were already counted are reported
        // again for the new visible period.
        if (this.exposeHelper != null) {
            this.exposeHelper.resetExposeStatus();
        }
        if (this.dalleNexLayout != null) {
            this.dalleNexLayout.resetExposeStatus();
        }
        handleExposeDataAfterTouch();
        this.isExposed = true;
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        // Collect (16) and paid (17) sub lists each add a page-level exposure event.
        if (resListInfo.subListType == 16) {
            VivoDataReporter.reportCollectPageExposureEvent(resListInfo);
        }
        ResListUtils.ResListInfo resListInfo2 = this.resListInfo;
        if (resListInfo2.subListType == 17) {
            VivoDataReporter.reportPayedPageExposureEvent(resListInfo2);
        }
    }

    /**
     * Skipped while a request is running. pendingReload is read before super.refresh() runs. With
     * items already shown, a pending reload triggers reloadList, otherwise the requesting flag is
     * simply cleared; with an empty adapter the whole load starts over through startLoadData.
     */
    public void handleNetworkConnected() {
        if (this.isRequesting) {
            return;
        }
        boolean z2 = this.pendingReload;
        super.refresh();
        if (this.mAdapter != null) {
            if (this.mAdapter.getRealItemCount() > 0) {
                if (z2) {
                    reloadList();
                    return;
                } else {
                    this.isRequesting = false;
                    return;
                }
            }
            startLoadData();
        }
    }

    @Override
    public void handResChangedEvent(ResChangedEventMessage resChangedEventMessage) {
        if (!needReloadData(resChangedEventMessage)) {
            ResChangedEventMessage.syncListWithChanged(resChangedEventMessage, this.bannerItems, false, null);
            ResChangedEventMessage.syncListWithChanged(resChangedEventMessage, this.loadInfo.localList, true, null);
        }
        if ((resChangedEventMessage.getChangedType() == 13 || resChangedEventMessage.getChangedType() == 11) && this.resListInfo.subListType == 17) {
            reloadList();
            return;
        }
        if (resChangedEventMessage.getChangedType() == 16 && this.resListInfo.subListType == 16) {
            ResListUtils.ResListLoadInfo resListLoadInfo = this.loadInfo;
            if (resListLoadInfo != null) {
                resListLoadInfo.resListCountOnline = 0;
                resListLoadInfo.onlineList.clear();
                this.loadInfo.resListCountFiltered = 0;
                this.resListInfo.pageIndex = 1;
            }
            reloadList();
        }
    }

    /**
     * Title bar height is made wrap-content first. Standalone pages (neither inside the online
     * list container nor the first-level category fragment) drive the title bar's own divider and
     * blur alpha from scrolling; pages inside a container drive the container's blur through
     * ResListFragmentService and take their top padding from the container's title layout.
     */
    public void initBlur() {
        this.titleBar.changeTitleViewBarHeightToWrap();
        if (!ServiceLocator.isInstance(getParentFragment(), "/BaseModule/ResListContainerFragmentOnline") && !(getParentFragment() instanceof ResTabCategoryListFirstLevelFragment)) {
            // Uses the blur alpha when the toolbar blur succeeded and falls back to the divider
            // alpha otherwise; bottom scroll events are ignored.
            final ScrollStateListener scrollListener = new ScrollStateListener() {
                @Override
                public void onScrollBottomCalculated(float f) {
                }

                @Override
                public void onScrollTopCalculated(float f) {
                    if (ResListFragmentOnline.this.titleBarView != null) {
                        if (ResListFragmentOnline.this.titleBarView.getVToolbarBlurSuccess()) {
                            ResListFragmentOnline.this.titleBarView.setVToolbarBlureAlpha(f);
                        } else {
                            ResListFragmentOnline.this.titleBarView.setTitleDividerAlpha(f);
                        }
                    }
                }
            };
            // Normal scrolling and nested overscroll each get their own ScrollHelper instance, and
            // both feed the same alpha listener.
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public ScrollHelper scrollHelper = new ScrollHelper();

                @Override
                public void onScrolled(@NotNullParam RecyclerView recyclerView, int i, int i2) {
                    if (ResListFragmentOnline.this.titleBarView != null) {
                        ResListFragmentOnline.this.titleBarView.setTitleDividerVisibility(ResListFragmentOnline.this.recyclerView.canScrollVertically(-1));
                    }
                    this.scrollHelper.calculateScroll(ResListFragmentOnline.this.recyclerView, ResListFragmentOnline.this.titleBarView, null, scrollListener);
                }
            });
            final ScrollHelper scrollHelper2 = new ScrollHelper();
            this.loadMoreView.addNestedListener(new com.vivo.springkit.nestedScroll.NestedScrollListener() {
                @Override
                public void OnFlingOverScrollEnd() {
                }

                @Override
                public void OnFlingOverScrollStart() {
                }

                @Override
                public void OnScrollChange(View view, int i, int i2, int i3, int i4) {
                    VRecyclerView vRecyclerView = ResListFragmentOnline.this.recyclerView;
                    scrollHelper2.calculateScroll(vRecyclerView, vRecyclerView, null, scrollListener);
                }

                @Override
                public void OnTransContent(float f) {
                    // While the list sits at its very top, the divider shows only during a pull
                    // (negative translation).
                    if (ResListFragmentOnline.this.recyclerView.computeVerticalScrollOffset() <= 0 && ResListFragmentOnline.this.titleBarView != null) {
                        ResListFragmentOnline.this.titleBarView.setTitleDividerVisibility(f < 0.0f);
                    }
                    int childBottomPadding = ResListFragmentOnline.this.loadMoreView.getChildBottomPadding();
                    scrollHelper2.calculateTransContent(f, childBottomPadding, scrollListener);
                }

                @Override
                public void OnUserInterruptScroll() {
                }
            });
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                this.statusBarView.changeStatusBarBgViewToGone();
                this.titleBarView.setUseVToolbarOSBackground(true);
                this.titleBarView.setVToolbarBlureAlpha(0.0f);
                // Posted so the toolbar height is read after layout; the list is padded by that
                // height and scrolled back so its first row is not hidden under the toolbar.
                this.titleBarView.post(new Runnable() {
                    @Override
                    public void run() {
                        int vToolbarMeasureHeight = ResListFragmentOnline.this.titleBarView.getVToolbarMeasureHeight();
                        View view = ResListFragmentOnline.this.recyclerView;
                        VViewUtils.setPaddingRelative(view, view.getPaddingStart(), vToolbarMeasureHeight, ResListFragmentOnline.this.recyclerView.getPaddingEnd(), ResListFragmentOnline.this.recyclerView.getPaddingBottom());
                        ResListFragmentOnline.this.recyclerView.scrollBy(0, -vToolbarMeasureHeight);
                    }
                });
                // Without clipToPadding false, items would be clipped at the padded top instead of
                // scrolling under the blurred toolbar.
                this.recyclerView.setClipToPadding(false);
            }
            return;
        }
        // From here the fragment is inside a container. With blur off, the status bar background
        // view is hidden; without the service or a container fragment, nothing else is set up.
        if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
            this.statusBarView.changeStatusBarBgViewToGone();
        }
        final ResListFragmentService resListFragmentService = ServiceLocator.getService(ResListFragmentService.class);
        if (resListFragmentService == null) {
            return;
        }
        final Fragment resListFragmentOnlineContainer = resListFragmentService.getResListFragmentOnlineContainer(getParentFragment());
        if (resListFragmentOnlineContainer == null) {
            return;
        }
        final TitleViewLayout titleViewLayout = resListFragmentService.getTitleViewLayout(getParentFragment());
        if (titleViewLayout != null) {
            // After layout, the top offset is derived from the title height. Without blur, collect
            // layouts add margin_16 when they have no header decor view, or use 0 padding when
            // they do, and other lists use the title height alone. With blur, collect layouts add
            // the decor height or margin_16, and topContainer's margin and an opposite scroll
            // follow; e.g. title 150 px plus margin_16 of 48 px gives 198.
            titleViewLayout.post(new Runnable() {
                @Override
                public void run() {
                    ResListFragmentOnline online = ResListFragmentOnline.this;
                    if (!CommonUtils2.getInstance().isEnableBlur(online.getContext())) {
                        if (online.isCollectLayout) {
                            if (online.headerDecorView == null) {
                                online.titleOffset = titleViewLayout.getMeasuredHeight();
                                online.titleOffset = online.titleOffset + ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_16);
                                View view = online.recyclerView;
                                VViewUtils.setPaddingRelative(view, view.getPaddingStart(), online.titleOffset, online.recyclerView.getPaddingEnd(), online.recyclerView.getPaddingBottom());
                            } else {
                                View view = online.recyclerView;
                                VViewUtils.setPaddingRelative(view, view.getPaddingStart(), 0, online.recyclerView.getPaddingEnd(), online.recyclerView.getPaddingBottom());
                            }
                        } else {
                            online.titleOffset = titleViewLayout.getMeasuredHeight();
                            View view = online.recyclerView;
                            VViewUtils.setPaddingRelative(view, view.getPaddingStart(), online.titleOffset, online.recyclerView.getPaddingEnd(), online.recyclerView.getPaddingBottom());
                        }
                        return;
                    }
                    online.titleOffset = titleViewLayout.getMeasuredHeight();
                    if (online.isCollectLayout && online.headerDecorView != null) {
                        online.titleOffset = online.titleOffset + online.headerDecorView.getHeight();
                    } else if (online.isCollectLayout) {
                        online.titleOffset = online.titleOffset + ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_16);
                    }
                    View view = online.recyclerView;
                    VViewUtils.setPaddingRelative(view, view.getPaddingStart(), online.titleOffset, online.recyclerView.getPaddingEnd(), online.recyclerView.getPaddingBottom());
                    VViewUtils.setMarginTop(online.topContainer, online.titleOffset);
                    online.recyclerView.scrollBy(0, -online.titleOffset);
                    // subListType 24 tag copies in the empty and loading layouts are moved down by
                    // the same offset so they sit below the title.
                    if (24 == online.resListInfo.subListType) {
                        if (online.emptyLayout != null) {
                            VViewUtils.setMarginTop((TagFlowLayout) online.emptyLayout.findViewById(R.id.empty_tag_flow_layout), online.titleOffset);
                        }
                        if (online.loadingLayout != null) {
                            VViewUtils.setMarginTop((TagFlowLayout) online.loadingLayout.findViewById(R.id.loading_tag_flow_layout), online.titleOffset);
                        }
                    }
                }
            });
        } else if (resListFragmentOnlineContainer instanceof ResTabCategoryListFirstLevelFragment) {
            ResTabCategoryListFirstLevelFragment resTabCategoryListFirstLevelFragment = (ResTabCategoryListFirstLevelFragment) resListFragmentOnlineContainer;
            final CategoryTitleView categoryTitleView = resTabCategoryListFirstLevelFragment.getCategoryTitleView();
            final TitleViewLayout titleViewLayout2 = resTabCategoryListFirstLevelFragment.getTitleViewLayout();
            if (categoryTitleView != null && titleViewLayout2 != null) {
                titleViewLayout2.post(() -> applyCategoryTitleOffset(categoryTitleView, titleViewLayout2));
            }
        }
        // Stores the alpha and passes it to the container's blur view together with visibility and
        // header state; collect layouts fade their header decor with the same value.
        final ScrollStateListener blurListener = new ScrollStateListener() {
            @Override
            public void onScrollBottomCalculated(float f) {
            }

            @Override
            public void onScrollTopCalculated(float f) {
                ResListFragmentOnline.this.scrollTopAlpha = f;
                resListFragmentService.updateBlurViewAlphaForOnline(resListFragmentOnlineContainer, ResListFragmentOnline.this.scrollTopAlpha, ResListFragmentOnline.this.userVisible, ResListFragmentOnline.this.isHeaderVisible());
                if (ResListFragmentOnline.this.isCollectLayout) {
                    ResListFragmentOnline.this.updateHeaderDecorAlpha(ResListFragmentOnline.this.scrollTopAlpha, ResListFragmentOnline.this.userVisible, ResListFragmentOnline.this.headerDecorView);
                }
            }
        };
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public ScrollHelper scrollHelper = new ScrollHelper();

            @Override
            public void onScrolled(@NotNullParam RecyclerView recyclerView, int i, int i2) {
                VRecyclerView vRecyclerView = ResListFragmentOnline.this.recyclerView;
                this.scrollHelper.calculateScroll(vRecyclerView, vRecyclerView, null, blurListener);
            }
        });
        final ScrollHelper scrollHelper = new ScrollHelper();
        this.loadMoreView.addNestedListener(new com.vivo.springkit.nestedScroll.NestedScrollListener() {
            @Override
            public void OnFlingOverScrollEnd() {
            }

            @Override
            public void OnFlingOverScrollStart() {
            }

            @Override
            public void OnTransContent(float f) {
                // Overscroll is ignored while the container itself is scrolling. After applying
                // it, topContainer is hidden when the list is at its top and the header is
                // visible.
                if (ResListFragmentOnline.this.getParentFragment() != null
                        && !resListFragmentService.getListContainerIsScrolling(ResListFragmentOnline.this.getParentFragment())) {
                    int childBottomPadding = ResListFragmentOnline.this.loadMoreView.getChildBottomPadding();
                    scrollHelper.calculateTransContent(f, childBottomPadding, blurListener);
                    if (!ResListFragmentOnline.this.canScrollUp && ResListFragmentOnline.this.isHeaderVisible()) {
                        View view = ResListFragmentOnline.this.topContainer;
                        if (view != null) {
                            view.setVisibility(8);
                        }
                    }
                }
            }

            @Override
            public void OnScrollChange(View view, int i, int i2, int i3, int i4) {
                VRecyclerView vRecyclerView = ResListFragmentOnline.this.recyclerView;
                scrollHelper.calculateScroll(vRecyclerView, vRecyclerView, null, blurListener);
            }

            @Override
            public void OnUserInterruptScroll() {
            }
        });
        // Starts the container blur, and a collect layout's decor, fully transparent until the
        // first scroll.
        if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
            resListFragmentService.updateBlurViewAlphaForOnline(resListFragmentOnlineContainer, 0.0f, this.userVisible, false);
            if (this.isCollectLayout) {
                updateHeaderDecorAlpha(0.0f, this.userVisible, this.headerDecorView);
            }
        }
        // On foldables the padding and topContainer margin are taken from the title layout's
        // laid-out height after the list has been laid out.
        if (CommonUtils2.getInstance().isFold()) {
            this.recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    View titleViewLayout3 = resListFragmentService.getTitleViewLayout(resListFragmentOnlineContainer);
                    if (titleViewLayout3 != null) {
                        int height = titleViewLayout3.getHeight();
                        View view = ResListFragmentOnline.this.recyclerView;
                        VViewUtils.setPaddingRelative(view, view.getPaddingStart(), height, ResListFragmentOnline.this.recyclerView.getPaddingEnd(), ResListFragmentOnline.this.recyclerView.getPaddingBottom());
                        VViewUtils.setMarginTop(ResListFragmentOnline.this.topContainer, height);
                    }
                }
            });
        }
    }

    @Override
    public void initHolidaySkin() {
        int colorMode;
        SkinService skinService = ServiceLocator.getService(SkinService.class);
        if (ThemeUtils.isOverseas() || ThemeUtils.isWholeThemeUsed() || skinService == null) {
            return;
        }
        if (!skinService.hasHolidaySkin()) {
            ThemeLog.nof(TAG, "initHolidaySkin no skin");
            return;
        }
        if (skinService.getIntValue("skin_list_fragment_type") == skinService.listFragmentTypeDiff()) {
            colorMode = this.resListInfo.resType;
        } else {
            colorMode = 0;
        }
        this.rootLayout.setBackground(skinService.getDrawable(R.drawable.vigour_window_bg_light, colorMode));
        if (this.resListInfo.resType == 1 && this.mAdapter != null) {
            ResRecyclerViewAdapter.HolidaySkinItems holidaySkinItems = new ResRecyclerViewAdapter.HolidaySkinItems();
            holidaySkinItems.skinBgRes = skinService.getColor(R.color.primary_text_normal_light, colorMode);
            holidaySkinItems.skinTextColor = skinService.getColor(R.color.secondary_text_normal_light, colorMode);
            holidaySkinItems.skinIconRes = skinService.getColor(R.color.theme_newprize_text_color, colorMode);
            this.mAdapter.setHolidaySkinItems(holidaySkinItems);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (CommonUtils2.getInstance().isPad() && this.recyclerView != null) {
            ResRecyclerViewAdapter resRecyclerViewAdapter = this.mAdapter;
            if (resRecyclerViewAdapter != null) {
                resRecyclerViewAdapter.clearCache();
                this.recyclerView.setAdapter(this.mAdapter);
            }
        }
        if (CommonUtils2.getInstance().isFold()) {
            adapterRecyclerViewMargin();
            if (this.resListInfo != null && this.recyclerView != null) {
                ThemeLog.d(TAG, "onConfigurationChanged Fold :  resType = " + this.resListInfo.resType + " , recyclerView paddingTop = " + this.recyclerView.getPaddingTop());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean z2) {
        super.onHiddenChanged(z2);
        if (!z2) {
            TitleViewLayout titleViewLayout = this.statusBarView;
            if (titleViewLayout != null && titleViewLayout.getStatusBarTranslucent()) {
                this.statusBarView.updateStatusBarStateList(getActivity());
            }
        }
        controlBannerAutoPlay(z2);
    }

    @Override
    public void onImageClick(int i, int i2, int i3) {
        super.onImageClick(i, i2, i3);
        if (this.resListInfo.resType == 9 && this.adapter.getThemeList() != null && i >= 0 && this.adapter.getThemeList().size() > i && this.mAdapter.getThemeList().get(i) != null) {
            String resId = ((ThemeItem) this.mAdapter.getThemeList().get(i)).getResId();
            DataGatherUtils.reportPaperClickCfrom(getActivity(), resId, "", -2);
        }
    }

    @Override
    public void onPause() {
        this.isPaused = true;
        this.isExposed = false;
        controlBannerAutoPlay(true);
        syncVisibleHint(false);
        super.onPause();
    }

    @Override
    public void onResume() {
        ThemeLog.d(TAG, "dev==log onResume: ");
        super.onResume();
        syncVisibleHint(true);
        if (this.isPaused) {
            this.isPaused = false;
            controlBannerAutoPlay(false);
        }
    }

    @Override
    public void onScrollChange(int i) {
        int i2 = this.titleOffset;
        if (-i2 != 0 && i == -i2) {
            return;
        }
        this.canScrollUp = this.recyclerView.canScrollVertically(-1);
        if (isHeaderVisible() && this.topContainer != null) {
            this.topContainer.setVisibility(8);
        }
    }

    @Override
    public void onScrollDistanceChanged(int i) {
        int i2 = this.titleOffset;
        if (-i2 != 0 && i == -i2) {
            return;
        }
        this.canScrollUp = this.recyclerView.canScrollVertically(-1);
        if (isHeaderVisible() && this.topContainer != null) {
            this.topContainer.setVisibility(8);
        }
    }

    @Override
    public void onSelected(Set<Integer> set) {
        String str = "";
        if (set != null && set.size() > 0) {
            for (Integer num : set) {
                if (TextUtils.isEmpty(str)) {
                    str = str + this.tagFlowLayout.getAdapter().getItem(num.intValue()).getFilterTagId();
                } else {
                    str = str + "," + this.tagFlowLayout.getAdapter().getItem(num.intValue()).getFilterTagId();
                }
            }
        }
        this.resListInfo.selectedFilterTagIds = str;
        ResListFragmentService resListFragmentService = ServiceLocator.getService(ResListFragmentService.class);
        if (resListFragmentService != null && resListFragmentService.getResListContainerFragmentSelectedTagsOfTabs() != null) {
            resListFragmentService.getResListContainerFragmentSelectedTagsOfTabs().put(this.resListInfo.tabNameBelongTo, str);
        }
        ResListUtils.ResListLoadInfo resListLoadInfo = this.loadInfo;
        resListLoadInfo.resListCountFiltered = 0;
        resListLoadInfo.resListCountOnline = 0;
        this.resListInfo.pageIndex = 1;
        this.loadInfo.onlineList.clear();
        if (this.exposeHelper != null) {
            this.exposeHelper.resetExposeStatus();
        }
        ResListFootLayout footLayout = this.footLayout;
        if (footLayout != null) {
            footLayout.updateFootLayout(false, false, false);
        }
        reloadList();
    }

    @Override
    public boolean onTagClick(View view, int i, TagFlowLayout tagFlowLayout) {
        View view2 = this.loadingLayout;
        if (view2 != null) {
            view2.setVisibility(0);
        }
        View listView = this.recyclerView;
        if (listView != null) {
            listView.setVisibility(8);
        }
        View view3 = this.emptyLayout;
        if (view3 != null) {
            view3.setVisibility(8);
            return true;
        }
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.scrollTopAlpha = 0.0f;
        if (CommonUtils2.getInstance().isFold() && this.resListInfo != null) {
            this.resListInfo.pageIndex = 1;
        }
    }

    @Override
    public void refresh() {
        if (this.isRequesting) {
            return;
        }
        super.refresh();
        if (this.mAdapter != null) {
            if (this.mAdapter.getRealItemCount() > 0) {
                ThemeLog.d(TAG, "refresh");
                reloadList();
                return;
            }
            startLoadData();
        }
    }

    /**
     * Re-applies text, icon-topic skin and banner data while keeping the banner's current type.
     */
    public void refreshHeadView() {
        updateTopImgText();
        IconTopicLayout topicLayout = this.iconTopicLayout;
        if (topicLayout != null) {
            topicLayout.initHolidaySkin(false);
        }
        if (this.bannerLayout != null) {
            updateBannerLayout(this.bannerLayout.getCurrentBannerType());
        }
    }

    @Override
    public void releaseRes() {
        super.releaseRes();
        cancelLayoutTask();
        cancelListTask();
        cancelMainSetIdTask();
        ResBannerLayout resBannerLayout = this.bannerLayout;
        if (resBannerLayout != null) {
            resBannerLayout.releaseRes();
        }
        ArrayList<ViewsEntry> arrayList2 = this.bannerEntries;
        if (arrayList2 != null) {
            arrayList2.clear();
        }
        ArrayList<ViewsEntry> arrayList3 = this.iconTopicEntries;
        if (arrayList3 != null) {
            arrayList3.clear();
        }
        ArrayList<ThemeItem> arrayList4 = this.bannerItems;
        if (arrayList4 != null) {
            arrayList4.clear();
        }
        ArrayList<ThemeItem> arrayList5 = this.iconTopicItems;
        if (arrayList5 != null) {
            arrayList5.clear();
        }
        ArrayList<ViewsEntry> arrayList6 = this.dalleNexEntries;
        if (arrayList6 != null) {
            arrayList6.clear();
        }
    }

    @Override
    public void reportExposeDataOnCreateView() {
        this.exposeHelper.setDataSource(this.mAdapter.getThemeList());
        ResListFragmentService resListFragmentService = ServiceLocator.getService(ResListFragmentService.class);
        int currentResType;
        String currentTabName;
        if (resListFragmentService != null) {
            currentResType = resListFragmentService.getCurrentResType();
            currentTabName = resListFragmentService.getCurrentTabName();
        } else {
            currentResType = 1;
            currentTabName = "";
        }
        if (this.isClassLandingPage && currentResType != this.resListInfo.resType) {
            return;
        }
        if (this.isClassLandingPage && this.resListInfo.isClassLandingPageOfEightZero && !TextUtils.equals(currentTabName, this.resListInfo.tabNameBelongTo)) {
            return;
        }
        this.exposeHelper.reportExposeDataOnCreateView(this.recyclerView, this.mAdapter);
    }

    @Override
    public void reportFragmentLoaded() {
        super.reportFragmentLoaded();
        if (this.resListInfo.isBanner == 1 && this.resListInfo.cfrom != 914 && getActivity() != null && (getActivity() instanceof ResListActivity)) {
            String str = ((ResListActivity) getActivity()).entranceName;
            int i = ((ResListActivity) getActivity()).entranceId;
            DataGatherUtils.reportListLayoutExpose(this.resListInfo, str, i);
        }
    }

    public void resetClassLandingPageFromStatIfNeed() {
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        if (resListInfo != null) {
            resListInfo.classLandingPageFrom = 2;
        }
    }

    @Override
    public void setEmptyText(boolean z2, boolean z3) {
        if (z3 && this.layoutTask != null) {
            setHeaderShown(false);
        } else {
            setHeaderShown(true);
        }
        super.setEmptyText(z2, z3);
    }

    public void setExchangePageIndex() {
    }

    /**
     * Takes over the supplied load info; exchangePageIndex becomes 1 when it already has online
     * items and 0 otherwise, which sets the page getListUri will request next.
     */
    public void setResListLoadInfo(ResListUtils.ResListLoadInfo resListLoadInfo) {
        this.loadInfo = resListLoadInfo;
        this.listLoadInfo.resListCountOnline = this.loadInfo.onlineList.size();
        this.exchangePageIndex = this.loadInfo.resListCountOnline > 0 ? 1 : 0;
        ThemeLog.v(TAG, "mResListLoadInfo = " + this.listLoadInfo.onlineList.size() + " mResListLoadInfo.resListCountOnline === " + this.loadInfo.resListCountOnline);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ThemeLog.d(TAG, "setUserVisibleHint, isVisibleToUser is " + isVisibleToUser + " , resType is " + this.resListInfo.resType);
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        if (isVisibleToUser) {
            ResListUtils.ResListInfo resListInfo = this.resListInfo;
            if (resListInfo != null && this.recyclerView != null) {
                ThemeLog.d(TAG, "setUserVisibleHint Fold :  resType = " + this.resListInfo.resType + " , recyclerView paddingTop = " + this.recyclerView.getPaddingTop());
            }
            ResListFragmentService resListFragmentService = ServiceLocator.getService(ResListFragmentService.class);
            if (resListFragmentService != null) {
                resListFragmentService.setCurrentResType(this.resListInfo.resType);
                resListFragmentService.setCurrentTabName(this.resListInfo.tabNameBelongTo);
            }
            handleExposeResume();
        } else {
            this.isExposed = false;
        }
    }

    @Override
    public void setupViews() {
        boolean z2 = false;
        super.setupViews();
        if (this.resListInfo.resType == 4 && this.resListInfo.subListType == 16 && !CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold()) {
            ViewGroup.LayoutParams layoutParams = this.recyclerView.getLayoutParams();
            Resources resources = ThemeApp.getInstance().getResources();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.setMarginStart(resources.getDimensionPixelOffset(R.dimen.margin_4));
                marginLayoutParams.setMarginEnd(resources.getDimensionPixelOffset(R.dimen.margin_12));
            }
        }
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        int i = resListInfo.resType;
        if (i == 12 || i == 17) {
            int i2 = resListInfo.subListType;
            if (i2 == 17 || i2 == 16) {
                z2 = true;
            }
        }
        this.isCollectLayout = z2;
        initBlur();
    }

    @Override
    public void startLoadData() {
        super.startLoadData();
        if (TextUtils.isEmpty(this.resListUri) && TextUtils.isEmpty(this.mainSetId)) {
            ResListUtils.ResListInfo resListInfo = this.resListInfo;
            if (resListInfo.subListType == 0 && R.string.exchange_history != resListInfo.titleResId) {
                loadLayout();
                return;
            }
        }
        if (this.resListInfo.subListType != 0 && TextUtils.isEmpty(this.resListUri)) {
            ResListUtils.ResListInfo resListInfo2 = this.resListInfo;
            if (6 == resListInfo2.resType) {
                this.resListUri = this.uriBuilder.getRingSubResListUri(resListInfo2, 0, null);
            } else {
                int i = resListInfo2.subListType;
                // subListType 19 shows the load-fail view with type 7 and the empty layout instead
                // of requesting anything.
                if (i == 19) {
                    showLoadFail(7);
                    setEmptyText(false, false);
                    this.isRequesting = false;
                    this.recyclerView.setVisibility(8);
                    this.emptyLayout.setVisibility(0);
                    this.loadingLayout.setVisibility(8);
                    return;
                }
                // subListTypes 11 and 12 without a set id, outside overseas paper classes, get a
                // sub-list URI directly; other cases check for the set id lookup and the filter
                // tag fetch first.
                if ((11 != i && 12 != i) || !TextUtils.isEmpty(resListInfo2.setId) || ThemeUtils.isOverSeasPaperClass(this.resListInfo.resType)) {
                    ResListUtils.ResListInfo resListInfo3 = this.resListInfo;
                    // loadSetId stores a non-empty value on completion, so this check does not
                    // send the same list back to the lookup.
                    if (15 == resListInfo3.subListType && TextUtils.isEmpty(resListInfo3.setId) && !ThemeUtils.isOverSeasPaperClass(this.resListInfo.resType)) {
                        loadSetId(false);
                        return;
                    }
                    ResListUtils.ResListInfo resListInfo4 = this.resListInfo;
                    if (24 == resListInfo4.subListType && this.filterTagBeans == null) {
                        loadFilterTags(resListInfo4.subListTypeValue);
                        return;
                    }
                } else {
                    this.resListUri = this.uriBuilder.getSubResListUri(this.resListInfo, null, null);
                }
                ResListUtils.ResListInfo resListInfo5 = this.resListInfo;
                // Set lists (15) use the main list prefix, a non-banner set layout and the set
                // list page size.
                if (15 == resListInfo5.subListType) {
                    this.resListUri = BottomTabHelper.RESOURCE_LIST_URI;
                    this.isNonBannerLayout = true;
                    this.isSetList = true;
                    this.loadCount = ResListUtils.getResListLoadCount(resListInfo5.resType, true);
                } else if (!ThemeUtils.isOverSeasPaperClass(resListInfo5.resType)) {
                    ResListUtils.ResListInfo resListInfo6 = this.resListInfo;
                    int subListType = resListInfo6.subListType;
                    if (23 == subListType) {
                        if (this.pageListInfo == null) {
                            this.pageListInfo = new NetworkUtils.PageListInfo();
                        }
                        this.resListUri = this.uriBuilder.getGlideRecommendListUri(this.resListInfo, this.pageListInfo.pageIndex, 0, null);
                    } else if (25 == subListType) {
                        this.resListUri = ThemeUriUtils.getInstance().getQueryPartionRankListUrl(this.resListInfo, this.loadInfo.resListCountOnline);
                    } else {
                        this.resListUri = this.uriBuilder.getSubResListUri(resListInfo6, null, null);
                    }
                }
            }
        } else {
            ResListUtils.ResListInfo resListInfo7 = this.resListInfo;
            int i2 = resListInfo7.subListType;
            // When a URI or set id is already known, collect and paid lists of types 12 or 17, or
            // lists that isSubListSpecial accepts, still switch to a sub-list URI.
            if (i2 == 17 || i2 == 16) {
                int resType = resListInfo7.resType;
                if (resType == 12 || resType == 17 || isSubListSpecial()) {
                    this.resListUri = this.uriBuilder.getSubResListUri(this.resListInfo, null, null);
                }
            }
        }
        setupHeaderViews();
        // In exchange mode with already loaded online items, those items are shown with the stored
        // hasMore and no request is made.
        if (this.exchangeMode) {
            ResListUtils.ResListLoadInfo resListLoadInfo = this.loadInfo;
            if (resListLoadInfo != null) {
                ArrayList<ThemeItem> onlineList = resListLoadInfo.onlineList;
                if (onlineList != null && onlineList.size() > 0) {
                    ThemeLog.d(TAG, "mResListLoadInfo.onlineList size=== " + this.listLoadInfo.onlineList.size() + "   online size === " + this.loadInfo.resListCountOnline);
                    this.hasMore = this.resListInfo.hasMore;
                    updateList(this.loadInfo.onlineList);
                    return;
                }
            }
        }
        // Jump source 5 reports a click first; when checkDiscount is set, the list loads only
        // after the business check succeeds, and a failed check shows load-fail type 4 with an
        // empty list.
        if (this.resListInfo.jumpSource == 5) {
            VivoDataReporter.getInstance().reportCyneLorClick(true, "-1");
            if (this.resListInfo.checkDiscount) {
                ThemeLog.v(TAG, "sdk < 26, check collect discount before click.");
                BusinessAbilityHelper.postCyneLorTask(BusinessConstants.CHECK_CLICK_INFO, this.resListInfo.resType, getActivity(), new CyneLorCallback() {
                    @Override
                    public void checkDataFail() {
                        ResListFragmentOnline.this.showLoadFail(4);
                        ResListFragmentOnline.this.updateList(null);
                    }

                    @Override
                    public void checkDataSuccess() {
                        ResListFragmentOnline.this.reloadList();
                    }
                });
                return;
            }
            reloadList();
            return;
        }
        reloadList();
    }

    public void updateEditionSize(int size) {
        BBKTabTitleBar tabTitleBar = this.titleBar;
        if (tabTitleBar != null) {
            tabTitleBar.updateEditionSize(size);
        }
    }

    /**
     * Runs on the main thread. Refresh types 0 and 11 re-layout the top image-and-text block with
     * the VIP badge turned off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage refreshVipEventMessage) {
        int i = refreshVipEventMessage.refreshType;
        if ((i == 0 || i == 11) && this.topImgTextEntry != null) {
            String description = this.topImgTextEntry.getDescription();
            String picPath = this.topImgTextEntry.getPicPath();
            boolean isEmpty = TextUtils.isEmpty(description);
            this.topImgTextLayout.updateDescription(!TextUtils.isEmpty(picPath), !isEmpty, false);
        }
    }

    // Overseas wallpaper lists get fixed wallpaper and unlock entries in the icon topic row.
    public final void addOverseasEntries() {
        // Adds the entries only on overseas builds, for resType 1 lists that are not set lists
        // (15) and that show search; each call appends another pair.
        if (ThemeUtils.isOverseas() && this.resListInfo.resType == 1 && 15 != this.resListInfo.subListType && this.resListInfo.showSearch) {
            ViewsEntry viewsEntry = new ViewsEntry();
            viewsEntry.setCategory(9);
            viewsEntry.setContentId("0");
            viewsEntry.setTitle(getString(R.string.wallpaper));
            viewsEntry.setContentType(ThemeConstants.WALLPAPER_LAYOUT_TYPE);
            this.iconTopicEntries.add(viewsEntry);
            ViewsEntry viewsEntry2 = new ViewsEntry();
            viewsEntry2.setCategory(5);
            viewsEntry2.setTitle(getString(R.string.tab_unlock));
            viewsEntry2.setContentType(ThemeConstants.LIST_LAYOUT_TYPE);
            this.iconTopicEntries.add(viewsEntry2);
        }
    }

    /**
     * Runs on the worker thread inside loadFilterTags. It restores the selection saved for this
     * tab, e.g. "5,9" marks the beans with ids 5 and 9; for each id only the first matching bean
     * is marked. Nothing happens without the service, a saved entry, or with an empty string.
     */
    public final void applySelectedTags(ArrayList<FilterTagBean> list) {
        ResListFragmentService resListFragmentService = ServiceLocator.getService(ResListFragmentService.class);
        if (resListFragmentService == null) {
            return;
        }
        Map<String, String> selectedTagsOfTabs = resListFragmentService.getResListContainerFragmentSelectedTagsOfTabs();
        if (selectedTagsOfTabs != null && selectedTagsOfTabs.containsKey(this.resListInfo.tabNameBelongTo)) {
            String selectedIds = selectedTagsOfTabs.get(this.resListInfo.tabNameBelongTo);
            if (selectedIds != null && !TextUtils.isEmpty(selectedIds)) {
                this.resListInfo.selectedFilterTagIds = selectedIds;
                String[] ids = selectedIds.split(",");
                for (int i = 0; i < ids.length; i++) {
                    for (FilterTagBean bean : list) {
                        if (bean.getFilterTagId() == NumberUtils.parseInt(ids[i])) {
                            bean.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends a ThemeItem for each icon topic entry, skipping wallpaper entries unless the local
     * tab is shown. Rank and class entries take mainSetId, wallpaper entries their content id as
     * set id, HTML entries their description, preview entries their content id as package id, and
     * non-main list entries it as both.
     */
    public final void buildIconTopicData() {
        addOverseasEntries();
        if (this.iconTopicEntries.size() > 0) {
            for (int i = 0; i < this.iconTopicEntries.size(); i++) {
                ViewsEntry viewsEntry = this.iconTopicEntries.get(i);
                if (ThemeUtils.isShowLocalTab() || ThemeConstants.WALLPAPER_LAYOUT_TYPE != viewsEntry.getContentType()) {
                    ThemeItem themeItem = new ThemeItem();
                    themeItem.setName(viewsEntry.getTitle());
                    themeItem.setLayoutType(viewsEntry.getContentType());
                    themeItem.setIconTopicType(viewsEntry.getContentType());
                    if (viewsEntry.getContentType() == ThemeConstants.RANK_LAYOUT_TYPE || viewsEntry.getContentType() == ThemeConstants.CLASS_LAYOUT_TYPE) {
                        themeItem.setSetId(this.mainSetId);
                    } else if (ThemeConstants.WALLPAPER_LAYOUT_TYPE == viewsEntry.getContentType()) {
                        themeItem.setSetId(viewsEntry.getContentId());
                    } else if (ThemeConstants.HTML_LAYOUT_TYPE == viewsEntry.getContentType()) {
                        themeItem.setDescription(viewsEntry.getDescription());
                    } else if (ThemeConstants.PREVIEW_LAYOUT_TYPE == viewsEntry.getContentType()) {
                        themeItem.setPackageId(viewsEntry.getContentId());
                    } else if (ThemeConstants.LIST_LAYOUT_TYPE == viewsEntry.getContentType() && viewsEntry.getIsMainLayout() != 1) {
                        themeItem.setSetId(viewsEntry.getContentId());
                        themeItem.setPackageId(viewsEntry.getContentId());
                    }
                    themeItem.setCategory(viewsEntry.getCategory());
                    themeItem.setThumbnail(viewsEntry.getPicPath());
                    themeItem.setViewId(viewsEntry.getViewId());
                    this.iconTopicItems.add(themeItem);
                }
            }
            ThemeLog.d(TAG, "mIconTopicData. size= " + this.iconTopicItems.size());
        }
    }

    /**
     * Fills the top block from its entry: a description sets the text and colour, a picture path
     * loads the image. The custom description colour applies only to sub-level pages that show
     * back and use a translucent status bar; otherwise the primary text colour is used. The VIP
     * badge shows when VIP is supported or the page is not level 1, unless member storage status
     * is set.
     */
    public final void updateTopImgText() {
        ViewsEntry entry = this.topImgTextEntry;
        if (entry != null && this.topImgTextLayout != null) {
            String description = entry.getDescription();
            String descriptionColor = this.topImgTextEntry.getDescriptionColor();
            String picPath = this.topImgTextEntry.getPicPath();
            boolean hasDescription = !TextUtils.isEmpty(description);
            boolean hasPic = !TextUtils.isEmpty(picPath);
            Resources resources = ThemeApp.getInstance().getResources();
            boolean showVip = (ThemeUtils.isSupportVip(this.resListInfo.resType) || this.resListInfo.layoutLever != 1)
                    && !ThemeUtils.isMemberStorageStatus();
            if (hasDescription) {
                this.topImgTextLayout.getDescTextView().setText(description);
                ResListUtils.ResListInfo info = this.resListInfo;
                if (info.layoutLever != 1 && info.showBack && info.statusBarTranslucent) {
                    if (!TextUtils.isEmpty(descriptionColor)) {
                        this.topImgTextLayout.getDescTextView().setTextColor(Color.parseColor(descriptionColor));
                    } else {
                        this.topImgTextLayout.getDescTextView().setTextColor(resources.getColor(R.color.primary_text_normal_light));
                    }
                } else {
                    this.topImgTextLayout.getDescTextView().setTextColor(resources.getColor(R.color.primary_text_normal_light));
                }
            }
            if (hasPic) {
                ImageLoadUtils.ImageLoadInfo imageLoadInfo = new ImageLoadUtils.ImageLoadInfo();
                imageLoadInfo.imageView = this.topImgTextLayout.getDescImageView();
                imageLoadInfo.url = picPath;
                imageLoadInfo.dio_type = ImageLoadUtils.DIO_TYPE.NORMAL;
                ImageLoadUtils.loadImg(imageLoadInfo, 0);
            }
            this.topImgTextLayout.updateDescription(hasPic, hasDescription, showVip);
        }
    }

    /**
     * Replaces any running layout task. A non-empty result adopts resType when it is still 0 or
     * -1, sets translucency and page size, applies page colours, sorts entries into the header
     * fields, builds headers, schedules exposure, fills the banner and top block and then reloads
     * the list. An empty result with no items shown selects an empty text; in every empty case the
     * empty layout replaces the list.
     */
    public final void loadLayout() {
        cancelLayoutTask();
        this.layoutTask = new GetResLayoutTask(this.resListInfo.resType, this.dataGatherInfo.cfrom, new GetResLayoutTask.Callback() {
            @Override
            public void updateLayoutResult(ArrayList<ViewsEntry> arrayList, int bannerCount, BaseParse.UpdateResult updateResult, String bgColor, String titleColor, int resType, String errorMessage) {
                ThemeLog.v(TAG, "updateLayoutResult isBanner:" + ResListFragmentOnline.this.resListInfo.isBanner);
                if (arrayList != null && arrayList.size() != 0) {
                    ResListUtils.ResListInfo resListInfo = ResListFragmentOnline.this.resListInfo;
                    int currentResType = resListInfo.resType;
                    if (currentResType == 0 || currentResType == -1) {
                        resListInfo.resType = resType;
                        ResListFragmentOnline.this.mAdapter.setCategory(resType, ResListFragmentOnline.this.context);
                    }
                    ResListFragmentOnline resListFragmentOnline = ResListFragmentOnline.this;
                    resListFragmentOnline.statusBarView.setStatusBarTranslucent(resListFragmentOnline.resListInfo.statusBarTranslucent);
                    resListFragmentOnline.isNonBannerLayout = resListFragmentOnline.resListInfo.isBanner != 1;
                    resListFragmentOnline.loadCount = ResListUtils.getResListLoadCount(resListFragmentOnline.resListInfo.resType, resListFragmentOnline.isNonBannerLayout);
                    TextView titleView = resListFragmentOnline.titleBar.getTitleView();
                    ResListUtils.ResListInfo resListInfo1 = resListFragmentOnline.resListInfo;
                    if (resListInfo1.layoutLever != 1 && resListInfo1.showBack && resListInfo1.statusBarTranslucent) {
                        if (!TextUtils.isEmpty(bgColor)) {
                            resListFragmentOnline.loadMoreView.setBackgroundColor(Color.parseColor(bgColor));
                        }
                        if (titleView != null && !TextUtils.isEmpty(titleColor)) {
                            titleView.setTextColor(Color.parseColor(titleColor));
                        }
                    }
                    for (int i4 = 0; i4 < arrayList.size(); i4++) {
                        ViewsEntry viewsEntry = arrayList.get(i4);
                        // View type 1 carries the main set id, which also becomes the URI prefix
                        // for ring or normal lists; types 2, 4/5, 8 and 12/13 feed banners, the
                        // top block (the last one wins), icon topics and extra entries, and all
                        // other types are ignored.
                        if (viewsEntry.getViewType() == 1) {
                            resListFragmentOnline.mainSetId = viewsEntry.getContentId();
                            ResListUtils.ResListInfo resListInfo2 = resListFragmentOnline.resListInfo;
                            String setId = resListInfo2.setId = resListFragmentOnline.mainSetId;
                            if (resListInfo2.showSearch) {
                                BusinessAbilityHelper.saveSetId(resListFragmentOnline.context, resListInfo2.resType, setId);
                            }
                            if (resListFragmentOnline.resListInfo.resType == 6) {
                                resListFragmentOnline.resListUri = BottomTabHelper.RING_RESOURCE_LIST_URI;
                            } else {
                                resListFragmentOnline.resListUri = BottomTabHelper.RESOURCE_LIST_URI;
                            }
                        } else if (viewsEntry.getViewType() == 2) {
                            resListFragmentOnline.bannerEntries.add(viewsEntry);
                        } else if (viewsEntry.getViewType() != 5 && viewsEntry.getViewType() != 4) {
                            if (viewsEntry.getViewType() == 8) {
                                resListFragmentOnline.iconTopicEntries.add(viewsEntry);
                            } else if (viewsEntry.getViewType() == 12 || viewsEntry.getViewType() == 13) {
                                resListFragmentOnline.dalleNexEntries.add(viewsEntry);
                            }
                        } else {
                            resListFragmentOnline.topImgTextEntry = viewsEntry;
                        }
                    }
                    // Uses the number of banner entries when the server reports banners and some
                    // arrived, otherwise the reported count: 1 reported with 3 entries gives 3, 0
                    // reported gives 0.
                    int bannerType = bannerCount > 0 && resListFragmentOnline.bannerEntries.size() > 0
                            ? resListFragmentOnline.bannerEntries.size() : bannerCount;
                    // A top block with a picture hides the status bar on translucent pages;
                    // without one the header is shown.
                    if (resListFragmentOnline.topImgTextEntry != null && !TextUtils.isEmpty(resListFragmentOnline.topImgTextEntry.getPicPath())) {
                        if (resListFragmentOnline.resListInfo.statusBarTranslucent) {
                            resListFragmentOnline.setStatusBarShown(false);
                        }
                    } else {
                        resListFragmentOnline.setHeaderShown(true);
                    }
                    resListFragmentOnline.reportFragmentLoaded();
                    resListFragmentOnline.setupHeaderViews();
                    resListFragmentOnline.scheduleBannerExpose();
                    resListFragmentOnline.updateBannerLayout(bannerType);
                    resListFragmentOnline.updateTopImgText();
                    ThemeLog.d(TAG, "Done startGetResLayout, try to get reslist");
                    resListFragmentOnline.reloadList();
                    return;
                }
                ResRecyclerViewAdapter resRecyclerViewAdapter = ResListFragmentOnline.this.mAdapter;
                if (resRecyclerViewAdapter == null || resRecyclerViewAdapter.getRealItemCount() <= 0) {
                    // Off-shelf results show load-fail type 7, and a non-success result with a
                    // message is reported, before the empty text is set.
                    if (NetworkUtilities.isNetworkDisConnect(ResListFragmentOnline.this.resListInfo)) {
                        ResListFragmentOnline.this.setEmptyText(false, true);
                    } else {
                        if (updateResult == BaseParse.UpdateResult.OffSHELVES && !NetworkUtilities.isNetworkDisConnect(ResListFragmentOnline.this.resListInfo)) {
                            ResListFragmentOnline.this.showLoadFail(7);
                        }
                        if (updateResult != BaseParse.UpdateResult.SUCCESS && !TextUtils.isEmpty(errorMessage)) {
                            ArrayList<String> arrayList2 = new ArrayList<>();
                            arrayList2.add(String.valueOf(updateResult));
                            arrayList2.add(ResListFragmentOnline.this.getLayoutUri());
                            arrayList2.add(errorMessage);
                            FFPMHelper.getInstance().reportFFPMData("10003_1", 1, 1, 1, String.valueOf(updateResult));
                        }
                        ResListFragmentOnline.this.setEmptyText(false, false);
                    }
                }
                ResListFragmentOnline.this.isRequesting = false;
                ResListFragmentOnline.this.recyclerView.setVisibility(8);
                ResListFragmentOnline.this.emptyLayout.setVisibility(0);
                ResListFragmentOnline.this.loadingLayout.setVisibility(8);
            }
        });
        // The task runs on the worker pool with the layout URI as its only argument.
        WorkThreadPool.getInstance().postTask(this.layoutTask, new String[]{getLayoutUri()});
    }

    /**
     * With useCache, a stored set id other than empty or "-1" is used at once. Otherwise a network
     * lookup runs; an empty answer is stored as "-100" so that startLoadData, which checks for an
     * empty set id, proceeds instead of looking it up again.
     */
    public final void loadSetId(boolean useCache) {
        String setId = BusinessAbilityHelper.getSetId(this.context, this.resListInfo.resType);
        if (useCache && !TextUtils.isEmpty(setId) && !TextUtils.equals(setId, "-1")) {
            this.resListInfo.setId = setId;
            this.mainSetId = setId;
            startLoadData();
        } else {
            cancelMainSetIdTask();
            this.mainSetIdTask = new GetResMainSetIdTask(this.resListInfo.resType, new GetResMainSetIdTask.Callback() {
                @Override
                public void updateResult(String setId) {
                    if (!TextUtils.isEmpty(setId)) {
                        ResListFragmentOnline.this.resListInfo.setId = setId;
                        ResListFragmentOnline.this.mainSetId = setId;
                    } else {
                        ResListFragmentOnline.this.mainSetId = "-100";
                        ResListFragmentOnline.this.resListInfo.setId = "-100";
                    }
                    ResListFragmentOnline.this.startLoadData();
                    ThemeLog.d(TAG, "Done GetResMainSetIdTask: " + ResListFragmentOnline.this.resListInfo.setId);
                }
            });
            WorkThreadPool.getInstance().postTask(this.mainSetIdTask, new String[]{""});
        }
    }

    /**
     * When items are loaded and the server reported no more, no request is made: local item status
     * is adjusted on a background scheduler and the stored list is shown on the main thread
     * whether that succeeds or fails. Otherwise a new list task is built, configured and executed
     * with the next page URI.
     */
    public void refreshListRes() {
        ThemeLog.d(TAG, "refreshListRes start.");
        if (this.loadInfo.onlineList.size() > 0 && !this.resListInfo.hasMore) {
            ThemeLog.d(TAG, "refreshListRes start, but no need request network.");
            this.hasMore = this.resListInfo.hasMore;
            Disposable disposable = this.adjustStatusDisposable;
            if (disposable != null && !disposable.isDisposed()) {
                this.adjustStatusDisposable.dispose();
            }
            this.adjustStatusDisposable = ThemeUseManager.getInstance().adjustLocalItemStatus(this.loadInfo, this.resListInfo)
                    .runOn(WorkSchedulers.background()).deliverOn(UiSchedulers.main())
                    .consume(new ValueConsumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            ResListFragmentOnline.this.updateList(ResListFragmentOnline.this.loadInfo.onlineList);
                        }
                    }, new ValueConsumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ThemeLog.v(TAG, "adjustLocalItemStatus error on :" + throwable.getMessage());
                            ResListFragmentOnline.this.updateList(ResListFragmentOnline.this.loadInfo.onlineList);
                        }
                    });
            return;
        }
        final RequestAiItem requestAiItem = new RequestAiItem(true);
        // Item count before this request, compared with the result to detect a page that added
        // nothing.
        final int realItemCount = this.mAdapter.getRealItemCount();
        ResListFootLayout footLayout = this.footLayout;
        if (footLayout != null) {
            footLayout.updateFootLayout(false, false);
        }
        GetResListTask task = this.listTask = new GetResListTask(this.resListInfo, this.dataGatherInfo.cfrom, this.isNonBannerLayout, this.isSetList, requestAiItem);
        int subListType = this.resListInfo.subListType;
        if (subListType == 25) {
            task.setSubListType(subListType);
        }
        this.listTask.setActivity(getActivity());
        this.listTask.initList(this.loadInfo);
        if (ThemeUtils.isOverSeasPaperClass(this.resListInfo.resType)) {
            this.listTask.setPaperNameForOverseas(this.resListInfo.title, this.resListInfo.resListUri);
        }
        if (this.resListInfo.subListType == 24) {
            // The cache key includes the tag selection, e.g. subListTypeValue "7" with tags "5,9"
            // gives "filter_tag_list_7_5,9", so each selection caches separately.
            this.listTask.setFilterTagListCachePathExtra("filter_tag_list_" + this.resListInfo.subListTypeValue + "_" + this.resListInfo.selectedFilterTagIds);
        } else if (this.resListInfo.subListType == 23) {
            this.listTask.setFilterTagListCachePathExtra("grid_recommend_list_" + this.resListInfo.subListTypeValue);
        }
        this.listTask.setCallback(new GetResListTask.Callbacks() {
            @Override
            public void onTaskCancelled() {
                ThemeLog.d(TAG, "onTaskCancelled.");
                ResListUtils.ResListLoadInfo loadInfo = ResListFragmentOnline.this.loadInfo;
                loadInfo.resListCountFiltered = 0;
                loadInfo.resListCountOnline = 0;
                ResListFragmentOnline.this.resListInfo.pageIndex = 1;
                loadInfo.onlineList.clear();
                ResListFragmentOnline.this.listTask.setCallback(null);
                ResListFragmentOnline.this.refreshListRes();
                ResListFragmentOnline.this.tabClickEnabled = true;
            }

            @Override
            public void updateResList(boolean success, ResListUtils.ResListInfo resListInfo, String code, String message) {
                // Any non-empty code other than "200" is reported with the URI and message,
                // whether or not the request succeeded.
                if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, "200")) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(String.valueOf(code));
                    arrayList.add(ResListFragmentOnline.this.resListUri);
                    arrayList.add(message);
                    FFPMHelper.getInstance().reportFFPMData("10003_1", 1, 1, arrayList);
                }
                // On failure, if the network error dialog has been shown, a list with items gets a
                // toast and an empty one the network empty text. Otherwise code "30006" while
                // connected shows load-fail type 7, a disconnect shows the network empty text,
                // existing items keep the list visible and only update hasMore, and a plain empty
                // result shows the normal empty text.
                if (!success) {
                    if (ThemeDialogManager.isNetErrorDialogShowed()) {
                        ResListFragmentOnline.this.loadMoreView.setLoadMoreEnabled(false);
                        if (ResListFragmentOnline.this.adapter != null && ResListFragmentOnline.this.mAdapter.getRealItemCount() > 0) {
                            ToastUtils.showNetworkErrorToast();
                        } else {
                            ResListFragmentOnline.this.setEmptyText(false, true);
                            ResListFragmentOnline.this.emptyLayout.setVisibility(0);
                            ResListFragmentOnline.this.loadingLayout.setVisibility(8);
                        }
                    } else {
                        ResListFragmentOnline.this.isRequesting = false;
                        ResListFragmentOnline.this.loadingLayout.setVisibility(8);
                        ResListFragmentOnline.this.loadMoreView.setLoadMoreEnabled(false);
                        if ("30006".equals(code) && !NetworkUtilities.isNetworkDisConnect(ResListFragmentOnline.this.resListInfo)) {
                            ResListFragmentOnline.this.showLoadFail(7);
                            ResListFragmentOnline.this.setEmptyText(false, false);
                            ResListFragmentOnline.this.recyclerView.setVisibility(8);
                            ResListFragmentOnline.this.emptyLayout.setVisibility(0);
                        } else if (NetworkUtilities.isNetworkDisConnect(ResListFragmentOnline.this.resListInfo)) {
                            ResListFragmentOnline.this.setEmptyText(false, true);
                            ResListFragmentOnline.this.recyclerView.setVisibility(8);
                            ResListFragmentOnline.this.emptyLayout.setVisibility(0);
                        } else if (ResListFragmentOnline.this.loadInfo.resListCountOnline > 0) {
                            ResListFragmentOnline.this.hasMore = resListInfo.hasMore;
                            ResListFragmentOnline.this.resListInfo.hasMore = ResListFragmentOnline.this.hasMore;
                            ResListFragmentOnline.this.recyclerView.setVisibility(0);
                            return;
                        } else {
                            ResListFragmentOnline.this.setEmptyText(false, false);
                            ResListFragmentOnline.this.recyclerView.setVisibility(8);
                            ResListFragmentOnline.this.emptyLayout.setVisibility(0);
                        }
                    }
                    LoadMoreUtils.requestLoadingMore(1, ResListFragmentOnline.this.loadMoreView);
                    ResListFragmentOnline.this.progressLayout.setVisibility(8);
                    return;
                }
                // Success re-enables load more and copies hasMore and pageIndex from the returned
                // info.
                ResListFragmentOnline.this.loadMoreView.setLoadMoreEnabled(true);
                ResListFragmentOnline.this.loadMoreView.resetNoMoreData();
                boolean z6 = resListInfo.hasMore;
                ResListFragmentOnline.this.hasMore = z6;
                ResListFragmentOnline.this.resListInfo.hasMore = z6;
                ResListFragmentOnline.this.resListInfo.pageIndex = resListInfo.pageIndex;
                ThemeLog.d(TAG, "updateResList hasMore:" + ResListFragmentOnline.this.hasMore + ", online:" + ResListFragmentOnline.this.listLoadInfo.resListCountOnline + ", filtered:" + ResListFragmentOnline.this.loadInfo.resListCountFiltered);
                ResListFragmentOnline resListFragmentOnline = ResListFragmentOnline.this;
                // Prepares the URI for the next page: the recommend list advances its page index,
                // other sub lists outside the main list rebuild their URI from the returned info
                // and record its bid and bcode.
                if (resListFragmentOnline.hasMore && resListFragmentOnline.resListInfo.subListType == 23) {
                    int pageIndex = ++resListFragmentOnline.pageListInfo.pageIndex;
                    resListFragmentOnline.resListUri = resListFragmentOnline.uriBuilder.getGlideRecommendListUri(resListFragmentOnline.resListInfo, pageIndex, resListFragmentOnline.loadInfo.resListCountOnline, null);
                } else if (resListFragmentOnline.resListInfo.subListType != 0 && !resListFragmentOnline.resListUri.startsWith(BottomTabHelper.RESOURCE_LIST_URI)) {
                    resListFragmentOnline.resListUri = resListFragmentOnline.uriBuilder.getSubResListUri(resListFragmentOnline.resListInfo, resListInfo, resListFragmentOnline.loadInfo.resListCountOnline, null);
                    resListFragmentOnline.dataGatherInfo.bId = resListInfo.bid;
                    resListFragmentOnline.dataGatherInfo.bCode = resListInfo.bcode;
                }
                if (resListFragmentOnline.hasMore && resListFragmentOnline.resListInfo.resType == 6) {
                    resListFragmentOnline.ringPageIndex++;
                }
                if (ThemeUtils.isOverSeasPaperClass(resListInfo.resType) && resListFragmentOnline.hasMore) {
                    resListFragmentOnline.resListUri = resListInfo.resListUri;
                }
                int size = resListFragmentOnline.loadInfo.onlineList.size();
                ThemeLog.d(TAG, " result newCount=" + size + ",oldCount=" + realItemCount);
                // With more data available and at most 9 items loaded, or no change from before
                // the request, the next page is fetched at once through refresh, which reloads
                // because items exist; e.g. 20 items before and 20 after with hasMore requests
                // again.
                if (resListFragmentOnline.hasMore && (size <= 9 || size == realItemCount)) {
                    resListFragmentOnline.isRequesting = false;
                    resListFragmentOnline.refresh();
                    return;
                }
                // Exchange history results of a different resType switch the list type and rebuild
                // the adapter on the matching tab before showing items.
                if (resListFragmentOnline.exchangeMode && R.string.exchange_history == resListFragmentOnline.resListInfo.titleResId && resListFragmentOnline.resListInfo.resType != resListInfo.resType) {
                    ThemeLog.d(TAG, " result resType=" + resListInfo.resType);
                    resListFragmentOnline.changeResType(resListInfo.resType);
                    resListFragmentOnline.rebuildAdapterForTab(resListFragmentOnline.getTabIndexByResTypeForPayedAndExchanged(resListFragmentOnline.resListInfo.resType));
                }
                resListFragmentOnline.updateList(resListFragmentOnline.loadInfo.onlineList);
                if (resListFragmentOnline.loadInfo.onlineList.size() == 0 && !resListFragmentOnline.hasMore) {
                    resListFragmentOnline.loadMoreView.setLoadMoreEnabled(false);
                }
                // On the first page of a translucent page, the title bar appears; a
                // non-translucent status bar gets an opaque background and full search layout, a
                // translucent one gets a back icon that finishes the activity, with its background
                // hidden for subListType 25.
                if (realItemCount == 0 && resListFragmentOnline.resListInfo.statusBarTranslucent && resListFragmentOnline.loadInfo.onlineList.size() > 0) {
                    resListFragmentOnline.titleBar.setVisibility(0);
                    if (!resListFragmentOnline.statusBarView.getStatusBarTranslucent()) {
                        resListFragmentOnline.statusBarView.setStatusBarbgAlpha(false);
                        resListFragmentOnline.titleBar.changeSerarchLayout(1.0f);
                    } else {
                        resListFragmentOnline.statusBarView.updateStatusBarStateList(resListFragmentOnline.getActivity());
                        resListFragmentOnline.statusBarView.setStatusBarbgAlpha(true);
                        resListFragmentOnline.titleBar.changeSerarchLayout(0.0f);
                        resListFragmentOnline.titleBar.showBackIcon();
                        resListFragmentOnline.titleBar.getBackIconLayout().setContentDescription(resListFragmentOnline.getString(R.string.back_text));
                        resListFragmentOnline.titleBar.getBackIconLayout().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ResListFragmentOnline.this.getActivity() != null) {
                                    ResListFragmentOnline.this.getActivity().finish();
                                }
                            }
                        });
                        ImageView backIconBgView = resListFragmentOnline.titleBar.getBackIconBgView();
                        if (resListFragmentOnline.resListInfo.subListType == 25 && backIconBgView != null) {
                            backIconBgView.setVisibility(8);
                        }
                    }
                }
                if (resListFragmentOnline.loadInfo.onlineList.size() > 0 && NetworkUtilities.isNetworkDisConnect(resListFragmentOnline.resListInfo)) {
                    ToastUtils.showNetworkErrorToast();
                }
            }
        });
        try {
            ThemeLog.v(TAG, "uri = getListUri()");
            String queryPartionRankListUrl;
            // The rank list (25) is paged by the online count; all other lists go through
            // getListUri.
            if (25 == this.resListInfo.subListType) {
                queryPartionRankListUrl = ThemeUriUtils.getInstance().getQueryPartionRankListUrl(this.resListInfo, this.loadInfo.resListCountOnline);
            } else {
                queryPartionRankListUrl = getListUri(requestAiItem);
            }
            ThemeLog.d(TAG, "updateResList uri:" + queryPartionRankListUrl + ", local:" + this.listLoadInfo.localList.size() + ", online:" + this.loadInfo.onlineList.size());
            // Overseas index-paged lists append the current online count as the start index.
            String uri = ThemeUtils.isOverseas() && !ThemeUtils.isOverSeasPaperClass(this.resListInfo.resType)
                    && !TextUtils.isEmpty(queryPartionRankListUrl) && queryPartionRankListUrl.endsWith("index=")
                    ? queryPartionRankListUrl + this.loadInfo.onlineList.size() : queryPartionRankListUrl;
            this.listTask.execute(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any running fetch. On a background scheduler the tags come from the cache for this
     * resType and value, or from the network when connected and nothing is cached; a decrypted
     * answer is cached unless it is null or "e". The saved selection is applied, and on the main
     * thread the beans (an empty list on a non-200 status) are stored before startLoadData
     * continues.
     */
    public final void loadFilterTags(final String subListTypeValue) {
        Disposable disposable = this.filterTagsDisposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.filterTagsDisposable.dispose();
        }
        this.filterTagsDisposable = ReactiveStream.create(new StreamOnSubscribe<FilterTagsComponentVo>() {
            @Override
            public void subscribe(StreamEmitter<FilterTagsComponentVo> emitter) throws Exception {
                RequestAiItem requestAiItem = new RequestAiItem(true);
                String filterTagsUrl = ThemeUriUtils.getInstance().getFilterTagsUrl(ResListFragmentOnline.this.resListInfo.resType, subListTypeValue, requestAiItem);
                String cachePath = ResListFragmentOnline.this.cachePathHelper.getInternalTagFlowLayoutCachePath(ResListFragmentOnline.this.resListInfo.resType) + subListTypeValue + "/";
                String cachedOnlineLayout = LayoutCacheUtils.getCachedOnlineLayout(cachePath);
                if (!NetworkUtilities.isNetworkDisConnect(ResListFragmentOnline.this.resListInfo) && TextUtils.isEmpty(cachedOnlineLayout)) {
                    String response = NetworkUtilities.doPost(filterTagsUrl);
                    cachedOnlineLayout = ThemeUriUtils.getInstance().decryptSeckeysdkResponse(response);
                    if (cachedOnlineLayout != null && !"e".equals(cachedOnlineLayout)) {
                        LayoutCacheUtils.saveLayoutCache(cachePath, cachedOnlineLayout);
                    }
                }
                FilterTagsComponentVo parseFilterTags = JsonParserUtils.parseFilterTags(cachedOnlineLayout);
                if (TextUtils.equals(parseFilterTags.getStatus(), "200")) {
                    ResListFragmentOnline.this.applySelectedTags(parseFilterTags.getFilterTagsBeans());
                }
                emitter.onNext(parseFilterTags);
            }
        }).subscribeOn(WorkSchedulers.background()).observeOn(UiSchedulers.main()).subscribe(new ValueConsumer<FilterTagsComponentVo>() {
            @Override
            public void accept(@NonNullValue FilterTagsComponentVo filterTagsComponentVo) throws Exception {
                if (TextUtils.equals(filterTagsComponentVo.getStatus(), "200")) {
                    ResListFragmentOnline.this.filterTagBeans = filterTagsComponentVo.getFilterTagsBeans();
                } else {
                    ThemeLog.v(TAG, "filterTagsComponentVo don't response correct:" + filterTagsComponentVo.getStatus());
                    ResListFragmentOnline.this.filterTagBeans = new ArrayList<>();
                }
                ResListFragmentOnline.this.resListInfo.filterTagBeans = ResListFragmentOnline.this.filterTagBeans;
                try {
                    ResListFragmentOnline.this.startLoadData();
                } catch (Exception e) {
                    ThemeLog.e(TAG, "startGetFilterTags err: ", e);
                }
            }
        });
    }
}
