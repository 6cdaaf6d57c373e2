package http;

/**
 * Settings of the pay SDK's requests.
 */
public final class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    /** Whether requests go to the test servers. */
    public boolean testMode;

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return INSTANCE;
    }
}
