/*
 * Shows behavior wallpapers of resource type 13 as a one- or two-column grid on top of the shared
 * online list fragment, with paging turned off. In onCreate it obtains a query manager from the
 * factory provider and binds onBehaviorListChanged to its view model. It also shows the user
 * agreement dialog when needed and registers for apply callbacks. Loads are requested after
 * agreement, on retry, or when the network comes back. Each delivered list is rendered and copied
 * into itemList, which exposure reporting and offline handling both read. Fold devices also get
 * title, grid and bottom-padding adjustments, and a channel message scrolls to the item matching
 * resListInfo's behavior type.
 */
package com.evmerel.theme.behavior.online;

import grid.RecyclerGridUtils;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.customcall.ListPresenter;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.behavior.BehaviorApplyReceiver;
import com.evmerel.theme.behavior.R;
import com.evmerel.theme.bean.ExposeReportItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.splash.UserAgreementHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.TaskBarManager;
import app.fold.FoldUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;
import com.evmerel.theme.widget.AnimRelativeLayout;
import com.torviria.core.utils.VViewUtils;

import java.util.ArrayList;
import java.util.List;

import app.fold.FoldScreenUtils;
import app.fold.FoldScreenUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.channel.ChannelBus;
import app.resources.ResourceProvider;
import app.resmgr.ResMgrFactoryProvider;

/**
 * @Description: 行为化from_behavior壁纸列表
 */
public class BehaviorWallpaperListFragment extends ThemeFragmentOnlineBase implements UserAgreementHelper.SplashCallback, DialogResultCallback {
    public static final String TAG = "BehaviorWallpaperListFragment";
    /**
     * Built in onCreate with this fragment as its DialogResultCallback, so every dialog outcome
     * comes back through onDialogResult.
     */
    public ThemeDialogManager dialogManager;
    public UserAgreementHelper userAgreementHelper;
    /**
     * Id returned by BehaviorApplyReceiver.register in onCreate; onDestroy hands it back to
     * unregister, so the apply callback does not outlive the fragment.
     */
    public int applyReceiverId;
    /**
     * Column count used everywhere except inner fold screens, where resolveSpanCount may pick
     * DOUBLE_SPAN; only DOUBLE_SPAN adds the column-spacing decoration in onViewCreated.
     */
    public static final int SINGLE_SPAN = 1;
    public static final int DOUBLE_SPAN = 2;
    /**
     * Only created on fold devices with an attached activity, otherwise it stays null; its
     * callback reruns updateRootViewBottomMarginForFold when the task bar changes.
     */
    public TaskBarManager foldTaskBar;
    // for position back up
    public int scrollPosition = 0;
    /**
     * Set by onScrolling and cleared only in onDestroy; once the user has scrolled,
     * scrollToMatePosition no longer moves the list.
     */
    public boolean isScrolling = false;
    /**
     * Copy of the last list given to onBehaviorListChanged; dealVisibleItem2 indexes it with
     * adapter positions, so it must match the rendered order.
     */
    public List<ThemeItem> itemList = new ArrayList<>();

    /**
     * While true, every onScrolled posts a delayed dispatchVisible; the first one to run clears
     * it, so later scrolls report only when the scroll goes idle.
     */
    public boolean needDealVisibleItem = true;
    /**
     * Latest visible range, refreshed on every scroll event and read later by the delayed
     * dispatchVisible.
     */
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    /**
     * Passed unchanged into the exposure report; only the three-argument constructor sets it.
     */
    public boolean isInnerExpose = false; // 内屏幕是否曝光
    /**
     * Filled lazily in onCreate unless something set it before onCreate ran.
     */
    public ResourceProvider resMgrFactory = null;
    /**
     * When null, every load request and the change forwarding in onHandleResChangedEvent are
     * skipped silently.
     */
    public ListPresenter resQueryMgr = null;

    public BehaviorWallpaperListFragment() {
        super();
    }

    public BehaviorWallpaperListFragment(ResListUtils.ResListInfo resListInfo) {
        super(resListInfo);
    }

    public BehaviorWallpaperListFragment(ResListUtils.ResListInfo resListInfo, boolean isInnerExpose) {
        super(resListInfo);
        this.isInnerExpose = isInnerExpose;
    }

