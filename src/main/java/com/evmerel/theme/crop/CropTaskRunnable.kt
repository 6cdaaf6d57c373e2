/*
 * Runnable with two behaviours, chosen by which constructor built it. The TextView constructor
 * restyles a crop tips label for a light or dark look. The lambda constructor sends a 3D wallpaper
 * state change through an editor callback. Both kinds share the same untyped fields, so target and
 * owner change type with kind and run casts them back.
 */
package com.evmerel.theme.crop

import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.android.systemui.plugins.IEditorCallback
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import wallpaper2.MiscHelpers
import app.wallpaper2.Wallpaper3DPreviewManager

class CropTaskRunnable : Runnable {
    // 0: crop tips text style, 1: 3D wallpaper state message
    val kind: Int
    /**
     * Kind 0: put the tips drawable at the end instead of the start; kind 1: passed to the
     * cloud-mesh call.
     */
    val alignEnd: Boolean
    val enabled: Boolean
    /**
     * Holds the activity for kind 0 and the second lambda for kind 1; target likewise holds the
     * TextView or the first lambda.
     */
    val owner: Any
    /**
     * Kind 0: whether a tips drawable is set at all; kind 1: selects the cloud-mesh call over the
     * mask call.
     */
    val showTips: Boolean
    val target: Any

    constructor(
        enabled: Boolean,
        target: TextView,
        showTips: Boolean,
        owner: CropBaseNewActivity,
        alignEnd: Boolean
    ) {
        this.kind = 0
        this.target = target
        this.enabled = enabled
        this.owner = owner
        this.showTips = showTips
        this.alignEnd = alignEnd
    }

    constructor(
        enabled: Boolean,
        showTips: Boolean,
        alignEnd: Boolean,
        target: () -> Unit,
        owner: () -> Unit
    ) {
        this.kind = 1
        this.target = target
        this.enabled = enabled
        this.owner = owner
        this.showTips = showTips
        this.alignEnd = alignEnd
    }

    override fun run() {
        var activity = this.owner
        val target = this.target
        var showTips = this.showTips
        when (this.kind) {
            0 -> {
                val view = target as TextView
                var cropActivity = activity as CropBaseNewActivity
                // Enabled style is opaque black text with the dark tips icon; the early return
                // keeps the shadow and white text below for the disabled style only.
                if (this.enabled) {
                    view.alpha = 1.0f
                    view.setTextColor(-16777216)
                    if (showTips) {
                        val drawable: Drawable? = ContextCompat.getDrawable(cropActivity, R.drawable.wallpaper_can_crop_tips_dark)
                        // Exactly one horizontal slot gets the drawable: with alignEnd true it
                        // goes at the end and the start is cleared, otherwise the reverse.
                        view.setCompoundDrawablesWithIntrinsicBounds(if (this.alignEnd) null else drawable, null, if (this.alignEnd) drawable else null, null)
                    }
                    return
                }
                if (showTips) {
                    val drawable: Drawable? = ContextCompat.getDrawable(cropActivity, R.drawable.wallpaper_can_crop_tips_light)
                    view.setCompoundDrawablesWithIntrinsicBounds(if (this.alignEnd) null else drawable, null, if (this.alignEnd) drawable else null, null)
                }
                view.alpha = 1.0f
                view.setShadowLayer(4.0f, 0.0f, 1.0f, 1711276032)
                view.setTextColor(-1)
            }
            else -> {
                var enabled = this.enabled
                @Suppress("UNCHECKED_CAST")
                val firstAction = target as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val secondAction = activity as () -> Unit
                MiscHelpers.logBoolean("Picture3DState msg send: ", enabled, "KeyguardProviderContainerManager")
                // The callback is looked up under key 104; if none is registered no state message
                // is sent, but the disable step below still runs.
                val editerCallback = ProcessCommunicationManager.getInstance(Wallpaper3DPreviewManager.mContext.get()).editerCallbacks.get(104) as IEditorCallback?
                if (editerCallback != null) {
                    MiscHelpers.logTwoBooleans("Wallpaper3DState msg send: is3DModeOpen = ", enabled, ", isCloudMesh = ", showTips, "KeyguardProviderContainerManager")
                    if (showTips) {
                        WallpaperBridge.onChangeWallpaper3DStateWithCloudMesh(Wallpaper3DPreviewManager.mContext, editerCallback, enabled, this.alignEnd)
                    } else {
                        WallpaperBridge.onChangeWallpaper3DStateWithMask(Wallpaper3DPreviewManager.mContext, editerCallback, enabled, firstAction, secondAction)
                    }
                }
                // Only a disable, with enabled false, also updates the picture 3D state.
                if (enabled) return
                PictureBridge.change3DState(Wallpaper3DPreviewManager.mContext.get(), enabled)
            }
        }
    }
}
