package app.wallpaper2

import callback.CropCallback
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.utils.ThemeLog
import java.util.concurrent.CountDownLatch

class VideoCropCallback(
    type: Int, desktopInfo: EditThemeInfo?, videoPath: String,
    lockInfo: EditThemeInfo?, latch: CountDownLatch
) : CropCallback {
    private val type = type
    private val desktopInfo = desktopInfo
    private val videoPath = videoPath
    private val lockInfo = lockInfo

    private val latch = latch


    /**
     * The latch is counted down on failure as well, so a waiter is released either way.
     */
    override fun onVideoCropResult(isSuccess: Boolean) {
        ThemeLog.d("ThemeEditerApplyManager","onVideoCropResult $isSuccess ")
        if (isSuccess) {
            val decryptPath = videoPath
            val type = type
            // A copy is made only when the relevant info exists and does not follow the desktop. A 102 crop
            // is also copied to the 101 target, and a 104 crop to the 103 target.
            if (type == 102 && desktopInfo?.isDesktopFollow == 0) {
                EditThemeFileUtils2.copyEditerThemeFile(
                    decryptPath,
                    EditThemeVideoCropUtil.getTargetCropVideoPath(101)
                )
            }
            // A null lockInfo skips the 104 copy.
            if (type == 104 && null != lockInfo) {
                if (lockInfo.isDesktopFollow == 0) {
                    EditThemeFileUtils2.copyEditerThemeFile(
                        decryptPath,
                        EditThemeVideoCropUtil.getTargetCropVideoPath(103)
                    )
                }
            }
        }
        latch.countDown()
    }
}
