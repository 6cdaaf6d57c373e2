/*
 * Runs on the handler's looper and closes the splash for either message it receives. It cancels
 * the countdown and calls onSplashClicked first, but only for message 1, a tap on the splash. It
 * then calls onSplashGone and posts a SplashAdsOffEventMessage for every message, including 0 from
 * the skip button.
 */
package app.splash2;

import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.advertisesdk.SplashView;
import com.evmerel.theme.eventbus.SplashAdsOffEventMessage;
import com.evmerel.theme.utils.ThemeLog;
import app.eventbus.EventBusHelper;

public final class SplashViewHandler extends Handler {
    public final SplashView view;

    public SplashViewHandler(SplashView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            ThemeLog.d("SplashView", "message is null");
            return;
        }

        SplashView view = this.view;
        // Cancelling here stops the skip label from ticking or finishing after the splash has
        // closed.
        if(view.countDownTimer != null){
            view.countDownTimer.cancel();
        }
        ThemeLog.d("SplashView", "handleMessage : " + msg.what);
        if (msg.what == 1) {
            if (view.listener != null) {
                view.listener.onSplashClicked(view.splashInfo);
            }
            ThemeLog.d("SplashView", "user click, finish splash");
        }

        if (view.listener != null) view.listener.onSplashGone();
        EventBusHelper.getInstance().post(new SplashAdsOffEventMessage());
    }
}
