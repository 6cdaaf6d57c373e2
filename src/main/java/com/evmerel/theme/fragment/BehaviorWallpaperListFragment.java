/*
 * Shows a grid of behavior wallpapers whose data comes from a ListPresenter taken from a
 * resource-manager factory. onCreate reads resListInfo from the arguments and binds the
 * presenter's view model to a LiveDataDispatchObserver. It may also show a user agreement dialog
 * and registers BehaviorApplyHandler with BehaviorWallpaperService; onDestroy unregisters it with
 * the id returned then. Reloads come from startLoadData, an accepted agreement and a network
 * reconnect, and each builds the same ResListVO. Resource-change events, from the event bus or
 * from handleBehaviorApply, go to the presenter's custom handler before the base class handler,
 * and dealVisibleItem turns on-screen items into exposure reports.
 */
package com.evmerel.theme.fragment;

import org.greenrobot.eventbus.Subscribe;

import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.BehaviorWallpaperService;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.LiveDataDispatchObserver;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.cuteui.R;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.CuteResLayoutUtils;
import com.evmerel.theme.utils.NetworkUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.waterfallpage.view.CuteThemeFragmentOnlineBase;
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.channel.ChannelRegistry;
import app.fold.FoldScreenUtils;
import app.customcall.ListPresenter;
import app.resmgr.ResMgrFactoryProvider;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;

/**
 * The ARouter path lets other modules open this fragment by path instead of by class.
 */
@Route(path = "/BizBehaviorWallpaper/BehaviorWallpaperListFragment")
public class BehaviorWallpaperListFragment extends CuteThemeFragmentOnlineBase implements SpanClickListener, DialogResultCallback {
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "BehaviorWallpaperListFragment";
    /**
     * Set by onScrolling; in this class it is cleared only in onDestroy.
     */
    public boolean mIsScrolling = false;
    /** List position of the first item of resListInfo's behavior type; 0 until one is found. */
    public int startPage = 0;
    public static final int vShadowHeight = 0;
    public int mState = 0;
    /**
     * dealVisibleItem reads this list to map adapter positions back to items, and onNetworkChange
     * re-renders it when the connection drops.
     */
    public final ArrayList<ThemeItem> itemList = new ArrayList<>();
    public ThemeDialogManager mThemeDialogManager;
    public boolean mCanLoad = true;
    public int mOuterScreen;
    public int mInnerScreen;
    public CallbackClickableSpan mCallbackClickableSpan;
    /**
     * Registration id returned by registerApplyReceiver; onDestroy passes it back to
     * unRegisterApplyReceiver, so it must not be overwritten between the two calls.
     */
    public int mRegisterReceiver;
    /** First and last visible adapter positions, kept by BehaviorScrollListener. */
    public int itemSpacing;
    public int itemOffset;
    public BehaviorWallpaperService behaviorWallpaperService;
    public ResourceProvider mResourceProvider = null;
    public ListPresenter mListPresenter = null;
    /**
     * Created with the fragment, so the handler registered in onCreate is the same instance for
     * the fragment's whole life.
     */
    public final BehaviorApplyHandler mBehaviorApplyHandler = new BehaviorApplyHandler(this);

