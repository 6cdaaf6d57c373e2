package com.evmerel.account.base;

/**
 * Told whether a report request of BaseRequest succeeded.
 */
public interface IRequestListener {
    void onRequestSuccess();

    void onRequestFailed();
}
