/*
 * Binds to a remote CV service and hands its replies to a CVResponseImpl built around this
 * connection. On connect, an in-process implementation is used directly when the binder offers
 * one; otherwise a proxy is created. The response callback is then registered, the base class is
 * notified and the package listeners are told the service appeared. Disconnect and unbind clear
 * the service reference and tell the listeners it is gone. Disconnect also asks the config helper
 * to recheck service metadata.
 */
package app.aiservice;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.connection.AbsConnection;
import daltetra.cv.ipc.CVRequest;
import daltetra.cv.ipc.CVResponse;
import ai.core.SdkHelper;
import ai.request.ForwardingCallback;
import app.connection.PackageMonitor;
import aiservice.config.CvConfigHelper;
import app.elnoro.ElnoRoDecoder;

import java.util.ArrayList;

/**
 * 负责连接，以及建立基本连接
 */
public class CvConnectionV2 extends AbsConnection<ForwardingCallback> {
    public CVRequest cvService;
    public ElnoRoDecoder decoder = new ElnoRoDecoder();
    /**
     * Reply handling lives in CVResponseImpl, which is given this connection so it can reach its
     * state.
     */
    public CVResponse callback = new CVResponseImpl(this);
    public final ArrayList<PackageMonitor.PackageListener> listeners = new ArrayList<>(2);

    /**
     * Empties the base class's connections collection under its lock; the package listeners list
     * is left untouched.
     */
    public void clearListeners() {
        synchronized (lock) {
            connections.clear();
        }
    }

    @Override
    public void onUnbind() throws Exception {
        if (cvService != null) {
            // Unregister before dropping the reference; the listener key is built from the fixed
            // package and action strings.
            cvService.unregisterCallback(callback);
        }
        cvService = null;
        synchronized (listeners) {
            for (PackageMonitor.PackageListener listener : listeners) {
                listener.onPackageRemoved("com.vivo.aiservice-vivo.intent.action.AI_CV_SERVICE");
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service == null){
            return;
        }
        int interfaceVersion = CVRequest.CVRequestStub.interfaceVersion;
        // Returns a non-null object only when the binder is local to this process under that
        // descriptor, which allows direct calls without IPC marshalling.
        IInterface iInterface = service.queryLocalInterface("com.vivo.aiservice.cv.ICVRequest");
        if (iInterface != null && iInterface instanceof CVRequest) {
            cvService = (CVRequest) iInterface;
        } else {
            cvService = new CVRequest.CVRequestStub.CVRequestProxy(service);
        }
        try {
            // On failure the error is only logged, and setup carries on as if registration had
            // succeeded.
            cvService.registerCallback(callback);
        } catch (RemoteException e) {
            SdkHelper.logErrorWithTag("CVConnectionV2", "onServiceConnected RemoteException: " + e);
        }
        super.onServiceConnected(name, service);
        synchronized (listeners) {
            for (PackageMonitor.PackageListener listener : listeners) {
                listener.onPackageAdded(name != null ? name.getPackageName() + "-vivo.intent.action.AI_CV_SERVICE" : "");
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        super.onServiceDisconnected(name);
        cvService = null;
        // Losing the service makes the config helper recheck service and algorithm metadata.
        CvConfigHelper.InstanceHolder.instance.checkServiceAndAlgorithmMeta();
        synchronized (listeners) {
            for (PackageMonitor.PackageListener listener : listeners) {
                listener.onPackageRemoved(name != null ? name.getPackageName() + "-vivo.intent.action.AI_CV_SERVICE" : "");
            }
        }
    }

    @Override
    public String getAction() {
        return "vivo.intent.action.AI_CV_SERVICE";
    }

    @Override
    public String getPackageName() {
        return "com.vivo.aiservice";
    }

    @Override
    public String getLogTag() {
        return "CVConnectionV2";
    }

}
