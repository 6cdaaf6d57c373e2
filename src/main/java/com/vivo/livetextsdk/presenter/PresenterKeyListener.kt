/*
 * Handles key events for two owners, chosen by mId. With 0, mPresenter is a PhotoPresenter, and
 * BACK undoes an active text selection or a selected live-text button. With any other id,
 * mPresenter is a TextPopupWindow that BACK dismisses. Returning true consumes the key and false
 * passes it on; an owner of the wrong type for the id fails the cast with ClassCastException.
 */
package com.vivo.livetextsdk.presenter

import android.view.KeyEvent
import android.view.View
import com.vivo.livetextsdk.dragdrop.CutoutDragView
import com.vivo.livetextsdk.widget.GuidenceAnimSelectTextView
import com.vivo.livetextsdk.widget.LiveTextButton
import com.vivo.livetextsdk.widget.MantleView
import com.vivo.livetextsdk.widget.PhotoSelectTextView
import com.vivo.livetextsdk.widget.TextPopupWindow
import logging.LogUtils

class PresenterKeyListener(
    val mId: Int,
    val mPresenter: Any
) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (mId == 0) {
            val photoPresenter: PhotoPresenter = mPresenter as PhotoPresenter
            // The key action is not examined, so both the press and the release of BACK pass this
            // check.
            if (event.keyCode != KeyEvent.KEYCODE_BACK) {
                return false
            }
            // With no select view, the key is not consumed. With one, BACK is consumed only if
            // there is a selection or the button image is selected; otherwise it falls through to
            // default handling.
            val selectTextView: PhotoSelectTextView = photoPresenter.mPhotoSelectView ?: return false
            if (!selectTextView.hasSelection()) {
                val button: LiveTextButton? = photoPresenter.mLiveTextButton
                if (button == null || !button.selectImage) {
                    return false
                }
            }
            LogUtils.info("PhotoPresenter", "recoverView")
            val liveTextButton: LiveTextButton? = photoPresenter.mLiveTextButton
            if (liveTextButton != null) {
                // Restores the unselected image and refreshes the description, so the button's
                // look and text match selectImage being false.
                liveTextButton.setImageResource(liveTextButton.unSelectImgSrc)
                liveTextButton.selectImage = false
                liveTextButton.updateDescription()
            }
            val cutoutSelectTextView: PhotoSelectTextView? = photoPresenter.mPhotoSelectView
            if (cutoutSelectTextView != null) {
                cutoutSelectTextView.cutoutHandler.removeCallbacks(cutoutSelectTextView.delayedRunnable)
                LogUtils.debug(
                    "CutoutSelectTextView",
                    "clearCutoutView bgCutoutAnimatorState = " + cutoutSelectTextView.animatorState
                )
                // The background fade-out runs, and the visible id set is cleared, only while the
                // background animation is in its started state.
                if (cutoutSelectTextView.animatorState == "STATE_START_BG") {
                    cutoutSelectTextView.startBgGoneAnimation()
                    cutoutSelectTextView.mVisibleIds.clear()
                }
                // Drops every pending animation message before the drag view shrinks, so a queued
                // step cannot run after the reset.
                cutoutSelectTextView.animHandler.removeCallbacksAndMessages(null)
                val dragView: CutoutDragView? = cutoutSelectTextView.dragView
                if (dragView != null) {
                    dragView.onSmallAnimation()
                }
                cutoutSelectTextView.resetSelection()
                LogUtils.debug("SelectTextView", "clearView")
                cutoutSelectTextView.setSelectedState(false)
                cutoutSelectTextView.resetSelection()
                cutoutSelectTextView.invalidate()
            }
            val mantleView: MantleView? = photoPresenter.mMantleView
            if (mantleView != null) {
                mantleView.visibility = View.GONE
            }
            val guideController = photoPresenter.mGuideController
            if (guideController != null) {
                guideController.dismiss()
            }
            // The same select view also carries the guide popup helper and a second popup window,
            // and each is dismissed if present.
            val animatorView: GuidenceAnimSelectTextView? = photoPresenter.mPhotoSelectView
            if (animatorView != null) {
                val guidePopupHelper = animatorView.guidePopupHelper
                if (guidePopupHelper != null) {
                    guidePopupHelper.dismiss()
                }
                val popupWindow2 = animatorView.popupWindow2
                if (popupWindow2 != null) {
                    popupWindow2.dismiss()
                }
            }
            // clearAll runs after the views and popups are torn down. Focus is then taken from the
            // select view so it no longer holds key focus after the selection is gone.
            photoPresenter.clearAll()
            val focusView: View? = photoPresenter.mPhotoSelectView
            if (focusView != null) {
                LogUtils.info("SelectTextView", "notfocus")
                focusView.isFocusableInTouchMode = false
                focusView.isFocusable = false
            }
            return true
        } else {
            val popup = mPresenter as TextPopupWindow
            // This branch checks the keyCode parameter: it consumes only BACK, dismissing the
            // popup, and passes every other key on.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                popup.dismiss()
                return true
            }
            return false
        }
    }
}
