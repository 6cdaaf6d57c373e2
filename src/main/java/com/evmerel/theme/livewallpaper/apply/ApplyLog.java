package com.evmerel.theme.livewallpaper.apply;

/**
 * The reasons a live wallpaper apply failed, appended to as checks fail and sent with the failure
 * report.
 */
public final class ApplyLog {
    public static String log = "";

    private ApplyLog() {
    }
}
