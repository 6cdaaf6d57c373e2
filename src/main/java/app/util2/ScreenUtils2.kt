/*
 * Reports screen and window sizes for the default display, for a virtual display with id 4096 and,
 * on foldable products, for the two physical panels, and sorts a window's position and size
 * against them. initScreenSize fills the shared size fields under lock and stores the shorter side
 * as width each time. The getters call it lazily whenever a cached value is still zero. The width
 * and height getters choose a source by the focused display id, then by foldable and folded state,
 * then by orientation, and swap the two sides in landscape. Navigation bar and taskbar heights
 * come from system settings, reflective feature flags and resources.
 */
package app.util2

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.FtFeature
import android.view.Display
import android.view.Surface
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.profileinstaller.c_2
import app.config5.LiveTextEnvironment
import app.grid.GridSystemFactory
import com.vivo.livetextsdk.R
import kotlin.math.abs

object ScreenUtils2 {
    /**
     * Monitor held by initScreenSize so the size fields are rewritten as one group; the getters
     * read the fields without taking it.
     */
    val lock = Any()

    /**
     * Portrait sizes in pixels; 0 means not yet measured and makes the next read through a getter
     * call initScreenSize.
     */
    var defaultScreenWidth = 0
    @JvmField var defaultScreenHeight = 0
    /**
     * Cached result of the virtual-key lookup in getNavigationBarHeight; only a positive value
     * counts as cached.
     */
    var navigationBarHeight = 0
    /**
     * Portrait size of display 4096, or on foldables of the panel at index secondDisplayId in the
     * display list, which initScreenSize writes afterwards and so overwrites the display 4096
     * values.
     */
    @JvmField var virtualDisplayWidth = 0
    @JvmField var virtualDisplayHeight = 0
    /**
     * On foldables, portrait size of the panel at index mainDisplayId; read only by the foldable
     * branches of the current width and height getters.
     */
    var secondaryDisplayWidth = 0
    var secondaryDisplayHeight = 0

    /**
     * Runs once, when the object is first used, and only logs feature flags; it measures nothing.
     */
    init {
        // 初始化代码块，用于输出关于曲面屏的调试日志
        LiveTextLog.debug("ScreenUtils", "initCurvedScreen: FEATURE_CURVED_SCREEN_MASK is " + FtFeature.isFeatureSupport(
                FtFeature.FEATURE_CURVED_SCREEN_MASK))
        LiveTextLog.debug("ScreenUtils", "initCurvedScreen: FEATURE_NON_PURE_SCREEN_MASK is " + FtFeature.isFeatureSupport(
                FtFeature.FEATURE_EAR_PHONE_MASK))
    }

    /**
     * Reads the hidden windowConfiguration field of the current Configuration and calls its
     * getAppBounds by reflection. Any failure, or a result that is not a Rect, yields an empty
     * Rect with every edge at 0, so callers then see a zero-size window.
     */
    fun getWindowAppBounds(context: Context): Rect {
        // 获取窗口的应用程序边界
        val config = context.resources.configuration
        var windowAppBounds = Rect()
        try {
            // 使用反射获取Configuration中的windowConfiguration字段
            val configField = config::class.java.getDeclaredField("windowConfiguration")
            // The field is not public; without this the read throws and the empty Rect is
            // returned.
            configField.isAccessible = true
            val configInfo = configField[config]

            // 使用反射调用windowConfiguration中的getAppBounds方法
            val invokeBounds = LiveTextUtils2.invokeNoArgMethod(configInfo, "getAppBounds")

            // 检查获取的边界是否是Rect类型，若是则直接使用
            if (invokeBounds is Rect) {
                windowAppBounds = invokeBounds
            }
        } catch (ignore: Exception) {
            // 忽略可能发生的异常
        }
        // 返回获取到的窗口应用程序边界
        return windowAppBounds
    }

