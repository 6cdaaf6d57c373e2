/*
 * Converts a HandWritingInfo to and from the JSON text kept in each project's information file.
 * generateJson writes a fixed set of keys; getInfoFromJson reads most of them back onto a fresh
 * HandWritingInfo, leaving constructor defaults for the rest.
 */
package handwriting;

import app.font.handwriting.MakeFontContext;
import app.format.TextHelper;

import org.json.JSONObject;

public abstract class HandWritingJson {
    /**
     * Returns null after logging if any put fails, which writeInfoFile treats as a failed write.
     */
    public static String generateJson(HandWritingInfo data) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("name", data.getName());
            jSONObject.put("key", data.getKey());
            jSONObject.put("last_modify", data.getLastEditTime());
            jSONObject.put("total_edit_time", data.getTotalEditTime());
            jSONObject.put("last_edit_char", data.getLastEditChar());
            jSONObject.put("complete_char", data.getCompleteChar());
            jSONObject.put("noti_first_edit", data.getNotiFirstShow());
            jSONObject.put("noti_20", data.getNoti20Show());
            jSONObject.put("noti_50", data.getNoti50Show());
            jSONObject.put("noti_80", data.getNoti80Show());
            jSONObject.put("noti_make_font", data.getMakeFontDlgShow());
            // Android's JSONObject drops a key when put is given null, so an unset task id or
            // upload id is simply absent from the file.
            jSONObject.put("complete_task_id", data.getCompleteTaskId());
            jSONObject.put("running_task_id", data.getRunningTaskId());
            jSONObject.put("task_progress", data.getProgress());
            jSONObject.put("upload_file_id", data.getUploadFileId());
            jSONObject.put("upload_file_time", data.getUploadTime());
            jSONObject.put("total_complete_time", data.getmMakingSucessTime());
            jSONObject.put("handWriting_status", data.getStatus());
            jSONObject.put("handWriting_task_state", data.getTaskState());
            jSONObject.put("handWriting_remain_time", data.getRemainTime());
            return jSONObject.toString();
        } catch (Exception ex) {
            StringBuilder logE = new StringBuilder("generateJson error:");
            TextHelper.logExceptionError(ex, logE, "HandWritingJson");
        }
        return null;
    }

    /**
     * Never returns null: a malformed string leaves the fields set before the error plus the
     * constructor defaults. Missing strings read as empty and missing numbers or flags as 0 or
     * false, so absent task ids become empty strings that TextUtils.isEmpty treats as none.
     */
    public static HandWritingInfo getInfoFromJson(String jsonStr, MakeFontContext context) {
        HandWritingInfo data = new HandWritingInfo(context);
        try {
            JSONObject jSONObject = new JSONObject(jsonStr);
            data.setName(jSONObject.optString("name"));
            data.setKey(jSONObject.optString("key"));
            data.setLastEditTime(jSONObject.optLong("last_modify"));
            data.setTotalEditTime(jSONObject.optLong("total_edit_time"));
            data.setCompleteChar(jSONObject.optString("complete_char"));
            data.setNotiFirstShow(jSONObject.optBoolean("noti_first_edit"));
            data.setNoti20Show(jSONObject.optBoolean("noti_20"));
            data.setNoti50Show(jSONObject.optBoolean("noti_50"));
            data.setNoti80Show(jSONObject.optBoolean("noti_80"));
            data.setMakeFontDlgShow(jSONObject.optBoolean("noti_make_font"));
            data.setCompleteTaskId(jSONObject.optString("complete_task_id"));
            // last_edit_char is written but not read here; getLastEditChar derives it from
            // complete_char instead.
            data.setRunningTaskId(jSONObject.optString("running_task_id"));
            data.setProgress(jSONObject.optInt("task_progress"));
            data.setUploadFileId(jSONObject.optString("upload_file_id"));
            data.setUploadTime(jSONObject.optLong("upload_file_time"));
            data.setmMakingSucessTime(jSONObject.optLong("total_complete_time"));
            data.setStatus(jSONObject.optInt("handWriting_status"));
            data.setTaskState(jSONObject.optInt("handWriting_task_state"));
            data.setRemainTime(jSONObject.optInt("handWriting_remain_time"));
        } catch (Exception ex) {
            StringBuilder logE = new StringBuilder("getInfoFromJson error:");
            TextHelper.logExceptionError(ex, logE, "HandWritingJson");
        }
        return data;
    }
}
