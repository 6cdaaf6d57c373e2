/*
 * Handles live photo switch button events for the media crop activity. Each button click is
 * reported with type 1 and an action code: 1 for video, 2 for image and 3 for unsupported video.
 * Then the handler shows a tip, or toggles the live photo view between image and video and
 * refreshes the tips colour. Scroll-screen changes are stored in the activity flag for the current
 * screen variant.
 */
package com.evmerel.theme.crop

import android.view.View
import com.evmerel.theme.DataGather.VivoDataReporter
import com.evmerel.theme.crop.widget.LivePhotoSwitchButtonLayout
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeLog

class LivePhotoSwitchCallback(val activity: MediaCropActivity) : LivePhotoSwitchButtonLayout.OnSwitchButtonCallback {

    override fun cannotSupportSetWallpaper(view: View) {
        activity.showLivePhotoVideoUnavailablePopupWindow(
            view, activity.getString(R.string.live_photo_cannot_be_set_dynamic_wallpaper)
        )
    }

    override fun cannotSwitchVideo(view: View) {
        val reporter = VivoDataReporter.getInstance()
        reporter.reportCropLivePhotoButtonClick(
            activity.getApplyScreenRange(), activity.mPfrom,
            1,
            3
        )
        activity.showNoSupportUseTipsDialog()
    }

    override fun onSwitchImage() {
        val reporter = VivoDataReporter.getInstance()
        reporter.reportCropLivePhotoButtonClick(
            activity.getApplyScreenRange(), activity.mPfrom,
            1,
            2
        )
        activity.pauseVideo()
        activity.livePhotoView.switchImage(true)
        activity.updateTripsColor()
    }

    override fun onSwitchScrollScreen(scrollScreen: Boolean) {
        ThemeLog.d("MediaCropActivity", "onSwitchScrollScreen scrollScreen:$scrollScreen")
        // The scroll desk tips dialog appears first when the preference asks for it; the flag
        // update below happens regardless.
        if (SharedPrefUtils.getImageCropViewNeedScrollDeskTipsDialog()) {
            activity.showScrollDeskTipsDialog()
        }
        // Fold devices keep one flag per outer and inner screen, chosen by the selected screen;
        // pads keep one per orientation; other devices use the inner flag.
        if (CommonUtils2.getInstance().isFold()) {
            if (activity.switchFoldOuter) {
                activity.isOutScrollScreen = scrollScreen
            } else {
                activity.isInnerScrollScreen = scrollScreen
            }
            ThemeLog.d(
                "MediaCropActivity",
                "onSwitchScrollScreen isOutScrollScreen:" + activity.isOutScrollScreen
                        + ",isInnerScrollScreen:" + activity.isInnerScrollScreen
            )
        } else if (CommonUtils2.getInstance().isPad()) {
            if (activity.isPadPortraitScreen) {
                activity.isPadPortraitScrollScreen = scrollScreen
            } else {
                activity.isPadLandscapeScrollScreen = scrollScreen
            }
        } else {
            activity.isInnerScrollScreen = scrollScreen
        }
        activity.livePhotoView.setScrollScreen(scrollScreen)
    }

    override fun onSwitchVideo() {
        val reporter = VivoDataReporter.getInstance()
        reporter.reportCropLivePhotoButtonClick(
            activity.getApplyScreenRange(), activity.mPfrom,
            1,
            1
        )
        // If the helper can replay, the view just switches to video; otherwise the video is loaded
        // again from the presenter's path, which must be non-null or the !! throws.
        if (activity.cropVideoHelper.replay()) {
            activity.livePhotoView.switchVideo(true)
            activity.updateTripsColor()
        } else {
            activity.isFirstLoadVideo = true
            activity.playVideo(activity.mMediaCropPresenter!!.videoPath)
        }
    }

}
