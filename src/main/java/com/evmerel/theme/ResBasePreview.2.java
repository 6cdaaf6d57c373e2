package com.evmerel.theme;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import autoupdate.AutoUpdateSettings;
import com.evmerel.theme.DataGather.DataGatherExecutor;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.LocalReportUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.ProgressDialog;
import com.evmerel.theme.os.indicator.BannerIndicator;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.recyclerview.RecyclerItemListener;
import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.service.LiveWallpaperService;
import com.evmerel.theme.service.ServiceCallback;
import com.evmerel.theme.snackbar.SnackBarLayout;
import com.evmerel.theme.task.GetResPreviewDetailTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.tryuse.SpecialTryUtils;
import com.evmerel.theme.utils.ApplyResultListener;
import com.evmerel.theme.utils.BackgroundExecutor;
import com.evmerel.theme.utils.BottomHelper;
import com.evmerel.theme.utils.DetailsUriProvider;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.FontChangeListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.NetworkStateListener;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResApplyManager;
import com.evmerel.theme.utils.ResDeleteHelper;
import com.evmerel.theme.utils.ResFootBarController;
import com.evmerel.theme.utils.ResourceChangeListener;
import com.evmerel.theme.utils.ResourceDataListener;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeDownloadListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.UnlockServiceUtils;
import com.evmerel.theme.utils.UserAgreementDialogHelper;
import com.evmerel.theme.widget.FooterNewView;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.widget.RelativeFootItemView;
import com.evmerel.theme.widget.ResPreviewBasicInfoLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SaleCountdownLayout;
import com.evmerel.theme.widget.TitleViewLayout;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.google.gson.Gson;
import com.torviria.widget.components.divider.VDivider;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import payment.AccountHelper;
import payment.AccountStatusListener;
import payment.AuthorizeManager;
import payment.AuthorizeParams;
import payment.AuthorizeResultListener;
import payment.DialogResultListener;
import payment.DialogUtils;
import purchase.PurchaseStatusListener;
import scroll.ScrollStateListener;
import servicelocator.ServiceLocator;
import settings.SettingsChangeListener;
import wallpaper.WallpaperFlags;

/**
 * 资源预览的 Base 类
 */
