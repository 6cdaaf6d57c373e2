/*
 * One class stands in for many small adapters: each instance keeps a kind number and two untyped
 * slots, primary and secondary, and each method casts those slots to the type it needs. The
 * Wrapper(int) constructor fills the slots for a kind, for example two connection-record maps, an
 * animation dispatcher with its groups, a digest cache with a hasher pool, or a bitmap store.
 * Other constructors wrap a seekbar listener, platform web objects, a Maybe observer, a converter
 * with its callback, or a context. The connection methods keep success and failure records under
 * the same network-and-host key, and shouldReuseConnection reads what recordConnectFailure and
 * putPrediction write. An instance should only be given the calls that match how it was built,
 * since a wrong cast fails at run time.
 */
package belvelia;

import app.daltetra.AiLog;

import animation3.AnimationDispatchTask;
import animation3.AnimationDispatcher;
import animation3.AnimationEndListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.collection.x_2;

import com.android.systemui.plugins.annotations.Dependencies;
import com.android.systemui.plugins.annotations.DependsOn;
import com.android.systemui.plugins.annotations.ProvidesInterface;
import com.android.systemui.plugins.annotations.Requirements;
import com.android.systemui.plugins.annotations.Requires;
import com.torviria.widget.vgearseekbar.OnSeekbarChangeListener;
import com.torviria.widget.vgearseekbar.TickSeekbarCallback;
import com.torviria.widget.vgearseekbar.VProgressSeekbarCompat;
import com.vivo.daltetra.exception.IllegalUseException;
import com.vivo.ic.webkit.ClientCertRequest;
import com.vivo.ic.webkit.JsResult;
import com.vivo.ic.webkit.WebHistoryItem;
import com.vivo.ic.webkit.WebResourceRequest;
import com.vivo.network.okhttp3.AuthorizeFailListener;
import com.vivo.network.okhttp3.DeviceInfo;
import com.vivo.network.okhttp3.TouchState;
import com.vivo.responsivecore.DeviceStatus;
import com.vivo.rxui.view.sideview.SideView;

import cache.MessageDigestHasher;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.callback2.ResultCallback;
import app.converter.ResponseConverter;
import ui.callback.ClickListener;
import app.theme.dispatch.DispatchRunnable;

import network.connection.ConnectionRecord;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.PluginListener2;

import recordstore.ConnectionRecordStore;

import app.format.TextHelper;

public final class Wrapper implements PluginListener2, ClickListener, TickSeekbarCallback, JsResult, WebHistoryItem, ClientCertRequest, AnimationEndListener, io.reactivex.MaybeObserver {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile Wrapper instance;
    /**
     * What this slot holds depends on the constructor and kind; each method casts it to its own
     * type, so a call meant for another kind throws ClassCastException.
     */
    public Object secondary;
    public Object primary;
    /**
     * Chooses the slot setup in Wrapper(int) and the branch taken in onClick, cancel and toString.
     */
    public int kind;
    /** The signed-in account's open id and token, set before each AI painting request is built. */
    public String openId;
    public String vivoToken;

    /**
     * The second argument is ignored, and both slots stay null.
     */
    public Wrapper(int kind, int unused) {
        this.kind = kind;
    }

    /**
     * The Maybe callbacks all forward to the observer held in secondary, which must be set.
     */
    @Override
    public void onSuccess(Object result) {
        ((io.reactivex.MaybeObserver) this.secondary).onSuccess(result);
    }

