/*
 * Seek callback for the time-interval control. During a drag, it places the progress layout over
 * the touch point, seeks, and pauses the editor; on release, it hides the layout and resumes
 * playback.
 */
package app.crop.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.DataGather.DispatchRunnable;
import com.evmerel.theme.crop.R;
import com.evmerel.theme.crop.VideoCropActivity;
import com.evmerel.theme.crop.widget.TimeIntervalOperatorView;

public class VideoSeekListener implements TimeIntervalOperatorView.SeekToPositionListener {
    public final VideoCropActivity activity;

    public VideoSeekListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    public void onSeekTo(int timeSeconds, float xPos) {
        activity.progressLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = activity.progressLayout.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            int progressLayoutW = activity.progressLayout.getWidth();
            int w2 = ((View) (activity.progressLayout.getParent())).getWidth();
            int dp14 = activity.getResources().getDimensionPixelOffset(R.dimen.margin_14);
            // Centers the layout on xPos with half-up rounding, then clamps the start margin
            // between m and parentWidth - width - m, where m is the margin dimension in pixels.
            // For example, xPos 200, width 100, m 42 and parent 1080 give 150.5, rounded to 150,
            // which lies inside [42, 938]. When the parent is too narrow, the upper bound wins.
            marginParams.setMarginStart(Math.min(w2 - progressLayoutW - dp14, Math.max(dp14, (int) (xPos - progressLayoutW * 1.0f / 2 + 0.5f))));
            activity.progressLayout.setLayoutParams(marginParams);
        }
        if (activity.editorHandler != null) {
            activity.editorHandler.seekTo(timeSeconds);
            activity.runOnUiThread(new DispatchRunnable(activity, timeSeconds, 1));
            activity.editorHandler.onPause();
        }
    }

    public void onSeekEnd() {
        activity.progressLayout.setVisibility(View.GONE);
        activity.editorHandler.onResume();
    }
}
