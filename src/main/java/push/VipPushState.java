package push;

/**
 * Whether a VIP-related push message has arrived in this process; member queries run on it when
 * no activity is in front.
 */
public final class VipPushState {
    public static volatile boolean vipPushArrived;

    private VipPushState() {
    }
}
