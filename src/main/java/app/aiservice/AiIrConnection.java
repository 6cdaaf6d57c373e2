/*
 * Binds to a remote IR-style service over Binder and routes each JSON response back to the pending
 * ForwardingCallback stored under the same serial. On connect, the binder is wrapped as an
 * IIRRequest and the response callback is registered with it. The base class is then notified, and
 * the package listeners are told the service appeared. On disconnect or unbind, the reference is
 * cleared and the listeners are told it is gone. Decoded results go to the callback's delegate; a
 * decode failure or null result becomes error 60006. When the remote side calls onFinished, the
 * base class is signalled that the service is ready.
 */
package app.aiservice;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

import aigc.AIGCResponse;
import app.connection.AbsConnection;
import ai.remote.ir.IIRRequest;
import ai.remote.ir.IIRResponse;
import ai.core.SdkHelper;
import callback.ResultCallback;
import ai.request.ForwardingCallback;
import app.connection.PackageMonitor;
import aiservice.config.CvConfigHelper;
import app.elnoro.ElnoRoDecoder;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 负责连接 aiservice
 */
public class AiIrConnection extends AbsConnection<ForwardingCallback> {
    public IIRRequest aiService;
    public ElnoRoDecoder decoder = new ElnoRoDecoder();
    /**
     * The remote side calls this object with each JSON reply and the serial of the request it
     * answers.
     */
    public IIRResponse callback = new IIRResponse.IIRResponseStub() {
        @Override
        public void onResponse(String json, int serial) throws RemoteException {
            // Takes the pending callback for this serial out of the base class's collection; if
            // none matches, only the log lines below run.
            ForwardingCallback removed = removeConnection(serial);
            String sb = "onJsonResult " +
                    json +
                    ", serial = " +
                    serial +
                    ", listener = " +
                    removed;
            SdkHelper.logDebug(sb);
            if (removed != null) {
                AIGCResponse report = removed.report;
                if (report != null) {
                    Objects.requireNonNull(report);
                }
                // A released callback gets neither success nor error, so the reply is dropped
                // after it has been detached.
                if (removed.released) {
                    SdkHelper.logWarn("onJsonResult, listener has cancel");
                    return;
                }
                Object result = null;
                // Decode exceptions are logged and swallowed, leaving result null, so they surface
                // as error 60006 below instead of propagating to the binder thread.
                try {
                    SdkHelper.logDebug("onJsonResult doDecode");
                    result = decoder.decode(json);
                } catch (Exception e) {
                    SdkHelper.logError("onJsonResult decode error " + e);
                }
                if (result == null) {
                    SdkHelper.logInfo("offline response result is null");
                    removed.onError(60006, "response result is null");
                } else {
                    // With no delegate, the decoded result is discarded without any callback.
                    ResultCallback delegate = removed.delegate;
                    if (delegate != null) {
                        delegate.onSuccess(result);
                    }
                }
            }
            SdkHelper.logDebug("connection onJsonResult");
        }

        @Override
        public void onFinished() throws RemoteException {
            onServiceReady();
        }
    };
    /**
     * Each loop below locks this list itself, so any change to it needs the same lock to avoid
     * ConcurrentModificationException during iteration.
     */
    public final ArrayList<PackageMonitor.PackageListener> listeners = new ArrayList<>(2);

    @Override
    public void onUnbind() throws Exception {
        // Unregisters while the reference is still set; the listener key here is built from the
        // fixed package and action, not from a ComponentName.
        if (aiService != null) {
            aiService.unregisterCallback(callback);
        }
        aiService = null;
        synchronized (listeners) {
            for (PackageMonitor.PackageListener listener : listeners) {
                listener.onPackageRemoved("com.vivo.aiservice-vivo.intent.action.AI_IR_SERVICE");
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service == null) {
            return;
        }
        aiService = IIRRequest.IIRRequestStub.asInterface(service);
        try {
            // A failed registration is only logged; the base class is still notified and listeners
            // still hear that the package was added.
            aiService.registerCallback(callback);
        } catch (RemoteException e) {
            SdkHelper.logError("onServiceConnected RemoteException: " + e);
        }
        super.onServiceConnected(name, service);
        synchronized (listeners) {
            for (PackageMonitor.PackageListener listener : listeners) {
                // The key is the component's package plus the action; a null name yields an empty
                // string.
                listener.onPackageAdded(name != null ? name.getPackageName() + "-vivo.intent.action.AI_IR_SERVICE" : "");
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        super.onServiceDisconnected(name);
        aiService = null;
        // Losing the service makes the config helper recheck service and algorithm metadata.
        CvConfigHelper.InstanceHolder.instance.checkServiceAndAlgorithmMeta();
        synchronized (listeners) {
            for (PackageMonitor.PackageListener listener : listeners) {
                listener.onPackageRemoved(name != null ?
                        name.getPackageName() + "-vivo.intent.action.AI_IR_SERVICE" : "");
            }
        }
    }

    @Override
    public String getAction() {
        return "vivo.intent.action.AI_IR_SERVICE";
    }

    @Override
    public String getPackageName() {
        return "com.vivo.aiservice";
    }

    @Override
    public String getLogTag() {
        return "CVConnection";
    }

}
