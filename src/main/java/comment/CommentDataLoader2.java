/*
 * Runs the background fetch of one page of a resource's comments and reports through a listener
 * that must be set first. A caller sets the listener, calls startDownloadDataTask for each page
 * and calls release at the end; release cancels a running task and drops the listener, so later
 * starts return at once.
 */
package comment;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThreadManager;

public final class CommentDataLoader2 {
    public CommentDataLoader loadTask;
    public CommentDataCallback listener = null;
    public ThemeUriUtils uriHelper = null;

    public CommentDataLoader2() {
        uriHelper = ThemeUriUtils.getInstance();
    }

    public void release() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        listener = null;
    }

    public void setDataLoadListener(CommentDataCallback dataLoadListener) {
        listener = dataLoadListener;
    }

    public void startDownloadDataTask(final String resId, final int pageIndex) {
        if (listener == null) {
            return;
        }
        // The network check comes before onStartLoad, so when offline the listener gets
        // onDataLoadFailed without being asked to start.
        if (NetworkUtilities.isNetworkDisConnect()) {
            listener.onDataLoadFailed();
            return;
        }

        // The listener can refuse the load by returning false; then no URI is built and no task is
        // posted. A task still running is cancelled, so only the newest request stays live.
        if (listener.onStartLoad()) {
            String NEW_COMMENT_URI = uriHelper.getCommentListUri(resId, pageIndex);
            if (loadTask != null && !loadTask.isCancelled()) {
                loadTask.cancel(true);
                ThemeLog.nof("CommentDataLoader", "startDownloadDataTask repeat request");
            }
            loadTask = new CommentDataLoader(this);
            ThreadManager.getInstance().postTask(loadTask, new String[]{NEW_COMMENT_URI});
        }
    }
}
