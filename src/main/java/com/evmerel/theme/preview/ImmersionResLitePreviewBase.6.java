package com.evmerel.theme.preview;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.DataGather.DataGatherUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import authorize.AuthorizeHelper;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherUtils.DataGatherInfo;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.DataGather.UserEnterReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoContextListDialog;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.rich.payment.utils.PaymentOptions;
import com.evmerel.theme.services.commercialize.AccountService;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.ResItemInfo;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;

import app.dispatch2.ConfirmActionListener;
import app.dispatch2.DismissAlertListener;
import app.dispatch2.ImmersionPreviewTask;
import dispatch.NavBarStateListener;
import dispatch.PreviewController;
import app.dispatch2.RingtoneChoiceListener;
import app.dispatch2.WallpaperApplyResultListener;
import app.delete.EditDeleteCallback;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import app.grid.ResponsiveHost;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;
import app.price.MathUtils;
import query.ResQueryManager;
import app.resmgr.ResMgrFactoryProvider;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;
import app.wallpaper3.WallpaperApplyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Preview fragment base that holds the state read from its arguments in initData and routes the
 * apply action by resource category; the listener interfaces let dialogs, progress, payment and
 * account callbacks call back into this instance.
 */
public class ImmersionResLitePreviewBase extends Fragment implements ResPreviewEventListener, StoriesProgressView.StoriesListener, View.OnClickListener, MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent, EditDeleteCallback, LoadLocalDataTask.Callbacks, ContinueCallback, SpanClickListener, GoldCallback, ResponsiveHost {
    public FragmentActivity hostActivity;
    public WallpaperApplyCallback applyCallback;
    public StaticWallpaperService staticWallpaperService;
    public boolean isDetailLoaded;
    public ImageView backgroundImage;
    public TrialFunctionView mTrialFunctionView;
    public ConstraintLayout constraintLayout;
    public PreviewController previewController;
    public View shadowView;
    public ThemeItem themeItem;
    public NavBarManager navBarHelper;
    public ThemeItem currentItem = null;
    public ThemeUriUtils applyHelper = null;
    public Bundle extras = null;
    public String packageId = "";
    public String resId = "";
    public int previewType = 1;
    public DataGatherInfo dataGatherInfo = new DataGatherInfo();
    public ResListInfo resListInfo = new ResListInfo();
    public boolean isPendingState = false;
    public int pendingIndex = 0;
    public boolean hasPayed = false;
    public boolean isFromCpdNotification = false;
    public int previewMode = 1;
    public boolean isFromSetting = false;
    public boolean isGalleBex = false;
    public boolean continueFlag = false;
    public boolean isDownloadByOfficial = false;
    public boolean isExchange = false;
    public String redeemCode = "";
    public String fromPackage = "";
    public int downloadState = -1;
    public int mIntFrom = 0;
    public int currentPosition = -1;
    public String defaultDesc = "";
    public String lastResId = "";
    public int currentStep = -1;
    public boolean isNavBarOn;
    public ArrayList applyTypes;
    public boolean isPackageMode;
    public int authorizeType;
    public ResApplyManager applyManager;
    public AccountService accountService;
    public boolean autoPlay;
    public ResourceProvider downloadHelper;
    public ResQueryManager resQueryManager;
    public ThemeWallpaperInfoInUse wallpaperInUse;

