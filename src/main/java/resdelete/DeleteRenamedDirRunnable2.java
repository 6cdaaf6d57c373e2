/*
 * Behaves the same as DeleteRenamedDirRunnable: it removes the captured file through rmFile and
 * then logs completion.
 */
package resdelete;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;

public final class DeleteRenamedDirRunnable2 implements Runnable {
    public final File file;

    public DeleteRenamedDirRunnable2(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        // The log line follows rmFile, so it marks the end of the removal.
        ApplyThemeUtils.rmFile(this.file);
        ThemeLog.v("ResDeleteManager", "delete renameTo directory over");
    }
}
