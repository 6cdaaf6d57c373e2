/*
 * Receives two results for CropTransferActivity. One is a finished video extraction, passed to the
 * UI thread as CropWallpaperTask kind 1. The other is the outcome of the wallpaper bind check,
 * handled as the branch comment below describes.
 */
package com.evmerel.theme.crop;

import android.os.Handler;
import android.os.Looper;

import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.crop.utils.VideoExtractListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import app.wallpaper.select.OnAfterCheckListener;

public final class CropTransferCallback implements OnAfterCheckListener, VideoExtractListener {
    public final CropTransferActivity source;

    public CropTransferCallback(CropTransferActivity pressCallback) {
        this.source = pressCallback;
    }

    @Override
    public final void onExtractVideo(String videoPath) {
        CropTransferActivity hand = this.source;
        int i = CropTransferActivity.NO_FLAG;
        // Kind 1 checks the clip length on the UI thread before the video crop starts.
        hand.runOnUiThread(new CropWallpaperTask(hand, videoPath, 1));
    }

    @Override
    public final void onAfterCheckWallpaperBindRelation(ThemeWallpaperInfoInUse newPayloadProtocol, boolean deleteRunnable) {
        CropTransferActivity source2 = this.source;
        // Only sources 20, 19 and 25 publish the info and finish here; any other source does
        // nothing in this branch. When deleteRunnable is false, CropTaskRunnable3 kind 0 runs on
        // the main looper after 200 ms.
        if (deleteRunnable) {
            int from = source2.mFrom;
            if (from == 20 || from == 19 || from == 25) {
                // newPayloadProtocol is declared as ThemeWallpaperInfoInUse, so this check fails
                // only on null, which is logged and not posted.
                if (!(newPayloadProtocol instanceof ThemeWallpaperInfoInUse)) {
                    ThemeLog.e("CropTransferActivity", "wallpaperInfoInUse not a ThemeWallpaperInfoInUse");
                } else {
                    try {
                        ThemeLog.d("CropTransferActivity", "dealThemeEditerImagePick()");
                        // postValue lets the LiveData update come from any thread. The activity
                        // finishes only if the post and dealImageChooseIsBack both return without
                        // throwing.
                        CropCommonUtils.getWallpaperSelectedViewModel(source2).getWallpaperSelectedLiveData().postValue(newPayloadProtocol);
                        CropCommonUtils.dealImageChooseIsBack(source2, source2.mFrom, false);
                        source2.finish();
                    } catch (Exception e) {
                        ThemeLog.d("CropTransferActivity", "dealThemeEditerImagePick error");
                    }
                }
            }
        } else {
            int i = CropTransferActivity.NO_FLAG;
            new Handler(Looper.getMainLooper()).postDelayed(new CropTaskRunnable3(0, source2), 200L);
        }
    }
}
