/*
 * Deferred crop setup step run against the crop activity, where the mode decides whether setup is
 * forced or conditional.
 */
package app.crop.listeners;

import com.evmerel.theme.crop.ImageCropActivity;

/**
 * 裁剪模块 Runnable 封装
 */
public final class CropReadyRunnable implements Runnable {
    public final ImageCropActivity activity;
    public final int mode;

    public CropReadyRunnable(ImageCropActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Mode 0 marks pre-draw done and initialises the crop data unconditionally. Every other
        // mode initialises only when no earlier run set the flag and the source view has positive
        // width and height.
        switch (mode) {
            case 0:
                activity.preDrawDone = true;
                activity.initCropData();
                break;
            default:
                if (!activity.preDrawDone && activity.sourceImageView.getWidth() > 0 && activity.sourceImageView.getHeight() > 0) {
                    activity.preDrawDone = true;
                    activity.initCropData();
                }
                break;
        }
    }
}
