/*
 * Sets up the application process by process and holds services shared across the app. In the
 * settings process onCreate stops right after publishing the instance. In the main process it
 * resets local scans, starts SDKs when online and not lite, queues startup messages on the
 * main-looper handler, and registers receivers and activity tracking. Other processes give WebView
 * its own data directory. Every process outside settings initializes ARouter and MMKV
 * synchronously, posts ApplicationModuleInitTask to a pool thread, then waits up to 100 ms on a
 * latch. Later configuration, memory and terminate callbacks refresh helpers, forward to the
 * module manager and notify registered listeners.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.bumptech.glide.request.target.ViewTarget;
import java.io.File;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.broadcast.TrafficWarningReceiver;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.individualize.service.LiveWallpaperService;
import app.splash2.SplashUtils;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.FinishThemePreviewManager;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeNotificationChannels;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorWallpaperUtilsV20;
import com.tencent.mmkv.MMKV;
import com.vivo.ic.BaseLib;
import com.vivo.installer.PackageInstallManager;

import account2.VivoAccountManager;
import account2.GalveZoManager;
import app.broadcast.BroadcastManager;
import app.device2.ClockResourceManager;
import app.discount.CyneLorUtils;
import app.intent.ActivityRulesController;
import app.intent.PadUtils;
import router.ServiceLocator;
import ai.core.SdkHelper;
import usage.PackageUsageTracker;
import com.evmerel.theme.apply.tryuse.TryUseActivityLifecycle;
import vcard.ThemeVcardManager;
import wallpaper.LocalCoverUtils;
import wallpaper3.LockScreenHelper;
import wallpaper3.WallpaperCache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Being its own ViewModelStoreOwner lets getAppViewModelProvider keep ViewModels in
 * viewModelStore, so they outlive any single activity. Only onCreate creates that store, and only
 * outside the settings process.
 */
public class ThemeApp extends Application implements ViewModelStoreOwner {
    /** Told of every configuration change that reaches the application. */
    public interface OnConfigurationChangedListener {
        void onConfigurationChanged(Configuration newConfig);
    }

    /**
     * A copy-on-write list lets a listener add or remove listeners while onConfigurationChanged is
     * iterating. The loop walks a snapshot, so there is no ConcurrentModificationException, and a
     * newly added listener is first called on the next change.
     */
    private final java.util.List<OnConfigurationChangedListener> configurationChangedListeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Told when a configuration change brings a new display density. */
    public interface DensityChangeListener {
        void onDensityChanged(float density);
    }

    private DensityChangeListener densityChangeListener;
    /**
     * Holds the density seen at registration or at the last reported change.
     * onConfigurationChanged calls the listener only when the current density differs from it.
     */
    private float lastDensity;

    /** One listener at a time; a new one replaces the last. */
    public void setOnDensityChange(DensityChangeListener listener) {
        densityChangeListener = listener;
        // Taking the current density as the baseline means a configuration change that keeps the
        // same density does not fire the new listener.
        lastDensity = getResources().getDisplayMetrics().density;
    }

    public void addOnConfigurationChangedListener(OnConfigurationChangedListener listener) {
        // Null is ignored and the contains check keeps entries unique, so adding the same listener
        // twice still gives one call per change.
        if (listener != null && !configurationChangedListeners.contains(listener)) {
            configurationChangedListeners.add(listener);
        }
    }

    public void removeOnConfigurationChangedListener(OnConfigurationChangedListener listener) {
        // Removing a listener that was never added, or null, changes nothing.
        configurationChangedListeners.remove(listener);
    }

    /**
     * Assigned first thing in onCreate, in every process; it is null before that.
     */
    public static ThemeApp instance = null;
    /** The clock style categories, one tab each in the local clock list. */
    private final clockinfo.RingToneInfo ringToneInfo = new clockinfo.RingToneInfo();

    public clockinfo.RingToneInfo getRingToneInfo() {
        return ringToneInfo;
    }

