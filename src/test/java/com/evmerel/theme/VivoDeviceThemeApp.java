package com.evmerel.theme;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import account2.VivoAccountManager;

import app.broadcast.BroadcastManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.routes.RouteTables;
import com.bumptech.glide.request.target.ViewTarget;
import com.evmerel.theme.DataGather.ExposeHandlerThread;
import com.evmerel.theme.mine.msgbox.db.MsgDatabaseHelper;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.VipDialogManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import org.greenrobot.eventbus.EventBus;

/**
 * ThemeApp on the device it is made for (the tests' application, robolectric.properties): the
 * tree holds only the domestic style helper, which a phone of another maker (overseas to the app)
 * would not get. A device starts the app in a fresh process; the tests' JVM keeps the singletons of
 * the previous start: Glide's note that a request has already used the view tag that ThemeApp sets,
 * the local broadcast manager, the app's broadcast registry and account manager with the receivers
 * of the earlier app, and the message box's database helper, open on the earlier app's database. The installed
 * app has a version name (the manifest here gives none), and the live wallpaper package, whose music
 * service the preview and settings pages bind, is not on the device. On the device ARouter finds the
 * route tables in the dex files; here they are handed to it right after its init (RouteTables).
 * The device's internal storage (ShadowInternalStorage) has room, as the app checks at its start.
 */
