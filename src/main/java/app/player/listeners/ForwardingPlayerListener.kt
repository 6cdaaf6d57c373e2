/*
 * Adapts the player SDK's IPlayerListener to a PlayerEventListener, passing each SDK callback
 * straight to callback with the same arguments. Commands, errors, releases and state changes are
 * also logged under the adapter's tag with the player's hash code, so log lines from several
 * players can be told apart. Buffering, track and video-size updates are forwarded without
 * logging.
 */
package app.player.listeners

import com.evmerel.theme.utils.ThemeLog
import com.vivo.playersdk.common.Constants
import com.vivo.playersdk.player.base.IPlayerListener

/**
 * IPlayerListener 实现
 *  - 转发给外部的 PlayerEventListener
 *
 * @param adapter ImPlayerAdapter
 * @param player 播放器
 * @param callback PlayerEventListener
 */
class ForwardingPlayerListener(
    val adapter: ImPlayerAdapter,
    val player: Any,
    val callback: PlayerEventListener
) : IPlayerListener {

    override fun onBufferingSpeedUpdate(speed: Long) {
        callback.onBufferingSpeedUpdate(speed)
    }

    override fun onBufferingUpdate(percent: Int) {
        callback.onBufferingUpdate(percent)
    }

    override fun onCmd(playCMD: Constants.PlayCMD) {
        ThemeLog.d(adapter.tag, "onCmd: ${playCMD.name} player=${player.hashCode()}")
        callback.onCmd(playCMD)
    }

    /**
     * The extra map is rebuilt with String keys and non-null values only, and a null errorExtra
     * stays null rather than becoming empty. For example, a map of a to 1 and b to null becomes a
     * map of a to 1.
     */
    override fun onError(errorCode: Int, errorMessage: String?, errorExtra: Map<String, Any?>?) {
        ThemeLog.e(adapter.tag, "onError: code=$errorCode msg=$errorMessage player=${player.hashCode()}")
        // 复制附加信息并去掉值为 null 的项
        val extra = errorExtra
            ?.filterKeys { it is String }
            ?.mapKeys { it.key as String }
            ?.filterValues { it != null }
            ?.toMutableMap()
        // The cast only narrows the value type, which holds because null values were filtered out
        // above.
        @Suppress("UNCHECKED_CAST")
        callback.onError(errorCode, errorMessage, extra as MutableMap<String, Any>?)
    }

    override fun onReleased() {
        ThemeLog.d(adapter.tag, "onReleased: player=${player.hashCode()}")
        callback.onReleased()
    }

    override fun onStateChanged(playerState: Constants.PlayerState) {
        ThemeLog.d(adapter.tag, "onStateChanged: ${playerState.name} player=${player.hashCode()}")
        callback.onStateChanged(playerState)
    }

    override fun onTrackChanged(trackIndex: Int) {
        callback.onTrackChanged(trackIndex)
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        callback.onVideoSizeChanged(width, height)
    }

}
