package wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import wallpaper2.WallpaperHelper;

/**
 * Wallpaper facts read by the list, thumbnail and use-flag code: the live wallpaper in use, the
 * wallpaper image inside an itz, image validity, display rotation, and the gallery picker.
 */
public final class WallpaperUseFlagHelper {
    private static final String TAG = "WallpaperUseFlagHelper";

    private WallpaperUseFlagHelper() {
    }

    /** Package of the live wallpaper set now, or "" while a still wallpaper is set. */
    public static String getCurrLiveWallpaperPkgName() {
        try {
            WallpaperInfo info = WallpaperManager.getInstance(ThemeApp.getInstance()).getWallpaperInfo();
            return info == null ? "" : info.getPackageName();
        } catch (Exception e) {
            ThemeLog.e(TAG, "getCurrLiveWallpaperPkgName: " + e.getMessage());
            return "";
        }
    }

    /** The package that applies a wallpaper: the live wallpaper set now, else this app. */
    public static String getApplyPkgForWallpaper(Context context) {
        String pkg = getCurrLiveWallpaperPkgName();
        return pkg == null || pkg.isEmpty() ? context.getPackageName() : pkg;
    }

    /** The package that applies any other resource: this app. */
    public static String getApplyPkgForOthers(Context context) {
        return context.getPackageName();
    }

    /** Decodes the first image under wallpaper/ inside an itz archive; null when there is none. */
    public static Bitmap decodeItzWallpaper(String itzPath) {
        try (ZipFile zipFile = new ZipFile(itzPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory() && entry.getName().startsWith("wallpaper/")) {
                    try (InputStream in = zipFile.getInputStream(entry)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null) {
                            return bitmap;
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "decodeItzWallpaper " + itzPath + ": " + e.getMessage());
        }
        return null;
    }

    /** True when the file decodes as an image with a width and a height. */
    public static boolean isImageFileValid(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** One of Surface.ROTATION_0/90/180/270 for the default display. */
    public static int getDisplayRotation() {
        WindowManager windowManager = (WindowManager) ThemeApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager == null ? null : windowManager.getDefaultDisplay();
        return display == null ? Surface.ROTATION_0 : display.getRotation();
    }

    public static int toRotationDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Opens the gallery's wallpaper picker. From an activity the result comes back under
     * requestCode; from any other context the picker starts as a new task.
     */
    public static void startPickPicture(Context context, String requestCode, boolean isFromCustom, boolean needCrop, Bundle extras, int galleryUsage) {
        Intent intent = WallpaperHelper.getGalleryIntent(context, isFromCustom, needCrop, false, extras, galleryUsage);
        try {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, Integer.parseInt(requestCode));
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "startPickPicture: " + e.getMessage());
        }
    }
}