    /**
     * Stores primary first and secondary second; the three-argument constructor below takes its
     * objects in the reverse order.
     */
    public Wrapper(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 10: an option of a feedback-menu row's flow layout was clicked; the row (primary) takes
     * the option's checked state and the adapter (secondary) redraws it.
     */
    @Override
    public void onClick(Boolean checked, int position) {
        // Any other kind ignores the click.
        if (this.kind == 10) {
            ((app.feedbackmenu.MenuItem2) this.primary).checked = Boolean.TRUE.equals(checked);
            ((app.feedbackmenu.FeedbackMenuAdapter) this.secondary).notifyDataSetChanged();
        }
    }

    /**
     * The history-item getters cast primary without a null check, so primary must hold a platform
     * WebHistoryItem.
     */
    @Override
    public String getUrl() {
        return ((android.webkit.WebHistoryItem) this.primary).getUrl();
    }

    public Wrapper(SideView sideView) {
        this.kind = 22;
        this.secondary = sideView;
    }

    /**
     * The first object goes into secondary and the second into primary, the reverse of the (kind,
     * primary, secondary) constructor.
     */
    public Wrapper(Object instance, Object clientManager, int kind) {
        this.kind = kind;
        this.secondary = instance;
        this.primary = clientManager;
    }

    public Wrapper() {
        // Kind 21 sets up two concurrent maps, success records in primary and failure records in
        // secondary.
        this(21);
    }

    public Wrapper(ResponseConverter responseConverter, ResultCallback resultCallback) {
        this(15);
        // Only the callback is checked; a null callback throws IllegalUseException before either
        // slot is set, and a null converter is stored as given.
        if (resultCallback == null) {
            throw new IllegalUseException("converter and callback should not be null!");
        } else {
            this.primary = responseConverter;
            this.secondary = resultCallback;
        }
    }

    // Prepares the backing state that the given variant works on
    public Wrapper(int kind) {
        this.kind = kind;
        // Any kind not handled below gets an ArrayMap in primary, including kinds 5 and 15, whose
        // constructors then overwrite primary.
        if (kind != 6) {
            if (kind != 7) {
                if (kind != 12) {
                    if (kind != 14) {
                        if (kind != 16) {
                            if (kind != 21) {
                                this.primary = new ArrayMap();
                                return;
                            }
                            // Kind 21: the maps of successful and failed connection records,
                            // shared by putPrediction, shouldReuseConnection and
                            // recordConnectFailure.
                            this.primary = new ConcurrentHashMap();
                            this.secondary = new ConcurrentHashMap();
                            return;
                        }
                        // Kind 16: a dispatcher plus a map from id to animation group, used by
                        // addListener, dispatchCallbacks and postListenerUpdate.
                        this.primary = new AnimationDispatcher();
                        this.secondary = new HashMap();
                        return;
                    }
                    // Kind 14: two plain maps, the shape decodeJson uses as its class cache and
                    // its method cache.
                    this.primary = new HashMap();
                    this.secondary = new HashMap();
                    return;
                }
                this.primary = new Rect();
                this.secondary = new Rect();
                return;
            }
            // Kind 7: an LRU cache from key to digest string, and a synchronized pool of hashers,
            // both used by getCacheKey.
            this.primary = new com.bumptech.glide.util.LruCache(1000L);
            this.secondary = new androidx.core.util.Pools.SynchronizedPool<MessageDigestHasher>(10);
            return;
        }
        // Kind 6 serves the bitmap methods: secondary holds bitmaps by their width, height and
        // config.
        this.secondary = new app.webbridge2.WebBridgeHelper(5);
    }

    public Wrapper(String path) {
        // Goes through the three-argument constructor, so no map is created; the path sits in
        // primary, where getLabel returns it.
        this(3, path, null);
    }

    public Wrapper(Context context) {
        this(5);
        // Wrapper(5) first put an ArrayMap in primary; setting it to null lets getVolleyCacheDir
        // build the directory lazily.
        this.secondary = context;
        this.primary = null;
    }

    public static Wrapper getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two racing threads from each making one.
        if (instance == null) {
            synchronized (Wrapper.class) {
                if (instance == null) {
                    // The shared instance has kind 0 and both slots null.
                    instance = new Wrapper(0, 0);
                }
            }
        }
        return instance;
    }

    public static String buildKey(int networkId, String ip) {
        // The key joins ip, "^" and the network id through TextHelper; the same builder is used
        // everywhere, so records written and looked up for one network and host share a key.
        return TextHelper.concatWithInt(ip, "^", networkId);
    }

    public static String describeBitmap(int width, int height, Bitmap.Config config) {
        // Builds the bracketed width and height through x_2.s, then appends the config.
        return x_2.s("[", width, "x", height, "], ").append(config).toString();
    }

    /**
     * A record with an empty exception text goes to the success map, any other record to the
     * failure map; an existing record under the same key is replaced.
     */
    public synchronized void putPrediction(network.connection.ConnectionRecord connectionRecord) {
        String str = connectionRecord.ip;
        String key = buildKey(connectionRecord.networkType, str);
        if (connectionRecord.exception.isEmpty()) {
            ((ConcurrentHashMap) this.primary).put(key, connectionRecord);
        } else {
            ((ConcurrentHashMap) this.secondary).put(key, connectionRecord);
        }
    }

    /**
     * Only sets the dispatcher's frame rate to 60; nothing is removed from any map.
     */
    public void trimCache() {
        ((AnimationDispatcher) this.primary).setFrameRate(60);
    }

