/*
 * Runs one of several unrelated jobs chosen by an integer selector, with an untyped payload:
 * freeing native graphics resources, handling connect and disconnect of a remote algorithm
 * service, running a looper thread for that service client, and hiding or closing pay web UI.
 * Branches that read the payload cast it to their own type, so the poster must pair each type with
 * the matching object or run() throws ClassCastException. The service branches share state held on
 * AlgoServiceClient: connectState, clientId, algoService, handler, the pending request queue, its
 * lock and the connected condition. Case 3 resets that state on disconnect and case 5 rebuilds it
 * on connect.
 */
package com.vivo.themeprocess.plugins;

import android.app.ActivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;


import com.vivo.themeprocess.vag.common.NativeResMgr;
import com.vivo.themeprocess.vag.common.ViewProxy;
import com.vivo.vivo3rdalgoservice.callback.ServiceCallback;
import com.vivo.vivo3rdalgointerface.exception.ServiceNotConnectException;
import com.vivo.vivo3rdalgointerface.exception.UnsupportedInputException;
import com.vivo.vivo3rdalgoservice.datastruct.VRequest;
import com.vivo.wallet.pay.plugin.VivoPayTask;
import com.vivo.wallet.pay.plugin.util.SdkUtils;
import com.vivo.wallet.pay.plugin.util.WLog;
import com.vivo.wallet.pay.plugin.webview.CashierLauncher;
import com.vivo.wallet.pay.plugin.webview.PayWebActivity;
import com.vivo.wallet.pay.plugin.webview.PluginInitRequestFragment;

import belvelia.Wrapper;
import algo.AlgoRequestDispatcher;
import algo.AlgoServiceClient;
import algo.AlgoServiceHelper;
import algo.PendingRequest;
import app.log.ServiceConnectionAdapter;
import logging.AlgoLogger;
import logging.LogTag;
import pay.webbridge.CashierPageListener;
import pay.webbridge.PayWebJs;
import cytalor.ipc.AlgoServiceBinder;
import cytalor.ipc.CytaLorProxy;

import java.util.LinkedList;
import java.util.List;


import vivo.util.VLog;

/**
 * Both fields are final, so an instance always runs the same branch with the same payload.
 */
public final class MultiTaskRunnable implements Runnable {
    public final int type;
    /**
     * Must match the branch: ViewProxy for 1, ServiceConnectionAdapter for 3, IBinder or null for
     * 5, PayWebActivity for 6, CashierLauncher for 7, PayWebJs for 8, PluginInitRequestFragment
     * for 9; branches 0 and 4 ignore it.
     */
    public final Object data;

