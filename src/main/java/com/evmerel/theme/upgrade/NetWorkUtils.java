/*
 * Maps the device's active network, as reported by ConnectivityManager, onto this module's integer
 * codes. One method gives the transport type and the other gives the connection state. Each call
 * queries the system service afresh, and neither static method reads the instance field.
 */
package com.evmerel.theme.upgrade;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetWorkUtils {
    // 网络类型未知
    public static final int CONNECTION_TYPE_NULL = 0;
    /**
     * Type codes returned by getConnectionType. A network that is not connected maps to
     * CONNECTION_TYPE_NULL.
     */
    public static final int CONNECTION_TYPE_WIFI = 1;
    public static final int CONNECTION_TYPE_MOBILE = 2;
    public static final int CONNECTION_TYPE_BLUETOOTH = 4;
    // 网络已连接
    public static final int CONNECTION_STATE_CONNECTED = 11;
    // 网络连接失败
    public static final int CONNECTION_STATE_FAILED = 10;
    // 无网络
    public static final int CONNECTION_STATE_DISCONNECTED = 13;
    /**
     * State codes returned by getConnectionState. They do not overlap the type codes.
     */
    public static final int CONNECTION_STATE_CONNECTING = 12;

    NetworkInfo networkinfo = null;

    public static int getConnectionType(Context mContext) {
        int conn_type = CONNECTION_TYPE_NULL;
        ConnectivityManager connectivitymanager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        // A network that is still connecting also yields type 0 here, not its transport.
        if (networkinfo == null
                || networkinfo.getState() != NetworkInfo.State.CONNECTED) {
            return conn_type;
        }
        // Connected networks of other transports, such as Ethernet, fall through and stay at 0.
        if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
            conn_type = CONNECTION_TYPE_WIFI;
        } else if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            conn_type = CONNECTION_TYPE_MOBILE;
        } else if (networkinfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
            conn_type = CONNECTION_TYPE_BLUETOOTH;
        }
        return conn_type;
    }

    public static int getConnectionState(Context mContext) {
        ConnectivityManager connectivitymanager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
        // No active network at all is reported as failed (10), not disconnected (13).
        if (networkinfo == null) {
            return CONNECTION_STATE_FAILED;
        }
        if (networkinfo.getState() == NetworkInfo.State.CONNECTED) {
            return CONNECTION_STATE_CONNECTED;
        }
        if (networkinfo.getState() == NetworkInfo.State.CONNECTING) {
            return CONNECTION_STATE_CONNECTING;
        }
        if (networkinfo.getState() == NetworkInfo.State.DISCONNECTED) {
            return CONNECTION_STATE_DISCONNECTED;
        }

        // Any other state, such as SUSPENDED or DISCONNECTING, is reported as failed.
        return CONNECTION_STATE_FAILED;
    }

}
