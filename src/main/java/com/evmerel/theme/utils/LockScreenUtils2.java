package com.evmerel.theme.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.SurfaceView;

import com.evmerel.theme.ThemeApp;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.fold.FoldScreenUtils;

/**
 * Lock screen helpers of the local wallpaper list: which lock screen is showing and the snapshots
 * of it.
 */
public final class LockScreenUtils2 {
    private static final String TAG = "LockScreenUtils2";

    private LockScreenUtils2() {
    }

    /**
     * 104 for the outer screen of a fold, 106 for a pad in landscape, else 102 (the main lock
     * screen).
     */
    public static int getCurrentLockScreenType() {
        Context context = ThemeApp.getInstance();
        if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) {
            return 104;
        }
        if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(context)) {
            return 106;
        }
        return 102;
    }

    /** The file the placeholder's snapshot of lock screen type screenType is kept in. */
    public static String getPlaceHolderSnapShotPath(int screenType) {
        File dir = new File(ThemeApp.getInstance().getFilesDir(), "placeholder_snapshot");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "snapshot_" + screenType + ".png").getAbsolutePath();
    }

    /**
     * Copies what the surface shows into a bitmap, waiting up to a second; null when the surface
     * has no size or the copy fails.
     */
    public static Bitmap getWallpaperSurfaceSnapShot(SurfaceView surfaceView) {
        if (surfaceView == null || surfaceView.getWidth() <= 0 || surfaceView.getHeight() <= 0
                || surfaceView.getHolder().getSurface() == null || !surfaceView.getHolder().getSurface().isValid()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView.getHeight(), Bitmap.Config.ARGB_8888);
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        CountDownLatch latch = new CountDownLatch(1);
        int[] result = {PixelCopy.ERROR_UNKNOWN};
        try {
            PixelCopy.request(surfaceView, bitmap, copyResult -> {
                result[0] = copyResult;
                latch.countDown();
            }, new Handler(thread.getLooper()));
            latch.await(1, TimeUnit.SECONDS);
        } catch (Exception e) {
            ThemeLog.e(TAG, "getWallpaperSurfaceSnapShot failed", e);
        } finally {
            thread.quitSafely();
        }
        if (result[0] != PixelCopy.SUCCESS) {
            bitmap.recycle();
            return null;
        }
        return bitmap;
    }
}
