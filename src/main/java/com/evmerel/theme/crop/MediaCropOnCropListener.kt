package com.evmerel.theme.crop

import android.view.View
import com.evmerel.theme.crop.widget.CropViewLoadListener
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeLog

/**
 * Crop gestures of the media crop page: a drag or scale hides the pinch-zoom tip, its end refreshes
 * the tip colours, and while the crop view bounces on a fold device the screen tabs take no touch.
 */
class MediaCropOnCropListener(private val activity: MediaCropActivity) : CropViewLoadListener {

    override fun onStartDrag() {
        ThemeLog.d(TAG, "onStartDrag")
        hideCanCropTips()
    }

    override fun onStartScale() {
        ThemeLog.d(TAG, "onStartScale")
        hideCanCropTips()
    }

    override fun onStopDrag() {
        activity.updateTripsColor()
    }

    override fun onStopScale() {
        activity.updateTripsColor()
    }

    override fun onStartBounce() {
        if (CommonUtils2.getInstance().isFold()) {
            activity.foldScreenSwitcherTabLayout?.interceptTouchEvent = true
        }
    }

    override fun onStopBounce() {
        if (CommonUtils2.getInstance().isFold()) {
            activity.foldScreenSwitcherTabLayout?.interceptTouchEvent = false
        }
    }

    private fun hideCanCropTips() {
        activity.mIsCanCropTipsShow = false
        // INVISIBLE keeps the tip's layout space.
        activity.mCropViewHelper.setVisibility(View.INVISIBLE, activity.mTvCanCropTips)
    }

    companion object {
        private const val TAG = "MediaCropActivity"
    }
}
