package com.evmerel.theme;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.account.AccountUtils;
import app.math.FloatUtils;
import app.format.TextHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.DownloadResTask;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoHelper;
import com.evmerel.theme.operation.htmlinfo.HtmlRelateInfoVo;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.task.GetIconCheckAssociationVerificationTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.widget.MarqueeTextView;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.ThemeViewHelper;
import com.evmerel.theme.widget.ToastView;
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.toolbar.VToolbarSymbolIconUtils;

import java.io.File;
import java.util.List;

public class ImmersionResBasePreview extends androidx.fragment.app.Fragment implements gb.ResPreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener, PreviewLabAdapter.Listener, ResourceDetailsPopUpWindow.ResourceDetailsShouHide, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, app.payment.PaymentCallback, com.evmerel.theme.service.VipPurchaseCallback, app.delete.EditDeleteCallback, listener.GoldPaymentCallback, listener.CashRedeemListener, LoadLocalDataTask.Callbacks, com.evmerel.theme.rich.payment.utils.ContinueCallback, com.evmerel.theme.splash.SpanClickListener, gb.GoldCallback, com.evmerel.theme.utils.ButtonTimeListener, app.grid.ResponsiveHost {
    public boolean applying = false;
    public ApplyThemeUtils.InstallCallback installCallback;
    public boolean isDownloadNeeded;
    public MarqueeTextView tryButtonText;
    public String extraText;
    public View hiddenOverlayView;

    public com.torviria.widget.sheet.v sheetDialog;

    public ToastView toastView;

    public ThemeViewHelper themeViewHelper;
    public DetailsPageBottomButtonView bottomButtonView;
    public View bottomBarView;
    public ConstraintLayout contentLayout;
    public PreviewLabAdapter previewLabAdapter;
    public ResourceDetailsPopUpWindow detailsPopUpWindow;
    public RelativeLayout bottomButtonLayout;
    public TrialFunctionView trialFunctionView2;
    public TextView detailsButtonText;
    public TextView advertisingInstall;

    public TextView titleView;
    public VTitleBarView titleBarView;

    public ProgressDialog progressDialog;
    public ResItem resItem;
    public DownloadResTask downloadTask;

    public ThemeItem themeItem;
    public ThemeItem currentThemeItem = null;
    public String resId = "";

    public View centerContentView;
    public TextView bottomTextView;

    public int resType = 1;
    public int downloadState;
    public boolean hasPayed = false;
    public boolean isPreviewReady = false;
    public boolean needRefresh;
    public LinearLayout descLayout;


    public int currentPosition = 0;

    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();


    public boolean isDownloadPending = false;

    public int fromType = -1;
    public GetIconCheckAssociationVerificationTask iconAssociationVerificationTask;

    public int commentNum;
    public boolean hasCommentNum;
    public app.resources.ResourceProvider resManager;

    public ViewGroup container = null;
    public boolean isPreviewHidden = false;


    public final void handleDownloadClick(boolean z) {
        if (canStartDownload(true)) {
            ThemeLog.d("ImmersionResBasePreview", "onClickDownloadEvent price = " + this.themeItem.getPrice());
            // Price above zero is a paid resource. Exactly zero needs a signed-in account before
            // the purchase flow. Any other value, a negative price, downloads straight away as
            // free.
            if (FloatUtils.isFloatBiggerThanZero(this.themeItem.getPrice())) {
                // Paid resource: download when already bought, otherwise start the purchase
                if (this.hasPayed) {
                    startDownloadAfterCheck(this.themeItem, false, "own");
                } else {
                    startPurchase(true, false);
                    VivoDataReporter.getInstance().reportResPreviewFooterButClick("11", this.resType, this.currentPosition, this.resId, z, this.themeItem, this.resListInfo.listId, this.resListInfo);
                }
            } else if (FloatUtils.isFloatEqualsZero(this.themeItem.getPrice())) {
                if (AccountUtils.isLogin()) {
                    startPurchase(false, true);
                } else {
                    // Resume after the account login returns
                    this.isDownloadPending = true;
                    AccountUtils.toVivoAccount((Activity) getContext());
                }
            } else {
                // Only category 17 reports a "startup" apply status before the free download
                // starts.
                if (this.themeItem.getCategory() == 17) {
                    VivoDataReporter.reportResourceApplyStatus(this.themeItem.getResId(), "startup", this.themeItem.getCategory());
                }
                startDownloadAfterCheck(this.themeItem, false, "free");
            }
        }
    }

