package app.livewallpaper2;

/**
 * Told what the live wallpaper apply menu chose: the screen range and apply type to apply, or that
 * the wallpaper APK must be installed or updated first.
 */
public interface MenuCallback {
    void menuSelectResult(int screenRange, int applyType);

    void needInstallApk(int screenRange, int applyType);
}
