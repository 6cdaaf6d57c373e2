/*
 * Serves both buttons of a network-error view, with eventType choosing the action. Code 0 forwards
 * the click to the view's refresh listener and does nothing if none is set. Any other value opens
 * the system settings screen.
 */
package welvetia.feedback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.vivo.tipshelper.ui.NetWorkExceptionView;
import com.vivo.tipshelper.util.common.SLog;

public final class NetworkExceptionClickListener implements View.OnClickListener {
    public final int eventType;
    public final NetWorkExceptionView netView;

    public NetworkExceptionClickListener(NetWorkExceptionView netView, int eventType) {
        this.eventType = eventType;
        this.netView = netView;
    }

    @Override
    public final void onClick(View view) {
        int i = this.eventType;
        NetWorkExceptionView netView = this.netView;
        switch (i) {
            case 0:
                View.OnClickListener onClickListener = netView.refreshClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            default:
                Context context = netView.getContext();
                // Flag 268435456 starts the settings screen as a new task, so the start also works
                // from a non-activity context. A failure, such as no activity handling the intent,
                // is only logged.
                Intent intent = new Intent("android.settings.SETTINGS");
                intent.setFlags(268435456);
                try {
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    SLog.e("NetworkExceptionView", "gotoNetWorkPage: ", e);
                    return;
                }
        }
    }
}
