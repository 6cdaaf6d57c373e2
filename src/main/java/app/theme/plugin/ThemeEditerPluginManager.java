/*
 * Keeps one plugin manager object per Context, cached in a static map under context.hashCode(). It
 * uses that object to register listeners for three plugin kinds: keyguard, keyguard thumbnail and
 * custom wallpaper. The listeners write back into this object. The two keyguard kinds go into
 * state maps where false means connected and not yet destroyed, and the wallpaper plugin goes into
 * wallpaperPlugin. Each connect is also passed to callback. Teardown is split:
 * releaseThumbNailPlugin handles the thumbnail side, and onDestroy handles the keyguard and
 * wallpaper side. Each path unregisters listeners, drops the cache entry and destroys plugins
 * still flagged false.
 */
package app.theme.plugin;

import android.content.Context;

import com.android.systemui.plugins.ICustomWallpaperPlugin;
import com.android.systemui.plugins.KeyguardDumpThumbPlugin;
import com.android.systemui.plugins.PluginManager;
import com.android.systemui.plugins.ThemeEditerKeyguardPlugin;
import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;


public final class ThemeEditerPluginManager {
    private static final String TAG = "ThemeEditerPluginManager";

    public Context context;
    public PluginManager pluginManager;

    public KeyguardPluginListener keyguardListener;
    public KeyguardThumbPluginListener keyguardThumbListener;
    public ICustomWallpaperPlugin wallpaperPlugin;
    public WallpaperPluginListener wallpaperListener;
    /**
     * Read by every listener on each connect, so clearing it only stops later notifications.
     */
    public PluginConnectCallback callback = null;

    /**
     * Built lazily inside getInstance under the class lock; because the key is context.hashCode(),
     * two contexts with equal hash codes share one instance.
     */
    public static volatile HashMap<Integer, ThemeEditerPluginManager> sInstances;    //使instance与context一一对应的缓存,避免每次都new一个新的实例

    public boolean hasInitKeyguardPlugin = false;
    /**
     * Written by KeyguardPluginListener: false on connect, true once the disconnect path has
     * destroyed the plugin. The concurrent map lets releaseKeyguardPlugin iterate while listener
     * puts arrive, without ConcurrentModificationException.
     */
    public final ConcurrentHashMap<ThemeEditerKeyguardPlugin, Boolean> keyguardPluginStates = new ConcurrentHashMap<>();
    /**
     * Same protocol for thumbnail plugins: KeyguardThumbPluginListener writes it and
     * releaseKeyguardThumbPlugins drains it.
     */
    public final ConcurrentHashMap<KeyguardDumpThumbPlugin, Boolean> keyguardThumbPluginStates = new ConcurrentHashMap<>();

    /**
     * Static entry for callers that hold only the Context. It returns quietly if there is no
     * context, no cache or no cached instance. Otherwise it unregisters the thumbnail listener,
     * drops the plugin manager and the cache entry, and then destroys thumbnail plugins still
     * marked live.
     */
    public static void releaseThumbNailPlugin(Context context) {
        if (context == null || sInstances == null) {
            ThemeLog.info(TAG, "[releaseThumbNailPlugin] context or sInstances is null, return");
            return;
        }
        ThemeEditerPluginManager instance = sInstances.get(context.hashCode());
        if(instance == null){
            ThemeLog.info(TAG, "[releaseThumbNailPlugin] instance not found for context: " + context.hashCode());
            return;
        }
        ThemeLog.info(TAG, "[releaseThumbNailPlugin] releasing plugin for context: " + context.hashCode());
        if (instance.keyguardThumbListener != null) {
            try {
                ThemeLog.info(TAG, "[releaseThumbNailPlugin] onPluginDetached");
                // A failure here is logged and teardown continues, so the listener reference is
                // still cleared below.
                instance.pluginManager.removePluginListener(instance.keyguardThumbListener);
            } catch (Exception e) {
                StringBuilderUtils.logWarnException(e, new StringBuilder("removePluginListener unlock exception:"), TAG);
            }
            instance.keyguardThumbListener = null;
            ThemeLog.info(TAG, "onDestroy: mKeyguardThumbPluginListener set null");
        }
        if (instance.pluginManager != null) {
            // This must come after the listener removal above, which still needs pluginManager.
            instance.pluginManager = null;
        }

        sInstances.remove(context.hashCode());

        instance.releaseKeyguardThumbPlugins();

    }


