/*
 * Holds one process-wide reporter for security-key events and picks its reporting backend on first
 * use. getInstance creates the singleton under a class lock and runs initTracker, which tries the
 * in-app Tracker module, then a reflected EventTransfer class, then a reflected collect-data
 * object, filling only the fields of the backend it reaches. report checks the Tracker fields
 * first, then the transfer fields, and posts an EventTask to a lazily created worker thread. In
 * the transfer branch it may also write synchronously to the collect-data object. The static app
 * identity fields start as "unknown" and are filled by the Tracker and transfer setups.
 */
package seckey;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.vivo.seckeysdk.utils.SDKCipherConfig;
import com.vivo.vcode.Build;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcode.bean.SingleEvent;

import androidx.profileinstaller.e_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.dispatch4.MessageDispatcher;
import vivo.util.VLog;

public final class SecurityTracker {
    public static String appPackageName = "unknown";
    public static String appVersionCode = "unknown";
    public static String appVersionName = "unknown";
    /**
     * Assigned before initTracker runs, so it stays set even when init returns false, and later
     * calls return it without retrying.
     */
    public static SecurityTracker instance = null;

    /**
     * Set only by the last fallback in initTracker; report uses it for the synchronous write.
     */
    public Object collectData = null;

    /**
     * Transfer backend: the object from EventTransfer.getInstance, on which EventTask mode 1
     * invokes singleEventMethod.
     */
    public Object transferTarget = null;

    public Class transferClass = null;

    public Method singleEventMethod = null;

    /**
     * Created once, lazily, by report while holding the dispatcher lock; both backends share it,
     * so the thread name depends on which branch reported first.
     */
    public Handler workHandler = null;

    /**
     * Tracker backend: report uses mode 0 only when this, singleEventClass and onSingleEventMethod
     * are all non-null.
     */
    public Class trackerClass = null;

    public Class singleEventClass = null;

    /**
     * Static method, invoked by EventTask with a null receiver.
     */
    public Method onSingleEventMethod = null;
    /**
     * Last SingleEvent built by EventTask mode 0.
     */
    public Object event;

    /**
     * Bound to the main looper; report cancels and re-sends its delayed 4097 message, and also
     * locks on this object while creating workHandler.
     */
    public final MessageDispatcher dispatcher = new MessageDispatcher(this, Looper.getMainLooper(), 12);

    /**
     * Returns versionCode as a decimal string, or "0" when the package lookup throws.
     */
    public static String getVersionCode(Context context) {
        int sAppVersionCode = 0;
        try {
            sAppVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            VLog.e("SecurityKey", "Exception:" + e.getMessage(), e);
        }
        return Integer.toString(sAppVersionCode);
    }

    /**
     * Returns versionName, or "" when the package lookup throws NameNotFoundException.
     */
    public static String getVersionName(Context context) {
        String sAppVersionName = "";
        try {
            sAppVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            VLog.e("SecurityKey", "Exception:" + e.getMessage(), e);
        }
        return sAppVersionName;
    }

    /**
     * The outer null check skips the lock once created; the inner check stops two threads that
     * both saw null from each creating one.
     */
    public static SecurityTracker getInstance(Context context) {
        if (null == instance) {
            synchronized (SecurityTracker.class) {
                // The assignment sits inside the condition, so instance is published before
                // initTracker runs and a false result only logs.
                if (null == instance && !(instance = new SecurityTracker()).initTracker(context)) {
                    Logger2.error("SecurityKey", " VivoAnalysis Reflect Failed");
                }
            }
        }
        return instance;
    }

