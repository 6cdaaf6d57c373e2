/*
 * Runnable whose untyped target and flag mean different things by mode. Mode 0 treats the target
 * as the video crop activity and the flag as paused, showing the play-status view with the pause
 * or play drawable. Any other mode treats the target as a ViewGroup and centers its empty layout
 * using the flag.
 */
package app.crop.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.crop.VideoCropActivity;
import com.evmerel.theme.widget.component.ListEmptyView;

/**
 * 视频裁剪/编辑模块点击/回调实现类统一
 */
public final class VideoPreviewRunnable implements Runnable {
    public final Object target;
    public final boolean flag;
    public final int mode;


    public VideoPreviewRunnable(Object target, boolean flag, int mode) {
        this.target = target;
        this.flag = flag;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                VideoCropActivity activity = (VideoCropActivity) target;
                boolean paused = flag;
                if (activity.playStatusView.getVisibility() != View.VISIBLE) {
                    activity.playStatusView.setVisibility(View.VISIBLE);
                }
                if (paused) {
                    activity.playStatusView.setImageDrawable(activity.pauseDrawable);
                } else {
                    activity.playStatusView.setImageDrawable(activity.playDrawable);
                }
                // isPaused is updated after the icon, so the stored state matches what is drawn.
                activity.isPaused = paused;
                break;
            default:
                ListEmptyView.centerEmptyLayoutInScreen((ViewGroup) target, flag);
                break;
        }
    }
}