    /**
     * Fills wallpaperFrom only while it is still 0, so a value already set by the caller is never
     * overwritten. The checks run in priority order: subListType 11 gives 4, then a non-zero
     * iconTopicType gives 5, fromSetting gives 7, listType 1 gives 6, a banner gives 3, and
     * anything else gives 1.
     */
    public final void initWallpaperFrom() {
        DataGatherUtils.DataGatherInfo dataGatherInfo;
        ResListUtils.ResListInfo resListInfo = this.resListInfo;
        if (resListInfo == null || (dataGatherInfo = this.dataGatherInfo) == null || dataGatherInfo.wallpaperFrom != 0) {
            return;
        }
        if (resListInfo.subListType == 11) {
            dataGatherInfo.wallpaperFrom = 4;
            return;
        }
        if (resListInfo.iconTopicType != 0) {
            dataGatherInfo.wallpaperFrom = 5;
            return;
        }
        if (resListInfo.fromSetting) {
            dataGatherInfo.wallpaperFrom = 7;
            return;
        }
        if (resListInfo.listType == 1) {
            dataGatherInfo.wallpaperFrom = 6;
        } else if (resListInfo.isBanner == 1) {
            dataGatherInfo.wallpaperFrom = 3;
        } else {
            dataGatherInfo.wallpaperFrom = 1;
        }
    }


    @Override
    public void reLoginVip() {
    }

    public void redeemCodeResources() {
    }

    /**
     * Toggles preview mode. If the content is hidden by the flag, INVISIBLE (4) or GONE (8), the
     * normal layout is restored. Otherwise the page enters preview mode.
     */
    public void resPreviewClick() {

        if (this.isPreviewHidden || this.contentLayout.getVisibility() == 4 || this.contentLayout.getVisibility() == 8) {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.isPreviewHidden = false;
            View view = this.hiddenOverlayView;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            if (this.titleBarView != null) {
                setPreMenu();
            }
            View view2 = this.bottomTextView;
            if (view2 != null) {
                view2.setVisibility(View.VISIBLE);
            }
            reportEnlargeClick(false);
            // System UI is shown again only for non-interactive wallpapers. Interactive ones
            // return without it.
            if (!isInteractionWallpaper()) {
                showSystemUI();
                return;
            }
            return;
        }
        enterPreviewMode();
    }


    /**
     * A null item does nothing. A non-booking item downloads as "free" at once.
     */
    public final void downloadThemeItem(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        if (!themeItem.isBookingDownload()) {
            startDownloadAfterCheck(this.themeItem, false, "free");
            return;
        }
        // 0 is View.VISIBLE. Only when both the trial view and the try button are visible does the
        // download go through the "try" path and mark the trial as paused. Every other case
        // downloads as "free" and rearranges the bottom buttons.
        if (this.trialFunctionView2.getVisibility() != 0 || this.tryButtonText.getVisibility() != 0) {
            startDownloadAfterCheck(themeItem, false, "free");
            Dialog dialog = this.sheetDialog;
            if (dialog != null && dialog.isShowing()) {
                this.sheetDialog.dismiss();
            }
            DetailsPageBottomButtonView detailsPageBottomButtonView = this.bottomButtonView;
            // The button margins are adjusted only when the item has no pending update.
            // rightParameter is applied only while the bottom button layout is not visible.
            if (detailsPageBottomButtonView != null && !this.themeItem.getHasUpdate()) {
                this.bottomButtonView.adjustDownloadButtonMargin();
                RelativeLayout relativeLayout = this.bottomButtonLayout;
                if (relativeLayout != null && relativeLayout.getVisibility() != 0) {
                    this.bottomButtonView.rightParameter();
                }
            }
            this.isDownloadNeeded = true;
            this.bottomButtonView.scheduleDownload(this.themeItem, false);
            return;
        }
        this.trialFunctionView2.downloadPaused();
        this.tryButtonText.setText(R.string.downloading_continue);
        AccessibilityUtils.setPlainTextDesc(this.descLayout, ThemeApp.getInstance().getResources().getString(R.string.speech_downloading_paused));
        startDownloadAfterCheck(themeItem, false, "try");
    }