    // 用于获取导航栏的高度
    fun getNavigationBarHeight(context: Context): Int {
        // A missing setting throws and is treated as taskbar hidden.
        val isTaskbarShown = try {
            Settings.System.getInt(context.contentResolver, "pref_task_bar_show_for_others") == 1
        } catch (e: Exception) {
            false
        }
        // When the taskbar is shown its height wins, and the virtual-key check and the cache are
        // skipped.
        if (isTaskbarShown) {
            // 显示任务栏时返回任务栏高度
            return getTaskBarHeight(context)
        }
        var isSupportNavigationBar = false
        try {
            // 通过反射获取 FtFeature 类的 FEATURE_VIRTUAL_KEY_MASK 字段
            val clazz = Class.forName("android.util.FtFeature")
            val field = clazz.getDeclaredField("FEATURE_VIRTUAL_KEY_MASK")
            // 判断是否支持虚拟导航键功能
            isSupportNavigationBar = FtFeature.isFeatureSupport(field.get(field) as Int)
            LiveTextLog.debug("ScreenUtils",
                "[isSupportVirtualKey] isSupportNavigationBar = $isSupportNavigationBar")
        } catch (e: Exception) {
            LiveTextLog.debug("ScreenUtils", "[initNavigationBar] e = $e")
        }
        GridSystemFactory.preloadConfig()
        // 判断是否开启全面屏手势，默认关闭
        val isGestureEnabled = Settings.Secure.getInt(LiveTextEnvironment.instance.getContext().contentResolver,
            "navigation_gesture_on", 0) != 0
        var isNavigationBarShow = false
        // Only devices with virtual keys and gestures off can get a nonzero height; every other
        // path returns 0.
        if (isSupportNavigationBar && !isGestureEnabled) {
            // 已缓存导航栏高度时直接返回
            if (navigationBarHeight > 0) {
                return navigationBarHeight
            } else {
                try {
                    // 查询是否存在物理导航键
                    val viewConfig = ViewConfiguration.get(LiveTextEnvironment.instance.application!!)
                    // A permanent menu key means hardware keys, so the height stays 0; because 0
                    // is not treated as cached, the lookup repeats on each call.
                    isNavigationBarShow = !viewConfig.hasPermanentMenuKey()
                    if (isNavigationBarShow) {
                        // 获取导航栏高度的资源ID
                        val resourceId = LiveTextUtils2.getNavigationBarHeight()
                        // 定制导航键的高度值，单位是像素
                        navigationBarHeight = LiveTextEnvironment.instance.application!!.resources.getDimensionPixelSize(
                            resourceId)
                    }
                } catch (ignore: Exception) { }
            }
            // Still 0 if the resource lookup threw.
            return navigationBarHeight
        }
        return 0
    }

    /**
     * The displayId parameter is compared with Configuration.ORIENTATION_LANDSCAPE, and callers in
     * this object pass getScreenOrientationType(). Focus on display 4096 returns the virtual
     * portrait height whatever the orientation. On foldables the unfolded state uses the secondary
     * fields and the folded state the virtual fields, and in landscape the portrait width is
     * returned as the height. Example on a plain phone measured as 1080 by 2400: landscape gives
     * 1080, portrait gives 2400.
     */
    fun getCurrentScreenHeight(displayId: Int): Int {
        // 获取当前屏幕高度的方法
        val currentDisplayId = getFocusedDisplayId(LiveTextEnvironment.instance.application!!)
        val screenHeight: Int
        // 判断焦点是否在虚拟屏
        if (currentDisplayId == 4096) {
            screenHeight = getVirtualDisplayHeight() // 虚拟屏高度
        } else if (LiveTextUtils2.isFoldableProduct()) {
            // 判断是否是折叠屏
            val isFoldState = isFoldedState()
            if (displayId == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                screenHeight = if (!isFoldState) {
                    // Zero means unmeasured; initScreenSize refills every field, not only this
                    // one.
                    if (secondaryDisplayWidth == 0) {
                        initScreenSize()
                    }
                    secondaryDisplayWidth
                } else {
                    getVirtualDisplayWidth()
                }
            } else {
                // 竖屏
                screenHeight = if (!isFoldState) {
                    if (secondaryDisplayHeight == 0) {
                        initScreenSize()
                    }
                    secondaryDisplayHeight
                } else {
                    getVirtualDisplayHeight()
                }
            }
        } else {
            // 非折叠屏：横屏时返回默认屏幕宽度，竖屏时返回默认屏幕高度
            if (displayId == Configuration.ORIENTATION_LANDSCAPE) {
                if (defaultScreenWidth == 0) {
                    initScreenSize()
                }
                // In landscape the shorter portrait side is the current height.
                screenHeight = defaultScreenWidth
            } else {
                screenHeight = getDefaultScreenHeight()
            }
        }
        LiveTextLog.debug("ScreenUtils",
            "getCurrentScreenHeight, displayId: \$displayId, screenHeight:$screenHeight")
        return screenHeight
    }

