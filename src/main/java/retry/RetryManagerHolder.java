/*
 * Holds the process-wide RetryManager, built, and its retry thread started, when this class is
 * first initialized.
 */
package retry;

public abstract class RetryManagerHolder {

    public static final RetryManager manager = new RetryManager();
}
