/*
 * Routes messages for unrelated UI and service objects through one Handler, picking a branch first
 * by the constructor's type code and then by msg.what, and acting directly on fields and methods
 * of owner. The branches cover broadcast draining, repeating accessibility announcements for a
 * download button, hover-target registration for a nav bar and a menu, popup reconfiguration,
 * number-picker haptics and sound, window dismissal, banner position restore, a 16 ms side-view
 * drag frame loop, tracker-thread shutdown and EGL setup and teardown. Any type code not listed
 * falls into the EGL branch. No state lives in the dispatcher itself. Several branches reschedule
 * work on the owner's own handlers, so the owner's class must match the type code, or the cast
 * throws ClassCastException.
 */
package app.dispatch4

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.PointerIcon
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import app.navmenu.NavShadowHelper
import app.render5.GlBitmapDumper
import app.tips.LorvoVioWindowBase
import app.util.display.ThemeUiUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.torviria.core.utils.VCollectionUtils
import com.torviria.core.utils.VLogUtils
import com.torviria.core.utils.VReflectionUtils
import com.torviria.core.utils.VResUtils
import com.torviria.widget.popup.VListPopupWindow
import com.torviria.widget.timepicker.VScrollNumberPicker
import com.torviria.widget.telrirel.R
import com.vivo.rxui.view.banner.Banners
import com.vivo.rxui.view.sideview.SideView
import com.vivo.widget.hover.base.Scene
import talralin.MenuShadowHelper
import seckey.Logger2
import seckey.SecurityTracker
import ui.button.BaseButtonHelper
import javax.microedition.khronos.egl.EGL10
import app.display.util.MiscUtils
import kotlin.math.abs
import kotlin.math.max

/**
 * Handler shared by several components; [type] selects how messages are handled
 * and what [owner] is cast to.
 */
