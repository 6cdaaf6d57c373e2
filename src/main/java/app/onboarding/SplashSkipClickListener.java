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
        Handler handler = splashView.handler;
        // Clears both pending messages like the splash click, but queues 0 instead of 1.
        if (handler != null) {
            handler.removeMessages(0);
            splashView.handler.removeMessages(1);
            splashView.handler.obtainMessage(0).sendToTarget();
        }
    }
}
