/*
 * Bridges a boolean result to a connect call: a true result connects the held loader, and a false
 * result does nothing.
 */
package app.behavior;

import com.evmerel.theme.BooleanCallback;

public final class ConnectCallback implements BooleanCallback {

    public final ThemeListLoader2 connection;

    public ConnectCallback(ThemeListLoader2 connection) {
        this.connection = connection;
    }

    @Override
    public void callback(boolean state) {
        if (state) {
            ThemeListLoader2 t = connection;
            // A null loader is skipped rather than dereferenced.
            if (t != null) {
                t.connect();
            }
        }
    }
}