    /**
     * An id with no group does nothing; otherwise a task in mode 0 for the group is posted to the
     * dispatcher's handler, so it runs later on that handler's thread.
     */
    public void dispatchCallbacks(int id) {
        animation3.AnimationGroup group = (animation3.AnimationGroup) ((HashMap) this.secondary).get(id);
        if (group != null) {
            AnimationDispatcher animationDispatcher = (AnimationDispatcher) this.primary;
            animationDispatcher.handler.post(new AnimationDispatchTask(animationDispatcher, group, 0));
        }
    }

    public void a(Bitmap bitmap) {
        // The key is the width, height and config, so b finds a stored bitmap only when all three
        // values match.
        ((app.webbridge2.WebBridgeHelper) this.secondary).putEntry(
                java.util.Arrays.asList(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig()), bitmap);
    }

    /**
     * Returns whatever the store's takeEntry gives for the exact width, height and config list.
     */
    public Bitmap b(int width, int height, Bitmap.Config config) {
        return (Bitmap) ((app.webbridge2.WebBridgeHelper) this.secondary).takeEntry(
                java.util.Arrays.asList(width, height, config));
    }

    /**
     * The seekbar callbacks pass the seekbar in secondary as the source and do nothing when no
     * listener is set in primary.
     */
    @Override
    public void onStartTracking() {
        OnSeekbarChangeListener onSeekbarChangeListener = (OnSeekbarChangeListener) this.primary;
        if (onSeekbarChangeListener != null) {
            onSeekbarChangeListener.onStopTrackingTouch((VProgressSeekbarCompat) this.secondary);
        }
    }

    @Override
    public void cancel() {
        // Kind 17 treats primary as a JavaScript dialog result; every other kind treats it as a
        // client certificate request, and a null primary makes either branch a no-op.
        switch (this.kind) {
            case 17:
                android.webkit.JsResult jsResult = (android.webkit.JsResult) this.primary;
                if (jsResult != null) {
                    jsResult.cancel();
                    return;
                }
                return;
            default:
                android.webkit.ClientCertRequest clientCertRequest = (android.webkit.ClientCertRequest) this.primary;
                if (clientCertRequest != null) {
                    clientCertRequest.cancel();
                    return;
                }
                return;
        }
    }

    /**
     * Skips the call when primary is null, like the other dialog and certificate methods.
     */
    @Override
    public void confirm() {
        if ((android.webkit.JsResult) this.primary != null) {
            ((android.webkit.JsResult) this.primary).confirm();
        }
    }

    // Binds each argument at its 1-based index according to its runtime type
    @Override
    public void setListener(binding.BindTarget program) {
        // A null array binds nothing.
        Object[] arguments = (Object[]) this.secondary;
        if (arguments != null) {
            int length = arguments.length;
            int index = 0;
            while (index < length) {
                Object value = arguments[index];
                // The index is raised before binding, so the first element binds at 1: for {null,
                // 5, "a"} this gives bindNull(1), bindLong(2, 5), bindString(3, "a").
                index++;
                if (value == null) {
                    program.bindNull(index);
                } else if (value instanceof byte[]) {
                    program.bindBlob(index, (byte[]) value);
                } else if (value instanceof Float) {
                    // Floats are widened to double, and every integer type to long.
                    program.bindDouble(index, (double) ((Float) value).floatValue());
                } else if (value instanceof Double) {
                    program.bindDouble(index, ((Double) value).doubleValue());
                } else if (value instanceof Long) {
                    program.bindLong(index, ((Long) value).longValue());
                } else if (value instanceof Integer) {
                    program.bindLong(index, (long) ((Integer) value).intValue());
                } else if (value instanceof Short) {
                    program.bindLong(index, (long) ((Short) value).shortValue());
                } else if (value instanceof Byte) {
                    program.bindLong(index, (long) ((Byte) value).byteValue());
                } else if (value instanceof String) {
                    program.bindString(index, (String) value);
                } else if (value instanceof Boolean) {
                    // Booleans bind as 1 for true and 0 for false.
                    program.bindLong(index, ((Boolean) value).booleanValue() ? 1 : 0);
                } else {
                    // Any other type, such as a Character, throws IllegalArgumentException; the
                    // arguments before it are already bound.
                    StringBuilder sb = new StringBuilder();
                    sb.append("Cannot bind ");
                    sb.append(value);
                    sb.append(" at index ");
                    sb.append(index);
                    sb.append(" Supported types: null, byte[], float, double, long, int, short, byte, string");
                    throw new IllegalArgumentException(sb.toString());
                }
            }
        }
    }

