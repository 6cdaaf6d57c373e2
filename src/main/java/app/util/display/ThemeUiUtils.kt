/*
 * Gathers static helpers, exposed to Java through @JvmStatic, for device and system-version
 * detection, fold-screen wallpaper cropping, request signing, and colour, font and size tuning of
 * views. Device and version details come from system properties and reflected methods, and fall
 * back to fixed defaults when either is missing. Cropping runs from generateFoldCrop or
 * getCropWallpaperPath into cropBitmapForFold and then saveBitmapAtomically, all working on one
 * shared crop directory. The save step always recycles the bitmap it receives, so callers must not
 * use that bitmap afterwards. The fold-screen size and the font-scale levels are cached in the
 * public static fields on first use, and nothing in this object refreshes them.
 */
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
import app.lorrabex.RxuiLog
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.FileAccessLock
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
import kotlin.math.pow
import kotlin.math.sign
import wallpaper2.WallpaperResourceHolder
import app.daltetra.AiLog
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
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

object ThemeUiUtils {

    private const val TAG = "Util"
    private const val TAG_FONT_SIZE = "FontSizeUtils"
    /**
     * Shared by generateFoldCrop and getCropWallpaperPath. Crop files are named after the resource
     * or flag name, so one name always maps to one cached file here.
     */
    private const val CROP_WALLPAPER_DIR = "/data/bbkcore/bbkthemeres/crop/"

    @JvmField
    var sSurfaceHelper: TrafficRecorder? = null
    @JvmField
    var sRomVersion: String? = null
    /**
     * Together with sFoldScreenHeight, this stays at -1 until cropBitmapForFold first reads the
     * secondary display size. After that the cached value is reused, and a -1 in either field
     * makes the next call query again.
     */
    @JvmField
    var sFoldScreenWidth = -1
    @JvmField
    var sFoldScreenHeight = -1
    /**
     * Cache filled by getFontScaleLevels, either from the system property or from the built-in
     * seven-step default.
     */
    @JvmField
    var sFontScaleLevels: FloatArray? = null

