/*
 * Produces a device fingerprint token from caller parameters: requestDfp hashes the parameter
 * values, hands the hash to a DfpTask on a single-thread executor and waits up to six seconds,
 * then merges the parameters into the returned JSON token as app_info. The task calls back into
 * the static fetchDfp, which sets up the reflected platform key service once per process and asks
 * PlatformWrapper for the key info. getDfp is the timed entry point that reports every outcome
 * through TaskTracker. A manager must be constructed first, because the constructor creates the
 * shared TaskTracker handler that DfpTask posts its reports to.
 */
package device.fingerprint;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.vivo.dfpsdk.utils.VDFPException;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.ModuleInfo;

import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

import app.config6.PlatformWrapper;
import foldable.FoldableLogger;
import sdk.report.CryptoUtils;
import sdk.report.DebugFlags;
import sdk.report.TaskTracker;

/**
 * Manages device fingerprint generation with task scheduling and platform-specific fetching.
 */
public final class DfpManager {

    public final Context context;
    public final FoldableLogger config;
    /**
     * Unbounded queue shared with the executor; requestDfp removes a timed-out future from it
     * directly, which works only while the worker has not yet taken that task.
     */
    public final LinkedBlockingQueue workQueue = new LinkedBlockingQueue();

    /**
     * Core size 0 with a maximum of one thread and an unbounded queue means tasks run one at a
     * time on a single worker, which exits after 10 seconds idle and is recreated on the next
     * submit.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, workQueue);

    /**
     * Creates a DfpManager instance.
     *
     * @param application the theme app application reference
     */
    public DfpManager(ThemeApp application) {
        // The cast below requires this context to be an Application and throws ClassCastException
        // otherwise.
        Context ctx = application.getApplicationContext();
        this.context = ctx;
        this.config = new FoldableLogger(ctx);
        Application app = (Application) ctx;
        ConcurrentLinkedQueue queue = TaskTracker.runningTasks;
        // TaskTracker state is static and shared by all managers; the class lock plus the null
        // handler check mean only the first manager registers the tracker module and starts the
        // hdfp_cd handler thread.
        synchronized (TaskTracker.class) {
            if (TaskTracker.handler == null) {
                TaskTracker.application = app;
                TaskTracker.caller = app.getPackageName();
                ModuleInfo moduleInfo = new ModuleInfo("S829", String.valueOf(1201), "1.2.0.1", "com.vivo.dfpsdk", 1);
                TrackerConfig.initByComponent(app, false, moduleInfo);
                HandlerThread handlerThread = new HandlerThread("hdfp_cd");
                handlerThread.start();
                TaskTracker.handler = new Handler(handlerThread.getLooper());
                VLog.i("VDFP_SDK_DC", "init end with caller:" + TaskTracker.caller);
            }
        }

    }

    public static String fetchDfp(DfpManager manager, String hash) throws VDFPException {
        // A null or empty hash becomes the literal hash_null, the same value the init probe below
        // sends.
        String actualHash = TextUtils.isEmpty(hash) ? "hash_null" : hash;
        Context ctx = manager.context;
        String tag = manager.config.defaultTag;
        // One-time lookup of the platform key service; a probe query decides whether the hardware backend is usable.
        synchronized (PlatformWrapper.class) {
            if (!PlatformWrapper.initialized) {
                // The flag is set before the attempt, so a failed reflection or probe is not
                // retried later in the process; the failure is kept in initError instead.
                PlatformWrapper.initialized = true;
                try {
                    PlatformWrapper.serviceClass = Class.forName("com.vivo.services.cipher.utils.SecurityKeyUtils");
                    PlatformWrapper.service = PlatformWrapper.serviceClass
                            .getMethod("getInstance", Context.class).invoke(null, ctx);
                    try {
                        // hardwareBackend is switched on for the probe request and turned off
                        // again only if that request throws VDFPException.
                        PlatformWrapper.hardwareBackend = true;
                        PlatformWrapper.requestKeyInfo(ctx, tag, "hash_null");
                    } catch (VDFPException initErr) {
                        VLog.e("VDFP-PlatformWrapper", "init: Error: " + initErr.toString());
                        PlatformWrapper.initError = initErr;
                        PlatformWrapper.hardwareBackend = false;
                    }
                    String backendMsg = "init: hardwareBackend " + PlatformWrapper.hardwareBackend;
                    VLog.i("VDFP-PlatformWrapper", backendMsg);
                } catch (ClassNotFoundException | InvocationTargetException | IllegalAccessException
                        | NoSuchMethodException reflectErr) {
                    VLog.e("VDFP-PlatformWrapper", "init: reflect error: " + reflectErr.toString());
                    // After a reflection failure hardwareBackend keeps its prior value, and the
                    // request below still runs.
                    PlatformWrapper.initError = reflectErr;
                }
            }
        }
        // Any VDFPException from this request propagates to DfpTask.call.
        return PlatformWrapper.requestKeyInfo(manager.context, tag, actualHash);
    }

