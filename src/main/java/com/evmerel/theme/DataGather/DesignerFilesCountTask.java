/*
 * Counts resource files under a fixed designer folder on external storage and reports the counts
 * per type as one delayed trace event. Each subdirectory name is mapped to a themetype. Files
 * whose names contain the ITZ suffix are counted, and each subdirectory adds one {themetype,
 * res_cnt} object to a JSON array sent under "data". If the folder is missing or any exception
 * occurs, the event is still sent with whatever array was built, possibly "[]".
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.common.ThemeConstants;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.format.TextHelper;
import com.evmerel.theme.utils.ThemeLog;

public final class DesignerFilesCountTask implements Runnable {
    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        try {
            File file = new File("/sdcard/.dwd/designer/");
            if (file.exists() && file.isDirectory()) {
                // File.list() returns null on an I/O error, which the check below treats like an
                // empty folder.
                String[] list = file.list();
                if (!(list == null || list.length <= 0)) {
                    for (String resPath : list) {
                        JSONObject jsonObject = new JSONObject();
                        ThemeLog.d("VivoDataReporter", "getUsbPathHaveItzFilesCount : resPath :" + resPath);
                        // Folder letter selects the resource type
                        String themeType;
                        switch (resPath) {
                            case "C":
                                themeType = "7";
                                break;
                            case "L":
                                themeType = "2";
                                break;
                            case "T":
                                themeType = "1";
                                break;
                            case "V":
                                themeType = "14";
                                break;
                            default:
                                // Any other entry name is reported under type "0" if it is a
                                // directory.
                                themeType = "0";
                                break;
                        }
                        File typeDir = new File("/sdcard/.dwd/designer/" + resPath);
                        // Plain files at the top level produce no entry.
                        if (typeDir.exists() && typeDir.isDirectory()) {
                            String[] fileNames = typeDir.list();
                            int count = 0;
                            if (fileNames != null && fileNames.length > 0) {
                                for (String fileName : fileNames) {
                                    // contains rather than endsWith, so the suffix anywhere in a
                                    // name counts.
                                    if (fileName.contains(ThemeConstants.ITZ_SUFFIX)) {
                                        count++;
                                    }
                                }
                            }
                            // An empty subdirectory still adds an entry with res_cnt "0".
                            jsonObject.put("themetype", themeType);
                            jsonObject.put("res_cnt", String.valueOf(count));
                            jsonArray.put(jsonObject);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Logs the failure and keeps the entries gathered before it, which are still sent
            // below.
            TextHelper.logError(e, new StringBuilder("getUsbPathHaveItzFilesCount : "), "VivoDataReporter");
        }
        map.put("data", jsonArray.toString());
        DataReportHelper.onTraceDelayEvent("64|126|1|7", 1, map, null, false);
    }
}
