/*
 * Handles a tap on the splash: it reports the click with the splash id as a string, then sends
 * message 1 to the splash view's handler, which SplashViewHandler turns into onSplashClicked
 * followed by onSplashGone.
 */
package app.splash2;

import android.os.Message;
import android.view.View;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.advertisesdk.SplashView;
import com.evmerel.theme.splash.SplashInfo;
import com.evmerel.theme.utils.ThemeLog;

public final class SplashClickListener implements View.OnClickListener {
    public final SplashView splashView;
    public final SplashInfo splashInfo;

    public SplashClickListener(SplashView splashView, SplashInfo splashInfo) {
        this.splashView = splashView;
        this.splashInfo = splashInfo;
    }

    @Override
    public void onClick(View v) {
        ThemeLog.d("SplashView", "showSplashScreen, user click");
        DataGatherManager.getInstance().reportSplashClick(splashInfo.id + "", 1);
        SplashView view = this.splashView;
        if (view.handler != null) {
            // Pending 0 and 1 messages are dropped first so that only this one close request
            // reaches the handler.
            view.handler.removeMessages(0);
            view.handler.removeMessages(1);
            Message msg = view.handler.obtainMessage(1);
            msg.sendToTarget();
        }
    }
}
