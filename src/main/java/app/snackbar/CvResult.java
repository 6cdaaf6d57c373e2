package app.snackbar;

/**
 * One record of a timer tick; PeriodicTimer keeps the last 100 of them in its adapter.
 */
public final class CvResult {
}
