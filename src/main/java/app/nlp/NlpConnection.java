/*
 * Sends offline NLP operations from a CallbackWrapper to a remote service over a binder and tracks
 * that service's connection. dispatchOption checks the operation name and arguments. It then sends
 * either args[0] as plain text or an enriched Bundle from args[1] through NlpRequestProxy, tagging
 * each request with an id from addPending. When no ready remote exists, it retries binding and
 * queues a RetryRequest instead. onServiceConnected wraps the binder into remoteService and passes
 * responseStub to the remote, and onUnbound passes the stub again with another transaction code.
 * Disconnect and unbind both clear remoteService, so later dispatches take the bind-and-queue
 * path.
 */
package app.nlp;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import app.webbridge2.RetryRequest;
import belvelia.Wrapper;

import com.vivo.daltetra.fbe.FbeCompat;

import app.daltetra.AiLog;
import app.log.LogUtils;
import app.stat.ApiStat;
import app.webbridge2.AbsServiceConnection;
import app.webbridge2.RequestSender;
import ai.nlp.NlpRequest;
import ai.nlp.NlpRequestProxy;
import ai.nlp.NlpRequestStub;
import nlp.segment.NlpConfigs;
import request.CallbackWrapper;
import sdk.init.TalviNia;
import app.format.TextHelper;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 离线服务
 */
public final class NlpConnection extends AbsServiceConnection implements RequestSender {
    public final Wrapper stateHolder = new Wrapper(14);
    public final Object lock2 = new Object();
    /**
     * Set in onServiceConnected and cleared on disconnect and unbind; while it is null,
     * dispatchOption sends nothing and retries binding instead.
     */
    public NlpRequest remoteService;
    /**
     * One stub per connection, holding a back-reference to it; the same instance goes with every
     * request and with both lifecycle transactions.
     */
    public final NlpResponseNewStub responseStub = new NlpResponseNewStub(this);
    /**
     * Locked on itself by each of the three connection lifecycle methods.
     */
    public final ArrayList<Object> pendingCallbacks = new ArrayList<>(2);