public class VivoDeviceThemeApp extends ThemeApp {
    @Override
    protected void attachBaseContext(Context base) {
        ShadowSystemProperties.override("ro.product.system.manufacturer", DeviceTypeUtils.VIVO_BRAND);
        Shadows.shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(ThemeUtils.THEME_PACKAGE).versionName = "1.0";
        Shadows.shadowOf(this).declareActionUnbindable("com.evmerel.theme.online.livewallpaper.ACTION_LIVEPAPER_SETMUSIC");
        // the host's StatFs answers no room for a path it was not given (the launcher would then ask
        // to free space in place of its start)
        ShadowStatFs.registerStats(ShadowInternalStorage.INTERNAL_STORAGE, 1 << 20, 1 << 19, 1 << 19);
        try {
            Field tagUsed = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            tagUsed.setAccessible(true);
            tagUsed.setBoolean(null, false);
            Field localBroadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            localBroadcasts.setAccessible(true);
            localBroadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the content providers that Robolectric makes on their first use, bound to the application of that moment: an
        // earlier test's thread that reached one after that test's end bound it to the earlier app, whose preferences
        // then took this app's writes and deletes (a new process has no provider yet)
        ReflectionHelpers.<Map<?, ?>>getStaticField(ShadowContentResolver.class, "providers").clear();
        BroadcastManager.instance = null;
        VivoAccountManager.instance = null;
        MsgDatabaseHelper.sInstance = null;
        // the content providers' other database helpers, kept in statics in the same way: a row that an earlier
        // test's app put in its database (a behaviour wallpaper's download) showed in a later test's lists
        for (String helper : DATABASE_HELPERS) {
            for (Field field : ReflectionHelpers.loadClass(VivoDeviceThemeApp.class.getClassLoader(), helper).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType().getName().equals(helper)) {
                    ReflectionHelpers.setStaticField(field, null);
                }
            }
        }
        // the preferences that MmkvUtils keeps of the earlier app (an agreement stored there made a
        // later test's page go online)
        MmkvUtils.spCache.clear();
        // the report thread that starts with its class, once per JVM: each app gets its own, as a
        // new process does (a test that ran after the thread's looper was reset never saw its reports)
        ExposeHandlerThread.handlerThread.quitSafely();
        ExposeHandlerThread.handlerThread = new HandlerThread("theme_expose_handler");
        ExposeHandlerThread.handlerThread.start();
        ExposeHandlerThread.handler = new Handler(ExposeHandlerThread.handlerThread.getLooper());
        // the default event bus outlives the app: the pages that earlier tests left registered would
        // still take the events of this one, which a new process does not have
        EventBus bus = EventBus.getDefault();
        ReflectionHelpers.<Map<?, ?>>getField(bus, "subscriptionsByEventType").clear();
        ReflectionHelpers.<Map<?, ?>>getField(bus, "typesBySubscriber").clear();
        bus.removeAllStickyEvents();
        // the app's caches of read-only system properties and of the ROM version, which a new process
        // has empty; the ROM version is read at once, so that the start's worker threads do not read
        // it while a test gives it another value (setReadOnlyProperty)
        PROPERTIES.clear();
        ReflectionHelpers.setStaticField(ReflectionUnit.class, "mSysPropMap", new HashMap<String, String>() {
            @Override
            public String put(String key, String value) {
                return super.put(key, PROPERTIES.getOrDefault(key, value));
            }
        });
        OsVersionUtils.romVersionCache = 0f;
        OsVersionUtils.isSystemRom14Version();
        // the try-use end pages' "showing" flag, which their onDestroy clears: an earlier test's page
        // that was never destroyed left it set, and the trial-end check then answered SHOWED
        TryUseUtils.isTryUseEndDialogShowing = false;
        // the pay dialog's "showing" flag, which only its buttons clear: an earlier test's pay dialog left it set, and
        // a later trial-end page then showed no dialog
        com.evmerel.theme.rich.payment.utils.DialogUtils.dialogShowing = false;
        // the one confirm dialog the app's pages share (a static): an earlier test's page left it showing on its
        // windows, and dismissing it before a new one threw, so a later page's confirm never came
        ThemeDialogManager.confirmDialog = null;
        // the dialogs answered once per process (a static): an earlier test's "Download now" on mobile data left the
        // download dialog marked shown, and a later page then downloaded without asking
        ThemeDialogManager.dialogShowedFlags.clear();
        // the bought dialog it keeps to show again on a recreated preview (statics): an earlier test's "Payment
        // complete", still showing on its page's window, came up again on a later test's preview
        ThemeDialogManager.resBoughtSuccessDialog = null;
        ThemeDialogManager.resBoughtOrderId = null;
        ThemeDialogManager.resBoughtItem = null;
        // the member dialogs the one VipDialogManager keeps (a static): an earlier test's confirmation stayed on its
        // page's window, and a later preview's teardown dismissed it there (Robolectric's sync-barrier error)
        VipDialogManager.instance.confirmationDialog = null;
        VipDialogManager.instance.squeezedOutDialog = null;
        // the app's one cached toast (a static) belongs to an earlier test's app: a new process has no toast yet
        ToastUtils.toast = null;
        // the input methods' skin support, read once per process (statics): an earlier test's installed input method
        // (or its late worker) left it true, so every later launcher bound the skin service and got no binder
        com.evmerel.theme.inputmethod.utils.InputImeUtils.supportBaiduSkinCache = null;
        com.evmerel.theme.inputmethod.utils.InputImeUtils.supportSkinCache = null;
        // the list a list page hands on to the preview it opens (a static): a preview opened with no list (from a
        // notice) showed an earlier test's list, so an event for its own resource matched no page
        SharedListHolder.sharedList.clear();
        // the screen sizes and width rate the app caches once (statics): an earlier test's larger screen gave the widget
        // preview's page no top margin and placed its picture below this test's window
        ReflectionHelpers.setStaticField(DensityUtil.class, "mScreenWidth", 0);
        ReflectionHelpers.setStaticField(DensityUtil.class, "mScreenHeight", 0);
        ScreenUtils.cachedScreenWidth = -1;
        ScreenUtils.cachedScreenHeight = -1;
        ScreenUtils.cachedRealScreenHeight = -1;
        ScreenUtils.cachedScreenDensity = -1;
        ScreenUtils.updateWidthDpChangeRate();
        super.attachBaseContext(base);
    }

