/*
 * Turns ad track URL templates into Report objects and queues them for sending, using the type
 * numbers 1 for exposure, 2 for click, 3 for download and 4 for install. Each entry point calls
 * generateReportListByPackageName or generateReportListByAdId. These fill placeholders through
 * replaceParams and replaceExtensionParams and may append an S2S attribution POST from
 * generateTrackingLink. The report methods pass the list straight to ReportRequest, while the
 * attach methods register ViewClickMonitor or ViewExposeMonitor when the view attaches to a window
 * and remove them when it detaches. Some entry points copy the static trackingLinkReportUrl,
 * chosen at class load, into the creative before building.
 */
package com.vivo.ad.overseas.reportsdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.overseas.AdCacheManager;
import com.vivo.ad.overseas.AdUtils2;
import com.vivo.ad.overseas.CountryCodeHolder;
import com.vivo.ad.overseas.ReportConfig;
import com.vivo.ad.overseas.net.method.RequestMethod;
import com.vivo.ad.overseas.reportsdk.click.ViewClickMonitor;
import com.vivo.ad.overseas.reportsdk.expose.ViewExposeMonitor;
import com.vivo.ad.overseas.reportsdk.model.AdInfoDTO;
import com.vivo.ad.overseas.reportsdk.model.RecommendAppDTO;
import com.vivo.ad.overseas.reportsdk.model.Report;
import com.vivo.ad.overseas.reportsdk.model.TrackUrlDTO;
import com.vivo.ad.overseas.reportsdk.report.ReportRequest;
import com.vivo.ad.overseas.AdSdkContextHolder;
import com.vivo.ad.overseas.util.VADLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 上报SDK
 */
public class ReportSDK {
    public static final String TAG = ReportSDK.class.getSimpleName();

    public static final int DEFAULT_INDEX = 0;

    /**
     * Stage values for reportInstall; replaceParams writes the number in place of __STAGE__, so a
     * failed install puts "0" in the URL.
     */
    public static final int STAGE_INSTALL_FAILED = 0;
    public static final int STAGE_INSTALL_SUCCEEDED = 1;

    /**
     * Stage values for reportDownload, substituted for __STAGE__ the same way; for example
     * STAGE_DOWNLOAD_FINISH makes the URL carry "6".
     */
    public static final int STAGE_DOWNLOAD_TRIGGER = 0;
    public static final int STAGE_DOWNLOAD_START = 1;
    public static final int STAGE_DOWNLOAD_USER_PAUSE = 2;
    public static final int STAGE_DOWNLOAD_PAUSE = 3;
    public static final int STAGE_DOWNLOAD_CONTINUE = 4;
    public static final int STAGE_DOWNLOAD_FAILED = 5;
    public static final int STAGE_DOWNLOAD_FINISH = 6;

    /**
     * Shared, mutable attribution endpoint. Each method that copies it into a creative reads the
     * value current at that call, so a later setTrackingLinkReportUrl does not change creatives
     * that already hold the old one.
     */
    public static String trackingLinkReportUrl;

    static {
        // Forces ReportConfig.getInstance() to run before the country code is read; a null
        // instance throws here and the class fails to initialize.
        Objects.requireNonNull(ReportConfig.getInstance());
        // Read only once, at class load, so a country code that becomes known later does not
        // change the URL; a null code fails the "IN" test and selects the Asia endpoint.
        String countryCode = CountryCodeHolder.getCountryCode();
        // 印度使用本地区域的归因地址，其余使用亚洲区域
        trackingLinkReportUrl = "IN".equalsIgnoreCase(countryCode)
                ? String.format("https://ex-adreferer-%s.attribution.example/api/app/attribution", countryCode.toLowerCase())
                : String.format("https://ex-adreferer-%s.attribution.example/api/app/attribution", "ASIA".toLowerCase());
    }

