/*
 * Converts HandWritingInfo to and from the JSON text kept in each project's information file,
 * using org.json. The two methods share their keys except last_edit_char, which is written but
 * never read back. Neither method throws: errors are logged and shown through the return value.
 */
package com.evmerel.theme.makefont.info;

import com.evmerel.theme.makefont.MakeFontManager;
import com.evmerel.theme.utils.ThemeLog;

import org.json.JSONObject;

public final class HandWritingJson {
    /**
     * 将json字符串转换为对应对象
     */
    public static HandWritingInfo getInfoFromJson(String json, MakeFontManager manager) {
        // A parse failure leaves the constructor defaults and still returns the object, never
        // null. Fields are read with opt getters, so a missing key becomes an empty string, 0 or
        // false and replaces the constructor's value, e.g. taskState becomes 0 rather than -1.
        HandWritingInfo info = new HandWritingInfo(manager);

        try {
            JSONObject obj = new JSONObject(json);
            info.setName(obj.optString("name"));
            info.setKey(obj.optString("key"));
            info.setLastEditTime(obj.optLong("last_modify"));
            info.setTotalEditTime(obj.optLong("total_edit_time"));
            info.setCompleteChar(obj.optString("complete_char"));
            info.setNotiFirstShow(obj.optBoolean("noti_first_edit"));
            info.setNoti20Show(obj.optBoolean("noti_20"));
            info.setNoti50Show(obj.optBoolean("noti_50"));
            info.setNoti80Show(obj.optBoolean("noti_80"));
            info.setMakeFontDlgShow(obj.optBoolean("noti_make_font"));
            // A task id that was null when saved has no key, because put with a null value removes
            // the mapping, so it reads back as an empty string; loadFromFile therefore tests with
            // TextUtils.isEmpty.
            info.setCompleteTaskId(obj.optString("complete_task_id"));
            info.setRunningTaskId(obj.optString("running_task_id"));
            info.setProgress(obj.optInt("task_progress"));
            info.setUploadFileId(obj.optString("upload_file_id"));
            info.setUploadTime(obj.optLong("upload_file_time"));
            info.setmMakingSucessTime(obj.optLong("total_complete_time"));
            // loadFromFile later overwrites this stored status with one worked out from the task
            // ids.
            info.setStatus(obj.optInt("handWriting_status"));
            info.setTaskState(obj.optInt("handWriting_task_state"));
            info.setRemainTime(obj.optInt("handWriting_remain_time"));
        } catch (Exception e) {
            ThemeLog.e("HandWritingJson", "getInfoFromJson error:" + e.getMessage());
        }

        return info;
    }


    /**
     * 将对象转换为json字符串
     */
    public static String generateJson(HandWritingInfo info) {
        // Returns null on failure; writeInfoFile then reports false and writes nothing.
        try {
            JSONObject obj = new JSONObject();
            obj.put("name", info.getName());
            obj.put("key", info.getKey());
            obj.put("last_modify", info.getLastEditTime());
            obj.put("total_edit_time", info.getTotalEditTime());
            obj.put("last_edit_char", info.getLastEditChar());
            obj.put("complete_char", info.getCompleteChar());
            obj.put("noti_first_edit", info.getNotiFirstShow());
            obj.put("noti_20", info.getNoti20Show());
            obj.put("noti_50", info.getNoti50Show());
            obj.put("noti_80", info.getNoti80Show());
            obj.put("noti_make_font", info.getMakeFontDlgShow());
            obj.put("complete_task_id", info.getCompleteTaskId());
            obj.put("running_task_id", info.getRunningTaskId());
            obj.put("task_progress", info.getProgress());
            obj.put("upload_file_id", info.getUploadFileId());
            obj.put("upload_file_time", info.getUploadTime());
            obj.put("total_complete_time", info.getmMakingSucessTime());
            obj.put("handWriting_status", info.getStatus());
            obj.put("handWriting_task_state", info.getTaskState());
            obj.put("handWriting_remain_time", info.getRemainTime());
            return obj.toString();
        } catch (Exception e) {
            ThemeLog.e("HandWritingJson", "generateJson error:" + e.getMessage());
        }

        return null;
    }
}
