/*
 * For mode 0, dismisses the loading dialog. For any other mode, dismisses the apply dialog, stops
 * an ongoing export and marks playback as stopped.
 */
package app.crop.listeners;

import com.evmerel.theme.crop.VideoCropActivity;

/**
 * 视频裁剪/编辑模块点击/回调实现类统一
 */
public final class VideoCropDismissRunnable implements Runnable {
    public final VideoCropActivity activity;
    public final int mode;


    public VideoCropDismissRunnable(VideoCropActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                break;
            default:
                // The dialog and the editor handler may each be null and are checked separately,
                // so one being missing does not skip the other step.
                if (activity.applyDialog != null) {
                    activity.applyDialog.dismiss();
                }
                if (activity.editorHandler != null) {
                    activity.editorHandler.stopExport();
                    activity.setPlayingState(false);
                }
                break;
        }
    }
}
