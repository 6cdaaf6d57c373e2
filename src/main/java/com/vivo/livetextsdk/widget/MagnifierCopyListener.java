/*
 * Receives the result of a PixelCopy for the MagnifierSurfaceView held in owner.target. While the
 * surface is ready, result 0 (PixelCopy.SUCCESS) hands the ColorTheme to pixelCopyWindow, and any
 * other code is written to the view's logBuilder and logged. Once the surface is gone, the
 * magnifier bitmap is recycled and released. Either way surfaceVisible ends false.
 */
package com.vivo.livetextsdk.widget;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import app.util2.LiveTextLog;

public final class MagnifierCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final ViewTaskRunnable owner;
    public final ColorTheme magnifier;

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        if (((MagnifierSurfaceView) this.owner.target).surfaceReady) {
            if (copyResult == 0) {
                MagnifierSurfaceView.pixelCopyWindow((MagnifierSurfaceView) this.owner.target, this.magnifier);
            } else {
                StringBuilder sb = ((MagnifierSurfaceView) this.owner.target).logBuilder;
                // The builder is emptied first so it holds only the latest failure code.
                sb.delete(0, sb.length());
                ((MagnifierSurfaceView) this.owner.target).logBuilder.append("copyResult = " + copyResult);
                int flag = MagnifierSurfaceView.DEFAULT_FLAG;
                LiveTextLog.debug("MagnifierSurfaceView", "pixelCopy failed");
            }
        } else {
            Bitmap bitmap = ((MagnifierSurfaceView) this.owner.target).magnifierBitmap;
            if (bitmap != null) {
                bitmap.recycle();
            }
            ((MagnifierSurfaceView) this.owner.target).magnifierBitmap = null;
        }
        ((MagnifierSurfaceView) this.owner.target).surfaceVisible = false;
    }

    public MagnifierCopyListener(ViewTaskRunnable viewTaskRunnable, ColorTheme colorTheme) {
        this.owner = viewTaskRunnable;
        this.magnifier = colorTheme;
    }
}
