/*
 * Mutable per-package pair of foreground times in milliseconds: a baseline and the last reading.
 */
package app.usage;

public final class AppUsageInfo {
    public long startUsageTime;
    public long currentUsageTime;
}
