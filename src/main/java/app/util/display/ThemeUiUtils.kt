package app.util.display

import com.evmerel.theme.utils.CommonUtils2
import app.format.ColorUtils
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.runtime.collection.e_2
import androidx.compose.ui.graphics.drawscope.h_2
import androidx.compose.ui.layout.r_2
import androidx.compose.ui.node.`LayoutNode$LayoutState` as LayoutState
import androidx.compose.ui.node.`TraversableNode$Companion$TraverseDescendantsAction` as TraverseDescendantsAction
import androidx.compose.ui.node.d0_2
import androidx.compose.ui.node.d1_2
import androidx.compose.ui.node.e1_2
import androidx.compose.ui.node.g0_2
import androidx.compose.ui.node.g1_2
import androidx.compose.ui.node.h1_2
import androidx.compose.ui.node.i_2
import androidx.compose.ui.node.j
import androidx.compose.ui.node.k_2
import androidx.compose.ui.node.o0_2
import androidx.compose.ui.node.t0_2
import androidx.compose.ui.node.t1_2
import androidx.compose.ui.node.v1_2
import androidx.compose.ui.p_2
import androidx.constraintlayout.solver.widgets.`ConstraintWidget$DimensionBehaviour` as DimensionBehaviour
import nlp.segment.HttpRetryPolicy
import app.util.ContextChecks
import app.lorrabex.UiLogger
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.FileLockHolder
import com.evmerel.theme.utils.FileLockUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.VivoIoUtils
import com.torviria.core.utils.VFontSizeLimitUtils
import com.torviria.core.utils.VLogUtils
import com.torviria.core.utils.VPixelUtils
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.widget.searchhistory.R as SearchHistoryR
import com.torviria.widget.smartrefresh.R as SmartRefreshR
import com.vivo.livetextsdk.process.LiveTextCallback
import com.vivo.localehelper.R as LocaleR
import com.vivo.tipshelper.R as TipsR
import com.vivo.tipshelper.util.TypeFaceUtil
import com.vivo.tipshelper.util.common.ReflectUtil
import com.vivo.tipshelper.util.common.SLog
import com.vivo.tipshelper.util.common.TipsUtils
import cp.Block0
import cp.Block1
import cp.Block2
import d0.OffsetConstants
import eq.RxSubscriber
import io.reactivex.internal.util.AtomicThrowable
import io.reactivex.Observer
import jp.TaskDispatcher
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.l_2
import kotlin.math.pow
import kotlin.math.sign
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.b0_2
import kotlinx.coroutines.b2_2
import kotlinx.coroutines.h0_2
import kotlinx.coroutines.internal.q_2
import kotlinx.coroutines.j0_2
import kotlinx.coroutines.l0_2
import kotlinx.coroutines.n1_2
import kotlinx.coroutines.t_2
import kotlinx.coroutines.v0_2
import wallpaper2.WallpaperResourceHolder
import app.daltetra.SdkLog
import tm.NodeClassUtils
import pool.SolverSystem
import pool.SolverVar
import constraint.Anchor
import constraint.ChainInfo
import constraint.Widget
import constraint.WidgetContainer
import app.coroutine.DebugProbesHook
import app.responsive.CoroutineLaunchUtils
import y2.CacheEntry
import y2.HttpHeader
import y2.HttpLog
import y2.HttpRequest
import y2.HttpResponse
import com.android.volley.toolbox.ByteArrayPool
import com.android.volley.toolbox.PoolingByteArrayOutputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.LockSupport

/**
 * Stateless helpers plus process-wide caches for the fold screen size and the font scale levels.
 * The caches are filled on first use and are plain fields without locking.
 */
object ThemeUiUtils {

    private const val TAG = "Util"
    private const val TAG_FONT_SIZE = "FontSizeUtils"
    /**
     * Shared by generateFoldCrop and getCropWallpaperPath. Files here are named after the resource
     * entry or crop flag name, and a ".temp" sibling exists while a file is being written.
     */
    private const val CROP_WALLPAPER_DIR = "/data/bbkcore/bbkthemeres/crop/"

    @JvmField
    var sSurfaceHelper: CpdConfig.OnCustomLogicListener? = null
    @JvmField
    var sRomVersion: String? = null
    @JvmField
    var sFoldScreenWidth = -1
    @JvmField
    var sFoldScreenHeight = -1
    @JvmField
    var sFontScaleLevels: FloatArray? = null

