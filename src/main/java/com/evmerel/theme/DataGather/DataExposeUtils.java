/*
 * Builds parameter maps and JSON payloads for exposure and click reports of banners, coupons,
 * messages, tab lists and local resource lists. It then passes them to the data reporter singleton
 * or queues them as tasks on the shared ThreadRunner. The static helpers pick fields by page code
 * or by the state of a ResListUtils.ResListInfo. The range-based report methods clamp their
 * indexes into the given list before walking it. The one instance method reads per-day flags from
 * the "datagather_expose_info" preferences so that a local DIY report already flagged for the day
 * is not queued again.
 */
package com.evmerel.theme.DataGather;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.TabListHeadComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.widget.component.author.ResAuthor;

import app.exposure.ThreadRunner;
import app.log.LogUtils;
import androidx.profileinstaller.c_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DataExposeUtils {

    /**
     * Preferences holding one boolean per content type and day; reportLocalDiyData reads them to
     * decide whether to queue its task.
     */
    public final SharedPreferences preferences;

    /**
     * Runner that reportLocalDiyData queues its task on; the static methods fetch
     * ThreadRunner.getInstance() themselves.
     */
    public final ThreadRunner threadRunner;

    public DataExposeUtils() {
        new HashMap();
        new HashMap();
        new HashMap();
        new SparseArray();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        new HashMap();
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        this.preferences = ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", 0);
        this.threadRunner = ThreadRunner.getInstance();
    }

    /**
     * Fills the map according to pageCode, which must be one of four codes. Any other code gets
     * only the banner fields added after the branches. The last branch sends pos one higher than
     * the others, so its positions are 1-based, and it adds contenttype and topic_name but no
     * module_num. The common tail always writes banner_type, replacing any earlier value under
     * that key.
     */
    public static HashMap<String, String> getBannerExposeParams(ReportParams params, String pageCode, String eventId, BannerCpdAppDetailBean.CpdAppAdvertisementVO curCpdBanner) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.equals(pageCode, "00035|064")) {
            map.put("page_name", String.valueOf(params.pageName));
            map.put("moduleid", params.moduleId);
            map.put("module_pos", String.valueOf(params.modulePos));
            map.put("module_num", String.valueOf(params.moduleNum));
            map.put("contentid", String.valueOf(params.contentId));
            map.put("pos", String.valueOf(params.pos));
            map.put("themetype", String.valueOf(params.themeType));
            map.put("is_res", String.valueOf(params.isRes));
        } else if (TextUtils.equals(pageCode, "053|014|02|064")) {
            map.put("pagetype", String.valueOf(params.pageType));
            map.put("moduleid", params.moduleId);
            map.put("module_pos", String.valueOf(params.modulePos));
            map.put("module_num", String.valueOf(params.moduleNum));
            map.put("contentid", String.valueOf(params.contentId));
            map.put("pos", String.valueOf(params.pos));
            map.put("themetype", String.valueOf(params.themeType));
            map.put("is_res", String.valueOf(params.isRes));
        } else if (TextUtils.equals(pageCode, "077|001|02|064")) {
            map.put("moduleid", params.moduleId);
            map.put("module_pos", String.valueOf(params.modulePos));
            map.put("module_num", String.valueOf(params.moduleNum));
            map.put("contentid", String.valueOf(params.contentId));
            map.put("pos", String.valueOf(params.pos));
            map.put("themetype", String.valueOf(params.themeType));
            LogUtils.putIntParams(params.isRes, map, "is_res", 2, "banner_type");
            // Only this branch reports the eventId argument, stored under "pageid".
            map.put("pageid", eventId);
        } else if (TextUtils.equals(pageCode, "092|005|02|064")) {
            map.put("pagetype", String.valueOf(params.pageType));
            map.put("moduleid", params.moduleId);
            map.put("module_pos", String.valueOf(params.modulePos));
            map.put("contentid", String.valueOf(params.contentId));
            map.put("contenttype", String.valueOf(params.contentType));
            map.put("pos", String.valueOf(params.pos + 1));
            map.put("themetype", String.valueOf(params.themeType));
            map.put("topic_name", params.topicName);
        }
        // A missing CPD banner, or one that is not showing its CPD content, is reported as
        // banner_type 1. Only a showing CPD banner gets 4 plus its app and CPD fields.
        if (curCpdBanner == null || !curCpdBanner.isHasShowCpd()) {
            map.put("banner_type", String.valueOf(1));
        } else {
            map.put("banner_type", String.valueOf(4));
            BannerCpdAppDetailBean.AppInfoDetailVo appDetail = curCpdBanner.getAppDetail();
            // The app detail and the CPD info may each be null. Their keys are then left out,
            // while banner_type stays 4.
            if (appDetail != null) {
                map.put("app_package", appDetail.getPackageName());
                map.put("app_id", String.valueOf(appDetail.getAppId()));
            }
            BannerCpdAppDetailBean.CpdAppInfo cpdInfo = curCpdBanner.getCpdAppInfo();
            if (cpdInfo != null) {
                map.put("cpdps", cpdInfo.getCpdps());
                map.put("cp", String.valueOf(cpdInfo.getCp()));
                // The request id is derived from the same cpdps value by the reporter's static
                // helper.
                map.put("cpd_req_id", VivoDataReporter.putFenlaVioReqId(cpdInfo.getCpdps()));
            }
        }
        return map;
    }

    /**
     * A new SimpleDateFormat is built on every call because instances are not safe to share across
     * threads. The pattern uses the default locale and time zone.
     */
    public static String getCurrentDate(long sendTime) {
        return c_2.e(sendTime, new SimpleDateFormat("yyyy-MM-dd"));
    }

    public static String getCurrentTime(long sendTime) {
        return c_2.e(sendTime, new SimpleDateFormat("MM/dd"));
    }

    /**
     * Cuts the result at its last '-', so a value in the yyyy-MM-dd pattern keeps only year and
     * month. Text with no '-' is returned whole.
     */
    public static String getCurrentYearAndMonth(long sendTime) {
        String date = getCurrentDate(sendTime);
        int indexOf = date.lastIndexOf("-");
        return indexOf >= 0 ? date.substring(0, indexOf) : date;
    }

    /**
     * Builds one JSON object per author, holding its id and name under the keys written below. An
     * empty list gives "[]". A JSONException ends the loop and returns the entries built so far,
     * so a failure at the third author yields the first two. A null list is not caught, because
     * the exception it raises is not a JSONException.
     */
    public static String getDesignerDataJsonArray(List<ResAuthor> data) {
        JSONArray array = new JSONArray();
        int i = 0;
        try {
            while (i < data.size()) {
                ResAuthor designerBean = data.get(i);
                JSONObject result = new JSONObject();
                result.put("deisgner_id", designerBean.getAuthorId());
                result.put("deisgner_name", designerBean.getName());
                array.put(result);
                i++;
            }
        } catch (JSONException e) {
            c_2.z(e, new StringBuilder("toJsonObj error: "), "DataExposeUtils");
        }
        return array.toString();
    }

    /**
     * Returns 2 when galleBexForm is 1, 3, 4 or 5. It returns 1 for any other value or for a null
     * info.
     */
    public static int getLocalType(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo != null) {
            int i = resListInfo.galleBexForm;
            if (i == 3 || i == 4 || i == 1 || i == 5) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * Derives the p_from code in stages, and each later check overrides the earlier ones. A null
     * info gives 0, and galleBexForm 5 returns 12 at once. The base value is 0 when not opened
     * from settings. From settings, fromSource 2 gives 11, fromSource 1 gives 1, and otherwise
     * resType decides: 5 gives 11, 112 or 18 gives 18, and anything else gives 10. Example: from
     * settings with fromSource 21 and resType 20, the base is 10, resType 20 makes it 20, and
     * fromSource 21 finally makes it 21.
     */
    public static int getPFrom(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return 0;
        }
        int galleBexForm = resListInfo.galleBexForm;
        if (galleBexForm == 5) {
            return 12;
        }
        // The starting 11 survives only when opened from settings with fromSource 2.
        int pFrom = 11;
        if (resListInfo.fromSetting) {
            int settingSource = resListInfo.fromSource;
            if (settingSource != 2) {
                pFrom = 1;
                if (settingSource != 1) {
                    int settingResType = resListInfo.resType;
                    if (settingResType == 5) {
                        pFrom = 11;
                    } else {
                        pFrom = 18;
                        if (settingResType != 112 && settingResType != 18) {
                            pFrom = 10;
                        }
                    }
                }
            }
        } else {
            pFrom = 0;
        }
        // The gallery forms 3 and 4 override the settings value. fromSource 29 and galleBexForm 2
        // apply only when neither of those matched.
        if (galleBexForm == 3) {
            pFrom = 13;
        } else if (galleBexForm == 4) {
            pFrom = 14;
        } else if (resListInfo.fromSource == 29) {
            pFrom = 3;
        } else if (galleBexForm == 2) {
            pFrom = 11;
        }
        int resType = resListInfo.resType;
        // Resource type 16 opened with start path 14 or 15 is reported as 16 whatever was chosen
        // above.
        if (resType == 16 && (resListInfo.startPath == 14 || resListInfo.startPath == 15)) {
            pFrom = 16;
        }
        if (resListInfo.pfrom == 19) {
            pFrom = 19;
        }
        if (resType == 20) {
            pFrom = 20;
        }
        int fromSource = resListInfo.fromSource;
        // These four sources take precedence over galleBexForm 7, because the two checks are
        // exclusive and this one is tested first.
        if (fromSource == 21 || fromSource == 19 || fromSource == 22 || fromSource == 20) {
            pFrom = 21;
        } else if (galleBexForm == 7) {
            pFrom = 22;
        }
        return pFrom;
    }

    public static String getRingtoneStatusReportValue(String src) {
        // TextUtils.equals accepts null, so null and every value other than "1" map to "2".
        return TextUtils.equals(src, "1") ? "1" : "2";
    }

    /**
     * Reports coupons from startPosIndex through endPosIndex inclusive, each under its 0-based
     * list index. Negative bounds become 0. A start past the end of the list reports nothing. An
     * end beyond the list is clamped to the size, and the loop's second guard then stops at the
     * last item. Example: with 5 coupons, start 3 and end 10, end becomes 5 and items 3 and 4 are
     * reported. A start greater than the end reports nothing.
     */
    public static void reportCoupons(int startPosIndex, int endPosIndex, ArrayList<CouponItem> couponItems, int pageType, String pageName, int parentType, String pageId) {
        if (startPosIndex < 0) {
            startPosIndex = 0;
        }
        if (endPosIndex < 0) {
            endPosIndex = 0;
        }
        if (startPosIndex >= couponItems.size()) {
            return;
        }
        if (endPosIndex >= couponItems.size()) {
            endPosIndex = couponItems.size();
        }
        while (startPosIndex <= endPosIndex && startPosIndex < couponItems.size()) {
            CouponItem themeItem = couponItems.get(startPosIndex);
            VivoDataReporter.getInstance().reportCouponinfo(pageName, themeItem.getTicketId(), themeItem.getGainTime(), pageType, startPosIndex, parentType, pageId, themeItem.getCouponType(), themeItem.getTicketAmount());
            startPosIndex++;
        }
    }

    /**
     * Sends one button-exposure event for a local resource list through a DelayTraceMapRunnable on
     * the ThreadRunner. page_pos is 1 for list type 16 or for a page the reporter treats as
     * first-level, and 2 otherwise. A null info keeps p_from 0 and local_type 1.
     */
    public static void reportLocalResListButtonExpose(ResListUtils.ResListInfo resListInfo, int btName, int parentType) {
        HashMap<String, String> map = new HashMap<>();
        int localType = 2;
        int pageType = 2;
        if ((resListInfo != null && resListInfo.listType == 16) || (resListInfo != null && VivoDataReporter.getInstance().isLocalFirstLevelPage(resListInfo))) {
            pageType = 1;
        }
        int pfrom = 0;
        if (resListInfo != null && resListInfo.fromSetting) {
            // From settings: fromSource 1 gives 1, then resType 5 gives 11, and everything else
            // gives 10.
            pfrom = resListInfo.fromSource == 1 ? 1 : resListInfo.resType == 5 ? 11 : 10;
        }
        if (resListInfo != null) {
            int fromSource = resListInfo.fromSource;
            // Unlike getPFrom, source 20 is not in this set, and galleBexForm 3 or 4 below still
            // overrides the 21.
            if (fromSource == 21 || fromSource == 19 || fromSource == 22) {
                pfrom = 21;
            }
            // local_type stays 2 only for galleBexForm 3 or 4. Every other form, including 7, sets
            // it to 1.
            int galleBexForm = resListInfo.galleBexForm;
            if (galleBexForm == 3) {
                pfrom = 13;
            } else if (galleBexForm == 4) {
                pfrom = 14;
            } else if (galleBexForm == 7) {
                localType = 1;
                pfrom = 22;
            } else {
                localType = 1;
            }
        } else {
            localType = 1;
        }
        LogUtils.putIntParams(parentType, map, "themetype", btName, "btname");
        map.put("page_pos", String.valueOf(pageType));
        // The zone field is added only on first-level pages.
        if (pageType == 1) {
            map.put("zone", String.valueOf(1));
        }
        map.put("p_from", String.valueOf(pfrom));
        map.put("local_type", String.valueOf(localType));
        map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        ThreadRunner.getInstance().runThread(new DelayTraceMapRunnable("028|001|02|064", map));
    }

    /**
     * Uses the same inclusive, clamped range walk as reportCoupons. Each message in range causes
     * two reporter calls: one with the page name and message id, and one with the whole item and
     * the send type.
     */
    public static void reportMsgItems(int startPosIndex, int endPosIndex, ArrayList<MsgItem> msgItems, String pageName, String sendType) {
        if (startPosIndex < 0) {
            startPosIndex = 0;
        }
        if (endPosIndex < 0) {
            endPosIndex = 0;
        }
        if (startPosIndex >= msgItems.size()) {
            return;
        }
        if (endPosIndex >= msgItems.size()) {
            endPosIndex = msgItems.size();
        }
        while (startPosIndex <= endPosIndex && startPosIndex < msgItems.size()) {
            MsgItem messageItem = msgItems.get(startPosIndex);
            VivoDataReporter.getInstance().reportMsgInfo(pageName, messageItem.getMsgId());
            VivoDataReporter.getInstance().reportMsgItem(messageItem, sendType);
            startPosIndex++;
        }
    }

    public static void reportNewResList(int startPosIndex, int nums, int parentType, ArrayList<ComponentVo> componentVos, String pageCode, String pageId, boolean isHasFilter, String pageName, int searchType, String searchFromType, ResListUtils.ResListInfo resListInfo) {
        // ResListExposeTask takes nums and parentType before startPosIndex, which is a different
        // order from this method's own parameters. Keep that order when editing.
        ThreadRunner.getInstance().runThread(new ResListExposeTask(nums, parentType, startPosIndex, componentVos, pageCode, pageId, isHasFilter, pageName, searchType, searchFromType, resListInfo));
    }

    /**
     * Collects the items from startPosIndex through endPosIndex inclusive into one JSON array and
     * sends it as a single list-exposure event. A null list returns before anything is sent. Theme
     * items use the passed themeType and a 0-based pos. Banners use their own resource type and a
     * 1-based pos. Items of other types add nothing, except a tab list head, which reports each of
     * its ThemeItems separately.
     */
    public static void reportTabItemExpose(int tabIndex, int startPosIndex, int endPosIndex, ArrayList<ComponentVo> componentVos, String tabName, int themeType, String contentType, String contentId, String subPageName) {
        if (componentVos == null) {
            return;
        }
        if (startPosIndex < 0) {
            startPosIndex = 0;
        }
        if (endPosIndex < 0) {
            endPosIndex = 0;
        }
        // One past the last index to visit, capped at the list size. Example: with 4 items, start
        // 1 and end 9, min is 4 and indexes 1 to 3 are visited.
        int min = Math.min(endPosIndex + 1, componentVos.size());
        JSONArray jsonArray = new JSONArray();
        // Theme-item event id. It stays in force unless a banner appears in the range.
        String reportEvent = "095|002|02|064";
        while (startPosIndex < min) {
            ComponentVo item = componentVos.get(startPosIndex);
            if (item instanceof ThemeItem) {
                ThemeItem themeItem = (ThemeItem) item;
                JSONObject json = new JSONObject();
                try {
                    json.put("page_name", tabName);
                    json.put("contenttype", contentType);
                    json.put("contentid", contentId);
                    json.put("pos", String.valueOf(startPosIndex));
                    json.put("themetype", String.valueOf(themeType));
                    json.put("resid", String.valueOf(themeItem.getResId()));
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    json.put("request_id", requestId);
                    json.put("request_time", requestTime);
                    if (!TextUtils.isEmpty(subPageName)) {
                        json.put("subpage_name", subPageName);
                    }
                    jsonArray.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (item instanceof BannerItem) {
                BannerItem bannerItem = (BannerItem) item;
                JSONObject bannerJson = new JSONObject();
                try {
                    bannerJson.put("page_name", tabName);
                    bannerJson.put("contenttype", contentType);
                    bannerJson.put("contentid", contentId);
                    bannerJson.put("pos", String.valueOf(startPosIndex + 1));
                    bannerJson.put("themetype", String.valueOf(bannerItem.getResType()));
                    bannerJson.put("topic_name", bannerItem.getTitle());
                    if (!TextUtils.isEmpty(subPageName)) {
                        bannerJson.put("subpage_name", subPageName);
                    }
                    jsonArray.put(bannerJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Once any banner is seen, the whole batch is sent under the banner event,
                // including theme items collected before or after it.
                reportEvent = "095|003|02|064";
            } else if (item instanceof TabListHeadComponentVo) {
                ArrayList<ComponentVo> tabHeadRanks = ((TabListHeadComponentVo) item).getComponents();
                // Top-ranked entries go to the reporter one by one with a 1-based rank, and are
                // not added to the batch array.
                for (int i = 0; i < tabHeadRanks.size(); i++) {
                    ComponentVo tabHeadItem = tabHeadRanks.get(i);
                    if (tabHeadItem instanceof ThemeItem) {
                        VivoDataReporter.getInstance().reportTabListRankTop3ExposeOrClick(true, i + 1, (ThemeItem) tabHeadItem, contentId, tabName, subPageName);
                    }
                }
            }
            startPosIndex++;
        }
        // Runs even when nothing matched, in which case the payload is "[]".
        VivoDataReporter.getInstance().reportListItemExpose(reportEvent, jsonArray.toString());
    }

    /**
     * Queues a DiyPageCfromReport only if no flag is stored for this parentType on today's date.
     * For example, parentType 3 gives the key "3_" followed by the date string, and a missing key
     * reads as false. The task receives this instance and the same date string used in the key.
     */
    public void reportLocalDiyData(int parentType, int size) {
        String currentDate = getCurrentDate(System.currentTimeMillis());
        String jsonKey = parentType + "_" + currentDate;
        boolean hasReported = this.preferences.getBoolean(jsonKey, false);
        StringBuilder logBuilder = new StringBuilder("localexpose cfrom=").append(parentType).append(",size=").append(size).append(",jsonKey=");
        logBuilder.append(currentDate);
        logBuilder.append(",hasReported=");
        logBuilder.append(hasReported);
        ThemeLog.d("DataExposeUtils", logBuilder.toString());
        if (!hasReported) {
            DiyPageCfromReport task = new DiyPageCfromReport(this, parentType, size, currentDate);
            this.threadRunner.runThread(task);
        }
    }
    /**
     * Click-report params of one list item. Only the fields that are set go into the map.
     */
    public static final class ExposeParams {
        public String resId;
        public String moduleId;
        public String requestId;
        public String requestTime;
        public String algId;
        public String ringtoneStatus;
        public String feedResName;
        public String pageName;
        public String layoutName;
        /**
         * -1 marks an int field as unset, so a real value of -1 can never be reported.
         */
        public int pos = -1;
        public int modulePos = -1;
        public int resType = -1;
        public int category = -1;
        public int secondPageType = -1;

        /**
         * For example, default fields plus resId "12" and pos 0 give a map containing only
         * resid=12 and pos=0.
         */
        public HashMap<String, String> toHashMap() {
            HashMap<String, String> map = new HashMap<>();
            putIfSet(map, "resid", resId);
            putIfSet(map, "moduleid", moduleId);
            putIfSet(map, "request_id", requestId);
            putIfSet(map, "request_time", requestTime);
            putIfSet(map, "alg_id", algId);
            putIfSet(map, "ringtype", ringtoneStatus);
            putIfSet(map, "label_name", feedResName);
            putIfSet(map, "page_name", pageName);
            putIfSet(map, "layout_title", layoutName);
            putIfSet(map, "pos", pos);
            putIfSet(map, "module_pos", modulePos);
            putIfSet(map, "themetype", resType);
            putIfSet(map, "category", category);
            putIfSet(map, "page_type", secondPageType);
            return map;
        }

        private static void putIfSet(HashMap<String, String> map, String key, String value) {
            // Both null and "" count as unset.
            if (!TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }

        private static void putIfSet(HashMap<String, String> map, String key, int value) {
            if (value != -1) {
                map.put(key, String.valueOf(value));
            }
        }
    }
}
