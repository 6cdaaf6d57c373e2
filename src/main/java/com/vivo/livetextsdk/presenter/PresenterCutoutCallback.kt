/*
 * Passes cutout, mantle and live-button state changes from the widgets on to one PhotoPresenter,
 * adjusting its button and guide views before forwarding each change to the presenter's live-text
 * listener. mType decides how onStateChanged behaves: 0 forwards straight to mantleviewChange, and
 * any other value runs the guide logic and then liveButtonChange. Every view and listener is read
 * from the presenter at call time and used only when non-null.
 */
package com.vivo.livetextsdk.presenter

import android.app.Application
import android.view.View
import com.vivo.livetextsdk.widget.GuideView
import com.vivo.livetextsdk.widget.LiveTextButton
import com.vivo.livetextsdk.widget.OnCutoutVisibleListener
import com.vivo.livetextsdk.widget.OnLiveButtonChangeListener
import network.AppContextHolder
import manager.SceneConfig
import selection.OnMantleChangeListener
import settings.SettingsManager
import util.PrefUtils
import util.SystemUtils

class PresenterCutoutCallback(
    val mPresenter: PhotoPresenter,
    val mType: Int
) : OnCutoutVisibleListener, OnMantleChangeListener, OnLiveButtonChangeListener {

    /**
     * When the button is hidden for a showing cutout, cutoutVisible marks it. When the cutout goes
     * away, only a button that carries that mark is shown again, so a button hidden for another
     * reason stays hidden.
     */
    override fun onCutoutVisibleChanged(visible: Boolean) {
        if (visible) {
            val buttonView: View? = mPresenter.mLiveTextButton
            if (buttonView != null && buttonView.visibility == View.VISIBLE) {
                mPresenter.mLiveTextButton?.visibility = View.GONE
                mPresenter.mLiveTextButton?.cutoutVisible = true
            }
        } else {
            val button: LiveTextButton? = mPresenter.mLiveTextButton
            if (button != null && button.cutoutVisible) {
                button.visibility = View.VISIBLE
            }
        }
        mPresenter.mLiveTextListener?.cutoutVisible(visible)
    }

    override fun onStateChanged(state: Int) {
        when (mType) {
            0 -> {
                mPresenter.mLiveTextListener?.mantleviewChange(state)
                return
            }
            else -> {
                SettingsManager.getInstance()
                // If the scene or the system disables guides, all guide handling is skipped, but
                // liveButtonChange below is still forwarded.
                if (!SceneConfig.isGuideDisabled() && !SystemUtils.isGuideDisabled()) {
                    // State 0 may show the first-use guide; any other state hides the guide view
                    // and dismisses the guide window.
                    if (state == 0) {
                        val application: Application = AppContextHolder.getCurrentApplication()!!
                        // 首次使用时展示引导
                        if (!PrefUtils.getPreferences(application).getBoolean("has_show_guidence", false)) {
                            val guideView: GuideView? = mPresenter.mGuideView
                            if (guideView != null) {
                                guideView.visibility = View.VISIBLE
                            }
                            // The guide window is anchored to the live-text button, so it opens
                            // only when both the button and the guide controller exist; the guide
                            // view above is made visible on its own either way.
                            val button: LiveTextButton? = mPresenter.mLiveTextButton
                            if (button != null) {
                                val guideController = mPresenter.mGuideController
                                if (guideController != null) {
                                    guideController.showWindow(AppContextHolder.getCurrentApplication()!!, button, "style_photo")
                                }
                            }
                        }
                    } else {
                        val guideView: GuideView? = mPresenter.mGuideView
                        if (guideView != null) {
                            guideView.visibility = View.GONE
                        }
                        mPresenter.mGuideController?.dismiss()
                    }
                }
                mPresenter.mLiveTextListener?.liveButtonChange(state)
                return
            }
        }
    }
}
