package errorpage;

/**
 * The error page a web view shows in place of a page that could not load: the network failed,
 * the network is in an abnormal state (see NetworkStateMonitor.getNetworkStatus), or there is no
 * connection at all.
 */
public interface ErrorLayout {
    void showNetworkAbnormal();

    void showNetworkStatusAbnormal();

    void showNotConnected();
}