    /**
     * Builds a per-call identifier by concatenating the package name, the GAID, a dash-free random
     * UUID and a random int, hashing the result with SHA-256 and turning the digest into a string
     * with AdUtils2.bytesToString. Because of the UUID and the random int, two calls with the same
     * inputs give different ids. A null context yields an empty string.
     */
    public static String generateClickId(Context context, String pkgName) {
        if (context == null) {
            return "";
        }
        Random random = new Random();
        String clickId = pkgName + CountryCodeHolder.getGaid(context.getApplicationContext()) + UUID.randomUUID().toString().replaceAll("-", "")
                + random.nextInt();
        if (!TextUtils.isEmpty(clickId)) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(clickId.getBytes("UTF-8"));
                clickId = AdUtils2.bytesToString(digest.digest());
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException ignored) {
                // If the digest or the encoding is unavailable, the id is empty rather than the
                // unhashed input.
                clickId = "";
            }
        }
        return clickId;
    }

    /**
     * Fills two placeholders that depend on the recommended app and the ad slot. Every
     * __EXT_PARAM__ is replaced by extensionParams, which may be empty. __BLK_INDEX__ becomes the
     * 1-based position of blockId in AdCacheManager.blockIndexCache, so a blockId at index 2
     * writes "3". A blockId missing from the cache, or a null extensionParams, leaves the matching
     * placeholder untouched.
     */
    public static String replaceExtensionParams(String url, String extensionParams, String blockId) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (extensionParams != null && url.contains("__EXT_PARAM__")) {
            url = url.replace("__EXT_PARAM__", extensionParams);
        }
        if (!TextUtils.isEmpty(blockId)) {
            int index = AdCacheManager.blockIndexCache.indexOf(blockId);
            if (index != -1 && url.contains("__BLK_INDEX__")) {
                url = url.replace("__BLK_INDEX__", String.valueOf(index + 1));
            }
        }
        return url;
    }

    /**
     * Fills the generic placeholders of a track URL in a fixed order: timestamp, block index,
     * network type, position, click area, stage, then the caller's own keys. Each step replaces
     * every occurrence literally and is skipped when its input is absent, which leaves that
     * placeholder in the URL. A null or empty url is returned unchanged.
     */
    public static String replaceParams(Context context, String url, int type, Integer pos, Integer clickArea, Integer stage, Map<String, String> params, String blockId) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("__TS__")) {
            String timestamp;
            try {
                // Epoch milliseconds contain only digits, so encoding leaves them as they are; a
                // value such as 1234567890123 is written unchanged.
                timestamp = URLEncoder.encode(String.valueOf(System.currentTimeMillis()), "utf-8");
            } catch (UnsupportedEncodingException e) {
                // Keeping the placeholder turns the following replace into a no-op instead of
                // inserting null.
                timestamp = "__TS__";
                VADLog.w(TAG, "warn: " + e.getMessage());
            }
            url = url.replace("__TS__", timestamp);
        }

        if (!TextUtils.isEmpty(blockId)) {
            int index = AdCacheManager.blockIndexCache.indexOf(blockId);
            if (index != -1 && url.contains("__BLK_INDEX__")) {
                url = url.replace("__BLK_INDEX__", String.valueOf(index + 1));
            }
        }

        // Checks the permission on the application context held by AdSdkContextHolder, which
        // VivoOverseasReportManager.initialize sets, not on the context argument. Without
        // READ_PHONE_STATE, __NET_TYPE__ stays in the URL.
        boolean isHasPhoneStatePermission =
                AdSdkContextHolder.AdSdkContextHolderInstance.holder.context.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid()) ==
                PackageManager.PERMISSION_GRANTED;
        if (isHasPhoneStatePermission && url.contains("__NET_TYPE__")) {
            url = url.replace("__NET_TYPE__", AdUtils2.getNetType(context.getApplicationContext()) + "");
        }
        // pos is written as given; unlike __BLK_INDEX__, no 1 is added.
        if (pos != null && url.contains("__INDEX__")) {
            url = url.replace("__INDEX__", pos + "");
        }
        if (clickArea != null && url.contains("__CLICK_AREA__")) {
            url = url.replace("__CLICK_AREA__", clickArea + "");
        }

        // 下载(3)和安装(4)上报替换阶段
        if ((type == 3 || type == 4) && stage != null) {
            // Click and exposure URLs keep any __STAGE__ text, and so does any URL when stage is
            // null.
            url = url.replace("__STAGE__", stage + "");
        }

        // 替换参数
        if (params != null && params.size() > 0) {
            // Keys are matched as plain substrings in the map's iteration order, so a key that
            // appears inside a value inserted earlier is replaced too; keys with null values are
            // skipped.
            Set<String> keys = params.keySet();
            for (String key : keys) {
                String value = params.get(key);
                if (url.contains(key) && value != null) {
                    url = url.replace(key, value);
                }
            }
        }
        return url;
    }

    /**
     * 宿主View附着到窗口时注册点击监控，分离时移除
     */
    public static void attachClickView(View hostView, AdInfoDTO creative, List<RecommendAppDTO> creativeList, String packageName, Integer pos, Integer clickArea, Map<String, String> params, boolean removeGpReferrer, String pageId) {
        // On every attach a fresh report list and ViewClickMonitor are built, so the reports
        // reflect state at attach time; detach removes the monitor. The listener itself stays on
        // the view, so calling this twice adds two listeners. If the view is already attached,
        // nothing is registered until it is next attached, because Android does not call the
        // listener when it is added.
        View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                registerClickView(v, creative, creativeList, packageName, pos, clickArea, params, removeGpReferrer, pageId);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                removeClickView(v);
            }
        };
        hostView.addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    /**
     * 宿主View附着到窗口时注册曝光监控，分离时移除
     */
    public static void attachExposeView(Context mContext, View hostView, AdInfoDTO creative, List<RecommendAppDTO> creativeList, String packageName, Integer pos, Map<String, String> params, String pageId) {
        if (mContext == null) {
            return;
        }
        // The listener captures only the application context, so the context passed in is not held
        // for the view's lifetime.
        Context context = mContext.getApplicationContext();
        View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                registerExposeView(context, v, creative, creativeList, packageName, pos, params, pageId);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                removeExposeView(v);
            }
        };
        hostView.addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    /**
     * Builds reports of one type in a fixed order. First come the creative's own track URLs, then
     * the track URLs of each recommended app whose ad id equals adId and whose extension param is
     * non-empty, then an optional attribution report. A creative or matching app with track URLs
     * of this type needs a non-null context.
     */
    public static List<Report> generateReportListByAdId(Context context, Integer type, AdInfoDTO creative, List<RecommendAppDTO> creativeList, String packageName, Integer pos, Integer clickArea, Map<String, String> params, boolean removeGpReferrer, Integer stage, String adId, String pageId, String blockId) {
        ArrayList<Report> reportList = new ArrayList<>();
        // 先上报自己的
        if (creative != null) {
            List<TrackUrlDTO> trackUrlDTOS = creative.getTrackUrls();
            if (trackUrlDTOS != null && trackUrlDTOS.size() > 0) {
                for (int i = 0; i < trackUrlDTOS.size(); i++) {
                    TrackUrlDTO trackUrlDTO = trackUrlDTOS.get(i);
                    if (trackUrlDTO.getType() == type) {
                        String url = replaceParams(context.getApplicationContext(), trackUrlDTO.getUrl(), type, pos, clickArea, stage, params, blockId);
                        // 先上报自己的
                        reportList.add(new Report(type, url, trackUrlDTO.getMethod(), trackUrlDTO.getHeader(), trackUrlDTO.getJson()));
                    }
                }
            }
        }

        // Ends up holding the extension param of the last matching app, even if that value is
        // empty or null, and that value is what goes to generateTrackingLink.
        String extensionParams = "";
        if (creativeList != null && creativeList.size() != 0) {
            for (int i = 0; i < creativeList.size(); i++) {
                RecommendAppDTO recommendAppDTO = creativeList.get(i);
                String canditadeAdId = recommendAppDTO.getAdId();
                if (TextUtils.isEmpty(canditadeAdId) || !canditadeAdId.equals(adId)) {
                    continue;
                }
                extensionParams = recommendAppDTO.getExtensionParam();
                if (!TextUtils.isEmpty(extensionParams)) {
                    // 替换前面已生成上报中的扩展参数
                    for (int j = 0; j < reportList.size(); j++) {
                        Report report = reportList.get(j);
                        report.setUrl(replaceExtensionParams(report.getUrl(), extensionParams, blockId));
                    }

                    List<TrackUrlDTO> trackUrlDTOS = recommendAppDTO.getTrackUrls();
                    if (trackUrlDTOS != null && trackUrlDTOS.size() > 0) {
                        for (int j = 0; j < trackUrlDTOS.size(); j++) {
                            TrackUrlDTO trackUrlDTO = trackUrlDTOS.get(j);
                            if (trackUrlDTO.getType() == type) {
                                String url = replaceParams(context.getApplicationContext(), trackUrlDTO.getUrl(), type, pos, clickArea, stage, params, blockId);
                                // Because this runs after replaceParams, the caller's keys are
                                // never matched inside the inserted extension text.
                                url = replaceExtensionParams(url, extensionParams, blockId);
                                // 然后上报推荐应用的
                                reportList.add(new Report(type, url, trackUrlDTO.getMethod(), trackUrlDTO.getHeader(), trackUrlDTO.getJson()));
                            }
                        }
                    }
                }
            }
        }

        // An attribution report is added for a click when removeGpReferrer is set, or for any type
        // when pageId is non-empty, and only if the creative carries an S2S URL. For example, an
        // exposure with pageId "p1" and a set URL gets one extra POST at the end of the list.
        boolean isSSAttr = type == 2 && removeGpReferrer;
        if (isSSAttr || !TextUtils.isEmpty(pageId)) {
            // 如果是自跳转下载，则上报归因上报链接
            if (creative != null && !TextUtils.isEmpty(creative.getS2sAttrUrl())) {
                // The attribution report takes the same type number as the list it joins.
                Report report = generateTrackingLink(context.getApplicationContext(), type, packageName, extensionParams, creative.getS2sAttrUrl(), pageId);
                reportList.add(report);
                VADLog.d(TAG, "归因上报链接：" + creative.getS2sAttrUrl() + "--参数：" + report.getJsonParams());
            }
        }
        return reportList;
    }

    /**
     * Same steps as generateReportListByAdId, except that recommended apps are matched by
     * comparing getAppPackage with packageName instead of by ad id.
     */
    public static List<Report> generateReportListByPackageName(Context context, Integer type, AdInfoDTO creative, List<RecommendAppDTO> creativeList, String packageName, Integer pos, Integer clickArea, Map<String, String> params, boolean removeGpReferrer, Integer stage, String pageId, String blockId) {
        ArrayList<Report> reportList = new ArrayList<>();
        // 先上报自己的
        if (creative != null) {
            List<TrackUrlDTO> trackUrlDTOS = creative.getTrackUrls();
            if (trackUrlDTOS != null && trackUrlDTOS.size() > 0) {
                for (int i = 0; i < trackUrlDTOS.size(); i++) {
                    TrackUrlDTO trackUrlDTO = trackUrlDTOS.get(i);
                    if (trackUrlDTO.getType() == type) {
                        String url = replaceParams(context.getApplicationContext(), trackUrlDTO.getUrl(), type, pos, clickArea, stage, params, blockId);
                        // 先上报自己的
                        reportList.add(new Report(type, url, trackUrlDTO.getMethod(), trackUrlDTO.getHeader(), trackUrlDTO.getJson()));
                    }
                }
            }
        }
        String extensionParams = "";
        if (creativeList != null && creativeList.size() != 0) {
            for (int i = 0; i < creativeList.size(); i++) {
                RecommendAppDTO recommendAppDTO = creativeList.get(i);
                String canditadePackageName = recommendAppDTO.getAppPackage();
                if (TextUtils.isEmpty(canditadePackageName) || !canditadePackageName.equals(packageName)) {
                    continue;
                }
                extensionParams = recommendAppDTO.getExtensionParam();
                if (!TextUtils.isEmpty(extensionParams)) {
                    // 替换前面已生成上报中的扩展参数
                    for (int j = 0; j < reportList.size(); j++) {
                        Report report = reportList.get(j);
                        report.setUrl(replaceExtensionParams(report.getUrl(), extensionParams, blockId));
                    }

                    List<TrackUrlDTO> trackUrlDTOS = recommendAppDTO.getTrackUrls();
                    if (trackUrlDTOS != null && trackUrlDTOS.size() > 0) {
                        for (int j = 0; j < trackUrlDTOS.size(); j++) {
                            TrackUrlDTO trackUrlDTO = trackUrlDTOS.get(j);
                            if (trackUrlDTO.getType() == type) {
                                String url = replaceParams(context.getApplicationContext(), trackUrlDTO.getUrl(), type, pos, clickArea, stage, params, blockId);
                                url = replaceExtensionParams(url, extensionParams, blockId);
                                // 然后上报推荐应用的
                                reportList.add(new Report(type, url, trackUrlDTO.getMethod(), trackUrlDTO.getHeader(), trackUrlDTO.getJson()));
                            }
                        }
                    }
                }
            }
        }
        boolean isSSAttr = type == 2 && removeGpReferrer;
        if (isSSAttr || !TextUtils.isEmpty(pageId)) {
            // 如果是自跳转下载，则上报归因上报链接
            if (creative != null && !TextUtils.isEmpty(creative.getS2sAttrUrl())) {
                Report report = generateTrackingLink(context.getApplicationContext(), type, packageName, extensionParams, creative.getS2sAttrUrl(), pageId);
                VADLog.d(TAG, "归因上报链接：" + creative.getS2sAttrUrl() + "--参数：" + report.getJsonParams());
                reportList.add(report);
            }
        }
        return reportList;
    }

    /**
     * 生成S2S归因上报链接
     */
    public static Report generateTrackingLink(Context context, int type, String packageName, String extensionParams, String url, String pageId) {
        // Builds a POST report to url whose body is a JSON object of string values: country,
        // package, client IP, a new request id, tsType and a nested attachment, plus the GAID and
        // a fresh click id when there is a context. Each call therefore produces a distinct reqId
        // and clickId.
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("countryCode", CountryCodeHolder.getCountryCode());
        jsonParams.put("packageName", packageName);
        jsonParams.put("clientIp", CountryCodeHolder.getClientIp());

        jsonParams.put("reqId", UUID.randomUUID().toString().replaceAll("-", ""));
        Map<String, String> attachment = new HashMap<>();
        if (!TextUtils.isEmpty(extensionParams)) {
            // tsType is "2" when an extension param travels in the attachment and "0" otherwise,
            // including when it is null.
            jsonParams.put("tsType", "2");
            attachment.put("EXT_PARAM", extensionParams);
        } else {
            jsonParams.put("tsType", "0");
        }
        // With a null context the device and media fields are left out here, and gaid and clickId
        // are left out below.
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            attachment.put("CLIENT_UA", CountryCodeHolder.getUserAgent(applicationContext));
            attachment.put("OS_VERSION", CountryCodeHolder.getOsVersion());
            attachment.put("MEDIA_PKG", CountryCodeHolder.getMediaPackage(applicationContext));
            attachment.put("MEDIA_VERSION", "" + CountryCodeHolder.getMediaVersion(applicationContext));
        }
        // Sent as a fixed value rather than read from the build.
        attachment.put("SDK_VERSION", String.valueOf(3700));
        if (!TextUtils.isEmpty(pageId)) {
            attachment.put("PAGE_ID", pageId);
        }

        JSONObject jsonObject = new JSONObject(attachment);
        // The attachment is stored as a JSON string inside the outer object, so the receiver sees
        // it escaped rather than as a nested object.
        jsonParams.put("attachment", jsonObject.toString());
        if (context != null) {
            context = context.getApplicationContext();
            jsonParams.put("gaid", CountryCodeHolder.getGaid(context));
            jsonParams.put("clickId", generateClickId(context, packageName));
        }
        JSONObject json = new JSONObject(jsonParams);

        // The same JSON text serves as the request body and as jsonParams, which the list builders
        // log; the header is empty.
        Report report = new Report(type, url, RequestMethod.POST.name(), "", json.toString());
        report.setJsonParams(json.toString());
        return report;
    }

    public static void registerClickView(View hostView, AdInfoDTO creative, List<RecommendAppDTO> creativeList, String packageName, Integer pos, Integer clickArea, Map<String, String> params, boolean removeGpReferrer, String pageId) {
        // 设置归因上报链接
        if (creative != null) {
            // Overwrites any S2S URL the caller's creative had with the shared endpoint, changing
            // the caller's object itself.
            creative.setS2sAttrUrl(trackingLinkReportUrl);
        }
        // Always a click (type 2) with no stage and an empty blockId, so any __BLK_INDEX__ stays
        // in the URLs; no monitor is created when nothing matched.
        List<Report> reportList = generateReportListByPackageName(hostView.getContext().getApplicationContext(), 2, creative, creativeList, packageName, pos, clickArea, params, removeGpReferrer, null, pageId, "");
        if (reportList.size() > 0) {
            new ViewClickMonitor(hostView, reportList).startTrack();
        }
    }

    public static void registerExposeView(Context mContext, View hostView, AdInfoDTO creative, List<RecommendAppDTO> creativeList, String packageName, Integer pos, Map<String, String> params, String pageId) {
        if (mContext == null) {
            return;
        }
        Context context = mContext.getApplicationContext();
        // 设置归因上报链接
        if (creative != null) {
            creative.setS2sAttrUrl(trackingLinkReportUrl);
        }
        // Exposure (type 1) with removeGpReferrer false, so the attribution report is added only
        // when pageId is non-empty.
        List<Report> reportList = generateReportListByPackageName(context, 1, creative, creativeList, packageName, pos, null, params, false, null, pageId, "");
        if (reportList.size() > 0) {
            new ViewExposeMonitor(context, hostView, reportList).startTrack();
        }
    }

    public static void removeClickView(View hostView) {
        ViewClickMonitor.removeViewClickMonitor(hostView);
    }

    public static void removeExposeView(View hostView) {
        ViewExposeMonitor.removeViewExposeMonitor(hostView);
    }

    public static void reportClick(Context mContext, AdInfoDTO creative,
                                   List<RecommendAppDTO> creativeList, String packageName,
                                   Integer pos, Integer clickArea,
                                   Map<String, String> params,
                                   boolean removeGpReferrer, String pageId) {
        // Passes an empty blockId, so __BLK_INDEX__ placeholders are not filled.
        reportClick(mContext, creative, creativeList, packageName, pos, clickArea, params, removeGpReferrer, pageId, "");
    }

    /**
     * Unlike the register, download and install paths, this does not set the creative's S2S URL,
     * so attribution is added only if the caller already set one.
     */
    public static void reportClick(Context mContext, AdInfoDTO creative,
                                   List<RecommendAppDTO> creativeList, String packageName,
                                   Integer pos, Integer clickArea,
                                   Map<String, String> params,
                                   boolean removeGpReferrer, String pageId, String blockId) {
        if (mContext == null) {
            return;
        }
        Context context = mContext.getApplicationContext();
        List<Report> reportList = generateReportListByPackageName(context, 2, creative, creativeList, packageName, pos, clickArea, params, removeGpReferrer, null, pageId, blockId);
        for (int i = 0; i < reportList.size(); i++) {
            Report report = reportList.get(i);
            // Each report is queued separately on the ReportRequest for the application context.
            ReportRequest.from(context).addReport(report);
        }
    }

    /**
     * Click reporting where recommended apps are matched by adId; packageName still goes into the
     * attribution body.
     */
    public static void reportClickByAdId(Context mContext, AdInfoDTO creative,
                                         List<RecommendAppDTO> creativeList,
                                         String packageName,
                                         Integer pos, Integer clickArea,
                                         Map<String, String> params,
                                         boolean removeGpReferrer, String adId, String pageId, String blockId) {
        if (mContext == null) {
            return;
        }
        Context context = mContext.getApplicationContext();
        List<Report> reportList = generateReportListByAdId(context, 2, creative, creativeList, packageName, pos, clickArea, params, removeGpReferrer, null, adId, pageId, blockId);
        for (int i = 0; i < reportList.size(); i++) {
            Report report = reportList.get(i);
            ReportRequest.from(context).addReport(report);
        }
    }

    public static void reportDownload(Context mContext, AdInfoDTO creative,
                                      List<RecommendAppDTO> creativeList,
                                      String packageName,
                                      Integer pos, Map<String, String> params,
                                      int stage, String pageId) {
        if (mContext == null) {
            return;
        }
        Context context = mContext.getApplicationContext();
        // 设置归因上报链接
        if (creative != null) {
            creative.setS2sAttrUrl(trackingLinkReportUrl);
        }
        // Download (type 3) with the stage written into __STAGE__; removeGpReferrer is false, so
        // attribution needs a non-empty pageId.
        List<Report> Reports = generateReportListByPackageName(context, 3, creative, creativeList, packageName, pos, null, params, false, stage, pageId, "");
        for (int i = 0; i < Reports.size(); i++) {
            Report report = Reports.get(i);
            ReportRequest.from(context).addReport(report);
        }
    }

    /**
     * Like reportClick, this uses the creative's existing S2S URL rather than the shared endpoint.
     */
    public static void reportExpose(Context mContext, AdInfoDTO creative,
                                    List<RecommendAppDTO> creativeList,
                                    String packageName,
                                    Integer pos, Map<String, String> params,
                                    String pageId, String blockId) {
        if (mContext == null) {
            return;
        }
        Context context = mContext.getApplicationContext();
        List<Report> reportList = generateReportListByPackageName(context, 1, creative, creativeList, packageName, pos, null, params, false, null, pageId, blockId);
        for (int i = 0; i < reportList.size(); i++) {
            Report report = reportList.get(i);
            ReportRequest.from(context).addReport(report);
        }
    }

    /**
     * Exposure counterpart of reportClickByAdId, matching recommended apps by adId.
     */
    public static void reportExposeByAdId(Context mContext, AdInfoDTO creative,
                                          List<RecommendAppDTO> creativeList,
                                          String packageName,
                                          Integer pos, Map<String, String> params,
                                          String adId, String pageId, String blockId) {
        if (mContext == null) {
            return;
        }
        Context context = mContext.getApplicationContext();
        List<Report> reportList = generateReportListByAdId(context, 1, creative, creativeList, packageName, pos, null, params, false, null, adId, pageId, blockId);
        for (int i = 0; i < reportList.size(); i++) {
            Report report = reportList.get(i);
            ReportRequest.from(context).addReport(report);
        }
    }

    public static void reportInstall(Context mContext, AdInfoDTO creative,
                                     List<RecommendAppDTO> creativeList,
                                     String packageName,
                                     Integer pos, Map<String, String> params,
                                     int stage, String pageId) {
        if (mContext == null) {
            return;
        }
        Context context = mContext.getApplicationContext();
        // 设置归因上报链接
        if (creative != null) {
            creative.setS2sAttrUrl(trackingLinkReportUrl);
        }
        // Install (type 4), built the same way as reportDownload but with the install stage.
        List<Report> Reports = generateReportListByPackageName(context, 4, creative, creativeList, packageName, pos, null, params, false, stage, pageId, "");
        for (int i = 0; i < Reports.size(); i++) {
            Report report = Reports.get(i);
            ReportRequest.from(context).addReport(report);
        }
    }

    public static void reportNonCommercialDownLoadAttribute(Context context, String packageName, String pageId) {
        // Sends only an attribution report, typed as a download, to the shared endpoint with no
        // extension param, so tsType is "0"; context must not be null.
        Report report = generateTrackingLink(context.getApplicationContext(), 3, packageName, null, trackingLinkReportUrl, pageId);
        ReportRequest.from(context).addReport(report);
    }

    /**
     * Replaces the shared endpoint for later calls only.
     */
    public static void setTrackingLinkReportUrl(String url) {
        trackingLinkReportUrl = url;
    }
}
