/*
 * Runs the app's main tabbed screen: it reads the launching intent, decides which bottom tab and
 * sub-category to open, and hands the choice to ThemeFragmentService. onCreate takes one of two
 * orders: on overseas devices it sets the layout, then runs initLayout and initData; elsewhere it
 * runs initData before the layout exists. The values handleJumpIntent, handleMsgIntent and
 * onNewIntent put into newTab, subTab, fallbackTab and startPath are read later. That happens when
 * the permission and storage checks reach requestNetwork, which runs any pending jump or push
 * target and then initTabs, setTabSelection and showTabContent or showTabPage. Red-dot counts are
 * kept as two shared-preference integers that every update path adds together. Process-wide
 * statics in ThemeConstants and this class are reset by clearStaticData at both ends of the
 * activity's life.
 */
package com.evmerel.theme;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataReportHelper;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.LocalItzLoader;
import com.evmerel.theme.bean.InitTypeViewModel;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.CommercializeConstants;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.WallpaperConstants;
import com.evmerel.theme.eventbus.EditionResetEventMessage;
import com.evmerel.theme.eventbus.MsgResetEventMessage;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.eventbus.ReFreshSyriBexDataMessage;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.UserPointsEvent;
import com.evmerel.theme.maintab.SearchKeyIndex;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.operation.AdvertiseMent.UpLoader;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.rich.coupon.CouponInfoManager;
import com.evmerel.theme.rich.coupon.CouponSummaryListener;
import com.evmerel.theme.service.AdExService;
import com.evmerel.theme.service.BaseRichUiService;
import com.evmerel.theme.service.BizCommonService;
import com.evmerel.theme.service.CommercialService;
import com.evmerel.theme.service.ExternalService;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.service.SplashExService;
import com.evmerel.theme.service.ThemeFragmentService;
import com.evmerel.theme.service.VcardService;
import com.evmerel.theme.services.commercialize.AdvertiseSdkService;
import com.evmerel.theme.services.commercialize.PushManagerExService;
import com.evmerel.theme.services.commercialize.SkinService;
import com.evmerel.theme.splash.PermissionSpanUtils;
import com.evmerel.theme.splash.SplashCallback;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.splash.SplashInfo;
import com.evmerel.theme.splash.SplashScrollInfo;
import com.evmerel.theme.task.ClearCacheTask;
import com.evmerel.theme.task.GetLocalInfoTask;
import com.evmerel.theme.task.GetOfficialResNewEditionTask;
import com.evmerel.theme.task.GetResNewEditionTask;
import com.evmerel.theme.utils.AccountStateListener;
import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DataCollector;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.PadAdapterHelper;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.SharedPreferenceUtil;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeAccountManager;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeEventListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeReceiverManager;
import com.evmerel.theme.ThemeUiHelper;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeUtilsHelperImpl;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.widget.VBottomNavLayout;
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;
import com.evmerel.theme.widget.vpoppush.VpopPushManager;
import com.evmerel.theme.widget.vpoppush.bean.BundleBean;
import com.evmerel.theme.widget.vpoppush.notice.BundleCallBack;
import com.evmerel.theme.widget.vpoppush.notice.BundleUtils;

import app.account.BusinessAbilityHelper;
import app.payment.AccountUtils;
import app.network2.CallbackAdapter;
import app.builder.DeleteVO;
import app.builder.DeleteVOBuilder;
import callback.ActivityHost;
import app.channel.ChannelRegistry;
import app.clock.NightPearlUtils;
import app.price.CommercialUtils;
import app.price.SecureUtils;
import app.cpd.BannerCpdAidlManager;
import desktop.icon.DesktopIconService;
import desktop.icon.DesktopIconServiceProxy;
import app.wallpaper.dispatch.DispatchRunnable;
import zenleria.FFPMReporter;
import app.fold.FoldScreenUtils;
import net.pelmero.EncryptionHelper;
import point.PointReportMessage;
import report.DataReporter;
import reporting.ReporterCounter;
import app.download2.CommonResDeleteMgr;
import app.customcall.ResDeleteMgr;
import app.resmgr.ResMgrFactoryProvider;
import eldetia.FeatureViewModel;
import app.resupdate.ResAutoUpdateUtils;
import app.resupdate.ResUpdateChecker;
import app.service.RouteNavigator;
import wallpaper2.WallpaperTaskRunnable;
import theme.skinstore.SkinResources;
import com.evmerel.theme.skin.SkinUtils;
import app.exposure.ThreadRunner;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vivo.restrictedusage.annotation.RestrictedUsage;

