package admob;

import android.app.Activity;

/**
 * A loaded AdMob interstitial ad. No AdMob SDK is in the app, so this plain stand-in shows nothing.
 */
public class AdMobInterstitial {
    public void show(Activity activity) {
    }
}
