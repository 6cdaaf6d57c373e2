/*
 * Runnable that passes its save path and clock save parameter, together with the offscreen
 * render's file, screen size and suffix tag, to the player's nativeDumpImages_OS60 call.
 */
package com.vivo.themeprocess.vag;

import com.vivo.themeprocess.EngineParam;

import vivo.util.VLog;

public final class DumpImagesOs60Task implements Runnable {

    public final VAGOffscreenRender offscreenRender;
    public final String savePath;
    public final EngineParam.Clock2SaveParam clock2SaveParam;

    public DumpImagesOs60Task(VAGOffscreenRender offscreenRender, String savePath, EngineParam.Clock2SaveParam clock2SaveParam) {
        this.offscreenRender = offscreenRender;
        this.savePath = savePath;
        this.clock2SaveParam = clock2SaveParam;
    }

    @Override
    public final void run() {
        VLog.d(TAG, "dumpImages_OS60 runnable in.");
        // The render's fields are read when the task runs, not when it is built.
        this.offscreenRender.mPlayer.nativeDumpImages_OS60(this.offscreenRender.mVAGFile, this.offscreenRender.mSzScreen, savePath, this.offscreenRender.mScreenSuffixTag, clock2SaveParam);
        VLog.d(TAG, "dumpImages_OS60 runnable end.");
    }

    private static final String TAG = "VAGOffscreenRender_";
}