    @Override
    public int getLayoutId() {
        return R.layout.behavior_os40_list_layout;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Recomputed here because a fold device can rotate while the fragment lives; onViewCreated
        // runs the same landscape/portrait choice once at start.
        super.onConfigurationChanged(newConfig);
        VTitleBarView vTitleBarView = tabTitleBar.getTitleViewBar();
        if (vTitleBarView != null && CommonUtils2.getInstance().isFold()) {
            if (FoldScreenUtils.isScreenLandscape(context)) {
                vTitleBarView.setTitleMarginDimen(55);
            } else {
                vTitleBarView.setTitleMarginDimen(50);
            }
        }
    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public boolean isSupportLoadMore() {
        return false;
    }

    /**
     * Called after the user accepts the agreement: shows the loading state, then requests resource
     * type 13 on the non-IO path. The list reaches onBehaviorListChanged through the view model
     * bound in onCreate.
     */
    public final void requestFirstLoad() {
        setFragmentState(ThemeListFragmentBase.FragmentState.STATE_LOADING);
        if (resQueryMgr != null) {
            ResListVO detailRequest = new ResListVOBuilder().setLoadOnIOThread(false).setResType(13).build();
            resQueryMgr.loadData(detailRequest);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order below matters: the factory must exist before its query manager is taken, and
        // the view model must be bound before any load, so results have a receiver.
        super.onCreate(savedInstanceState);
        if (resMgrFactory == null) {
            resMgrFactory = ResMgrFactoryProvider.getInstance().getResMgrFactory(13);
        }
        if (resQueryMgr == null) {
            resQueryMgr = resMgrFactory.getResQueryMgr();
        }
        ResListVO request = new ResListVOBuilder().setLoadOnIOThread(false).setResType(13).build();
        // The method reference makes onBehaviorListChanged the single entry point for list data
        // from the query manager.
        resQueryMgr.initViewModel(this, this::onBehaviorListChanged, request);
        ThemeLog.i(TAG, "onCreate " + hashCode());

        dialogManager = new ThemeDialogManager(getContext(), this);
        userAgreementHelper = new UserAgreementHelper(this);
        // 申明协议
        if (ThemeDialogManager.needShowUserInstructionDialog()) {
            // The dialog's answer returns through onDialogResult, where agreement starts the first
            // load.
            dialogManager.requestUserAgreementDialog(userAgreementHelper, resListInfo.fromSetting);
        }
        // Apply notifications are routed into handleBehaviorApply until onDestroy unregisters this
        // id.
        applyReceiverId = BehaviorApplyReceiver.register(this::handleBehaviorApply);
        initPreTaskBar();
    }

    /**
     * Does nothing on non-fold devices or before an activity is attached; in both cases
     * foldTaskBar remains null.
     */
    private void initPreTaskBar() {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        if (getActivity() != null) {
            foldTaskBar = new TaskBarManager(getActivity());
            foldTaskBar.setCallback(this::updateRootViewBottomMarginForFold);
        }
    }

    @Override
    public void handleBehaviorApply(ThemeItem item) {
        // Wraps the applied item as a type-14 change message and sends it down the same path as
        // event-bus changes. As a result, the item is updated in place instead of the list being
        // reloaded.
        onHandleResChangedEvent(new ResChangedEventMessage(14, item));
    }

    @Override
    public void startLoadData(boolean isTryAgainBtn) {
        // isTryAgainBtn is ignored: a retry and a normal start both issue the same type-13 request
        // as requestFirstLoad.
        setFragmentState(ThemeListFragmentBase.FragmentState.STATE_LOADING);
        ThemeLog.i(TAG, "startLoadData refreshData");
        if (resQueryMgr != null) {
            ResListVO detailRequest = new ResListVOBuilder().setLoadOnIOThread(false).setResType(13).build();
            resQueryMgr.loadData(detailRequest);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; isScrolling is reset so a reused instance can
        // auto-scroll again.
        BehaviorApplyReceiver.unregister(applyReceiverId);
        isScrolling = false;
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // Notice reopens the agreement dialog, agreement triggers the first load, and
        // recover-install installs a bundled package and then finishes the host activity.
        if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            // 须知
            dialogManager.requestUserAgreementDialog(userAgreementHelper);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            // 初始化
            requestFirstLoad();
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(getContext(), "system/custom/app/BBKTheme/BBKTheme.apk", false);
            getActivity().finish();
        }
    }

    /**
     * Unchecked cast of the view-model payload. The list is rendered first and then copied into
     * itemList, so exposure and offline handling read exactly what was shown.
     */
    public final void onBehaviorListChanged(@Nullable Object obj) {
        @SuppressWarnings("unchecked")
        List<ThemeItem> itemList = (List<ThemeItem>)obj;
        updateBehaviorWallpaperListView(itemList);
        this.itemList.clear();
        this.itemList.addAll(itemList);
        ThemeLog.i(TAG, "BehaviorWallpaper list has change, size is " + this.hashCode() + " -- " + itemList.size());
    }

    @Override
    public void adapterRecyclerViewMargin() {
        if (recyclerView != null) {
            if (CommonUtils2.getInstance().isFold()) {
                recyclerView.setPadding(0, recyclerView.getPaddingTop(), 0, recyclerView.getPaddingBottom());
                int margin = R.dimen.port_land_margin_24_40;
                FoldScreenUtils.setRecyclerViewMargin(recyclerView, margin, margin);
            } else {
                final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
                layoutParams.setMarginStart(context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_24));
                layoutParams.setMarginEnd(context.getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_24));
                recyclerView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Hook run before every render with the raw list, which may be null or empty; it is empty
     * here.
     */
    public void updateBeforeListRender(List<ThemeItem> itemList) {

    }

    public final void updateBehaviorWallpaperListView(List<ThemeItem> itemList) {
        updateBeforeListRender(itemList);
        // A null or empty list shows the empty view; otherwise the items are wrapped as
        // ComponentVo entries and passed to the base onDataLoadSucceed.
        if (itemList == null || itemList.size() <= 0) {
            showEmptyView();
        } else {
            DoubleArrayList<ComponentVo> componentList = new DoubleArrayList<>();
            componentList.addAll(itemList);
            onDataLoadSucceed(componentList);
        }
    }

    @Override
    public void onNetworkChange(int state) {
        super.onNetworkChange(state);
        // Uses the listener's previous state and the new one, with 0 meaning offline per the
        // inline comments. Offline to online reloads from the query manager; online to offline
        // patches cached items. Any other transition does nothing here beyond super.
        if (networkStateListener.getOldNetworkState() == 0 && state != 0) { // 状态变为已联网
            ThemeLog.i(TAG, "onNetworkChange refreshData");
            if (resQueryMgr != null) {
                ResListVO detailRequest = new ResListVOBuilder().setLoadOnIOThread(false).setResType(13).build();
                resQueryMgr.loadData(detailRequest);
            }
        } else if (networkStateListener.getOldNetworkState() != 0 && state == 0) { // 状态变为断网
            // 没网络要处理数据
            itemList.forEach(item -> {
                refreshDownloadingItem(item);
            });
            // Re-renders from the cached itemList without querying, so changed download flags
            // appear at once.
            updateBehaviorWallpaperListView(itemList);
        }
    }

    /**
     * Only items flagged as downloading change: they get download state 1 and are marked as
     * booked. All other items keep their state.
     */
    public static void refreshDownloadingItem(ThemeItem item) {
        ThemeLog.i(TAG, "onNetworkChange refreshLocalData item == " + item.toString() + " item.getFlagDownloading() == " + item.getFlagDownloading());
        if (item.getFlagDownloading()) {
            item.setDownloadState(1);
            item.setBookingDownload(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Padding is reapplied on every resume because the task bar or navigation style may have
        // changed while paused; the from-path value is 1 when opened from settings and 3
        // otherwise.
        updateRootViewBottomMarginForFold();
        ThemeUtils.setFromPath(resListInfo.fromSetting? 1 : 3);
    }

    /**
     * Sets rootView bottom padding to the launcher task bar height or to 0. With up-slide nav
     * supported and the task bar preference on, the height is used. Otherwise the height is used
     * only if the task bar is on and the window is in immersive nav style. Example: preference on,
     * no activity, so the immersive check keeps its default true and padding becomes 0.
     */
    public final void updateRootViewBottomMarginForFold() {
        if (!CommonUtils2.getInstance().isFold() || rootView == null) {
            return;
        }
        // 兼容折叠屏触控条适配
        if (!FoldScreenUtils.isInnerScreen()) {
            // Outer-screen padding is cleared first; the branches below then overwrite it in every
            // case.
            VViewUtils.setPaddingBottom(rootView, 0);
        }
        boolean isCurUpSlide = false;
        if (TaskBarManager.isSupportUpSliderNavBar(ThemeApp.getInstance())
                && TaskBarManager.isNeedUpdateNarigationBarStyle(ThemeApp.getInstance())) {
            isCurUpSlide = true;
        }
        boolean isPrefTaskBarOn = NavBarManager.getLauncherTaskBarShow(ThemeApp.getInstance());
        ThemeLog.i(TAG, "updateRootViewBottomMarginForFold isCurUpSlide:" + isCurUpSlide + ";isPrefTaskBarOn:" + isPrefTaskBarOn + ";");
        if (isCurUpSlide && isPrefTaskBarOn) {
            VViewUtils.setPaddingBottom(rootView, NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance()));
        } else {
            boolean isNotInNavBarImmerStyle = true;
            if (getActivity() != null) {
                Window window = getActivity().getWindow();
                if (window != null) {
                    isNotInNavBarImmerStyle = TaskBarManager.isNotInNavBarImmerStyle(window);
                    ThemeLog.i(TAG, "updateRootViewBottomMarginForFold isNotImmerNav:" + isNotInNavBarImmerStyle);
                }
            }
            if (isPrefTaskBarOn && !isNotInNavBarImmerStyle) {
                VViewUtils.setPaddingBottom(rootView, NavBarManager.getLauncherTaskbarHeight(ThemeApp.getInstance()));
            } else {
                VViewUtils.setPaddingBottom(rootView, 0);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (tabTitleBar != null && tabTitleBar.getTitleView() != null && tabTitleBar.getTitleView().getText() != null) {
            // Gives the title view priority focus using its current text, and only when the title
            // bar, its view and its text all exist.
            ThemeUtils.setPriorityFocus(tabTitleBar.getTitleView(), tabTitleBar.getTitleView().getText().toString());
        }

        if (refreshLayout != null) {
            refreshLayout.S(false);
            refreshLayout.D(false);
        }
        VTitleBarView vTitleBarView = tabTitleBar.getTitleViewBar();
        if (vTitleBarView != null && CommonUtils2.getInstance().isFold()) {
            if (FoldScreenUtils.isScreenLandscape(context)) {
                vTitleBarView.setTitleMarginDimen(55);
            } else {
                vTitleBarView.setTitleMarginDimen(50);
            }
        }
        // Grid column count for this screen; 1 unless resolveSpanCount finds the inner-screen
        // case.
        int spanCount = resolveSpanCount(recyclerView, SINGLE_SPAN, DOUBLE_SPAN);
        gridLayoutManager = new FastScrollGridLayoutManager(context, spanCount);
        gridLayoutManager.setScrollSpeed(resListInfo.scrollSpeed);
        recyclerView.setLayoutManager(gridLayoutManager);
        if (spanCount == DOUBLE_SPAN) {
            int dividerSpace = ThemeApp.getInstance().getResources().getDimensionPixelOffset(com.evmerel.theme.R.dimen.margin_4);
            boolean isLtr = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == View.LAYOUT_DIRECTION_LTR;
            // Padding goes on the item view rather than into outRect, so each two-column item gets
            // dividerSpace on its inner side. In LTR, even positions pad on the right and odd ones
            // on the left; RTL swaps this. For example, position 3 in LTR pads left, giving 2 ×
            // margin_4 between columns.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Only AnimRelativeLayout children get padded; other views keep their own
                    // layout.
                    if (!(view instanceof AnimRelativeLayout)) {
                        return;
                    }
                    int position = parent.getChildAdapterPosition(view);
                    if (isLtr) {
                        if (position % 2 == 0) {
                            view.setPadding(0, 0, dividerSpace, 0);
                        } else {
                            view.setPadding(dividerSpace, 0, 0, 0);
                        }
                    } else {
                        if (position % 2 == 0) {
                            view.setPadding(dividerSpace, 0, 0, 0);
                        } else {
                            view.setPadding(0, 0, dividerSpace, 0);
                        }
                    }
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported only when scrolling settles, using the range read at that
                // moment.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || gridLayoutManager == null) {
                    return;
                }
                firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                dealVisibleItem2(firstVisiblePosition, lastVisiblePosition);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (gridLayoutManager != null) {
                    firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
                }

                if (needDealVisibleItem) {
                    // The 500 ms delay lets the first layout settle before the first exposure
                    // report.
                    ThemeApp.getInstance().getHandler().postDelayed(this::dispatchVisible, 500);
                }
            }

            // reports the visible items once after the first scroll
            public final void dispatchVisible() {
                dealVisibleItem2(firstVisiblePosition, lastVisiblePosition);
                needDealVisibleItem = false;
            }
        });
        initBlurWithLittleData();
        // The header is hidden because this list has no header content; blur wiring follows with
        // the fold blur flag.
        headerView.setVisibility(View.GONE);
        ThemeUtils.slidingBlurSpatialSystem(FoldUtils.getInstance().isEnableBlur(getContext()), 0,
                getActivity(), titleBarView, null, null, null, refreshLayout, recyclerView, null, null);
    }

    /**
     * Reports items that are really on screen for the given range. The last index is clamped to
     * itemList.size() - 1, and the method returns when first < 0 or the clamped last <= 0, which
     * includes an empty itemList. Example: range 2..7 with 5 items checks positions 2..4.
     */
    public final void dealVisibleItem2(int mFirstVisibleItem, int mLastVisibleItem) {
        if (gridLayoutManager == null) {
            ThemeLog.w(TAG, "dealVisibleItem() err layoutManager is null");
            return;
        }
        try {
            ThemeLog.i(TAG, "onScrollStateChanged--firstVisibleItemPosition:" + mFirstVisibleItem + ";lastVisibleItemPosition:" + mLastVisibleItem);
            if (mLastVisibleItem >= itemList.size()) {
                mLastVisibleItem = itemList.size() - 1;
            }

            if (mFirstVisibleItem < 0 || mLastVisibleItem <= 0) {
                return;
            }
            View firstVisibleItem = null;
            List<ThemeItem> itemList = new ArrayList<>();
            for (int i = mFirstVisibleItem; i <= mLastVisibleItem; i++) {
                firstVisibleItem = gridLayoutManager.findViewByPosition(i);
                // Skips positions with no laid-out view, or whose view is not shown or not
                // VISIBLE.
                if (firstVisibleItem == null || !firstVisibleItem.isShown() || firstVisibleItem.getVisibility() != View.VISIBLE) {
                    ThemeLog.i(TAG, "start-continue--invisible-position:" + i);
                    continue;
                }
                Rect r = new Rect();
                // Counts an item only if part of it is visible on screen with a non-zero height,
                // so clipped-away rows are not reported.
                boolean localVisible = firstVisibleItem.getGlobalVisibleRect(r);
                boolean height = r.height() > 0;
                if (!localVisible || !height) {
                    continue;
                }
                itemList.add(this.itemList.get(i));
            }

            if (itemList.size() > 0) {
                List<ExposeReportItem> reportItems = new ArrayList<>();
                for (int i = 0; i < itemList.size(); i++) {
                    ThemeItem themeItem = itemList.get(i);
                    ExposeReportItem reportItem = new ExposeReportItem();
                    reportItem.setResType(ThemeUtils.getLocalResListReportResType(themeItem));
                    reportItem.setPfrom(String.valueOf(ResListUtils.getPfrom(resListInfo)));
                    reportItem.setResId(themeItem.getResId());
                    reportItem.setPkgId(themeItem.getPackageId());
                    reportItem.setResName(themeItem.getName());
                    reportItem.setResType(13);
                    // Position in the report is 1-based from itemList; equal items would share the
                    // index of the first match.
                    reportItem.setPos(this.itemList.indexOf(themeItem) + 1);
                    reportItems.add(reportItem);
                }
                VivoDataReporter.getInstance().reportLocalResListExpose(reportItems, resListInfo, isInnerExpose);
            }
        } catch (Exception e) {
            ThemeLog.d(TAG, "dealVisibleItem ex:" +  e.getMessage());
        }
    }

    /**
     * Applies and reads a grid span only outside settings, on the inner screen, and when the
     * recycler passes FoldScreenUtils.isRxView; otherwise it returns columnNum unchanged.
     */
    public final int resolveSpanCount(RecyclerView recyclerView, int columnNum, int doubleNum) {
        if (!FoldScreenUtils.isFromSettings(getActivity()) && FoldScreenUtils.isInnerScreen()
                && FoldScreenUtils.isRxView(recyclerView)) {
            RecyclerGridUtils.applySpanCount(recyclerView, columnNum, doubleNum);
            return RecyclerGridUtils.getSpanCount(recyclerView, columnNum);
        }
        return columnNum;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Observes the channel for the view's lifecycle; every value triggers it, whatever its
        // content.
        ChannelBus.get().getChannel(ThemeConstants.BEHAVIOR_WALLPAPER_ONLINE_MATE_ACTION, Boolean.class)
                .observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean needShow) {
                        ThemeLog.d(TAG, "onChanged: BehaviorWallpaperListFragment");
                        // Scrolls only when compList already has items, after 300 ms on a Handler
                        // bound to the current thread's looper.
                        if (compList != null && compList.size() > 0) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scrollToMatePosition();
                                }
                            }, 300);
                        }
                    }
                });
    }

    /**
     * Linear search for the first ThemeItem whose behavior type equals resListInfo.mBehaviorType.
     * Example: a match at index 4 scrolls to 4, and a match at 0 does not scroll. The search is
     * skipped entirely once isScrolling is set.
     */
    public final void scrollToMatePosition() {
        if (!isScrolling) {
            ThemeLog.d(TAG, "scrollToMatePosition: behaviortype = " + resListInfo.mBehaviorType);
            ThemeLog.d(TAG, "scrollToMatePosition: mCompList.size = " + compList.size());
            for (int scrollPositionTemp = 0; scrollPositionTemp < compList.size(); scrollPositionTemp++) {
                ComponentVo componentVo = compList.get(scrollPositionTemp);
                if (componentVo instanceof ThemeItem) {
                    if (resListInfo.mBehaviorType == ((ThemeItem)componentVo).getBehaviortype()) {
                        scrollPosition = scrollPositionTemp;
                        break;
                    }
                }
            }
            if (scrollPosition != 0 && recyclerView != null && recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().scrollToPosition(scrollPosition);
            }
        }
    }

    @Override
    public void onSpanClick(View view) {
        // Tapping the agreement link closes the agreement dialog and opens the instructions dialog
        // in its place.
        dialogManager.hideUserAgreementDialog();
        dialogManager.showUserInstructionsNewDialog(resListInfo.fromSetting);
    }

    @Override
    public void onScrollChange(int scrollY) {
        // A negative scroll value is shifted by the toolbar height before the check; the title
        // divider shows only when the result is positive.
        if (scrollY < 0) {
            scrollY += titleBarView.getVToolbarMeasureHeight();
        }

        if (titleBarView != null) {
            titleBarView.setTitleDividerVisibility(scrollY > 0);
        }
    }

    @Override
    public void onScrolling() {
        // Blocks later channel-driven auto-scrolls for the rest of the fragment's life.
        isScrolling = true;
    }

    @Override
    public void onImageClick(int position, int secondaryPosition, int scrollState) {
        super.onImageClick(position, secondaryPosition, scrollState);
    }

    @Override
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage eventMessage) {
        // Forwards the message by name to the query manager. For type-14 changes, each changed
        // item is updated in place with updateComponentItem(componentVo, false). Base handling
        // runs afterwards in every case.
        if (resQueryMgr != null) {
            resQueryMgr.callCustomMethod("handlerResChangedEvent", new Object[]{eventMessage, new ResChangedEventMessage.ListChangedCallback() {
                @Override
                public void onItemChanged(ComponentVo componentVo) {
                    if (eventMessage.getChangedType() == 14) {
                        updateComponentItem(componentVo, false);
                    }
                }
            }});
        }
        super.onHandleResChangedEvent(eventMessage);
    }

    @Override
    public void onScrollDistanceChanged(int scrollY) {
        if (scrollY < 0) {
            scrollY += titleBarView.getVToolbarMeasureHeight();
        }

        if (titleBarView != null) {
            titleBarView.setTitleDividerVisibility(scrollY > 0);
        }
        isListScrolled = scrollY > 0;
    }

}
