package event;

/**
 * Where the Tips helper's statistics tracker reads the device identifiers it may report from. The
 * tracker only checks that one is configured.
 */
public interface CashierLauncher {
}
