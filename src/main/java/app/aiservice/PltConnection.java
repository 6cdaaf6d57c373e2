/*
 * Binds to a remote platform service that speaks the same IIRRequest/IIRResponse interface. JSON
 * replies are matched to pending ForwardingCallbacks by serial. On connect, the binder is wrapped
 * and the response callback is registered before the base class is notified. Disconnect and unbind
 * only clear the service reference. Unlike the IR connection, there are no package listeners, and
 * a response is not checked for a released callback before it is delivered.
 */
package app.aiservice;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

import app.connection.AbsConnection;
import ai.remote.ir.IIRRequest;
import ai.remote.ir.IIRResponse;
import ai.core.SdkHelper;
import callback.ResultCallback;
import ai.request.ForwardingCallback;
import app.elnoro.ElnoRoDecoder;

/**
 * 负责连接 aiservice plt
 */
public class PltConnection extends AbsConnection<ForwardingCallback>{
    public IIRRequest pltService;
    public ElnoRoDecoder decoder = new ElnoRoDecoder();
    public IIRResponse callback = new IIRResponse.IIRResponseStub() {
        @Override
        public void onResponse(String json, int serial) throws RemoteException {
            // Detaches the pending callback for this serial; if none matches, nothing is delivered
            // and only logging happens.
            ForwardingCallback removed = removeConnection(serial);
            String sb = "onJsonResult " +
                    json +
                    ", serial = " +
                    serial +
                    ", listener = " +
                    removed;
            SdkHelper.logDebug(sb);
            if (removed != null) {
                Object result = null;
                // Decode exceptions are logged and swallowed, so they end as error 60006 rather
                // than an exception on the binder thread.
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
                    // With no delegate, a successfully decoded result is silently discarded.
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
            // The remote side signals readiness here, and the base class is told the service can
            // take requests.
            onServiceReady();
        }
    };
    @Override
    public void onUnbind() throws Exception {
        if (pltService != null) {
            // Unregister while the reference is still valid, then drop it.
            pltService.unregisterCallback(callback);
        }
        pltService = null;
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service == null) {
            return;
        }
        pltService = IIRRequest.IIRRequestStub.asInterface(service);
        try {
            // A failed registration is only logged; the base class is still notified of the
            // connection.
            pltService.registerCallback(callback);
        } catch (RemoteException e) {
            SdkHelper.logErrorWithTag("PltConnection","onServiceConnected RemoteException: " + e);
        }
        super.onServiceConnected(name, service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        super.onServiceDisconnected(name);
        pltService = null;
    }

    @Override
    public String getAction() {
        return "vivo.intent.action.AI_PLT_SERVICE";
    }

    @Override
    public String getPackageName() {
        return "com.vivo.aiservice";
    }

    @Override
    public String getLogTag() {
        return "PltConnection";
    }
}
