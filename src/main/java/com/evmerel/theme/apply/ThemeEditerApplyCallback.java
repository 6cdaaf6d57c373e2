/*
 * Callback that receives one string response through onResponse.
 */
package com.evmerel.theme.apply;

public interface ThemeEditerApplyCallback {
    void onResponse(String response);
}