    @JvmStatic
    fun isRomVersionAbove13(): Boolean {
        // Exactly 13.0 counts. A missing class or method, or a result that is not a Float, gives
        // false.
        return try {
            val method = Class.forName("android.os.FtBuild").getDeclaredMethod("getRomVersion")
            method.isAccessible = true
            method.invoke(null) as Float >= 13.0f
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun getDeviceType(): String {
        val deviceType = ReflectUtil.getSystemProperties("ro.vivo.device.type", "phone")
        // An empty property value also falls back to "phone".
        return if (!TextUtils.isEmpty(deviceType)) deviceType else "phone"
    }

    /**
     * 判断是否为 平板 设备类型
     * */
    @JvmStatic
    fun isTabletDevice(): Boolean {
        val deviceType = ReflectUtil.getSystemProperties("ro.vivo.device.type", "phone")
        return TextUtils.equals("tablet", deviceType)
    }

    /**
     * Returning Nothing lets callers put these after ?: while keeping a non-null expression type.
     */
    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing {
        throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun throwIllegalArgumentTwo(message: String?): Nothing {
        throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun throwIllegalArgumentThree(message: String?): Nothing {
        throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun throwIllegalStateOne(message: String?): Nothing {
        throw IllegalStateException(message)
    }

    @JvmStatic
    fun throwIllegalStateTwo(message: String?): Nothing {
        throw IllegalStateException(message)
    }

    @JvmStatic
    fun throwIllegalStateThree(message: String?): Nothing {
        throw IllegalStateException(message)
    }

    @JvmStatic
    fun generateFoldCrop(cropFlag: Int, context: ThemeApp) {
        // Writes a cropped copy of resource cropFlag into CROP_WALLPAPER_DIR, named after the
        // resource entry. An existing file that is both readable and writable is kept, and nothing
        // is regenerated.
        ThemeLog.i("CropHelper", "timeline generateCropForFold")
        val wallpaperContext = WallpaperResourceHolder.getInstance().getWallpaperContext(ThemeApp.getInstance())
        if (wallpaperContext == null) {
            ThemeLog.e("CropHelper", "generateCropForFold ctx is null !")
            return
        }
        val resources = wallpaperContext.resources
        var resName = resources.getResourceName(cropFlag)
        // getResourceName returns "package:type/entry", and only the part after the first '/' is
        // kept. For example, "pkg:drawable/wall_cropflag2" becomes "wall_cropflag2".
        if (resName.indexOf("/") > 0) {
            resName = resName.substring(resName.indexOf("/") + 1)
        }
        ThemeLog.i("CropHelper", "res name: $resName, res id : $cropFlag")
        val cropFile = File(CROP_WALLPAPER_DIR + resName)
        if (cropFile.exists()) {
            ThemeLog.i("CropHelper", "crop file has exists")
            if (cropFile.canRead() && cropFile.canWrite()) {
                return
            }
            if (cropFile.delete()) {
                ThemeLog.e("CropHelper", resName + "file is error delete!!!")
            }
        } else {
            ThemeLog.i("CropHelper", "crop file is not exists")
        }
        val dir = File(CROP_WALLPAPER_DIR)
        if (!dir.exists()) {
            ThemeLog.i("CropHelper", "dir is not exists, mkdirs")
            if (!dir.mkdirs()) {
                ThemeLog.i("CropHelper", "dir mkdirs error")
                return
            }
            ThemeLog.i("CropHelper", "dir chmod start")
            // This runs only for a directory that was just created; an existing directory keeps
            // its permissions.
            ThemeUtils.chmodDirAsync(dir)
            ThemeLog.i("CropHelper", "dir chmod end")
        }
        var which = -1
        ThemeLog.i("CropHelper", "start crop, res name is $resName")
        val flagIndex = resName.indexOf("cropflag")
        if (flagIndex < 0) {
            ThemeLog.e("CropHelper", "flagIndex < 0!")
            return
        }
        try {
            // 8 is the length of "cropflag", so the digits after it become the crop mode, e.g.
            // "wall_cropflag3" gives 3. A missing or non-numeric suffix leaves which at -1, and
            // the method stops.
            which = resName.substring(flagIndex + 8).toInt()
        } catch (ignored: NumberFormatException) {
        }
        if (which < 0) {
            ThemeLog.e("CropHelper", "which < 0!")
            return
        }
        ThemeLog.i("CropHelper", "which is $which")
        val bitmap = BitmapFactory.decodeResource(resources, cropFlag)
        if (bitmap == null) {
            ThemeLog.e("CropHelper", "bitmap is null")
            return
        }
        // cropBitmapForFold may return bitmap itself, and saveBitmapAtomically recycles whatever
        // it is given.
        val newBitmap = cropBitmapForFold(context, bitmap, which)
        if (newBitmap == null) {
            ThemeLog.e("CropHelper", "newBitmap is null")
            return
        }
        saveBitmapAtomically(newBitmap, cropFile)
    }

    @JvmStatic
    fun cropBitmapForFold(context: Context?, bitmap: Bitmap?, cropFlag: Int): Bitmap? {
        // Null input gives null. A non-fold device, or a screen size that cannot be read, returns
        // the same bitmap instance unchanged.
        if (bitmap == null || context == null) {
            return null
        }

        if (!CommonUtils2.getInstance().isFold()) {
            return bitmap
        }
        ThemeLog.verbose("CropHelper", "getCropWallpaper() cropFlag :$cropFlag")
        // -1 means the size has not been read yet. Once both values are read they are kept for the
        // process; a failed read is retried on the next call.
        if (sFoldScreenHeight == -1 || sFoldScreenWidth == -1) {
            ThemeLog.i("CropHelper", "init mFoldScreenSecondaryHeight & mFoldScreenSecondaryWidth")
            // 获取宽高
            sFoldScreenWidth = ScreenUtils.getDisplayScreenWidthByScreenId(context, 4096)
            sFoldScreenHeight = ScreenUtils.getDisplayScreenHeightByScreenId(context, 4096)
            if (sFoldScreenHeight == -1 || sFoldScreenWidth == -1) {
                ThemeLog.i("CropHelper", "error init mFoldScreenSecondaryHeight & mFoldScreenSecondaryWidth")
                return bitmap
            }
        }

        ThemeLog.i("CropHelper", "mFoldScreenSecondaryHeight:$sFoldScreenHeight, mFoldScreenSecondaryWidth:$sFoldScreenWidth")
        val bmpWidth = bitmap.width
        val bmpHeight = bitmap.height
        ThemeLog.i("CropHelper", "original bitmap width: $bmpWidth , height: $bmpHeight")
        // The bitmap is scaled to the target height, keeping its aspect ratio. For example,
        // 1080×2400 scaled to height 1600 uses ratio 0.6667 and gives 720×1600.
        val ratio = sFoldScreenHeight.toFloat() / bmpHeight.toFloat()
        var newBmpHeight = (bmpHeight * ratio).toInt()
        var newBmpWidth = (bmpWidth * ratio).toInt()
        // Truncation can land one pixel short, e.g. 1599. Scaling to height + 1 makes the result
        // at least the target height, so the crop of exactly sFoldScreenHeight rows fits.
        if (newBmpHeight < sFoldScreenHeight) {
            val floatRatio = (1 + sFoldScreenHeight).toFloat() / bmpHeight.toFloat()
            newBmpHeight = (bmpHeight * floatRatio).toInt()
            newBmpWidth = (bmpWidth * floatRatio).toInt()

            ThemeLog.i("CropHelper", "float_ bitmap width:$newBmpWidth, height:$newBmpHeight")
        }
        val mBitmap = Bitmap.createScaledBitmap(bitmap, newBmpWidth, newBmpHeight, true)
        ThemeLog.i("CropHelper", "scale bitmap width:" + mBitmap.width + ", height:" + mBitmap.height)

        var cropOffset = 0
        // The crop start is chosen as follows: 1 takes the left edge, 2 the right edge, 3 a window
        // ending at the middle, 5 a window starting at the middle, and anything else a centred
        // window. With width 1440 and screen 720: 2 gives 720, 3 gives 0, 5 gives 720, and the
        // default gives 360.
        when (cropFlag) {
            1 -> cropOffset = 0

            2 -> {
                if (mBitmap.width >= sFoldScreenWidth) {
                    cropOffset = mBitmap.width - sFoldScreenWidth
                }
            }

            3 -> {
                if ((mBitmap.width / 2) > sFoldScreenWidth) {
                    cropOffset = (mBitmap.width / 2) - sFoldScreenWidth
                }
            }

            5 -> {
                if (mBitmap.width > sFoldScreenWidth) {
                    cropOffset = mBitmap.width / 2
                }
            }

            else -> {
                if (mBitmap.width > sFoldScreenWidth) {
                    cropOffset = (mBitmap.width - sFoldScreenWidth) / 2
                }
            }
        }

        var newBitmap: Bitmap? = null
        try {
            // A window that would run past the right edge falls back to the centred offset. A
            // bitmap narrower than the screen makes createBitmap throw, which is logged and yields
            // null.
            newBitmap = Bitmap.createBitmap(mBitmap,
                if (cropOffset + sFoldScreenWidth > mBitmap.width && mBitmap.width > sFoldScreenWidth)
                    (mBitmap.width - sFoldScreenWidth) / 2
                else cropOffset, 0, sFoldScreenWidth, sFoldScreenHeight)
        } catch (e: Exception) {
            ThemeLog.e("CropHelper", "getCropWallpaper()  create new Bitmap error:", e)
        }

        // createBitmap can return its source when the region covers all of it, so the scaled
        // bitmap is recycled only when it is not the result. When newBitmap is null, the scaled
        // bitmap is still recycled.
        if (newBitmap != mBitmap) {
            mBitmap.recycle()
        }
        return newBitmap
    }

    @JvmStatic
    fun getCropWallpaperPath(source: Bitmap?, cropFlagName: String?, context: ThemeApp?): String? {
        ThemeLog.verbose("CropHelper", "getCropWallpaper() cropFlagName:$cropFlagName")
        // Returns the cropped file's path, reusing an existing file that is readable and writable.
        // Returns null when context or the name is missing, when the number after "cropflag" does
        // not parse, or when cropping gives null.
        if (context != null && !TextUtils.isEmpty(cropFlagName)) {
            val resPath = CROP_WALLPAPER_DIR + cropFlagName
            val cropFile = File(resPath)

            if (cropFile.exists()) {
                ThemeLog.i("CropHelper", "crop file has exists")
                if (cropFile.canRead() && cropFile.canWrite()) {
                    return resPath
                }
                if (cropFile.delete()) {
                    ThemeLog.e("CropHelper", cropFlagName + "file is error delete!!!")
                }
            } else {
                ThemeLog.i("CropHelper", "crop file is not exists")
            }
            val dir = File(CROP_WALLPAPER_DIR)
            if (!dir.exists()) {
                ThemeLog.i("CropHelper", "dir is not exists, mkdirs")
                if (!dir.mkdirs()) {
                    ThemeLog.i("CropHelper", "dir mkdirs error")
                    // If the directory cannot be created, the path is still returned although no
                    // file was written.
                    return resPath
                }
                ThemeUtils.chmodDirAsync(dir)
            }
            ThemeLog.verbose("CropHelper", "start crop, cropFlagName is $cropFlagName")
            val cropFlag: Int
            try {
                // A name without "cropflag" saves source unchanged under that name.
                val flagIndex = cropFlagName!!.indexOf("cropflag")
                if (flagIndex < 0) {
                    ThemeLog.i("CropHelper", "no crop rule, save original bitmap")
                    saveBitmapAtomically(source, cropFile)
                    return resPath
                }
                cropFlag = cropFlagName.substring(flagIndex + 8).toInt()
            } catch (e: Exception) {
                ThemeLog.verbose("CropHelper", "getCropWallpaper() error cropFlag: $cropFlagName")
                return null
            }

            // On a non-fold device the returned bitmap is source itself, so saving it recycles
            // source.
            val bitmap = cropBitmapForFold(context, source, cropFlag)
            if (bitmap == null) {
                ThemeLog.d("CropHelper", "getCropWallpaper() bitmap is null")
                return null
            }
            saveBitmapAtomically(bitmap, cropFile)
            ThemeLog.d("CropHelper", "getCropWallpaper end")
            return resPath
        }
        return null
    }

    /**
     * 先写入同目录下的 .temp 文件，再替换目标文件；结束时回收 bitmap
     */
    @JvmStatic
    fun saveBitmapAtomically(newBitmap: Bitmap?, cropFile: File) {
        // A null bitmap is ignored. In every other case newBitmap is recycled in finally, on
        // success or failure, so callers must not use it afterwards.
        if (newBitmap == null) {
            return
        }
        var outFileOS: FileOutputStream? = null
        var bufferedOS: BufferedOutputStream? = null
        var lockHolder: FileLockHolder? = null
        try {
            try {
                // Writing to a separate file first keeps a partly written PNG out of the target
                // path.
                val tempFile = File(cropFile.parentFile, cropFile.name + ".temp")
                // The lock is taken on the temp path and released only after both streams are
                // closed.
                lockHolder = FileLockUtils.lockSafeWrite(tempFile.absolutePath)

                outFileOS = FileOutputStream(tempFile)
                bufferedOS = BufferedOutputStream(outFileOS, 32768)
                // PNG is lossless, so the quality value 100 has no effect.
                newBitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOS)
                bufferedOS.flush()
                bufferedOS.close()

                // java.nio.file needs API 26. REPLACE_EXISTING overwrites any target that is
                // already there.
                Files.move(tempFile.toPath(), cropFile.toPath(), StandardCopyOption.REPLACE_EXISTING)

                ThemeLog.i("CropHelper", "file chmod start")
                ApplyThemeUtils.chmodFile(cropFile)
                ThemeLog.i("CropHelper", "file chmod end")
            } catch (e: Exception) {
                // Any failure also deletes the target, so a previous good file is lost; the temp
                // file is left in place.
                if (cropFile.delete()) {
                    ThemeLog.e("CropHelper", "file has delete!")
                }
                ThemeLog.e("CropHelper", "crop error!" + e.message)
            }
        } finally {
            if (!newBitmap.isRecycled) {
                newBitmap.recycle()
            }
            VivoIoUtils.closeSilently(bufferedOS)
            VivoIoUtils.closeSilently(outFileOS)

            FileLockUtils.unlockSafeWrite(lockHolder)

            ThemeLog.i("CropHelper", "timeline generateCropForFold end")
        }
    }

    @JvmStatic
    fun buildDeviceInfo(): HashMap<String?, String?> {
        val hashMap = HashMap<String?, String?>()
        // The brand falls back to Build.BRAND when the manufacturer property is empty.
        var value = ReflectUtil.getSystemProperties("ro.product.manufacturer")
        if (TextUtils.isEmpty(value)) {
            value = Build.BRAND
        }
        hashMap["brand"] = value
        // The model comes from the first non-empty of: internet name, market name, product model
        // property, then Build.MODEL. The first two get the brand word prefixed when they lack it,
        // checked case-insensitively.
        var value2 = ReflectUtil.getSystemProperties("ro.vivo.internet.name")
        if (!TextUtils.isEmpty(value2)) {
            if (!value2.lowercase(Locale.getDefault()).contains("vivo")) {
                value2 = "vivo $value2"
            }
        } else {
            value2 = ReflectUtil.getSystemProperties("ro.vivo.market.name")
            if (!TextUtils.isEmpty(value2)) {
                if (!value2.lowercase(Locale.getDefault()).contains("vivo")) {
                    value2 = "vivo $value2"
                }
            } else {
                value2 = ReflectUtil.getSystemProperties("ro.product.model")
                if (TextUtils.isEmpty(value2)) {
                    value2 = Build.MODEL
                }
            }
        }
        hashMap["model"] = value2
        hashMap["productName"] = ReflectUtil.getSystemProperties("ro.vivo.product.model")
        hashMap["romVer"] = getRomVersionString()
        return hashMap
    }

    @JvmStatic
    fun buildAppInfoMap(context: Context): HashMap<String?, String?> {
        val map = buildDeviceInfo()
        val bbkVersion = ReflectUtil.getSystemProperties("ro.build.version.bbk")
        map["sysver"] = if (TextUtils.isEmpty(bbkVersion)) ReflectUtil.getSystemProperties("ro.vivo.product.version")
        else bbkVersion
        var language: String?
        if (TipsUtils.isOverseas()) {
            // Overseas builds take the language from a resource and add "_DEFAULT" when it has no
            // region, e.g. "en" becomes "en_DEFAULT". Domestic builds use the default locale, e.g.
            // "zh_CN".
            language = context.getString(LocaleR.string.match_language)
            if (language != null && !language.contains("_")) {
                language = language + "_DEFAULT"
            }
        } else {
            val locale = Locale.getDefault()
            language = locale.language + "_" + locale.country
        }
        map["language"] = language
        map["androidVer"] = Build.VERSION.RELEASE
        map["ucver"] = getTipsVersion(context)
        // Wall-clock time minus time since boot gives the boot instant in epoch milliseconds, e.g.
        // 5,000,000 − 3,600,000 = 1,400,000.
        map["elapsedtime"] = (System.currentTimeMillis() - SystemClock.elapsedRealtime()).toString()
        return map
    }

    @JvmStatic
    fun getRomVersionString(): String? {
        // Overseas builds read the OS name and version by reflection from R onward. A "rom" name
        // returns its version, and a "vos" name returns "name_version". If anything fails, the
        // result stays "2.0".
        if (TipsUtils.isOverseas()) {
            var romVersion: String? = "2.0"
            try {
                val osName: String?
                val osVersion: String?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val clazz = Class.forName("android.os.FtBuild")
                    val getNameMethod = clazz.getDeclaredMethod("getOsName")
                    getNameMethod.isAccessible = true
                    osName = getNameMethod.invoke(null) as String?
                    val getVersionMethod = clazz.getDeclaredMethod("getOsVersion")
                    getVersionMethod.isAccessible = true
                    osVersion = getVersionMethod.invoke(null) as String?
                    SLog.d(TAG, "osName=$osName,osVersion=$osVersion")
                    if ("rom".equals(osName, ignoreCase = true)) {
                        if (!TextUtils.isEmpty(osVersion)) {
                            return osVersion
                        }
                        romVersion = getRomVersionNumber()
                    }
                    if ("vos".equals(osName, ignoreCase = true)) {
                        return "${osName}_${osVersion}"
                    }
                } else {
                    romVersion = getRomVersionNumber()
                }
                // Spaces are trimmed at the ends and any inner ones become underscores, e.g. " 3.0
                // beta " becomes "3.0_beta".
                if (romVersion != null && romVersion.contains(" ")) {
                    romVersion = romVersion.trim { it <= ' ' }
                    return romVersion.replace(" ", "_")
                }
            } catch (e: Exception) {
                SLog.e(TAG, "getRomVersionOverseas e = $e")
            }
            return romVersion
        }

        var romVersion: String? = "2.0"
        try {
            val clazz = Class.forName("android.os.FtBuild")
            val getVersionMethod = clazz.getDeclaredMethod("getRomVersion")
            getVersionMethod.isAccessible = true
            val versionNum = getVersionMethod.invoke(null) as Float
            // Versions from 12 up are returned as the float's text, e.g. 13.0f gives "13.0"; lower
            // versions fall back to the display-id property.
            if (versionNum >= 12.0f) {
                return versionNum.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var displayId = ReflectUtil.getSystemProperties("ro.vivo.os.build.display.id", "Funtouch OS_2.0")
        if (!TextUtils.isEmpty(displayId)) {
            if (!displayId.contains("Funtouch OS")) {
                return displayId
            }
            // An id without the marker text is returned unchanged. Otherwise it is split on '_',
            // and only a two-part id yields a version, e.g. "x_3.0" gives "3.0".
            val versions = displayId.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (versions.size == 2) {
                romVersion = versions[1]
            }
            if (romVersion == null || !romVersion.contains(" ")) {
                return romVersion
            }
        } else {
            // An empty display id falls back to the OS version property. A null or space-free
            // value is returned as it is, so the result can be null.
            displayId = ReflectUtil.getSystemProperties("ro.vivo.os.version")
            if (displayId == null || !displayId.contains(" ")) {
                return displayId
            }
            romVersion = displayId
        }
        return romVersion!!.trim { it <= ' ' }.replace(" ", "_")
    }

    @JvmStatic
    fun getRomVersionNumber(): String? {
        // Expects "<name>_<version>". A "vos" name keeps both parts, and any other name gives only
        // the version, e.g. "rom_3.0" gives "3.0". Any other shape, or an empty value, gives
        // "2.0".
        val verVos = ReflectUtil.getSystemProperties("ro.vivo.rom.version", "rom_2.0")
        if (!TextUtils.isEmpty(verVos)) {
            val verVosArray = verVos.split("_".toRegex()).dropLastWhile { it.isEmpty() }
            if (verVosArray.size == 2) {
                val nameVos = verVosArray[0]
                val verVosNum = verVosArray[1]
                return if ("vos".equals(nameVos, ignoreCase = true)) {
                    "${nameVos}_${verVosNum}"
                } else {
                    verVosNum
                }
            }
        }
        return "2.0"
    }

    @JvmStatic
    fun getCurrentDateString(): String {
        return try {
            // A fixed locale keeps the eight-digit year-month-day text in ASCII digits, whatever
            // the default locale is.
            SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 返回第一个大于当前字体缩放比例的档位序号（从 1 开始），都不大于时返回 3
     */
    @JvmStatic
    fun getFontSizeLevel(context: Context): Int {
        val fontScale = context.resources.configuration.fontScale
        val levels = getFontScaleLevels()
        // Returns the 1-based position of the first level above fontScale. The 0.001 margin
        // absorbs float noise, so a scale equal to a level counts as that level. With the default
        // levels, 1.0 gives 3 and 1.12 gives 4. A scale above every level, or an empty level list,
        // also gives 3.
        var fontLevel = 0
        while (true) {
            if (fontLevel >= levels.size) {
                fontLevel = 3
                break
            }
            val bound = levels[fontLevel] + 0.001f
            fontLevel++
            if (fontScale < bound) {
                break
            }
        }
        SLog.d(TAG_FONT_SIZE, "curFontLevel = $fontLevel")
        return fontLevel
    }

    @JvmStatic
    fun resolveUrl(baseUrl: String?, url: String?): String? {
        // An empty url gives null. Any url starting with "http", which includes "https", is
        // returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return null
        }
        if (url!!.startsWith("http")) {
            return url
        }
        if (!TextUtils.isEmpty(baseUrl)) {
            if (!baseUrl!!.endsWith("/") && !url.startsWith("/")) {
                return "$baseUrl/$url"
            } else {
                return baseUrl + url
            }
        } else {
            return url
        }
    }

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Int {
        val scale: Float = context.resources.displayMetrics.density
        // Adding 0.5 rounds non-negative values to the nearest pixel, e.g. 10dp at density 2.75 is
        // 27.5 + 0.5, giving 28.
        return (dp * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun isRtlLocale(): Boolean {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }

    @JvmStatic
    fun scaleFilletByLevel(filletSize: Int): Int {
        val level: Int = VThemeIconUtils.getSystemFilletLevel()
        val strengthen: Double
        var newFillet = filletSize
        // Level 0 divides by 3, level 2 multiplies by 1.4, and level 3 by 1.96 (1.4²); other
        // levels keep the size. Results truncate, so 10 becomes 3, 14 or 19.
        when (level) {
            0 -> newFillet = filletSize / 3
            2 -> {
                strengthen = 1.4
                newFillet = (filletSize * strengthen).toInt()
            }

            3 -> {
                strengthen = 1.96
                newFillet = (filletSize * strengthen).toInt()
            }
        }
        return newFillet
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readStreamToBytes(stream: InputStream, contentLength: Int, params: ByteArrayPool): ByteArray {
        val bytes: ByteArray
        // contentLength only sets the output's starting size; the loop reads until the end of the
        // stream regardless.
        val byteArrayOutputStream = PoolingByteArrayOutputStream(params, contentLength)
        var writeBuffer: ByteArray? = null
        try {
            writeBuffer = params.getBuf(1024)
            var len = 0
            while (stream.read(writeBuffer).also { len = it } != -1) {
                byteArrayOutputStream.write(writeBuffer, 0, len)
            }
            bytes = byteArrayOutputStream.toByteArray()
        } finally {
            // The stream is closed and the buffer returned to the pool even when reading fails. A
            // close failure is only logged and does not replace a read error.
            try {
                stream.close()
            } catch (e: IOException) {
                HttpLog.logMessage("Error occurred when closing InputStream")
            }
            params.returnBuf(writeBuffer)
            byteArrayOutputStream.close()
        }
        return bytes
    }

    /**
     * Runs block in the continuation's context merged with context, and returns either block's
     * result or the suspension marker. There are three paths. An unchanged context runs block
     * directly. A different interceptor, looked up by key f_2.r, starts block dispatched and
     * cancellable. An equal interceptor with other changed elements runs block in place under the
     * new thread context.
     */
    @JvmStatic
    fun withContextSafely(context: l_2, block: Block2, continuation: kotlin.coroutines.d_2): Any? {
        val oldContext = continuation.context
        val newContext = kotlinx.coroutines.d0_2.L(oldContext, context)
        // This check runs before any path starts, so a cancelled merged context throws here and
        // block never runs.
        ContextChecks.ensureActive(newContext)
        val result: Any?
        if (newContext === oldContext) {
            val coroutine = q_2(continuation, newContext)
            result = kotlinx.coroutines.d0_2.X(coroutine, coroutine, block)
        } else {
            val key = kotlin.coroutines.f_2.r
            if (newContext.get(key) != oldContext.get(key)) {
                // 调度器不同：以可取消方式启动，并尝试挂起
                val coroutine = j0_2(continuation, newContext)
                CoroutineLaunchUtils.startCancellable(block, coroutine, coroutine)
                var state: Any? = null
                // The decision field settles a race with the dispatched block. 0 means undecided,
                // 2 means block already finished, and any other value means a suspension was
                // already recorded. Winning the 0 to 1 compare-and-set records the suspension and
                // the caller gets the suspension marker. Losing it re-reads the field.
                while (true) {
                    val updater = j0_2.v
                    val decision = updater.get(coroutine)
                    if (decision != 0) {
                        if (decision != 2) {
                            throw IllegalStateException("Already suspended")
                        }
                        // Block finished before the caller could suspend, so its outcome is read
                        // synchronously. An exceptional t_2 state rethrows its cause instead of
                        // being returned.
                        state = kotlinx.coroutines.d0_2.b0(coroutine.U())
                        if (state is t_2) {
                            throw state.a
                        }
                        break
                    }
                    if (updater.compareAndSet(coroutine, 0, 1)) {
                        state = kotlin.coroutines.intrinsics.a.getCOROUTINE_SUSPENDED()
                        break
                    }
                }
                result = state
            } else {
                val coroutine = b2_2(continuation, newContext)
                val coroutineContext = coroutine.t
                // The previous thread-context value is restored in finally, so it is put back even
                // when block throws.
                val oldValue = kotlinx.coroutines.internal.u.c(coroutineContext, null)
                try {
                    result = kotlinx.coroutines.d0_2.X(coroutine, coroutine, block)
                } finally {
                    kotlinx.coroutines.internal.u.a(coroutineContext, oldValue)
                }
            }
        }
        // Only the suspension marker is reported to the debug probes; direct results are not.
        if (result === kotlin.coroutines.intrinsics.a.getCOROUTINE_SUSPENDED()) {
            DebugProbesHook.probeCoroutineSuspended(continuation)
        }
        return result
    }

    @JvmStatic
    fun getFontScaleLevels(): FloatArray {
        // The levels are filled once and kept for the process, so later property changes are not
        // seen.
        sFontScaleLevels?.let {
            return it
        }
        try {
            val fontScaleLevelViVo = "persist.vivo.font_size_level"
            val sysLevel: String? = ReflectUtil.getSystemProperties(fontScaleLevelViVo)
            SLog.d(TAG_FONT_SIZE, "getSysLevel: $sysLevel")
            if (sysLevel != null) {
                // The property is ';'-separated, e.g. "0.8;0.9;1.0" gives [0.8, 0.9, 1.0]. An
                // empty value gives an empty array, which is cached as it is.
                val levelsStr = sysLevel.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val levels = FloatArray(levelsStr.size)
                // The array is cached before parsing. A bad entry throws into the catch, and the
                // defaults below then replace the half-filled array.
                sFontScaleLevels = levels
                for (i in levelsStr.indices) {
                    levels[i] = levelsStr[i].toFloat()
                }
                return levels
            }
        } catch (e: Exception) {
            SLog.e(TAG_FONT_SIZE, "getSysLevel error=$e")
        }
        sFontScaleLevels = floatArrayOf(0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.54f, 1.88f)
        return sFontScaleLevels!!
    }

    @JvmStatic
    fun minRectSide(rect: IntArray): Int {
        // rect is read as left, top, right, bottom, e.g. [0, 0, 100, 50] gives 50.
        return minOf(rect[2] - rect[0], rect[3] - rect[1])
    }

    /**
     * 在线性色彩空间中按比例 f 混合两个颜色，alpha 直接线性插值
     */
    @JvmStatic
    fun blendColorsLinear(f: Float, c0: Int, c1: Int): Int {
        // Equal colours are returned at once for any f.
        if (c0 == c1) {
            return c0
        }
        val r0 = android.graphics.Color.alpha(c0) / 255.0f
        val g0 = android.graphics.Color.red(c0) / 255.0f
        val b0 = android.graphics.Color.green(c0) / 255.0f
        val a0 = android.graphics.Color.blue(c0) / 255.0f

        val r1 = android.graphics.Color.alpha(c1) / 255.0f
        val g1 = android.graphics.Color.red(c1) / 255.0f
        val b1 = android.graphics.Color.green(c1) / 255.0f
        val a1 = android.graphics.Color.blue(c1) / 255.0f

        // Only the three colour channels pass through the sRGB transfer curve; alpha is blended
        // without conversion.
        val r = srgbToLinear(g0)
        val g = srgbToLinear(b0)
        val b = srgbToLinear(a0)

        val r2 = srgbToLinear(g1)
        val g2 = srgbToLinear(b1)
        val b2 = srgbToLinear(a1)

        val a = androidx.collection.x_2.a(r1, r0, f, r0)
        val r3 = androidx.collection.x_2.a(r2, r, f, r)
        val g3 = androidx.collection.x_2.a(g2, g, f, g)
        val b3 = androidx.collection.x_2.a(b2, b, f, b)

        val r4 = linearToSrgb(r3) * 255.0f
        val g4 = linearToSrgb(g3) * 255.0f
        val b4 = linearToSrgb(b3) * 255.0f

        // Each channel is rounded back to 0..255 and packed as ARGB; for example, 0.5 linear comes
        // out as about 188.
        val argb = (Math.round(a * 255.0f) shl 24) or (Math.round(r4) shl 16) or (Math.round(g4) shl 8) or Math.round(b4)
        return argb
    }

    @JvmStatic
    fun needsCoordinatorUpdate(node: d0_2): Boolean {
        val hasCoordinator = node.u_2 != null
        if (!hasCoordinator) return false

        val parentHasCoordinator = node.r()?.u_2 != null
        if (!parentHasCoordinator) return true

        return node.R.b
    }

    @JvmStatic
    fun srgbToLinear(c: Float): Float {
        // This is sRGB decoding: values up to 0.04045 map linearly, and larger ones follow a 2.4
        // power, e.g. 0.5 becomes about 0.214.
        return if (c <= 0.04045f) {
            c / 12.92f
        } else {
            ((c + 0.055f) / 1.055f).pow(2.4f)
        }
    }

    @JvmStatic
    fun linearToSrgb(c: Float): Float {
        // This is the inverse of srgbToLinear; the constants are 1/2.4, 1.055 and 0.055 as float
        // values widened to double.
        return if (c <= 0.0031308f) {
            c * 12.92f
        } else {
            (Math.pow(c.toDouble(), 0.4166666567325592) * 1.0549999475479126 - 0.054999999701976776).toFloat()
        }
    }

    /**
     * 计算签名：GET、路径与按键排序后的参数拼接后取 MD5（小写十六进制）
     */
    @Throws(Exception::class)
    @JvmStatic
    fun signRequestMd5(path: String, params: HashMap<String, String?>): String {
        val url = URL(path)
        val builder = StringBuilder()

        // Signature parameters
        builder.append("GET".uppercase()).append('\r').append(url.path).append('\r')

        // TreeMap orders keys in natural String order, which is case-sensitive: "B" sorts before
        // "a".
        val treeMap = TreeMap<String, String?>()

        val valueBuilder = StringBuilder()
        try {
            for ((key, value) in params) {
                // Empty values are not encoded, and null values are appended as the text "null".
                // Other values are URL-encoded in UTF-8, where a space becomes "+".
                val v = if (TextUtils.isEmpty(value)) value
                else URLEncoder.encode(value, "UTF-8")
                treeMap[key] = v
            }

            // Query parameters
            for ((key, value) in treeMap) {
                if (valueBuilder.isNotEmpty()) {
                    valueBuilder.append("&")
                }
                valueBuilder.append(key)
                valueBuilder.append("=")
                valueBuilder.append(value)
            }

            // The secret is appended with '&' even when params is empty, so the query then starts
            // with "&appSecret=".
            valueBuilder.append("&").append("appSecret").append("=").append("YOUR_APP_SECRET")
        } catch (e: UnsupportedEncodingException) {
            throw Exception(e)
        }

        builder.append(valueBuilder.toString())

        val hex = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
        val bytes = builder.toString().toByteArray(StandardCharsets.UTF_8)
        val messageDigest = MessageDigest.getInstance("MD5")
        messageDigest.update(bytes)
        val digest = messageDigest.digest()
        val result = CharArray(digest.size * 2)
        var k = 0
        for (b in digest) {
            val byte0 = b.toInt()
            // Each digest byte becomes two hex digits, high nibble first, so 0xAB gives "AB"; the
            // final lowercasing turns it into "ab".
            result[k++] = hex[(0xF0 and byte0) ushr 4]
            result[k++] = hex[0x0F and byte0]
        }
        return String(result).lowercase()
    }

    @JvmStatic
    fun isEmptyCollection(collection: Collection<*>?): Boolean {
        return !isNotEmptyCollection(collection)
    }

    @JvmStatic
    fun isNotEmptyCollection(collection: Collection<*>?): Boolean {
        return collection != null && !collection.isEmpty()
    }

    @JvmStatic
    @JvmName("isEmptyMap")
    fun isEmpty(map: Map<*, *>?): Boolean {
        return !(map != null && map.size > 0)
    }

    @JvmStatic
    fun hexStringToBytes(hexString: String): ByteArray {
        // Two characters make one byte, high nibble first, e.g. "0aff" gives [0x0A, 0xFF]. An odd
        // length makes hexString[i + 1] throw. Character.digit returns -1 for a non-hex character,
        // and that -1 goes into the byte without any error.
        val length = hexString.length
        val d = ByteArray(length / 2)
        var i = 0
        while (i < length) {
            val high = Character.digit(hexString[i], 16) shl 4
            d[i / 2] = (Character.digit(hexString[i + 1], 16) + high).toByte()
            i += 2
        }
        return d
    }

    @JvmStatic
    fun isServiceAvailable(context: Context?, serviceAction: String?, packageName: String?): Boolean {
        if (context == null) return false
        val packageManager = context.packageManager
        val intent = Intent(serviceAction)
        // 关键：指定包名，限定只查找目标宿主App的服务
        intent.setPackage(packageName)
        // 查询服务（同时匹配直接启动感知与非感知的组件）
        val services: List<ResolveInfo>? = packageManager.queryIntentServices(intent, 786432)
        if (services != null && services.size > 0) {
            return true
        } else {
            SdkLog.warn("check component not exists $packageName : $serviceAction")
            return false
        }
    }

    @Suppress("deprecation")
    @JvmStatic
    fun getPackageVersionCode(context: Context?, packageName: String?): Int {
        if (context == null) return 0
        try {
            val packageManager: PackageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            // Returns 0 for a null context or a package that is not installed.
            return packageInfo?.versionCode ?: 0
        } catch (e: PackageManager.NameNotFoundException) {
            SdkLog.info("check component not exists $packageName")
        }
        return 0
    }

    /**
     * 获取当前应用的版本名
     */
    @JvmStatic
    fun getPackageVersionName(context: Context): String? {
        val packageName = context.packageName
        val packageManager = context.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            return packageInfo?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            SdkLog.info("check component not exists $packageName")
        }
        return null
    }

    @JvmStatic
    fun getTipsVersion(context: Context): String? {
        // Returns "0.0.0" when the app is not installed, and "-1" when the lookup fails
        // afterwards.
        if (!TipsUtils.tipsExist(context)) {
            return "0.0.0"
        } else {
            return try {
                val pm = context.packageManager
                val packageInfo = pm.getPackageInfo("com.vivo.Tips", 0)
                packageInfo.versionName
            } catch (e: Exception) {
                e.printStackTrace()
                "-1"
            }
        }
    }

    @JvmStatic
    fun isIqooSeries(): Boolean {
        // Tablets never match, whatever the series property says; the series comparison ignores
        // case.
        if (isTabletDevice()) {
            return false
        }

        val series = ReflectUtil.getSystemProperties("ro.vivo.product.series")
        return series != null && series.equals("iqoo", ignoreCase = true)
    }

    @JvmStatic
    fun applyFontTypeface(textView: TextView?, fontType: Int) {
        if (textView == null) {
            return
        }

        var newFontType = fontType
        // Values above 100 are divided by 10, e.g. 750 becomes 75.
        if (newFontType > 100) {
            newFontType /= 10
        }

        var curFontType: Long = 0
        try {
            // A missing setting throws here and leaves curFontType at 0.
            curFontType = Settings.System.getLong(textView.context.contentResolver, "cur_font_type")
            SLog.d(TAG, "curFontType = $curFontType")
        } catch (e: Exception) {
            SLog.e(TAG, "e = $e")
        }

        // With a non-zero cur_font_type, only weights of 65 and up are changed, to DEFAULT_BOLD,
        // and lower weights keep the current typeface. With 0, the weight is passed to
        // TypeFaceUtil.
        if (curFontType != 0L) {
            if (newFontType >= 65) {
                textView.setTypeface(Typeface.DEFAULT_BOLD)
            }
        } else {
            try {
                textView.setTypeface(TypeFaceUtil.getTypeface(textView, newFontType))
            } catch (e: Exception) {
                SLog.d(TAG, e.toString())
            }
        }
    }

    @JvmStatic
    fun getProgressHeight(context: Context): Int {
        val resources = context.resources
        val progressHeightStandard =
            if (VReflectionUtils.isOverSeas()) resources.getDimensionPixelSize(SmartRefreshR.dimen.torviria_vsmartrefresh_progress_height_vos7_0) else resources.getDimensionPixelSize(
                SmartRefreshR.dimen.torviria_vsmartrefresh_progress_height)

        // 计算最终高度
        return if (VRomVersionUtils.isDomesticStyle16(context)) Math.round(
            VFontSizeLimitUtils.getFontSizeIfNeeded(
                context, progressHeightStandard, if (VReflectionUtils.isOverSeas()) 4 else 5)
        ) else progressHeightStandard
    }

    @JvmStatic
    fun getProgressSize(context: Context): Int {
        val resources = context.resources
        val progressSizeStandard =
            if (VReflectionUtils.isOverSeas()) resources.getDimensionPixelSize(SmartRefreshR.dimen.torviria_vsmartrefresh_progress_size_vos7_0) else resources.getDimensionPixelSize(
                SmartRefreshR.dimen.torviria_vsmartrefresh_progress_size)

        // 计算最终尺寸
        return if (VRomVersionUtils.isDomesticStyle16(context)) Math.round(
            VFontSizeLimitUtils.getFontSizeIfNeeded(context, progressSizeStandard, if (VReflectionUtils.isOverSeas()) 4 else 5)
        ) else progressSizeStandard
    }

    @JvmStatic
    fun getRefreshHeight(context: Context): Int {
        return if (VReflectionUtils.isOverSeas()) context.resources.getDimensionPixelSize(
            SmartRefreshR.dimen.torviria_vsmartrefresh_height_vos7_0) else context.resources.getDimensionPixelSize(
            SmartRefreshR.dimen.torviria_vsmartrefresh_height)
    }

    @JvmStatic
    fun disableForceDark(view: View) {
        // Android Q之后的系统提供了forceDarkAllowed属性
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A failure here is only logged; the setNightMode attempt below runs either way.
            try {
                val viewClass = Class.forName("android.view.View")
                val setForceDarkAllowedMethod = viewClass.getMethod("setForceDarkAllowed", Boolean::class.javaPrimitiveType)
                setForceDarkAllowedMethod.invoke(view, false)
            } catch (e: Exception) {
                UiLogger.logError("UiUtils", "forbidForceDark error=$e")
            }
        }
        // 兼容旧系统，反射调用 setNightMode(0) 关闭夜间模式
        try {
            val FtVersion = Class.forName("android.os.FtBuild")
            val getRomVersion = FtVersion.getDeclaredMethod("getRomVersion")
            val romVer = getRomVersion.invoke(null) as Float
            val hideMethod: Method
            // ROM 10 and newer look up setNightMode on View, older ones on the base view class.
            // Any failure is swallowed silently.
            if (romVer >= 10.0f) {
                val viewClass = Class.forName("android.view.View")
                hideMethod = viewClass.getDeclaredMethod("setNightMode", Int::class.javaPrimitiveType)
            } else {
                val viewClass = Class.forName("android.view.VivoBaseView")
                hideMethod = viewClass.getDeclaredMethod("setNightMode", Int::class.javaPrimitiveType)
            }
            hideMethod.isAccessible = true
            hideMethod.invoke(view, 0)
        } catch (e: java.lang.Exception) {
        }
    }

    @JvmStatic
    fun setViewBackgroundAlpha(view: View?, alpha: Float, drawableId: Int, color: Int) {
        if (view == null) {
            VLogUtils.i("vSearchHistory_ViewUtils setImageViewDrawable origin is null or alpha is error need in (0f ~ 1f)")
            return
        }
        VLogUtils.d("vSearchHistory_ViewUtils", "setViewDrawable color:" + Integer.toHexString(color))
        val setDrawable = VResUtils.getDrawable(view.context, drawableId) as GradientDrawable?
        val merged = VRomVersionUtils.getMergedRomVersion(view.context)
        val greaterThanVos6 = VRomVersionUtils.isGreaterThanVos6_0(view.context)
        if (merged >= 15.0f || greaterThanVos6) {
            val radius = VThemeIconUtils.getFilletByStyle(view.context, 100, VThemeIconUtils.getFollowSystemFillet())
            setDrawable!!.cornerRadius = radius.toFloat()
        }
        if (setDrawable == null) {
            VLogUtils.i("vSearchHistory_ViewUtils setImageViewDrawable deleteBgDrawable is null")
            return
        }
        // alpha is clamped to 0..1 and acts as transparency: the colour's own alpha is multiplied
        // by 1 − alpha. For example, 0xFF2080FF with alpha 0.25 gives 191, so the result is
        // 0xBF2080FF.
        val realAlpha = if (alpha < 0) 0f else if (alpha > 1) 1f else alpha
        var newColor = color and 0x00FFFFFF
        val alpha1 = (Color.alpha(color) * (1f - realAlpha)).toInt()
        newColor = newColor or (alpha1 shl 24)
        // SRC mode draws newColor in place of the drawable's own colour.
        setDrawable.setColorFilter(newColor, PorterDuff.Mode.SRC)
        view.setBackground(setDrawable)
    }

    /**
     * 获取系统原色
     *
     * @param context 上下文
     * @return 系统原色值
     */
    @JvmStatic
    fun getThemeColor(context: Context): Int {
        val appContext = context.applicationContext
        val defaultColor = ColorUtils.getColor(appContext, TipsR.color.tips_sdk_primary_color)
        val followSystemColor = VThemeIconUtils.getFollowSystemColor()
        val colorModeEnable = VThemeIconUtils.isSystemColorModeEnable()
        val romVersion = getRomVersionString()

        SLog.d(TAG, "followSystemColor = $followSystemColor, colorModeEnable = $colorModeEnable, romVersion = $romVersion")
        // System colours are used only when follow-system and colour mode are both on; otherwise
        // the SDK primary colour is returned.
        if (followSystemColor && colorModeEnable) {
            val oSVer14 = "14.0"
            // This is a character-by-character string comparison: "14.0" and "15.0" take the
            // colour-list branch, while "13.0" does not. romVersion must be non-null here, or !!
            // throws.
            return if (oSVer14.compareTo(romVersion!!) <= 0) {
                val colors = VThemeIconUtils.getSystemColorList()
                if (VThemeIconUtils.isSystemColorValid(colors)) {
                    if (VThemeIconUtils.isNightMode(appContext)) {
                        // Index 1 is used in night mode and index 2 otherwise. An invalid list
                        // falls back to the default colour.
                        colors[1]
                    } else {
                        colors[2]
                    }
                } else defaultColor
            } else {
                val primaryColor = VThemeIconUtils.getSystemPrimaryColor()
                // White counts as no primary colour and falls back to the default.
                if (primaryColor != Color.WHITE) {
                    primaryColor
                } else {
                    defaultColor
                }
            }
        }
        return defaultColor
    }

    @JvmStatic
    fun observeSnapshotChanges(modifier: p_2, readObserver: Block0) {
        // The h1_2 wrapper is created once and stored in modifier.x, so repeated calls observe
        // through the same object.
        var layer = modifier.x
        if (layer == null) {
            layer = h1_2(modifier as g1_2)
            modifier.x = layer
        }
        getOwnerOf(modifier).snapshotObserver.b(layer, h1_2.s, readObserver)
    }

    /**
     * 沿祖先方向查找与 node 具有相同 traverse key 且同类型的节点（0x40000 为可遍历节点类型位）
     */
    @JvmStatic
    fun findAncestorWithSameKey(node: v1_2): v1_2? {
        // The node must be attached, or IllegalStateException is thrown. The search starts at
        // self.v and moves up through the chain of the same layout node. It then continues from
        // the d node of each parent layout node in turn, so the nearest match wins.
        val self = (node as p_2).r
        if (!self.D) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        var current: p_2? = self.v
        var layoutNode: d0_2? = getNodeCoordinator(node)
        while (layoutNode != null) {
            if ((layoutNode.Q.e.u_2 and 0x40000) != 0) {
                while (current != null) {
                    if ((current.t and 0x40000) != 0) {
                        var child: p_2? = current
                        var stack: e_2<p_2>? = null
                        while (child != null) {
                            if (child is v1_2) {
                                // A match needs both an equal key from r() and the same runtime
                                // class. An equal key on a different class is passed over.
                                if (node.r() == child.r() && NodeClassUtils.isSameClass(node, child)) {
                                    return child
                                }
                            } else if ((child.t and 0x40000) != 0 && child is k_2) {
                                // Delegates are expanded inline: the first flagged delegate
                                // becomes the next candidate without using the stack. Only when a
                                // second flagged delegate turns up are the pending candidate and
                                // each further delegate pushed. As a result, the stack (16 slots
                                // to start) is created only for branching delegation.
                                var delegate: p_2? = child.F
                                var branches = 0
                                while (delegate != null) {
                                    if ((delegate.t and 0x40000) != 0) {
                                        branches++
                                        if (branches == 1) {
                                            child = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = e_2(arrayOfNulls<p_2>(16))
                                            }
                                            if (child != null) {
                                                stack.b(child)
                                                child = null
                                            }
                                            stack.b(delegate)
                                        }
                                    }
                                    delegate = delegate.w_3
                                }
                                // With exactly one flagged delegate, that delegate is already in
                                // child, so the pop is skipped.
                                if (branches == 1) continue
                            }
                            // A null or empty stack yields null, which ends the inner loop.
                            child = popLastNode(stack)
                        }
                    }
                    current = current.v
                }
            }
            layoutNode = layoutNode.r()
            val chain = layoutNode?.Q
            current = if (chain != null) chain.d else null
        }
        return null
    }

    /**
     * 对每个 traverse key 相同且同类型的祖先调用 block，block 返回 false 时停止
     */
    @JvmStatic
    fun traverseAncestorsWithSameKey(node: v1_2, block: Block1) {
        val self = (node as p_2).r
        if (!self.D) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        var current: p_2? = self.v
        var layoutNode: d0_2? = getNodeCoordinator(node)
        while (layoutNode != null) {
            if ((layoutNode.Q.e.u_2 and 0x40000) != 0) {
                while (current != null) {
                    if ((current.t and 0x40000) != 0) {
                        var child: p_2? = current
                        var stack: e_2<p_2>? = null
                        while (child != null) {
                            if (child is v1_2) {
                                // A false result from block stops the whole walk; true continues
                                // it. The result is cast to Boolean, so block must return one.
                                if (node.r() == child.r() && NodeClassUtils.isSameClass(node, child)
                                    && !(block.invoke(child) as Boolean)) {
                                    return
                                }
                            } else if ((child.t and 0x40000) != 0 && child is k_2) {
                                var delegate: p_2? = child.F
                                var branches = 0
                                while (delegate != null) {
                                    if ((delegate.t and 0x40000) != 0) {
                                        branches++
                                        if (branches == 1) {
                                            child = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = e_2(arrayOfNulls<p_2>(16))
                                            }
                                            if (child != null) {
                                                stack.b(child)
                                                child = null
                                            }
                                            stack.b(delegate)
                                        }
                                    }
                                    delegate = delegate.w_3
                                }
                                if (branches == 1) continue
                            }
                            child = popLastNode(stack)
                        }
                    }
                    current = current.v
                }
            }
            layoutNode = layoutNode.r()
            val chain = layoutNode?.Q
            current = if (chain != null) chain.d else null
        }
    }

    /**
     * 深度优先遍历子树，对 traverse key 相同且同类型的节点调用 block，按返回的动作继续、跳过子树或终止
     */
    @JvmStatic
    fun traverseDescendantsWithSameKey(node: v1_2, block: Block1) {
        val self = (node as p_2).r
        if (!self.D) {
            throwIllegalStateTwo("visitSubtreeIf called on an unattached node")
        }
        val branches = e_2(arrayOfNulls<p_2>(16))
        val firstChild = self.w_3
        if (firstChild == null) {
            // When self has no next node, the walk starts from the heads of the child layout nodes
            // instead.
            pushChildHeads(branches, self)
        } else {
            branches.b(firstChild)
        }
        // The last branch pushed is taken first, so the walk is depth-first.
        outer@ while (branches.l()) {
            val branch = branches.n(branches.t - 1) as p_2
            if ((branch.u_2 and 0x40000) != 0) {
                var current: p_2? = branch
                while (current != null) {
                    if ((current.t and 0x40000) != 0) {
                        var stack: e_2<p_2>? = null
                        var candidate: p_2? = current
                        while (candidate != null) {
                            if (candidate is v1_2) {
                                // Nodes with another key or class are treated as
                                // ContinueTraversal, and block is not called for them.
                                val action = if (node.r() == candidate.r() && NodeClassUtils.isSameClass(node, candidate)) {
                                    block.invoke(candidate) as TraverseDescendantsAction
                                } else {
                                    TraverseDescendantsAction.ContinueTraversal
                                }
                                if (action == TraverseDescendantsAction.CancelTraversal) {
                                    return
                                }
                                // Skipping jumps to the next queued branch. It neither queues this
                                // branch's child layout nodes nor scans the rest of this branch's
                                // node chain.
                                if (action == TraverseDescendantsAction.SkipSubtreeAndContinueTraversal) {
                                    continue@outer
                                }
                            } else if ((candidate.t and 0x40000) != 0 && candidate is k_2) {
                                var delegate: p_2? = candidate.F
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.t and 0x40000) != 0) {
                                        count++
                                        if (count == 1) {
                                            candidate = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = e_2(arrayOfNulls<p_2>(16))
                                            }
                                            if (candidate != null) {
                                                stack.b(candidate)
                                                candidate = null
                                            }
                                            stack.b(delegate)
                                        }
                                    }
                                    delegate = delegate.w_3
                                }
                                if (count == 1) continue
                            }
                            candidate = popLastNode(stack)
                        }
                    }
                    current = current.w_3
                }
            }
            // Child heads are queued only after the whole chain of this branch has been scanned.
            pushChildHeads(branches, branch)
        }
    }

    @JvmStatic
    fun findLayoutModifierNode(modifier: p_2): androidx.compose.ui.node.x_2? {
        // Kind bit 2 must be set on modifier before any search. A delegating k_2 is searched
        // through its F chain, stepping into nested k_2 delegates that carry bit 2 and otherwise
        // moving along w_3. The first x_2 found is returned.
        if ((modifier.t and 2) != 0) {
            if (modifier is androidx.compose.ui.node.x_2) {
                return modifier
            }
            if (modifier is k_2) {
                var currentNode: p_2? = modifier.F
                while (currentNode != null) {
                    if (currentNode is androidx.compose.ui.node.x_2) {
                        return currentNode
                    }
                    if (currentNode is k_2 && (currentNode.t and 2) != 0) {
                        currentNode = currentNode.F
                        continue
                    }
                    currentNode = currentNode.w_3
                }
            }
        }
        return null
    }

    /**
     * 沿祖先方向查找 traverse key 等于 key 的第一个节点
     */
    @JvmStatic
    fun findAncestorWithValue(node: j, key: Any?): v1_2? {
        val self = (node as p_2).r
        if (!self.D) {
            throw IllegalStateException("visitAncestors called on an unattached node")
        }
        var current: p_2? = self.v
        var layoutNode: d0_2? = getNodeCoordinator(node)
        while (layoutNode != null) {
            if ((layoutNode.Q.e.u_2 and 0x40000) != 0) {
                while (current != null) {
                    if ((current.t and 0x40000) != 0) {
                        var child: p_2? = current
                        var stack: e_2<p_2>? = null
                        while (child != null) {
                            if (child is v1_2) {
                                // The match is on key equality only; unlike
                                // findAncestorWithSameKey, the class is not checked.
                                if (key == child.r()) {
                                    return child
                                }
                            } else if ((child.t and 0x40000) != 0 && child is k_2) {
                                var delegate: p_2? = child.F
                                var branches = 0
                                while (delegate != null) {
                                    if ((delegate.t and 0x40000) != 0) {
                                        branches++
                                        if (branches == 1) {
                                            child = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = e_2(arrayOfNulls<p_2>(16))
                                            }
                                            if (child != null) {
                                                stack.b(child)
                                                child = null
                                            }
                                            stack.b(delegate)
                                        }
                                    }
                                    delegate = delegate.w_3
                                }
                                if (branches == 1) continue
                            }
                            child = popLastNode(stack)
                        }
                    }
                    current = current.v
                }
            }
            layoutNode = layoutNode.r()
            val chain = layoutNode?.Q
            current = if (chain != null) chain.d else null
        }
        return null
    }

