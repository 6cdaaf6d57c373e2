package defaults;

/**
 * Defaults of the statistics SDK's module configuration.
 */
public final class DefaultConfig {
    /** Hours between two module id requests when a module has no configuration: one day. */
    public static final long defaultIntervalHours = 24;
}