    public String e(Bitmap bitmap) {
        return describeBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public String getLabel() {
        // Returns the path stored by the String constructor, or whatever else primary holds cast
        // to String.
        return (String) this.primary;
    }

    public String g(int width, int height, Bitmap.Config config) {
        return describeBitmap(width, height, config);
    }

    @Override
    public Bitmap getFavicon() {
        return ((android.webkit.WebHistoryItem) this.primary).getFavicon();
    }

    @Override
    public String getHost() {
        // The certificate getters fall back to an empty host, an empty key-type array, port 0 and
        // an empty principal array when primary is null.
        if ((android.webkit.ClientCertRequest) this.primary != null) {
            return ((android.webkit.ClientCertRequest) this.primary).getHost();
        }
        return "";
    }

    @Override
    public String[] getKeyTypes() {
        if ((android.webkit.ClientCertRequest) this.primary != null) {
            return ((android.webkit.ClientCertRequest) this.primary).getKeyTypes();
        }
        return new String[0];
    }

    @Override
    public String getOriginalUrl() {
        return ((android.webkit.WebHistoryItem) this.primary).getOriginalUrl();
    }

    @Override
    public int getPort() {
        if ((android.webkit.ClientCertRequest) this.primary != null) {
            return ((android.webkit.ClientCertRequest) this.primary).getPort();
        }
        return 0;
    }

    @Override
    public Principal[] getPrincipals() {
        if ((android.webkit.ClientCertRequest) this.primary != null) {
            return ((android.webkit.ClientCertRequest) this.primary).getPrincipals();
        }
        return new Principal[0];
    }

    @Override
    public String getTitle() {
        return ((android.webkit.WebHistoryItem) this.primary).getTitle();
    }

    public int h(Bitmap bitmap) {
        // The byte size comes from Glide's Util for the bitmap's current dimensions and config.
        return com.bumptech.glide.util.Util.getBitmapByteSize(bitmap);
    }

    @Override
    public void ignore() {
        if ((android.webkit.ClientCertRequest) this.primary != null) {
            ((android.webkit.ClientCertRequest) this.primary).ignore();
        }
    }

    public void addListener(int id, animation3.Animation2 animation2) {
        // A null animation is ignored.
        if (animation2 != null) {
            animation3.AnimationGroup group = (animation3.AnimationGroup) ((HashMap) this.secondary).get(id);
            // The group for an id is created on its first animation and owned by this wrapper.
            if (group == null) {
                group = new animation3.AnimationGroup(this);
                ((HashMap) this.secondary).put(id, group);
            }
            ArrayList arrayList = group.animations;
            // The contains check keeps each animation only once per group.
            if (!arrayList.contains(animation2)) {
                arrayList.add(animation2);
            }
        }
    }

    // Records the interface versions declared on the class and follows its dependencies
    public void collectAnnotations(Class<?> cls, boolean z) {
        // A class already present as a key is skipped; a class is only added as a key when it
        // carries ProvidesInterface.
        if (!((ArrayMap<Class<?>, app.theme2.ClearCacheTask2>) this.primary).containsKey(cls)) {
            ProvidesInterface providesInterface = cls.getDeclaredAnnotation(ProvidesInterface.class);
            if (providesInterface != null) {
                ((ArrayMap<Class<?>, app.theme2.ClearCacheTask2>) this.primary).put(cls, new app.theme2.ClearCacheTask2(providesInterface.version(), true));
            }
            Requires requires = cls.getDeclaredAnnotation(Requires.class);
            if (requires != null) {
                ((ArrayMap<Class<?>, app.theme2.ClearCacheTask2>) this.primary).put(requires.target(), new app.theme2.ClearCacheTask2(requires.version(), z));
            }
            Requirements requirements = cls.getDeclaredAnnotation(Requirements.class);
            if (requirements != null) {
                for (Requires requires2 : requirements.value()) {
                    ((ArrayMap<Class<?>, app.theme2.ClearCacheTask2>) this.primary).put(requires2.target(), new app.theme2.ClearCacheTask2(requires2.version(), z));
                }
            }
            DependsOn dependsOn = cls.getDeclaredAnnotation(DependsOn.class);
            if (dependsOn != null) {
                // Classes named as dependencies are walked with the same rules, recursively.
                collectAnnotations(dependsOn.target(), true);
            }
            Dependencies dependencies = cls.getDeclaredAnnotation(Dependencies.class);
            if (dependencies != null) {
                for (DependsOn dependsOn2 : dependencies.value()) {
                    collectAnnotations(dependsOn2.target(), true);
                }
            }
        }
    }

    public synchronized boolean shouldReuseConnection(TouchState touchState, long nowMillis, DeviceInfo deviceInfo) {
        // Returns true without a lookup when the flag is off or the remote address or its
        // InetAddress is missing.
        if ((Boolean) app.httpdns2.RemoteConfig.getInstance().enabledFlag && touchState != null && touchState.remoteAddress != null && touchState.remoteAddress.getAddress() != null) {
            String hostAddress = touchState.remoteAddress.getAddress().getHostAddress();
            // The network id is the location hash, the same one recordConnectFailure uses, so the
            // keys line up.
            String key = buildKey(app.responsive.LocationConfigHolder.defaultConfig.getLocationHash(), hostAddress);
            // Declines reuse only when a failure record exists and nowMillis is past its idleTime:
            // with idleTime 1000, nowMillis 1500 gives false and nowMillis 900 gives true.
            if (((ConcurrentHashMap) this.secondary).containsKey(key) && nowMillis > ((ConnectionRecord) ((ConcurrentHashMap) this.secondary).get(key)).idleTime) {
                if (deviceInfo != null && ((ConcurrentHashMap) this.primary).containsKey(key)) {
                    // When a success record also exists, the device info gets the host, the
                    // success idleTime and the failure idleTime joined by dashes.
                    deviceInfo.setConnectPredictionInfo(hostAddress + "-" + ((ConnectionRecord) ((ConcurrentHashMap) this.primary).get(key)).idleTime + "-" + ((ConnectionRecord) ((ConcurrentHashMap) this.secondary).get(key)).idleTime);
                }
                app.helper.CommonUtils2.logInfo("ConnectMultiplexPredictionManager", "meet prediction condition, so do not reuse it");
                return false;
            }
        }
        return true;
    }

    // Looks up a versioned converter class and invokes the method named by "type" on the "data" payload
    public Object decodeJson(String input) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, JSONException {
        // Empty or null input logs a warning and yields null without parsing.
        if (TextUtils.isEmpty(input)) {
            AiLog.warnTagged("doDecode", "input json is empty");
            return null;
        }
        JSONObject json = new JSONObject((String) input);
        // getString throws JSONException when "ver" is missing; a value that is not an integer is
        // logged and yields null.
        String version = String.valueOf(json.getString("ver"));
        int parseInt;
        try {
            parseInt = Integer.parseInt(version);
        } catch (NumberFormatException e) {
            StringBuilder sb8 = new StringBuilder();
            sb8.append("json version error : ");
            sb8.append(version);
            AiLog.warnTagged("doDecode", sb8.toString());
            return null;
        }
        // Version 2 input is returned unchanged as the same string, with no class lookup.
        if (parseInt == 2) {
            return input;
        }
        String className;
        Class<?> cls;
        // The class cache in primary is guarded by its own lock, so concurrent decodes share
        // loaded classes.
        synchronized (this.primary) {
            className = null;
            cls = null;
            while (parseInt > 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("com.vivo.daltetra.cv.compatibility.JSonV");
                sb.append(version);
                className = sb.toString();
                // Each pass builds the class name from the fixed prefix and the version string,
                // reads the cache, and on a miss loads the class and caches it.
                cls = (Class<?>) ((Map) this.primary).get(className);
                if (cls == null) {
                    try {
                        cls = Class.forName(className);
                        ((Map) this.primary).put(className, cls);
                    } catch (ClassNotFoundException e) {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("not found class ");
                        sb3.append(e);
                        AiLog.errorTagged("doDecode", sb3.toString());
                    }
                }
                if (cls != null) {
                    StringBuilder sb4 = new StringBuilder();
                    sb4.append("found class ");
                    sb4.append(className);
                    AiLog.debugTagged("doDecode", sb4.toString());
                    break;
                }
                parseInt--;
            }
        }
        // With no class found the result is null, and "type" is never read.
        if (cls == null) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append("not found any class for ");
            sb5.append(className);
            AiLog.infoTagged("json_compat", sb5.toString());
            return null;
        }
        String type = json.getString("type");
        Method method;
        // Methods are cached by type name alone, under the method cache's own lock.
        synchronized (this.secondary) {
            method = (Method) ((Map) this.secondary).get(type);
            if (method == null) {
                // The method must be public and take a single JSONObject; getMethod throws
                // NoSuchMethodException otherwise.
                method = cls.getMethod(type, new Class[]{JSONObject.class});
                ((Map) this.secondary).put(type, method);
            }
        }
        if (method == null) {
            StringBuilder sb6 = new StringBuilder();
            sb6.append("not found any method for ");
            sb6.append(type);
            AiLog.infoTagged("json_compat", sb6.toString());
            return null;
        } else {
            StringBuilder sb7 = new StringBuilder();
            sb7.append("method = ");
            sb7.append(method.getName());
            sb7.append(", class = ");
            sb7.append(cls.getName());
            AiLog.debug(sb7.toString());
            // A fresh instance of the class is built for every call through its no-argument
            // constructor.
            Object target = cls.newInstance();
            Object data = json.opt("data");
            // The payload may be a nested object or a string holding JSON; any other value, or a
            // missing "data", yields null.
            if (data instanceof JSONObject) {
                return method.invoke(target, new Object[]{(JSONObject) data});
            } else if (!(data instanceof String)) {
                return null;
            } else {
                return method.invoke(target, new Object[]{new JSONObject((String) data)});
            }
        }
    }

