/*
 * Callback contract for a network change between two int codes, plus toast text.
 */
package com.evmerel.theme.utils;

public interface NetworkChangeListener2 {
    void onMobileConnectedToast(String toastText);
    void onNetworkChange(int fromNetwork, int newNetwork);
}
