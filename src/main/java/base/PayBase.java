package base;

/**
 * Shared names of the pay flow.
 */
public final class PayBase {
    /** The log tag of the pay flow's requests. */
    public static final String TAG = "PayBase";

    private PayBase() {
    }
}
