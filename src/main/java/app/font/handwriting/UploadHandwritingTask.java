/*
 * Runs in the background to upload a finished handwriting set and request font generation for it,
 * then reports the outcome on the main thread. If HandWritingInfo has no server file id yet, its
 * folder is zipped and posted and the returned id is saved; then either the existing task is
 * updated or a new make-font task is requested. The errorCode field is written in doInBackground
 * and read in onPostExecute, which calls the listener, posts a MakeFontTaskHolder event on success
 * and clears the committing entry in MakeFontContext. Non-200 responses are reported through
 * FFPMHelper.
 */
package app.font.handwriting;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.eventbus.EventBusHelper;
import app.makefont.MakeFontUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ZipUtils;
import ffpm.FFPMHelper;
import handwriting.HandWritingInfo;

import java.io.File;
import java.util.ArrayList;

public final class UploadHandwritingTask extends AsyncTask<String, Integer, String> {

    /**
     * Error code of the generation request; stays null when doInBackground returns or throws
     * before that response is parsed.
     */
    public String errorCode;
    public final String fontName;
    public final HandWritingInfo handWritingInfo;
    public final UploadResultListener2 uploadCallback;

    public UploadHandwritingTask(HandWritingInfo handWritingInfo, String fontName, UploadResultListener2 uploadResultListener) {
        this.handWritingInfo = handWritingInfo;
        this.fontName = fontName;
        uploadCallback = uploadResultListener;
    }

