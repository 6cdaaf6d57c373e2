/*
 * Keeps off-screen `RemoteCaptureSurfaceView`s in a process-wide map, one per screen type key, and
 * renders wallpaper info into all of them. attachToSurfaceView chooses sizes by device kind (fold,
 * pad, other) and calls addSurfaceView for each size. addSurfaceView adds a view to the activity's
 * content root, shifted left by its own width plus the first stored view's offset. clear removes
 * one view, and render passes wallpaper info to every stored view with its own
 * `RemoteWallpaperItemViewHolder`. Because the map lives in the companion object, views stay
 * referenced across activities until cleared.
 */
package com.evmerel.theme.utils

import android.app.Activity
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import android.view.ViewGroup
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.evmerel.theme.widget.RemoteCaptureSurfaceView
import app.fold.FoldScreenUtils

class RemoteViewUtils {

    companion object {

        /**
         * Keyed by screen type; holding the views keeps their activities referenced until clear
         * removes them.
         */
        val surfaceviews: MutableMap<Int, RemoteCaptureSurfaceView> = mutableMapOf()

        fun addSurfaceView(activity: Activity, size: Size, screenType: Int) {
            val targetView = "RemoteCaptureSurfaceView-$screenType"
            // Offsets chain from the first inserted view, since `mutableMapOf` keeps insertion
            // order. For example, a first view 1080 wide sits at -1080, and a second 2000 wide
            // sits at -3080.
            val leftTranslationX: Float = if (surfaceviews.isNotEmpty()) {
                surfaceviews.values.first().translationX
            } else 0f
            val remoteCaptureSurfaceView = RemoteCaptureSurfaceView(activity)
            remoteCaptureSurfaceView.screenType = screenType
            val lp: ViewGroup.LayoutParams = ViewGroup.LayoutParams(size.width, size.height)
            val rootView = activity.findViewById<ViewGroup>(android.R.id.content)
            // The view is skipped only when this root already has the tagged view and the map has
            // the type; the view just created is then discarded.
            if (rootView.findViewWithTag<View>(targetView) != null && surfaceviews.containsKey(screenType)) {
                return
            }
            remoteCaptureSurfaceView.tag = targetView
            rootView.addView(remoteCaptureSurfaceView, lp)
            remoteCaptureSurfaceView.translationX = (leftTranslationX - size.width).toFloat()
            remoteCaptureSurfaceView.translationY = 0F
            // `put` replaces an earlier view of the same type, e.g. one from another activity,
            // without removing the old view from its parent.
            surfaceviews.put(screenType, remoteCaptureSurfaceView)
            ThemeLog.i("RemoteViewUtils", "dispatchSurfaceView: remoteCaptureSurfaceView $remoteCaptureSurfaceView")
        }

        fun attachToSurfaceView(activity: Activity?): Int {
            // An unusable activity returns 0 without touching the map.
            if (activity == null || activity.isDestroyed || activity.isFinishing) return 0
            val t1 = System.currentTimeMillis()
            ThemeLog.d("RemoteViewUtils", "attachToSurfaceView: begin ")

            if (CommonUtils2.getInstance().isFold()) {
                val innerScreen = FoldScreenUtils.isInnerScreen()
                // Metrics for the current fold state and for the opposite state become types 102
                // and 104 respectively.
                val dp2 = ScreenUtils.getFoldScreenDisplayMetrics(innerScreen)
                val dp3 = ScreenUtils.getFoldScreenDisplayMetrics(!innerScreen)
                val foldInfo: Pair<DisplayMetrics, DisplayMetrics> = Pair<DisplayMetrics, DisplayMetrics>(dp2, dp3)
                val size1 = Size(foldInfo.component1().widthPixels, foldInfo.component1().heightPixels)
                val size2 = Size(foldInfo.component2().widthPixels, foldInfo.component2().heightPixels)
                addSurfaceView(activity, size1, 102)
                addSurfaceView(activity, size2, 104)
            } else if (CommonUtils2.getInstance().isPad()) {
                val padSize = Size(ScreenUtils.realScreenWidthInPad(ThemeApp.getInstance(), 0), ScreenUtils.realScreenHeightInPad(ThemeApp.getInstance(), 0))
                // The second pad view uses swapped dimensions, e.g. 2560x1600 becomes 1600x2560.
                val padHalfSize = Size(padSize.height, padSize.width)
                addSurfaceView(activity, padSize, 102)
                addSurfaceView(activity, padHalfSize, 106)
            } else {
                val size = Size(ScreenUtils.realScreenWidth(activity, 0), ScreenUtils.realScreenHeight(activity, 0))
                addSurfaceView(activity, size, 102)
            }
            val t2 = System.currentTimeMillis()
            ThemeLog.d("RemoteViewUtils", "attachToSurfaceView: end ${t2 - t1}")
            // The count can include views stored by earlier calls or other activities.
            return surfaceviews.size
        }

        fun clear(activity: Activity, screenType: Int) {
            // The entry leaves the map at once, while detaching from the parent is posted to the
            // view's queue; an unknown type is a no-op.
            surfaceviews.remove(screenType)?.let {
                it.post(Runnable {
                    (it.parent as? ViewGroup)?.removeView(it)
                })
            }
        }

        fun render(themeWallpaperInfoInUse: ThemeWallpaperInfoInUse, cachekey: String?, snapShotCallback: SnapShotCallback?): Int {
            // Returns how many views were asked to render, 0 when none are attached; each view
            // gets its own holder and a null third argument.
            if (surfaceviews.isNotEmpty()) {
                for ((_, remoteCaptureSurfaceView) in surfaceviews) {
                    val cb = RemoteWallpaperItemViewHolder(remoteCaptureSurfaceView, snapShotCallback)
                    remoteCaptureSurfaceView.render(themeWallpaperInfoInUse, cachekey, null, cb)
                }
            }
            return surfaceviews.size
        }
    }
}
