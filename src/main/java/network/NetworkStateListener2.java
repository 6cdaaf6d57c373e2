/*
 * Receives network notifications: a nonzero type code, or loss of connectivity.
 */
package network;

public interface NetworkStateListener2 {

    void onNetworkChanged(int type);

    void onNetworkLost();
}
