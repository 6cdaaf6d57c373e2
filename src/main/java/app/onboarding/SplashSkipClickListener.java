/*
 * Handles the splash skip button. It clears any pending 0 and 1 messages on SplashView's handler
 * and sends message 0 in their place, so only that message stays queued. Nothing happens while the
 * handler is null.
 */
package app.onboarding;

import android.os.Handler;
import android.view.View;

import com.evmerel.theme.splash.SplashView;

public class SplashSkipClickListener implements View.OnClickListener {

    public final SplashView splashView;

    public SplashSkipClickListener(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SplashView splashView = this.splashView;
        Handler handler = splashView.mHandler;
        if (handler != null) {
            handler.removeMessages(0);
            splashView.mHandler.removeMessages(1);
            splashView.mHandler.obtainMessage(0).sendToTarget();
        }
    }
}
