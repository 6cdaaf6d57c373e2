/*
 * Handles a tap on the skip button by clearing pending close messages on the splash view's handler
 * and sending message 0, which SplashViewHandler treats as a plain close with no click callback.
 */
package app.splash2;

import android.os.Message;
import android.view.View;

import com.evmerel.theme.advertisesdk.SplashView;

public final class SplashSkipClickListener implements View.OnClickListener {
    public final SplashView splashView;

    public SplashSkipClickListener(SplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public void onClick(View v) {
        // user click skip
        SplashView view = this.splashView;
        if (view.handler != null) {
            view.handler.removeMessages(0);
            view.handler.removeMessages(1);
            Message msg = view.handler.obtainMessage(0);
            msg.sendToTarget();
        }
    }
}
