/*
 * Tells the processor's current crop listener that the wide view has loaded, but only if that
 * listener also implements CropViewLoadListener; a plain CropEventListener or null gets nothing.
 * DualAnimatorListener posts this task on the image view after the matrix animation ends, when
 * pendingWideViewLoaded is set.
 */
package com.evmerel.theme.crop.widget;

public final class WideViewLoadedRunnable implements Runnable  {

    public final CropImageEditorProcessor owner ;

    @Override // java.lang.Runnable
    public final void run() {
        CropEventListener cropEventListener = owner.getOnCropListener();
        CropViewLoadListener cropViewLoadListener = null;
        if (cropEventListener instanceof CropViewLoadListener) {
            cropViewLoadListener = (CropViewLoadListener) cropEventListener;
        }
        if (cropViewLoadListener != null) {
            cropViewLoadListener.wideViewLoaded();
        }
    }

    public WideViewLoadedRunnable(CropImageEditorProcessor cropImageEditorProcessor) {
        this.owner = cropImageEditorProcessor ;
    }
}
