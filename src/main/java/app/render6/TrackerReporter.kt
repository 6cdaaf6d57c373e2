/*
 * Implements several unrelated callback interfaces in one class, with initializeNumer picking
 * behaviour only in createWindowSurface and accept. It creates EGL window surfaces, consumes Rx
 * values, sets up the vcode Tracker by reflection and reports events to it, acts as a cookie jar
 * that stores nothing, logs SQLite callbacks, and checks whether a package is installed. Each
 * secondary constructor fixes the mode number, so mode 12 can be reached only through the primary
 * constructor.
 */
package app.render6

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import app.helper.CommonUtils2
import app.log.InvalidationObserver
import app.render4.SurfaceFactory
import app.rx.ResultConsumer
import app.sqlite.DbCallback
import app.sqlite.SQLiteDao
import app.tipsconfig.TipsConfigProvider
import app.util2.LiveTextLog
import app.vcode.VCodeSettings
import com.vivo.network.okhttp3.Cookie
import com.vivo.network.okhttp3.CookieJar
import com.vivo.network.okhttp3.HttpUrl
import com.vivo.tipshelper.statistics.VCodeConfig
import com.vivo.tipshelper.util.common.SLog
import com.vivo.vcode.Tracker
import com.vivo.vcode.TrackerConfig
import com.vivo.vcode.bean.ModuleInfo
import com.vivo.vcode.bean.SingleEvent
import com.vivo.vcode.bean.TraceEvent
import java.util.Collections
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLDisplay
import javax.microedition.khronos.egl.EGLSurface
import org.reactivestreams.Subscription
import render.WindowSurfaceFactory
import vivo.util.VLog

