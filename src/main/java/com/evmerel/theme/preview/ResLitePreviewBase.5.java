package com.evmerel.theme.preview;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.grid.ResponsiveHost;
import app.account.BusinessAbilityHelper;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.apply.utils.ClockApplyUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.common.Downloads;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.IncidentCallback;
import com.evmerel.theme.payment.utils.KeyUtils;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetRunningTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.RetryClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeFooterController;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.NetworkChangeListener2;
import com.evmerel.theme.utils.DisassembleApplyUtils2;
import com.evmerel.theme.utils.DisassembleApplyManager;
import com.evmerel.theme.utils.DisassembleApplyHelper;
import com.evmerel.theme.utils.DialogButtonListener;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.FooterStateController;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.google.gson.Gson;

import app.eventbus.EventBusHelper;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import query.ResQueryCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import listener.PreviewStateListener;

import image.ImageClickListener;

import refresh.loadmore.LoadMoreListener;

import app.resources.ResourceProvider;

import app.builder.ResListVO;
import app.builder.ResListVOBuilder;

import app.delete.EditDeleteCallback;

import app.customcall.ListPresenter;

public class ResLitePreviewBase extends Fragment implements NetworkChangeListener2, 
        DialogButtonListener, EditDeleteCallback, ResPreviewEventListener, FooterNewView.FootViewTipChangeListener,
        LoadLocalDataTask.PreViewCallbacks, PreviewStateListener, ContinueCallback, SpanClickListener,
        MessageHandler2, ImageClickListener, ResRecyclerViewScrollListener.ScrollCallback, 
        LoadMoreListener, RetryClickListener, IncidentCallback, DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        View.OnClickListener, GoldCallback, ResponsiveHost {
    public Dialog dialog;
    public Context context = null;
    public FragmentActivity activity = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public FooterNewView footerView = null;
    public ThemeFooterController dataHelper = null;
    public ThemeUriUtils previewDataHelper = null;
    public int resType = 1;
    public boolean fullScreen = false;
    public int currentPosition = -1;
    public String fromPackage = "";
    public boolean isInitialized = false;
    public String resId = "";
    public String resId2 = "";
    public String oldRight = "";
    public String resSource = "";
    public final String defaultTag;
    public String editTag;
    public ThemeItem themeItem;
    public boolean fromSetting;
    public int fromType;
    public DataGatherInfo dataGatherInfo;
    public ThemeDialogManager dialogHelper;
    public FooterStateController bottomButtons;
    public ResApplyManager applyManager;
    public final Gson gson;
    public boolean isRecoverEnabled;
    public boolean downloadPaused;
    public boolean isDownloadDeferred;
    public final AtomicBoolean isHandlingFlag;
    public ResourceProvider downloadHolder;
    public ListPresenter eventHelper;
    public int authorizeType;
    public ArrayList applyTypes;

    /**
     * Applies the current item, or shows the unlock-service install dialog instead when that
     * service is required first. A trial apply also sets apply state 1 and reports the trial.
     */
    public final void applyTheme(boolean isTryUse, boolean isClearAnimation) {
        if (applyManager == null) {
            // This flag is false only for a font (type 4) opened from settings on a version before
            // Android Q. Every other case passes true.
            boolean reCreateApplyManager = this.resType != 4 || !this.fromSetting || ThemeUtils.isAndroidQorLater();
            applyManager = new ResApplyManager(getContext(), false, false, reCreateApplyManager, fromSetting);
        }

        if (ApplyThemeUtils.isNeedInstallUnlockService(this.themeItem)) {
            dialogHelper.showInstallUnlockServiceDialog();
        } else {
            // The split-apply map is built only for categories 18 and 1. Other categories apply
            // without it.
            if (this.themeItem != null && (this.themeItem.getCategory() == 18 || this.themeItem.getCategory() == 1)) {
                DisassembleApplyUtils2.setDisassembleApplyItemMap(isTryUse, false, this.applyTypes, this.themeItem, false, shouldShowSpecialTryUse(), false);
            }
            // The manager may be reused after restoreTryUse switched it to end-trial mode, so that
            // mode is cleared before any new apply.
            applyManager.setEndTryUse(false);
            if (isTryUse) {
                applyManager.setApplyState(1);
                DataGatherUtils.reportTryUseApplyInfo(this.context, this.resType, this.dataGatherInfo.cfrom, this.dataGatherInfo.setId, this.resId);
            }
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            ThemeLog.d("ResLitePreviewBase ", "startApplyRes, packagename : " + this.themeItem.getPackageName() + ", " + this.themeItem.getOffestY() + "version=" + this.themeItem.getVersion() + " isTryUse = " + isTryUse + " " + this.themeItem.getRight());
            // Set results are collected and exchanged before applying, the same order exitPreview
            // uses.
            collectSetResult();
            exchangeSetResult();

            // The boolean maps to the apply tag: clearing the animation sends 1, otherwise 0.
            int tag = 0;
            if (isClearAnimation) {
                tag = 1;
            }
            applyManager.startApply(this.themeItem, tag);
            // The click is reported only when the center button reads the "apply" string. Any
            // other label skips the report.
            if (footerView.getCenterButton() != null && ThemeApp.getInstance().getResources().getString(R.string.apply).equals(((RelativeFootItemView) footerView.getCenterButton()).getText())) {
                VivoDataReporter.getInstance().reportPreviewApplyBtnClick(this.resType, this.resId2, this.themeItem);
            }
        }
    }

    public void loadOnlineInfo() {
        ThemeLog.d("ResLitePreviewBase ", "mPreviewUrl is " + this.defaultTag);
        // The preview image size URI is computed only for types 1 and 18, and for type 4 when not
        // on a pad.
        if (this.themeItem != null && ((this.resType == 1 || this.resType == 18 || (this.resType == 4 && !CommonUtils2.getInstance().isPad())))) {
            this.editTag = this.previewDataHelper.getPreviewImgSizeUri(this.themeItem);
        }
        ThemeLog.d("ResLitePreviewBase ", "startLoadOnlineInfo, " + (this.resType == 105) + "   " + this.resType);
        // Only type 105 asks for detail data, and only when the presenter exists. Every other type
        // returns after the URI step.
        if (this.resType == 105) {
            if (this.eventHelper != null) {
                ResListVO vo = new ResListVOBuilder().setThemeItem(this.themeItem).build();
                this.eventHelper.requestDetailData(vo, new ResQueryCallback(this));
                return;
            }
            ThemeLog.d("ResLitePreviewBase ", "startLoadOnlineInfo mResQueryManager = null");
        }
    }

    public final void handleBookingState(boolean floatDialogShowing, boolean updateItem) {
        if (updateItem) {
            themeItem.setBookingDownload(false);
        }

        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
        }
    }

    public final void resumeDownloadFlow(boolean isFromBooking) {
        // Without the permission the flow stops before any state or button change.
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        // Only flows that come from a booking record the last trial id, the last input skin id
        // (type 12) and the booking state in the database.
        if (isFromBooking) {
            if (ThemeUtils.isTryuseRes(this.resSource)) {
                Downloads.sLastDownloadTryResId = this.themeItem.getResId();
            }
            if (this.resType == 12) {
                Downloads.sLastDownloadSyriBexId = this.themeItem.getResId();
            }
            DownloadDBUtils.refreshBookingState(this.context, themeItem.getCategory(), themeItem.getPackageId(), themeItem.isBookingDownload());
        }

        // While booking is set, a resume is requested before the button check. If downloading is
        // allowed, it is requested again after the buttons switch to the paused view.
        if (themeItem.isBookingDownload()) {
            if (downloadHolder != null && downloadHolder.getResDownloadMgr() != null) {
                downloadHolder.getResDownloadMgr().resumeDownload(this.context, themeItem, null);
            }
            if (!isDownloadingAllowed()) {
                initBtnState();
            } else {
                if (ThemeUtils.isTryuseRes(this.resSource)) {
                    bottomButtons.setChargeDownloadingPauseView(themeItem);
                    updateVipTip(View.GONE);
                } else {
                    bottomButtons.setDownloadingPauseView(themeItem);
                }

                if (downloadHolder != null && downloadHolder.getResDownloadMgr() != null) {
                    downloadHolder.getResDownloadMgr().resumeDownload(this.context, themeItem, null);
                }
            }
        } else if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
        } else {
            // A charged resource that needs re-authorization starts authorization before its
            // download is resumed.
            if (ThemeUtils.isResCharge(this.resType) && !NetworkUtilities.isNetworkDisConnect() && KeyUtils.needReAuthorized(this.context, this.resId, this.resType)) {
                BusinessAbilityHelper.startAuthorize(this.authorizeType, this.resId, themeItem, this.resSource, false);
            }

            // In the non-booking path, the first resume is requested only when the item is not
            // already downloaded.
            if (!themeItem.getFlagDownload()) {
                if (downloadHolder != null && downloadHolder.getResDownloadMgr() != null) {
                    downloadHolder.getResDownloadMgr().resumeDownload(this.context, themeItem, null);
                }
            }
            if (!isDownloadingAllowed()) {
                initBtnState();
            } else {
                if (ThemeUtils.isTryuseRes(this.resSource)) {
                    bottomButtons.setChargeDownloadingView(themeItem);
                    updateVipTip(View.GONE);
                } else {
                    bottomButtons.setDownloadingView(themeItem.getDownloadingProgress());
                }

                if (downloadHolder != null && downloadHolder.getResDownloadMgr() != null) {
                    downloadHolder.getResDownloadMgr().resumeDownload(this.context, themeItem, null);
                }
            }
        }
    }

    /**
     * The deferred flag is set before branching. onTryBtnClick clears it only when it sends the
     * user to log in.
     */
    public final void startTryUseDownload() {
        this.isDownloadDeferred = true;
        // State 1 with the downloading flag set is treated as an interrupted download. A booked
        // one restarts as a "try" download when mobile data is allowed. Otherwise it goes through
        // resumeDownloadFlow as a booking.
        if (this.themeItem.getDownloadState() == 1 && this.themeItem.getFlagDownloading()) {
            if (!canStartDownload()) {
                return;
            }
            if (this.themeItem.isBookingDownload() && checkMobileDataAllowed(true)) {
                startDownloadRes("try", this.themeItem.getHasUpdate());
                return;
            }
            resumeDownloadFlow(true);
        } else {
            // An item that is already downloaded is applied as a trial right away. A fresh
            // download starts only if nothing is downloading. Every remaining case toggles pause.
            if (this.themeItem != null && this.themeItem.getFlagDownload()) {
                startApplyRes(true, true, false, false);
            } else if (this.themeItem != null && !this.themeItem.getFlagDownloading()) {
                if (!canStartDownload()) {
                    return;
                }
                ThemeLog.i("ResLitePreviewBase ", "startTryUseDownLoad right : " + this.themeItem.getRight());
                if (checkMobileDataAllowed(true)) {
                    startDownloadRes("try", this.themeItem.getHasUpdate());
                }
            } else {
                startPauseDownloadRes();
            }
        }
    }

    public final void exitPreview() {
        if (this.fromType == 401) {
            VivoDataReporter.getInstance().reportPushPageBackClick();
        }
        // The pause flag is set before set results are handed back and the activity finishes.
        this.downloadPaused = true;
        collectSetResult();
        exchangeSetResult();
        VivoDataReporter.getInstance().reportResBackClick(themeItem);
        finishActivity(this.activity);
    }

    public final void onTryBtnClick() {
        VivoDataReporter instance = VivoDataReporter.getInstance();
        int type = this.resType;
        String reportResId = this.resId2;
        DataGatherInfo dataGatherInfo = this.dataGatherInfo;
        instance.reportPreviewTryBtnClick(type, reportResId, dataGatherInfo == null ? "" : dataGatherInfo.keyword, this.themeItem, 1, this.basicInfoLayout != null ? this.basicInfoLayout.getTryOutText() : "");
        VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(this.resType, this.themeItem, false, 1);
        // A downloaded item that is currently being tried ends the trial. A logged-in user starts
        // the trial download. Anyone else is sent to the account login, which casts the context to
        // an Activity.
        if (this.themeItem != null && this.themeItem.getFlagDownload() && this.themeItem.getIsTryUsing()) {
            restoreTryUse();
        } else if (BusinessAbilityHelper.isLogin()) {
            startTryUseDownload();
        } else {
            this.isDownloadDeferred = false;
            BusinessAbilityHelper.toVivoAccount((Activity) getContext());
        }
    }

    /**
     * Ends a trial by restoring whatever was applied before it, falling back to defaults or
     * official files when no previous item can be found.
     */
    public final void restoreTryUse() {
        // A new manager is built with the end-trial flag. An existing one is switched into that
        // mode, so both paths restore rather than apply.
        if (this.applyManager == null) {
            this.applyManager = new ResApplyManager(this.context, true);
        } else {
            this.applyManager.setEndTryUse(true);
        }
        this.applyManager.setRestoreResType(this.resType);

        Map<Integer, DisassembleApplyItem> applyItemMap = DisassembleApplyManager.getDisassembleApplyItemMap(true);
        int restoreResType = this.resType;
        // For type 18 the restore target type comes from split item 111 when that entry exists.
        // Otherwise it stays 18.
        if (restoreResType == 18) {
            DisassembleApplyItem applyItem1 = applyItemMap.get(111);
            if (applyItem1 != null) {
                restoreResType = applyItem1.restoreResType;
            }
        }

        String mCurrentThemeApplyId = "";
        // For theme types the id recorded under type 10 wins. If it is non-empty, the restore
        // target type becomes 10. If it is empty, the id recorded under the target type is used.
        if (this.resType == 1 || this.resType == 18) {
            mCurrentThemeApplyId = TryUseUtils.getPreApplyId(getContext(), 10, this.resId);
            if (!TextUtils.isEmpty(mCurrentThemeApplyId)) {
                restoreResType = 10;
            } else {
                mCurrentThemeApplyId = TryUseUtils.getPreApplyId(getContext(), restoreResType, this.resId);
            }
        }

        // This runs before every branch below, including the clock paths that return early.
        ThemeUtils.forceStopPkg(getContext(), GetRunningTask.VIVOUNION_PKG_NAME);

        // A clock restores through AOD first. If that fails and the previous clock is built in,
        // the built-in clock is applied instead. Both paths return without reaching the generic
        // restore.
        if (this.resType == 7) {
            String preApplyId = TryUseUtils.getPreClockApplyId(this.resType, this.resId);
            boolean tryUseEndResult = ClockApplyUtils.restoreClockByAod(mCurrentThemeApplyId, this.resId, false);
            ThemeLog.i("ResLitePreviewBase ", "tryUseEnd Clock restoreClockResult=" + tryUseEndResult);

            if (tryUseEndResult) {
                EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.resId, this.resType));
                ThemeUtils.setKeepNightMode(true);

                // The entry under "7" plus the previous clock id is written as "0" only after a
                // successful restore.
                MmkvUtils.putStringValue("applicationType", "7" + preApplyId, "0");
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                return;
            } else if (ClockApplyUtils.isInnerClock(preApplyId)) {
                ResApplyManager.Result applyInnerClockResult = ClockApplyUtils.applyInnerClock(this.context, preApplyId, this.resId, false);
                if (applyInnerClockResult == ResApplyManager.Result.SUCCESS) {
                    EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.resId, this.resType));
                    ThemeUtils.setKeepNightMode(true);

                    MmkvUtils.putStringValue("applicationType", "7" + preApplyId, "0");
                }
                ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
                return;
            }
        }
        // If the chosen id and type find nothing, a second lookup uses the id recorded for this
        // resource's own type.
        ThemeItem item = ThemeUtils.getThemeItem(getContext(), mCurrentThemeApplyId, restoreResType);
        if (item == null) {
            item = ThemeUtils.getThemeItem(getContext(), TryUseUtils.getPreApplyId(getContext(), this.resType, this.resId), this.resType);
        }
        // A previous item that is itself a trial is never restored. The default item for this type
        // replaces it.
        if (item != null && "try".equals(item.getRight())) {
            item = TryUseUtils.getDefThemeItem(getContext(), this.resType);
        }

        Map<Integer, DisassembleApplyItem> restoreItems = null;
        // Split restore items exist only for types 1 and 18, and only when the split map is
        // present.
        if (applyItemMap != null && (this.resType == 1 || this.resType == 18)) {
            restoreItems = DisassembleApplyHelper.getDisassembleApplyItemRestoreItems(applyItemMap, 115, this.themeItem, this.resType);
        }

        // Split items to restore take the official restore path unless a previous item can be applied without a backup
        if ((ThemeUtils.hasBackupOfficial() || item == null) && restoreItems != null) {
            BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
            ThemeLog.i("ResLitePreviewBase ", "ready to restore official files");
            this.applyManager.restoreOfficial(this.context, restoreItems);
            EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.resId, this.resType));
            return;
        } else if (item != null) {
            ResApplyManager.Result applyResult = ResApplyManager.Result.FAILED;
            if (4 == this.resType) {
                applyResult = this.applyManager.startRestoreFont(this.themeItem, item);
            } else {
                // A type 10 target holding a trial DIY item is replaced by the default theme, and
                // the backed-up desktop wallpaper is deleted. A failed delete is only logged and
                // the restore continues.
                if (restoreResType == 10 && BusinessAbilityHelper.hasTryDiyItem(item)) {
                    item = TryUseUtils.getDefThemeItem(getContext(), 1);
                    try {
                        File file = new File(BackupAndRestoreHelper.backupDesktopWallpaperPath);
                        if (file.exists()) {
                            ApplyThemeUtils.chmodFile(file);
                            ApplyThemeUtils.rmFile(file);
                        }
                    } catch (Exception e) {
                        ThemeLog.d("ResLitePreviewBase ", "error:" + e);
                    }
                }

                if (item != null) {
                    if (1 == this.resType || 18 == this.resType) {
                        // A theme with no split items to restore takes the full official restore
                        // and returns before applying the item.
                        if (restoreItems == null) {
                            BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
                            ThemeLog.i("ResLitePreviewBase ", "ready to restore official files");
                            this.applyManager.restoreOfficial(getActivity());
                            EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.resId, this.resType));
                            return;
                        }
                        item.setDisassembleApplyItems(restoreItems);
                    }
                    applyResult = this.applyManager.startApply(item, 0);
                }
            }
            if (applyResult == ResApplyManager.Result.SUCCESS) {
                // The notification for the item's category is cancelled only while the handling
                // flag is set. Here item is non-null because success comes only from an apply that
                // used it.
                if (this.isHandlingFlag.get()) {
                    BusinessAbilityHelper.canelNotification(item.getCategory());
                }
                EventBusHelper.getDefault().post(new ResTryuseEventMessage(this.resId, this.resType));
                ThemeUtils.setKeepNightMode(true);
            }
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            return;
        } else if (this.resType == 1) {
            ThemeLog.i("ResLitePreviewBase ", "ready to restore default official files");
            this.applyManager.restoreDefaultOfficial(this.context);
            return;
        } else {
            finishActivity(this.activity);
        }
    }

}
