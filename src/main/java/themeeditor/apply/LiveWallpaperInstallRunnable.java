/*
 * Installs a theme item's live wallpaper through a service found by RouteNavigator, then waits on
 * a latch for at most five seconds. After that it hands the stored context, parameter map and
 * listener to ThemeEditerApplyManager's doApplyInner. The latch comes from the creator, and the
 * install callback is built around that same latch.
 */
package themeeditor.apply;

import android.content.Context;

import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.entrance.CountDownResultCallback;
import app.anim.config.ThemeEditerParams;
import app.service.RouteNavigator;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class LiveWallpaperInstallRunnable implements Runnable {
    public final Context context;
    public final CountDownLatch latch;
    public final ThemeEditerParams listener;
    public final HashMap paramMap;
    public final ThemeItem themeItem;

    public LiveWallpaperInstallRunnable(ThemeItem themeItem, CountDownLatch countDownLatch, Context context, HashMap hashMap, ThemeEditerParams themeEditerParams) {
        this.themeItem = themeItem;
        this.latch = countDownLatch;
        this.context = context;
        this.paramMap = hashMap;
        this.listener = themeEditerParams;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            ThemeItem themeItem = this.themeItem;
            CountDownLatch countDownLatch = this.latch;
            // The result callback wraps the same latch that is awaited below, with 1 as its second
            // argument.
            CountDownResultCallback callback = new CountDownResultCallback(countDownLatch, 1);
            LiveWallpaperService service = RouteNavigator.getService(LiveWallpaperService.class);
            // If no LiveWallpaperService is found, nothing counts the latch down here, so the wait
            // lasts until the latch is counted down elsewhere or the time limit passes.
            if (service != null) {
                // Installs with ThemeApp's instance as the context, not the stored context, and
                // passes false for both flags.
                service.installLiveWallpaperApk(ThemeApp.getInstance(), themeItem, callback, false, false);
            }
            // wait at most five seconds for the live wallpaper install before applying
            countDownLatch.await(5000L, TimeUnit.MILLISECONDS);
            // Apply runs whether the install finished or the wait timed out, since await's boolean
            // result is not checked.
            ThemeEditerApplyManager.INSTANCE.doApplyInner(this.context, this.paramMap, this.listener);
        } catch (Throwable thrown) {
            // Any failure, including InterruptedException from await, leaves run through rethrow,
            // and doApplyInner is then skipped.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions such as InterruptedException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
