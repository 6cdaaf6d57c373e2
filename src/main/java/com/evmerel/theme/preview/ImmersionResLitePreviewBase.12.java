package com.evmerel.theme.preview;

import com.evmerel.theme.DataGather.DataGatherUtils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.account.BusinessAbilityHelper;
import app.builder.DownloadTaskWrapper;
import app.delete.EditDeleteCallback;
import app.dispatch2.AlbumOrApplyDialogListener;
import app.dispatch2.ApplyCallbacks;
import app.dispatch2.FreeTimeDismissListener;
import app.dispatch2.InstallResultListener;
import app.dispatch2.PreviewMenuItemClickListener;
import app.dispatch2.TryUseIdProvider;
import app.download2.ResNotificationSender;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.format.TextHelper;
import app.grid.ResponsiveHost;
import app.layout.LoadFailInfo;
import app.resources.ResourceProvider;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.DataReportUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DialogClickHandler;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.common.Downloads;
import com.evmerel.theme.download.utils.DownloadDBUtils;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.payment.utils.KeyUtils;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;

import java.io.File;

public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener,
        StoriesProgressView.StoriesListener, View.OnClickListener, MessageHandler2,
        DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback, LoadLocalDataTask.Callbacks,
        ContinueCallback, SpanClickListener, GoldCallback, ResponsiveHost {

    public View contentView;
    public TextView countText;
    public TextView hintTextView;
    public TrialFunctionView trialFunctionView;
    public ProgressDialog progressDialog;
    public DetailsPageBottomButtonView bottomButtonView;
    public ConstraintLayout constraintLayout;
    public VTitleBarView mTitleBarView;
    public ThemeItem themeItem;
    public String detailsPageTimeKey;
    public ThemeItem currentItem = null;
    public String packageId = "";
    public String resId = "";
    public int previewType = 1;
    public DataGatherInfo dataGatherInfo = new DataGatherInfo();
    public ResListInfo resListInfo = new ResListInfo();
    public boolean isVipUser = false;
    public int vipUserStatus = 0;
    public boolean isVipInactive = false;
    public boolean hasPayed = false;
    public boolean hasLoadedRes = false;
    public int listPosition = -1;
    public String resRight = "";
    public ThemeDialogManager dialogHelper = null;
    public boolean isImmersed = false;
    public boolean exposeReported = false;
    public boolean isAutoDownload;
    public boolean tryUseRequested;
    public int authorizeType;
    public boolean isPauseRequested;
    public AccountService accountService;
    public ApplyThemeUtils.InstallCallback installCallback;
    public DownloadResTask downloadTask;
    public View maskView;
    public ResourceProvider downloadHelper;

    public enum AccountLoadState {
        INIT, TRYUSE_LOAD, PURCHASE_LOAD, COLLECT_LOAD, CPD_RECEIVE, LOAD_CASH
    }

    /**
     * forceShowDialog clears the booking flag before the network check, so it is cleared even when
     * offline.
     */
    public final void startPurchase(boolean tryUse, boolean forceShowDialog) {
        ThemeLog.i("ImmersionResLitePreviewBase", " : startPurchase tryuse: " + tryUse + "forceShowDlg :" + forceShowDialog);
        if (forceShowDialog) {
            this.themeItem.setBookingDownload(false);
        }

        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showLongNetworkErrorToast();
        } else {
            if (this.themeItem != null && this.resListInfo != null) {
                VivoDataReporter.getInstance().reportImmersionResPreviewBuyBtnClick(themeItem, listPosition, false, ThemeApp.getInstance().getString(R.string.buy_right_now), resListInfo);
            }
            // A logged-in user either downloads as try-use, when canTryUse allows it, or goes to
            // the bought check. Any other user is sent to the account login.
            if (this.accountService != null && this.accountService.isLogin()) {
                if (tryUse) {
                    if (this.canTryUse(forceShowDialog)) {
                        DataReportUtils.reportTryUseDownloadInfo(this.getActivity(), this.previewType, this.dataGatherInfo, this.themeItem.getPackageId());
                        this.startDownload(this.themeItem, this.themeItem.getHasUpdate(), "try");
                    }
                } else {
                    ThemeLog.i("ImmersionResLitePreviewBase", " checkBought ");
                    BusinessAbilityHelper.startCheckBought(this.authorizeType, this.resId, this.previewType);
                }

            } else {
                if (tryUse) {
                    AccountLoadState accountState = AccountLoadState.INIT;
                } else {
                    AccountLoadState accountState = AccountLoadState.INIT;
                }

                if (this.accountService != null) {
                    this.accountService.toVivoAccount(this.getActivity());
                }

            }
        }
    }

    /**
     * Toggles the immersive state. The controls hide only when not immersed and the layout is
     * visible. Otherwise the whole preview chrome is restored.
     */
    public void resPreviewClick() {
        // Hide the preview controls when they are shown, otherwise bring them back
        if (!isImmersed && constraintLayout.getVisibility() != View.INVISIBLE
                && constraintLayout.getVisibility() != View.GONE) {
            hidePreviewUi();
        } else {
            constraintLayout.setVisibility(View.VISIBLE);
            isImmersed = false;
            contentView.setVisibility(View.VISIBLE);
            View maskView = this.maskView;
            if (maskView != null) {
                maskView.setVisibility(View.GONE);
            }
            mTitleBarView.getMenuItem(102, true).removeMenuItem(101).setNavigationIcon(3909)
                    .setMenuItemClickListener(new PreviewMenuItemClickListener(this))
                    .setVToolbarCustomThemeResId(VToolbar.VTOOLBAR_THEME_WHITE_NO_NIGHT);
            View hintView = hintTextView;
            if (hintView != null) {
                hintView.setVisibility(View.VISIBLE);
            }
            setImmersiveMode(false);
            // Playback resumes only when no pause is being held, so restoring the UI does not
            // override a pause.
            if (!shouldKeepPaused()) {
                resumePreview();
            }
        }
    }

    /**
     * Returns true only when the dialog was built and shown. It returns false for a null context
     * or when building or showing throws.
     */
    public boolean showLiveOnlineInstallTipsDialog(Context context, boolean autoApply) {
        if (context == null) {
            return false;
        } else {
            boolean shown = false;
            if (this.installCallback != null) {
                this.installCallback = null;
            }

            // A fresh listener replaces the old one before the dialog is built, so the positive
            // button works with this autoApply value. It stays set even if showing fails.
            this.installCallback = new InstallResultListener(this, autoApply);
            try {
                VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2).setTitle(R.string.online_livepaper_apk_install_tips).setPositiveButton(R.string.open_now, new DialogClickHandler(5, this)).setNegativeButton(R.string.cancel, null).create().show().setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
                shown = true;
            } catch (Exception e) {
                TextHelper.logExceptionError(e, new StringBuilder("error is "), "ImmersionResLitePreviewBase");
            }
            return shown;
        }
    }

    @Override
    public void showLoadFail(int errorType, boolean firstLayer, boolean secondLayer, LoadFailInfo loadFailInfo) {
        // Only these four error types hide the controls and content. Any other type leaves the UI
        // as it is.
        if (errorType == 7 || errorType == 12 || errorType == 9 || errorType == 16) {
            this.constraintLayout.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }
    }

    public void showPurchasePopUpWindow(boolean tryUse, boolean forceShowDialog) {}

    public void showApplySelectDialog(boolean applyNow, boolean shouldPause, boolean reportBtnClick) {
        // The listener receives the same array, so item order decides what each choice does: index
        // 0 is album editing, index 1 is apply.
        String[] itemStrings = new String[]{getString(R.string.photo_album_editing), getString(R.string.font_apply_select_dialog_apply_phone_btn_text_new)};

        VDialogToolUtils toolUtils = VDialogToolUtils.newInstance();
        toolUtils.buildVigourDialogBuilder(true, getActivity(), -1).setTitle(R.string.dialog_apply_title_text)
                .setItems(itemStrings, new AlbumOrApplyDialogListener(this,
                        itemStrings, applyNow, shouldPause, reportBtnClick)).setPositiveButton(R.string.cancel, new FreeTimeDismissListener(toolUtils)).create()
                .show().setPositiveButtonColor(getActivity().getColor(R.color.jovime_input_method_dialog));

        // The exposure is reported after show() returns.
        VivoDataReporter.getInstance().reportDataOrTryDialogExpose(9);
    }

    public void showExitPreviewPopWindow() {}

    /**
     * When offline, a showing progress dialog is dismissed so it is not left open with no download
     * behind it.
     */
    public void startLockEngineUpdate() {
        String cachePath = StorageCacheManager.getInstance().getInternalVolumePath() + StorageCacheManager.getInstance().getLockEngineDlCachePath();
        File internalFile = new File(cachePath);
        if (NetworkUtilities.isNetworkDisConnect()) {
            Dialog progressDialog = this.progressDialog;
            if (progressDialog != null && progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            ToastUtils.showNetworkErrorToast();
        } else {
            // A missing cache directory is created, and a failure is only logged. An existing one
            // is emptied so the new APK is not mixed with old files. In both cases the download is
            // still posted.
            if (!internalFile.exists()) {
                if (!ThemeFileUtils.mkThemeDirs(internalFile)) {
                    StringBuilder message = new StringBuilder("create dir failed.");
                    message.append(internalFile);
                    ThemeLog.d("ImmersionResLitePreviewBase", message.toString());
                }
            } else {
                ThemeUtils.deleteAllFiles(internalFile);
            }

            this.downloadTask = new DownloadResTask(ThemeConstants.mConfigLockEngineUrl, cachePath, ThemeConstants.FUNTOUCH_UIENGINE_APK, "LOCK_ENGINE_FAKE_RECEIVER");
            StringBuilder urlMessage = new StringBuilder("Engine Url: ");
            urlMessage.append(ThemeConstants.mConfigLockEngineUrl);
            ThemeLog.i("ImmersionResLitePreviewBase", urlMessage.toString());
            // The task runs on the shared thread pool with a single empty-string argument.
            ThreadManager.getInstance().postTask(downloadTask, new String[]{""});
        }
    }

    public void startPauseDownloadRes() {
        pauseDownloadRes(false);
    }

    public void onPreviewHidden() {
    }

    /**
     * tryUseRequested is set before any branch, even when the call ends in a network return or a
     * pause. Only the branches that fetch data check the network.
     */
    public final void startTryUseDownload() {
        this.tryUseRequested = true;
        if (this.themeItem.getDownloadState() == 1 && this.themeItem.getFlagDownloading()) {
            if (!this.checkNetworkConnected()) {
                return;
            }

            // A booked download that passes the try-use check is restarted as a try-use download.
            // Anything else in progress is resumed.
            if (this.themeItem.isBookingDownload() && this.canDownloadRes("try", false)) {
                this.startDownload(this.themeItem, false, "try");
            } else {
                continueDownload(true);
            }
        } else if (this.themeItem != null && this.themeItem.getFlagDownload()) {
            // An item that is already downloaded is applied at once instead of being fetched
            // again.
            this.applyRes(true, true, true);
        } else if (this.themeItem != null && !this.themeItem.getFlagDownloading()) {
            if (!this.checkNetworkConnected()) {
                return;
            }

            StringBuilder rightMessage = new StringBuilder("startTryUseDownLoad right : ");
            rightMessage.append(this.themeItem.getRight());
            ThemeLog.i("ImmersionResLitePreviewBase", rightMessage.toString());
            if (this.canDownloadRes(this.themeItem.getRight(), false)) {
                ThemeItem item = this.themeItem;
                this.startDownload(item, false, item.getRight());
            }
        } else {
            // This is reached when themeItem is null or in no known download state. Auto-download
            // is switched off and a pause is requested.
            this.isAutoDownload = false;
            startPauseDownloadRes();
        }
    }

    /**
     * isPauseRequested is cleared before the permission check, so it stays cleared even when the
     * permission request stops the resume.
     */
    public final void continueDownload(boolean isTryUse) {
        //判断申请内存权限
        this.isPauseRequested = false;
        if (!ThemeUtils.requestPermission(this.getActivity())) {
            return;
        }

        if (this.dataGatherInfo != null && themeItem != null) {
            VivoDataReporter.getInstance().reportImmersionResPreviewContinueBtnClick(themeItem, listPosition, dataGatherInfo);
        }

        // The last-download markers in Downloads are written before the resume call, so they are
        // already set while it runs.
        if (ThemeUtils.isTryuseRes(this.resRight)) {
            Downloads.sLastDownloadTryResId = this.themeItem.getResId();
        }

        if (this.previewType == 12) {
            Downloads.sLastDownloadSyriBexId = this.themeItem.getResId();
        }

        // The booking state is written to the database before the download manager resumes the
        // item.
        DownloadDBUtils.refreshBookingState(this.getActivity(), this.themeItem.getCategory(), this.themeItem.getPackageId(), this.themeItem.isBookingDownload());
        if (this.downloadHelper != null && this.downloadHelper.getResDownloadMgr() != null) {
            // The reset to 0 happens before resumeDownload, so the manager sees that state for
            // category 105.
            if (this.themeItem.getCategory() == 105) {
                this.themeItem.setDownloadState(0);
            }

            this.downloadHelper.getResDownloadMgr().resumeDownload(this.getContext(), this.themeItem, null);
        }

        // Re-authorization runs only for non-booked downloads, only when online, only for
        // chargeable types whose payment manager is not released, and only when the key needs it.
        if (!this.themeItem.isBookingDownload()) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else if (!BusinessAbilityHelper.isPaymentManagerReleased(authorizeType) && ThemeUtils.isResCharge(this.previewType)
                    && !NetworkUtilities.isNetworkDisConnect()
                    && KeyUtils.needReAuthorized(this.getActivity(), this.packageId, this.previewType)) {
                BusinessAbilityHelper.startAuthorize(this.authorizeType, packageId, themeItem, resRight, hasPayed);
            }
        }

        // Items without an update just refresh the bottom button. Items with an update go through
        // updateResource instead.
        if (this.themeItem != null && !this.themeItem.getHasUpdate()) {
            DetailsPageBottomButtonView bottomButtonView = this.bottomButtonView;
            if (bottomButtonView != null) {
                bottomButtonView.initData(this.themeItem, false);
            }
        } else if (themeItem != null && themeItem.getHasUpdate()) {
            this.updateResource(themeItem);
        }

    }

    /**
     * Does nothing when there is no helper or no notification manager.
     */
    public void sendNotification(DownloadTaskWrapper notification) {
        ResourceProvider helper = this.downloadHelper;
        if (helper != null && helper.getResNotificationMgr() != null) {
            ((ResNotificationSender) this.downloadHelper.getResNotificationMgr()).sendNotification(notification);
        }
    }

    public void setFitRoundedCorners() {
        int radiusLevel = ThemeAppIconManager.getInstance().getIconRadiusLevel();
        // Icon radius level 1 gives 4 dp corners. Every other level gives 12 dp.
        ThemeIconUtils.setOutlineProvider(countText, DensityUtil.dp2px(radiusLevel == 1 ? 4f : 12f));
    }

    public void setPreMenu() {
        contentView.setVisibility(View.VISIBLE);
        mTitleBarView.removeMenuItem(101);

        // The symbol icon info is registered before the menu item using the same drawable is
        // added.
        VToolbarSymbolIconUtils.get().putSymbolIconInfos(1060936,
                ColorType.ICON_G2, SymbolType.VTOOLBAR_EMPHASIZE_ICON,
                R.drawable.ic_os5_wallpaper_preview);
        mTitleBarView.addMenuItem(R.drawable.ic_os5_wallpaper_preview, 102)
                .setMenuItemTint(102, getActivity());
        mTitleBarView.getNavButtonView().setVisibility(View.VISIBLE);
    }

    public void setUpResourceTrial() {
        // Nothing is subscribed when there is no item.
        if (themeItem == null) {
            return;
        }
        jo.l_2.fromCallable(new TryUseIdProvider(this, 1)).subscribeOn(po.e_2.c).observeOn(ko.c_2.a())
                .subscribe(new ApplyCallbacks(this), new androidx.compose.ui.graphics.colorspace.e_2(19));
    }

    public final void finishActivity() {
        if (this.getActivity() != null) {
            this.getActivity().finish();
        }
    }

    /**
     * Derives the VIP fields from the cached member JSON. A logged-out user starts at status 1,
     * but a cached record can still overwrite it. For example, valid=false, activated=false and an
     * end time 1000 ms before now gives 4, not 2. valid=true with activated=true gives 3, and
     * valid=true with activated=false gives 5. valid=false with activated=true and end time 0
     * matches no branch, so the status keeps its previous value.
     */
    public final void updateVipUserStatus() {
        if (!BusinessAbilityHelper.isLogin()) {
            this.vipUserStatus = 1;
        }

        String memberInfoJson = SharedPrefUtils.getStringSPValue("member_information_query", "");
        if (!TextUtils.isEmpty(memberInfoJson)) {
            MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(memberInfoJson);
            MemberInformationQuery.MemberData memberData;
            if (memberInformationQuery != null) {
                memberData = memberInformationQuery.getMemberData();
            } else {
                memberData = null;
            }

            // Returning here also skips the log, the BusinessAbilityHelper update and the item
            // update, so the flags set by an earlier call stay in place.
            if (memberData == null) {
                return;
            }

            this.isVipUser = memberData.isValid() && memberData.isActivated();
            this.isVipInactive = memberData.isValid() && !memberData.isActivated();
            // Expiry is tested first so it wins over the plain "not valid, not activated" case. An
            // end time of 0 skips this test.
            if (memberData.getEndTime() != 0L && memberData.getEndTime() < System.currentTimeMillis() && !memberData.isValid()) {
                this.vipUserStatus = 4;
            } else if (!memberData.isValid() && !memberData.isActivated()) {
                this.vipUserStatus = 2;
            } else if (this.isVipUser) {
                this.vipUserStatus = 3;
            } else if (this.isVipInactive) {
                this.vipUserStatus = 5;
            }
        } else {
            // With no cached JSON both flags are cleared, but vipUserStatus keeps its earlier
            // value, or 1 if logged out.
            this.isVipUser = false;
            this.isVipInactive = false;
        }

        com.vivo.wallet.pay.plugin.model.a.C(new StringBuilder("upVipUserStatus isVipStatus == "), this.vipUserStatus,
                "ImmersionResLitePreviewBase");
        // The result is pushed per authorizeType and onto the current item, so both follow the
        // last successful parse.
        BusinessAbilityHelper.setIsVipUser(this.authorizeType, this.isVipUser);
        if (this.themeItem != null) {
            this.themeItem.setVipStatus(this.isVipUser);
        }

    }
}
