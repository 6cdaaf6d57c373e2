/*
 * Reads AI settings from SharedPrefs when constructed, each with a built-in default. The value
 * kept on the instance is classesRequestModeMap, parsed from a semicolon-separated list of id:mode
 * pairs and never null after construction.
 */
package app.talvinia;

import android.text.TextUtils;

import device.info.SharedPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import ai.core.SdkHelper;

public class AiConfigManager {

    public static volatile AiConfigManager instance;
    public Map<Integer, Integer> classesRequestModeMap;

    public AiConfigManager() {
        SharedPrefs.readLong("daltetra_last_config_sync_time", -1);
        String defaultConfidence = "0.5";
        Double.valueOf(SharedPrefs.readString("daltetra_document_confidence", defaultConfidence)).doubleValue();
        SharedPrefs.readLong("daltetra_nmtConfigSyncInterval", 3 * 24 * 60 * 60 * 1000);
        SharedPrefs.readLong("daltetra_nmtConfigSyncTime", -1);

        SharedPrefs.readString("daltetra_languageList", "[]");

        // Default pairs: for example "7:4" maps class 7 to mode 4.
        String classesRequestMode = "1:1;3:1;4:1;5:1;6:1;7:4;8:4;9:4;12:1;13:4;14:1;15:1;16:1;17:1;18:1";
        String requestMode = SharedPrefs.readString("daltetra_classes_requestMode", classesRequestMode);
        if (!TextUtils.isEmpty(requestMode)) {
            Map<Integer, Integer> map = new HashMap<>();
            try {
                // Entries that do not split into exactly two parts are skipped, and when an id
                // repeats, the later pair wins. A non-numeric part stops parsing with
                // NumberFormatException, but pairs read before it stay in the map, so
                // "1:1;x:2;3:1" keeps only 1 mapped to 1.
                String[] modeStrArr = requestMode.split(";");
                for (String modeStr : modeStrArr) {
                    String[] mode = modeStr.split(":");
                    if (mode.length == 2) {
                        map.put(Integer.valueOf(mode[0]), Integer.valueOf(mode[1]));
                    }
                }
            } catch (NumberFormatException e) {
                SdkHelper.logDebugWithTag("ConfigManager", "parse ERROR!! " + e);
            }
            classesRequestModeMap = map;
        }
        // An empty stored string leaves the map unset; this line gives an empty map instead.
        if (classesRequestModeMap == null) {
            classesRequestModeMap = new HashMap<>();
        }

        Integer.valueOf(SharedPrefs.readString("daltetra_uploadMode", "0")).intValue();
        String nlpOrder = SharedPrefs.readString("daltetra_nlp_order", "0;24;27;10;11;3;16;15;19;17;18;22;2;21;20;23;1");
        ArrayList<String> nlpOrderList = new ArrayList<>();
        if (!TextUtils.isEmpty(nlpOrder)) {
            nlpOrderList.addAll(Arrays.asList(nlpOrder.split(";")));
        }
    }
}
