/*
 * Sends analytics events through two platform reporting classes that it reaches only by
 * reflection, using one lazily built shared instance. getInstance creates that instance once and
 * binds both classes through initReflection, which also caches the app's package name and version
 * strings in static fields. reportEvent posts each event to a background handler thread that calls
 * singleEvent. Separately, it may call writeData on the collect-data object on the caller's own
 * thread. A main-looper handler, whose monitor also guards the background handler, shuts that
 * thread down once the event-transfer path has gone idle for the delay.
 */
package seckey.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import logging.SecKeyLog;
import text2.ConcatUtils;
import vivo.util.VLog;

/**
 * 事件记录器
 */
public class EventReporter {
    public static String appVersionCode;
    public static String appVersionName;
    public static EventReporter instance;
    public static String packageName;
    /**
     * VivoCollectData object bound by initReflection; while it is null, getInstance returns null
     * and reportEvent skips the writeData path.
     */
    public Object collectData = null;
    /**
     * The EventTransfer path in reportEvent runs only when both this object and singleEventMethod
     * were bound.
     */
    public Object eventTransfer = null;
    public final Handler mainHandler;
    public Class<?> transferClass = null;
    public Method singleEventMethod = null;
    /**
     * Created lazily by reportEvent and torn down by message 4097; it is read and written only
     * while holding the mainHandler monitor.
     */
    public Handler vcodeHandler;

    static {
        // These stay "unknown" unless the EventTransfer stage of initReflection succeeds.
        EventReporter.packageName = "unknown";
        EventReporter.appVersionCode = "unknown";
        EventReporter.appVersionName = "unknown";
    }

    public EventReporter() {
        this.vcodeHandler = null;
        this.mainHandler = new Handler(Looper.getMainLooper()) {
            @Override  // android.os.Handler
            public void handleMessage(Message msg) {
                // Message 4097 is the idle-quit signal. reportEvent removes it and schedules it
                // again on each transfer, so it is only delivered after a full delay with no new
                // transfer.
                if(msg.what == 4097) {
                    SecKeyLog.w("SecurityKey", "vcode thread quit");
                    Handler handler = EventReporter.this.mainHandler;
                    // Same lock as reportEvent, so a post cannot land on a handler whose looper is
                    // quitting. Once the handler is set to null, the next report starts a fresh
                    // thread.
                    synchronized(handler) {
                        if(vcodeHandler != null) {
                            vcodeHandler.removeCallbacksAndMessages(null);
                            vcodeHandler.getLooper().quitSafely();
                            vcodeHandler = null;
                        }
                    }
                }
            }
        };
    }

    /**
     * The constructor and initReflection run only on first creation, and a failed binding is not
     * retried on later calls.
     */
    public static EventReporter getInstance(Context context) {
        EventReporter eventReport;
        if(EventReporter.instance == null) {
            synchronized(EventReporter.class) {
                if(EventReporter.instance == null) {
                    EventReporter.instance = new EventReporter();
                    boolean balanceReflect = EventReporter.instance.initReflection(context);
                    if(!balanceReflect) {
                        SecKeyLog.D("SecurityKey", " VivoAnalysis Reflect Failed");
                    }
                }
            }
        }

        // The half-bound instance stays cached, so if VivoCollectData could not be bound, this and
        // every later call return null, even when EventTransfer did bind.
        eventReport = EventReporter.instance.collectData == null ? null : EventReporter.instance;
        return eventReport;
    }

    public static String getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch(PackageManager.NameNotFoundException e) {
            VLog.e("SecurityKey", ConcatUtils.newBuilderWith("Exception:").append(e.getMessage()).toString(), e);
        }

