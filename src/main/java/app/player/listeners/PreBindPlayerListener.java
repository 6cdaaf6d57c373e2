/*
 * Player listener for the ViewPager2 pre-bind stage that only writes to the log. Commands, errors,
 * release and buffering progress are logged; state, track, size and buffering-speed events are
 * ignored.
 */
package app.player.listeners;

import com.evmerel.theme.utils.ThemeLog;
import com.vivo.playersdk.common.Constants;

import java.util.Map;

public final class PreBindPlayerListener implements PlayerEventListener {

    /**
     * Same tag as ThemePlayerEventListener, so both listeners log under one name.
     */
    private static final String TAG = "ThemePlayerView";

    @Override
    public void onCmd(Constants.PlayCMD cmd) {
        ThemeLog.d(TAG, "ViewPager2 pre-bind player cmd: " + cmd);
    }

    @Override
    public void onError(int errorCode, String errorMessage, Map<String, Object> map) {
        ThemeLog.e(TAG, "ViewPager2 pre-bind player error: " + errorCode + ", " + errorMessage);
    }

    @Override
    public void onReleased() {
        ThemeLog.d(TAG, "ViewPager2 pre-bind player released");
    }

    @Override
    public void onStateChanged(Constants.PlayerState playerState) {
        // 预绑定阶段忽略状态变化
    }

    @Override
    public void onTrackChanged(int track) {
        // 预绑定阶段忽略
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // 预绑定阶段忽略视频尺寸变化
    }

    @Override
    public void onBufferingSpeedUpdate(long speed) {
        // 预绑定阶段忽略缓冲速度更新
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Logs the buffering percent through PluginUtils.logInt with this tag.
        com.vivo.wallet.pay.plugin.model.PluginUtils.logInt("ViewPager2 pre-bind player buffering: ", percent, TAG);
    }
}
