package com.vivo.livetextsdk.widget

import android.content.Context
import android.content.res.Configuration
import android.view.WindowManager
import com.vivo.systemlighteffect.base.BaseLightEffect
import com.vivo.systemlighteffect.globallight.GlobalLightWithWarpingCanvasEffect
import com.vivo.systemlighteffect.caldeto.MeshWarpingEffect
import com.vivo.systemlighteffect.panellight.ArcScanLightEffect
import effectdebug.DebugConfig
import effectlog.EffectLog
import lighteffect.OnSizeChangedListener
import shaderext.setColor
import shaderext.setDisplacementSpeed
import shaderext.setInsideRadius
import shaderext.setOuterRadius
import app.util2.LiveTextLog
import app.util2.ScreenUtils2

/**
 * mode decides which type target is cast to in each callback. A mode that does not match the
 * target's type throws ClassCastException on the first callback, not at construction.
 */
class LightEffectListener(
    val mode: Int,
    val target: Any
) : ConfigurationListener, OnSizeChangedListener {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        when (mode) {
            2 -> {
                val effect = target as BaseLightEffect
                // The flag is set even when no window manager can be obtained, so windowWidth and
                // windowHeight may keep their earlier values.
                effect.sizeChanged = true
                // Lazily obtain the window manager to read the current window bounds
                if (effect.windowManager == null) {
                    val context = effect.context
                    if (context != null) {
                        effect.windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                    }
                }
                // If the effect has no context, manager stays null and the window bounds are not
                // refreshed.
                val manager = effect.windowManager
                if (manager != null) {
                    val bounds = manager.currentWindowMetrics.bounds
                    effect.windowWidth = bounds.width()
                    effect.windowHeight = bounds.height()
                }
                // In debug builds, OuterGrow views draw their label at the origin and all others
                // at (100, 100).
                if (DebugConfig.isDebugEnabled()) {
                    if (effect.viewName.contains("OuterGrow")) {
                        effect.debugText = "SizeChanged w:$w h:$h view:${effect.viewName}"
                        effect.debugTextX = 0.0f
                        effect.debugTextY = 0.0f
                    } else {
                        effect.debugText = "SizeChanged w:$w h:$h view:${effect.viewName}"
                        effect.debugTextX = 100.0f
                        effect.debugTextY = 100.0f
                    }
                }
            }
            3 -> {
                val effect = target as GlobalLightWithWarpingCanvasEffect
                val warpEffect = effect.warpEffect
                // Offsets return to zero so the warp covers the view from its top-left corner. For
                // example, a 1080x2400 view gives width 1080f and height 2400f.
                warpEffect.offsetX = 0.0f
                warpEffect.offsetY = 0.0f
                warpEffect.width = w.toFloat()
                warpEffect.height = h.toFloat()
            }
            4 -> {
                val effect = target as MeshWarpingEffect
                val layer = effect.layer
                layer.offsetX = 0.0f
                layer.offsetY = 0.0f
                layer.width = w.toFloat()
                layer.height = h.toFloat()
            }
            else -> {
                // Every mode other than 2, 3 and 4 lands here, including 0 and 1.
                val effect = target as ArcScanLightEffect
                EffectLog.debug(
                    "ArcScanSurfaceLightEffect",
                    "[setOnSizeChangedListener] w:" + w + ", h:" + h
                )
                val params = effect.params
                // Without params, neither the size nor the shader is updated.
                if (params != null) {
                    val width = w.toFloat()
                    val height = h.toFloat()
                    params.width = width
                    params.height = height
                    params.offsetX = 0.0f
                    params.offsetY = 0.0f
                    // Only the position comes from the new size. Colour, radii and speed are
                    // pushed again from the effect's own fields.
                    val shader = effect.shader
                    if (shader != null) {
                        shader.setPosition(width, height)
                        shader.setColor(effect.color)
                        shader.setOuterRadius(effect.startScale)
                        shader.setInsideRadius(effect.endScale)
                        shader.setDisplacementSpeed(effect.height)
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        when (mode) {
            // Mode 0 only re-orients the pop window, with no size comparison.
            0 -> {
                val popWindow = target as LanguageChoosePopWindow
                LiveTextLog.debug("LanguageChoosePopWindow", "windowView setConfigurationListener")
                popWindow.onScreenChanged(ScreenUtils2.getScreenOrientationType())
            }
            else -> {
                val window = target as LanguageTranslateWindow
                LiveTextLog.debug(
                    "LanguageTranslateWindow",
                    "windowView setConfigurationListener width = " + newConfig.screenWidthDp + " height = " + newConfig.screenHeightDp
                )
                val currentOrientation = ScreenUtils2.getScreenOrientationType()
                val size = ScreenUtils2.getAvailableWindowSize(window.context)
                val screenSize = window.screenSize
                // Only re-position the window when the available window size actually changed
                if (screenSize.x != size.x || screenSize.y != size.y) {
                    LiveTextLog.debug(
                        "LanguageTranslateWindow",
                        "windowView dissRecoverView "
                    )
                    window.updatePosition(currentOrientation)
                    window.windowView.requestLayout()
                }
            }
        }
    }

}
