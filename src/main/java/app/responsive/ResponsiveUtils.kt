/*
 * Builds a snapshot of screen and window state for the responsive layout code: display, rotation,
 * orientation, window height, a window-state code and a device-type code, then passes a width to
 * ResponsiveState.updateGridSystem. buildScreenInfo is the entry point; it unwraps the context to
 * an Activity and takes either the activity path or the context-only path. The device type is
 * resolved once and cached in top-level variables. Reflection handles are also cached at top level
 * and shared by getWindowingMode, buildScreenInfoWithWindowState and buildScreenInfoFromActivity.
 * A URL builder and a Wi-Fi SSID reader sit alongside these helpers and do not use that state.
 */
@file:JvmName("ResponsiveUtils")

package app.responsive

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.view.Display
import android.view.WindowManager

import app.grid.GridDelegateUtils
import app.grid.ResponsiveState

import logging.LogHelper
import com.torviria.core.utils.VLogUtils

import java.lang.reflect.Field
import java.lang.reflect.Method




/**
 * Set after the first getDeviceType call so that the reflective lookups run only once per process;
 * resolvedDeviceType is meaningful only when this is true.
 */
var deviceTypeResolved = false

/**
 * Cached result of getDeviceType; the "phone" initial value is also the final fallback when both
 * reflective sources return nothing.
 */
var resolvedDeviceType = "phone"

/**
 * Reflected Configuration.windowConfiguration field, looked up lazily and reused by three
 * functions; whichever runs first fills it.
 */
var windowConfigurationField: Field? = null

/**
 * Lazily cached getter on the object held in windowConfigurationField; used only by
 * getWindowingMode.
 */
var getWindowingModeMethod: Method? = null

/**
 * Lazily cached getBounds getter; used only by buildScreenInfoFromActivity when the target SDK is
 * below 35.
 */
var getBoundsMethod: Method? = null

/**
 * Lazily cached getRotation getter; used only by buildScreenInfoWithWindowState.
 */
var getRotationMethod: Method? = null

/**
 * Marked volatile so a write from one thread is visible to readers on other threads.
 */
@Volatile
var cachedNetworkInfo: NetworkInfo? = null

/**
 * Walks the ContextWrapper chain through baseContext until it reaches an Activity; an application
 * context or null ends the loop and yields null.
 */
