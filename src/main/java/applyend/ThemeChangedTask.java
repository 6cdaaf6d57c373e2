package applyend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.theme.ThemeApplyEndReceiver;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.account.BusinessAbilityHelper;

/**
 * Run by ThemeApplyEndReceiver 200 ms after a theme change: when the theme now in use is no
 * longer the one on try-use, the theme try-use notification is withdrawn.
 */
public final class ThemeChangedTask implements Runnable {
    public final ThemeApplyEndReceiver receiver;
    public final Intent intent;
    public final Context context;

    public ThemeChangedTask(ThemeApplyEndReceiver receiver, Intent intent, Context context) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
    }

    @Override
    public void run() {
        String tryUseId = TryUseUtils.getTryUseId(context, 1);
        String curUseId = ThemeUtils.getCurrentUseId(1, true, true);
        ThemeLog.d("ThemeApplyEndReceiver", "theme changed, themeId:" + intent.getStringExtra("themeId") + ", curUseId:" + curUseId + ", tryUseId:" + tryUseId);
        if (!TextUtils.isEmpty(tryUseId) && !TextUtils.equals(curUseId, tryUseId)) {
            BusinessAbilityHelper.canelNotification(1);
        }
    }
}
