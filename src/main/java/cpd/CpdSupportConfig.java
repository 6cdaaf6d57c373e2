package cpd;

/**
 * What the installed app store supports for CPD tasks; set once its service answers.
 */
public final class CpdSupportConfig {
    /** Whether one CPD task may offer several apps; off until the store says so. */
    public static boolean isSupportMultipleApp;

    private CpdSupportConfig() {
    }
}
