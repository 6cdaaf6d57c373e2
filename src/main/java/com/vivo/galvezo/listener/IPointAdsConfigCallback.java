/*
 * Result callback for an ads config request: onSuccess carries no data, and onFail carries a
 * numeric code and a message.
 */
package com.vivo.galvezo.listener;

public interface IPointAdsConfigCallback {
    void onSuccess();
    void onFail(int failCode, String failMsg);
}
