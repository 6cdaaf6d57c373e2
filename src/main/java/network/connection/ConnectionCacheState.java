/*
 * Holds one shared ConnectionRecordStore whose row count starts at zero when the class loads.
 */
package network.connection;

import recordstore.ConnectionRecordStore;

public abstract class ConnectionCacheState {
    public static final ConnectionRecordStore state;

    static {
        ConnectionRecordStore count = new ConnectionRecordStore();
        count.count = 0;
        state = count;
    }
}