    /**
     * Returns true for a reflected ROM version of 13.0 or higher, not only above it. Any
     * reflection failure, such as a missing class, a missing method or a non-Float result, yields
     * false.
     */
    @JvmStatic
    fun isRomVersionAbove13(): Boolean {
        return try {
            val method = Class.forName("android.os.FtBuild").getDeclaredMethod("getRomVersion")
            method.isAccessible = true
            method.invoke(null) as Float >= 13.0f
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Reads the device-type property with a default of "phone", and also maps an empty result back
     * to "phone", so callers never get an empty string.
     */
    @JvmStatic
    fun getDeviceType(): String {
        val deviceType = ReflectUtil.getSystemProperties("ro.vivo.device.type", "phone")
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
     * Each of these throw helpers returns Nothing, so Kotlin callers can use them in expression
     * position and the compiler treats the code after them as unreachable.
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

    /**
     * Builds the cached crop file for the wallpaper drawable whose id is cropFlag. It takes the
     * resource's entry name, keeps the part after "/", and parses the digits after "cropflag" as
     * the crop rule. For example, a name ending in "/wall_cropflag2" gives the file name
     * "wall_cropflag2" and rule 2.
     */
    @JvmStatic
    fun generateFoldCrop(cropFlag: Int, context: ThemeApp) {
        ThemeLog.i("CropHelper", "timeline generateCropForFold")
        // Resources are resolved through the wallpaper context, not through the context parameter;
        // that parameter is only passed on to cropBitmapForFold.
        val wallpaperContext = WallpaperResourceHolder.getInstance().getWallpaperContext(ThemeApp.getInstance())
        if (wallpaperContext == null) {
            ThemeLog.e("CropHelper", "generateCropForFold ctx is null !")
            return
        }
        val resources = wallpaperContext.resources
        var resName = resources.getResourceName(cropFlag)
        if (resName.indexOf("/") > 0) {
            resName = resName.substring(resName.indexOf("/") + 1)
        }
        ThemeLog.i("CropHelper", "res name: $resName, res id : $cropFlag")
        val cropFile = File(CROP_WALLPAPER_DIR + resName)
        // A crop file that already exists and is both readable and writable counts as done. An
        // existing file without those permissions is deleted and regenerated.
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
            // If the directory cannot be created, nothing is cropped. The chmod runs only when the
            // directory was just created here.
            if (!dir.mkdirs()) {
                ThemeLog.i("CropHelper", "dir mkdirs error")
                return
            }
            ThemeLog.i("CropHelper", "dir chmod start")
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
            // "cropflag" is eight characters long, hence the +8. A non-numeric tail leaves which
            // at -1, and the next check then stops the method.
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
        val newBitmap = cropBitmapForFold(context, bitmap, which)
        if (newBitmap == null) {
            ThemeLog.e("CropHelper", "newBitmap is null")
            return
        }
        // The save step recycles newBitmap. The decoded bitmap is released separately inside
        // cropBitmapForFold.
        saveBitmapAtomically(newBitmap, cropFile)
    }

    /**
     * Scales the bitmap to the secondary screen's height, then cuts out a window one screen wide,
     * positioned by cropFlag. It returns null when the input is null or the cut fails. It returns
     * the input bitmap unchanged on non-fold devices or when the screen size cannot be read.
     */
    @JvmStatic
    fun cropBitmapForFold(context: Context?, bitmap: Bitmap?, cropFlag: Int): Bitmap? {
        if (bitmap == null || context == null) {
            return null
        }

        if (!CommonUtils2.getInstance().isFold()) {
            return bitmap
        }
        ThemeLog.verbose("CropHelper", "getCropWallpaper() cropFlag :$cropFlag")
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
        // The scale factor comes from the height alone, so the width keeps the bitmap's aspect
        // ratio. If float truncation leaves the height one pixel short of the screen, the factor
        // is recomputed from height + 1 so that the cut of sFoldScreenHeight rows fits.
        val ratio = sFoldScreenHeight.toFloat() / bmpHeight.toFloat()
        var newBmpHeight = (bmpHeight * ratio).toInt()
        var newBmpWidth = (bmpWidth * ratio).toInt()
        if (newBmpHeight < sFoldScreenHeight) {
            val floatRatio = (1 + sFoldScreenHeight).toFloat() / bmpHeight.toFloat()
            newBmpHeight = (bmpHeight * floatRatio).toInt()
            newBmpWidth = (bmpWidth * floatRatio).toInt()

            ThemeLog.i("CropHelper", "float_ bitmap width:$newBmpWidth, height:$newBmpHeight")
        }
        val mBitmap = Bitmap.createScaledBitmap(bitmap, newBmpWidth, newBmpHeight, true)
        ThemeLog.i("CropHelper", "scale bitmap width:" + mBitmap.width + ", height:" + mBitmap.height)

        var cropOffset = 0
        // Worked example with a scaled width of 3000 and a screen width of 1000: rule 1 gives
        // offset 0, rule 2 gives 2000 (the right edge), rule 3 gives 500, rule 5 gives 1500, and
        // any other rule gives 1000 (centred).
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
            // If the chosen offset would run past the right edge while the bitmap is still wider
            // than the screen, the cut is centred instead. For example, width 1500 with rule 5
            // gives offset 750, 750 + 1000 > 1500, so the offset becomes 250. A bitmap narrower
            // than the screen makes createBitmap throw; the error is logged and null is returned.
            newBitmap = Bitmap.createBitmap(mBitmap,
                if (cropOffset + sFoldScreenWidth > mBitmap.width && mBitmap.width > sFoldScreenWidth)
                    (mBitmap.width - sFoldScreenWidth) / 2
                else cropOffset, 0, sFoldScreenWidth, sFoldScreenHeight)
        } catch (e: Exception) {
            ThemeLog.e("CropHelper", "getCropWallpaper()  create new Bitmap error:", e)
        }

        // The scaled copy is recycled unless createBitmap handed back that same object.
        if (newBitmap != mBitmap) {
            mBitmap.recycle()
        }
        return newBitmap
    }

    /**
     * Returns the path of the crop file for cropFlagName and creates the file when it is missing
     * or lacks read/write access. It returns null for a null context, an empty name, an unparsable
     * rule or a failed crop. When the directory cannot be created, it returns the path without
     * writing anything.
     */
    @JvmStatic
    fun getCropWallpaperPath(source: Bitmap?, cropFlagName: String?, context: ThemeApp?): String? {
        ThemeLog.verbose("CropHelper", "getCropWallpaper() cropFlagName:$cropFlagName")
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
                    return resPath
                }
                ThemeUtils.chmodDirAsync(dir)
            }
            ThemeLog.verbose("CropHelper", "start crop, cropFlagName is $cropFlagName")
            val cropFlag: Int
            try {
                // A name with no "cropflag" part stores the source bitmap as it is. The catch
                // covers a bad number after the marker.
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
        if (newBitmap == null) {
            return
        }
        var outFileOS: FileOutputStream? = null
        var bufferedOS: BufferedOutputStream? = null
        var lockHolder: FileAccessLock? = null
        try {
            try {
                val tempFile = File(cropFile.parentFile, cropFile.name + ".temp")
                lockHolder = FileLockUtils.lockSafeWrite(tempFile.absolutePath)

                outFileOS = FileOutputStream(tempFile)
                bufferedOS = BufferedOutputStream(outFileOS, 32768)
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                newBitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferedOS)
                bufferedOS.flush()
                // The stream is closed before the move so that every byte is on disk when the temp
                // file is renamed. The later closeSilently calls then act on streams that are
                // already closed.
                bufferedOS.close()

                Files.move(tempFile.toPath(), cropFile.toPath(), StandardCopyOption.REPLACE_EXISTING)

                ThemeLog.i("CropHelper", "file chmod start")
                ApplyThemeUtils.chmodFile(cropFile)
                ThemeLog.i("CropHelper", "file chmod end")
            } catch (e: Exception) {
                // On any failure, the target is deleted so that the existing-file checks in the
                // callers regenerate it next time.
                if (cropFile.delete()) {
                    ThemeLog.e("CropHelper", "file has delete!")
                }
                ThemeLog.e("CropHelper", "crop error!" + e.message)
            }
        } finally {
            // The bitmap is recycled in every case, including success, early exceptions and a null
            // lock.
            if (!newBitmap.isRecycled) {
                newBitmap.recycle()
            }
            VivoIoUtils.closeSilently(bufferedOS)
            VivoIoUtils.closeSilently(outFileOS)

            FileLockUtils.unlockSafeWrite(lockHolder)

            ThemeLog.i("CropHelper", "timeline generateCropForFold end")
        }
    }