    @Override
    public void onStopTracking() {
        OnSeekbarChangeListener onSeekbarChangeListener = (OnSeekbarChangeListener) this.primary;
        if (onSeekbarChangeListener != null) {
            onSeekbarChangeListener.onStartTrackingTouch((VProgressSeekbarCompat) this.secondary);
        }
    }

    @Override
    public void onProgressSet(int progress, boolean z) {
        OnSeekbarChangeListener onSeekbarChangeListener = (OnSeekbarChangeListener) this.primary;
        if (onSeekbarChangeListener != null) {
            onSeekbarChangeListener.onProgressChanged((VProgressSeekbarCompat) this.secondary, progress, z);
        }
    }

    @Override
    public void onComplete() {
        ((io.reactivex.MaybeObserver) this.secondary).onComplete();
    }

    @Override
    public void onEnd() {
        if ((animation3.AnimationEndListener) this.primary != null) {
            ((animation3.AnimationEndListener) this.primary).onEnd();
        }
    }

    @Override
    public void onError(Throwable error) {
        ((io.reactivex.MaybeObserver) this.secondary).onError(error);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // DisposableHelper.replace stores the new disposable without disposing the old one; if the
        // reference was already disposed, the new one is disposed.
        DisposableHelper.replace((AtomicReference) this.primary, disposable);
    }

