package splash;

/**
 * What the splash screen offers when it opens the resource tabs (source 6): either flag keeps the
 * wallpaper tab in the list. Nothing here turns them on.
 */
public final class SplashConfig {
    public static boolean splashFlagC = false;
    public static boolean splashFlagD = false;

    private SplashConfig() {
    }
}
