/*
 * Manages a binding to another app's service, identified by an action and a package name; all bind
 * and unbind work runs on one HandlerThread shared by every instance. init must be called first:
 * it stores the context, action and package, caches whether the service resolves, and registers
 * with PackageMonitor so install and removal events update that cache. Bind and unbind are
 * requested by sending messages 2 and 3 to handler, and each acts only when the binding flag
 * matches (true to bind, false to unbind). Connection callbacks update the connected and ready
 * flags, and onServiceReady tells pendingList, on the same looper, to handle queued requests.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import device.info.PackageUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import ai.core.SdkHelper;

/**
 * 抽象链接.
 */
public abstract class AbsConnection<T> implements ServiceConnection, Handler.Callback, PackageMonitor.PackageListener {
    /**
     * Static, so one monitor guards the thread creation and the connections maps of every subclass
     * instance, not just this one.
     */
    public static final Object lock = new Object();
    public static HandlerThread handlerThread;
    /**
     * Connections keyed by integer; removeConnection reads and removes entries under lock.
     */
    public final Map<Integer, T> connections = new HashMap<Integer, T>();
    public Context context;
    /**
     * Set by onServiceReady and cleared on unbind or disconnect; connected only means the binder
     * has arrived.
     */
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public Handler handler;
    public String logTag;
    public String packageName;
    public String action;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public AtomicBoolean connected = new AtomicBoolean(false);
    public final PendingList<T> pendingList;
    /**
     * Desired state: bind messages proceed only while it is true, and unbind messages only while
     * it is false; a SecurityException on bind clears it so later bind messages stop.
     */
    public AtomicBoolean binding = new AtomicBoolean(false);
    /**
     * Cached package lookup result, refreshed by init, by package events, and by isAvailable while
     * it is false.
     */
    public AtomicBoolean available = new AtomicBoolean(false);

    /**
     * 包被移除
     */
    @Override
    public void onPackageRemoved(String pkgName) {
        // Events for other packages are ignored; a removal only clears the cache and does not
        // unbind.
        if (TextUtils.equals(packageName, pkgName)) {
            available.set(false);
            SdkHelper.logErrorWithTag("AbsConnection", packageName + " remove");
        }
    }

    /**
     * 包被添加
     */
    @Override
    public void onPackageAdded(String pkgName) {
        if (TextUtils.equals(packageName, pkgName)) {
            // An install does not prove the action resolves, so the service is checked again
            // before it is marked available.
            if (PackageUtils.isServiceAvailable(context, action, packageName)) {
                available.set(true);
            }
            SdkHelper.logErrorWithTag("AbsConnection", packageName + " add");
        }
    }

    /**
     * 移除连接
     */
    public final T removeConnection(int name) {
        // Returns the removed value, or null when the key was absent.
        synchronized (lock) {
            T result = connections.get(name);
            connections.remove(name);
            return result;
        }
    }

    /**
     * 构造
     */
    public AbsConnection() {
        synchronized (lock) {
            // Created lazily, once for the whole process; later instances reuse its looper, so all
            // connections share one thread.
            if (handlerThread == null) {
                handlerThread = new HandlerThread("DalteTra-Connection-Thread");
                handlerThread.start();
            }
            // Falls back to "AbsConnection" when the subclass returns null.
            this.logTag = getLogTag() == null ? "AbsConnection" : getLogTag();
            handler = new Handler(handlerThread.getLooper(), this);
            pendingList = new PendingList<>(handlerThread.getLooper());
        }
    }

    /**
     * 初始化
     */
    public void init(Context context, String packageName, String action) {
        Objects.requireNonNull(context, "can not init with null context");
        this.context = context;
        this.action = action;
        this.packageName = packageName;
        if (!PackageUtils.isServiceAvailable(context, action, packageName)) {
            available.set(false);
        } else {
            available.set(true);
        }
        // 添加监听
        PackageMonitor monitor = PackageMonitor.getInstance();
        // The contains check keeps one registration per instance even if init runs again; nothing
        // is registered when the monitor's list is null.
        if (monitor.listeners != null && !monitor.listeners.contains(this)) {
            monitor.listeners.add(this);
        }
        this.initialized.set(false);
    }

    /**
     * 是否可用
     */
    public boolean isAvailable() {
        // Only a false cache triggers a new lookup; a true value stays until a removal event or a
        // disconnect clears it.
        if (!available.get()) {
            if (!PackageUtils.isServiceAvailable(context, action, packageName)) {
                available.set(false);
            } else {
                available.set(true);
            }
        }
        return available.get();
    }

