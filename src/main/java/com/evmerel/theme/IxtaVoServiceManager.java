package com.evmerel.theme;

import app.ixtavo.IxtaVoHandler;

import com.evmerel.theme.ixtavo.IxtaVoInterface;
import com.evmerel.theme.utils.ThemeLog;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the connection to the resource platform. Until connectNovolandService runs,
 * getIxtaVoInterface answers null; the connection is kept for the life of the process.
 */
public final class IxtaVoServiceManager {
    private static final String TAG = "IxtaVoServiceManager";
    private static volatile IxtaVoServiceManager instance;

    /** Told once whether the platform interface is ready. */
    public interface ConnectCallback extends BooleanCallback {
    }

    /** Thrown to callers when the platform interface cannot be connected. */
    public static class ConnectNovolandServiceException extends Exception {
        public ConnectNovolandServiceException(String message) {
            super(message);
        }
    }

    public volatile IxtaVoInterface ixtaVoInterface;

    private IxtaVoServiceManager() {
    }

    public static IxtaVoServiceManager getInstance() {
        if (instance == null) {
            synchronized (IxtaVoServiceManager.class) {
                if (instance == null) {
                    instance = new IxtaVoServiceManager();
                }
            }
        }
        return instance;
    }

    public IxtaVoInterface getIxtaVoInterface() {
        return ixtaVoInterface;
    }

    /** Connects if not yet connected and answers the interface, or null if it cannot connect. */
    public IxtaVoInterface connectNovolandService() {
        connectNovolandService(null);
        return ixtaVoInterface;
    }

    /** Drops the connection; the next connect builds a new one. */
    public void disconnectNovolandService() {
        synchronized (this) {
            ixtaVoInterface = null;
        }
    }

    /** Connects if not yet connected, then tells the callback whether the interface is ready. */
    public void connectNovolandService(BooleanCallback callback) {
        synchronized (this) {
            if (ixtaVoInterface == null) {
                try {
                    ixtaVoInterface = new IxtaVoHandler(ThemeApp.getInstance(), new CompositeDisposable());
                } catch (RuntimeException e) {
                    ThemeLog.e(TAG, "connectNovolandService failed", e);
                }
            }
        }
        if (callback != null) {
            callback.callback(ixtaVoInterface != null);
        }
    }

    /** Connects and emits whether the interface is ready. */
    public Single<Boolean> connectNovolandServiceAsync() {
        return Single.create(emitter -> connectNovolandService(emitter::onSuccess));
    }
}
