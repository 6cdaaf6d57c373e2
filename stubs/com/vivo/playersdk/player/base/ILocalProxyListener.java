package com.vivo.playersdk.player.base;

import com.vivo.playersdk.common.Constants;

// Stands in for the player SDK's ILocalProxyListener, which the build lacks: tells the local
// proxy of player state changes.
public interface ILocalProxyListener {
    void onStateChanged(Constants.PlayerState state);
}
