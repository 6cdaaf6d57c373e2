package device.info2;

/**
 * Load state of the web core: 0 while its class loader may be built, any other value once loading
 * is turned off.
 */
public final class ReceiverManager {
    public static int state = 0;

    private ReceiverManager() {
    }
}
