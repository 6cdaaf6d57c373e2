package app.splash2;

/**
 * Told when the splash flow ends without a splash to show, for example when the splash info
 * request fails.
 */
public interface SplashCallback {
    void getSplashBack();
}