    /**
     * Mirror of getCurrentScreenHeight with the sides swapped, so for one orientation the two
     * results form the current width by height. Example on a 1080 by 2400 phone in landscape:
     * width 2400, height 1080. Focus on display 4096 returns the virtual portrait width with no
     * swap.
     */
    fun getCurrentScreenWidth(displayId: Int): Int {
        // 获取当前焦点所在display的Id
        val currentDisplayId = getFocusedDisplayId(LiveTextEnvironment.instance.application!!)
        val screenWidth: Int

        // 判断焦点是否在虚拟屏
        if (currentDisplayId == 4096) {
            screenWidth = getVirtualDisplayWidth() // 虚拟屏宽度
        } else if (LiveTextUtils2.isFoldableProduct()) {
            // 判断是否是折叠屏
            val isFoldState = isFoldedState()
            if (displayId == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏
                screenWidth = if (!isFoldState) {
                    if (secondaryDisplayHeight == 0) {
                        initScreenSize()
                    }
                    secondaryDisplayHeight
                } else {
                    getVirtualDisplayHeight()
                }
            } else {
                // 竖屏
                screenWidth = if (!isFoldState) {
                    if (secondaryDisplayWidth == 0) {
                        initScreenSize()
                    }
                    secondaryDisplayWidth
                } else {
                    getVirtualDisplayWidth()
                }
            }
        } else {
            // 非折叠屏：横屏时返回默认屏幕高度，竖屏时返回默认屏幕宽度
            if (displayId == Configuration.ORIENTATION_LANDSCAPE) {
                // In landscape the longer portrait side is the current width.
                screenWidth = getDefaultScreenHeight()
            } else {
                if (defaultScreenWidth == 0) {
                    initScreenSize()
                }
                screenWidth = defaultScreenWidth
            }
        }
        LiveTextLog.debug("ScreenUtils",
            "getCurrentScreenWidth, displayId: \$displayId, screenWidth:$screenWidth")
        return screenWidth
    }

    /**
     * Looks up the system service registered as multidisplay and calls its getFocusedDisplayId by
     * reflection. If the service is absent, the method is missing or the call throws, 0 is
     * returned, which every caller here treats as not 4096 and so as the default display. Each
     * size query runs this lookup again.
     */
    fun getFocusedDisplayId(context: Context): Int {
        var displayId = 0
        try {
            // 获取MultiDisplayService对象
            val multiDisplayService = context.getSystemService("multidisplay")
            // 确保service不为null
            if (multiDisplayService != null) {
                // 直接使用反射调用getFocusedDisplayId方法
                val focusedDisplayIdMethod = multiDisplayService::class.java.getDeclaredMethod(
                    "getFocusedDisplayId")
                focusedDisplayIdMethod.isAccessible = true
                // 调用方法并获取displayId
                displayId = focusedDisplayIdMethod.invoke(multiDisplayService) as Int
            }
        } catch (e: Exception) {
            // 如果发生异常，记录异常信息
            LiveTextLog.debug("ScreenUtils", "getFocusedDisplayId Exception : " + e.message)
        }
        LiveTextLog.debug("ScreenUtils", "Current displayId = $displayId")
        return displayId
    }

    // 获取任务栏高度
    fun getTaskBarHeight(context: Context): Int {
        val taskBarHeight = try {
            Settings.System.getInt(context.contentResolver, "pref_task_bar_height")
        } catch (e: Exception) {
            // 读取设置失败时，根据屏幕密度换算
            val taskBarDimen = R.dimen.live_text_taskbar_total_height.toFloat()
            val resources: Resources? = LiveTextEnvironment.instance.application!!.resources
            val density = resources?.displayMetrics?.density
            (density!! * taskBarDimen + 0.5f).toInt()
        }
        return taskBarHeight
    }