    public void unRegisterCallback() {
        this.callback = null;
    }
    /**
     * Clears the callback of the instance cached for this context; it does nothing if no instance
     * is cached.
     */
    public static void unRegisterCallback(Context context) {
        if (context == null || sInstances == null) {
            ThemeLog.info(TAG, "[releaseThumbNailPlugin] context or sInstances is null, return");
            return;
        }
        ThemeEditerPluginManager instance = sInstances.get(context.hashCode());
        if (instance == null) {
            ThemeLog.info(TAG,"[releaseThumbNailPlugin] instance not found for context: " + context.hashCode());
            return;
        }
        instance.callback = null;
    }

    /**
     * Instance counterpart of the static release; the cache key comes from this.context, so the
     * cache removal is skipped once context is null, as it is after onDestroy.
     */
    public void releaseThumbNailPlugin() {
        if (this.keyguardThumbListener != null) {
            try {
                ThemeLog.info(TAG, "[releaseThumbNailPlugin] onPluginDetached");
                this.pluginManager.removePluginListener(this.keyguardThumbListener);
            } catch (Exception e) {
                StringBuilderUtils.logWarnException(e, new StringBuilder("removePluginListener unlock exception:"), TAG);
            }
            this.keyguardThumbListener = null;
            ThemeLog.info(TAG, "onDestroy: mPluginListener set null");
        }
        if (this.pluginManager != null) {
            this.pluginManager = null;
        }

        if (sInstances != null && context != null) {
            sInstances.remove(context.hashCode());
        }

        releaseKeyguardThumbPlugins();
    }

    /**
     * The plugin manager is created with an empty string list, and only for a non-null ctx. With a
     * null ctx pluginManager stays null, and the add methods, which dereference it, must not be
     * called.
     */
    public ThemeEditerPluginManager(Context ctx) {
        this.context = ctx;
        ArrayList<String> wlist = new ArrayList<>();
        if (this.context != null) {
            PluginManager.Factory pluginMgrFactory = new PluginManager.Factory();

            this.pluginManager = pluginMgrFactory.createPluginManager(this.context, wlist);
        }
    }

    /**
     * Lookup and insert run under the class lock, so two threads asking for the same context get
     * the same instance; a null ctx throws on hashCode().
     */
    public static ThemeEditerPluginManager getInstance(Context ctx) {
        synchronized (ThemeEditerPluginManager.class) {
            if (sInstances == null) {
                sInstances = new HashMap<>();
            }
            //依据App的context进行判断返回的实例对象
            ThemeEditerPluginManager instance = sInstances.get(ctx.hashCode());
            if (instance == null) {
                instance = new ThemeEditerPluginManager(ctx);
                sInstances.put(ctx.hashCode(), instance);
            }
            ThemeLog.info(TAG, "getInstance: [KeyguardPlugin] " + ctx.hashCode());
            return instance;
        }
    }

    /**
     * Destroys each keyguard plugin whose flag is still false, then empties the map. For example,
     * {A=false, B=true} calls only A.onDestroy() and leaves the map empty. Unlike the listener's
     * disconnect path, an exception from onDestroy is not caught here.
     */
    public final void releaseKeyguardPlugin() {
        if (this.context == null) {
            ThemeLog.info(TAG, "releaseKeyguardPlugin: [KeyguardPlugin] ctx is null.");
        } else {
            ThemeLog.info(TAG, "releaseKeyguardPlugin: [KeyguardPlugin] " + this.context.hashCode());
        }

        Set<Map.Entry<ThemeEditerKeyguardPlugin, Boolean>> entries = keyguardPluginStates.entrySet();
        for (Map.Entry<ThemeEditerKeyguardPlugin, Boolean> entry : entries) {
            ThemeEditerKeyguardPlugin keyguardPlugin = entry.getKey();
            boolean releaseState = entry.getValue();
            if (!releaseState) { //可能未回调onPluginDisconnected前，当前流程已发起释放
                ThemeLog.info(TAG, "[KeyguardPlugin] plugin not release, onDestroy " + keyguardPlugin);
                keyguardPlugin.onDestroy();
            } else {
                ThemeLog.info(TAG, "[KeyguardPlugin] plugin has released " + keyguardPlugin);
            }
        }
        if (!keyguardPluginStates.isEmpty()) {
            keyguardPluginStates.clear();
        }
    }

    /**
     * Releases existing keyguard plugins first, even when a listener is already registered; in
     * that case nothing is re-registered and only the release happens.
     */
    public void addKeyguardPlugin() {
        long startTime = System.currentTimeMillis();
        this.releaseKeyguardPlugin();
        if (this.keyguardListener == null) {
            this.keyguardListener = new KeyguardPluginListener(this, startTime);
            ThemeLog.info(TAG, "[KeyguardPlugin] addPluginListener");
            this.pluginManager.addPluginListener(this.keyguardListener, ThemeEditerKeyguardPlugin.class, true);
        }
    }

