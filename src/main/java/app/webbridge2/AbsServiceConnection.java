/*
 * Manages binding to an Android service chosen by action and package, and runs all bind and unbind
 * work on one shared HandlerThread. Callers call init first to set the context, the action and the
 * default package, and to register for package add and remove callbacks. bind and unbind then
 * record the caller's intent in bindRequested and post message 2 or 3 to handler. handleMessage
 * checks that the package is available, falls back to the default package and action when needed,
 * and calls bindService or unbindService. The ServiceConnection callbacks and onServiceReady drive
 * the connected and ready flags, while addPending and takePending keep a numbered map of in-flight
 * requests under the class-wide lock.
 */
package app.webbridge2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.daltetra.AiLog;
import app.util.display.ThemeUiUtils;

public abstract class AbsServiceConnection implements ServiceConnection, Handler.Callback, PackageChangeListener
{
    private static final String TAG = "AbsConnection";
    /**
     * Shared by every instance and created and started lazily in the constructor under lock, so
     * the handlers of all connections run on this one looper thread.
     */
    public static HandlerThread handlerThread;
    /**
     * Class-wide monitor that guards creation of handlerThread and every access to requestSeq and
     * pendingRequests, across all instances.
     */
    public final static Object lock = new Object();

    public Context context;
    public final String tag;
    /**
     * Starts at 0 and is never reset here; on int overflow the increment wraps to negative values.
     */
    public int requestSeq = 0; //下一个请求的序列号
    /**
     * A raw map keyed by the boxed int sequence returned from addPending.
     */
    public final HashMap pendingRequests = new HashMap(); //存放还在处理的请求
    public String packageName;
    public String action;

    public final AtomicBoolean ready = new AtomicBoolean(false); //绑定就绪标志
    public final AtomicBoolean initialized = new AtomicBoolean(false); //是否初始化的标志
    public final AtomicBoolean connected = new AtomicBoolean(false); // service 是否连接的标志
    public final AtomicBoolean packageAvailable = new AtomicBoolean(false); // 包是否可用的标志
    public final AtomicBoolean bindRequested = new AtomicBoolean(false); // 是否请求绑定的标志
    /**
     * Holds the last positive flag accepted by bind; retryBind reuses it when it reposts a bind.
     */
    public volatile int bindFlag = Context.BIND_AUTO_CREATE;

    public final Handler handler;
    /**
     * Its handler receives message 1 from onServiceReady, and it is built on the same shared
     * looper.
     */
    public final PendingRequestList serviceHelper;

    public AbsServiceConnection()
    {
        synchronized (lock) {
            if (handlerThread == null) {
                handlerThread = new HandlerThread("DalteTra-Connection-Thread");
                handlerThread.start();
            }

            String tagTmp = getTag();
            // Falls back to the fixed tag when the subclass returns null. The subclass must be
            // able to answer getTag during construction, before its own fields are assigned.
            this.tag = null == tagTmp ? "AbsConnection" : getTag();
            // This instance is the Handler.Callback, so messages posted here arrive in
            // handleMessage on the shared thread.
            this.handler = new Handler(handlerThread.getLooper(), this);
            this.serviceHelper = new PendingRequestList(handlerThread.getLooper());
        }
    }

    public abstract String getTag();

    public abstract String getServiceAction();

    public abstract void onUnbound() throws RemoteException;

    public abstract void reset();

    @Override
    public final void onPackageRemoved(String pkgName)
    {
        if (TextUtils.equals(packageName, pkgName)) {
            packageAvailable.set(false);
            AiLog.errorTagged(TAG, packageName + " remove");
        }
    }

    @Override
    public final void onPackageAdded(String pkgName)
    {
        if (TextUtils.equals(packageName, pkgName)) {
            boolean available = ThemeUiUtils.isServiceAvailable(context, action, packageName);
            if (available) {
                packageAvailable.set(true);
            }
            AiLog.errorTagged(TAG, packageName + " add");
        }
    }

