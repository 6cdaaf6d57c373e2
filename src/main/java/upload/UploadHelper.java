/*
 * Validates an upload, wraps the caller's UploadCallback in a JSON ResponseCallback and sends an
 * UploadRequest, turning the server reply into onSuccess with a uri or onFailure with a code.
 */
package upload;

import com.vivo.vcodecommon.RuleUtil;

import net.lorrivan.ResponseCallback;

import org.json.JSONObject;

public class UploadHelper {

    /**
     * @param moduleId 模块id
     * @param eventId 事件id
     * @param data 要上传的数据
     * @param fileName 文件名
     * @param callback 回调
     */
    public static void upload(
            String moduleId, String eventId, final byte[] data, final String fileName,
            final UploadCallback callback) {
        // An invalid module id, null data or a failing size check calls onFailure(6)
        // synchronously, before any request is built.
        if (!RuleUtil.isLegalModuleId(moduleId) || data == null
                || !RuleUtil.isLegalFileSize(data.length)) {
            // 检查模块 id，以及文件的合法性
            callback.onFailure(6);
            return;
        }

        ResponseCallback<JSONObject> responseCallback = new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null body gives -1, a data field that fails isLegalFileUri gives 1, and
                // transport failures pass their own code through.
                if (jsonObject == null) {
                    callback.onFailure(-1);
                    return;
                }
                String uri = jsonObject.optString("data");
                if (RuleUtil.isLegalFileUri(uri)) {
                    callback.onSuccess(uri);
                } else {
                    // 接口返回 uri 不合法
                    callback.onFailure(1);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(code);
            }
        };
        UploadRequest uploadRequest =
                new UploadRequest(moduleId, eventId, data, fileName, responseCallback);
        uploadRequest.send();
    }
}
