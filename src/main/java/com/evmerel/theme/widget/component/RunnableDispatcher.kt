package com.evmerel.theme.widget.component

import ambient.effect.AmbientLightDrawable
import ambient.effect.BorderHighLightDrawable
import android.animation.ValueAnimator
import android.os.Vibrator
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.evmerel.theme.reslist.ResSearchHistoryListener
import com.torviria.core.utils.VLogUtils
import com.torviria.widget.about.AboutManager
import com.torviria.widget.about.VAboutView
import com.torviria.widget.pageindicator.VPageIndicatorImp
import com.torviria.widget.searchhistory.VSearchHistoryView
import com.torviria.widget.smartrefresh.VSmartRefreshLayout
import com.vivo.privacycompliance.R
import effectlog.EffectLog
import java.lang.ref.WeakReference
import app.util2.LiveTextLog
import app.refresh.listener.OnLoadMoreListener
import sensor.SensorAngleManager
import support.TypeChecks
import app.threading.VWorkerManager

/**
 * 根据 [taskType] 在 [target] 上执行对应的任务。
 */
class RunnableDispatcher(val taskType: Int, val target: Any?) : Runnable {
    /**
     * Each branch casts target to one fixed type, so the caller must pair the code with a matching
     * object or the cast throws ClassCastException. Any code without a branch falls to the else
     * case, which treats target as a FailableRunnable.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (taskType) {
            // These helpers receive target through a nullable cast, so a null target is passed on
            // to them rather than failing here.
            TYPE_RES_FEED -> ResFeedViewHolder.showFeedBubbleCheck(target as ResFeedViewHolder?)
            TYPE_TAG_FLOW -> com.evmerel.theme.widget.component.filtertaglist.TagFlowLayout.refreshLayout(target as com.evmerel.theme.widget.component.filtertaglist.TagFlowLayout?)
            TYPE_INTERSPERSED_LIST -> com.evmerel.theme.widget.interspersedlist.InterspersedListViewHolder.forwardRequestMoreLayout(target as com.evmerel.theme.widget.interspersedlist.InterspersedListViewHolder?)
            TYPE_AMBIENT_LIGHT -> {
                // target must be non-null here, unlike the nullable casts above.
                val drawable = target as AmbientLightDrawable
                // viewRef is weak. If the view has been collected, nothing is invalidated.
                val view = drawable.viewRef.get() as View?
                if (view != null) {
                    // postInvalidate lets this run off the UI thread.
                    view.postInvalidate()
                }
            }
            TYPE_BORDER_HIGHLIGHT -> {
                val drawable = target as BorderHighLightDrawable
                val view = drawable.viewRef.get() as View?
                if (view != null) {
                    view.postInvalidate()
                }
            }
            TYPE_V_ABOUT_MESSAGE -> {
                val view = target as VAboutView
                val manager = AboutManager.getInstance(view.mAboutContext)
                val items = manager.agreementItems
                var message: CharSequence = ""
                if (items != null) {
                    val agreementText = manager.agreementText
                    if (agreementText != null && !items.isEmpty() && !TextUtils.isEmpty(agreementText)) {
                        manager.agreementItems = items
                        manager.agreementText = agreementText
                        manager.aboutViewRef = WeakReference(view)
                        val builder = SpannableStringBuilder()
                        message = builder
                        val clickSpans = ArrayList<Any>()
                        val agreementPolicyView = (manager.aboutViewRef.get() as VAboutView).agreementPolicyView
                        agreementPolicyView.paint
                        if (agreementPolicyView.width - agreementPolicyView.paddingLeft
                            - agreementPolicyView.paddingRight <= 0
                        ) {
                            val widthPixels = manager.context.resources.displayMetrics.widthPixels
                            agreementPolicyView.paddingLeft
                            agreementPolicyView.paddingRight
                        }
                        agreementPolicyView.lineHeight
                        if (items.size > 0) {
                            TypeChecks.check(items[0])
                            builder.length
                            throw NullPointerException()
                        }
                        if (clickSpans.size > 0) {
                            TypeChecks.check(clickSpans[0])
                            throw NullPointerException()
                        }
                    }
                }
                // message stays empty when items is null or empty, or agreementText is null or
                // empty. The text view is then set to empty text.
                view.mAgreementTextView.setText(message)
                val agreementTextView = view.mAgreementTextView
                agreementTextView.setSpanColor(agreementTextView.systemColor)
            }
            TYPE_V_MENU_LAYOUT -> {
                val menu = target as com.torviria.widget.navigation.VMenuTextView
                com.torviria.core.utils.VTextUtils.adjustMultiLineTextSize(menu, menu.mTextSizeLimit)
            }
            TYPE_V_PAGE_INDICATOR -> {
                val indicator = target as VPageIndicatorImp
                // shutdown sits in finally so the executor is shut down whether or not the
                // vibrator lookup throws.
                val executor = indicator.mInitExecutor
                try {
                    if (VPageIndicatorImp.DEBUG) {
                        VLogUtils.d(
                            "vpageindicator_6.0.2.2",
                            StringBuilder("initAttributeSet, mOrientation = ").append(indicator.mOrientation)
                                .append(", mViewPagerId = ").append(indicator.mViewPagerId)
                                .append(", mViewPagerId2 = ").append(indicator.mViewPagerId2)
                                .append(", mSelectedPosition = ").append(indicator.mSelectedPosition)
                                .append(", mCount = ").append(indicator.mCount)
                                .append(", isFollowRtl = ").append(indicator.mFollowRtl && indicator.mIsRtl)
                                .append(", mRadius = ").append(indicator.mRadius)
                                .append(", mIndicatorSpacing = ").append(indicator.mIndicatorSpacing)
                                .append(", mStrokeWidth = ").append(indicator.mStrokeWidth)
                                .append(", mScaleFactor = ").append(indicator.mScaleFactor)
                                .append(", mSelectedColor = ").append(Integer.toHexString(indicator.mSelectedColor))
                                .append(", mUnselectedColor = ").append(Integer.toHexString(indicator.mUnselectedColor))
                                .append(", mAnimationDuration = ").append(indicator.mAnimationDuration)
                                .append(", mAnimationType = ").append(indicator.mAnimationType)
                                .append(", mScreenWidth = ").append(indicator.mScreenWidth)
                                .append(", mScreenHeight = ").append(indicator.mScreenHeight)
                                .append(", mIndicatorLongClickCorner = ").append(indicator.mIndicatorLongClickCorner)
                                .append(", indicatorPaddingStartEnd = ").append(indicator.mIndicatorPaddingStartEnd)
                                .append(", indicatorPaddingTopBottom = ").append(indicator.mIndicatorPaddingTopBottom)
                                .append(", isApplyGlobalTheme = ").append(indicator.mApplyGlobalTheme)
                                .append(", defaultSelectedBitmap = ").append(indicator.mDefaultSelectedBitmap)
                                .append(", defaultUnselectedBitmap = ").append(indicator.mDefaultUnselectedBitmap)
                                .append(", mThemeSelectedIcon = ").append(indicator.mThemeSelectedIcon)
                                .append(", mThemeUnselectedIcon = ").append(indicator.mThemeUnselectedIcon)
                                .toString()
                        )
                    }
                    // A failed lookup is only logged and mVibrator keeps its previous value.
                    indicator.mVibrator = indicator.context.getSystemService(Vibrator::class.java)
                } catch (e: Exception) {
                    VLogUtils.e("vpageindicator_6.0.2.2", "init mVibrator fail")
                } finally {
                    executor.shutdown()
                }
            }
            TYPE_PC_LINE_SPACE -> {
                val v = target as com.torviria.widget.privacycompliance.ClickableSpanTextView
                // Line spacing is changed only for the view with id privacyState_dialog. Other
                // views are left as they are.
                if (v.id == R.id.privacyState_dialog) {
                    com.torviria.core.utils.VTextUtils.adjustLineSpace(v.context, v, 4.5f)
                }
            }
            TYPE_SEARCH_HISTORY_DELETE -> {
                val v = target as VSearchHistoryView
                // History is emptied and collapsed before the listener is told, so it sees the
                // cleared state. The redraw then uses a count of 0.
                v.mHistoryList.clear()
                v.mExpanded = false
                val listener = v.mHistoryListener
                // The listener must be a ResSearchHistoryListener, or this cast throws.
                if (listener != null) {
                    (listener as ResSearchHistoryListener).onDeleteAll()
                }
                v.mHistoryLayout.mExpandable = false
                v.updateHistoryView(v, 0, true)
            }
            TYPE_SMART_REFRESH_LOAD_MORE -> {
                val layout = target as VSmartRefreshLayout
                val listener = layout.mLoadMoreListener
                // A single listener takes precedence. When there is none and auto-finish is on,
                // load-more is finished with 2000 as the first argument.
                if (listener != null) {
                    listener.onLoadMore(layout)
                } else if (layout.isAutoFinishLoadMore()) {
                    layout.finishLoadMore(2000, true, false)
                }
                // The listener list is notified only when auto-finish is off, whether or not the
                // single listener above ran.
                if (!layout.isAutoFinishLoadMore()) {
                    for (loadMoreListener in layout.mLoadMoreListeners as ArrayList<OnLoadMoreListener>) {
                        loadMoreListener.onLoadMore(layout)
                    }
                }
            }
            TYPE_POLLING_EXECUTE -> com.vivo.effectengine.daltetra.network.PollingTask.executeTask(target as com.vivo.effectengine.daltetra.network.PollingTask?)
            TYPE_SCAN_DISCONNECT -> {
                val mgr = target as com.vivo.livetextsdk.process.ScanCodeManager
                LiveTextLog.info("ScanCodeManager", "onServiceDisconnected")
                // After the service disconnects the messenger reference is dropped and bindState
                // is set to 1.
                mgr.serviceMessenger = null
                mgr.bindState = 1
            }
            TYPE_WORKER_EXECUTOR -> {
                val r = target as Runnable
                val executor = VWorkerManager.executor
                // The runnable is handed to the shared worker executor instead of running on the
                // calling thread.
                executor.execute(r)
            }
            TYPE_MAGNIFIER_RENDER -> {
                val v = target as com.vivo.livetextsdk.widget.MagnifierSurfaceView
                // lockCanvas can return null when the surface is not ready. Unlock and post happen
                // only after a successful lock.
                v.canvas = v.surfaceHolder.lockCanvas()
                // The bitmap is recycled and dropped only once the surface is no longer visible.
                // While visible it stays for reuse.
                if (!v.surfaceVisible && v.magnifierBitmap != null) {
                    v.magnifierBitmap.recycle()
                    v.magnifierBitmap = null
                }
                LiveTextLog.debug("MagnifierSurfaceView", "dismiss")
                if (v.canvas != null) {
                    // Clearing with Mode.CLEAR leaves the surface fully transparent rather than
                    // painting a colour over it.
                    v.canvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR)
                    v.surfaceHolder.unlockCanvasAndPost(v.canvas)
                }
                // An event is reported only when something was logged, so an empty builder sends
                // nothing.
                if (v.logBuilder.length != 0) {
                    com.vivo.livetextsdk.point.FfpmManager.instance
                        .reportEvent("10120_8", "10120_8_1", 1, v.logBuilder.toString())
                }
            }
            TYPE_SELECT_LOCATION -> {
                val v = target as com.vivo.livetextsdk.widget.SelectTextView
                // Screen coordinates are written into handleColors, which must hold at least two
                // elements.
                v.getLocationOnScreen(v.handleColors)
            }
            TYPE_CUTOUT_DISMISS -> {
                val v = target as com.vivo.livetextsdk.widget.cutout.CutoutSelectTextView
                // Cleanup runs only while the view is still attached. The texture view is detached
                // from the parent before its state is torn down.
                if (v.parent != null) {
                    (v.parent as ViewGroup).removeView(v.glTextureView)
                    val textureView = v.glTextureView
                    if (textureView != null) {
                        Log.d("CutoutGLTextureView", "clear")
                        val controller = textureView.mAnimController
                        // Clearing mRunning first, and removing update listeners before each
                        // cancel, keeps the controller from receiving further frame updates while
                        // it is being torn down.
                        controller.mRunning = false
                        val showAnimator = controller.mShowAnimator
                        if (showAnimator != null) {
                            showAnimator.removeAllUpdateListeners()
                            controller.mShowAnimator.cancel()
                        }
                        val hideAnimator = controller.mHideAnimator
                        if (hideAnimator != null) {
                            hideAnimator.removeAllUpdateListeners()
                            controller.mHideAnimator.cancel()
                        }
                        val moveAnimator = controller.mMoveAnimator
                        if (moveAnimator != null) {
                            moveAnimator.removeAllUpdateListeners()
                            controller.mMoveAnimator.cancel()
                        }
                        val scaleAnimator = controller.mScaleAnimator
                        if (scaleAnimator != null) {
                            scaleAnimator.removeAllUpdateListeners()
                            controller.mScaleAnimator.cancel()
                        }
                        val alphaAnimator = controller.mAlphaAnimator
                        if (alphaAnimator != null) {
                            alphaAnimator.removeAllUpdateListeners()
                            controller.mAlphaAnimator.cancel()
                        }
                        var index = 0
                        // Every point and line animator is cancelled before the lists holding them
                        // are cleared, so no running animator is dropped while still referenced
                        // only by the list.
                        while (index < controller.mPointAnimators.size) {
                            (controller.mPointAnimators[index] as ValueAnimator).removeAllUpdateListeners()
                            (controller.mPointAnimators[index] as ValueAnimator).cancel()
                            index++
                        }
                        controller.mPointAnimators.clear()
                        controller.mPoints.clear()
                        controller.mLines.clear()
                        controller.mRects.clear()
                        index = 0
                        while (index < controller.mLineAnimators.size) {
                            (controller.mLineAnimators[index] as ValueAnimator).removeAllUpdateListeners()
                            (controller.mLineAnimators[index] as ValueAnimator).cancel()
                            index++
                        }
                        controller.mLineAnimators.clear()
                        // Dropping the controller and emptying every geometry and texture list
                        // releases them together. Nulling glTextureView makes a second dismiss
                        // skip this block.
                        textureView.mAnimController = null
                        textureView.mCutoutPaths.clear()
                        textureView.mCutoutRects.clear()
                        textureView.mCutoutBitmaps.clear()
                        textureView.mTextBlocks.clear()
                        textureView.mTextLines.clear()
                        textureView.mSelectedBlocks.clear()
                        textureView.mVertices.clear()
                        textureView.mTexCoords.clear()
                        textureView.mIndices.clear()
                        textureView.mTextures.clear()
                        v.glTextureView = null
                    }
                }
            }
            TYPE_SENSOR_ANGLE_STABLE -> {
                target as SensorAngleManager
                EffectLog.info("SensorAngleManager", "StableRunnable onAngleStable")
                throw NullPointerException()
            }
            TYPE_S2C_SHOW -> {
                val v = target as com.vivo.systemlighteffect.smear.CircleToSearchView
                // The result rect is copied from the smear view before the show animator starts,
                // so the animation begins at the smeared area.
                v.mSmearView.visibility = View.GONE
                v.mResultView.visibility = View.VISIBLE
                v.mResultView.setCircleResultRect(v.mSmearView.getSmearRectF())
                v.mResultView.mShowAnimator.start()
            }
            TYPE_FUNCTIONS_FAILABLE_RUNNABLE -> org.apache.commons.lang3.Functions.f(target as org.apache.commons.lang3.Functions.FailableRunnable<*>?)
            // Called at the end of each TimedSemaphore period to start a new one.
            TYPE_TIMED_SEMAPHORE -> (target as org.apache.commons.lang3.concurrent.TimedSemaphore).endOfPeriod()
            else -> org.apache.commons.lang3.function.Failable.a(target as org.apache.commons.lang3.function.FailableRunnable<Throwable>?)
        }
    }

    companion object {
        /**
         * Codes are fixed per target type. 3 has no constant, so it and any unlisted value reach
         * the else branch.
         */
        private const val TYPE_RES_FEED = 0
        private const val TYPE_TAG_FLOW = 1
        private const val TYPE_INTERSPERSED_LIST = 2
        private const val TYPE_AMBIENT_LIGHT = 4
        private const val TYPE_BORDER_HIGHLIGHT = 5
        private const val TYPE_V_ABOUT_MESSAGE = 6
        private const val TYPE_V_MENU_LAYOUT = 7
        private const val TYPE_V_PAGE_INDICATOR = 8
        private const val TYPE_PC_LINE_SPACE = 9
        private const val TYPE_SEARCH_HISTORY_DELETE = 10
        private const val TYPE_SMART_REFRESH_LOAD_MORE = 11
        private const val TYPE_POLLING_EXECUTE = 12
        private const val TYPE_SCAN_DISCONNECT = 13
        private const val TYPE_WORKER_EXECUTOR = 14
        private const val TYPE_MAGNIFIER_RENDER = 15
        private const val TYPE_SELECT_LOCATION = 16
        private const val TYPE_CUTOUT_DISMISS = 17
        private const val TYPE_SENSOR_ANGLE_STABLE = 18
        private const val TYPE_S2C_SHOW = 19
        private const val TYPE_FUNCTIONS_FAILABLE_RUNNABLE = 20
        private const val TYPE_TIMED_SEMAPHORE = 21
    }
}
