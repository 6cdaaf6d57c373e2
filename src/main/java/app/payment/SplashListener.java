package app.payment;

/**
 * The listener the launcher page hands to the splash service for the splash it shows.
 */
public interface SplashListener {
}