    @Override
    public final int getLayoutId() {
        return R.layout.behavior_os40_list_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both lookups run only when the field is still null, so a provider or presenter set
        // before onCreate is kept.
        if (mResourceProvider == null) {
            mResourceProvider = ResMgrFactoryProvider.getInstance().getResMgrFactory(13);
        }
        if (mListPresenter == null) {
            mListPresenter = mResourceProvider.getResQueryMgr();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only a ResListInfo instance replaces the inherited resListInfo; a missing or
            // differently typed value leaves it unchanged.
            Object obj = bundle.getSerializable("resListInfo");
            if (obj instanceof ResListUtils.ResListInfo) {
                ResListUtils.ResListInfo _resListInfo = (ResListUtils.ResListInfo) obj;
                if (null != _resListInfo) {
                    resListInfo = _resListInfo;
                    // A resType 9 list that is not already marked as coming from settings takes
                    // the global settings flag instead.
                    if (!resListInfo.fromSetting && resListInfo.resType == 9) {
                        resListInfo.fromSetting = ThemeConstants.isWallpaperFromSetting;
                    }
                }
            }
            // pageListInfo is created here only when arguments exist; without arguments it keeps
            // whatever the base class holds.
            if (null == pageListInfo) {
                pageListInfo = new NetworkUtils.PageListInfo();
            }
        }

        ResListVO resListVO = new ResListVOBuilder()
                .setLoadOnIOThread(false)
                .setResType(13)
                .setResListInfo(resListInfo)
                .build();
        // The view model must be initialized here, before startLoadData, onDialogResult or
        // onNetworkChange call loadData with an equivalent ResListVO.
        mListPresenter.initViewModel(this, new LiveDataDispatchObserver(1, this), resListVO);
        ThemeLog.i(TAG, "onCreate " + this.hashCode());
        mThemeDialogManager = new ThemeDialogManager(getContext(), this);
        mCallbackClickableSpan = new CallbackClickableSpan(this);
        // The agreement dialog is requested before any data is shown; its PERMISSION_AGREE result
        // in onDialogResult starts a load.
        if (ThemeDialogManager.needShowUserInstructionDialog()) {
            mThemeDialogManager.requestUserAgreementDialog(mCallbackClickableSpan, resListInfo.fromSetting);
        }

        if (behaviorWallpaperService == null) {
            behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
        }
        // The returned id is kept so that onDestroy can undo this registration.
        mRegisterReceiver = behaviorWallpaperService.registerApplyReceiver(mBehaviorApplyHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The service is looked up again if it is absent, so unregistering does not depend on
        // onCreate having set the field.
        if (behaviorWallpaperService == null) {
            behaviorWallpaperService = RouteNavigator.getService(BehaviorWallpaperService.class);
        }
        behaviorWallpaperService.unRegisterApplyReceiver(mRegisterReceiver);

        mIsScrolling = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh and load-more are both turned off, so each load brings the whole list
        // through the presenter.
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadMore(false);
        }
        titleBarView.setTitleMarginDimen(CuteResLayoutUtils.getTitleMarginDimenType(requireActivity()));
        // The layout manager is set before the scroll listener is added, and
        // BehaviorScrollListener works from the visible positions it reports.
        updateLayoutManager();
        recyclerView.setClipToPadding(false);
        CuteResLayoutUtils.setRecyclerViewSpaceWithMargin(recyclerView);
        recyclerView.addOnScrollListener(new BehaviorScrollListener(this));
        titleDivider.setVisibility(View.GONE);
        ThemeUtils.slidingBlurSpatialSystem(CommonUtils2.getInstance().isEnableBlur(getContext()), 0, getActivity(), titleBarView, null, null, null, refreshLayout, recyclerView, null, null);
        int paddingDimenId = CuteResLayoutUtils.getHorizontalMargin(requireActivity());
        int itemGapDimenId = CuteResLayoutUtils.getCuteResItemGap(requireActivity());
        VViewUtils.setPaddingBottom(recyclerView, paddingDimenId - itemGapDimenId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only fold devices rebuild spacing, title margin and column count, because moving between
        // the outer and inner screens changes the available width.
        if (CommonUtils2.getInstance().isFold()) {
            CuteResLayoutUtils.setRecyclerViewSpaceWithMargin(recyclerView);
            if (titleBarView != null) {
                titleBarView.setTitleMarginDimen(CuteResLayoutUtils.getTitleMarginDimenType(requireActivity()));
            }
            updateLayoutManager();
        }
    }

    public final void updateLayoutManager() {
        VRecyclerView listView = recyclerView;
        int column = 1;
        // The count starts at one column and is changed only when the list was not opened from
        // settings, the inner screen is active and the view passes the isRxView check.
        if (!FoldScreenUtils.isFromSettings(getActivity()) && FoldScreenUtils.isInnerScreen() && FoldScreenUtils.isRxView(listView)) {
            androidx.profileinstaller.e_2.j(column, 2, listView);
            column = androidx.profileinstaller.e_2.B(column, listView);
        }
        // A fresh layout manager is built on each call so that a new column count takes effect;
        // its scroll speed comes from resListInfo.
        layoutManager = new FastScrollGridLayoutManager(context, column);
        ((FastScrollGridLayoutManager) layoutManager).setScrollSpeed(resListInfo.scrollSpeed);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The observer is tied to the view lifecycle owner, so it stops receiving values once the
        // view is destroyed.
        ChannelRegistry.get().getChannel(ThemeConstants.BEHAVIOR_WALLPAPER_ONLINE_MATE_ACTION, Boolean.class).observe(getViewLifecycleOwner(),
                new BehaviorWallpaperObserver(this));
    }

    @Override
    public void startLoadData(boolean showLoad) {
        // The loading state is set even when the presenter is null, in which case no load follows.
        setFragmentState(CuteThemeListFragmentBase.FragmentState.STATE_LOADING);
        ThemeLog.i(TAG, "startLoadData refreshData");
        if (mListPresenter != null) {
            ResListVO resListVO = new ResListVOBuilder()
                    .setLoadOnIOThread(false)
                    .setResType(13)
                    .setResListInfo(resListInfo)
                    .build();
            mListPresenter.loadData(resListVO);
        }
    }

    @Override
    public void onScrolling() {
        mIsScrolling = true;
    }

    @Override
    public void onScrollChange(int distance) {
        // A negative distance is shifted by the toolbar height. For example, -20 with a 56 px
        // toolbar becomes 36, which is positive, so the divider is shown.
        if (distance < 0) {
            distance += titleBarView.getVToolbarMeasureHeight();
        }
        if (titleBarView != null) {
            if (distance > 0) {
                titleBarView.setTitleDividerVisibility(true);
            } else {
                titleBarView.setTitleDividerVisibility(false);
            }
        }
    }

    @Override
    public void onScrollDistanceChanged(int distance) {
        if (distance < 0) {
            distance += titleBarView.getVToolbarMeasureHeight();
        }
        if (titleBarView != null) {
            if (distance > 0) {
                titleBarView.setTitleDividerVisibility(true);
            } else {
                titleBarView.setTitleDividerVisibility(false);
            }
        }
        // Unlike onScrollChange, this also records whether the divider is shown, using the
        // distance after the toolbar adjustment.
        titleDividerShown = distance > 0;
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // PERMISSION_KNOW reopens the agreement dialog, PERMISSION_AGREE starts a load, and
        // RECOVER_INSTALL installs the package at the fixed system path and closes the activity;
        // any other result is ignored.
        if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            mThemeDialogManager.requestUserAgreementDialog(mCallbackClickableSpan);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            setFragmentState(CuteThemeListFragmentBase.FragmentState.STATE_LOADING);
            if (mListPresenter != null) {
                ResListVO resListVO = new ResListVOBuilder()
                        .setLoadOnIOThread(false)
                        .setResType(13)
                        .setResListInfo(resListInfo)
                        .build();
                mListPresenter.loadData(resListVO);
            }
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(getContext(), "system/custom/app/BBKTheme/BBKTheme.apk", false);
            getActivity().finish();
        }
    }