    // 根据窗口位置和大小判断窗口所在位置，返回值为WINDOW_TOP, WINDOW_BOTTOM, WINDOW_RIGHT
    fun getWindowPosition(windowPosition: IntArray, windowSize: Point): String {
        val currentScreenWidth = getCurrentScreenWidth(getScreenOrientationType())
        val currentScreenHeight = getCurrentScreenHeight(getScreenOrientationType())

        LiveTextLog.debug("ScreenUtils",
            "getPositionWindowFromPortrait screenWidth = $currentScreenWidth windowPos.x = ${windowSize.x}")
        return when {
            // 窗口宽度接近屏幕宽度
            abs(windowSize.x - currentScreenWidth) < 150 -> {
                if (windowPosition[1] < currentScreenHeight / 3) {
                    // 窗口在屏幕上方
                    "WINDOW_TOP"
                } else {
                    // 窗口在屏幕下方
                    "WINDOW_BOTTOM"
                }
            }
            else -> {
                // 窗口在屏幕右侧
                "WINDOW_RIGHT"
            }
        }
    }

    /**
     * Rotation 0 and 180 map to portrait, 90 and 270 to landscape, following the display that
     * getScreenRotation picks rather than the resource configuration; getScreenRotation runs twice
     * here, each time with its own focus lookup.
     */
    fun getScreenOrientationType(): Int {
        return if (getScreenRotation() == Surface.ROTATION_0 || getScreenRotation() == Surface.ROTATION_180) {
            Configuration.ORIENTATION_PORTRAIT // 竖屏
        } else {
            Configuration.ORIENTATION_LANDSCAPE // 横屏
        }
    }

    /**
     * Measures lazily on first use; all fields are filled together by that one call.
     */
    fun getDefaultScreenHeight(): Int {
        return if (defaultScreenHeight != 0) {
            defaultScreenHeight
        } else {
            initScreenSize()
            defaultScreenHeight
        }
    }

    // 通过displayID获取屏幕高度
    fun getScreenHeightByDisplayId(displayId: Int): Int {
        var screenHeight = if (displayId == 4096) {
            getVirtualDisplayHeight()
        } else {
            getDefaultScreenHeight()
        }
        if (LiveTextUtils2.isTabletProduct() &&
            getScreenRotation() != Surface.ROTATION_0 && getScreenRotation() != Surface.ROTATION_180) {
            // 横屏需要获取宽度
            if (displayId == 4096) {
                screenHeight = getVirtualDisplayWidth()
            } else {
                if (defaultScreenWidth == 0) {
                    initScreenSize()
                }
                screenHeight = defaultScreenWidth
            }
        }
        // 如果是折叠屏，返回页面尺寸（区分折叠态和非折叠态）
        if (LiveTextUtils2.isFoldableProduct()) {
            screenHeight = getCurrentScreenHeight(getScreenOrientationType())
        }
        LiveTextLog.debug("ScreenUtils",
            "getScreenHeightByDisplayID, displayId: $displayId" + "screenHeight:$screenHeight")
        return screenHeight
    }

    /**
     * Reads rotation from display 4096 when it has focus, otherwise from the default display. It
     * falls back to WindowManager.defaultDisplay when DisplayManager is unavailable or returns no
     * display, and to ROTATION_0 when there is no WindowManager.
     */
    fun getScreenRotation(): Int {
        val context = LiveTextEnvironment.instance.application!!
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        var activityDisplay: Display? = null
        if (windowManager != null) {
            val displayId = getFocusedDisplayId(LiveTextEnvironment.instance.application!!)
            val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
            if (displayManager != null) {
                activityDisplay = if (displayId == 4096) {
                    // 虚拟屏
                    displayManager.getDisplay(displayId)
                } else {
                    // 默认屏
                    displayManager.getDisplay(Display.DEFAULT_DISPLAY)
                }
            }
            if (activityDisplay == null) {
                return windowManager.defaultDisplay.rotation
            }
            LiveTextLog.debug("ScreenUtils", "getScreenRotation:${activityDisplay.rotation}")
            return activityDisplay.rotation
        }
        return Surface.ROTATION_0
    }