    /**
     * Records the wish to bind even when it returns early, so a later retryBind can still act on
     * it. A flag of 0 or below is rejected without being stored; any other flag is saved in
     * bindFlag and carried to the handler thread in msg.obj as a boxed Integer.
     */
    public final synchronized void bind(int flag)
    {
        AiLog.infoTagged(TAG, "bindService, action = " + action + " flog = " + flag);
        bindRequested.set(true);
        if (connected.get()) {
            AiLog.infoTagged(TAG, "is connected, return");
            return;
        }
        if (flag <= 0) {
            AiLog.errorTagged(TAG, "bindFlag error, return");
            return;
        }
        bindFlag = flag;
        Message msg = new Message();
        msg.what = 2;
        msg.obj = bindFlag;
        if (null != handler)
            handler.sendMessage(msg);
    }

    @Override
    public final boolean handleMessage(Message msg)
    {
        int ret;
        switch (msg.what) {
            case 2:
                // If the current package and action cannot be resolved, the connection resets and
                // switches to the default package with getServiceAction. If it was already on that
                // pair, there is nothing to fall back to and the bind is dropped.
                if (!isServiceAvailable()) {
                    AiLog.infoTagged(TAG, "server app not exist : " + packageName + " - " + action);
                    String lastPkg = packageName;
                    // reset runs before the previous pair is compared, so even the early return
                    // leaves the subclass reset.
                    reset();
                    if (TextUtils.equals(lastPkg, "com.vivo.aiservice") && TextUtils.equals(action,
                            getServiceAction())) {
                        return false;
                    }
                    reset();
                    packageName = "com.vivo.aiservice";
                    action = getServiceAction();
                    // The fallback's availability is recorded but not required: the bind below is
                    // attempted even when this is false.
                    packageAvailable.set(ThemeUiUtils.isServiceAvailable(context, action, packageName));
                }
                boolean bRequested;
                // Read under this instance's monitor, which bind and unbind also hold, so an
                // unbind that has cleared the flag is seen before connecting.
                synchronized (this) {
                    bRequested = bindRequested.get();
                }
                if (!bRequested) {
                    return false;
                }

                AiLog.infoTagged(TAG, "connect to " + packageName + ", " + action);
                if (connected.get()) {
                    AiLog.infoTagged(TAG, "is connected, return");
                    return false;
                }
                // Uses BIND_AUTO_CREATE when msg.obj is not an Integer.
                int flag = msg.obj instanceof Integer ? (Integer) msg.obj : Context.BIND_AUTO_CREATE;
                // Copied to locals so that the intent and the log use one pair even if another
                // thread changes the fields meanwhile.
                String acTmp = action;
                String pakcageTmp = packageName;
                if (!TextUtils.isEmpty(acTmp) && !TextUtils.isEmpty(pakcageTmp)) {
                    Intent intent = new Intent(acTmp);
                    intent.setPackage(pakcageTmp);
                    try {
                        // ret becomes 0 whenever bindService returns without throwing, whatever it
                        // returns; connected is set only later, in onServiceConnected.
                        context.bindService(intent, this, flag);
                        AiLog.infoTagged(tag, "connect to " + acTmp + ", " + pakcageTmp);
                        ret = 0;
                    } catch (SecurityException e) {
                        AiLog.error("bindService error " + e);
                        ret = -7;
                    } catch (Throwable e) {
                        AiLog.error("bindService error " + e);
                        ret = -3;
                    }
                } else {
                    AiLog.warnTagged(tag, "Connection error, parameter empty :" + acTmp + "," + pakcageTmp);
                    ret = -1;
                }
                AiLog.infoTagged(TAG,
                        "try connection, res = " + ret + " action = " + action + " package = " + packageName + " flag= " + flag);
                // On -1 (empty action or package) the default pair is restored so a later retry
                // has values. On -7 (SecurityException) bindRequested is cleared so retryBind
                // stops reposting. On -3 the state is left unchanged.
                if (-1 == ret) {
                    if (TextUtils.isEmpty(action) || TextUtils.isEmpty(packageName)) {
                        reset();
                        packageName = "com.vivo.aiservice";
                        action = getServiceAction();
                    }
                } else if (-7 == ret) {
                    bindRequested.set(false);
                }
                break;
            case 3:
                // The unbind goes ahead only if the package resolves, no new bind has been
                // requested since unbind cleared the flag, and a connection exists.
                if (!isServiceAvailable()) {
                    AiLog.infoTagged(TAG, "server app not exist : " + packageName + action);
                    return false;
                }

                boolean bindReq;
                synchronized (this) {
                    bindReq = bindRequested.get();
                }
                if (bindReq) {
                    return false;
                }

                if (!connected.get()) {
                    return false;
                }
                AiLog.infoTagged(TAG, "try unbind service " + packageName + " - " + action);
                try {
                    // The flags are cleared before unbindService so they read disconnected even if
                    // it throws; onUnbound runs only when unbindService returns normally.
                    connected.set(false);
                    ready.set(false);
                    context.unbindService(this);
                    onUnbound();
                } catch (SecurityException e) {
                    AiLog.error("unbindService error " + e);
                } catch (Throwable e) {
                    AiLog.error("unbindService error " + e);
                }
                break;
        }
        return false;
    }