    private static final String[] DATABASE_HELPERS = {"com.evmerel.theme.baiduinput.db.BaiduSyriBexDatabaseHelper",
            "com.evmerel.theme.behavior.db.BehaviorPaperDatabaseHelper", "com.evmerel.theme.clock.db.ClockDatabaseHelper",
            "com.evmerel.theme.comment.filter.db.CommentFilterDatabaseHelper", "com.evmerel.theme.commondb.PraisedDatabaseHelper",
            "com.evmerel.theme.coupon.db.CouponDatabaseHelper", "com.evmerel.theme.desktop.db.DesktopDatabaseHelper",
            "com.evmerel.theme.diy.db.DiyDatabaseHelper", "com.evmerel.theme.exrich.skin.db.SkinDatabaseHelper",
            "com.evmerel.theme.font.db.FontDatabaseHelper", "com.evmerel.theme.icons.db.IconsDatabaseHelper",
            "com.evmerel.theme.inputmethod.db.SyriBexDatabaseHelper", "com.evmerel.theme.ixtavo.db.ResDatabaseHelper",
            "com.evmerel.theme.livewallpaper.db.LiveWallpaperDatabaseHelper", "com.evmerel.theme.mine.coupon.db.CouponDatabaseHelper",
            "com.evmerel.theme.msgbox.db.MsgDatabaseHelper", "com.evmerel.theme.ring.db.RingDatabaseHelper",
            "com.evmerel.theme.skin.db.SkinDatabaseHelper", "com.evmerel.theme.solbedor.db.SolbeDorDatabaseHelper",
            "com.evmerel.theme.staticwallpaper.db.WallpaperDatabaseHelper", "com.evmerel.theme.unlock.db.UnlockDatabaseHelper",
            "com.evmerel.theme.wallpaper.behavior.db.BehaviorPaperDatabaseHelper", "com.evmerel.theme.wallpaper.db.WallpaperDatabaseHelper",
            "com.evmerel.theme.widgets.db.WidgetDatabaseHelper", "com.evmerel.theme.widgets.db.WidgetUseStateDataBaseHelper"};

    /** The read-only properties that a test gave its device (setReadOnlyProperty). */
    private static final Map<String, String> PROPERTIES = new ConcurrentHashMap<>();

    /**
     * Gives a read-only system property the value a device of that kind has from its start: the
     * app's start may already have read and cached the property's default, and its worker threads
     * may still be reading it, so the cache keeps this value whatever a late read puts back.
     */
    public static void setReadOnlyProperty(String key, String value) {
        PROPERTIES.put(key, value);
        ShadowSystemProperties.override(key, value);
        ReflectionHelpers.<HashMap<String, String>>getStaticField(ReflectionUnit.class, "mSysPropMap").put(key, value);
        if ("ro.vivo.os.version".equals(key)) {
            OsVersionUtils.romVersionCache = Float.parseFloat(value);
        }
    }

    private boolean arouterEmptied;

    @Override
    public void initARouter() {
        // ARouter keeps its tables, and the providers it made with the first app as their context,
        // in statics that outlive the app from one test to the next (its init runs once): a new
        // process starts them empty, so the providers' state and late answers stay with their test.
        // Only the app's first call does it: the app calls initARouter again from worker threads.
        if (!arouterEmptied) {
            arouterEmptied = true;
            ReflectionHelpers.callStaticMethod(VivoDeviceThemeApp.class.getClassLoader(), "com.alibaba.android.arouter.core.Warehouse", "clear");
            ReflectionHelpers.setStaticField(LogisticsCenter.class, "mContext", this);
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(VivoDeviceThemeApp.class.getClassLoader(),
                    "com.alibaba.android.arouter.launcher._ARouter"), "mContext", this);
        }
        super.initARouter();
        try {
            RouteTables.registerAll();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits (up to about 3 s) until the app's io and work pools hold no running or queued task, running the main
     * looper meanwhile, so that a page's late work is not the next step's or the next test's.
     */
    public static void awaitAppPoolsIdle() throws InterruptedException {
        ThreadPoolExecutor io = ThreadManager.getInstance().ioExecutor, work = ThreadManager.getInstance().workExecutor;
        for (int i = 0; i < 300 && io.getActiveCount() + io.getQueue().size() + work.getActiveCount() + work.getQueue().size() > 0; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