    /**
     * Routes an apply request by themeItem category: 9 static wallpaper, 14 live wallpaper, 2
     * theme, 16 log only, 17 download, anything else the general apply path. themeItem must be set
     * before this is called, because its category is read first.
     */
    public final void startApplyRes(final boolean applyLive, boolean autoRing, boolean autoApply, boolean forceUseLock, final boolean repair) {
        // An automatic apply never proceeds for previewType 4 opened from gallery or camera; only
        // an explicit user action reaches the apply-select dialog further down.
        if (isFromGalleryOrCamera() && this.previewType == 4 && autoApply) {
            return;
        }
        // Automatic applies are dropped unless autoPlay is on, so with autoPlay off only
        // user-triggered applies go through.
        if (autoApply && !this.autoPlay) {
            return;
        }

        // 普通壁纸 category=9
        if (this.themeItem.getCategory() == 9) {
            if ((this.themeItem != null) && (getActivity() != null)) {

                if ((this.themeItem != null) && (this.dataGatherInfo != null) && (VivoDataReporter.getInstance() != null)) {
                    HashMap<String, String> packageParams = VivoDataReporter.getInstance().getWallpaperPreviewParams(this.themeItem, this.downloadState, this.dataGatherInfo);
                    VivoDataReporter.getInstance().reportWallpaperPreview(packageParams, "019|003|01|064", 2);
                }

                // The wallpaper service describes the item as JSON, which is turned into the
                // in-use bean that the static wallpaper service applies.
                ThemeWallpaperInfoInUse localwallpaperInUse = GsonUtil.json2Bean(RouteNavigator.getService(WallpaperOperateService.class).getThemeWallpaperInfoFromThemeItem(this.themeItem), ThemeWallpaperInfoInUse.class);

                // On a pad, a downloaded .itz package carries a second wallpaper for landscape.
                // Entry [1] of its paths is used for both the landscape desktop and lock screen.
                // The extension is checked on the path, or on the preview when the path is empty.
                if (CommonUtils2.getInstance().isPad() && !this.themeItem.isOfficial() && !this.themeItem.getIsInnerRes()) {
                    String path;
                    if (!TextUtils.isEmpty(this.themeItem.getPath())) {
                        path = this.themeItem.getPath();
                    } else {
                        path = this.themeItem.getPreview();
                    }
                    if ((!TextUtils.isEmpty(path)) && (path.endsWith(".itz"))) {
                        String wallpaperPathSecond = WallpaperHelper.getItzWallpaperPaths(this.themeItem.getPath())[1];
                        ThemeWallpaperInfo.WallpaperPath wallpaperPath = localwallpaperInUse.wallpaperPath;
                        wallpaperPath.wallpaperDesktopLandPath = wallpaperPathSecond;
                        wallpaperPath.wallpaperLockLandPath = wallpaperPathSecond;
                        MiscHelpers.logDebugConcat("startApplyStaticWallpaper() wallpaperPathSecond=", wallpaperPathSecond, "ImmersionResLitePreviewBase");
                    }
                }
                this.staticWallpaperService = RouteNavigator.getService(StaticWallpaperService.class);
                if (this.staticWallpaperService == null) {
                    ThemeLog.i("ImmersionResLitePreviewBase", "not support wallpaper apply service");
                } else {
                    // Crop rule: a pad never crops. A built-in wallpaper on a phone is picked by
                    // name from the position in downloadState (the "pos" argument) and keeps the
                    // crop flag from the conversion. Any other phone wallpaper is cropped.
                    if (CommonUtils2.getInstance().isPad()) {
                        localwallpaperInUse.needCrop = false;
                    } else if (localwallpaperInUse.isInnerRes) {
                        localwallpaperInUse.wallpaperName = this.staticWallpaperService.getInnerWallpaperNameByPos(this.downloadState);
                    } else {
                        localwallpaperInUse.needCrop = true;
                    }

                    // The callback is kept in a field, so the listener for the latest apply stays
                    // referenced until the next one replaces it.
                    this.applyCallback = new WallpaperApplyResultListener(this, localwallpaperInUse);
                    StaticWallpaperService service = this.staticWallpaperService;
                    if (service != null) {
                        service.startApplyStaticWallpaper(getActivity(), localwallpaperInUse, true, this.applyCallback);
                    }
                }
            } else {
                ThemeLog.i("ImmersionResLitePreviewBase", "themeItem || activity is null: ");
                ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getString(R.string.toast_apply_fail));
            }
        } else if (this.themeItem.getCategory() == 14) {

            // 动态壁纸 category=14
            if ((this.themeItem != null) && (getActivity() != null)) {
                // A live wallpaper can be applied as a video ringtone or as a wallpaper. The three
                // entries are shown in this order, and RingtoneChoiceListener handles the one the
                // user picks.
                ArrayList popItems = new ArrayList();
                popItems.add(getString(R.string.tab_video_ring_tone));
                popItems.add(getString(R.string.live_wallpaper));
                popItems.add(getString(R.string.cancel));
                // Live previews whose package or service name is empty are adjusted before the
                // dialog, so the apply that follows has both names to work with.
                if ((this.previewType == 14) && ((TextUtils.isEmpty(this.themeItem.getPackageName())) || (TextUtils.isEmpty(this.themeItem.getServiceName())))) {
                    WallpaperHelper.adjustOnlineLiveItem(this.themeItem);
                }

                VivoContextListDialog dialog = new VivoContextListDialog(getActivity(), popItems);
                dialog.setTitle(getString(R.string.apply));
                dialog.setOnItemClickListener(new RingtoneChoiceListener(this));
                // A failure to show the dialog is only logged; the user then sees no menu and
                // nothing is applied.
                try {
                    dialog.show();
                } catch (Exception e) {
                    ThemeLog.e("ImmersionResLitePreviewBase", "showApplySolbeDorMenu: error = ", e);
                }
            } else {
                ThemeLog.i("ImmersionResLitePreviewBase", "themeItem || activity is null: ");
            }
        } else if (this.themeItem.getCategory() == 2) {
            startApplyTheme();
        } else if (this.themeItem.getCategory() == 16) {
            ThemeLog.d("ImmersionResLitePreviewBase", "applyLittleWidget");
        } else if (this.themeItem.getCategory() == 17) {
            // With no download helper or download manager, the request is dropped without any
            // message.
            if ((this.downloadHelper == null) || (this.downloadHelper.getResDownloadMgr() == null)) {
                return;
            }

            this.downloadHelper.getResDownloadMgr().startDownloadRes(getContext(), this.themeItem, null);
        } else {
            // Gallery or camera images (previewType 4) first ask where to apply; forceUseLock
            // skips that question and continues to the apply steps.
            if (!forceUseLock && (this.previewType == 4) && (isFromGalleryOrCamera())) {
                showApplySelectDialog(applyLive, autoRing, autoApply);
                return;
            }
            // applyTypes is set at the end of initData and stays null when no item was loaded; in
            // that case the per-part apply map is not updated.
            if (this.applyTypes != null) {
                DisassembleApplyUtils2.setDisassembleApplyItemMap(applyLive, repair, this.applyTypes, this.themeItem, this.hasPayed, shouldShowPayDialog(), false);
            }
            // DIY theme icons stay in use after the apply when previewType is 18 and a DIY theme
            // is active.
            if (this.previewType == 18 && ApplyThemeUtils.isDiyTheme()) {
                this.themeItem.setUsingIconsAfterUsingDiy(true);
            }

            if (this.themeItem.getCategory() == 12) {
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(this.themeItem, 8);
            }
            //如果是特殊VIP专属免费
            if (autoRing && TryUseUtils.isSupportVipFreeResType(this.previewType) && this.themeItem.isVipFreeUse() && this.themeItem.isIntendedForVipUse()) {
                if (!NetworkUtilities.isNetworkDisConnect()) {
                    if (this.accountService != null && !this.accountService.isLogin()) {
                        //未登录 弹出登录
                        this.accountService.toVivoAccount(getActivity());
                    } else {
                        ThemeLog.d("ImmersionResLitePreviewBase", "vip free use, startApplyRes: need startAuthorize again");
                        PaymentOptions paymentOptions = new PaymentOptions();
                        // Check purpose 1 and the autoApply flag go to the authorization flow, so
                        // it can finish the apply itself.
                        paymentOptions.setCheckPurpose(1);
                        paymentOptions.setAutoApply(autoApply);
                        AuthorizeHelper.startAuthorize(this.authorizeType, this.packageId, this.themeItem, "try", this.hasPayed, true, paymentOptions);

                    }
                    //网络未连接弹窗提示
                } else {
                    ToastUtils.showToast(getActivity(), getString(R.string.new_empty_network_not_connected_text));
                }

            } else {
                // 试用一次弹窗提示
                if ((this.previewType == 1 || this.previewType == 3) && (TryUseUtils.getSpecialTryUseSPtimes() == 1)) {
                    ConfirmActionListener listener = new ConfirmActionListener(this, applyLive, autoRing, autoApply);
                    DismissAlertListener cancel = new DismissAlertListener();
                    String title = getString(com.evmerel.theme.R.string.benefit_try_give_up_toast);
                    DialogUtils.showGiveUpSpecialTryDialog(getContext(), title, listener, cancel);

                } else {
                    // The pay flow is skipped for automatic applies: with autoApply set,
                    // doApplyRes runs even when payment would otherwise be asked for.
                    if (shouldShowPayDialog() && !autoApply) {
                        //弹出付费页面前检测网络
                        if (!NetworkUtilities.isNetworkDisConnect()) {
                            if (this.accountService != null && !this.accountService.isLogin()) {
                                //未登录 弹出登录
                                this.accountService.toVivoAccount(getActivity());
                            } else {
                                ThemeLog.d("ImmersionResLitePreviewBase", "startApplyRes: need startAuthorize again");
                                AuthorizeHelper.startAuthorize(this.authorizeType, ImmersionResLitePreviewBase.this.packageId, ImmersionResLitePreviewBase.this.themeItem, "try", ImmersionResLitePreviewBase.this.hasPayed, true);
                            }
                        } else {
                            //网络未连接弹窗提示
                            ToastUtils.showToast(getActivity(), getString(R.string.benefit_try_connect_network_toast));
                        }
                    } else {
                        doApplyRes(applyLive, autoRing, autoApply);
                    }
                }
            }
        }
    }

    /**
     * Builds the preview state from the fragment arguments. paramBundle is the saved instance
     * state; when it is non-null, the update flag and the preview URLs come from it. With no
     * arguments nothing is set, and themeItem and applyTypes stay null.
     */
    public void initData(Bundle paramBundle) {
        this.extras = getArguments();
        if (this.extras == null) {
            return;
        }
        this.applyHelper = (ThemeUriUtils.getInstance());
        try {
            this.extras.getString("taskId");
            this.extras.getBoolean("fromNoti", false);
            this.previewType = this.extras.getInt("resType", 1);
            this.previewMode = this.extras.getInt("listType", 1);
            this.isFromCpdNotification = this.extras.getBoolean("fromCpdNotification", false);
            this.hasPayed = this.extras.getBoolean("payed", false);
            this.isFromSetting = this.extras.getBoolean("fromSetting", false);
            this.continueFlag = this.extras.getBoolean("tryuse", false);
            this.extras.getBoolean("useVipRes", false);
            // downloadState holds the "pos" argument; -1 means no position was given.
            this.downloadState = this.extras.getInt("pos", -1);
            this.mIntFrom = this.extras.getInt("pfrom", 0);
            this.isDownloadByOfficial = this.extras.getBoolean("isDownloadByOfficial");
            this.isDetailLoaded = this.extras.getBoolean("isTryUseButtonClick");
            this.isExchange = this.extras.getBoolean("isExchange", false);
            this.redeemCode = this.extras.getString("redeemCode");
            this.fromPackage = this.extras.getString("frompkg");
            Object gatherInfo = ThemeUtils.getThemeSerializableExtra(this.extras, "gatherInfo");
            if ((gatherInfo instanceof DataGatherInfo)) {
                this.dataGatherInfo = ((DataGatherInfo) gatherInfo);
                ThemeLog.d("ImmersionResLitePreviewBase", "mGatherInfo=" + this.dataGatherInfo);
            }
            Object listInfo = ThemeUtils.getThemeSerializableExtra(this.extras, "listInfo");
            if ((listInfo instanceof ResListInfo)) {
                this.resListInfo = ((ResListInfo) listInfo);
                ThemeLog.d("ImmersionResLitePreviewBase", "mListInfo=" + this.resListInfo);
                if (this.resListInfo != null) {
                    this.isGalleBex = (this.resListInfo.galleBexForm == 5);
                }
            }
            Object themeItem = ThemeUtils.getThemeSerializableExtra(this.extras, "themeItem");
            if ((themeItem instanceof ThemeItem)) {
                try {
                    // The preview works on a clone of the item from the arguments, so the later
                    // setters leave the passed object unchanged.
                    this.themeItem = (((ThemeItem) themeItem).clone());
                    this.packageId = (this.themeItem.getPackageId());
                    this.resId = (this.themeItem.getResId());
                    this.defaultDesc = (this.themeItem.getRight());
                    this.lastResId = (this.defaultDesc);
                    // List type 15 is the try-use list, so the item's right is forced to "try".
                    if (this.previewMode == 15) {
                        this.themeItem.setRight("try");
                        this.defaultDesc = ("try");
                        this.lastResId = ("try");
                    }
                    ThemeLog.d("ImmersionResLitePreviewBase", "package name : " + this.themeItem.getPackageName());

                    // currentPosition is taken from the item's source type only while it is still
                    // -1. Source 401 maps to step 8 and source 5 to step 5; any other source
                    // leaves the step at -1.
                    if (this.currentPosition == -1) {
                        this.currentPosition = (this.themeItem.getResSourceType());
                    }
                    if (this.currentPosition == 401) {
                        this.currentStep = 8;
                    } else if (this.currentPosition == 5) {
                        this.currentStep = 5;
                    }
                    ThemeItem resItem = null;
                    // The local copy is looked up by token for category 17, else by resId, else by
                    // packageId. With none of these, nothing is found and the item is treated as
                    // not downloaded.
                    if ((this.themeItem.getCategory() == 17) && (!TextUtils.isEmpty(this.themeItem.getBaiduSkinToken()))) {
                        resItem = ThemeUtils.getThemeItemByToken(getContext(), this.themeItem.getBaiduSkinToken());
                    } else if (!TextUtils.isEmpty(this.themeItem.getResId())) {
                        resItem = ThemeUtils.getThemeItemByResId(getContext(), this.themeItem.getResId(), this.themeItem.getCategory());
                    } else if (!TextUtils.isEmpty(this.themeItem.getPackageId())) {
                        resItem = ThemeUtils.getThemeItem(getContext(), this.themeItem.getPackageId(), this.themeItem.getCategory());
                    }
                    if (resItem != null) {


                        // When restoring, the update flag comes from the saved state; otherwise it
                        // comes from the incoming item.
                        if (paramBundle != null) {
                            boolean hasUpdate = paramBundle.getBoolean("has_Update");
                            ThemeLog.d("ImmersionResLitePreviewBase", "hasUpdate from bundle =" + hasUpdate);
                            resItem.setHasUpdate(hasUpdate);
                        } else {
                            resItem.setHasUpdate(this.themeItem.getHasUpdate());
                            ThemeLog.d("ImmersionResLitePreviewBase", "hasUpdate from item =" + this.themeItem.getHasUpdate());
                        }

                        // The edition table is scanned only if no update is known yet. A resId
                        // match ends the scan whether or not its edition is newer. Example: local
                        // edition 3 and table edition 5 mark an update; table edition 3 does not.
                        if (!resItem.getHasUpdate()) {
                            Iterator<ResItemInfo> ie = ResEditionManager.getResEditionEntrys(this.themeItem.getCategory()).iterator();

                            while (ie.hasNext()) {
                                ResItemInfo info = ie.next();
                                if (TextUtils.equals(resItem.getResId(), info.getResId())) {
                                    if (info.getEdition() > resItem.getEdition()) {
                                        resItem.setHasUpdate(true);
                                        ThemeLog.d("ImmersionResLitePreviewBase", "hasUpdate from editManager");
                                    }
                                    break;
                                }

                                if ((resItem.getCategory() == 17) && (TextUtils.equals(resItem.getBaiduSkinToken(), info.getBaiduToken()))) {
                                    ThemeLog.d("ImmersionResLitePreviewBase", "hasUpdate from bdToken");
                                    resItem.setHasUpdate(true);
                                    break;
                                }
                            }

                        }

                        // The higher edition is kept. Example: incoming 4 and local 2 leave 4 on
                        // the local item.
                        if (this.themeItem.getEdition() > resItem.getEdition()) {
                            resItem.setEdition(this.themeItem.getEdition());
                        }
                        resItem.setUsage(this.themeItem.getUsage());

                        // Price fields are copied only when MathUtils.isFloatBiggerOrEqualsZero
                        // accepts the incoming price; otherwise the local prices stay.
                        if (MathUtils.isFloatBiggerOrEqualsZero(this.themeItem.getPrice())) {
                            resItem.setPrice(this.themeItem.getPrice());
                            resItem.setPrePrice(this.themeItem.getPrePrice());
                            resItem.setBeforeTaxprice(this.themeItem.getBeforeTaxprice());
                            resItem.setBeforeTaxPreprice(this.themeItem.getBeforeTaxPreprice());
                        }
                        resItem.setPageFrom(this.themeItem.getPageFrom());
                        resItem.setEndLeftTime(this.themeItem.getEndLeftTime());
                        if (this.themeItem != null) {
                            // The request and privilege fields come from the incoming item, so
                            // they are read before themeItem is replaced by the local item and
                            // written back afterwards.
                            String requestId = this.themeItem.getRequestId();
                            String requestTime = this.themeItem.getRequestTime();
                            long expireTime = this.themeItem.getExpireTime();
                            String token = this.themeItem.getPrivilegeToken();
                            this.themeItem = resItem;
                            this.themeItem.setRequestId(requestId);
                            this.themeItem.setRequestTime(requestTime);
                            this.themeItem.setExpireTime(expireTime);
                            this.themeItem.setPrivilegeToken(token);
                            this.themeItem.setFlagDownload(resItem.getFlagDownload());
                            this.themeItem.setFlagDownloading(resItem.getFlagDownloading());
                        } else {
                            this.themeItem = resItem;
                        }
                    } else {
                        // With no local copy, a non-built-in item is shown as not downloaded.
                        // Outside the try-use list its path is cleared, so no stale file path is
                        // used.
                        if (!this.themeItem.getIsInnerRes()) {
                            this.themeItem.setFlagDownload(false);
                            this.themeItem.setFlagDownloading(false);
                            this.themeItem.setBookingDownload(false);
                        }
                        if (this.previewMode == 15) {
                            this.themeItem.setListType(15);
                        } else {
                            this.themeItem.setPath("");
                        }
                    }
                    this.themeItem.setDownloadByOfficial(this.isDownloadByOfficial);
                    // The default input skins ship with the system, so they count as built-in even
                    // without a local record.
                    if ((this.previewType == 12) && ((TextUtils.equals(this.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_ID)) || (TextUtils.equals(this.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_FLAT_ID)) || (TextUtils.equals(this.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_SIMULANT_ID)) || (TextUtils.equals(this.themeItem.getPackageId(), ThemeConstants.INPUT_SKIN_DEFAULT_BLUR_ID)))) {
                        this.themeItem.setIsInnerRes(true);
                    }

                    ThemeLog.d("ImmersionResLitePreviewBase", "package name : " + this.themeItem.getPackageName());
                    // These fields are read again because themeItem may now be the local item,
                    // whose ids and right can differ from the ones read before.
                    this.packageId = (this.themeItem.getPackageId());
                    this.resId = (this.themeItem.getResId());
                    this.defaultDesc = (this.themeItem.getRight());
                    this.lastResId = (this.defaultDesc);
                    ThemeUtils.setStartPath(this.currentStep, this.fromPackage);
                    UserEnterReporter.reportUserEnter(ThemeApp.getInstance(), this.previewType, this.currentStep, 0L, this.fromPackage);
                    if (paramBundle != null) {
                        String previewUrlList = paramBundle.getString("savedInstanceStatePreviewUrlList");
                        // Restored preview URLs replace the item's list only when the saved list
                        // is non-empty.
                        if (!TextUtils.isEmpty(previewUrlList)) {
                            ArrayList json2imgList = GsonUtil.json2List(previewUrlList, String.class);
                            ThemeLog.d("ImmersionResLitePreviewBase", "onSaveInstanceState: ");
                            if ((json2imgList != null) && (json2imgList.size() > 0)) {
                                this.themeItem.setPreviewUrl(json2imgList);
                            }
                        }
                    }
                    // Example for the pfrom fallbacks: with mIntFrom 0 and item pfrom 7, the
                    // list's pfrom becomes 7. A non-zero mIntFrom fills whichever of the two is
                    // still 0.
                    if (this.themeItem.getPfrom() == 0) {
                        this.themeItem.setPfrom(this.mIntFrom);
                    }
                    if (this.resListInfo.pfrom == 0) {
                        if (this.mIntFrom == 0) {
                            this.resListInfo.pfrom = this.themeItem.getPfrom();
                        } else {
                            this.resListInfo.pfrom = this.mIntFrom;
                        }
                    }
                    this.themeItem.getResId();
                    setWallpaperFrom();

                    if (this.previewType == 9) {
                        loadWallpaperLocalData();
                    } else {
                        resetPendingMessage();
                    }

                    if (this.previewType == 14) {
                        WallpaperHelper.adjustOnlineLiveItem(this.themeItem);
                    }

                    // Package mode is only ever cleared here, never set; an item without a
                    // packageId cannot be in it.
                    if (TextUtils.isEmpty(this.themeItem.getPackageId())) {
                        this.isPackageMode = false;
                    }
                } catch (Exception e) {
                    ThemeLog.i("ImmersionResLitePreviewBase", "initData : error = " + e.getMessage());
                    handleInitError();
                }
            } else {
                handleInitError();
            }

            // Category 105 and official themes use the 100 window mode; everything else uses P3. A
            // null window is passed when there is no host activity.
            if ((this.themeItem != null) && ((this.themeItem.getCategory() == 105) || ((this.themeItem.getCategory() == 2) && (this.themeItem.isOfficial())))) {
                ThemeUtils.setWindowTo100Mode(this.hostActivity != null ? this.hostActivity.getWindow() : null);
            } else {
                ThemeUtils.setWindowToP3Mode(this.hostActivity != null ? this.hostActivity.getWindow() : null);
            }
            this.currentItem = null;
            ThemeUtils.runOnWorkThread(new ImmersionPreviewTask(this, 0));
            this.accountService = RouteNavigator.getService(AccountService.class);
            if (this.accountService != null) {
                this.accountService.getAccountInfo("openid");
            }
            loadEditThemeItems();
            this.isNavBarOn = (this.navBarHelper = new NavBarManager(ThemeApp.getInstance())).getNavBarOn();
            this.navBarHelper.addListener(new NavBarStateListener(this));
            // The download and query managers are chosen by the item's category. A null themeItem
            // throws here and ends in the outer catch.
            this.resQueryManager = (this.downloadHelper = ResMgrFactoryProvider.getInstance().getResMgrFactory(this.themeItem.getCategory())).getResQueryMgr();

        } catch (Exception e) {
            ThemeLog.i("ImmersionResLitePreviewBase", "initData : error = " + e.getMessage());
            handleInitError();
        }
        // Runs even after an init error: a request item on the list info overrides the request id
        // and time of the item.
        if (this.themeItem != null
                && this.resListInfo != null
                && this.resListInfo.requestItem != null) {

            this.themeItem.setRequestId(this.resListInfo.requestItem.getRequestId());
            this.themeItem.setRequestTime(this.resListInfo.requestItem.getRequestTime());


        }
        // Apply types are derived last, from the final item, so startApplyRes sees the replaced
        // local item with all its overrides.
        if (this.themeItem != null) {
            this.applyTypes = DisassembleApplyUtils.initApplyTypes(this.themeItem);
        }
    }
}
