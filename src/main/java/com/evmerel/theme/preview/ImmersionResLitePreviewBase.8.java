package com.evmerel.theme.preview;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.account.BusinessAbilityHelper;
import app.builder.DeleteVOBuilder;
import app.builder.DownloadVOBuilder;
import app.delete.EditDeleteCallback;
import app.dispatch2.BookingDownloadCallback;
import app.dispatch2.DispatchRunnable;
import app.dispatch2.KeyZipTask;
import app.dispatch2.ResDialogResultListener;
import app.download2.CommonResDeleteMgr;
import app.fold.FoldScreenUtils;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.price.MathUtils;
import app.customcall.ResDeleteMgr;
import app.resources.ResourceProvider;
import app.grid.ResponsiveHost;
import app.grid.ResponsiveState;
import app.resupdate.ResAutoUpdateUtils;
import app.exposure.ThreadRunner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ImmersionResPreviewVideoPaperItem;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.common.Downloads;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;

import java.util.ArrayList;

/**
 * Preview fragment base that keeps the item, download and apply state for one resource and serves
 * as callback target for downloads, deletes, dialogs and local data loading.
 */
public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener,
        View.OnClickListener, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback,
        LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback, ResponsiveHost {

    public DispatchRunnable delayedRunnable;
    public ViewPager2 previewPager;
    public TrialFunctionView trialFunctionView;
    public DetailsPageBottomButtonView bottomButtonView;
    public ConstraintLayout constraintLayout;
    public ThemeItem themeItem;
    public String mUsingLockWallpaperId;
    public Bundle extras = null;
    public String packageId = "";
    public String resId = "";
    public int previewType = 1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public int listPosition = 0;
    public boolean hasPayed = false;
    public boolean isFromSetting = false;
    public boolean hasLoaded = false;
    public String redeemCode = "";
    public int downloadState = -1;
    public String defaultDesc = "";
    public String lastResId = "";
    public ThemeDialogManager dialogHelper = null;
    public boolean isFromRelatedRes = false;
    public LoadLocalDataTask loadLocalTask = null;
    public boolean isCancelDownload = false;
    public CallbackClickableSpan userAgreementCallback;
    public int authorizeType;
    public boolean isUserCancelDownload;
    public boolean isPauseRequested;
    public ResApplyManager applyManager;
    public ResourceProvider downloadHelper;
    public ThemeWallpaperInfoInUse wallpaperInUse;

    /**
     * WRAP_CONTENT lets the view grow past the minimum height. A null view is logged and skipped.
     * Missing layout params only skip the wrap step.
     */
    public final void adjustMinHeight(ViewGroup textView) {
        if (textView == null) {
            ThemeLog.w("ImmersionResLitePreviewBase", "textView is null.");
            return;
        }
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        textView.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.dimen_46));
    }

    /**
     * Cancels the running download and reports it. isUserCancelDownload stays true until
     * startDownload clears it.
     */
    public final void cancelDownload() {

        //cancel report
        if(dataGatherInfo != null && themeItem != null){
            VivoDataReporter.getInstance().reportImmersionResPreviewCancelBtnClick(themeItem, downloadState, dataGatherInfo);
            VivoDataReporter.getInstance().reportImmersionResPreviewDownLoadResult(themeItem, downloadState, "cancel", dataGatherInfo);
        }

        isUserCancelDownload = true;
        // 加入下载结果上报：用户取消下载
        VivoDataReporter.getInstance().reportDownloadResultStatus(themeItem.getCategory(),
                "cancel", themeItem.getResId(), themeItem.getHasUpdate(), themeItem.getName());
        ResourceProvider downloadHelper = this.downloadHelper;
        if (downloadHelper != null && downloadHelper.getResDownloadMgr() != null) {
            downloadHelper.getResDownloadMgr().cancelDownload(getContext(), themeItem, new DownloadVOBuilder()
                    .setUpdate(themeItem.getHasUpdate())
                    .build());
        }
        // A priced item whose last right was not try-use is marked paid. If it is also already
        // downloaded and defaultDesc is a try-use right, a KeyZipTask runs on a background thread
        // for its path.
        if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) && !ThemeUtils.isTryuseRes(lastResId)) {
            hasPayed = true;
            if (themeItem.getFlagDownload() && ThemeUtils.isTryuseRes(defaultDesc)) {
                String path = themeItem.getPath();
                int resType = previewType;
                String pkgName = themeItem.getPackageId();
                ThreadRunner.getInstance().runThread(new KeyZipTask(path, resType, pkgName));
            }
        }

        // Resets the right to defaultDesc, so a later cancel checks that value instead of the
        // cancelled one.
        lastResId = defaultDesc;
        if (themeItem != null && bottomButtonView != null) {
            bottomButtonView.stopProgressAnim();
            bottomButtonView.initData(themeItem, false);
        }
    }

    /**
     * Picks how a live wallpaper is applied from its package type. "apk" and "apk_res" apply
     * directly. Any other non-empty type except "mp4" does nothing. An empty type or the online
     * live package needs the online live service installed, and the install dialog is shown if it
     * is missing.
     */
    public final void checkLiveInstall() {
        boolean currentWallpaperMuteState = false;
        if (previewPager != null) {
            Fragment fragment = getChildFragmentManager().findFragmentById(2);
            if (fragment instanceof ImmersionResPreviewVideoPaperItem) {
                currentWallpaperMuteState = ((ImmersionResPreviewVideoPaperItem) fragment).getMusicOn();
            }
        }
        boolean isLiveWallpaperOnline = themeItem != null && themeItem.getCategory() == 2;
        // Music state comes only from the child fragment with id 2, and is always false for
        // category 2.
        boolean musicOn = !isLiveWallpaperOnline && currentWallpaperMuteState;

        if (TextUtils.equals(themeItem.getLWPackageType(), "apk") || TextUtils.equals(themeItem.getLWPackageType(), "apk_res")) {
            startLiveWallpaperApply();
            return;
        }

        if (!TextUtils.isEmpty(themeItem.getLWPackageType()) && !TextUtils.equals(themeItem.getLWPackageType(), "mp4")) {
            return;
        }

        if (TextUtils.isEmpty(themeItem.getLWPackageType())
                || TextUtils.equals(themeItem.getPackageName(), ThemeConstants.ONLINE_LIVE_PKG_NAME)) {
            themeItem.setServiceName(ThemeConstants.ONLINE_LIVE_SERVICE_NAME);
            boolean isInstalled = ApplyThemeUtils.isAppInstalled(ThemeConstants.ONLINE_LIVE_PKG_NAME);
            if (!isInstalled) {
                showLiveOnlineInstallTipsDialog(getActivity(), musicOn);
            } else {
                startLiveWallpaperApply();
            }
        }

    }

    /**
     * Does nothing while the activity is finishing. In-use items of type 105 cannot be deleted and
     * only get a toast.
     */
    public final void deleteRes() {


        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        if (dataGatherInfo != null && themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewDeleteBtnClick(themeItem, downloadState, dataGatherInfo);
        }

        VivoDataReporter.getInstance().reportResPreviewDeleteButtonClick(themeItem, resListInfo.pfrom);

        if (themeItem.getUsage() && previewType == 105) {
            ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.use_cannot_be_deleted));
            return;
        }


        if (downloadHelper != null) {
            ThemeLog.d("ImmersionResLitePreviewBase", "startDeleteRes: mResMgrFactory is not null");
            // The delete manager is cast to CommonResDeleteMgr, and this fragment is passed as the
            // delete callback.
            ResDeleteMgr resDeleteMgr = downloadHelper.getResFuncMgr();
            ((CommonResDeleteMgr) resDeleteMgr).deleteRes(getContext(), themeItem, new DeleteVOBuilder()
                    .setCallback(this)
                    .build());
        }

        ThemeLog.d("ImmersionResLitePreviewBase", "startDeleteRes, packagename : " + themeItem.getPackageName());

        if (bottomButtonView != null && themeItem != null) {
            bottomButtonView.initData(themeItem, false);
        }
    }

    public final void postApplyTask(ApplyParams params) {
        // The runnable is kept in delayedRunnable so it can still be reached after posting.
        delayedRunnable = new DispatchRunnable(0, this, params);
        ThreadManager.getInstance().postRunnable(delayedRunnable);
    }

    /**
     * Returns at once if permission is not granted, and then nothing is reported or started.
     */
    public final void startDownload(ThemeItem resItem, String right, boolean isUpdate) {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }

        if(dataGatherInfo != null && themeItem != null){
            VivoDataReporter.getInstance().reportImmersionResPreviewDownloadBtnClick(themeItem, downloadState, dataGatherInfo);
        }

        // downLoadType is only filled in when empty: "5" already paid, "6" price not above zero,
        // "7" VIP-free item with VIP status, otherwise "1". Example: unpaid item with price 0 gets
        // "6".
        if(themeItem != null && TextUtils.isEmpty(themeItem.getDownLoadType())){
            String downLoadType = themeItem != null ? (themeItem.getHasPayed() ? "5"
                    : (!MathUtils.isFloatBiggerThanZero(themeItem.getPrice()) ? "6"
                    : (themeItem.isVipFreeUse() && themeItem.isVipStatus() ? "7" : "1"))) : "0";
            themeItem.setDownLoadType(downLoadType);
        }

        VivoDataReporter.getInstance().reportResPreviewDownloadButtonClick(themeItem, downloadState);

        ThemeLog.d("ImmersionResLitePreviewBase", "buyType:" + right + ",mNewRight:" + lastResId);
        themeItem.setRight(right);
        if (ThemeUtils.isTryuseRes(right)) {
            Downloads.sLastDownloadTryResId = resItem.getResId();
        }

        if(resItem.getCategory() == 12){
            Downloads.sLastDownloadSyriBexId = themeItem.getResId();
        }

        // lastResId keeps the right used for this download. It is sent as the download right, and
        // cancelDownload reads it to decide whether the item counts as paid.
        lastResId = right;
        isUserCancelDownload = false;
        themeItem.setRight(right);

        // A new download starts only for an update or an item not yet downloaded, and never while
        // one is running. Any other case goes to authorization.
        if ((isUpdate || !resItem.getFlagDownload()) && !resItem.getFlagDownloading()) {
            ResourceProvider downloadHelper = this.downloadHelper;
            if (downloadHelper != null && downloadHelper.getResDownloadMgr()!=null) {
                downloadHelper.getResDownloadMgr().startDownloadRes(getContext(), themeItem, new DownloadVOBuilder()
                        .setUpdate(isUpdate)
                        .setDownloadRight(lastResId)
                        .setBooking(themeItem.isBookingDownload())
                        .build());
            }
            if (isUpdate) {
                ArrayList<String> update = new ArrayList<String>();
                update.add(themeItem.getResId());
                VivoDataReporter.getInstance().reportResUpdate("1", update);
            }
            // 记录当前下载开始时间
            themeItem.setDownloadTime(System.currentTimeMillis());

            // The auto-update prompt is shown at most once, only for updates, when the connection
            // type is 2.
            if (isUpdate && !ResAutoUpdateUtils.haveAskEnableAutoUpdate() && !ResAutoUpdateUtils.isAutoUpdateEnabled() && 2 == NetworkUtilities.getConnectionType()) {
                dialogHelper.showEnableAutoUpdateDialog();
                ResAutoUpdateUtils.setEnableAutoUpdateAsked(true);
            }
            if (isUpdate) {
                DataGatherUtils.reportResUpgrade(getActivity(), previewType, 956);
            }

            //  详情页面下载资源时就缓存缩略图
            ThumbCacheUtils.cacheOnlineThumb(previewType, themeItem);

            if(themeItem != null && !themeItem.getHasUpdate() && bottomButtonView != null){
                bottomButtonView.initData(themeItem, false);
            }
        } else {
            BusinessAbilityHelper.startAuthorize(authorizeType, packageId, themeItem, right, hasPayed, true);
        }
    }

    /**
     * The previous task loses its callback and is cancelled, so its results no longer reach this
     * fragment. With no item, an empty list is loaded.
     */
    public void loadWallpaperLocalData() {
        if (loadLocalTask != null) {
            loadLocalTask.resetCallback();
            if (!loadLocalTask.isCancelled()) {
                loadLocalTask.cancel(true);
            }
        }

        ArrayList<ThemeItem> items = new ArrayList<>();
        if (themeItem != null) {
            items.add(themeItem);
        }

        loadLocalTask = new LoadLocalDataTask(previewType, 2, items, this);
        try {
            // A failure to post is only logged, and loadLocalTask keeps the new, unstarted task.
            ThreadManager.getInstance().postTask(loadLocalTask, new String[]{""});
        } catch (Exception e) {
            ThemeLog.e("ImmersionResLitePreviewBase", "loadWallpaperLocalData: e = ", e);
        }

    }

    /**
     * Returns true when the caller may go on. It returns false only when the mobile-data dialog
     * was actually shown. Wi-Fi, the overseas flag or free data traffic skip the dialog.
     */
    public final boolean showMobileDialogIfNeeded(boolean triggerApply) {
        boolean needShowDialog = false;
        if (!NetworkUtilities.isWifiConnected() && !ThemeDialogManager.overseasFlag
                && !BusinessAbilityHelper.freeDataTraffic()) {
            needShowDialog = true;
        }

        if (needShowDialog) {
            if (dialogHelper.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, triggerApply, themeItem.getCategory())) {
                return false;
            }

        }
        return true;
    }

    /**
     * Clears the pause request before a new download. Category 9 writes its wallpaper info file
     * before the download starts.
     */
    public final void prepareDownload(ThemeItem resItem, boolean isUpdate, String right) {
        isPauseRequested = false;
        if (resItem != null && resItem.getCategory() == 9) {
            ThemeUtils.writeWallpaperInfoFile(resItem);
        }
        startDownload(resItem, right, isUpdate);

    }

    /**
     * Category 17 never prompts. BookingDownloadCallback carries the right so the download can go
     * on after the dialog.
     */
    public final boolean showMobileDialogForBuy(String right, boolean isUpdate) {
        boolean netAction = true;
        if (17 != themeItem.getCategory() &&
                !NetworkUtilities.isWifiConnected()
                && !ThemeDialogManager.overseasFlag
                && !BusinessAbilityHelper.freeDataTraffic()) {
            if (dialogHelper.showMobileDialog(ThemeDialogManager.DIALOG_TYPE_DOWNLOAD_RES, themeItem, true, themeItem.getCategory(),
                    isUpdate, new BookingDownloadCallback(this, right))) {
                netAction = false;
            }
        }
        return netAction;
    }

    /**
     * applyManager is created once and then reused. The apply-front flag is false only for type 4
     * opened from settings below Android Q.
     */
    public final void startApplyRes(boolean forTryUseApply,  boolean forceDirect) {
        if (applyManager == null) {
            boolean  applyFrontFlag = true;
            if(previewType == 4
                    && isFromSetting  && !ThemeUtils.isAndroidQorLater()) {
                applyFrontFlag = false;
            }
            applyManager = new ResApplyManager(getContext(),  false,false, applyFrontFlag, isFromSetting  );
        }
        // Returns before any apply state changes when the unlock service has to be installed
        // first.
        if (ApplyThemeUtils.isNeedInstallUnlockService(themeItem)) {
            dialogHelper.showInstallUnlockServiceDialog();
            return;
        }


        applyManager.setEndTryUse(false);

        applyManager.setApplyState(forTryUseApply ? 1 : 0);

        if (forTryUseApply) {
            DataGatherUtils.reportTryUseApplyInfo(getActivity(), previewType,
                    dataGatherInfo.cfrom, dataGatherInfo.setId, packageId);
        }

        ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
        ThemeLog.d("ImmersionResLitePreviewBase", "startApplyRes, packagename : " + themeItem.getPackageName() + ", " + themeItem.getOffestY() + "version=" + themeItem.getVersion());

        // Set results are collected and exchanged before the apply starts.
        collectSetResult();
        exchangeSetResult();

        applyManager.startApply(themeItem, forceDirect ? 1 : 0);
    }

    @Override
    public void noCacheAndDisconnected(boolean noCache) {}

    /**
     * Nothing happens if the mobile-data dialog is shown. A priced item downloads with "own" once
     * paid, otherwise it starts the apply flow. A zero price needs login first. Any other price
     * downloads with "free".
     */
    public final void onClickDownloadEvent(boolean isSupport) {
        if (showMobileDialogIfNeeded(true)) {
            ThemeLog.d("ImmersionResLitePreviewBase", "onClickDownloadEvent price = " + themeItem.getPrice());
            if (MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {//购买
                if(hasPayed){
                    prepareDownload(themeItem,false,"own");
                } else {
                    startApplyFlow(true, false);
                    VivoDataReporter.getInstance().reportResPreviewFooterButClick("11", previewType, listPosition, resId, isSupport, themeItem, resListInfo.listId, resListInfo);
                }
            } else if (MathUtils.isFloatEqualsZero(themeItem.getPrice())) {
                if(BusinessAbilityHelper.isLogin()) {
                    startApplyFlow(false, true);
                } else {
                    // 跳转登陆
                    isCancelDownload = true;
                    // The context must be an Activity for this cast. isCancelDownload marks that
                    // the download was dropped for login.
                    BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                }

            } else {
                if (themeItem.getCategory() == 17) {
                    VivoDataReporter.reportResourceApplyStatus(themeItem.getResId(), "startup", themeItem.getCategory());
                }
                prepareDownload(themeItem,false,"free");
            }
        }
    }

    public void onPreviewPause() {}

    /**
     * previewType is read from the "resType" argument (default 1) before setupPreview, which runs
     * for every type except 105. authorizeType takes this instance's hashCode and is passed to
     * startAuthorize.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ThemeDialogManager.recreateResBoughtSuccessDialog(this, false);
        ARouter.getInstance().inject(this);
        if (getArguments() != null) {
            previewType = getArguments().getInt("resType", 1);
        }
        authorizeType = hashCode();
        if (previewType != 105) {
            setupPreview(savedInstanceState);
        }

        if (extras != null) {
            hasLoaded = getArguments().getBoolean("notificationBuy", false);
            if (hasLoaded) {
                VivoDataReporter.getInstance().reportTryuseNotificationClick(2);
            }
            boolean hasToTryuse = getArguments().getBoolean("notificationTryuse", false);
            if (hasToTryuse) {
                VivoDataReporter.getInstance().reportTryuseNotificationClick(3);
            }
        }

        if (previewType == 16) {
            ThemeLog.d("ImmersionResLitePreviewBase", "registerWigdetBroadcast");
        }
    }


    /**
     * dialogHelper is created here, so the download, buy and apply paths that call it need the
     * fragment to be attached first.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        dialogHelper = new ThemeDialogManager(getContext(), new ResDialogResultListener(this));
        userAgreementCallback = new CallbackClickableSpan(this);
    }

    /**
     * The grid is updated only on ROM 16 or on the inner screen of a foldable.
     */
    @Override
    public void onBindResponsive(ResponsiveState state) {
        if (!OsVersionUtils.isSystemRom16Version() && !FoldScreenUtils.isInnerScreen()) {
            return;
        }
        updateGridSystem();
    }
}