    @JvmStatic
    fun collectChildMeasurables(scope: r_2?): ArrayList<Any?> {
        // scope must be a t0_2, or the cast throws. The lookahead decision is made once for the
        // parent, so every child uses the same accessor.
        val layoutNode = (scope as t0_2).H0()
        val lookahead = isLookaheadPass(layoutNode)
        val children = layoutNode.o()
        val result = ArrayList<Any?>(children.size)
        val size = children.size
        for (i in 0 until size) {
            val child = children[i] as d0_2
            result.add(if (lookahead) child.k() else child.l())
        }
        return result
    }

    @JvmStatic
    fun isLookaheadPass(node: d0_2): Boolean {
        // Idle nodes take the pass of the nearest non-idle ancestor. An idle node with no parent
        // throws IllegalArgumentException.
        return when (node.R.c) {
            LayoutState.LookaheadMeasuring, LayoutState.LookaheadLayingOut -> true
            LayoutState.Measuring, LayoutState.LayingOut -> false
            LayoutState.Idle -> {
                val parent = node.r() ?: throw IllegalArgumentException("no parent for idle node")
                isLookaheadPass(parent)
            }
        }
    }

    @JvmStatic
    fun launchDefault(scope: b0_2, context: l_2?, start: CoroutineStart?, block: Block2, flags: Int): kotlinx.coroutines.u1_2 {
        var coroutineContext = context
        var coroutineStart = start
        // flags works as a mask: bit 1 replaces context with EmptyCoroutineContext, and bit 2
        // replaces start with CoroutineStart.DEFAULT. With bit 2 clear, start must be non-null or
        // !! throws.
        if ((flags and 1) != 0) {
            coroutineContext = EmptyCoroutineContext
        }
        if ((flags and 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT
        }
        val c = kotlinx.coroutines.d0_2.M(scope, coroutineContext)
        // A lazy start keeps block inside the lazily started coroutine. Otherwise the active form
        // is built, and invoking start runs block at once.
        val o: kotlinx.coroutines.u1_2 = if (coroutineStart!!.isLazy) n1_2(c, block) else kotlinx.coroutines.u1_2(c, true)
        coroutineStart.invoke(block, o, o)
        return o
    }

    @JvmStatic
    fun asyncDefault(scope: b0_2, dispatcher: TaskDispatcher?, block: Block2, flags: Int): h0_2 {
        var context: l_2? = dispatcher
        if ((flags and 1) != 0) {
            context = EmptyCoroutineContext
        }
        // start stays null unless bit 2 is set, in which case start!! throws, so callers pass bit
        // 2.
        val start: CoroutineStart? = if ((flags and 2) != 0) CoroutineStart.DEFAULT else null
        val c = kotlinx.coroutines.d0_2.M(scope, context)
        val o: h0_2 = if (start!!.isLazy) kotlinx.coroutines.m1_2(c, block) else h0_2(c, true)
        start.invoke(block, o, o)
        return o
    }

    /**
     * 比较两个打包值：低 32 位非零的排在前面，其余按高 32 位的 float 比较
     */
    @JvmStatic
    fun compareFloatPairs(a: Long, b: Long): Int {
        // Entries whose low 32 bits are non-zero sort first, e.g. packFloatAndBool(5f, true) comes
        // before packFloatAndBool(1f, false). When both flags match, the floats in the high bits
        // are compared in ascending order.
        val a_second_float = a.toInt() != 0
        val b_second_float = b.toInt() != 0

        if (a_second_float != b_second_float) {
            return if (a_second_float) -1 else 1
        }

        val a_first = a shr 32
        val b_first = b shr 32

        // A NaN difference gives sign NaN, which toInt turns into 0, so NaN compares equal to
        // anything.
        return sign(
            Float.fromBits(a_first.toInt()) - Float.fromBits(b_first.toInt())
        ).toInt()
    }

    @JvmStatic
    fun packFloatAndBool(f: Float, b: Boolean): Long {
        // The float's bits go in the high half and 1 or 0 in the low half, e.g. (1.0f, true) gives
        // 0x3F80000000000001. toBits folds every NaN into one pattern.
        return ((if (b) 1L else 0L) and 0xffffffffL) or (f.toBits().toLong() shl 32)
    }

    @JvmStatic
    fun packFloatPair(a: Float, b: Float): Long {
        // Masking the low half prevents sign extension. -1.0f has bits 0xBF800000, and without the
        // mask these would fill the high half with ones.
        val packed = (a.toRawBits().toLong() shl 32) or (b.toRawBits().toLong() and 0xffffffffL)
        val unusedMarker = OffsetConstants.zero
        return packed
    }

    @JvmStatic
    fun packFloatPairAlt(a: Float, b: Float): Long {
        return (a.toRawBits().toLong() shl 32) or (b.toRawBits().toLong() and 0xffffffffL)
    }

    @JvmStatic
    fun logHttpResponse(lifetimeMs: Long, request: HttpRequest, responseBody: ByteArray?, statusCode: Int) {
        // Responses slower than 3000 ms are logged even with debug logging off.
        // request.retryPolicy must be an HttpRetryPolicy, or the cast throws.
        if (HttpLog.debugEnabled || lifetimeMs > 3000L) {
            HttpLog.logFormat(
                "HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                request,
                lifetimeMs,
                responseBody?.size ?: "null",
                statusCode,
                (request.retryPolicy as HttpRetryPolicy).currentRetryCount)
        }
    }

    @JvmStatic
    fun buildNotModifiedResponse(request: HttpRequest, networkTimeMs: Long, headers: List<HttpHeader>): HttpResponse {
        val cacheEntry: CacheEntry? = request.cacheEntry
        // Without a cache entry, the 304 carries the network headers and no body.
        if (cacheEntry == null) {
            return HttpResponse(304, null, true, networkTimeMs, headers)
        }
        // Network headers win. A cached header is added only when no network header has the same
        // name, compared case-insensitively, so "ETag" blocks a cached "etag".
        val headerNames = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
        if (!headers.isEmpty()) {
            for (header in headers) {
                headerNames.add(header.name)
            }
        }
        val combinedHeaders = ArrayList<HttpHeader>(headers)
        // The full cached header list is preferred; the name-to-value map is used only when that
        // list is null.
        val allHeaders = cacheEntry.allResponseHeaders
        if (allHeaders != null) {
            if (!allHeaders.isEmpty()) {
                for (header in cacheEntry.allResponseHeaders) {
                    if (!headerNames.contains(header.name)) {
                        combinedHeaders.add(header)
                    }
                }
            }
        } else if (!cacheEntry.responseHeaders.isEmpty()) {
            for (entry in cacheEntry.responseHeaders.entries) {
                if (!headerNames.contains(entry.key)) {
                    combinedHeaders.add(HttpHeader(entry.key, entry.value))
                }
            }
        }
        return HttpResponse(304, cacheEntry.data, true, networkTimeMs, combinedHeaders)
    }

    /**
     * 从 node 的子节点开始查找第一个包含 mask 类型的节点；遇到布局节点（类型位 2）则停止
     */
    @JvmStatic
    fun findParentWithMask(modifier: j, mask: Int): p_2? {
        var node: p_2? = (modifier as p_2).r.w_3
        // The walk starts at the node after modifier, and only when that node's u_2 bits include
        // mask. It stops with null at the first node whose t bits include 2.
        if (node != null && (node.u_2 and mask) != 0) {
            while (node != null) {
                val kindSet = node.t
                if ((kindSet and 2) != 0) {
                    return null
                }
                if ((kindSet and mask) != 0) {
                    return node
                }
                node = node.w_3
            }
        }
        return null
    }

    @JvmStatic
    fun getAttachedCoordinates(modifier: j): d1_2 {
        // There are two checks: the node itself must be attached, and then so must the chosen
        // coordinator's a1().
        if (!(modifier as p_2).r.D) {
            throwIllegalStateTwo("Cannot get LayoutCoordinates, Modifier.Node is not attached.")
        }
        val coordinator = selectCoordinatorFor(modifier, 2)
        if (!coordinator.a1().D) {
            throwIllegalStateTwo("LayoutCoordinates is not attached.")
        }
        return coordinator
    }

    @JvmStatic
    fun setLiveTextEmpty(callback: LiveTextCallback, code: Int) {
        callback.onResult(code, "")
    }

    @JvmStatic
    fun getOwnerOf(modifier: j): androidx.compose.ui.node.m1_2 {
        return getNodeCoordinator(modifier).A ?: throwIllegalStateThree("This node does not have an owner.")
    }

    @JvmStatic
    fun emitNextValue(child: RxSubscriber, value: Any?, wip: AtomicInteger, error: AtomicThrowable) {
        // wip is the shared work counter. A value is emitted only when no other signal is in
        // flight, claimed by moving wip from 0 to 1. Values arriving while wip is non-zero are
        // dropped, not queued.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            child.onNext(value)
            // A non-zero count after the decrement means completion or an error arrived during
            // onNext. That terminal event was left to this thread, which delivers it now.
            if (wip.decrementAndGet() != 0) {
                val ex = error.terminate()
                if (ex != null) {
                    child.onError(ex)
                } else {
                    child.onComplete()
                }
            }
        }
    }