    /**
     * Rebuilt on each configuration change when ThemeUtils.isOverseas() is true, as language and
     * country joined by an underscore, for example en_US. It falls back to empty if reading the
     * locale throws.
     */
    public static String currentLocale = "";
    /** True until the launcher activity's first start in this process has been counted. */
    public static boolean isColdStart = true;
    /** Overseas start path of list pages: 1 default, 2 settings, 3 desktop, 4 downloaded-only unlock. */
    public static int state = 1;
    /** Set once the first activity of the app has started (TryUseActivityLifecycle). */
    public static boolean defaultFlag = false;
    /** Payment private key cached for the process; empty until the payment code loads it. */
    public static String privateKey = "";
    /** Whether resource lists show prices (server switch resourceListShowPrice, read by MainThemeHandler). */
    public static boolean launchReady = true;
    /** Whether the recommend page shows prices (server switch recommendPageShowPrice, read by MainThemeHandler). */
    public static boolean startupChecked = true;
    /** Set by the launcher activity: it was started in a process that had already started it. */
    public static boolean isHotOrWarmStart = false;
    /**
     * True when the data partition has less free space than Android's low-storage threshold (5 %,
     * at most 500 MB); the splash and its preloading are skipped then.
     */
    public static boolean lowInnerMemory = isInnerStorageLow();

    /**
     * Evaluated once, when the class loads to initialize lowInnerMemory, so later changes in free
     * space are not seen.
     */
    private static boolean isInnerStorageLow() {
        try {
            java.io.File data = android.os.Environment.getDataDirectory();
            // For a 64 GB partition, 64 GB / 20 is 3.2 GB, so the 500 MB cap applies; for a 4 GB
            // partition the threshold is about 205 MB.
            long threshold = Math.min(data.getTotalSpace() / 20, 500L * 1024 * 1024);
            return data.getUsableSpace() < threshold;
        } catch (Exception e) {
            // Any failure reading the partition counts as enough space.
            return false;
        }
    }

    /**
     * Built on first use by getReqQueue; cancelPendingReq does nothing while it is still null.
     */
    public RequestQueue reqQueue = null;
    public TryUseActivityLifecycle lifecycleCallbacks = null;
    /**
     * Both are created only in the main-process branch of onCreate, so the methods that read
     * activityStack return null or false in other processes.
     */
    public ActivityStack activityStack = null;

    public boolean statusBarTextColorBlack = true;// 黑色statusbar
    /**
     * Last connection type read by message 3003 or by the connectivity receiver. It starts at 0,
     * and a move from 0 to any other type triggers the member-information query.
     */
    public int networkType = 0;

    public boolean initialized = false;
    /**
     * onTrimMemory returns at once while this is false, which is its starting value.
     */
    public boolean memoryTrimEnabled = false;

    public TrafficWarningReceiver trafficWarningReceiver = null;

    /**
     * Created with a count of one in onCreate. onCreate then waits at most 100 ms for it to reach
     * zero and carries on either way.
     */
    public CountDownLatch startupLatch;


    public ViewModelStore viewModelStore;
    /**
     * Created once, on the first getAppViewModelProvider call.
     */
    public ViewModelProvider.Factory viewModelFactory;

    /**
     * May be null when a callback arrives, so each forwarding call checks it first.
     */
    public ApplicationModuleManager moduleManager;
    /**
     * Set once ARouter.init succeeds; the modules are started only after that.
     */
    public volatile boolean arouterInitialized;
    /** Whether fold-screen resources were set up for the current activity; reset on each creation. */
    public boolean initedResourcesInFold = false;
    /** Waterfall ad slots the user removed, by ThemeUtils.getWaterfallAdRemoveKey; the value is "1". */
    public HashMap<String, String> WaterfallAdRemoveMap = new HashMap<>();

    /** Live wallpapers whose download is running, by package name. */
    private final HashMap<String, ThemeItem> downloadingLiveWallpapers = new HashMap<>();

    public boolean isARouterInit() {
        return arouterInitialized;
    }

