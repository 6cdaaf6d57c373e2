package com.evmerel.theme.utils;

/**
 * 网络状态监听
 */
public interface NetworkChangeListener {
    /**
     * 网络状态改变
     */
    void onNetworkChange(int networkType);
}
