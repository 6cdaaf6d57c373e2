package app.splash2;

import com.evmerel.theme.splash.SplashInfo;

/**
 * Told what happens to the splash view: shown, clicked, gone.
 */
public interface SplashListener {
    void onSplashClicked(SplashInfo info);

    void onSplashShown(SplashInfo info);

    void onSplashGone();
}
