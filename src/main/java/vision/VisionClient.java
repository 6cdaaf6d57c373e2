/*
 * Sends vision requests to a bound AI service over IPC and fans asynchronous results out to every
 * registered AsyncRequestHandler. The current connection is kept in connection, guarded by lock.
 * It is created at construction when the SDK context exists, rebuilt on demand by sendRequest, and
 * cleared by binderDied so the next request builds a new one. sendRequest serialises the request
 * and app parameters as JSON inside a VisionInfo or VisionInfoV2, then makes the IPC call and
 * reports only whether sending worked. dispatchAsyncResult posts a result to each registered
 * handler as message 3.
 */
package vision;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.vivo.daltetra.cv.local.api.VisionResult;
import com.vivo.daltetra.cv.local.internal.ApiRequest;
import com.vivo.aiservice.cv.VisionInfo;
import com.vivo.aiservice.cv.VisionInfoV2;

import ai.vision.VersionedVisionConnection;
import ai.vision.VisionServiceConnection;

import app.segment2.Params;
import app.vision.ipc.VisionServiceProxy;

import logging.CvLogger;
import sdkcore.SdkGlobals;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class VisionClient implements IBinder.DeathRecipient {
    /**
     * Guards writes and locked reads of connection; the field is also volatile for reads made
     * without the lock.
     */
    public final Object lock = new Object();
    /**
     * Filled by AsyncRequestHandler constructors and read by dispatchAsyncResult, both under this
     * list's own lock.
     */
    public final ArrayList asyncHandlers = new ArrayList(2);
    public volatile VisionServiceConnection connection;
    /**
     * Entries are cast to VisionClient by releaseAll and reconnectAll.
     */
    public final ArrayList connections = new ArrayList(2);

    public VisionClient() {
        // Without a context, connection stays null until the first sendRequest creates it.
        if (SdkGlobals.getContext() != null) {
            this.connection = this.createConnection();
        }
    }

    /**
     * Returns null for a null request or when no connection can be created; otherwise a result
     * whose t, r, A and z describe only the send.
     */
    public final VisionResult sendRequest(ApiRequest scanRequest) {
        if (scanRequest == null) {
            return null;
        } else {
            VisionServiceConnection connection;
            // The field is read and lazily filled under the lock, but the binding wait and IPC use
            // the local copy outside it, so binderDied can clear the field meanwhile without
            // affecting this call.
            synchronized (this.lock) {
                if (this.connection == null) {
                    this.connection = this.createConnection();
                }

                connection = this.connection;
            }

            if (connection == null) {
                CvLogger.error("VisionClient", "asyncRequest, mVisionConn null");
                return null;
            } else {
                VisionResult result = new VisionResult();
                int id = scanRequest.r;

                String data = null;
                // createConnection only makes VersionedVisionConnection objects, so the cast holds
                // for connections built here; version 0 takes the VisionInfo path and any other
                // value the VisionInfoV2 path.
                switch (((VersionedVisionConnection) connection).version) {
                case 0:
                    // Both paths set t to 11002 and r to the request id whatever happens below.
                    result.t = 11002;
                    result.r = id;

                    VisionInfo visionInfo;
                    // break convert leaves with visionInfo set; falling out of the catch sets it
                    // to null. break request skips the IPC call and returns result with its error
                    // already set.
                    request: {
                        convert:
                        {
                            try {
                                VisionInfo data1 = new VisionInfo();
                                data1.type = 0;
                                data1.bitmap = scanRequest.E;
                                data1.bytes = scanRequest.F;
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("ver", 1);
                                jsonObject.put("id", scanRequest.r);
                                // -1 means not cached yet, so myPid is read once and kept in
                                // SdkGlobals for later requests.
                                if (SdkGlobals.pid == -1) {
                                    SdkGlobals.pid = android.os.Process.myPid();
                                }

                                jsonObject.put("pid", SdkGlobals.pid);
                                // params is read again for each key. With no params, the string
                                // keys are left out because JSONObject.put with a null value
                                // removes the key, and userVerCode is 0.
                                Params params = SdkGlobals.params;
                                jsonObject.put("userAppid", params != null ? params.appId : null);
                                params = SdkGlobals.params;
                                jsonObject.put("appKey", params != null ? params.sdkVersion : null);
                                params = SdkGlobals.params;
                                jsonObject.put("fp", params != null ? params.appName : null);
                                params = SdkGlobals.params;
                                jsonObject.put("userPkg", params != null ? params.userPkg : null);
                                params = SdkGlobals.params;
                                jsonObject.put("userVer", params != null ? params.userVer : null);
                                params = SdkGlobals.params;
                                jsonObject.put("userVerCode", params != null ? params.userVerCode : 0);
                                // type, timeout, data and extras come from the request's t, H, D
                                // and C as they are.
                                jsonObject.put("type", scanRequest.t);
                                jsonObject.put("timeout", scanRequest.H);
                                jsonObject.put("data", scanRequest.D);
                                jsonObject.put("extras", scanRequest.C);
                                data1.text = jsonObject.toString();
                                // The payload carries the app key, so only the request id is logged
                                CvLogger.debug("DataCovert", "covertReqData visionInfo.info built, id = " + scanRequest.r);
                                visionInfo = data1;
                                break convert;
                            } catch (Exception e) {
                                // Any exception while building, including from JSONObject.put,
                                // leaves visionInfo null.
                                CvLogger.error("DataCovert", "covertReqData req " + scanRequest.toString() + "error e = " + e);
                            }

                            visionInfo = null;
                        }

                        // data is never assigned, so isEmpty(data) is always true and this branch
                        // is taken just when building threw; A becomes 100002.
                        if (visionInfo == null && TextUtils.isEmpty(data)) {
                            CvLogger.error("VisionConnV1", "requestSyn info and string data is null");
                            result.A = 100002;
                            result.z = "requestSyn info and string data is null";
                            break request;
                        }

                        // After waitForBinding, a connection that is not bound or has no aiService
                        // gives A 100004.
                        connection.waitForBinding();
                        if (!connection.bound.get() || connection.aiService == null) {
                            CvLogger.error("VisionConnV1", "requestSyn ipc is not connected");
                            result.A = 100004;
                            result.z = "ipc is not connected";
                            break request;
                        }

                        try {
                            ((VisionServiceProxy) connection.aiService).requestVision(visionInfo, connection.connectionHelper);
                            // A of 0 only means requestVision returned without throwing.
                            result.A = 0;
                            result.z = "send ipc success";
                        } catch (Exception e) {
                            CvLogger.error("VisionConnV1", "requestASync e= " + e);
                            result.A = 100001;
                            result.z = "requestASync ipc error";
                        }
                    }

                    return result;
                default:
                    result.t = 11002;
                    result.r = id;

                    VisionInfoV2 visionInfoV2;
                    requestV2:
                    {
                        convertV2:
                        {
                            try {
                                VisionInfoV2 data1 = new VisionInfoV2();
                                // The JSON matches the version-0 path; only these VisionInfoV2
                                // fields differ: shared false, type 2 and size 614400.
                                data1.shared = false;
                                data1.type = 2;
                                data1.size = 614400;
                                data1.bitmap = scanRequest.E;
                                data1.bytes = scanRequest.F;
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("ver", 1);
                                jsonObject.put("id", scanRequest.r);
                                if (SdkGlobals.pid == -1) {
                                    SdkGlobals.pid = android.os.Process.myPid();
                                }

                                jsonObject.put("pid", SdkGlobals.pid);
                                Params params = SdkGlobals.params;
                                jsonObject.put("userAppid", params != null ? params.appId : null);
                                params = SdkGlobals.params;
                                jsonObject.put("appKey", params != null ? params.sdkVersion : null);
                                params = SdkGlobals.params;
                                jsonObject.put("fp", params != null ? params.appName : null);
                                params = SdkGlobals.params;
                                jsonObject.put("userPkg", params != null ? params.userPkg : null);
                                params = SdkGlobals.params;
                                jsonObject.put("userVer", params != null ? params.userVer : null);
                                params = SdkGlobals.params;
                                jsonObject.put("userVerCode", params != null ? params.userVerCode : 0);
                                jsonObject.put("type", scanRequest.t);
                                jsonObject.put("timeout", scanRequest.H);
                                jsonObject.put("data", scanRequest.D);
                                jsonObject.put("extras", scanRequest.C);
                                data1.text = jsonObject.toString();
                                // The payload carries the app key, so only the request id is logged
                                CvLogger.debug("DataCovert", "covertReqData visionInfo.info built, id = " + scanRequest.r);
                                visionInfoV2 = data1;
                                break convertV2;
                            } catch (Exception e) {
                                CvLogger.error("DataCovert", "covertReqData req " + scanRequest.toString() + "error e = " + e);
                            }

                            visionInfoV2 = null;
                        }

                        // As above, this is reached only when building threw.
                        if (visionInfoV2 == null && TextUtils.isEmpty(data)) {
                            CvLogger.error("VisionConnV2", "requestSyn info and string data is null");
                            result.A = 100002;
                            result.z = "requestSyn info and string data is null";
                            break requestV2;
                        }

                        // Same bound and aiService check as the version-0 path, logged under
                        // VisionConnV2.
                        connection.waitForBinding();
                        if (!connection.bound.get() || connection.aiService == null) {
                            CvLogger.error("VisionConnV2", "requestSyn ipc is not connected");
                            result.A = 100004;
                            result.z = "ipc is not connected";
                            break requestV2;
                        }

                        try {
                            ((VisionServiceProxy) connection.aiService).requestVisionV2(visionInfoV2, connection.connectionHelper);
                            // A of 0 only means requestVisionV2 returned without throwing.
                            result.A = 0;
                            result.z = "send ipc success";
                        } catch (Exception e) {
                            CvLogger.error("VisionConnV2", "requestASync e= " + e);
                            result.A = 100001;
                            result.z = "requestASync ipc error";
                        }
                    }

                    return result;
                }
            }
        }
    }

    /**
     * Each registered handler gets its own message 3 carrying the same result object. A handler
     * whose pendingRequests lacks result.r only logs a warning. Example: with two handlers, a
     * result for id 5 is queued twice and delivered by each handler that started id 5.
     */
    public final void dispatchAsyncResult(VisionResult result) {
        synchronized (this.asyncHandlers) {
            Iterator iterator = this.asyncHandlers.iterator();

            while (iterator.hasNext()) {
                AsyncRequestHandler handler = (AsyncRequestHandler) iterator.next();
                Handler h = handler.handler;
                if (h != null) {
                    CvLogger.info("VisionAsyncReqHandler", "onAsyncMsgCallBack response id = " + result.r);
                    h.obtainMessage(3, result).sendToTarget();
                } else {
                    CvLogger.warn("VisionAsyncReqHandler", "onAsyncMsgCallBack receive msg , but handler is null");
                }
            }
        }
    }


    @Override
    public final void binderDied() {
        CvLogger.info("VisionClient", "Service Died");

        synchronized (this.lock) {
            this.connection = null;
        }
    }

    /**
     * Returns null without a context, or in the overseas case when the binder version is 0 or
     * unreadable. Otherwise it returns a new connection with this client set as both
     * deathRecipient and listener.
     */
    public final VersionedVisionConnection createConnection() {
        if (SdkGlobals.getContext() == null) {
            return null;
        } else {
            // Binder version published in the AI service's manifest meta-data
            Context context = SdkGlobals.getContext();
            int binderVersion;
            if (context == null) {
                CvLogger.error("CommonUtils", "getCvBinderMeta, context is null, code:0");
                binderVersion = 0;
            } else {
                PackageManager packageManager = context.getPackageManager();
                // isOverseas picks which service package is queried, and below it decides whether
                // version 0 still yields a connection.
                if (app.daltetra.AiLog.isOverseas()) {
                    // A missing package throws and missing meta-data also ends in the catch, so
                    // both leave binderVersion at 0; a missing key gives getInt's default 0.
                    try {
                        binderVersion = packageManager.getPackageInfo("com.vivo.ai.intellicore", 128).applicationInfo.metaData
                                .getInt("aiservice.cv.binder.version", 0);
                    } catch (Exception e) {
                        CvLogger.error("CommonUtils", "getCvBinderMeta exception: " + e);
                        binderVersion = 0;
                    }
                    CvLogger.info("CommonUtils", "getCvBinderMeta, isOverseas binder: " + binderVersion);
                } else {
                    try {
                        binderVersion = packageManager.getPackageInfo("com.vivo.aiservice", 128).applicationInfo.metaData
                                .getInt("aiservice.cv.binder.version", 0);
                    } catch (Exception e) {
                        CvLogger.error("CommonUtils", "getCvBinderMeta exception: " + e);
                        binderVersion = 0;
                    }
                    CvLogger.info("CommonUtils", "getCvBinderMeta, binder: " + binderVersion);
                }
            }

            VersionedVisionConnection connection = null;
            // Overseas needs a positive version. Elsewhere, version 0 builds the connection with
            // argument 0 and a positive version with argument 1. Example: version 3 gives argument
            // 1 either way, while version 0 gives null overseas and argument 0 otherwise.
            if (app.daltetra.AiLog.isOverseas()) {
                if (binderVersion > 0) {
                    connection = new VersionedVisionConnection(SdkGlobals.getContext(), 1);
                } else {
                    CvLogger.error("VisionClient", "getVisionConn, mVisionConn null");
                }
            } else if (binderVersion > 0) {
                connection = new VersionedVisionConnection(SdkGlobals.getContext(), 1);
            } else {
                connection = new VersionedVisionConnection(SdkGlobals.getContext(), 0);
            }

            if (connection != null) {
                connection.deathRecipient = this;
                connection.listener = this;
            }

            return connection;
        }
    }

    /**
     * Walks connections under that list's lock and calls releaseAll on each non-null entry, which
     * repeats the walk over that entry's own list.
     */
    public final void releaseAll() {
        synchronized (this.connections) {
            Iterator iterator = this.connections.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }

                VisionClient client = (VisionClient) iterator.next();


                if (client != null) {
                    client.releaseAll();
                }
            }
        }
    }


    /**
     * Same walk as releaseAll, calling reconnectAll on each non-null entry.
     */
    public final void reconnectAll() {
        synchronized (this.connections) {
            Iterator iterator = this.connections.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    return;
                }

                VisionClient client = (VisionClient) iterator.next();


                if (client != null) {
                    client.reconnectAll();
                }
            }
        }
    }
}
