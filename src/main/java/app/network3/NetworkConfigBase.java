package app.network3;

/**
 * The network SDK's settings for location reporting: whether it is turned on.
 */
public class NetworkConfigBase {
    public boolean enabled;
}
