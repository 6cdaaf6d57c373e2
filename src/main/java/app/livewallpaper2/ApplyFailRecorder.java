package app.livewallpaper2;

/**
 * Collects why applying a live wallpaper failed, for the failure report.
 */
public final class ApplyFailRecorder {
    public static String failReason = "";

    private ApplyFailRecorder() {
    }
}