    /**
     * Returns -5 when the service is unavailable and -1 for an unknown operation or bad input.
     * Returns 3 when callback.isReady, 1 after a Bundle is sent, the remote's own code for a text
     * request, -3 when the IPC call throws, 2 when the request is queued behind a bind retry and
     * -2 when that retry fails.
     */
    public final int dispatchOption(CallbackWrapper callback, String op) {
        int result = -1;
        switch (op) {
            case "getAlgorithmInfo":
            case "notificationClassify":
            case "textAnalysis":
            case "parseEmail":
            case "parseSmsScene":
            case "parseSearch":
            case "queryMatch":
            case "parseSms":
            case "sgement":
            case "analysisContants":
                // Checked before the arguments, so an unavailable service reports -5 even for bad
                // input.
                if (!isServiceAvailable()) {
                    return -5;
                }
                if (callback != null) {
                    ApiStat statApi = callback.timing;
                    if (statApi != null) {
                        // The statistics record is named after the operation before any send or
                        // queueing happens.
                        statApi.setApiName(op);
                    }
                }
                // Built for every accepted operation but used only when the request has to wait
                // for a bind.
                RetryRequest pendingTask = new RetryRequest(this, callback, op);
                switch (op) {
                    case "getAlgorithmInfo":
                    case "notificationClassify":
                    case "textAnalysis":
                    case "parseEmail":
                    case "parseSmsScene":
                    case "parseSearch":
                    case "queryMatch":
                    case "parseSms":
                    case "sgement":
                    case "analysisContants":
                        Object[] args = callback.args;
                        Object inputData;
                        // valid input is a Bundle at index 1 or a String at index 0
                        if (args == null || args.length <= 1 || (inputData = args[1]) == null || !(inputData instanceof Bundle)) {
                            // A break here leaves the inner switch and ends at the return -1
                            // below.
                            if (args == null || args.length <= 0) {
                                AiLog.warn(op.concat(" is not Valid InputData"));
                                break;
                            }
                            Object firstArg = args[0];
                            if (firstArg == null || !(firstArg instanceof String)) {
                                AiLog.warn(op.concat(" is not Valid InputData"));
                                break;
                            }
                        }
                        // Sending needs both a remote interface and the ready flag; otherwise
                        // control drops to the bind retry.
                        if (this.remoteService != null && this.ready.get()) {
                            // A callback already marked ready returns 3 and sends nothing.
                            if (callback.isReady) {
                                return 3;
                            }
                            int type = callback.type;
                            String text = null;
                            Bundle bundle = null;
                            // Types 2006, 2017, 2019 and 2011 to 2014 take the Bundle path; any
                            // other type is warned about and sent as text. For example, type 2012
                            // breaks out of the switch to the Bundle code, while type 1 sends
                            // args[0] as a String.
                            if (type != 2006 && type != 2017 && type != 2019) {
                                switch (type) {
                                    case 2011:
                                    case 2012:
                                    case 2013:
                                    case 2014:
                                        break;
                                    default:
                                        AiLog.warn(type + " is not Valid for ParseTextAsync");
                                        if (args != null && args.length > 0) {
                                            Object firstArg = args[0];
                                            if (firstArg != null && firstArg instanceof String) {
                                                text = (String) firstArg;
                                            }
                                        }
                                        // Missing or empty text sends nothing, and result stays
                                        // -1.
                                        if (!TextUtils.isEmpty(text)) {
                                            // The callback is registered before the IPC call, and
                                            // the id from addPending travels with the request as
                                            // reqId.
                                            int reqId = addPending(callback);
                                            try {
                                                ApiStat statApi = callback.timing;
                                                if (statApi != null) {
                                                    statApi.markIpcStart();
                                                }
                                                NlpRequest remote = this.remoteService;
                                                NlpResponseNewStub stub = this.responseStub;
                                                // For text requests, the code returned by
                                                // sendRequest becomes this method's result.
                                                result = ((NlpRequestProxy) remote).sendRequest(text, op, stub, reqId);
                                            } catch (Exception e) {
                                                LogUtils.logException("textRequest unexception ", e);
                                                result = -3;
                                            }
                                        }
                                        return result;
                                }
                            }
                            if (args != null && args.length > 1) {
                                Object secondArg = args[1];
                                if (secondArg != null && secondArg instanceof Bundle) {
                                    bundle = (Bundle) secondArg;
                                    // The caller's Bundle is changed in place: it gains the
                                    // operation as type and the app id, plus pkg and
                                    // requestJsonData below.
                                    bundle.putString("type", op);
                                    bundle.putString("appid", TalviNia.getInstance().appId);
                                    // A pkg the caller already set is kept; otherwise the global
                                    // context's package name is used when a context exists.
                                    if (!bundle.keySet().contains("pkg") && FbeCompat.getGlobalContext() != null) {
                                        bundle.putString("pkg", FbeCompat.getGlobalContext().getPackageName());
                                    }
                                    if ("parseSmsScene".equals(op)) {
                                        bundle.putBoolean("requestJsonData", true);
                                    }
                                }
                            }
                            // A Bundle-type callback whose args hold only a String at index 0
                            // passes validation but has no Bundle, so it ends here with -1.
                            if (bundle == null) {
                                AiLog.error("parseTextASync, bundle is null");
                            } else {
                                AiLog.debug("parseTextASync, bundleParams: " + bundle.toString());
                                int reqId = addPending(callback);
                                try {
                                    ApiStat statApi = callback.timing;
                                    if (statApi != null) {
                                        statApi.markIpcStart();
                                    }
                                    NlpRequest remote = this.remoteService;
                                    NlpResponseNewStub stub = this.responseStub;
                                    ((NlpRequestProxy) remote).sendBundleRequest(bundle, stub, reqId);
                                    // The result of sendBundleRequest is not read, so any Bundle
                                    // send that does not throw reports 1.
                                    result = 1;
                                } catch (Exception e) {
                                    AiLog.error("parseTextAsync, exception: " + e.toString());
                                    result = -3;
                                }
                            }
                            return result;
                        }
                        // retryBind decides between queueing the prepared RetryRequest under this
                        // callback with result 2 and failing with -2.
                        if (retryBind()) {
                            serviceHelper.enqueue(callback, pendingTask);
                            return 2;
                        }
                        return -2;
                    default:
                        AiLog.warn(op.concat(" is not Valid InputData"));
                        break;
                }
                return -1;
            default:
                AiLog.info(op.concat(" is not ValidOptType"));
                return -1;
        }
    }