fun findActivity(context: Context?): Activity? {
    var ctx = context
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

/**
 * On API 30 and above asks the context for its own display; below that, or if that call throws, it
 * falls back to the WindowManager's default display.
 */
fun getDisplay(context: Context): Display? {
    return try {
        if (Build.VERSION.SDK_INT >= 30) {
            context.getDisplay()
        } else {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.getDefaultDisplay()
        }
    } catch (e: Exception) {
        VLogUtils.e("ResponsiveCalculate", "getDisplay error")
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.getDefaultDisplay()
    }
}

/**
 * Tries a system property first, then a device-info class, each by reflection and with any
 * Throwable mapped to "". An empty result moves to the next source, and "phone" is the default.
 * The value is cached, so later changes to those sources are not seen.
 */
fun getDeviceType(): String {
    if (!deviceTypeResolved) {
        @Suppress("PrivateApi")
        val systemProperties = try {
            val c = Class.forName("android.os.SystemProperties")
            c.getDeclaredMethod("get", String::class.java).invoke(c, "ro.vivo.device.type") as String
        } catch (_: Throwable) {
            ""
        }
        resolvedDeviceType = systemProperties
        if (TextUtils.isEmpty(resolvedDeviceType)) {
            val ftDeviceInfoType = try {
                val c = Class.forName("android.util.FtDeviceInfo")
                c.getDeclaredMethod("getDeviceType").invoke(c.newInstance()) as String
            } catch (_: Throwable) {
                ""
            }
            resolvedDeviceType = ftDeviceInfoType
        }
        if (TextUtils.isEmpty(resolvedDeviceType)) {
            resolvedDeviceType = "phone"
        }
        deviceTypeResolved = true
    }
    return resolvedDeviceType
}

/**
 * Returns a window-state code, and 1 when either argument is null. Freeform checks run first and
 * return 256. When the activity is not in multi-window mode, only orientation decides between 1
 * and 16. Otherwise the window's share of the real display size picks a code from fixed percentage
 * bands.
 */
fun getWindowingMode(display: Display?, activity: Activity?): Int {
    if (activity == null || display == null) {
        return 1
    }
    // Above API 34 the windowing mode is read from Configuration's window configuration; if that
    // reflection fails, the configuration's string form is searched instead.
    if (Build.VERSION.SDK_INT > 34) {
        val config = activity.resources.configuration
        try {
            if (windowConfigurationField == null) {
                windowConfigurationField = Configuration::class.java.getField("windowConfiguration")
            }
            windowConfigurationField!!.isAccessible = true
            val windowConfiguration = windowConfigurationField!!.get(config)!!
            if (getWindowingModeMethod == null) {
                getWindowingModeMethod = windowConfiguration.javaClass.getMethod("getWindowingMode")
            }
            val windowingMode = getWindowingModeMethod!!.invoke(windowConfiguration) as Int
            if (VLogUtils.sIsDebugOn) VLogUtils.d("ResponsiveCalculate", "isWindowInFreeFormByTaskInfo, windowingMode: $windowingMode")
            // Only this raw windowing-mode value maps to 256; any other value falls through to the
            // checks below.
            if (windowingMode == 106) {
                return 256
            }
        } catch (e: Exception) {
            VLogUtils.e("ResponsiveCalculate", "isWindowInFreeFormByTaskInfo error")
            try {
                val inVivoFreeform = activity.resources.configuration.toString().contains("mWindowingMode=vivofreeform")
                if (VLogUtils.sIsDebugOn) VLogUtils.d("ResponsiveCalculate", "setInVivoFreeform == $inVivoFreeform")
                if (inVivoFreeform) {
                    return 256
                }
            } catch (e2: Exception) {
                VLogUtils.e("ResponsiveCalculate", "setInVivoFreeform error")
            }
        }
    }

    if (!activity.isInMultiWindowMode()) {
        // Outside multi-window mode any orientation other than 1 (portrait) gives 16, and portrait
        // gives 1.
        return if (activity.resources.configuration.orientation != 1) 16 else 1
    }

    var method: Method? = null
    var reflected: Any? = null
    // Vendor freeform mode is looked up by reflection; null means it could not be determined
    val isFreeform: Boolean? = if (Build.VERSION.SDK_INT >= 30) {
        val window = activity.getWindow()
        try {
            val superclass = window.javaClass.superclass
            if (superclass != null) {
                for (candidate in superclass.declaredMethods) {
                    if (candidate != null && "getWindowControllerCallback" == candidate.name) {
                        method = candidate
                        reflected = candidate
                    }
                }
            }
            if (reflected == null) {
                VLogUtils.e("ResponsiveCalculate", "<isWindowModeFreeForm> registerActivityObserver not implement in IActivityManager")
                null
            } else {
                val windowControllerCallback = method!!.invoke(window)
                if (windowControllerCallback == null) {
                    null
                } else {
                    for (candidate in windowControllerCallback.javaClass.declaredMethods) {
                        if (candidate != null && "isInVivoFreeformMode" == candidate.name) {
                            method = candidate
                            reflected = candidate
                        }
                    }
                    method!!.invoke(windowControllerCallback) as Boolean
                }
            }
        } catch (e: Exception) {
            VLogUtils.e("ResponsiveCalculate", "<isWindowModeFreeForm> registerActivityObserver-error")
            null
        }
    } else {
        try {
            val isInVivoFreeformModeMethod = Class.forName("android.app.Activity").getMethod("isInVivoFreeformMode")
            if (isInVivoFreeformModeMethod != null) {
                isInVivoFreeformModeMethod.setAccessible(true)
                reflected = isInVivoFreeformModeMethod.invoke(activity)
            }
        } catch (e3: Exception) {
            e3.message
        }
        // Below API 30 the same answer is read from an Activity method; a missing method or an
        // exception leaves reflected null.
        if (reflected == null) null else reflected as Boolean
    }
    if (isFreeform == true) {
        return 256
    }

    val realSize = Point()
    display.getRealSize(realSize)
    val absRect = Rect()
    absRect.set(0, 0, realSize.x, realSize.y)

    val displaySize = Point()
    display.getSize(displaySize)
    val displayRect = Rect()
    displayRect.set(0, 0, displaySize.x, displaySize.y)

    val absHeight = absRect.height()
    val absWidth = absRect.width()
    val windowHeight = activity.getResources().getDisplayMetrics().heightPixels
    val windowWidth = activity.getResources().getDisplayMetrics().widthPixels

    if (VLogUtils.sIsDebugOn) VLogUtils.d("ResponsiveCalculate", "calculateResponsiveState mAbsHeight:$absHeight,mAbsWidth:$absWidth,windowHeight:$windowHeight,windowWidth:$windowWidth,displayHeight:${displayRect.height()},displayWidth:${displayRect.width()},responsive_6.1.0.5")
    // The freeform setting is consulted only when the window is smaller than the real display in
    // both dimensions; errors reading it are ignored.
    if (windowWidth < absWidth && windowHeight < absHeight) {
        try {
            if (Settings.System.getInt(activity.getContentResolver(), "smartmultiwindow_freeform", 0) == 1) {
                return 256
            }
        } catch (_: Exception) {
        }
    }

    // Width bands apply when the window is narrower than 95% of the real width. Example: 540 of
    // 1080 is below 1026, giving 50%, which lands in the 40–55 band and returns 64. A share at or
    // below 20% or at or above 80% still returns 64 while in multi-window mode.
    if (windowWidth != absWidth && !(windowWidth >= absWidth * 0.95)) {
        val widthPercentage = (windowWidth.toFloat() / absWidth * 100.0f).toDouble()
        if (widthPercentage > 20.0 && widthPercentage <= 40.0) {
            return 128
        }
        if (widthPercentage > 40.0 && widthPercentage <= 55.0) {
            return 64
        }
        if (widthPercentage > 55.0 && widthPercentage < 80.0) {
            return 32
        }
        if (activity.isInMultiWindowMode()) {
            return 64
        }
    } else {
        // When the width is close to full, the height share decides. Example: a width of 1080 of
        // 1080 and a height of 1200 of 2400 give 50%, which returns 4. Values outside the bands
        // return 4 if still in multi-window mode, otherwise 1.
        val heightPercentage = (windowHeight.toFloat() / absHeight * 100.0f).toDouble()
        if (heightPercentage > 20.0 && heightPercentage <= 40.0) {
            return 8
        }
        if (heightPercentage > 40.0 && heightPercentage <= 55.0) {
            return 4
        }
        if (heightPercentage > 55.0 && heightPercentage < 80.0) {
            return 2
        }
        if (activity.isInMultiWindowMode()) {
            return 4
        }
    }
    return 1
}

/**
 * Uses the maximum window bounds (API 30+) and returns true when the long-to-short side ratio
 * exceeds 1.67. In split layout the right edge is used as the width. Example: 1080x2400 gives
 * about 2.22, so true; 1916x2160 gives about 1.13, so false. Below API 30 or on any error it
 * returns false.
 */
fun isFoldScreen(context: Context): Boolean {
    if (Build.VERSION.SDK_INT >= 30) {
        try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val bounds = wm.getMaximumWindowMetrics().getBounds()
            val screenHeight = bounds.height().toFloat()
            var screenWidth = bounds.width().toFloat()
            if (GridDelegateUtils.isInSplitLayout(context)) {
                screenWidth = bounds.right.toFloat()
            }
            val ratio = if (screenHeight > screenWidth) {
                screenHeight / screenWidth
            } else {
                screenWidth / screenHeight
            }
            if (VLogUtils.sIsDebugOn) VLogUtils.e("ResponsiveCalculate", "screenHeight: $screenHeight" + "screenWidth\uff1a$screenWidth")
            return ratio > 1.67f
        } catch (t: Throwable) {
            VLogUtils.e("ResponsiveCalculate", "isFolderByDisplay error")
            return false
        }
    }
    return false
}