    /**
     * Returns the sequence assigned to value. For example, with requestSeq at 5 it stores value
     * under 5 and leaves requestSeq at 6. The class-wide lock keeps the numbering unique for
     * concurrent callers.
     */
    public final int addPending(Object value)
    {
        synchronized (lock) {
            int seq = requestSeq;
            requestSeq = seq + 1;
            pendingRequests.put(seq, value);
            return seq;
        }
    }

    /**
     * Returns and removes the value stored under seq, or null if there is none; a second call with
     * the same seq yields null.
     */
    public final Object takePending(int seq)
    {
        synchronized (lock) {
            Object value = pendingRequests.get(seq);
            pendingRequests.remove(seq);
            return value;
        }
    }

    /**
     * Must run before bind because handleMessage uses context. Always starts on the default
     * package with the given action, registers this object with WebBridgeHelper for package
     * changes, and sets initialized to false.
     */
    public final void init(Context context, String action)
    {
        if (null == context) {
            throw new NullPointerException("can not init with null context");
        }
        this.context = context;
        this.action = action;
        this.packageName = "com.vivo.aiservice";
        boolean available  = ThemeUiUtils.isServiceAvailable(context, action, packageName);
        if (!available) {
            packageAvailable.set(false);
        } else {
            packageAvailable.set(true);
        }
        WebBridgeHelper.getInstance().addListener(this);
        initialized.set(false);
    }

    /**
     * A true flag is trusted without a recheck; only a false flag triggers a fresh ThemeUiUtils
     * query, and its result is stored.
     */
    public final boolean isServiceAvailable()
    {
        if (!packageAvailable.get()) {
            boolean available  = ThemeUiUtils.isServiceAvailable(context, action, packageName);
            if (!available) {
                packageAvailable.set(false);
            } else {
                packageAvailable.set(true);
            }
        }
        return packageAvailable.get();
    }

    /**
     * Reposts a bind with the stored bindFlag only while a bind is still requested, and returns
     * whether a message was posted. Unlike bind it does not check connected, and leaves that check
     * to handleMessage.
     */
    public final boolean retryBind()
    {
        boolean bRequested;
        synchronized (this) {
            bRequested = bindRequested.get();
        }
        if (bRequested) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = bindFlag;
            if (null != handler)
                handler.sendMessage(msg);
            return true;
        }
        return false;
    }

    public final void onServiceReady()
    {
        AiLog.infoTagged(tag, "on service Ready");
        ready.set(true);
        // Posts message 1 to the handler of serviceHelper, which runs on the shared connection
        // thread.
        serviceHelper.handler.sendEmptyMessage(1);
    }

    /**
     * Clears bindRequested first so that a queued bind gives up. Every pending message on the
     * handler, bind messages included, is dropped before message 3 is posted.
     */
    public final synchronized void unbind()
    {
        AiLog.infoTagged(TAG, "unbindService, action = " + action);
        bindRequested.set(false);
        if (!connected.get()) {
            AiLog.infoTagged(TAG, "is not connected, return");
            return;
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder)
    {
        AiLog.infoTagged(tag, "onServiceConnected " + name);
        connected.set(true);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        AiLog.errorTagged(tag, "onServiceDisconnected " + name);
        ready.set(false);
        connected.set(false);
        packageAvailable.set(false);
        try {
            context.unbindService(this);
        } catch (Throwable e) {
            AiLog.error("unbindService error " + e);
        }
    }
}