    /**
     * Uses the binder's local interface when the service lives in this process; otherwise it wraps
     * the binder in an NlpRequestProxy. It then passes responseStub to the remote before the base
     * class handles the connection.
     */
    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        AiLog.debug("NLPConnectionV2, onServiceConnected ");
        
        // A null binder leaves remoteService and the base state untouched.
        if(binder == null) {
            return;
        }
        NlpRequest remote;

        IInterface queryLocalInterface = binder.queryLocalInterface("com.vivo.aiservice.nlp.INLPRequestNew");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof NlpRequest)) {
            NlpRequestProxy nlp = new NlpRequestProxy();
            remote = nlp;
            nlp.remote = binder;
        } else {
            remote = (NlpRequest) queryLocalInterface;
        }
        this.remoteService = remote;
        
        try {
            NlpResponseNewStub stub = this.responseStub;
            NlpRequestProxy proxy = (NlpRequestProxy) remote;
            Parcel parcel = Parcel.obtain();
         
            try {
             // One-way transaction 1, with no reply parcel, carries responseStub; onUnbound sends
             // the same stub with code 2.
             parcel.writeInterfaceToken("com.vivo.aiservice.nlp.INLPRequestNew");
             parcel.writeStrongBinder(stub == null ? null : stub);
             proxy.remote.transact(1, parcel, (Parcel)null, 1);
            } finally {
                // The parcel is recycled even when transact throws.
                parcel.recycle();
            }
        } catch (RemoteException e) {
            AiLog.error("NLPConnectionV2, onServiceConnected RemoteException " + e);
        }
        // A RemoteException from the stub transaction is only logged, so the base connection
        // handling still runs.
        super.onServiceConnected(name, binder);
        synchronized (this.pendingCallbacks) {
            Iterator<Object> iterator = this.pendingCallbacks.iterator();
            // any pending entry fails here
            if (iterator.hasNext()) {
                TextHelper.assertNull(iterator.next());
                if (name != null) {
                    name.getPackageName();
                }
                throw null;
            }
        }
    }

    /**
     * Clearing remoteService after the base call makes the next dispatchOption retry binding
     * instead of sending.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        super.onServiceDisconnected(name);
        this.remoteService=null;
        NlpConfigs.config.checkVersions();
        synchronized (pendingCallbacks){
            Iterator<Object> iterator = this.pendingCallbacks.iterator();
            // any pending entry fails here
            if (iterator.hasNext()) {
                TextHelper.assertNull(iterator.next());
                if (name != null) {
                    new StringBuilder().append(name.getPackageName()).append("-")
                            .append("com.vivo.aiservice.action.NLP_SERVICE");
                }
                throw null;
            }
        }
    }


    @Override
    public final String getTag() {
        return "NLPConnectionV2";
    }

    @Override
    public final String getServiceAction() {
        return "com.vivo.aiservice.action.NLP_SERVICE";
    }

    /**
     * Passes responseStub with transaction 2 only when a remote is set, then clears remoteService.
     * Any Throwable, RemoteException included, is rethrown unchanged.
     */
    @Override
    public final void onUnbound() {
        try {
            NlpRequest remote = this.remoteService;
            if (remote != null) {
				NlpResponseNewStub nlpResponseNew = this.responseStub;
				NlpRequestProxy proxy = (NlpRequestProxy) remote;
				Parcel parcel = Parcel.obtain();
				
				try {
					parcel.writeInterfaceToken("com.vivo.aiservice.nlp.INLPRequestNew");
					parcel.writeStrongBinder(nlpResponseNew == null ? null : nlpResponseNew);
					proxy.remote.transact(2, parcel, (Parcel)null, 1);
				} finally {
					parcel.recycle();
				}
            }
            this.remoteService = null;

            synchronized(this.pendingCallbacks) {
                Iterator<Object> iterator = this.pendingCallbacks.iterator();
                // any pending entry fails here
                if (iterator.hasNext()) {
                    TextHelper.assertNull(iterator.next());
                    throw null;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * RequestSender entry point; rawOp must be a CallbackWrapper, or the cast throws
     * ClassCastException.
     */
    @Override
    public final int send(Object rawOp, String methodName) {
        return this.dispatchOption((CallbackWrapper) rawOp, methodName);
    }

    @Override
    public final void reset() {
    }

    // rethrows the exception unwrapped, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so checked exceptions pass without a
        // throws clause. The declared return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
