package com.evmerel.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.eventbus.ResTryuseEventMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.rich.payment.utils.ContinueCallback;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.service.PurchaseService;
import com.evmerel.theme.service.ShareService;
import com.evmerel.theme.service.VipPurchaseCallback;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.task.GetResAuthorTask;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.ButtonTimeListener;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ControlCenterUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.MessageHandler2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.StorageCacheManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.WeakReferenceHandler;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResourceDetailsGuideLayout;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.custompercentview.DetailsPageBottomButtonView;
import com.evmerel.theme.widget.custompercentview.TrialFunctionView;
import com.evmerel.theme.widget.progressbar.StoriesProgressView;
import app.account.BusinessAbilityHelper;
import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import app.builder.ThemeNotificationBuilder;
import app.customcall.ResDeleteMgr;
import app.delete.EditDeleteCallback;
import app.download2.CommonResDeleteMgr;
import app.eventbus.EventBusHelper;
import app.eventbus.Subscribe;
import app.grid.ResponsiveHost;
import app.resources.ResourceProvider;
import app.service.RouteNavigator;
import filesys.FileUtils;
import point.report.ReportManager;
import gb.GoldCallback;
import gb.ResPreviewEventListener;
import listener.CashRedeemListener;
import listener.GoldPaymentCallback;
import payment.PaymentCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class ImmersionResBasePreview extends Fragment implements ResPreviewEventListener,
        StoriesProgressView.StoriesListener, View.OnClickListener,
        PreviewLabAdapter.Listener, ResourceDetailsPopUpWindow.ResourceDetailsShouHide,
        MessageHandler2, DetailsPageBottomButtonView.ButtonClickNotificationEvent,
        PaymentCallback, VipPurchaseCallback, EditDeleteCallback,
        GoldPaymentCallback, CashRedeemListener, LoadLocalDataTask.Callbacks, ContinueCallback,
        SpanClickListener, GoldCallback, ButtonTimeListener,
        ResponsiveHost {

    public WeakReferenceHandler adapterHelper;
    public ThemeItem themeItem;
    public String packageId = "";
    public int resType = 1;

    public TextView titleView;
    public ImageView backImageView;
    public com.torviria.widget.sheet.v bottomSheet;
    public TrialFunctionView trialFunctionView;

    public boolean applying;
    public ImageView colorPreviewImage;
    public boolean applyRequested;
    public ViewStub guideLayoutStub;
    public ResourceDetailsGuideLayout guideLayout;
    public ViewPager2 viewPager;
    public StaticWallpaperService wallpaperService;
    public ReviewImageViewPaperAdapter immersionAdapter;
    public PreviewLabAdapter previewLabAdapter;
    public ResourceProvider resManager;
    public DetailsPageBottomButtonView bottomButtonView;
    public ResourceDetailsPopUpWindow detailsPopUpWindow;
    public ShareService shareService;
    public PurchaseService purchaseService;
    public VDialogToolUtils dialogToolUtils;

    public boolean isLockEngineDownloading;

    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public boolean isExchange = false;
    public String redeemCode = "";
    public int sourceType = -1;
    public int currentIndex = 0;
    public Long delayTime = 2000L;
    public ViewGroup contentLayout = null;
    public ThemeDialogManager dialogHelper = null;
    public int lastPosition = -1;
    public GetResAuthorTask getResAuthorTask = null;
    public int adBackgroundColor;

    /**
     * Starts applying the current resource after the lock-engine, classic-desktop, control-center
     * and wallpaper-switch checks. Any branch that shows a dialog or toast and returns skips the
     * try-use event at the end.
     */
    public final void reallyStartApplyRes(final boolean tryUse, final boolean checkLockEngine, final boolean applyOnline) {
        if (checkLockEngine) {
            // Set only when the engine check runs, so a call with checkLockEngine false keeps the
            // previous value.
            isLockEngineDownloading = tryUse;
            // Resource types 18 and 20 skip the engine version check entirely.
            if (!(resType == 18 || resType == 20)) {
                ThemeItem darkModeItem = null;
                // The lock engine version and gray value are copied from the item that ThemeUtils
                // returns for this package id, replacing the values on themeItem. With an empty
                // package id, or no item found, themeItem keeps its own values.
                if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                    darkModeItem = ThemeUtils.getThemeItem(getActivity(), themeItem.getPackageId(), themeItem.getCategory());
                }
                if (null != darkModeItem) {
                    themeItem.setLockEngineVer(darkModeItem.getLockEngineVer());
                    themeItem.setGrayValue(darkModeItem.getGrayValue());
                }
                int resLockEngineSupportVer = themeItem.getLockEngineVer();
                boolean checkFuntouchEngine;
                // The engine counts as present only when the file exists and the package is also
                // installed. A file alone is not enough.
                if (!new File(ThemeConstants.FUNTOUCH_UIENGINE_PATH).exists()) {
                    ThemeLog.d("ImmersionResBasePreview", "FuntouchUIEngine.apk not exsit.");
                    checkFuntouchEngine = false;
                } else if (ApplyThemeUtils.isAppInstalled(ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME)) {
                    ThemeLog.d("ImmersionResBasePreview", ThemeConstants.FUNTOUCH_UIENGINE_PKGNAME + " is installed.");
                    checkFuntouchEngine = true;
                } else {
                    ThemeLog.d("ImmersionResBasePreview", "FuntouchUIEngine.apk exsit but not installed.");
                    checkFuntouchEngine = false;
                }
                ThemeLog.d("ImmersionResBasePreview", "isSupprotFuntouchUIEngine:" + checkFuntouchEngine
                        + ", resLockEngineSupportVer:" + resLockEngineSupportVer
                        + ", grayvalue: " + themeItem.getGrayValue());
                // Overseas devices and devices without the engine apply without any version
                // comparison.
                if (checkFuntouchEngine && !DeviceTypeUtils.isOverseas()) {
                    // On ROM 15 the version is read from the effect engine package's metadata,
                    // otherwise from the lock engine package.
                    String engine_package = OsVersionUtils.isSystemRom15Version() ? ThemeConstants.EFFECT_ENGINE_PKG_NAME : ThemeConstants.LOCK_ENGINE_PAGE_NAME;
                    int lockEngineVer = ThemeUtils.getMetaDataInt(ThemeApp.getInstance(), engine_package, "lock_engine_version");
                    ThemeLog.d("ImmersionResBasePreview", "lockEngineVer: " + lockEngineVer);
                    // An installed engine older than the resource requires blocks the apply. The
                    // user gets a network error toast or an install/update prompt, and the method
                    // returns without applying.
                    if (lockEngineVer < resLockEngineSupportVer) {
                        if (NetworkUtilities.isNetworkDisConnect()) {
                            ToastUtils.showNetworkErrorToast();
                        } else {
                            if (OsVersionUtils.isSystemRom15Version()) {
                                showEffectEngineInstallTipsDialog(true);
                            } else {
                                String clockUpdateSize = String.format(getActivity().getString(R.string.clock_updating_size), ThemeConstants.FUNTOUCH_ENGINE_DEFAULT_SIZE);
                                Context context = getContext();
                                DialogUtils.showClockUpdateDialog(context, clockUpdateSize, new NoOpDialogClickListener(), new NetworkRetryClickListener(this));
                            }
                        }
                        return;
                    }
                } else {
                    ThemeLog.d("ImmersionResBasePreview", "reallyStartApplyRes not support engine");
                }
            }
        }
        // If this prompt is shown, the apply stops here and no try-use event is posted.
        if (dialogHelper.promptUseClassicDesktopToApplyThemeDialog(getActivity(), resType)) {
            return;
        }
        ThemeLog.i("ImmersionResBasePreview", "reallyStartApplyRes: isDisassembleApply == " + this.themeItem.isDisassembleApply());
        // With a merged control center, type 20 goes through its own dialog and returns before the
        // try-use event.
        if (resType == 20 && ControlCenterUtils.isControlCenterMerged(getContext())) {
            showApplyControlCenterDialog();
            return;
        } else if (resType != 1 || this.themeItem.isDisassembleApply()) {
            startApplyRes(tryUse, applyOnline);
        } else {
            // A missing setting reads as 1, so the default is to allow the wallpaper to change.
            int launcherEnable = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);//1允许变化0不允许变化
            int lockScreenEnable = GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
            ThemeLog.d("ImmersionResBasePreview", "launcherEnable=" + launcherEnable + " lockScreenEnable=" + lockScreenEnable);
            if (launcherEnable == 1 && lockScreenEnable == 1) {
                startApplyRes(tryUse, applyOnline);
            } else {
                // The warning dialog is shown at most twice in total, counted in shared prefs
                // across launches. After that the theme applies directly even with the switches
                // off.
                int dialogShowCount = SharedPrefUtils.getIntSPValue("theme_apply_dailog_show_num", 0);
                final int defaultSuccessCount = 2;//默认弹框显示次数

                if (dialogShowCount < defaultSuccessCount) {
                    dialogShowCount = dialogShowCount + 1;
                    String themeDialogTitle = getActivity().getString(R.string.continue_to_apply_theme_title);
                    String themeDialogMessage = "";
                    // Reached only when at least one switch is 0, so exactly one of these three
                    // messages is chosen.
                    if (launcherEnable == 0 && lockScreenEnable == 1) {
                        themeDialogMessage = getActivity().getString(R.string.change_desktop_wallpaper_msg);
                    } else if (launcherEnable == 1 && lockScreenEnable == 0) {
                        themeDialogMessage = getActivity().getString(R.string.change_lockscreen_wallpaper_msg);
                    } else if (launcherEnable == 0 && lockScreenEnable == 0) {
                        themeDialogMessage = getActivity().getString(R.string.change_desktop_lockscreen_wallpaper_msg);
                    }
                    String themeDialogYes = getActivity().getString(R.string.continue_use);
                    String themeDialogNo = getActivity().getString(R.string.cancel);

                    WallpaperSwitchClickListener switchClickListener = new WallpaperSwitchClickListener(this, launcherEnable, lockScreenEnable, tryUse);
                    RetainDialogClickListener retainDialogClickListener = new RetainDialogClickListener(this, tryUse);

                    DialogUtils.showDialogWithText(getActivity(), themeDialogTitle, themeDialogMessage, themeDialogYes, themeDialogNo,
                            switchClickListener, retainDialogClickListener);

                    // The count is stored right after the dialog is shown, whichever button the
                    // user picks.
                    SharedPrefUtils.putIntSPValue("theme_apply_dailog_show_num", dialogShowCount);
                } else {
                    startApplyRes(tryUse, applyOnline);
                }
            }
        }
        // This is also reached when only the wallpaper dialog was shown and the apply waits on its
        // buttons.
        if (tryUse) {
            EventBusHelper.getDefault().post(new ResTryuseEventMessage(packageId, resType, true));
        }
    }

    public void registerWidgetBroadcast() {
        ThemeLog.d("ImmersionResBasePreview", "registerWigdetBroadcast");
    }

    /**
     * The reference is dropped even when no dialog is showing. If dismiss throws, the exception is
     * logged and the reference stays set.
     */
    public final void releaseProgressDialog() {
        try {
            if (dialogToolUtils != null && dialogToolUtils.getDialog() != null
                    && dialogToolUtils.getDialog().isShowing()) {
                dialogToolUtils.dismiss();
            }
            dialogToolUtils = null;
        } catch (Exception e) {
            ThemeLog.e("ImmersionResBasePreview", "releaseProgressDialog err:", e);
        }
    }

    /**
     * Detaches the popup from its parent, clears its callback and drops it. Calling this again is
     * a no-op.
     */
    public final void dismissDetailsPopUpWindow() {
        if (null == detailsPopUpWindow) {
            return;
        }
        if (detailsPopUpWindow.getParent() instanceof ViewGroup) {
            try {
                ((ViewGroup) detailsPopUpWindow.getParent()).removeView(detailsPopUpWindow);
            } catch (Exception e) {
                ThemeLog.e("ImmersionResBasePreview", "resourceDetailsPopUpWindow dismiss remove error ", e);
            }

        }
        detailsPopUpWindow.resetCallback();
        detailsPopUpWindow = null;
    }

    @Override
    public void cashRedeemCashShortageDialog() {
        DialogUtils.showGoldShortageDialog(getContext(), themeItem);
    }

    @Override
    public void cashRedeemSuccess() {
    }

    /**
     * Static, so it is shared by every instance, and clearDestroy empties it for all of them.
     */
    public static final HashMap sharedCache = new HashMap<>();

    public void clearDestroy() {
        sharedCache.clear();
    }

    /**
     * Sets a result only when hosted by ImmersionResPreviewActivity and the cancel id list is
     * non-empty. The URI grant flags are removed so the reused launch intent does not pass its URI
     * permissions back to the caller.
     */
    public void collectSetResult() {
        Activity activity = getActivity();
        if (RouteNavigator.isInstance(activity, "/BizCommon/ImmersionResPreviewActivity")) {
            if (themeItem != null) {
                ArrayList<String> cancelList = RouteNavigator.getService(BaseRichUiService.class).getCancelIdList(activity);
                if (null != cancelList && cancelList.size() > 0) {
                    Intent result = activity.getIntent();
                    result.putExtra("cancelList", cancelList);
                    result.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    result.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.setResult(Activity.RESULT_OK, result);
                }
            }
        }
    }

    /**
     * The adapter refresh and setFitRoundedCorners at the end run for every event, even when
     * neither color nor fillet changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void colorChangeNotice(SystemColorOrFilletEventMessage e) {
        if (e.isColorChanged()) {
            //更新美化相关的颜色
            if (bottomButtonView != null && themeItem != null) {
                bottomButtonView.updateSettingsButtonColor(themeItem);
            }
            if (detailsPopUpWindow != null) {
                detailsPopUpWindow.updateSettingsButtonColor(themeItem);
            }
        }
        if (e.isFilletChanged()) {
            final int iconRadius = ThemeAppIconManager.getInstance().getIconRadiusLevel();

            if (bottomButtonView != null) {
                // Icon radius level 1 maps to a 7 corner radius, and every other level maps to 23.
                int radius = iconRadius == 1 ? 7 : 23;
                bottomButtonView.updateButtonRoundedCorners(radius);
            }
            if (detailsPopUpWindow != null) {
                int topFillet = iconRadius == 1 ? 7 : 23;
                detailsPopUpWindow.updateDetailsPopupList(iconRadius, topFillet);
            }

            updateModuleRoundedCorners(adBackgroundColor);

            if (null != wallpaperService) {
                wallpaperService.filletChangeNotice(e.isFilletChanged());
            }
        }
        //更新详情页预览列表
        if (previewLabAdapter != null) {
            previewLabAdapter.notifyDataSetChanged();
        }
        setFitRoundedCorners();
    }

    /**
     * Handles the buttons by type: 34 opens purchase, 30 try-use, 3 apply and 43 redeem. Other
     * types are ignored.
     */
    @Override
    public void continueEvent(int type, boolean isInstall) {
        switch (type) {
            case 34:
                showPurchasePopUpWindow(true, false);
                break;
            case 30:
                // Try-use needs a login. A downloaded item is applied, and one not yet downloading
                // starts a download after the network check. An item that is still downloading
                // gets no action.
                if (BusinessAbilityHelper.isLogin()) {
                    if (themeItem != null && themeItem.getFlagDownload()) {
                        //点击免费试用、立即设置、再次使用、应用
                        ReportManager.getInstance().reportTaskCompleted("1004", themeItem.getResId(), String.valueOf(themeItem.getCategory()));
                        VivoDataReporter.getInstance().reportPreviewTryNowBtnClick(resType, themeItem, false, 1);
                        if (needShowRetainDialog()) {
                            showSwitchNowRetainResNoticeDialog(new RetainSwitchDialogOkListener(ImmersionResBasePreview.this));
                        } else {
                            applyResWithCheck(true, true, false);
                        }
                    } else if (null != themeItem && !themeItem.getFlagDownloading()) {
                        //首次下载
                        if (!checkNetworkConnected()) {
                            return;
                        }
                        startDownloadAfterCheck(themeItem, false, "try");
                    }
                } else {
                    BusinessAbilityHelper.toVivoAccount(((Activity) getContext()));
                }
                break;
            case 3:
                // For type 105 in night mode, the close-night-mode dialog replaces the apply.
                if (resType == 105 && ThemeUtils.isNightMode()) {
                    dialogHelper.showCloseDownNightModeDialog();
                    return;
                }
                if (needShowRetainDialog()) {
                    showSwitchNowRetainResNoticeDialog(new ImmersionResPreviewRetainConfirmListener(this));
                } else {
                    //点击应用
                    VivoDataReporter.reportResourceApplyStatus(themeItem.getResId(), "startup", themeItem.getCategory());
                    handleApplyClick();
                }
                break;
            case 43:
                checkIconsRedeem();// 点击兑换按钮
                break;
        }
    }

    /**
     * Message 112 is sent only when the handler exists, and nothing happens otherwise.
     */
    public final void sendPreviewUpdateMessage() {
        if (adapterHelper != null) {
            Message msg = adapterHelper.obtainMessage();
            msg.what = 112;
            adapterHelper.sendMessage(msg);
        }
    }

    /**
     * After a delete, this notifies listeners and hands the deletion to the delete manager through
     * the activity intent. It then sets the result and closes the page.
     */
    @Override
    public void deleteEnd() {
        if (themeItem != null) {
            ThemeLog.i("ImmersionResBasePreview", "25_ResChangedEventMessage, ResId : " + themeItem.getResId());
        }

        if (getActivity() != null) {
            Intent intent;
            sendNotification(new ThemeNotificationBuilder().setResChangeEvent(1, themeItem).build());
            //通知已删除
            ResDelOrApplyReceiverManager.notifyResDel(getActivity(), themeItem);

            // The id in use is read after the delete notifications. The activity stays open only
            // when type 4 still reports the deleted package as in use.
            String usingId = ThemeUtils.getCurrentUseId(resType, true, ThemeUtils.isTryuseRes(themeItem.getRight()));
            ThemeLog.v("ImmersionResBasePreview", "deleteEnd usingId:" + usingId + ", id:" + themeItem.getPackageId() + ",right:" + themeItem.getRight());
            if (this.getActivity() != null) {
                intent = this.getActivity().getIntent();
                intent.putExtra("delete", true);
                intent.putExtra("usingId", usingId);
                intent.putExtra("themeItem", themeItem);

                if (null != resManager && null != resManager.getResFuncMgr()) {
                    ResDeleteMgr resDeleteMgr = resManager.getResFuncMgr();
                    Context context = getContext();
                    DeleteVO vo = new DeleteVOBuilder().setIntentData(intent).build();
                    ((CommonResDeleteMgr) resDeleteMgr).deleteRes(context, null, vo);
                }
            }

            collectSetResult();
            // Runs after collectSetResult on the same activity intent. When a redeem code is set,
            // it overwrites the "delete" extra with false and sets the result again.
            exchangeSetResult();

            if (resListInfo.subListType == 15) {
                BusinessAbilityHelper.notifyDiyResourceChanged(getActivity());
            }
            if (resType == 4 && TextUtils.equals(usingId, themeItem.getPackageId())) {
                return;
            }
            getActivity().finish();
        }
    }

    /**
     * Removing pending 101 messages first leaves at most one queued, so repeated calls collapse
     * into one load.
     */
    public void finishLocalDataLoad() {
        if (adapterHelper != null) {
            adapterHelper.removeMessages(101);
            adapterHelper.sendEmptyMessage(101);
        }
    }

    /**
     * Does nothing unless a redeem code is set.
     */
    public final void exchangeSetResult() {
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null && !TextUtils.isEmpty(redeemCode)) {
                intent.putExtra("delete", false);
                intent.putExtra("exchangeStatus", isExchange);
                intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.setResult(Activity.RESULT_OK, intent);
            }
        }
    }

    /**
     * Only the first http preview URL that contains "lockscreen" is examined. Example:
     * ".../x/lockscreen_a.jpg" becomes cachePath + resId + "/lockscreen_a.jpg" when that file
     * exists and is flagged true in MMKV. The loop stops at that first match even if it is not
     * replaced.
     */
    public final void setAdapterThemeItem(ThemeItem themeItem) {
        if (immersionAdapter != null && themeItem != null) {
            ThemeLog.i("ImmersionResBasePreview", "setAdapterThemeItem: start load");

            String storageCachePath = StorageCacheManager.getInstance().getEditThemePreviewCachePath() + themeItem.getResId();
            ArrayList<String> previewList = themeItem.getPreviewUrlList();
            if (!CommonUtils2.getInstance().isListEmpty(previewList)) {
                for (int i = 0; i < previewList.size(); i++) {
                    if (previewList.get(i) != null && previewList.get(i).contains("/")
                            && previewList.get(i).startsWith("http") && previewList.get(i).contains("lockscreen")) {
                        String resName = previewList.get(i).substring(previewList.get(i).lastIndexOf("/") + 1);
                        String storagePreviewPath = storageCachePath + "/" + resName;
                        if (FileUtils.isExist(storagePreviewPath) && MmkvUtils.getBooleanValue(storagePreviewPath, false)) {
                            // This edits the item's preview list in place before it is set back on
                            // the item.
                            previewList.set(i, storagePreviewPath);
                        }
                        ThemeLog.d("ImmersionResBasePreview", "previewPath:" + previewList.get(i));
                        break;
                    }
                }
                themeItem.setPreviewUrl(previewList);
            }
            immersionAdapter.setThemeItem(themeItem);
            if (viewPager != null && immersionAdapter != null) {
                // Jumps without animation to the adapter's initial position.
                setViewPagerItem(immersionAdapter.getInitCount(), false);
            }
        }
    }

    /**
     * After inflate the stub has no parent, so this guard also keeps the guide from being inflated
     * twice.
     */
    public void firstGuidedLayout(ThemeItem themeItem) {
        if (guideLayoutStub == null || guideLayoutStub.getParent() == null) {
            ThemeLog.d("ImmersionResBasePreview", "mSignInIconLayout's viewstub is null.");
            return;
        }

        // Shown only on the first visit, outside a 1000 ms click window, and when the item's
        // preview needs sliding.
        if (ThemeUtils.isViewTimeLimitClick(1000) && SharedPrefUtils.getResourceDetailsIsFirst()
                && ThemeUtils.isImmersionPreviewNeedSlide(themeItem)) {
            if (RouteNavigator.isInstance(getActivity(), "/BizCommon/ImmersionResPreviewActivity")) {
                int size = RouteNavigator.getService(BaseRichUiService.class).getResThemeItemListSize(getActivity());
                // With one item there is nothing to slide to, so the first-visit flag is cleared.
                // With zero items the flag is kept.
                if (size <= 1) {
                    if (size == 1) {
                        SharedPrefUtils.saveResourceDetailsIsFirst(false);
                    }
                    return;
                }

                // A sourceType of 0 or below uses the show-tips runnable. Any positive value uses
                // the visibility runnable. Both are posted so they run after the guide view is
                // laid out.
                if (sourceType <= 0) {
                    if (guideLayout == null) {
                        guideLayout = (ResourceDetailsGuideLayout) guideLayoutStub.inflate();
                        guideLayout.post(new ShowTipsRunnable(ImmersionResBasePreview.this, themeItem));
                    }
                } else if (sourceType >= 0 && guideLayout == null) {
                    guideLayout = (ResourceDetailsGuideLayout) guideLayoutStub.inflate();
                    guideLayout.post(new TipsVisibilityRunnable(ImmersionResBasePreview.this, themeItem));
                }
            }

            // The listener is attached whenever the guide exists, including a guide inflated on an
            // earlier call.
            if (guideLayout != null) {
                guideLayout.setOnTipGoneListener(new GuideLayoutScrollListener(ImmersionResBasePreview.this));
            }
        }
    }

}
