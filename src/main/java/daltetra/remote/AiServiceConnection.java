/*
 * Binds to one of two remote engine services and forwards caller requests to it over Binder: mode
 * 0 uses the image-recognition IIRRequest interface, and every other mode uses the text NlpService
 * interface. Each lifecycle callback and the request path switch on mode. On connect, the binder
 * is wrapped in a proxy, the callback binder is registered with the service and the base class is
 * notified. On unbind, the callback is unregistered and the proxy dropped; on disconnect, versions
 * are re-read. send hands work to processRequest, which validates the operation and input, then
 * either calls the service at once or, if it is not connected and ready, asks retryBind and
 * enqueues a RetryRequest.
 */
package daltetra.remote;

import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import app.webbridge2.RetryRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import belvelia.Wrapper;
import ai.config.CvConfig;
import ai.config.CvConfigHelper;
import nlp.segment.NlpConfigs;
import request.CallbackWrapper;
import app.daltetra.AiLog;
import com.vivo.daltetra.fbe.FbeCompat;
import app.daltetra.SystemPropertyHelper;
import app.format.TextHelper;
import app.ir.remote.IIRRequest;
import app.ir.remote.IIRRequestProxy;
import app.ir.remote.IIRRequestStub;
import app.ir.remote.IIRResponse;
import app.ir.remote.IIRResponseStub;
import app.log.LogUtils;
import app.nlp.NlpResponseStub;
import app.stat.ApiStat;
import app.webbridge2.AbsServiceConnection;
import app.webbridge2.PendingRequestList;
import app.webbridge2.RequestSender;
import nlp.remote.NlpCallback;
import nlp.remote.NlpService;
import nlp.remote.NlpServiceProxy;
import nlp.remote.NlpServiceStub;

/**
 * The ready flag and serviceHelper list used below are inherited from AbsServiceConnection; this
 * class adds the remote proxy, the callback binder and the per-mode request handling.
 */
public final class AiServiceConnection extends AbsServiceConnection implements RequestSender {
    /**
     * Mode value selecting the image-recognition branches; every switch in this class treats any
     * other value as the text branch.
     */
    public static final int MODE_CV = 0;
    /**
     * Proxy or local object for the bound service, cast to IIRRequest or NlpService by mode; it is
     * null before connection and after unbind or disconnect, and processRequest treats null as not
     * connected.
     */
    public IInterface remoteService;
    public final int mode;
    public final Object connectionHelper;
    /**
     * Binder passed to the service as the response listener; its concrete type is chosen in the
     * constructor and it is cast back to IIRResponse or NlpCallback wherever it is sent.
     */
    public final Binder callback;
    /**
     * Synchronized on by onUnbound, onServiceConnected and onServiceDisconnected in both modes.
     */
    public final ArrayList pendingQueue;

    /**
     * Only mode 1 gets an NlpResponseStub callback; any other value, including 0, gets a
     * ResponseDispatcher, while both branches build the same Wrapper(14) and a two-slot list.
     */
    public AiServiceConnection(int i) {
        super();
        this.mode = i;
        if (i != 1) {
            this.connectionHelper = new Wrapper(14);
            this.callback = new ResponseDispatcher(this, 0);
            this.pendingQueue = new ArrayList<>(2);
        } else {
            this.connectionHelper = new Wrapper(14);
            this.callback = new NlpResponseStub(this);
            this.pendingQueue = new ArrayList<>(2);
        }
    }

    /**
     * Both the 0 case and default go to processRequest, so obj must be a CallbackWrapper in every
     * mode or the cast fails.
     */
    @Override
    public final int send(Object obj, String str) {
        switch(this.mode) {
            case 0:
            default:
                return this.processRequest((CallbackWrapper) obj, str);
        }
    }

    /**
     * Intent action used to bind: the IR service action for mode 0, the NLP engine action
     * otherwise.
     */
    @Override
    public final String getServiceAction() {
        switch(this.mode) {
            case 0:
                return "vivo.intent.action.AI_IR_SERVICE";
            default:
                return "vivo.intent.action.AI_ENGINE_NLP_SERVICE";
        }
    }