    /**
     * Counterpart of getScreenHeightByDisplayId: the portrait width of the chosen display, the
     * portrait height on tablets rotated to 90 or 270, and getCurrentScreenWidth on foldables
     * whatever the displayId.
     */
    fun getScreenWidthByDisplayId(displayId: Int): Int {
        // 获取当前屏幕宽度
        var screenWidth: Int
        if (displayId == 4096) {
            // 虚拟屏
            screenWidth = getVirtualDisplayWidth()
        } else {
            if (defaultScreenWidth == 0) {
                initScreenSize()
            }
            screenWidth = defaultScreenWidth
        }

        if (LiveTextUtils2.isTabletProduct()) {
            if (getScreenRotation() != Surface.ROTATION_0 && getScreenRotation() != Surface.ROTATION_180) {
                // 横屏需要获取竖屏高度
                screenWidth = if (displayId == 4096) {
                    getVirtualDisplayHeight()
                } else {
                    getDefaultScreenHeight()
                }
            }
        }
        // 如果是折叠屏，返回页面尺寸（区分折叠态和非折叠态）
        if (LiveTextUtils2.isFoldableProduct()) {
            screenWidth = getCurrentScreenWidth(getScreenOrientationType())
        }
        LiveTextLog.debug("ScreenUtils",
            "getScreenHeightByDisplayID, displayId: $displayId, screenWidth: $screenWidth")
        return screenWidth
    }

    /**
     * On a non-foldable without display 4096 initScreenSize leaves the virtual fields at 0, so
     * this re-measures on every call and returns 0.
     */
    fun getVirtualDisplayHeight(): Int {
        return if (virtualDisplayHeight != 0) {
            virtualDisplayHeight
        } else {
            initScreenSize()
            virtualDisplayHeight
        }
    }

    fun getVirtualDisplayWidth(): Int {
        return if (virtualDisplayWidth != 0) {
            virtualDisplayWidth
        } else {
            initScreenSize()
            virtualDisplayWidth
        }
    }

    /**
     * Scales the coefficient by the system fillet level read by reflection from a framework theme
     * icon manager: level 0 gives a third, 2 gives 1.4 times and 3 gives 1.96 times. Level 1, any
     * other value, or a failed lookup that leaves -1, returns the coefficient unchanged. Example:
     * 10f at level 2 returns 14f.
     */
    fun getThemeCustomRadius(conefficient: Float): Float {
        var roundness = -1
        try {
            val themeIconManagerClass = Class.forName("com.vivo.framework.themeicon.ThemeIconManager")
            val themeIconManager = LiveTextUtils2.invokeStaticNoArg(themeIconManagerClass, "getInstance")
            // A null or non-Int result throws on the cast; the catch keeps -1.
            roundness = LiveTextUtils2.invokeNoArgMethod(themeIconManager, "getSystemFilletLevel") as Int
        } catch (e: Exception) {
            LiveTextLog.debug("ThemeCustomUtil", e.toString())
        }
        LiveTextLog.debugWhenFlagged("ScreenUtils","getThemeCustomRadius getSystemFilletLevel$roundness")
        return when (roundness) {
            0 -> conefficient * 0.33333f
            2 -> conefficient * 1.4f
            3 -> conefficient * 1.96f
            else -> {
                conefficient
            }
        }
    }

    /**
     * Returns the app bounds size, minus the taskbar height when the taskbar setting is on, unless
     * the window is both at the top and below two thirds of the screen area. Example on 1080 by
     * 2400: a 1080 by 1200 window at top 0 has area 1296000, below 1728000, and is WINDOW_TOP, so
     * nothing is subtracted; the same window at top 1200 is WINDOW_BOTTOM and loses the taskbar
     * height, as does a full 1080 by 2400 window.
     */
    fun getAvailableWindowSize(context: Context): Point {
        val windowBounds = getWindowAppBounds(context)
        // 通过系统设置判断是否显示任务栏
        val isTaskbarShown = try {
            Settings.System.getInt(context.contentResolver, "pref_task_bar_show_for_others") == 1
        } catch (e: Exception) {
            false
        }

        val isWindowAtTop: Boolean
        var taskbarHeight = 0
        if (isTaskbarShown) {
            val windowWidth = windowBounds.right - windowBounds.left
            val windowHeight = windowBounds.bottom - windowBounds.top
            val currentScreenWidth = getCurrentScreenWidth(getScreenOrientationType())
            val currentScreenHeight = getCurrentScreenHeight(getScreenOrientationType())
            // True when the window covers less than two thirds of the screen area; the Int
            // products stay well inside range for phone-sized pixel counts.
            val isFullScreen = currentScreenWidth * currentScreenHeight * 2 / 3 > windowWidth * windowHeight
            isWindowAtTop = "WINDOW_TOP" == getWindowPosition(
                intArrayOf(windowBounds.left, windowBounds.top), Point(windowWidth, windowHeight))
            if (!isWindowAtTop || !isFullScreen) {
                taskbarHeight = getTaskBarHeight(context)
            }
        }
        return Point(windowBounds.right - windowBounds.left,
            windowBounds.bottom - windowBounds.top - taskbarHeight)
    }

