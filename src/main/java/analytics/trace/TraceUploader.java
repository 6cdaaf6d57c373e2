/*
 * Checks an upload for a legal module id, a non-empty list and a non-empty URL, then builds a
 * TraceUploadRequest and sends it. When any check fails, no request is made and the callback gets
 * failure code 6.
 */
package analytics.trace;

import android.text.TextUtils;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.interf.VersionInfo;
import com.vivo.vcodeimpl.db.trace.TraceDbEntity;

import java.util.List;

import net.lorrivan.ResponseCallback;
import org.json.JSONObject;

/**
 * The uploading class of event data.
 */
public class TraceUploader {
    public static final String TAG = RuleUtil.genTag(TraceUploader.class);

    public static void reportSingleData(String url, String module_id, List<TraceDbEntity> dataList, VersionInfo versionInfo, ResponseCallback<JSONObject> callback, boolean sampleFlag, boolean delayFlag) {
        boolean paramsLegal = RuleUtil.isLegalModuleId(module_id) && !(dataList == null || dataList.isEmpty()) && !TextUtils.isEmpty(url);
        if (paramsLegal) {
            LogUtil.d(TAG, "reportSingleDataList");
            TraceUploadRequest request = new TraceUploadRequest(module_id, callback, dataList, url, versionInfo, sampleFlag, delayFlag);
            request.send();
        } else {
            // This failure runs on the caller's thread before reportSingleData returns, so
            // callback work such as releasing the module happens synchronously.
            callback.onFailure(6, "report params illegal!");
        }
    }
}