/**
 * Rotations 0 and 2 give 1 (portrait); every other value, including 1 and 3, gives 2.
 */
fun getOrientation(rotation: Int): Int {
    return when (rotation) {
        0, 2 -> 1
        else -> 2
    }
}

/**
 * Only the "foldable" type looks at the activity, and a null activity yields 1 there. Outside
 * multi-window the long-screen layout bit decides: not long gives 8, long gives 4, undefined gives
 * 1. In multi-window the aspect-ratio test from isFoldScreen decides between 4 and 8.
 */
fun getScreenTypeForActivity(activity: Activity?, isMult: Boolean): Int {
    return when (getDeviceType()) {
        "foldable" -> {
            val config = activity?.getResources()?.getConfiguration() ?: return 1
            val screenLayout = config.screenLayout and Configuration.SCREENLAYOUT_LONG_MASK
            when {
                !isMult -> {
                    when (screenLayout) {
                        Configuration.SCREENLAYOUT_LONG_NO -> 8
                        Configuration.SCREENLAYOUT_LONG_YES -> 4
                        else -> 1
                    }
                }
                isFoldScreen(activity) -> 4
                else -> 8
            }
        }
        "flip" -> 16
        "tablet" -> 2
        else -> 1
    }
}

/**
 * Same mapping as getScreenTypeForActivity but without the layout bit: a foldable with a null
 * context gives 1, otherwise isFoldScreen picks 4 or 8.
 */
