/*
 * Callback interface with one no-argument method for implementing listeners.
 */
package app.intent;

public interface PadViewAdapteListener {
    void onPadViewAdapte();
}
