/*
 * Sends computer-vision requests over Binder to a remote service and keeps each caller's
 * CallbackWrapper in pendingRequests2 until it is taken back by its key. send() checks the
 * operation type, the service's cv version, service availability and the input argument. It then
 * routes the request: one group of types goes to sendVisionRequest, which uses a random JSON id;
 * five types use sendDataRequest, which uses a sequential serial, when the IPC version is below 2;
 * loadMdl and clearMdl become a one-way transaction. onServiceConnected wraps the binder and hands
 * the shared callback stub to the service, and onUnbound and onServiceDisconnected drop mService.
 * When no connection is ready, send() asks for a rebind and queues the request.
 */
package daltetra.remote;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import app.webbridge2.RetryRequest;

import belvelia.Wrapper;
import app.daltetra.AiLog;
import app.daltetra.SystemPropertyHelper;
import ai.config.CvConfig;
import ai.config.CvConfigHelper;
import app.webbridge2.AbsServiceConnection;
import app.webbridge2.RequestSender;
import sdk.init.TalviNia;
import app.format.TextHelper;
import app.vision.ipc.IpcConnection;
import app.vision.ipc.VisionServiceProxy;
import app.log.LogUtils;
import request.CallbackWrapper;
import app.stat.ApiStat;
import app.util.display.ThemeUiUtils;