    /**
     * Only startTime reaches the queued task; endTime is used only by the collect-data write. If
     * no backend field is set, only the message removal happens.
     */
    public final void report(boolean collect, String eventCode, long startTime, long endTime, HashMap params) {
        // Drop the pending 4097 message; it is scheduled again once the event is queued
        this.dispatcher.removeMessages(4097);
        if (this.trackerClass != null && this.singleEventClass != null && this.onSingleEventMethod != null) {
            EventTask task = new EventTask(this, eventCode, params, startTime, 0);
            // Holding the lock makes the null check and the thread start one step, so concurrent
            // reports create a single worker thread.
            synchronized (this.dispatcher) {
                if (this.workHandler == null) {
                    Logger2.info("SecurityKey", "new VCode Tracker thread");
                    HandlerThread thread = new HandlerThread("seckey_tracker_vcode");
                    thread.start();
                    // getLooper waits until the thread has prepared its looper and returns null
                    // only if the thread is no longer alive, in which case no handler is made and
                    // this task is not posted.
                    Looper looper = thread.getLooper();
                    if (looper != null) {
                        this.workHandler = new Handler(looper);
                    }
                }
                if (this.workHandler != null) {
                    this.workHandler.post(task);
                }
            }
            // Scheduled 300000 ms (five minutes) ahead after each queued event.
            this.dispatcher.sendEmptyMessageDelayed(4097, 300000L);
        } else if (null != this.transferTarget && null != this.singleEventMethod) {
            EventTask task = new EventTask(this, eventCode, params, startTime, 1);
            synchronized (this.dispatcher) {
                if (null == this.workHandler) {
                    Logger2.info("SecurityKey", "new vcode thread");
                    HandlerThread thread = new HandlerThread("seckey_vcode");
                    thread.start();
                    Looper looper = thread.getLooper();
                    if (null != looper) {
                        this.workHandler = new Handler(looper);
                    }
                }

                if (null != this.workHandler) {
                    this.workHandler.post(task);
                }
            }

            this.dispatcher.sendEmptyMessageDelayed(4097, 300000L);
            // Runs on the calling thread after the task is posted, gated by collect and the
            // control-info check.
            if (collect && null != this.collectData) {
                Class collectClass;
                try {
                    collectClass = Class.forName("com.vivo.common.VivoCollectData");
                    Method controlInfoMethod = collectClass.getMethod("getControlInfo", new Class[]{String.class});
                    // The write proceeds only when getControlInfo("213") returns true; any
                    // reflection failure also skips it.
                    if (!(Boolean) controlInfoMethod.invoke(this.collectData, new Object[]{"213"})) {
                        return;
                    }
                } catch (Exception e) {
                    Logger2.error("SecurityKey", "Error: " + e.toString());
                    return;
                }

                try {
                    collectClass = Class.forName("com.vivo.common.VivoCollectData");
                    Method writeDataMethod = collectClass.getMethod("writeData", new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, HashMap.class});
                    // Fills the (String, String, long, long, long, int, HashMap) signature with
                    // "213", the event code, start and end times, 0 and 1.
                    writeDataMethod.invoke(this.collectData, new Object[]{"213", eventCode, startTime, endTime, 0L, 1, params});
                } catch (Exception e) {
                    Logger2.error("SecurityKey", "wD Exception:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns true once any backend is set up. The Tracker path is tried only when
     * SDKCipherConfig.isUseModuleVCode() is true. A null or too-low build time, a missing
     * ActivityThread or Application, or any thrown error there logs and falls through to the
     * transfer path.
     */
    public final boolean initTracker(Context context) {
        if (SDKCipherConfig.isUseModuleVCode()) {
            try {
                String operationType = Tracker.OPERATION_TYPE;
                this.trackerClass = Tracker.class;
                Logger2.debug("find Tracker class");
                Object buildTimeValue;
                try {
                    // Read reflectively with setAccessible, so the field's visibility does not
                    // matter; on failure the value stays null and is logged below.
                    Field buildTimeField = Build.class.getDeclaredField("BUILD_TIME");
                    buildTimeField.setAccessible(true);
                    buildTimeValue = buildTimeField.get(null);
                } catch (Throwable e) {
                    e_2.e(e);
                    buildTimeValue = null;
                }
                String buildTime = (String) buildTimeValue;
                if (buildTime == null) {
                    Logger2.error("SecurityKey", "get VCode vCodeBuildTime failed!");
                } else if (buildTime.compareTo("20230525162609") < 0) {
                    Logger2.error("SecurityKey", "VCode version too old to use APP VCode!");
                } else {
                    Logger2.debug("VCode vCodeBuildTime is : ".concat(buildTime));
                    Logger2.debug("VCode version OK, switch to APP VCode");
                    byte screenMode = TrackerConfig.MODE_SCREEN;
                    Class applicationClass = Class.forName("android.app.Application");
                    int netType = ModuleInfo.TYPE_NET;
                    // Needs the exact (Application, boolean, ModuleInfo) signature; a missing
                    // method throws into the outer catch.
                    Method initMethod = TrackerConfig.class.getMethod("initByComponent", applicationClass, boolean.class, ModuleInfo.class);
                    appPackageName = context.getPackageName();
                    appVersionCode = getVersionCode(context);
                    String versionName = appVersionName = getVersionName(context);
                    Object moduleInfo;
                    try {
                        // Built with "F428", the version fields and package name just cached, and
                        // 1; on failure moduleInfo stays null.
                        Constructor<ModuleInfo> moduleInfoConstructor = ModuleInfo.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, int.class);
                        moduleInfoConstructor.setAccessible(true);
                        moduleInfo = moduleInfoConstructor.newInstance("F428", appVersionCode, versionName, appPackageName, 1);
                    } catch (Throwable e) {
                        e_2.e(e);
                        moduleInfo = null;
                    }
                    Object activityThread;
                    try {
                        // Reaches the process Application through the hidden static
                        // currentActivityThread method.
                        Method currentThreadMethod = Class.forName("android.app.ActivityThread")
                                .getDeclaredMethod("currentActivityThread", new Class[0]);
                        currentThreadMethod.setAccessible(true);
                        activityThread = currentThreadMethod.invoke(null, new Object[0]);
                    } catch (Throwable e) {
                        e_2.e(e);
                        activityThread = null;
                    }
                    if (activityThread == null) {
                        Logger2.error("SecurityKey", "get ActivityThread obj failed!");
                    } else {
                        Object application = e_2.c("android.app.ActivityThread", activityThread, "getApplication",
                                new Class[0], new Object[0]);
                        if (application != null) {
                            // onSingleEventMethod is assigned last, and report needs all three
                            // Tracker fields, so a failure here leaves the Tracker path unused.
                            initMethod.invoke(null, application, Boolean.FALSE, moduleInfo);
                            this.singleEventClass = SingleEvent.class;
                            this.onSingleEventMethod = this.trackerClass.getMethod("onSingleEvent", SingleEvent.class);
                            Logger2.debug("Tracker initByComponent finish");
                            return true;
                        }
                        Logger2.error("SecurityKey", "get Application obj failed!");
                    }
                }
            } catch (Throwable e) {
                Logger2.error("SecurityKey", "Error: " + e.toString());
            }
            Logger2.info("SecurityKey", "fail to use app VCode, switch to framework");
        }

        // All three lookups must succeed; if any throws, control drops to the collect-data
        // fallback, and the app identity fields are filled only after they succeed.
        try {
            Logger2.debug("reflector VCode framework");
            this.transferClass = Class.forName("com.vivo.vcodetransbase.EventTransfer");
            this.transferTarget = this.transferClass.getMethod("getInstance").invoke(null);
            this.singleEventMethod = this.transferClass.getMethod("singleEvent", new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, Map.class});
            appPackageName = context.getPackageName();
            appVersionCode = getVersionCode(context);
            appVersionName = getVersionName(context);
            return true;
        } catch (Throwable e) {
            Logger2.error("SecurityKey", "Error: " + e.toString());
            Class collectClass;
            try {
                collectClass = Class.forName("com.vivo.common.VivoCollectData");
            } catch (Exception e1) {
                Logger2.error("SecurityKey", "Error: " + e1.toString());
                return false;
            }
            try {
                // Prefers a static getInstance(Context) and falls back to the (Context)
                // constructor; either success returns true.
                this.collectData = collectClass.getMethod("getInstance", Context.class).invoke(null, context);
                return true;
            } catch (Throwable e1) {
                Logger2.error("SecurityKey", "Error: " + e1.toString());
                try {
                    this.collectData = collectClass.getDeclaredConstructor(Context.class).newInstance(context);
                    return true;
                } catch (Throwable e2) {
                    Logger2.error("SecurityKey", "Error: " + e2.toString());
                    return false;
                }
            }
        }
    }
}