    /**
     * 处理消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2: {
                // try bind service
                if (!this.isAvailable()) {
                    SdkHelper.logInfoWithTag("AbsConnection", "server app not exist : " + this.packageName + " - " + this.action);
                    // 包名与action未变化, 不再重试
                    if (TextUtils.equals(this.packageName, this.getPackageName()) && TextUtils.equals(this.action, this.getAction())) {
                        return false;
                    }
                    this.packageName = this.getPackageName();
                    this.action = this.getAction();
                    this.available.set(PackageUtils.isServiceAvailable(context, this.action, this.packageName));
                }
                boolean isBinding;
                synchronized (this) {
                    isBinding = this.binding.get();
                }
                if (!isBinding) {
                    return false;
                }
                SdkHelper.logInfoWithTag("AbsConnection", "connect to " + this.packageName + ", " + this.action);
                // A live connection is not bound a second time.
                if (connected.get()) {
                    SdkHelper.logInfoWithTag("AbsConnection", "is connected, return");
                    return false;
                }
                // Bind flags come from msg.obj when it is an Integer, else BIND_AUTO_CREATE; for
                // example, obj = null binds with BIND_AUTO_CREATE.
                int toBind = msg.obj instanceof Integer ? (Integer) msg.obj : Context.BIND_AUTO_CREATE;
                // 将要去绑定
                String currentAction = this.action;
                String currentPackage = this.packageName;
                // Result code: it stays -1 when the action or package is empty, becomes 0 once
                // bindService returns (its boolean is not checked), -7 on SecurityException and -3
                // on any other throwable.
                int connectionHash = -1;
                if (TextUtils.isEmpty(currentAction) || TextUtils.isEmpty(currentPackage)) {
                    SdkHelper.logWarnWithTag(logTag, "Connection error, parameter empty :" + currentAction + "," + currentPackage);
                } else {
                    // setPackage limits resolution to the named package, so only that app's
                    // service can match the action.
                    Intent service = new Intent(currentAction);
                    // set package name
                    service.setPackage(currentPackage);
                    // bind
                    try {
                        context.bindService(service, this, toBind);
                        SdkHelper.logInfoWithTag(logTag, "connect to " + currentAction + ", " + currentPackage);
                        connectionHash = 0;
                    } catch (SecurityException e) {
                        SdkHelper.logError("bindService error " + e);
                        connectionHash = -7;
                    } catch (Throwable e) {
                        SdkHelper.logError("bindService error " + e);
                        connectionHash = -3;
                    }
                }
                SdkHelper.logInfoWithTag("AbsConnection", "try connection, res = " + connectionHash+" action = "+this.action+" package = "+this.packageName +" flag= "+ toBind);
                // On -1, empty values are re-read from the subclass for the next attempt; -7
                // clears binding so later bind messages stop until it is set again; 0 and -3 leave
                // the state unchanged and nothing is rescheduled.
                if (-1 == connectionHash) {
                    // 空包名或action, 尝试从子类重新获取
                    if (TextUtils.isEmpty(this.action) || TextUtils.isEmpty(this.packageName)) {
                        this.packageName = this.getPackageName();
                        this.action = this.getAction();
                    }
                } else if (-7 == connectionHash) {
                    // 设置绑定标志为false
                    this.binding.set(false);
                }
                return false;
            }
            case 3: {
                // try unbind service.
                if (!this.isAvailable()) {
                    SdkHelper.logInfoWithTag("AbsConnection", "server app not exist : " + this.packageName + this.action);
                    return false;
                }
                boolean isBinding;
                synchronized (this) {
                    isBinding = this.binding.get();
                }
                // Unbinds only while binding is false and a connection exists.
                if (isBinding) {
                    return false;
                }
                if (!connected.get()) {
                    return false;
                }
                SdkHelper.logInfoWithTag("AbsConnection", "try unbind service " + this.packageName + " - " + this.action);
                try {
                    // The flags are cleared before unbindService, so they are reset even if it
                    // throws; onUnbind runs only when unbindService returns normally.
                    connected.set(false);
                    ready.set(false);
                    context.unbindService(this);
                    this.onUnbind();
                } catch (SecurityException e) {
                    SdkHelper.logError("unbindService error " + e);
                } catch (Throwable e) {
                    SdkHelper.logError("unbindService error " + e);
                }
                return false;
            }
            default: {
                break;
            }
        }
        return false;
    }

    /**
     * 服务提供就绪
     */
    public void onServiceReady() {
        SdkHelper.logInfoWithTag(logTag, "on service Ready");
        this.ready.set(true);
        // Pending requests are handled on the shared looper, after the ready flag is set.
        this.pendingList.handler.sendEmptyMessage(PendingList.HANDLE_PENDING);
    }

    /**
     * 连接成功
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        SdkHelper.logInfoWithTag(logTag, "onServiceConnected " + name);
        this.connected.set(true);
        // 删除所有消息
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * 服务断开链接.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        SdkHelper.logErrorWithTag(logTag, "onServiceDisconnected " + name);
        this.ready.set(false);
        this.connected.set(false);
        // Clearing available makes the next isAvailable call query the package again.
        this.available.set(false);
        try {
            // Unbinding here ends this binding, so the system will not reconnect it on its own; a
            // new bind message is needed.
            this.context.unbindService(this);
        } catch (Throwable e) {
            SdkHelper.logError("unbindService error " + e);
        }
    }

    /**
     * 获取动作
     */
    public abstract String getAction();

    /**
     * 获取包name
     */
    public abstract String getPackageName();

    /**
     * 获取LOG TAG
     */
    public abstract String getLogTag();

    /**
     * 处理解绑
     */
    public abstract void onUnbind() throws Exception;
}
