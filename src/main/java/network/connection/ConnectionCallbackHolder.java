/*
 * Exposes one shared Wrapper instance, created once when the class loads.
 */
package network.connection;

import belvelia.Wrapper;

public abstract class ConnectionCallbackHolder {
    public static final Wrapper callback = new Wrapper();
}
