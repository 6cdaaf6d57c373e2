/*
 * Result callback for an exchange: success carries no data, failure carries a string.
 */
package com.evmerel.theme.utils;

public interface ExchangeCallback {
    void exchangeSuccess();
    void exchangeFail(String str);
}
