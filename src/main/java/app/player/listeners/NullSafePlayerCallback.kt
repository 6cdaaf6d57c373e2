/*
 * Gives callers a PlayerEventListener that is never null while the real target lives in
 * info.callback, which may be null or swapped. Each method reads info.callback at call time, so a
 * callback set or cleared later on the same PlayerInfo takes effect at once, and events arriving
 * while it is null are dropped.
 */
package app.player.listeners

import com.vivo.playersdk.common.Constants

/**
 * 将 info.callback 包装成一个 永远不空 call-site 的代理
 */
class NullSafePlayerCallback(val info: PlayerInfo) : PlayerEventListener {
    override fun onBufferingSpeedUpdate(speed: Long) {
        info.callback?.onBufferingSpeedUpdate(speed)
    }

    override fun onBufferingUpdate(percent: Int) {
        info.callback?.onBufferingUpdate(percent)
    }

    override fun onCmd(playCMD: Constants.PlayCMD) {
        info.callback?.onCmd(playCMD)
    }

    override fun onError(errorCode: Int, errorMessage: String?, errorExtra: MutableMap<String, Any>?) {
        info.callback?.onError(errorCode, errorMessage, errorExtra)
    }

    override fun onReleased() {
        info.callback?.onReleased()
    }

    override fun onStateChanged(playerState: Constants.PlayerState) {
        info.callback?.onStateChanged(playerState)
    }

    override fun onTrackChanged(trackIndex: Int) {
        info.callback?.onTrackChanged(trackIndex)
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        info.callback?.onVideoSizeChanged(width, height)
    }

}
