package com.evmerel.theme.preview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.eventbus.EventBusHelper;
import app.eventbus.Subscribe;
import app.grid.GridSpec;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveManager;
import app.grid.ResponsiveState;
import app.price.MathUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.common.Downloads;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.eventbus.UpdateTryUseButtonEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResPreviewDescriptionLayout;
import com.evmerel.theme.widget.ResPreviewLabelLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widgets.TimeCount;
import com.torviria.widget.toolbar.VToolbar;

import gb.GoldCallback;
import gb.ResPreviewEventListener;

import app.dispatch2.PreviewController;

import java.io.File;
import java.util.ArrayList;

import app.fold.FoldScreenUtils;

import image.ImageClickListener;

import org.greenrobot.eventbus.ThreadMode;

import refresh.loadmore.LoadMoreListener;

import app.account.BusinessAbilityHelper;

import app.cpd.TaskResult;

import app.builder.DownloadVOBuilder;

import app.delete.EditDeleteCallback;

import listener.CashRedeemListener;

import app.resources.ResourceProvider;

import app.resupdate.ResAutoUpdateUtils;

public class ResLitePreviewBase extends Fragment
        implements NetworkChangeListener2, DialogButtonListener, EditDeleteCallback, ResPreviewEventListener, FooterNewView.FootViewTipChangeListener,
        LoadLocalDataTask.PreViewCallbacks, CashRedeemListener, ContinueCallback, SpanClickListener, MessageHandler2,
        ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, LoadMoreListener, RetryClickListener,
        IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent, View.OnClickListener, GoldCallback, ResponsiveHost {

    public Context context = null;
    public FragmentActivity activity = null;
    public final String defaultTag;
    public RelativeLayout contentLayout2 = null;
    public ThemeItem themeItem;
    public EasyDragViewPager viewPager = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public ResPreviewDescriptionLayout descriptionLayout = null;
    public ResPreviewLabelLayout labelLayout = null;
    public ResRecyclerViewAdapter adapter = null;
    public ThemeFooterController dataHelper = null;
    public int resType = 1;
    public String resId = "";
    public String resId2 = "";
    public String oldRight = "";
    public String resSource = "";
    public boolean detailUpdated;
    public boolean downloadCancelled;
    public boolean isScrollLocked;
    public ResListUtils.ResListInfo resListInfo;
    public int exposeFrom;
    public ThemeDialogManager dialogHelper;
    public int downloadPosition;
    public FooterStateController bottomButtons;
    public DownloadResTask downloadTask;
    public boolean isInitialized;
    public WeakReferenceHandler messageHandler;
    public Dialog dialog;
    public VToolbar toolbar;
    public ShareService shareService;
    public RelativeLayout rootLayout;
    public boolean hasUserLeft;
    public final ResponsiveManager lifecycleHelper;
    public int gridColumns;
    public boolean hasExposed;
    public int authorizeType;
    public DetailsPageBottomButtonView bottomButtonView;
    public ResourceProvider resourceProvider;
    public View rootView;
    public boolean isBooking;
    public PreviewController previewController;

    /**
     * 开始下载/更新
     * 1.获取并设置下载方式
     * 2.上报数据统计
     */
    public final void startDownloadRes(String right, boolean update) {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        // For category 105 with no thumbnail, the first preview image becomes the thumbnail before
        // the thumb is cached at the end.
        if (themeItem.getCategory() == 105) {
            String thumbnail = themeItem.getThumbnail();
            ArrayList<String> previewList = themeItem.getPreviewList();
            if (TextUtils.isEmpty(thumbnail) && previewList != null && previewList.size() > 0) {
                themeItem.setThumbnail(previewList.get(0));
            }
        }

        // The download type is picked in a fixed order: already paid gives "5", else a price not
        // above zero gives "6", else VIP free use with VIP status gives "7", otherwise "1". A paid
        // item therefore stays "5" even when its price is zero.
        String downloadType = "0";
        if (themeItem != null) {
            if (themeItem.getHasPayed()) {
                downloadType = "5";
            } else if (!MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
                downloadType = "6";
            } else if (themeItem.isVipFreeUse() && themeItem.isVipStatus()) {
                downloadType = "7";
            } else {
                downloadType = "1";
            }
            themeItem.setDownLoadType(downloadType);
        }
        VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem, downloadPosition);
        // This return comes after the click report, so the click is counted even when the
        // classic-desktop prompt stops the download.
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }
        // resSource keeps the right of this download; startPauseDownloadRes reads it to choose the
        // try-use pause view.
        resSource = right;
        downloadCancelled = false;
        themeItem.setRight(right);
        if ((ThemeUtils.isTryuseRes(right))) {
            Downloads.sLastDownloadTryResId = themeItem.getResId();
        }
        if (resType == 12) {
            Downloads.sLastDownloadSyriBexId = themeItem.getResId();
        }

        // When offline, only non-booking downloads stop here; a booking download goes on without a
        // network.
        if (NetworkUtilities.isNetworkDisConnect()) {
            if (!themeItem.isBookingDownload()) {
                ToastUtils.showNetworkErrorToast();
                return;
            }
        }

        // Only start when not yet downloaded (or updating) and not already downloading
        if ((update || !themeItem.getFlagDownload()) && !themeItem.getFlagDownloading()) {
            // The item is flagged as downloading with progress 0 before the manager is called, so
            // a repeated call fails the guard above and does not start a second download.
            themeItem.setFlagDownloading(true);
            themeItem.setDownloadingProgress(0);
            // Booking downloads show the pause view unless the right is try-use, pass
            // setBooking(true) and never start authorization.
            if (themeItem.isBookingDownload()) {
                if (!ThemeUtils.isTryuseRes(right)) {
                    bottomButtons.setDownloadingPauseView(themeItem);
                }

                if (resourceProvider != null && resourceProvider.getResDownloadMgr() != null) {
                    resourceProvider.getResDownloadMgr().startDownloadRes(getContext(), themeItem,
                            new DownloadVOBuilder().setUpdate(update).setDownloadRight(resSource).setBooking(true).build());
                }

                if (themeItem.getCategory() == 105) {
                    VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(), downloadPosition);
                }

            } else {
                if (ThemeUtils.isTryuseRes(right)) {
                    bottomButtons.setChargeDownloadingView(themeItem);
                    updateVipTip(8);
                } else {
                    bottomButtons.setDownloadingView(themeItem.getDownloadingProgress());
                }
                if (resourceProvider != null && resourceProvider.getResDownloadMgr() != null) {
                    resourceProvider.getResDownloadMgr().startDownloadRes(getContext(), themeItem,
                            new DownloadVOBuilder().setUpdate(update).setDownloadRight(resSource).build());
                }

                if (themeItem.getCategory() == 105) {
                    VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(), themeItem.getCategory(), downloadPosition);
                }

                // Authorization runs only for non-booking downloads of charge types, and only
                // while online.
                if (ThemeUtils.isResCharge(resType) && !NetworkUtilities.isNetworkDisConnect()) {
                    BusinessAbilityHelper.startAuthorize(authorizeType, resId, themeItem, right, false, true);
                }
            }
            updateFootButtons();

            if (update) {
                ArrayList<String> updateResIds = new ArrayList<>();
                updateResIds.add(themeItem.getResId());
                VivoDataReporter.getInstance().reportResUpdate("1", updateResIds);
            }

            // The download time is stamped only when a download actually starts.
            themeItem.setDownloadTime(System.currentTimeMillis());
            // The auto-update prompt is shown at most once: only for updates, only on connection
            // type 2, only when auto update is off, and the asked flag is set right after showing.
            if (update && !ResAutoUpdateUtils.haveAskEnableAutoUpdate()
                    && !ResAutoUpdateUtils.isAutoUpdateEnabled()
                    && 2 == NetworkUtilities.getConnectionType()
            ) {
                dialogHelper.showEnableAutoUpdateDialog();
                ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
            }
        }

        // The upgrade report and thumb caching run even when the guard above skipped the start,
        // for example while a download of this item is already running.
        if (update) {
            DataGatherUtils.reportResUpgrade(context, resType, 956);
        }
        ThumbCacheUtils.cacheOnlineThumb(resType, themeItem);
    }

    public void startLockEngineUpdate() {
        // The two paths are joined as given, with no separator added between them.
        String InternalPath = StorageCacheManager.getInstance().getInternalVolumePath() + StorageCacheManager.getInstance().getLockEngineDlCachePath();
        File destFile = new File(InternalPath);
        // The cache directory is created when missing and emptied when present. A failed create is
        // only logged and the task is still posted.
        if (!destFile.exists()) {
            if (!ThemeFileUtils.mkThemeDirs(destFile)) {
                ThemeLog.d("ResLitePreviewBase ", "create dir failed." + destFile);
            }
        } else {
            ThemeUtils.deleteAllFiles(destFile);
        }

        downloadTask = new DownloadResTask(ThemeConstants.mConfigLockEngineUrl, InternalPath, ThemeConstants.FUNTOUCH_UIENGINE_APK, "LOCK_ENGINE_FAKE_RECEIVER");
        ThemeLog.i("ResLitePreviewBase ", "Engine Url: " + ThemeConstants.mConfigLockEngineUrl);
        ThreadManager.getInstance().postTask(downloadTask, new String[]{""});
    }

    /**
     * 暂停下载
     */
    public final void startPauseDownloadRes() {
        if (resType == 12) {
            VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 6);
        } else {
            VivoDataReporter.getInstance().reportPreviewPauseBtnClick(resType, resId2);
        }

        if (resourceProvider != null && resourceProvider.getResDownloadMgr() != null) {
            resourceProvider.getResDownloadMgr().pauseDownload(context, themeItem, null);
        }
        // When downloading is not allowed, pending message 101 is dropped and the buttons are
        // rebuilt; otherwise the matching pause view is shown.
        if (!isDownloadingAllowed()) {
            if (messageHandler != null) {
                messageHandler.removeMessages(101);
            }
            initBtnState();
        } else {
            if (ThemeUtils.isTryuseRes(resSource)) {
                bottomButtons.setChargeDownloadingPauseView(themeItem);
                updateVipTip(8);
            } else {
                bottomButtons.setDownloadingPauseView(themeItem);
            }
        }

        // Only resType 105 reports the pause as a "cancel" result.
        if (resType == 105) {
            VivoDataReporter.getInstance().reportDownloadResultStatus(resType, "cancel", resId2, themeItem.getHasUpdate(), themeItem.getName());
        }

    }

    /**
     * 获取share服务，显示外部share layout
     */
    public final void initShareView() {
        // The share service is looked up through ARouter once and then reused; if it cannot be
        // resolved the share layout is not shown.
        if (shareService == null) {
            shareService = ARouter.getInstance().navigation(ShareService.class);
        }

        if (shareService == null) {
            ThemeLog.i("ResLitePreviewBase ", "initShareView mShareService is null");
            return;
        }

        // With no preview urls and no downloaded copy there is nothing to share.
        if (themeItem.getPreviewUrlList().size() == 0 && !themeItem.getFlagDownload()) {
            return;
        }
        VivoDataReporter.getInstance().reportShareIconClick(themeItem);
        ViewGroup flShare = (RelativeLayout) rootView.findViewById(R.id.res_preview_layout);
        // The share layout is created and added to the page only once; later calls show the same
        // layout again, so repeated taps do not stack layouts.
        if (rootLayout == null) {
            rootLayout = shareService.exportShareViewLayout(getContext(), themeItem, resListInfo);
            flShare.addView(rootLayout);
        } else {
            shareService.showShareLayout(rootLayout);
        }
    }

    /**
     * 根据价格以及下载信息设置底部按钮样式
     */
    public final void setBtnStateByPrice() {
        // The downloading flag is cleared first, even when only the loading view is shown because
        // the detail has not loaded yet.
        themeItem.setFlagDownloading(false);
        if (!detailUpdated) {
            if (bottomButtons != null) {
                bottomButtons.setLoadingView(themeItem);
            }
            return;
        }
        // Price decides the view: below zero, above zero, exactly zero, and any other value falls
        // through to the exchange try view.
        if (MathUtils.isFloatLessThanZero(themeItem.getPrice())) {
            bottomButtons.setUndownloadView();
        } else if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            updateVipTip(8);
            // When scrolling is locked, only the special charge view is set; otherwise the tip is
            // updated again and the charge view is set only for an item not yet downloaded.
            if (isScrollLocked) {
                bottomButtons.setSpecialChargeUndownloadView(themeItem);
            } else {
                updateVipTip(0);
                ThemeLog.i("ResLitePreviewBase ", "setState mThemeItem.getFlagDownload=" + themeItem.getFlagDownload());
                if (!themeItem.getFlagDownload()) {
                    bottomButtons.setChargeUndownloadView(themeItem);
                }
            }
        } else if (MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
            bottomButtons.setChargeFreeLimitView(themeItem);
        } else {
            bottomButtons.setExchangeTryDefualtView(themeItem);
        }

        updateFootButtons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataBtnState(TaskResult eventMessage) {
        // Results for other resources are ignored by comparing against resId2.
        if (eventMessage == null || !TextUtils.equals(eventMessage.getResId(), resId2)) {
            return;
        }
        if (themeItem == null) return;
        ThemeLog.i("ResLitePreviewBase ", "kite-cpd: upDataBtnState = isTaskSuccess " + eventMessage.isTaskSuccess());
        ThemeLog.i("ResLitePreviewBase ", "kite-cpd: is refrech btn state ");
        // Both outcomes set the rights to "own" and mark the item paid below. Only a successful
        // task also changes the item's right, clears the special try-use, stops a running try-use
        // timer and saves the item as paid.
        if (!eventMessage.isTaskSuccess()) {
            resSource = "own";
            oldRight = "own";
        } else {
            ThemeLog.d("ResLitePreviewBase ", "cleartSpecialTryUseData: mNewRight=" + resSource);
            // The special try-use count is reset only when it equals 1 and its resource id matches
            // this category 1 item.
            if (TryUseUtils.getSpecialTryUseSPtimes() == 1 && TextUtils.equals(TryUseUtils.getSpecialTryUseResId(), themeItem.getResId()) && themeItem.getCategory() == 1) {
                TryUseUtils.setSpecialTryUseSPtimes(-1);
                TryUseUtils.hasSpecialTryout = false;
            }

            resSource = "own";
            oldRight = "own";
            themeItem.setRight("own");
            if (themeItem.getIsTryUsing()) {
                TryUseUtils.cancelTryUseTimer(context, resType);
                BusinessAbilityHelper.canelNotification(themeItem.getCategory());
            }
            if (themeItem != null) {
                ThemeLog.d("ResLitePreviewBase ", "cpdTaskSuccess--resType:" + themeItem.getCategory());
                ThemeUtils.savePaidRes(themeItem, themeItem.getCategory());
            }
        }
        // The item is marked paid before initBtnState runs, and other listeners get the update
        // through the event below.
        themeItem.setHasPayed(true);
        initBtnState();
        UpdateTryUseButtonEventMessage msg = new UpdateTryUseButtonEventMessage(themeItem);
        EventBusHelper.getDefault().post(msg);
        if (bottomButtonView != null) {
            bottomButtonView.setFootViewVipTipType();
        }
    }

    /**
     * 更新详情页面UI
     */
    @Override
    public void updateDetailViews(ThemeItem themeItem, boolean fromCache, boolean needReportPreviewExpose) {
        if (viewPager != null) viewPager.setVisibility(View.VISIBLE);
        // The ids are taken from the item only when empty, so ids set earlier are kept.
        if (TextUtils.isEmpty(resId)) {
            resId = themeItem.getPackageId();
        }
        if (TextUtils.isEmpty(resId2)) {
            resId2 = themeItem.getResId();
        }

        if (!fromCache) {
            hasUserLeft = true;
        }
        // Exposure is reported only for network data while the fragment is visible. The exposure
        // event from resListInfo.pfrom is sent at most once per instance through hasExposed. The
        // first two reports use the passed item and the last uses the field.
        if (!fromCache && getUserVisibleHint()) {
            VivoDataReporter.getInstance().reportResPreviewExpose(resType, themeItem, exposeFrom);
            VivoDataReporter.getInstance().reportSyriBexPreviewExpose(resType, themeItem.getResId(), exposeFrom, this.themeItem);
            if (!hasExposed) {
                VivoDataReporter.getInstance().reportResPreviewExposure(this.themeItem, resListInfo.pfrom);
                hasExposed = true;
            }
        }

        updateDownloadButton();

        if (!BusinessAbilityHelper.isPaymentManagerReleased(authorizeType)) {
            if (activity != null) {
                activity.isFinishing();
            }
        }
    }

    public void updateGridSystem() {
        // This runs only on ROM 16 on the inner fold screen. The grid spec is disabled before the
        // bottom button view adapts to it.
        if (!OsVersionUtils.isSystemRom16Version() || !FoldScreenUtils.isInnerScreen()) {
            return;
        }
        ResponsiveState info = lifecycleHelper.responsiveState;
        ThemeLog.d("ResLitePreviewBase ", "updateGridSystem : " + info.toString());
        GridSpec gridSpec = info.gridSystem;
        gridSpec.enabled = false;
        if (bottomButtonView != null) {
            bottomButtonView.adapterFoldWithGridManager(gridSpec);
        }
    }

    /**
     * 更新兑换相关信息
     *
     * @param amount 价格
     */
    @Override
    public void updateRedeemLayout(String detailsMsg, int amount) {
        ToastUtils.showToast(getContext(), detailsMsg);
        themeItem.setCashPrice(amount);
        if (basicInfoLayout != null && themeItem != null) {
            basicInfoLayout.setExchangeLayout(amount, isExchangeEnabled());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimeCount(TimeCount eventMessage) {
    }

    /**
     * 刷新更新按钮
     */
    public final void refreshUpdateView(boolean loadFromCache) {
        boolean isOffline = NetworkUtilities.isNetworkDisConnect();
        // The loading view is used only while online with the detail not yet updated; offline
        // falls through to the update views.
        if (!detailUpdated && !isOffline) {
            bottomButtons.setUpdateLoadingView();
        } else if (loadFromCache) {
            bottomButtons.setUpdateView(50);
        } else if (ThemeUtils.supportEditTheme() && ThemeUtils.isEditThemeOnline(themeItem)) {//编辑模式下续费按钮样式
            bottomButtons.setUpdateView(67);
        } else {
            bottomButtons.setUpdateView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage eventMessage) {
        if (!eventMessage.isVipMemberQueried) {
            return;
        }
        ThemeLog.d("ResLitePreviewBase ", ": refreshType == " + eventMessage.refreshType);
        int refreshType = eventMessage.refreshType;
        if (refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USER
                || refreshType == RefreshVipEventMessage.REFRESH_TYPE_MEMBERSHIP_STATUS) {
            reloadPreview(eventMessage.isFromNetWork);
        } else if (refreshType == RefreshVipEventMessage.REFRESH_TYPE_BUY_VIP_SUCCESS_USE) {
            reloadPreview(eventMessage.isFromNetWork);
        }
    }

    /**
     * 是否适配窗口弹出中
     */
    public final boolean isAdaptDialogShowing() {
        // This is true only for resType 1 with a non-null item whose adapt dialog flag is set, and
        // only while online.
        return resType == 1 && themeItem != null && themeItem.isAdaptDialogShow() && !NetworkUtilities.isNetworkDisConnect();
    }

    public final boolean shouldShowSpecialTryUse() {
        // Special try-use needs exposeFrom 15, no special try-out yet, resType 1, an unpaid item
        // and a price above zero.
        return 15 == exposeFrom && !TryUseUtils.hasSpecialTryout && resType == 1 && !themeItem.getHasPayed() && MathUtils.isFloatBiggerThanZero(themeItem.getPrice());
    }

    /**
     * 是否允许下载
     *
     * @return true 允许
     */
    public final boolean isDownloadingAllowed() {
        // On a pad this always returns true, even when themeItem is null; elsewhere a null item
        // gives false.
        if (CommonUtils2.getInstance().isPad()) return true;
        if (themeItem == null) return false;
        return (themeItem.getIsInnerRes() || themeItem.getCategory() == 105)
                || (ThemeUtils.isOldOfficalTheme(themeItem))
                || (ThemeUtils.isEditThemeOnline(themeItem));
    }
}