public class ResBasePreview extends Fragment implements ThemeDownloadListener, ResourceChangeListener,
        ApplyResultListener, AuthorizeResultListener, SaleCountdownLayout.SaleCountdownEndCallback,
        GetResPreviewDetailTask.Callbacks, ResourceDataListener, FooterNewView.FootViewTipChangeListener,
        PurchaseStatusListener, LoadLocalDataTask.PreViewCallbacks, AccountStatusListener, DialogResultListener,
        ServiceCallback, SettingsChangeListener, FontChangeListener, RecyclerItemListener,
        ResRecyclerViewScrollListener.ScrollCallback, ScrollStateListener, NetworkStateListener {
    /**
     * Log tag for this preview. It is final, so it is fixed when the fragment is constructed.
     */
    public final String tag;
    public Context context = null;
    public FragmentActivity activity = null;
    public View contentView;
    public View rootView2;
    public TitleViewLayout titleViewLayout = null;
    public ResPreviewBasicInfoLayout basicInfoLayout = null;
    public View bottomView = null;
    public FooterNewView footerView = null;
    public ResRecyclerViewScrollListener scrollListener = null;
    public BottomHelper bottomHelper = null;
    public ProgressDialog progressDialog;
    public SnackBarLayout snackBarLayout;
    public boolean finishAllOnDelete = false;
    public RelativeLayout loadLayout = null;
    public ResPreviewImageAdapter imageAdapter = null;
    public BannerIndicator bannerIndicator;
    public DetailsUriProvider actionCallback = null;
    /**
     * Resource type code. The numeric values tested below (1, 3, 4, 12, 105) decide which
     * download, apply and report paths run.
     */
    public int resType = 1;
    public int fontIndex = 1;
    public String packageId = "";
    public String resId = "";
    /**
     * The right held before the current download. cancelDownload copies it back into newRight.
     */
    public String lastRight = "";
    /**
     * The right requested by the latest startDownload call. pauseDownload reads it to choose the
     * paused view, and cancelDownload rolls it back to lastRight.
     */
    public String newRight = "";
    public ThemeItem themeItem = null;
    public boolean fromSetting = false;
    public boolean hasPayed = false;
    public boolean isTryUseBought = false;
    public boolean isAuthorized;

    /**
     * Stays -1 until set. It is passed as-is to the download click and result reports.
     */
    public int position = -1;
    public DataGatherUtils.DataGatherInfo dataGatherInfo = new DataGatherUtils.DataGatherInfo();
    public UserAgreementDialogHelper dialogHelper = null;
    public ResFootBarController downloadViewHelper = null;
    public AuthorizeManager authorizeManager = null;
    public ResDeleteHelper deleteHelper = null;
    public ResApplyManager applyManager = null;
    public AccountHelper accountManager = null;
    /**
     * Records which action sent the user to account login. It is set just before toVivoAccount.
     */
    public AccountLoadState accountLoadState = AccountLoadState.INIT;
    public IxtaVoInterface ixtaVoInterface;

    public boolean isExchange = false;
    public boolean isFontRes = false;  // 字体
    public final ArrayList cachedItems = new ArrayList<>();
    /**
     * A separate flag from isDownloadCancelled. cancelDownload sets it and startDownload clears
     * it.
     */
    public boolean isDownloadCanceled;
    public boolean hasFreeRight;
    public boolean isLite;
    public PayResCpdLayout payCpdLayout;
    public ApplyCallback installCallback;
    public VDivider divider;
    public boolean delIconClicked;
    /**
     * A separate flag from isDownloadCanceled. Only this one is read by updateSnackBar.
     */
    public boolean isDownloadCancelled = false;
    public LockEngineInstaller lockEngineInstaller;
    public boolean hasLoadedData;
    public final int authorListType;
    public SaleCountdownLayout saleCountdownLayout = null;

    /**
     * The dialog is built and shown only once, as a determinate bar out of 100 that cannot be
     * cancelled. Later calls only move the bar while it is showing.
     */
    public final void showUpdatingProgress(int progress) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setProgressStyle(1);
            progressDialog.setMax(100);
            progressDialog.setProgress(progress);
            progressDialog.setTitle(R.string.clock_updating);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(null);
            progressDialog.show();
        }
        if (progressDialog.isShowing()) {
            progressDialog.setProgress(progress);
        }

        // Every call drops the previous installer and binds a new one to this fragment.
        if (lockEngineInstaller != null) {
            lockEngineInstaller = null;
        }
        lockEngineInstaller = new LockEngineInstaller(this);
    }

    /**
     * Inflates the ViewStub lazily on first use. Once inflated, a ViewStub leaves the view tree
     * and can no longer be found by id, so the inflated layout must stay cached in snackBarLayout.
     */
    public final void updateSnackBar(boolean show) {
        if (snackBarLayout == null) {
            ViewStub stub = rootView2.findViewById(R.id.detail_snack_layout);
            if (stub == null) {
                ThemeLog.d("ResBasePreview", "SnackBarLayout's viewstub is null.");
                return;
            }

            snackBarLayout = (SnackBarLayout) stub.inflate();
            if (snackBarLayout != null) {
                snackBarLayout.initSnackView(2);
                snackBarLayout.fromPreview = true;
                snackBarLayout.setSnackBarClickCallback(this);
            }
        }

        if (snackBarLayout != null) {
            // The snack appears only when asked to, when the delete icon was not tapped and when
            // the download was not cancelled. Every other case hides it.
            if (show && !delIconClicked) {
                if (!isDownloadCancelled) {
                    snackBarLayout.updateSnackBarContent(2, themeItem);
                    snackBarLayout.showSnack(null);
                } else {
                    snackBarLayout.hideSnack();
                }
            } else {
                snackBarLayout.hideSnack();
            }
        }
    }

    /**
     * The action waiting on account login: try-use, purchase, collect, CPD receive or loading the
     * cash balance.
     */
    public enum AccountLoadState {
        INIT, TRYUSE_LOAD, PURCHASE_LOAD, COLLECT_LOAD, CPD_RECEIVE, LOAD_CASH
    }

    /**
     * The guards run in order and each can end the call. For type 4 opened from the gallery or
     * camera, a switch does nothing and a non-WPS apply shows a selection dialog. A switch while
     * the fragment is not visible is ignored. The caller must set themeItem and accountManager.
     */
    public final void startApplyRes(boolean playAnim, boolean isUpdateList, boolean isSwitch, boolean isWps) {
        if (isFromGalleryOrCamera() && resType == 4 && isSwitch) {
            return;
        }
        if (isSwitch && !getUserVisibleHint()) {
            return;
        }
        if (!isWps && resType == 4 && isFromGalleryOrCamera()) {
            showApplySelectDialog(playAnim, isUpdateList, isSwitch);
            return;
        }
        // A VIP free-use item on the update path needs a network and a login. It is then
        // authorized again with check purpose 1, and auto-apply follows isSwitch.
        if (isUpdateList && SpecialTryUtils.isSupportVipFreeResType(resType) && themeItem.isVipFreeUse()
                && themeItem.isIntendedForVipUse()) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                if (!accountManager.isLogin()) {
                    accountManager.toVivoAccount(activity);
                } else {
                    ThemeLog.d("ResBasePreview", "vip free use, startApplyRes: need startAuthorize again");
                    AuthorizeParams authorizeParams = new AuthorizeParams();
                    authorizeParams.setCheckPurpose(1);
                    authorizeParams.setAutoApply(isSwitch);
                    authorizeManager.startAuthorize(packageId, themeItem, "try", hasPayed, true,
                            authorizeParams);
                }
            } else {
                ToastUtils.showToast(context, getString(R.string.make_font_network_not_toast));
            }
        } else {
            // While special try-use is active (count == 1), applying type 1 or 3 first asks
            // whether to give it up. The confirm listener gets the same arguments so the apply can
            // go ahead from there.
            if (SpecialTryUtils.getSpecialTryUseSPtimes() == 1) {
                if (resType == 1 || resType == 3) {
                    // 询问是否放弃特殊试用
                    GiveUpSpecialTryCancelListener cancelListener = new GiveUpSpecialTryCancelListener();
                    GiveUpSpecialTryConfirmListener confirmListener =
                            new GiveUpSpecialTryConfirmListener(this, playAnim, isUpdateList, isSwitch);
                    String message = getString(R.string.benefit_try_give_up_toast);
                    DialogUtils.showGiveUpSpecialTryDialog(getContext(), message, cancelListener,
                            confirmListener);
                    return;
                }
            }

            // A switch always goes straight to applyTheme, even when a pay dialog would otherwise
            // be due.
            if (!shouldShowPayDialog() || isSwitch) {
                applyTheme(playAnim, isUpdateList, isSwitch);
            } else {
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    if (!accountManager.isLogin()) {
                        accountManager.toVivoAccount(activity);
                    } else {
                        ThemeLog.d("ResBasePreview", "startApplyRes: need startAuthorize again");
                        // Set before authorizing, so the free right is already marked when the
                        // authorize result comes back.
                        hasFreeRight = true;
                        authorizeManager.startAuthorize(packageId, themeItem, "try", hasPayed,
                                true);
                    }
                } else {
                    ToastUtils.showToast(context, getString(R.string.benefit_try_connect_network_toast));
                }
            }
        }
    }

    /**
     * Applying can stop at three points: the classic-desktop prompt, a live-wallpaper install, or
     * the permission dialog. Only after all three is the apply actually started.
     */
    public void doApplyTheme() {
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }
        ThemeItem liveItem = null;
        // Only the first related item with category 2 is used as the live wallpaper.
        List<ThemeItem> relatedResItems = themeItem.getRelatedResItems();
        if (relatedResItems != null) {
            for (ThemeItem item : relatedResItems) {
                if (item.getCategory() == 2) {
                    liveItem = item;
                    break;
                }
            }
        }
        if (liveItem != null) {
            final String pkgName = liveItem.getPackageName();
            // When the online live package is not installed, installation is handed off with
            // ApplyCallback(2) and this call ends. If the service cannot be found, the normal
            // apply goes ahead.
            if (pkgName != null && ThemeConstants.ONLINE_LIVE_PKG_NAME.equals(pkgName) &&
                    !WallpaperFlags.isLiveWallpaperInstalled(context, pkgName)) {
                installCallback = new ApplyCallback(this, 2);
                LiveWallpaperService liveWallpaperService =
                        ServiceLocator.getService(LiveWallpaperService.class);
                if (liveWallpaperService != null) {
                    liveWallpaperService.installLiveWallpaperApk(context, themeItem, installCallback,
                            true, false);
                    return;
                }
            }
        }

        WallpaperApplyPermissionDialog applyDialog =
                ThemeUtils.getApplyPermissionDialog(themeItem, context,
                        new ApplyCallback(this, 3));
        // A non-null dialog means permission is needed first. It is shown with ApplyCallback(3)
        // and nothing is applied yet.
        if (applyDialog != null) {
            applyDialog.show();
            return;
        } else {
            androidx.preference.a_2.D(new StringBuilder("doApply startApplyRes"), resType, "ResBasePreview");
            // A paid item still carrying the "try" right gets the purchased right before it is
            // applied.
            if (hasPayed && TextUtils.equals("try", themeItem.getRight())) {
                themeItem.setRight(newRight);
            }
            if (isFontRes) {
                VivoDataReporter.getInstance().reportAIFontApplyClick(fontIndex);
            }
            // Type 105 skips startApplyRes. On a flip device whose reminder has not been turned
            // off and whose outside-apply setting is 1 (default 1), the user confirms first.
            // Otherwise the apply runs on the background executor.
            if (resType == 105) {
                if (CommonUtils2.getInstance().isFlip()
                        && !SharedPrefUtils.getBooleanSpValue("flip_apply_not_remind_again", false)
                        && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1) {
                    FlipApplyThemeConfirmDialog applyConfirm = new FlipApplyThemeConfirmDialog(context);
                    applyConfirm.setOnFlipApplyThemeListener(new FlipApplyListener(this));
                    applyConfirm.show();
                } else {
                    BackgroundExecutor.getInstance().postRunnable(new ApplyRunnable(this, 1));
                }
            } else {
                startApplyRes(false, true, false, false);
            }
        }
    }

    /**
     * Reports the cancel before the item state is reset, so the report still sees the item's
     * update flag and ids. The item returns to download state 1 with network type -1 and progress
     * 0.
     */
    public final void cancelDownload() {
        isDownloadCanceled = true;
        VivoDataReporter.getInstance().reportPreviewDownLoadResult(themeItem, position, "cancel");
        VivoDataReporter.getInstance().reportDownloadResultStatus(themeItem.getCategory(), "cancel",
                themeItem.getResId(), themeItem.getHasUpdate(), themeItem.getName());
        themeItem.setDownloadState(1);
        themeItem.setDownloadNetChangedType(-1);
        themeItem.setFlagDownloading(false);
        themeItem.setDownloadingProgress(0);
        themeItem.setBookingDownload(false);
        if (resType == 105) {
            BackgroundExecutor.getInstance().postRunnable(new CancelDownloadRunnable(this));
        } else {
            DownloadUtils.cancelDownload(context, themeItem, themeItem.getHasUpdate());
        }
        // Cancelling a paid download whose new right is not try-use leaves hasPayed true. If the
        // item was already downloaded under a try-use right, the download is reported on the
        // data-gather thread.
        if (themeItem.getPrice() > 0 && !ThemeUtils.isTryuseRes(newRight)) {
            hasPayed = true;
            if (themeItem.getFlagDownload() && ThemeUtils.isTryuseRes(lastRight)) {
                // The values are copied into locals before the runnable is posted. The local
                // packageId shadows the field and holds the item's own package id.
                String itemPath = themeItem.getPath();
                int currentResType = resType;
                String packageId = themeItem.getPackageId();
                DataGatherExecutor.getInstance()
                        .runThread(new ReportDownloadRunnable(itemPath, currentResType, packageId));
            }
        }
        // The buttons are rebuilt while newRight still holds the cancelled right. The rollback to
        // lastRight happens only after that.
        initBtnState();
        newRight = lastRight;
    }

    /**
     * Does nothing while the activity is finishing. A type 105 item that is in use is refused with
     * a toast.
     */
    public void deleteRes() {
        if (activity.isFinishing()) {
            return;
        }
        boolean canDelete = true;
        if (themeItem.getUsage() && resType == 105) {
            canDelete = false;
            ToastUtils.showToast(ThemeApp.getInstance(), getString(R.string.use_cannot_be_deleted));
        }
        if (canDelete) {
            if (deleteHelper == null) {
                deleteHelper = new ResDeleteHelper(this);
            }
            deleteHelper.setTryuseBoughtFlag(isTryUseBought);
            ThemeLog.d("ResBasePreview", "startDeleteRes, packagename : " + themeItem.getPackageName());
            deleteHelper.deleteRes(getContext(), themeItem);

            // The delete click is reported only when the left button reads the delete string. The
            // button is expected to be a RelativeFootItemView.
            if (footerView.getLeftButton() != null) {
                String btnText = ((RelativeFootItemView) footerView.getLeftButton()).getText();
                if (getString(R.string.delete).equals(btnText)) {
                    if (resType == 12) {
                        VivoDataReporter.getInstance()
                                .reportSyriBexPreviewButtonClick(themeItem, 9);
                    } else {
                        VivoDataReporter.getInstance().reportPreviewDeleteBtnClick(resType, resId);
                    }
                }
            }
        }
    }

    public final void startDownload(String right, boolean isUpdateList) {
        if (!ThemeUtils.requestPermission(getActivity())) {
            return;
        }
        // A type 105 item with no thumbnail falls back to its first preview image.
        if (themeItem.getCategory() == 105) {
            String thumbnail = themeItem.getThumbnail();
            ArrayList<String> previewList = themeItem.getPreviewList();
            if (TextUtils.isEmpty(thumbnail) && previewList != null && previewList.size() > 0) {
                String bigPic = previewList.get(0);
                themeItem.setThumbnail(bigPic);
            }
        }

        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(context, resType)) {
            return;
        }

        // The right is stored on the item before the network check, so it stays changed even when
        // the offline toast returns early.
        newRight = right;
        isDownloadCanceled = false;
        themeItem.setRight(right);

        if (ThemeUtils.isTryuseRes(right)) {
            DownloadUtils.tryUseResId = themeItem.getResId();
        }
        if (resType == 12) {
            DownloadUtils.syriBexResId = themeItem.getResId();
        }

        // A booked download may proceed offline. Any other download needs a network.
        if (NetworkUtilities.isNetworkDisConnect() && !themeItem.isBookingDownload()) {
            ToastUtils.showNetworkErrorToast();
            return;
        } else {
            // A finished non-update download, or one already running, is only authorized again. No
            // new download starts.
            if ((!isUpdateList && themeItem.getFlagDownload()) || themeItem.getFlagDownloading()) {
                authorizeManager.startAuthorize(packageId, themeItem, right, hasPayed, true);
            } else {
                themeItem.setFlagDownloading(true);
                themeItem.setDownloadingProgress(0);

                // A booked download is queued paused, with state 1 and network type 255. Platform
                // downloads get the extra info {"downloadFlag":2}, and other downloads get mode 1.
                if (themeItem.isBookingDownload()) {
                    themeItem.setDownloadState(1);
                    themeItem.setDownloadNetChangedType(255);
                    if (ThemeUtils.isTryuseRes(right)) {
                        if (isExchange) {
                            downloadViewHelper.setExchangeParseView(themeItem);
                        } else if (isVipFreeUseType()) {
                            downloadViewHelper.setChargeVipDownloadingPauseView(themeItem);
                            updateVipTip(View.VISIBLE);
                        } else {
                            downloadViewHelper.setChargeDownloadingPauseView(themeItem);
                            updateVipTip(View.GONE);
                        }
                    } else if (isFontRes) {
                        downloadViewHelper.setFontDownloadingPauseView(themeItem);
                    } else {
                        downloadViewHelper.setDownloadingPauseView(themeItem);
                    }

                    if (themeItem.getCategory() == 105) {
                        try {
                            VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(),
                                    themeItem.getCategory(), position);
                            String itemJson = new Gson().toJson(ThemeResUtils.themeItemToResItem(themeItem));
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("downloadFlag", 2);
                            } catch (JSONException e) {
                                ThemeLog.e("ResBasePreview", e.getMessage());
                            }
                            String extraInfo = jsonObject.toString();
                            ixtaVoInterface.downloadResItem(itemJson, ThemeUtils.THEME_PACKAGE,
                                    ThemeUtils.getAppVersion(), ThemeUtils.getAppVersionCode(), extraInfo);
                        } catch (RemoteException e) {
                            ThemeLog.e("ResBasePreview", e.getMessage());
                        }
                    } else {
                        DownloadUtils.download(getContext(), themeItem, isUpdateList, newRight, 1);
                    }
                } else {
                    // An immediate download uses state 0 and records the current network type.
                    // Other downloads use mode 0, and platform downloads get empty extra info.
                    themeItem.setDownloadState(0);
                    themeItem.setDownloadNetChangedType(NetworkUtilities.getNetworkType());
                    if (ThemeUtils.isTryuseRes(right)) {
                        if (isExchange) {
                            downloadViewHelper.setExchangeDownloadingView(themeItem);
                        } else if (isVipFreeUseType()) {
                            downloadViewHelper.setChargeVipDownloadingView(themeItem);
                            updateVipTip(View.VISIBLE);
                        } else {
                            downloadViewHelper.setChargeDownloadingView(themeItem);
                            updateVipTip(View.GONE);
                        }
                    } else if (isFontRes) {
                        downloadViewHelper.setMakeFontDownloadingView(themeItem.getDownloadingProgress());
                    } else {
                        downloadViewHelper.setDownloadingView(themeItem.getDownloadingProgress());
                    }

                    if (themeItem.getCategory() == 105) {
                        try {
                            VivoDataReporter.getInstance().reportPreviewDownLoadClick(themeItem.getResId(),
                                    themeItem.getCategory(), position);

                            String itemJson = new Gson().toJson(ThemeResUtils.themeItemToResItem(themeItem));
                            ixtaVoInterface.downloadResItem(itemJson, ThemeUtils.THEME_PACKAGE,
                                    ThemeUtils.getAppVersion(), ThemeUtils.getAppVersionCode(), "");
                        } catch (RemoteException e) {
                            ThemeLog.e("ResBasePreview", e.getMessage());
                        }
                    } else {
                        DownloadUtils.download(getContext(), themeItem, isUpdateList, newRight, 0);
                    }

                    // A charged non-font resource is authorized right after its download starts,
                    // but only while online.
                    if (ThemeUtils.isResCharge(resType) && !NetworkUtilities.isNetworkDisConnect() && !isFontRes) {
                        authorizeManager.startAuthorize(packageId, themeItem, right, hasPayed, true);
                    }
                }

                updateFootButtonStyle();

                if (isUpdateList) {
                    ArrayList<String> resIds = new ArrayList<String>();
                    resIds.add(themeItem.getResId());
                    VivoDataReporter.getInstance().reportResUpdate("1", resIds);
                }

                themeItem.setDownloadTime(System.currentTimeMillis());

                // Offered at most once. It appears only for an update, when auto-update is off and
                // the user has never been asked, with connection type 2. It is then marked as
                // asked.
                if (isUpdateList && !AutoUpdateSettings.haveAskEnableAutoUpdate() &&
                        !AutoUpdateSettings.isAutoUpdateEnabled() && 2 ==
                        NetworkUtilities.getConnectionType()) {
                    dialogHelper.showEnableAutoUpdateDialog();
                    AutoUpdateSettings.setEnableAutoUpdateAsked(true);
                }
            }
        }

        // Everything from here runs for both the authorize-only and the new-download paths. It is
        // skipped only by the early returns.
        if (isUpdateList) {
            LocalReportUtils.reportResUpgrade(context, resType, 956);
        }

        ThumbCacheUtils.cacheOnlineThumb(resType, themeItem);

        if (canReceiveCpdFree()) {
            if (payCpdLayout != null && payCpdLayout.getVisibility() == View.VISIBLE) {
                payCpdLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The apply manager is built once. isApply is false only for type 4 opened from settings below
     * Android Q.
     */
    public final void applyRes(boolean playAnim, boolean isUpdateList) {
        if (applyManager == null) {
            boolean isApply = resType != 4 || !fromSetting ||
                    ThemeUtils.isAndroidQorLater();
            applyManager = new ResApplyManager(getContext(), false, false, isApply, fromSetting);
        }
        // If the unlock service must be installed first, only the install dialog is shown and
        // nothing is applied.
        if (UnlockServiceUtils.isNeedInstallUnlockService(themeItem)) {
            dialogHelper.showInstallUnlockServiceDialog();
        } else {
            applyManager.setEndTryUse(false);
            if (playAnim) {
                applyManager.setApplyState(1);
                LocalReportUtils.reportTryUseApplyInfo(context, resType, dataGatherInfo.cfrom, dataGatherInfo.setId, packageId);
            }
            ReflectionUnit.reflectStatusBarManager("DISABLE_NONE");
            ThemeLog.d("ResBasePreview", "startApplyRes, packagename : " + themeItem.getPackageName()
            + ", " + themeItem.getOffestY() + "version="+themeItem.getVersion());

            // The result intent is set before startApply. Mode 1 on the next call marks an
            // update-list apply and mode 0 a normal one.
            collectSetResult();
            setResultIntent();

            applyManager.startApply(themeItem, isUpdateList ? 1 : 0);

            // The apply click is reported only when the centre button reads the apply string.
            if (footerView.getCenterButton() != null) {
                String btnText = ThemeApp.getInstance().getResources().getString(R.string.apply);
                String text = ((RelativeFootItemView) footerView.getCenterButton()).getText();
                if (btnText.equals(text)) {
                    VivoDataReporter.getInstance().reportPreviewApplyBtnClick(resType,
                            resId, themeItem);
                }
            }
        }
    }

    /**
     * Needs a login and a network. When the user is not logged in, LOAD_CASH is recorded before
     * the login page opens. A null authorizeManager skips the request.
     */
    public final void loadGoldBalance() {
        if (accountManager.isLogin()) {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                if (authorizeManager != null) {
                    authorizeManager.getGoldBalance(getContext());
                }
            } else {
                ToastUtils.showLongNetworkErrorToast();
            }
        } else {
            if (!NetworkUtilities.isNetworkDisConnect()) {
                accountLoadState = AccountLoadState.LOAD_CASH;
                accountManager.toVivoAccount(activity);
            } else {
                ToastUtils.showLongNetworkErrorToast();
            }
        }
    }

    /**
     * Moves the item to the same paused state as a cancel (state 1, network type -1) but keeps its
     * progress. Type 105 reports the pause with a "cancel" status.
     */
    public final void pauseDownload() {
        if (resType == 12) {
            VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(themeItem, 6);
        } else {
            VivoDataReporter.getInstance().reportPreviewPauseBtnClick(resType, resId);
        }
        themeItem.setDownloadState(1);
        themeItem.setDownloadNetChangedType(-1);

        if (ThemeUtils.isTryuseRes(newRight)) {
            if (isExchange) {
                downloadViewHelper.setExchangeParseView(themeItem);
            } else if (isVipFreeUseType()) {
                downloadViewHelper.setChargeVipDownloadingPauseView(themeItem);
                updateVipTip(View.VISIBLE);
            } else {
                downloadViewHelper.setChargeDownloadingPauseView(themeItem);
                updateVipTip(View.GONE);
            }
        } else if (isFontRes) {
            downloadViewHelper.setFontDownloadingPauseView(themeItem);
        } else {
            downloadViewHelper.setDownloadingPauseView(themeItem);
        }

        if (resType == 105) {
            try {
                VivoDataReporter.getInstance().reportDownloadResultStatus(resType, "cancel",
                        resId, themeItem.getHasUpdate(), themeItem.getName());
                String itemJson = new Gson().toJson(ThemeResUtils.themeItemToResItem(themeItem));
                ixtaVoInterface.pauseDownloadResItem(itemJson);
            } catch (RemoteException e) {
                ThemeLog.e("ResBasePreview", e.getMessage());
            }
        } else {
            DownloadUtils.pauseDownload(context, themeItem, true);
        }
    }

    /**
     * updatePrice clears the booking, so the download that follows starts at once instead of being
     * queued.
     */
    public final void checkAndDownload(boolean isTryUse, boolean updatePrice) {
        if (updatePrice) {
            themeItem.setBookingDownload(false);
        }
        if (!NetworkUtilities.isNetworkDisConnect()) {
            if (accountManager.isLogin()) {
                // A try-use download needs the mobile-network check to pass. It downloads with the
                // "try" right and uses the item's update flag as isUpdateList.
                if (isTryUse) {
                    if (checkMobileNetworkDialog(updatePrice)) {
                        LocalReportUtils.reportTryUseDownloadInfo(context, resType, dataGatherInfo,
                                themeItem.getPackageId());
                        startDownload("try", themeItem.getHasUpdate());
                    }
                } else {
                    downloadViewHelper.setAuthorizeView();
                    authorizeManager.startCheckBought(resId, resType);
                }
            } else {
                // Without a login, the wanted action is recorded as TRYUSE_LOAD or PURCHASE_LOAD
                // before the login page opens.
                if (isTryUse) {
                    accountLoadState = AccountLoadState.TRYUSE_LOAD;
                } else {
                    accountLoadState = AccountLoadState.PURCHASE_LOAD;
                }
                accountManager.toVivoAccount(getActivity());
            }
        } else {
            ToastUtils.showLongNetworkErrorToast();
        }
    }

}
