package applyend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.theme.ThemeApplyEndReceiver;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.account.BusinessAbilityHelper;
import app.broadcast.BroadcastManager;

/**
 * Waits for the local scan that ThemeApplyEndReceiver.initData started: once it finishes, the
 * try-use item is looked up again and its notification shown; with no item the try-use timer is
 * cancelled. It unregisters first, so it runs once.
 */
public final class ScanListener extends BroadcastReceiver {
    public final ThemeApplyEndReceiver receiver;
    public final String id;
    public final int resType;

    public ScanListener(ThemeApplyEndReceiver receiver, String id, int resType) {
        this.receiver = receiver;
        this.id = id;
        this.resType = resType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        BroadcastManager.removeListeners(receiver.context, ThemeApplyEndReceiver.scanActions, this);
        receiver.scanListener = null;
        receiver.themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), id, resType);
        ThemeLog.d("ThemeApplyEndReceiver", "scan finish, themeItem:" + receiver.themeItem);
        if (receiver.themeItem == null) {
            TryUseUtils.cancelTryUseTimer(receiver.context, resType);
            return;
        }
        BusinessAbilityHelper.showResAttemptNotifier(ThemeApplyEndReceiver.getTryUseElapsed(resType), receiver.themeItem);
    }
}
