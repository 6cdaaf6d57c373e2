/*
 * Listener for home-key presses, local resource state, network type and ring playing state given
 * as a path.
 */
package com.evmerel.theme.utils;

import localres.LocalResState;

public interface ThemeStateListener {
    void onHomeKey();

    void onLocalResStateChange(LocalResState localResState);

    void onNetworkChange(int networkType);

    void onRingPlayingStateChange(String path);
}
