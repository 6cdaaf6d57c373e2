/*
 * Binds to one of two remote AI services, chosen by `kind`, and forwards API calls to it over
 * Binder. Kind 0 takes the IR path (an `IIRRequest` with an `IIRResponse` listener); any other
 * kind takes the NMT path (an `INmtRequest` with an `INmtResponse` callback, driven partly by raw
 * `Parcel` transactions). `onServiceConnected` stores the service interface and registers
 * `callback` with it. `onUnbound` unregisters it, and both `onUnbound` and `onServiceDisconnected`
 * clear `service`. `handleRequest` checks the method name, the service version and the arguments.
 * It then either calls the bound service, or queues the request through the inherited pending list
 * after asking the base class to rebind.
 */
package daltetra.remote;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import ai.config.CvConfig;
import ai.config.CvConfigHelper;
import aiengine.remote.INmtRequest;
import aiengine.remote.INmtResponse;
import aiengine.remote.NmtRequestProxy;
import aiengine.remote.NmtResponseStub;
import belvelia.Wrapper;
import app.daltetra.AiLog;
import app.ir.remote.IIRRequest;
import app.ir.remote.IIRRequestProxy;
import app.ir.remote.IIRResponse;
import app.stat.ApiStat;
import app.util.display.ThemeUiUtils;
import app.webbridge2.AbsServiceConnection;
import app.webbridge2.PendingRequestList;
import app.webbridge2.RequestSender;
import app.webbridge2.RetryRequest;
import com.vivo.daltetra.fbe.FbeCompat;
import request.CallbackWrapper;
import app.point.ui.PopWinManager2;
import app.log.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AiServiceConnection2 extends AbsServiceConnection implements RequestSender {
    /**
     * Every switch in this class tests only this value: 0 selects the IR branch, and any other
     * kind falls to the default NMT branch.
     */
    public static final int DEFAULT_KIND = 0;
    public final int kind;
    /**
     * Null while unbound. It holds an `INmtRequest` or an `IIRRequest`, depending on `kind`.
     * `handleRequest` treats null as "not bound" and goes to `retryBind` instead of calling it.
     */
    public IInterface service;
    public final Object delegate;
    /**
     * This same binder object is registered with the service on connect and unregistered on
     * unbind, and it is passed along with every callback request.
     */
    public final Binder callback;

    /**
     * Only kind 1 builds the NMT delegate and NmtResponseStub. Every other kind, including 0,
     * gets the Wrapper and ResponseDispatcher pair. The callback's type must match the cast used
     * in that kind's branches.
     */
    public AiServiceConnection2(int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.delegate = new Wrapper(14);
            this.callback = new ResponseDispatcher(this, 1);
        } else {
            this.delegate = new PopWinManager2(15);
            this.callback = new nmt.service.NmtResponseStub(this);
        }
    }

    @Override
    public final int send(Object obj, String str) {
        // Both branches go to `handleRequest`. `obj` must be a `CallbackWrapper`, or the cast
        // throws `ClassCastException`.
        switch (this.kind) {
            default:
                return handleRequest((CallbackWrapper) obj, str);
            case DEFAULT_KIND:
                return handleRequest((CallbackWrapper) obj, str);
        }
    }

    @Override
    public final String getServiceAction() {
        // Only `kind` decides the action string: 0 gives the PLT action, and every other value
        // gives the NMT action.
        switch (this.kind) {
            default:
                return "vivo.intent.action.AI_NMT_SERVICE";
            case DEFAULT_KIND:
                return "vivo.intent.action.AI_PLT_SERVICE";
        }
    }

    /**
     * Nothing is cleared here; `service` is reset only by the unbind and disconnect callbacks.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final String getTag() {
        // This tag is also used for error logging in the IR branch of `onServiceConnected`.
        switch (this.kind) {
            default:
                return "NmtConnection";
            case DEFAULT_KIND:
                return "PltConnection";
        }
    }

    @Override
    public final void onUnbound() throws RemoteException {
        // Unbinding only talks to the service when one is stored. Either way `service` ends up
        // null unless the IPC below throws.
        switch (this.kind) {
            default: {
                INmtRequest nmtRequest = (INmtRequest) this.service;
                if (nmtRequest != null) {
                    INmtResponse nmtResponse = (INmtResponse) this.callback;
                    NmtRequestProxy nmtRequestProxy = (NmtRequestProxy) nmtRequest;
                    Parcel obtain = Parcel.obtain();
                    try {
                        // Binder convention: the interface token written first must match the
                        // descriptor that the receiving stub enforces, or the call is rejected.
                        obtain.writeInterfaceToken("com.vivo.aiengine.remote.nmt.INmtRequest");
                        obtain.writeStrongBinder(nmtResponse != null ? (NmtResponseStub) nmtResponse : null);
                        // Transaction code 2 carries the same callback binder that code 1
                        // registered on connect. The reply parcel is null and flag 1 is
                        // `IBinder.FLAG_ONEWAY`, so the call does not wait for the service.
                        nmtRequestProxy.remote.transact(2, obtain, null, 1);
                    } finally {
                        // Recycling in `finally` returns the parcel even if `transact` throws. In
                        // that case the `RemoteException` leaves the method and `service` is not
                        // cleared.
                        obtain.recycle();
                    }
                }
                this.service = null;
                return;
            }
            case DEFAULT_KIND: {
                IIRRequest irRequest = (IIRRequest) this.service;
                if (irRequest != null) {
                    // The cast assumes that an IR `service` is always the proxy type, which is
                    // what `onServiceConnected` builds for remote binders.
                    IIRResponse irResponse = (IIRResponse) this.callback;
                    ((IIRRequestProxy) irRequest).unregisterListener(irResponse);
                }
                this.service = null;
                return;
            }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.kind) {
            default: {
                // A null binder stores nothing and skips `super.onServiceConnected`, so the base
                // class never sees this connection.
                if (iBinder != null) {
                    // `queryLocalInterface` returns the in-process object when the service runs in
                    // the same process. Otherwise it returns null, and the raw binder is wrapped
                    // in a new proxy.
                    IInterface localInterface = iBinder.queryLocalInterface("com.vivo.aiengine.remote.nmt.INmtRequest");
                    INmtRequest nmtRequest;
                    if (localInterface != null && localInterface instanceof INmtRequest) {
                        nmtRequest = (INmtRequest) localInterface;
                    } else {
                        NmtRequestProxy proxy = new NmtRequestProxy();
                        nmtRequest = proxy;
                        proxy.remote = iBinder;
                    }
                    // `service` is set before registration, so it stays set even if registration
                    // fails below.
                    this.service = nmtRequest;
                    try {
                        INmtResponse nmtResponse = (INmtResponse) this.callback;
                        NmtRequestProxy nmtRequestProxy = (NmtRequestProxy) nmtRequest;
                        Parcel obtain = Parcel.obtain();
                        try {
                            obtain.writeInterfaceToken("com.vivo.aiengine.remote.nmt.INmtRequest");
                            obtain.writeStrongBinder(nmtResponse != null ? (NmtResponseStub) nmtResponse : null);
                            // Transaction code 1 registers the callback one-way; `onUnbound` sends
                            // code 2 with the same binder.
                            nmtRequestProxy.remote.transact(1, obtain, null, 1);
                        } finally {
                            obtain.recycle();
                        }
                    } catch (RemoteException e) {
                        AiLog.error("nmt onServiceConnected remote exception " + e);
                    }
                    super.onServiceConnected(componentName, iBinder);
                }
                return;
            }
            case DEFAULT_KIND: {
                if (iBinder != null) {
                    // The descriptor here differs from the NMT one, so each kind only accepts its
                    // own in-process interface.
                    IInterface localInterface = iBinder.queryLocalInterface("com.vivo.aiengine.remote.ir.IIRRequest");
                    IIRRequest irRequest;
                    if (localInterface != null && localInterface instanceof IIRRequest) {
                        irRequest = (IIRRequest) localInterface;
                    } else {
                        IIRRequestProxy proxy = new IIRRequestProxy();
                        irRequest = proxy;
                        proxy.remote = iBinder;
                    }
                    this.service = irRequest;
                    try {
                        IIRResponse irResponse = (IIRResponse) this.callback;
                        ((IIRRequestProxy) irRequest).registerListener(irResponse);
                    } catch (Exception e2) {
                        AiLog.errorTagged(getTag(), "onServiceConnected RemoteException: " + e2);
                    }
                    super.onServiceConnected(componentName, iBinder);
                }
                return;
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // The base class is notified first, then `service` is cleared, so later calls to
        // `handleRequest` go through `retryBind`.
        switch (this.kind) {
            default:
                super.onServiceDisconnected(componentName);
                this.service = null;
                return;
            case DEFAULT_KIND:
                super.onServiceDisconnected(componentName);
                this.service = null;
                return;
        }
    }

    /**
     * Routes one API call to the bound service. Return codes: -1 for an unknown method or bad
     * arguments, -6 when the service version is too old, -5 when isServiceAvailable fails, 3 when the
     * wrapper's isReady was already set by the request's onCancel, 1000 for a one-way call sent, 2
     * when queued until rebind, -2 when rebind fails, and -3 when the IPC throws. For callback
     * calls the service's own return value is passed through.
     */
    public final int handleRequest(CallbackWrapper callbackWrapper, String str) {
        // These are local copies of inherited state: `ready` gates sending together with a
        // non-null `service`, and `serviceHelper` holds requests that wait for a rebind.
        AtomicBoolean ready = this.ready;
        int kind = this.kind;
        PendingRequestList serviceHelper = this.serviceHelper;
        switch (kind) {
            case DEFAULT_KIND: {
                int result;
                switch (str) {
                    case "searchSimilarProducts":
                    case "viewSearchListNLPV2":
                    case "viewItemDetails":
                    case "viewSearchList": {
                        CvConfig cvConfig = CvConfigHelper.cvConfig;
                        int version = cvConfig.serviceVersion;
                        // `result` starts at -1, so any argument check below that just breaks out
                        // ends as -1, and no rebind is attempted.
                        result = -1;
                        // A stored version of -1 or 0 triggers `refreshVersions`. The field is
                        // read again afterwards, so the refreshed value is the one compared.
                        if (version == -1 || version == 0) {
                            cvConfig.refreshVersions();
                        }
                        int minVersion;
                        // Inside the kind-0 case this always yields 2000. For example, a
                        // `serviceVersion` of 1999 returns -6 before any binding check.
                        switch (kind) {
                            case DEFAULT_KIND:
                                minVersion = 2000;
                                break;
                            default:
                                minVersion = 2001;
                                break;
                        }
                        if (cvConfig.serviceVersion < minVersion) {
                            result = -6;
                            break;
                        }
                        if (!isServiceAvailable()) {
                            result = -5;
                            break;
                        }
                        // This is built for every request that passes the version checks, but it
                        // is used only when the request is queued for rebind.
                        RetryRequest pendingTask = new RetryRequest(this, callbackWrapper, str);
                        // The label lets the IPC branches below jump straight out with their
                        // result, skipping the -3 assignment.
                        dispatch:
                        switch (str) {
                            case "searchSimilarProducts":
                            case "viewSearchListNLPV2":
                            case "viewItemDetails":
                            case "viewSearchList": {
                                Object[] args = callbackWrapper.args;
                                // The first argument must be a non-null `String`. `{}` or `{42}`
                                // returns -1.
                                if (args != null && args.length > 0) {
                                    Object first = args[0];
                                    if (first != null && first instanceof String) {
                                        if (this.service != null && ready.get()) {
                                            if (callbackWrapper.isReady) {
                                                result = 3;
                                                break;
                                            }
                                            Object arg;
                                            String text;
                                            // By the checks above, `args[0]` is a non-null
                                            // `String` here, so `text` always takes it.
                                            if (args.length > 0 && (arg = args[0]) != null && arg instanceof String) {
                                                text = (String) arg;
                                            } else {
                                                text = null;
                                            }
                                            // An empty string breaks out of the labelled switch,
                                            // leaving `result` at -1, so an empty query is
                                            // rejected without an IPC call.
                                            if (TextUtils.isEmpty(text)) {
                                                break;
                                            }
                                            switch (str) {
                                                case "viewSearchListNLPV2":
                                                case "viewItemDetails":
                                                case "viewSearchList":
                                                    try {
                                                        ((IIRRequestProxy) this.service).reportEvent(text, str);
                                                        result = 1000;
                                                        break dispatch;
                                                    } catch (Exception e) {
                                                        LogUtils.error("oneWayRequest error! ", e);
                                                        break;
                                                    }
                                                default: {
                                                    // `searchSimilarProducts` is the only IR call that
                                                    // expects a reply. The serial from `addPending`
                                                    // travels with the callback binder to the service.
                                                    int serial = addPending(callbackWrapper);
                                                    AiLog.debug("serial = " + serial);
                                                    try {
                                                        IIRRequest irRequest = (IIRRequest) this.service;
                                                        IIRResponse irResponse = (IIRResponse) this.callback;
                                                        // Whatever the service returns is passed back
                                                        // unchanged.
                                                        result = ((IIRRequestProxy) irRequest).startRequest(text, str, irResponse, serial);
                                                        break dispatch;
                                                    } catch (Exception e2) {
                                                        LogUtils.error("callbackRequest error! ", e2);
                                                        break;
                                                    }
                                                }
                                            }
                                            // Reached only when one of the IPC calls above threw.
                                            result = -3;
                                            break;
                                        }
                                        // The service is not stored or not ready: the request is
                                        // queued with its `RetryRequest` only if `retryBind`
                                        // reports success.
                                        if (retryBind()) {
                                            serviceHelper.enqueue(callbackWrapper, pendingTask);
                                            result = 2;
                                            break;
                                        }
                                        result = -2;
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    default:
                        result = -1;
                        break;
                }
                return result;
            }
            default: {
                // Any method name outside these four falls to `default` and returns -1.
                switch (str) {
                    case "releaseModel":
                    case "queryAvailableLanguage":
                    case "switchTranslateType":
                    case "translate": {
                        // The NMT path checks the installed version code of the AI service
                        // package, while the IR path checks `CvConfig`. For example, version 2000
                        // is below 2001, so the call returns -6.
                        int versionCode = ThemeUiUtils.getPackageVersionCode(FbeCompat.getGlobalContext(), "com.vivo.aiservice");
                        int minVersion;
                        // `kind` is non-zero in this branch, so the minimum is always 2001.
                        switch (kind) {
                            case DEFAULT_KIND:
                                minVersion = 2000;
                                break;
                            default:
                                minVersion = 2001;
                                break;
                        }
                        if (versionCode < minVersion) {
                            return -6;
                        }
                        RetryRequest nmtTask = new RetryRequest(this, callbackWrapper, str);
                        int requestType;
                        // The numeric type exists only to pick the argument rules below. The IPC
                        // calls use the method name itself.
                        switch (str) {
                            case "releaseModel":
                                requestType = 0;
                                break;
                            case "queryAvailableLanguage":
                                requestType = 1;
                                break;
                            case "switchTranslateType":
                                requestType = 2;
                                break;
                            case "translate":
                                requestType = 3;
                                break;
                            default:
                                requestType = -1;
                                break;
                        }
                        Object[] objArr = callbackWrapper.args;
                        // releaseModel and queryAvailableLanguage need no arguments
                        if (requestType != 0 && requestType != 1) {
                            if (requestType != 2) {
                                // `translate` needs at least two arguments, a `String` then an
                                // `Integer`. `{"hi"}` or `{"hi", "1"}` breaks out of the switch
                                // and returns -1.
                                if (requestType != 3 || objArr == null || objArr.length <= 1) {
                                    break;
                                }
                                Object first = objArr[0];
                                if (first == null) {
                                    break;
                                }
                                Object second = objArr[1];
                                if (second == null || !(first instanceof String) || !(second instanceof Integer)) {
                                    break;
                                }
                            } else {
                                // `switchTranslateType` needs an `Integer` first argument; `{}` or
                                // `{"2"}` returns -1.
                                if (objArr == null || objArr.length <= 0) {
                                    break;
                                }
                                Object first = objArr[0];
                                if (first == null || !(first instanceof Integer)) {
                                    break;
                                }
                            }
                        }
                        // Requests that fail argument validation never reach this point, so they
                        // are never queued for rebind.
                        if (this.service != null && ready.get()) {
                            if (callbackWrapper.isReady) {
                                return 3;
                            }
                            // The API name is stamped on the timing record before either kind of
                            // IPC call.
                            ApiStat timing = callbackWrapper.timing;
                            if (timing != null) {
                                timing.setApiName(str);
                            }
                            // `queryAvailableLanguage` and `translate` expect a reply through the
                            // callback. `releaseModel` and `switchTranslateType` are sent one-way.
                            if (!str.equals("releaseModel") && !str.equals("switchTranslateType")) {
                                try {
                                    int serial = addPending(callbackWrapper);
                                    AiLog.debugTagged("NmtConnection", "serial = " + serial);
                                    String text;
                                    int translateMode;
                                    // Only `translate` supplies real text and mode.
                                    // `queryAvailableLanguage` sends the fixed string `"Unknown
                                    // ERROR"` with mode 0.
                                    if (!str.equals("translate") || objArr == null || objArr.length <= 1) {
                                        text = "Unknown ERROR";
                                        translateMode = 0;
                                    } else {
                                        text = (String) objArr[0];
                                        // These casts cannot fail: the `requestType` 3 checks
                                        // above already proved `objArr[0]` is a `String` and
                                        // `objArr[1]` an `Integer`.
                                        translateMode = (Integer) objArr[1];
                                    }
                                    ApiStat ipcTiming = callbackWrapper.timing;
                                    if (ipcTiming != null) {
                                        // The IPC start is marked just before `sendRequest`, after
                                        // the serial is assigned.
                                        ipcTiming.markIpcStart();
                                    }
                                    INmtRequest nmtRequest = (INmtRequest) this.service;
                                    INmtResponse nmtResponse = (INmtResponse) this.callback;
                                    // `{"hello", 1}` for `translate` becomes `sendRequest("hello",
                                    // 1, "translate", callback, serial)`, and the service's return
                                    // value is returned as is.
                                    return ((NmtRequestProxy) nmtRequest).sendRequest(text, translateMode, str, nmtResponse, serial);
                                } catch (Exception e3) {
                                    AiLog.errorTagged("NmtConnection", "callbackRequest error! " + e3);
                                }
                            } else {
                                try {
                                    Object arg;
                                    String value;
                                    // `switchTranslateType` with `{2}` sends `"2"`. `releaseModel`
                                    // usually has no `Integer` argument, so it sends null.
                                    if (objArr != null && objArr.length > 0 && (arg = objArr[0]) != null
                                            && arg instanceof Integer) {
                                        value = String.valueOf(arg);
                                    } else {
                                        value = null;
                                    }
                                    NmtRequestProxy nmtRequestProxy = (NmtRequestProxy) this.service;
                                    Parcel obtain = Parcel.obtain();
                                    try {
                                        obtain.writeInterfaceToken("com.vivo.aiengine.remote.nmt.INmtRequest");
                                        obtain.writeString(value);
                                        obtain.writeString(str);
                                        // Transaction code 4 is one-way with no reply parcel, so
                                        // success here only means the call was handed to Binder.
                                        nmtRequestProxy.remote.transact(4, obtain, null, 1);
                                    } finally {
                                        obtain.recycle();
                                    }
                                    return 1000;
                                } catch (Exception e4) {
                                    AiLog.errorTagged("NmtConnection", "oneWayRequest error! " + e4);
                                }
                            }
                            // Reached only after one of the two catch blocks above logged an
                            // exception.
                            return -3;
                        }
                        // As on the IR path, a successful `retryBind` queues the wrapper with its
                        // `RetryRequest` and returns 2.
                        if (retryBind()) {
                            serviceHelper.enqueue(callbackWrapper, nmtTask);
                            return 2;
                        }
                        return -2;
                    }
                    default:
                        break;
                }
                return -1;
            }
        }
    }
}