    /**
     * Returns brand, model, product name and ROM version. The brand falls back to Build.BRAND. The
     * model tries the internet name, then the market name, then ro.product.model, then
     * Build.MODEL. The first two get the brand word prepended when they do not already contain it,
     * checked case-insensitively.
     */
    @JvmStatic
    fun buildDeviceInfo(): HashMap<String?, String?> {
        val hashMap = HashMap<String?, String?>()
        var value = ReflectUtil.getSystemProperties("ro.product.manufacturer")
        if (TextUtils.isEmpty(value)) {
            value = Build.BRAND
        }
        hashMap["brand"] = value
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

    /**
     * Extends buildDeviceInfo with system version, language, Android release, Tips version and a
     * boot-time stamp.
     */
    @JvmStatic
    fun buildAppInfoMap(context: Context): HashMap<String?, String?> {
        val map = buildDeviceInfo()
        val bbkVersion = ReflectUtil.getSystemProperties("ro.build.version.bbk")
        map["sysver"] = if (TextUtils.isEmpty(bbkVersion)) ReflectUtil.getSystemProperties("ro.vivo.product.version")
        else bbkVersion
        var language: String?
        if (TipsUtils.isOverseas()) {
            // Overseas builds take the language from a resource and append "_DEFAULT" when it has
            // no underscore. Otherwise the default locale is used, so en-US becomes "en_US".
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
        // Wall-clock time minus time since boot gives the approximate boot moment in epoch
        // milliseconds.
        map["elapsedtime"] = (System.currentTimeMillis() - SystemClock.elapsedRealtime()).toString()
        return map
    }

    /**
     * Returns a ROM version label, with "2.0" as the last fallback. Overseas builds on R or later
     * use the reflected OS name and version. Other builds use the reflected numeric ROM version
     * when it is 12 or more, and otherwise parse display-id properties. Labels that contain spaces
     * are trimmed and have their spaces replaced by underscores.
     */
    @JvmStatic
    fun getRomVersionString(): String? {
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
                    // For the "rom" name, a non-empty version is returned as it is; an empty one
                    // falls back to getRomVersionNumber. For "vos", the result is "vos_<version>".
                    // Any other name keeps "2.0".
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
            // A reflected version such as 13.0 is returned as "13.0". Versions below 12, or a
            // failed reflection, fall through to the display-id parsing.
            if (versionNum >= 12.0f) {
                return versionNum.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var displayId = ReflectUtil.getSystemProperties("ro.vivo.os.build.display.id", "Funtouch OS_2.0")
        if (!TextUtils.isEmpty(displayId)) {
            // A display id without the marker is returned unchanged. With the marker, an id split
            // into exactly two parts by "_" yields the second part; for example "marker_3.0" gives
            // "3.0". Any other split keeps "2.0".
            if (!displayId.contains("Funtouch OS")) {
                return displayId
            }
            val versions = displayId.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (versions.size == 2) {
                romVersion = versions[1]
            }
            if (romVersion == null || !romVersion.contains(" ")) {
                return romVersion
            }
        } else {
            // When the display id is empty, the OS version property is used, and it goes through
            // the space-to-underscore step only if it contains a space.
            displayId = ReflectUtil.getSystemProperties("ro.vivo.os.version")
            if (displayId == null || !displayId.contains(" ")) {
                return displayId
            }
            romVersion = displayId
        }
        return romVersion!!.trim { it <= ' ' }.replace(" ", "_")
    }

    /**
     * Splits the ROM version property, default "rom_2.0", at "_". Exactly two parts are required:
     * "vos_5.0" stays "vos_5.0", "rom_4.0" becomes "4.0", and anything else becomes "2.0".
     */
    @JvmStatic
    fun getRomVersionNumber(): String? {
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
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10dp at
        // density 2.75 gives 27.5 + 0.5, which is 28.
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
    fun getFontScaleLevels(): FloatArray {
        sFontScaleLevels?.let {
            return it
        }
        // Parses the semicolon-separated property into floats. A null property, or any exception
        // during parsing, leads to the default seven levels, which are cached as well.
        try {
            val fontScaleLevelViVo = "persist.vivo.font_size_level"
            val sysLevel: String? = ReflectUtil.getSystemProperties(fontScaleLevelViVo)
            SLog.d(TAG_FONT_SIZE, "getSysLevel: $sysLevel")
            if (sysLevel != null) {
                val levelsStr = sysLevel.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val levels = FloatArray(levelsStr.size)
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
        // The array is read as left, top, right, bottom. For example {0, 0, 100, 40} gives 40.
        return minOf(rect[2] - rect[0], rect[3] - rect[1])
    }

    /**
     * 在线性色彩空间中按比例 f 混合两个颜色，alpha 直接线性插值
     */
    @JvmStatic
    fun blendColorsLinear(f: Float, c0: Int, c1: Int): Int {
        // Identical colours return at once. Otherwise the channel variables are shifted by one:
        // r0/r1 hold alpha, and g/b/a hold red, green and blue. Only the colour channels pass
        // through srgbToLinear and back through linearToSrgb; alpha stays on the plain 0..1 scale.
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

        // The four results are rounded to 0..255 integers and packed in ARGB order, with alpha in
        // the top byte.
        val argb = (Math.round(a * 255.0f) shl 24) or (Math.round(r4) shl 16) or (Math.round(g4) shl 8) or Math.round(b4)
        return argb
    }

    @JvmStatic
    fun srgbToLinear(c: Float): Float {
        return if (c <= 0.04045f) {
            c / 12.92f
        } else {
            ((c + 0.055f) / 1.055f).pow(2.4f)
        }
    }

    @JvmStatic
    fun linearToSrgb(c: Float): Float {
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

        // The TreeMap gives a stable key order, so the same parameters produce the same signature
        // whatever order the HashMap iterates in.
        val treeMap = TreeMap<String, String?>()

        val valueBuilder = StringBuilder()
        try {
            for ((key, value) in params) {
                // Empty values are kept as they are without encoding. A null value would be
                // appended by StringBuilder as the text "null".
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
        // Each digest byte becomes two hex characters, high nibble first. The uppercase table is
        // lowered at the end, so the result is 32 lowercase hex characters.
        for (b in digest) {
            val byte0 = b.toInt()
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
        // A null map and a map with no entries both count as empty.
        return !(map != null && map.size > 0)
    }

    @JvmStatic
    fun hexStringToBytes(hexString: String): ByteArray {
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
            AiLog.warn("check component not exists $packageName : $serviceAction")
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
            return packageInfo?.versionCode ?: 0
        } catch (e: PackageManager.NameNotFoundException) {
            AiLog.info("check component not exists $packageName")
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
            AiLog.info("check component not exists $packageName")
        }
        return null
    }

    @JvmStatic
    fun getTipsVersion(context: Context): String? {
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
        if (newFontType > 100) {
            newFontType /= 10
        }

        var curFontType: Long = 0
        try {
            // Settings.System.getLong throws when the key is absent; curFontType then stays 0 and
            // the TypeFaceUtil branch is used.
            curFontType = Settings.System.getLong(textView.context.contentResolver, "cur_font_type")
            SLog.d(TAG, "curFontType = $curFontType")
        } catch (e: Exception) {
            SLog.e(TAG, "e = $e")
        }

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
                context, progressHeightStandard.toFloat(), if (VReflectionUtils.isOverSeas()) 4 else 5)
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
            VFontSizeLimitUtils.getFontSizeIfNeeded(context, progressSizeStandard.toFloat(), if (VReflectionUtils.isOverSeas()) 4 else 5)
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
            try {
                val viewClass = Class.forName("android.view.View")
                val setForceDarkAllowedMethod = viewClass.getMethod("setForceDarkAllowed", Boolean::class.javaPrimitiveType)
                setForceDarkAllowedMethod.invoke(view, false)
            } catch (e: Exception) {
                RxuiLog.logError("UiUtils", "forbidForceDark error=$e")
            }
        }
        // 兼容旧系统，反射调用 setNightMode(0) 关闭夜间模式
        try {
            val FtVersion = Class.forName("android.os.FtBuild")
            val getRomVersion = FtVersion.getDeclaredMethod("getRomVersion")
            val romVer = getRomVersion.invoke(null) as Float
            val hideMethod: Method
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
        // The corner radius follows the system fillet only on merged ROM 15 or later, or on
        // overseas ROMs newer than 6.0.
        if (merged >= 15.0f || greaterThanVos6) {
            val radius = VThemeIconUtils.getFilletByStyle(view.context, 100, VThemeIconUtils.getFollowSystemFillet())
            setDrawable!!.cornerRadius = radius.toFloat()
        }
        if (setDrawable == null) {
            VLogUtils.i("vSearchHistory_ViewUtils setImageViewDrawable deleteBgDrawable is null")
            return
        }
        val realAlpha = if (alpha < 0) 0f else if (alpha > 1) 1f else alpha
        var newColor = color and 0x00FFFFFF
        val alpha1 = (Color.alpha(color) * (1f - realAlpha)).toInt()
        newColor = newColor or (alpha1 shl 24)
        // SRC mode replaces the drawable's pixels with the tint colour, so only the drawable's
        // shape is kept.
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
        // When the system colour mode is on and the app follows it, the colour comes from the
        // system. Otherwise the SDK's primary colour resource is used.
        val appContext = context.applicationContext
        val defaultColor = ColorUtils.getColor(appContext, TipsR.color.tips_sdk_primary_color)
        val followSystemColor = VThemeIconUtils.getFollowSystemColor()
        val colorModeEnable = VThemeIconUtils.isSystemColorModeEnable()
        val romVersion = getRomVersionString()

        SLog.d(TAG, "followSystemColor = $followSystemColor, colorModeEnable = $colorModeEnable, romVersion = $romVersion")
        if (followSystemColor && colorModeEnable) {
            val oSVer14 = "14.0"
            // A numeric version is compared as a number ("9.0" is below "14.0"); other text is
            // compared as text. romVersion must be non-null here, or !! throws.
            return if (romVersion!!.toFloatOrNull()?.let { it >= 14f } ?: (oSVer14.compareTo(romVersion) <= 0)) {
                // On version 14 and later, an invalid system colour list falls back to the
                // default. Otherwise entry 1 is used in night mode and entry 2 in day mode.
                val colors = VThemeIconUtils.getSystemColorList()
                if (VThemeIconUtils.isSystemColorValid(colors)) {
                    if (VThemeIconUtils.isNightMode(appContext)) {
                        colors[1]
                    } else {
                        colors[2]
                    }
                } else defaultColor
            } else {
                val primaryColor = VThemeIconUtils.getSystemPrimaryColor()
                // A system primary colour of pure white is treated as unset.
                if (primaryColor != Color.WHITE) {
                    primaryColor
                } else {
                    defaultColor
                }
            }
        }
        return defaultColor
    }

    /**
     * 比较两个打包值：低 32 位非零的排在前面，其余按高 32 位的 float 比较
     */
    @JvmStatic
    fun compareFloatPairs(a: Long, b: Long): Int {
        val a_second_float = a.toInt() != 0
        val b_second_float = b.toInt() != 0

        if (a_second_float != b_second_float) {
            return if (a_second_float) -1 else 1
        }

        val a_first = a shr 32
        val b_first = b shr 32

        return sign(
            Float.fromBits(a_first.toInt()) - Float.fromBits(b_first.toInt())
        ).toInt()
    }

    @JvmStatic
    fun packFloatAndBool(f: Float, b: Boolean): Long {
        // Produces the layout that compareFloatPairs reads: the float's bits in the high half and
        // 1 or 0 in the low half. toBits turns any NaN into the canonical NaN, unlike the raw-bits
        // packers below.
        return ((if (b) 1L else 0L) and 0xffffffffL) or (f.toBits().toLong() shl 32)
    }

    @JvmStatic
    fun packFloatPair(a: Float, b: Float): Long {
        // The high half holds a's raw bits. b is masked to 32 bits so that its sign does not
        // spread into the high half through sign extension.
        val packed = (a.toRawBits().toLong() shl 32) or (b.toRawBits().toLong() and 0xffffffffL)
        return packed
    }

    @JvmStatic
    fun packFloatPairAlt(a: Float, b: Float): Long {
        return (a.toRawBits().toLong() shl 32) or (b.toRawBits().toLong() and 0xffffffffL)
    }

    @JvmStatic
    fun setLiveTextEmpty(callback: LiveTextCallback, code: Int) {
        callback.onResult(code, "")
    }

    @JvmStatic
    fun logDebug(message: String?, tag: String?) {
        // The argument order is message first, then tag. A null message is logged as the text
        // "null".
        Log.d(tag, message.toString())
    }

    @JvmStatic
    fun updateSearchItemWidth(view: View, offset: Int, fillWidth: Boolean) {
        val layoutParams = view.layoutParams as RelativeLayout.LayoutParams
        if (fillWidth) {
            layoutParams.removeRule(16)
            layoutParams.width = view.width - offset - VPixelUtils.dp2Px(view.context, 24.0f)
        } else {
            layoutParams.addRule(16, SearchHistoryR.id.search_history_delete_all_layout)
            layoutParams.width = -2
        }
        view.layoutParams = layoutParams
    }
}