    @Override
    public void proceed(PrivateKey privateKey, X509Certificate[] certificates) {
        if ((android.webkit.ClientCertRequest) this.primary != null) {
            ((android.webkit.ClientCertRequest) this.primary).proceed(privateKey, certificates);
        }
    }

    public File getVolleyCacheDir() {
        // Built once from the context in secondary and kept in primary for later calls.
        if (((File) this.primary) == null) {
            this.primary = new File(((Context) this.secondary).getCacheDir(), "volley");
        }
        return (File) this.primary;
    }

    public Bitmap removeLast() {
        return (Bitmap) ((app.webbridge2.WebBridgeHelper) this.secondary).removeLast();
    }

    public String getCacheKey(image.option.Key2 key) {
        String str;
        // Cache reads and writes each take the cache's lock, while hashing runs outside it.
        synchronized ((com.bumptech.glide.util.LruCache) this.primary) {
            str = (String) ((com.bumptech.glide.util.LruCache) this.primary).get(key);
        }
        if (str == null) {
            MessageDigestHasher hasher = (MessageDigestHasher) ((androidx.core.util.Pools.Pool) this.secondary).acquire();
            // An empty pool makes a new SHA-256 hasher, which goes into the pool afterwards.
            if (hasher == null) {
                try {
                    hasher = new MessageDigestHasher(java.security.MessageDigest.getInstance("SHA-256"));
                } catch (java.security.NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
            }
            try {
                // The key writes its own bytes into the digest, and the SHA-256 result becomes a
                // hex string.
                key.updateDiskCacheKey(hasher.messageDigest);
                str = com.bumptech.glide.util.Util.sha256BytesToHex(hasher.messageDigest.digest());
            } finally {
                ((androidx.core.util.Pools.Pool) this.secondary).release(hasher);
            }
        }
        synchronized ((com.bumptech.glide.util.LruCache) this.primary) {
            ((com.bumptech.glide.util.LruCache) this.primary).put(key, str);
        }
        return str;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 6:
                // Only kind 6 prints its bitmap store; every other kind uses Object's default
                // text.
                StringBuilder sb = new StringBuilder("AttributeStrategy:\n  ");
                sb.append((app.webbridge2.WebBridgeHelper) this.secondary);
                return sb.toString();
            default:
                return super.toString();
        }
    }

