/*
 * Confirm handler for the tip that the lock screen may change. The dialog always closes. On button
 * index 0, the video exports unless ensureLiveWallpaperInstalled returns true; any other index
 * only closes the dialog.
 */
package app.crop.listeners;

import android.content.DialogInterface;

import com.evmerel.theme.crop.VideoCropActivity;
import com.evmerel.individualize.service.LiveWallpaperService;

public class VideoLockDialogListener implements DialogInterface.OnClickListener {
    public final VideoCropActivity activity;
    public final LiveWallpaperService service;

    public VideoLockDialogListener(VideoCropActivity activity, LiveWallpaperService service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            if (!activity.ensureLiveWallpaperInstalled(service)) {
                activity.exportVideo();
            }
        }
    }
}
