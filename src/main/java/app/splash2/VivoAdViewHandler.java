/*
 * Hides the ad view according to the message: 0 and 2 hide it and release its resources, 2 being a
 * load timeout that is also logged, while 1 only hides it and keeps its resources; other codes do
 * nothing.
 */
package app.splash2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evmerel.theme.advertisesdk.VivoAdView;
import com.evmerel.theme.utils.ThemeLog;

public final class VivoAdViewHandler extends Handler {
    public final VivoAdView adView;

    public VivoAdViewHandler(VivoAdView adView) {
        super();
        this.adView = adView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int id = msg.what;
        switch(id) {
            case 0:
            case 2: {
                if(id == 2) {
                    ThemeLog.d("SplashVivoAdView", "ad load time out,gone it");
                }
                VivoAdView vivoAdView = adView;
                vivoAdView.setVisibility(View.GONE);
                vivoAdView.releaseRes();
                break;
            } case 1: {
                adView.setVisibility(View.GONE);
                break;
            } default:
        }
    }
}