import com.vivo.daltetra.fbe.FbeCompat;
import com.vivo.aiservice.cv.VisionInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class VisionConnection extends AbsServiceConnection implements RequestSender {
    /**
     * Static, so every instance shares it; it makes the serial increment and the map put or
     * get-then-remove happen as one step.
     */
    public static final Object lock3 = new Object();
    public IpcConnection mService;
    public final Wrapper bufferPool = new Wrapper(14);
    /**
     * Next key for sendDataRequest; read and incremented only under lock3, because volatile alone
     * would let two threads take the same value.
     */
    public volatile int serial = 0;
    /**
     * Holds CallbackWrapper objects keyed by boxed int, either a random JSON id or a sequential
     * serial, until removeRequest takes them out.
     */
    public final ConcurrentHashMap pendingRequests2 = new ConcurrentHashMap<>();
    /**
     * Binder stub passed to the service in every transaction that carries a callback, so replies
     * come back to this connection.
     */
    public final CvResponseStub callback = new CvResponseStub(this, 0);
    public final ArrayList waiters = new ArrayList<>(2);

    @Override
    public final int send(Object request, String type) {
        // Casts without checking, so a request of any other type throws ClassCastException here.
        CallbackWrapper callbackWrapper = (CallbackWrapper) request;
        // Any type not in this list is rejected with -1 before any version or connection check.
        switch (type) {
            case "getAlgorithmInfo":
            case "docRectify":
            case "vfaceDetect":
            case "offlineOcrDetect":
            case "multiMdlAndClassify":
            case "offlineMosaic":
            case "question":
            case "vsrGetLabels":
            case "docDetect":
            case "docDetectAndRectify":
            case "mdl":
            case "ocr":
            case "vsrDetect":
            case "loadMdl":
            case "qrCodeRectify":
            case "clearMdl":
            case "matting":
            case "imageCaption":
            case "loadAlgorithm":
            case "offlineOcrRectify":
            case "picAnalysis":
            case "imageClassify":
                break;
            default:
                return -1;
        }
        CvConfig cvConfig = CvConfigHelper.cvConfig;
        // A cvVersion of -1 or 0 triggers refreshVersions() before the comparison below.
        if (cvConfig.cvVersion == -1 || cvConfig.cvVersion == 0) {
            cvConfig.refreshVersions();
        }
        // The minimum version is 1000 when the product property reads "yes" and 2000 otherwise;
        // for example, cvVersion 1500 passes the first case but returns -6 in the second.
        if (cvConfig.cvVersion < ("yes".equals(SystemPropertyHelper.getSystemProperty("ro.vivo.product.overseas", "no")) ? 1000 : 2000)) {
            return -6;
        }
        if (!isServiceAvailable()) {
            return -5;
        }
        // The task is only used if the request must be queued for a rebind below.
        RetryRequest task = new RetryRequest(this, callbackWrapper, type);
        // loadMdl and clearMdl take no input; every other operation needs a bitmap, a descriptor or a non-empty string
        if (!type.equals("loadMdl") && !type.equals("clearMdl")) {
            Object[] args = callbackWrapper.args;
            if (args == null || args.length <= 0) {
                return -1;
            }
            Object input = args[0];
            // A null first argument fails every instanceof test, so it is also rejected.
            if (!(input instanceof Bitmap || input instanceof ParcelFileDescriptor
                    || input instanceof String && !TextUtils.isEmpty((String) input))) {
                return -1;
            }
        }
        // The ready flag here comes from the parent class, not from ConnectionState.
        if (this.mService != null && this.ready.get()) {
            // A wrapper already marked ready returns 3 and nothing is sent.
            if (callbackWrapper.isReady) {
                return 3;
            }
            ApiStat apiStat = callbackWrapper.timing;
            if (apiStat != null) {
                apiStat.setApiName(type);
                apiStat.markIpcStart();
            }
            switch (type) {
                case "getAlgorithmInfo":
                case "docRectify":
                case "vfaceDetect":
                case "offlineOcrDetect":
                case "multiMdlAndClassify":
                case "offlineMosaic":
                case "vsrGetLabels":
                case "docDetect":
                case "docDetectAndRectify":
                case "vsrDetect":
                case "qrCodeRectify":
                case "matting":
                case "imageCaption":
                case "loadAlgorithm":
                case "offlineOcrRectify":
                    try {
                        return sendVisionRequest(callbackWrapper, type);
                    } catch (Exception e) {
                        LogUtils.logError("visionIpc error! ", e);
                        return -3;
                    }
                // Reached by question, mdl, ocr, picAnalysis, imageClassify, loadMdl and clearMdl;
                // the log line prints even though these types are then handled.
                default:
                    AiLog.info(type.concat(" is not ValidOptType"));
                    if (!type.equals("loadMdl") && !type.equals("clearMdl")) {
                        try {
                            // -1 means the IPC version has not been loaded yet.
                            if (cvConfig.ipcVersion == -1) {
                                cvConfig.loadIpcVersion();
                            }
                            // Example: ipcVersion 1 sends "ocr" as a descriptor or file-path
                            // transaction with a serial; ipcVersion 2 or higher sends it as a JSON
                            // VisionInfo.
                            return cvConfig.ipcVersion < 2
                                    ? sendDataRequest(callbackWrapper, type)
                                    : sendVisionRequest(callbackWrapper, type);
                        } catch (Exception e) {
                            LogUtils.logError("callbackIpc error! ", e);
                            return -3;
                        }
                    }
                    try {
                        Object[] args = callbackWrapper.args;
                        Object obj;
                        String modelName;
                        // The model name stays null when the first argument is missing or is not a
                        // String; writeString then writes a null string.
                        if (args != null && args.length > 0 && (obj = args[0]) != null && obj instanceof String) {
                            modelName = (String) obj;
                        } else {
                            modelName = null;
                        }
                        VisionServiceProxy visionServiceProxy = (VisionServiceProxy) this.mService;
                        Parcel parcel = Parcel.obtain();
                        try {
                            parcel.writeInterfaceToken("com.vivo.aiservice.cv.ICVRequest");
                            parcel.writeString(modelName);
                            parcel.writeString(type);
                            // one-way call, no reply parcel
                            visionServiceProxy.remote.transact(5, parcel, null, 1);
                        } finally {
                            parcel.recycle();
                        }
                        // A one-way call gives no result, so 1000 is returned as soon as the
                        // transaction is queued.
                        return 1000;
                    } catch (Exception e) {
                        LogUtils.logError("oneWayRequest error! ", e);
                        return -3;
                    }
            }
        }
        // Also reached when mService is set but the ready flag is false; 2 means queued for a
        // rebind, and -2 means the rebind could not start.
        if (retryBind()) {
            this.serviceHelper.enqueue(callbackWrapper, task);
            return 2;
        }
        return -2;
    }

    @Override
    public final String getServiceAction() {
        return "vivo.intent.action.AI_CV_SERVICE";
    }

    @Override
    public final void reset() {
    }

    @Override
    public final String getTag() {
        return "CVConnectionV2";
    }

    @Override
    public final void onUnbound() {
        try {
            // Reads the field once into a local, so a concurrent clear cannot null it between the
            // check and the transaction.
            IpcConnection service = this.mService;
            if (service != null) {
                CvResponseStub cvResponseStub = this.callback;
                VisionServiceProxy visionServiceProxy = (VisionServiceProxy) service;
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.vivo.aiservice.cv.ICVRequest");
                    parcel.writeStrongBinder(cvResponseStub == null ? null : cvResponseStub);
                    // One-way transaction code 2 carrying the callback stub; it is only sent while
                    // a service is still held.
                    visionServiceProxy.remote.transact(2, parcel, null, 1);
                } finally {
                    parcel.recycle();
                }
            }
            this.mService = null;
            synchronized (this.waiters) {
                Iterator it = this.waiters.iterator();
                if (it.hasNext()) {
                    TextHelper.assertNull(it.next());
                    throw null;
                }
            }
        } catch (Throwable th) {
            // Every Throwable, including a checked RemoteException from transact, leaves this
            // method unchecked.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (service == null) {
            return;
        }
        // Returns the in-process object when the service lives in this process, otherwise null, in
        // which case the raw binder is wrapped in a new proxy.
        IInterface localInterface = service.queryLocalInterface("com.vivo.aiservice.cv.ICVRequest");
        IpcConnection connection;
        if (localInterface != null && localInterface instanceof IpcConnection) {
            connection = (IpcConnection) localInterface;
        } else {
            VisionServiceProxy proxy = new VisionServiceProxy();
            connection = proxy;
            proxy.remote = service;
        }
        // Set before the transaction below, so the connection is stored even if that call fails.
        this.mService = connection;
        try {
            CvResponseStub cvResponseStub = this.callback;
            VisionServiceProxy visionServiceProxy = (VisionServiceProxy) connection;
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("com.vivo.aiservice.cv.ICVRequest");
                parcel.writeStrongBinder(cvResponseStub == null ? null : cvResponseStub);
                // One-way transaction code 1 hands the callback stub to the service; a
                // RemoteException is only logged, and the parent callback still runs.
                visionServiceProxy.remote.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (RemoteException e) {
            AiLog.errorTagged("CVConnectionV2", "onServiceConnected RemoteException: " + e);
        }
        super.onServiceConnected(name, service);
        synchronized (this.waiters) {
            Iterator it = this.waiters.iterator();
            if (it.hasNext()) {
                TextHelper.assertNull(it.next());
                if (name != null) {
                    name.getPackageName();
                }
                throw null;
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        super.onServiceDisconnected(componentName);
        this.mService = null;
        // Version fields are reloaded, so the next send() compares against current values.
        CvConfigHelper.cvConfig.refreshVersions();
        synchronized (this.waiters) {
            Iterator it = this.waiters.iterator();
            if (it.hasNext()) {
                TextHelper.assertNull(it.next());
                if (componentName != null) {
                    new StringBuilder().append(componentName.getPackageName()).append("-")
                            .append("vivo.intent.action.AI_CV_SERVICE");
                }
                throw null;
            }
        }
    }

    /**
     * Removes and returns the pending wrapper under the given key, or returns null if none exists;
     * the lock makes the get and remove one step.
     */
    public final CallbackWrapper removeRequest(int serial) {
        synchronized (lock3) {
            CallbackWrapper callbackWrapper = (CallbackWrapper) this.pendingRequests2.get(serial);
            this.pendingRequests2.remove(Integer.valueOf(serial));
            return callbackWrapper;
        }
    }

    /**
     * The second parameter is the operation type, written to JSON as "type"; returns -1 for a
     * recycled bitmap or an empty string, otherwise 1000 after the async request is sent.
     */
    public final int sendVisionRequest(CallbackWrapper callbackOrRequest, String serialNum) throws RemoteException {
        AiLog.debug("visionIpc optType:" + serialNum);
        Object[] args = callbackOrRequest.args;
        long timeout = callbackOrRequest.timeout;
        Bitmap bp = null;
        String strData = null;
        if (args != null && args.length > 0) {
            Object obj = args[0];
            // A first argument of any other type, such as a ParcelFileDescriptor, leaves both
            // bitmap and text null and is still sent.
            if (obj instanceof Bitmap) {
                bp = (Bitmap) obj;
                if (bp.isRecycled()) {
                    AiLog.error("visionIpc params error, bitmap is null or isRecycled");
                    return -1;
                }
            } else if (obj instanceof String) {
                strData = (String) obj;
                if (TextUtils.isEmpty(strData)) {
                    AiLog.error("visionIpc params error, mText is null");
                    return -1;
                }
            }
        }
        Map map = null;
        // The optional second argument is a Map of extra parameters.
        if (args != null && args.length > 1) {
            Object obj2 = args[1];
            if (obj2 != null && obj2 instanceof Map) {
                map = (Map) obj2;
            }
        }
        VisionInfo visionInfo = new VisionInfo();
        visionInfo.type = 0;
        visionInfo.bitmap = bp;
        JSONObject json = new JSONObject();
        try {
            json.put("ver", 1);
            int hashCode = UUID.randomUUID().toString().hashCode();
            // A negative hash is negated; for example, -42 becomes id 42.
            json.put("id", hashCode < 0 ? -hashCode : hashCode);
            json.put("pid", TalviNia.getInstance().processId);
            json.put("userAppid", TalviNia.getInstance().appId);
            if (FbeCompat.getGlobalContext() != null) {
                json.put("userPkg", FbeCompat.getGlobalContext().getPackageName());
                json.put("userVer", com.evmerel.theme.utils.AppVersionUtils.getAppVersion());
            }
            json.put("type", serialNum);
            json.put("timeout", timeout);
            // Text input takes priority; with no text, the map is serialised instead, so
            // {"lang":"en"} becomes data "{\"lang\":\"en\"}".
            if (TextUtils.isEmpty(strData)) {
                strData = map != null ? new JSONObject(map).toString() : null;
            }
            if (!TextUtils.isEmpty(strData)) {
                json.put("data", strData);
            }
        } catch (JSONException e) {
            // On a JSON error the fields put so far are still sent.
            AiLog.errorTagged("DataParserUtils", "buildVisionInfo parse json error! ");
        }
        visionInfo.text = json.toString();
        AiLog.debugTagged("DataParserUtils", "buildVisionInfo visionInfo.info==" + visionInfo.text);
        try {
            // The id is read back from the serialised text; if it was never written, optInt yields
            // 0.
            int id = new JSONObject(visionInfo.text).optInt("id");
            synchronized (lock3) {
                // Stored before the request is sent, so a fast reply can always find its wrapper.
                this.pendingRequests2.put(id, callbackOrRequest);
            }
            AiLog.debug("request id = " + id);
        } catch (JSONException e2) {
            AiLog.error("get request id error " + e2);
        }
        ApiStat apiStat = callbackOrRequest.timing;
        if (apiStat != null) {
            apiStat.markIpcStart();
        }
        ((VisionServiceProxy) this.mService).requestVision(visionInfo, this.callback);
        return 1000;
    }

    /**
     * The second parameter is the operation type; returns -1 without a descriptor or file path,
     * the service's int reply for the five supported types, and 0 for any other type.
     */
    public final int sendDataRequest(CallbackWrapper callbackOrRequest, String serialNum) throws RemoteException {
        Object[] args = callbackOrRequest.args;
        int result = 0;
        ParcelFileDescriptor pfd = null;
        String filePath = null;
        if (args != null && args.length > 0) {
            Object obj = args[0];
            // A descriptor takes the binary path below and a String the file-path JSON path; if
            // args[0] is neither, -1 is returned.
            if (obj instanceof ParcelFileDescriptor) {
                pfd = (ParcelFileDescriptor) obj;
            }
            if (obj instanceof String) {
                filePath = (String) obj;
            }
        }
        if (pfd == null && filePath == null) {
            AiLog.error("callbackIpc params error, pfd or filePath null");
            return -1;
        }
        int currentSerial;
        synchronized (lock3) {
            currentSerial = this.serial;
            this.serial = currentSerial + 1;
            // Registered before the transaction, so the serial is known to the map before any
            // reply can arrive.
            this.pendingRequests2.put(currentSerial, callbackOrRequest);
        }
        AiLog.debug("serial = " + currentSerial);
        // Only these five types send a transaction; any other type returns 0 with the wrapper left
        // registered.
        switch (serialNum) {
            case "question":
            case "mdl":
            case "ocr":
            case "picAnalysis":
            case "imageClassify": {
                ApiStat apiStat = callbackOrRequest.timing;
                if (apiStat != null) {
                    apiStat.markIpcStart();
                }
                if (pfd != null) {
                    int width;
                    int height;
                    // Width and height are args[1] and args[2] as Integers when at least three
                    // arguments exist, otherwise 0.
                    if (args.length > 2) {
                        width = (Integer) args[1];
                        height = (Integer) args[2];
                    } else {
                        width = 0;
                        height = 0;
                    }
                    CvResponseStub cvResponseStub = this.callback;
                    VisionServiceProxy visionServiceProxy = (VisionServiceProxy) this.mService;
                    Parcel parcelObtain = Parcel.obtain();
                    Parcel parcelObtain2 = Parcel.obtain();
                    try {
                        parcelObtain.writeInterfaceToken("com.vivo.aiservice.cv.ICVRequest");
                        // A 1 written before the parcelable marks it as non-null, per the AIDL
                        // parcel layout.
                        parcelObtain.writeInt(1);
                        pfd.writeToParcel(parcelObtain, 0);
                        parcelObtain.writeInt(width);
                        parcelObtain.writeInt(height);
                        parcelObtain.writeString(serialNum);
                        parcelObtain.writeStrongBinder(cvResponseStub != null ? cvResponseStub : null);
                        parcelObtain.writeInt(currentSerial);
                        // Synchronous transaction code 4 (flags 0); readException rethrows any
                        // exception the service reported before the int result is read.
                        visionServiceProxy.remote.transact(4, parcelObtain, parcelObtain2, 0);
                        parcelObtain2.readException();
                        result = parcelObtain2.readInt();
                    } finally {
                        parcelObtain2.recycle();
                        parcelObtain.recycle();
                    }
                    break;
                }
                // File-path branch: the path and caller details travel as a JSON string on
                // transaction code 3.
                VisionServiceProxy visionServiceProxy2 = (VisionServiceProxy) this.mService;
                JSONObject json = new JSONObject();
                try {
                    json.put("filepath", filePath);
                    json.put("ver", 1);
                    int hashCode = UUID.randomUUID().toString().hashCode();
                    json.put("id", hashCode < 0 ? -hashCode : hashCode);
                    json.put("pid", TalviNia.getInstance().processId);
                    json.put("userAppid", TalviNia.getInstance().appId);
                    if (FbeCompat.getGlobalContext() != null) {
                        json.put("userPkg", FbeCompat.getGlobalContext().getPackageName());
                        json.put("userVer", com.evmerel.theme.utils.AppVersionUtils.getAppVersion());
                    }
                } catch (JSONException e) {
                    AiLog.errorTagged("DataParserUtils", "buildData parse json error! ");
                }
                String string = json.toString();
                CvResponseStub cvResponseStub2 = this.callback;
                Parcel parcelObtain3 = Parcel.obtain();
                Parcel parcelObtain4 = Parcel.obtain();
                try {
                    parcelObtain3.writeInterfaceToken("com.vivo.aiservice.cv.ICVRequest");
                    parcelObtain3.writeString(string);
                    parcelObtain3.writeString(serialNum);
                    parcelObtain3.writeStrongBinder(cvResponseStub2 != null ? cvResponseStub2 : null);
                    parcelObtain3.writeInt(currentSerial);
                    // Synchronous, like code 4, so the service's int reply becomes the result.
                    visionServiceProxy2.remote.transact(3, parcelObtain3, parcelObtain4, 0);
                    parcelObtain4.readException();
                    result = parcelObtain4.readInt();
                } finally {
                    parcelObtain4.recycle();
                    parcelObtain3.recycle();
                }
                break;
            }
            default:
                break;
        }
        return result;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
