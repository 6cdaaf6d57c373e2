/*
 * Bind-dialog handler for video cropping. For every mode and any button, it exports the video
 * unless ensureLiveWallpaperInstalled returns true.
 */
package app.crop.listeners;

import android.content.DialogInterface;

import com.evmerel.theme.crop.VideoCropActivity;
import com.evmerel.individualize.service.LiveWallpaperService;

/**
 * 视频裁剪/编辑模块点击/回调实现类统一
 */
public final class VideoBindDialogListener implements DialogInterface.OnClickListener {
    public final VideoCropActivity activity;
    public final LiveWallpaperService service;
    public final int mode;


    public VideoBindDialogListener(VideoCropActivity activity, LiveWallpaperService service, int mode) {
        this.activity = activity;
        this.service = service;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both branches run the same step. A true result from ensureLiveWallpaperInstalled ends
        // the click without exporting, and this handler does not dismiss the dialog itself.
        switch (mode) {
            case 0:
                if (!activity.ensureLiveWallpaperInstalled(service)) activity.exportVideo();
                break;
            default:
                if (!activity.ensureLiveWallpaperInstalled(service)) activity.exportVideo();
                break;
        }
    }
}
