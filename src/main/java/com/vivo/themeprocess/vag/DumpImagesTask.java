/*
 * Runnable that passes its save path and widget parameter, together with the offscreen render's
 * file, screen size and suffix tag, to the player's nativeDumpImages call.
 */
package com.vivo.themeprocess.vag;

import com.vivo.themeprocess.EngineParam;

import vivo.util.VLog;

public final class DumpImagesTask implements Runnable {

    public final VAGOffscreenRender offscreenRender;
    public final String savePath;
    public final EngineParam.WidgetParam2 widgetParam;

    public DumpImagesTask(VAGOffscreenRender offscreenRender, String savePath, EngineParam.WidgetParam2 widgetParam) {
        this.offscreenRender = offscreenRender;
        this.savePath = savePath;
        this.widgetParam = widgetParam;
    }

    @Override
    public final void run() {
        VLog.d(TAG, "dumpImages runnable in.");
        // Same shape as the OS60 task but with a WidgetParam2, and the render's fields are again
        // read at run time.
        this.offscreenRender.mPlayer.nativeDumpImages(this.offscreenRender.mVAGFile, this.offscreenRender.mSzScreen, savePath,this.offscreenRender.mScreenSuffixTag, widgetParam);
        VLog.d(TAG, "dumpImages runnable end.");
    }

    private static final String TAG = "VAGOffscreenRender_";
}