fun getScreenTypeForContext(context: Context?): Int {
    return when (getDeviceType()) {
        "foldable" -> {
            context?.let {
                if (isFoldScreen(it)) 4 else 8
            } ?: 1
        }
        "flip" -> 16
        "tablet" -> 2
        else -> 1
    }
}

/**
 * 1 and 16 are the codes getWindowingMode returns outside multi-window, and neither appears here;
 * every other code it can return does.
 */
fun isMultiWindowState(windowingMode: Int): Boolean {
    return windowingMode == 2 ||
        windowingMode == 4 ||
        windowingMode == 8 ||
        windowingMode == 32 ||
        windowingMode == 64 ||
        windowingMode == 128 ||
        windowingMode == 256
}

/**
 * A null context yields null rather than a default state.
 */
fun buildScreenInfo(context: Context?): ResponsiveState? {
    if (context == null) {
        return null
    }
    val activity = findActivity(context)
    return if (activity != null) buildScreenInfoFromActivity(activity) else buildScreenInfoFromContext(context)
}

/**
 * Without an activity no window state is computed: window is fixed at 0 and the grid width is the
 * display's app width.
 */
fun buildScreenInfoFromContext(context: Context): ResponsiveState? {
    val display = getDisplay(context) ?: return null
    val displaySize = Point()
    display.getSize(displaySize)
    val realSize = Point()
    display.getRealSize(realSize)
    val orientationRotation = display.rotation
    val orientation = getOrientation(orientationRotation)
    val infoBuilder = ResponsiveState()
    infoBuilder.display = display
    infoBuilder.rotation = orientationRotation
    infoBuilder.orientation = orientation
    infoBuilder.windowHeight = displaySize.y
    infoBuilder.window = 0
    infoBuilder.device = getScreenTypeForContext(context)
    infoBuilder.updateGridSystem(displaySize.x, context)
    return infoBuilder
}

/**
 * Unlike the context path, this computes a window state from reflected rotation and size ratios.
 * If the rotation lookup fails, rotation stays 0 and is treated as portrait.
 */
