/*
 * Turns GratingPreview callbacks into scale animations and state changes on its
 * GratingPreviewManager. Cancel and close animate from the manager's stored scale back to 1, reset
 * that scale and the preview, and report leaving preview mode. Preview and experience clicks route
 * through onStatusResume, which tells UnlockLayerManager the new status and reports entering
 * preview mode.
 */
package app.wallpaper2

import android.app.Activity
import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer.AnimateStatus
import com.evmerel.theme.themeEditer.widget.GratingPreviewCallback

/**
 * 光栅预览点击回调
 * transform / mGratingPreview 均通过持有的 GratingPreviewManager 引用访问。
 */
class GratingClickHandler(val manager: GratingPreviewManager) : GratingPreviewCallback {

    override fun onLayoutChange(w: Int, h: Int) {
        manager.updateGratingScale()
    }

    override fun onCancleClick() {
        // This animates from the last stored scale back to identity. It differs from onCloseClick
        // only in the final boolean argument.
        manager.transform?.gratingLoadingAnimation(
            manager.originScaleX, manager.originScaleY,
            1.0f, 1.0f, false, true
        )
        // The stored scale is reset to 1 so the next loading animation starts from identity rather
        // than from the old target.
        manager.originScaleX = 1.0f
        manager.originScaleY = 1.0f
        manager.resetPreview()
        manager.mGratingSwitchListener?.onGratingInPreview(false)
    }

    override fun onCloseClick() {
        manager.transform?.gratingLoadingAnimation(
            manager.originScaleX, manager.originScaleY,
            1.0f, 1.0f, false, false
        )
        manager.originScaleX = 1.0f
        manager.originScaleY = 1.0f
        manager.resetPreview()
        manager.mGratingSwitchListener?.onGratingInPreview(false)
    }

    override fun onPreviewClick() {
        onStatusResume(AnimateStatus.GRATING_LOADING)
    }

    override fun onExperienceClick() {
        // The transformer is switched to preview status before the status is forwarded, so the
        // layer manager sees GRATING_PREVIEW after the transition has started.
        manager.transform?.toPreviewStatus()
        onStatusResume(AnimateStatus.GRATING_PREVIEW)
    }

    fun onStatusResume(status: AnimateStatus) {
        when (status) {
            // LAIED_DOWN and any status not listed below leave everything unchanged.
            AnimateStatus.LAIED_DOWN -> {}
            AnimateStatus.GRATING_LOADING,
            AnimateStatus.GRATING_LOADED,
            AnimateStatus.GRATING_PREVIEW -> {
                // This requires a bound preview whose context is an Activity; a missing preview or
                // a non-Activity context makes the cast throw.
                val context = manager.mGratingPreview?.context as Activity
                UnlockLayerManager.instance.gratingPreview(status, context)
                manager.mGratingSwitchListener?.onGratingInPreview(true)
            }
            else -> {}
        }
    }
}