@Route(path = "/BizCommonUI/Theme")
public class Theme extends VivoBaseActivity implements ThemeEventListener, GetResNewEditionTask.Callbacks, SplashCallback, CouponSummaryListener,
        GetLocalInfoTask.BriefPointCallbacks, GetOfficialResNewEditionTask.Callbacks, AccountStateListener, BundleCallBack, ActivityHost {
    /**
     * Static, so the value is shared by every instance. The splash branch of onCreate sets it to
     * true on each path except the one where the advertising SDK shows no splash and the ad view
     * is shown in its place; setFirstFrameIsReadyToDraw can set it either way.
     */
    public static boolean firstFrameReadyToDraw;
    /**
     * Stays -1 until getTabLayoutHeight first sees a positive height. It is static and
     * getTabLayoutHeight only writes it while it is -1, so the first height captured in the
     * process is kept.
     */
    public static int cachedTabLayoutHeight = -1;
    /**
     * Static and -1 until getTabLayoutHeightRealTime sees a positive height. Unlike
     * cachedTabLayoutHeight, it is overwritten each time the controller reports a different
     * positive height.
     */
    public static int realTimeTabLayoutHeight = -1;
    /**
     * Holds the intent action only on overseas devices (initData and onNewIntent). requestNetwork
     * can replace it with an action derived from a push message's resource type. The overseas
     * showFragment calls pass it on.
     */
    public String currentAction;
    public InitTypeViewModel initTypeViewModel;
    public ThemeAccountManager accountManager;
    public VpopPushManager vpopPushManager;
    public boolean pendingState;
    public TextView splashDownloadTip;
    public ArrayList<ThemeItem> recommendGifts;
    public FeatureViewModel goldCentreViewModel;
    public VLorvoVioWindowUtilsView helpLorvoVio;
    public GetLocalInfoTask getLocalInfoTask;
    public DesktopIconService desktopBadgeService;
    public ThemeServiceConnection serviceConnection;
    /**
     * Assigned in onCreate and set back to null in onDestroy. Methods such as
     * openNotificationSettings and shouldShowDesktopIconDialog read the package uid through it, so
     * they need the activity to be between those two calls.
     */
    public Theme themeActivity = null;
    public RelativeLayout rootLayout = null;
    public FrameLayout maskForRedirectLayout = null;
    /**
     * Created in initLayout. On the non-overseas path initData runs before initLayout, so code
     * reached from initData must check it for null. Most other methods use it without a check and
     * depend on initLayout having run.
     */
    public OriginNavigationBarAdapterHelper mainTabController = null;
    public Intent launchIntent = null;
    public ThemeDialogManager dialogHelper = null;
    public ThemeFragmentService themeFragmentService = null;
    public ThemeReceiverManager receiverManager = null;
    public AdvertiseSdkService advertiseSdkService = null;
    public SplashExService splashExService = null;
    public VcardService vcardService = null;
    public ClearCacheTask clearCacheTask = null;
    public CouponInfoManager couponDialog = null;
    public final StorageManagerWrapper storageManager = StorageManagerWrapper
            .getInstance();
    /**
     * oldTab is the tab last handed to the fragment service and newTab is the tab wanted next.
     * onTabClick compares them: when they differ the tab content is shown, and when they match the
     * current page is scrolled to top. onNewIntent sets oldTab to -1 so the next tap always counts
     * as a change.
     */
    public int oldTab = 8;
    public int newTab = 8;
    /**
     * Sub-category inside the tab. It is passed to showFragment on the non-overseas path and is
     * saved and restored with the instance state.
     */
    public int subTab = 1;
    /**
     * Set by requestNetwork when a push message leads to a detail page, so showTabContent returns
     * early and does not cover that page. onResume clears it and then replays setTabSelection with
     * the stored tab.
     */
    public boolean jumpPending = false;

    /**
     * Uses contains rather than equals, so any action string that includes the MAIN action text
     * counts. A null intent or an empty action returns false.
     */
    public boolean intentHasMainAction(Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())
                && intent.getAction().contains(Intent.ACTION_MAIN)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean intentHasMainAction() {
        return intentHasMainAction(launchIntent);
    }
    /**
     * True while the redirect mask covers the screen. onStop and requestNetwork (through message
     * 2021) are the paths that take it down.
     */
    public boolean redirectMaskShown = false;
    public boolean fromStatusBarNotify = false;
    /**
     * -1 means no message extra was found. handleMsgIntent fills it from "msg_to_theme_from", and
     * requestNetwork treats 401 as a push message start.
     */
    public int msgFromType = -1;
    public MsgItem startMsgItem = null;
    public boolean userInstructionsShown = false;
    public boolean showSplash = false;
    public boolean showSplashDialog = false;
    /**
     * Start path given to the fragment service in initData. It starts at -1 and is overwritten
     * from the status-bar, shortcut, notification, jump and message checks in the order initData
     * runs them, so the last check that matches decides it.
     */
    public int startPath = -1;
    public boolean fromSetting = false;
    /**
     * Tab used by initTabs when the network is disconnected and the activity was not started from
     * settings. onCreate starts it at 1003 or 8 from ThemeUtils.isDefaultLocalTab.
     */
    public int fallbackTab = 8;
    public int jumpSource = -1;
    public int mirafenType = -1;
    public String mirafenParam = "";
    public String dpInfo = "";
    public String exchangeId = "";
    public boolean firstResume = true;
    /**
     * Set from JumpWorkHelper.pendingLoginExchange after a jump. onResume starts the exchange
     * activity only if the account is logged in by then, and clears the flag either way.
     */
    public boolean exchangeRequested = false;
    public boolean fromNewIntent = false;
    public boolean fromGoldCentre = false;
    public boolean lastShowSplash = false;
    public boolean userEnteredTheme = false;
    /**
     * Set by the ACCOUNT_LOGIN dialog result. The next onResume opens the account page only if
     * login succeeded, then clears the flag.
     */
    public boolean accountLoginPending = false;
    public boolean vipAreaActive = false;
    public boolean desktopIconDialogShown = false;
    /**
     * Set when a suspend-pop pay click happens while logged out. onResume on overseas devices
     * replays the pay callback with VpopPushManager's bundle once AccountUtils reports a login.
     */
    public boolean suspendPopPending = false;
    /** Set by PreDrawAgreementListener once no agreement dialog is needed or one has been shown. */
    public boolean backPressedHandled = false;
    public CallbackClickableSpan splashCallbackHelper = null;
    public UpLoader upLoader = null;
    /**
     * 99 is both the starting value and the fallback given to the parser in checkShortcutsInfo.
     * Values 2, 4, 9 and 16 map to special start paths in initData; every other value maps to
     * start path 0.
     */
    public int shortcutType = 99;
    public boolean fromShortcut = false;
    /**
     * Key for every ThemeFragmentService call. It equals hashCode(), which the msg update manager
     * calls pass directly, so both register and release this activity under the same number.
     */
    public final int instanceId = hashCode();
    /**
     * Read once at construction, so every later branch in this instance uses the same region
     * answer. Some methods still call DeviceTypeUtils.isOverseas() directly instead.
     */
    public final boolean overseas = DeviceTypeUtils.isOverseas();
    public boolean resumed = false;
    public boolean started = false;
    public boolean splashFinished = false;
    public String newVersion = "";
    public boolean localClicked = false;
    public ResListUtils.ResListInfo resListInfo = null;
    public boolean isHasShownUserAgreement = false;
    public PushManagerExService pushManagerService = null;
    /**
     * Starts unset and is only updated in onConfigurationChanged after the size comparison. Each
     * comparison therefore runs against the width from the previous change.
     */
    public int screenWidthDp = FoldScreenUtils.unsetValue;
    /**
     * Main-thread handler that carries the numbered messages (2001, 2002, 2003, 2004, 2007, 2021)
     * and the delayed ThemeActionRunnable posts. onDestroy removes all of its callbacks and
     * messages.
     */
    public final ThemeHandler mainHandler = new ThemeHandler(this, Looper.getMainLooper());
    public boolean notificationEnabled = true;
    public boolean splashShowing = false;
    /**
     * Hides the splash download tip. setSplashTipVisible posts it 2000 ms after showing the tip,
     * and removeCallback cancels it when the tip is hidden early by a tap on tab 1003.
     */
    public final HideViewRunnable hideTipRunnable = new HideViewRunnable(this);
    public SplashScrollInfo splashScrollInfo = null;
    public boolean needShowRecommendGift = false;
    public ThemeUiHelper contextHolder = null;
    /**
     * Search indices are saved in onSaveInstanceState and read back in initData. A restored bundle
     * without the key leaves the map null rather than empty.
     */
    public SparseArray<SearchKeyIndex> recommendSearchIndex = new SparseArray<>();
    public SparseArray<SearchKeyIndex> classSearchIndex = new SparseArray<>();
    public boolean pendingFlag = true;
    public ContentResolver contentResolver = null;
    public ThemeSkinContentObserver defaultInputObserver = null;
    /**
     * Shared by every retry branch of checkChangeInputDialog. Each background pass increments it
     * until it exceeds 5. Counting from 0, six delayed retries are posted, and the seventh pass
     * resets it and sends the refresh directly.
     */
    public int retryCount = 0;
    /**
     * Posted to the Choreographer in the non-overseas onCreate. clearStaticData removes it, which
     * runs at both the start of onCreate and the end of onDestroy.
     */
    public final ChoreographerFrameCallback frameCallback = new ChoreographerFrameCallback(0, this);
    public final LogThemeInfoTask updateRunnable = new LogThemeInfoTask();

    /**
     * Non-overseas devices start push work through BusinessAbilityHelper, after first asking
     * whether the system push SDK is supported. Overseas devices go through pushManagerService,
     * which is only fetched in the overseas onCreate; while it is null nothing starts.
     */
    public static void startPushWork(Theme theme) {
        if (!theme.overseas) {
            boolean supportSystemPushSDK = BusinessAbilityHelper.isSupportSystemPushSDK(ThemeApp.getInstance());
            ThemeLog.nof("ThemeActivity", "isSupportSystemPushSDK:" + supportSystemPushSDK);
            BusinessAbilityHelper.startPushWork(theme.getApplicationContext(), supportSystemPushSDK);
        } else {
            PushManagerExService service = theme.pushManagerService;
            if (service != null) {
                service.startPushWork();
            }
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Returns false on every non-overseas device before any string is compared. Overseas, it
     * matches only the seven listed action strings exactly.
     */
    public static boolean isMirafenAction(String action) {
        if(!DeviceTypeUtils.isOverseas()){
            return false;
        }
        if ("com.vivo.action.theme.mirafen.theme".equals(action)
                        || "com.vivo.action.theme.mirafen.wallpaper".equals(action)
                        || "com.vivo.action.theme.mirafen.font".equals(action)
                        || "com.vivo.action.theme.mirafen.ring".equals(action)
                        || "com.vivo.action.theme.mirafen.smallleftbanner".equals(action)
                        || "com.vivo.action.theme.mirafen.smallrightbanner".equals(action)
                        || "com.vivo.action.theme.mirafen.bottombanner".equals(action)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * The interval comes from preferences in hours, with 2160 as the default; the multiply is done
     * in long arithmetic to avoid int overflow. Example: 2160 * 3600000 = 7,776,000,000 ms. With
     * the last-shown time still at its default of 0, the reminder is due on the first check.
     */
    public static boolean isNotificationReminderDue() {
        // interval stored in hours
        long notificationPushReduceFrequency = SharedPrefUtils.getLongSPValue("notificationIntervalTime", 2160L);
        long lastShowTime = SharedPrefUtils.getLongSPValue("desktop_remind_time", 0L);
        long nowTime = System.currentTimeMillis();
        return nowTime - lastShowTime > notificationPushReduceFrequency * 3600000L;
    }

    /**
     * Asks on the given activity whether the input-skin data of the pages is refreshed now; the
     * confirm button sends the refresh. The message tells whether the Theme page itself is shown.
     */
    private void showRefreshInputDataDialog(Activity activity) {
        // The dialog may be posted to another activity's UI thread, which can finish in the
        // meantime; building a dialog on a finishing or destroyed activity is skipped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ThemeUtilsHelperImpl helper = (ThemeUtilsHelperImpl) ThemeUtilsHelperImpl.getInstance();
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -2)
                    .setTitle(helper.getRefreshSyriBexStdId(true, false))
                    .setMessage(helper.getRefreshSyriBexStdId(false, activity == this))
                    .setPositiveButton(R.string.refresh_resource_confirm_str, (dialog, which) -> sendRefreshInputMsg())
                    .setNegativeButton(R.string.cancel, null)
                    .create().show()
                    .setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)));
        } catch (Exception e) {
            // Any failure while building or showing the dialog is only logged. In that case no
            // refresh message is sent.
            ThemeLog.e("ThemeActivity", "showRefreshInputDataDialog error" + e.getMessage());
        }
    }

    /**
     * Logs the current high-priority skin value and posts a ReFreshSyriBexDataMessage on the
     * default EventBus. Whatever subscribes to that message does the actual refresh.
     */
    public static void sendRefreshInputMsg() {
        ThemeLog.nofi("ThemeActivity", "sendRefreshInputMsg: refresh date currentHighPrioritySyriBex == "
                + BusinessAbilityHelper.getCurrentHighPrioritySyriBex(false, true));
        EventBus.getDefault().post(new ReFreshSyriBexDataMessage());
    }

    @Override
    public void accountLogin() {
        // After login, the user's points and remaining times are refreshed through the ad service,
        // if the router provides one.
        AdExService service = RouteNavigator.getService(AdExService.class);

        if (service != null) {
            service.syncGetUserPoint();
            service.queryRemainingTimes(false);
        }
    }

    @Override
    public void accountLogoff() {
        // Zeroes the stored points and posts a sticky UserPointsEvent with an empty value. Because
        // it is sticky, subscribers that register later still receive the cleared state.
        SharedPreferenceUtil.putInt("user_point", 0);
        UserPointsEvent eventMessage = new UserPointsEvent("");
        EventBus.getDefault().postSticky(eventMessage);
    }

    @Override
    public void accountNameChange() {

    }

    public void autoCheckUpgrade() {
        // The check is skipped on overseas and lite builds.
        if (overseas || CommonUtils2.getInstance().isLite()) {
            return;
        }
        // A status-bar start wins over a splash start. Example: fromStatusBarNotify true with
        // showSplash true gives checkType 1; both false gives 2.
        int checkType;
        if (fromStatusBarNotify) {
            checkType = 1;
        } else if (showSplash) {
            checkType = 5;
        } else {
            checkType = 2;
        }
        ThemeLog.nofv("ThemeActivity", "autoCheckUpgrade mFromStatusBarNotify:" + fromStatusBarNotify + ",mShowSplash:" + showSplash +
                " checkType:" + checkType);
        // The activity is passed in a SoftReference, so the upgrade check does not hold a strong
        // reference to it. A follow-up task is queued on the work thread.
        BusinessAbilityHelper.versionUpgradeCheck(new SoftReference<>(this), checkType);
        ThreadManager.getInstance().postRunnableToWorkThread(new NextCheckNotifyTask());
    }

    @Override
    public boolean belongToH5Module() {
        // vipAreaActive is set by showTabContent when tab 1010 is selected and cleared in
        // onDestroy.
        return vipAreaActive;
    }

    @Override
    @RestrictedUsage(supportRegions = 6)
    public void callBack(String str, int i, Object obj) {
        if (str.equals("suspendpop_to_detail")) {
            if (obj instanceof BundleBean) {
                BundleBean bundleBean = (BundleBean) obj;
                ThemeItem themeItem = new ThemeItem();
                themeItem.setResId(bundleBean.getResId());
                themeItem.setCategory(bundleBean.getResType());
                themeItem.setUsage(true);
                Intent intent = new Intent();
                intent.setClass(this, RouteNavigator.getRouteClass("/BaseRichUiEx/ResPreviewOnline"));
                intent.putExtra("listType", 1);
                intent.putExtra("themeItem", themeItem);
                intent.putExtra("resType", bundleBean.getResType());
                intent.putExtra("efrom", "4");
                startActivity(intent);
            }
        } else if (str.equals("suspendpop_pay")) {
            ThemeLog.i("ThemeActivity", "SUSPENDPOP_PAY bundleBean = " + obj);
            if (obj instanceof BundleBean) {
                BundleBean bundleBean = (BundleBean) obj;
                ThemeItem themeItem = new ThemeItem();
                themeItem.setResId(bundleBean.getResId());
                themeItem.setCategory(bundleBean.getResType());
                themeItem.setUsage(true);
                // A pay click while logged out opens the account screen and records
                // suspendPopPending. The pay flow is then replayed from onResume instead of
                // starting now.
                if (!AccountUtils.isLogin()) {
                    AccountUtils.toVivoAccount(this);
                    suspendPopPending = true;
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, RouteNavigator.getRouteClass("/BaseRichUiEx/ResPreviewOnline"));
                intent.putExtra("listType", 1);
                intent.putExtra("themeItem", themeItem);
                intent.putExtra("resType", bundleBean.getResType());
                intent.putExtra("efrom", "4");
                intent.putExtra("payload", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Only the shortcut action sets fromShortcut, and this method never clears it; onStop resets
     * it. The data URI text is parsed as the shortcut type, with 99 handed to the parser as the
     * fallback.
     */
    public void checkShortcutsInfo(Intent intent) {
        if (intent != null) {
            ThemeLog.d("ThemeActivity", "Action:" + intent.getAction() + ";data:" + intent.getData());
            if ("com.evmerel.theme.shortcut".equals(intent.getAction())) {
                fromShortcut = true;
                if (intent.getData() != null) {
                    shortcutType = ApplyThemeUtils.parseStringToInt(intent.getData().toString(), 99);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The local-info task has its callbacks reset before it is cancelled, and cancel is only
     * called if the task is not already cancelled. The coupon manager is cancelled when present.
     */
    public final void cancelPendingTasks() {
        if (getLocalInfoTask != null) {
            getLocalInfoTask.resetCallbacks();
            if (!getLocalInfoTask.isCancelled()) {
                getLocalInfoTask.cancel(true);
            }
        }
        if (couponDialog != null) {
            couponDialog.cancel();
        }
    }

    /**
     * Decides whether to ask about refreshing input-skin data. Nothing happens unless a
     * time-limited click check passes, the skin-standard support check passes and an input
     * category is known (-1 means unsupported).
     */
    public final void checkChangeInputDialog() {
        if (!ThemeUtils.isViewTimeLimitClick()) {
            return;
        }
        if (!BusinessAbilityHelper.isSupportJoViOrBaiduSkinStandardVersion()) {
            return;
        }
        int currentId = BusinessAbilityHelper.getCurrentInputCategory();
        if (currentId == -1) {
            ThemeLog.nofi("ThemeActivity", "checkChangeInputDialog current use input not support");
            return;
        }
        ThemeLog.nofv("ThemeActivity", "checkChangeInputDialog : currentId == " + currentId + " sIsNeedRefreshAllSyriBexPageData == "
                + ThemeConstants.sIsNeedRefreshAllSyriBexPageData + ",currentHighPrioritySyriBex == " + BusinessAbilityHelper.getImeCurrentSkinType());
        Activity topActivity = ThemeApp.getInstance().getTopActivity();
        Handler handler = mainHandler;
        // When the app is in the foreground with a top activity, every case is handled inside this
        // block, which returns at its end. The retry counter below only runs for the background
        // case.
        if (topActivity != null && ThemeUtils.isAppForeground()) {
            // No window focus on the top activity is taken to mean a dialog covers it, so the
            // check is retried in 2 s through ThemeActionRunnable action 3.
            if (!topActivity.hasWindowFocus()) {
                ThemeLog.nofi("ThemeActivity", "checkChangeInputDialog: page has dialog");
                if (handler != null) {
                    handler.postDelayed(new ThemeActionRunnable(this, 3), 2000L);
                }
            } else {
                // A preview page showing a half page also defers the check for 2 s (action 4). If
                // the handler is null it falls through and checks the skin types right away.
                if (RouteNavigator.isInstance(topActivity, "/BizCommon/ImmersionResPreviewActivity")
                        && RouteNavigator.getService(BaseRichUiService.class).hasHalfPage(topActivity)) {
                    ThemeLog.nofi("ThemeActivity", "checkChangeInputDialog: preview page has half page");
                    if (handler != null) {
                        handler.postDelayed(new ThemeActionRunnable(this, 4), 2000L);
                        return;
                    }
                }
                // The user is only involved when the IME's current skin type differs from the
                // high-priority one. With the refresh-all flag set the dialog is shown on the top
                // activity; without it the refresh message goes out directly.
                if (BusinessAbilityHelper.getImeCurrentSkinType() != BusinessAbilityHelper.getCurrentHighPrioritySyriBex(false, false)) {
                    if (ThemeConstants.sIsNeedRefreshAllSyriBexPageData) {
                        // Foreground state is read again because it may have changed since the
                        // outer check. Losing it here uses the same retry counter, but with action
                        // 6 after 10 s.
                        if (!ThemeUtils.isAppForeground()) {
                            ThemeLog.nofi("ThemeActivity", "showRefreshInputDataDialog: Theme activity is not foreground");
                            if (retryCount > 5) {
                                retryCount = 0;
                                sendRefreshInputMsg();
                            } else {
                                retryCount++;
                                if (handler != null) {
                                    handler.postDelayed(new ThemeActionRunnable(this, 6), 10000L);
                                }
                            }
                        } else {
                            // The top activity may not be this one, so the dialog is built on that
                            // activity's UI thread and uses it as the dialog's context.
                            topActivity.runOnUiThread(() -> showRefreshInputDataDialog(topActivity));
                        }
                    } else {
                        sendRefreshInputMsg();
                    }
                }
            }
            return;
        }
        ThemeLog.nofi("ThemeActivity", "checkChangeInputDialog: Theme activity is not foreground");
        // retry a few times before giving up and refreshing directly
        if (retryCount > 5) {
            retryCount = 0;
            sendRefreshInputMsg();
            return;
        }
        retryCount++;
        if (handler != null) {
            handler.postDelayed(new ThemeActionRunnable(this, 2), 10000L);
        }
    }

    public ViewModelProvider getAppViewModelProvider() {
        // The provider comes from the ThemeApp application object rather than from this activity.
        // onCreate gets both InitTypeViewModel and FeatureViewModel through this path.
        return ((ThemeApp) getApplication()).getAppViewModelProvider(this);
    }

    public VBottomNavLayout getBottomNavLayout() {
        // Requires initLayout to have created mainTabController.
        return mainTabController.getBottomNavLayout();
    }

    public SparseArray<SearchKeyIndex> getClassSearchIndexMap() {
        return classSearchIndex;
    }

    public int getMainTabFragmentAppBarLayoutHeight() {
        if (themeFragmentService != null) {
            // Returns 0 until initData has fetched the fragment service.
            return themeFragmentService.getMainTabFragmentAppBarLayoutHeight(instanceId);
        }
        return 0;
    }

    public boolean getNeedShowRecommendGift() {
        return needShowRecommendGift;
    }

    public int getNewTabSelected() {
        return newTab;
    }

    public int getOldTabSelected() {
        return oldTab;
    }

    /** Whether the main screen on top shows the online tab (8) with the theme category. */
    public static boolean isThemeTab() {
        return isTopOnlineCategory(1);
    }

    /** Whether the main screen on top shows the online tab (8) with the font category. */
    public static boolean isFontTab() {
        return isTopOnlineCategory(4);
    }

    /**
     * Only a Theme instance on top of the app's stack can match. Example: a top Theme with newTab
     * 8 and subTab 4 makes isFontTab true and isThemeTab false.
     */
    private static boolean isTopOnlineCategory(int resType) {
        Activity top = ThemeApp.getInstance().getTopActivity();
        return top instanceof Theme && ((Theme) top).newTab == 8 && ((Theme) top).subTab == resType;
    }

    public ArrayList<ThemeItem> getRecommendGifts() {
        return recommendGifts;
    }

    public SparseArray<SearchKeyIndex> getRecommendSearchIndexMap() {
        return recommendSearchIndex;
    }

    public SplashScrollInfo getSplashScrollInfo() {
        return splashScrollInfo;
    }

    @Override
    public int getStatusBarColor() {
        // The skin colour is only read when no whole theme is in use and the tab is not 1003.
        // Otherwise the string stays empty and the base class colour is used.
        String statusbarColor = "";
        if (!SkinUtils.isWholeThemeUsed() && newTab != 1003) {
            SkinService service = RouteNavigator.getService(SkinService.class);
            // A holiday skin from SkinService takes priority over the bundled skin resources for
            // the same colour id.
            if (service != null && service.hasHolidaySkin()){
                statusbarColor = service.getColorString(R.color.vivo_window_statusbar_bg_color);
            }else{
                statusbarColor = SkinResources.getInstance(themeActivity).getColorString(R.color.vivo_window_statusbar_bg_color);
            }
        }
        // Only strings containing '#' are parsed. Example: "#ff202020" becomes that colour, while
        // an empty string or a string that fails to parse falls back to the superclass colour.
        if (!TextUtils.isEmpty(statusbarColor) && statusbarColor.contains("#")) {
            try {
                return Color.parseColor(statusbarColor);
            } catch (Exception e) {
                return super.getStatusBarColor();
            }
        }
        return super.getStatusBarColor();
    }

    public int getTabLayoutHeight() {
        // Captures the first positive height and keeps it. Later layout changes are reflected only
        // by getTabLayoutHeightRealTime. Before any layout it returns -1.
        if ((cachedTabLayoutHeight == -1) && mainTabController.getHeight() > 0) {
            cachedTabLayoutHeight = mainTabController.getHeight();
        }
        return cachedTabLayoutHeight;
    }

    public int getTabLayoutHeightRealTime() {
        // Updates whenever the controller reports a positive height that differs from the stored
        // one. Example: stored 144 with current 160 gives 160; a current height of 0 keeps 144.
        if ((realTimeTabLayoutHeight == -1 && mainTabController.getHeight() > 0)
                || (mainTabController.getHeight() > 0 && realTimeTabLayoutHeight != mainTabController.getHeight())) {
            realTimeTabLayoutHeight = mainTabController.getHeight();
        }
        return realTimeTabLayoutHeight;
    }

    public int getTabLayoutMeasureHeight() {
        // Measured height rather than laid-out height, read directly from the controller without
        // caching.
        return mainTabController.getMeasuredHeight();
    }

    public int getTabLayoutSNAPSHOTHeight() {
        return mainTabController.getHeight();
    }

    /**
     * Runs at the start of onCreate and at the end of onDestroy. A new instance therefore never
     * sees feed maps, operator flags, cached online lists or the IME skin type left over from an
     * earlier one.
     */
    public final void clearStaticData() {
        ThemeLog.nofi("ThemeActivity", "clearStaticData: ");
        ThemeConstants.sShowFeedHashMap.clear();
        CommercializeConstants.sFeedBannerCpdHashMap.clear();
        ThemeConstants.sThName = "";
        ThemeConstants.sIsCpdImputation = true;
        ThemeConstants.sOperatorType = null;
        ThemeConstants.sIsHotActivate = false;
        ThemeConstants.sIsNeedUseCache = false;
        // The frame callback is removed here as well, so a callback posted by an instance being
        // destroyed cannot fire after it is gone.
        Choreographer.getInstance().removeFrameCallback(frameCallback);
        StorageManagerWrapper.getInstance().clearOnlineListCache();
        BusinessAbilityHelper.reSetImeCurrentSkinType();
    }

    public void hideSystemUI() {
        ThemeLog.nofi("ThemeActivity", "showSystemUI SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  hideSystemUI");
        Window window = getWindow();
        if (window != null) {
            final View decorView = window.getDecorView();
            if (decorView != null) {
                // These flags hide both system bars and lay the content out behind them. With the
                // immersive flag, the bars come back on a swipe and stay until the flags are set
                // again.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

        }
    }

    /**
     * Splits the screen width, minus the outer tab padding on both sides, into six slots and
     * subtracts one margin. Example: a 1080 px screen with 24 px padding gives 1032 / 6 = 172,
     * minus 8 gives 164.
     */
    public final int calcTabTextMargin() {
        float tabTextoutPadding = getResources().getDimension(R.dimen.tab_text_out_padding);
        float itemWidth = ScreenUtils.screenWidth(ThemeApp.getInstance()) - tabTextoutPadding * 2.0F;
        int itemMargin = (int) getResources().getDimension(R.dimen.margin_8);
        return (int) (itemWidth / 6.0F - itemMargin);
    }

    public boolean isHasShownUserAgreementDialog() {
        return isHasShownUserAgreement;
    }

    public final void openNotificationSettings() {
        // Opens the system notification settings for this package by sending the action string
        // with the package, label and uid extras. It reads through themeActivity, so it needs
        // onCreate to have run.
        Intent intent = new Intent("com.android.systemui.settings.NotificationSettingsActivity");
        int uid = themeActivity.getApplicationInfo().uid;
        intent.putExtra("pkg", themeActivity.getPackageName());
        intent.putExtra("label", getString(R.string.app_name_theme_os_6_0));
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    public final boolean handleJumpIntent(Intent intent) {
        ThemeLog.nof("ThemeActivity", "handleJump.");
        if (intent == null) {
            return false;
        }
        boolean bJump = false;
        // The helper is given launchIntent rather than the argument. initData passes launchIntent
        // itself, and onNewIntent assigns the new intent to launchIntent before calling, so the
        // two match on both paths.
        int jumpType= JumpWorkHelper.getInstance().handleIntent(themeActivity, launchIntent);
        ThemeLog.nof("ThemeActivity", "jumpType is " + jumpType);
        // Each recognised jump type copies a different set of the helper's fields, and all of them
        // return true. An unrecognised type leaves every field alone and returns false.
        if (jumpType == 101) {
            newTab = JumpWorkHelper.getInstance().tabType;
            subTab = JumpWorkHelper.getInstance().category;
            fallbackTab = JumpWorkHelper.getInstance().localTabType;
            fromSetting = JumpWorkHelper.getInstance().fromSetting;
            boolean fromLocal = JumpWorkHelper.getInstance().fromLocal;
            startPath = JumpWorkHelper.getInstance().startPath;
            bJump = true;
        } else if (jumpType == 102) {
            newTab = 8;
            fallbackTab = 8;
            startPath = JumpWorkHelper.getInstance().startPath;
            bJump = true;
        } else if (jumpType == 201) {
            startPath = JumpWorkHelper.getInstance().startPath;
            newTab = JumpWorkHelper.getInstance().tabType;
            fallbackTab = JumpWorkHelper.getInstance().localTabType;
            subTab = JumpWorkHelper.getInstance().category;
            exchangeId = JumpWorkHelper.getInstance().contentId;
            dpInfo = JumpWorkHelper.getInstance().pkgName;

            // On a pad whose jump targets sub-category 12, either first-enter preference marks the
            // input tips as due. Then the second flag is cleared so the tip is not forced again by
            // this route.
            if (CommonUtils2.getInstance().isPad() && subTab == 12
                    && (SharedPrefUtils.getBooleanSpValue("is_first_skin_enter", false)
                    || SharedPrefUtils.getBooleanSpValue("is_first_enter_input_from_DL_Theme", false))) {
                ThemeConstants.inputTipsFirstShow = true;
                SharedPrefUtils.putBooleanSPValue("is_first_enter_input_from_DL_Theme", false);
            }

            bJump = true;
        } else if (jumpType == 202) {
            newTab = 8;
            fallbackTab = 8;
            startPath = JumpWorkHelper.getInstance().startPath;
            dpInfo = JumpWorkHelper.getInstance().pkgName;
            bJump = true;
        } else if (jumpType == 203) {
            newTab = 8;
            fallbackTab = 8;
            startPath = JumpWorkHelper.getInstance().startPath;
            dpInfo = JumpWorkHelper.getInstance().pkgName;
            bJump = true;
        } else if (jumpType == 103) {
            startPath = JumpWorkHelper.getInstance().startPath;
            mirafenType = JumpWorkHelper.getInstance().mirafenPosition;
            int mirafenVersion = JumpWorkHelper.getInstance().mirafenVersion;
            mirafenParam = JumpWorkHelper.getInstance().mirafenValueId;
            newTab = JumpWorkHelper.getInstance().tabType;
            subTab = JumpWorkHelper.getInstance().category;
            fallbackTab = JumpWorkHelper.getInstance().localTabType;
            jumpSource = JumpWorkHelper.getInstance().jumpSource;
            bJump = true;
        } else if (jumpType == 204) {
            startPath = JumpWorkHelper.getInstance().startPath;
            dpInfo = JumpWorkHelper.getInstance().pkgName;
            bJump = true;
        } else if (jumpType == 205){
            newTab = 1003;
            fallbackTab = 1003;
            startPath = JumpWorkHelper.getInstance().startPath;
            dpInfo = JumpWorkHelper.getInstance().pkgName;
            bJump = true;
        } else if (jumpType == 206){
            newTab = 1003;
            fallbackTab = 1003;
            startPath = JumpWorkHelper.getInstance().startPath;
            dpInfo = JumpWorkHelper.getInstance().pkgName;
            bJump = true;
        } else if (jumpType == 207){
            newTab = 1003;
            fallbackTab = 1003;
            startPath = JumpWorkHelper.getInstance().startPath;
            dpInfo = JumpWorkHelper.getInstance().pkgName;
            bJump = true;
        }

        // Runs for every jump type, including none. Example: jump 201 with category 5 ends with
        // newTab 8 whatever tabType the helper gave.
        if (subTab == 5) {
            newTab = 8;
        }
        return bJump;
    }

    public final boolean handleMsgIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        Object object = null;
        // The previous message item is cleared first, so a later intent without one cannot reuse
        // an old message.
        startMsgItem = null;
        try {
            msgFromType = intent.getIntExtra("msg_to_theme_from", -1);
        } catch (Exception e) {
            ThemeLog.e("ThemeActivity", "intent get value error, ex:" + e.getMessage());
        }

        // -1 means the intent carried no message. For any other value the tab is forced to 8, and
        // 401 also sets start path 8.
        if (msgFromType != -1) {
            if (msgFromType == 401) {
                startPath = 8;
            }
            newTab = 8;
            fallbackTab = 8;

            try {
                object = ThemeUtils.getThemeSerializableExtra(intent, "msg_to_theme_msgitem");
            } catch (Exception e) {
                ThemeLog.e("ThemeActivity", "intent get value error, ex:" + e.getMessage());
            }

            if (object != null && object instanceof MsgItem) {
                startMsgItem = (MsgItem) object;
            }
            // Push clicks are reported only when EncryptionHelper marked this start as coming from
            // push and the item was read. Non-overseas devices report through
            // BusinessAbilityHelper; overseas devices report through pushManagerService if it
            // exists.
            if (EncryptionHelper.sIsFromPush) {
                if (startMsgItem != null) {
                    Long msgId = Long.valueOf(startMsgItem.getNotifyId());

                    if (!overseas) {
                        BusinessAbilityHelper.handlePushMsgClick(themeActivity, startMsgItem, msgId);
                    } else {
                        if (null != pushManagerService) {
                            pushManagerService.handlePushMsgClick(themeActivity, startMsgItem, msgId);
                        }
                    }
                    updateContent("onNotificationClicked msgId =" + msgId + " ;customContent =" + startMsgItem.toString());
                }
            }
            // A handled message clears the helper's jump type and returns true. onNewIntent then
            // skips jump parsing for this intent.
            JumpWorkHelper.getInstance().resetJumpType();
            return true;
        }
        return false;
    }

    public final void initData(Bundle savedInstanceState) {
        // Non-overseas fold devices start on sub-category 9. Everything else starts on the default
        // category from ThemeUtils, and later intent checks can still override it.
        if (CommonUtils2.getInstance().isFold() && !overseas) {
            subTab = 9;
        } else {
            subTab = ThemeUtils.getDefaultCategortInfo();
        }
        jumpPending = false;
        launchIntent = getIntent();
        contextHolder = new ThemeUiHelper(this);
        dialogHelper = new ThemeDialogManager(this, this);
        try {
            if (launchIntent != null) {
                try {
                    // A 401 message extra marks the process-wide push flag, which handleMsgIntent
                    // later reads to decide whether to report the click.
                    if (launchIntent.getIntExtra("msg_to_theme_from", -1) == 401) {
                        EncryptionHelper.sIsFromPush = true;
                    }
                } catch (Exception e) {
                    ThemeLog.nofe("ThemeActivity", "intent get value error：" + e.getMessage());
                }
                // The caller source is only read for non-MAIN actions, so launcher starts leave
                // the previous key_where_from value in place.
                if (!intentHasMainAction()) {
                    try {
                        ThemeConstants.keyWhereFrom = launchIntent.getStringExtra("key_where_from");
                    } catch (Exception e) {
                        ThemeLog.nofe("ThemeActivity", "intent get value error: " + e.getMessage());
                    }
                }
                ThemeLog.i("ThemeActivity", "initData: whereFrom == " + ThemeConstants.keyWhereFrom);
                String action = launchIntent.getAction();
                if (DeviceTypeUtils.isOverseas()) {
                    this.currentAction = action;
                }
                // isMirafenAction is false on non-overseas devices, and only the overseas onCreate
                // path runs initLayout before initData. So mainTabController is already set
                // whenever this branch runs.
                if((isMirafenAction(action)) && ThemeUtils.isVivoPhone()){
                    mainTabController.showNavigationBar();
                }
                try {
                    fromStatusBarNotify = launchIntent.getBooleanExtra("is_from_notify", false);
                    fromGoldCentre = launchIntent.getBooleanExtra("fromGoldCentre", false);
                } catch (Exception e) {
                    ThemeLog.nofe("ThemeActivity", "intent get value error：" + e.getMessage());
                }

                if (fromStatusBarNotify) {
                    startPath = 3;
                }
                // Example: shortcutType 16 gives start path 21, and the default 99 gives 0. This
                // runs after the status-bar check, so a shortcut start overrides start path 3.
                if (fromShortcut) {
                    // shortcut type -> start path
                    switch (shortcutType) {
                        case 2:
                            startPath = 19;
                            break;
                        case 4:
                            startPath = 20;
                            break;
                        case 9:
                            startPath = 22;
                            break;
                        case 16:
                            startPath = 21;
                            break;
                        default:
                            startPath = 0;
                            break;
                    }
                }
                ThemeLog.nofv("ThemeActivity", "initData action:" + action + ", statusBar:" + fromStatusBarNotify);
                // With TalkBack on, the tab is forced to 8 and the sub-category to 6. Jump and
                // message handling below can still change them.
                if (ThemeUtils.isTalkbackOpened(this)) {
                    newTab = 8;
                    fallbackTab = 8;
                    subTab = 6;
                }
                // handleJumpIntent always runs first. The MAIN branch is taken only when no jump
                // was recognised and the action is MAIN exactly; a recognised jump, or any other
                // action, goes to the else branch.
                if (!this.handleJumpIntent(launchIntent) && TextUtils.equals(Intent.ACTION_MAIN, action)) {
                    boolean fromNotification;
                    try {
                        fromNotification = launchIntent.getBooleanExtra("notification", false);
                    } catch (Exception e) {
                        ThemeLog.nofe("ThemeActivity", "intent get value error: " + e.getMessage());
                        fromNotification = false;
                    }
                    if (fromNotification) {
                        if (ThemeUtils.isShowLocalTab()) {
                            newTab = 1003;
                            fallbackTab = 1003;
                        } else {
                            newTab = 8;
                        }
                        startPath = 5;
                    } else if (savedInstanceState == null && !fromStatusBarNotify) {
                        showSplash = true;
                        showSplashDialog = true;
                    } else {
                        showSplashDialog = true;
                    }
                    if (!fromNotification) {
                        startPath = 0;
                    }
                } else {
                    showSplashDialog = true;
                    try {
                        boolean gotoVipHome = launchIntent.getBooleanExtra("goto_vip_home", false);
                        // On the non-overseas path initData runs before initLayout, so
                        // mainTabController is still null here; onCreate picks tab 1010 after
                        // initLayout, over the tab 8 set below.
                        if (gotoVipHome && mainTabController != null && mainTabController.isShowVipArea()) {
                            newTab = 1010;
                            fallbackTab = 1010;
                            jumpSource = launchIntent.getIntExtra("jumpsource", -1);
                        } else if (launchIntent.getBooleanExtra("fromloadfail", false) || launchIntent.getBooleanExtra("toFeaturePage", false) || gotoVipHome) {
                            newTab = 8;
                            fallbackTab = 8;
                            subTab = 99;
                            if (CommonUtils2.getInstance().isPad()) {
                                subTab = PadAdapterHelper.getInstance().getFirstSupportResType();
                                boolean showUnSupportTip = launchIntent.getBooleanExtra("showUnsupportedToast", false);
                                if (showUnSupportTip) {
                                    PadAdapterHelper.getInstance().showUnsupportedToast(this);
                                }
                            } else {
                                subTab = 99;
                            }
                            jumpSource = launchIntent.getIntExtra("jumpsource", -1);
                        }
                    } catch (Exception e) {
                        ThemeLog.nofe("ThemeActivity", "intent get value error: " + e.getMessage());
                    }

                    // On Android N or later, a settings launch with "show_drawer_menu" picks tab
                    // 1003 when ThemeUtils.isShowLocalTab() holds and tab 8 otherwise, and sets
                    // start path 1.
                    if (ThemeUtils.isNOrLater()) {
                        try {
                            boolean showDrawerMenu = getIntent().getBooleanExtra("show_drawer_menu", false);
                            if (showDrawerMenu) {
                                ThemeLog.nof("ThemeActivity", "From Settings Android 7.0 ");
                                if (ThemeUtils.isShowLocalTab()) {
                                    newTab = 1003;
                                    fallbackTab = 1003;
                                } else {
                                    newTab = 8;
                                }
                                startPath = 1;
                            }
                        } catch (Exception e) {
                            ThemeLog.nofe("ThemeActivity", "intent get value error：" + e.getMessage());
                        }
                    }

                    // Message handling runs last in this branch, so a message start overrides the
                    // tab and start path chosen above.
                    handleMsgIntent(launchIntent);
                }
            }
        } catch (Exception ex) {
            ThemeLog.nofe("ThemeActivity", "initData: error=" + ex.getMessage());
            // A failure anywhere in intent parsing finishes the activity, but the rest of initData
            // still runs and uses whatever values were set so far.
            finish();
        }
        themeFragmentService = RouteNavigator.getService(ThemeFragmentService.class);
        // Overseas instances pass the jump source of a serialised ResListInfo extra (-1 if absent
        // or of another type) when the fragment manager is created for this instanceId.
        if(DeviceTypeUtils.isOverseas()){
            Object info = ThemeUtils.getThemeSerializableExtra(launchIntent, "info");
            if (info instanceof ResListUtils.ResListInfo) {
                resListInfo = (ResListUtils.ResListInfo) info;
            } else {
                resListInfo = null;
            }
            themeFragmentService.getFragmentManagerInstance(instanceId, this,
                    resListInfo != null ? resListInfo.jumpSource : -1);
        }else{
            themeFragmentService.getFragmentManagerInstance(instanceId, this);
        }
        // A settings launch always reports start path 1 to the fragment service, whatever
        // startPath holds. Start path 4 also passes dpInfo as the deeplink package.
        if (fromSetting) {
            themeFragmentService.setStartPath(instanceId, 1);
        } else {
            themeFragmentService.setStartPath(instanceId, startPath);
        }
        if (startPath == 4) {
            themeFragmentService.setDeeplinkFromPkg(instanceId,dpInfo);
        }
        // On recreation the saved tab replaces the intent's choice; getInt gives 0 if the key is
        // missing. Saved fragments are removed so that showFragment builds fresh ones.
        if (savedInstanceState != null) {
            try {
                ThemeLog.nofv("ThemeActivity", "savedInstanceState is not null!");
                newTab = savedInstanceState.getInt("cur_main_tab");
                if (newTab == 1003) {
                    fallbackTab = 1003;
                }
                splashScrollInfo = (SplashScrollInfo) savedInstanceState.getSerializable("splash_scroll_info");
                recommendSearchIndex = savedInstanceState.getSparseParcelableArray("search_key_recommend");
                classSearchIndex = savedInstanceState.getSparseParcelableArray("search_key_class");
                themeFragmentService.removeFragments(instanceId);
            } catch (Exception e) {
                ThemeLog.e("ThemeActivity", "Theme -> savedInstanceState, ex:" + e.getMessage());
            }
        }
        // The msg update manager is built and its receiver registered under hashCode(). onDestroy
        // releases it under the same key.
        BusinessAbilityHelper.constructMsgUpdateManager(hashCode(), this);
        BusinessAbilityHelper.registerMsgUpdateManagerReceiver(hashCode());
        splashCallbackHelper = new CallbackClickableSpan(new UserAgreementSpanClickListener(this));
        // Online-state reporting runs on a ThreadRunner thread, not on the main thread.
        ThreadRunner.getInstance().runThread(new ReportOnlineStateTask());

        if (DeviceTypeUtils.isOverseas()) {
            accountManager = new ThemeAccountManager();
            accountManager.setCallback(this);
        }
    }

    public final void initLayout() {
        // The badge state is stored per version string. Example: new_version "5.2" reads
        // "isLocalClick_5.2", and onTabClick writes true to that key when tab 1003 is tapped.
        newVersion = SharedPrefUtils.getStringSPValue("new_version", "");
        localClicked = SharedPrefUtils.getBooleanSpValue("isLocalClick_" + newVersion, false);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        maskForRedirectLayout =(FrameLayout)findViewById(R.id.mask_for_redirect);
        if (overseas) {
            // Overseas content is hidden from accessibility services until openTalkBackStates
            // turns it back on.
            rootLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            AndroidFeatureAdapterUtils.adaptStatusAndNavigationBar(rootLayout, false, true);
            if (!ThemeApp.lowInnerMemory) {
                // The pre-draw agreement listener is skipped on low-memory devices.
                rootLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawAgreementListener(this));
            }
            if (MaterialYouUtils.isMaterialYouEnable(this)) {
                rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.material_theme_bg));
            }
            mainTabController = new OriginNavigationBarAdapterHelper(rootLayout,this,newVersion,localClicked);
            SplashInfo splashInfo = CommercialUtils.getCachedSplashInfo(this,false);
            // The navigation bar stays hidden while the all-agreement dialog is needed, or on a
            // cold start that has a cached splash with a foreground URL. In the cold-start case,
            // the splash's hot-start interval is also saved.
            if(ThemeDialogManager.needShowUserAllAgreementDialog()
                    || (!ThemeApp.isHotOrWarmStart && splashInfo != null && !TextUtils.isEmpty(splashInfo.fgUrl))) {
                mainTabController.hideNavigationBar();
                if (!ThemeApp.isHotOrWarmStart && splashInfo != null) {
                    CommercialUtils.saveMinDvalueTime(splashInfo.hotStartIntervalTime);
                }
            }
            // The tip view is looked up and cast as a TextView here, so the overseas path never
            // takes the ViewStub inflation in setSplashTipVisible.
            splashDownloadTip = (TextView) findViewById(R.id.splash_download_tip);
            splashDownloadTip.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)splashDownloadTip.getLayoutParams();
            params.setMarginEnd(calcTabTextMargin());
            splashDownloadTip.setLayoutParams(params);
            ColorDrawable drawable = new ColorDrawable();
            drawable.setColor(ContextCompat.getColor(this, R.color.vos_white_color));
            getWindow().setBackgroundDrawable(drawable);
            if (DeviceTypeUtils.isOverseas()) {
                vpopPushManager = VpopPushManager.getInstance().initPopPush(this, ThemeUiHelper.getPopWindowLayoutId());
            }
        } else {
            // Without R.id.root_layout, mainTabController stays null on the non-overseas path, and
            // later calls that use it without a check depend on this lookup succeeding.
            if (rootLayout != null) {
                mainTabController = new OriginNavigationBarAdapterHelper(rootLayout, this);
                getWindow().setBackgroundDrawable(null);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!CommonUtils2.getInstance().isLite()) {
            // The permission calls run on every result except in lite builds, before any request
            // code is examined.
            checkCallingPermission(Manifest.permission.READ_PHONE_STATE);
            checkCallingPermission(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        // Request 10003 finishes the activity even when no data came back.
        if (requestCode == 10003) {
            finish();
            return;
        }

        if (DeviceTypeUtils.isOverseas() && handleAlarmPermissionGrantResult(requestCode)) {
            ThemeLog.v("ThemeActivity", "onActivityResult handleAlarmPermissionGrantResult");
        }
        // Every branch below reads extras, so a result without data stops here after the 10003 and
        // alarm-permission checks.
        if (data == null) {
            return;
        }
        if (requestCode == 10000) {
            boolean isDelete;
            try {
                isDelete = data.getBooleanExtra("delete", false);
            } catch (Exception e) {
                ThemeLog.e("ThemeActivity", "intent get value error, ex:" + e.getMessage());
                isDelete = false;
            }
            ThemeLog.nofv("ThemeActivity", "onActivityResult delete:" + isDelete + ", " + newTab);
            if (isDelete) {
                // Deletion goes through the resource manager factory for type 0, and the manager
                // is used as a CommonResDeleteMgr with the returned intent data.
                ResDeleteMgr resFuncMgr = ResMgrFactoryProvider.getInstance().getResMgrFactory(0).getResFuncMgr();
                DeleteVO deleteVO = new DeleteVOBuilder().setIntentData(data).build();
                ((CommonResDeleteMgr) resFuncMgr).deleteRes(themeActivity, null, deleteVO);
            }
        } else if (requestCode == 10004) {
            Uri uri = data.getData();
            ContentValues values = new ContentValues(1);
            RingAbilityService ringAbilityService = RouteNavigator.getService(RingAbilityService.class);
            if(ringAbilityService != null){
                ringAbilityService.updateContactRingUriToDb(themeActivity,uri,values);
            }
        } else if (requestCode == 10005) {
            int errorCode;
            try {
                // -100 marks a missing or unreadable error code; any other value is handed on to
                // clear the proxy state.
                errorCode = data.getIntExtra("errorCode", -100);
            } catch (Exception e) {
                ThemeLog.e("ThemeActivity", "intent get value error, ex:" + e.getMessage());
                errorCode = -100;
            }
            if (errorCode != -100) {
                BusinessAbilityHelper.clearProxyStateIfNeed(errorCode);
            }
        } else if (overseas && resultCode == 1232) {
            int pos = SecureUtils.getIntExtra(data, "pos", 0);
            int index = SecureUtils.getIntExtra(data, "index", 0);
            ThemeLog.d("ThemeActivity", "onActivityResult pos is " + pos + ", index is " + index);
            if (themeFragmentService != null) {
                themeFragmentService.updateRecommendHorizontalIndex(instanceId,pos,index);
            }
        } else if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                Uri themeImageUri = data.getData();
                Intent intent = new Intent();
                // The picked image URI is forwarded to the skin creation activity in the
                // input-method package, with read and write grants added.
                intent.setComponent(new ComponentName(BusinessAbilityHelper.getImeJoviImePackageName(),
                        "com.vivo.ai.ime.skin.skincreate.SkinCreateActivity"));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setData(themeImageUri);
                startActivity(intent);
            }
        } else {
            // Any other request code that returns data finishes the activity.
            finish();
        }
    }

    @Override
    public void onAttachFragment(Fragment newFragment) {
        ThemeLog.nof("ThemeActivity", "newFragment:" + newFragment);
        // Removes the first other fragment whose tag equals the new one's, so one fragment per tag
        // is kept. TextUtils.equals treats two null tags as equal, so untagged fragments also
        // replace each other. commitAllowingStateLoss lets this run after state is saved.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && newFragment != fragment && TextUtils.equals(newFragment.getTag(), fragment.getTag())) {
                ThemeLog.nof("ThemeActivity", "newFragment:" + newFragment + "\tfragment:" + fragment);
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The splash ad, then the external service, get the first chance to consume back; either
        // one returning true stops here.
        if (advertiseSdkService != null && advertiseSdkService.onBackPressed()) {
            ThemeLog.nof("ThemeActivity", "onBackPressed splashing.");
            return;
        }

        ExternalService service = RouteNavigator.getService(ExternalService.class);

        if (service != null && service.onBackPressed(this)) {
            return;
        }

        // On overseas devices shouldShowDesktopIconDialog returns false, so only non-overseas
        // devices can reach the dialog. When it is due, back does not exit, even if building the
        // dialog throws.
        if (shouldShowDesktopIconDialog(false)) {
            if (!DeviceTypeUtils.isOverseas()) {
                desktopIconDialogShown = true;
                String title = getString(((ThemeUtilsHelperImpl)ThemeUtilsHelperImpl.getInstance()).getTurnOnDeskTopIconDialogStr(true,false));
                String message = getString(((ThemeUtilsHelperImpl)ThemeUtilsHelperImpl.getInstance()).getTurnOnDeskTopIconDialogStr(false,false));
                String definite = getString(((ThemeUtilsHelperImpl)ThemeUtilsHelperImpl.getInstance()).getTurnOnDeskTopIconDialogStr(false, true));
                String cancel = getString(R.string.cancel);
                // Storing the show time resets isNotificationReminderDue, so the reminder waits a
                // full interval before it is offered again.
                SharedPrefUtils.putLongSPValue("desktop_remind_time", System.currentTimeMillis());
                VivoDataReporter.getInstance().reportDesktopIcon("64|80|6|7", false, "2");
                try {
                    VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, themeActivity, -2)
                            .setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(definite, new DesktopIconDialogClickListener(this, 0))
                            .setNegativeButton(cancel, new DesktopIconDialogClickListener(this, 1))
                            .create().setCanceledOnTouchOutside(false)
                            .show()
                            .setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color)))
                            .setCancelOnSlideDown(false);
                } catch (Exception e) {
                    ThemeLog.e("ThemeActivity", "showNowNotJoviInputMethodDialog error" + e.getMessage());
                }
            }
            return;
        } else if(!CommonUtils2.getInstance().isPad() && !CommonUtils2.getInstance().isFold()){
            int mEnterTimes = SharedPrefUtils.getIntSPValue("theme_enter_times",0);
            boolean mCardShow =  SharedPrefUtils.getBooleanSpValue("theme_card_show",false);
            ThemeLog.nof("ThemeActivity", "onBackPressed: enterTimes="+mEnterTimes+"cardShow="+mCardShow);

            // Phones (not pad or fold) that have entered the app at least twice and have no card
            // shown or added get the card-add guide instead of exiting. If the desktop dialog was
            // already shown in this instance, they exit directly.
            if(mEnterTimes >= 2 && !mCardShow && ThemeUtils.isThemeCardNotAdded(themeActivity)){
                if(desktopIconDialogShown){
                    super.onBackPressed();
                    finishAffinity();
                    ApplyThemeHelper.restartLauncherIfNeeded(this);
                    return;
                }
                boolean  ret =   dialogHelper.mirafenCardAddGuide(themeActivity);
                if(ret){
                    VivoDataReporter.getInstance().reportClick("065|001|02|064", 1, null,
                            null, false);
                    return;
                    }
                else{
                    ThemeLog.nofe("ThemeActivity", "MiraFenCardAddGuide ret is false");
                    }
            }
        }

        // A normal exit finishes the whole task affinity and then lets ApplyThemeHelper restart
        // the launcher if it decides it must.
        super.onBackPressed();
        finishAffinity();
        ApplyThemeHelper.restartLauncherIfNeeded(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (overseas) {
            // On overseas folds whose screen size changed, the suspend pop is hidden and the
            // privacy view margins are redone.
            if (CommonUtils2.getInstance().isFold() && (FoldScreenUtils.isScreenSizeChange(newConfig, screenWidthDp))) {
                if (vpopPushManager != null) {
                    vpopPushManager.showSusPendPop(false);
                }
                dialogHelper.setPrivacyViewCustomMargin();
            }
            if (FoldScreenUtils.isOrientationChange() || FoldScreenUtils.isScreenSizeChange(newConfig, screenWidthDp)) {
                // The tab page is rebuilt unless the instruction dialog is still needed.
                // screenWidthDp is updated after the comparisons, so the next change is compared
                // against this width.
                if (!ThemeDialogManager.needShowUserInstructionDialogEx()) {
                    showTabPage(newTab, false);
                }
                screenWidthDp = newConfig.screenWidthDp;
                if (dialogHelper.getCallback() == null) {
                    dialogHelper.setCallback(this);
                }
                showUserAllAgreementOrPrivacy(dialogHelper, 0, 0, this);
                dialogHelper.adapterFullScreenDialogMargin(true, false);
            }
            if (null != mainTabController) {
                mainTabController.changeTabMyColor(newConfig, newTab, this);
            }
        }
        
		// On pads a visible help tip is dismissed and rebuilt, anchored to the local tab image
		// under the new configuration, unless the navigation bar is hidden.
		if (CommonUtils2.getInstance().isPad()) {
            if (helpLorvoVio != null && helpLorvoVio.isShowing()) {
                helpLorvoVio.dismiss();
                helpLorvoVio = null;
                if(!mainTabController.isNaviBarNotShow()) {
                    if (helpLorvoVio == null) {
                        helpLorvoVio = new VLorvoVioWindowUtilsView(themeActivity);
                    }
                    try {
						helpLorvoVio.setHelpTips(themeActivity.getString(((ThemeUtilsHelperImpl)ThemeUtilsHelperImpl.getInstance()).getInpoutSkinTipStrId()));
                        helpLorvoVio.setArrowGravity(Gravity.BOTTOM | Gravity.RIGHT);
                        int margin_top = getResources().getDimensionPixelSize(R.dimen.margin_9);
                        View localTab = mainTabController.getLocalTabImg();
                        if (localTab != null) {
                            helpLorvoVio.showPointTo(localTab, 0, -margin_top);
                        }
                    } catch (Exception e) {
                        ThemeLog.e("ThemeActivity", "showLocalSkinTips err : " + e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeLog.i("ThemeActivity", "onCreate");
        boolean overseasDevice = overseas;
        // The theme must be set before super.onCreate to take effect. It is skipped overseas and
        // on the ROM 16 check.
        if (!overseasDevice && !OsVersionUtils.isSystemRom16VersionIm()) {
            setTheme(R.style.vivoTheme);
        }

        super.onCreate(savedInstanceState);

        themeActivity = this;
        if (CommonUtils2.getInstance().isFold()) {
            DensityUtil.resetScreenWidthHeight();
        }

        // Static state from an earlier instance is cleared before shortcut info and intents are
        // read, so old feed and operator values cannot leak into this start.
        clearStaticData();
        checkShortcutsInfo(getIntent());
        // Registered here for the @Subscribe methods and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        if (ThemeUtils.isDefaultLocalTab()) {
            fallbackTab = 1003;
        } else {
            fallbackTab = 8;
        }

        ThemeConstants.isFromSetting = false;
        ThemeConstants.isWallpaperFromSetting = false;
        Handler handler = mainHandler;
        if (overseasDevice) {
            BundleUtils.get().regist(Theme.class, this);
            if (getIntent() != null && Intent.ACTION_MAIN.equals(getIntent().getAction()) && getIntent().getCategories() != null && getIntent().getCategories().contains("android.intent.category.LAUNCHER")) {
                ThemeUtils.setStartPath(1, dpInfo);
            }
            // Overseas order is layout, then initLayout, then initData. This is why initData can
            // use mainTabController on this path.
            setContentView(CommonUiUtils.getMainLayoutId());
            initLayout();
            ThemeLog.d("ThemeActivity", "&&&&& initData");
            initData(savedInstanceState);
            ThemeLog.d("ThemeActivity", "&&&&& MSG_INIT_DELAYED start");
            handler.sendEmptyMessage(2003);
            ThemeLog.d("ThemeActivity", "&&&&& MSG_INIT_DELAYED end");

            initTypeViewModel = (InitTypeViewModel) getAppViewModelProvider().get(InitTypeViewModel.class);

            if (!ThemeApp.lowInnerMemory) {
                // Both channels are observed with this activity as lifecycle owner, so they stop
                // delivering after destruction. They are skipped on low-memory devices.
                ChannelRegistry.get().getChannel("splashResourceReady", Boolean.class).observe(this, new TryUseObserver(this));
                ChannelRegistry.get().getChannel("splashResourceDismiss", Boolean.class).observe(this, new SplashDismissObserver(this));
            }

            pushManagerService = RouteNavigator.getService(PushManagerExService.class);
        } else {
            // Non-overseas start: ThemeActionRunnable action 0 runs after 2 s, and the webview and
            // online layout caches are cleared before any layout is built.
            handler.postDelayed(new ThemeActionRunnable(this, 0), 2000L);
            ThemeUtils.cleanWebviewCache();
            LayoutCacheUtils.clearOnlineCache();

            goldCentreViewModel = (FeatureViewModel) ((ThemeApp)getApplication()).getAppViewModelProvider(this).get(FeatureViewModel.class);
            if (!CommonUtils2.getInstance().isPad()) {

                boolean supportBaiduSkin = BusinessAbilityHelper.isSupportBaiduSkin(this);
                if (supportBaiduSkin) {
                    BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
                    if ( bizCommonService!= null) {
                        bizCommonService.bindSyriBexAbilityService();
                    }
                }

                // The observer watches the secure default_input_method setting on the main
                // handler. onDestroy unregisters and releases it.
                if (BusinessAbilityHelper.isSupportSkinStandardVersion() && supportBaiduSkin){
                    defaultInputObserver = new ThemeSkinContentObserver(handler, this);
                    contentResolver = ThemeApp.getInstance().getContentResolver();
                    contentResolver.registerContentObserver(Settings.Secure.getUriFor(
                            "default_input_method"), false, defaultInputObserver);
                }
                // Phones start on sub-category 1; pads start on the first resource type
                // PadAdapterHelper supports.
                subTab = 1;
            } else {
                subTab = PadAdapterHelper.getInstance().getFirstSupportResType();
            }
            // From Android R on, the window draws behind the system bars and paints their
            // backgrounds itself.
            if (ThemeUtils.isAndroidRorLater()) {
                Window window = getWindow();
                if (window != null) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
            }
            // initData runs before setContentView here, so tab choices that need mainTabController
            // are settled after initLayout.
            initData(savedInstanceState);
            setContentView(CommonUiUtils.getMainLayoutId());
            initLayout();
            // initData ran before the tabs existed, so it could not pick the VIP area for goto_vip_home.
            if (savedInstanceState == null && launchIntent != null && launchIntent.getBooleanExtra("goto_vip_home", false)
                    && mainTabController != null && mainTabController.isShowVipArea()) {
                newTab = 1010;
                fallbackTab = 1010;
            }
            // Outside ROM 16, a pre-draw listener is put on the content view, and wallpaper task 3
            // runs on the app handler after 1 s.
            if (!OsVersionUtils.isSystemRom16VersionIm()) {
                View contentView = findViewById(android.R.id.content);
                if (contentView == null) {
                    ThemeLog.e("ThemeActivity", "setupPreDrawListener: contentView is null");
                } else {
                    ThemeLog.i("ThemeActivity", "setupPreDrawListener init");
                    contentView.getViewTreeObserver().addOnPreDrawListener(new ThemePreDrawListener(contentView));
                }
                ThemeApp.getInstance().getHandler().postDelayed(new WallpaperTaskRunnable(3), 1000L);
            }
            // The advertising splash is only attempted on a phone or flip launch that wants a
            // splash, outside basic-service mode, before the user has entered, and with the online
            // switch on. It also needs Android T or later or the storage permission.
            if (!overseasDevice
                    && CommonUtils2.getInstance().isPhoneOrFlip()
                    && showSplash
                    && !SharedPrefUtils.isBasicServiceType()
                    && !userEnteredTheme
                    && SharedPrefUtils.getOnlineSwitchState()) {
                if (ThemeUtils.isAndroidTLater()
                        || ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The SDK service is fetched and set up once per instance; a null service
                    // skips both the splash and the ad view.
                    if (this.advertiseSdkService == null) {
                        this.advertiseSdkService = RouteNavigator.getService(AdvertiseSdkService.class);
                        if (this.advertiseSdkService != null) {
                            this.advertiseSdkService.splashManager(this, rootLayout, new ThemeSplashCallback(this));
                        }
                    }

                    if (this.advertiseSdkService != null) {
                        ThemeLog.d("ThemeActivity", "initSplash showSplashIfNeed");
                        this.showSplash = this.advertiseSdkService.showSplashIfNeed();
                    }

                    // When the SDK shows no splash, the ad view is shown instead and showSplash is
                    // forced back to true. Only on this path does firstFrameReadyToDraw stay
                    // unset.
                    if (!this.showSplash) {
                        if (this.advertiseSdkService != null) {
                            this.advertiseSdkService.showVivoAdView(null, true);
                        }
                        showSplash = true;
                        ThemeLog.d("ThemeActivity", "initSplash showVivoAdView");
                    } else {
                        firstFrameReadyToDraw = true;
                        ThemeLog.d("ThemeActivity", "initSplash not showVivoAdView");
                    }
                } else {
                    ThemeLog.d("ThemeActivity", "initSplash below android T, or no permission");
                    firstFrameReadyToDraw = true;
                }
            } else {
                ThemeLog.d("ThemeActivity", "initSplash isUserIntoTheme=" + userEnteredTheme + ", mShowSplash=" + showSplash);
                firstFrameReadyToDraw = true;
            }
            // Message 2003 is sent on both paths, after initData and initLayout have run in either
            // order.
            handler.sendEmptyMessage(2003);
            Choreographer.getInstance().postFrameCallback(frameCallback);
            ReporterCounter.getInstance().attachContextWeakReference(this);

            // Redirect starts cover the screen with a mask. onStop hides it, or requestNetwork
            // hides it through message 2021 after 1.5 s.
            if (JumpWorkHelper.getInstance().needRedirectPage(launchIntent)) {
                ExternalService service = RouteNavigator.getService(ExternalService.class);

                if (service != null) {
                    service.showMaskForRedirect(maskForRedirectLayout);
                }
                redirectMaskShown = true;
                JumpWorkHelper.getInstance().isRedirecting = true;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // The content observer is unregistered before super.onDestroy, and the update runnable is
        // removed from the thread manager first.
        ThreadManager.getInstance().removeRunnable(updateRunnable);
        ThemeUtils.removeCaptureDataForColdStart(Theme.class.getName());
        if (contentResolver != null && defaultInputObserver != null) {
            contentResolver.unregisterContentObserver(defaultInputObserver);
            defaultInputObserver.release();
        }
        super.onDestroy();
        ThemeLog.i("ThemeActivity", "onDestroy");
        if (receiverManager != null) {
            receiverManager.unRegisterReceiver(this);
        }
        if (overseas) {
            if (accountManager != null) {
                accountManager.resetCallback();
            }
        }
        if (upLoader != null) {
            upLoader.destroy();
        }
        if (contextHolder != null) {
            contextHolder.destroy();
        }

        if (dialogHelper != null) {
            dialogHelper.resetCallback();
        }

        if (splashExService != null) {
            splashExService.release();
            splashExService = null;
        }

        if (mainTabController != null) {
            mainTabController.release();
        }
        AdvertiseSdkService service = advertiseSdkService;
        if (service != null) {
            service.releaseRes();
            advertiseSdkService = null;
        }
        BusinessAbilityHelper.releaseMsgUpdateManager(hashCode());
        // All pending handler messages and runnables are dropped, so delayed ThemeActionRunnable
        // and message 2021 posts cannot run on a destroyed instance.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        VpopPushManager pushManager = this.vpopPushManager;
        if (pushManager != null) {
            pushManager.closed();
            this.vpopPushManager = null;
        }

        // Unregistering the EventBus subscriber stops sticky and ordinary events from reaching
        // this instance.
        EventBus.getDefault().unregister(this);
        removeCallback();
        unRegisterUpgradeVcardReceiver();
        if (clearCacheTask != null && !clearCacheTask.isCancelled()) {
            clearCacheTask.cancel(true);
        }
        ResUpdateChecker.getInstance().cancelGetResUpdateInfoTask();
        cancelPendingTasks();
        ThemeDialogManager.release();
        WallpaperConstants.sCoverUrlList.clear();
        ThemeUtils.fixInputMethodManagerLeak(themeActivity);
        ReflectionUnit.clearCache();
        ImageLoadUtils.clearMemoryCache();
        IxtaVoServiceManager.getInstance().disconnectNovolandService();
        if (BusinessAbilityHelper.isSupportBaiduSkin(ThemeApp.getInstance())) {
            BizCommonService bizCommonService = RouteNavigator.getService(BizCommonService.class);
            if (bizCommonService != null) {
                bizCommonService.unbindSyriBexAbilityService();
            }
        }
        BannerCpdAidlManager.getInstance().unBindServiceByAidl();
        DataReportHelper.onExit();
        // Push flags and themeActivity are reset at the end, after the calls above that still use
        // themeActivity.
        themeActivity = null;
        EncryptionHelper.sIsFromPush = false;
        EncryptionHelper.sIsPushJumped = false;
        EncryptionHelper.sIsPushReported = false;
        if(splashCallbackHelper != null){
            splashCallbackHelper.resetCallback();
        }

        if (themeFragmentService != null) {
            themeFragmentService.releaseRes(instanceId);
        }
        vipAreaActive = false;
        // clearStaticData runs again so the next instance starts from reset statics, and the bound
        // service connection is unbound if one was set.
        clearStaticData();
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
        JumpWorkHelper.getInstance().jumpCount = 0;
        BundleUtils.get().remove(Theme.class);
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // Results that arrive while finishing are dropped.
        if (isFinishing()) {
            return;
        }
        ExternalService service = RouteNavigator.getService(ExternalService.class);
        // Continuing the instructions starts the permission check and marks the user as entered.
        // With the online switch off, only the local download fragment is shown; otherwise the
        // network flow and account info load start.
        if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            startCheckPermission();
            userEnteredTheme = true;
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                if (service != null) {
                    service.showLocalDownloadFragment(this);
                }
            } else {
                requestNetwork();
                BusinessAbilityHelper.loadAccountInfo(false, null);
            }
        } else if (result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE_AFTER_GIFT_ACCPET) {
            startCheckPermission();
            userEnteredTheme = true;
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                if (service != null) {
                    service.showLocalDownloadFragment(this);
                }
            } else {
                requestNetwork();
                BusinessAbilityHelper.loadAccountInfo(false, null);
                // The gift result defaults to 3. Only 1 shows the success dialog; any other value
                // makes the container visible and dispatches the result after 1 s.
                int mReceiveGiftResult = SharedPrefUtils.getIntSPValue("gift_accept_result_type", 3);
                if (mReceiveGiftResult == 1) {
                    ThemeLog.nof("ThemeActivity", "get Gifts Success .....");
                    dialogHelper.showNewUserGiftAcceptSuccessDialog();
                } else {
                    ThemeLog.nof("ThemeActivity", "get Gifts Fail .....");
                    View contentView = findViewById(R.id.container);
                    if (contentView != null && (contentView.getVisibility() == View.GONE || contentView.getVisibility() == View.INVISIBLE)) {
                        contentView.setVisibility(View.VISIBLE);
                    }
                    Handler handler = mainHandler;
                    if (handler != null) {
                        handler.postDelayed(new DispatchRunnable(mReceiveGiftResult,2, this), 1000L);
                    }
                }
            }
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_LOCAL) {
            // Cancelling selects tab 1003 with sub-category -1 when the local tab is the default,
            // otherwise tab 8 with the current sub-category.
            if (ThemeUtils.isDefaultLocalTab()) {
                setTabSelection(1003, -1);
            } else {
                setTabSelection(8, subTab);
            }
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_FINISH) {
            finish();
        } else if (result == ThemeDialogManager.DialogResult.ONLINE_OPEN) {
            if (service != null) {
                service.setContentViewGone(this);
            }
            requestNetwork();
            BusinessAbilityHelper.loadAccountInfo(false, null);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            // Agreeing while tab 1010 is wanted sets the click flag first, then re-enters
            // onTabClick for the same tab.
            if (newTab == 1010) {
                CommonUtils2.clickFlag = true;
            }
            onTabClick(newTab, false);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            dialogHelper.requestUserAgreementDialog(splashCallbackHelper);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_DISAGREE) {
            // Disagreeing only records tab 1003; nothing is shown until a later selection uses
            // newTab.
            newTab = 1003;
        } else if (result == ThemeDialogManager.DialogResult.ACCOUNT_LOGIN) {
            accountLoginPending = true;
        } else if (result == ThemeDialogManager.DialogResult.JUMP_LOCAL_PAID) {
            BusinessAbilityHelper.myAccountMain(this, 1, 1);
        } else if (result == ThemeDialogManager.DialogResult.USER_PREPARE) {
            userEnteredTheme = true;
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                if (service != null) {
                    service.showLocalDownloadFragment(this);
                }
            } else {
                requestNetwork();
                BusinessAbilityHelper.loadAccountInfo(false, null);
            }
        } else if (result == ThemeDialogManager.DialogResult.USER_OPEN) {
            startCheckPermission();
        }
    }

    @Override
    public void onHomeKey() {
        ApplyThemeHelper.restartLauncherIfNeeded(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here before onBackPressed. A missing decor view consumes the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ThemeLog.nofi("ThemeActivity", "onKeyDown: KEYCODE_BACK");
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            if (decorView == null) {
                return true;
            }
            View freeLimitView = decorView.findViewById(ThemeConstants.FREE_TIME_LIMIT_USE_DIALOG);
            if (RouteNavigator.getService(CommercialService.class) != null &&
                    RouteNavigator.getService(CommercialService.class).isInstanceOfTimeLimitedCardLayout(freeLimitView)
                    && freeLimitView.getVisibility() == View.VISIBLE){
                VivoDataReporter.getInstance().reportFreeTimeLimitUseDialogClick(4, 4);
            }
            ThemeFragmentService themeFragmentService = this.themeFragmentService;
            if (themeFragmentService != null) {
                final String vipCurUrl = themeFragmentService.getCurUrl(instanceId, newTab);
                // An H5 URL ending in '#' is taken to mean a dialog is open in the VIP page. That
                // dialog is dismissed and the key consumed instead of leaving the screen.
                if (!TextUtils.isEmpty(vipCurUrl) && vipCurUrl.endsWith("#")) {
                    ThemeLog.nof("ThemeActivity", "vip area h5 has dialog");
                    themeFragmentService.dismissDialog(instanceId, newTab);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetworkConnect() {
        if (dialogHelper != null) {
            dialogHelper.dismissNetworkDialog();
        }
        // Tab 1003 is not refreshed when the network returns.
        if (newTab != 1003) {
            themeFragmentService.refreshFragment(instanceId);
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        checkShortcutsInfo(newIntent);
        // A shortcut intent selects tab 8 with the shortcut type right away, before the rest of
        // the intent is read.
        if (fromShortcut) {
            setTabSelection(8, shortcutType);
        }
        // oldTab -1 makes the next tab tap count as a change. The setting flags and caller key are
        // cleared, and subTab goes back to the default category.
        oldTab = -1;
        ThemeConstants.isFromSetting = false;
        ThemeConstants.keyWhereFrom = "";
        ThemeConstants.isWallpaperFromSetting = false;
        subTab = ThemeUtils.getDefaultCategortInfo();
        if (newIntent == null) {
            return;
        }
        if (!intentHasMainAction(newIntent)) {
            try {
                ThemeConstants.keyWhereFrom = newIntent.getStringExtra("key_where_from");
            } catch (Exception e) {
                ThemeLog.e("ThemeActivity", "intent.getStringExtra : " + e.getMessage());
            }
        }
        ThemeLog.i("ThemeActivity", "onNewIntent: whereFrom == " + ThemeConstants.keyWhereFrom);
        String action = newIntent.getAction();
        boolean overseasDevice = overseas;
        if (overseasDevice) {
            this.currentAction = action;
        }
        // For non-MAIN actions on non-overseas devices, the splash dialog stays on only for the
        // clock action, or when it was already on in basic-service mode. Overseas devices always
        // turn it off. Either way, online mode clears the external service.
        if (!TextUtils.equals(action, Intent.ACTION_MAIN)) {
            if (!overseasDevice) {
                if (TextUtils.equals(action, "com.vivo.action.theme.Clock")) {
                    showSplashDialog = true;
                } else if (showSplashDialog && SharedPrefUtils.isBasicServiceType()) {
                    showSplashDialog = true;
                } else {
                    showSplashDialog = false;
                }
                if (SharedPrefUtils.getOnlineSwitchState() && !SharedPrefUtils.isBasicServiceType()) {
                    ExternalService service = RouteNavigator.getService(ExternalService.class);
                    if (service != null) {
                        service.clear(this);
                    }
                }
            } else {
                showSplashDialog = false;
                if (SharedPrefUtils.getOnlineSwitchState() && !SharedPrefUtils.isBasicServiceType()) {
                    ExternalService service = RouteNavigator.getService(ExternalService.class);
                    if (service != null) {
                        service.clear(this);
                    }
                }
            }
        }
        try {
            fromStatusBarNotify = newIntent.getBooleanExtra("is_from_notify", false);
            fromGoldCentre = newIntent.getBooleanExtra("fromGoldCentre", false);
        } catch (Exception e) {
            ThemeLog.e("ThemeActivity", "intent get value error：" + e.getMessage());
        }
        ThemeLog.nofv("ThemeActivity", "onNewIntent mFromStatusBarNotify:" + fromStatusBarNotify);
        ThemeLog.nofv("ThemeActivity", "onNewIntent mIsfromGoldCentre:" + fromGoldCentre);
        // A status-bar start sets start path 3 and runs the upgrade check with checkType 1.
        if (fromStatusBarNotify) {
            startPath = 3;
            autoCheckUpgrade();
        }
        // A message intent wins. Only when none is found is launchIntent replaced and the jump and
        // VIP extras read, and any of these that matches asks for a refresh.
        boolean needRefresh = handleMsgIntent(newIntent);
        if (!needRefresh) {
            launchIntent = newIntent;
            needRefresh = handleJumpIntent(newIntent);
            try {
                boolean gotoVipHome = launchIntent.getBooleanExtra("goto_vip_home", false);
                if (gotoVipHome && mainTabController.isShowVipArea()) {
                    newTab = 1010;
                    fallbackTab = 1010;
                    jumpSource = launchIntent.getIntExtra("jumpsource", -1);
                    showSplash = false;
                    needRefresh = true;
                } else if (launchIntent.getBooleanExtra("fromloadfail", false) || launchIntent.getBooleanExtra("toFeaturePage", false) || gotoVipHome) {
                    newTab = 8;
                    fallbackTab = 8;
                    subTab = 99;
                    if (CommonUtils2.getInstance().isPad()) {
                        subTab = PadAdapterHelper.getInstance().getFirstSupportResType();
                        boolean showUnSupportTip = launchIntent.getBooleanExtra("showUnsupportedToast", false);
                        if (showUnSupportTip) {
                            PadAdapterHelper.getInstance().showUnsupportedToast(this);
                        }
                    } else {
                        subTab = 99;
                    }
                    jumpSource = launchIntent.getIntExtra("jumpsource", -1);
                    showSplash = false;
                    needRefresh = true;
                }
            } catch (Exception e) {
                ThemeLog.e("ThemeActivity", "intent get value error, ex:" + e.getMessage());
            }
        }
        // A refresh turns the splash off, marks the new-intent start and goes through the
        // permission and storage checks, which lead to requestNetwork. It shows a network toast
        // when offline outside basic-service mode.
        if (needRefresh) {
            if (JumpWorkHelper.getInstance().needRedirectPage(launchIntent)) {
                ExternalService service = RouteNavigator.getService(ExternalService.class);
                if (service != null) {
                    service.showMaskForRedirect(maskForRedirectLayout);
                }
                redirectMaskShown = true;
                JumpWorkHelper.getInstance().isRedirecting = true;
            }
            showSplash = false;
            fromNewIntent = true;
            checkPermissionsAndStorage();
            if (NetworkUtilities.isNetworkDisConnect() && !SharedPrefUtils.isBasicServiceType()) {
                ToastUtils.showNetworkErrorToast();
            }
        }
        JumpWorkHelper.getInstance().resetJumpType();
        try {
            // Read from launchIntent, which is the new intent only when no message was handled;
            // after a message intent it is still the earlier intent.
            fromSetting = launchIntent.getBooleanExtra("fromSetting", false);
            launchIntent.getBooleanExtra("fromLocal", false);
        } catch (Exception e) {
            ThemeLog.e("ThemeActivity", "intent get value error：" + e.getMessage());
        }
    }

    /**
     * ASYNC mode runs this on an EventBus background thread, so the official update check starts
     * off the main thread when the service connects.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.ASYNC)
    public void onNovaServiceChangedEvent(NovoServiceChangedEvent event) {
        if (event.connected) {
            ResUpdateChecker.getInstance().checkOfficialUpdate(this);
        }
    }

    @Override
    public final void onPause() {
        ThemeUtils.removeCaptureDataForColdStart(Theme.class.getName());
        super.onPause();
        ThemeLog.i("ThemeActivity", "onPause");
        ReporterCounter.getInstance().clearContextWeakReference();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the tab choices and flags saved in onSaveInstanceState. The tab is
            // reselected only when no splash scroll info was saved and the first resume is over.
            newTab = savedInstanceState.getInt("cur_main_tab");
            subTab = savedInstanceState.getInt("cur_sub_tab");
            showSplashDialog = savedInstanceState.getBoolean("show_splash_dialog");
            userEnteredTheme = savedInstanceState.getBoolean("is_user_into_theme");
            splashScrollInfo = (SplashScrollInfo) savedInstanceState.getSerializable("splash_scroll_info");
            if (splashScrollInfo == null && !firstResume) {
                setTabSelection(newTab, subTab);
            }
            isHasShownUserAgreement = savedInstanceState.getBoolean("KEY_HAS_SHOWN_USER_AGREEMENT_DIALOG",false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ThemeLog.i("ThemeActivity", "onResume");
        boolean overseasDevice = overseas;
        if (overseasDevice) {
            DataGatherUtils.updatePersonalizedRecommend();
        }
        if (!overseasDevice) {
            // Non-overseas: once the instruction dialog is no longer needed, dismissing a leftover
            // one starts the network flow, except for settings launches.
            if (dialogHelper != null && !ThemeDialogManager.needShowUserInstructionDialog()) {
                if (dialogHelper.dismissUserInstructionsDialog() && !fromSetting) {
                    requestNetwork();
                }
                boolean releaseUserInstructionsDialog = false;
                ExternalService service = RouteNavigator.getService(ExternalService.class);
                if (service != null) {
                    releaseUserInstructionsDialog = service.needCheckUserInstruction(this);
                }
                ThemeLog.d("ThemeActivity", "releaseUserInstructionsDialog === " + releaseUserInstructionsDialog);
                // The splash instruction dialog is tried again on resume. When it is not shown,
                // the external state is cleared, a hidden fold container is made visible and the
                // network flow starts.
                if (showSplashDialog && !ThemeUtils.isOverseas() && !fromSetting && releaseUserInstructionsDialog
                        && !dialogHelper.showUserInstructionsDialog(ThemeDialogManager.INSTRUCTION_TYPE_SPLASH, 0, this)) {
                    if (service != null) {
                        service.clear(this);
                        if (CommonUtils2.getInstance().isFold() && findViewById(R.id.container).getVisibility() == View.GONE
                                && service.getContentViewGone()) {
                            findViewById(R.id.container).setVisibility(View.VISIBLE);
                        }
                    }
                    requestNetwork();
                }
            }
        } else {
            // Overseas: a dismissed agreement or privacy dialog leads either to the privacy
            // statement, if still needed, or to the network flow. Tabs are built once every
            // permission is granted and the permission dialog closes.
            if (dialogHelper != null && !ThemeDialogManager.needShowUserAllAgreementDialog()) {
                boolean isShow = dialogHelper.dismissUserAllAgreementDialog()
                        || (!ThemeDialogManager.needShowPrivacyStatement() && dialogHelper.dismissPrivacyStatementDialog());
                ThemeLog.d("ThemeActivity", "releaseUserInstructionsDialog: success = " + isShow);
                if (isShow && !fromSetting) {
                    if (ThemeDialogManager.needShowPrivacyStatement()) {
                        ThemeLog.i("ThemeActivity", "needShowPrivacyStatement");
                        showUserAllAgreementOrPrivacy(dialogHelper, ThemeDialogManager.INSTRUCTION_TYPE_SPLASH, 0, this);
                    } else {
                        requestNetwork();
                    }
                }

                if (isALLPerMissionAllow() && dialogHelper.disMissPermissionDialog()) {
                    initTabs();
                }
            }
        }
        Handler handler = mainHandler;
        if (handler != null) {
            handler.sendEmptyMessage(2004);
        }

        resumed = true;
        // The selection held back while a push detail page opened is replayed now with the stored
        // tab and sub-category.
        if (jumpPending) {
            jumpPending = false;
            setTabSelection(newTab, subTab);
        }
        if (!CommonUiUtils.isVipAreas(this)) {
            ThemeUtils.adaptStatusBar(this);
        }

        // PermissionSpanUtils.enabled is a one-shot flag: tabs are built if permission is now
        // held, otherwise the check starts again, and the flag is cleared.
        if (PermissionSpanUtils.enabled) {
            if (this.hasGetPermission()) {
                initTabs();
            } else {
                super.startCheckPermission();
            }
            PermissionSpanUtils.enabled = false;
        } else if (isToSettingDialogShowing && this.hasGetPermission()) {
            initTabs();
        }
        // The pending exchange and account page only open if login succeeded; both flags are
        // cleared regardless.
        if (BusinessAbilityHelper.isLogin()) {
            if (exchangeRequested) {
                ResListUtils.startExchangeActivity(this, exchangeId, dpInfo, 3);
                DataGatherUtils.reportLocalExchangeClick();
            }
            if (accountLoginPending) {
                BusinessAbilityHelper.myAccountMain(this, 1, 1);
                DataGatherUtils.reportAccountLogin(this);
            }
        }
        exchangeRequested = false;
        accountLoginPending = false;
        ThemeLog.d("ThemeActivity","isSuspendPopPay = "+suspendPopPending);
        if(overseasDevice && suspendPopPending && AccountUtils.isLogin()){
            callBack("suspendpop_pay",0,VpopPushManager.getInstance().getBundleBean());
            suspendPopPending = false;
        }
        // Overseas resumes may show a hot-start splash. The splash manager is created or
        // re-created, and the try-use pop is shown only when no splash is showing.
        if (overseasDevice && overseasDevice) {
            boolean needShowSplash = CommercialUtils.isNeedShowSplash();
            ThemeLog.d("ThemeActivity", "onResume: needShowSplash = " + needShowSplash);
            if (needShowSplash) {
                ThemeApp.isHotOrWarmStart = true;
                if (splashExService == null) {
                    splashExService = RouteNavigator.getService(SplashExService.class);
                    if (splashExService != null) {
                        splashExService.initSplashManager(this, rootLayout);
                    }
                } else {
                    if (!splashExService.hasSplashManager()) {
                        splashExService.initSplashManager(this, rootLayout);
                    }
                }
                if (splashExService != null) {
                    splashExService.setOnSplashCallback(this);
                    splashExService.setSplashListener(new CallbackAdapter(this));
                    splashShowing = splashExService.showSplashIfNeed(true);
                }
            } else {
                splashFinished = true;
            }
            if (!splashShowing) {
                showTryUsePop();
            }
        }
        // The network-disconnect dialog is offered once, on the first resume, unless tab 1003 is
        // selected.
        if (firstResume) {
            firstResume = false;
            if (newTab != 1003) {
                ThemeLog.nof("ThemeActivity", "showNetworkDisconnectDialog  - ");
                dialogHelper.showNetworkDisconnectDialog();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Replacing the intent with an empty one means a recreated activity does not re-run
            // the original jump or message.
            setIntent(new Intent());
            outState.putInt("cur_main_tab", newTab);
            outState.putInt("cur_sub_tab", subTab);
            outState.putSerializable("splash_scroll_info", splashScrollInfo);
            outState.putSparseParcelableArray("search_key_recommend", recommendSearchIndex);
            outState.putSparseParcelableArray("search_key_class", classSearchIndex);
            outState.putBoolean("show_splash_dialog", showSplashDialog);
            outState.putBoolean("is_user_into_theme", userEnteredTheme);
            // drop saved fragment state so fragments are rebuilt from scratch
            outState.putParcelable("android:fragments", null);
            outState.putParcelable("android:support:fragments", null);
            // The lifecycle saved-state bundle is cleared too, alongside the fragment keys.
            outState.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", null);
            outState.putBoolean("KEY_HAS_SHOWN_USER_AGREEMENT_DIALOG",isHasShownUserAgreement);
        } catch (Exception e) {
            ThemeLog.e("ThemeActivity", "onSaveInstanceState ex :" + e.getMessage());
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (DeviceTypeUtils.isOverseas()) {
            // Only the first onStart of an overseas instance decides hot or warm start, from
            // whether the process was still in its cold start.
            if (!started) {
                ThemeApp.isHotOrWarmStart = !ThemeApp.isColdStart;
                ThemeApp.isColdStart = false;
                started = true;
                ThemeLog.d("ThemeActivity", "Theme onStart");
            }
            ThemeLog.d("ThemeActivity", "isHotStartOrWarmStart? " + (ThemeApp.isHotOrWarmStart ? "hotStartOrWarmStart" : "coldStart"));
        }
    }

    @Override
    public final void onStop() {
        ThemeUtils.removeCaptureDataForColdStart(Theme.class.getName());
        super.onStop();
        ThemeLog.i("ThemeActivity", "onStop");
        // Leaving the screen takes down the redirect mask and cancels the delayed removal message
        // 2021.
        if (redirectMaskShown) {
            redirectMaskShown = false;
            ExternalService service = RouteNavigator.getService(ExternalService.class);

            if (service != null) {
                service.hideMaskForRedirect(maskForRedirectLayout);
            }
            if (mainHandler != null) {
                mainHandler.removeMessages(2021);
            }
        }
        // Resets the shortcut flag set by checkShortcutsInfo so later selections stop using the
        // shortcut type.
        fromShortcut = false;
    }

    @Override
    public void onTabClick(int tabIndex, boolean fromShortCut) {
        boolean overseasDevice = overseas;
        int newInstanceId = instanceId;
        // Overseas: a new tab is shown through showTabPage and reported, and a repeated tap
        // scrolls the current page to top. Tapping tab 1003 hides the download tip and clears that
        // tab's badge for the stored version.
        if (overseasDevice) {
            firstResume = false;
            this.newTab = tabIndex;
            ThemeLog.d("ThemeActivity", "onTabClick: tab = " + tabIndex);
            if (newTab != this.oldTab) {
                showTabPage(this.newTab, true);
                DataReporter.getInstance().reportFragmentEnterOverseas(tabIndex);
            } else {
                themeFragmentService.scrollToTop(newInstanceId, newTab);
            }

            if (tabIndex == 1003) {
                if (this.splashDownloadTip != null && this.splashDownloadTip.getVisibility() == View.VISIBLE) {
                    this.splashDownloadTip.setVisibility(View.GONE);
                    removeCallback();
                }
                if (!TextUtils.isEmpty(newVersion)) {
                    SharedPrefUtils.putBooleanSPValue("isLocalClick_" + newVersion, true);
                    mainTabController.setTabBadgeVisible(tabIndex, false);
                }
            }
        } else {
            // Non-overseas basic-service mode allows only tab 1003; any other tap requests the
            // agreement dialog and just records the tab.
            if (SharedPrefUtils.isBasicServiceType() && tabIndex != 1003) {
                dialogHelper.requestUserAgreementDialog(splashCallbackHelper);
                this.newTab = tabIndex;
                return;
            }
            // With online content off, the tab is recorded, and the online content dialog appears
            // only when a Theme is on top and the tap was not from a shortcut.
            if (!SharedPrefUtils.getOnlineSwitchState()) {
                this.newTab = tabIndex;
                ThemeLog.nof("ThemeActivity", "onTabClick showOnlineContentDialog, tab = " + tabIndex);
                if (!(ThemeApp.getInstance().getTopActivity() instanceof Theme) || fromShortcut) {
                    return;
                } else {
                    dialogHelper.showOnlineContentDialog();
                    return;
                }
            }
            firstResume=false;
            this.newTab = tabIndex;
            // Tapping tab 1003 clears the points red dot and hides the download tip together with
            // its pending hide callback.
            if (tabIndex == 1003) {
                BusinessAbilityHelper.savePointShowReddot(false);
                if (this.splashDownloadTip != null && this.splashDownloadTip.getVisibility() == View.VISIBLE) {
                    this.splashDownloadTip.setVisibility(View.GONE);
                    removeCallback();
                }
            }
            if (newTab != this.oldTab) {
                showTabContent(newTab, this.subTab, fromShortCut);
                DataGatherUtils.reportTabChange(ThemeApp.getInstance(), this.newTab);
                VivoDataReporter.getInstance().reportFragmentEnter(tabIndex);
                ThemeLog.d("ThemeActivity", "mNewTabSelected:" + newTab + ",mIsFirstSelection:" + firstResume);
                if (newTab != 1003 &&!CommonUtils2.getInstance().isPad()) {
                    if (firstResume) {
                        ThemeLog.nof("ThemeActivity", "showNetworkDisconnectDialog + ");
                        if (!DeviceTypeUtils.isOverseas()) {
                            dialogHelper.showNetworkDisconnectDialog();
                        }
                    }
                }
                VivoDataReporter.getInstance().reportTabLayoutClick(tabIndex);
            } else {
                themeFragmentService.scrollToTop(newInstanceId, newTab);
            }
            // The accessibility description follows the tapped tab, whether or not the tab
            // changed.
            mainTabController.setTitleContentDescription(tabIndex);
        }
    }

    @Override
    public void onThemeChange() {
    }

    /**
     * Main-thread subscriber that passes system colour or corner changes on to the tab controller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFragmentColorsOrFillet(final SystemColorOrFilletEventMessage message) {
        mainTabController.onUpdateFragmentColorsOrFillet(message);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!overseas) {
            // Non-overseas devices on Android R or later redo the status bar whenever focus
            // returns, except in the VIP area.
            if (ThemeUtils.isAndroidRorLater() && hasFocus && !CommonUiUtils.isVipAreas(this)) {
                ThemeUtils.adaptStatusBar(this);
            }
        }

        if (dialogHelper != null) {
            dialogHelper.toStartPrivacyAnim(hasFocus, getSupportFragmentManager());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineContentChange(OnlineContentChangeMessage mesg) {
        ExternalService service = RouteNavigator.getService(ExternalService.class);

        if (mesg.isOnlineContentOpened()) {
            if (service != null) {
                service.clear(this);
            }
            requestNetwork();
            BusinessAbilityHelper.initGalveZo();
        } else {
            if (service != null) {
                service.showLocalDownloadFragment(this);
            }
            BusinessAbilityHelper.releaseGalveZo();
        }
    }

    public void openTalkBackStates() {
        // Reverses the accessibility hiding applied to the overseas root layout in initLayout.
        rootLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    @Override
    public void phonePermissionGrantedWrapper() {
        super.phonePermissionGrantedWrapper();
        // Moves invalidValue from 0 to 1. showTabContent later sees 1 with sub-category 6, sets it
        // to -1 and skips one resetSelection.
        if (BusinessAbilityHelper.invalidValue == 0) {
            BusinessAbilityHelper.invalidValue = 1;
        }
        storagePermissionGrantedWrapper();
    }

    public final boolean shouldShowDesktopIconDialog(boolean fromShowReminderAgainDialog) {
        // Overseas devices never show the desktop-icon reminder. notificationEnabled is reset to
        // true first, so a failed service query leaves it true.
        if (overseas) {
            return false;
        }
        notificationEnabled = true;
        boolean desktopBadeShow;
        // On ROM 14 with the badge service, the badge and notification states come from that
        // service; a failed badge query counts as shown. In every other case the badge counts as
        // shown and only app notifications are checked.
        if (OsVersionUtils.isSystemRom14Version()) {
            if (desktopBadgeService != null) {
                try {
                    desktopBadeShow = ((DesktopIconServiceProxy) desktopBadgeService).setIconEnabled(themeActivity.getApplicationInfo().uid,
                            getPackageName(), getPackageName());
                    try {
                        notificationEnabled = ((DesktopIconServiceProxy) desktopBadgeService).setIconState(themeActivity.getApplicationInfo().uid,
                                getPackageName(), getPackageName());
                    } catch (RemoteException e) {
                        ThemeLog.nofe("ThemeActivity", "onBackPressed queryDesktopBadgeSwitchStatus error" + e.getMessage());
                    }
                } catch (RemoteException e) {
                    desktopBadeShow = true;
                    ThemeLog.nofe("ThemeActivity", "onBackPressed queryDesktopBadgeSwitchStatus error" + e.getMessage());
                }
            } else {
                notificationEnabled = isNotificationEnabled(themeActivity);
                desktopBadeShow = true;
            }
        } else {
            notificationEnabled = isNotificationEnabled(themeActivity);
            desktopBadeShow = true;
        }
        ThemeLog.nof("ThemeActivity", "appNotificationStatus =" + notificationEnabled + "   ,desktopBadeStatus=" + desktopBadeShow
                + "   isOutInterval= " + isNotificationReminderDue());
        // Needs notifications or the badge off, and either a forced check or a due interval.
        // Example: notifications off but shown 10 days ago with the 2160-hour default gives false
        // unless forced.
        return (!notificationEnabled || !desktopBadeShow) && (fromShowReminderAgainDialog || isNotificationReminderDue());
    }

    public final void checkPermissionsAndStorage() {
        // A forbidden-use dialog stops the chain; otherwise the non-overseas network permission is
        // checked and the storage step runs.
        if (dialogHelper.showFobiddenUseDialog()) {
            return;
        }
        if (!overseas) {
            checkCallingPermission(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        storagePermissionGrantedWrapper();
    }

    public void removeCallback() {
        if (splashDownloadTip != null) {
            splashDownloadTip.removeCallbacks(hideTipRunnable);
        }
    }

    public void requestNetwork() {
        boolean overseasDevice = DeviceTypeUtils.isOverseas();
        boolean overseas1 = overseas;
        // Non-overseas devices need Android T or later or the storage permission; overseas devices
        // need every permission. An overseas device without them starts the permission check
        // instead.
        if ((!overseasDevice && (ThemeUtils.isAndroidTLater()
                || ThemeUtils.isPermissionGranted(ThemeApp.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)))
                || (overseasDevice && isALLPerMissionAllow())) {
            Handler handler = mainHandler;
            if (overseas1) {
                CommercialUtils.getFirstSplashStatus(this);
                ThemeLog.d("ThemeActivity", "&&&& requestNetwork: mShowSplash = " + showSplash);
                // Overseas splash: the splash manager is created if missing. If it shows, message
                // 2007 follows after 2 s. If not, the splash is marked finished, the navigation
                // bar shown and showSplash set back to true.
                if (showSplash) {
                    if (splashExService == null) {
                        splashExService = RouteNavigator.getService(SplashExService.class);
                        if (splashExService != null) {
                            splashExService.initSplashManager(this, rootLayout);
                        }
                    } else {
                        if (!splashExService.hasSplashManager()) {
                            splashExService.initSplashManager(this, rootLayout);
                        }
                    }
                    if (splashExService != null) {
                        splashExService.setOnSplashCallback(this);
                        splashExService.setSplashListener(new CallbackAdapter(this));
                        showSplash = splashExService.showSplashIfNeed(false);
                    }
                    if (showSplash) {
                        ThemeLog.d("ThemeActivity", "requestNetwork send MSG_SPLASH_DELAYED!");
                        handler.sendEmptyMessageDelayed(2007, 2000L);
                    } else {
                        ThemeLog.d("ThemeActivity", "requestNetwork not need mShowSplash!001");
                        splashFinished = true;
                        if(ThemeUtils.isVivoPhone()){
                            mainTabController.showNavigationBar();
                        }
                        showSplash = true;
                    }
                } else {
                    ThemeLog.d("ThemeActivity", "requestNetwork not need mShowSplash!002");
                    splashFinished = true;
                    if(ThemeUtils.isVivoPhone()){
                        mainTabController.showNavigationBar();
                    }
                }
            } else {
                // The splash status is only pushed to BusinessAbilityHelper for MAIN launches when
                // it differs from the last value sent.
                if (intentHasMainAction() &&
                           lastShowSplash != showSplash) {
                            BusinessAbilityHelper.setShowSplashStatus(showSplash);
                            lastShowSplash = showSplash;
                }
                mainTabController.showNavigationBar();

                // When a redirect mask is up, message 2021 is restarted with a 1.5 s delay, so
                // only the latest request removes the mask.
                if (handler != null && redirectMaskShown) {
                    handler.removeMessages(2021);
                    handler.sendEmptyMessageDelayed(2021, 1500L);
                    ThemeLog.d("ThemeActivity", "send remove mask task!");
                }
            }
            ThemeLog.d("ThemeActivity",
                    "startMsgJumpWork mFromStartMsgType =" + msgFromType
                            + ", mStartMsgItem=" + startMsgItem + ", mMirafenType = " + mirafenType);
            // Precedence of the start target: an overseas mirafenType first, then a jump the
            // helper performs, then a push message of type 401.
            if (DeviceTypeUtils.isOverseas() && mirafenType != -1){
                pushManagerService.handleMirafenClick(themeActivity, mirafenType, mirafenParam, jumpSource);

            }else{
                ThemeLog.nof("ThemeActivity",
                        "startMsgJumpWork mFromStartMsgType =" + msgFromType
                                + ", mStartMsgItem=" + startMsgItem);
                if (JumpWorkHelper.getInstance().doJumpWork(launchIntent, themeActivity)) {
                    exchangeRequested = JumpWorkHelper.getInstance().pendingLoginExchange;
                    JumpWorkHelper.getInstance().resetJumpType();
                } else if (msgFromType == 401) {
                    if(DeviceTypeUtils.isOverseas()){
                        if (pushManagerService.isSupportVersion(startMsgItem)
                                && !pushManagerService.isClickInvalied(themeActivity, startMsgItem, -1)) {
                            if (startMsgItem != null
                                    && (startMsgItem.getMsgType() == 14
                                    || (startMsgItem.getResType() == 18 && !CommonUtils2.getInstance().isSupportIcons())
                                    || (startMsgItem.getResType() == 7 && !NightPearlUtils.isLcdOnlineAodSupported()))) {
                                CommonUtils2.setLandingPageType("5");
                                newTab = 8;
                                // map resource type to the page action
                                switch (startMsgItem.getResType()) {
                                    case 1:
                                        currentAction = "com.vivo.action.theme.mirafen.theme";
                                        break;
                                    case 4:
                                        currentAction = "com.vivo.action.theme.mirafen.font";
                                        break;
                                    case 7:
                                        currentAction = "com.vivo.action.theme.push.clock";
                                        break;
                                    case 9:
                                        currentAction = "com.vivo.action.theme.mirafen.wallpaper";
                                        break;
                                    case 18:
                                        currentAction = "com.vivo.action.theme.Icons";
                                        break;
                                    default:
                                        break;
                                }
                                ThemeLog.v("ThemeActivity", "setTabSelection: "+newTab);
                                newTab = 8;
                                mainTabController.setShowTabPage(8);
                                themeFragmentService.showFragment(instanceId, 8, currentAction);
                                oldTab = 8;
                                updateStatusBarTextColor(getStatusBarColor());
                            } else {
                                CommonUtils2.setLandingPageType("5");
                                pushManagerService.jumpDetailLayout(themeActivity, startMsgItem);
                            }
                        }
                    } else {
                        if (BusinessAbilityHelper.isSupportVersion(startMsgItem)) {
                            if (pushManagerService == null || pushManagerService.isSupportVersion(startMsgItem)) {
                                // An invalid click only reports a null item. Type 14 selects tab 8
                                // with the message's resource type, and coupon messages select tab
                                // 1003.
                                if (BusinessAbilityHelper.isClickInvalied(themeActivity, startMsgItem, -1)) {
                                    ThemeLog.d("ThemeActivity", "startMsgJumpWork isClickInvalied ");
                                    ArrayList<String> msgAbnormalList = new ArrayList<>();
                                    msgAbnormalList.add("ClicknotInvalied");
                                    if (startMsgItem == null) {
                                        msgAbnormalList.add("item == null");
                                        FFPMReporter.reportFFPMPushGoWrong(msgAbnormalList);
                                    }
                                } else if (startMsgItem != null && startMsgItem.getMsgType() == 14) {
                                    newTab = 8;
                                    subTab = startMsgItem.getResType();
                                    fallbackTab = newTab;
                                } else {
                                    if (startMsgItem != null && BusinessAbilityHelper.isCouponMsg(startMsgItem.getMsgType())) {
                                        newTab = 1003;
                                        fallbackTab = 1003;
                                    } else if (startMsgItem != null) {
                                        // Marks that a detail page will open, which holds back
                                        // showTabContent. Resource types 16, 20 and 18 on devices
                                        // that cannot show them take tab 8 instead and clear the
                                        // hold.
                                        jumpPending = true;
                                    }
                                    ThemeLog.d("ThemeActivity", "startMsgJumpWork jumpDetailLayout");
                                    if (startMsgItem.getResType() == 16 && !CommonUtils2.getInstance().isSupportWidget()) {
                                        ThemeLog.d("ThemeActivity", "startMsgJumpWork : current devices unsupport Widget Rescource, msgType is " + startMsgItem.getMsgType());
                                        newTab = 8;
                                        subTab = startMsgItem.getResType();
                                        fallbackTab = newTab;
                                        jumpPending = false;
                                    } else if (startMsgItem.getResType() == 20 && !CommonUtils2.isSupportControlCenter()) {
                                        ThemeLog.i("ThemeActivity", "startMsgJumpWork not support control center, jump Theme, msgType is " + startMsgItem.getMsgType());
                                        newTab = 8;
                                        fallbackTab = 8;
                                        subTab = 1;
                                        jumpPending = false;
                                    } else if (startMsgItem.getResType() == 18
                                            && !CommonUtils2.getInstance().isSupportIcons()) {
                                        ThemeLog.i("ThemeActivity", "startMsgJumpWork not support icons, jump Theme, msgType is " + startMsgItem.getMsgType());
                                        newTab = 8;
                                        fallbackTab = 8;
                                        subTab = 1;
                                        jumpPending = false;
                                    } else {
                                        BusinessAbilityHelper.jumpDetailLayout(themeActivity, startMsgItem,true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Tabs are built after any jump or push routing has changed newTab and subTab.
            initTabs();

            ThemeUtils.isOverseas();
            try {
                launchIntent.getBooleanExtra("notification", false);
            } catch (Exception e) {
                ThemeLog.nofe("ThemeActivity", "intent get value error, error ", e);
            }
            // Overseas devices refresh points and send message 2001; other devices start the vcard
            // listener and queue ThemeInitRunnable.
            if (overseas1) {
                AdExService service = RouteNavigator.getService(AdExService.class);

                if (service != null) {
                    service.syncGetUserPoint();

                }

                if (handler != null) {
                    handler.sendEmptyMessage(2001);
                }
            } else {
                BusinessAbilityHelper.requestVcardListener();
                ThreadManager.getInstance().postRunnable(new ThemeInitRunnable(this));
            }
        } else if (overseas1) {
            startCheckPermission();
            if(ThemeUtils.isVivoPhone()){
                mainTabController.showNavigationBar();
            }
        }
        // Runs on every call, including when the permission gate failed.
        ThemeApp.getInstance().getHandler().postDelayed(new ErrorNotificationChannelRunnable(), 1000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetEditionRedDot(EditionResetEventMessage eventMessage) {
        // Stores the new edition count and adds the stored coupon count. Example: 3 editions and 2
        // coupons give a red dot of 5.
        int editionSize = eventMessage.geteditionTotalNum();
        int couponNewsize = SharedPrefUtils.getIntSPValue("show_coupon_red_dot_num", 0);
        SharedPrefUtils.putIntSPValue("show_red_dot_num", editionSize);
        ThemeLog.nof("ThemeActivity", "reddot resetEditionRedDot editionSize = " + editionSize + " couponNewsize = " + couponNewsize);
        int redDotSize = editionSize + couponNewsize;
        updateRedDot(redDotSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetRedDot(MsgResetEventMessage messageEvent) {
        // Recomputes the red dot from both stored counts without changing either.
        int editionSize = SharedPrefUtils.getIntSPValue("show_red_dot_num", 0);
        int couponNewsize = SharedPrefUtils.getIntSPValue("show_coupon_red_dot_num", 0);
        ThemeLog.nof("ThemeActivity", "reddot resetRedDot editionSize = " + editionSize + " couponNewsize = " + couponNewsize);
        int redDotSize = editionSize + couponNewsize;
        updateRedDot(redDotSize);
    }

    public void setBottomLineVisbily(int visibily) {
        mainTabController.setLineVisble(visibily);
    }

    public void setBottomTabBarBg(int colorId) {
        // colorId is a colour resource id, resolved again with getColor for the root background
        // and passed to the status bar adapter.
        mainTabController.setTabLayoutBgColor(colorId);
        ThemeUtils.adaptStatusBar(this, colorId, false);
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(getColor(colorId));
        }
    }

    public void setClassSearchIndexMap(SparseArray<SearchKeyIndex> map) {
        classSearchIndex = map;
    }

    public void setFirstFrameIsReadyToDraw(boolean isReady) {
        firstFrameReadyToDraw = isReady;
    }

    public void setHasShownUserAgreementDialog(boolean b) {
        isHasShownUserAgreement = b;
    }

    public void setNeedShowRecommendGift(boolean needShowRecommendGift) {
        this.needShowRecommendGift = needShowRecommendGift;
    }

    public void setRecommendGifts(ArrayList<ThemeItem> recommendGifts) {
        this.recommendGifts = recommendGifts;
    }

    public void setRecommendSearchIndexMap(SparseArray<SearchKeyIndex> map) {
        recommendSearchIndex = map;
    }

    public void setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    public void setSplashScrollInfo(SplashScrollInfo info) {
        splashScrollInfo = info;
    }

    public void setSplashTipVisible() {
        // The first call inflates the ViewStub and styles the tip. Overseas initLayout has already
        // looked the tip up, so on that path only the visibility changes.
        if (splashDownloadTip == null) {
            Resources resources = getResources();
            splashDownloadTip = (TextView) ((ViewStub) findViewById(R.id.splash_download_tip)).inflate();
            splashDownloadTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
            splashDownloadTip.setTextColor(Color.parseColor("#ffffff"));
            splashDownloadTip.setText(R.string.splash_download_tip);
            splashDownloadTip.setBackgroundResource(R.drawable.download_tip_bg);
            splashDownloadTip.setPadding(resources.getDimensionPixelOffset(R.dimen.margin_15),
                    resources.getDimensionPixelOffset(R.dimen.margin_15),
                    resources.getDimensionPixelOffset(R.dimen.margin_10),
                    resources.getDimensionPixelOffset(R.dimen.margin_10));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) splashDownloadTip.getLayoutParams();
            layoutParams.setMarginEnd(calcTabTextMargin());
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_nav_layout);
            splashDownloadTip.setLayoutParams(layoutParams);
        }
        if (splashDownloadTip != null) {
            splashDownloadTip.setVisibility(View.VISIBLE);
            // Each call posts another hide after 2 s; removeCallback drops every pending hide at
            // once.
            splashDownloadTip.postDelayed(hideTipRunnable, 2000L);
        }
    }

    public void setSubType(int type) {
        subTab = type;
    }

    @Override
    @RestrictedUsage(supportRegions = 6)
    public void showPermissionSettingDialogOverseas() {
        ThemeLog.d("ThemeActivity",
                "showPermissionSettingDialog!!! current splash is show ? " + (resumed && splashFinished ? "no" : "yes"));
        // The status log shows "no" only after the activity has resumed and the splash has
        // finished.
        dialogHelper.showPermissionDialog(this, mDlgMessage, new PermissionDialogConfirmListener(this),
                new PermissionDialogCancelListener(this));
    }

    public void showStatusBar(boolean isShow) {
        ThemeLog.nofv("ThemeActivity", "showStatusBar : cause system ui visibility flag erased");
        ThemeLog.nofi("ThemeActivity", "showSystemUI SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN  isShow:" + isShow);
        Window window = getWindow();
        if (window != null) {
            // Showing uses light status-bar icons; hiding first updates the icon colour from
            // getStatusBarColor, then sets the full-screen flag.
            if (isShow) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                updateStatusBarTextColor(getStatusBarColor());
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
            if (!overseas && !CommonUiUtils.isVipAreas(this)) {
                ThemeUtils.adaptStatusBar(this);
            }
        }
    }

    public void showTryUsePop() {
        // Only overseas instances have a suspend pop. vpopPushManager is checked when the posted
        // task runs, because onDestroy may have cleared it by then.
        if (overseas) {
            OriginNavigationBarAdapterHelper controller = mainTabController;
            if (controller != null) {
                View tabLayout = controller.getTabLayout();
                if (tabLayout != null) {
                    // The try-use popup is anchored on the tab bar once it is laid out.
                    tabLayout.post(() -> {
                        if (vpopPushManager != null) {
                            vpopPushManager.bindView(tabLayout).showSusPendPop(true);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void splashCallback() {
        requestNetwork();
    }

    @Override
    public void splashGoneCallback() {
        // When a splash was wanted, the try-use pop is requested and showSplash is posted as a
        // Boolean on the default EventBus, before the unconditional request below.
        if (showSplash) {
            showTryUsePop();
            EventBus.getDefault().post(showSplash);
        }
        showTryUsePop();
    }

    @Override
    public void splashNoAdvertiseCallback() {
    }

    @Override
    public void splashVisibleCallback() {
    }

    @Override
    public final void startCheckPermission() {
        // Non-overseas devices only check permissions after the user instruction dialog is no
        // longer needed.
        if (DeviceTypeUtils.isOverseas() || !ThemeDialogManager.needShowUserInstructionDialog()) {
            super.startCheckPermission();
        }
    }

    @Override
    public final void startGetPromotionCardData() {
        super.startGetPromotionCardData();
        if (themeFragmentService != null) {
            themeFragmentService.startGetPromotionCardData(instanceId);
        }
    }

    @Override
    public boolean statusBarTranslucent() {
        return true;
    }

    @Override
    public void storagePermissionGrantedWrapper() {
        ThemeLog.nof("ThemeActivity", "mShowSplashDialog " + showSplashDialog);
        boolean cmccMode = ThemeUtils.isCMCCMode();
        boolean overseasDevice = overseas;
        // CMCC mode picks tab 1003 or 8, hides the navigation bar on non-overseas devices and on
        // overseas devices that pass the phone check, and starts the local scan. It returns before
        // the storage and dialog steps.
        if (cmccMode) {
            if (ThemeUtils.isShowLocalTab()) {
                newTab = 1003;
            } else {
                newTab = 8;
            }
            if (!overseasDevice) {
                setTabSelection(newTab, subTab);
                mainTabController.hideNavigationBar();
                LocalItzLoader.startScanRes(0);
            } else if (ThemeUtils.isVivoPhone()) {
                mainTabController.hideNavigationBar();
                LocalItzLoader.startScanRes(0);
            } else {
                LocalItzLoader.startScanRes(9);
            }
            return;
        }
        // Low storage shows the manage-space dialog, or the clear-space dialog if that one is not
        // shown, and still selects a tab unless the instructions were shown.
        if (!storageManager.isEnoughSpace()) {
            if (!dialogHelper.showManageSpaceDialog(this)) {
                dialogHelper.showClearSpaceDialog();
            }
            if (!userInstructionsShown) {
                setTabSelection(newTab, subTab);
            }
        } else {
            ThemeLog.nof("ThemeActivity", "storagePermissionGrantedWrapper === "
                    + (splashScrollInfo == null ? "" : "index ===" + splashScrollInfo.getIndex() + "sextag ==== " + splashScrollInfo.getSexTag()));
            int instructionType = (!ThemeUtils.isOverseas() && showSplashDialog) ? ThemeDialogManager.INSTRUCTION_TYPE_SPLASH : 0;
            if (!overseasDevice) {
                boolean onlineSwitchState = SharedPrefUtils.getOnlineSwitchState();
                ThemeLog.d("ThemeActivity", "storagePermissionGrantedWrapper onlineSwitchState is " + onlineSwitchState);
                // Non-overseas devices show the instruction dialog if the user has not entered or
                // online is off; if it is shown, the splash is dropped and the network waits.
                // Otherwise the network flow and wallpaper task 4 run.
                if ((!userEnteredTheme || !onlineSwitchState)
                        && dialogHelper.showUserInstructionsDialog(instructionType, 0, this)) {
                    userInstructionsShown = true;
                    showSplash = false;
                } else {
                    requestNetwork();
                    ThreadManager.getInstance().postRunnable(new WallpaperTaskRunnable(4));
                }
                LocalItzLoader.startScanRes(0);
            } else {
                // Overseas devices show the agreement or privacy dialog first. If the instruction
                // dialog is still needed afterwards, instructions continue and the network is
                // requested again.
                if (showUserAllAgreementOrPrivacy(dialogHelper, instructionType, 0, this)) {
                    userInstructionsShown = true;
                    showSplash = false;
                    DataCollector.getInstance().collectData("101415", 0);
                    splashFinished = true;
                } else {
                    requestNetwork();
                }
                if (!userInstructionsShown && ThemeDialogManager.needShowUserInstructionDialog()) {
                    dialogHelper.continueUserInstructions();
                    requestNetwork();
                }
                if (ThemeUtils.isVivoPhone()) {
                    LocalItzLoader.startScanRes(0);
                } else {
                    LocalItzLoader.startScanRes(9);
                }
            }
            // A new clear-cache task is queued on each pass with enough space. The field keeps the
            // latest one so that onDestroy can cancel it.
            clearCacheTask = new ClearCacheTask();
            ThreadManager.getInstance().postTask(clearCacheTask, new String[]{""});
        }
    }

    public final void setTabSelection(int tab, int subType) {
        // Overseas devices that pass the phone check show the page and sync the tab bar; other
        // overseas devices get the fragment meant for non-matching devices, whatever the tab.
        // Non-overseas devices go through showTabContent.
        if (overseas) {
            if (ThemeUtils.isVivoPhone()) {
                showTabPage(tab, false);
                mainTabController.setShowTabPage(tab);
            } else {
                ThemeLog.d("ThemeActivity", "setTabSelection: tab = " + tab);
                themeFragmentService.showNonVivoFragment(instanceId);
            }
        } else {
            showTabContent(tab, subType, false);
        }
    }

    public final void showTabContent(int tab, int subTab, boolean isTabClick) {
        ThemeLog.nofv("ThemeActivity", "setTabSelection: " + tab + " ;mIsfromGoldCentre = " + fromGoldCentre+" ;subTab = " + subTab+" , isFromClick = "+isTabClick);
        // While a push detail page is pending, selections are ignored; onResume replays the
        // selection later.
        if (jumpPending) {
            return;
        }
        // A gold-centre start with objective type 5 switches to sub-category 1, and pads use their
        // first supported type. The flag is cleared after one use.
        if(fromGoldCentre){
            if (goldCentreViewModel != null) {
                goldCentreViewModel.getFromGoldCentreLiveData().setValue(Boolean.TRUE);
                Map goldCentreMap = ThemeUtils.getGoldCentreMap();
                ThemeLog.d("ThemeActivity","showMainTabFragment: goldCentreMap = " + goldCentreMap);
                if(goldCentreMap != null && goldCentreMap.get("objectiveType") != null){
                    if (((Integer) goldCentreMap.get("objectiveType")).intValue() == 5) {
                        this.subTab = 1;
                        subTab = 1;
                    }
                    if(CommonUtils2.getInstance().isPad()){
                        this.subTab = PadAdapterHelper.getInstance().getFirstSupportResType();
                        subTab = PadAdapterHelper.getInstance().getFirstSupportResType();
                    }
                }
            }
        }
        if (this.newTab != tab) {
            this.newTab = tab;
        }
        if (oldTab != tab) {
            this.oldTab = tab;
        }
        if (this.subTab != subTab) {
            this.subTab = subTab;
        }

        if (fromGoldCentre) {
            fromGoldCentre = false;
        }
        // On pads, tabs 8 and 1005 with an unsupported sub-category fall back to tab 8 with the
        // first supported type and a toast.
        if (CommonUtils2.getInstance().isPad() && (this.newTab == 8 || this.newTab == 1005)) {
            if (!PadAdapterHelper.getInstance().isSupportRes(this.subTab)) {
                this.newTab = 8;
                this.subTab = PadAdapterHelper.getInstance().getFirstSupportResType();
                PadAdapterHelper.getInstance().showUnsupportedToast(this);
            }
        }

        int selectedTab = this.newTab;
		if (oldTab != selectedTab) {
            oldTab = selectedTab;
        }
        // A shortcut start overrides the sub-category last, after the pad check, with the shortcut
        // type.
        if (fromShortcut) {
            this.subTab = shortcutType;
        }
        // This check reads the parameter subTab, not the field. Example: invalidValue 1 and
        // parameter 6 skip resetSelection once and set invalidValue to -1.
        if ((BusinessAbilityHelper.invalidValue) == 1 && subTab == 6) {
            BusinessAbilityHelper.invalidValue = -1;
        } else {
            mainTabController.resetSelection(selectedTab, isTabClick, tab);
        }
        boolean overseasDevice = overseas;
        // The fragment is chosen by action on overseas devices and by sub-category elsewhere,
        // always keyed by instanceId.
        if (overseasDevice) {
            themeFragmentService.showFragment(instanceId, this.newTab, this.currentAction);
        } else {
            themeFragmentService.showFragment(instanceId, this.newTab, this.subTab);
        }
        if (tab == 1010) {
            vipAreaActive = true;
        }
    }

    public void unRegisterUpgradeVcardReceiver() {
        if (vcardService != null) {
            vcardService.unRegisterReceiver(this);
            vcardService.destroyVcardStateReceiverManager(this);
        }
    }

    public void updateContent(String content) {
        // Prefixes the log line with the local time of day as HH-mm-ss.
        String time = new SimpleDateFormat("HH-mm-ss", Locale.CHINA).format(new Date()) + ": ";
        ThemeLog.nofi("ThemeActivity", time + content);
    }

    @Override
    public void updateCouponSummaryAndRed(int couponSummary, int countUnRead, int autoCommit, int countRed, String schema) {
        // Stores the unread coupon count and adds the stored edition count. Example: 4 unread and
        // 1 edition give 5.
        int editionSize = SharedPrefUtils.getIntSPValue("show_red_dot_num", 0);
        ThemeLog.nof("ThemeActivity",
                "reddot updateCouponSummaryAndRed unReadNum = " + countUnRead + " editionSize = " + editionSize);
        SharedPrefUtils.putIntSPValue("show_coupon_red_dot_num", countUnRead);
        updateRedDot(countUnRead + editionSize);
    }

    public void updateMsgSize() {
        int editionSize = SharedPrefUtils.getIntSPValue("show_red_dot_num", 0);
        int couponNewsize = SharedPrefUtils.getIntSPValue("show_coupon_red_dot_num", 0);
        ThemeLog.nof("ThemeActivity", "reddot updateMsgSize editionSize" + editionSize + " couponNewsize = " + couponNewsize);
        int redDotSize = editionSize + couponNewsize;
        updateRedDot(redDotSize);
    }

    @Override
    public void updatePointDot(String type) {
        // Marks the points red dot as due, then recomputes the total from the two stored counts.
        BusinessAbilityHelper.savePointShowReddot(true);
        int editionSize = SharedPrefUtils.getIntSPValue("show_red_dot_num", 0);
        int couponNewsize = SharedPrefUtils.getIntSPValue("show_coupon_red_dot_num", 0);
        ThemeLog.nof("ThemeActivity", "updatePointDot");
        int redDotSize = couponNewsize + editionSize;
        updateRedDot(redDotSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePointReddot(PointReportMessage msg) {
        // Also clears the points-icon click flag, so the dot stays until the icon is clicked
        // again.
        BusinessAbilityHelper.savePointIconClicked(false);
        BusinessAbilityHelper.savePointShowReddot(true);
        int editionSize = SharedPrefUtils.getIntSPValue("show_red_dot_num", 0);
        int couponNewsize = SharedPrefUtils.getIntSPValue("show_coupon_red_dot_num", 0);
        ThemeLog.nof("ThemeActivity", "reddot updatePointReddot editionSize = " + editionSize + " couponNewsize = " + couponNewsize);
        int redDotSize = editionSize + couponNewsize;
        updateRedDot(redDotSize);
    }

    @Override
    public void updateResEditionSize(int newVersionSize, boolean fromDialog) {
        // Skipped for devices that fail the phone check and for updates that come from a dialog.
        if (!ThemeUtils.isVivoPhone()) return;
        if (fromDialog) return;
        boolean overseasDevice = ThemeUtils.isOverseas();
        Handler handler = mainHandler;
        // Overseas devices update the red dot with coupons plus new versions and store the version
        // count (0 when none). Other devices only notify and never touch the dot here. Either way,
        // message 2002 follows after 5 s when auto-update is on and new versions exist.
        if (overseasDevice) {
            int couponNewsize = SharedPrefUtils.getIntSPValue("show_coupon_red_dot_num", 0);
            ThemeLog.d("ThemeActivity", "reddot updateResEditionSize editionSize = " + newVersionSize + ", couponNewsize = " + couponNewsize);
            updateRedDot(couponNewsize + newVersionSize);
            if (newVersionSize > 0) {
                SharedPrefUtils.putIntSPValue("show_red_dot_num", newVersionSize);
                ResDelOrApplyReceiverManager.notifyResUpgrade(ThemeApp.getInstance(), -1,"");
                if(ResAutoUpdateUtils.isAutoUpdateEnabled()){
                    handler.sendEmptyMessageDelayed(2002, 5000L);
                }
            } else {
                SharedPrefUtils.putIntSPValue("show_red_dot_num", 0);
            }
        } else {
            if (newVersionSize > 0){
                ResDelOrApplyReceiverManager.notifyResUpgrade(ThemeApp.getInstance(), -1,"");
                if(ResAutoUpdateUtils.isAutoUpdateEnabled()){
                    handler.sendEmptyMessageDelayed(2002, 5000L);
                }
            }
        }
    }

    @Override
    public boolean useVivoCommonTitle() {
        return false;
    }

    public final void showTabPage(int newTab, boolean fromClick) {
        int mInitType = 99;
        // A non-negative init type from the view model is used as given; a negative or missing
        // value gives 1 for tabs other than 8, and 99 for tab 8. Example: -1 with tab 1003 gives
        // 1. A shortcut start replaces it with the shortcut type.
        if((initTypeViewModel != null)
                && (initTypeViewModel.getmInitTypeLiveData() != null)
                && (initTypeViewModel.getmInitTypeLiveData().getValue() != null)) {
            int tempType = (Integer) initTypeViewModel.getmInitTypeLiveData().getValue();
            if (tempType >= 0) {
                mInitType = tempType;
            } else if (newTab != 8) {
                mInitType = 1;
            }
        } else if (newTab != 8) {
            mInitType = 1;
        }

        int startType = fromShortcut ? shortcutType : mInitType;
        ThemeLog.d("ThemeActivity", "setTabSelection: mInitType = " + startType + ";action = " + currentAction + " ;tab = " + newTab + " ;isTabClick = " + fromClick);
        this.newTab = newTab;
        themeFragmentService.showFragment(instanceId, newTab, currentAction, startType, fromClick);
        oldTab = newTab;
        // Showing tab 1003 clears its badge; any other tab refreshes the status-bar text colour.
        if (this.newTab == 1003) {
            mainTabController.setTabBadgeVisible(1003, false);
        } else {
            updateStatusBarTextColor(getStatusBarColor());
        }
    }

    public final void updateRedDot(int redDotSize) {
        // Needs initLayout to have created the controller; callers pass the sum of edition and
        // coupon counts.
        mainTabController.updateEditionSize(redDotSize);
    }

    public final void initTabs() {
        int tabToSelect = newTab;
        int finalTab = 1003;
        // The network-disconnect dialog is offered once, when no splash is showing, and not for
        // tab 1003 or on pads.
        if (firstResume && !showSplash) {
            firstResume = false;
            if (tabToSelect != 1003 && !CommonUtils2.getInstance().isPad()) {
                ThemeLog.nof("ThemeActivity", "showNetworkDisconnectDialog updateTab");
                dialogHelper.showNetworkDisconnectDialog();
            }
        }
        // without network fall back to the local/default tab
        if (NetworkUtilities.isNetworkDisConnect() && !fromSetting) {
            tabToSelect = fallbackTab;
        }
        // Basic-service mode always lands on 1003. Otherwise an offline start outside settings
        // uses fallbackTab. Example: newTab 8, offline, fallbackTab 1003 gives 1003.
        if (!SharedPrefUtils.isBasicServiceType()) {
            finalTab = tabToSelect;
        }
        setTabSelection(finalTab, subTab);
        DataGatherUtils.reportTabChange(ThemeApp.getInstance(), finalTab);
        VivoDataReporter.getInstance().reportFragmentEnter(finalTab);
    }

}
