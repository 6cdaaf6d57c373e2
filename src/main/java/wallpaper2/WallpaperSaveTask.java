/*
 * Copies one built-in wallpaper to a destination file, using a mode set at construction to choose
 * the order of sources. Modes 0 and 1 read the resource id through WallpaperResourceHolder and
 * fall back to the inner-theme wallpaper only when no stream comes back. Any other mode tries the
 * inner-theme wallpaper first and otherwise reads the resource, re-encoding it as Display P3 where
 * the device supports that. Exceptions are logged and swallowed, and each stream opened in run is
 * passed to closeSilently on every exit path.
 */
package wallpaper2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.BitmapUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeFileUtils2;
import com.evmerel.theme.utils.VivoIoUtils;

import java.io.File;
import java.io.InputStream;

public final class WallpaperSaveTask implements Runnable {
    public final Context context;
    public final File destFile;
    public final String innerThemeName;
    /**
     * Modes 0 and 1 take identical steps. Every other value, including the 2 set by the
     * four-argument constructor, takes the default branch.
     */
    public final int mode;
    public final int resId;

    /**
     * Fixes the mode at 2. Its argument order is resId and then context, unlike the five-argument
     * constructor.
     */
    public WallpaperSaveTask(int resId, ThemeApp context, File destFile, String innerThemeName) {
        this.mode = 2;
        this.innerThemeName = innerThemeName;
        this.destFile = destFile;
        this.context = context;
        this.resId = resId;
    }

    @Override
    public final void run() {
        // Declared outside the switch but used only by the default branch.
        InputStream inputStream = null;
        switch (this.mode) {
            case 0:
                InputStream openWallpaperStream = null;
                InputStream inputStream2 = null;
                try {
                    try {
                        openWallpaperStream = WallpaperResourceHolder.getInstance().openWallpaperStream(this.resId, this.context);
                        if (openWallpaperStream != null) {
                            InnerWallpapers.writeStreamToFile(openWallpaperStream, this.destFile);
                        } else if (this.innerThemeName != null && this.innerThemeName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                            inputStream2 = ThemeFileUtils2.getVgcInnerWp(this.innerThemeName.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                            InnerWallpapers.writeStreamToFile(inputStream2, this.destFile);
                        }
                        VivoIoUtils.closeSilently(openWallpaperStream);
                        VivoIoUtils.closeSilently(inputStream2);
                        // Each branch returns, so no case falls through into the next.
                        return;
                    } catch (Exception e) {
                        // Exceptions, such as a NotFoundException from openRawResource, are logged
                        // at debug level and end the task without being rethrown.
                        ThemeLog.debug("InnerWallpapers", e.toString());
                        VivoIoUtils.closeSilently(openWallpaperStream);
                        VivoIoUtils.closeSilently(inputStream2);
                        return;
                    }
                } catch (Throwable th) {
                    VivoIoUtils.closeSilently(openWallpaperStream);
                    VivoIoUtils.closeSilently(inputStream2);
                    throw th;
                }
            case 1:
                InputStream openWallpaperStream2 = null;
                InputStream inputStream3 = null;
                try {
                    try {
                        openWallpaperStream2 = WallpaperResourceHolder.getInstance().openWallpaperStream(this.resId, this.context);
                        if (openWallpaperStream2 != null) {
                            InnerWallpapers.writeStreamToFile(openWallpaperStream2, this.destFile);
                        } else if (this.innerThemeName != null && this.innerThemeName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                            inputStream3 = ThemeFileUtils2.getVgcInnerWp(this.innerThemeName.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                            InnerWallpapers.writeStreamToFile(inputStream3, this.destFile);
                        }
                        VivoIoUtils.closeSilently(openWallpaperStream2);
                        VivoIoUtils.closeSilently(inputStream3);
                        return;
                    } catch (Exception e) {
                        ThemeLog.debug("InnerWallpapers", e.toString());
                        VivoIoUtils.closeSilently(openWallpaperStream2);
                        VivoIoUtils.closeSilently(inputStream3);
                        return;
                    }
                } catch (Throwable th) {
                    VivoIoUtils.closeSilently(openWallpaperStream2);
                    VivoIoUtils.closeSilently(inputStream3);
                    throw th;
                }
            default:
                InputStream inputStream4 = null;
                try {
                    try {
                        // Here the inner-theme name takes precedence over the resource id, the
                        // reverse of modes 0 and 1.
                        if (this.innerThemeName != null && this.innerThemeName.startsWith(ThemeConstants.INNERTHEME_PREFIX)) {
                            inputStream4 = ThemeFileUtils2.getVgcInnerWp(this.innerThemeName.substring(ThemeConstants.INNERTHEME_PREFIX.length()));
                            InnerWallpapers.writeStreamToFile(inputStream4, this.destFile);
                        } else {
                            inputStream = WallpaperResourceHolder.getInstance().openWallpaperStream(this.resId, this.context);
                            if (inputStream != null) {
                                // Bitmap.setColorSpace exists only from Android Q on, hence the
                                // version check. Older devices with P3 support get a plain byte
                                // copy instead.
                                if (ThemeUtils.isP3ColorModeSupprt(this.context)) {
                                    if (ThemeUtils.isAndroidQorLater()) {
                                        // decodeStream returns null for data it cannot decode,
                                        // which makes setColorSpace throw a NullPointerException
                                        // that is caught and logged below.
                                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                        // Tagging the bitmap as DISPLAY_P3 changes how its pixels
                                        // are read without converting them. The bitmap is then
                                        // re-encoded by BitmapUtils rather than copied byte for
                                        // byte.
                                        bitmap.setColorSpace(ColorSpace.get(ColorSpace.Named.DISPLAY_P3));
                                        BitmapUtils.saveBitmapToFile(bitmap, this.destFile);
                                    } else {
                                        InnerWallpapers.writeStreamToFile(inputStream, this.destFile);
                                    }
                                } else {
                                    InnerWallpapers.writeStreamToFile(inputStream, this.destFile);
                                }
                            }
                        }
                        VivoIoUtils.closeSilently(inputStream);
                        VivoIoUtils.closeSilently(inputStream4);
                        return;
                    } catch (Exception e) {
                        ThemeLog.debug("InnerWallpapers", e.toString());
                        VivoIoUtils.closeSilently(inputStream);
                        VivoIoUtils.closeSilently(inputStream4);
                        return;
                    }
                } catch (Throwable th) {
                    VivoIoUtils.closeSilently(inputStream);
                    VivoIoUtils.closeSilently(inputStream4);
                    throw th;
                }
        }
    }

    /**
     * Here the context comes before resId, the reverse of the four-argument constructor, so
     * swapped arguments will not compile instead of silently mixing values.
     */
    public WallpaperSaveTask(ThemeApp context, int resId, File destFile, String innerThemeName, int mode) {
        this.mode = mode;
        this.context = context;
        this.resId = resId;
        this.destFile = destFile;
        this.innerThemeName = innerThemeName;
    }
}