    /**
     * At least two thirds of the screen area is ALL_SCREEN. Otherwise a window within 150 px of
     * the screen width is HEIGHT_HALF or HEIGHT_THIRD, by whether its height is nearer half or a
     * third of the screen height, with ties going to third. A window taller than two thirds of the
     * height picks WIDTH_HALF or WIDTH_THIRD the same way by width, and anything else gives null.
     * Example on 1080 by 2400: a 1080 by 1000 window is 200 from both 1200 and 800, a tie, so
     * HEIGHT_THIRD.
     */
    fun getWindowSizeLevel(windowSize: Point): String? {
        val currentScreenWidth = getCurrentScreenWidth(getScreenOrientationType())
        val currentScreenHeight = getCurrentScreenHeight(getScreenOrientationType())
        return when {
            // 窗口面积不小于屏幕面积的2/3时视为全屏
            currentScreenWidth * currentScreenHeight * 2 / 3 <= windowSize.x * windowSize.y -> {
                "ALL_SCREEN"
            }
            abs(windowSize.x - currentScreenWidth) < 150 -> {
                if (abs(currentScreenHeight / 2 - windowSize.y) < abs(currentScreenHeight / 3 - windowSize.y)) {
                    "HEIGHT_HALF"
                } else {
                    "HEIGHT_THIRD"
                }
            }
            // Integer division first: 2400 / 3 * 2 gives 1600.
            windowSize.y > currentScreenHeight / 3 * 2 -> {
                if (abs((currentScreenWidth / 2) - windowSize.x) < abs((currentScreenWidth / 3) - windowSize.x)) {
                    "WIDTH_HALF"
                } else {
                    "WIDTH_THIRD"
                }
            }
            else -> {
                null
            }
        }
    }

    // 获取并缓存各屏幕的大小
    fun initScreenSize() {
        synchronized(lock) {
            // 获取默认屏幕大小
            var metrics = DisplayMetrics()
            var display =
                (LiveTextEnvironment.instance.application!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            display.getRealMetrics(metrics)
            // 按竖屏方向保存宽高
            var screenWidth = metrics.widthPixels
            var screenHeight = metrics.heightPixels
            LiveTextLog.debug("ScreenUtils",
                "init defaultScreenWidth = $screenWidth" + "defaultScreenHeight = $defaultScreenHeight")
            // Swap so width is the shorter side; the getters swap back for landscape.
            if (screenWidth > screenHeight) {
                var temp = screenWidth
                screenWidth = screenHeight
                screenHeight = temp
            }

            // 获取虚拟屏幕大小
            metrics = DisplayMetrics()
            val displayManager =
                LiveTextEnvironment.instance.application!!.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            // Absent display 4096 leaves the virtual fields as they were.
            display = displayManager.getDisplay(4096)
            if (display != null) {
                display.getRealMetrics(metrics)
                virtualDisplayWidth = metrics.widthPixels
                virtualDisplayHeight = metrics.heightPixels
                if (virtualDisplayWidth > virtualDisplayHeight) {
                    virtualDisplayWidth = metrics.heightPixels
                    virtualDisplayHeight = metrics.widthPixels
                }
            }

            // 如果是折叠屏，分别获取两块屏幕的大小
            if (LiveTextUtils2.isFoldableProduct()) {
                val isFoldState = isFoldedState()
                // Folded measures index 1 into the secondary fields and index 0 into the virtual
                // fields; unfolded is the reverse.
                val mainDisplayId = if (isFoldState) 1 else 0
                val secondDisplayId = 1 - mainDisplayId
                // From API 33 this category lists currently disabled displays as well; older
                // releases use the default display list.
                val allDisplays: Array<Display>? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    displayManager.getDisplays("android.hardware.display.category.ALL_INCLUDING_DISABLED")
                } else {
                    displayManager.displays
                }
                // 至少需要两个display
                if (allDisplays != null && allDisplays.size > 1) {
                    metrics = DisplayMetrics()
                    allDisplays[mainDisplayId].getRealMetrics(metrics)
                    secondaryDisplayWidth = metrics.widthPixels
                    secondaryDisplayHeight = metrics.heightPixels
                    if (secondaryDisplayWidth > secondaryDisplayHeight) {
                        secondaryDisplayWidth = metrics.heightPixels
                        secondaryDisplayHeight = metrics.widthPixels
                    }

                    metrics = DisplayMetrics()
                    allDisplays[secondDisplayId].getRealMetrics(metrics)
                    virtualDisplayWidth = metrics.widthPixels
                    virtualDisplayHeight = metrics.heightPixels
                    if (virtualDisplayWidth > virtualDisplayHeight) {
                        virtualDisplayWidth = metrics.heightPixels
                        virtualDisplayHeight = metrics.widthPixels
                    }
                } else {
                    LiveTextLog.error("ScreenUtils", "params error!")
                }
            }
            defaultScreenWidth = screenWidth
            defaultScreenHeight = screenHeight
        }
    }

