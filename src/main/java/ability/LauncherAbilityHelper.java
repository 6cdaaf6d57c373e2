/*
 * Binds to the launcher's theme service by explicit component name. Once the connection arrives,
 * it keeps the service proxy and posts a reload request onto the thread pool. When the launcher
 * reports that loading is done, it sets launcherLoaded and notifies the registered
 * LoadingFinishCallback. Call bindService before anything else, because it stores the context and
 * callback the later steps use. After release the finish notification is dropped, and
 * unBindService must get a context that can unbind this same connection object.
 */
package ability;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.recyclerview.widget.a_2;

import com.evmerel.theme.DataGather.ActionRunnable;
import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.Method;

import launcher.ILauncherLoadingCallback;
import launcher.ILauncherThemeService;

public class LauncherAbilityHelper {
    /**
     * This is volatile because it is written from the binder thread that delivers
     * onLauncherFinishLoading, not from the thread that bound the service. Once set, it is never
     * reset to false.
     */
    public volatile boolean launcherLoaded = false;

    public Context context;
    public ILauncherThemeService launcherService;
    public LoadingFinishCallback loadingCallback;

    /**
     * The context and callback are stored before binding so that they exist when
     * onServiceConnected fires. The returned flag only says whether the bind request was accepted;
     * the connection itself arrives later and asynchronously.
     */
    public boolean bindService(Context context, LoadingFinishCallback loadingCallback) {
        this.loadingCallback = loadingCallback;
        this.context = context;

        boolean bindResult = false;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.evmerel.launcher2", "com.evmerel.launcher2.theme.LauncherThemeServiceV2"));
        // BIND_AUTO_CREATE starts the launcher service if it is not already running.
        bindResult = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        a_2.s("bindService, ", bindResult, "LauncherAbilityHelper");
        return bindResult;
    }

    public void unBindService(Context context) {
        // Unbinding a connection that is not bound throws, for example after a failed bind or a
        // second unbind. That exception is logged here instead of propagated.
        try {
            context.unbindService(serviceConnection);
            ThemeLog.debug("LauncherAbilityHelper", "unBindService");
        } catch (Exception e) {
            ExposeLogUtils.appendExceptionMessageDebug(e, new StringBuilder("unBindService is error : "),
                    "LauncherAbilityHelper");
        }
    }

    /**
     * Only the callback is cleared; the binding stays until unBindService is called. Any later
     * finish notification is then ignored and launcherLoaded stays unchanged.
     */
    public void release() {
        loadingCallback = null;
    }

    public void forceReloadLauncher() {
        // The stub is a binder object the launcher calls back remotely. It is handed to an
        // ActionRunnable run on a pool thread together with this helper, so the blocking remote
        // call does not happen on the thread that got the connection.
        ILauncherLoadingCallback.Stub remoteCallback = new ILauncherLoadingCallback.Stub() {
            @Override
            public void onLauncherFinishLoading() throws RemoteException {
                // Both the flag and the notification depend on a callback still being registered,
                // so a finish that arrives after release leaves launcherLoaded false.
                if (loadingCallback != null) {
                    launcherLoaded = true;
                    loadingCallback.onLauncherFinishLoading();
                }
            }
        };
        // 放到非UI线程异步调用
        ThreadPoolManager.getInstance().postRunnable(new ActionRunnable(this, remoteCallback, 12));
    }

    /**
     * This is one final instance so that bindService and unBindService refer to the same
     * connection, which unbinding requires.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ThemeLog.debug("LauncherAbilityHelper", "onServiceConnected, " + name);
            // A reload is requested on every connect, so a reconnect after the service restarts
            // triggers another loading notification.
            launcherService = ILauncherThemeService.Stub.asInterface(service);
            forceReloadLauncher();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ThemeLog.debug("LauncherAbilityHelper", "onServiceDisconnected, " + name);
        }
    };

    /**
     * Reaches the icon redraw manager by reflection. It returns false if the class or either
     * method cannot be found or getInstance throws, and true otherwise. No other outcome is
     * reported.
     */
    public boolean callIconRedrawManagerReInit() {
        try {
            Class iconRedrawClass = Class.forName("com.vivo.content.IconRedrawManger");
            Method methodGetInstance = iconRedrawClass.getDeclaredMethod("getInstance", Context.class);
            methodGetInstance.invoke(null, ThemeApp.getInstance());
            Method methodInit = iconRedrawClass.getDeclaredMethod("reInitExternalCall", Context.class);
            ThemeLog.debug("LauncherAbilityHelper", "callIconRedrawManagerReInit true");
        } catch (Exception e) {
            ThemeLog.debug("LauncherAbilityHelper", "callIconRedrawManagerReInit false");
            return false;
        }

        return true;
    }

    public interface LoadingFinishCallback {
        void onLauncherFinishLoading();
    }
}
