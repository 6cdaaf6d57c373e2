/*
 * Copies a live wallpaper flip resource into a destination file, taking it either from the assets
 * of another installed package or from a file already on disk. Each path skips the copy when the
 * destination already exists and is readable and writable, unless the caller forces it. Otherwise
 * it clears the old file, creates missing parent directories, streams the bytes across in 1 KB
 * chunks and adjusts permissions. Only the asset path reports failures through FFPMHelper; the
 * file path only logs them.
 */
package livewallpaper;

import android.content.Context;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.ThemeDirUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import ffpm.FFPMHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class FlipLiveWallpaperHelper {
    /**
     * Any exception is held in ex instead of being handled inline, so the report is sent only
     * after the finally block has closed both streams.
     */
    public static void cacheFlipFile(String packageName, String assetsFilePath, String descFilePath, boolean needForceCache) {
        InputStream isFlip = null;
        FileOutputStream os = null;
        Exception ex = null;
        try {
            File destFile = new File(descFilePath);
            // Example: with needForceCache false and a destination that exists, is readable and is
            // writable, the method only logs; forcing, or failing any one of those checks,
            // triggers a fresh copy.
            if (needForceCache || !destFile.exists() || !destFile.canRead() || !destFile.canWrite()) {
                // CONTEXT_IGNORE_SECURITY lets the asset be read from the other package. If that
                // package is not installed, Android throws NameNotFoundException, which lands in
                // the catch and is reported.
                Context themeContext = ThemeApp.getInstance().createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                if (themeContext == null) {
                    return;
                }

                ApplyThemeUtils.rmFile(destFile);
                isFlip = themeContext.getAssets().open(assetsFilePath);

                if (destFile.getParentFile() != null) {
                    if (!destFile.getParentFile().exists()) {
                        ThemeDirUtils.mkThemeDirs(destFile.getParentFile());
                    }
                }
                ThemeUtils.chmodDir(destFile);
                os = new FileOutputStream(destFile);
                byte[] b = new byte[1024];
                int num = 0;
                // read returns -1 at end of stream and otherwise the number of bytes filled, which
                // may be less than 1024, so only num bytes are written.
                while ((num = isFlip.read(b)) != -1) {
                    os.write(b, 0, num);
                    os.flush();
                }
                ThemeUtils.chmod(destFile);
            } else {
                ThemeLog.d("FlipLiveWallpaperHelper", "cacheFlipFile:descFilePath:" + descFilePath);
            }
        } catch (Exception e) {
            ex = e;
        } finally {
            VivoIoUtils.closeFileOutputStreamAndChmod(os, descFilePath);
            VivoIoUtils.closeSilently(isFlip);
        }

        if (ex != null) {
            ArrayList<String> ffpmParams = new ArrayList<String>();
            // The first parameter joins a fixed prefix with the three inputs: package p, asset a
            // and path /d become "1_p_a_/d".
            ffpmParams.add("1_" + packageName + "_" + assetsFilePath + "_" + descFilePath);
            ffpmParams.add(ex.getMessage());
            ffpmParams.add(ThemeUtils.getAppVersion());
            FFPMHelper.getInstance().reportFFPMData("10003_52", 5, 0, ffpmParams);
            ThemeLog.e("FlipLiveWallpaperHelper", "cacheFlipFile:exception:" + ex);
        }
    }

    public static void cacheDownloadFlipFile(String srcFilePath, String destFilePath, boolean needForceCache) {
        FileInputStream input = null;
        FileOutputStream os = null;
        try {
            File destFile = new File(destFilePath);
            // This is the inverse of the check in cacheFlipFile: the copy is skipped only when it
            // is not forced and the destination exists, is readable and is writable.
            if (!needForceCache && destFile.exists() && destFile.canRead() && destFile.canWrite()) {
                ThemeLog.d("FlipLiveWallpaperHelper", "cacheDownloadFlipFile:descFilePath:" + destFilePath);
                return;
            }

            File srcFile = new File(srcFilePath);
            // A missing source returns before rmFile, so an existing destination is left as it
            // was.
            if (!srcFile.exists()) {
                return;
            }

            ApplyThemeUtils.rmFile(destFile);
            input = new FileInputStream(srcFile);

            if (destFile.getParentFile() != null) {
                if (!destFile.getParentFile().exists()) {
                    ThemeDirUtils.mkThemeDirs(destFile.getParentFile());
                }
            }
            ThemeUtils.chmodDir(destFile);

            os = new FileOutputStream(destFile);
            byte[] b = new byte[1024];
            int num = 0;
            while ((num = input.read(b)) != -1) {
                os.write(b, 0, num);
                os.flush();
            }
            ThemeUtils.chmod(destFile);
        } catch (Exception e) {
            // Failures here are only logged, unlike cacheFlipFile, which also sends an FFPM
            // report.
            ThemeLog.e("FlipLiveWallpaperHelper", "cacheDownloadFlipFile:exception:" + e);
        } finally {
            VivoIoUtils.closeFileOutputStreamAndChmod(os, destFilePath);
            VivoIoUtils.closeSilently(input);
        }
    }
}
