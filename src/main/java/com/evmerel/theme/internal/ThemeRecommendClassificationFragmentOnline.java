/*
 * Shows one online recommendation or classification list of theme resources in a RecyclerView,
 * with an optional banner header, spacer headers and, when the list info carries a rank list, a
 * child TabFragment in place of the list. Loading starts in startLoadData. That method either
 * switches to tab mode, replays the cached componentList, or hands off to the base class and the
 * ListUpdater. Results come back through onDataLoadSucceed, which inserts header spacers before
 * the base class handles them. The listType and resType in listInfo choose the header spacing, the
 * title-bar blur handling and which exposure events are reported. Network recovery and account
 * login restart loading, and two shared-view-model flags together trigger a one-shot scroll to the
 * gold-centre task list.
 */
package com.evmerel.theme.internal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.BaseListComponentVo;
import com.evmerel.theme.common.CombinationlistComponentVo;
import com.evmerel.theme.common.CombinationlistItemVo;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ListComponentVo;
import com.evmerel.theme.common.TabComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.download.ResDownloadManager;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.ThemeOnlineBaseOrientationChangedMessage;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.recyclerview.GridLayoutViewHolder;
import com.evmerel.theme.rich.maintab.view.MainTabFragment;
import com.evmerel.theme.tabfragment.TabFragment;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.AdDataLoader;
import com.evmerel.theme.utils.ImageClickInfo;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GoldCentreHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResReceiver;
import com.evmerel.theme.utils.ViewPaddingUtils;
import com.evmerel.theme.waterfallpage.view.ThemeRecommendFragmentBase;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.SlideParentRecycleView;
import com.evmerel.theme.widget.component.FeedVp2ViewHolder;
import com.evmerel.theme.widget.component.LoadMoreMsg;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;
import com.evmerel.theme.widget.component.ResFeedViewHolder;
import com.evmerel.theme.widget.component.ThemeItemListLayout;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.smartrefresh.constant.RefreshState;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import account2.VivoAccountManager;
import online.ListUpdater;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import scroll.ScrollCalcListener;
import scroll.ScrollEffectHelper;

import refresh.FooterRefreshLayout;
import refresh.HeaderRefreshLayout;
import refresh.RefreshLayout;

import refreshlistener.RefreshMovingListener;

import app.channel.ChannelBus;

import app.fold.FoldScreenUtils;

/**
 * 在线推荐分类页面
 */
