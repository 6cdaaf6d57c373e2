/*
 * Copies one file to a destination path, either from the assets of another installed package or
 * from a downloaded file on disk. Both methods follow one pattern: skip when override is false and
 * the target exists and is readable and writable; otherwise delete the old target, create parent
 * directories, open the output, stream in 1024-byte chunks and set permissions. Failures are
 * caught and logged, so callers get no error signal, and the finally block also runs on the early
 * returns, while the streams are still null.
 */
package app.livewallpaper;

import android.content.Context;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.VivoIoUtils;

import ffpm.FFPMHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @description Flip 文件缓存工具类
 * 将动态壁纸所需的 Flip 资源文件缓存到本地目录。
 */
public abstract class FlipFileCache {
    private static final String TAG = "FlipLiveWallpaperHelper";

    /**
     * 缓存 Flip 文件 (从 Assets 复制)
     *
     * @param packageName 资源包名
     * @param flipPath    Assets 中的源文件路径
     * @param desPath     目标文件保存路径
     * @param override    若目标已存在，是否强制覆盖
     */
    public static void cacheFlipFile(String packageName, String flipPath,
                                     String desPath, boolean override) {

        InputStream fis = null;
        FileOutputStream fos = null;

        try {
            File file = new File(desPath);
            Context packageContext = null;

            // With override false, an existing target counts as cached only when it is readable
            // and writable; a file lacking either permission is rewritten even without override.
            if (!override && file.exists()
                    && file.canRead() && file.canWrite()) {
                // 文件已存在，直接跳过
                ThemeLog.d(TAG, "cacheFlipFile:"
                        + "descFilePath:" + desPath);
                return;
            } else {

                // 获取资源包上下文
                packageContext = ThemeApp.getInstance().createPackageContext(
                        packageName, Context.CONTEXT_IGNORE_SECURITY);

                if (packageContext != null) {

                    // 清理旧文件
                    ApplyThemeUtils.rmFile(file);
                    fis = packageContext.getAssets().open(flipPath);

                    // 创建父目录
                    if (file.getParentFile() != null
                            && !file.getParentFile().exists()) {
                        ThemeFileUtils.mkThemeDirs(file.getParentFile());
                    }

                    // 创建目标文件
                    if (!file.exists()) {
                        ThemeFileUtils.createNewThemeFile(file);
                    }
                    ThemeUtils.chmodDir(file);
                    fos = new FileOutputStream(file);
                } else {
                    return;
                }
            }

            // 写入文件
            byte[] buf = new byte[1024];
            int len = 0;
            // Each chunk is flushed as it is written; len holds the bytes actually read, so the
            // last partial chunk is written without stale bytes from the buffer.
            while ((len = fis.read(buf)) != -1) {
                fos.write(buf, 0, len);
                fos.flush();
            }
            // Permissions are set again after the full content is written, in addition to chmodDir
            // before the stream is opened.
            ThemeUtils.chmod(file);
        } catch (Exception e) {
            // The report list holds a tagged string of all inputs, then the exception message,
            // then the app version, in that order.
            ArrayList<String> list = new ArrayList<>();
            list.add(1 + "_" + packageName + "_" + flipPath + "_" + desPath);
            list.add(e.getMessage());
            list.add(ThemeUtils.getAppVersion());
            FFPMHelper.getInstance().reportFFPMData("10003_52", 5, 0, list);
            ThemeLog.e(TAG, "cacheFlipFile:exception:" + e);
        } finally {
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, desPath);
            VivoIoUtils.closeSilently(fis);
        }
    }

    /**
     * 缓存下载后的 Flip 文件
     *
     * @param sourcePath 下载后的源文件路径
     * @param desPath    最终目标路径
     * @param override   是否强制覆盖
     */
    public static void cacheDownloadFlipFile(String sourcePath,
                                             String desPath, boolean override) {

        InputStream fis = null;
        FileOutputStream fos = null;

        try {
            File file = new File(desPath);
            // Same cache rule as cacheFlipFile: an existing readable, writable target is kept
            // unless override is true.
            if (!override && file.exists()
                    && file.canRead() && file.canWrite()) {
                ThemeLog.d(TAG, "cacheDownloadFlipFile:"
                        + "descFilePath:" + desPath);
                return;
            } else {

                File sourceFile = new File(sourcePath);
                // A missing source does nothing: the old target is not deleted and nothing is
                // logged.
                if (!sourceFile.exists()) {
                    // 原文件不存在，不处理
                    return;
                }
                ApplyThemeUtils.rmFile(file);
                fis = new FileInputStream(sourceFile);

                // 创建目标目录
                if (file.getParentFile() != null
                        && !file.getParentFile().exists()) {
                    ThemeFileUtils.mkThemeDirs(file.getParentFile());
                }

                // 创建目标文件
                ThemeUtils.chmodDir(file);
                fos = new FileOutputStream(file);
            }

            // 写入
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = fis.read(buf)) != -1) {
                fos.write(buf, 0, len);
                fos.flush();
            }
            ThemeUtils.chmod(file);
        } catch (Exception e) {
            // Failures here are only logged; unlike cacheFlipFile, no report is sent.
            ThemeLog.e(TAG, "cacheDownloadFlipFile:exception:" + e);
        } finally {
            VivoIoUtils.closeFileOutputStreamAndChmod(fos, desPath);
            VivoIoUtils.closeSilently(fis);
        }
    }
}
