/*
 * Loads the comment list and score stats for a resource and reports the outcome to one
 * DataLoadListener. startDownloadDataTask checks the listener and the network and asks onStartLoad
 * whether to go ahead. It then posts a DataLoadTask with the list URL to the shared thread pool.
 * The task fetches and parses in the background and picks success or failure in onPostExecute. The
 * listener field is read again at delivery time, so calling resetListener before completion
 * silences the result.
 */
package com.evmerel.theme.comment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThreadPoolManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

import app.comment.CommentScoreStats;
import ffpm.FFPMHelper;

public class CommentDataLoader {
    public DataLoadListener listener = null;
    public ThemeUriUtils uriHelper = null;

    /**
     * If onStartLoad returns false, nothing is loaded and no failure is reported. After a posted
     * task, one of the other two methods is called unless the task is cancelled or the listener
     * has been reset.
     */
    public interface DataLoadListener {

        boolean onStartLoad();

        void onDataLoadSucceed(CommentScoreStats scoreStats);

        void onDataLoadFailed();
    }

    public void setDataLoadListener(DataLoadListener dataLoadListener) {
        listener = dataLoadListener;
    }

    public void resetListener() {
        listener = null;
    }

    public CommentDataLoader() {
        uriHelper = ThemeUriUtils.getInstance();
    }

    public void startDownloadDataTask(String resId, int checkType) {
        if (listener == null) {
            return;
        }

        // With no network the failure is reported at once and onStartLoad is never called.
        if (NetworkUtilities.isNetworkDisConnect()) {
            listener.onDataLoadFailed();
            return;
        }

        if (listener.onStartLoad()) {
            String commentUrl = uriHelper.getCommentListUri(resId, checkType);
            DataLoadTask mDataLoadTask = new DataLoadTask();
            // The URL travels as a one-element String array, which doInBackground casts back and
            // reads at index 0.
            ThreadPoolManager.getInstance().postTask(mDataLoadTask, new String[]{commentUrl});
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class DataLoadTask extends AsyncTask {
        /**
         * response and url are kept on the task so a failed load can report both together.
         */
        public String response;
        public String url;

        @Override
        public Object doInBackground(Object[] arg0) {
            String[] params = (String[]) arg0;
            if (isCancelled()) {
                return null;
            }
            url = params[0];
            ThemeLog.http("CommentDataLoader", "request url = " + url);
            response = NetworkUtilities.doGet(url, null);

            ThemeLog.d("CommentDataLoader", "response str = " + response);
            // Empty replies, whitespace-only replies and the literal e are all treated as no data
            // and return null, which onPostExecute handles as a failure.
            if (TextUtils.isEmpty(response) || TextUtils.equals("e", response) || TextUtils.isEmpty(response.trim())) {
                return null;
            }
            return CommentUtils.getResourceComment(response);
        }

        @Override
        public void onPostExecute(Object object) {
            CommentScoreStats scoreStats = (CommentScoreStats) object;

            if (isCancelled() || listener == null) {
                return;
            }

            // A parsed result with a null or empty comment list fails without a toast. Only a null
            // result shows the toast and sends the request URL and raw response to FFPMHelper
            // before failing.
            if (null != scoreStats) {
                if (null != scoreStats.getCommentList() && scoreStats.getCommentList().size() > 0) {
                    listener.onDataLoadSucceed(scoreStats);
                } else {
                    ThemeLog.d("CommentDataLoader", "has no comment right now");
                    listener.onDataLoadFailed();
                }
            } else {
                ToastUtils.showCommitCommentFailedToast();
                ArrayList<String> requestAndResponse = new ArrayList<>();
                requestAndResponse.add(url);
                requestAndResponse.add(response);
                FFPMHelper.getInstance().reportFFPMData("10003_19", 2, 0, requestAndResponse);
                listener.onDataLoadFailed();
            }
        }
    }
}