    // Tracks successful and failed connect durations per network and host address
    public synchronized void recordConnectFailure(network.AiMaskHelper httpRequest, Exception exception) {
        long connectMillis;
        String str;
        // Does nothing while the remote flag is off.
        if (!(Boolean) app.httpdns2.RemoteConfig.getInstance().enabledFlag) {
            return;
        }
        // A negative duration counts as 0, and the call's value is reset to -1 so one measurement
        // is not recorded twice.
        if (((AuthorizeFailListener) httpRequest.call).connectMillis < 0) {
            connectMillis = 0;
        } else {
            connectMillis = ((AuthorizeFailListener) httpRequest.call).connectMillis;
        }
        ((AuthorizeFailListener) httpRequest.call).connectMillis = -1;
        // A null exception gives an empty message, which marks the connect as a success; an
        // exception whose message is null is skipped below.
        if (exception != null) {
            str = exception.getMessage();
        } else {
            str = "";
        }
        // Nothing is recorded for a zero duration or a route without a resolved address.
        if (str != null && connectMillis != 0 && httpRequest.getRoute() != null && httpRequest.getRoute().address != null && httpRequest.getRoute().address.socketAddress != null && httpRequest.getRoute().address.socketAddress.getAddress() != null) {
            String hostAddress = httpRequest.getRoute().address.socketAddress.getAddress().getHostAddress();
            int networkId = app.responsive.LocationConfigHolder.defaultConfig.getLocationHash();
            String key = buildKey(networkId, hostAddress);
            ConnectionRecord connectionRecord = new ConnectionRecord(networkId, hostAddress, System.currentTimeMillis(), connectMillis, str);
            // Success path: a new key adds the record, and a known key is replaced only when the
            // new duration is larger, each reported to the record store.
            if (str.isEmpty()) {
                if (!((ConcurrentHashMap) this.primary).containsKey(key)) {
                    ((ConcurrentHashMap) this.primary).put(key, connectionRecord);
                    ConnectionRecordStore connectionCacheState = network.connection.ConnectionCacheState.state;
                    connectionCacheState.onRecordAdded(connectionRecord);
                } else if (connectMillis > ((ConnectionRecord) ((ConcurrentHashMap) this.primary).get(key)).idleTime) {
                    ((ConcurrentHashMap) this.primary).put(key, connectionRecord);
                    ConnectionRecordStore connectionCacheState2 = network.connection.ConnectionCacheState.state;
                    connectionCacheState2.onRecordUpdated(connectionRecord);
                }
                // A failure record whose idleTime is at most this duration is removed; for example
                // a failure at 300 is cleared by a success taking 300 or more.
                if (((ConcurrentHashMap) this.secondary).containsKey(key) && ((ConnectionRecord) ((ConcurrentHashMap) this.secondary).get(key)).idleTime <= connectMillis) {
                    ConnectionRecordStore connectionCacheState3 = network.connection.ConnectionCacheState.state;
                    ConnectionRecord connectionRecord2 = (ConnectionRecord) ((ConcurrentHashMap) this.secondary).get(key);
                    // Removal from the store is scheduled asynchronously, except for records with
                    // an empty ip or networkType 2; the map entry is removed in every case.
                    if (!TextUtils.isEmpty(connectionRecord2.ip) && connectionRecord2.networkType != 2) {
                        if (connectionRecord2.exception.isEmpty()) {
                            app.sqlite.SQLiteManager.initAsync(hostcache.HostCacheHolder.instance, app.settings.scroll.CommonUtils.appContext, new network.connection.ConnectionDeleteCallback(connectionCacheState3, connectionRecord2.networkType, connectionRecord2.ip, true));
                        } else {
                            app.sqlite.SQLiteManager.initAsync(hostcache.HostCacheHolder.instance, app.settings.scroll.CommonUtils.appContext, new network.connection.ConnectionDeleteCallback(connectionCacheState3, connectionRecord2.networkType, connectionRecord2.ip, false));
                        }
                    }
                    ((ConcurrentHashMap) this.secondary).remove(key);
                }
            } else {
                // Failure path: a failure counts only when a success record exists with idleTime
                // at most this duration; with a success stored at 200, a failure at 300 is kept
                // and one at 150 is dropped.
                if (!((ConcurrentHashMap) this.primary).containsKey(key) || (((ConcurrentHashMap) this.primary).containsKey(key) && ((ConnectionRecord) ((ConcurrentHashMap) this.primary).get(key)).idleTime > connectMillis)) {
                    return;
                }
                // A new failure record is added, and an existing one is replaced only by a shorter
                // duration.
                if (!((ConcurrentHashMap) this.secondary).containsKey(key)) {
                    ((ConcurrentHashMap) this.secondary).put(key, connectionRecord);
                    ConnectionRecordStore connectionCacheState4 = network.connection.ConnectionCacheState.state;
                    connectionCacheState4.onRecordAdded(connectionRecord);
                } else if (((ConnectionRecord) ((ConcurrentHashMap) this.secondary).get(key)).idleTime > connectMillis) {
                    ((ConcurrentHashMap) this.secondary).put(key, connectionRecord);
                    ConnectionRecordStore connectionCacheState5 = network.connection.ConnectionCacheState.state;
                    connectionCacheState5.onRecordUpdated(connectionRecord);
                }
            }
        }
    }