    @JvmStatic
    fun emitNextValueRx(child: Observer, value: Any?, wip: AtomicInteger, error: AtomicThrowable) {
        // Same protocol as emitNextValue, for an Observer.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            child.onNext(value)
            if (wip.decrementAndGet() != 0) {
                val ex = error.terminate()
                if (ex != null) {
                    child.onError(ex)
                } else {
                    child.onComplete()
                }
            }
        }
    }

    @JvmStatic
    fun emitCompletionRx(child: Observer, wip: AtomicInteger, error: AtomicThrowable) {
        // Same protocol as emitCompletion, for an Observer.
        if (wip.getAndIncrement() == 0) {
            val ex = error.terminate()
            if (ex != null) {
                child.onError(ex)
            } else {
                child.onComplete()
            }
        }
    }

    @JvmStatic
    fun emitErrorOnce(child: RxSubscriber, ex: Throwable, wip: AtomicInteger, error: AtomicThrowable) {
        // addThrowable fails once the error holder has already terminated. The error then goes to
        // a.A, and the child receives nothing more.
        if (error.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                child.onError(error.terminate())
            }
        } else {
            androidx.vectordrawable.graphics.drawable.a.A(ex)
        }
    }

    @JvmStatic
    fun runBlockingCompat(context: l_2, block: Block2): Any? {
        // Blocks the calling thread until block finishes, then returns its result or rethrows its
        // failure. With no interceptor in context, an event loop from x1_2.a() is attached to run
        // the coroutine on this thread.
        val currentThread = Thread.currentThread()
        val key = kotlin.coroutines.f_2.r
        val contextInterceptor = context.get(key) as kotlin.coroutines.g_2?
        val eventLoop: v0_2?
        var newContext: l_2
        if (contextInterceptor == null) {
            eventLoop = kotlinx.coroutines.x1_2.a()
            val combined = context.plus(eventLoop)
            newContext = kotlinx.coroutines.d0_2.s(EmptyCoroutineContext, combined, true)
            val defaultDispatcher = l0_2.a
            // A default dispatcher is added only when the built context still has no interceptor.
            if (newContext !== defaultDispatcher && newContext.get(key) == null) {
                newContext = newContext.plus(defaultDispatcher)
            }
        } else {
            if (contextInterceptor is v0_2) {
                val interceptorLoop = contextInterceptor
            }
            eventLoop = kotlinx.coroutines.x1_2.a.get() as v0_2?
            newContext = kotlinx.coroutines.d0_2.s(EmptyCoroutineContext, context, true)
            val defaultDispatcher = l0_2.a
            if (newContext !== defaultDispatcher && newContext.get(key) == null) {
                newContext = newContext.plus(defaultDispatcher)
            }
        }
        val coroutine = kotlinx.coroutines.f_2(newContext, currentThread, eventLoop)

        CoroutineStart.DEFAULT.invoke(block, coroutine, coroutine)

        // V(false) here and S(false) in finally are paired, so the loop's change is undone even
        // when the wait throws.
        val loop = coroutine.v
        if (loop != null) {
            val unusedFlag = v0_2.w
            loop.V(false)
        }
        try {
            // 处理事件循环，直到协程完成或线程被中断
            while (true) {
                // An interrupt cancels the coroutine with the InterruptedException and then
                // rethrows it; the finally block still runs.
                if (Thread.interrupted()) {
                    val e = InterruptedException()
                    coroutine.G(e)
                    throw e
                }
                // Without an event loop the thread parks with Long.MAX_VALUE, which waits until it
                // is unparked.
                val parkNanos = if (loop != null) loop.X() else Long.MAX_VALUE
                // The state is checked after the loop has run and before parking, so a completion
                // during X() is not waited on.
                if (coroutine.U() !is kotlinx.coroutines.z0_2) {
                    break
                }
                LockSupport.parkNanos(coroutine, parkNanos)
            }
        } finally {
            if (loop != null) {
                val unusedFlag = v0_2.w
                loop.S(false)
            }
        }
        // An exceptional final state rethrows its cause; otherwise the state itself is the result.
        val state = kotlinx.coroutines.d0_2.b0(coroutine.U())
        val exceptional = if (state is t_2) state else null
        if (exceptional != null) {
            throw exceptional.a
        }
        return state
    }

    @JvmStatic
    fun emitErrorOnceRx(child: Observer, ex: Throwable, wip: AtomicInteger, error: AtomicThrowable) {
        // Same protocol as emitErrorOnce, for an Observer.
        if (error.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                child.onError(error.terminate())
            }
        } else {
            androidx.vectordrawable.graphics.drawable.a.A(ex)
        }
    }

    @JvmStatic
    fun readCompositionLocal(node: i_2, local: androidx.compose.runtime.x1_2): Any? {
        if (!(node as p_2).r.D) {
            throwIllegalStateTwo("Cannot read CompositionLocal because the Modifier node is not currently attached.")
        }
        val composition = getNodeCoordinator(node).M as androidx.compose.runtime.internal.e_2
        return kotlinx.coroutines.d0_2.Q(composition, local)
    }

    @JvmStatic
    fun getViewOfNode(modifier: j): View {
        if (!(modifier as p_2).r.D) {
            throwIllegalStateTwo("Cannot get View because the Modifier node is not currently attached.")
        }
        return g0_2.a(getNodeCoordinator(modifier)) as View
    }

    @JvmStatic
    fun emitCompletion(child: RxSubscriber, wip: AtomicInteger, error: AtomicThrowable) {
        // The first caller to raise wip from 0 delivers the terminal event. If onNext is running,
        // the raise hands the job to that emitter instead. For example, wip 1 during onNext
        // becomes 2; the emitter then decrements it to 1 and terminates.
        if (wip.getAndIncrement() == 0) {
            val ex = error.terminate()
            if (ex != null) {
                child.onError(ex)
            } else {
                child.onComplete()
            }
        }
    }

    @JvmStatic
    fun selectCoordinatorFor(modifier: j, type: Int): d1_2 {
        var layoutCoordinator = (modifier as p_2).r.y!!
        // When the node's coordinator returns the node itself from a1() and e1_2.h(type) holds,
        // the next coordinator G is used instead. y must be non-null, or !! throws.
        if (layoutCoordinator.a1() === modifier && e1_2.h(type)) {
            layoutCoordinator = layoutCoordinator.G!!
        }
        return layoutCoordinator
    }

    @JvmStatic
    fun getNodeCoordinator(node: j): d0_2 {
        val coordinator = (node as p_2).r.y
            ?: throwIllegalStateThree("Cannot obtain node coordinator. Is the Modifier.Node attached?")
        return coordinator.D
    }

    @JvmStatic
    fun invalidateDraw(node: androidx.compose.ui.node.n_2) {
        // Detached nodes are ignored rather than throwing.
        if ((node as p_2).r.D) {
            selectCoordinatorFor(node, 1).g1()
        }
    }

    @JvmStatic
    fun invalidateLayoutModifier(node: androidx.compose.ui.node.x_2) {
        getNodeCoordinator(node).z()
    }

    @JvmStatic
    fun invalidateOwnerNode(node: t1_2) {
        getNodeCoordinator(node).A()
    }

    /**
     * 将 node 所在布局节点的子布局节点的头节点按逆序压入 stack
     */
    @JvmStatic
    fun pushChildHeads(stack: e_2<p_2>, node: p_2) {
        // Children are pushed last first, so popping from the end visits them in their original
        // order. For example, A, B, C are pushed as C, B, A, and A comes out first.
        val children = getNodeCoordinator(node).u()
        var index = children.t
        if (index > 0) {
            index--
            val content = children.r
            do {
                stack.b((content[index] as d0_2).Q.e)
            } while (--index >= 0)
        }
    }

    @JvmStatic
    fun popLastNode(stack: e_2<p_2>?): p_2? {
        // Returns null for a null or empty stack, which is what ends the callers' loops.
        return if (stack != null && !stack.k()) stack.n(stack.t - 1) as p_2 else null
    }

    @JvmStatic
    fun scopedAlignment(placeable: o0_2, line: androidx.compose.ui.layout.b_2): Int {
        val alignment = placeable.o0() ?: throwIllegalStateTwo(
            "Child of $placeable cannot be null when calculating alignment line")
        // A cached position is returned as it is, and a cached null reads as Int.MIN_VALUE, the
        // value that stands for an unavailable line.
        return if (placeable.B0().b().containsKey(line)) {
            (placeable.B0().b()[line] as Int?) ?: Int.MIN_VALUE
        } else {
            val linePosition = alignment.K(line)
            if (linePosition != Int.MIN_VALUE) {
                // Both flags are raised only for the duration of M0() and lowered right
                // afterwards, so they do not carry into later calls.
                alignment.x = true
                placeable.y = true
                placeable.M0()
                alignment.x = false
                placeable.y = false
                // K0() packs two ints. p_2 lines add the low 32 bits and other lines add the high
                // 32 bits. For example, 0x0000000A_00000014 adds 20 for a p_2 line and 10
                // otherwise.
                if (line is androidx.compose.ui.layout.p_2) {
                    linePosition + (alignment.K0() and 0xFFFFFFFFL).toInt()
                } else {
                    linePosition + (alignment.K0() shr 32).toInt()
                }
            } else Int.MIN_VALUE
        }
    }

    @JvmStatic
    fun drawLayerScaled(density: h_2, layer: androidx.compose.ui.graphics.layer.b_2) {
        val size = density.A0().a()
        val contentSize = density.A0().b

        layer.c(size, contentSize)
    }

    /**
     * 为容器在指定方向上的所有链生成约束
     */
    @JvmStatic
    fun applyChainConstraints(constraintWidgetContainer: WidgetContainer, system: SolverSystem, orientation: Int) {
        // Orientation 0 uses anchor slots 0 and 1 (begin, end) and the horizontal chain list. Any
        // other value uses slots 2 and 3 and the vertical list. Every anchor index below is offset
        // or offset + 1.
        val offset: Int
        val count: Int
        val e: Array<ChainInfo>
        if (orientation == 0) {
            count = constraintWidgetContainer.horizontalChainCount
            e = constraintWidgetContainer.horizontalChains
            offset = 0
        } else {
            count = constraintWidgetContainer.verticalChainCount
            e = constraintWidgetContainer.verticalChains
            offset = 2
        }
        for (i in 0 until count) {
            val chainHead = e[i]
            val head = chainHead.first
            var lastEndVar: SolverVar? = null
            // This walk runs once per ChainInfo. It counts widgets and records the first and last
            // visible widgets and the match-constraint widgets. initialized is set afterwards, so
            // a later call reuses these counts instead of adding to them again.
            if (!chainHead.initialized) {
                // first pass: collect visible widgets and match-constraint widgets of this chain
                val chainOrientation = chainHead.orientation
                var headIndex = chainOrientation * 2
                var widget = head
                var lastVisibleWidget = widget
                var done = false
                while (!done) {
                    chainHead.widgetCount++
                    widget.nextChainWidget[chainOrientation] = null
                    widget.nextMatchConstraintsWidget[chainOrientation] = null
                    val visibility = widget.visibility
                    val anchors = widget.anchors
                    // 8 is View.GONE. Gone widgets still count in widgetCount and are still
                    // linked, but they never become firstVisible, lastVisible or match-constraint
                    // entries.
                    if (visibility != 8) {
                        widget.measureLength(chainOrientation)
                        val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
                        anchors[headIndex].getMargin()
                        val nextIndex = headIndex + 1
                        anchors[nextIndex].getMargin()
                        anchors[headIndex].getMargin()
                        anchors[nextIndex].getMargin()
                        if (chainHead.firstVisible == null) {
                            chainHead.firstVisible = widget
                        }
                        chainHead.lastVisible = widget
                        val behaviour = widget.dimensionBehaviours[chainOrientation]
                        if (behaviour == matchConstraint) {
                            val matchDefault = widget.matchConstraintDefaults[chainOrientation]
                            // Only match-constraint defaults 0, 2 and 3 join the match list, and
                            // only 0 and 3 take part in weight distribution. A negative weight
                            // marks the widget as having no defined weight.
                            if (matchDefault == 0 || matchDefault == 3 || matchDefault == 2) {
                                chainHead.matchConstraintCount++
                                val weight = widget.weights[chainOrientation]
                                if (weight > 0.0f) {
                                    chainHead.totalWeight += weight
                                }
                                if (widget.visibility != 8 && behaviour == matchConstraint && (matchDefault == 0 || matchDefault == 3)) {
                                    if (weight < 0.0f) {
                                        chainHead.hasUndefinedWeights = true
                                    } else {
                                        chainHead.hasDefinedWeights = true
                                    }
                                    if (chainHead.weightedWidgets == null) {
                                        chainHead.weightedWidgets = ArrayList()
                                    }
                                    chainHead.weightedWidgets.add(widget)
                                }
                                if (chainHead.firstMatch == null) {
                                    chainHead.firstMatch = widget
                                }
                                val lastMatch = chainHead.lastMatch
                                if (lastMatch != null) {
                                    lastMatch.nextMatchConstraintsWidget[chainOrientation] = widget
                                }
                                chainHead.lastMatch = widget
                            }
                            if (chainOrientation == 0) {
                                if (widget.matchConstraintMinWidth == 0 && widget.matchConstraintMaxWidth == 0) {
                                    val extraWidth = widget.matchConstraintExtraWidth
                                }
                            } else if (widget.matchConstraintMinHeight == 0 && widget.matchConstraintMaxHeight == 0) {
                                val extraHeight = widget.matchConstraintExtraHeight
                            }
                        }
                    }
                    // Each widget is linked to the one before it, gone widgets included. The
                    // spread passes below follow these links and step over gone widgets.
                    if (lastVisibleWidget !== widget) {
                        lastVisibleWidget.nextChainWidget[chainOrientation] = widget
                    }
                    // A neighbour belongs to the chain only when the link is mutual: this widget's
                    // end targets it, and its begin targets back. A one-way link ends the chain,
                    // and the current widget becomes the last one.
                    val nextTarget = anchors[headIndex + 1].target
                    var next: Widget?
                    if (nextTarget != null) {
                        next = nextTarget.owner
                        val backTarget = next.anchors[headIndex].target
                        if (backTarget == null || backTarget.owner !== widget) {
                            next = null
                        }
                    } else {
                        next = null
                    }
                    if (next == null) {
                        next = widget
                        done = true
                    }
                    lastVisibleWidget = widget
                    widget = next
                }
                val firstVisible = chainHead.firstVisible
                if (firstVisible != null) {
                    firstVisible.anchors[headIndex].getMargin()
                }
                val lastVisible = chainHead.lastVisible
                if (lastVisible != null) {
                    headIndex++
                    lastVisible.anchors[headIndex].getMargin()
                }
                chainHead.last = widget
                // In a right-to-left horizontal chain the last widget acts as head, so its style
                // and bias govern the chain.
                if (chainOrientation == 0 && chainHead.isRtl) {
                    chainHead.head = widget
                } else {
                    chainHead.head = head
                }
                // Mixing defined and undefined weights in one chain turns on the complex mode used
                // when space is distributed.
                chainHead.hasComplexWeights = chainHead.hasDefinedWeights && chainHead.hasUndefinedWeights
            }
            chainHead.initialized = true
            val last = chainHead.last
            val firstVisibleWidget = chainHead.firstVisible
            val lastVisibleWidget = chainHead.lastVisible
            val chainHeadWidget = chainHead.head
            var totalWeights = chainHead.totalWeight
            val isWrapContent = constraintWidgetContainer.dimensionBehaviours[orientation] == DimensionBehaviour.WRAP_CONTENT
            val isChainSpread: Boolean
            val isChainSpreadInside: Boolean
            val isChainPacked: Boolean
            if (orientation == 0) {
                val style = chainHeadWidget.horizontalChainStyle
                isChainSpread = style == 0
                isChainSpreadInside = style == 1
                isChainPacked = style == 2
            } else {
                val style = chainHeadWidget.verticalChainStyle
                isChainSpread = style == 0
                isChainSpreadInside = style == 1
                isChainPacked = style == 2
            }

            // connect every widget of the chain to its predecessor
            var widget = head
            var done = false
            var containerAnchors = constraintWidgetContainer.anchors
            while (true) {
                containerAnchors = constraintWidgetContainer.anchors
                if (done) {
                    break
                }
                val begin = widget.anchors[offset]
                var strength = if (isChainPacked) 1 else 4
                var margin = begin.getMargin()
                val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
                val isSpreadOnly = widget.dimensionBehaviours[orientation] == matchConstraint
                        && widget.matchConstraintDefaults[orientation] == 0
                val beginTarget = begin.target
                // For every widget after the head, the target's margin is added to this widget's
                // begin margin, e.g. 8 + 4 = 12.
                if (beginTarget != null && widget !== head) {
                    margin = beginTarget.getMargin() + margin
                }
                // In a packed chain, links between inner widgets get strength 5 so the widgets
                // stay together. The head and the first visible widget keep the lower default.
                if (isChainPacked && widget !== head && widget !== firstVisibleWidget) {
                    strength = 5
                }
                val target = begin.target
                if (target != null) {
                    if (widget === firstVisibleWidget) {
                        system.addGreaterThan(begin.solverVariable, target.solverVariable, margin, 6)
                    } else {
                        system.addGreaterThan(begin.solverVariable, target.solverVariable, margin, 8)
                    }
                    val equalityStrength = if (isSpreadOnly && !isChainPacked) 5 else strength
                    system.addEquality(begin.solverVariable, begin.target.solverVariable, margin, equalityStrength)
                }
                val widgetAnchors = widget.anchors
                // With a wrap-content container, match-constraint widgets are held at non-negative
                // size, and every widget begins no earlier than the container's begin.
                if (isWrapContent) {
                    if (widget.visibility != 8 && widget.dimensionBehaviours[orientation] == matchConstraint) {
                        system.addGreaterThan(widgetAnchors[offset + 1].solverVariable, widgetAnchors[offset].solverVariable, 0, 5)
                    }
                    system.addGreaterThan(widgetAnchors[offset].solverVariable, containerAnchors[offset].solverVariable, 0, 8)
                }
                val nextTarget = widgetAnchors[offset + 1].target
                var next: Widget?
                if (nextTarget != null) {
                    next = nextTarget.owner
                    val backTarget = next.anchors[offset].target
                    if (backTarget == null || backTarget.owner !== widget) {
                        next = null
                    }
                } else {
                    next = null
                }
                if (next != null) {
                    widget = next
                } else {
                    done = true
                }
            }

            if (lastVisibleWidget != null) {
                val lastAnchors = last.anchors
                val endIndex = offset + 1
                // This runs only when the last widget's end is connected. A match-constraint last
                // widget in a non-packed chain is pinned to the container end. In a packed chain
                // it is pinned at lower strength. Either way its end stays inside the end target.
                if (lastAnchors[endIndex].target != null) {
                    val end = lastVisibleWidget.anchors[endIndex]
                    if (lastVisibleWidget.dimensionBehaviours[orientation] == DimensionBehaviour.MATCH_CONSTRAINT
                        && lastVisibleWidget.matchConstraintDefaults[orientation] == 0 && !isChainPacked
                        && end.target.owner === constraintWidgetContainer) {
                        system.addEquality(end.solverVariable, end.target.solverVariable, -end.getMargin(), 5)
                    } else if (isChainPacked) {
                        val endTarget = end.target
                        if (endTarget.owner === constraintWidgetContainer) {
                            system.addEquality(end.solverVariable, endTarget.solverVariable, -end.getMargin(), 4)
                        }
                    }
                    system.addLowerThan(end.solverVariable, last.anchors[endIndex].target.solverVariable, -end.getMargin(), 6)
                }
            }
            // With wrap content, the container end grows to cover the last widget's end plus its
            // margin.
            if (isWrapContent) {
                val endIndex = offset + 1
                val containerEnd = containerAnchors[endIndex].solverVariable
                val lastEnd = last.anchors[endIndex]
                system.addGreaterThan(containerEnd, lastEnd.solverVariable, lastEnd.getMargin(), 8)
            }

            // distribute space between weighted match-constraint widgets
            val weightedWidgets = chainHead.weightedWidgets
            if (weightedWidgets != null) {
                val size = weightedWidgets.size
                if (size > 1) {
                    // When all weights are undefined, each counts as 1 and the total equals the
                    // number of match-constraint widgets, which gives equal shares. For example,
                    // three such widgets get a third each.
                    if (chainHead.hasUndefinedWeights && !chainHead.hasComplexWeights) {
                        totalWeights = chainHead.matchConstraintCount.toFloat()
                    }
                    var lastMatch: Widget? = null
                    var lastWeight = 0.0f
                    for (index in 0 until size) {
                        val match = weightedWidgets[index] as Widget
                        var currentWeight = match.weights[orientation]
                        val matchAnchors = match.anchors
                        // In complex mode, a widget with an undefined weight is forced to zero
                        // size and left out of the ratio rows.
                        if (currentWeight < 0.0f) {
                            if (chainHead.hasComplexWeights) {
                                system.addEquality(matchAnchors[offset + 1].solverVariable, matchAnchors[offset].solverVariable, 0, 4)
                                continue
                            }
                            currentWeight = 1.0f
                        }
                        // Weight 0 fixes the widget at zero size with strength 8.
                        if (currentWeight == 0.0f) {
                            system.addEquality(matchAnchors[offset + 1].solverVariable, matchAnchors[offset].solverVariable, 0, 8)
                        } else {
                            if (lastMatch != null) {
                                val lastAnchors = lastMatch.anchors
                                val beginVar = lastAnchors[offset].solverVariable
                                val endIndex = offset + 1
                                val endVar = lastAnchors[endIndex].solverVariable
                                val nextBegin = matchAnchors[offset].solverVariable
                                val nextEnd = matchAnchors[endIndex].solverVariable
                                // Each row ties a widget to the previous weighted one. The
                                // previous widget's (begin − end) plus ratio × (end − begin) of
                                // this one equals 0, so previousSize = currentSize × lastWeight /
                                // currentWeight. Weights 1 and 2 give ratio 0.5, so the first
                                // widget is half the size of the second.
                                val row = system.createRow()
                                row.constantValue = 0.0f
                                if (totalWeights != 0.0f && lastWeight != currentWeight) {
                                    if (lastWeight == 0.0f) {
                                        row.variables.put(beginVar, 1.0f)
                                        row.variables.put(endVar, -1.0f)
                                    } else if (currentWeight == 0.0f) {
                                        row.variables.put(nextBegin, 1.0f)
                                        row.variables.put(nextEnd, -1.0f)
                                    } else {
                                        val ratio = lastWeight / totalWeights / (currentWeight / totalWeights)
                                        row.variables.put(beginVar, 1.0f)
                                        row.variables.put(endVar, -1.0f)
                                        row.variables.put(nextEnd, ratio)
                                        row.variables.put(nextBegin, -ratio)
                                    }
                                } else {
                                    // Equal weights, or a zero total, make the two sizes equal.
                                    row.variables.put(beginVar, 1.0f)
                                    row.variables.put(endVar, -1.0f)
                                    row.variables.put(nextEnd, 1.0f)
                                    row.variables.put(nextBegin, -1.0f)
                                }
                                system.addConstraint(row)
                            }
                            lastWeight = currentWeight
                            lastMatch = match
                        }
                    }
                }
            }

            // Packed chains, and chains with one visible widget, are placed as one block. The
            // first begin and last end are centred between the chain's outer targets using the
            // head widget's bias.
            if (firstVisibleWidget != null && (firstVisibleWidget === lastVisibleWidget || isChainPacked)) {
                val begin = head.anchors[offset]
                val lastAnchors = last.anchors
                val endIndex = offset + 1
                val end = lastAnchors[endIndex]
                val beginTarget = begin.target
                val beginTargetVar = if (beginTarget != null) beginTarget.solverVariable else null
                val endTarget = end.target
                val endTargetVar = if (endTarget != null) endTarget.solverVariable else null
                val firstBegin = firstVisibleWidget.anchors[offset]
                val lastEnd = lastVisibleWidget.anchors[endIndex]
                if (beginTargetVar != null && endTargetVar != null) {
                    val bias = if (orientation == 0) chainHeadWidget.horizontalBias else chainHeadWidget.verticalBias
                    val beginMargin = firstBegin.getMargin()
                    val endMargin = lastEnd.getMargin()
                    system.addCentering(firstBegin.solverVariable, beginTargetVar, beginMargin, bias,
                        endTargetVar, lastEnd.solverVariable, endMargin, 7)
                }
            } else if (isChainSpread && firstVisibleWidget != null) {
                val matchCount = chainHead.matchConstraintCount
                // Strength rises to 8 only when every widget in the chain, gone ones included, is
                // match-constraint.
                val applyFixedEquality = matchCount > 0 && chainHead.widgetCount == matchCount
                var previousVisibleWidget = firstVisibleWidget
                var current: Widget? = previousVisibleWidget
                while (current != null) {
                    var next: Widget? = current.nextChainWidget[orientation]
                    // Gone widgets are stepped over, so centring happens only between visible
                    // neighbours.
                    while (next != null && next.visibility == 8) {
                        next = next.nextChainWidget[orientation]
                    }
                    // The last visible widget is centred against the chain's outer end target
                    // instead of a following widget.
                    if (next != null || current === lastVisibleWidget) {
                        val currentAnchors = current.anchors
                        val beginAnchor = currentAnchors[offset]
                        val beginVar = beginAnchor.solverVariable
                        val beginTarget = beginAnchor.target
                        var beginNext: SolverVar? = if (beginTarget != null) beginTarget.solverVariable else null
                        if (previousVisibleWidget !== current) {
                            beginNext = previousVisibleWidget.anchors[offset + 1].solverVariable
                        } else if (current === firstVisibleWidget && previousVisibleWidget === current) {
                            val headBeginTarget = head.anchors[offset].target
                            beginNext = if (headBeginTarget != null) headBeginTarget.solverVariable else null
                        }
                        var beginMargin = beginAnchor.getMargin()
                        val endIndex = offset + 1
                        var endMargin = currentAnchors[endIndex].getMargin()
                        val nextAnchor: Anchor?
                        val beginNextTarget: SolverVar?
                        val endVar: SolverVar?
                        if (next != null) {
                            nextAnchor = next.anchors[offset]
                            beginNextTarget = nextAnchor.solverVariable
                            endVar = currentAnchors[endIndex].solverVariable
                        } else {
                            nextAnchor = last.anchors[endIndex].target
                            beginNextTarget = if (nextAnchor != null) nextAnchor.solverVariable else null
                            endVar = currentAnchors[endIndex].solverVariable
                        }
                        if (nextAnchor != null) {
                            endMargin = nextAnchor.getMargin() + endMargin
                        }
                        if (previousVisibleWidget != null) {
                            beginMargin += previousVisibleWidget.anchors[endIndex].getMargin()
                        }
                        if (beginVar != null && beginNext != null && beginNextTarget != null && endVar != null) {
                            val margin1 = if (current === firstVisibleWidget) firstVisibleWidget.anchors[offset].getMargin() else beginMargin
                            if (current === lastVisibleWidget) {
                                endMargin = lastVisibleWidget.anchors[endIndex].getMargin()
                            }
                            system.addCentering(beginVar, beginNext, margin1, 0.5f, beginNextTarget, endVar, endMargin,
                                if (applyFixedEquality) 8 else 5)
                        }
                    }
                    if (current.visibility != 8) {
                        previousVisibleWidget = current
                    }
                    current = next
                }
            } else if (isChainSpreadInside && firstVisibleWidget != null) {
                val matchCount = chainHead.matchConstraintCount
                val applyFixedEquality = matchCount > 0 && chainHead.widgetCount == matchCount
                var current: Widget? = firstVisibleWidget
                var previousVisibleWidget = firstVisibleWidget
                while (current != null) {
                    var next: Widget? = current.nextChainWidget[orientation]
                    while (next != null && next.visibility == 8) {
                        next = next.nextChainWidget[orientation]
                    }
                    // Spread-inside centres only the inner visible widgets. The first and last
                    // visible widgets are pinned to the chain ends further down.
                    if (current !== firstVisibleWidget && current !== lastVisibleWidget && next != null) {
                        if (next === lastVisibleWidget) {
                            next = null
                        }
                        val currentAnchors = current.anchors
                        val beginAnchor = currentAnchors[offset]
                        val beginVar = beginAnchor.solverVariable
                        val previousAnchors = previousVisibleWidget.anchors
                        val endIndex = offset + 1
                        val beginTargetVar = previousAnchors[endIndex].solverVariable
                        val beginMargin = beginAnchor.getMargin()
                        val endMargin = currentAnchors[endIndex].getMargin()
                        val nextAnchor: Anchor?
                        val beginNext: SolverVar?
                        val beginNextTarget: SolverVar?
                        if (next != null) {
                            nextAnchor = next.anchors[offset]
                            beginNext = nextAnchor.solverVariable
                            val nextTarget = nextAnchor.target
                            beginNextTarget = if (nextTarget != null) nextTarget.solverVariable else null
                        } else {
                            nextAnchor = lastVisibleWidget.anchors[offset]
                            beginNext = if (nextAnchor != null) nextAnchor.solverVariable else null
                            beginNextTarget = currentAnchors[endIndex].solverVariable
                        }
                        val totalEndMargin = if (nextAnchor != null) nextAnchor.getMargin() + endMargin else endMargin
                        val totalBeginMargin = previousVisibleWidget.anchors[endIndex].getMargin() + beginMargin
                        val centeringStrength = if (applyFixedEquality) 8 else 4
                        if (beginVar != null && beginTargetVar != null && beginNext != null && beginNextTarget != null) {
                            system.addCentering(beginVar, beginTargetVar, totalBeginMargin, 0.5f, beginNext, beginNextTarget,
                                totalEndMargin, centeringStrength)
                        }
                    }
                    if (current.visibility != 8) {
                        previousVisibleWidget = current
                    }
                    current = next
                }
                val begin = firstVisibleWidget.anchors[offset]
                val beginTarget = head.anchors[offset].target
                val lastAnchors = lastVisibleWidget.anchors
                val endIndex = offset + 1
                val end = lastAnchors[endIndex]
                val endTarget = last.anchors[endIndex].target
                if (beginTarget != null) {
                    if (firstVisibleWidget !== lastVisibleWidget) {
                        system.addEquality(begin.solverVariable, beginTarget.solverVariable, begin.getMargin(), 5)
                    } else if (endTarget != null) {
                        system.addCentering(begin.solverVariable, beginTarget.solverVariable, begin.getMargin(), 0.5f,
                            end.solverVariable, endTarget.solverVariable, end.getMargin(), 5)
                    }
                }
                if (endTarget != null && firstVisibleWidget !== lastVisibleWidget) {
                    system.addEquality(end.solverVariable, endTarget.solverVariable, -end.getMargin(), 5)
                }
            }

            // Spread styles with two or more visible widgets also centre the whole chain between
            // its outer targets. When gone widgets trail the last visible one, the end target is
            // taken from the true last widget.
            if ((isChainSpread || isChainSpreadInside) && firstVisibleWidget != null && firstVisibleWidget !== lastVisibleWidget) {
                val firstAnchors = firstVisibleWidget.anchors
                val begin = firstAnchors[offset]
                val lastAnchors = lastVisibleWidget.anchors
                val endIndex = offset + 1
                var end = lastAnchors[endIndex]
                val beginTarget = begin.target
                val beginTargetVar = if (beginTarget != null) beginTarget.solverVariable else null
                val endTarget = end.target
                var endTargetVar = if (endTarget != null) endTarget.solverVariable else null
                if (last !== lastVisibleWidget) {
                    val lastEndTarget = last.anchors[endIndex].target
                    if (lastEndTarget != null) {
                        lastEndVar = lastEndTarget.solverVariable
                    }
                    endTargetVar = lastEndVar
                }
                if (firstVisibleWidget === lastVisibleWidget) {
                    end = firstAnchors[endIndex]
                }
                if (beginTargetVar != null && endTargetVar != null) {
                    val beginMargin = begin.getMargin()
                    val endMargin = lastVisibleWidget.anchors[endIndex].getMargin()
                    system.addCentering(begin.solverVariable, beginTargetVar, beginMargin, 0.5f, endTargetVar,
                        end.solverVariable, endMargin, 5)
                }
            }
        }
    }

    @JvmStatic
    fun logDebug(message: String?, tag: String?) {
        // A null message is logged as the text "null".
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun updateSearchItemWidth(view: View, offset: Int, fillWidth: Boolean) {
        // view must have RelativeLayout params, or the cast throws.
        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
        if (fillWidth) {
            // 16 is RelativeLayout.START_OF. Filling removes that rule and sets the width to
            // view.width minus offset minus 24dp, e.g. 1000 − 100 − 72 at density 3 gives 828.
            layoutParams.removeRule(16)
            layoutParams.width = view.width - offset - VPixelUtils.dp2Px(view.context, 24.0f)
        } else {
            layoutParams.addRule(16, SearchHistoryR.id.search_history_delete_all_layout)
            // -2 is WRAP_CONTENT, and the item is placed before the delete-all layout.
            layoutParams.width = -2
        }
        view.layoutParams = layoutParams
    }
}
