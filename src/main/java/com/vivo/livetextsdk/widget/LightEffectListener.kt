/*
 * Forwards view-size and configuration callbacks to a target object whose type follows from the
 * mode, reaching it by unchecked casts. On a size change, modes 3 and 4 stretch a warp layer over
 * the whole view, and every other mode resizes an arc-scan effect's node and re-sends its shader
 * uniforms. On a configuration change, mode 0 refreshes the language popup for the current
 * orientation, and every other mode re-positions the translate window when its available size has
 * changed. The same mode picks the target type in both callbacks, so a mode and target that do not
 * match throw ClassCastException at the cast.
 */
package com.vivo.livetextsdk.widget

import android.content.res.Configuration
import com.vivo.systemlighteffect.globallight.GlobalLightWithWarpingCanvasEffect
import com.vivo.systemlighteffect.caldeto.MeshWarpingEffect
import com.vivo.systemlighteffect.panellight.ArcScanLightEffect
import lighteffect.OnSizeChangedListener
import shader.effect.ShaderUniforms
import app.display.util.MiscUtils
import app.util2.LiveTextLog
import app.util2.ScreenUtils2

/**
 * For example, mode 3 expects a GlobalLightWithWarpingCanvasEffect on a size change but a
 * LanguageTranslateWindow on a configuration change.
 */
class LightEffectListener(
    val mode: Int,
    val target: Any
) : ConfigurationListener, OnSizeChangedListener {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        when (mode) {
            3 -> {
                val effect = target as GlobalLightWithWarpingCanvasEffect
                val warpEffect = effect.warpEffect
                // Zero offsets and the full w/h place the layer over the entire view from its
                // top-left corner.
                warpEffect.offsetX = 0.0f
                warpEffect.offsetY = 0.0f
                warpEffect.width = w.toFloat()
                warpEffect.height = h.toFloat()
            }
            4 -> {
                val effect = target as MeshWarpingEffect
                val layer = effect.warpEffect
                layer.offsetX = 0.0f
                layer.offsetY = 0.0f
                layer.width = w.toFloat()
                layer.height = h.toFloat()
            }
            else -> {
                // Every mode other than 3 and 4 lands here.
                val effect = target as ArcScanLightEffect
                MiscUtils.logDebug(
                    "ArcScanSurfaceLightEffect",
                    "[setOnSizeChangedListener] w:" + w + ", h:" + h
                )
                val params = effect.arcNode
                // A null arcNode skips all resizing. Shader uniforms are pushed only when both the
                // node and its shader exist.
                if (params != null) {
                    val width = w.toFloat()
                    val height = h.toFloat()
                    params.width = width
                    params.height = height
                    params.offsetX = 0.0f
                    params.offsetY = 0.0f
                    val shader = effect.arcShader
                    if (shader != null) {
                        // Every uniform is set again from the effect's current fields on each size
                        // change: startScale goes to the outer radius, endScale to the inside
                        // radius and arcHeight to the displacement speed.
                        shader.setPosition(width, height)
                        ShaderUniforms.setColor(shader, effect.arcColor)
                        ShaderUniforms.setOuterRadius(shader, effect.startScale)
                        ShaderUniforms.setInsideRadius(shader, effect.endScale)
                        ShaderUniforms.setDisplacementSpeed(shader, effect.arcHeight)
                    }
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        when (mode) {
            0 -> {
                val popWindow = target as LanguageChoosePopWindow
                LiveTextLog.debug("LanguageChoosePopWindow", "windowView setConfigurationListener")
                // The popup receives the orientation type read at callback time, not anything from
                // newConfig.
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
                // The window's stored screen size is compared with the freshly measured size. If
                // they are equal, the callback only logs.
                val screenSize = window.screenSize
                // Only re-position the window when the available window size actually changed
                if (screenSize.x != size.x || screenSize.y != size.y) {
                    LiveTextLog.debug(
                        "LanguageTranslateWindow",
                        "windowView dissRecoverView "
                    )
                    // The position is updated for the current orientation before the layout
                    // request, so the new layout uses it.
                    window.updatePosition(currentOrientation)
                    window.windowView.requestLayout()
                }
            }
        }
    }

}
