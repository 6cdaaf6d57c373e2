/*
 * Fetches comments in the background by POSTing the URL given as the first execute argument and
 * parsing a usable response into a CommentSummary. On the UI thread it then notifies the callback
 * held in listener.listener: success needs at least one comment, while an empty list or a failed
 * load both end in onDataLoadFailed. A null summary also shows a toast and reports the request URL
 * and raw response.
 */
package comment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

import ffpm.FFPMHelper;

import java.util.ArrayList;

public final class CommentDataLoader extends AsyncTask {
    public final CommentDataLoader2 listener;
    public String requestUrl;
    public String responseStr;

    public CommentDataLoader(CommentDataLoader2 listener) {
        this.listener = listener;
    }

    @Override
    public CommentSummary doInBackground(Object[] objects) {
        CommentSummary result = null;
        if (!isCancelled()) {
            // The URL and response are kept in fields so onPostExecute can attach them to the
            // failure report.
            requestUrl = (String) objects[0];
            ThemeLog.http("CommentDataLoader", "request url = " + requestUrl);
            responseStr = NetworkUtilities.doPost(requestUrl);
            LogHelper.logConcat("response str = ", responseStr, "CommentDataLoader");
            // A null, empty, whitespace-only or literal e response leaves result null, which is
            // treated as a failure.
            if (!TextUtils.isEmpty(responseStr) && !TextUtils.equals("e", responseStr)
                    && !TextUtils.isEmpty(responseStr.trim())) {
                result = CommentUtils.getResourceComment(responseStr);
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(Object o) {
        CommentSummary dataSummary = (CommentSummary) o;
        // A cancelled task or a missing callback gets no notification at all.
        if (!isCancelled() && listener.listener != null) {
            if (dataSummary != null) {

                // A parsed summary with no comments skips the toast and report and only calls
                // onDataLoadFailed.
                if (null != dataSummary.getCommentList() && dataSummary.getCommentList().size() > 0) {
                    listener.listener.onDataLoadSucceed(dataSummary);
                    return;
                } else {
                    ThemeLog.d("CommentDataLoader", "has no comment right now");
                }
            } else {
                // Only a null summary, from an unusable response or a parse failure, shows the
                // toast and sends the report, with the URL and response as its two params.
                ToastUtils.showCommitCommentFailedToast();
                ArrayList<String> params = new ArrayList<>();
                params.add(requestUrl);
                params.add(responseStr);
                FFPMHelper.getInstance().reportFFPMData("10003_19", 2,
                        0, params);
            }
            listener.listener.onDataLoadFailed();
        }
    }
}
