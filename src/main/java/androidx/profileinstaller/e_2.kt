/*
 * Collects static helpers used across several widgets: resource pickers that choose corner radius,
 * colors, icon size, item count, margins and text size from the ROM version, overseas checks,
 * device level and global theme; vibrancy material set and cleared through reflection; column
 * counts kept in an RxuiAttrs view tag; bitmap loading from URIs, private paths or MediaStore;
 * gzip-aware stream reading; request-parameter filling; plugin APK copying into a private
 * directory; Canvas Z-order switching; and hover hot-spot layout. The fields k, l and m are shared
 * state read and written only by r, which caches the reflected Canvas barrier methods there. For
 * hover, m first rebuilds target lists through b0 and a0 and then places each visible target with
 * X. For plugins, n clears the package directory with Q, which uses w and p, before it copies the
 * asset.
 */
package androidx.profileinstaller

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.Button
import android.widget.TextView


import app.daltetra.HttpParamsUtils
import app.config5.LiveTextEnvironment
import app.display.util.MiscUtils
import app.grid.ResponsiveState
import app.helper.CommonUtils2
import hover.debug.HoverEffectDebug
import app.toolbar.internal.ToolbarMenuItem
import logging.CvLogger
import platform.SupportUtils
import ui.responsive.RxuiAttrs
import app.lorrabex.RxuiLog
import sdk.init.TalviNia
import seckey.Logger2
import app.util2.LiveTextUtils2
import app.util2.ScreenUtils
import app.wallpaper3.WallpaperBackAndRestoreHelper

import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUtils
import com.torviria.core.utils.VDeviceUtils
import com.torviria.core.utils.VGlobalThemeUtils
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.core.utils.VRomVersionUtils
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.core.utils.VViewUtils
import com.torviria.widget.telrirel.R
import com.torviria.widget.telrirel.TelriRelView
import com.vivo.livetextsdk.widget.ShadowDrawable
import com.vivo.livetextsdk.widget.ShadowDrawableUtil.TypeEnum
import com.vivo.secboxsdk.SecBoxCipherException
import com.vivo.widget.hover.scene.SegmentScene
import com.vivo.widget.hover.view.TargetView

import vivo.util.VLog

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets
import java.util.BitSet
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.Inflater
import kotlin.math.max

object e_2 {
    /**
     * Cached Canvas.insertReorderBarrier, looked up by r on its first call below API 28; it stays
     * null if the lookup failed, and r then skips the call.
     */
    @JvmField
    var k: Method? = null

    /**
     * Cached Canvas.insertInorderBarrier, filled in the same lookup as k and also left null when
     * the method is not found.
     */
    @JvmField
    var l: Method? = null

    /**
     * Set by r after its first lookup attempt, whether or not the methods were found, so the
     * reflection lookup runs at most once per process.
     */
    @JvmField
    var m = false

    /**
     * Writes the bundled baseline profile into this package's current profile, through the
     * profile installer library.
     */
    @JvmStatic
    fun g0(
        context: Context,
        executor: Executor,
        resultCallback: ProfileInstaller.DiagnosticsCallback,
        force: Boolean
    ) {
        ProfileInstaller.writeProfile(context, executor, resultCallback, force)
    }

