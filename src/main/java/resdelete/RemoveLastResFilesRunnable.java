/*
 * Runnable that calls removeLastResFiles(12) on the ApplyThemeHelper singleton.
 */
package resdelete;

import com.evmerel.theme.apply.ApplyThemeHelper;

public final class RemoveLastResFilesRunnable implements Runnable {
    @Override
    public void run() {
        ApplyThemeHelper.getInstance().removeLastResFiles(12);
    }
}
