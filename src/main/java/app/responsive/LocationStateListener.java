/*
 * Callbacks for a connectivity change and for a new integer state; LocationReporter implements
 * both.
 */
package app.responsive;

public interface LocationStateListener {
    void onConnectivityChanged();

    void onStateChanged(int state);
}
