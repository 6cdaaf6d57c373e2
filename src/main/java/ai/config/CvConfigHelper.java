/*
 * Creates the single shared CvConfig during class initialization and sets every version field to
 * -1 to mark it as not yet read. It registers a PackageAddedListener of kind 0, so a later install
 * of the service package calls refreshVersions on this config. When the stored preference for
 * daltetra_v3_dispatcher_mode is absent, it parses a built-in JSON config and passes its "rough"
 * and "specific" sections to new MultiPurposeHolder instances. Errors in this block are logged as
 * warnings rather than thrown, so they cannot abort class initialization.
 */
package ai.config;

import androidx.transition.c0_2;

import app.actionmode.MultiPurposeHolder;

import app.daltetra.AiLog;

import app.webbridge2.WebBridgeHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * cv config
 */
public abstract class CvConfigHelper {

    /**
     * ipcVersion is not reset here; it stays at its own initial -1 until loadIpcVersion runs.
     */
    public static final CvConfig cvConfig;

    static {
        cvConfig = new CvConfig();
        cvConfig.cvVersion = -1;
        cvConfig.serviceVersion = -1;
        cvConfig.algorithmInfoVersion = -1;
        cvConfig.vFaceAlgorithmVersion = -1;
        cvConfig.vsrAlgorithmVersion = -1;
        cvConfig.imgCaptionAlgorithmVersion = -1;
        cvConfig.mattingAlgorithmVersion = -1;
        // Nothing in this block calls refreshVersions, so the fields stay at -1 until a
        // package-added event arrives or other code triggers a read.
        WebBridgeHelper.getInstance().addListener(new PackageAddedListener(0, cvConfig));
        try {
            if (c0_2.readSpString("daltetra_v3_dispatcher_mode", null) == null) {
                // The built-in config is parsed only when c0_2.readSpString returns null for this key; any
                // stored value skips it entirely.
                final
                JSONObject configJson = new JSONObject("{\"rough\":{\"general\":[\"\u6807\u5fd7\",\"\u74f6\u5b50\",\"\u888b\u88c5\u5546\u54c1\",\"\u52a8\u7269\",\"\u7f50\u5b50\",\"\u76d2\u5b50\",\"\u5316\u5986\u54c1\",\"\u5efa\u7b51\",\"\u4ea4\u901a\u5de5\u5177\",\"\u6606\u866b\",\"\u732b\",\"\u9e1f\",\"\u722c\u884c\u52a8\u7269\",\"\u72ac\",\"\u4eba\",\"\u6c34\u751f\u52a8\u7269\",\"\u56fe\u6587\u5b57\u753b\",\"\u7bb1\u5305\",\"\u9c7c\",\"\u690d\u7269\"],\"similar\":[\"\u98de\u673a\",\"\u8239\",\"\u975e\u673a\u52a8\u8f66\",\"\u6807\u5fd7\",\"\u74f6\u5b50\",\"\u888b\u88c5\u5546\u54c1\",\"\u52a8\u7269\",\"\u7f50\u5b50\",\"\u76d2\u5b50\",\"\u5316\u5986\u54c1\",\"\u5efa\u7b51\",\"\u4ea4\u901a\u5de5\u5177\",\"\u6606\u866b\",\"\u732b\",\"\u9e1f\",\"\u722c\u884c\u52a8\u7269\",\"\u72ac\",\"\u4eba\",\"\u6c34\u751f\u52a8\u7269\",\"\u56fe\u6587\u5b57\u753b\",\"\u7bb1\u5305\",\"\u9c7c\",\"\u690d\u7269\"],\"food\":[\"\u575a\u679c\",\"\u98df\u54c1\",\"\u98df\u7269\",\"\u852c\u83dc\",\"\u6c34\u679c\"],\"product\":[\"\u529e\u516c\u7528\u54c1\",\"\u6807\u5fd7\",\"\u8868\",\"\u9910\u5177\",\"\u8239\",\"\u5e8a\u4e0a\u7528\u54c1\",\"\u888b\u88c5\u5546\u54c1\",\"\u706f\",\"\u7535\u5b50\u4ea7\u54c1\",\"\u98de\u673a\",\"\u975e\u673a\u52a8\u8f66\",\"\u670d\u88c5\",\"\u7f50\u5b50\",\"\u76d2\u5b50\",\"\u5316\u5986\u54c1\",\"\u5bb6\u7535\",\"\u5bb6\u5177\",\"\u952e\u76d8\",\"\u6d01\u5177\",\"\u62c9\u6746\u7bb1\",\"\u4e50\u5668\",\"\u74f6\u5b50\",\"\u751f\u6d3b\u6742\u7269\",\"\u9996\u9970\u914d\u9970\",\"\u9f20\u6807\",\"\u73a9\u5177\",\"\u4e0b\u88c5\",\"\u7bb1\u5305\",\"\u978b\u889c\",\"\u5a74\u513f\u8f66\",\"\u8fd0\u52a8\",\"\u575a\u679c\",\"\u98df\u54c1\",\"\u98df\u7269\",\"\u852c\u83dc\",\"\u6c34\u679c\"]},\"specific\":{\"similar\":[\"\u9999\u70df\"],\"product\":[\"\u56fe\u6587\u5b57\u753b\",\"\u4e66\u753b\u4f5c\u54c1\",\"\u6f2b\u753b\",\"\u4e66\u753b\"]}}");
                final JSONObject optJSONObject = configJson.optJSONObject("rough");
                if (optJSONObject != null) {
                    // A missing section is skipped rather than treated as an error. The
                    // MultiPurposeHolder instance is not stored here.
                    new MultiPurposeHolder(optJSONObject);
                }
                final JSONObject optJSONObject2 = configJson.optJSONObject("specific");
                if (optJSONObject2 != null) {
                    new MultiPurposeHolder(optJSONObject2);
                }
            }
        }
        catch (final JSONException e) {
            // This catch must come before the general Exception catch, because JSONException is a
            // subclass of Exception and would otherwise be unreachable. Keeping it separate gives
            // parse failures their own log message.
            AiLog.warnTagged("CVConfigHelper", "json parse error " + e);
        }
        catch (final Exception e2) {
            // Catches any other exception in this block, including one from c0_2.readSpString.
            AiLog.warnTagged("CVConfigHelper", "readSp error " + e2);
        }
    }

}
