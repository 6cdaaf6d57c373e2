/*
 * Reads the installed versions of the AI service app, its CV component and its algorithm info into
 * three public fields, and keeps them current by reacting to package-install events. The
 * constructor registers a ServicePackageListener with the shared PackageMonitor. When no
 * dispatcher mode is stored in shared preferences, it also feeds a built-in JSON category table to
 * CommonUtils. The listener calls checkServiceAndAlgorithmMeta, which refreshes the service, CV
 * and algorithm versions in that order. Each read is guarded separately, so one failure leaves the
 * other values untouched. One process-wide instance is created lazily through InstanceHolder.
 */
package aiservice.config;

import com.vivo.daltetra.fbe.FbeCompat;

import app.connection.PackageMonitor;

import device.info.PackageUtils;
import device.info.SharedPrefs;

import java.util.List;

import ai.core.SdkHelper;

import app.settings.scroll.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import text2.ConcatUtils;

public class CvConfigHelper {
    /**
     * Each version stays -1 until a check method succeeds with a non-null global context, so -1
     * means "not read yet" rather than "not installed".
     */
    public int cvVersion = -1;
    public int serviceVersion = -1;
    public int algorithmVersion = -1;

    public CvConfigHelper(ServicePackageListener listener) {
        PackageMonitor monitor = PackageMonitor.getInstance();
        // The listener holds this helper, so later install events refresh this object's fields
        // rather than those of a new helper.
        ServicePackageListener packageListener = new ServicePackageListener(this);
        List<PackageMonitor.PackageListener> listeners = monitor.listeners;
        // Registration is skipped when the monitor has no listener list; the contains check keeps
        // repeated construction from adding a second entry if the listener compares equal.
        if (listeners != null && !listeners.contains(packageListener)) {
            monitor.listeners.add(packageListener);
        }
        try {
            String readString = SharedPrefs.readString("daltetra_v3_dispatcher_mode", null);
            // The built-in table is applied only when no dispatcher mode is stored; any stored
            // value, even an empty one, skips it.
            if (readString == null) {
                JSONObject jSONObject = new JSONObject(
                        "{\"rough\":{\"general\":[\"\u6807\u5fd7\",\"\u74f6\u5b50\",\"\u888b\u88c5\u5546\u54c1\",\"\u52a8\u7269\",\"\u7f50\u5b50\",\"\u76d2\u5b50\"," +
                                "\"\u5316\u5986\u54c1\",\"\u5efa\u7b51\",\"\u4ea4\u901a\u5de5\u5177\",\"\u6606\u866b\",\"\u732b\",\"\u9e1f\",\"\u722c\u884c\u52a8\u7269\"," +
                                "\"\u72ac\",\"\u4eba\",\"\u6c34\u751f\u52a8\u7269\",\"\u56fe\u6587\u5b57\u753b\",\"\u7bb1\u5305\",\"\u9c7c\",\"\u690d\u7269\"]," +
                                "\"similar\":[\"\u98de\u673a\",\"\u8239\",\"\u975e\u673a\u52a8\u8f66\",\"\u6807\u5fd7\",\"\u74f6\u5b50\",\"\u888b\u88c5\u5546\u54c1\"," +
                                "\"\u52a8\u7269\",\"\u7f50\u5b50\",\"\u76d2\u5b50\",\"\u5316\u5986\u54c1\",\"\u5efa\u7b51\",\"\u4ea4\u901a\u5de5\u5177\",\"\u6606\u866b\"," +
                                "\"\u732b\",\"\u9e1f\",\"\u722c\u884c\u52a8\u7269\",\"\u72ac\",\"\u4eba\",\"\u6c34\u751f\u52a8\u7269\",\"\u56fe\u6587\u5b57\u753b\"," +
                                "\"\u7bb1\u5305\",\"\u9c7c\",\"\u690d\u7269\"],\"food\":[\"\u575a\u679c\",\"\u98df\u54c1\",\"\u98df\u7269\",\"\u852c\u83dc\"," +
                                "\"\u6c34\u679c\"],\"product\":[\"\u529e\u516c\u7528\u54c1\",\"\u6807\u5fd7\",\"\u8868\",\"\u9910\u5177\",\"\u8239\",\"\u5e8a\u4e0a\u7528\u54c1\"," +
                                "\"\u888b\u88c5\u5546\u54c1\",\"\u706f\",\"\u7535\u5b50\u4ea7\u54c1\",\"\u98de\u673a\",\"\u975e\u673a\u52a8\u8f66\",\"\u670d\u88c5\"," +
                                "\"\u7f50\u5b50\",\"\u76d2\u5b50\",\"\u5316\u5986\u54c1\",\"\u5bb6\u7535\",\"\u5bb6\u5177\",\"\u952e\u76d8\",\"\u6d01\u5177\"," +
                                "\"\u62c9\u6746\u7bb1\",\"\u4e50\u5668\",\"\u74f6\u5b50\",\"\u751f\u6d3b\u6742\u7269\",\"\u9996\u9970\u914d\u9970\"," +
                                "\"\u9f20\u6807\",\"\u73a9\u5177\",\"\u4e0b\u88c5\",\"\u7bb1\u5305\",\"\u978b\u889c\",\"\u5a74\u513f\u8f66\"," +
                                "\"\u8fd0\u52a8\",\"\u575a\u679c\",\"\u98df\u54c1\",\"\u98df\u7269\",\"\u852c\u83dc\",\"\u6c34\u679c\"]}," +
                                "\"specific\":{\"similar\":[\"\u9999\u70df\"],\"product\":[\"\u56fe\u6587\u5b57\u753b\"," +
                                "\"\u4e66\u753b\u4f5c\u54c1\",\"\u6f2b\u753b\",\"\u4e66\u753b\"]}}");
                // The table has two top-level objects, "rough" and "specific", each mapping group
                // names to string arrays; each present object is handed to its own CommonUtils
                // instance.
                JSONObject optJSONObject = jSONObject.optJSONObject("rough");
                if (optJSONObject != null) {
                    new CommonUtils(optJSONObject);
                }
                JSONObject optJSONObject2 = jSONObject.optJSONObject("specific");
                if (optJSONObject2 != null) {
                    new CommonUtils(optJSONObject2);
                }
            }
        } catch (JSONException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("json parse error ");
            sb.append(e);
            SdkHelper.logWarnWithTag("CVConfigHelper", sb.toString());
        } catch (Exception e2) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("readSp error ");
            sb2.append(e2);
            SdkHelper.logWarnWithTag("CVConfigHelper", sb2.toString());
        }
    }

    /**
     * The service version is read before checkCvMeta and the algorithm version after it. Each step
     * has its own try block, so an exception in one still lets the later reads run.
     */
    public void checkServiceAndAlgorithmMeta() {
        // com.vivo.aiservice-ver
        try {
            // With no global context the previous value, initially -1, is kept and still logged.
            if (FbeCompat.getGlobalContext() != null) {
                this.serviceVersion = PackageUtils.getVersionCode(FbeCompat.getGlobalContext(), "com.vivo.aiservice");
            }
            SdkHelper.logInfoWithTag("CVConfigHelper", "checkServiceAppVer, mServiceVersion == " + this.serviceVersion);
        } catch (Exception e) {
            SdkHelper.logErrorWithTag("CVConfigHelper", ConcatUtils.newBuilderWith("checkServiceAppVer, exception: ").append(e.getMessage()).toString());
        }
        checkCvMeta();
        try {
            if (FbeCompat.getGlobalContext() != null) {
                this.algorithmVersion = CommonUtils.getAlgorithmInfoVersion(FbeCompat.getGlobalContext());
            }
            SdkHelper.logInfoWithTag("CVConfigHelper", "checkAlgorithmMeta, mAlgorithmInfoVersion == " + this.algorithmVersion);
        } catch (Exception e2) {
            SdkHelper.logErrorWithTag("CVConfigHelper", ConcatUtils.newBuilderWith("checkAlgorithmMeta, exception: ").append(e2.getMessage()).toString());
        }
    }

    /**
     * Also called from checkServiceAndAlgorithmMeta; on exception the previous cvVersion is kept.
     */
    public void checkCvMeta() {
        try {
            if (FbeCompat.getGlobalContext() != null) {
                this.cvVersion = CommonUtils.getCvVersion(FbeCompat.getGlobalContext());
            }
            SdkHelper.logInfoWithTag("CVConfigHelper", "checkCvMeta, mCvVersion == " + this.cvVersion);
        } catch (Exception e) {
            SdkHelper.logErrorWithTag("CVConfigHelper", ConcatUtils.newBuilderWith("checkCvMeta, exception: ").append(e.getMessage()).toString());
        }
    }

    /**
     * The JVM initializes this holder class once, on first access to instance, so the helper and
     * its listener registration are created lazily. The argument passed is null.
     */
    public static class InstanceHolder {
        public static CvConfigHelper instance = new CvConfigHelper(null);
    }
}
