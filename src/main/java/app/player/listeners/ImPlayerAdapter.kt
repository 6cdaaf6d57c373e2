/*
 * Implements PlayerAdapter on top of LoopPlayer with the EXO_PLAYER type: it creates players,
 * binds them to a VivoPlayerView with the on-screen controller turned off, wires listeners and
 * pauses playback. Each method takes the player as Any and casts it to LoopPlayer, so a player of
 * any other type throws ClassCastException.
 */
package app.player.listeners

import android.content.Context
import com.evmerel.theme.utils.ThemeLog
import com.vivo.playersdk.common.Constants
import com.vivo.playersdk.ui.VivoPlayerView

class ImPlayerAdapter : PlayerAdapter {

    val tag: String = "ImPlayerAdapter"

    /** 已注册的回调，按注册顺序保存 */
    private val callbacks = LinkedHashMap<Any, PlayerEventListener>()

    override fun getAdapterKey(): String = "im-player-adapter"

    override fun createPlayer(context: Context): Any {
        // Passes the application context, so the player holds that rather than the caller's
        // context.
        return LoopPlayer(context.applicationContext, Constants.PlayerType.EXO_PLAYER)
            .also {
                ThemeLog.d(tag, "createPlayer: ThemePlayer created ${it.hashCode()}")
            }
    }

    override fun bindPlayerToView(player: Any, playerView: VivoPlayerView) {
        playerView.setPlayer(player as LoopPlayer)
        playerView.setUseController(false)

        ThemeLog.d(tag, "bindPlayerToView: player=${player.hashCode()} view=${playerView.hashCode()}")
    }

    override fun registerPlayerListener(player: Any, callback: PlayerEventListener) {
        val player = player as LoopPlayer
        callbacks[player] = callback
        player.addPlayListener(ForwardingPlayerListener(this@ImPlayerAdapter, player, callback))

        ThemeLog.d(tag, "registerPlayerListener: player=${player.hashCode()}")
    }

    override fun pausePlayer(player: Any) {
        val player = player as LoopPlayer
        // When the player is not playing, nothing is paused and nothing is logged.
        if (player.isPlaying) {
            player.pause()

            ThemeLog.d(tag, "pausePlayer: player=${player.hashCode()}")
        }
    }
}
