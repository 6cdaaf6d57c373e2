/*
 * Loads stored settings through c0_2's readers, each with a built-in default, and keeps the parsed
 * class-to-mode table in classModes. ensureInstance builds the shared instance lazily under a
 * class lock, so the reads run when it is first needed.
 */
package app.config3;

import android.text.TextUtils;

import androidx.transition.c0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.daltetra.AiLog;

public final class ConfigManager {
    /**
     * Volatile so the unlocked first check in ensureInstance cannot see a reference to a partly
     * built object.
     */
    public static volatile ConfigManager instance;
    /**
     * Integer keys and values parsed from "key:mode" pairs, e.g. "7:4" maps 7 to 4; non-null once
     * the constructor returns.
     */
    public HashMap classModes;

    public ConfigManager() {
        long defaultConfigTime = -1L;
        long currentConfigTime = c0_2.readSpLong(defaultConfigTime, "daltetra_last_config_sync_time");
        String document_confidence = c0_2.readSpString("daltetra_document_confidence", "0.5");
        // Double.valueOf sits outside the try, so a stored value that is not a number throws
        // NumberFormatException out of the constructor; the same holds for Integer.valueOf of the
        // upload mode.
        double document_conf_num = Double.valueOf(document_confidence);
        long syncInterval = c0_2.readSpLong(259200000L, "daltetra_nmtConfigSyncInterval");
        long lastSyncTime = c0_2.readSpLong(defaultConfigTime, "daltetra_nmtConfigSyncTime");
        String defaultLanguages = c0_2.readSpString("daltetra_languageList", "[]");
        String daltetra_classes_requestMode = c0_2.readSpString("daltetra_classes_requestMode", "1:1;3:1;4:1;5:1;6:1;7:4;8:4;9:4;12:1;13:4;14:1;15:1;16:1;17:1;18:1");
        if (!TextUtils.isEmpty(daltetra_classes_requestMode)) {
            this.classModes = new HashMap();
            try {
                // Pairs split on ";" and then ":"; a pair without exactly two parts, such as "5"
                // or "5:1:2", is skipped. A bad number ends the loop but keeps earlier pairs:
                // "1:1;x:2;3:1" yields only {1=1}.
                String[] configArr = daltetra_classes_requestMode.split(";");
                for (String config : configArr) {
                    String[] classModeArr = config.split(":");
                    if (classModeArr.length == 2) {
                        this.classModes.put(Integer.valueOf(classModeArr[0]), Integer.valueOf(classModeArr[1]));
                    }
                }
            } catch (NumberFormatException e) {
                AiLog.debugTagged("ConfigManager", "parse ERROR!! " + e);
            }
        }
        // An empty stored string skips the parse, so the map is created here instead.
        if (this.classModes == null) {
            this.classModes = new HashMap();
        }
        int uploadMode = Integer.valueOf(c0_2.readSpString("daltetra_uploadMode", "0"));
        String orderStr = c0_2.readSpString("daltetra_nlp_order", "0;24;27;10;11;3;16;15;19;17;18;22;2;21;20;23;1");
        ArrayList order = new ArrayList();
        if (!TextUtils.isEmpty(orderStr)) {
            order.addAll(Arrays.asList(orderStr.split(";")));
        }
    }

    public static void ensureInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
    }
}
