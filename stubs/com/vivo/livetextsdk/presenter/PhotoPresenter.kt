// Stands in for the LiveText SDK's photo presenter: it holds the views and listener of one photo
// page; the SDK's recognition engines are not part of this build, so it never receives results.
package com.vivo.livetextsdk.presenter

import android.graphics.Bitmap
import android.view.View
import app.geometry.CutoutBean
import app.geometry.OfflineOcrResultWrap
import app.geometry.ScanResultBean
import app.config5.GuideViewManager
import com.airbnb.lottie.LottieAnimationView
import com.evmerel.theme.attendance.widgetedit.EditViewCallback
import com.vivo.livetextsdk.widget.DrawSectionView
import com.vivo.livetextsdk.widget.GuideView
import com.vivo.livetextsdk.widget.LiveTextButton
import com.vivo.livetextsdk.widget.LottieAnimationCustomView
import com.vivo.livetextsdk.widget.MantleView
import com.vivo.livetextsdk.widget.PhotoSelectTextView
import com.vivo.livetextsdk.widget.TouchListener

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
    /** A bitmap whose results are still awaited; cleared once that bitmap becomes the current one. */
    @JvmField var pendingBitmapId: String? = ""
    /** Outlines the recognised sections over the picture, where a page has one. */
    @JvmField var drawSectionView: DrawSectionView? = null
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

    /**
     * Shows one result of the page's bitmap by its kind: a cutout, recognised text (showCode tells
     * how it was asked for) or scanned codes. Other results are ignored.
     */
    fun setData(data: Any?, bitmapId: String?, bitmap: Bitmap?, triggerDrag: Boolean?, filePath: String?,
                listener: TouchListener?, picAngle: Int, showCode: Int) {
        when (data) {
            is CutoutBean -> setCutoutData(this, data, bitmapId ?: data.bitmapId, bitmap, listener, triggerDrag, filePath ?: "", picAngle)
            is OfflineOcrResultWrap -> setWordData(data, showCode)
            is ScanResultBean -> setCodeData(data)
        }
    }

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