class TrackerReporter(@JvmField var initializeNumer: Int) : ToastListener,
    SurfaceFactory, CookieJar, DbCallback, WindowSurfaceFactory, ResultConsumer<Any?> {

    /**
     * Mode 0 selects the GLTextureView log tag in createWindowSurface.
     */
    constructor() : this(0)
    /**
     * The second argument is ignored. Types 2–6 and 14 keep their value and any other type becomes
     * 1, so type 7 gives mode 1, not 7.
     */
    constructor(type: Int, i: Int) : this(when(type) {
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 5
        6 -> 6
        14 -> 14
        else -> 1
    })

    constructor(observer: InvalidationObserver?) : this(10)

    constructor(cap: Any?) : this(7)

    /**
     * Both branches make the same call with a null attribute list, which means default attributes.
     * Only the log tag differs. An IllegalArgumentException is logged and null is returned.
     */
    override fun createWindowSurface(egl: EGL10, display: EGLDisplay?, config: EGLConfig?, obj: Any?): EGLSurface? {
        return when(initializeNumer) {
            0 -> {
                var result: EGLSurface? = null
                try {
                    result = egl.eglCreateWindowSurface(display, config, obj, null)
                } catch (e: IllegalArgumentException) {
                    VLog.e("GLTextureView", "eglCreateWindowSurface", e)
                }
                result
            }
            else -> {
                var result: EGLSurface? = null
                try {
                    result = egl.eglCreateWindowSurface(display, config, obj, null)
                } catch (e: IllegalArgumentException) {
                    Log.e("CustomSurfaceView", "eglCreateWindowSurface", e)
                }
                result
            }
        }
    }

    override fun accept(obj: Any?) {
        when(initializeNumer) {
            12 -> {
                // The nullable cast lets a null throwable through; it is reported as the
                // NullPointerException that RxJavaPlugins.onError makes of a null.
                val throwable = obj as Throwable?
                io.reactivex.plugins.RxJavaPlugins.onError(throwable
                    ?: NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources."))
            }
            else -> {
                // In every mode except 12 the value must be a Subscription, or the cast throws.
                val subscription = obj as Subscription
                // Long.MAX_VALUE is the Reactive Streams signal for unbounded demand, so the
                // upstream may emit without further requests.
                subscription.request(Long.MAX_VALUE)
            }
        }
    }

    /**
     * Every step runs inside one try, so any exception, including a failed reflective lookup or a
     * non-Application context, is logged and initialization stops.
     */
    override fun initialize(context: Context?) {
        SLog.i("VCodeNetType", "VCodeNetType initVCode:2022  2.0.2.2  com.vivo.tipshelper  ")
        try {
            val userType = TrackerConfig.MODE_SCREEN
            // The method is looked up by name and parameter types, and isAccessible lets a
            // non-public declaration be invoked.
            var method = TrackerConfig::class.java.getDeclaredMethod(
                "setIdentifier",
                String::class.java,
                Int::class.javaPrimitiveType
            )
            method.isAccessible = true
            // The config is created once and kept in VCodeSettings for later calls.
            if (VCodeSettings.config == null) {
                VCodeSettings.config = VCodeConfig(TipsConfigProvider(11))
            }
            // identifier flags depend on the Android version once an identifier is configured
            if (VCodeSettings.config.getVCodeIdentifier() != null) {
                val sdkInt = Build.VERSION.SDK_INT
                // SDK 28 and below clear bit 0 and above 28 clear bit 2, and both masks also drop
                // bits above the low eight. For example, flags 0x07 become 0x06 on SDK 28 and 0x03
                // on SDK 30.
                if (sdkInt <= 28) {
                    VCodeSettings.identifierFlags = VCodeSettings.identifierFlags and 0xfe
                }
                if (sdkInt > 28) {
                    VCodeSettings.identifierFlags = VCodeSettings.identifierFlags and 0xfb
                }
            }
            // A null receiver means setIdentifier is called as a static method.
            method.invoke(null, "<VCODE_MODULE_ID>", VCodeSettings.identifierFlags)
            val moduleType = ModuleInfo.TYPE_NET
            // The arguments are the module id, version code 2022 as a string, version name,
            // package name and type 1, matching the values in the log line above.
            val moduleInfo = ModuleInfo::class.java.getConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType
            ).newInstance(
                "<VCODE_MODULE_ID>",
                2022.toString(),
                "2.0.2.2",
                "com.vivo.tipshelper",
                1
            )
            method =
                TrackerConfig::class.java.getDeclaredMethod(
                    "initByComponent",
                    Application::class.java,
                    Boolean::class.javaPrimitiveType,
                    ModuleInfo::class.java
                )
            method.isAccessible = true
            // The context must be an Application. Any other Context type throws
            // ClassCastException, which the catch logs.
            method.invoke(null, context as Application?, java.lang.Boolean.FALSE, moduleInfo)
        } catch (e: java.lang.Exception) {
            SLog.i("VCodeNetType", "initVCode:$e")
        }
    }

    /**
     * Builds a TraceEvent from the module id, the event name and its parameter map, then hands it
     * to the static Tracker.onTraceEvent. A failure is logged and not rethrown.
     */
    override fun onEvent(s: String?, map: Map<String, Any?>?) {
        SLog.i("VCodeNetType", "reportTraceEvent")
        try {
            var traceEvent: TraceEvent? =
                TraceEvent::class.java.getConstructor(
                    String::class.java,
                    String::class.java,
                    Map::class.java
                ).newInstance("<VCODE_MODULE_ID>", s, map)
            val operationType = Tracker.OPERATION_TYPE
            var method = Tracker::class.java.getDeclaredMethod(
                "onTraceEvent",
                TraceEvent::class.java
            )
            method.isAccessible = true
            method.invoke(null, traceEvent)
        } catch (e: java.lang.Exception) {
            SLog.i("VCodeNetType", "reportTraceEvent:$e")
        }
    }

    override fun onRealtimeEvent(s: String?, map: Map<String, Any?>?) {
        SLog.i("VCodeNetType", "reportSingleEvent")
        try {
            // The two long arguments are the current time in milliseconds and 0.
            var singleEvent: SingleEvent? =
                SingleEvent::class.java.getConstructor(
                    String::class.java,
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Map::class.java
                ).newInstance(
                    "<VCODE_MODULE_ID>",
                    s,
                    System.currentTimeMillis(),
                    0,
                    map
                )
            val operationType = Tracker.OPERATION_TYPE
            var method = Tracker::class.java.getDeclaredMethod(
                "onSingleEvent",
                SingleEvent::class.java
            )
            method.isAccessible = true
            // Sent through the static Tracker.onSingleEvent. Failures are swallowed the same way
            // as in onEvent.
            method.invoke(null, singleEvent)
        } catch (e: java.lang.Exception) {
            SLog.i("VCodeNetType", "reportSingleEvent:$e")
        }
    }

    /**
     * Response cookies are discarded, so loadForRequest always returns an empty list and no cookie
     * reaches any request.
     */
    override fun saveFromResponse(url: HttpUrl?, cookies: List<Cookie>?) {}
    override fun loadForRequest(url: HttpUrl?): List<Cookie> {
        return Collections.emptyList()
    }

    /**
     * Each SQLite callback only writes an error log and does not touch the DAO.
     */
    override fun onError(d: SQLiteDao) {
        CommonUtils2.logError("SQLiteBuilder", "onError error cause of null-obj")
    }

    override fun onDowngrade(d: SQLiteDao) {
        CommonUtils2.logError("SQLiteBuilder", "onDowngrade error cause of null-obj")
    }

    override fun onComplete(d: SQLiteDao) {
        // Logs "onFinal" even though the callback is onComplete.
        CommonUtils2.logError("SQLiteBuilder", "onFinal error cause of null-obj")
    }

    override fun onUpgrade(d: SQLiteDao) {
        CommonUtils2.logError("SQLiteBuilder", "onUpgrade error cause of null-obj")
    }

    companion object {
        @JvmStatic
        fun isAppInstalled(context: Context): Boolean {
            LiveTextLog.debug("ScanCodeManager", "isAppInstalled: packageName: com.vivo.vtouch  minAppVerCode:-1")
            var isInstalled = false
            try {
                val pkgInfo = context.packageManager.getPackageInfo("com.vivo.vtouch", 0)
                // With a minimum of -1, any installed package whose versionCode is -1 or higher
                // counts as installed.
                if (pkgInfo != null && pkgInfo.versionCode >= -1) {
                    isInstalled = true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                LiveTextLog.error("ScanCodeManager", "isAppInstalled: NameNotFoundException  com.vivo.vtouch" + e.message)
            }
            return isInstalled
        }
    }

}
