/*
 * Bottom-sheet dialog that hosts the video crop controls: a time-interval operator view and a
 * play/pause status icon whose taps are routed to onPlayCallback. setPlaying keeps the icon, its
 * accessibility description and optional TalkBack announcements in step with the playing flag. The
 * dismissed flag is cleared on each show and set on the first cancel or dismiss, so
 * customDismissListener fires at most once per showing even when both calls happen.
 */
package com.evmerel.theme.crop.widget

import com.evmerel.theme.utils.ThemeDialogManager
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evmerel.theme.crop.R
import com.evmerel.theme.crop.common.CropViewHelper
import com.evmerel.theme.utils.AccessibilityDescUtils
import com.evmerel.theme.utils.AccessibilityUtils2
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeLog
import app.format.ColorUtils

class CropVideoBottomSheetDialog(context: Context) : com.torviria.widget.sheet.BottomSheetDialog(context) {
    var customDismissListener: (() -> Any?)? = null
    val timeIntervalOperatorView: TimeIntervalOperatorView
    /**
     * Guards customDismissListener so it runs only once until the next show.
     */
    private var dismissed = false
    /**
     * Becomes true on the first show and is never reset.
     */
    var hasShown = false
        private set
    var onPlayCallback: PlaybackControl? = null
    var playFromClick = false
    /**
     * Exposed as a plain field, so no generated setter clashes with setPlaying. Assigning it
     * directly skips the icon and accessibility updates.
     */
    @JvmField var playing = false
    private val playStatusView: ImageView
    var onSlideCallback: SlideStateListener? = null
    init {
        setTitle(context.getString(R.string.wallpaper_crop_video))
        setCloseButtonColor(ColorUtils.getColor(context, R.color.sheet_dialog_close_button_color))
        setContentView(R.layout.dialog_crop_video)
        setBlurEnable(true)
        setEdgeToEdgeEnabled(true)
        setNeedPaddingWhenEdgeToEdge(CommonUtils2.getInstance().isFlip)
        // Without blur, a solid fallback color is used as the sheet background.
        if (!CommonUtils2.getInstance().isEnableBlur(context)) {
            setBackgroundColor(ColorUtils.getColor(context, com.evmerel.theme.R.color.false_texture_color))
        }
        // The callback is registered before build, so slide and state events reach onSlideCallback
        // from the start.
        behavior.addBottomSheetCallback(CropSheetCallback(this))
        build()
        val clCrop = findViewById<ConstraintLayout>(R.id.clCrop)!!
        timeIntervalOperatorView = findViewById<TimeIntervalOperatorView>(R.id.time_interval_operator)!!
        playStatusView = findViewById<ImageView>(R.id.ivPlayStatus)!!
        // A tap on the status icon pauses a playing video and plays a paused one.
        playStatusView.setOnClickListener {
            if (playing) onPlayCallback?.onPause() else onPlayCallback?.onPlay()
        }
    }

    override fun cancel() {
        // super.cancel runs before the listener, so the listener sees the dialog already
        // cancelled.
        super.cancel()
        if (!dismissed) {
            dismissed = true
            customDismissListener?.invoke()
        }
    }

    override fun dismiss() {
        super.dismiss()
        if (!dismissed) {
            dismissed = true
            customDismissListener?.invoke()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // System UI is hidden on each attach to the window.
        ThemeDialogManager.hideSystemUI(window)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    fun setPlaying(playing: Boolean) {
        // The early return on an unchanged value avoids redundant icon swaps and repeated TalkBack
        // announcements.
        if (this.playing == playing) {
            return
        }
        this.playing = playing
        playStatusView.setImageResource(
            if (playing) R.drawable.ic_video_pause_dialog else R.drawable.ic_video_play_dialog
        )
        val adapterPlayStatusTalkback = if (playing) {
            context.getString(R.string.downloading_pause)
        } else {
            context.getString(R.string.talkback_play)
        }
        AccessibilityDescUtils.setDefaultCustomDesc(
            playStatusView,
            adapterPlayStatusTalkback,
            context.getString(R.string.speech_text_button),
            0,
            adapterPlayStatusTalkback
        )
        ThemeLog.i(TAG, "adapterPlayStatusTalkback playFromClick: $playFromClick")
        // The spoken announcement happens only when TalkBack is on and the change came from a
        // click.
        if (AccessibilityUtils2.isTalkBackOpened(context) && playFromClick) {
            val resultText =
                context.getString(if (playing) R.string.talkback_start_play else R.string.talkback_paused)
            playStatusView.announceForAccessibility(resultText)
        }
    }

    override fun show() {
        super.show()
        if (!hasShown) {
            hasShown = true
        }
        // Re-arms the dismiss listener for this showing.
        dismissed = false
    }

    companion object {
        private const val TAG = "CropVideoBottomSheetDialog"
    }
}
