/*
 * Fetches the server state of one make-font task by id and parses a ThemeItem when the response
 * code is "200". On the main thread, code 30050 marks the tracked making handwriting as failed if
 * its running task id matches. Any other non-200 response is dropped, and a 200 response passes
 * the item, possibly null, to the listener.
 */
package com.evmerel.theme.makefont;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.makefont.MakeFontUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;
import handwriting.HandWritingInfo;

public class QueryItemMakeFontTask extends AsyncTask{
    public String taskId;
    /**
     * Written in doInBackground and read in onPostExecute; it stays null if the request throws
     * before the code is parsed.
     */
    public String responseCode;
    public FontDetailCallback listener;
    public MakeFontManager manager;
    public QueryItemMakeFontTask(MakeFontManager manager, String taskId, FontDetailCallback listener) {
        this.manager = manager;
        this.taskId = taskId;
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Object[] params) {
        ThemeItem item = null;
        try {
            String queryUrlPath = ThemeUriUtils.getInstance().geItemMakeFontUrl(taskId);
            String responseStr = NetworkUtilities.doPost(queryUrlPath, null);
            int mockMode = MakeFontUtils.state;
            ThemeLog.debug("QueryItemMakeFontTask", "doInBackground: QueryItemMakeFont responseStr=" + responseStr);
            JsonParserUtils.preCheckResponse(responseStr, ThemeApp.getInstance().getTopActivity());
            responseCode = JsonParserUtils.getResponseErrCode(responseStr);
            // Only a "200" response is parsed into an item.
            if("200".equals(responseCode)) {
                item = MakeFontUtils.getItemMakeFontResult(responseStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public void onPostExecute(Object o) {
        ThemeItem item = (ThemeItem)o;
        super.onPostExecute(item);
        if("30050".equals(responseCode)){//任务不存在
            HandWritingInfo info = manager.getMakingHandWriting();
            // The failure applies only if the manager's making handwriting is the one this query
            // was for.
            if (info != null && TextUtils.equals(info.getRunningTaskId(), taskId)) {
                info.makeFontFailed();
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.make_font_task_not_exist);
            }
            return;
        }
        // This includes a null code after an exception, so the listener is not called.
        if(!"200".equals(responseCode)){//请求失败
            return;
        }
        // A 200 response whose parse returns null still reaches the listener as null.
        if(listener != null){
            listener.onFontDetailChanged(item);
        }
    }

    /**
     * Lets an owner swap or clear the listener before onPostExecute runs.
     */
    public void setListener(FontDetailCallback listener) {
        this.listener = listener;
    }

    public interface FontDetailCallback {
        void onFontDetailChanged(ThemeItem item);
    }
}
