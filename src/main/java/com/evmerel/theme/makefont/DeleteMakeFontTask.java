/*
 * Deletes a font-making task on the server and reacts to the answer. doInBackground posts the task
 * id to the delete URL and records the error code, and onPostExecute branches on it. On "200" the
 * callback receives the parsed result. If the delete succeeded and the network is not reported as
 * disconnected, a HandWritingTaskInfo event with tag 1001 is also posted on EventBus. On "30050"
 * the handwriting currently being made is marked failed and a toast is shown, but only if it owns
 * this task id.
 */
package com.evmerel.theme.makefont;

import org.greenrobot.eventbus.EventBus;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ToastUtils;

import app.makefont.ui.HandWritingTaskInfo;
import handwriting.HandWritingInfo;

public class DeleteMakeFontTask extends AsyncTask {
    public String errorCode;
    public DeleteMakeFontCallback callback;
    public String taskId;
    public MakeFontManager fontManager=MakeFontManager.getInstance();

    public interface DeleteMakeFontCallback{
        void onCancelComplete(boolean result);
    }

    public DeleteMakeFontTask(String taskId, DeleteMakeFontCallback callbackTarget) {
        this.taskId = taskId;
        callback = callbackTarget;
    }

    @Override
    public Object doInBackground(Object[] objects) {

        // Stays false when the request throws or the code is not "200".
        Boolean result = false;
        try {
            String requestUrl = ThemeUriUtils.getInstance().deleteFontTask(taskId);
            String responseStr = NetworkUtilities.doPost(requestUrl, null);
            ThemeLog.d("DeleteMakeFontTask", "doInBackground: DeleteMakeFontTask responseStr=" + responseStr);
            JsonParserUtils.preCheckResponse(responseStr, ThemeApp.getInstance().getTopActivity());
            errorCode = JsonParserUtils.getResponseErrCode(responseStr);
            if ("200".equals(errorCode)) {
                result = JsonParserUtils.deleteMakeFont(responseStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onPostExecute(Object o) {
        boolean result = (Boolean) o;
        super.onPostExecute(result);

        // Other codes invoke neither the callback nor any event. This includes a null code, left
        // when an exception came before the code was read.
        if ("200".equals(errorCode)) {
            if (callback != null) {
                callback.onCancelComplete(result);
            }
            if(!NetworkUtilities.isNetworkDisConnect() && result){
                HandWritingTaskInfo msg=new HandWritingTaskInfo();
                msg.setTaskId(taskId);
                msg.setTag(1001);
                EventBus.getDefault().post(msg);
            }
        } else if ("30050".equals(errorCode)) {
            HandWritingInfo makingInfo= fontManager.getMakingHandWriting();
            // The id check keeps a response for an old task from failing a handwriting that has
            // since started a different task.
            if(makingInfo != null && TextUtils.equals(makingInfo.getRunningTaskId(), taskId)){
                makingInfo.makeFontFailed();
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.make_font_task_not_exist);
            }
        }
    }

    /**
     * Replaces the callback given to the constructor. It must be set before the task finishes,
     * because onPostExecute reads it only once.
     */
    public void setListener(DeleteMakeFontCallback callbackTarget) {
        callback = callbackTarget;
    }
}
