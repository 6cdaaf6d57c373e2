package editer;

/**
 * When the last launch of the theme editor started, in epoch milliseconds; the editor reads it to
 * time its start.
 */
public final class EditerLaunchTimer {
    public static long startTime;
}
