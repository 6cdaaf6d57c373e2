/*
 * Splits one touch gesture between a plugin child and a picture background child, both picked up
 * in onViewAdded. If the touch-handling switch read once at construction is off, the card only
 * tracks isTouchDown like its parent. Otherwise each ACTION_DOWN resets the per-gesture flags and
 * goes through normal child dispatch, and the flags the children leave behind decide who gets the
 * rest. The plugin view alone gets it once isUnlockConsumeTouchEvent is set, the background alone
 * for a multi-finger gesture it already holds, and otherwise normal dispatch runs with the
 * background also handed the final up or cancel.
 */
package com.evmerel.theme.themeEditer.view.preview

import com.evmerel.theme.utils.CommonUtils2
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.compose.material.ripple.n_2

import com.android.systemui.plugins.IEditorCallback
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeUtils
import com.vivo.wallet.pay.plugin.model.PluginUtils
import app.fold.FoldScreenUtils

import org.json.JSONObject

class ThemeEditerUnlockCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ThemeEdierCardView(context, attrs, defStyleAttr) {

    private companion object {
        private const val TAG = "ThemeEditerUnlockCardView"
    }


    private var themePictureBackgroundView: ThemePictureBackgroundView? = null
    private var themePluginView: ThemePluginView? = null
    /**
     * Read once in init, so changing the theme setting later has no effect on an existing view.
     */
    private val isHandleTouchEvent: Boolean
    var isUnlockConsumeTouchEvent = false
    /**
     * Setting this also copies the value to the background's skip flag, if a background child has
     * been added.
     */
    var isUnlockBottomSheetDialogShow = false
        set(value) {
            field = value
            themePictureBackgroundView?.isSkipGratingWallpaperSwitchPicture = value
        }
    /**
     * True once this gesture's down has been claimed for the plugin path or handed to the
     * background directly, and cleared on each ACTION_DOWN.
     */
    private var isUnlockConsumeDownTouchEvent = false
    private var isMultipleFingers = false

    init {
        isHandleTouchEvent = ThemeUtils.getThemeEditerUnlockSupportTouchEvent()
        PluginUtils.infoWithBoolean("init isHandleTouchEvent: ", isHandleTouchEvent, TAG)
    }