    /**
     * A second download under the same package name replaces the stored item; both methods lock on
     * the application object.
     */
    public synchronized void addLiveWallpaper(String packageName, ThemeItem item) {
        downloadingLiveWallpapers.put(packageName, item);
    }

    public synchronized void removeLiveWallpaper(String packageName) {
        downloadingLiveWallpapers.remove(packageName);
    }

    public void setInitedResourcesInFold(boolean inited) {
        initedResourcesInFold = inited;
    }

    public static synchronized ThemeApp getInstance() {
        return instance;
    }

    /**
     * Tags default to "ThemeApp", so cancelPendingReq("ThemeApp") also cancels requests added with
     * an empty or null tag. Caching is turned off for each request. The retry policy allows three
     * attempts with a timeout that doubles each time: 20 s, then 40 s, then 80 s, because a
     * multiplier of 1.0 adds the current timeout to itself.
     */
    public <T> void addToReqQueue(Request<T> req, String tag) {
        // 如果不设置tag标签，默认使用当前的类名
        req.setTag(TextUtils.isEmpty(tag) ? "ThemeApp" : tag);

        ThemeLog.http("ThemeApp","Adding request to queue: " + req.getUrl());
        req.setShouldCache(false);
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 2, 1.0F));
        getReqQueue().add(req);
    }

    /**
     * Volley cancels every queued or running request whose tag equals the given one.
     */
    public void cancelPendingReq(Object tag) {
        if (reqQueue != null) {
            ThemeLog.v("ThemeApp","Cancel all quest with tag--" + tag);
            reqQueue.cancelAll(tag);
        }
    }

    /**
     * No-op outside the main process, where activityStack stays null.
     */
    public void clearAllActivity() {
        if(null != activityStack) {
            activityStack.clear();
        }
    }

    /**
     * 延时通知结束主题预览
     */
    public void finishThemePreview() {
        handler.removeCallbacksAndMessages(finishPreviewRunnable);
        // The preview-finish notice runs on the main looper one second after the call.
        handler.postDelayed(finishPreviewRunnable, 1000);
    }

    public Runnable finishPreviewRunnable = new Runnable() {
        @Override
        public void run() {
            // Nothing is sent while ApplyThemeHelper reports lock task mode.
            if (!ApplyThemeHelper.isInLockTaskMode()) {
                FinishThemePreviewManager.notifyFinishPreview();
            }
        }
    };


    /**
     * The activity's application context must be this ThemeApp, or the cast throws. The factory is
     * made once and the provider uses the application's store, so asking for the same ViewModel
     * class from two activities returns the same instance.
     */
    public ViewModelProvider getAppViewModelProvider(Activity activity) {
        ThemeApp myApp = (ThemeApp) activity.getApplicationContext();
        Application application = myApp.checkApplication(activity);
        myApp.ensureViewModelStore(application);
        return new ViewModelProvider((ThemeApp) activity.getApplicationContext(), myApp.viewModelFactory);
    }

    public Handler getHandler() {
        return handler;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    /**
     * Later calls keep the first factory, even if a different application is passed.
     */
    private void ensureViewModelStore(Application application) {
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application);
        }
    }

    /**
     * A missing application is only logged: the exception is thrown and caught on the spot, and
     * the value, null included, is returned unchanged.
     */
    private Application checkApplication(Activity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            try {
                ThemeLog.d("ThemeApp", "checkApplication: null == application");
                throw new Exception("checkApplication: null == application");
            } catch (Exception e) {
                // 仅记录日志，不中断流程
            }
        }
        return application;
    }


    /**
     * Main-looper handler. 3001 runs one-time startup work, 3003 starts connectivity tracking,
     * 3004 logs broadcast state and re-posts itself every 5000 ms until removed, and 3005 tells
     * that the points widget was not added (the pinned callback removes it in time).
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 3001: {
                    // Startup work runs on a pool thread so the main looper is not held; the
                    // wallpaper service binding after it stays on the main thread.
                    ThreadPoolManager.getInstance().postRunnableToWorkThread(new Runnable() {
                        @Override
                        public void run() {
                            ThemeLog.d("ThemeApp", "applicationInit begin.");
                            ThemeApp app = ThemeApp.getInstance();
                            SplashUtils.preloadSplashSp(app);
                            VivoAccountManager.getInstance();
                            // GalveZo is initialized only when the online switch state from
                            // SharedPrefUtils is on.
                            if (SharedPrefUtils.getOnlineSwitchState()) {
                                GalveZoManager.getInstance().initGalveZo();
                            }
                            ThemeUriUtils.getInstance();
                            WallpaperCache.addWallpapers(app);
                            ThemeApp.getInstance().setStatusBarTextColorState(ThemeUtils.statusBarTextColorBlack());
                            // The live wallpaper package is installed again only when it is
                            // present and ApplyThemeUtils says it needs an update, and only if
                            // ServiceLocator returns a LiveWallpaperService.
                            if (ApplyThemeUtils.isAppInstalled(ThemeConstants.ONLINE_LIVE_PKG_NAME)
                                    && ApplyThemeUtils.isNeedUpdateLiveWallpaperApk(app)) {
                                LiveWallpaperService service = ServiceLocator.getService(LiveWallpaperService.class);
                                if (service != null) {
                                    ThemeItem item = new ThemeItem();
                                    item.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                                    service.installLiveWallpaperApk(ThemeApp.getInstance(), item, null, false, false);
                                }
                            }
                        }
                    });
                    //在主线程执行壁纸服务绑定
                    LockScreenHelper.getVivoWallPaperManager(ThemeApp.getInstance());
                    break;
                }

                case 3003: {
                    // The current type is read before the receiver is registered, so the first
                    // broadcast is compared with a real reading rather than the initial 0.
                    networkType = NetworkUtilities.getConnectionType();
                    BroadcastManager.addListeners(ThemeApp.this, new String[]{ConnectivityManager.CONNECTIVITY_ACTION}, connectivityReceiver);
                    break;
                }

                case 3004: {
                    BroadcastManager.printLogMsg();
                    handler.sendEmptyMessageDelayed(3004, 5000L);
                    break;
                }

                case 3005: {
                    ToastUtils.showToast(ThemeApp.this, R.string.added_fail);
                    break;
                }
            }
        }
    };

    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents matched by ThemeUtils.inLiteAndThemeInstall are dropped; of the rest, only
            // CONNECTIVITY_ACTION is acted on.
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            ThemeLog.d("ThemeApp", "onReceive action: " + action);
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Read once on the receiving thread. This value drives the transition check and
                // becomes the new networkType, while the pool task reads the type again for its
                // own log.
                final int connectType = NetworkUtilities.getConnectionType();
                ThemeLog.v("ThemeApp", "receiver action ConnectivityManager.CONNECTIVITY_ACTION");
                // Network handling, the discount check and account loading run on a pool thread.
                // Account info is loaded only while the first account result is false and
                // SdkHelper.reportEnabled is off, and any exception there is only logged.
                ThreadPoolManager.getInstance().postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        NetworkUtilities.handleNetworkChange(context, true);
                        CyneLorUtils.handleNetworkChangeCheckDiscount();
                        try{
                            if (!ThemeUtils.getFirstAccountResult()) {
                                ThemeLog.v("ThemeApp","network change and loadAccountInfo and networkType = " + NetworkUtilities.getConnectionType());
                                if(!SdkHelper.reportEnabled) {
                                    VivoAccountManager.getInstance().loadAccountInfo(false, null);
                                }else{
                                    ThemeLog.d("ThemeApp","isPushMsgArrived loadAccountInfo return.");
                                }
                            }
                        }catch(Exception e){
                            ThemeLog.v("ThemeApp","loadAccountInfo Exception " + e);
                        }
                    }
                });
                // Example: a stored type of 0 and a broadcast reporting 1 start the member query,
                // unless ThemeUtils.isViewTimeLimitClick(5000) rejects it. A later broadcast still
                // reporting 1 does not, because the stored type is no longer 0.
                if (networkType == 0 && connectType != 0) {
                    if (ThemeUtils.isViewTimeLimitClick(5000)) {
                        ThemeUtils.queryRequestMemberInformation(true, true);
                    }
                }
                // Stored after the comparison so the next broadcast compares against this one.
                networkType = connectType;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Published before anything else so getInstance works for the code below and for the work
        // it posts.
        instance = this;
        ApplicationHolder.init(this);
        ThemeLog.d("ThemeApp", "Theme onCreate");

        // In the settings process nothing else is set up: no view model store, latch, handler
        // messages or activity tracking.
        if(ThemeUtils.isRunningInSettings()){
            return;
        }else {
            // RxJava 2 reads these when its scheduler pool factory loads, so they must be set
            // before any scheduler is used; cancelled scheduled tasks are then purged every 3600
            // s.
            System.setProperty("rx2.purge-enabled", "true");
            System.setProperty("rx2.purge-period-seconds", "3600");
            // 设置Glide使用的tag id，只能设置一次
            int glideTagId = R.id.glide_tag;
            // Must run before any Glide request starts, since Glide refuses to change the tag id
            // afterwards.
            ViewTarget.setTagId(glideTagId);

            String telString = ThemeUtils.THEME_PACKAGE;
            // The process name picks the branch below: a name equal to the package name means the
            // main process.
            String myProcessName = ThemeUtils.getProcessName(this, android.os.Process.myPid());
            // ARouter and MMKV are set up synchronously, so both are finished before
            // ApplicationModuleInitTask is posted to its pool thread.
            initARouter();
            initMMKV();

            viewModelStore = new ViewModelStore();
            startupLatch = new CountDownLatch(1);
            // Module setup runs on a pool thread while onCreate continues.
            ThreadPoolManager.getInstance().postRunnable(new ApplicationModuleInitTask(this, myProcessName));
            if (TextUtils.equals(telString, myProcessName)) {
                LocalScanManager.getInstance().clearScanStatus();
                LocalScanManager.clearScanInfo();
                ThemeAppIconManager.getInstance();
                boolean isLiteVersion = DeviceInfo2.getInstance().isLite();
                // The upgrade SDK, ad SDK and vcard manager start only when the network is
                // connected at launch and the build is not lite.
                if (!NetworkUtilities.isNetworkDisConnect() && !isLiteVersion) {
                    LibUtils.initUpgradeSdk();
                    SplashUtils.initAdSdk();
                    ThemeVcardManager.getInstance().init(this);
                }
                PackageInstallManager.getInstance().init(this);
                if (handler != null) {
                    // Both messages are handled only after onCreate returns, because onCreate
                    // itself occupies the main looper; 3003 comes five seconds later.
                    handler.sendEmptyMessage(3001);
                    handler.sendEmptyMessageDelayed(3003, 5000L);
                }
                ThemeBroadcastReceiver mReceiver = new ThemeBroadcastReceiver(this);
                // One receiver serves the theme-changed action, registered through the theme
                // access permission, along with the time, timezone and close-system-dialogs
                // actions.
                BroadcastManager.addListenersByPermissionAccessTheme(this, "intent.action.theme.changed", mReceiver);
                BroadcastManager.addListeners(this, new String[]{Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED, Intent.ACTION_CLOSE_SYSTEM_DIALOGS}, mReceiver);
                lifecycleCallbacks = new TryUseActivityLifecycle();
                // Lifecycle callbacks are dispatched in registration order, so
                // TryUseActivityLifecycle sees each activity event before activityStack does.
                registerActivityLifecycleCallbacks(lifecycleCallbacks);
                activityStack = new ActivityStack();
                registerActivityLifecycleCallbacks(activityStack);
                registerCustomReceiver();
                if (DeviceInfo2.getInstance().isPad()) {
                    // Activity rules are loaded only on pad devices.
                    ActivityRulesController mController = new ActivityRulesController(this);
                    mController.initRules();
                }
            } else {
                if (TextUtils.equals(myProcessName, "com.evmerel.theme.provider")) {
                    // Only the process named com.evmerel.theme.provider initializes BaseLib.
                    BaseLib.init(this, "_BBKTheme_");
                }
                // From Android 9 a WebView data directory cannot be shared between processes, so
                // each secondary process gets a suffix named after itself. The call has to come
                // before any WebView is created in that process.
                if (ThemeUtils.isAndroidPorLater()) {
                    // The name is read again if the first lookup came back empty; if there is
                    // still no name, the suffix is skipped.
                    if (TextUtils.isEmpty(myProcessName)) {
                        myProcessName = ThemeUtils.getProcessName(this, android.os.Process.myPid());
                    }
                    if (!TextUtils.isEmpty(myProcessName)) {
                        try {
                            WebView.setDataDirectorySuffix(myProcessName);
                        } catch (Exception e) {
                            androidx.recyclerview.widget.a_2.n(e, new StringBuilder().append(" setDataDirectorySuffix err: "), "ThemeApp");
                        }
                    }
                }

                // Every process other than the main and settings ones initializes behavior
                // wallpapers.
                BehaviorWallpaperUtilsV20.getInstance().init(this);
            }

            // Channels are built in every process that reaches this point, except on lite builds.
            if (!DeviceInfo2.getInstance().isLite()) {
                ThemeNotificationChannels.buildeNotificationChannel();//简版不用创建通知
            }
            ThemeLog.v("ThemeApp", "onCreate pkgName:" + telString + ", processName:" + myProcessName);

            try {
                if (startupLatch != null) {
                    try
                    {
                        // The wait ends as soon as the count reaches zero, or after 100 ms. The
                        // result is ignored, so slow module setup never holds onCreate longer than
                        // that.
                        startupLatch.await(100, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e)
                    {
                        ThemeLog.e("ThemeApp", "latch await", e);
                    }
                }
            } catch (Exception | Error e) {
                ThemeLog.e("ThemeApp", "onCreate : ", e);
            }
            PackageUsageTracker.getInstance();
        }
    }

    /**
     * A plain init is tried first. If it throws, the retry turns on _ARouter's private debuggable
     * flag, which makes ARouter rebuild its route index instead of reusing the stored one, and
     * turns the flag off after the init succeeds. arouterInitialized becomes true only after an
     * init call returns.
     */
    public void initARouter() {
        try {
            ARouter.init(this);
            arouterInitialized = true;
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, new StringBuilder().append("error e: "), "ThemeApp");

            try {
                Class<?> clazz = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
                Field f_debuggable = clazz.getDeclaredField("debuggable");
                f_debuggable.setAccessible(true);
                f_debuggable.set(null, true);
                ARouter.init(this);
                arouterInitialized = true;
                f_debuggable.set(null,false);
            } catch (Exception exception) {
                ExposeLogUtils.appendExceptionMessageInfo(exception, new StringBuilder().append("initARouter:retry\uff1aerror exception:"), "ThemeApp");
            }
        }

        try {
            // hasInit is read by reflection only to log whether ARouter ended up initialized; a
            // failure here is logged too.
            Field f_hasInit = ARouter.class.getDeclaredField("hasInit");
            f_hasInit.setAccessible(true);
            ThemeLog.i("ThemeApp", "initARouter:queryInitResult:" +  f_hasInit.get(ARouter.class));
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageInfo(e, new StringBuilder().append("initARouter:queryInitResult:error:"), "ThemeApp");
        }
    }

    private void initMMKV() {

        try{
            try{
                // The default root directory is tried first.
                MMKV.initialize(this);
                ThemeLog.i("ThemeApp", "initMMKV: initialize ");
            }catch (Error|Exception e){
                //初始化失败后用ReLinker重建
                ThemeLog.e("ThemeApp", "initMMKV: failure ," + e.getMessage());
                try {
                    // The fallback gives an explicit root, the files directory plus /mmkv, and
                    // loads the native library through MmkvLibraryLoader.
                    MMKV.initialize(getFilesDir().getAbsolutePath() + "/mmkv", new MmkvLibraryLoader(this));
                } catch (Error|Exception e1) {
                    ThemeLog.e("ThemeApp", "initMMKV: failure reload by ReLinker ," + e1.getMessage());
                }
            }
            // Runs even if both initialize calls failed; any exception or error from the MMKV
            // calls lands in the outer catch blocks.
            boolean agree = SharedPrefUtils.getBooleanSpValue("show_userinstructions", true);
            // Copies a false answer from shared preferences into MMKV; a true or missing one
            // leaves MMKV as it is.
            if (!agree) {
                MmkvUtils.putBooleanValue("show_userinstructions", false);
            }
            int permissionTip = MmkvUtils.getIntValue("permission_service_type", 3);
            // 3 is the default of both reads. Example: MMKV returns 3 and shared preferences hold
            // 1, so 1 is written to MMKV; on the next start MMKV returns 1 and nothing is copied.
            if(permissionTip == 3){
                int spValue = SharedPrefUtils.getIntSPValue("permission_service_type", 3);
                if (spValue != 3) {
                    MmkvUtils.putIntValue("permission_service_type", spValue);
                }
            }
        }catch (Exception e) {
            androidx.recyclerview.widget.a_2.z(e, new StringBuilder().append("initMMKV:error:"), "ThemeApp");
        }catch (Throwable e) {
            ExposeLogUtils.appendThrowableError(e, new StringBuilder().append("initMMKV throwable:"), "ThemeApp");
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ThemeUtils.isOverseas()) {
            try {
                currentLocale = getResources().getConfiguration().locale.getLanguage()
                        + "_" + getResources().getConfiguration().locale.getCountry();
                ThemeLog.v("ThemeApp", "init mCurrentLocale=" + currentLocale);
            } catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, ExposeLogUtils.printStackTraceToBuilder(e,"init current locale error: "), "ThemeApp");
                currentLocale = "";
            }
        }
        if (DeviceInfo2.getInstance().isPad()) {
            PadUtils.clearActivityCanBeBreakMap();
        }

        // Helper processes recorded by pid are killed on any configuration change, and each pid is
        // reset to -1 so the same process is not killed twice.
        if (ThemeUtils.mUseInstructionsProcessId > -1) {
            android.os.Process.killProcess(ThemeUtils.mUseInstructionsProcessId);
            ThemeUtils.mUseInstructionsProcessId = -1;
        }

        if (ThemeUtils.mWebProcessId > -1) {
            android.os.Process.killProcess(ThemeUtils.mWebProcessId);
            ThemeUtils.mWebProcessId = -1;
        }

        // Clock resources are reloaded only when ThemeUriUtils.updateCurLanguage() returns true,
        // and the load time is logged.
        if(ThemeUriUtils.updateCurLanguage()){
            ClockResourceManager clockResourceManager = ClockResourceManager.InstanceHolder.INSTANCE;
            long startTime = System.currentTimeMillis();
            clockResourceManager.loadThemeResources(new ArrayList<>());
            ThemeLog.d("d", "loadLayoutFromXml takes " + (System.currentTimeMillis() - startTime) + " ms.");
        }
        ThemeUtils.updateWidthDpChangeRate();
        ScreenUtils.updateWidthDpChangeRate();
        ThemeUtils.configureChanged();
        PriceFormatUtils.configureChanged();
        // Pooled list item views were inflated under the old configuration, so the shared pool is
        // emptied and lists inflate fresh ones.
        ResListUtils.getRecycledViewPool().clear();
        if (null != moduleManager) {
            moduleManager.performConfigurationChanged();
        }
        //界面尺寸重计算
        Display.onConfigurationChanged();

        //重置Toast
        ToastUtils.resetToast();
        // Listeners run after the app's own helpers and modules have been refreshed, so they read
        // updated values.
        for (OnConfigurationChangedListener listener : configurationChangedListeners) {
            listener.onConfigurationChanged(newConfig);
        }
        float density = getResources().getDisplayMetrics().density;
        // Example: a density of 2.75 becoming 3.0 fires once with 3.0; a later change that keeps
        // 3.0 fires nothing.
        if (densityChangeListener != null && density != lastDensity) {
            lastDensity = density;
            densityChangeListener.onDensityChanged(density);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops the image memory cache, then lets the modules release their own memory.
        com.evmerel.theme.utils.ImageLoadUtils.clearMemoryCache();
        if (null != moduleManager) {
            moduleManager.performLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (!memoryTrimEnabled) return;
        // Levels from TRIM_MEMORY_BACKGROUND (40) up, such as 60 or 80, clear both the image
        // memory cache and the cover cache. Lower levels, such as TRIM_MEMORY_UI_HIDDEN (20), pass
        // the level on to ImageLoadUtils.trimMemory.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            com.evmerel.theme.utils.ImageLoadUtils.clearMemoryCache();
            ThemeLog.v("ThemeApp", "Clear cover caches");
            LocalCoverUtils.coverCache.clear();
        } else {
            com.evmerel.theme.utils.ImageLoadUtils.trimMemory(level);
        }
        if (null != moduleManager) {
            moduleManager.performTrimMemory();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (null != moduleManager) {
            moduleManager.performTerminate();
        }
    }

    //判断本地主题是否处于最后一个h5页面
    public boolean isLastH5Page() {
        // False outside the main process; the result is logged on each call.
        boolean isLastH5Page = false;
        if (null != activityStack) {
            isLastH5Page = activityStack.isTheLastH5Page();
        }
        androidx.recyclerview.widget.a_2.s("isLastH5Page ", isLastH5Page, "ThemeApp");
        return isLastH5Page;
    }

    /**
     * 监听流量超额预警广播
     */
    public void registerCustomReceiver() {
        // Only senders holding the given permission can reach the receiver; onCreate calls this
        // once, in the main process.
        trafficWarningReceiver = new TrafficWarningReceiver();
        IntentFilter filter = new IntentFilter("com.iqoo.secure.action.DATA_USAGE_EXCESS");
        this.registerReceiver(trafficWarningReceiver, filter, "com.iqoo.secure.permission.DATA_USAGE_EXCESS_WARNING", null);
    }

    public boolean isStatusBarTextColorBlack() {
        return statusBarTextColorBlack;
    }

    public void setStatusBarTextColorState(boolean isBlack) {
        statusBarTextColorBlack = isBlack;
    }

    /**
     * Null outside the main process.
     */
    public Activity getTopActivity() {
        Activity activity = null;
        if(null != activityStack) {
            activity = activityStack.getTopActivity();
        }
        return activity;
    }

    /** Closes the open H5 (T-coin) pages before a payment starts; nothing outside the main process. */
    public void finishTcoinActivity() {
        if (activityStack != null) {
            activityStack.finishH5Activities();
        }
    }

    /** Whether an activity of the app is resumed; false outside the main process. */
    public boolean isThemeResume() {
        return activityStack != null && activityStack.hasResumedActivity();
    }

    /** False outside the main process, where no activity is tracked. */
    public boolean checkActivityIsActive(String classname) {
        return activityStack != null && activityStack.checkActivityIsActive(classname);
    }

    /**
     * The queue is built once, with a disk cache in a volley folder under the cache directory and
     * an HttpURLConnection stack, and is started at once so its dispatcher threads run. If
     * construction throws, the error is logged and the current value, possibly null, is returned.
     */
    public RequestQueue getReqQueue() {
        try {
            if (reqQueue == null) {
                // 声明一个网络请求对象
                BasicNetwork network = new BasicNetwork(new HurlStack());
                // 声明一个请求队列对象
                RequestQueue queue = new RequestQueue(new DiskBasedCache(
                        new File(getApplicationContext().getApplicationContext().getCacheDir(), "volley"))
                        , network);
                queue.start();// 注意需要手动start
                reqQueue = queue;
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeApp", "error ", e);
        }

        return reqQueue;
    }
}
