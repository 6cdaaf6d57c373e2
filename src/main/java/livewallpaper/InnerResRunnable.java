/*
 * Wraps one call to LiveWallpaperResProxy.fillInnerRes with the arguments captured at
 * construction, so getInnerRes can hand that work to ThreadManager instead of running it on the
 * main looper. Results go into the shared resultList that getInnerRes has already returned to its
 * caller.
 */
package livewallpaper;

import androidx.profileinstaller.c_2;

import java.util.ArrayList;

public final class InnerResRunnable implements Runnable {
    public final LiveWallpaperResProxy proxy;
    public final boolean hasScan;
    public final String cachePath;
    public final int boxVersion;
    public final ArrayList resultList;

    public InnerResRunnable(LiveWallpaperResProxy proxy, boolean hasScan, String cachePath, int boxVersion, ArrayList resultList) {
        this.proxy = proxy;
        this.hasScan = hasScan;
        this.cachePath = cachePath;
        this.boxVersion = boxVersion;
        this.resultList = resultList;
    }

    @Override
    public void run() {
        try {
            LiveWallpaperResProxy proxy = this.proxy;
            boolean hasScan = this.hasScan;
            String cachePath = this.cachePath;
            int boxVersion = this.boxVersion;
            proxy.fillInnerRes(cachePath, resultList, boxVersion, hasScan);
        } catch (Exception e) {
            // Any exception from the fill is caught here and passed to c_2.C with a message
            // prefix, so it never escapes run().
            c_2.C(e, new StringBuilder("innerResToThemeItems exception jsonStr e: ===>>>   "), "LiveWallPaperResProxy");
        }
    }
}
