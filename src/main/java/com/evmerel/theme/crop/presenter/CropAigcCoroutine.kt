/*
 * Crops the presenter's inner bitmap through the static wallpaper delegate, then reads the desktop
 * path it produced from desktopPathMap. That path goes into the presenter's bundle under a key
 * that depends on fold, pad or other device, and then the AIGC image page opens. On folds,
 * orientation is 1002 on the outer screen and 1001 on the inner one, and the same value keys the
 * map lookup. After the jump, the page finishes on SDK levels above 33 and otherwise only closes
 * its choose-back UI and dialog.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import android.content.Intent
import android.os.Build
import app.fold.FoldScreenUtils
import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.PadPreviewUtils

class CropAigcCoroutine(
 private val delegate: CropStaticWallpaperApplyDelegate,
    private val presenter: MediaCropPresenter,private val callback: CropView,private val activity:Activity
) {
    suspend operator fun invoke() {
        val orientation = if (CommonUtils2.getInstance()
                .isFold() && !FoldScreenUtils.isInnerScreen()
        ) 1002 else 1001
        delegate.startCrop(
            presenter.mInnerBitmap,
            callback.getCropRect(false, 1001),
            callback.getCropRect(false, 1002),
            callback.getCropRect(false, 1001),
            callback.getCropRect(
                false,
                1001,
                2
            ),
            1,
            orientation,
            false,
            false,
            false
        )


        // 把拿到的路径传到下个页面
        //统一所有屏幕下，生成壁纸路径放入bundle中给下个页面，具体壁纸到下个页面再作应用。
        val desktopPath: String?
        if (CommonUtils2.getInstance().isFold()) {
            // The inner screen maps to orientation 1001 and the "innerPath" key, and the outer
            // screen maps to 1002 and the "outPath" key.
            desktopPath = delegate.desktopPathMap[orientation to 1]
            if (FoldScreenUtils.isInnerScreen()) {
                presenter.mBundle?.putString(
                    "innerPath",
                    desktopPath
                )
            } else {
                presenter.mBundle?.putString("outPath", desktopPath)
            }
        } else if (CommonUtils2.getInstance().isPad()) {
            desktopPath =
                if (PadPreviewUtils.isPadVerticalScreen(activity))
                    // Pads always use 1001 as the first key part, with 1 for vertical screens and
                    // 2 otherwise.
                    delegate.desktopPathMap.get(1001 to 1)
                else delegate.desktopPathMap
                    .get(1001 to 2)

            // If mBundle is null, the safe call skips putString and the jump receives a null
            // bundle.
            presenter.mBundle?.putString("path", desktopPath)
        } else {
            desktopPath = delegate.desktopPathMap[1001 to 1]
            presenter.mBundle?.putString("path", desktopPath)
        }
        // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target in the task and
        // clears the activities above it.
        callback.jumpWithContext("/BizAIGC/AIImageGeneratedActivity",presenter.mBundle,
            Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Only SDK 34 and above finish this activity. Level 33 and below keep it and close the
        // choose-back UI and dialog.
        if (Build.VERSION.SDK_INT > 33){
            callback.finishActivity()
        }else{
            callback.closeChooseBackAndDialog()
        }
    }
}
