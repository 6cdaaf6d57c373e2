/*
 * Mutable per-player record pairing a player with its view, callback, active flag and last-use
 * time.
 */
package app.player.listeners

import com.vivo.playersdk.ui.VivoPlayerView

data class PlayerInfo(
    val player: Any,
    var playerView: VivoPlayerView? = null,
    var callback: PlayerEventListener? = null,
    var isActive: Boolean = false,
    var lastUsedTime: Long = 0L
)