    /**
     * Nothing to do here; connection state is cleared in onUnbound and onServiceDisconnected.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final String getTag() {
        switch(this.mode) {
            case 0:
                return "CVConnection";
            default:
                return "NLPConnection";
        }
    }

    /**
     * Detaches the callback binder that onServiceConnected registered before dropping the proxy; a
     * failure from either transaction is rethrown unchecked through sneakyThrow.
     */
    @Override
    public final void onUnbound() {
        try {
            switch(this.mode) {
                case 0: {
                    IIRRequest irRequest = (IIRRequest) this.remoteService;
                    if (irRequest != null) {
                        IIRResponse irResponse = (IIRResponse) this.callback;
                        ((IIRRequestProxy) irRequest).unregisterListener(irResponse);
                    }
                    this.remoteService = null;
                    synchronized(this.pendingQueue) {
                        Iterator iterator = this.pendingQueue.iterator();
                        if (iterator.hasNext()) {
                            TextHelper.assertNull(iterator.next());
                            throw null;
                        }
                    }
                    return;
                }
                default: {
                    NlpService nlpService = (NlpService) this.remoteService;
                    if (nlpService != null) {
                        NlpCallback nlpCallback = (NlpCallback) this.callback;
                        NlpServiceProxy proxy = (NlpServiceProxy) nlpService;
                        Parcel parcel = Parcel.obtain();
                        try {
                            // Hand-built transaction code 2, the counterpart of the code-1
                            // registration in onServiceConnected with the same token and binder
                            // layout; flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed
                            // and the call does not wait for the service.
                            parcel.writeInterfaceToken("com.vivo.aiengine.remote.nlp.INLPRequest");
                            parcel.writeStrongBinder(nlpCallback != null ? (nlp.remote.NlpResponseStub) nlpCallback : null);
                            proxy.remote.transact(2, parcel, null, 1);
                        } finally {
                            // Recycled in finally so the pooled Parcel goes back even when
                            // transact throws.
                            parcel.recycle();
                        }
                    }
                    this.remoteService = null;
                    synchronized(this.pendingQueue) {
                        Iterator iterator = this.pendingQueue.iterator();
                        if (iterator.hasNext()) {
                            TextHelper.assertNull(iterator.next());
                            throw null;
                        }
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // transact throws the checked RemoteException, which this method cannot declare;
            // sneakyThrow passes it on unchanged.
            throw AiServiceConnection.<RuntimeException>sneakyThrow(thrown);
        }
    }

    /**
     * A null binder is ignored entirely: remoteService stays as it was and the base class is not
     * notified.
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch(this.mode) {
            case 0:
                if (iBinder != null) {
                    int transactionCode = IIRRequestStub.defaultTransactionCode;
                    // queryLocalInterface returns the service object itself when it lives in this
                    // process; otherwise a new proxy is wrapped around the remote binder.
                    IInterface proxyInterface = iBinder.queryLocalInterface("com.vivo.aiengine.remote.ir.IIRRequest");
                    IIRRequest irRequest;
                    if (proxyInterface != null && proxyInterface instanceof IIRRequest) {
                        irRequest = (IIRRequest) proxyInterface;
                    } else {
                        IIRRequestProxy proxy = new IIRRequestProxy();
                        irRequest = proxy;
                        proxy.remote = iBinder;
                    }
                    // Set before registration, so the proxy is in place even if registering the
                    // listener fails.
                    this.remoteService = irRequest;
                    // Any exception while registering is only logged, so super.onServiceConnected
                    // still runs afterwards.
                    try {
                        IIRResponse irResponse = (IIRResponse) this.callback;
                        ((IIRRequestProxy) irRequest).registerListener(irResponse);
                    } catch (Exception e) {
                        AiLog.error("onServiceConnected RemoteException: " + e);
                    }
                    super.onServiceConnected(componentName, iBinder);
                    synchronized(this.pendingQueue) {
                        Iterator iterator = this.pendingQueue.iterator();
                        if (iterator.hasNext()) {
                            TextHelper.assertNull(iterator.next());
                            if (componentName != null) {
                                componentName.getPackageName();
                            }
                            throw null;
                        }
                    }
                }
                return;
            default:
                if (iBinder != null) {
                    int transactionCode = NlpServiceStub.DESCRIPTOR_CODE;
                    IInterface proxyInterface = iBinder.queryLocalInterface("com.vivo.aiengine.remote.nlp.INLPRequest");
                    NlpService proxy;
                    if (proxyInterface != null && proxyInterface instanceof NlpService) {
                        proxy = (NlpService) proxyInterface;
                    } else {
                        NlpServiceProxy newProxy = new NlpServiceProxy();
                        proxy = newProxy;
                        newProxy.remote = iBinder;
                    }
                    this.remoteService = proxy;
                    try {
                        NlpCallback nlpCallback = (NlpCallback) this.callback;
                        NlpServiceProxy proxy2 = (NlpServiceProxy) proxy;
                        Parcel parcel = Parcel.obtain();
                        try {
                            // Registers the callback with one-way transaction code 1; onUnbound
                            // sends code 2 with the same layout to undo it.
                            parcel.writeInterfaceToken("com.vivo.aiengine.remote.nlp.INLPRequest");
                            parcel.writeStrongBinder(nlpCallback != null ? (nlp.remote.NlpResponseStub) nlpCallback : null);
                            proxy2.remote.transact(1, parcel, null, 1);
                        } finally {
                            parcel.recycle();
                        }
                    } catch (RemoteException e) {
                        AiLog.error("onServiceConnected RemoteException " + e);
                    }
                    super.onServiceConnected(componentName, iBinder);
                    synchronized(this.pendingQueue) {
                        Iterator iterator = this.pendingQueue.iterator();
                        if (iterator.hasNext()) {
                            TextHelper.assertNull(iterator.next());
                            if (componentName != null) {
                                componentName.getPackageName();
                            }
                            throw null;
                        }
                    }
                }
                return;
        }
    }

    /**
     * The base class is told first, then the proxy is dropped, so later processRequest calls take
     * the rebind-and-queue path.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch(this.mode) {
            case 0:
                super.onServiceDisconnected(componentName);
                this.remoteService = null;
                // Re-reads the CV service versions so the next version check in processRequest
                // reads current values.
                CvConfigHelper.cvConfig.refreshVersions();
                synchronized(this.pendingQueue) {
                    Iterator iterator = this.pendingQueue.iterator();
                    if (iterator.hasNext()) {
                        TextHelper.assertNull(iterator.next());
                        if (componentName != null) {
                            componentName.getPackageName();
                        }
                        throw null;
                    }
                }
                return;
            default:
                super.onServiceDisconnected(componentName);
                this.remoteService = null;
                // Text-mode counterpart: re-checks the engine's version configuration after the
                // service goes away.
                NlpConfigs.config.checkVersions();
                synchronized(this.pendingQueue) {
                    Iterator iterator = this.pendingQueue.iterator();
                    if (iterator.hasNext()) {
                        TextHelper.assertNull(iterator.next());
                        if (componentName != null) {
                            componentName.getPackageName();
                        }
                        throw null;
                    }
                }
                return;
        }
    }

    /**
     * Returns a status: -6 CV service version too low, -5 service unavailable, -1 bad operation or
     * input, -2 rebind refused, -3 the IPC call threw, 2 queued until binding, 3 when cb.isReady
     * is already set, 1000 after a CV load/clear event, otherwise the value the service returned.
     */
    public final int processRequest(CallbackWrapper cb, String optType) {
        // Something is sent directly only when ready is true and remoteService is non-null;
        // otherwise the request goes to retryBind and serviceHelper.
        AtomicBoolean ready = this.ready;
        PendingRequestList serviceHelper = this.serviceHelper;
        // The initial 4 is the index clearMdl ends up with, because the mapping below never
        // assigns one for it.
        int optIndex = 4;
        switch(this.mode) {
            case 0: {
                int result;
                switch (optType) {
                    case "question":
                    case "mdl":
                    case "ocr":
                    case "loadMdl":
                    case "clearMdl":
                    case "picAnalysis":
                    case "imageClassify": {
                        CvConfig cvConfig = CvConfigHelper.cvConfig;
                        int version = cvConfig.serviceVersion;
                        // Versions -1 and 0 count as not yet known and cause one refresh before
                        // the comparison.
                        if (version == -1 || version == 0) {
                            cvConfig.refreshVersions();
                        }
                        int currentVersion = cvConfig.serviceVersion;
                        Context context = FbeCompat.getGlobalContext();
                        // The minimum service version is 1000 when the overseas system property is
                        // "yes" and 2000 otherwise; for example, version 1500 passes on overseas
                        // builds but yields -6 elsewhere.
                        if (currentVersion < ("yes".equals(SystemPropertyHelper.getSystemProperty("ro.vivo.product.overseas", "no")) ? 1000 : 2000)) {
                            result = -6;
                            break;
                        }
                        if (!isServiceAvailable()) {
                            result = -5;
                            break;
                        }
                        // Built before the connection check so it is ready to queue if the service
                        // is not connected.
                        RetryRequest pendingRequest = new RetryRequest(this, cb, optType);
                        // clearMdl keeps the initial 4; the default -1 cannot be reached because
                        // the outer switch already limited optType to these seven names.
                        switch (optType) {
                            case "question":
                                optIndex = 0;
                                break;
                            case "mdl":
                                optIndex = 1;
                                break;
                            case "ocr":
                                optIndex = 2;
                                break;
                            case "loadMdl":
                                optIndex = 3;
                                break;
                            case "clearMdl":
                                break;
                            case "picAnalysis":
                                optIndex = 5;
                                break;
                            case "imageClassify":
                                optIndex = 6;
                                break;
                            default:
                                optIndex = -1;
                                break;
                        }
                        Object[] args = cb.args;
                        // An empty path string is rejected without logging.
                        emptyPath: {
                            // Breaking invalidInput logs the input error and breaking emptyPath
                            // does not, but both end at result -1; leaving the optIndex switch
                            // normally goes on to the connection check.
                            invalidInput: {
                                switch (optIndex) {
                                    case 0:
                                    case 1:
                                    case 2:
                                    case 5:
                                    case 6:
                                        // Image operations need args[0] to be a
                                        // ParcelFileDescriptor or a non-empty String path; null,
                                        // any other type or an empty args array fails.
                                        if (args != null && args.length > 0) {
                                            Object firstArg = args[0];
                                            if (firstArg != null) {
                                                if (firstArg instanceof ParcelFileDescriptor) {
                                                    break;
                                                }
                                                if (firstArg instanceof String) {
                                                    if (TextUtils.isEmpty((String) firstArg)) {
                                                        break emptyPath;
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        break invalidInput;
                                    // loadMdl and clearMdl have no required input.
                                    case 3:
                                    case 4:
                                        break;
                                    default:
                                        break invalidInput;
                                }
                                // Not connected or not ready skips to the rebind path below.
                                if ((IIRRequest) this.remoteService != null && ready.get()) {
                                    if (cb.isReady) {
                                        // This unlabeled break, like the other plain breaks here,
                                        // leaves the outer switch on optType, so result goes
                                        // straight to the return.
                                        result = 3;
                                        break;
                                    }
                                    ApiStat apiStat = cb.timing;
                                    if (apiStat != null) {
                                        apiStat.setApiName(optType);
                                    }
                                    // Image operations go through sendIpcRequest; loadMdl and
                                    // clearMdl are reported as events carrying args[0] as a tag
                                    // when it is a String, else null.
                                    if (!optType.equals("loadMdl") && !optType.equals("clearMdl")) {
                                        try {
                                            result = sendIpcRequest(cb, optType);
                                            break;
                                        } catch (Exception e) {
                                            // After logging, control reaches result -3.
                                            LogUtils.logException("callbackIpc error! ", e);
                                        }
                                    } else {
                                        try {
                                            Object tagArg;
                                            String tag;
                                            if (args != null && args.length > 0 && (tagArg = args[0]) != null
                                                    && tagArg instanceof String) {
                                                tag = (String) tagArg;
                                            } else {
                                                tag = null;
                                            }
                                            ((IIRRequestProxy) (IIRRequest) this.remoteService).reportEvent(tag, optType);
                                            // 1000 is returned in place of any value from the
                                            // service, since reportEvent's outcome is not read.
                                            result = 1000;
                                            break;
                                        } catch (Exception e) {
                                            LogUtils.logException("oneWayRequest error! ", e);
                                        }
                                    }
                                    result = -3;
                                    break;
                                }
                                // When retryBind() returns false nothing is queued and the caller
                                // gets -2.
                                if (retryBind()) {
                                    // cb is queued with its RetryRequest in the base class's
                                    // pending list, and 2 tells the caller the request is
                                    // deferred.
                                    serviceHelper.enqueue(cb, pendingRequest);
                                    result = 2;
                                    break;
                                }
                                result = -2;
                                break;
                            }
                            AiLog.info(optType.concat(" is not Valid InputData"));
                        }
                        result = -1;
                        break;
                    }
                    default:
                        AiLog.info(optType.concat(" is not ValidOptType"));
                        result = -1;
                        break;
                }
                return result;
            }
            default: {
                switch (optType) {
                    case "notificationClassify":
                    case "textAnalysis":
                    case "parseEmail":
                    case "parseSearch":
                    case "sgement":
                    case "analysisContants": {
                        // Text mode has no version gate; availability is the first check.
                        if (!isServiceAvailable()) {
                            return -5;
                        }
                        // The API name is set before the connection check, so queued requests
                        // carry it as well.
                        if (cb != null) {
                            ApiStat apiStat = cb.timing;
                            if (apiStat != null) {
                                apiStat.setApiName(optType);
                            }
                        }
                        RetryRequest pendingRequest = new RetryRequest(this, cb, optType);
                        switch (optType) {
                            case "notificationClassify":
                            case "textAnalysis":
                            case "parseEmail":
                            case "parseSearch":
                            case "sgement":
                            case "analysisContants": {
                                // Every text operation needs args[0] to be a non-null String;
                                // otherwise the input error is logged and -1 returned.
                                Object[] args = cb.args;
                                if (args != null && args.length > 0) {
                                    Object firstArg = args[0];
                                    if (firstArg != null && firstArg instanceof String) {
                                        // An empty string passes the check above and is rejected
                                        // only once connected, by the isEmpty test below; while
                                        // disconnected it is queued like any other string.
                                        if ((NlpService) this.remoteService != null && ready.get()) {
                                            if (cb.isReady) {
                                                return 3;
                                            }
                                            Object dataArg;
                                            String data;
                                            if (args.length > 0 && (dataArg = args[0]) != null
                                                    && dataArg instanceof String) {
                                                data = (String) dataArg;
                                            } else {
                                                data = null;
                                            }
                                            if (TextUtils.isEmpty(data)) {
                                                return -1;
                                            }
                                            // addPending registers cb and returns the serial sent
                                            // along with the request, so it has to run before
                                            // sendRequest.
                                            int serial = addPending(cb);
                                            try {
                                                ApiStat apiStat = cb.timing;
                                                if (apiStat != null) {
                                                    apiStat.markIpcStart();
                                                }
                                                NlpService nlpService = (NlpService) this.remoteService;
                                                NlpCallback nlpCallback = (NlpCallback) this.callback;
                                                // The service's return value becomes
                                                // processRequest's result.
                                                return ((NlpServiceProxy) nlpService).sendRequest(data, optType, nlpCallback, serial);
                                            } catch (Exception e) {
                                                LogUtils.logException("textRequest unexception ", e);
                                                return -3;
                                            }
                                        }
                                        // As in the CV path, a refused rebind queues nothing and
                                        // returns -2.
                                        if (retryBind()) {
                                            serviceHelper.enqueue(cb, pendingRequest);
                                            return 2;
                                        }
                                        return -2;
                                    }
                                }
                                AiLog.info(optType.concat(" is not Valid InputData"));
                                return -1;
                            }
                            default:
                                AiLog.info(optType.concat(" is not Valid InputData"));
                                return -1;
                        }
                    }
                    default:
                        AiLog.info(optType.concat(" is not ValidOptType"));
                        break;
                }
                // Reached only for operation names outside the six text operations.
                return -1;
            }
        }
    }

    /**
     * processRequest calls this only with question, mdl, ocr, picAnalysis or imageClassify. It
     * sends a file descriptor or a path to the IR service and returns the service's int, -1 when
     * args[0] is neither, or 0 for any other optType. RemoteException propagates to
     * processRequest, which turns it into -3.
     */
    public final int sendIpcRequest(CallbackWrapper cb, String optType) throws RemoteException {
        int result = 0;
        ParcelFileDescriptor fd = null;
        String fp = null;
        Object[] args = cb.args;
        // A descriptor takes the fd route and a String the path route; at most one is set, since
        // args[0] has one runtime type.
        if (args != null && args.length > 0 && args[0] != null) {
            if (args[0] instanceof ParcelFileDescriptor) {
                fd = (ParcelFileDescriptor) args[0];
            }
            if (args[0] instanceof String) {
                fp = (String) args[0];
            }
        }
        if (fd == null && fp == null) {
            AiLog.error("callbackIpc params error, pfd or filePath null");
            return -1;
        }
        // The serial is taken before the optType check, so every call that passes the argument
        // check registers cb.
        int serial = addPending(cb);
        AiLog.debug("serial = " + serial);
        // These codes only gate the call below and differ from processRequest's optIndex:
        // picAnalysis is 5 there and 3 here.
        int optDescription = -1;
        switch(optType) {
            case "question":
                optDescription = 0;
                break;
            case "mdl":
                optDescription = 1;
                break;
            case "ocr":
                optDescription = 2;
                break;
            case "picAnalysis":
                optDescription = 3;
                break;
            case "imageClassify":
                optDescription = 4;
                break;
            default:
                break;
        }
        switch(optDescription) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                ApiStat apiStat = cb.timing;
                if (apiStat != null) {
                    apiStat.markIpcStart();
                }
                if (fd != null) {
                    int picOrientation;
                    int pictureAngle;
                    // Orientation and angle are read only when both are present; for example, args
                    // {fd, 90} has length 2, so both default to 0. When read, they must be Integer
                    // objects, because the casts unbox them.
                    if (args.length > 2) {
                        picOrientation = (Integer) args[1];
                        pictureAngle = (Integer) args[2];
                    } else {
                        picOrientation = 0;
                        pictureAngle = 0;
                    }
                    IIRRequest rr = (IIRRequest) this.remoteService;
                    IIRResponse irResponse = (IIRResponse) this.callback;
                    IIRRequestProxy proxy = (IIRRequestProxy) rr;
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel2 = Parcel.obtain();
                    try {
                        // The write order must match what the service reads for transaction 4:
                        // token, presence flag 1 followed by the descriptor, orientation, angle,
                        // optType, callback binder, serial.
                        parcel.writeInterfaceToken("com.vivo.aiengine.remote.ir.IIRRequest");
                        parcel.writeInt(1);
                        fd.writeToParcel(parcel, 0);
                        parcel.writeInt(picOrientation);
                        parcel.writeInt(pictureAngle);
                        parcel.writeString(optType);
                        parcel.writeStrongBinder(irResponse != null ? (IIRResponseStub) irResponse : null);
                        parcel.writeInt(serial);
                        // Flags 0 make this a blocking call; readException rethrows any exception
                        // the service reported before the int result is read.
                        proxy.remote.transact(4, parcel, parcel2, 0);
                        parcel2.readException();
                        result = parcel2.readInt();
                    } finally {
                        // Both parcels are recycled even when transact or readException throws.
                        parcel2.recycle();
                        parcel.recycle();
                    }
                    break;
                }
                IIRRequest rr = (IIRRequest) this.remoteService;
                IIRResponse irResponse = (IIRResponse) this.callback;
                // The path route uses the proxy's startRequest with the same callback and serial.
                result = ((IIRRequestProxy) rr).startRequest(fp, optType, irResponse, serial);
                break;
            }
            default:
                break;
        }
        return result;
    }

    /**
     * Erasure makes the cast to T unchecked, so the original Throwable, checked or not, is thrown
     * as it is; the RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
