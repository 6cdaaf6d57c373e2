package com.evmerel.theme.preview;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.BusinessAbilityHelper;
import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.cpd.TaskResult;
import app.dispatch2.ButtonWidthSyncRunnable;
import app.dispatch2.LayoutWidthSyncRunnable;
import app.dispatch2.LoadFailJumpClickListener;
import app.dispatch2.MashUpCheckBoxClickListener;
import app.dispatch2.MashUpDialogClickHandler;
import app.dispatch2.MashUpDialogConfirmListener;
import app.dispatch2.OnlineDialogActionHandler;
import app.dispatch2.OnlineInfoSubscriber;
import app.dispatch2.OnlinePreviewContinueCallback;
import app.dispatch2.OpenSettingsClickListener;
import app.dispatch2.RetryLoadClickListener;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.layout.LoadFailInfo;
import app.price.MathUtils;
import app.service.RouteNavigator;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.FileOperationRunnable;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyService;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.UpdateTryUseButtonEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.task.GetResourceOuterQueryListTask;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ContextUtils2;
import com.evmerel.theme.utils.CoreDataPackageUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.TaskBarManager;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemePathUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThumbCacheUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VipDialogManager;
import com.evmerel.theme.widget.ResListEmptyLayout;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.Flowable;


import org.greenrobot.eventbus.ThreadMode;

import app.schedulers.SchedulerConstants;

import wallpaper2.WallpaperHelper;

import ffpm.FFPMHelper;

/**
 * Adds online-specific behaviour on top of ImmersionResLitePreviewBase, which supplies themeItem,
 * applyHelper, resQueryManager, dialogHelper, the price and empty-layout views and the paid and
 * right state used by every method below.
 */
public class ImmersionResLitePreviewOnline extends ImmersionResLitePreviewBase {
    /**
     * Shared zero: it is the reset value for applyClickCount, the padding for three sides of the
     * empty layout, the list index where the video URL is inserted and the list id sent when
     * resListInfo is null.
     */
    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "ImmersionResLitePreviewOnline";
    /**
     * Set by showLoadFail (errorType 7 with isSupport false) or by updateDetailViews (unsupported
     * item with compatibility 0) and never cleared in this class; once true, onClickGetEventsFree
     * shows the not-free toast instead of continuing.
     */
    public boolean noFreeDialog = false;
    /**
     * Limits the previewMode 1 authorization prompt in loadOnlineInfo to one start for the life of
     * this object; later loads send a refresh message instead.
     */
    public boolean authorizeDialogShown = false;
    /**
     * Used only in the priced branch of loadOnlineInfo: it allows one more startAuthorize after
     * the first gated prompt, so an unpaid priced item gets at most two authorization starts
     * across repeated loads.
     */
    public boolean authorizeSecondShown = false;
    /**
     * Compared against 2 in checkLiveWallpaperApply: from 2 upwards the not-supported dialog is
     * skipped and applyTypes are widened and applied at once; this class only resets it to zero in
     * onClickCustomMashUp.
     */
    public int applyClickCount = DEFAULT_VALUE;
    /**
     * Captured from getContext() in onCreateView and read by checkLiveWallpaperApply and
     * onClickBuyEventNow; it stays null until the view has been created.
     */
    public Context context;
    public final String freeCpdPoolKey = "";

    /**
     * Set when browsing history can't be saved right away (no autoPlay in showLoadFail, or the
     * deferred case in updateDetailViews); onResume saves the history while it is true.
     */
    public boolean browsingHistoryPending = false;

    /**
     * Starts the apply with the item's apply types passed through realDisassembleApply, then
     * empties applyTypes so the next mash-up dialog or live wallpaper check starts from a fresh
     * list built by showApplyTypesDialog.
     */
    public final void applyDirectly() {
        startApplyRes(false, true,
                false, false,
                DisassembleApplyUtils.realDisassembleApply(themeItem, applyTypes));
        // applyTypes can be null when no mash-up dialog has initialised it; the argument above has
        // already been computed from it before the clear.
        if (applyTypes != null) {
            applyTypes.clear();
        }
    }

    /**
     * 加载OnlineData
     */
    public final void loadOnlineInfo() {
        // Ends any detail task that is still running before a new request is built; onDestroy
        // sends the same custom method.
        if (resQueryManager != null) {
            resQueryManager.callCustomMethod("exitPreviewDetailTask");
        } else {
            ThemeLog.d(TAG, "exitPreviewDetailTask mResQueryManager is null");
        }

        // cacheKey is recomputed only when there is an item and at least one id. A plain resId is
        // enough, but an empty resId or one containing SYRIBEX_CUSTOME_FLAG needs a packageId:
        // resId "" with packageId "p1" builds the details URI, while a flagged resId with no
        // packageId leaves cacheKey at its previous value.
        if (!(themeItem == null || (TextUtils.isEmpty(this.resId) && TextUtils.isEmpty(this.packageId)))) {
            if (TextUtils.isEmpty(this.resId) || this.resId.contains(ThemeConstants.SYRIBEX_CUSTOME_FLAG)) {
                if (!TextUtils.isEmpty(this.packageId)) {
                    cacheKey = this.applyHelper.getDetailsUri(themeItem, dataGatherInfo,
                            this.resListInfo, this.isVipUser, true);
                }
            } else {
                cacheKey = this.applyHelper.getDetailsUri(themeItem, dataGatherInfo,
                        this.resListInfo, this.isVipUser, true);
            }
        }
        ThemeLog.d(TAG, "mPreviewUrl is " + cacheKey);
        if (themeItem != null) {
            // Only preview types 1, 4, 18 and 20 get an image-size URI; for any other type
            // previewKey keeps whatever value it already had and is still passed to the builder
            // below.
            if (previewType == 1 || previewType == 4 ||
                    previewType == 18 || previewType == 20) {
                previewKey = this.applyHelper.getPreviewImgSizeUri(themeItem);
            }
        }

        // Authorization is only considered for items that are downloaded or downloading and whose
        // category is not 17; every other item, and every branch that does not start
        // authorization, falls back to sendRefreshMessage.
        if (themeItem != null && (themeItem.getFlagDownload() || themeItem.getFlagDownloading())
                && themeItem.getCategory() != 17) {
            // Try-use right: a paid item always starts authorization, an unpaid item in
            // previewMode 1 starts it only the first time (authorizeDialogShown), and any other
            // case just refreshes.
            if (ThemeUtils.isTryuseRes(lastResId)) {
                if (hasPayed) {
                    BusinessAbilityHelper.startAuthorize(authorizeType, packageId, themeItem,
                            "own", this.hasPayed);
                } else if (previewMode == 1 && !authorizeDialogShown) {
                    authorizeDialogShown = true;
                    BusinessAbilityHelper.startAuthorize(authorizeType, packageId, themeItem,
                            "own", this.hasPayed);
                } else {
                    sendRefreshMessage();
                }
            } else if (accountService != null && MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())
                    && (themeItem.getVerifyFlag() == 0 || !TextUtils.equals(
                            themeItem.getOpenId(), accountService.getAccountInfo("openid")))) {
                if (hasPayed) {
                    BusinessAbilityHelper.startAuthorize(authorizeType, packageId, themeItem,
                            "own", this.hasPayed);
                } else if (previewMode == 1 && !authorizeDialogShown) {
                    authorizeDialogShown = true;
                    BusinessAbilityHelper.startAuthorize(authorizeType, packageId, themeItem,
                            "own", this.hasPayed);
                } else if (!authorizeSecondShown) {
                    BusinessAbilityHelper.startAuthorize(authorizeType, packageId, themeItem,
                            "own", hasPayed);
                    authorizeSecondShown = true;
                } else {
                    sendRefreshMessage();
                }
            } else {
                sendRefreshMessage();
            }
        } else {
            sendRefreshMessage();
        }

