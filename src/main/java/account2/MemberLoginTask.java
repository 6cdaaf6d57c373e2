package account2;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VipDialogManager;

/**
 * Attempts a silent member login only while VipDialogManager.dialogExposeEnabled is set.
 */
public final class MemberLoginTask implements Runnable {
    @Override
    public void run() {
        if (VipDialogManager.dialogExposeEnabled) {
            ThemeUtils.noSenseMemberLogin();
        }
    }
}
