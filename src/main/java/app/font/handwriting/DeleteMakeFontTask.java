/*
 * Deletes a font-making task on the server in the background, then updates local state on the main
 * thread. doInBackground posts the delete request for taskId and stores the response error code.
 * It returns the parsed result only for code "200", and false for any other code or on an
 * exception. onPostExecute branches on the stored code. On "200" it notifies the listener and,
 * when the device is online and deletion succeeded, posts a MakeFontTaskHolder with the task id on
 * the event bus. On "30050" it marks the matching in-progress handwriting as failed.
 */
package app.font.handwriting;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.eventbus.EventBusHelper;
import app.makefont.MakeFontUtils;
import handwriting.HandWritingInfo;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.makefont.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ToastUtils;

public final class DeleteMakeFontTask extends AsyncTask<String, Void, Boolean> {
    /**
     * Stays null if the request throws before the code is parsed; onPostExecute then matches
     * neither branch and does nothing.
     */
    public String errCode;
    public CancelCompleteListener listener;
    public final MakeFontContext makeFontContext = MakeFontContext.getInstance();
    public final String taskId;

    public DeleteMakeFontTask(String taskId, CancelCompleteListener listener) {
        this.taskId = taskId;
        this.listener = listener;
    }

    @Override // android.os.AsyncTask
    public final Boolean doInBackground(String... strings) {
        try {
            String deleteFontTaskUrl = ThemeUriUtils.getInstance().deleteFontTask(this.taskId);
            String strDoPost = NetworkUtilities.doPost(deleteFontTaskUrl, null);
            int i = MakeFontUtils.state;
            ThemeLog.http("DeleteMakeFontTask", "doInBackground: DeleteMakeFontTask responseStr=" + strDoPost);
            JsonParserUtils.preCheckResponse(strDoPost, ThemeApp.getInstance().getTopActivity());
            String responseErrCode = JsonParserUtils.getResponseErrCode(strDoPost);
            this.errCode = responseErrCode;
            if ("200".equals(responseErrCode)) {
                return JsonParserUtils.deleteMakeFont(strDoPost);
            }
        } catch (Exception e) {
            ThemeLog.httpe("DeleteMakeFontTask", "doInBackground error ", e);
        }
        return Boolean.FALSE;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        if ("200".equals(this.errCode)) {
            CancelCompleteListener cancelCompleteListener = this.listener;
            if (cancelCompleteListener != null) {
                cancelCompleteListener.onCancelComplete(bool);
            }
            if (!NetworkUtilities.isNetworkDisConnect() && bool.booleanValue()) {
                MakeFontTaskHolder makeFontTaskHolder = new MakeFontTaskHolder();
                makeFontTaskHolder.setTaskId(this.taskId);
                makeFontTaskHolder.setTag(1001);
                EventBusHelper.getDefault().post(makeFontTaskHolder);
                return;
            }
            return;
        }
        if ("30050".equals(this.errCode)) {
            HandWritingInfo makingHandWriting = this.makeFontContext.getMakingHandWriting();
            // Acts only when the handwriting now being made is the one running this task, so a
            // delete for another task fails nothing here.
            if (makingHandWriting != null && TextUtils.equals(makingHandWriting.getRunningTaskId(), this.taskId)) {
                makingHandWriting.makeFontFailed();
                ToastUtils.showToast(ThemeApp.getInstance(), R.string.make_font_task_not_exist);
            }
        }
    }

    /**
     * Can replace or clear the listener after construction; with a null listener onPostExecute
     * skips the callback but still posts the event.
     */
    public void setListener(CancelCompleteListener listener) {
        this.listener = listener;
    }
}