    @Override
    public void onSpanClick(View view) {
        // Clicking the span in the agreement text replaces the agreement dialog with the
        // instructions dialog.
        mThemeDialogManager.hideUserAgreementDialog();
        mThemeDialogManager.showUserInstructionsNewDialog(resListInfo.fromSetting);
    }

    @Override
    public void onImageClick(int position, int resType, int resState) {
        super.onImageClick(position, resType, resState);
    }

    // Reports exposure for the list items that are actually visible on screen.
    public static void dealVisibleItem(BehaviorWallpaperListFragment fragment, int startPosition, int endPosition) {
        if (fragment.layoutManager == null || fragment.adapter == null) {
            ThemeLog.w(TAG, "dealVisibleItem() err layoutManager is null");
            return;
        }

        // Adapter positions include header rows, so this count is subtracted to get an index into
        // itemList.
        int baseNum = fragment.adapter.getHeadersCount();
        try {
            ThemeLog.i(TAG, "onScrollStateChanged--firstVisibleItemPosition:" + startPosition + ";lastVisibleItemPosition:" + endPosition);
            ArrayList<ThemeItem> itemList = fragment.itemList;
            int visibleCount = itemList.size();
            // The end is clamped to the last data row. With 2 headers and 5 items, any end of 7 or
            // more becomes 6.
            if (endPosition >= visibleCount + baseNum) {
                endPosition = visibleCount + baseNum - 1;
            }
            // A range whose end is 0 reports nothing, even when the item at position 0 is visible.
            if (startPosition >= 0 && endPosition > 0) {
                boolean isVisible;
                boolean isGlobalVisible;
                boolean isRealShow;
                View visibleItem;
                ArrayList<ThemeItem> visibleItems = new ArrayList<>();
                for (int i = startPosition; i <= endPosition; i++) {
                    visibleItem = fragment.layoutManager.findViewByPosition(i);
                    isVisible = visibleItem != null && visibleItem.isShown() && visibleItem.getVisibility() == View.VISIBLE;
                    if (isVisible) {
                        Rect rect = new Rect();
                        // An attached and shown view can still be clipped off screen; requiring a
                        // visible rectangle with positive height excludes it.
                        isGlobalVisible = visibleItem.getGlobalVisibleRect(rect);
                        isRealShow = rect.height() > 0;
                        isVisible = isGlobalVisible && isRealShow;
                        if (isVisible) {
                            // For example, with one header, adapter position 3 maps to itemList
                            // index 2; positions that fall on headers are skipped.
                            int headCount = i - baseNum;
                            if (headCount >= 0 && headCount < visibleCount) {
                                visibleItems.add(itemList.get(headCount));
                            }
                        }
                    } else {
                        ThemeLog.i(TAG, "start-continue--invisible-position:" + i);
                    }
                }
                if (visibleItems.size() > 0) {
                    ArrayList<ExposeBean> exposeBeans = new ArrayList<>();
                    for (int i = 0; i < visibleItems.size(); i++) {
                        ThemeItem item = visibleItems.get(i);
                        ExposeBean bean = new ExposeBean();
                        bean.setResType(ThemeUtils.getLocalResListReportResType(item));
                        bean.setPfrom(String.valueOf(ResListUtils.getPfrom(fragment.resListInfo)));
                        bean.setResId(item.getResId());
                        bean.setPkgId(item.getPackageId());
                        bean.setResName(item.getName());
                        // 单独处理行为壁纸
                        bean.setResType(13);
                        // The reported position is 1-based and comes from indexOf, so items that
                        // compare equal all get the position of the first match.
                        bean.setPos(itemList.indexOf(item) + 1);
                        exposeBeans.add(bean);
                    }
                    // All visible items from one pass go out in a single report call.
                    VivoDataReporter.getInstance().reportLocalResListExpose(exposeBeans, fragment.resListInfo, false, true);
                }
            }
        } catch (Exception e) {
            androidx.profileinstaller.c_2.C(e, new StringBuilder("dealVisibleItem ex:"), TAG);
        }
    }

