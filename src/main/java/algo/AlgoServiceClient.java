package algo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.log.ServiceConnectionAdapter;

import com.vivo.themeprocess.plugins.MultiTaskRunnable;
import com.vivo.vivo3rdalgointerface.exception.ServiceNotConnectException;
import com.vivo.vivo3rdalgoservice.callback.CallbackStub;
import com.vivo.vivo3rdalgoservice.callback.ServiceCallback;
import com.vivo.vivo3rdalgoservice.datastruct.VRequest;

import cytalor.ipc.AlgoServiceBinder;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import logging.AlgoLogger;
import logging.LogTag;

/**
 * Binds to the algo service and keeps the connection state.
 *
 * <p>Asynchronous requests that arrive while the service is not connected are queued in
 * {@link #pendingRequests}; synchronous ones fail with {@link ServiceNotConnectException}.
 */
public final class AlgoServiceClient {

    public static final LogTag log = new LogTag("VivoAlgoInterface");

    // 5 seconds in nanoseconds.
    private static final long SEND_REQUEST_TIMEOUT_NS = TimeUnit.SECONDS.toNanos(5L);

    /**
     * Single shared client. Loading this class starts its connector thread once, from the static
     * initialiser.
     */
    public static final AlgoServiceClient INSTANCE;

    // ── fields ────────────────────────────────────────────────────────────────

    public ServiceCallback remoteService = null;

    public AlgoServiceBinder algoService = null;

    public long connectTime = 0;

    /**
     * Zero means not connected. A null algoService also counts as disconnected.
     */
    public int connectState = 0;

    // Id the service gave at registration; 0 while not registered.
    public long clientId = 0L;

    // Sent with the registration request.
    public Object clientInfo = null;

    public Context context = null;

    public Handler handler = null;

    // Guards the pending-request queue and the connection re-check in sendRequest().
    public final ReentrantLock lock = new ReentrantLock();

    public final Condition connected = lock.newCondition();

    // Asynchronous requests submitted while the service was not connected.
    public final LinkedList<PendingRequest> pendingRequests = new LinkedList<>();

    // Binder stub for callbacks from the service.
    public final AlgoCallbackStub callbackStub;

    // Connection passed to bindService().
    public final ServiceConnectionAdapter connection;

    // Connector thread, started during class initialisation.
    public final Thread connectThread;

    // ── initialisation ────────────────────────────────────────────────────────

    static {
        INSTANCE = new AlgoServiceClient();
        INSTANCE.connectThread.start();
    }

    // ── constructor ───────────────────────────────────────────────────────────

    public AlgoServiceClient() {
        // Attach the callback interface descriptor to the stub.
        AlgoCallbackStub stub = new AlgoCallbackStub();
        // The descriptor is attached before the stub is stored in callbackStub.
        stub.attachInterface(stub, "com.vivo.vivo3rdalgoservice.callback.IVivoAlgoCallbackInterface");
        this.callbackStub = stub;
        this.connection = new ServiceConnectionAdapter(4, this);
        this.connectThread = new Thread(new MultiTaskRunnable(4, this), "algosdk_service_connect");
    }

    // ── methods ───────────────────────────────────────────────────────────────

    /**
     * Checks the connection before a request is sent.
     *
     * <p>When the service is not connected a bind is started; an asynchronous request is then
     * queued, a synchronous one fails.
     *
     * @param request  the VRequest being dispatched
     * @param callback associated callback
     * @return 0 if the request can be sent now, -100003 if it was queued
     * @throws ServiceNotConnectException if {@code request.enabled} is false and the
     *         service is not connected
     */
    public int sendRequest(VRequest request, CallbackStub callback) throws ServiceNotConnectException {
        // This check reads outside the lock. A stale value only causes an extra bind attempt, and
        // queuing re-checks under the lock.
        boolean notConnected = algoService == null || connectState == 0;
        if (notConnected) {
            boolean reconnectStarted = linkToService();
            Looper.getMainLooper();
            Looper.myLooper();
            AlgoLogger.warn(log, "found not connected, try connect to service, result = " + reconnectStarted);
        }

        // The connection may have been established in the meantime.
        if (algoService != null && connectState != 0) {
            notConnected = false;
        }

        if (notConnected) {
            // Only requests with enabled set are queued. Enabled marks the asynchronous path,
            // which goes through sendRequestAsync in the dispatcher.
            if (request.enabled) {
                lock.lock();
                try {
                    // Re-check inside the lock.
                    if (algoService == null || connectState == 0) {
                        AlgoLogger.info(log, "not connected, delay async request " + request);
                        LinkedList<PendingRequest> queue = pendingRequests;
                        PendingRequest pending = new PendingRequest();
                        pending.request = request;
                        pending.callback = callback;
                        queue.add(pending);
                        // Any non-zero code makes dispatch return null without sending.
                        return -100003;
                    }
                } finally {
                    lock.unlock();
                }
            } else {
                AlgoLogger.warn(log, "not connected, error");
                throw new ServiceNotConnectException();
            }
        }

        // Also returned when the connection came up between the first check and the locked
        // re-check.
        return 0;
    }

    /**
     * Binds to the algo service.
     *
     * @return true if the bind call was accepted by the system, false if it was not or context is null
     */
    public boolean linkToService() {
        AlgoLogger.info(log, "linkToService E");

        boolean bindResult;
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("com.vivo.vivo3rdalgoservice");
            intent.setPackage("com.vivo.vivo3rdalgoservice");
            // BIND_AUTO_CREATE starts the service if needed. A true result only means the bind was
            // accepted; the connection itself arrives later through connection.
            bindResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
        } else {
            AlgoLogger.warn(log, "linkToService failed, context is null");
            bindResult = false;
        }

        AlgoLogger.info(log, "linkToService X");
        return bindResult;
    }
}
