/*
 * Handles integer-coded messages on the given looper and runs the matching start-up or upkeep step
 * of the Theme activity, reading and writing its fields directly. The delayed-init code 2003 is
 * the hub. It registers the receiver manager, posts delayed tasks to theme.mainHandler and queues
 * codes 2005 and 2006 there, so memory checks and service fetches depend on it. Codes without a
 * branch are ignored.
 */
package com.evmerel.theme;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.account.BusinessAbilityHelper;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.service.ExternalService;
import com.evmerel.theme.service.SplashExService;
import com.evmerel.theme.services.commercialize.AdvertiseSdkService;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeReceiverManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import app.resupdate.ResAutoUpdateUtils;
import app.resupdate.ResUpdateChecker;
import app.service.RouteNavigator;

public final class ThemeHandler extends Handler {
    public final Theme theme;

    public ThemeHandler(Theme theme, Looper looper) {
        super(looper);
        this.theme = theme;
    }

    /**
     * Each message runs at most one branch, chosen by comparing what with each code in turn, and
     * every branch acts on the theme given to the constructor.
     */
    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        int what = message.what;
        Theme theme = this.theme;
        if (2001 == what) {
            ResUpdateChecker.getInstance().checkOfficialUpdate(theme);
            ResUpdateChecker.getInstance().startGetResUpdateInfoTask(theme, true);
        } else if (2002 == what) {
            ThemeLog.nof("ThemeActivity", "MSG_START_AUTOUPDATE");
            ResAutoUpdateUtils.startUpdate();
        } else if (2003 == what) {
            ThemeLog.d("ThemeActivity", "&&&&& MSG_INIT_DELAYED receiver");
            boolean firstFrameReady = Theme.firstFrameReadyToDraw;
            ThemeLog.nof("ThemeActivity", "handleInitDelayed");
            (theme.receiverManager = new ThemeReceiverManager(theme)).registerReceiver(theme);
            // The overseas flag is read once here. It decides which delayed task is posted, how
            // shortcut launches map startPath, and whether the new-intent skip, code 2006 and the
            // enter counter apply.
            boolean isOverseas = theme.overseas;
            Handler handler = theme.mainHandler;
            if (!isOverseas) {
                if (BusinessAbilityHelper.isSupportBaiduSkin(theme)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("baiduinputoem://grantbbktheme"));
                    intent.setClassName("com.baidu.input_vivo", "com.baidu.input.imebusiness.scheme.ImeSchemeActivity");
                    theme.startActivity(intent);
                }
                // Domestic and overseas builds post different follow-up tasks after 2 seconds: here
                // the push work starts (Theme.startPushWork).
                handler.postDelayed(new ThemeActionRunnable(theme, 5), 2000L);
                // ThemeUtils gets startPath before the remapping below, so it sees the raw value.
                // A shortcut sets 19, which is then left alone because only 23 and 27 are folded
                // into 20 and 22.
                ThemeUtils.initSharedPrefUtils();
                ThemeUtils.setStartPath(theme.startPath, theme.dpInfo);
                ThemeConstants.sIsHotActivate = true;
                if (theme.fromShortcut) {
                    theme.startPath = 19;
                }
                if (theme.startPath == 23) {
                    theme.startPath = 20;
                }
                if (theme.startPath == 27) {
                    theme.startPath = 22;
                }
                ThemeLog.nof("ThemeActivity", "mStartPath = " + theme.startPath);
            } else {
                // Overseas launches post the update-check task instead and map shortcut launches
                // to start path 10 without the domestic remapping.
                handler.postDelayed(new ThemeUpdateCheckTask(theme), 2000L);
                if (theme.fromShortcut) {
                    theme.startPath = 10;
                }
            }
            // A domestic launch flagged fromNewIntent consumes the flag and skips the permission
            // and storage check this time; every other launch runs the check.
            if (!isOverseas && theme.fromNewIntent) {
                theme.fromNewIntent = false;
            } else {
                theme.checkPermissionsAndStorage();
            }
            // The report is sent after the remapping, so the user-enter event carries the final
            // startPath.
            DataGatherUtils.reportUserEnter(ThemeApp.getInstance(), theme.newTab, theme.startPath, 0L, theme.dpInfo, 0, JumpWorkHelper.getInstance().sourceTab);
            // The memory check is started only below SDK level 25. After that, branch 2005 keeps
            // rescheduling itself.
            if (ThemeUtils.getAndroidSDKVersion() < 25) {
                handler.sendEmptyMessageDelayed(2005, 5000L);
            }
            // Service info is fetched on every domestic launch, but overseas only when
            // ThemeApp.lowInnerMemory is false.
            if (!isOverseas || !ThemeApp.lowInnerMemory) {
                handler.sendEmptyMessageDelayed(2006, 5000L);
            }
            if (!isOverseas) {
                // The enter-times counter grows by one per delayed init only until theme_card_show
                // has been stored as true.
                if (!SharedPrefUtils.getBooleanSpValue("theme_card_show", false)) {
                    SharedPrefUtils.putIntSPValue("theme_enter_times", SharedPrefUtils.getIntSPValue("theme_enter_times", 0) + 1);
                }
                ThreadManager.getInstance().postRunnable(theme.updateRunnable);
            }
        } else if (2004 == what) {
            if (theme.newTab != 1003) {
                OriginNavigationBarAdapterHelper originNavigationBarAdapterHelper = theme.mainTabController;
                if (originNavigationBarAdapterHelper != null) {
                    originNavigationBarAdapterHelper.showNavigationBar();
                    ThemeLog.d("ThemeActivity", "in handleMessage mTabLayout.height is " + DensityUtil.px2dp(theme.mainTabController.getHeight()) + ", MeasuredHeight is " + DensityUtil.px2dp(theme.mainTabController.getMeasuredHeight()));
                }
            }
        } else if (2005 == what) {
            boolean firstFrameReady = Theme.firstFrameReadyToDraw;
            // This is the heap room still usable: the part of the max heap not yet reserved plus
            // the free space inside the reserved part. For example, a 256 MB max, 200 MB total and
            // 10 MB free give 66 MB, which is above the threshold, so nothing is trimmed.
            long maxMemory = (Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory()) + Runtime.getRuntime().freeMemory();
            // trim when less than 20 MB is left
            if (maxMemory < 20971520) {
                theme.themeFragmentService.trimMemory(theme.instanceId);
            }
            // The check re-queues itself every 5 seconds whether or not a trim happened, so one
            // send from branch 2003 starts a repeating check. The log shows the room in whole
            // megabytes.
            theme.mainHandler.sendEmptyMessageDelayed(2005, 5000L);
            ThemeLog.nof("ThemeActivity", "curAvaliableMemory=" + (maxMemory / 1048576));
        } else if (2006 == what) {
            // This checks DeviceTypeUtils.isOverseas() rather than theme.overseas. Each service
            // comes from RouteNavigator and is skipped when it resolves to null.
            if (!DeviceTypeUtils.isOverseas()) {
                AdvertiseSdkService advertiseSdkService = RouteNavigator.getService(AdvertiseSdkService.class);
                if (advertiseSdkService != null) {
                    advertiseSdkService.retriveSplashInfo(ThemeApp.getInstance());
                }
                SkinService skinService = RouteNavigator.getService(SkinService.class);
                if (skinService != null) {
                    skinService.getSkinInfo();
                }
            } else {
                SplashExService splashExService = RouteNavigator.getService(SplashExService.class);
                if (splashExService != null) {
                    splashExService.retriveSplashInfo(ThemeApp.getInstance());
                }
            }
        } else if (2021 == what) {
            LogHelper.appendBooleanLogNof(new StringBuilder("mNeedInsertMaskAboveContent="), theme.redirectMaskShown, "ThemeActivity");
            // The flag is cleared before hiding, so one setting of the flag leads to at most one
            // hide call.
            if (theme.redirectMaskShown) {
                theme.redirectMaskShown = false;
                ExternalService externalService = RouteNavigator.getService(ExternalService.class);
                if (externalService != null) {
                    externalService.hideMaskForRedirect(theme.maskForRedirectLayout);
                }
            }
        } else if (2007 == what) {
            theme.splashFinished = true;
            ThemeLog.d("ThemeActivity", "handleMessage: MSG_SPLASH_DELAYED!");
        }
    }
}