fun buildScreenInfoWithWindowState(context: Context): ResponsiveState? {
    val display = getDisplay(context) ?: return null
    val displaySize = Point()
    display.getSize(displaySize)
    display.getRealSize(Point())
    val config = context.resources.configuration
    var windowState = 1
    var rotation = 0
    try {
        if (windowConfigurationField == null) {
            windowConfigurationField = Configuration::class.java.getField("windowConfiguration")
        }
        windowConfigurationField!!.isAccessible = true
        val windowConfiguration = windowConfigurationField!!.get(config)!!
        if (getRotationMethod == null) {
            getRotationMethod = windowConfiguration.javaClass.getMethod("getRotation")
        }
        rotation = getRotationMethod!!.invoke(windowConfiguration) as Int
        if (VLogUtils.sIsDebugOn) VLogUtils.d("ResponsiveCalculate", "getRotation success")
    } catch (e: Exception) {
        VLogUtils.e("ResponsiveCalculate", "getRotation error")
    }
    val orientation = getOrientation(rotation)

    val realSize = Point()
    display.getRealSize(realSize)
    val absRect = Rect()
    absRect.set(0, 0, realSize.x, realSize.y)

    val currentSize = Point()
    display.getSize(currentSize)
    val displayRect = Rect()
    displayRect.set(0, 0, currentSize.x, currentSize.y)

    val absHeight = absRect.height()
    val absWidth = absRect.width()
    val windowHeight = context.resources.displayMetrics.heightPixels
    val windowWidth = context.resources.displayMetrics.widthPixels

    if (VLogUtils.sIsDebugOn) VLogUtils.d("ResponsiveCalculate", "calculateResponsiveState mAbsHeight:$absHeight,mAbsWidth:$absWidth,windowHeight:$windowHeight,windowWidth:$windowWidth,displayHeight:${displayRect.height()},displayWidth:${displayRect.width()},orien=$orientation")

    var inFreeform = false
    // When the freeform setting applies, window becomes 256 and the percentage bands below are
    // skipped.
    if (windowWidth < absWidth && windowHeight < absHeight) {
        try {
            if (Settings.System.getInt(context.contentResolver, "smartmultiwindow_freeform", 0) == 1) {
                windowState = 256
                inFreeform = true
            }
        } catch (_: Exception) {
        }
    }
    if (!inFreeform) {
        // Portrait uses the height share and keeps 1 outside the bands. Landscape uses the width
        // share and defaults to 16. Example: 1800 of 2400 wide gives 75%, so 32; 2000 of 2400
        // gives about 83%, so 16.
        if (orientation == 1) {
            val heightPercentage = windowHeight.toFloat() / absHeight * 100.0f
            if (VLogUtils.sIsDebugOn) {
                LogHelper.logValue("PORTRAIT heightPercentage=", heightPercentage, "ResponsiveCalculate")
            }
            val percentage = heightPercentage.toDouble()
            if (percentage > 20.0 && percentage <= 40.0) {
                windowState = 8
            } else if (percentage > 40.0 && percentage <= 55.0) {
                windowState = 4
            } else if (percentage > 55.0 && percentage < 80.0) {
                windowState = 2
            }
        } else {
            val widthPercentage = windowWidth.toFloat() / absWidth * 100.0f
            if (VLogUtils.sIsDebugOn) {
                LogHelper.logValue("LANDSCAPE widthPercentage=", widthPercentage, "ResponsiveCalculate")
            }
            val percentage = widthPercentage.toDouble()
            windowState = if (percentage > 20.0 && percentage <= 40.0) {
                128
            } else if (percentage > 40.0 && percentage <= 55.0) {
                64
            } else if (percentage > 55.0 && percentage < 80.0) {
                32
            } else {
                16
            }
        }
    }

    val infoBuilder = ResponsiveState()
    infoBuilder.display = display
    infoBuilder.rotation = rotation
    infoBuilder.orientation = orientation
    infoBuilder.windowHeight = displaySize.y
    infoBuilder.window = windowState
    infoBuilder.device = getScreenTypeForContext(context)
    infoBuilder.updateGridSystem(displaySize.x, context)
    return infoBuilder
}

