/*
 * Handles the result of an upload made straight from a DataEvent, with no table row yet. A failure
 * or an invalid uri falls back to the delayed path by saving the event through saveEventFile with
 * isRetry true; a success builds a FileEvent carrying the uri and forwards it at once via
 * reportSingleEvent, with no row inserted. Each callback path calls markModuleIdle.
 */
package upload;

import com.vivo.vcode.bean.DataEvent;
import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import app.quality.EventReporter;
import util.PathHelper;

public class ImmediateUploadListener implements UploadCallback {

    public final String fileName;
    public final DataEvent event;
    public final EventFileUploader uploader;

    public ImmediateUploadListener(
            EventFileUploader uploader, String fileName, DataEvent event) {
        this.uploader = uploader;
        this.fileName = fileName;
        this.event = event;
    }

    @Override
    public void onFailure(int code) {
        uploader.markModuleIdle(fileName);
        LogUtil.e(EventFileUploader.tag, "imme file upload fail. immediate -> delay");
        // isRetry true stores the row at retryCount 1.
        EventFileUploader.getInstance().saveEventFile(event, true);
        PCConnUtil.eventReport(event.getRid(), 1, "upload fail");

        //app日志上报
        EventReporter.getInstance().reportEvent(fileName, 1);
    }

    @Override
    public void onSuccess(String uri) {
        LogUtil.i(EventFileUploader.tag, "imme file upload success ");
        if (!RuleUtil.isLegalFileUri(uri)) {
            LogUtil.e(EventFileUploader.tag, "onUpload response uri invalid " + uri);
            EventFileUploader.getInstance().saveEventFile(event, true);
            uploader.markModuleIdle(fileName);
            return;
        }
        PCConnUtil.eventReport(event.getRid(), 2, null);
        // The FileEvent only shapes the SingleEvent; retryCount 0 and the path from
        // PathHelper.getFilePath are the same values saveEventFile would have stored.
        uploader.reportSingleEvent(uploader.buildFileEvent(
                event, uri, 0, PathHelper.getFilePath(event.getModuleId(), event.getFileName())));
        EventReporter.getInstance().reportEvents(
                fileName, 1,
                new String[]{event.getEventId()});
        uploader.markModuleIdle(fileName);
    }
}