    public byte[] allocateBytes(int size) {
        // Without a pool in secondary, a new array of exactly size bytes is returned.
        if ((com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) this.secondary == null) {
            return new byte[size];
        }
        return ((com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool) this.secondary).get(size, byte[].class);
    }

    /**
     * primary is cleared first, whichever branch follows; when the side-width flag is off the
     * method ends there.
     */
    public void releaseSideView() {
        this.primary = null;
        SideView sideView = (SideView) this.secondary;
        if (sideView.isNeedRecordAdjustSideWidth) {
            sideView.getClass();
            Context context = sideView.context;
            com.vivo.responsivecore.DeviceInfo deviceStatus = sideView.deviceInfo;
            // Always fails with a NullPointerException on this path
            throw null;
        }
    }

    /**
     * An id with no group does nothing; otherwise a dispatch runnable is posted first, then a task
     * in mode 1.
     */
    public void postListenerUpdate(int id) {
        animation3.AnimationGroup group = (animation3.AnimationGroup) ((HashMap) this.secondary).get(id);
        if (group != null) {
            AnimationDispatcher animationDispatcher = (AnimationDispatcher) this.primary;
            animationDispatcher.handler.post(new DispatchRunnable(animationDispatcher, this, null, 25));
            AnimationDispatcher animationDispatcher2 = (AnimationDispatcher) this.primary;
            // The mode 1 task gets a new group holding the same animations with its parent set to
            // the original, so later addListener calls do not change the posted list.
            animation3.AnimationGroup group2 = new animation3.AnimationGroup(group.owner);
            group2.animations.addAll(group.animations);
            group2.parent = group;
            animationDispatcher2.handler.post(new AnimationDispatchTask(animationDispatcher2, group2, 1));
        }
    }

    /**
     * Kind 20: a platform web resource request seen through the vendor interface. It stands apart
     * because its getUrl gives a Uri, while the history item's getUrl above gives a String.
     */
    public static final class ResourceRequest implements WebResourceRequest {
        /**
         * May be null; each getter then returns Uri.EMPTY, an empty string, a new empty map or
         * false.
         */
        public final android.webkit.WebResourceRequest request;

        public ResourceRequest(android.webkit.WebResourceRequest request) {
            this.request = request;
        }

        @Override
        public Uri getUrl() {
            if (this.request != null) {
                return this.request.getUrl();
            }
            return Uri.EMPTY;
        }

        @Override
        public String getMethod() {
            if (this.request != null) {
                return this.request.getMethod();
            }
            return "";
        }

        @Override
        public Map getRequestHeaders() {
            if (this.request != null) {
                return this.request.getRequestHeaders();
            }
            return new HashMap();
        }

        @Override
        public boolean hasGesture() {
            if (this.request != null) {
                return this.request.hasGesture();
            }
            return false;
        }

        @Override
        public boolean isForMainFrame() {
            if (this.request != null) {
                return this.request.isForMainFrame();
            }
            return false;
        }

        @Override
        public boolean isRedirect() {
            if (this.request != null) {
                return this.request.isRedirect();
            }
            return false;
        }
    }
}
