/*
 * Notified with true or false as the applying state changes.
 */
package app.wallpaper3;

public interface ApplyStateListener {

    void onStateChanged(boolean applying);
}