        // The request always carries preview type 102, whatever the previewType field holds, plus
        // the cacheKey and previewKey worked out above.
        ResListVO resListVO = new ResListVOBuilder()
                .setThemeItem(themeItem)
                .setDataGatherInfo(dataGatherInfo)
                .setResListInfo(resListInfo)
                .setHasPayed(hasPayed)
                .setPreviewUrl(cacheKey)
                .setPreviewSizeUrl(previewKey)
                .setPreviewType(102)
                .build();
        if (resQueryManager != null) {
            // Passes this object as the receiver of the detail request.
            resQueryManager.requestDetailData(resListVO, this);
        } else {
            ThemeLog.d(TAG, "doPerformLoadOnlineInfo mResQueryManager is null");
        }
    }

    /**
     * Points the item at its local media file: it resolves a path for live wallpapers (category 2)
     * or the video-ring mp4 path for other categories, stores it as the video URL when the file
     * exists and puts that URL first in the preview list.
     */
    public final void loadLocalRes() {
        ThemeLog.d(TAG, "loadLocalRes.");
        if (this.themeItem == null) {
            return;
        }
        String savePath;
        // For live wallpapers the core path is used first; for "apk_res" and "apk" package types
        // it is only used to find a preview first frame and is then replaced by the video path
        // from ThumbCacheUtils.
        if (this.themeItem.getCategory() == 2) {
            savePath = ThemePathUtils.getInternalLiveWallpaperCorePath(this.themeItem);
            if (TextUtils.equals(this.themeItem.getLWPackageType(), "apk_res") || TextUtils.equals(this.themeItem.getLWPackageType(), "apk")) {
                // The first frame is filled in only when it is empty and the fixed file
                // preview_livewallpaper_custom_moreinfo_0.jpg exists in the core path's preview
                // directory; otherwise the item keeps an empty first frame.
                if (TextUtils.isEmpty(this.themeItem.getFirstFrame())) {
                    File previewDir = new File(savePath, "preview");
                    if (previewDir.exists()) {
                        File firstFrame = new File(previewDir, "preview_livewallpaper_custom_moreinfo_0.jpg");
                        if (firstFrame.exists()) {
                            this.themeItem.setFirstFrame(firstFrame.getAbsolutePath());
                        }
                    }
                    ThemeLog.d(TAG, "loadVideoLocalRes: ");
                }
                savePath = ThumbCacheUtils.getInstance().getLiveWallpaperApkVideo(this.themeItem, false);
            }
        } else {
            savePath = ThemePathUtils.getVideoRingMp4Path(this.themeItem);
        }
        File uxFile = new File(savePath);
        ThemeLog.d(TAG, "loadLocalRes path = " + savePath + " uxFile.exists() = " + uxFile.exists() + " mThemeItem.getVideoUrl() = " + this.themeItem.getVideoUrl());
        // A missing file for category 14 makes the directories, unzips the core video into the
        // item's path on the current thread, and then posts a FileOperationRunnable with operation
        // 6 for that zip path to ThreadManager.
        if (!uxFile.exists() && this.themeItem.getCategory() == 14) {
            ThemeFileUtils.mkThemeDirs(uxFile);
            String zipPath = ThemePathUtils.getVideoRingMp4Path(this.themeItem);
            String videoName = DownloadUtils.getZipVideoCoreName(this.themeItem);
            DownloadUtils.upZipVideoTypeCoreFile(zipPath, this.themeItem.getPath(), videoName);
            FileOperationRunnable deRunnable = new FileOperationRunnable(zipPath, 6);
            ThreadManager.getInstance().postRunnable(deRunnable);
        }

        // exists() is queried again here rather than reusing the earlier result, so a file created
        // by the extraction above is picked up in the same call.
        if (uxFile.exists()) {
            ThemeLog.i(TAG, "uxFile exists");
            // The video URL is only written when it differs from the resolved path.
            if (this.themeItem.getVideoUrl() == null || !TextUtils.equals(this.themeItem.getVideoUrl(), savePath)) {
                this.themeItem.setVideoUrl(savePath);
            }
        }
        ArrayList<String> previewUrls = this.themeItem.getPreviewUrlList();
        // The list from getPreviewUrlList is changed in place and set back. With [a, b] and video
        // v the list becomes [v, a, b]; a second call finds v already present and adds nothing, so
        // repeated loads make no duplicates.
        if (ResListUtils.isVideoRes(this.themeItem.getCategory()) && !previewUrls.contains(this.themeItem.getVideoUrl())) {
            previewUrls.add(DEFAULT_VALUE, this.themeItem.getVideoUrl());
        }
        this.themeItem.setPreviewUrl(previewUrls);
    }

    /**
     * Keeps the field, the item's paid flag and the right string in step. The right is "try" only
     * when unpaid and the price is strictly above zero: an unpaid price of "3" gives "try", an
     * unpaid price of "0" gives "own". lastResId and defaultDesc both receive that right string.
     */
    public final void updateRight(boolean hasPayed) {
        this.hasPayed = hasPayed;
        themeItem.setHasPayed(hasPayed);
        if (!this.hasPayed && MathUtils.isFloatBiggerThanZero(themeItem.getPrice())) {
            lastResId = "try";
            defaultDesc = "try";
        } else {
            lastResId = "own";
            defaultDesc = "own";
        }
        themeItem.setRight(lastResId);
    }

    public final void showApplyTypesDialog() {
        // applyTypes is rebuilt from the item before the context check, so the list is replaced
        // even when the dialog can't be shown.
        applyTypes = DisassembleApplyUtils.initApplyTypes(themeItem);
        if (ContextUtils2.isContextValid(this)) {
            // All three dialog listeners get this object; confirming leads back into the apply
            // flow that checkLiveWallpaperApply and applyDirectly handle.
            DialogUtils.showCustomMashUpDialog(getContext(), applyTypes,
                    new MashUpDialogConfirmListener(this),
                    new MashUpDialogClickHandler(this),
                    new MashUpCheckBoxClickListener(this), themeItem);
        }
    }

    /**
     * Shows the failure layout for a reason code, or hides it when show is false. Each known
     * reason picks a hint text and image and reports a page-load code with the current time; a
     * reason without a text and image hides the layout instead.
     */
    public final void showEmptyLayout(int reason, boolean show) {
        if (rootContainer == null) {
            return;
        }
        // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so later calls
        // find no stub and keep using the emptyLayout inflated the first time.
        ViewStub emptyLayoutStub = (ViewStub) rootContainer.findViewById(R.id.empty_layout_stub);
        if (emptyLayoutStub != null) {
            emptyLayout = (ResListEmptyLayout) emptyLayoutStub.inflate();
        }

        if (emptyLayout == null) {
            return;
        }
        shadowView = emptyLayout.findViewById(R.id.empty_head_background_color);
        ThemeUtils.setNightMode(emptyLayout, 0);
        // The bottom padding keeps the layout above the navigation bar; onConfigurationChanged
        // applies the same padding again after rotation or resizing.
        emptyLayout.setPadding(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE,
                getNavBarHeight());

        int hintTextId;
        int hintImgId;
        // Hiding goes through toggleEmptyLayout(true), which hides the empty layout and animates
        // the content back in; onRefreshPreview calls this path with reason -1.
        if (!show) {
            toggleEmptyLayout(true);
            return;
        } else {
            hintTextId = -1;
            hintImgId = -1;
            // Page-load codes sent per reason: 7 sends "5", 9 and 12 send "4", and 16 sends "1"
            // for an abnormal connection or "2" for no connection. Both hint ids start at -1 so an
            // unlisted reason can be detected below.
            switch (reason) {
                case 7:
                    hintTextId = R.string.loadfail_jump_recommand_str_os_6_0;
                    hintImgId = R.drawable.empty_pic_no_page;
                    CoreDataPackageUtils.onlineContentDetailsPageLoad(themeItem, "5", System.currentTimeMillis());
                    break;

                case 9:
                    hintTextId = R.string.hint_str_no_discount;
                    hintImgId = R.drawable.empty_pic_no_discount;
                    CoreDataPackageUtils.onlineContentDetailsPageLoad(themeItem, "4", System.currentTimeMillis());
                    break;

                case 12:
                    hintTextId = R.string.loadfail_input_skin_charge_not_support_os_6_0;
                    hintImgId = R.drawable.empty_pic_no_page;
                    CoreDataPackageUtils.onlineContentDetailsPageLoad(themeItem, "4", System.currentTimeMillis());
                    break;

                case 16:
                    // Reason 16 splits on the kind of network problem, and on version-16 ROMs each
                    // choice uses the os_6_0 drawable.
                    if (NetworkUtilities.isNetworkConnectAbnormal()) {
                        hintTextId = R.string.new_empty_network_anomaly_text;
                        if (OsVersionUtils.isSystemRom16Version()) {
                            hintImgId = R.drawable.network_anomaly_icon_svg_os_6_0;
                        } else {
                            hintImgId = R.drawable.network_anomaly_icon_svg;
                        }
                        CoreDataPackageUtils.onlineContentDetailsPageLoad(themeItem, "1", System.currentTimeMillis());
                    } else {
                        hintTextId = R.string.new_empty_network_not_connected_text;
                        if (OsVersionUtils.isSystemRom16Version()) {
                            hintImgId = R.drawable.network_not_connect_icon_svg_os_6_0;
                        } else {
                            hintImgId = R.drawable.network_not_connected_icon_svg;
                        }
                        CoreDataPackageUtils.onlineContentDetailsPageLoad(themeItem, "2", System.currentTimeMillis());
                    }
                    break;

                default:
                    break;
            }

            // Example: reason 3 matches no case, both ids stay -1, and the layout is hidden
            // instead of being shown without text.
            if (hintTextId == -1 || hintImgId == -1) {
                toggleEmptyLayout(true);
                return;
            }
        }

        emptyIcon = rootContainer.findViewById(R.id.empty_icon);
        emptyText = rootContainer.findViewById(R.id.empty_text);
        actionButton = rootContainer.findViewById(R.id.empty_retry);
        settingButton = rootContainer.findViewById(R.id.empty_set_network);
        // Widths are matched first; on version-16 ROMs the buttons may then wrap to two lines and
        // their width and height are synced again.
        ThemeUtils.uptodateViewWidth(actionButton, settingButton);
        if (OsVersionUtils.isSystemRom16Version()) {
            if (actionButton != null) {
                actionButton.setMaxLines(2);
            }
            if (settingButton != null) {
                settingButton.setMaxLines(2);
            }
            TextViewUtils.syncButtonWidthHeight(actionButton, settingButton);
        }
        RelativeLayout bottomLayout = rootContainer.findViewById(R.id.loadfail_bottom_layout);
        // Passing false shows the empty layout, sets the bar appearance and hides the content
        // view.
        toggleEmptyLayout(false);

        emptyText.setText(hintTextId);

        emptyIcon.setImageResource(hintImgId);
        emptyIcon.setVisibility(View.VISIBLE);
        ThemeUtils.setNightMode(emptyIcon, 0);
        Drawable mCloseImageDrawable = emptyIcon.getDrawable();
        // Animated drawables such as animated vector icons are started so the hint icon plays;
        // other drawables are only shown.
        if (mCloseImageDrawable instanceof Animatable) {
            Animatable animatable = (Animatable) mCloseImageDrawable;
            animatable.start();
        }

        // Retry, open-settings and the bottom jump link each get a listener that holds this
        // object.
        actionButton.setOnClickListener(new RetryLoadClickListener(this));
        settingButton.setOnClickListener(new OpenSettingsClickListener(this));
        TextView bottomView = rootContainer.findViewById(R.id.bottom_view);
        bottomView.setOnClickListener(new LoadFailJumpClickListener(this));

        int id = hintTextId;
        // Only the two network hints show the retry and settings buttons; every other reason shows
        // the bottom jump layout. Reason 16 shows both buttons, while reasons 7, 9 and 12 show the
        // bottom layout.
        if (id != R.string.new_empty_network_not_connected_text
                && id != R.string.new_empty_network_anomaly_text) {
            bottomLayout.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
            settingButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据当前壁纸状态决定直接应用还是弹出不支持单独应用的对话框
     */
    public final void checkLiveWallpaperApply() {
        // Nothing is applied when the dialog produced no apply types.
        if (applyTypes == null || applyTypes.isEmpty()) {
            return;
        }
        boolean isBehaviorLiveWallpaper = false;
        ApplyService service = RouteNavigator.getService(ApplyService.class);
        // When the keyguard can't hold its own live wallpaper and ApplyService reports a behaviour
        // wallpaper, the case counts as bound. In every other case the result comes from the bind
        // status of wallpaper 1001, OR-ed with 1002 on foldables, and stays false when
        // WallpaperOperateService is missing.
        if (!ThemeUtils.isKeyguardSupportAloneLiveWallpaper() && service != null && service.curWallpaperIsBehaviorWallpaper()) {
            isBehaviorLiveWallpaper = true;
        } else {
            WallpaperOperateService wallpaperOperateService = RouteNavigator.getService(WallpaperOperateService.class);
            if (wallpaperOperateService != null) {
                boolean bindApplied = wallpaperOperateService.isBindWallpaperApplied(1001);
                if (CommonUtils2.getInstance().isFold()) {
                    bindApplied |= wallpaperOperateService.isBindWallpaperApplied(1002);
                }
                isBehaviorLiveWallpaper = bindApplied;
            }
        }
        if (isBehaviorLiveWallpaper) {
            ThemeLog.d(TAG, "is bindWallpaper");
            //当前是绑定的壁纸
            if (applyTypes.contains(110) && applyTypes.contains(113) || !applyTypes.contains(109)) {
                if (!applyTypes.contains(109) && (applyTypes.contains(110) || applyTypes.contains(113))) {
                    // From the second counted click on, no dialog is shown: 109 is added and the
                    // set is applied.
                    if (applyClickCount >= 2) {
                        ThemeLog.d(TAG, "apply lock,show count more than max");
                        applyTypes.add(109);
                        applyDirectly();
                    } else if (ContextUtils2.isContextValid(this)) {
                        // Each dialog gets a pair of OnlineDialogActionHandler codes (4 and 5
                        // here, 2 and 3 and 6 and 7 below) and the apply type to report; the codes
                        // are only passed through here.
                        DialogUtils.showNotSupportApplyAloneDialog(getContext(),
                                new OnlineDialogActionHandler(this, 4),
                                new OnlineDialogActionHandler(this, 5),
                                110);
                    }
                } else {
                    applyDirectly();
                }
            } else {
                // Reached when 109 is chosen without both 110 and 113; from the second counted
                // click on, 110 and 113 are added and everything is applied.
                if (applyClickCount >= 2) {
                    ThemeLog.d(TAG, "apply desktop,show count more than max");
                    applyTypes.add(110);
                    applyTypes.add(113);
                    applyDirectly();
                } else if (ContextUtils2.isContextValid(this)) {
                    DialogUtils.showNotSupportApplyAloneDialog(getContext(),
                            new OnlineDialogActionHandler(this, 2),
                            new OnlineDialogActionHandler(this, 3),
                            109);
                }
            }
        } else {
            // Not bound: a dialog can only appear when the lock screen is using a live wallpaper
            // and the keyguard can't set one alone; the check reads the context field captured in
            // onCreateView.
            if (WallpaperHelper.isLockUsingLiveWallpaper(context) && !ThemeUtils.isKeyguardSupportAloneLiveWallpaper()) {
                //未绑定壁纸但当前是动态壁纸，且不支持单独设置锁屏动态壁纸时展示弹框
                ThemeLog.d(TAG, "not bind Wallpaper,but is live wallpaper");
                // Only 109 without 110 needs the dialog; any set containing 110 or lacking 109 is
                // applied as chosen.
                if (applyTypes.contains(110) || !applyTypes.contains(109)) {
                    applyDirectly();
                } else {
                    if (applyClickCount >= 2) {
                        ThemeLog.d(TAG, "liveWallpaper show count more than max");
                        applyTypes.add(110);
                        applyTypes.add(113);
                        applyDirectly();
                    } else if (ContextUtils2.isContextValid(this)) {
                        DialogUtils.showNotSupportApplyAloneDialog(getContext(),
                                new OnlineDialogActionHandler(this, 6),
                                new OnlineDialogActionHandler(this, 7),
                                109);
                    }
                }
            } else {
                // No bound wallpaper and no live wallpaper conflict, so the chosen types are
                // applied unchanged.
                applyDirectly();
            }
        }
    }

    /**
     * The flag is named for the content rather than the empty layout: true hides the empty layout
     * and animates the content in, false shows the empty layout and animates the content out.
     */
    public final void toggleEmptyLayout(boolean show) {
        if (show) {
            if (emptyLayout != null) {
                emptyLayout.hide();
            }
            if (themeViewHelper != null) {
                themeViewHelper.animateShow();
            }
        } else {
            if (emptyLayout != null) {
                emptyLayout.show();
                try {
                    // On Android O or later, in day mode, the flag is OR-ed into the current
                    // visibility so the existing bits are kept; any failure is only logged and the
                    // rest of the method still runs.
                    if (ThemeUtils.isAndroidOorLater() && getActivity() != null && !getActivity().isFinishing()) {
                        View decorView = getActivity().getWindow().getDecorView();
                        if (decorView != null) {
                            if (!ThemeUtils.isNightMode()) {
                                int vis = decorView.getSystemUiVisibility();
                                int flag = 16;
                                vis |= flag;
                                decorView.setSystemUiVisibility(vis);
                            }
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.w(TAG, "setLightNavigationBar  err: ", e);
                }
                if (getActivity() != null) {
                    ThemeUtils.adaptStatusBar(getActivity());
                }
                // The shadow view found in showEmptyLayout is made visible only when the empty
                // layout is shown.
                View view = shadowView;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            if (themeViewHelper != null) {
                themeViewHelper.animateHide();
            }
        }
    }

    /**
     * In basic service mode the base method is skipped; the agreement dialog is requested only for
     * items that are neither inner resources nor downloaded, and otherwise nothing happens.
     */
    @Override
    public final void resetPendingMessage() {
        if (SharedPrefUtils.isBasicServiceType()) {
            if (themeItem != null && !themeItem.getIsInnerRes() && !themeItem.getFlagDownload()) {
                dialogHelper.requestUserAgreementDialog(userAgreementCallback);
            }
        } else {
            super.resetPendingMessage();
        }
    }

    /**
     * Calls the base first, then works out the button and price display. isEnable is false only
     * when the network is not connected and the item is downloaded. priceState is true only for an
     * unpaid item priced above zero that is not VIP-free for a VIP user and whose category is none
     * of 2, 9, 12, 14 or 17.
     */
    @Override
    public final void setInitDataSuccess(ThemeItem resItem) {
        ThemeLog.v(TAG, "setInitDataSuccess");
        super.setInitDataSuccess(resItem);
        boolean isEnable = !(NetworkUtilities.isNetworkNotConnected() && resItem.getFlagDownload());
        boolean priceState = !(this.themeItem.isVipFreeUse() && isVipUser) && !(this.hasPayed) && MathUtils.isFloatBiggerThanZero(resItem.getPrice()) &&
                resItem.getCategory() != 2 && resItem.getCategory() != 9 && resItem.getCategory() != 14
                && resItem.getCategory() != 12 && resItem.getCategory() != 17;

        //VIP免费使用 如果当前是vip免费资源显示标签  否则不显示
        if (this.themeItem != null && MathUtils.isFloatBiggerThanZero(this.themeItem.getPrice())) {
            // Four cases for priced items: a VIP user on a VIP-free item (item flag or the
            // "vipFreeUse" extra, not an exchange) gets only the free label; a non-VIP user on a
            // VIP-free item gets the VIP badge with width capped at margin_40; a VIP user on a
            // non-free item gets the discount text or nothing; a non-VIP user on a non-free item
            // only gets updateItemDiscount.
            if ((this.themeItem.isVipFreeUse() || (this.extras != null && this.extras.getBoolean("vipFreeUse"))) && !(this.isExchange) && isVipUser) {
                tryLayout.setBackgroundResource(R.drawable.tv_free_orange_fold);
                tryLayout.setVisibility(View.GONE);
                applyText.setVisibility(View.GONE);
                seeVipText.setVisibility(View.GONE);
                applyText.setText(ThemeApp.getInstance().getResources().getString(R.string.vip_free_no_translate));
                setTitleMargin(getResources().getDimensionPixelSize(R.dimen.margin_4));
                applyText.setMaxWidth(Integer.MAX_VALUE);
                if (freeLabelText != null) {
                    freeLabelText.setVisibility(View.VISIBLE);
                    freeLabelText.setText(ThemeApp.getInstance().getString(R.string.vip_free_no_translate));
                }

            } else if (!isVipUser && resItem.isVipFreeUse()) {
                tryLayout.setBackgroundResource(R.drawable.ic_vip_label_icon);
                tryLayout.setVisibility(View.VISIBLE);
                applyText.setVisibility(View.VISIBLE);
                seeVipText.setVisibility(View.VISIBLE);
                setTitleMargin(DEFAULT_VALUE);
                applyText.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.margin_40));

            } else if (this.themeItem != null && isVipUser && !this.themeItem.isVipFreeUse()) {
                String price = this.themeItem.getVipDisCount();
                // A null VIP discount hides the badge and text; otherwise the discount string is
                // formatted into vip_seven_fold and the item discount is updated.
                if (price == null) {
                    tryLayout.setVisibility(View.GONE);
                    applyText.setVisibility(View.GONE);
                } else {
                    tryLayout.setBackgroundResource(R.drawable.tv_free_orange_fold);
                    tryLayout.setVisibility(View.VISIBLE);
                    applyText.setVisibility(View.VISIBLE);
                    seeVipText.setVisibility(View.GONE);
                    applyText.setText(String.format(ThemeApp.getInstance().getString(
                            R.string.vip_seven_fold), price));
                    setTitleMargin(getResources().getDimensionPixelSize(R.dimen.margin_4));
                    applyText.setMaxWidth(Integer.MAX_VALUE);
                    updateItemDiscount(this.themeItem);
                }
            } else if (this.themeItem != null && !isVipUser && !resItem.isVipFreeUse()) {
                updateItemDiscount(this.themeItem);
            }
        }

        // The same isEnable value is used for the first three button states.
        updateButtonStates(isEnable, isEnable,isEnable, priceState, resItem);

        // The title arrow is left out in the lite build.
        boolean isShowArrow = !(CommonUtils2.getInstance().isLite());
        updateTitleInfo(resItem, true, isShowArrow);
        // Official live wallpapers (category 2) get no price layout at all; every other item goes
        // through the price, discount and accessibility steps below.
        if (!(resItem.getCategory() == 2 && resItem.isOfficial())) {
            priceLayout.setVisibility(View.VISIBLE);
            String[] prices = formatPriceText(resItem.getPrice());
            // prices[0] is the formatted price; when it equals the default prize string it is
            // shown as it is.
            if (prices[0].equals(ThemeApp.getInstance().getString(R.string.default_prize))) {
                priceText.setText(prices[0]);
            } else {
                SpannableString ss = new SpannableString(prices[0]);
                float smallSize = DEFAULT_VALUE;
                if (isAdded()) {
                    smallSize = ThemeApp.getInstance().getResources().
                            getDimensionPixelSize(R.dimen.sp_14);
                }
                ss.setSpan(new AbsoluteSizeSpan((int) smallSize, false),
                        prices[1].length(), prices[0].length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceText.setText(ss.toString());
            }

            try {
                // Price cases in order: "-1" shows the price; zero hides the price, shows
                // time_limit plus default_prize and, when prePrice is above zero, shows prePrice
                // as the old price; a price equal to or above prePrice shows both price texts; a
                // price below prePrice is a discount.
                if (MathUtils.numAEqualsNumB(resItem.getPrice(), "-1")) {
                    priceText.setVisibility(View.VISIBLE);
                } else if (MathUtils.isFloatEqualsZero(resItem.getPrice())) {
                    priceText.setVisibility(View.GONE);
                    priceMatchText.setVisibility(View.GONE);
                    if (freeLabelText != null) {
                        freeLabelText.setVisibility(View.VISIBLE);
                        String freeString = ThemeApp.getInstance().getString(R.string.time_limit)
                                + ThemeApp.getInstance().getString(R.string.default_prize);
                        freeLabelText.setText(freeString);
                    }

                    if (MathUtils.isFloatBiggerThanZero(resItem.getPrePrice())) {
                        discountPriceText.setText(ThemeApp.getInstance().getResources().getString(
                                R.string.placeholder, formatPriceText(resItem.getPrePrice())[0]));
                        if (!TextUtils.isEmpty(discountPriceText.getText())) {
                            bottomContainer.setVisibility(View.VISIBLE);
                            // The width sync is posted so it runs after the new text has been laid
                            // out.
                            discountPriceText.post(new LayoutWidthSyncRunnable(this));
                        }
                    }
                } else if (MathUtils.numAEqualsNumB(resItem.getPrePrice(), resItem.getPrice())
                        || MathUtils.numABiggerThanNumB(resItem.getPrice(), resItem.getPrePrice())) {
                    priceMatchText.setVisibility(View.VISIBLE);
                    priceText.setVisibility(View.VISIBLE);
                } else if (MathUtils.numABiggerThanNumB(resItem.getPrePrice(),
                        resItem.getPrice())) {
                    // Discount example: price 5 and prePrice 8. A VIP user on a VIP-free item sees
                    // no price texts; a VIP user on a VIP-supported category sees both texts;
                    // anyone else also sees price_after_discount. In all three cases prePrice is
                    // shown as the old price.
                    if ((this.themeItem != null && (this.themeItem.isVipFreeUse() ||
                            (this.extras != null && this.extras.getBoolean(
                                    "vipFreeUse"))))
                            && !(this.isExchange) && isVipUser) {
                        priceMatchText.setVisibility(View.GONE);
                        priceText.setVisibility(View.GONE);

                    } else if (this.themeItem != null && isVipUser &&
                            !this.themeItem.isVipFreeUse() && CommonUtils2.getInstance().resTypeSupportVip(this.themeItem.getCategory())) {
                        priceMatchText.setVisibility(View.VISIBLE);
                        priceText.setVisibility(View.VISIBLE);
                    } else {
                        priceMatchText.setVisibility(View.VISIBLE);
                        priceText.setVisibility(View.VISIBLE);
                        discountText.setText(R.string.price_after_discount);
                        discountText.setVisibility(View.VISIBLE);
                    }

                    discountPriceText.setText(ThemeApp.getInstance().getResources().getString(
                            R.string.placeholder, formatPriceText(resItem.getPrePrice())[0]));
                    if (!TextUtils.isEmpty(discountPriceText.getText())) {
                        bottomContainer.setVisibility(View.VISIBLE);
                        discountPriceText.post(new ButtonWidthSyncRunnable(this));
                    }
                }

                // The spoken description joins the price text with the other texts that are
                // visible: the match text, and the apply and see-VIP texts while the try layout is
                // shown.
                StringBuilder contentDesc = new StringBuilder();
                if (priceText.getText() != null) {
                    contentDesc.append(priceText.getText().toString());
                }
                if (priceMatchText.getText() != null && priceMatchText.getVisibility() == View.VISIBLE) {
                    contentDesc.append(priceMatchText.getText().toString());
                }
                if (applyText.getText() != null && tryLayout.getVisibility() == View.VISIBLE) {
                    contentDesc.append(applyText.getText().toString());
                }
                if (seeVipText.getText() != null && tryLayout.getVisibility() == View.VISIBLE) {
                    contentDesc.append(seeVipText.getText().toString());
                }
                // A visible try layout makes the whole price layout a double-tap button; otherwise
                // the layout is made focusable and clickable and reads as plain text. Its children
                // are then kept out of accessibility.
                if (tryLayout.getVisibility() == View.VISIBLE) {
                    contentDesc.append(ThemeApp.getInstance().getResources().
                            getString(R.string.speech_text_button));
                    AccessibilityUtils2.setDoubleTapDesc(priceLayout, contentDesc.toString());
                } else {
                    priceLayout.setFocusable(true);
                    priceLayout.setFocusableInTouchMode(true);
                    priceLayout.setClickable(true);
                    AccessibilityUtils2.setPlainTextDesc(priceLayout, contentDesc.toString());
                }
                AccessibilityUtils2.ignoreChildAccessibility(priceLayout, tryLayout);
            } catch (Exception e) {
                ThemeLog.e("ImmersionResLitePreviewBase", "setInitDataSuccess THEME DESKTOP : ", e);
            }
        }
        updateResource(resItem);
    }

    /**
     * 有缓存，无网络（取本地details详情缓存）
     *
     * @param resItem, hasPaid;
     */
    @Override
    public void hasCacheAndDisconnected(ThemeItem resItem, boolean hasPaid) {
        // Offline with a cached detail: the cached values are copied into themeItem before
        // checkNeedPay, which reads the item's price and right, and before the local file lookup,
        // adapter update and init steps that display them. applyOrDownloadRes runs last.
        ThemeLog.v(TAG, "hasCacheAndDisconnected");
        super.hasCacheAndDisconnected(resItem, hasPaid);
        this.resId = resItem.getResId();
        themeItem.setResId(resItem.getResId());
        themeItem.setName(resItem.getName());
        themeItem.setPrice(resItem.getPrice());
        themeItem.setPrePrice(resItem.getPrePrice());
        themeItem.setDownloadUrl(resItem.getDownloadUrl());
        themeItem.setAuthor(resItem.getAuthor());
        themeItem.setSize(resItem.getSize());
        themeItem.setPreviewUrl(resItem.getPreviewUrlList());
        themeItem.setNewPreviewImgs(resItem.getNewPreviewImgs());
        themeItem.setDescription(resItem.getDescription());
        checkNeedPay(hasPaid);

        if (themeItem.getCategory() == 14
                || themeItem.getCategory() == 2) {
            loadLocalRes();
        }
        setAdapterThemeItem(themeItem);
        startStories();
        setInitDataSuccess(themeItem);
        applyOrDownloadRes();
    }

    @Override
    public void noCacheAndDisconnected(boolean hasPaid) {
        // Offline with no cache: the right is updated from hasPaid, then a downloaded item is
        // shown from its local data and any other item gets the empty layout; a null item returns
        // before applyOrDownloadRes.
        ThemeLog.v(TAG, "noCacheAndDisconnected hasPayed = " + hasPaid);
        super.noCacheAndDisconnected(hasPaid);
        updateRight(hasPaid);

        if (themeItem == null) {
            return;
        }
        if (themeItem.getFlagDownload()) {
            if (themeItem.getCategory() == 14
                    || themeItem.getCategory() == 2) {
                loadLocalRes();
            }
            setAdapterThemeItem(themeItem);
            startStories();
            setInitDataSuccess(themeItem);
        } else {
            // Reason 7 is used unless the network is disconnected, in which case reason 16 gives
            // the network hint with retry and settings buttons.
            int failReason = 7;
            if (NetworkUtilities.isNetworkDisConnect()) {
                failReason = 16;
            }
            showEmptyLayout(failReason, true);
        }
        applyOrDownloadRes();
    }

    @Override
    public final void startLoadPreViewInfo() {
        ThemeLog.v(TAG, "startLoadPreViewInfo");
        // Preview type 17 with no package or resource id but a skin token first resolves the
        // resource through an outer query: it runs on the IO scheduler with a BUFFER backpressure
        // strategy, and OnlineInfoSubscriber receives the result on the main thread. Every other
        // case loads the detail directly.
        if (previewType == 17 && themeItem != null
                && TextUtils.isEmpty(themeItem.getPackageId())
                && TextUtils.isEmpty(themeItem.getResId())
                && !TextUtils.isEmpty(themeItem.getBaiduSkinToken())) {
            Flowable.create(new GetResourceOuterQueryListTask(themeItem.getBaiduSkinToken()), BackpressureStrategy.BUFFER)
                    .subscribeOn(SchedulerConstants.IO)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new OnlineInfoSubscriber(this));
        } else {
            loadOnlineInfo();
        }
    }

    /**
     * Minors mode stops the purchase before the base handler runs. Basic service mode and a
     * disabled online switch each show their dialog and set pendingAction 102; an adapt dialog
     * asks for confirmation with code 34; otherwise the purchase window path is called with
     * isInUsing true.
     */
    @Override
    public void onClickBuyEventNow(boolean isOnDetailView) {
        ThemeLog.v(TAG, "onClickBuyEventNow");
        BaseRichUiService service = RouteNavigator.getService(BaseRichUiService.class);
        if (service != null && service.handleMinorsMode(context)) {
            return;
        }

        super.onClickBuyEventNow(isOnDetailView);
        if (SharedPrefUtils.isBasicServiceType()) {
            dialogHelper.requestUserAgreementDialog(userAgreementCallback);
            pendingAction = 102;
            return;
        }
        if (!SharedPrefUtils.getOnlineSwitchState() && dialogHelper != null) {
            dialogHelper.showOnlineContentDialog();
            pendingAction = 102;
            return;
        }

        if (isAdaptDialogShowing()) {
            if (ContextUtils2.isContextValid(this)) {
                DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg,
                        R.string.rebuy_begin_dialog_btn1, this,
                        34, true);
            }
        } else {
            showPurchasePopUpWindow(isOnDetailView, true);
        }
    }

    /**
     * Reports footer action "10", sending list id 0 when resListInfo is null. It then asks for
     * confirmation through OnlinePreviewContinueCallback or shows the apply-types dialog, and in
     * both cases resets applyClickCount, so each mash-up click starts with the live wallpaper
     * dialogs enabled.
     */
    @Override
    public void onClickCustomMashUp(boolean isOnDetailView) {
        super.onClickCustomMashUp(isOnDetailView);
        VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                "10",
                previewType, listPosition, resId, isOnDetailView, themeItem,
                resListInfo != null ? resListInfo.listId : DEFAULT_VALUE, resListInfo);
        if (isAdaptDialogShowing()) {
            if (ContextUtils2.isContextValid(this)) {
                DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                        R.string.continue_use, new OnlinePreviewContinueCallback(this), -1, true);
            }
        } else {
            showApplyTypesDialog();
        }
        applyClickCount = DEFAULT_VALUE;
    }

    /**
     * Fast repeated clicks are dropped. Only compatible items (compatibility not 0) without
     * noFreeDialog continue; all others show res_not_free_get.
     */
    @Override
    public void onClickGetEventsFree(boolean isOnDetailView) {
        ThemeLog.v(TAG, "onClickGetEventsFree");
        if (CommonUtils2.isFastClick()) {
            ThemeLog.d(TAG, "onClickGetEventsFree: repeat click");
        } else if (this.themeItem.getCompatibility() != 0 && !noFreeDialog) {
            super.onClickGetEventsFree(isOnDetailView);
            // With the online switch off, the content dialog is shown and pendingAction 102 is
            // recorded; otherwise action "6" is reported before the network check, so the report
            // is sent even when the network check fails.
            if (!SharedPrefUtils.getOnlineSwitchState() && dialogHelper != null) {
                dialogHelper.showOnlineContentDialog();
                pendingAction = 102;

            } else {
                VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                        "6", previewType, listPosition,
                        resId, isOnDetailView, themeItem, resListInfo.listId, resListInfo);

                if (!checkNetworkConnected()) {
                    return;
                }

                if (BusinessAbilityHelper.isLogin()) {
                    // When opened from settings, the light navigation bar flag is OR-ed into the
                    // current visibility; any exception is logged and the scroll change below
                    // still runs.
                    if (isFromSetting) {
                        try {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                Window window = getActivity().getWindow();
                                if (window != null) {
                                    View decorView = window.getDecorView();
                                    if (decorView != null) {
                                        int vis = decorView.getSystemUiVisibility();
                                        int flag = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                                        vis |= flag;
                                        getActivity().getWindow().getDecorView().setSystemUiVisibility(vis);
                                        ThemeLog.d("ImmersionResLitePreviewBase", "updateSystemUiInSettings");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            ThemeLog.d("ImmersionResLitePreviewBase", "updateSystemUiInSettings err :", e);
                        }
                    }
                    // A logged-in user in ImmersionResPreviewActivity has scrolling turned off; a
                    // user who is not logged in is sent to BusinessAbilityHelper's account entry,
                    // with the context cast to Activity.
                    if (getActivity() instanceof ImmersionResPreviewActivity) {
                        ((ImmersionResPreviewActivity) getActivity()).setScrollable(false);
                    }
                } else if (ContextUtils2.isContextValid(this)) {
                    BusinessAbilityHelper.toVivoAccount((Activity) getContext());
                }
            }
        } else {
            ThemeLog.i(TAG, "onClickGetEventsFree: not show free dialog");
            ToastUtils.showToast(getContext(), ThemeApp.getInstance().getResources().getString(R.string.res_not_free_get));
        }
    }

    /**
     * Code 43 identifies this confirmation when an adapt dialog is showing; otherwise action "4"
     * is reported, but only once the network check has passed.
     */
    @Override
    public void onClickRedeem() {
        super.onClickRedeem();
        if (isAdaptDialogShowing()) {
            if (ContextUtils2.isContextValid(this)) {
                DialogUtils.showConfirmDialog(getContext(), R.string.apply_confirm_msg,
                        R.string.continue_use, this, 43, true);
            }
        } else {
            if (!checkNetworkConnected()) {
                return;
            }
            VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                    "4", previewType, listPosition,
                    resId, false, themeItem, resListInfo.listId, resListInfo);
        }
    }

    /**
     * The nav bar height can change with the configuration, so the empty layout's bottom padding
     * is set again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (emptyLayout != null) {
            emptyLayout.setPadding(DEFAULT_VALUE, DEFAULT_VALUE, DEFAULT_VALUE,
                    getNavBarHeight());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context must be captured before the base inflates the view, since the fields read during
        // creation depend on it.
        context = getContext();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the detail task, clears VIP dialogs and releases the authorization callback
        // registered with authorizeType.
        if (resQueryManager != null) {
            resQueryManager.callCustomMethod("exitPreviewDetailTask");
        } else {
            ThemeLog.d(TAG, "exitPreviewDetailTask mResQueryManager is null");
        }
        // The VIP dialog manager instance is checked before its dialogs are cleared.
        if (VipDialogManager.getInstance() != null) {
            VipDialogManager.getInstance().clearDialog();
        }
        // authorizeType is the same key loadOnlineInfo passes to startAuthorize.
        BusinessAbilityHelper.releaseCallback(authorizeType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Deferred history: a picture preview saves it only for items that are not downloaded,
        // using the flagged overload; any other preview saves it and also reports it through
        // BusinessAbilityHelper.
        if (browsingHistoryPending && themeItem != null) {
            if (isPicturePreview) {
                //非下载状态时统计浏览记录
                if (!themeItem.getFlagDownload()) {
                    ThemeUtils.saveBrowsingHistory(themeItem, true);
                }
            } else {
                ThemeUtils.saveBrowsingHistory(themeItem);
                BusinessAbilityHelper.browsingHistory(themeItem);
            }
        }
        // The custom mash-up button exposure is reported on every resume while the bottom view
        // shows that button.
        if (bottomButtonView != null && bottomButtonView.isShowCustomMashUpButton(themeItem)) {
            VivoDataReporter.getInstance().reportCustomMashUpButtonExposure(themeItem);
        }
    }

    @Override
    public void onStop() {
        if (!TextUtils.isEmpty(freeCpdPoolKey) && getActivity() instanceof ImmersionResPreviewActivity) {
            ((ImmersionResPreviewActivity) getActivity()).removeFreeCpdPool(freeCpdPoolKey, themeItem.getName());
        }
        super.onStop();
    }

    /**
     * Order matters: the right is updated from mHasPayed first, so the downloaded-item path below
     * sees the current paid state. A downloaded item is shown from local data and the method
     * returns before any empty layout or failure report. Otherwise history is saved or deferred,
     * the failure layout is shown and failures are reported.
     */
    @Override
    public void showLoadFail(int errorType, boolean mHasPayed, boolean isSupport, LoadFailInfo loadFailInfo) {
        ThemeLog.v(TAG, "showLoadFail");
        super.showLoadFail(errorType, mHasPayed, isSupport, loadFailInfo);
        updateRight(mHasPayed);

        // Errors of type 7 on unsupported items turn off the free-claim flow through noFreeDialog.
        if (errorType == 7 && !isSupport) {
            noFreeDialog = true;
        }
        isPicturePreview = true;
        // Exposure is reported only when the item, list info and gather info exist, the exposure
        // has not been reported yet and autoPlay is on.
        if (themeItem != null && resListInfo != null &&
                dataGatherInfo != null && !exposeReported && autoPlay) {
            VivoDataReporter.getInstance().reportImmersionResPreviewExpose(themeItem,
                    resListInfo.pfrom, downloadState, dataGatherInfo);
            VivoDataReporter.getInstance().reportResPreviewExposure(themeItem, resListInfo.pfrom);
        }

        if (themeItem != null) {
            if (themeItem.getFlagDownload()) {
                if (themeItem.getCategory() == 14
                        || themeItem.getCategory() == 2) {
                    loadLocalRes();
                }
                setAdapterThemeItem(themeItem);
                startStories();
                setInitDataSuccess(themeItem);
                return;
            }
            if (autoPlay) {
                ThemeUtils.saveBrowsingHistory(themeItem, true);
            } else {
                browsingHistoryPending = true;
            }
        }

        // A disconnected network overrides any errorType with 16, so the network hint and buttons
        // are shown and reported instead of the original reason.
        if (NetworkUtilities.isNetworkDisConnect()) {
            errorType = 16;
        }

        showEmptyLayout(errorType, true);
        // On gesture-navigation devices the home indicator state is set to -1 while the failure
        // layout is shown.
        if (ContextUtils2.isContextValid(this) && NavBarManager.hasNaviGestureBar(getContext())) {
            TaskBarManager.setHomeIndicatorState(getActivity().getWindow(), -1);
        }

        DataGatherUtils.reportLoadFailCfrom(resListInfo.jumpSource);

        if (themeItem != null && themeItem.getFlagDownload()) {
            ArrayList<String> args = new ArrayList<>();
            args.add(String.valueOf(errorType));
            args.add(themeItem.getResId());
            args.add(String.valueOf(previewType));
            FFPMHelper.getInstance().reportFFPMData("10003_11", 2, 1, args);
        }

        // The step report is sent whenever currentStep is not -1. Example: errorType 7 while
        // offline becomes 16, giving args [respreview, step, resId, previewType, "16"], with
        // loadFailInfo's text appended only when it is non-null.
        if (currentStep != -1) {
            ArrayList<String> args = new ArrayList<>();
            args.add("respreview");
            args.add(String.valueOf(currentStep));
            args.add(resId);
            args.add(String.valueOf(previewType));
            args.add(String.valueOf(errorType));
            if (loadFailInfo != null) {
                args.add(loadFailInfo.toString());
            }
            FFPMHelper.getInstance().reportFFPMData("10003_25", 2, 0, args);
        }
    }

    /**
     * Confirmation with code 34 is asked only when an adapt dialog is showing and isInUsing is
     * true; otherwise the network is checked and action "7" is reported, with an extra
     * buy_right_now button report for category 12 items.
     */
    @Override
    public void showPurchasePopUpWindow(boolean isOnDetailView, boolean isInUsing) {
        if (isAdaptDialogShowing() && isInUsing) {
            if (ContextUtils2.isContextValid(this)) {
                DialogUtils.showConfirmDialog(getContext(), R.string.charge_confirm_msg,
                        R.string.rebuy_begin_dialog_btn1, this,
                        34, true);
            }
        } else {
            if (!checkNetworkConnected()) {
                return;
            }

            VivoDataReporter.getInstance().reportResPreviewFooterButClick(
                    "7", previewType,
                    listPosition, resId, isOnDetailView, themeItem, resListInfo.listId, resListInfo);

            if (themeItem != null && themeItem.getCategory() == 12) {
                VivoDataReporter.getInstance().reportSyriBexPreviewButtonClick(
                        themeItem, 4, ThemeApp.getInstance().getString(R.string.buy_right_now));
            }
        }
    }

    @Override
    public final void onPreviewHidden() {
        ThemeLog.v(TAG, "getAuthorData");
    }

    /**
     * Delivered on the main thread by EventBus; results for any other resId are ignored. On
     * failure the right is recomputed from the current hasPayed. On success the item becomes owned
     * and paid. In both cases the bottom buttons are re-initialised and an
     * UpdateTryUseButtonEventMessage is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataBtnState(TaskResult taskResult) {
        if (taskResult == null || !TextUtils.equals(taskResult.getResId(), resId)) {
            return;
        }
        ThemeLog.i(TAG, "wolf-cpd: upDataBtnState = isTaskSuccess " + taskResult.isTaskSuccess());
        ThemeLog.i(TAG, "wolf-cpd: is refrech btn state ");
        if (this.themeItem == null) {
            return;
        }
        if (!taskResult.isTaskSuccess()) {
            updateRight(hasPayed);
        } else {
            ThemeLog.d(TAG, "cleartSpecialTryUseData: mNewRight=" + lastResId);
            // The special try-use record is cleared only when its count is exactly 1, it belongs
            // to this resource and the item's category is 1.
            if (TryUseUtils.getSpecialTryUseSPtimes() == 1 && TextUtils.equals(TryUseUtils.getSpecialTryUseResId(), this.themeItem.getResId()) && this.themeItem.getCategory() == 1) {
                TryUseUtils.setSpecialTryUseSPtimes(-1);
                TryUseUtils.hasSpecialTryout = false;
            }
            lastResId = "own";
            defaultDesc = "own";
            hasPayed = true;
            this.themeItem.setRight("own");
            // An item that was in try use has its try-use timer and its category's notification
            // cancelled, since it is now owned.
            if (this.themeItem.getIsTryUsing()) {
                if (ContextUtils2.isContextValid(this)) {
                    TryUseUtils.cancelTryUseTimer(getContext(), previewType);
                }

                BusinessAbilityHelper.canelNotification(themeItem.getCategory());
            }

            if (this.themeItem != null) {
                ThemeLog.d(TAG, "cpdTaskSuccess--resType:" + this.themeItem.getCategory());
                // The paid resource is saved together with its category.
                ThemeUtils.savePaidRes(this.themeItem, this.themeItem.getCategory());
            }

            this.themeItem.setHasPayed(true);
        }

        if (bottomButtonView != null) {
            bottomButtonView.initData(this.themeItem, false);
        }
        UpdateTryUseButtonEventMessage themeEvent = new UpdateTryUseButtonEventMessage(themeItem);
        EventBusHelper.getDefault().post(themeEvent);
    }

    @Override
    public void updateDetailViews(ThemeItem resItem, boolean isSupport, boolean isLocal) {
        super.updateDetailViews(resItem, isSupport, isLocal);
        if (!isSupport) {
            if (resItem.getCompatibility() == 0) {
                noFreeDialog = true;
            }
            onRefreshPreview();

            // History is saved now only with autoPlay, an item and nothing pending; every other
            // case sets browsingHistoryPending, even with no item.
            if (autoPlay && themeItem != null && !browsingHistoryPending) {
                ThemeUtils.saveBrowsingHistory(themeItem);
                BusinessAbilityHelper.browsingHistory(themeItem);
            } else {
                browsingHistoryPending = true;
            }

            if (hasLoaded) {
                if (!SharedPrefUtils.getOnlineSwitchState()) {
                    dialogHelper.showOnlineContentDialog();
                    pendingAction = 102;
                } else {
                    // hasLoaded is cleared before startPurchase so the purchase starts only once,
                    // and the "notificationBuy" extra is set to false after it starts.
                    hasLoaded = false;
                    startPurchase(false, false);
                    if (this.extras != null) {
                        this.extras.putBoolean("notificationBuy", false);
                    }
                }
            }
        }
        applyOrDownloadRes();
    }

    /**
     * Reason -1 together with show false takes the hide path of showEmptyLayout.
     */
    @Override
    public final void onRefreshPreview() {
        showEmptyLayout(-1, false);
    }

    /**
     * The conditions read the field this.hasPayed but pass the parameter on to updateRight. An
     * unpaid item with price zero or more is always updated; a paid one is updated unless
     * lastResId and the item's right are both "own". A negative price such as "-1" is never
     * updated. Example: paid, lastResId "own", right "try" leads to an update.
     */
    @Override
    public final void checkNeedPay(boolean hasPayed) {
        ThemeLog.d(TAG, "mHasPayed:" + this.hasPayed + ",price:" + themeItem.getPrice()
                + ",mNewRight:" + lastResId + ",mThemeItem.getRight:" + themeItem.getRight() + ",packageId:" + themeItem.getPackageId());
        if (!this.hasPayed && MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())) {
            updateRight(hasPayed);
        } else if (this.hasPayed && MathUtils.isFloatBiggerOrEqualsZero(themeItem.getPrice())
                && !("own".equals(lastResId) && "own".equals(themeItem.getRight()))) {
            updateRight(hasPayed);
        }
    }
}
