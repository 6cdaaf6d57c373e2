/*
 * Runnable that removes the captured file or directory through ApplyThemeUtils.rmFile, then logs a
 * completion message.
 */
package resdelete;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;

public final class DeleteRenamedDirRunnable implements Runnable {
    public final File file;

    public DeleteRenamedDirRunnable(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        // The log line runs only after rmFile returns.
        ApplyThemeUtils.rmFile(this.file);
        ThemeLog.v("ResDeleteManager", "delete renameTo directory over");
    }
}