class MessageDispatcher(
    val owner: Any,
    looper: Looper,
    val type: Int
) : Handler(looper) {

    /**
     * Serves type 4 with a VScrollNumberPicker owner. what 0 plays one scroll tick as haptic and
     * sound, scaled by the time since the last sound. what 1 stops and releases the sound pool.
     * what 2 speaks msg.obj through accessibility. Other what values do nothing.
     */
    private fun playFeedback(msg: Message) {
        when (msg.what) {
            0 -> {
                val vsnp = owner as VScrollNumberPicker
                val context = vsnp.mContext
                // The vibrator is fetched once and cached on the picker. If the system returns
                // null, the v2 null check below skips haptics.
                if (vsnp.vibrator == null) {
                    vsnp.vibrator =
                        context.getSystemService("vibrator") as Vibrator?
                }

                // isDeferredScroll works as a "ringer mode already read" flag. While it stays
                // true, the value cached in isFlinging is reused and the setting is not read
                // again.
                if (!vsnp.isDeferredScroll) {
                    // any ringer mode other than normal mutes the tick sound
                    vsnp.isFlinging = Settings.Global.getInt(
                        context.contentResolver,
                        "mode_ringer",
                        0
                    ) != 2
                    // Set after the read so later ticks skip the settings lookup.
                    vsnp.isDeferredScroll = true
                }

                // The same read-once pattern for the haptic setting, with isBoundaryReached as the
                // flag and isDragging holding the result. The default of 1 treats a missing
                // setting as haptics enabled.
                if (!vsnp.isBoundaryReached) {
                    // system haptic feedback setting
                    vsnp.isDragging = Settings.System.getInt(
                        context.contentResolver,
                        "haptic_feedback_enabled",
                        1
                    ) != 0
                    vsnp.isBoundaryReached = true
                }

                // diff is milliseconds since lastTouchTime. That time is refreshed only in the
                // sound branch below, and both the haptic effect and the sound volume are chosen
                // from it.
                val diff = System.currentTimeMillis() - vsnp.lastTouchTime
                val v2 = vsnp.vibrator

                // Haptics need a vibrator, the haptic setting on, and the class-wide supportLra
                // flag.
                if (v2 != null && vsnp.isDragging && VScrollNumberPicker.supportLra) {
                    // Any exception from the lookup or the invoke is swallowed, so a vibrator
                    // class without this method still lets the sound part run. reflectMethod then
                    // stays null and the lookup is tried again on the next tick.
                    try {
                        // The reflected method is looked up once per picker and cached.
                        // getDeclaredMethod searches only the runtime class of the vibrator, not
                        // its superclasses.
                        if (vsnp.reflectMethod == null) {
                            val javaClass: Class<*> = v2.javaClass
                            val intTT = Int::class.javaPrimitiveType!!
                            vsnp.reflectMethod =
                                javaClass.getDeclaredMethod(
                                    "vibratorPro",
                                    intTT,
                                    java.lang.Long.TYPE,
                                    intTT
                                )
                        }
                        // The effect code depends on speed. A diff of 40 ms sends 108, 80 ms sends
                        // 109, and 250 ms sends 110.
                        if (diff < 60) {
                            vsnp.reflectMethod!!.invoke(vsnp.vibrator, 108, -1, -1)
                        } else if (diff < 100) {
                            vsnp.reflectMethod!!.invoke(vsnp.vibrator, 109, -1, -1)
                        } else {
                            vsnp.reflectMethod!!.invoke(vsnp.vibrator, 110, -1, -1)
                        }
                    } catch (ignored: Exception) {}
                }

                // Sound plays only when not muted and at least 15 ms after the last sound. With
                // diff 10 nothing plays and lastTouchTime is kept, so the next tick measures from
                // the older time.
                if (!vsnp.isFlinging && diff >= 15) {
                    // mLock keeps this play from racing with what 1, which releases and nulls the
                    // pool under the same lock. A null pool plays nothing, but lastTouchTime is
                    // still refreshed.
                    synchronized(vsnp.mLock) {
                        val pool = vsnp.soundPool
                        if (pool != null) {
                            // Fast ticks play louder. A diff of 30 ms plays at volume 1.0, and 200
                            // ms plays at 0.8.
                            if (diff <= 60) {
                                // The stream id returned by play is kept in soundStreamId so that
                                // what 1 can stop that stream.
                                vsnp.soundStreamId =
                                    pool.play(vsnp.soundId, 1.0f, 1.0f, 1, 0, 1.0f)
                            } else {
                                vsnp.soundStreamId =
                                    pool.play(vsnp.soundId, 0.8f, 0.8f, 1, 0, 1.0f)
                            }
                        }
                    }
                    // This timestamp is the base for the next tick's diff.
                    vsnp.lastTouchTime = System.currentTimeMillis()
                }
            }

            // Stops the last stream, releases the pool and nulls it under the lock. Later what 0
            // messages then play nothing, and a repeated what 1 does nothing.
            1 -> {
                val vsnp = owner as VScrollNumberPicker
                synchronized(vsnp.mLock) {
                    val pool = vsnp.soundPool
                    if (pool != null) {
                        pool.stop(vsnp.soundStreamId)
                        pool.release()
                        vsnp.soundPool = null
                    }
                }
            }

            2 -> {
                val vsnp = owner as VScrollNumberPicker
                // The accessibility manager is fetched lazily and cached on the picker.
                if (vsnp.accessibilityManager == null) {
                    vsnp.accessibilityManager =
                        vsnp.context.getSystemService("accessibility") as AccessibilityManager?
                }
                // When accessibility is off, the announcement is dropped with only a warning.
                if (!vsnp.accessibilityManager.isEnabled) {
                    VLogUtils.w(
                        "VScrollNumberPicker",
                        "Accessibility service is not enabled."
                    )
                } else {
                    // interrupt asks the running accessibility services to stop their current
                    // feedback before the new text is announced. msg.obj must be a String or null,
                    // or the cast throws.
                    vsnp.accessibilityManager.interrupt()
                    vsnp.announceForAccessibility(msg.obj as String?)
                }
            }
        }
    }

    /**
     * The outer when picks the owner's behaviour from type. Each branch then decides by msg.what,
     * and unmatched what values are ignored unless the branch passes them to the base Handler.
     */
    override fun handleMessage(msg: Message) {
        when (type) {

            // ═══ LocalBroadcastHelper ════════════════════════════════
            0 -> {
                // Only what 1 drains pending broadcasts. Every other what goes to the base
                // Handler.
                if (msg.what == 1) {
                    // The manager drains its queue itself; its drain method is package-private.
                    val helper = owner as LocalBroadcastManager
                    // The method is looked up by name on every message and made accessible before
                    // the call. Reflection exceptions are not caught here, so they propagate out
                    // of handleMessage.
                    LocalBroadcastManager::class.java.getDeclaredMethod("executePendingBroadcasts")
                        .apply { isAccessible = true }.invoke(helper)
                    // The return keeps the base Handler from seeing the drain message.
                    return
                }
                super.handleMessage(msg)
            }

            // ═══ BaseButtonHelper ════════════════════════════════════
            1 -> {
                // what 1 starts the button's repeating announcement. It sends accessibility event
                // 32768 from the button view and schedules the first what 2 after
                // fastClickInterval plus 2000 ms. With an interval of 500 the first what 2 is due
                // at 2500 ms.
                if (msg.what == 1) {
                    val button = owner as BaseButtonHelper
                    button.buttonView.sendAccessibilityEvent(32768)
                    button.uiHandler.sendEmptyMessageDelayed(2, button.fastClickInterval + 2000L)
                } else if (msg.what == 2) {
                    val button = owner as BaseButtonHelper
                    // An empty or null downloadingText falls back to a formatted percentage taken
                    // from progress as a fraction. A progress of 0.456 becomes 45, since toInt
                    // truncates, and "%" is appended after the formatted string.
                    if (TextUtils.isEmpty(button.downloadingText)) {
                        val newProgress = (button.progress * 100.0f).toInt()
                        val t = VResUtils.getString(
                            button.resourceContext,
                            com.torviria.widget.button.R.string.torviria_accessibility_downloading,
                            newProgress
                        ) + "%"
                        button.buttonView.announceForAccessibility(t)
                    } else {
                        button.buttonView.announceForAccessibility(button.downloadingText)
                    }
                    // Later repeats use a gap of fastClickInterval plus 1500 ms, so an interval of
                    // 500 gives a 2000 ms period.
                    button.uiHandler.sendEmptyMessageDelayed(2, button.fastClickInterval + 1500L)
                }
            }

            // ═══ NavShadowHelper ═════════════════════════════════════
            2 -> {
                // The base Handler sees every message first. Only what 255 then rebuilds the nav
                // bar's hover targets.
                super.handleMessage(msg)
                if (255 == msg.what) {
                    val helper = owner as NavShadowHelper
                    // Nothing happens without a shadowTag or when canShowShadow is false.
                    if (helper.shadowTag != null && helper.canShowShadow()) {
                        val finishList = mutableListOf<View>()
                        val segmentWidthList = mutableListOf<Int>()
                        val segmentHeightList = mutableListOf<Int>()
                        val menuLayoutNav = helper.navBar.menuLayout
                        // Each non-null menu child adds its view, width and height at the same
                        // index, so the three lists stay parallel. Sizes come from the last
                        // measure pass, converted to dp, and are zero for a child that has not
                        // been measured.
                        for (i in 0 until menuLayoutNav.childCount) {
                            val menuItemLayout = menuLayoutNav.getChildAt(i)
                            if (menuItemLayout != null) {
                                // The pointer icon is set on every item, even when the targets
                                // turn out unchanged and nothing is registered.
                                menuItemLayout.pointerIcon =
                                    PointerIcon.getSystemIcon(menuItemLayout.context, 1000)
                                finishList.add(menuItemLayout)
                                segmentWidthList.add(
                                    VResUtils.px2Dp(menuItemLayout.measuredWidth)
                                )
                                segmentHeightList.add(
                                    VResUtils.px2Dp(menuItemLayout.measuredHeight)
                                )
                            }
                        }
                        // The scene object is created by class name on every 255 message, whether
                        // or not it is used.
                        val segmentScene =
                            VReflectionUtils.newInstance(
                                "com.vivo.widget.hover.scene.SegmentScene",
                                arrayOf(),
                                arrayOf()
                            )
                        // Targets are re-registered only if the views or any size differ from the
                        // stored lists. Kotlin list equality compares elements in order, so a
                        // reordered menu also counts as a change.
                        if (helper.targets != finishList ||
                            helper.activeTargets != segmentWidthList ||
                            helper.pendingTargets != segmentHeightList
                        ) {
                            // The Scene class serves as the declared parameter type in the
                            // reflective addHoverTargets signature.
                            var sceneClass: Class<*>? = null
                            try {
                                sceneClass = Scene::class.java
                            } catch (ignored: Exception) {
                            }
                            if (sceneClass != null) {
                                // The old shadow is detached before the stored lists are replaced
                                // and the new targets are added.
                                helper.detachShadow()
                                VCollectionUtils.clearAndAddAll(helper.targets, finishList)
                                VCollectionUtils.clearAndAddAll(
                                    helper.activeTargets,
                                    segmentWidthList
                                )
                                VCollectionUtils.clearAndAddAll(
                                    helper.pendingTargets,
                                    segmentHeightList
                                )
                                // The argument-type array must match the declared signature
                                // exactly, in order, including the primitive int for the final 8.
                                VReflectionUtils.invokeMethod(
                                    helper.shadowTag,
                                    "addHoverTargets",
                                    arrayOf(
                                        MutableList::class.java,
                                        View::class.java,
                                        sceneClass,
                                        MutableList::class.java,
                                        MutableList::class.java,
                                        Int::class.javaPrimitiveType!!
                                    ),
                                    arrayOf(
                                        finishList,
                                        helper.navView,
                                        segmentScene,
                                        segmentWidthList,
                                        segmentHeightList,
                                        8
                                    )
                                )
                                // Positions are recomputed after the new targets are registered.
                                VReflectionUtils.invokeMethod(
                                    helper.shadowTag,
                                    "updateAllTargetsPosition",
                                    arrayOf(),
                                    arrayOf()
                                )
                                // The last step resets the pointer with a false argument.
                                VReflectionUtils.invokeMethod(
                                    helper.shadowTag,
                                    "resetPointer",
                                    arrayOf(java.lang.Boolean.TYPE),
                                    arrayOf<Any>(false)
                                )
                            }
                        }
                    }
                }
            }

            // ═══ VListPopupWindow ════════════════════════════════════
            3 -> {
                // what 100 re-applies the popup's current resource configuration. Other what
                // values are ignored.
                if (msg.what == 100) {
                    val window = owner as VListPopupWindow
                    window.onConfigurationChanged(window.context.resources.configuration)
                }
            }

            // ═══ VScrollNumberPicker ═════════════════════════════════
            4 -> {
                // All picker handling lives in playFeedback.
                playFeedback(msg)
            }

            // ═══ LorvoVioWindowBase ═════════════════════════════════
            5 -> {
                // The base Handler runs first, and then what 0 dismisses the window.
                super.handleMessage(msg)
                if (msg.what == 0) {
                    (owner as LorvoVioWindowBase).dismiss()
                }
            }

            // ═══ MenuShadowHelper ════════════════════════════════════
            7 -> {
                // The base Handler runs first. what 255 rebuilds the menu's hover targets the same
                // way as type 2, except that no comparison is made, so every 255 message
                // re-registers.
                super.handleMessage(msg)
                if (255 == msg.what) {
                    val helper = owner as MenuShadowHelper
                    // Nothing happens without a decorTag or when canShowShadow is false.
                    if (helper.decorTag != null && helper.canShowShadow()) {
                        val resultList = ArrayList<View>()
                        val resultWidthList = ArrayList<Int>()
                        val resultHeightList = ArrayList<Int>()
                        // Only the RecyclerView's currently attached children are walked. Each one
                        // passes its anchor view and root view to addTargetSize, which fills the
                        // three lists.
                        for (i in 0 until helper.recyclerView.childCount) {
                            val itemView = helper.recyclerView.getChildAt(i)
                            val anchorSrcView =
                                itemView.findViewById<View>(R.id.item_anchorview)
                            val anchorSrcView2 =
                                itemView.findViewById<View>(R.id.item_root)
                            MenuShadowHelper.addTargetSize(
                                resultList, resultWidthList, resultHeightList,
                                anchorSrcView, anchorSrcView2
                            )
                        }
                        // The anchor view, when present, goes through addTargetSize after the list
                        // items, so it comes last.
                        val anchorView = helper.anchorView
                        if (anchorView != null) {
                            val anchorSrcView =
                                anchorView.findViewById<View>(R.id.item_anchorview)
                            val anchorSrcView2 =
                                anchorView.findViewById<View>(R.id.item_root)
                            MenuShadowHelper.addTargetSize(
                                resultList, resultWidthList, resultHeightList,
                                anchorSrcView, anchorSrcView2
                            )
                        }
                        val singleScene =
                            VReflectionUtils.newInstance(
                                "com.vivo.widget.hover.scene.SingleScene",
                                arrayOf(),
                                arrayOf()
                            )
                        val sceneClass: Class<*>? = Scene::class.java
                        if (sceneClass != null) {
                            // Existing targets are cleared before the stored lists are replaced
                            // and the new set is registered with a SingleScene, the parent view
                            // and the value 8.
                            helper.clearTargets()
                            VCollectionUtils.clearAndAddAll(helper.targets, resultList)
                            VCollectionUtils.clearAndAddAll(helper.widths, resultWidthList)
                            VCollectionUtils.clearAndAddAll(helper.heights, resultHeightList)
                            VReflectionUtils.invokeMethod(
                                helper.decorTag,
                                "addHoverTargets",
                                arrayOf(
                                    MutableList::class.java,
                                    View::class.java,
                                    sceneClass,
                                    MutableList::class.java,
                                    MutableList::class.java,
                                    Int::class.javaPrimitiveType!!
                                ),
                                arrayOf(
                                    resultList,
                                    helper.parent,
                                    singleScene,
                                    resultWidthList,
                                    resultHeightList,
                                    8
                                )
                            )
                            // Positions are recomputed after registration, and then the pointer is
                            // reset with false, as in the nav bar branch.
                            VReflectionUtils.invokeMethod(
                                helper.decorTag,
                                "updateAllTargetsPosition",
                                arrayOf(),
                                arrayOf()
                            )
                            VReflectionUtils.invokeMethod(
                                helper.decorTag,
                                "resetPointer",
                                arrayOf(java.lang.Boolean.TYPE),
                                arrayOf<Any>(false)
                            )
                        }
                    }
                }
            }

            // ═══ Banners ═════════════════════════════════════════════
            10 -> {
                // The base Handler runs first. what 0 jumps to startPosition without animation,
                // and what 1 restores savedPosition.
                super.handleMessage(msg)
                when (msg.what) {
                    0 -> {
                        val banners = owner as Banners<*, *>
                        banners.setCurrentItem(banners.startPosition, false)
                        MiscUtils.logResponsiveDebug(
                            "banner_6.1.0.6Banners",
                            "Handler case 0: setCurrentItem to startPosition=" + banners.startPosition
                        )
                    }

                    1 -> {
                        val banners = owner as Banners<*, *>
                        // In loop mode the target keeps the saved item but moves near the middle
                        // of the adapter range. With realCount 5, itemCount 1000 and savedPosition
                        // 12, the actual item is 2, the middle is 500, and the target is 500 - 0 +
                        // 2 = 502. A realCount of 0 keeps savedPosition as it is.
                        var targetPosition = banners.savedPosition
                        if (banners.loopEnabled) {
                            val itemsCount = banners.realCount
                            if (itemsCount > 0) {
                                val actualPosition = banners.savedPosition % itemsCount
                                val middlePosition = banners.itemCount / 2
                                targetPosition = middlePosition -
                                    (middlePosition % itemsCount) + actualPosition
                            }
                        } else {
                            // Without looping, the position is clamped into range. A savedPosition
                            // of 7 with itemCount 5 gives 4, and an itemCount of 0 gives 0.
                            targetPosition = max(0, minOf(targetPosition, banners.itemCount - 1))
                        }
                        banners.setCurrentItem(targetPosition, false)
                        MiscUtils.logResponsiveDebug(
                            "banner_6.1.0.6Banners",
                            "Handler case 1: setCurrentItem to tempPosition=" +
                            banners.savedPosition + ", targetPosition=" + targetPosition
                        )
                    }
                }
            }

            // ═══ SideView ════════════════════════════════════════════
            11 -> {
                // what 0 is one drag frame. It drops any pending frame and queues the next one 16
                // ms later on mainHandler, so exactly one frame stays pending and the loop keeps
                // running even while nothing is dragged.
                if (msg.what == 0) {
                    val sideView: SideView = owner as SideView
                    sideView.mainHandler.removeMessages(0)
                    sideView.mainHandler.sendEmptyMessageDelayed(0, 16L)
                    val deltaX = sideView.sumDeltaX
                    // Accumulated movement is applied only while dragging and when it is non-zero.
                    if (sideView.isBeingDragged && deltaX != 0.0f) {
                        // dragOffsetX accumulates across frames. Both translations are taken from
                        // their drag-start values plus that offset.
                        sideView.dragOffsetX += deltaX
                        sideView.currentTransX = sideView.startMainSideTranslationX + sideView.dragOffsetX
                        sideView.lastTransX =
                            sideView.startContentTranslationX + sideView.dragOffsetX
                        // In RTL both values are negated so the clamping below works on a positive
                        // range. The sign is restored when the values are applied.
                        if (sideView.isRtl) {
                            sideView.currentTransX = -sideView.currentTransX
                            sideView.lastTransX = -sideView.lastTransX
                        }
                        // currentTransX is kept within 0..width. lastTransX is clamped only
                        // on the side where currentTransX overflowed. With width 300,
                        // currentTransX 350 and lastTransX 320 both become 300. If
                        // currentTransX is 250, a lastTransX of 320 stays.
                        if (sideView.currentTransX > sideView.mainSideContainer!!.width.toFloat()) {
                            sideView.currentTransX = sideView.mainSideContainer!!.width.toFloat()
                            if (sideView.lastTransX > sideView.mainSideContainer!!.width.toFloat()) {
                                sideView.lastTransX = sideView.mainSideContainer!!.width.toFloat()
                            }
                        } else if (sideView.currentTransX < 0.0f) {
                            sideView.currentTransX = 0.0f
                            if (sideView.lastTransX < 0.0f) {
                                sideView.lastTransX = 0.0f
                            }
                        }
                        if (sideView.isRtl) {
                            sideView.setMainSideContainerTranslateX(-sideView.currentTransX)
                        } else {
                            sideView.setMainSideContainerTranslateX(sideView.currentTransX)
                        }
                        // Progress is the absolute fraction of the container width. A
                        // currentTransX of 150 with width 300 reports 0.5.
                        sideView.onSideMove(
                            abs(sideView.currentTransX / sideView.mainSideContainer!!.width.toFloat())
                        )
                        // The toggle button moves against the side's direction by progress times
                        // toggleBtnOffsetX. With an offset of 40 and progress 0.5, it moves -20 in
                        // LTR and +20 in RTL.
                        if (sideView.isRtl) {
                            sideView.setToggleBtnTransX(
                                sideView.toggleBtnOffsetX *
                                    abs(sideView.currentTransX / sideView.mainSideContainer!!.width.toFloat())
                            )
                        } else {
                            sideView.setToggleBtnTransX(
                                -sideView.toggleBtnOffsetX *
                                    abs(sideView.currentTransX / sideView.mainSideContainer!!.width.toFloat())
                            )
                        }
                        // Show type 0 moves only the side. Type 1 pushes the content by its start
                        // margin, and only when enableInitState is true. Any other type slides the
                        // content by lastTransX alongside the side.
                        if (sideView.getShowType() == 0) {
                            if (sideView.isRtl) {
                                sideView.setSideTranslationX(-sideView.currentTransX)
                            } else {
                                sideView.setSideTranslationX(sideView.currentTransX)
                            }
                        } else if (sideView.getShowType() == 1) {
                            if (sideView.enableInitState) {
                                val marginLayoutParams =
                                    sideView.contentContainer!!.layoutParams
                                        as ViewGroup.MarginLayoutParams
                                // The margin takes currentTransX truncated to an int, and the
                                // layout params must be set back for the change to apply.
                                marginLayoutParams.setMarginStart(sideView.currentTransX.toInt())
                                sideView.contentContainer!!.layoutParams = marginLayoutParams
                                sideView.setSideTranslationX(
                                    sideView.mainSideContainer!!.translationX
                                )
                            }
                        } else {
                            if (sideView.isRtl) {
                                sideView.contentContainer!!.translationX = -sideView.lastTransX
                                sideView.setSideTranslationX(-sideView.currentTransX)
                            } else {
                                sideView.contentContainer!!.translationX = sideView.lastTransX
                                sideView.setSideTranslationX(sideView.currentTransX)
                            }
                            // With a status-bar line, the linked contentSideView's container is
                            // pushed fully out, by its own width plus lineWidth, toward the outer
                            // edge.
                            if (sideView.contentSideView != null && sideView.statusBarLine) {
                                if (sideView.isRtl) {
                                    sideView.contentSideView!!.setMainSideContainerTranslateX(
                                        -sideView.contentSideView!!.mainSideContainer!!.width.toFloat() -
                                            sideView.lineWidth
                                    )
                                } else {
                                    sideView.contentSideView!!.setMainSideContainerTranslateX(
                                        sideView.contentSideView!!.mainSideContainer!!.width.toFloat() +
                                            sideView.lineWidth
                                    )
                                }
                            }
                        }
                        // Mask view type 1 shows the mask and sets its alpha to the progress while
                        // the side is within its width. Types other than 1 and 2 hide it, and type
                        // 2 leaves it as it is.
                        if (sideView.maskViewType == 1) {
                            // The mask alpha follows progress, so 150 of 300 gives 0.5. The mask
                            // is made visible only if the status-bar side view is not already
                            // visible.
                            if (sideView.currentTransX <= sideView.mainSideContainer!!.width.toFloat()) {
                                sideView.statusBarSideView!!.setMaskAlpha(
                                    sideView.currentTransX /
                                        sideView.mainSideContainer!!.width.toFloat()
                                )
                                if (!sideView.statusBarSideView!!.isSideViewVisible()) {
                                    if (sideView.statusBarLine) {
                                        sideView.statusBarSideView!!.setMaskVisibility(View.VISIBLE)
                                    } else {
                                        sideView.maskView!!.visibility = View.VISIBLE
                                    }
                                }
                            }
                        } else if (sideView.maskViewType != 2 && sideView.statusBarSideView!!.isSideViewVisible()) {
                            if (sideView.statusBarLine) {
                                sideView.statusBarSideView!!.setMaskVisibility(View.GONE)
                            } else {
                                sideView.maskView!!.visibility = View.GONE
                            }
                        }
                        // A linked contentSideView with mask type 2 whose container is shifted
                        // positive gets the same alpha as this view's progress, and its mask is
                        // shown the same way.
                        if (sideView.contentSideView != null &&
                            sideView.contentSideView!!.maskViewType == 2 &&
                            sideView.contentSideView!!.mainSideContainer!!.translationX > 0.0f &&
                            sideView.currentTransX <= sideView.mainSideContainer!!.width.toFloat()
                        ) {
                            sideView.contentSideView!!.statusBarSideView!!.setMaskAlpha(
                                sideView.currentTransX /
                                    sideView.mainSideContainer!!.width.toFloat()
                            )
                            if (!sideView.contentSideView!!.statusBarSideView!!.isSideViewVisible()) {
                                if (sideView.statusBarLine) {
                                    sideView.contentSideView!!.statusBarSideView!!.setMaskVisibility(View.VISIBLE)
                                } else {
                                    sideView.contentSideView!!.maskView!!.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                    // Both deltas are cleared on every frame, so movement gathered while not
                    // dragging is thrown away.
                    sideView.dragDeltaX = 0.0f
                    sideView.sumDeltaX = 0.0f
                }
            }

            // ═══ SecurityTracker ══════════════════════════════════════
            12 -> {
                val what = msg.what
                // Only 4097 is handled, and it shuts down the tracker's work thread. Other what
                // values are ignored.
                if (what == 4097) {
                    Logger2.i("SecurityKey", "vcode thread quit")
                    val tracker = owner as SecurityTracker
                    // The lock is the dispatcher object itself, so code elsewhere that reads or
                    // replaces workHandler needs the same monitor. Pending work is removed
                    // before quitSafely, and the field is nulled so later users see no tracker
                    // thread.
                    synchronized(tracker.dispatcher) {
                        val trackHandler = tracker.workHandler
                        if (trackHandler != null) {
                            // Passing null removes every pending callback and message of the work
                            // handler.
                            trackHandler.removeCallbacksAndMessages(null)
                            trackHandler.looper.quitSafely()
                            tracker.workHandler = null
                        }
                    }
                }
            }

            // ═══ GlBitmapDumper ══════════════════════════════════════
            else -> {
                // what 1 sets up EGL and what 2 tears it down. Any other what is logged as an
                // error.
                val what = msg.what
                if (what != 1) {
                    if (what != 2) {
                        Log.e("DumpGLBitmap", "Blurs Unknown message type ${msg.what}")
                    } else {
                        val dumper = owner as GlBitmapDumper
                        Log.i("DumpGLBitmap", "Blurs handleDeinit() <--------- ")
                        // Teardown takes the same class-level lock as setup below, so the two
                        // cannot run at the same time.
                        synchronized(GlBitmapDumper::class.java) {
                            // If instance is already null, this return leaves handleMessage
                            // completely. The field resets and the closing log below are then
                            // skipped.
                            if (GlBitmapDumper.instance == null) return
                            // Teardown runs in this order: release the current context and
                            // surfaces from this thread, destroy the context and surface, then
                            // terminate the display.
                            if (dumper.eglDisplay !== EGL10.EGL_NO_DISPLAY) {
                                dumper.egl.eglMakeCurrent(
                                    dumper.eglDisplay,
                                    EGL10.EGL_NO_SURFACE,
                                    EGL10.EGL_NO_SURFACE,
                                    EGL10.EGL_NO_CONTEXT
                                )
                                if (dumper.eglContext !== EGL10.EGL_NO_CONTEXT) {
                                    dumper.egl.eglDestroyContext(
                                        dumper.eglDisplay,
                                        dumper.eglContext
                                    )
                                    dumper.eglContext = EGL10.EGL_NO_CONTEXT
                                }
                                if (dumper.eglSurface !== EGL10.EGL_NO_SURFACE) {
                                    dumper.egl.eglDestroySurface(
                                        dumper.eglDisplay,
                                        dumper.eglSurface
                                    )
                                }
                                dumper.egl.eglTerminate(dumper.eglDisplay)
                            }
                        }
                        // These resets run after the lock is released. They clear the singleton,
                        // thread and handler references.
                        GlBitmapDumper.instance = null
                        dumper.thread = null
                        dumper.handler = null
                        Log.i("DumpGLBitmap", "Blurs handleDeinit() ---------> ")
                    }
                } else {
                    // Setup initializes the display and then EGL, with the dumper's width, height
                    // and 3, under the class lock. The context is logged before and after.
                    val dumper = owner as GlBitmapDumper
                    ThemeUiUtils.logDebug(
                        "Blurs handleInit2() in. mEGLContex: " + dumper.eglContext,
                        "DumpGLBitmap"
                    )
                    synchronized(GlBitmapDumper::class.java) {
                        dumper.initDisplay()
                        dumper.initEgl(dumper.width, dumper.height, 3)
                    }
                    ThemeUiUtils.logDebug(
                        "Blurs handleInit2() end. mEGLContex: " + dumper.eglContext,
                        "DumpGLBitmap"
                    )
                }
            }
        }
    }
}
