package account2;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.VipDialogUtils;

/**
 * Attempts a silent member login only while VipDialogUtils.enabled is set.
 */
public final class MemberLoginTask implements Runnable {
    @Override
    public void run() {
        if (VipDialogUtils.enabled) {
            ThemeUtils.noSenseMemberLogin();
        }
    }
}