fun buildScreenInfoFromActivity(activity: Activity?): ResponsiveState? {
    if (activity == null) {
        return null
    }
    val display = getDisplay(activity) ?: return null
    val displaySize = Point()
    display.getSize(displaySize)
    val realSize = Point()
    display.getRealSize(realSize)
    var windowWidth = 0
    var windowHeight = 0
    // For target SDKs below 35 the window bounds are read by reflection. Otherwise, or if that
    // read fails, the width and height stay 0 and the display size is used below.
    if (activity.getApplicationContext().getApplicationInfo().targetSdkVersion < 35) {
        val config = activity.resources.configuration
        var bounds: Rect? = null
        try {
            if (windowConfigurationField == null) {
                windowConfigurationField = Configuration::class.java.getField("windowConfiguration")
            }
            windowConfigurationField!!.isAccessible = true
            val windowConfiguration = windowConfigurationField!!.get(config)!!
            if (getBoundsMethod == null) {
                getBoundsMethod = windowConfiguration.javaClass.getMethod("getBounds")
            }
            bounds = getBoundsMethod!!.invoke(windowConfiguration) as Rect?
            if (VLogUtils.sIsDebugOn) VLogUtils.d("ResponsiveCalculate", "getWindowBounds success")
        } catch (e: Exception) {
            VLogUtils.e("ResponsiveCalculate", "getWindowBounds error")
        }
        if (bounds != null) {
            windowWidth = bounds.width()
            windowHeight = bounds.height()
        }
    }
    val orientationRotation = display.rotation
    display.getRotation()
    val windowingMode = getWindowingMode(display, activity)
    val isMultState = isMultiWindowState(windowingMode)
    // Orientation here comes from the window-state code, not the rotation. For example, 16
    // (landscape, not multi-window) and 64 map to 2, while 4 maps to 1.
    val orientation = when (windowingMode) {
        1, 2, 4, 8, 15 -> 1
        else -> 2
    }
    val screenInfoBuilder = ResponsiveState()
    screenInfoBuilder.display = display
    screenInfoBuilder.rotation = orientationRotation
    screenInfoBuilder.orientation = orientation
    screenInfoBuilder.windowHeight = if (windowHeight == 0) displaySize.y else windowHeight
    screenInfoBuilder.window = windowingMode
    screenInfoBuilder.device = getScreenTypeForActivity(activity, isMultState)
    screenInfoBuilder.updateGridSystem(if (windowWidth == 0) displaySize.x else windowWidth, activity)
    return screenInfoBuilder
}

fun buildUrl(domain: String?, protocol: String?): String {
    return if (((protocol == "http") || (protocol == "https")) && !TextUtils.isEmpty(domain)) {
        protocol + "://" + domain + "/"
    } else {
        ""
    }
}

/**
 * A checkPermission result of 0 means the permission is granted. Without it, without a
 * WifiManager, or when no connection info is returned, the result is "unknown-wifi".
 */
fun getWifiSsid(ctx: Context): String {
    if (ctx.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE", ctx.getPackageName()) == 0) {
        val wifiManager = ctx.getSystemService("wifi") as WifiManager? ?: return "unknown-wifi"
        // A failed connection-info lookup is tried once more before giving up with "unknown-wifi".
        val info: WifiInfo? = try {
            wifiManager.getConnectionInfo()
        } catch (ignored: Exception) {
            try {
                wifiManager.getConnectionInfo()
            } catch (ignored2: Exception) {
                return "unknown-wifi"
            }
        }
        if (info != null) {
            var ssid: String = info.getSSID().trim()
            if (TextUtils.isEmpty(ssid)) {
                ssid = ""
            } else {
                // Strip the surrounding quotes Android adds to the SSID
                val firstQuote = ssid.indexOf('"')
                val lastQuote = ssid.lastIndexOf('"')
                // Quotes are removed only when they wrap the whole value and something lies
                // between them. For example, "Home" in quotes becomes Home, while a bare pair of
                // quotes (length 2) is returned unchanged.
                if (firstQuote == 0 && lastQuote == ssid.length - 1 && ssid.length >= 3) {
                    ssid = ssid.substring(1, ssid.length - 1)
                }
            }
            return ssid
        }
    }
    return "unknown-wifi"
}
