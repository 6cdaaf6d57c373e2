/*
 * Runs a popup page's jump request by handing the URL and its type to the registered page jump
 * callback.
 */
package app.points.popup;

import com.vivo.galvezo.listener.IPageJumpCallback;

import app.galvezo.PointManager;
import app.util.CommUtils;
import app.util.LogUtils2;
import app.util.SafeRunnable2;

public class PopWinJumpTask extends SafeRunnable2 {

    private static final String LOG_TAG = "NotifyManager";

    public final String jumpUrl;
    public final int urlType;

    public PopWinJumpTask(PopWinReward action, String destUrl, int urlType) {
        jumpUrl = destUrl;
        this.urlType = urlType;
    }

    @Override
    public void execute() {
        // The callback is read when the task runs, not when it is built, and nothing happens if
        // none is registered.
        IPageJumpCallback cb = PointManager.Holder.INSTANCE.pageJumpCallback;
        if (cb != null) {
            LogUtils2.debug(LOG_TAG, "popwin page jump button clicked, dest: " +
                    jumpUrl);

            cb.onPageJump(CommUtils.findTopActivity(), jumpUrl, urlType);
        }
    }
}
