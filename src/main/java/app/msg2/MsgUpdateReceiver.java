/*
 * Forwards each broadcast with a non-empty action, together with the fragment of the
 * MsgUpdateManager given at construction, to the MineService resolved through ARouter. Intents
 * flagged by ThemeUtils.inLiteAndThemeInstall, null intents and empty actions are dropped.
 */
package app.msg2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.rich.mine.MineService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import msgbox.MsgUpdateManager;

public final class MsgUpdateReceiver extends BroadcastReceiver {
    public final MsgUpdateManager updateManager;

    public MsgUpdateReceiver(MsgUpdateManager listener) {
        updateManager = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) return;
        if (intent == null) {
            ThemeLog.v("MsgUpdateManager", "onReceive intent null.");
            return;
        }
        String action = intent.getAction();
        ThemeLog.v("MsgUpdateManager", "onReceive action:" + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The service is resolved on every broadcast; a null result means the broadcast is
        // ignored.
        MineService mineService = (MineService) ARouter.getInstance().build(
                "/MineModule/MineServiceImpl").navigation();
        if (mineService != null) {
            mineService.handleMsgUpdate(context, updateManager.fragment, action);
        }
    }
}
