/*
 * Handles a tap on the splash content. It logs the tap, reports the splash id with 1, and sends
 * message 1 to SplashView's handler after removing any pending 0 and 1 messages. Nothing is sent
 * while the handler is null.
 */
package app.onboarding;

import android.os.Handler;
import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.splash.SplashInfo;
import com.evmerel.theme.splash.SplashView;
import com.evmerel.theme.utils.ThemeLog;

public class SplashClickListener implements View.OnClickListener {

    public final SplashView splashView;
    public final SplashInfo splashInfo;

    public SplashClickListener(SplashView splashView, SplashInfo splashInfo) {
        this.splashView = splashView;
        this.splashInfo = splashInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SplashView splashView = this.splashView;
        SplashInfo splashInfo = this.splashInfo;
        ThemeLog.d("SplashView", "showSplashScreen, user click");
        // Appending "" turns the numeric id into the string the reporter takes.
        VivoDataReporter.getInstance().reportSplashClick(splashInfo.id + "", 1);
        Handler handler = splashView.mHandler;
        if (handler != null) {
            // Removing both message types first leaves only the new message 1 queued; the skip
            // listener sends 0 through the same handler instead.
            handler.removeMessages(0);
            splashView.mHandler.removeMessages(1);
            splashView.mHandler.obtainMessage(1).sendToTarget();
        }
    }
}
