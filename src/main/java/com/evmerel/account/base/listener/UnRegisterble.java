package com.evmerel.account.base.listener;

/**
 * Handle of a pending account request; unregister drops its listener.
 */
public interface UnRegisterble {
    void unregister();
}