    @Override
    public void onNetworkChange(int networkState) {
        super.onNetworkChange(networkState);
        // Going from offline to online reloads from the presenter. Going from online to offline
        // applies BehaviorWallpaperDispatcher(0) to each item in itemList and re-renders those
        // items without a load.
        if (resReceiver.getOldNetworkState() == 0 && networkState != 0) {
            ThemeLog.i(TAG, "onNetworkChange refreshData");
            if (mListPresenter != null) {
                ResListVO resListVO = new ResListVOBuilder()
                        .setLoadOnIOThread(false)
                        .setResType(13)
                        .setResListInfo(resListInfo)
                        .build();
                mListPresenter.loadData(resListVO);
            }
        } else if (resReceiver.getOldNetworkState() != 0 && networkState == 0) {
            this.itemList.forEach(new BehaviorWallpaperDispatcher(0));
            updateBehaviorWallpaperListView(this.itemList);
        }
    }

    @Override
    public void loadMoreData() {

    }

    /**
     * This builds the same message type the event bus delivers and runs it through
     * onHandleResChangedEvent, so an applied wallpaper takes the same update path as a bus event.
     */
    public void handleBehaviorApply(ThemeItem item) {
        ResChangedEventMessage msgResChanged = new ResChangedEventMessage(14, item);
        onHandleResChangedEvent(msgResChanged);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleResChangedEvent(ResChangedEventMessage msgResChanged) {
        // The presenter's custom handler gets the message together with a ResChangedItemListener
        // before the base class handles the same message.
        if (mListPresenter != null) {
            mListPresenter.callCustomMethod("handlerResChangedEvent", new Object[]{msgResChanged, new ResChangedItemListener(this, msgResChanged)});
        }
        super.onHandleResChangedEvent(msgResChanged);
    }

    public final void updateBehaviorWallpaperListView(List<ThemeItem> list) {
        updateBeforeListRender(list);
        // A non-empty list is copied into a DoubleArrayList for onDataLoadSucceed. A null or empty
        // list clears dataList and picks a state: network error when disconnected and not in lite
        // mode, all-paid for a customized list with businessType 1, and empty otherwise.
        if (list != null && list.size() > 0) {
            DoubleArrayList<ComponentVo> itemlist = new DoubleArrayList<>();
            itemlist.addAll(list);
            onDataLoadSucceed(itemlist);
        } else {
            if (dataList != null) {
                dataList.clear();
            }
            loadingMore = false;
            boolean disConnect = NetworkUtilities.isNetworkDisConnect(resListInfo);
            if (disConnect && !CommonUtils2.getInstance().isLite()) {
                setFragmentState(CuteThemeListFragmentBase.FragmentState.STATE_NETERROR);
            } else if (resListInfo.isCustomized && resListInfo.businessType == 1) {
                setFragmentState(CuteThemeListFragmentBase.FragmentState.STATE_ALLPAYED);
            } else {
                setFragmentState(CuteThemeListFragmentBase.FragmentState.STATE_EMPTY);
            }
        }
    }

    /**
     * Items are changed in place: each item whose download state is 1 gets a paused hint string in
     * its extra params before rendering.
     */
    public void updateBeforeListRender(List<ThemeItem> itemList) {
        if (itemList == null || itemList.size() <= 0) {
            return;
        }
        for (int i = 0; i < itemList.size(); i++) {
            ThemeItem item = itemList.get(i);
            if (item.getDownloadState() == 1) {
                item.putExtraParams("downloadPauseHint", context.getString(com.evmerel.theme.R.string.talkback_paused));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The from-path is 1 when the list was opened from settings and 3 otherwise.
        ThemeUtils.setFromPath((resListInfo.fromSetting ? 1 : 3));
        if (null != resListInfo) {
            VivoDataReporter.getInstance().cuteLocalResourcePageExpose(resListInfo);
        }
    }
}