public class ThemeRecommendClassificationFragmentOnline extends ThemeRecommendFragmentBase implements
        VivoAccountManager.AccountStateCallback, ThemeItemListLayout.ListLayoutCallback,
        ResBannerLayout.FragmentStateListener, GoldCentreHelper.GoldCentreCallback {

    public static final String TAG = "ThemeRecommendClassificationFragmentOnline";

    /**
     * Set through setComponentData; when true, loadMoreData and handleNetworkConnected refresh a
     * non-empty list through listUpdater.updateList instead of a full load.
     */
    public boolean isFeaturedData;
    /**
     * Source data for the banner: each entry becomes one ThemeItem in updateBannerLayout, and the
     * banner is only created when this list is non-empty.
     */
    public ArrayList<ViewItemVo> viewItemList = new ArrayList<>();

    /**
     * Cleared and refilled on every updateBannerLayout call, so it always mirrors the current
     * viewItemList.
     */
    public ArrayList<ThemeItem> bannerThemeItems = new ArrayList<>();
    /**
     * Banner position passed to setBannerData when the banner is first filled or rebuilt.
     */
    public int bannerIndex;
    public BannerComponentVo bannerComponent;
    /**
     * When null, reportClassItemExpose returns without reporting page-selection exposure.
     */
    public CombinationlistComponentVo combinationComponent;

    /**
     * Created lazily by addTabFragment; once non-null it blocks the reload in onNetworkChange, its
     * position is saved in onSaveInstanceState and scrollToTop is forwarded to it.
     */
    public TabFragment tabFragment;
    public long lastRequestTime;
    /**
     * Released in releaseRes when it has been set.
     */
    public ResDownloadManager downloadManager;

    /**
     * Created in initView before the base view setup; it performs list refreshes and loads, and is
     * told when the fragment detaches.
     */
    public ListUpdater listUpdater;
    public ThemeDialogManager dialogManager;
    /**
     * Holds the shared view model's feature-load flag; observeGoldCentreLiveData pairs it with
     * fromGoldCentreLiveData.
     */
    public MutableLiveData<Boolean> featureLoadLiveData;

    public MutableLiveData<Boolean> fromGoldCentreLiveData;
    /**
     * Only created for the list infos checked in initGoldCentreCallback; releaseRes resets its
     * callback when present.
     */
    public GoldCentreHelper goldCentreCallback;

    public int selectedPosition;
    public int loadState = 0;

    /**
     * Shared by initBlur and initBlurWithLittleData and created by whichever runs first; it turns
     * scroll or footer offsets into title-bar rates delivered to scrollListener2.
     */
    public ScrollEffectHelper blurHelper;
    /**
     * Assigned only in initBlur's listType 2 / top-level branch, so the footer handler in
     * initBlurWithLittleData may pass it along as null.
     */
    public ScrollCalcListener scrollListener2;
    public boolean isListEnabled = false;
    /**
     * Fold-only spacer of margin_12, created once in onDataLoadSucceed and reused on later loads.
     */
    public Space headSpace;
    /**
     * Spacer created on the first addTopSpaceHeader call; later calls only resize it.
     */
    public Space headSpaceView;
    /**
     * Last orientation seen on fold devices, recorded in initData and updated in
     * onConfigurationChanged so that only a real change triggers the orientation message.
     */
    public int lastOrientation2 = 0;

    /**
     * When true, initData hides titleViewLayout at the end of setup.
     */
    public boolean hideLoading = false;
    /**
     * Registered by initBlur for listType 6 on pad or fold devices and removed again in
     * releaseRes.
     */
    public View.OnLayoutChangeListener layoutChangeListener;

    public ThemeRecommendClassificationFragmentOnline() {
    }

    /**
     * Opens the tabs at listInfo.index, the position that onSaveInstanceState stores from the tab
     * fragment.
     */
    public void showTabFragment(ArrayList<TabComponentVo> rankList) {
        showTabFragment(rankList, listInfo.index);
    }

    /**
     * Hides the refresh list, divider and title area, then shows the tab container; if
     * tabContentLayout is null the error layout is shown instead.
     */
    public void showTabFragment(ArrayList<TabComponentVo> rankList, int initPosition) {
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }
        if (titleDivider != null) {
            titleDivider.setVisibility(View.GONE);
        }
        if (titleViewLayout != null) {
            titleViewLayout.setVisibility(View.GONE);
        }

        if (tabContentLayout != null) {
            tabContentLayout.setVisibility(View.VISIBLE);
            // The loading view is removed before the child fragment is added so the two are not
            // visible at the same time.
            removeLoadingView();
            addTabFragment(rankList, initPosition);
        } else {
            showErrorLayout();
        }
    }

    public ThemeRecommendClassificationFragmentOnline(ResListUtils.ResListInfo info) {
        super(info);
    }

    /**
     * Gates the resType 13 list: when the wallpaper instruction dialog is needed the list update
     * waits for the user's choice, otherwise the list is updated at once.
     */
    private void showWallpaperDialogOrUpdate() {
        if (ThemeDialogManager.needShowWallpaperInstructionDialog()) {
            if (dialogManager == null) {
                dialogManager = new ThemeDialogManager(getContext(), null);
            }
            // The first listener handles disagreement and the second agreement, matching the
            // parameter order of showUserInstructionDownloadMoreDialog.
            dialogManager.showUserInstructionDownloadMoreDialog(
                    (dialog, which) -> onWallpaperDisagree(dialog, which),
                    (dialog, which) -> onWallpaperAgree(dialog, which));
        } else {
            if (listUpdater != null) {
                listUpdater.updateList();
            }
        }
    }

    /**
     * Finds the feed row among the last visible positions and returns the ViewPager2 page it
     * shows, or 0. With the staggered manager the largest last-visible position across spans is
     * used, e.g. spans ending at 7 and 9 give 9.
     */
    private int getFeedPageIndex() {
        if (recyclerView == null) {
            return 0;
        }

        int index = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof FastScrollStaggeredGridLayoutManager) {
            FastScrollStaggeredGridLayoutManager staggerManager = (FastScrollStaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] lastPositionArray = new int[staggerManager.getSpanCount()];
            staggerManager.findLastVisibleItemPositions(lastPositionArray);
            index = ThemeUtils.findMax(lastPositionArray);
        } else if (layoutManager instanceof FastScrollGridLayoutManager) {
            FastScrollGridLayoutManager linearManager = (FastScrollGridLayoutManager) recyclerView.getLayoutManager();
            index = linearManager.findLastVisibleItemPosition();
        }

        // An index of -1 means the layout manager is neither supported type, so the method falls
        // through to 0.
        if (index != -1) {
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForLayoutPosition(index);
            if (vh instanceof ResFeedViewHolder) {
                ViewPager2 paper2 = vh.itemView.findViewById(R.id.view_paper2);
                return paper2.getCurrentItem();
            }
        }
        return 0;
    }

    /**
     * Returns the last child of the nested grid held by the second-to-last adapter position, or a
     * new empty View so callers never receive null.
     */
    private View getLastGridItemView() {
        if (recyclerView == null) {
            return new View(getContext());
        }

        // Requires a LinearLayoutManager or a subclass such as GridLayoutManager; any other
        // manager type fails this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        RecyclerView.ViewHolder viewHolder = null;
        if (layoutManager != null) {
            // With an item count of 10 this inspects layout position 8.
            viewHolder = recyclerView.findViewHolderForLayoutPosition(layoutManager.getItemCount() - 2);
        }

        if (viewHolder instanceof GridLayoutViewHolder) {
            RecyclerView rvLayout = viewHolder.itemView.findViewById(R.id.rl_grid_layout);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvLayout.getLayoutManager();
            if (linearLayoutManager != null) {
                return linearLayoutManager.findViewByPosition(linearLayoutManager.getItemCount() - 1);
            }
        }

        return new View(getContext());
    }

    /**
     * Created once; the callback marks the component at index as collected or not and refreshes
     * that item in the adapter.
     */
    private void initCollectHelper() {
        if (imageClickInfo == null) {
            imageClickInfo = new ImageClickInfo(new ImageClickInfo.CollectCallback() {
                @Override
                public void reportCollectFail(String path) {
                }

                @Override
                public boolean updateCollectView(boolean enable, ThemeItem item, int index) {
                    // Requires a non-null item and an index below componentList.size(); with 5
                    // components an index of 5 returns false and nothing changes.
                    if (item != null && componentList.size() > index) {
                        ComponentVo data = (ComponentVo) componentList.get(index);
                        if (data instanceof ThemeItem) {
                            ((ThemeItem) data).setCollectState(enable);
                        }
                        // The adapter item is refreshed even when the component is not a
                        // ThemeItem, and true is still returned.
                        adapter.updateItemInfo(data);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The first call sizes the new spacer by listType: 5 gives margin_16, 6 gives margin_8, others
     * keep no minimum height. Later calls resize only for resType 12 or fold devices with listType
     * 5 or 6: margin_8 when viewItemList is empty, otherwise margin_16. Each call then passes the
     * spacer to addHeaderView.
     */
    private void addTopSpaceHeader() {
        if (headSpaceView == null) {
            headSpaceView = new Space(context);
            if (listInfo.listType == 5) {
                headSpaceView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.margin_16));
            } else if (listInfo.listType == 6) {
                headSpaceView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.margin_8));
            }
        } else {
            if (listInfo.resType == 12 || CommonUtils2.getInstance().isFold()) {
                if (listInfo.listType == 5 || listInfo.listType == 6) {
                    int dimen = R.dimen.margin_16;
                    if (viewItemList.isEmpty()) {
                        dimen = R.dimen.margin_8;
                    }
                    headSpaceView.setMinimumHeight(getResources().getDimensionPixelOffset(dimen));
                }
            }
        }
        adapter.addHeaderView(headSpaceView);
    }

    private void initUpdater() {
        if (listUpdater == null) {
            // Created only once, so repeated initView calls keep the same updater and its state.
            listUpdater = new ListUpdater(this, listInfo);
        }
    }

    private void initGoldCentreCallback() {
        // Needs pfrom 15 together with businessType 1, or listType 5 or 4 on its own; e.g.
        // listType 4 qualifies whatever pfrom holds.
        if ((listInfo.pfrom == 15 && listInfo.businessType == 1)
                || (listInfo.listType == 5 || listInfo.listType == 4)) {
            goldCentreCallback = new GoldCentreHelper();
            goldCentreCallback.setCallback(this);
        }
    }

    /**
     * Two observers watch the load-success flag and the from-gold-centre flag; each reads the
     * other's current value, so the scroll runs whichever flag turns true last, and only when
     * isGoldCentreToResType also holds.
     */
    private void observeGoldCentreLiveData() {
        featureLoadLiveData = sharedViewModel.getFeatureLoadSucceLiveData();
        Observer<Boolean> loadDataSucceObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean load) {
                MutableLiveData<Boolean> goldLiveData = sharedViewModel.getFromGoldCentreLiveData();
                // A missing live data object or a null value counts as false.
                boolean fromGold = goldLiveData != null && goldLiveData.getValue() != null ? goldLiveData.getValue() : false;
                ThemeLog.nof(TAG, "ViewModelonChanged: loadDataSucceObserver load = " + load + " ;fromGold = " + fromGold + " ;isGoldCentreToResType = " + isGoldCentreToResType());
                if (fromGold && load && isGoldCentreToResType()) {
                    scrollToGoldPosition();
                }
            }
        };
        // Observed with this fragment as lifecycle owner, so callbacks stop when its lifecycle
        // ends.
        featureLoadLiveData.observe(this, loadDataSucceObserver);

        fromGoldCentreLiveData = sharedViewModel.getFromGoldCentreLiveData();
        Observer<Boolean> fromGoldCentreObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean fromGold) {
                boolean load = sharedViewModel.getFeatureLoadSucceLiveData() != null && sharedViewModel.getFeatureLoadSucceLiveData().getValue() != null ? sharedViewModel.getFeatureLoadSucceLiveData().getValue() : false;
                ThemeLog.nof(TAG, "ViewModelonChanged: fromGoldCentreLiveData load = " + load + " ;fromGold = " + fromGold + " ;isGoldCentreToResType = " + isGoldCentreToResType());
                if (fromGold && load && isGoldCentreToResType()) {
                    scrollToGoldPosition();
                }
            }
        };
        fromGoldCentreLiveData.observe(this, fromGoldCentreObserver);
    }

    /**
     * 是否为金币中心任务对应的资源类型
     */
    private boolean isGoldCentreToResType() {
        // objectiveType 5 matches only resType 1, and any other objectiveType matches only resType
        // 99; e.g. objectiveType 3 with resType 99 gives true, objectiveType 5 with resType 99
        // gives false. A null map, a missing key or a null listInfo gives false.
        Map<String, Integer> goldCentreMap = ThemeUtils.getGoldCentreMap();
        ThemeLog.nof(TAG, "isGoldCentreToResType: goldCentreMap = " + goldCentreMap);
        if (goldCentreMap != null && goldCentreMap.get("objectiveType") != null && listInfo != null) {
            ThemeLog.nof(TAG, "isGoldCentreToResType: resType = " + listInfo.resType + " ;GOLDTASKRESOURCE = " + goldCentreMap.get("objectiveType"));
            if (5 == goldCentreMap.get("objectiveType")) {
                if (1 == listInfo.resType) {
                    return true;
                }
            } else if (99 == listInfo.resType) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when a GridLayoutManager is in use and position 0 is completely visible; other
     * layout managers give false.
     */
    private boolean isGridAtTop() {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            return layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
        }
        return false;
    }

    /**
     * Used when the content is too short to scroll: it returns unless blur is enabled and the
     * title bar is visible, and of all the listener callbacks only footer movement drives the
     * effect.
     */
    public void initBlurWithLittleData() {
        if (refreshLayout == null) return;
        if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
            return;
        }
        VTitleBarView titleBar = tabTitleBar.getTitleViewBar();
        if (titleBar == null || titleBar.getVisibility() == View.GONE) {
            return;
        }
        if (blurHelper == null) {
            blurHelper = new ScrollEffectHelper();
        }
        refreshLayout.r0(new RefreshMovingListener() {
            @Override
            public void onHeaderStartAnimator(HeaderRefreshLayout header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(FooterRefreshLayout footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(HeaderRefreshLayout header, boolean isSuccess) {

            }

            @Override
            public void onFooterFinish(FooterRefreshLayout footer, boolean isSuccess) {

            }

            @Override
            public void onHeaderMoving(HeaderRefreshLayout header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
            }

            @Override
            public void onHeaderReleased(HeaderRefreshLayout header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onFooterMoving(FooterRefreshLayout footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
                // The offset is negated, so a footer pulled up by 20 px is reported as -20. The
                // divider is shown while the offset is positive unless it is already marked shown.
                // Exceptions are only logged.
                try {
                    if (blurHelper != null) {
                        blurHelper.updateByOffset(-offset, 0, scrollListener2);
                        if (!titleDividerShown && titleBarView != null) {
                            titleBarView.setTitleDividerVisibility(offset > 0);
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.nofe(TAG, "initBlurWithLittleData : " + e.getMessage());
                }
            }

            @Override
            public void onFooterReleased(FooterRefreshLayout footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });
    }

    /**
     * Declining records false but still refreshes the list.
     */
    private void onWallpaperDisagree(DialogInterface dialogInterface, int i) {
        dialogManager.setWallpaperIsAgreeValue(false);
        if (listUpdater != null) {
            listUpdater.updateList();
        }
    }

    /**
     * Accepting records true and closes the host activity instead of loading the list.
     */
    private void onWallpaperAgree(DialogInterface dialogInterface, int i) {
        dialogManager.setWallpaperIsAgreeValue(true);
        getActivity().finish();
    }

    /**
     * Two layouts: listType 2, or a top-level fragment in ResListActivity, pads the list under the
     * toolbar and drives blur from scrolling. listType 5 or 6 instead adapts padding to the tab
     * bar. Other list types get no changes here.
     */
    private void initBlur() {
        if (listInfo.listType == 2
                || ((getActivity() instanceof ResListActivity) && getParentFragment() == null)) {
            // With clipToPadding off, items draw inside the top padding and scroll under the
            // toolbar.
            recyclerView.setClipToPadding(false);
            if (tabTitleBar == null) return;
            VTitleBarView titleBar = tabTitleBar.getTitleViewBar();
            if (titleBar == null || titleBar.getVisibility() == View.GONE) {
                return;
            }
            // Posted so the toolbar's measured height is available; with a height of 150 px the
            // list is padded 150 px at the top and then scrolled back by 150 px.
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    int height = titleBar.getVToolbarMeasureHeight();
                    VViewUtils.setPaddingRelative(recyclerView, recyclerView.getPaddingStart(), height, recyclerView.getPaddingEnd(), 0);
                    ViewPaddingUtils.setViewPaddingTop(recyclerView, height);
                    recyclerView.scrollBy(0, -height);
                }
            });
            if (blurHelper == null) {
                blurHelper = new ScrollEffectHelper();
            }
            scrollListener2 =
                    new ScrollCalcListener(){
                        @Override
                        public void onScrollTopCalculated(float rate) {
                            // Rates are applied only when the adapter holds components; they set
                            // the toolbar blur alpha if blur succeeded, otherwise the divider
                            // alpha.
                            if (titleBar != null && adapter != null && adapter.getCompList() != null && !adapter.getCompList().isEmpty()) {
                                if (titleBar.getVToolbarBlurSuccess()) {
                                    titleBar.setVToolbarBlureAlpha(rate);
                                } else {
                                    titleBar.setTitleDividerAlpha(rate);
                                }
                            }
                        }

                        @Override
                        public void onScrollBottomCalculated(float rate) {

                        }
                    };
            // Every scroll event recomputes the rates from the list position and the title bar.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                    blurHelper.updateByScroll(recyclerView, titleBar, null, scrollListener2);
                }
            });
            // With blur, the toolbar starts fully transparent; without it, a solid background is
            // chosen from fromSetting and the OS version check.
            if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                titleBar.setVToolbarBlureAlpha(0.0f);
            } else {
                titleBar.setUseVToolbarOSBackground(false);
                if (listInfo != null && listInfo.fromSetting && OsVersionUtils.isSystemRom15Version()) {
                    titleBar.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.wv_bg_color));
                } else {
                    titleBar.setBackgroundColor(ThemeApp.getInstance().getColor(R.color.torviria_vtoolbar_padtablet_background_color_black_style_rom13_5));
                }
            }
        } else if (listInfo.listType == 5
                || listInfo.listType == 6) {

            // Without blur, the list gets bottom padding equal to the tab bar after layout; with
            // blur and a MainTabFragment parent, the header is clipped and aligned to the tab
            // height after layout.
            if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
                listLayout.post(() -> adjustTabHeightOnPost());
            } else {
                if (getParentFragment() instanceof MainTabFragment) {
                    MainTabFragment mainTabFragment = (MainTabFragment) getParentFragment();
                    refreshLayout.setClipHeader(true);
                    refreshLayout.post(() -> adjustHeaderToTabHeight(mainTabFragment));
                }
            }
            // On pad or fold with listType 6, each layout pass recomputes currentScrollOffset as
            // the distance from the last nested grid item to the bottom navigation.
            if ((CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) && listInfo.listType == 6) {
                layoutChangeListener = new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        View view = getLastGridItemView();
                        int distance = ThemeUtils.calBottomDistance(view, bottomNavLayout);
                        currentScrollOffset = distance;
                    }
                };
                recyclerView.addOnLayoutChangeListener(layoutChangeListener);
            }
        }
    }

    private void adjustHeaderToTabHeight(MainTabFragment mainTabFragment) {
        // Applies only to listType 6 or to fold and pad devices; the tab layout height is used for
        // the header, the list's top padding and the divider's top margin.
        if (listInfo.listType == 6 || CommonUtils2.getInstance().isFold() || CommonUtils2.getInstance().isPad()) {
            refreshLayout.u0(mainTabFragment.tabLayout.getHeight());
            VViewUtils.setPaddingTop(recyclerView, mainTabFragment.tabLayout.getHeight());
            VViewUtils.setMarginTop(titleDivider, mainTabFragment.tabLayout.getHeight());
            ViewPaddingUtils.setViewPaddingTop(recyclerView, mainTabFragment.tabLayout.getHeight());
        }
    }

    private void adjustTabHeightOnPost() {
        // Pads only when the list has no feed and the host is an unfinished Theme activity.
        if (!ThemeUtils.isHasFeed(listInfo) && getActivity() instanceof Theme
                && !getActivity().isFinishing()) {
            VViewUtils.setPaddingBottom(listLayout, ((Theme) getActivity()).getTabLayoutHeight());
        }
    }

    private void adjustTabLayoutPadding() {
        // The activity is cast to Theme; the only caller posts this when the activity is a Theme.
        if (getActivity() != null
                && !getActivity().isFinishing()) {
            VViewUtils.setPaddingBottom(listLayout, ((Theme) getActivity()).getTabLayoutHeight());
            listLayout.requestLayout();
        }
    }

    /**
     * Reports exposure for the category at the selected page; with 3 items, position 3 or more
     * reports nothing.
     */
    private void reportClassItemExpose(int position) {
        if (combinationComponent == null) {
            return;
        }
        ArrayList<CombinationlistItemVo> datas = combinationComponent.getItemList();
        if (datas == null) {
            return;
        }
        if (position >= datas.size()) {
            return;
        }
        CombinationlistItemVo itemVo = datas.get(position);
        VivoDataReporter.getInstance().reportThemeClassItemExpose(false, combinationComponent.getId(),
                combinationComponent.getRealPos(), itemVo.getCategory(), position);
    }

    private void showGoldTaskText(int objectiveType, int type, boolean isText) {
        // Looked up from rootView on first use and kept for later calls.
        if (goldTaskLayout == null) {
            goldTaskLayout = rootView.findViewById(R.id.cpd_task_layout);
        }
        goldTaskLayout.showGoldTaskText(objectiveType, type, isText);
    }

    /**
     * Picks the first component of type 13, or of type 1 as a list with displayNum 0, shows the
     * task text for it and scrolls so it sits at offset 1. For types [2, 1 with displayNum 4, 13]
     * the type-13 component is chosen.
     */
    private void scrollToGoldPosition() {
        if (recyclerView != null && adapter != null) {
            int position = 0;
            boolean hasWaterFallList = false;
            ArrayList<ComponentVo> dataList = adapter.getCompList();
            if (dataList != null) {
                for (ComponentVo vo : dataList) {
                    ThemeLog.nofi(TAG, "goldCentreToDoPosition: " + vo.getType());
                    if (vo.getType() == 13 || (vo.getType() == 1 && vo instanceof ListComponentVo && ((ListComponentVo) vo).getDisplayNum() == 0)) {
                        position = vo.getRealPos();
                        hasWaterFallList = true;
                        // Text mode is used when the component is a BaseListComponentVo with a
                        // non-empty title.
                        boolean isText = vo instanceof BaseListComponentVo
                                && !TextUtils.isEmpty(((BaseListComponentVo) vo).getTitle());
                        int objectiveType = ThemeUtils.getGoldCentreMap().get("objectiveType");
                        showGoldTaskText(objectiveType, vo.getType(), isText);
                        break;
                    }
                }
            }
            ThemeLog.nof(TAG, "goldCentreToDoPosition: position = " + position + " ;hasWaterFallList = " + hasWaterFallList);
            if (hasWaterFallList) {
                if (recyclerView.getLayoutManager() instanceof FastScrollStaggeredGridLayoutManager) {
                    ThemeLog.nof(TAG, "goldCentreToDoPosition: instanceof FastScrollStaggeredGridLayoutManager");
                    FastScrollStaggeredGridLayoutManager layoutManager = (FastScrollStaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(position, 1);
                } else if (recyclerView.getLayoutManager() instanceof FastScrollGridLayoutManager) {
                    ThemeLog.nof(TAG, "goldCentreToDoPosition: instanceof FastScrollGridLayoutManager");
                    FastScrollGridLayoutManager layoutManager = (FastScrollGridLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(position, 1);
                }
            }
        }
        // The from-gold-centre flag is cleared even when no target was found, so the observers do
        // not scroll again until it is set anew.
        sharedViewModel.getFromGoldCentreLiveData().postValue(false);
    }

    /**
     * The first call adds the tab fragment to tab_content, tagged with the resType; later calls
     * only show the existing one.
     */
    private void addTabFragment(ArrayList<TabComponentVo> rankList, int initPosition) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (tabFragment == null) {
            tabFragment = new TabFragment(listInfo, rankList, initPosition, true);
            fragmentTransaction.add(R.id.tab_content, tabFragment, String.valueOf(listInfo.resType));
        } else {
            fragmentTransaction.show(tabFragment);
        }

        try {
            // commitAllowingStateLoss lets the commit proceed after state has been saved, and any
            // exception is logged instead of thrown.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            ThemeLog.nofe(TAG, "addTabFragment error on:" + e.getMessage());
        }
    }

    /**
     * For listType 5 and 6, bottom padding is set to zero when a feed is present and, when no feed
     * is present and there is no padding yet, restored to the tab bar height in a posted call.
     */
    @Override
    public void onScrollPositionChanged() {
        super.onScrollPositionChanged();
        if (listInfo.listType == 5 || listInfo.listType == 6) {
            if (ThemeUtils.isHasFeed(listInfo) && listLayout.getPaddingBottom() > 0) {
                VViewUtils.setPaddingBottom(listLayout, 0);
                listLayout.requestLayout();
                ThemeLog.nof(TAG, "PaddingBottom - 0");
            } else if (!ThemeUtils.isHasFeed(listInfo) && listLayout.getPaddingBottom() <= 0) {
                ThemeLog.nof(TAG, "PaddingBottom - getTabLayoutHeight");
                if (getActivity() instanceof Theme) {
                    listLayout.post(() -> adjustTabLayoutPadding());
                }
            }
        }
    }

    /**
     * Chooses exposure event identifiers by listType, then by showBack and resType; a list that is
     * not type 5 or 6 and has showBack false reports nothing.
     */
    @Override
    public void onListItemEvent(int fpos, int lpos, NewPageRecyclerViewAdapter adapter, ResListUtils.ResListInfo info) {
        if (adapter != null) {
            if (info.listType == 6) {
                DataExposeUtils.reportNewResList(info.listType, fpos, lpos, adapter.getCompList(),
                        "053|013|02|064", "053|014|02|064", false, null,
                        info.resType, info.layoutId, info);
            } else if (info.listType == 5) {
                DataExposeUtils.reportNewResList(info.listType, fpos, lpos, adapter.getCompList(),
                        "", "", false, null,
                        info.resType, info.layoutId, info);
            } else if (info.showBack) {
                if (info.resType == 100) {
                    DataExposeUtils.reportNewResList(info.listType, fpos, lpos, adapter.getCompList(),
                            "077|009|02|064", "077|001|02|064", true, info.title,
                            info.resType, info.layoutId, info);
                } else if (info.resType == 12 && !InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
                    DataExposeUtils.reportNewResList(info.listType, fpos, lpos, adapter.getCompList(),
                            "086|001|02|064", "00035|064", true, info.title,
                            info.resType, info.layoutId, info);
                } else {
                    DataExposeUtils.reportNewResList(info.listType, fpos, lpos, adapter.getCompList(),
                            "00033|064", "00035|064", true, info.title,
                            info.resType, info.layoutId, info);
                }
            }
        }
    }

    /**
     * Always true here; it lets initData show the wallpaper dialog for resType 13.
     */
    public boolean isWallpaperDialogEnabled() {
        return true;
    }

    /**
     * Keeps a copy of the paging state in savedPageInfo, resets paging to the first page and
     * reloads.
     */
    @Override
    public void accountLogin() {
        ThemeLog.nof(TAG, "accountLogin:  " + listInfo.listType);
        savedPageInfo = pageListInfo.getClone();
        pageListInfo.pageIndex = 1;
        pageListInfo.listCountFiltered = new AtomicInteger(0);
        pageListInfo.realPos = 0;
        pageListInfo.startIndex = 0;

        // Setting refreshing makes startLoadData skip the cached-list replay and request fresh
        // data.
        refreshing = true;
        startLoadData(true);
    }

    @Override
    public void accountLogoff() {
    }

    @Override
    public void accountNameChange() {
    }

    @Override
    public boolean getFragmentState() {
        return userVisible;
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_list_base_layout;
    }

    /**
     * Runs when the connection returns; it does nothing while a load is in progress.
     */
    public void handleNetworkConnected() {
        if (loadingMore) {
            return;
        }

        // The pending error flag is read before super.loadMoreData and hideNetworkErrorFooter run,
        // so the branches below use the state at entry.
        boolean isError = pendingNetworkError;
        super.loadMoreData();
        hideNetworkErrorFooter();

        // Featured lists with content refresh only when an error was pending, otherwise they just
        // clear loadingMore; empty featured lists reload fully.
        if (isFeaturedData) {
            if (adapter != null && adapter.getRealItemCount() > 0) {
                if (isError) {
                    listUpdater.updateList();
                } else {
                    loadingMore = false;
                }
            } else {
                startLoadData(false);
            }
        } else {
            // 网络恢复，重新加载组件数据
            if (itemListLayout != null) {
                itemListLayout.refreshFragment();
                loadingMore = false;
            } else {
                // Non-featured lists without itemListLayout refresh only for resType 12 with a
                // pending error and reload fully otherwise.
                if (listInfo.resType == 12 && isError) {
                    listUpdater.updateList();
                } else {
                    startLoadData(false);
                }
            }
        }
    }

    /**
     * Order of setup: base data, gold-centre observers, header spacers, receiver, local cache,
     * banner, collect helper, wallpaper dialog, then blur.
     */
    @Override
    public void initData(Context context) {
        super.initData(context);
        observeGoldCentreLiveData();
        // Fold devices record the orientation and may add several spacers; other devices add at
        // most one, chosen by resType and then by listType.
        if (CommonUtils2.getInstance().isFold()) {
            lastOrientation2 = this.context.getResources().getConfiguration().orientation;
            if (listInfo.resType == 12 && !InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
                Space space = new Space(this.context);
                space.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.margin_20));
                adapter.addHeaderView(space);
                VivoDataReporter.getInstance().reportSyriBexPageExpose();
            }
            if (listInfo.resType == 13) {
                addHeaderSpace(R.dimen.margin_12);
            }
            addTopSpaceHeader();
        } else {
            if (listInfo.resType == 12) {
                if (!InputImeUtils.getInstance().isSupportSkinStandardVersion()) {
                    addHeaderSpace(R.dimen.margin_20);
                    VivoDataReporter.getInstance().reportSyriBexPageExpose();
                } else {
                    addHeaderSpace(R.dimen.main_header_space_height);
                }
                if (listInfo.listType == 2 && CommonUtils2.getInstance().isPhoneOrFlip()) {
                    // Clearing memberListFlag stops onDataLoadSucceed from adding its own
                    // margin_16 spacer for this listType 2 list.
                    memberListFlag = false;
                }
            } else if (listInfo.resType == 13) {
                addHeaderSpace(R.dimen.margin_12);
            } else if (listInfo.listType == 6) {
                addHeaderSpace(R.dimen.main_class_header_space);
            } else if (listInfo.listType == 5) {
                addHeaderSpace(R.dimen.main_header_space_height);
            }
        }
        if (resReceiver == null) {
            resReceiver = new ResReceiver(this);
            // A resType of 0 is registered as 8.
            resReceiver.registerReceiver(
                    this.context, listInfo.resType == 0 ? 8 : listInfo.resType);
        }

        // The local cache is loaded at most once, because the flag is cleared right after.
        if (needLocalLoad) {
            loadLocalData();
            needLocalLoad = false;
        }

        // The banner is built the first time data is present; after that the existing one is only
        // re-attached.
        if (this.context != null && bannerComponent != null
                && viewItemList != null && !viewItemList.isEmpty()) {
            if (bannerLayout == null) {
                initHeadAndFootView();
                updateBannerLayout(bannerIndex);
            } else {
                refreshHeadView();
            }
        } else {
            refreshHeadView();
        }
        initCollectHelper();
        if (listInfo.resType == 13 && isWallpaperDialogEnabled()) {
            showWallpaperDialogOrUpdate();
        }
        initBlur();
        ThemeLog.nofi(TAG, "onViewCreated enabled: " + isListEnabled);
        if (hideLoading && titleViewLayout != null) {
            titleViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fold devices only adjust the existing banner; other devices refill its items, re-attach it
     * and reset it.
     */
    public void resetFragmentContent() {
        if (bannerLayout != null) {
            if (CommonUtils2.getInstance().isFold()) {
                bannerLayout.adjustBannerLayout();
            } else {
                updateBannerLayout(bannerIndex);
                refreshHeadView();
                bannerLayout.resetBannerLayout();
            }
        }
    }

    public void initHeadAndFootView() {
        if (context != null && bannerComponent != null) {
            // A banner is created when none exists or the adapter no longer holds it, and only
            // when viewItemList has items.
            if (bannerLayout == null || !adapter.containView(bannerLayout)) {
                if (viewItemList != null && !viewItemList.isEmpty()) {
                    bannerLayout = new ResBannerLayout(context);
                    bannerLayout.setClipToPadding(false);
                    bannerLayout.setClipChildren(false);
                    ThemeUtils.setNightMode(bannerLayout, 0);
                    if (inViewPager) {
                        bannerLayout.setFragmentStateListener(this);
                    }
                    bannerLayout.updateBottomView();
                    bannerComponent.setPageTitle(listInfo.title);
                    bannerLayout.setResListInfo(listInfo);
                    bannerLayout.setBannerComponent(bannerComponent);
                    bannerLayout.setIsFeatured(false, true);
                    bannerLayout.setBannerClickLister(new ResBannerLayout.onBannerItemClickListener() {
                        @Override
                        public void onBannerClick(int positionOffSet, int i) {
                            listHelper.setBannerClickParams(positionOffSet, i);
                        }
                    });
                    // Autoplay is allowed only while the fragment is visible to the user.
                    bannerLayout.setCanStartAutoPlay(getUserVisibleHint());

                    adapter.addHeaderView(bannerLayout);
                }
            }
        }
        // These steps run whether or not a banner was added, and the whole adapter is then
        // rebound.
        refreshLayout.D(true);
        if (recyclerView instanceof SlideParentRecycleView) {
            ((SlideParentRecycleView) recyclerView).setRefreshLayout(refreshLayout);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView() {
        // The updater and the gold-centre helper are created before the base view setup runs.
        initUpdater();
        initGoldCentreCallback();
        super.initView();
    }

    /**
     * Feed lists, or a null adapter, post a LoadMoreMsg with the current feed page to the event
     * bus. Lists with content refresh only when featured or resType 12 or 13. Empty lists start a
     * full load.
     */
    @Override
    public void loadMoreData() {
        if (loadingMore) {
            return;
        }

        super.loadMoreData();
        if (adapter == null || ThemeUtils.isHasFeed(listInfo)) {
            LoadMoreMsg msg = new LoadMoreMsg();
            msg.isLoadDate = true;
            msg.isLoadPos = getFeedPageIndex();
            EventBus.getDefault().post(msg);
            return;
        }

        if (adapter.getRealItemCount() > 0) {
            ThemeLog.nof(TAG, "refresh");
            if (isFeaturedData || listInfo.resType == 12 || listInfo.resType == 13) {
                listUpdater.updateList();
            }
        } else {
            startLoadData(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * On fold devices, listType 6 with resType 7 posts the orientation message on every change;
     * other lists post it only when the inner screen's orientation really changed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (CommonUtils2.getInstance().isFold()) {
            if (listInfo != null && listInfo.listType == 6 && listInfo.resType == 7) {
                if (FoldScreenUtils.isInnerScreen()) {
                    int currentOrientation = newConfig.orientation;
                    if (currentOrientation != lastOrientation2) {
                        lastOrientation2 = currentOrientation;
                    }
                }
                ThemeLog.nof("ThemeRecommendClassificationFragmentOnline", "onConfigurationChanged, fold class clock");
                EventBus.getDefault().post(new ThemeOnlineBaseOrientationChangedMessage(true));
            } else if (FoldScreenUtils.isInnerScreen()) {
                int currentOrientation = newConfig.orientation;
                if (currentOrientation != lastOrientation2) {
                    lastOrientation2 = currentOrientation;
                    ThemeLog.nof(TAG, "NEW FOLD IN MAIN SCREEN , ORIENTATION IS CHANGED");
                    EventBus.getDefault().post(new ThemeOnlineBaseOrientationChangedMessage(true));
                }
            }
        }
        // On a pad turned to portrait with listType 6 and resType not 12, blur and divider alpha
        // are reset to 0 after layout if the page is visible and the grid is at the top.
        if (CommonUtils2.getInstance().isPad()) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                    && listInfo.listType == 6 && listInfo.resType != 12 && recyclerView != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (userVisible && isGridAtTop() && mainTabFragment != null) {
                            mainTabFragment.updateBlurViewAlpha(0.0f, true);
                            mainTabFragment.updateTabDividerAlpha(0.0f);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> data, boolean isFreshList) {
        ThemeLog.nof(TAG, "onDataLoadSucceed: data.size = " + data.size());
        ThemeLog.nof(TAG, "onDataLoadSucceed, last data size is " + pendingPosition
                + ", data increaszement is " + (data.size() - pendingPosition));

        // pendingPosition holds the previous data size; going from 20 to 35 items logs an increase
        // of 15, and lastBannerState receives 20.
        lastBannerState = pendingPosition;
        pendingPosition = data.size();

        if (CommonUtils2.getInstance().isFold()) {
            if (adapter != null) {
                boolean hasAdded = false;
                // A spacer is needed only when the adapter asks for one and the shared headSpace
                // is not already attached.
                if (adapter.isNeedAddHeadSpace() && !adapter.containView(headSpace)) {
                    hasAdded = true;
                }
                // resType 12 combined with listType 6 is excluded from the fold spacer.
                boolean isUnwrappedPad = listInfo.resType == 12 &&
                        listInfo.listType == 6;
                if (hasAdded && !isUnwrappedPad) {
                    if (headSpace == null) {
                        headSpace = new Space(context);
                        headSpace.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.margin_12));
                    }
                    adapter.addHeaderView(headSpace);
                }
                addTopSpaceHeader();
            }
        } else {
            // On other devices a listType 2 list gets one margin_16 spacer, and clearing the flag
            // keeps it to one.
            if (memberListFlag && listInfo.listType == 2 && adapter.isNeedAddHeadSpace()) {
                addHeaderSpace(R.dimen.margin_16);
                memberListFlag = false;
            }
        }
        // Spacers are added before the base class processes the data, and the channel is notified
        // after that.
        super.onDataLoadSucceed(data, isFreshList);
        ChannelBus.get().getChannel(ThemeConstants.BEHAVIOR_WALLPAPER_ONLINE_MATE_ACTION).postValue(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resources are released after the base class has run its own destroy step.
        releaseRes();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listUpdater != null) {
            listUpdater.onDetach();
        }
    }

    @Override
    public void onListPageSelected(int position) {
        reportClassItemExpose(position);
    }

    /**
     * A reload happens only when the previous network state was 0 and the new one is not, the list
     * is not type 1 and no tab fragment exists.
     */
    @Override
    public void onNetworkChange(int networkState) {
        super.onNetworkChange(networkState);
        if (resReceiver.getOldNetworkState() == 0) {
            if (networkState != 0
                    && listInfo.listType != 1
                    && tabFragment == null) {
                handleNetworkConnected();
            }
        }
        // The old and new states are forwarded to the feed pager row, if one exists.
        if (recyclerView instanceof SlideParentRecycleView) {
            FeedVp2ViewHolder vp2ViewHolder = ((SlideParentRecycleView) recyclerView).getFeedVp2ViewHolder();
            if (vp2ViewHolder != null) {
                vp2ViewHolder.onNetworkChange(resReceiver.getOldNetworkState(), networkState);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (goldTaskLayout != null) {
            goldTaskLayout.hideGoldTaskView();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The scroll offset and the current tab are saved before the base class saves state; the
        // tab index goes into listInfo.index for the next showTabFragment.
        if (scrollListener != null) {
            outState.putInt("scrolly", scrollListener.getScrollY());
        }
        if (tabFragment != null) {
            listInfo.index = tabFragment.getCurrentPosition();
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScrolling() {
        super.onScrolling();
    }

    /**
     * Only fillet changes rebind the list; a message without a fillet change is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage systemColorOrFilletEventMessage) {
        if (recyclerView != null && adapter != null) {
            if (systemColorOrFilletEventMessage.isFilletChanged()) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Re-attaches the existing banner when the adapter no longer holds it and rebinds the adapter.
     */
    public void refreshHeadView() {
        ResBannerLayout curBannerLayout = bannerLayout;
        if (curBannerLayout != null && adapter != null && !adapter.containView(curBannerLayout)) {
            adapter.addHeaderView(curBannerLayout);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void releaseRes() {
        super.releaseRes();
        if (null != downloadManager) {
            downloadManager.release();
        }

        if (goldCentreCallback != null) {
            goldCentreCallback.resetCallback();
        }

        // Both references are cleared so a later init creates fresh objects.
        if (imageClickInfo != null) {
            imageClickInfo.releaseRes();
            imageClickInfo = null;
        }
        if (bannerLayout != null) {
            bannerLayout.releaseRes();
            bannerLayout = null;
        }
        setOnSearchKeyChangeListener(null);
        if (null != recyclerView && layoutChangeListener != null) {
            recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
            layoutChangeListener = null;
        }
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (tabFragment != null) {
            tabFragment.scrollToTop();
        }
    }

    /**
     * Only stores the values; the banner is built when initData or initHeadAndFootView runs.
     */
    public void setComponentData(final ArrayList<ViewItemVo> viewItemList, final BannerComponentVo bannerComponent,
                                 final int bannerIndex, ResListUtils.ResListInfo listInfo, boolean isFeaturedData, int compType) {
        this.viewItemList = viewItemList;
        this.bannerComponent = bannerComponent;
        this.bannerIndex = bannerIndex;
        this.listInfo = listInfo;
        this.isFeaturedData = isFeaturedData;
        listCompType = compType;
    }

    public void setLoadingFlag(boolean flag) {
        loadingMore = flag;
    }

    /**
     * A rank list switches to tab mode. listType 5 also starts an ad load. resType 13 stops here
     * when the OS4 feature check is true. In a view pager with cached components and no refresh,
     * the cache is replayed; otherwise the base class and the updater load.
     */
    @Override
    public void startLoadData(boolean resetPageIndex) {
        if (listInfo != null && listInfo.rankList != null) {
            showTabFragment(listInfo.rankList, listInfo.index);
            return;
        }

        if (listInfo == null) {
            return;
        }

        boolean needPriorityShowCache = StorageManagerWrapper.
                isNeedPriorityShowCache(listInfo.listType, listInfo.resType, listInfo.defaultResType);
        // The ad load runs on the first page when the cache is not shown first, or on any reset;
        // e.g. page 3 with resetPageIndex true still loads.
        if (listInfo.listType == 5 && ((!needPriorityShowCache && pageListInfo.pageIndex == 1) || resetPageIndex)) {
            AdDataLoader.getInstance().
                    startAdDataLoad(listInfo.resType, resetPageIndex, -1, listInfo);
        }

        if (listInfo.resType == 13 && OsVersionUtils.isFeatureForOS4()) {
            return;
        }

        if (inViewPager && componentList != null && componentList.size() > 0 && !refreshing) {
            onDataLoadSucceed(componentList, true);
        } else {
            super.startLoadData(resetPageIndex);
            listUpdater.startLoadData(resetPageIndex);
        }
    }

    /**
     * Rebuilds one ThemeItem per ViewItemVo, with contentDestination used for both the package id
     * and the description. The banner is hidden when no items result.
     */
    public void updateBannerLayout(int position) {
        if (bannerLayout == null) {
            return;
        }

        if (bannerThemeItems != null) {
            bannerThemeItems.clear();
        }
        for (int i = 0; i < viewItemList.size(); i++) {
            ViewItemVo viewItemVo = viewItemList.get(i);
            ThemeItem bannerThemeItem = new ThemeItem();
            bannerThemeItem.setPackageId(viewItemVo.getContentDestination());
            bannerThemeItem.setName(viewItemVo.getTitle());
            bannerThemeItem.setLayoutType(viewItemVo.getContentType());
            bannerThemeItem.setCategory(viewItemVo.getCategory());
            bannerThemeItem.setThumbnail(viewItemVo.getPicPath());
            bannerThemeItem.setBannerId(String.valueOf(viewItemVo.getId()));
            bannerThemeItem.setDescription(viewItemVo.getContentDestination());
            bannerThemeItem.setOpactId(viewItemVo.getOpactId());
            bannerThemeItem.setBannerCpdBean(viewItemVo.getBannerCpdBean());

            if (bannerThemeItems != null) {
                bannerThemeItems.add(bannerThemeItem);
            }
        }
        if (bannerComponent != null) {
            bannerLayout.setBannerComponent(bannerComponent);
        }
        if (bannerThemeItems != null && bannerThemeItems.size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setBannerData(bannerThemeItems, position);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    public void updateEditionSize(int resCount) {
        ThemeLog.nof(TAG, "do not support show edition size.");
    }


    public void updateInfo(ResListUtils.ResListInfo info, NetworkUtils.PageListInfo pageListInfo) {
        this.listInfo = info;
        this.pageListInfo = pageListInfo;
    }

    /**
     * Each call adds a new spacer of the given dimension, so repeated calls stack extra headers.
     */
    public void addHeaderSpace(int dimenResId) {
        Space headSpace = new Space(context);
        headSpace.setMinimumHeight(getResources().getDimensionPixelSize(dimenResId));
        adapter.addHeaderView(headSpace);
    }
}