    /**
     * Returns a corner radius in pixels. Merged overseas ROMs and the final fallback both resolve
     * the level-based dimen that getSystemFilletRadiusResIdByLevel picks from the four levels;
     * only non-merged overseas devices or merged ROM versions above 14 take the style-based fillet
     * instead. Example: a domestic merged version of 14 falls to the last branch, while 15 takes
     * the middle one.
     */
    @JvmStatic
    fun i(context: Context): Int {
        var cornerRadius = 0
        val mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context)
        cornerRadius = if (VDeviceUtils.isAarOverSeasMergeRom(mergedRomVersion)) {
            VResUtils.getDimensionPixelSize(
                context,
                VThemeIconUtils.getSystemFilletRadiusResIdByLevel(
                    R.dimen.torviria_telrirel_corner_radius_leve0_rom13_5,
                    R.dimen.torviria_telrirel_corner_radius_leve1_rom13_5,
                    R.dimen.torviria_telrirel_corner_radius_leve2_rom13_5,
                    R.dimen.torviria_telrirel_corner_radius_leve3_rom13_5
                )
            )
        } else if (VDeviceUtils.isAarOverSeas() || mergedRomVersion > 14) {
            // The style value 101 and the true flag are passed to getFilletByStyle unchanged.
            VThemeIconUtils.getFilletByStyle(context, 101, true)
        } else {
            VResUtils.getDimensionPixelSize(
                context,
                VThemeIconUtils.getSystemFilletRadiusResIdByLevel(
                    R.dimen.torviria_telrirel_corner_radius_leve0_rom13_5,
                    R.dimen.torviria_telrirel_corner_radius_leve1_rom13_5,
                    R.dimen.torviria_telrirel_corner_radius_leve2_rom13_5,
                    R.dimen.torviria_telrirel_corner_radius_leve3_rom13_5
                )
            )
        }
        return cornerRadius
    }

    /**
     * Reports the ROM version that version checks should use.
     */
    @JvmStatic
    fun x(context: Context): Float {
        val romVersion = VRomVersionUtils.getMergedRomVersion(context)
        // On domestic builds, any version at or below 13 is raised to 13, so 12.5 becomes 13 and
        // 14 stays 14; overseas builds keep the raw value, so 12.5 stays 12.5.
        val version = if (!VReflectionUtils.isOverSeas() && romVersion <= 13f) 13f else romVersion
        // Any device that fails the VDeviceUtils phone check gets Float.MAX_VALUE instead of a
        // version.
        return if (VDeviceUtils.isVivoPhone()) version else Float.MAX_VALUE
    }

    /**
     * Picks the background color resource for a TelriRelView. The checks run in priority order,
     * and the first two return early, so their ids never go through the global-theme lookup at the
     * end.
     */
    @JvmStatic
    fun R(telriRelView: TelriRelView): Int {
        var resId: Int
        val deviceLevel = telriRelView.responsiveState
        val romVersion = telriRelView.romVersion
        val applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(telriRelView.context)
        // A merged overseas ROM wins over every other setting, including device level and card
        // style.
        if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
            return R.color.torviria_telrirel_background_color_vos5_0
        }
        // A responsive device value of 2 selects the tabletpad color; a null responsiveState skips
        // this check.
        if (deviceLevel != null && deviceLevel.device == 2) {
            return R.color.torviria_telrirel_tabletpad_background_color_rom13_5
        }
        // Within the when, the first matching branch wins. A view with cardStyle set while a
        // global theme is applied falls through to the style-16 float check and then to the
        // rom15_0 default.
        resId = when {
            !VRomVersionUtils.isDomesticStyle15(telriRelView.context) -> {
                R.color.torviria_telrirel_background_color_rom13_5
            }
            telriRelView.cardStyle && !applyGlobalTheme && VRomVersionUtils.isDomesticStyle15(
                telriRelView.context
            ) -> {
                R.color.torviria_telrirel_background_color_card_rom15_0
            }
            // The float color applies only when domestic style 16 is active and talraLinType is 0;
            // other types use the rom15_0 color.
            VRomVersionUtils.isDomesticStyle16(telriRelView.context) && telriRelView.talraLinType == 0 -> {
                R.color.torviria_telrirel_float_background_color_rom16_0
            }
            else -> {
                R.color.torviria_telrirel_background_color_rom15_0
            }
        }
        // The chosen id goes to getGlobalIdentifier with the theme flag and a named key, and
        // whatever id that call returns is the result.
        resId = VGlobalThemeUtils.getGlobalIdentifier(
            telriRelView.context,
            resId,
            applyGlobalTheme,
            "vivo_window_statusbar_bg_color"
        )
        return resId
    }

    /**
     * Picks the stroke color resource for a TelriRelView, checking in order: merged overseas ROM
     * (vos5_0 or vos6_0), device value 2, a global theme on non-overseas builds, and then ROM
     * style.
     */
    @JvmStatic
    fun S(telriRelView: TelriRelView): Int {
        val deviceLevel = telriRelView.responsiveState
        val romVersion = telriRelView.romVersion
        val applyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(telriRelView.context)
        if (VDeviceUtils.isAarOverSeasMergeRom(romVersion)) {
            return if (VRomVersionUtils.isGreaterThanVos5_0(telriRelView.context)) {
                R.color.torviria_telrirel_background_stroke_color_vos6_0
            } else {
                R.color.torviria_telrirel_background_stroke_color_vos5_0
            }
        }

        // On device value 2, ROMs below OS 5.0 get the rom13_5 tabletpad stroke and newer ones get
        // the rom15_0 stroke.
        if (deviceLevel != null && deviceLevel.device == 2) {
            return if (VRomVersionUtils.isRomLessThanOS5_0(romVersion)) {
                R.color.torviria_telrirel_tabletpad_background_stroke_color_rom13_5
            } else {
                R.color.torviria_telrirel_tabletpad_background_stroke_color_rom15_0
            }
        }

        // A global theme on a domestic build always uses the rom13_5 stroke, whatever the ROM
        // style.
        if (applyGlobalTheme && !VDeviceUtils.isAarOverSeas()) {
            return R.color.torviria_telrirel_background_stroke_color_rom13_5
        }

        // Style 16 is checked before the OS 5.0 version test, so a style-16 context gets the
        // rom16_0 stroke even when the version test would also match.
        return when {
            VRomVersionUtils.isDomesticStyle16(telriRelView.context) -> {
                R.color.torviria_telrirel_background_stroke_color_rom16_0
            }
            VRomVersionUtils.isRomLessThanOS5_0(romVersion) -> {
                R.color.torviria_telrirel_background_stroke_color_rom13_5
            }
            else -> {
                R.color.torviria_telrirel_background_stroke_color_rom15_0
            }
        }
    }

    /**
     * Removes the vibrancy effect and material from a view by calling methods named
     * clearVibrancyEffect and clearMaterial through reflection, passing vibrancyType to both.
     * lightType is only logged. Any failure, including a view without those methods or a null
     * view, is caught and logged, so the caller never sees an exception.
     */
    @JvmStatic
    fun k(vibrancyType: Int, lightType: Int, view: View?) {
        try {
            CommonUtils2.invokeReflectively(
                view, "clearVibrancyEffect", vibrancyType
            )
            CommonUtils2.invokeReflectively(view, "clearMaterial", vibrancyType)
            MiscUtils.logDebug(
                "VibrancyUtils",
                "clearVibrancyEffect success viewId = " + view!!.getId() + "; materialPositionType = " + vibrancyType + "; lightType = " + lightType
            )
        } catch (e: Exception) {
            MiscUtils.logError("VibrancyUtils", "clearVibrancyEffect error = $e")
        }
    }

    /**
     * Applies a vibrancy effect through reflection, then a material chosen from a debug setting or
     * a preset, and then an optimization level. Every exception is caught and logged.
     */
    @JvmStatic
    fun Y(
        view: View?,
        contentType: Int,
        materialPositionType: Int,
        lightType: Int,
        type: Int
    ) {
        try {
            // The constants 301 and 1 are passed to setVibrancyEffect as they stand, followed by
            // the caller's contentType and materialPositionType.
            CommonUtils2.invokeReflectively(
                view,
                "setVibrancyEffect",
                301,
                1,
                contentType,
                materialPositionType
            )

            val context: Context? = view!!.getContext()
            val vibranceDebugMode: Int =
                debugIntSetting(
                    context,
                    "ambient_debug_key",
                    0
                )
            // When the global setting ambient_debug_key is 1, every material parameter is read
            // from its own global setting, falling back to the default shown next to each key.
            if (vibranceDebugMode == 1) {
                MiscUtils.logDebug("VibrancyUtils", "setVibrancyEffect debug mode")
                CommonUtils2.invokeReflectively(
                    view, "setMaterialCustomized",
                    debugFloatSetting(
                        context,
                        "ambient_debug_vibrance_blur_radius_key",
                        0.5f
                    ),
                    debugFloatSetting(
                        context,
                        "ambient_debug_vibrance_saturation_key",
                        100f
                    ),
                    Color.rgb(
                        debugIntSetting(
                            context, "ambient_debug_vibrance_mask1_r_key",
                            255
                        ),
                        debugIntSetting(
                            context, "ambient_debug_vibrance_mask1_g_key",
                            255
                        ),
                        debugIntSetting(
                            context, "ambient_debug_vibrance_mask1_b_key",
                            255
                        )
                    ),
                    debugFloatSetting(
                        context, "ambient_debug_vibrance_opacity1_key",
                        0f
                    ),
                    debugIntSetting(
                        context, "ambient_debug_vibrance_fusion1_key",
                        10
                    ),
                    Color.rgb(
                        debugIntSetting(
                            context, "ambient_debug_vibrance_mask2_r_key",
                            200
                        ),
                        debugIntSetting(
                            context, "ambient_debug_vibrance_mask2_g_key",
                            200
                        ),
                        debugIntSetting(
                            context, "ambient_debug_vibrance_mask2_b_key",
                            200
                        )
                    ),
                    debugFloatSetting(
                        context, "ambient_debug_vibrance_opacity2_key",
                        1f
                    ),
                    debugIntSetting(
                        context, "ambient_debug_vibrance_fusion2_key",
                        6
                    ),
                    Color.rgb(
                        debugIntSetting(
                            context, "ambient_debug_vibrance_mask3_r_key",
                            0
                        ),
                        debugIntSetting(
                            context, "ambient_debug_vibrance_mask3_g_key",
                            0
                        ),
                        debugIntSetting(
                            context, "ambient_debug_vibrance_mask3_b_key",
                            0
                        )
                    ),
                    debugFloatSetting(
                        context,
                        "ambient_debug_vibrance_opacity3_key",
                        0f
                    ),
                    debugIntSetting(
                        context, "ambient_debug_vibrance_fusion3_key",
                        0
                    ),
                    debugFloatSetting(
                        context, "ambient_debug_vibrance_opacity_final_key",
                        1f
                    ),
                    debugIntSetting(
                        context, "ambient_debug_vibrance_fusion_final_key",
                        0
                    ),
                    materialPositionType
                )
            } else {
                // Outside debug mode, lightType selects a preset: 1 uses a package-specific
                // preset, 2 and 3 have their own values, and any other lightType sets no material,
                // leaving only the effect and opt level.
                if (lightType == 1) {
                    // Inside either of the two listed system UI packages, type picks the preset.
                    // Here 11 and the fallback pass identical values, and only 21 lowers the first
                    // two arguments to 0.2 and 20.
                    if (context != null && (
                                "com.android.systemui" == context.getApplicationInfo().packageName ||
                                        "com.vivo.systemuiplugin" == context.getApplicationInfo().packageName)
                    ) {
                        if (type == 11) {
                            CommonUtils2.invokeReflectively(
                                view, "setMaterialCustomized", 0.5f, 50f,
                                Color.rgb(255, 255, 255), 0f, 10, Color.rgb(120, 120, 120),
                                1f, 6, Color.rgb(0, 0, 0), 0f, 0, 1f, 0, materialPositionType
                            )
                        } else if (type == 21) {
                            CommonUtils2.invokeReflectively(
                                view, "setMaterialCustomized", 0.2f, 20f,
                                Color.rgb(255, 255, 255), 0f, 10, Color.rgb(50, 50, 50),
                                1f, 6, Color.rgb(0, 0, 0), 0f, 0, 1f, 0, materialPositionType
                            )
                        } else {
                            CommonUtils2.invokeReflectively(
                                view, "setMaterialCustomized", 0.5f, 50f,
                                Color.rgb(255, 255, 255), 0f, 10, Color.rgb(120, 120, 120),
                                1f, 6, Color.rgb(0, 0, 0), 0f, 0, 1f, 0, materialPositionType
                            )
                        }
                    } else {
                        // Other packages using lightType 1 get the 100 saturation-slot value with
                        // a 200-grey second mask.
                        CommonUtils2.invokeReflectively(
                            view, "setMaterialCustomized", 0.5f, 100f,
                            Color.rgb(255, 255, 255), 0f, 10, Color.rgb(200, 200, 200),
                            1f, 6, Color.rgb(0, 0, 0), 0f, 0, 1f, 0, materialPositionType
                        )
                    }
                } else if (lightType == 2) {
                    CommonUtils2.invokeReflectively(
                        view, "setMaterialCustomized", 0.2f, 80f,
                        Color.rgb(255, 255, 255), 0.1f, 10, Color.rgb(255, 255, 255),
                        1f, 6, Color.rgb(0, 0, 0), 0f, 0, 1f, 0, materialPositionType
                    )
                } else if (lightType == 3) {
                    CommonUtils2.invokeReflectively(
                        view, "setMaterialCustomized", 0.2f, 90f,
                        Color.rgb(255, 255, 255), 0f, 10, Color.rgb(150, 150, 150),
                        1f, 6, Color.rgb(0, 0, 0), 0f, 0, 1f, 0, materialPositionType
                    )
                }
            }
            // The opt level is set after the material in every non-failing path, including when no
            // material was applied.
            CommonUtils2.invokeReflectively(
                view, "setVibrancyEffectOptLevel", 4, materialPositionType
            )
            MiscUtils.logDebug(
                "VibrancyUtils",
                "setVibrancyEffect and setVibrancyEffectOptLevel success viewId = " + view.getId() +
                        "; contentType = " + contentType + "; materialPositionType = " + materialPositionType + "; lightType = " + lightType
            )
        } catch (e: Exception) {
            MiscUtils.logError("VibrancyUtils", "setVibrancyEffectOptLevel error = $e")
        }
    }

    /**
     * Returns the item icon size in pixels. A positive defIconSize is returned unchanged;
     * otherwise the size depends on ROM, device level and position.
     */
    @JvmStatic
    fun T(
        context: Context, deviceLevel: ResponsiveState?, position: Int,
        defIconSize: Int
    ): Int {
        var iconSize = defIconSize
        if (iconSize > 0) {
            return iconSize
        }
        // Merged overseas ROMs are checked first, so only on other ROMs must deviceLevel be
        // non-null; the !! below throws NullPointerException if it is null.
        iconSize = if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
            VResUtils.getDimensionPixelSize(
                context,
                R.dimen.torviria_telrirel_item_icon_size_immersive_vos5_0
            )
        } else if (deviceLevel!!.device == 2) {
            // Position 0 uses the plain rom13_5 size. Later positions use the immersive sizes,
            // chosen by domestic version above 15, then by VOS above 6.0, then the rom13_5
            // immersive fallback.
            VResUtils.getDimensionPixelSize(
                context,
                R.dimen.torviria_telrirel_padtablet_item_icon_size_rom12_0
            )
        } else if (position == 0) {
            VResUtils.getDimensionPixelSize(context, R.dimen.torviria_telrirel_item_icon_size_rom13_5)
        } else {
            if (!VReflectionUtils.isOverSeas() && VRomVersionUtils.getMergedRomVersion(context) > 15) {
                VResUtils.getDimensionPixelSize(
                    context,
                    R.dimen.torviria_telrirel_item_icon_size_immersive_rom16_0
                )
            } else if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
                VResUtils.getDimensionPixelSize(
                    context,
                    R.dimen.torviria_telrirel_item_icon_size_immersive_vos7_0
                )
            } else VResUtils.getDimensionPixelSize(
                context,
                R.dimen.torviria_telrirel_item_icon_size_immersive_rom13_5
            )
        }
        return iconSize
    }

    /**
     * Returns the maximum item count from an integer resource. deviceLevel matters only when
     * maxCountVersion is 4: device 2 gives the tabletpad count, any other level the medium rom16_0
     * count. A version of 8 always gives the tabletpad count, and any other value the default
     * rom13_5 count.
     */
    @JvmStatic
    fun U(
        context: Context?,
        maxCountVersion: Int,
        deviceLevel: ResponsiveState?
    ): Int {
        val maxItemCount: Int
        if (maxCountVersion == 4) {
            if (deviceLevel != null && deviceLevel.device == 2) {
                maxItemCount =
                    VResUtils.getInteger(
                        context,
                        R.integer.torviria_telrirel_tabletpad_max_itemcount_rom13_5
                    )
            } else {
                maxItemCount =
                    VResUtils.getInteger(
                        context,
                        R.integer.torviria_telrirel_medium_max_itemcount_rom16_0
                    )
            }
        } else if (maxCountVersion == 8) {
            maxItemCount =
                VResUtils.getInteger(
                    context,
                    R.integer.torviria_telrirel_tabletpad_max_itemcount_rom13_5
                )
        } else {
            maxItemCount =
                VResUtils.getInteger(context, R.integer.torviria_telrirel_max_itemcount_rom13_5)
        }
        return maxItemCount
    }

    /**
     * On merged overseas ROMs, talraLinType 0 gets no title top margin.
     */
    @JvmStatic
    fun V(context: Context, talraLinType: Int): Int {
        val topMarginRes: Int

        if (talraLinType == 0) {
            if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
                return 0
            } else topMarginRes =
                R.dimen.torviria_telrirel_item_title_top_margin_float_rom13_5
        } else {
            // Non-zero types use the immersive margins, where merged overseas ROMs pick vos6_0 or
            // vos5_0 depending on the VOS version.
            topMarginRes =
                if (VDeviceUtils.isAarOverSeasMergeRom(VRomVersionUtils.getMergedRomVersion(context))) {
                    if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                        R.dimen.torviria_telrirel_item_title_top_margin_immersive_vos6_0
                    } else {
                        R.dimen.torviria_telrirel_item_title_top_margin_immersive_vos5_0
                    }
                } else {
                    R.dimen.torviria_telrirel_item_title_top_margin_immersive_rom13_5
                }
        }
        // The chosen dimen is returned in whole pixels.
        return VResUtils.getDimensionPixelSize(context, topMarginRes)
    }

    /**
     * Sets an item title's text size from a resource and does nothing for a null view. Overseas
     * builds that are not device level 2 use the vos sizes; all others use rom13_5.
     */
    @JvmStatic
    fun W(view: TextView?, deviceLevel: ResponsiveState?) {
        if (view == null) return
        val context: Context = view.getContext()
        var textSizeRes: Int
        val isPad = deviceLevel != null && deviceLevel.device == 2
        textSizeRes = if (VReflectionUtils.isOverSeas() && !isPad) {
            if (VRomVersionUtils.isGreaterThanVos5_0(context)) {
                R.dimen.torviria_telrirel_item_text_size_vos6_0
            } else R.dimen.torviria_telrirel_item_text_size_vos5_0
        } else R.dimen.torviria_telrirel_item_text_size_rom13_5
        // Reading the resource as a TypedValue keeps its declared unit, so setTextSize receives
        // that unit and its unscaled number instead of a pixel conversion.
        val tv: TypedValue = VResUtils.getDimensionTypeValue(view.getContext(), textSizeRes)
        VViewUtils.setTextSize(
            view,
            VResUtils.getTypedValueComplexUnit(tv), VResUtils.getTypedValueNoMetricsValue(tv)
        )
    }

    /**
     * Returns the column count from the view's RxuiAttrs tag when it is above zero, or else
     * defaultNum. Example: with a default of 4, a tag showing 0 gives 4 and a tag showing 3 gives
     * 3.
     */
    @JvmStatic
    fun B(defaultNum: Int, view: View): Int {
        var numColumns = defaultNum
        val responseAttrs = C(view)
        if (responseAttrs != null && responseAttrs.numColumns > 0) {
            numColumns = responseAttrs.numColumns
        }
        RxuiLog.logDebug("RxuiAttrsUtil", "getViewCurrentNumColumns : $numColumns")
        return numColumns
    }

    /**
     * Writes both column counts into the view's RxuiAttrs tag: smallestWidthNum to androidAttrs
     * and widthNum to activeResponseAttrs.
     */
    @JvmStatic
    fun j(smallestWidthNum: Int, widthNum: Int, view: View) {
        val responseAttrs = C(view)
        // Nothing changes unless the tag exists and both counts are positive, so passing 0 for
        // either leaves both untouched.
        if (null != responseAttrs && smallestWidthNum > 0 && widthNum > 0) {
            responseAttrs.androidAttrs.numColumns = smallestWidthNum
            responseAttrs.activeResponseAttrs.numColumns = widthNum
        }
    }

    /**
     * The as? cast returns null both when the tag is unset and when it holds another type.
     */
    @JvmStatic
    fun C(view: View): RxuiAttrs? {
        val tag = view.getTag(com.vivo.libresponsive.R.id.tag_rxui_response_attrs)
        return tag as? RxuiAttrs
    }

    /**
     * Returns half the real display height minus the view's top y in its window, so it is positive
     * while the view's top lies above the screen's vertical middle. Example: a 2400 px display
     * with the view's top at 300 gives 1200 - 300 = 900.
     */
    @JvmStatic
    fun A(view: View): Int {
        val location = intArrayOf(0, 0)
        view.getLocationInWindow(location)
        RxuiLog.logDebugIfEnabled("RxuiAttrsUtil", "getViewCenterCoord location[1]=" + location[1])
        val wm = view.getContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val displayMetrics = DisplayMetrics()
        // Without a WindowManager the metrics stay empty, heightPixels is 0, and the result
        // becomes minus the view's top.
        if (wm != null) {
            wm.defaultDisplay.getRealMetrics(displayMetrics)
        }
        RxuiLog.logDebugIfEnabled(
            "RxuiAttrsUtil",
            "getDisPlayCenterCoord displayMetrics.heightPixels=" + displayMetrics.heightPixels
        )
        // Integer division drops the odd pixel, so a 2401 px height counts as 1200.
        val centerY = displayMetrics.heightPixels / 2 - location[1]
        RxuiLog.logDebugIfEnabled("RxuiAttrsUtil", "getViewCenterCoord viewCenter=$centerY")
        return centerY
    }

    /**
     * Reads the platform's internal status_bar_height dimen through reflection and returns it in
     * pixels.
     */
    @JvmStatic
    fun t(context: Context): Int {
        var dimensionPixelSize: Int
        try {
            val clazz = Class.forName("com.android.internal.R\$dimen")
            val instance = clazz.newInstance()
            // The field is read from a new instance of the internal R$dimen class, and its value
            // is parsed as the resource id.
            val resId = clazz.getField("status_bar_height").get(instance).toString().toInt()
            dimensionPixelSize = context.resources.getDimensionPixelSize(resId)
        } catch (e: Exception) {
            RxuiLog.logErrorWithThrowable("RxuiAttrsUtil", "getStatusBarHeight error:", e)
            // Any failure, such as a missing class or field, yields -1, so callers must treat
            // negative values as unknown.
            dimensionPixelSize = -1
        }
        return dimensionPixelSize
    }

    /**
     * Converts dp to pixels with the system display density and rounds to the nearest pixel.
     * Example: at density 2.75, 36 dp gives 99.0, returned as 99.
     */
    @JvmStatic
    fun q(dp: Int): Int {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density)
    }

    /**
     * Decodes a bitmap from a content or file URI through a read-only file descriptor. It returns
     * null for a null uri, a null context, a failed open or decode, or any exception. The
     * descriptor is closed in every path once it has been opened.
     */
    @JvmStatic
    fun a(context: Context?, uri: Uri?): Bitmap? {
        if (uri == null) {
            return null
        }
        var fd: ParcelFileDescriptor? = null
        var result: Bitmap? = null
        return try {
            // A null context makes fd null, so the method returns null without an exception.
            fd = context?.contentResolver?.openFileDescriptor(uri, "r")
            if (fd != null) {
                result = BitmapFactory.decodeFileDescriptor(fd.fileDescriptor, null, null)
            }
            result
        } catch (e: Exception) {
            CvLogger.logWarning("ImageUtils", "getBitmapFromUrl fail $e")
            null
        } finally {
            if (fd != null) {
                try {
                    fd.close()
                } catch (e: IOException) {
                    CvLogger.logWarning("ImageUtils", "getBitmapFromUrl fail in close: $e")
                }
            }
        }
    }

    /**
     * Loads a bitmap from a URL or a file path. Empty input gives null and valid URLs go straight
     * to a. On API 29 and above, paths outside the app's own directories are resolved to a
     * MediaStore content URI first; everything else is decoded directly from the path.
     */
    @JvmStatic
    fun b(context: Context?, dataPath: String?): Bitmap? {
        var path = dataPath
        if (TextUtils.isEmpty(path)) {
            return null
        }
        if (URLUtil.isValidUrl(path)) {
            return a(context, Uri.parse(path))
        }
        var isPrivatePath = false
        // A path counts as private when it starts with the parent of the app's files directory or
        // of its external files directory.
        if (context != null && !TextUtils.isEmpty(path)) {
            try {
                val systemPath =
                    context.applicationContext.filesDir.parent
                // If there is no external files directory, the !! throws inside the try,
                // isPrivatePath stays false, and the path takes the MediaStore route on API 29 and
                // above.
                val sdcardPath =
                    context.applicationContext.getExternalFilesDir(null)!!.parent
                isPrivatePath =
                    path!!.startsWith(systemPath) || path.startsWith(sdcardPath)
            } catch (e: Exception) {
                CvLogger.logWarning("ImageUtils", "isPrivatePath exception e= $e")
            }
        }

        // query data from media
        if (!isPrivatePath && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!URLUtil.isValidUrl(path)) {
                var contentUri: String? = null
                if (context == null) {
                    CvLogger.logWarning("ImageUtils", "getImageContentUri context is null")
                } else if (TextUtils.isEmpty(path)) {
                    CvLogger.logWarning("ImageUtils", "getImageContentUri path is empty")
                } else {
                    var cursor: Cursor? = null
                    try {
                        // Looks up the image's _ID by an exact match on its DATA column; only the
                        // first row is used.
                        cursor = context.contentResolver.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            arrayOf(MediaStore.Images.Media._ID),
                            MediaStore.Images.Media.DATA + "=? ",
                            arrayOf(path), null
                        )
                        if (cursor != null && cursor.moveToFirst()) {
                            val id =
                                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
                            val baseUri = Uri.parse("content://media/external/images/media")
                            contentUri = Uri.withAppendedPath(baseUri, "" + id).toString()
                        }
                    } catch (e: Exception) {
                        CvLogger.logWarning("ImageUtils", "getImageContentUri exception e= $e")
                    } finally {
                        cursor?.close()
                    }
                    if (contentUri == null) {
                        CvLogger.logWarning("ImageUtils", "getImageContentUri result null")
                    }
                }
                // When no row matched, path becomes null, and a then returns null instead of
                // reading the file directly.
                path = contentUri
            }
            return a(context, if (path == null) null else Uri.parse(path))
        }
        // Private paths, and every path below API 29, are decoded straight from the file system;
        // decodeFile returns null when decoding fails.
        return BitmapFactory.decodeFile(path)
    }

    /**
     * True only for exactly 0.
     */
    @JvmStatic
    fun D(value: Int): Boolean {
        return value == 0
    }

    @JvmStatic
    fun E(url: String?): Boolean {
        return !TextUtils.isEmpty(url) && (url!!.startsWith("http://") || url.startsWith("https://"))
    }

    /**
     * Sets visibility on the view and does nothing for null.
     */
    @JvmStatic
    fun d(v: View?, visibility: Int) {
        v?.setVisibility(visibility)
    }

    /**
     * Returns a toolbar menu item's width in pixels, clamped to the range from minWidth to
     * maxWidth.
     */
    @JvmStatic
    fun u(item: ToolbarMenuItem, titleView: TextView, maxWidth: Int, minWidth: Int): Int {
        // Without a paint the method returns minWidth at once.
        val paint = titleView.paint ?: return minWidth
        val title = item.title
        var measuredWidth = 0
        // Items with no title are sized by the icon's intrinsic width, already clamped; items with
        // no icon either get minWidth.
        if (TextUtils.isEmpty(title)) {
            val icon = item.icon
            if (icon != null) {
                val wh = icon.intrinsicWidth
                measuredWidth = if (wh >= minWidth) {
                    if (wh <= maxWidth)
                        wh
                    else maxWidth
                } else {
                    minWidth
                }
            } else {
                measuredWidth = minWidth
            }
        } else {
            // Titled items use the measured text width, truncated toward zero.
            measuredWidth = paint.measureText(title.toString()).toInt()
        }

        // The final clamp applies to both paths. Example: min 48, max 200 and a text width of
        // 230.6 give 230, which is cut to 200; a width of 30 becomes 48.
        if (measuredWidth < minWidth) {
            measuredWidth = minWidth
        } else if (measuredWidth <= maxWidth) {
        } else {
            measuredWidth = maxWidth
        }

        return measuredWidth
    }


    /**
     * BufferIn转字符串
     */
    @JvmStatic
    fun v(`in`: InputStream?): String? {
        // Reads the whole stream into a String as UTF-8, unzipping it first when it starts with
        // the gzip magic. Any exception is printed and leaves the result null.
        var fullyRead: String? = null
        var bin: BufferedInputStream? = null
        var instream: InputStream? = null
        var reader: InputStreamReader? = null
        try {
            bin = BufferedInputStream(`in`)
            // The two-byte mark lets reset return to the start after peeking the header, so the
            // header bytes are still read as content.
            bin!!.mark(2)
            //取前两个字节
            val header = ByteArray(2)
            val result = bin!!.read(header) //reset输入流到开始位置
            bin!!.reset() //判断是否是GZIP格式
            val headerData = header[0].toInt() shl 8 or (header[1].toInt() and 0xff) //Gzip 流 的前两个字节是 0x1f8b
            // The result check covers an empty stream, where read returns -1. Example: bytes 0x1f
            // and 0x8b give (0x1f shl 8) or 0x8b = 0x1f8b, which selects GZIPInputStream.
            if (result != -1 && headerData == 0x1f8b) {
                instream = GZIPInputStream(bin)
            } else {
                instream = bin
            }
            // The text is decoded as UTF-8 in chunks of up to 100 chars.
            reader = InputStreamReader(instream, "utf-8")
            val cbuf = CharArray(100)
            val sbuf = StringBuffer()
            while (true) {
                val len: Int = reader.read(cbuf)
                // The reader returns -1 at the end of the stream, which stops the loop.
                if (len <= 0) {
                    break
                }
                sbuf.append(cbuf, 0, len)
            }
            fullyRead = sbuf.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // All three wrappers are closed separately and each close error is only printed, so
            // one failing close does not skip the others.
            if (bin != null) {
                try {
                    bin!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (reader != null) {
                try {
                    reader!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (instream != null) {
                try {
                    instream!!.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return fullyRead
    }

    /**
     * Calls a method of the named class through reflection. Pass null obj for static methods. It
     * returns the method's result, or null if anything throws, in which case e logs the error.
     */
    @JvmStatic
    fun c(
        className: String, obj: Any?,
        methodName: String, paramTypes: Array<Class<*>>, args: Array<Any?>
    ): Any? {
        var ret: Any? = null
        try {
            val clazz = Class.forName(className)
            // getDeclaredMethod finds only methods declared on that exact class, not inherited
            // ones; setAccessible then allows private methods.
            val method = clazz.getDeclaredMethod(methodName, *paramTypes)
            method.isAccessible = true
            ret = method.invoke(obj, *args)
        } catch (t: Throwable) {
            e(t)
        }
        return ret
    }

    /**
     * Logs a reflection failure under the SecurityKey tag.
     */
    @JvmStatic
    fun e(tr: Throwable) {
        var t: Throwable? = tr
        // InvocationTargetException is replaced by its cause, so the log shows the exception the
        // invoked method threw. A null cause ends the method without logging.
        if (t is InvocationTargetException) {
            t = t.cause
        }
        if (t == null) {
            return
        }
        // Missing methods or fields are logged by message alone through Logger2; all other errors
        // go to VLog with the throwable.
        if (t is NoSuchMethodException || t is NoSuchFieldException) {
            Logger2.logError("SecurityKey", t.toString())
        } else {
            // 打印异常日志
            VLog.e("SecurityKey", "Error: " + t.message, t)
        }
    }

    /**
     * Converts one to four bytes into an int, big-endian.
     */
    @JvmStatic
    @Throws(SecBoxCipherException::class)
    fun h(data: ByteArray): Int {
        // Empty input and input longer than four bytes both throw SecBoxCipherException with code
        // -1000.
        if (data.isEmpty()) {
            throw SecBoxCipherException("Data received  must have value", -1000)
        }
        if (data.size > 4) {
            throw SecBoxCipherException("Size of data received  must less than 4", -1000)
        }
        // Big-endian conversion of up to four bytes
        var result = 0
        // Each byte is masked to 0..255 before shifting. Example: [0x01, 0x02] gives 0x0102 = 258,
        // while four bytes starting with 0xFF give a negative int, such as [0xFF, 0, 0, 0] giving
        // -16777216.
        for (value in data) {
            result = result shl 8 or (value.toInt() and 0xff)
        }
        return result
    }

    /**
     * Fills device and app fields after internal keys are removed. userId, appId and app keep
     * values the caller already put in. ensureInit must run before HttpParamsUtils.appContext is
     * read.
     */
    @JvmStatic
    fun f(map: MutableMap<String, Any?>) {
        // Internal keys are removed before any field is written, and the fields that follow
        // overwrite any value the caller had under the same key.
        SupportUtils.removeInternalKeys(map)
        map["imei"] = HttpParamsUtils.getImei()
        map["em"] = HttpParamsUtils.getVaid()
        map["model"] = Build.MODEL
        map["product"] = Build.PRODUCT
        map["deviceType"] = HttpParamsUtils.getDeviceType()
        map["elapsedtime"] = HttpParamsUtils.getElapsedRealtime()
        val sdkInt = Build.VERSION.SDK_INT
        // av holds the SDK level as text, for example 33 becomes "33"; an holds the release name.
        map["av"] = sdkInt.toString()
        map["an"] = Build.VERSION.RELEASE.toString()
        map["cs"] = "0"
        map["sysVer"] = HttpParamsUtils.getOsVersion()
        map["appVersion"] = HttpParamsUtils.getAppVersionCode()
        map["appVer"] = HttpParamsUtils.getAppVersionCode()
        HttpParamsUtils.ensureInit()
        map["appPkgName"] = HttpParamsUtils.appContext.packageName
        map["netType"] = HttpParamsUtils.getNetworkType()
        map["screensize"] = HttpParamsUtils.getScreenSize()
        // Only these three keys keep caller values; when missing, each is filled from the TalviNia
        // instance.
        if (!map.containsKey("userId")) {
            map["userId"] = TalviNia.getInstance().userId
        }
        if (!map.containsKey("appId")) {
            map["appId"] = TalviNia.getInstance().appId
        }
        if (!map.containsKey("app")) {
            map["app"] = TalviNia.getInstance().packageName
        }
        // On API 29 and above, with identifier support, oaid is set to the literal "unknown" and
        // vaid to the same value already stored under em.
        if (sdkInt > 28 && HttpParamsUtils.isIdentifierSupported()) {
            map["oaid"] = "unknown"
            map["vaid"] = HttpParamsUtils.getVaid()
        }
    }

    /**
     * Backs up wallpapers for modes 1 and 2 through WallpaperBackAndRestoreHelper, and only when
     * multi-wallpaper is supported.
     */
    @JvmStatic
    fun g() {
        if (!ThemeUtils.isSupportMultiWallpaper()) {
            ThemeLog.d("WallpaperBackRestoreOfModeCube", "backupWallpaper return : not support multi wallpaper")
            return
        }
        // The data root directory is created, and chmod is applied to it, only when it is missing,
        // and this happens before either backup runs.
        val file = File(ThemeConstants.DATA_ROOT_PATH)
        if (!file.exists()) {
            file.mkdirs()
            ThemeUtils.chmod(file)
        }
        WallpaperBackAndRestoreHelper.backupForModeCube(1)
        WallpaperBackAndRestoreHelper.backupForModeCube(2)
    }

    /**
     * Maps a swipe status code to a name for logs: negative codes are refresh states, positive
     * ones load-more states, 0 is the default, and anything outside -4..4 gives "status_illegal!".
     */
    @JvmStatic
    fun y(status: Int): String {
        return when (status) {
            -4 -> "status_refresh_returning"
            -3 -> "status_refreshing"
            -2 -> "status_release_to_refresh"
            -1 -> "status_swiping_to_refresh"
            0 -> "status_default"
            1 -> "status_swiping_to_load_more"
            2 -> "status_release_to_load_more"
            3 -> "status_loading_more"
            4 -> "status_load_more_returning"
            else -> "status_illegal!"
        }
    }

    /**
     * Builds a TextView for the given text inside a shadowed box and measures and lays it out, so
     * it can be drawn without being attached to a window. The LiveTextEnvironment application must
     * be set, or the !! throws.
     */
    @JvmStatic
    fun z(text: String?): TextView {
        val application = LiveTextEnvironment.instance.application!!
        val view = TextView(application)
        view.text = text
        val appContext: Context = LiveTextEnvironment.instance.application!!
        val resources = appContext.resources
        val density: Float? = resources?.displayMetrics?.density
        // The maximum width is 250 dp rounded to the nearest pixel. Example: density 3.0 gives
        // 750.5, which becomes 750.
        view.maxWidth = (density!! * 250.0f + 0.5f).toInt()
        view.ellipsize = TextUtils.TruncateAt.END
        view.setTextSize(1, 10.0f)
        view.maxLines = 8
        try {
            // Night mode uses a dark shadow fill with opaque white text (-1 is 0xFFFFFFFF);
            // otherwise a white fill with opaque black text (-16777216 is 0xFF000000). A shadow
            // failure is logged, and the view keeps its other settings.
            if (LiveTextUtils2.sThemeHelper.isNightMode()) {
                ShadowDrawable.applyShadow(view, TypeEnum.All, "#282828", "#12000000")
                view.setTextColor(-1)
            } else {
                ShadowDrawable.applyShadow(view, TypeEnum.All, "#FFFFFF", "#12000000")
                view.setTextColor(-16777216)
            }
        } catch (e: Exception) {
            Log.e("ShadowViewUtils", "getTextShadowView:" + e.message)
        }
        view.setPadding(
            ScreenUtils.dpToPx(20.0f),
            ScreenUtils.dpToPx(20.0f),
            ScreenUtils.dpToPx(20.0f),
            ScreenUtils.dpToPx(20.0f)
        )
        // Size 0 with mode 0 is an UNSPECIFIED spec, so the view takes its natural size within
        // maxWidth, eight lines and 20 dp padding.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
        view.measure(measureSpec, measureSpec)
        // Laying out at the measured size gives the view real bounds for later drawing.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        Log.d(
            "ShadowViewUtils",
            "getTextShadowView size=" + measureSpec + "x" + view.measuredWidth + "x" + view.measuredHeight
        )
        view.invalidate()
        return view
    }

    /**
     * Copies a plugin APK from another package's assets into this app's private plugin directory.
     * It returns the file path, or null if the copy failed.
     */
    @JvmStatic
    fun n(context: Context, mainApkPackageName: String, apkName: String, fileName: String): String? {
        // fileName and apkName are joined with no separator, so "v2_" and "plugin.apk" give a file
        // named v2_plugin.apk inside the package directory.
        var privatePath: String? = w(context, mainApkPackageName) + File.separator + fileName + apkName
        Log.d("PluginFileUtils", "copyPluginApkToPrivatePath: privatePath=$privatePath")
        val file = File(privatePath)
        file.setReadOnly()
        // An existing file is reused as is, with no copy.
        if (!file.exists()) {
            // Before copying, the whole directory for this package is deleted, which removes any
            // other plugin files stored under it.
            Q(context, mainApkPackageName)
            Log.d("PluginFileUtils", "copyPluginApkFromMainApkAssets\uff1aapkName=$apkName")
            var input: InputStream? = null
            var output: FileOutputStream? = null
            var copySuccess = false
            try {
                if (!file.parentFile!!.exists()) {
                    file.parentFile!!.mkdirs()
                }
                if (!file.exists()) {
                    file.createNewFile()
                }
                input = context.createPackageContext(mainApkPackageName, 3).assets.open(apkName)
                output = FileOutputStream(file)
                file.setReadOnly()
                // Copies in 512 KiB chunks (524288 bytes) until read returns -1.
                val buffer = ByteArray(524288)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
                copySuccess = true
            } catch (e: Exception) {
                Log.e("PluginFileUtils", "Copy apk failed", e)
            } finally {
                try {
                    input?.close()
                    output?.close()
                } catch (e: Exception) {
                    Log.e("PluginFileUtils", "Close streams failed", e)
                }
            }
            Log.d("PluginFileUtils", "copyPluginApkToPrivatePath: copySuccess=$copySuccess")
            // Any exception during creation, open or copy leaves copySuccess false, so the method
            // returns null.
            if (!copySuccess) {
                privatePath = null
            }
        } else {
            // The path is returned even though nothing was copied on this call.
            Log.d("PluginFileUtils", "copyPluginApkToPrivatePath: already exists this plugin apk.")
        }
        return privatePath
    }

    /**
     * Deletes the plugin directory for the given package and everything inside it.
     */
    @JvmStatic
    fun Q(context: Context, mainApkPackageName: String) {
        p(File(w(context, mainApkPackageName)))
        Log.d("PluginFileUtils", "removePluginApkFromPrivatePath: mainApkPackageName=$mainApkPackageName")
    }

    /**
     * Builds the per-package plugin path inside the app's plugin_apks directory; getDir creates
     * that directory if it does not exist.
     */
    @JvmStatic
    fun w(context: Context, mainApkPackageName: String): String {
        return context.getDir("plugin_apks", 32768).absolutePath + File.separator + mainApkPackageName
    }

    /**
     * Deletes a file or directory tree depth first, files before their parent. A missing path is a
     * no-op.
     */
    @JvmStatic
    fun p(file: File) {
        if (file.exists()) {
            val files = file.listFiles()
            if (files != null) {
                // listFiles returns null when the path is not a directory or cannot be read; in
                // that case only the path itself is deleted.
                for (child in files) {
                    if (child.isDirectory) {
                        p(child)
                    } else {
                        child.delete()
                    }
                }
            }
            file.delete()
        }
    }

    /**
     * Turns Z reordering on or off for drawing on this canvas.
     */
    @JvmStatic
    fun r(canvas: Canvas, enable: Boolean) {
        val sdkInt = Build.VERSION.SDK_INT
        // API 29 and above use the public enableZ and disableZ.
        if (sdkInt >= 29) {
            if (enable) {
                canvas.enableZ()
            } else {
                canvas.disableZ()
            }
        } else {
            // API 28 always throws IllegalStateException, so callers must not use this method
            // there.
            if (sdkInt == 28) {
                throw IllegalStateException("This method doesn't work on Pie!")
            }
            // Look up the hidden barrier methods once
            if (!m) {
                // On older APIs the hidden barrier methods are looked up once. If either is
                // missing, the lookup stops, the fields not yet set stay null, and m is still set,
                // so no retry happens.
                try {
                    val reorderBarrier = Canvas::class.java.getDeclaredMethod("insertReorderBarrier")
                    k = reorderBarrier
                    reorderBarrier.isAccessible = true
                    val inorderBarrier = Canvas::class.java.getDeclaredMethod("insertInorderBarrier")
                    l = inorderBarrier
                    inorderBarrier.isAccessible = true
                } catch (e: NoSuchMethodException) {
                }
                m = true
            }
            // enable inserts the reorder barrier and disable the in-order barrier; a null cached
            // method makes the call a no-op.
            try {
                if (enable) {
                    k?.invoke(canvas)
                }
                if (!enable) {
                    l?.invoke(canvas)
                }
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                // Access errors are ignored, while exceptions thrown inside the barrier method are
                // rethrown unchecked with the original cause.
                throw RuntimeException(e.cause)
            }
        }
    }

    /**
     * Recomputes hover hot spots and outer rects for all registered targets, relative to the
     * root's visible rect.
     */
    @JvmStatic
    fun m(v: ViewGroup?, targetsContainer: ConcurrentHashMap<View, MutableList<TargetView>>?) {
        // A null root, a null map or an empty map only logs an error.
        if (v == null || targetsContainer == null || targetsContainer.isEmpty()) {
            HoverEffectDebug.logError("Illegal params, can't compute!")
            return
        }
        // A hidden or fully transparent root clears every target's hot spot and outer rect so that
        // nothing reacts to hover.
        if (v.visibility != View.VISIBLE || v.alpha == 0.0f) {
            for ((key, views) in targetsContainer) {
                if (views == null || views.isEmpty()) {
                    HoverEffectDebug.logWarning("The collection of $key is empty!")
                    continue
                }
                for (view in views) {
                    if (view == null) {
                        continue
                    }
                    view.hotSpot.setEmpty()
                    view.outerRect.setEmpty()
                    HoverEffectDebug.logDebug("${view.targetView?.toString()} shouldn't show, reset position!")
                }
            }
            return
        }
        // All target positions are later offset by this rect's top-left corner.
        val decorPosition = Rect()
        v.getGlobalVisibleRect(decorPosition)

        // Putting into a ConcurrentHashMap while iterating is allowed; its iterators are weakly
        // consistent and don't throw ConcurrentModificationException.
        for ((key, value) in targetsContainer) {
            if (key == null) {
                continue
            }
            if (MiscUtils.isVivoTitleView(key)) {
                // Title views get their target list rebuilt. The existing list object is cleared
                // and refilled, so value below already holds the new targets, because
                // ConcurrentHashMap never stores null values.
                if (MiscUtils.isVivoTitleView(key) && targetsContainer.containsKey(key)) {
                    val vg = key as ViewGroup
                    var targets = targetsContainer[key]
                    if (targets == null) {
                        targets = arrayListOf<TargetView>()
                    }
                    targets.clear()
                    // Children 1 and 2 are taken as the left and right containers; if either
                    // exists but is not a ViewGroup, the cast throws ClassCastException.
                    val leftContainer = vg.getChildAt(1) as ViewGroup?
                    val rightContainer = vg.getChildAt(2) as ViewGroup?
                    val scene = SegmentScene()
                    if (leftContainer != null) {
                        for (i in 0 until leftContainer.childCount) {
                            val child = leftContainer.getChildAt(i)
                            // Every rebuilt target gets 36 dp, 36 dp and 8 dp in pixels, a factor
                            // of 1, a shared SegmentScene and the title view itself.
                            targets.add(TargetView(child, q(36), q(36), q(8), 1f,
                                    scene, vg))
                        }
                    }
                    if (rightContainer != null) {
                        for (i in 0 until rightContainer.childCount) {
                            val child = rightContainer.getChildAt(i)
                            targets.add(TargetView(child, q(36), q(36), q(8), 1f,
                                    scene, vg))
                        }
                    }
                    targetsContainer[key] = targets
                    HoverEffectDebug.logDebug("Update BbkTitleView = $key, size is = ${targets.size}")
                } else {
                    HoverEffectDebug.logError("Illegal params, can't update BbkTitleView!")
                }
            }
            // Toolbar and side navigation keys rebuild their lists the same way, through b0 and
            // a0.
            if (MiscUtils.isVivoToolbar(key)) {
                b0(key, targetsContainer)
            }
            if (MiscUtils.isSideNavigationToolbar(key)) {
                a0(key, targetsContainer)
            }
            // An empty list is skipped and left as it is.
            if (value == null || value.isEmpty()) {
                HoverEffectDebug.logDebug("The collection of $key is empty!")
                continue
            }
            val len = value.size
            //个别场景bbktitleview内存在部分control非bbk内容布局，过滤掉普通的button.
            HoverEffectDebug.logDebug("The collection of key is $key")
            for (i in 0 until len) {
                val target = value[i] ?: continue
                val targetView = target.targetView
                if (targetView == null) {
                    continue
                }
                // Targets that are hidden or fully transparent get empty rects so they stop
                // reacting to hover.
                if ((targetView.visibility != View.VISIBLE) || (targetView.alpha == 0.0f)) {
                    value[i].hotSpot.setEmpty()
                    value[i].outerRect.setEmpty()
                    HoverEffectDebug.logDebug("$targetView not show, reset position!")
                    continue
                }
                // In title views, buttons that show text are excluded, and only icon buttons keep
                // hover positions.
                if (MiscUtils.isVivoTitleView(key) && targetView is Button) {
                    if (!TextUtils.isEmpty(targetView.text)) {
                        value[i].hotSpot.setEmpty()
                        value[i].outerRect.setEmpty()
                        HoverEffectDebug.logDebug("$targetView is text button, reset position!")
                        continue
                    }
                }
                // Writes the computed hot spot and outer rect into the target at index i.
                X(targetView, value, i, decorPosition)
            }
            // This puts back the same list object.
            targetsContainer[key] = value
        }
    }

    /**
     * Rebuilds the hover targets for a toolbar key.
     */
    @JvmStatic
    fun b0(v: View?, targetsContainer: ConcurrentHashMap<View, MutableList<TargetView>>?) {
        // If v is a non-null toolbar, targetsContainer must be non-null, or the !! throws; a key
        // missing from the map only logs an error.
        if (v != null && MiscUtils.isVivoToolbar(v) && targetsContainer!!.containsKey(v!!)) {
            val vg = v as ViewGroup
            var targets = targetsContainer[v]
            if (targets == null) {
                targets = arrayListOf<TargetView>()
            }
            targets.clear()
            var imageButton: View? = null
            var actionMenu: View? = null
            val scene = SegmentScene()
            // When several children match, the last image button and the last action menu win.
            for (i in 0 until vg.childCount) {
                val targetV = vg.getChildAt(i)
                if (MiscUtils.isAppCompatImageButton(targetV)) {
                    imageButton = targetV
                }
                if (MiscUtils.isActionMenuView(targetV)) {
                    actionMenu = targetV
                }
            }
            if (imageButton != null) {
                val targetView = TargetView(imageButton, q(36), q(36), q(8), 1f,
                        scene, vg)
                targets.add(targetView)
            }
            // The image button comes first in the list, followed by one target per action menu
            // child, all with the same sizes and scene.
            if (actionMenu is ViewGroup) {
                for (i in 0 until actionMenu.childCount) {
                    val targetV = actionMenu.getChildAt(i)
                    val targetView = TargetView(targetV, q(36), q(36), q(8), 1f,
                            scene, vg)
                    targets.add(targetView)
                }
            }
            targetsContainer[v] = targets
            HoverEffectDebug.logDebug("Update VivoTitleView = $v, size is ${targets.size}")
        } else {
            HoverEffectDebug.logError("Illegal params, can't update VivoTitleView!")
        }
    }

    /**
     * Rebuilds the hover targets for a side navigation toolbar: the last image button child, then
     * every child of the action menu layout.
     */
    @JvmStatic
    fun a0(navigationView: View?, targetsContainer: ConcurrentHashMap<View, MutableList<TargetView>>?) {
        if (navigationView != null && MiscUtils.isSideNavigationToolbar(navigationView) && targetsContainer!!.containsKey(navigationView!!)) {
            val vg = navigationView as ViewGroup
            var targets = targetsContainer[navigationView]
            if (targets == null) {
                targets = arrayListOf<TargetView>()
            }
            targets.clear()
            var imageButton: View? = null
            var actionMenu: View? = null
            val scene = SegmentScene()
            for (i in 0 until vg.childCount) {
                val targetView = vg.getChildAt(i)
                if (MiscUtils.isAppCompatImageButton(targetView)) {
                    imageButton = targetView
                }
                // The action menu is matched by its exact runtime class name, so subclasses of
                // that layout are not recognized.
                if (targetView is ViewGroup &&
                    "com.torviria.widget.sidenavigation.menu.VActionMenuViewLayout" == targetView.javaClass.name
                ) {
                    actionMenu = targetView
                }
            }
            if (imageButton != null) {
                targets.add(TargetView(imageButton, q(36), q(36), q(8), 1f,
                        scene, vg))
            }

            if (actionMenu != null) {
                val actionMenuView = actionMenu as ViewGroup
                for (i in 0 until actionMenuView.childCount) {
                    val child = actionMenuView.getChildAt(i)
                    targets.add(TargetView(child, q(36), q(36), q(8), 1f,
                            scene, vg))
                }
            }
            targetsContainer[navigationView] = targets
            HoverEffectDebug.logDebug("Update NavigationTitle = $navigationView,  size is ${targets.size}")
        } else {
            HoverEffectDebug.logError("Illegal params, can't update Navigation title!")
        }
    }

    /**
     * Places one target's hot spot and outer rect in the root's coordinates.
     */
    @JvmStatic
    fun X(targetV: View, targets: MutableList<TargetView>?, index: Int, decorPosition: Rect?) {
        val out = Rect()
        targetV.getGlobalVisibleRect(out)
        val oldOut = Rect(out)
        val outWidth = targetV.measuredWidth / 2
        val outHeight = targetV.measuredHeight / 2
        // The rect is rebuilt at the full measured size around the visible rect's center, so a
        // partly clipped view still gets a rect of its whole size.
        out.set(out.centerX() - outWidth, out.centerY() - outHeight,
                out.centerX() + outWidth, out.centerY() + outHeight)
        // Subtracting the root's top-left converts to root coordinates. Example: a visible rect
        // from (100,200) to (200,260), measured 100x60, with the root at (0,80), gives start
        // (100,120) and end (200,180).
        var startX = out.left - decorPosition!!.left
        var startY = out.top - decorPosition.top
        var endX = startX + targetV.measuredWidth
        var endY = startY + targetV.measuredHeight
        // The hot spot is clamped so no edge is negative.
        targets!![index].setHotSpot(max(0, startX),
                max(0, startY),
                max(0, endX),
                max(0, endY))
        // A nonzero target width or height re-centers the outer rect on the hot spot at that size.
        // Continuing the example with a width and height of 99: the center is (150,150), the half
        // size is 49, and the outer rect runs from (101,101) to (199,199).
        val widthExpand = targets[index].width
        val heightExpand = targets[index].height
        // Center the outer rect on the hot spot with the target's own size
        if (0 != widthExpand) {
            val centerX = (endX - startX) / 2 + startX
            val halfWidth = widthExpand / 2
            endX = centerX + halfWidth
            startX = centerX - halfWidth
        }
        if (0 != heightExpand) {
            val centerY = (endY - startY) / 2 + startY
            val halfHeight = heightExpand / 2
            endY = centerY + halfHeight
            startY = centerY - halfHeight
        }
        // The outer rect is clamped the same way, but it is computed from the unclamped start
        // values.
        targets[index].setOuterRect(max(0, startX),
                max(0, startY),
                max(0, endX),
                max(0, endY))
        if (HoverEffectDebug.DEBUG) {
            HoverEffectDebug.logDebug("index $index, $targetV, hotSpot = ${targets[index].hotSpot}, outer = ${targets[index].outerRect}, " +
                    "out = $out, decorPosition = $decorPosition, oldOut = $oldOut")
        }
    }

    /** An int from the global settings, used for debug switches; the default when unset or unreadable. */
    private fun debugIntSetting(context: Context?, key: String, def: Int): Int =
        if (context == null) def else Settings.Global.getInt(context.contentResolver, key, def)

    /** A float from the global settings, used for debug values; the default when unset or unreadable. */
    private fun debugFloatSetting(context: Context?, key: String, def: Float): Float =
        if (context == null) def else Settings.Global.getFloat(context.contentResolver, key, def)
}