    /**
     * Unlike addKeyguardPlugin, this does not release earlier thumbnail plugins and takes no lock;
     * while the listener reference is set, a repeat call does nothing.
     */
    public void addKeyguardThumbNailPlugin() {
        long startTime = System.currentTimeMillis();
        if (this.keyguardThumbListener == null) {
            this.keyguardThumbListener = new KeyguardThumbPluginListener(this, startTime);
            ThemeLog.info(TAG, "[KeyguardPlugin] addPluginListener");
            this.pluginManager.addPluginListener(this.keyguardThumbListener, KeyguardDumpThumbPlugin.class, true);
        }
    }


    public void addWallpaperPlugin() {
        // The instance lock makes the null check and registration one step, so concurrent callers
        // register at most one wallpaper listener.
        synchronized (this) {
            long startTime = System.currentTimeMillis();
            if (this.wallpaperListener == null) {
                this.wallpaperListener = new WallpaperPluginListener(this, startTime);
                ThemeLog.info(TAG, "[Wallpaper] addPluginListener");
                this.pluginManager.addPluginListener(this.wallpaperListener, ICustomWallpaperPlugin.class, true);
            }
        }
    }

    /**
     * The same drain as releaseKeyguardPlugin, applied to the thumbnail map: entries still false
     * are destroyed and then the map is cleared.
     */
    public final void releaseKeyguardThumbPlugins() {
        Set<Map.Entry<KeyguardDumpThumbPlugin, Boolean>> entries = keyguardThumbPluginStates.entrySet();
        for (Map.Entry<KeyguardDumpThumbPlugin, Boolean> entry : entries) {
            KeyguardDumpThumbPlugin keyguardPlugin = entry.getKey();
            boolean releaseState = entry.getValue();
            if (!releaseState) { //可能未回调onPluginDisconnected前，当前流程已发起释放
                ThemeLog.info(TAG, "[KeyguardPlugin] plugin not release, onDestroy " + keyguardPlugin);
                keyguardPlugin.onDestroy();
            } else {
                ThemeLog.info(TAG, "[KeyguardPlugin] plugin has released " + keyguardPlugin);
            }
        }
        if (!keyguardThumbPluginStates.isEmpty()) {
            keyguardThumbPluginStates.clear();
        }
    }

    /**
     * The most recently connected wallpaper plugin; null before any connect and after onDestroy.
     */
    public ICustomWallpaperPlugin getWallpaperPlugin() {
        return this.wallpaperPlugin;
    }

    public void setPluginCallback(PluginConnectCallback callback) {
        this.callback = callback;
    }

    public boolean hasInitKeyguardPlugin() {
        return this.hasInitKeyguardPlugin;
    }

    public void setHasInitKeyguardPlugin(boolean hasInitKeyguardPlugin) {
        this.hasInitKeyguardPlugin = hasInitKeyguardPlugin;
    }

    /**
     * Tears down the keyguard and wallpaper side only; the thumbnail listener and its plugins are
     * left to releaseThumbNailPlugin.
     */
    public void onDestroy() {
        if (this.keyguardListener != null) {
            try {
                ThemeLog.info(TAG, "[KeyguardPlugin] onPluginDetached");
                this.pluginManager.removePluginListener(this.keyguardListener);
            } catch (Exception e) {
                StringBuilderUtils.logWarnException(e, new StringBuilder("removePluginListener unlock exception:"), TAG);
            }
            this.keyguardListener = null;
            ThemeLog.info(TAG, "onDestroy: mPluginListener set null");
        }
        if (this.wallpaperListener != null) {
            try {
                ThemeLog.info(TAG, "[Wallpaper] removePluginListener");
                this.pluginManager.removePluginListener(this.wallpaperListener);
            } catch (Exception e) {
                StringBuilderUtils.logWarnException(e, new StringBuilder("removePluginListener wallpaper exception:"), TAG);
            }
            this.wallpaperListener = null;
            ThemeLog.info(TAG, "onDestroy: mPluginWallpaperListener set null");
        }
        if (this.pluginManager != null) {
            this.pluginManager = null;
        }

        // This must run before context is nulled below, because the cache key is
        // context.hashCode().
        if (sInstances != null && context != null) {
            sInstances.remove(context.hashCode());
        }
        if (this.context != null) {
            this.context = null;
        }
        if (this.wallpaperPlugin != null) {
            this.wallpaperPlugin.onDestroy();
            this.wallpaperPlugin = null;
        }

        // This runs after context has been cleared, so its log line reports a null ctx.
        this.releaseKeyguardPlugin();
        // Reset so that hasInitKeyguardPlugin() returns false after teardown.
        this.hasInitKeyguardPlugin = false;
    }

}
