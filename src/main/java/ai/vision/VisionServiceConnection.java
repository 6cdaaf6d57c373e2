/*
 * Binds to the vision AI service and keeps the connection state that other code reads: aiService
 * holds the service interface and bound says whether it can be used. bindAiService starts binding;
 * onServiceConnected wraps the returned binder, sets bound and links the death recipient;
 * onServiceDisconnected and unbindAiService clear both and ask the listener to reconnect.
 * waitForBinding lets a background thread request the bind and then poll bound for a short time.
 * Each instance must be a VersionedVisionConnection, since binding and unbinding cast to it to
 * read version.
 */
package ai.vision;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import vision.VisionClient;

import app.vision.ipc.IpcConnection;
import app.vision.ipc.VisionServiceProxy;

import daltetra.remote.CvResponseStub;

import app.daltetra.AiLog;
import logging.CvLogger;

public abstract class VisionServiceConnection implements ServiceConnection {
    public String tag;
    public final Context context;
    /**
     * Set true only in onServiceConnected once aiService exists, and false on disconnect or
     * unbind; requesting a bind alone does not set it.
     */
    public final AtomicBoolean bound = new AtomicBoolean(false);
    /**
     * Static, so every connection shares one wait monitor in waitForBinding.
     */
    public static final Object lock = new Object();
    /**
     * Successive wait times in ms for waitForBinding: six entries, so at most six waits, summing
     * to 1580 ms.
     */
    public final long[] retryDelays = new long[] { 10, 20, 50, 200, 500, 800 };

    // connected service
    public IpcConnection aiService;
    /**
     * Linked only when non-null at connect time, and unlinked on unbind.
     */
    public IBinder.DeathRecipient deathRecipient;
    /**
     * Assigned by the VersionedVisionConnection constructor.
     */
    public CvResponseStub connectionHelper;
    /**
     * Receives releaseAll on connect and reconnectAll on disconnect or unbind.
     */
    public VisionClient listener;

    public VisionServiceConnection(Context context) {
        new AtomicInteger(-1);
        this.context = context;
    }

    /**
     * Bind AI connection.
     */
    public final synchronized void bindAiService() {
        // bound stays false until the connect callback arrives, so any call made before then
        // issues bindService again.
        if (!bound.get()) {
            CvLogger.info(tag, "bindService");
            Intent intent = new Intent("vivo.intent.action.AI_CV_SERVICE");
            // This cast means only VersionedVisionConnection instances can bind.
            switch (((VersionedVisionConnection) this).version) {
                case 0:
                    intent.setPackage("com.vivo.aiservice");
                    break;
                default:
                    // Version 0 always targets the aiservice package. Other versions choose
                    // between the two packages by AiLog.isOverseas().
                    intent.setPackage(AiLog.isOverseas() ?
                            "com.vivo.ai.intellicore" : "com.vivo.aiservice");
            }
            try {
                // BIND_AUTO_CREATE starts the service if it is not running; an exception is logged
                // and leaves bound false.
                context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                CvLogger.error(tag, "bindService error " + e);
            }
        }
    }

    /**
     * Be sure service connection established in caller's thread.
     */
    public final void waitForBinding() {
        if (!bound.get()) {
            CvLogger.info(tag, "checkBindService");
            bindAiService();

            // Connection callbacks arrive on the main thread, so waiting there would block the
            // very callback that sets bound; the method returns right after requesting the bind.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                CvLogger.warn(tag, "checkBindService run in main thread");
                return;
            }

            synchronized (lock) {
                long startTime = System.currentTimeMillis();
                int i = 0;
                while (!bound.get()) {
                    // Stops after 5000 ms or once all six delays are used; the delays sum to 1580
                    // ms, so the count usually ends the loop first. Example: waits of 10, 20 and
                    // 50 ms, then bound found true, returns after about 80 ms.
                    if ((System.currentTimeMillis() - startTime > 5000) || (i > retryDelays.length - 1)) {
                        CvLogger.warn(tag, "checkBindService wait timeout");
                        return;
                    }
                    try {
                        // wait returns on timeout or notify, and the loop then rechecks bound; an
                        // interrupt is logged and ends the wait.
                        lock.wait(retryDelays[i++]);
                    } catch (Exception e) {
                        CvLogger.error(tag, "checkBindService, e:" + e);
                        return;
                    }
                }
            }
        }
    }

    // unbind AI connection.
    public final synchronized void unbindAiService() {
        // When not bound the call has no effect.
        if (bound.get()) {
            CvLogger.info(tag, "unbindService");
            try {
                context.unbindService(this);
                // The death recipient is unlinked before aiService is cleared, because the binder
                // is reachable only through it.
                if (deathRecipient != null && aiService != null) {
                    ((VisionServiceProxy) aiService).remote.unlinkToDeath(deathRecipient, 0);
                }
                this.aiService = null;
                bound.set(false);

                // The listener is read into a local once, so the null check and the reconnectAll
                // call use the same object.
                VisionClient listener = this.listener;
                if (listener != null) {
                    switch (((VersionedVisionConnection) this).version) {
                        case 0:
                            break;
                        default:
                            AiLog.isOverseas();
                    }
                    listener.reconnectAll();
                }
            } catch (Exception e) {
                CvLogger.error(tag, "unbindService error " + e);
            }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        CvLogger.info(tag, "onServiceConnected");

        // A null binder is logged and ignored, leaving bound false.
        if (service == null) {
            CvLogger.error(tag, "onServiceConnected service is null");
            return;
        } else {
            try {
                // queryLocalInterface returns the in-process implementation when the service runs
                // in this process; otherwise the raw binder is wrapped in a VisionServiceProxy.
                IInterface local = service.queryLocalInterface("com.vivo.aiservice.cv.ICVRequest");
                if (local != null && local instanceof IpcConnection) {
                    aiService = (IpcConnection) local;
                } else {
                    VisionServiceProxy proxy = new VisionServiceProxy();
                    proxy.remote = service;
                    aiService = proxy;
                }
            } catch (Exception e) {
                CvLogger.error(tag, "onServiceConnected e: " + e);
            }

            // bound turns true only when aiService is set.
            if (aiService != null) {
                bound.set(true);
                try {
                    // The death recipient is linked only to a live binder; a link error is logged
                    // and does not undo bound.
                    if (((VisionServiceProxy) aiService).remote.isBinderAlive()) {
                        if (deathRecipient != null) {
                            ((VisionServiceProxy) aiService).remote.linkToDeath(deathRecipient, 0);
                        }
                    }
                } catch (Exception e) {
                    CvLogger.error(tag, "linkToDeath e: " + e);
                }
            }

            VisionClient listener = this.listener;
            if (listener != null) {
                name.getPackageName();
                name.getClassName();
                // releaseAll runs on every connect that has a listener, even when aiService could
                // not be obtained.
                listener.releaseAll();
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        CvLogger.error(tag, "onServiceDisconnected");

        // State is cleared without unbinding, so the system may reconnect later and call
        // onServiceConnected again.
        aiService = null;
        bound.set(false);

        VisionClient listener = this.listener;
        if (listener != null) {
            name.getPackageName();
            name.getClassName();
            // The listener is asked to reconnectAll after bound is already false.
            listener.reconnectAll();
        }
    }
}
