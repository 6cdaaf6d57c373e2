/*
 * Background task that removes the given file through ApplyThemeUtils.rmFile, then logs a verbose
 * message saying the removal finished.
 */
package app.makefont;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;

public final class DeleteFileRunnable implements Runnable {

    public final File file;

    public DeleteFileRunnable(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        ApplyThemeUtils.rmFile(file);
        ThemeLog.v("MakeFontUtils", "delete renameTo directory over");
    }
}
