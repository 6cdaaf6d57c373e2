/*
 * Fetches one make-font task's result by task id in the background and delivers it on the main
 * thread. The background step posts to the task's URL, prechecks the response and keeps the server
 * error code. It parses an item only for code "200". Afterwards, code "30050" marks the matching
 * making handwriting as failed and shows a toast. Code "200" hands the item to the listener.
 */
package app.font.handwriting;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.makefont.MakeFontUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ToastUtils;

import handwriting.HandWritingInfo;

public final class QueryItemMakeFontTask extends AsyncTask<String, Integer, ThemeItem> {

    private static final String TAG = "QueryItemMakeFontTask";

    /**
     * This field is written in doInBackground and read in onPostExecute. AsyncTask orders the two
     * calls, so the value is visible.
     */
    public String errorCode;
    public final MakeFontContext handWriting;
    public FontDetailListener listener;
    public final String taskId;
    public QueryItemMakeFontTask(MakeFontContext handWriting, String taskId, FontDetailListener listener) {
        this.handWriting = handWriting;
        this.taskId = taskId;
        this.listener = listener;
    }

    public void setListener(FontDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public final ThemeItem doInBackground(String... str) {
        // The item stays null unless the code is "200" and parsing yields one.
        ThemeItem onlineItem = null;
        try {
            String url = ThemeUriUtils.getInstance().geItemMakeFontUrl(taskId);
            String responseStr = NetworkUtilities.doPost(url, null);
            int state = MakeFontUtils.state;
            ThemeLog.http(TAG, "doInBackground: QueryItemMakeFont responseStr=" + responseStr);

            JsonParserUtils.preCheckResponse(responseStr, ThemeApp.getInstance().getTopActivity());
            errorCode = JsonParserUtils.getResponseErrCode(responseStr);
            if ("200".equals(errorCode)) {
                onlineItem = MakeFontUtils.getItemMakeFontResult(responseStr);
            }
        } catch (Exception e) {
            // An exception before the error code is read leaves errorCode null. In that case
            // onPostExecute matches neither code and notifies nobody.
            ThemeLog.httpe(TAG, "doInBackground error ", e);
        }
        return onlineItem;
    }

    @Override
    public final void onPostExecute(ThemeItem item) {
        super.onPostExecute(item);

        if ("30050".equals(errorCode)) {
            HandWritingInfo temp = handWriting.getMakingHandWriting();
            // The failure is applied only when the handwriting still being made runs this same
            // task id, so a stale query cannot fail a newer job.
            if (temp != null && TextUtils.equals(temp.getRunningTaskId(), taskId)) {
                temp.makeFontFailed();
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.make_font_task_not_exist);
            }

            return;
        }

        // With code "200", the listener can still receive null if parsing returned nothing or
        // threw after the code was read. CreateFontDetailChangeListener ignores a null item.
        if ("200".equals(errorCode) && listener != null) {
            listener.onFontDetailChanged(item);
        }
    }
}
