/*
 * Initializes the SDK for the process: the constructor copies InitParams into its fields and the
 * shared SdkState, checks context, userId and appId, and starts InitThread. InitThread migrates
 * data, registers a package-change receiver, dispatches five module route prefixes and sets the
 * static initialized flag. Results reach the caller as CallbackTask objects posted to the
 * main-looper handler. Both the constructor and the thread check initialized, and the thread works
 * under initLock, so constructing again after a success only reports 200 "daltetra had init".
 */
package daltetra.core;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.daltetra.fbe.FbeCompat;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import ai.core.SdkHelper;
import app.ai.router.RouterRegistry;
import app.connection.PackageMonitor;

import static ai.core.SdkHelper.logDebug;
import static ai.core.SdkHelper.logError;
import static ai.core.SdkHelper.logInfo;

public class DalteTra {
  /**
   * Bound to the main looper, so each posted CallbackTask runs on the UI thread whichever thread
   * built DalteTra or ran InitThread.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Set to true only after InitThread's setup completes without throwing; a failed run leaves it
   * false, so a later construction tries again.
   */
  public static final AtomicBoolean initialized;
  /**
   * InitThread holds this for its whole check-and-initialize step, so threads from concurrent
   * constructions cannot both run migrateData and initModules.
   */
  public static final Object initLock;

  public Context context;
  public String userId;
  public String appId;
  public String appKey;
  public ResultCallback callback;
  public Application application;
  public boolean logEnabled;
  public boolean cacheEnabled;
  /**
   * The constructor sets this to true regardless of InitParams.receiverEnabled.
   */
  public boolean receiverEnabled = true;

  public DalteTra(InitParams initParams, CallbackTask result) {
    this.context = initParams.context;
    this.userId = initParams.userId;
    this.callback = initParams.callback;
    this.application = initParams.application;
    this.appId = initParams.appId;
    this.appKey = initParams.appKey;
    this.logEnabled = initParams.logEnabled;
    this.cacheEnabled = initParams.cacheEnabled;
    this.receiverEnabled = true;

    // Domain, region and endpoint are reset to null and initDone to false on every construction,
    // even one that then ends in "had init".
    SdkState.getInstance().cacheEnabled = this.cacheEnabled;
    Objects.requireNonNull(SdkState.getInstance());
    Objects.requireNonNull(SdkState.getInstance());
    SdkState.getInstance().userId = this.userId;
    SdkState.getInstance().appId = this.appId;
    SdkState.getInstance().appKey = this.appKey;
    Objects.requireNonNull(SdkState.getInstance());
    SdkState state = SdkState.getInstance();
    android.os.Process.myPid();
    Objects.requireNonNull(state);
    SdkState.getInstance().logEnabled = this.logEnabled;
    SdkState.getInstance().domain = null;
    SdkState.getInstance().region = null;
    SdkState.getInstance().endpoint = null;
    SdkState.getInstance().initDone = false;
    if (this.context != null) {
      SdkState packageState = SdkState.getInstance();
      this.context.getPackageName();
      Objects.requireNonNull(packageState);
    }
    if (initialized.get()) {
      notifyCallback(200, "daltetra had init");
      logDebug("daltetra had init");
      return;
    }
    // The check order decides the error code: missing context gives 10001, then an empty userId
    // 10002, then an empty appId 10003; for example a valid context with userId "" reports 10002
    // and appId is never checked. Only when all three pass does InitThread start.
    synchronized (DalteTra.class) {
      if (context != null) {
        // A mismatch with the platform package's signature is only logged; initialization
        // continues either way.
        if (context.getPackageManager().checkSignatures("android", context.getPackageName()) !=
            PackageManager.SIGNATURE_MATCH) {
          logDebug("is not system signature.");
        }
        SdkHelper.debugFlags = 15;
        SdkHelper.tag = "DalteTra-" + context.getPackageName();
        // A failing appInit is logged and does not stop initialization.
        try {
          FbeCompat.appInit(context);
        } catch (Exception e) {
          logError("FbeCompat appInit " + e.toString());
        }
        if (TextUtils.isEmpty(userId)) {
          Objects.requireNonNull(SdkState.getInstance());
          notifyCallback(10002, "init params illegal, userId is null");
          logError("init sdk params illegal, userId is null");
        } else if (TextUtils.isEmpty(appId)) {
          Objects.requireNonNull(SdkState.getInstance());
          notifyCallback(10003, "init params illegal, appId is null");
          logError("init sdk params illegal, appId is null");
        } else {
          logInfo("init SDK version = 1.5.9.30");
          new InitThread(null).start();
        }
      } else {
        Objects.requireNonNull(SdkState.getInstance());
        notifyCallback(10001, "init params illegal, context is null");
        logError("init sdk params illegal, context is null");
      }
    }
  }

  static {
    initLock = new Object();
    initialized = new AtomicBoolean(false);
  }

  public class InitThread extends Thread {

    public InitThread(final CallbackTask result) {
      super("DalteTra-InitThread");
      setPriority(Thread.MAX_PRIORITY);
    }

    public final void initModules() {
      if (receiverEnabled) {
        // register a receiver for package install / removal events
        PackageMonitor monitor = PackageMonitor.getInstance();
        Objects.requireNonNull(monitor);
        // Replaces the monitor's listener list on each call, so listeners held before this run are
        // dropped.
        monitor.listeners = new ArrayList<>();
        monitor.receiver = new PackageMonitor.PackageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // not match them.
        filter.addDataScheme("package");
        Objects.requireNonNull(SdkState.getInstance());
        FbeCompat.getGlobalContext().registerReceiver(monitor.receiver, filter);
      }
      RouterRegistry.getInstance().dispatch("nlp/");
      RouterRegistry.getInstance().dispatch("cv/");
      RouterRegistry.getInstance().dispatch("nmt/");
      RouterRegistry.getInstance().dispatch("scenesys/");
      RouterRegistry.getInstance().dispatch("awareness/");
    }

    @Override public void run() {
      super.run();
      // Re-checks the flag under the lock, so a thread that waited behind a successful run reports
      // "had init" instead of repeating the setup.
      synchronized (DalteTra.initLock) {
        if (DalteTra.initialized.get()) {
          if (DalteTra.this.callback != null) {
            DalteTra.mainHandler.post(
                new CallbackTask(DalteTra.this, 200, "daltetra had init"));
          }
          logDebug("daltetra had init");
        } else {
          try {
            FbeCompat.migrateData();
            Objects.requireNonNull(SdkState.getInstance());
            initModules();
            if (DalteTra.this.callback != null) {
              DalteTra.mainHandler.post(
                  new CallbackTask(DalteTra.this, 200, "success"));
            }
            // If migrateData or initModules throws, the Throwable is only logged, no callback is
            // posted and the flag stays false.
            DalteTra.initialized.set(true);
          } catch (Throwable e) {
            logError("InitThread e = " + e);
          }
        }
      }
    }
  }

  /**
   * Posts rather than calls, so the callback runs on the main thread after the constructor
   * returns; with no callback the result is dropped.
   */
  public final void notifyCallback(int resultCode, String resultMessage) {
    if (callback != null) {
      mainHandler.post(new CallbackTask(this, resultCode, resultMessage));
    }
  }

  public static class InitParams {
    public boolean logEnabled = true;
    public boolean cacheEnabled = false;
    public boolean receiverEnabled = true;
    public Context context;
    public String userId;
    public String appId;
    public String appKey;
    public Application application;
    public ResultCallback callback;
  }
}