    /**
     * The bubble is shown at most once. It is shown only while the fragment is resumed and the
     * custom mash-up button is present. The first-time flag is cleared only after the popup is
     * shown, so a throw before that point leaves the bubble eligible next time.
     */
    public final void showCustomMashUpBubble() {
        if (!isResumed()) {
            ThemeLog.d("ImmersionResBasePreview", "not resumed");
            return;
        }
        if (!SharedPrefUtils.getCustomMashUpIsFirst()) {
            ThemeLog.d("ImmersionResBasePreview", "not first show custom mashup bubble");
            return;
        }
        DetailsPageBottomButtonView detailsPageBottomButtonView = this.bottomButtonView;
        if (detailsPageBottomButtonView != null && detailsPageBottomButtonView.isShowCustomMashUpButton(this.themeItem)) {
            try {
                VLorvoVioWindowUtilsView vLorvoVioWindowUtilsView = new VLorvoVioWindowUtilsView(getActivity());
                vLorvoVioWindowUtilsView.setHelpTipsWithFontLimit(getString(R.string.custom_selection_resource_application_scope), 5);
                vLorvoVioWindowUtilsView.setArrowGravity(83);
                vLorvoVioWindowUtilsView.showPointToAdaptive(this.bottomButtonView.findViewById(R.id.free_pick_up), 0, 0);
                SharedPrefUtils.saveCustomMashUpIsFirst(false);
                DetailsPageBottomButtonView detailsPageBottomButtonView2 = this.bottomButtonView;
                // A task holding the popup is posted to the button view to run 3000 ms later.
                detailsPageBottomButtonView2.postDelayed(new androidx.compose.material.ripple.m_2(6, vLorvoVioWindowUtilsView), 3000L);
                return;
            } catch (Exception e) {
                ThemeLog.e("ImmersionResBasePreview", "showCollectGuideLayout error: ", e);
                return;
            }
        }
        ThemeLog.d("ImmersionResBasePreview", "not show custom mashup bubble");
    }

    public void sendNotification(app.builder.DownloadTaskWrapper downloadTaskWrapper) {
        app.resources.ResourceProvider resourceProvider = this.resManager;
        if (resourceProvider != null && resourceProvider.getResNotificationMgr() != null) {
            ((app.download2.ResNotificationSender) this.resManager.getResNotificationMgr()).sendNotification(downloadTaskWrapper);
        }
    }

    /**
     * Icon radius level 1 gives a 4 dp corner on both buttons. Every other level gives 12 dp.
     */
    public void setFitRoundedCorners() {
        int iconRadiusLevel = ThemeAppIconManager.getInstance().getIconRadiusLevel();

        ThemeIconUtils.setOutlineProvider(this.detailsButtonText, iconRadiusLevel == 1 ? DensityUtil.dp2px(4.0f) : DensityUtil.dp2px(12.0f));
        ThemeIconUtils.setOutlineProvider(this.advertisingInstall, iconRadiusLevel == 1 ? DensityUtil.dp2px(4.0f) : DensityUtil.dp2px(12.0f));
    }