        // If the package lookup fails, versionCode stays 0 and the result is "0".
        return Integer.toString(versionCode);
    }

    public static String getVersionName(Context context) {
        String sVersion;
        try {
            sVersion = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch(PackageManager.NameNotFoundException e) {
            VLog.e("SecurityKey", ConcatUtils.newBuilderWith("Exception:").append(e.getMessage()).toString(), e);
            sVersion = "";
        }

        return sVersion;
    }

    /**
     * There are two independent stages. A failure in the EventTransfer stage is only logged, and
     * the result reports only whether VivoCollectData was obtained.
     */
    public final boolean initReflection(Context context) {
        try {
            this.transferClass = Class.forName("com.vivo.vcodetransbase.EventTransfer");
            this.eventTransfer = this.transferClass.getMethod("getInstance").invoke(null);
            this.singleEventMethod = this.transferClass.getMethod("singleEvent", String.class, String.class, Long.TYPE, Long.TYPE, Map.class);

            EventReporter.packageName = context.getPackageName();
            EventReporter.appVersionCode = EventReporter.getVersionCode(context);
            EventReporter.appVersionName = EventReporter.getVersionName(context);
        }
        catch(Throwable e1) {
            VLog.e("SecurityKey", ConcatUtils.newBuilderWith("Error: ").append(e1.getMessage()).toString(), e1);
        }

        try {
            Class<?> cls = Class.forName("com.vivo.common.VivoCollectData");
            try {
                // The static getInstance(Context) is tried first; if it throws, the class's
                // Context constructor is the fallback.
                this.collectData = cls.getMethod("getInstance", Context.class).invoke(null, context);
                return true;
            }
            catch(Throwable e) {
                VLog.e("SecurityKey", ConcatUtils.newBuilderWith("Error: ").append(e.getMessage()).toString(), e);
                try {
                    this.collectData = cls.getDeclaredConstructor(Context.class).newInstance(context);
                    return true;
                }
                catch(Throwable e2) {
                    VLog.e("SecurityKey", ConcatUtils.newBuilderWith("Error: ").append(e2.getMessage()).toString(), e2);
                }
            }
        }
        catch(Exception e1) {
            VLog.e("SecurityKey", ConcatUtils.newBuilderWith("Error: ").append(e1.getMessage()).toString(), e1);
        }

        return false;
    }

    /**
     * value, stopTime, elapsedTime and flag feed only the writeData path; the EventTransfer path
     * uses only eventId, createTime and params.
     */
    public void reportEvent(boolean isReportEvent, String value, final String eventId, final long createTime, long stopTime, long elapsedTime, int flag
            , final HashMap<String, String> params) {
        boolean isControl;
        if(this.eventTransfer != null && this.singleEventMethod != null) {
            this.mainHandler.removeMessages(4097);
            Runnable ChangePara = new Runnable() {
                @Override
                public void run() {
                    try {
                        String tag = "F428|";
                        // For example, eventId "21311" gives 21311 - 21310 + 10001 = 10002, so the
                        // code is "F428|10002". A non-numeric eventId throws here, and the catch
                        // below drops the event.
                        String eventCode = tag + (Integer.parseInt(eventId) - 0x533E + 10001);
                        // The caller's map is modified in place, gaining a fresh uuid and the
                        // cached package and version strings.
                        params.put("uuid", UUID.randomUUID().toString());
                        params.put("app_package_name", packageName);
                        params.put("app_version_code", appVersionCode);
                        params.put("app_version_name", appVersionName);
                        singleEventMethod.invoke(EventReporter.this.eventTransfer, "F428", eventCode
                                , ((long)createTime), ((long)0), params);
                    }
                    catch(Throwable e) {
                        SecKeyLog.D("SecurityKey", ConcatUtils.newBuilderWith("wD Exception:").append(e.getMessage()).toString());
                    }
                }
            };
            synchronized(this.mainHandler) {
                if(this.vcodeHandler == null) {
                    SecKeyLog.w("SecurityKey", "new vcode thread");
                    HandlerThread handlerThread = new HandlerThread("seckey_vcode");
                    handlerThread.start();
                    Looper looper = handlerThread.getLooper();
                    // If getLooper returns null, vcodeHandler stays null, this event is not
                    // posted, and the next call tries to create the thread again.
                    if(looper != null) {
                        this.vcodeHandler = new Handler(looper);
                    }
                }

                if(this.vcodeHandler != null) {
                    this.vcodeHandler.post(ChangePara);
                }
            }

            // the vcode thread quits after five idle minutes
            this.mainHandler.sendEmptyMessageDelayed(4097, 0x493E0L);
        }

        // Independent of the EventTransfer path above; it needs both the caller's flag and a bound
        // collectData.
        if(isReportEvent && this.collectData != null) {
            isControl = false;
            try {
                // Any exception here leaves isControl false, so the write is silently skipped.
                isControl = ((Boolean) Class.forName("com.vivo.common.VivoCollectData").getMethod("getControlInfo",
                        String.class).invoke(this.collectData, "213")).booleanValue();

            }
            catch(Exception exception) {
            }

            if(isControl) {
                try {
                    Class<?> reportClass = Class.forName("com.vivo.common.VivoCollectData");
                    // Parameter types must match writeData's signature in this exact order, or
                    // getMethod throws and the write is only logged.
                    Class<?>[] clss = new Class[7];
                    clss[0] = String.class;
                    clss[1] = String.class;
                    clss[2] = Long.TYPE;
                    clss[3] = Long.TYPE;
                    clss[4] = Long.TYPE;
                    clss[5] = Integer.TYPE;
                    clss[6] = HashMap.class;
                    reportClass.getMethod("writeData", clss).invoke(this.collectData, value,
                            eventId, ((long)createTime), ((long)stopTime), ((long)elapsedTime), flag, params);
                }
                catch(Exception e) {
                    SecKeyLog.D("SecurityKey", ConcatUtils.newBuilderWith("wD Exception:").append(e.getMessage()).toString());
                }
            }
        }
    }
}
