package network.connection;

import ui.callback.ClickListener;

public abstract class ConnectionCacheState {
    public static final ClickListener state;

    static {
        // Shared counter that starts at zero, one instance per process.
        ClickListener count = new ClickListener();
        count.count = 0;
        state = count;
    }
}