    @Override
    public final String doInBackground(String... params) {
        HandWritingInfo info = handWritingInfo;
        String path = info.getPath();
        // The temporary zip is named after the handwriting and deleted in the finally block on
        // every path.
        String zipPath = MakeFontContext.getInstance().getHandwritingZipTmpPath() + File.separator + info.getName() + ".zip";
        try {
            String serverFileId = info.getServerFileId();
            String taskId = "";
            // An id stored by an earlier run skips zipping and uploading.
            if (TextUtils.isEmpty(serverFileId)) {
                ThemeLog.i("UploadHandwritingTask", "doInBackground: srcPath == " + path);
                File srcDir = new File(path);
                if (!srcDir.exists()) {
                    return null;
                }
                File[] listFiles = srcDir.listFiles();
                ThemeLog.i("UploadHandwritingTask", "doInBackground: files is length == " + (listFiles != null ? listFiles.length : ""));
                // All of the first 20 characters must be written before uploading
                if (listFiles == null || listFiles.length - 1 < 20 || info.uncompleteMustWrittenChars() != 0) {
                    return null;
                }
                ZipUtils.ZipFolder(path, zipPath);
                String handWritingUploadUrl = ThemeUriUtils.getInstance().getUploadHandwritingUrl();
                String uploadResponse = NetworkUtilities.doPost(handWritingUploadUrl, null, "file", zipPath);
                int unused = MakeFontUtils.state;
                JsonParserUtils.preCheckResponse(uploadResponse, ThemeApp.getInstance().getTopActivity());
                serverFileId = JsonParserUtils.getUploadHandwritingResult(uploadResponse);
                // A missing id is not saved, and the check after this block then ends the task
                // with null.
                if (!TextUtils.isEmpty(serverFileId)) {
                    info.saveServerFileId(serverFileId);
                }
                String responseStatusCode = JsonParserUtils.getResponseStatusCode(uploadResponse);
                // A non-200 upload status is reported with stage "upload" but does not stop the
                // task as long as a file id was obtained.
                if (!TextUtils.equals(responseStatusCode, "200")) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add("upload");
                    arrayList.add(responseStatusCode);
                    arrayList.add(serverFileId);
                    arrayList.add(String.valueOf(new File(zipPath).length()));
                    arrayList.add(handWritingUploadUrl);
                    arrayList.add(uploadResponse);
                    FFPMHelper.getInstance().reportFFPMData("10003_48", 4, 0, arrayList);
                }
            }
            // Without a file id no generation request can be made.
            if (TextUtils.isEmpty(serverFileId)) {
                return null;
            }
            String requestUrl;
            // An existing task id means that task is updated with the new file; otherwise a new
            // make-font task is requested with the font name and nick name.
            if (!TextUtils.isEmpty(info.getCompleteTaskId())) {
                requestUrl = ThemeUriUtils.getInstance().updateFontTaskUrl(info.getCompleteTaskId(), serverFileId);
            } else {
                requestUrl = ThemeUriUtils.getInstance().getRequestMakeFontUrl(serverFileId, fontName, MakeFontContext.getInstance().getNickName());
            }
            String response = NetworkUtilities.doPost(requestUrl, null);
            ThemeLog.http("UploadHandwritingTask", "doInBackground: responseStr=" + response);
            JsonParserUtils.preCheckResponse(response, ThemeApp.getInstance().getTopActivity());
            errorCode = JsonParserUtils.getResponseErrCode(response);
            // Only a 200 answer yields a task id on the first try.
            if ("200".equals(errorCode)) {
                taskId = JsonParserUtils.getRequestMakeFontTaskId(response);
            } else if ("30050".equals(errorCode)) {
                // The previous task can no longer be updated, request a new one
                info.setCompleteTaskId(null);
                // The cleared task id is persisted before the new request, so a later run does not
                // try the old task again.
                info.saveInfo();
                requestUrl = ThemeUriUtils.getInstance().getRequestMakeFontUrl(serverFileId, fontName, MakeFontContext.getInstance().getNickName());
                response = NetworkUtilities.doPost(requestUrl, null);
                ThemeLog.http("UploadHandwritingTask", "doInBackground:responseStr taskId=" + response);
                // The retry overwrites errorCode, so onPostExecute judges the new answer; a 200
                // here counts as success.
                errorCode = JsonParserUtils.getResponseErrCode(response);
                taskId = JsonParserUtils.getRequestMakeFontTaskId(response);
            }
            // Codes other than 200 and 30050 (that of the new task's answer after a 30050) are reported with
            // stage "generate".
            if (!"200".equals(errorCode) && !"30050".equals(errorCode)) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("generate");
                arrayList.add(errorCode);
                arrayList.add(serverFileId);
                arrayList.add(String.valueOf(new File(zipPath).length()));
                arrayList.add(requestUrl);
                arrayList.add(response);
                FFPMHelper.getInstance().reportFFPMData("10003_48", 4, 0, arrayList);
            }
            // The task id stays empty when the answer was neither 200 nor 30050.
            return taskId;
        } catch (Exception e) {
            // Any exception returns null; errorCode keeps whatever value it had been given.
            ThemeLog.httpe("UploadHandwritingTask", "UploadHandwritingTask handle ex", e);
            return null;
        } finally {
            File zipFile = new File(zipPath);
            if (zipFile.exists()) {
                zipFile.delete();
            }
        }
    }

    @Override
    public final void onPostExecute(String taskId) {
        super.onPostExecute(taskId);
        MakeFontContext instance = MakeFontContext.getInstance();
        if (uploadCallback != null) {
            androidx.profileinstaller.c_2.s(new StringBuilder("mErrorCode="), errorCode, "UploadHandwritingTask");
            // Success is judged by errorCode alone, so a 200 with an empty task id still calls
            // requestSendComplete and posts the event, but does not start making the font.
            if ("200".equals(errorCode)) {
                if (!TextUtils.isEmpty(taskId)) {
                    handWritingInfo.startMakingFont(taskId);
                }
                uploadCallback.requestSendComplete(taskId);
                MakeFontTaskHolder makeFontTaskHolder = new MakeFontTaskHolder();
                makeFontTaskHolder.setHandWriting(handWritingInfo);
                makeFontTaskHolder.setTaskId(taskId);
                makeFontTaskHolder.setTag(1002);
                EventBusHelper.getInstance().post(makeFontTaskHolder);
            } else {
                uploadCallback.requestSendFailed(errorCode);
                instance.setMakingHandWriting(null);
            }
        }
        // The committing entry is cleared even when no listener is set.
        instance.setCommitHandWriting(null);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        if (handWritingInfo != null) {
            // Marks the handwriting as committing on the main thread before the background work
            // begins.
            handWritingInfo.makeFontCommitting(Boolean.valueOf(true));
        }
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (handWritingInfo != null) {
            // Only the first progress value is used, and it is saved immediately.
            handWritingInfo.setProgress(values[0]);
            handWritingInfo.saveInfo();
        }
    }
}