    public MultiTaskRunnable(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public final void run() {
        final Object data = this.data;
        // Types 0 to 9 select a branch; any other value does nothing.
        switch (type) {
            // Takes no payload and only frees NativeResMgr's native resources.
            case 0:
                VLog.d("VAGSurfaceMgr", "onDestroy 2");
                NativeResMgr.nativeRelease();
                VLog.d("VAGSurfaceMgr", "onDestroy 3");
                break;

            case 1:
                {
                    ViewProxy proxy = (ViewProxy) data;
                    VLog.d(proxy.TAG, "releaseGLAndWait Runnable in.");
                    // The status is released before the player, and mPlayer is set to null after
                    // its native release, so running this branch again skips the native call
                    // instead of releasing twice.
                    proxy.mStatus.release();
                    if (proxy.mPlayer != null) {
                        proxy.mPlayer.nativeRelease();
                        proxy.mPlayer = null;
                    }
                    VLog.d(proxy.TAG, "releaseGLAndWait Runnable end.");
                    break;
                }

            // Runs when the service connection drops: marks the client disconnected, then decides
            // whether to bind again from the service version and, for newer services, whether the
            // app process is in the foreground.
            case 3:
                {
                    LogTag tag = AlgoServiceClient.log;
                    AlgoLogger.debug(tag, "onServiceDisconnected run E");
                    ServiceConnectionAdapter connection = (ServiceConnectionAdapter) data;
                    AlgoServiceClient client = (AlgoServiceClient) connection.target;
                    // State 0 with clientId 0 marks the client as disconnected and unregistered;
                    // case 5 registers again only when it finds clientId at 0.
                    client.connectState = 0;
                    client.clientId = 0L;
                    AlgoLogger.debug(AlgoServiceHelper.logger, "sdkVersion 1.1.0.49");
                    // The service version is parsed at most once and cached; a null cache triggers
                    // parsing, after which the cached field is read again.
                    String serviceVersion = AlgoServiceHelper.cachedVersion;
                    if (serviceVersion == null) {
                        AlgoServiceHelper.INSTANCE.parseServiceVersion();
                        serviceVersion = AlgoServiceHelper.cachedVersion;
                    }
                    if (!AlgoServiceHelper.isVersionAtLeast(serviceVersion, "1.1.5.0")) {
                        client.linkToService();
                    } else {
                        // Only reconnect while the app process is in the foreground or cannot be found
                        boolean reconnect = true;
                        ActivityManager activityManager =
                                (ActivityManager) client.context.getSystemService("activity");
                        // A missing ActivityManager, a null process list or no process named after
                        // the package all leave reconnect true, so any failed lookup falls back to
                        // rebinding.
                        if (activityManager == null) {
                            AlgoLogger.error(tag, "activity manager is null");
                            AlgoLogger.debug(tag, "app process not found");
                        } else {
                            List<ActivityManager.RunningAppProcessInfo> processes =
                                    activityManager.getRunningAppProcesses();
                            if (processes == null) {
                                AlgoLogger.error(tag, "app processes is null");
                                AlgoLogger.debug(tag, "app process not found");
                            } else {
                                ActivityManager.RunningAppProcessInfo appProcess = null;
                                for (ActivityManager.RunningAppProcessInfo info : processes) {
                                    // Only a process whose name equals the package name counts,
                                    // and the first match ends the search.
                                    if (info.processName.equals(client.context.getPackageName())) {
                                        appProcess = info;
                                        break;
                                    }
                                }
                                if (appProcess == null) {
                                    AlgoLogger.debug(tag, "app process not found");
                                } else {
                                    AlgoLogger.debug(tag, "service importance is " + appProcess.importance);
                                    // 100: foreground importance
                                    if (appProcess.importance != 100) {
                                        // Outside the foreground the client unregisters from the
                                        // service when a binder is held, unbinds, and skips the
                                        // rebind.
                                        reconnect = false;
                                        if (client.algoService != null) {
                                            try {
                                                ((CytaLorProxy) client.algoService).unregister(client.clientId);
                                            } catch (RemoteException e) {
                                                AlgoLogger.error(AlgoServiceClient.log,
                                                        "onServiceDisconnected unregister failed, "
                                                        + e.getMessage());
                                            }
                                        }
                                        try {
                                            // unbindService throws IllegalArgumentException for a
                                            // connection that is not bound; it is logged and
                                            // swallowed so the listener below is still notified.
                                            client.context.unbindService(client.connection);
                                        } catch (IllegalArgumentException e) {
                                            AlgoLogger.error(AlgoServiceClient.log, "" + e);
                                        }
                                        AlgoLogger.debug(AlgoServiceClient.log, "onServiceDisconnected do not reconnect");
                                    }
                                }
                            }
                        }
                        if (reconnect) {
                            client.linkToService();
                        }
                    }
                    // The listener hears of the disconnect whether or not a rebind was started.
                    ServiceCallback callback = AlgoServiceClient.INSTANCE.remoteService;
                    if (callback != null) {
                        callback.onServiceDisconnected();
                    }
                    AlgoLogger.debug(AlgoServiceClient.log, "onServiceDisconnected run X");
                    break;
                }

            // Intended as a thread body: Looper.loop() blocks until the looper quits, so the break
            // runs only after that, and running this twice on one thread makes Looper.prepare
            // throw.
            case 4:
                {
                    LogTag tag = AlgoServiceClient.log;
                    AlgoLogger.debug(tag, "creating handler");
                    Looper.prepare();
                    // A Handler built with no argument binds to the calling thread's looper, which
                    // is why it must come after Looper.prepare.
                    AlgoServiceClient.INSTANCE.handler = new Handler();
                    AlgoLogger.debug(tag, "handler created");
                    Looper.loop();
                    break;
                }

            // Runs on connect with the binder as payload: wraps the binder, registers when no
            // client id is held, replays queued requests, then marks the client connected and
            // wakes waiters.
            case 5:
                {
                    LogTag tag = AlgoServiceClient.log;
                    AlgoServiceClient client = AlgoServiceClient.INSTANCE;
                    AlgoLogger.debug(tag, "onServiceConnected run E, " + client.clientInfo);
                    // A null binder leaves client.algoService null.
                    IBinder binder = (IBinder) data;
                    AlgoServiceBinder service;
                    if (binder == null) {
                        service = null;
                    } else {
                        // queryLocalInterface returns the in-process object when the service runs
                        // in this process; otherwise a CytaLorProxy is built around the raw
                        // binder.
                        IInterface localInterface =
                                binder.queryLocalInterface("com.vivo.vivo3rdalgoservice.ICytaLorInterface");
                        if (localInterface instanceof AlgoServiceBinder) {
                            service = (AlgoServiceBinder) localInterface;
                        } else {
                            CytaLorProxy proxy = new CytaLorProxy();
                            service = proxy;
                            proxy.binder = binder;
                        }
                    }
                    client.algoService = service;
                    // Case 3 zeroes clientId on disconnect, so each reconnect registers anew; an
                    // id left over from an earlier connect skips registration.
                    if (client.clientId == 0L) {
                        try {
                            CytaLorProxy proxy = (CytaLorProxy) service;
                            // Ask the remote service for its version
                            Parcel request = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            String serviceVersion;
                            // Both parcels are recycled in finally, so they go back to the pool
                            // even when transact or readException throws; readException rethrows
                            // any exception the remote side wrote before the version string.
                            try {
                                request.writeInterfaceToken("com.vivo.vivo3rdalgoservice.ICytaLorInterface");
                                proxy.binder.transact(4, request, reply, 0);
                                reply.readException();
                                serviceVersion = reply.readString();
                            } finally {
                                reply.recycle();
                                request.recycle();
                            }
                            if (AlgoServiceHelper.isVersionAtLeast(serviceVersion, "1.1.0.0")) {
                                AlgoServiceBinder registerService = client.algoService;
                                VRequest registerRequest = new VRequest(new Wrapper(24, client.clientInfo, null));
                                Long id = (Long) ((CytaLorProxy) registerService)
                                        .processRequest(null, registerRequest).clientId;
                                // A null id in the reply falls back to 0, leaving the client
                                // unregistered.
                                client.clientId = id != null ? id.longValue() : 0L;
                                AlgoLogger.debug(tag, "register using submit request " + serviceVersion);
                            } else {
                                AlgoLogger.error(tag, "register failed, version too low");
                            }
                            AlgoLogger.debug(tag, "register id " + client.clientId);
                        } catch (RemoteException e) {
                            // A RemoteException in the version query or registration is only
                            // logged, and the replay below still runs with whatever clientId is
                            // set.
                            AlgoLogger.error(AlgoServiceClient.log, "register failed");
                        }
                    }
                    LogTag requestTag = AlgoServiceClient.log;
                    AlgoServiceClient current = AlgoServiceClient.INSTANCE;
                    AlgoLogger.debug(requestTag, "start unfinished requests " + current.handler);
                    // The client lock is held from taking the queue through the switch to state 2
                    // and the signal, so the queue and connectState change together for code that
                    // takes the same lock.
                    current.lock.lock();
                    LinkedList pendingRequests = current.pendingRequests;
                    // The queue is copied to an array and cleared before dispatch, so each queued
                    // request is replayed at most once here; an empty queue just skips the loop.
                    PendingRequest[] requests = (PendingRequest[]) pendingRequests.toArray(new PendingRequest[0]);
                    pendingRequests.clear();
                    for (PendingRequest pending : requests) {
                        VRequest request = pending.request;
                        LogTag logTag = AlgoServiceClient.log;
                        // Requests whose enabled flag is false are dropped with an error log;
                        // enabled ones receive the current clientId before dispatch.
                        if (!request.enabled) {
                            AlgoLogger.error(logTag, "delayed request failed, not async, " + request);
                        } else {
                            request.clientId = AlgoServiceClient.INSTANCE.clientId;
                            AlgoLogger.debug(logTag, "delayed request E, " + request);
                            try {
                                // Each dispatch failure is logged for its own request, so one
                                // failing request does not stop the rest from being replayed.
                                AlgoRequestDispatcher.dispatch(request, pending.callback, true);
                            } catch (RemoteException e) {
                                AlgoLogger.error(logTag, request.cmdType + " failed, " + request
                                        + ", RemoteException: " + e.getMessage());
                            } catch (ServiceNotConnectException e) {
                                AlgoLogger.error(logTag, request.cmdType + " failed, " + request
                                        + ", ServiceNotConnectException: " + e.getMessage());
                            } catch (UnsupportedInputException e) {
                                AlgoLogger.error(logTag, request.cmdType + " failed, " + request
                                        + ", UnsupportedInputException: " + e.getMessage());
                            }
                            AlgoLogger.debug(logTag, "delayed request X, " + request);
                        }
                    }
                    AlgoServiceClient connected = AlgoServiceClient.INSTANCE;
                    // State 2 marks the client connected; signalAll wakes threads waiting on the
                    // connected condition before the lock is released.
                    connected.connectState = 2;
                    connected.connected.signalAll();
                    connected.lock.unlock();
                    // The listener runs after unlock, so its callback executes without the client
                    // lock held.
                    ServiceCallback callback = connected.remoteService;
                    if (callback != null) {
                        callback.onServiceConnected();
                    }
                    AlgoLogger.debug(AlgoServiceClient.log, "onServiceConnected run X");
                    break;
                }

            // Visibility 8 is View.GONE, so the progress bar is hidden and no longer takes layout
            // space.
            case 6:
                WLog.d("PayWebActivity", "hideProgressBar");
                ((PayWebActivity) data).progressBar.setVisibility(8);
                break;

            case 7:
                WLog.i("AbstractWebActivity", "handleCloseCoupon");
                ((CashierLauncher) data).closeCoupon();
                break;

            case 8:
                // With no page listener set, this branch does nothing.
                CashierPageListener pageListener = ((PayWebJs) data).pageListener;
                if (pageListener != null) {
                    pageListener.closePage();
                    break;
                }
                break;

            case 9:
                WLog.i("PluginInitRequest", "startMonitor timeout");
                {
                    PluginInitRequestFragment fragment = (PluginInitRequestFragment) data;
                    // On monitor timeout the discount info is returned as null and the request
                    // finished only when the fragment's activity passes checkActivityValid;
                    // otherwise only the log line runs.
                    if (SdkUtils.checkActivityValid(fragment.getActivity())) {
                        VivoPayTask.getInstance().returnPayDiscountInfo(null);
                        fragment.finishRequest();
                        break;
                    }
                    break;
                }
        }
    }
}
