/*
 * Runs one of several unrelated small jobs, chosen by an integer code, against an object given at
 * construction. The code and the object are both fixed when the instance is built, and run reads
 * them each time it is called, so one instance can be run again. Each branch treats the object as
 * one fixed type and works only on that object's fields and helpers. Most branches do their work
 * on the calling thread. The worker branch only hands its object on to the background manager. The
 * one in-place change is the vibrator field that the page indicator branch writes into its object.
 */
package com.evmerel.theme.widget.component

import ambient.effect.AmbientLightDrawable
import ambient.effect.BorderHighLightDrawable
import android.os.Vibrator
import android.view.View
import com.torviria.core.utils.VLogUtils
import com.torviria.widget.pageindicator.VPageIndicatorImp
import com.torviria.widget.searchhistory.VSearchHistoryView
import com.vivo.privacycompliance.R
import app.util2.LiveTextLog
import app.threading.VWorkerManager

/**
 * 根据 [taskType] 在 [target] 上执行对应的任务。
 */
class RunnableDispatcher(val taskType: Int, val target: Any?) : Runnable {
    /**
     * Each branch casts target to one fixed type, so the caller must pair the code with a matching
     * object or the cast throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // There is no else branch, so an unknown code returns without touching target or throwing.
        when (taskType) {
            // The nullable cast lets a null target through to the helper instead of failing here.
            TYPE_RES_FEED -> ResFeedViewHolder.showFeedBubbleCheck(target as ResFeedViewHolder?)
            // Nullable cast, so a null target reaches the helper and does not throw at the cast.
            TYPE_INTERSPERSED_LIST -> com.evmerel.theme.widget.interspersedlist.InterspersedListViewHolder.forwardRequestMoreLayout(target as com.evmerel.theme.widget.interspersedlist.InterspersedListViewHolder?)
            TYPE_AMBIENT_LIGHT -> {
                // A non-null cast, so a null target throws here, unlike the two branches above.
                val drawable = target as AmbientLightDrawable
                // The drawable's view may no longer be there, and a null result skips the redraw.
                val view = drawable.viewRef.get() as View?
                if (view != null) {
                    // postInvalidate only schedules a redraw, so this branch can run off the UI
                    // thread.
                    view.postInvalidate()
                }
            }
            TYPE_BORDER_HIGHLIGHT -> {
                // Same steps as the ambient light branch, but for a border highlight drawable.
                val drawable = target as BorderHighLightDrawable
                val view = drawable.viewRef.get() as View?
                if (view != null) {
                    view.postInvalidate()
                }
            }
            TYPE_V_PAGE_INDICATOR -> {
                val indicator = target as VPageIndicatorImp
                // Read before the try so that the finally block can shut this executor down even
                // when logging or the service lookup throws.
                val executor = indicator.executor
                try {
                    // The long state dump is built only when debugging is on, so normal runs skip
                    // all that string work.
                    if (VPageIndicatorImp.debugEnabled) {
                        VLogUtils.d(
                            "vpageindicator_6.0.2.2",
                            StringBuilder("initAttributeSet, mOrientation = ").append(indicator.orientation)
                                .append(", mViewPagerId = ").append(indicator.viewPagerId)
                                .append(", mViewPagerId2 = ").append(indicator.viewPager2Id)
                                .append(", mSelectedPosition = ").append(indicator.selectedPosition)
                                .append(", mCount = ").append(indicator.count)
                                .append(", isFollowRtl = ").append(indicator.followRtl && indicator.isRtl)
                                .append(", mRadius = ").append(indicator.radius)
                                .append(", mIndicatorSpacing = ").append(indicator.indicatorSpacing)
                                .append(", mStrokeWidth = ").append(indicator.strokeWidth)
                                .append(", mScaleFactor = ").append(indicator.scaleFactor)
                                .append(", mSelectedColor = ").append(Integer.toHexString(indicator.selectedColor))
                                .append(", mUnselectedColor = ").append(Integer.toHexString(indicator.unselectedColor))
                                .append(", mAnimationDuration = ").append(indicator.animationDuration)
                                .append(", mAnimationType = ").append(indicator.animationType)
                                .append(", mScreenWidth = ").append(indicator.screenWidth)
                                .append(", mScreenHeight = ").append(indicator.screenHeight)
                                .append(", mIndicatorLongClickCorner = ").append(indicator.longClickCorner)
                                .append(", indicatorPaddingStartEnd = ").append(indicator.paddingStartEnd)
                                .append(", indicatorPaddingTopBottom = ").append(indicator.paddingTopBottom)
                                .append(", isApplyGlobalTheme = ").append(indicator.useBitmapIndicator)
                                .append(", defaultSelectedBitmap = ").append(indicator.selectedBitmap)
                                .append(", defaultUnselectedBitmap = ").append(indicator.unselectedBitmap)
                                .append(", mThemeSelectedIcon = ").append(indicator.themeSelectedIconId)
                                .append(", mThemeUnselectedIcon = ").append(indicator.themeUnselectedIconId)
                                .toString()
                        )
                    }
                    // A failed lookup is only logged and vibrator keeps its previous value.
                    indicator.vibrator = indicator.context.getSystemService(Vibrator::class.java)
                } catch (e: Exception) {
                    VLogUtils.e("vpageindicator_6.0.2.2", "init mVibrator fail")
                } finally {
                    // Shuts the executor down whether or not the lookup worked, so it takes no new
                    // tasks after this one-time init.
                    executor.shutdown()
                }
            }
            TYPE_PC_LINE_SPACE -> {
                val v = target as com.torviria.widget.privacycompliance.ClickableSpanTextView
                // Only the view with this id gets its line spacing changed, and any other
                // clickable span view is left as it is.
                if (v.id == R.id.privacyState_dialog) {
                    com.torviria.core.utils.VTextUtils.adjustLineSpace(v.context, v, 4.5f)
                }
            }
            TYPE_SEARCH_HISTORY_DELETE -> {
                val v = target as VSearchHistoryView
                // History is emptied and collapsed before the listener is told, so it sees the
                // cleared state. The list is then redrawn empty.
                v.tagItems.clear()
                v.isExpandedState = false
                // With no listener the callback is skipped, but the adapter below is still
                // notified.
                v.listener?.onDeleteAll()
                v.historyAdapter.notifyDataSetChanged()
            }
            TYPE_WORKER_EXECUTOR -> {
                val r = target as Runnable
                // This branch does not run r itself: it hands r to the background manager and
                // returns at once.
                VWorkerManager.executeInBackground(r)
            }
            TYPE_MAGNIFIER_RENDER -> {
                val v = target as com.vivo.livetextsdk.widget.MagnifierSurfaceView
                // lockCanvas can return null when the surface is not ready. The result is stored
                // on the view, and the null check below depends on it.
                v.canvas = v.surfaceHolder.lockCanvas()
                // The bitmap is freed only when the surface is hidden. Setting the field to null
                // after recycle stops later code from drawing a recycled bitmap.
                if (!v.surfaceVisible && v.magnifierBitmap != null) {
                    v.magnifierBitmap.recycle()
                    v.magnifierBitmap = null
                }
                LiveTextLog.debug("MagnifierSurfaceView", "dismiss")
                if (v.canvas != null) {
                    // Color 0 with CLEAR mode makes every pixel transparent, which wipes the
                    // magnifier from the surface.
                    v.canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR)
                    // A canvas is posted only after a lock that worked, so a null lock skips both
                    // the clear and the unlock.
                    v.surfaceHolder.unlockCanvasAndPost(v.canvas)
                }
                // The report is sent only if log text has built up. The builder is not emptied
                // here, so the same text goes out again on the next run.
                if (v.logBuilder.length != 0) {
                    com.vivo.livetextsdk.point.FfpmManager.instance
                        .reportEvent("10120_8", "10120_8_1", 1, v.logBuilder.toString())
                }
            }
            TYPE_S2C_SHOW -> {
                val v = target as com.vivo.systemlighteffect.smear.CircleToSearchView
                // The smear view is hidden and the search view shown before the animation, so only
                // one of the two is visible.
                v.smearView.visibility = View.GONE
                v.searchView.visibility = View.VISIBLE
                // The smear area is passed in before start, so the animator begins with that
                // rectangle as its result rect.
                v.searchView.setCircleResultRect(v.smearView.getSmearRectF())
                v.searchView.animator.start()
            }
        }
    }

    companion object {
        /**
         * Codes are fixed per target type; any other value does nothing.
         */
        private const val TYPE_RES_FEED = 0
        private const val TYPE_INTERSPERSED_LIST = 2
        private const val TYPE_AMBIENT_LIGHT = 4
        private const val TYPE_BORDER_HIGHLIGHT = 5
        private const val TYPE_V_PAGE_INDICATOR = 8
        private const val TYPE_PC_LINE_SPACE = 9
        private const val TYPE_SEARCH_HISTORY_DELETE = 10
        private const val TYPE_WORKER_EXECUTOR = 14
        private const val TYPE_MAGNIFIER_RENDER = 15
        private const val TYPE_S2C_SHOW = 19
    }
}
