package com.vivo.playersdk.common;

/**
 * Declaration order sets ordinal() and values() order.
 */
public enum Constants$PlayerType {
    MEDIA_PLAYER_ORI,
    MEDIA_PLAYER,
    EXO_PLAYER;
}
