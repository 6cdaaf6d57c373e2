package callback;

/**
 * Whether the statistics SDK hands event results to the registered event callbacks; the server's
 * callback switch turns it off.
 */
public final class EventCallbackManager {
    private static final EventCallbackManager INSTANCE = new EventCallbackManager();
    public volatile boolean enabled = true;

    public static EventCallbackManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
