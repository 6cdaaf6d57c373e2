/*
 * One callback, with no arguments, run when network connectivity changes.
 */
package com.vivo.galvezo.listener;

public interface INetworkChangeListener {
    /**
     * 处理网络变更相应
     */
    void onConnectionChanged();
}
