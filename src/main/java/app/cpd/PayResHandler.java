/*
 * Handler that turns download messages carrying an AppDownLoadBean into updates of a
 * PayResCpdLayout. Codes 2, 4, 5 and 8 run a mode-1 update and may post the installed
 * notification, and code 4 first refreshes the experience time when the experiment requires it.
 * Code 3 runs a mode-2 update and code 7 hides the layout. The last bean and arg1 are kept in
 * fields.
 */
package app.cpd;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.rich.cpd.bean.AppDownLoadBean;
import com.evmerel.theme.utils.ThemeLog;

public final class PayResHandler extends Handler {
    public AppDownLoadBean currentApp;
    public int lastArg1;
    public final PayResCpdLayout layout;

    public PayResHandler(PayResCpdLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages without an AppDownLoadBean, and codes not listed below, change nothing.
        if (msg.obj instanceof AppDownLoadBean) {
            currentApp = (AppDownLoadBean) msg.obj;
            lastArg1 = msg.arg1;
            ThemeLog.debug("PayResCpdLayout", "handleMessage: msg.what == " + msg.what + " msg.arg1 " + msg.arg1);
            switch (msg.what) {
                case 2:
                case 5:
                    layout.upDataAppStateOrProgress(currentApp, 1);
                    layout.showIntroduceAndHindInstallBtn();
                    // Show notification if applicable
                    if ((layout.getContext() instanceof Activity) && layout.themeItem != null) {
                        if (msg.what == 8 && lastArg1 == 0) return;
                        if (layout.notifier == null) {
                            layout.notifier = new CpdNotificationHelper();
                        }
                        CpdUtils.setIsCPDFreeReceiveFlag(true);
                        layout.notifier.buildAndSendNotification(layout.themeItem, layout.themeItem.getCategory(), ((Activity) layout.getContext()).getIntent());
                    }
                    break;
                case 3:
                    // Code 3 uses update mode 2 and sends no notification.
                    layout.upDataAppStateOrProgress(currentApp, 2);
                    layout.showIntroduceAndHindInstallBtn();
                    break;
                case 4:
                    // When the experiment needs the app to be experienced, the installed bean's
                    // experience time is refreshed before the state update.
                    if (CpdExperimentManager.getInstance().isCPDNeedExperienceApp()) {
                        ThemeLog.debug("PayResCpdLayout", "bean.getPackagerName() " + currentApp.getPackagerName() + " install success");
                        layout.refreshExperienceTime(currentApp.getAppPos(), currentApp, false, false);
                    }
                    layout.upDataAppStateOrProgress(currentApp, 1);
                    layout.showIntroduceAndHindInstallBtn();
                    // Show notification if applicable
                    if ((layout.getContext() instanceof Activity) && layout.themeItem != null) {
                        if (msg.what == 8 && lastArg1 == 0) return;
                        if (layout.notifier == null) {
                            layout.notifier = new CpdNotificationHelper();
                        }
                        CpdUtils.setIsCPDFreeReceiveFlag(true);
                        layout.notifier.buildAndSendNotification(layout.themeItem, layout.themeItem.getCategory(), ((Activity) layout.getContext()).getIntent());
                    }
                    break;
                case 7:
                    // Code 7 only hides the layout.
                    layout.hideLayout();
                    break;
                case 8:
                    layout.upDataAppStateOrProgress(currentApp, 1);
                    layout.showIntroduceAndHindInstallBtn();
                    // Show notification if applicable
                    if ((layout.getContext() instanceof Activity) && layout.themeItem != null) {
                        // For code 8, an arg1 of 0 returns before any notification; other arg1
                        // values notify the same way as codes 2, 4 and 5.
                        if (msg.what == 8 && lastArg1 == 0) return;
                        if (layout.notifier == null) {
                            layout.notifier = new CpdNotificationHelper();
                        }
                        CpdUtils.setIsCPDFreeReceiveFlag(true);
                        layout.notifier.buildAndSendNotification(layout.themeItem, layout.themeItem.getCategory(), ((Activity) layout.getContext()).getIntent());
                    }
                    break;
            }
        }
    }
}
