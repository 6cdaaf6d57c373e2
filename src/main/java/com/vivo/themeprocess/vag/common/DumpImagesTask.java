/*
 * Dumps rendered images for both screen ranges of a ViewProxy into one directory and then releases
 * a waiting thread. run() reads each range's size and cached VAG file from the proxy's status and
 * works on a native clone of each file. It hands each clone to the proxy's player, with an empty
 * suffix for 1001 and "_second" for 1002, releases the clone, and finally counts down the shared
 * latch.
 */
package com.vivo.themeprocess.vag.common;

import android.util.Size;

import com.vivo.themeprocess.EngineParam;
import com.vivo.themeprocess.vag.layer.VAGFile;

import java.util.concurrent.CountDownLatch;

import vivo.util.VLog;

public final class DumpImagesTask implements Runnable {

    public final ViewProxy viewProxy;
    public final String dumpPath;
    public final EngineParam.WidgetParam widgetParam;
    public final CountDownLatch latch;

    public DumpImagesTask(ViewProxy viewProxy, String dumpPath, EngineParam.WidgetParam widgetParam, CountDownLatch latch) {
        this.viewProxy = viewProxy;
        this.dumpPath = dumpPath;
        this.widgetParam = widgetParam;
        this.latch = latch;
    }

    @Override
    public final void run() {
        ViewProxy vp = this.viewProxy;
        VLog.d(vp.TAG, "dumpImages runnable in.");

        // 1001 is the inner screen range, 1002 the outer one
        Size szIn = vp.mStatus.getScreenSize(1001);
        Size szOut = vp.mStatus.getScreenSize(1002);

        // Dump from clones of the cached files
        VAGFile fileIn = vp.mStatus.getFileByScreenRange(1001);
        // Cloning means release() below frees only the copy and leaves the cached file in the
        // status intact. A range with no file is skipped entirely.
        if (fileIn != null)
            fileIn = fileIn.nativeClone();
        VAGFile fileOut = vp.mStatus.getFileByScreenRange(1002);
        if (fileOut != null)
            fileOut = fileOut.nativeClone();

        VLog.d(vp.TAG, "dumpImages fileIn:" + fileIn
                + ",szIn:" + szIn + ", fileOut:" + fileOut + ",szOut:" + szOut);
        if (fileIn != null) {
             vp.mPlayer.nativeDumpImages5(fileIn, szIn, dumpPath, "", this.widgetParam);
            fileIn.release();
        }

        if (fileOut != null) {
             vp.mPlayer.nativeDumpImages5(fileOut, szOut, dumpPath, "_second", this.widgetParam);
            fileOut.release();
        }

        // The latch drops only after both dump calls have returned, so whoever awaits it knows
        // both dumps have finished.
        this.latch.countDown();
        VLog.d(vp.TAG, "dumpImages runnable end.");
    }
}