    private fun notifyLockConsumedEvent(event: MotionEvent) {
        LogUtils.d(TAG, "notifyLockConsumedEvent: $event")
        val themeEditerCallback =
            ProcessCommunicationManager.getInstance(context).editerCallbacks[101] as IEditorCallback?
        val screenRange =
            if (CommonUtils2.getInstance().isFold && !FoldScreenUtils.isInnerScreen()) 1002 else 1001
        val screenOrientation =
            if (CommonUtils2.getInstance().isPad && PadPreviewUtils.isScreenLandscape(
                    ThemeApp.getInstance()
                )
            ) 2 else 1
        val jsonObject = JSONObject()
        jsonObject.put("pageType", 5)
        jsonObject.put("screenRange", screenRange)
        jsonObject.put("screenOrientation", screenOrientation)
        jsonObject.put("consumeEvent", event.actionMasked)
        KeyguardBridge.notifyLockConsumedEvent(
            themeEditerCallback,
            jsonObject.toString()
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Cleared before the branch so both the disabled path and the full path end the touch-down
        // state on up or cancel.
        when (ev.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isTouchDown = false
        }

        if (!isHandleTouchEvent){
            return when(ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // On the disabled path, isTouchDown records whether the children consumed the
                    // down.
                    super.dispatchTouchEvent(ev).also {  isTouchDown = it; }
                }
                else -> super.dispatchTouchEvent(ev)
            }
        }

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Per-gesture state is reset before the children see the down, so the flags read
                // afterwards reflect only this gesture.
                isUnlockConsumeTouchEvent = false
                isUnlockConsumeDownTouchEvent = false
                isMultipleFingers = false
                themePictureBackgroundView?.isConsumeDownTouchEvent = false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isTouchDown = false
        }

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val handled = super.dispatchTouchEvent(ev)
                LogUtils.i(
                    TAG,
                    "dispatchTouchEvent ACTION_DOWN handled: $handled, isUnlockConsumeTouchEvent: $isUnlockConsumeTouchEvent"
                )
                isTouchDown = handled
                if (handled) {
                    if (isUnlockConsumeTouchEvent) {
                        isUnlockConsumeDownTouchEvent = true
                        return true
                    }
                    // 壁纸未消费 Down 事件时，将 Down 事件也分发给壁纸
                    themePictureBackgroundView?.let {
                        // Example: a handled down with the plugin flag false and the background
                        // flag false means the background receives the same down here,
                        // isUnlockConsumeDownTouchEvent becomes true and true is returned.
                        if (!it.isConsumeDownTouchEvent) {
                            isUnlockConsumeDownTouchEvent = true
                            themePictureBackgroundView?.dispatchTouchEvent(ev)
                            n_2.B(
                                StringBuilder("dispatchTouchEvent themePictureBackgroundView ACTION_DOWN handled: ")
                                    .append(it.isConsumeDownTouchEvent)
                                    .append(", isUnlockConsumeTouchEvent: "),
                                isUnlockConsumeTouchEvent,
                                TAG
                            )
                        }
                    }
                    return true
                }
                // Returning false for an unhandled down means the framework sends no further
                // events of this gesture to this view.
                return false
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Only the first extra pointer counts, and not once the plugin has claimed the
                // gesture. A cancel copy tells the plugin view to drop what it started, and the
                // copy is recycled so ev itself is untouched.
                if (!isMultipleFingers && !isUnlockConsumeTouchEvent) {
                    isMultipleFingers = true
                    if (isUnlockConsumeDownTouchEvent) {
                        //分发 ACTION_CANCEL
                        val event = MotionEvent.obtain(ev)
                        event.action = MotionEvent.ACTION_CANCEL
                        themePluginView?.dispatchTouchEvent(event)
                        event.recycle()
                    }
                }
                n_2.B(
                    StringBuilder("dispatchTouchEvent themePictureBackgroundView ACTION_POINTER_DOWN isMultipleFingers: ")
                        .append(isMultipleFingers)
                        .append(", isUnlockCustomTouchEvent: "),
                    isUnlockConsumeTouchEvent,
                    TAG
                )
            }
        }

        // 解锁界面已消费 Down 事件，后续事件分发给解锁界面
        if (isUnlockConsumeDownTouchEvent && (isUnlockConsumeTouchEvent)) {
            themePictureBackgroundView?.let {
                // A background that had taken the down gets a cancel copy so two children do not
                // act on the same gesture.
                if (it.isConsumeDownTouchEvent) {
                    //分发取消壁纸的 Down 事件
                    val event: MotionEvent = MotionEvent.obtain(ev)
                    event.action = MotionEvent.ACTION_CANCEL
                    it.dispatchTouchEvent(event)
                    event.recycle()
                }
            }
            // Stops ancestors from intercepting the rest of the gesture; with no plugin view the
            // event is reported unhandled.
            parent?.requestDisallowInterceptTouchEvent(true)
            return themePluginView?.dispatchTouchEvent(ev) ?: false
        }

        // 壁纸已消费 Down 事件且为多指时，事件分发给壁纸
        if ((themePictureBackgroundView?.isConsumeDownTouchEvent==true) && isMultipleFingers) {
            parent?.requestDisallowInterceptTouchEvent(true)
            // Here the background receives events directly, bypassing child dispatch.
            return themePictureBackgroundView?.dispatchTouchEvent(ev) ?: false
        }

        val ret = super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> themePictureBackgroundView?.let {
                LogUtils.i(TAG, "dispatchTouchEvent to themePictureBackgroundView--->isConsumeDownTouchEvent: ${it.isConsumeDownTouchEvent}")
                if (it.isConsumeDownTouchEvent) {
                    // For a single-finger gesture the skip flag is raised only for this dispatch
                    // and is cleared right after, whatever value it held before.
                    if (!isMultipleFingers) {
                        it.isSkipGratingWallpaperSwitchPicture = true
                    }
                    it.dispatchTouchEvent(ev)
                    it.isSkipGratingWallpaperSwitchPicture = false
                }
            }
        }
        return ret
    }

    override fun onViewAdded(child: View?) {
        // Only a plugin view with hierarchyType 2 is kept, and a later matching child replaces the
        // earlier reference.
        if (child is ThemePluginView && child.hierarchyType == 2) {
            themePluginView = child
        } else if (child is ThemePictureBackgroundView) {
            themePictureBackgroundView = child
        }
        LogUtils.i(TAG, "onViewAdded child: $child")
    }

}