    /**
     * Gets device fingerprint token
     *
     * @param params Map containing parameters with key = &lt;param_name&gt; and value = &lt;param_value&gt;
     * @return dfp value
     * @throws VDFPException
     */
    public final String getDfp(HashMap params) throws VDFPException {
        // elapsedRealtime is monotonic, so the reported cost times are unaffected by wall-clock
        // changes.
        long startTime = SystemClock.elapsedRealtime();
        try {
            String tokenStr = requestDfp(params);
            long costTime = SystemClock.elapsedRealtime() - startTime;
            // Success goes through the same report call, with code 0 and no throwable.
            TaskTracker.reportGetDfpError(0, costTime, null);
            return tokenStr;
        } catch (VDFPException vde) {
            long costTime2 = SystemClock.elapsedRealtime() - startTime;
            TaskTracker.reportGetDfpError(vde.getErrorCode(), costTime2, vde);
            throw vde;
        } catch (Throwable ie) {
            long costTime3 = SystemClock.elapsedRealtime() - startTime;
            TaskTracker.reportGetDfpError(1000, costTime3, ie);
            throw new VDFPException(1000, ie);
        }
    }

    /**
     * Precondition: params is non-empty and maps String keys to String or null values; a
     * non-String value fails with ClassCastException during hashing. The caller's map is changed
     * in place.
     */
    public final String requestDfp(HashMap params) throws VDFPException {
        if (params.size() == 0) {
            throw new VDFPException(100);
        }
        // Null values are replaced in the caller's map; a put on an existing key is not a
        // structural change, so doing it while iterating keySet does not throw
        // ConcurrentModificationException.
        for (String key : (Set<String>) params.keySet()) {
            if (params.get(key) == null) {
                params.put(key, "null");
            }
        }

        Random rand = CryptoUtils.random;
        String hash;
        if (params.size() == 0) {
            hash = null;
        } else {
            // SHA-256 over the values concatenated in sorted key order
            ArrayList keys = new ArrayList(params.keySet());
            // Example: {b=2, a=1} sorts to a, b and hashes the string 12; the keys themselves are
            // not part of the hashed input.
            Collections.sort(keys);
            StringBuilder sb = new StringBuilder();
            for (String sortedKey : (ArrayList<String>) keys) {
                sb.append((String) params.get(sortedKey));
            }
            // getBytes uses the platform default charset.
            byte[] bytes = sb.toString().getBytes();
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(bytes);
                hash = CryptoUtils.toHex(digest.digest());
            } catch (Exception shaErr) {
                VLog.e("VDFP_SDK", "sha256 failed", shaErr);
                // On digest failure the hash is empty rather than null, so fetchDfp turns it into
                // hash_null and app_info is still appended below.
                hash = "";
            }
        }

        DfpTask dfpTask = new DfpTask(this, hash);
        FutureTask future = new FutureTask(dfpTask);
        ConcurrentLinkedQueue queue = TaskTracker.runningTasks;
        String taskId = dfpTask.taskId;
        // The task id is recorded as running before submission; it is removed on success or
        // failure, while a timeout instead attaches it to the thrown exception.
        boolean isTaskAdded = queue.add(taskId);
        VLog.d("VDFP_SDK_DC", "addRunningTask " + taskId + " " + isTaskAdded + " RunningTask size:" + queue.size());
        this.executor.execute(future);
        LinkedBlockingQueue queue2 = this.workQueue;
        VLog.d("VDFP_SDK", "workQueue size: " + queue2.size() + " after add " + taskId);

        String tokenStr;
        try {
            // Blocks the caller for up to 6000 ms; because tasks run serially, this wait also
            // covers time spent queued behind earlier requests.
            tokenStr = (String) future.get(6000L, TimeUnit.MILLISECONDS);
            TaskTracker.removeRunningTask(taskId);
        } catch (TimeoutException timeoutErr) {
            // Removal succeeds only if the worker has not started this future; otherwise it keeps
            // running and its result is discarded. The message records which of the two cases
            // occurred.
            boolean removed = queue2.remove(future);
            if (removed) {
                VLog.i("VDFP_SDK", "remove task " + taskId + " success");
            }
            VDFPException vde = new VDFPException(1002, removed ? "not execute" : "has execute", timeoutErr);
            vde.setTaskID(taskId);
            throw vde;
        } catch (Exception ex) {
            TaskTracker.removeRunningTask(taskId);
            // ExecutionException wraps whatever call() threw, so a VDFPException from the task is
            // unwrapped and rethrown with its own code; interruption and other failures become
            // code 1000.
            Throwable cause = ex.getCause();
            if (cause instanceof VDFPException) {
                throw ((VDFPException) cause);
            }
            VLog.e("VDFP_SDK", "unknown error", ex);
            throw new VDFPException(1000, ex);
        }

        String appInfoStr = null;
        // hash is assigned on every path above, so this branch runs whenever the task returns.
        if (hash != null) {
            if (params.size() == 0) {
                appInfoStr = null;
            } else {
                // Every value is a String by now, so app_info mirrors the parameters, with former
                // nulls shown as the string null.
                JSONObject appInfoJson = new JSONObject();
                for (String key2 : (Set<String>) params.keySet()) {
                    try {
                        appInfoJson.put(key2, params.get(key2));
                    } catch (JSONException jsonEx2) {
                        VLog.e("VDFP_SDK", "json error", jsonEx2);
                    }
                }
                appInfoStr = appInfoJson.toString();
            }
            // A null token is returned unchanged; otherwise the token must parse as a JSON object,
            // or code 1001 is thrown.
            if (tokenStr != null && !TextUtils.isEmpty(appInfoStr)) {
                try {
                    JSONObject tokenJson = new JSONObject(tokenStr);
                    tokenJson.put("app_info", new JSONObject(appInfoStr));
                    // The result is re-serialized with two-space indentation, so its text differs
                    // from the raw token.
                    return tokenJson.toString(2);
                } catch (JSONException jsonEx) {
                    throw new VDFPException(1001, jsonEx);
                }
            }
        }
        return tokenStr;
    }

}