    // 判断是否是折叠态。通过默认display的uniqueId判断
    fun isFoldedState(): Boolean {
        try {
            // 获取虚拟屏display
            val displayManager =
                LiveTextEnvironment.instance.application!!.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            val basicDisplay = displayManager.getDisplay(4096)
            if (basicDisplay == null && LiveTextUtils2.isFoldableProduct()) {
                val display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)
                val displayInfoField = Display::class.java.getDeclaredField("mDisplayInfo")
                displayInfoField.isAccessible = true
                val displayInfoRef = displayInfoField[display]

                // 读取DisplayInfo中的uniqueId字段
                val uniqueIdField = Class.forName("android.view.DisplayInfo").getDeclaredField("uniqueId")
                uniqueIdField.isAccessible = true
                val uniqueId = uniqueIdField[displayInfoRef] as String?
                return !"local:secondary".equals(uniqueId)
            }
        } catch (e: Exception) {
            LiveTextLog.error("ScreenUtils", "[isFolderState] Exception:${e.message}")
        }
        // 默认返回false
        return false
    }

    // 根据方向以及窗口大小，判断窗口是不是不在屏幕顶部
    fun isWindowNotAtTop(context: Context, view: View?, rotationAngle: Int): Boolean {
        // 横屏时，非折叠屏或折叠屏非折叠态直接返回false
        if ((rotationAngle == 2 && !LiveTextUtils2.isFoldableProduct())
            || (rotationAngle == 2 && LiveTextUtils2.isFoldableProduct() && (!isFoldedState()))) {
            return false
        } else {
            val windowSize = getAvailableWindowSize(context)
            val currentScreenWidth = getCurrentScreenWidth(getScreenOrientationType())
            val currentScreenHeight = getCurrentScreenHeight(getScreenOrientationType())
            // 窗口面积不小于屏幕面积的2/3时直接返回true
            if (currentScreenWidth * currentScreenHeight * 2 / 3 <= (windowSize.x * windowSize.y)) {
                return true
            }
            val config = view?.context?.resources?.configuration
            var windowAppBounds: Rect? = null
            try {
                val configField = config!!::class.java.getDeclaredField("windowConfiguration")
                configField.isAccessible = true
                val configInfo = configField[config]
                val invokeBounds = LiveTextUtils2.invokeNoArgMethod(configInfo, "getBounds")
                if (invokeBounds is Rect) {
                    windowAppBounds = invokeBounds
                }
            } catch (ignore: Exception) {
            }
            return "WINDOW_TOP" != getWindowPosition(
                    intArrayOf(windowAppBounds!!.left, windowAppBounds.top), windowSize)
        }
    }
}
