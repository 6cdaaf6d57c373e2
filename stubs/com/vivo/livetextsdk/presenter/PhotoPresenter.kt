// Stands in for the LiveText SDK's photo presenter: it holds the views and listener of one photo
// page; the SDK's recognition engines are not part of this build, so it never receives results.
package com.vivo.livetextsdk.presenter

import android.graphics.Bitmap
import android.view.View
import app.config5.GuideViewManager
import com.airbnb.lottie.LottieAnimationView
import com.evmerel.theme.attendance.widgetedit.EditViewCallback
import com.vivo.livetextsdk.widget.GuideView
import com.vivo.livetextsdk.widget.LiveTextButton
import com.vivo.livetextsdk.widget.LottieAnimationCustomView
import com.vivo.livetextsdk.widget.MantleView
import com.vivo.livetextsdk.widget.PhotoSelectTextView

open class PhotoPresenter : SelectPresenter() {
    @JvmField var photoSelectView: PhotoSelectTextView? = null
    @JvmField var mantleView: MantleView? = null
    @JvmField var liveTextButton: LiveTextButton? = null
    @JvmField var liveTextListener: EditViewCallback? = null
    @JvmField var guideView: GuideView? = null
    @JvmField var guideController: GuideViewManager? = null
    @JvmField var fingerDownView: LottieAnimationCustomView? = null
    @JvmField var fingerUpView: LottieAnimationView? = null
    @JvmField var cutoutView: View? = null
    @JvmField var bitmap: Bitmap? = null
    @JvmField var currentBitmapId: String? = null
    @JvmField var guideShown = false
    /** Results kept by bitmap id. */
    @JvmField val dataMap: HashMap<String, Any?> = HashMap()

    var mPhotoSelectView: PhotoSelectTextView?
        get() = photoSelectView
        set(value) { photoSelectView = value }
    var mMantleView: MantleView?
        get() = mantleView
        set(value) { mantleView = value }
    var mLiveTextButton: LiveTextButton?
        get() = liveTextButton
        set(value) { liveTextButton = value }
    var mLiveTextListener: EditViewCallback?
        get() = liveTextListener
        set(value) { liveTextListener = value }
    var mGuideView: GuideView?
        get() = guideView
        set(value) { guideView = value }
    var mGuideController: GuideViewManager?
        get() = guideController
        set(value) { guideController = value }

    override val coroutineContext: kotlin.coroutines.CoroutineContext = kotlinx.coroutines.Dispatchers.Main

    fun getBitmapId(): String? = currentBitmapId

    /** The live-text button was pressed: the select view takes focus so it gets key events. */
    fun onLiveButtonClick() {
        photoSelectView?.let {
            it.isFocusable = true
            it.isFocusableInTouchMode = true
            it.requestFocus()
        }
    }

    fun dismissGuide(view: GuideView?) {
        view?.visibility = View.GONE
        guideController?.dismiss()
    }

    /** Forgets the page's results and hides the button. */
    fun clearAll() {
        dataMap.clear()
        liveTextButton?.visibility = View.GONE
        photoSelectView?.visibility = View.GONE
    }
}
