/*
 * Zips a handwriting sample folder, uploads it, then asks the server to create or update a
 * font-making task, all off the UI thread. onPreExecute marks the sample as committing,
 * doInBackground runs the two network steps and returns the task id or null, and onPostExecute
 * reports the outcome through UploadCallback and an EventBus post. The fields carry state between
 * these phases: responseErrCode is written in the background and read afterwards to decide success
 * or failure.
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
import com.evmerel.theme.utils.ZipUtils;

import java.io.File;
import java.util.ArrayList;

import app.makefont.ui.HandWritingTaskInfo;
import ffpm.FFPMHelper;
import handwriting.HandWritingInfo;

public class MakeFontUploadTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = "UploadHandwritingTask";

    /**
     * Set in the constructor and used by every phase; doInBackground dereferences it without a
     * null check, unlike the other callbacks.
     */
    public HandWritingInfo handwriting;
    public UploadCallback callback;
    public String fontName;
    /**
     * Stays null when doInBackground returns before the make request, which onPostExecute then
     * treats as a failure.
     */
    public String responseErrCode;

    public MakeFontUploadTask(HandWritingInfo handwriting, String fontName, boolean sent, UploadCallback callback) {
        this.handwriting = handwriting;
        this.fontName = fontName;
        this.callback = callback;
    }

    /**
     * Runs on the UI thread before doInBackground, so the committing flag is set before any
     * network work starts.
     */
    public void onPreExecute() {
        super.onPreExecute();
        if (handwriting != null) {
            handwriting.makeFontCommitting(true);
        }
    }

    /**
     * Only the first progress value is used, and the sample is saved again on every update.
     */
    public void onProgressUpdate(Integer... progresses) {
        super.onProgressUpdate(progresses);
        if (handwriting != null) {
            handwriting.setProgress(progresses[0]);
            handwriting.saveInfo();
        }
    }

    @Override
    public String doInBackground(String... params) {
        String result = "";
        String srcPath = handwriting.getPath();
        // The temporary zip lives in the manager's zip directory and is named after the
        // handwriting, for example "<name>.zip".
        String zipSavePath = MakeFontManager.getInstance().getHandwritingZipTmpPath()
                + File.separator + handwriting.getName() + ".zip";
        // 1：上传服务器
        // 2：请求制作
        try {
            // A stored server file id skips zipping and uploading, so a retry after a successful
            // upload only repeats the make request.
            String uploadServerId = handwriting.getServerFileId();
            if (TextUtils.isEmpty(uploadServerId)) {
                ThemeLog.i(TAG, "doInBackground: srcPath == " + srcPath);
                File folder = new File(srcPath);
                if(!folder.exists()){
                    return null;
                }
                File[] files = folder.listFiles();
                ThemeLog.i(TAG, "doInBackground: files is length == " + (files!= null?files.length:""));
                if(files == null){
                    return null;
                }
                // 文件数减一不足 20 或仍有必写字未完成时不上传
                if(files.length - 1 < 20 || handwriting.uncompleteMustWrittenChars() != 0){
                    // With 20 folder entries, 20 - 1 = 19 is below 20 and nothing is uploaded; 21
                    // entries give 20 and pass this check if every required character is written.
                    return null;
                }
                // 1. zip the folder
                ZipUtils.ZipFolder(srcPath, zipSavePath);
                // 2. upload zip file
                String url = ThemeUriUtils.getInstance().getUploadHandwritingUrl();
                // The zip is posted as the multipart field "file".
                String requestResponse = NetworkUtilities.doPost(url, null, "file", zipSavePath);
                JsonParserUtils.preCheckResponse(requestResponse, ThemeApp.getInstance().getTopActivity());
                // The parsed id is saved as soon as it is non-empty, even when the status check
                // below fails.
                uploadServerId = JsonParserUtils.getUploadHandwritingResult(requestResponse);
                if (!TextUtils.isEmpty(uploadServerId)) {
                    handwriting.saveServerFileId(uploadServerId);
                }
                String errId = JsonParserUtils.getResponseStatusCode(requestResponse);
                // A non-200 upload status is only reported; the make request still runs whenever
                // an id was parsed.
                boolean ok = TextUtils.equals(errId, "200");
                if(!ok){
                    ArrayList<String> args = new ArrayList<>();
                    args.add("upload");
                    args.add(errId);
                    args.add(uploadServerId);
                    args.add(String.valueOf(new File(zipSavePath).length()));
                    args.add(url);
                    args.add(requestResponse);
                    FFPMHelper.getInstance().reportFFPMData("10003_48", 4, 0, args);
                }
            }
            if (!TextUtils.isEmpty(uploadServerId)) {
                String url;
                // Without an earlier task id a new task is requested; otherwise the existing task
                // is updated with the new file id.
                if (TextUtils.isEmpty(handwriting.getCompleteTaskId())) {
                    url = ThemeUriUtils.getInstance().getRequestMakeFontUrl(uploadServerId, fontName, MakeFontManager.getInstance().getNickName());
                } else {
                    url = ThemeUriUtils.getInstance().updateFontTaskUrl(handwriting.getCompleteTaskId(), uploadServerId);
                }
                final String responseStr = NetworkUtilities.doPost(url, null);
                ThemeLog.d(TAG, "doInBackground: responseStr=" + responseStr);
                JsonParserUtils.preCheckResponse(responseStr, ThemeApp.getInstance().getTopActivity());
                responseErrCode = JsonParserUtils.getResponseErrCode(responseStr);
                if ("200".equals(responseErrCode)) {
                    result = JsonParserUtils.getRequestMakeFontTaskId(responseStr);
                } else if ("30050".equals(responseErrCode)) {
                    // 服务器已经删除，需要重新新增制作任务
                    handwriting.setCompleteTaskId(null);
                    // Persisting the cleared id means a later run also starts a new task rather
                    // than updating the deleted one.
                    handwriting.saveInfo();
                    String urlNew = ThemeUriUtils.getInstance().getRequestMakeFontUrl(uploadServerId, fontName, MakeFontManager.getInstance().getNickName());
                    String responseStrNew = NetworkUtilities.doPost(urlNew, null);
                    ThemeLog.d(TAG, "doInBackground:responseStr taskId=" + responseStrNew);
                    // responseErrCode is not refreshed from this second response, so it stays
                    // "30050".
                    result = JsonParserUtils.getRequestMakeFontTaskId(responseStrNew);
                } else if ("30051".equals(responseErrCode)) {
                    // 无需额外处理，下方统一上报
                } else if ("30052".equals(responseErrCode)) {
                    // 无需额外处理，下方统一上报
                }
                // Covers "30051", "30052", any other code and a null code.
                if(!"200".equals(responseErrCode) && !"30050".equals(responseErrCode)) {
                    ArrayList<String> args = new ArrayList<>();
                    args.add("generate");
                    args.add(responseErrCode);
                    args.add(uploadServerId);
                    // When the upload was skipped no zip was written, and File.length() returns 0
                    // for a missing file.
                    args.add(String.valueOf(new File(zipSavePath).length()));
                    args.add(url);
                    args.add(responseStr);
                    FFPMHelper.getInstance().reportFFPMData("10003_48", 4, 0, args);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "UploadHandwritingTask handle ex", e);
            // Any exception ends the task with null; responseErrCode keeps whatever value it had
            // reached.
            return null;
        }finally {
            // The finally block runs on every return above, so the temporary zip never outlives
            // the task.
            File file = new File(zipSavePath);
            if (file.exists()) {
                file.delete();
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(String taskID) {
        super.onPostExecute(taskID);
        MakeFontManager fontManager = MakeFontManager.getInstance();
        if (callback != null) {
            ThemeLog.d(TAG, "mErrorCode=" + responseErrCode);
            // Success is decided by the response code alone, not by taskID, so an early null
            // return reaches requestSendFailed with a null code.
            if (!"200".equals(responseErrCode)) {
                callback.requestSendFailed(responseErrCode);
                handwriting.cancelMaking();
                fontManager.setMakingHandWriting(null);
            } else {
                // The sample only enters the making state for a non-empty id, but the completion
                // callback and the event are sent either way.
                if(!TextUtils.isEmpty(taskID)) {
                    handwriting.startMakingFont(taskID);
                }
                callback.requestSendComplete(taskID);
                HandWritingTaskInfo taskInfo = new HandWritingTaskInfo();
                taskInfo.setHandWriting(handwriting);
                taskInfo.setTaskId(taskID);
                taskInfo.setTag(1002);
                EventBus.getDefault().post(taskInfo);
            }
        }
        // The committing sample is cleared on both paths, even when no callback was given.
        fontManager.setCommitHandWriting(null);
    }

    /**
     * Both methods are called on the UI thread from onPostExecute.
     */
    public interface UploadCallback {
        void requestSendFailed(String errCode);

        void requestSendComplete(String taskId);
    }
}