    /**
     * Swaps title bar menu item 101 for 102. The symbol icon info is registered before addMenuItem
     * uses the same drawable.
     */
    public void setPreMenu() {

        this.bottomBarView.setVisibility(View.VISIBLE);
        this.titleBarView.removeMenuItem(101);

        VToolbarSymbolIconUtils.get().putSymbolIconInfos(1060936, ColorType.ICON_G2, SymbolType.VTOOLBAR_EMPHASIZE_ICON, R.drawable.ic_os5_wallpaper_preview);
        this.titleBarView.addMenuItem(R.drawable.ic_os5_wallpaper_preview, 102).setMenuItemTint(102, getActivity());

        this.titleBarView.getNavButtonView().setVisibility(View.VISIBLE);
    }

    public void setUpResourceTrial() {

        if (this.themeItem == null) {
            return;
        }
        jo.l_2.fromCallable(new TryUseIdCallable(this, 1))
                .subscribeOn(po.e_2.c)
                .observeOn(ko.c_2.a())
                .subscribe(new ImmersionTryUseCallback(this), new androidx.compose.ui.graphics.colorspace.e_2(8));
    }

    /**
     * The item order in strArr fixes which index ApplyDialogClickListener receives. Cancel is
     * wired as the positive button.
     */
    public void showApplySelectDialog(boolean z, boolean z2, boolean z3) {
        String[] strArr = {getString(R.string.photo_album_editing), getString(R.string.font_apply_select_dialog_apply_phone_btn_text_new)};
        VDialogToolUtils newInstance = VDialogToolUtils.newInstance();
        newInstance.buildVigourDialogBuilder(true, getActivity(), -1).setTitle(R.string.dialog_apply_title_text).setItems(strArr, new ApplyDialogClickListener(this, strArr, z, z2, z3)).setPositiveButton(R.string.cancel, new FreeTimeLimitDialogClickListener(newInstance)).create().show().setPositiveButtonColor(getActivity().getColor(R.color.jovime_input_method_dialog));
        VivoDataReporter.getInstance().reportDataOrTryDialogExpose(9);
    }

    public boolean showEffectEngineInstallTipsDialog(boolean z) {

        return false;
    }

    @Override
    public void showErrorToast(String str) {
        ToastUtils.showToast(getContext(), str);
    }

    public void showExitPreviewPopWindow() {

    }

    /**
     * Acts only when fromType is 7. The ToastView is inflated from its ViewStub once and then kept
     * in toastView, so later calls skip inflation.
     */
    public void showH5ToastAndSetResult() {
        HtmlRelateInfoVo htmlRelateInfoVo = HtmlRelateInfoHelper.getInstance().getHtmlRelateInfoVo();
        if (this.fromType == 7) {
            if (HtmlRelateInfoHelper.getInstance().needShowBackIcon()) {
                ToastUtils.showToast(ThemeApp.getInstance(), HtmlRelateInfoHelper.getInstance().getTaskToast());
            } else if (htmlRelateInfoVo != null && htmlRelateInfoVo.getmHtmlInfoType() == 2) {
                ViewGroup viewGroup = this.container;
                if (viewGroup != null) {
                    ViewStub viewStub = (ViewStub) viewGroup.findViewById(R.id.toastview_layout_stub);
                    if (this.toastView == null) {
                        // Returning here also skips setting the activity result below.
                        if (viewStub == null) {
                            ThemeLog.d("ImmersionResBasePreview", "ToastView's viewstub is null.");
                            return;
                        }
                        ToastView toastView = (ToastView) viewStub.inflate();
                        this.toastView = toastView;
                        toastView.showView();
                        this.toastView.setClickInfo(getContext(), htmlRelateInfoVo, true);
                    }
                }
            }
        }
        if (this.fromType == 7) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                intent.putExtra("result", true);
                intent.putExtra("ordernum", this.extraText);
                // Clears FLAG_GRANT_READ_URI_PERMISSION (1) and FLAG_GRANT_WRITE_URI_PERMISSION
                // (2), so the result intent carries no URI grants.
                intent.removeFlags(1);
                intent.removeFlags(2);
                activity.setResult(10000, intent);
            }
        }
    }

    /**
     * Returns true only when the dialog was built and shown. It returns false for a null context
     * or when building throws. Each call replaces installCallback.
     */
    public boolean showLiveOnlineInstallTipsDialog(Context context, boolean z) {

        if (context == null) {
            return false;
        }
        if (this.installCallback != null) {
            this.installCallback = null;
        }
        this.installCallback = new ImmersionInstallCallback(this, z);
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, context, -2).setTitle(R.string.online_livepaper_apk_install_tips).setPositiveButton(R.string.open_now, new DialogClickHandler(0, this)).setNegativeButton(R.string.cancel, null).create().show().setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
            return true;
        } catch (Exception e2) {
            TextHelper.logExceptionError(e2, new StringBuilder("error is "), "ImmersionResBasePreview");
            return false;
        }
    }

    @Override
    public void showLoadFail(int i2, boolean z, boolean z2, app.layout.LoadFailInfo loadFailInfo) {
        // Only load-fail codes 7, 9, 12 and 16 hide the content and the bottom bar. Other codes
        // leave the layout as it is.
        if (i2 == 7 || i2 == 9 || i2 == 12 || i2 == 16) {
            this.contentLayout.setVisibility(View.GONE);
            this.bottomBarView.setVisibility(View.GONE);
        }
    }

    public void showPurchasePopUpWindow(boolean z, boolean z2) {

    }

    /**
     * Without a network the progress dialog is dismissed and no download starts.
     */
    public void startLockEngineUpdate() {
        String str = StorageCacheManager.getInstance().getInternalVolumePath() + StorageCacheManager.getInstance().getLockEngineDlCachePath();
        File file = new File(str);
        if (NetworkUtilities.isNetworkDisConnect()) {
            Dialog dialog = this.progressDialog;
            if (dialog != null && dialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            ToastUtils.showNetworkErrorToast();
            return;
        }
        // A missing cache directory is created. An existing one is emptied first, so no earlier
        // file is left in the target path. A failed mkdir is only logged, and the download is
        // still posted.
        if (!file.exists()) {
            if (!ThemeFileUtils.mkThemeDirs(file)) {
                ThemeLog.d("ImmersionResBasePreview", "create dir failed." + file);
            }
        } else {
            ThemeUtils.deleteAllFiles(file);
        }
        DownloadResTask downloadResTask = new DownloadResTask(ThemeConstants.mConfigLockEngineUrl, str, ThemeConstants.FUNTOUCH_UIENGINE_APK, "LOCK_ENGINE_FAKE_RECEIVER");
        this.downloadTask = downloadResTask;
        ThemeLog.i("ImmersionResBasePreview", "Engine Url: " + ThemeConstants.mConfigLockEngineUrl);
        ThreadManager.getInstance().postTask(this.downloadTask, new String[]{""});
    }

    public void startPauseDownloadRes() {
        startPauseDownloadRes2(false);
    }

    /**
     * Only category 105 is handled. If the service, the lookup or the item is null, resItem keeps
     * its previous value.
     */
    public final void loadEditThemeItems() {

        NovolandService novolandService;
        if (this.themeItem != null && this.themeItem.getCategory() == 105) {
            novolandService = (NovolandService) ARouter.getInstance().navigation(NovolandService.class);
            if (novolandService != null) {
                ThemeItem resInfoByResId = novolandService.getResInfoByResId(getContext(), this.themeItem.getResId());
                if (resInfoByResId != null) {
                    this.resItem = novolandService.getEditThemeResItem(resInfoByResId.getFilePath());
                }
            }
            ResItem resItem = this.resItem;
            if (resItem != null) {
                wallpaper2.MiscHelpers.logDebugConcat("editThemeStr : ", GsonUtil.bean2Json(resItem), "ImmersionResBasePreview");

                List<ResItem> relatedResItems = this.resItem.getRelatedResItems();
                if (relatedResItems != null) {
                    for (ResItem resItem2 : relatedResItems) {
                        // Each related item of res type 9 is handed to its own runnable on the
                        // thread manager.
                        if (resItem2.getResType() == 9) {
                            ThreadManager.getInstance().postRunnable(new androidx.appcompat.app.r_2(11, this, resItem2));
                        }
                    }
                }
            }
        }
    }

    /**
     * The association check runs only for category 18 with the stored flag set and the seven-day
     * repeat-purchase condition met. Every other case goes directly to redeemCodeResources.
     */
    public final void checkIconsRedeem() {


        boolean booleanValue = MmkvUtils.getBooleanValue("iconsOrderRelationBoughCheckRedeem", false);
        if (this.themeItem == null || !booleanValue || !ThemeUtils.isIconsRepeatPurchasesExceedTimeSevenDays(this.themeItem) || this.themeItem.getCategory() != 18) {
            redeemCodeResources();
            return;
        }
        GetIconCheckAssociationVerificationTask getIconCheckAssociationVerificationTask = this.iconAssociationVerificationTask;
        // The old task's callbacks are reset before it is replaced, so a late result from it
        // cannot reach this fragment.
        if (getIconCheckAssociationVerificationTask != null) {
            getIconCheckAssociationVerificationTask.resetCallbacks();
            this.iconAssociationVerificationTask = null;
        }
        GetIconCheckAssociationVerificationTask getIconCheckAssociationVerificationTask2 = new GetIconCheckAssociationVerificationTask("redeem", this.themeItem);
        this.iconAssociationVerificationTask = getIconCheckAssociationVerificationTask2;
        getIconCheckAssociationVerificationTask2.setCallback(new IconCheckCallback2(this));
        ThreadManager.getInstance().postTask(this.iconAssociationVerificationTask, new String[]{""});
    }


    /**
     * The dialog is built once, on the first call. Max is 100, so i2 is a percentage; for example,
     * 40 draws a 40% bar. Later calls only update the progress while it is showing.
     */
    public final void showUpdateProgressDialog(int i2) {
        if (this.progressDialog == null) {
            ProgressDialog progressDialog = new ProgressDialog(getContext());
            this.progressDialog = progressDialog;
            progressDialog.setProgressStyle(1);
            this.progressDialog.setMax(100);
            this.progressDialog.setProgress(i2);
            this.progressDialog.setTitle(R.string.clock_updating);
            this.progressDialog.setIndeterminate(false);
            // Not cancelable and has no cancel listener, so the dialog closes only when code
            // dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setOnCancelListener(null);
            Window window = this.progressDialog.getWindow();
            if (window != null) {
                // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (80 | 1).
                window.setGravity(81);
            }
            this.progressDialog.show();
            // Runs after show() on the same window.
            com.evmerel.theme.rich.payment.utils.DialogUtils.adjustDialogWidthDpChange(window);
        }
        if (this.progressDialog.isShowing()) {
            this.progressDialog.setProgress(i2);
        }
        if (this.installCallback != null) {
            this.installCallback = null;
        }
        // Every call replaces installCallback with a fresh instance.
        this.installCallback = new BasePreviewInstallCallback(this);
    }

    /**
     * A null themeItem ignores the call. A positive count with z set is kept in commentNum and
     * hasCommentNum. Any other count is written into themeItem. The details popup gets i2 in both
     * cases.
     */
    public void upCommentNum(int i2, boolean z) {
        if (this.themeItem != null) {
            if (z && i2 > 0) {
                this.commentNum = i2;
                this.hasCommentNum = z;
            } else {
                this.themeItem.setCommentNum(i2);
            }
            ResourceDetailsPopUpWindow resourceDetailsPopUpWindow = this.detailsPopUpWindow;
            if (resourceDetailsPopUpWindow != null) {
                resourceDetailsPopUpWindow.upCommentNum(i2);
            }
        }
    }

    @Override
    public void upDataBtnTime() {
    }
}
