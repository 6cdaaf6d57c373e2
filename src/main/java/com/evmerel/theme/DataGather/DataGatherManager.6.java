package com.evmerel.theme.DataGather;

import android.text.TextUtils;
import app.exposure.ThreadRunner;
import app.format.TextHelper;
import app.log.LogUtils;
import wallpaperlistener.WallpaperApplyListener;
import app.wallpaper3.WallpaperListenerHolder;
import com.evmerel.theme.OverseasWallpaperApplyReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import wallpaper2.WallpaperHelper;

/**
 * Builds and reports usage events.
 */
public final class DataGatherManager{

    public int count;

    /**
     * Shared by all instances and read as the previous resource id when a live wallpaper apply is
     * reported; until something assigns it, that report sends an empty string.
     */
    public static String cacheKey = "";

    public String keyword;

    public RequestAiItem requestAiItem = null;

    /**
     * Despite the name, this only stores the value in count.
     */
    public void setSearchKeyAndFrom(int from) {
        this.count = from;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchAiItem(RequestAiItem searchAiItem) {
        this.requestAiItem = searchAiItem;
    }

    /**
     * Builds the map and reports on the calling thread instead of through ThreadRunner. Optional
     * fields are left out rather than sent empty: keyword when empty, cfrom_keyword when
     * cFromPosition is -1, and search_id when there is no AI item or its request id is empty.
     */
    public void reportSearchListItemsExpose(int pagetype, String resId, int cFromPosition, RequestAiItem searchAiItem, String keyword, int position) {
        HashMap<String, String> singleEntryMap = new HashMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            singleEntryMap.put("keyword", keyword);
        }
        singleEntryMap.put("pagetype", String.valueOf(pagetype));
        if (cFromPosition != -1) {
            singleEntryMap.put("cfrom_keyword", String.valueOf(cFromPosition));
        }
        if (searchAiItem != null && !TextUtils.isEmpty(searchAiItem.getRequestId())) {
            singleEntryMap.put("search_id", searchAiItem.getRequestId());
        }

        TextHelper.fillMap(position, singleEntryMap, "zone", "data", resId);
        DataReportHelper.onTraceImediateEvent("023|002|02|064", 1,singleEntryMap,null, false);
    }

    public void reportSecondPageBannerExpose(String str, HashMap<String, String> hashMap) {
        ThreadRunner.getInstance().runThread(new SingleDelayEventReport2(str, hashMap));
    }

    public void reportSecondPageItemInListClick(String str, ComponentVo componentVo, String str2, String str3, int i, ResListUtils.ResListInfo resListInfo) {
        ThreadRunner.getInstance().runThread(new ItemListClickTask(componentVo, str, i, str3, resListInfo, str2));
    }

    public void reportSecondPageListItemExpose(String str, String str2, String str3, String str4, String str5) {
        ThreadRunner.getInstance().runThread(new PageExposureReporter(str2, str, str3, str4, str5));
    }

    public void reportSettingAccountManageAndSecuritySettingClick(int i) {
        ThreadRunner.getInstance().runThread(new SettingMenuClickTask(i));
    }

    public void reportSettingEntranceClickExpose(String str) {
        ThreadRunner.getInstance().runThread(new SettingEntranceExposeReporter(str));
    }

    public void reportSettingEntranceWindowExpose() {
        ThreadRunner.getInstance().runThread(new SettingEntranceExposeReport());
    }

    /**
     * Overseas builds skip this report entirely.
     */
    public void reportSettingStatus() {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadRunner.getInstance().runThread(new SettingStatusReportTask(this));
    }

    /**
     * duration is always sent; action and sex only when non-empty.
     */
    public void reportSex(long j, String str, String str2) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("duration", String.valueOf(j));
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("action", str);
        }
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put("sex", str2);
        }
        getInstance().reportClick("001|000|55|064", 1, hashMap, null, false);
    }

    /**
     * A null themeItem reports nothing.
     */
    public void reportShareChannelClick(ThemeItem themeItem, String str) {
        if (themeItem == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("themetype", "" + themeItem.getCategory());
        hashMap.put("resid", themeItem.getResId());
        hashMap.put("share_icon", str);
        String requestId = themeItem.getRequestId();
        String requestTime = themeItem.getRequestTime();
        // request_id and request_time go in only as a pair; if either one is empty, both are left
        // out.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            hashMap.put("request_id", requestId);
            hashMap.put("request_time", requestTime);
        }
        hashMap.put("page_from", String.valueOf(themeItem.getPageFrom()));
        if (!TextUtils.isEmpty(themeItem.getAlgId())) {
            hashMap.put("alg_id", themeItem.getAlgId());
        }
        DataReportHelper.onTraceDelayEvent("093|001|01|064", 1, hashMap, null, false);
    }

    public void reportShareH5ChannelClick(String str, String str2, String str3, int i) {
        HashMap hashMap = new HashMap();
        // Concatenating with "" sends a null str as the text "null" instead of failing.
        hashMap.put("page_name", "" + str);
        androidx.profileinstaller.c_2.u(new StringBuilder(""), str2, hashMap, "actid");
        androidx.profileinstaller.c_2.x(hashMap, "share_icon", str3, i, "page_type");
        DataReportHelper.onTraceDelayEvent("097|001|01|064", 2, hashMap, null, false);
    }

    public void reportShareH5DiscoveryExpose(String str, int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("page_name", "" + str);
        hashMap.put("page_type", String.valueOf(i));
        DataReportHelper.onTraceDelayEvent("64|109|1|7", 1, hashMap, null, false);
    }

    public void reportShareH5MenuExpose(String str, String str2) {
        HashMap hashMap = new HashMap();
        hashMap.put("page_name", "" + str);
        hashMap.put("actid", str2);
        DataReportHelper.onTraceDelayEvent("098|001|02|064", 1, hashMap, null, false);
    }

    /**
     * A null themeItem reports nothing; request_id and request_time follow the same pairing rule
     * as the share channel report.
     */
    public void reportShareIconClick(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("themetype", "" + themeItem.getCategory());
        hashMap.put("resid", themeItem.getResId());
        hashMap.put("res_name", themeItem.getName());
        String requestId = themeItem.getRequestId();
        String requestTime = themeItem.getRequestTime();
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            hashMap.put("request_id", requestId);
            hashMap.put("request_time", requestTime);
        }
        hashMap.put("page_from", String.valueOf(themeItem.getPageFrom()));
        if (!TextUtils.isEmpty(themeItem.getAlgId())) {
            hashMap.put("alg_id", themeItem.getAlgId());
        }
        DataReportHelper.onTraceDelayEvent("073|005|01|064", 1, hashMap, null, false);
    }

    public void reportSingleImmediateEvent(String str, String str2, Map<String, String> map) {
        ThreadRunner.getInstance().runThread(new EventReportTask(str, str2, map));
    }

    public void reportSplashBtnClick(int i, int i2, int i3) {
        ThreadRunner.getInstance().runThread(new SetNetworkClickListener2(i, i2, i3));
    }

    public void reportSplashClick(String str, int i) {
        ThreadRunner.getInstance().runThread(new FlashTypeTraceTask(i, str));
    }

    public void reportSplashExpose(String str, int i) {
        ThreadRunner.getInstance().runThread(new FlashReport(i, str));
    }

    public void reportSplashGiftPreferenceExposure(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("is_login", String.valueOf(i));
        ThreadRunner.getInstance().runThread(new PageEventImmediateReport(hashMap));
    }

    public void reportSplashGiftsOrBtnOnClick(int i, ArrayList<String> arrayList, int i2) {
        ThreadRunner.getInstance().runThread(new ResIdsReport(i, arrayList, i2));
    }

    public void reportSplashJump(int i, int i2) {
        ThreadRunner.getInstance().runThread(new FlashReportTask(i, i2));
    }

    public void reportSplashSexExpose(int i) {
        ThreadRunner.getInstance().runThread(new LoginStateReportTask(i));
    }

    public void reportSplashStyleExpose() {
        ThreadRunner.getInstance().runThread(new InnerImageLayerListener());
    }

    /**
     * duration is always sent; action and style only when non-empty.
     */
    public void reportStyle(long j, String str, String str2) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("duration", String.valueOf(j));
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("action", str);
        }
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put("style", str2);
        }
        getInstance().reportClick("002|000|55|064", 1, hashMap, null, false);
    }

    public void reportSystemResourceEntrySearchClick(int i, int i2, String str, int i3, int i4) {
        ThreadRunner.getInstance().runThread(new SearchResultExposeReport(i2, i3, i4, i, str));
    }

    public void reportSystemResourceEntrySearchExposure(int i, int i2, String str, int i3, int i4) {
        ThreadRunner.getInstance().runThread(new SearchKeywordTraceReport(i2, i3, i4, i, str));
    }

    public void reportTabFragmentExpose(String str, String str2, String str3, int i, int i2, String str4) {
        HashMap singleEntryMap = TextHelper.createSingleEntryMap("page_name", str);
        // String.valueOf turns a null str2 into the text "null".
        singleEntryMap.put("contenttype", String.valueOf(str2));
        singleEntryMap.put("contentid", str3);
        singleEntryMap.put("themetype", String.valueOf(i));
        singleEntryMap.put("subpage_name", str4);
        ThreadRunner.getInstance().runThread(new PageExposeReport(singleEntryMap));
    }

    public void reportTabItemClick(String str, String str2, String str3, int i, int i2, String str4, ThemeItem themeItem, int i3, String str5) {
        HashMap singleEntryMap = TextHelper.createSingleEntryMap("page_name", str);
        singleEntryMap.put("contenttype", String.valueOf(str2));
        singleEntryMap.put("contentid", str3);
        LogUtils.e(i, singleEntryMap, "pos", i2, "themetype");
        // String.valueOf turns a null str4 into the text "null" instead of leaving resid out.
        singleEntryMap.put("resid", String.valueOf(str4));
        // Unlike the share reports, a null themeItem still sends request_id and request_time, as
        // empty strings, and a non-null item passes its values through even when they are empty or
        // null.
        String requestId = themeItem != null ? themeItem.getRequestId() : "";
        String requestTime = themeItem != null ? themeItem.getRequestTime() : "";
        singleEntryMap.put("request_id", requestId);
        singleEntryMap.put("request_time", requestTime);
        singleEntryMap.put("subpage_name", str5);
        ThreadRunner.getInstance().runThread(new MapTraceReportTask(singleEntryMap));
    }

    /**
     * Maps the module type to the reported button number: 8 gives 1, 1003 gives 3, 1010 gives 4,
     * and every other value, unknown ones included, gives 2.
     */
    public void reportTabLayoutClick(int modType) {
        int clientTab;
        if (modType == 8) {
            clientTab = 1;
        } else if (modType == 1003) {
            clientTab = 3;
        } else if (modType == 1010) {
            clientTab = 4;
        } else {
            clientTab = 2;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("btname", String.valueOf(clientTab));
        ThreadRunner.getInstance().runThread(new DelayMapEventTask(hashMap));
    }

    /**
     * A null themeItem reports nothing. When z is true the "02" event id is used, otherwise the
     * "01" one; request_id and request_time are put even when null, which HashMap accepts.
     */
    public void reportTabListRankTop3ExposeOrClick(boolean z, int i, ThemeItem themeItem, String str, String str2, String str3) {
        String str4;
        HashMap<String, String> hashMap = new HashMap<>();
        if (themeItem != null) {
            if (z) {
                str4 = "095|004|02|064";
            } else {
                str4 = "095|004|01|064";
            }
            String requestId = themeItem.getRequestId();
            String requestTime = themeItem.getRequestTime();
            hashMap.put("request_id", requestId);
            hashMap.put("request_time", requestTime);
            hashMap.put("resid", themeItem.getResId());
            hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
            TextHelper.fillMap(i, hashMap, "pos", "contentid", str);
            hashMap.put("page_name", str2);
            hashMap.put("subpage_name", str3);
            DataReportHelper.onTraceImediateEvent(str4, 1, hashMap, null, false);
        }
    }

    /**
     * Overseas builds skip this report entirely; every other value is sent as text built by
     * concatenation.
     */
    public void reportThePreviewOfTheDetailsPageIsExposed(int i, String str, int i2, int i3, int i4) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("themetype", i + "");
        hashMap.put("resid", str);
        hashMap.put("pos", i2 + "");
        hashMap.put("is_enlarge", i3 + "");
        hashMap.put("type", i4 + "");
        DataReportHelper.onTraceDelayEvent("073|013|02|064", 1, hashMap, null, false);
    }

    public void reportThemeClassItemExpose(boolean z, int i, int i2, int i3, int i4) {
        HashMap hashMap = new HashMap();
        // When z is true the "02" event id is used, otherwise the "01" one.
        String str = z ? "051|014|02|064" : "051|014|01|064";
        LogUtils.e(i, hashMap, "moduleid", i2, "module_pos");
        hashMap.put("themetype", String.valueOf(i3));
        hashMap.put("pos", String.valueOf(i4));
        ThreadRunner.getInstance().runThread(new DataTraceReporter(str, hashMap));
    }

    public void reportThemeEditerEnterBtnClicked(int i, String str, String str2, int i2, ResListUtils.ResListInfo resListInfo, ThemeItem themeItem) {
        HashMap<String, String> hashMap = new HashMap<>();
        TextHelper.fillMap(i, hashMap, "from", "resid", str);
        androidx.profileinstaller.c_2.x(hashMap, "resname", str2, i2, "themetype");
        // p_from is fixed at 12 when resListInfo is present with galleBexForm 5; otherwise
        // DataExposeUtils.getPFrom decides, and it is passed null when resListInfo is null.
        hashMap.put("p_from", String.valueOf(resListInfo != null && resListInfo.galleBexForm == 5 ? 12 : DataExposeUtils.getPFrom(resListInfo)));
        String localResListReportResType = ThemeUtils.getLocalResListReportResType(themeItem);
        // themeItem is dereferenced without a check, so callers must pass a non-null item.
        // Official items always report res_type "3", replacing the computed type.
        if (themeItem.isOfficial()) {
            localResListReportResType = "3";
        }
        hashMap.put("res_type", localResListReportResType);
        // Called after every other field is put, on the same map that is handed to the task.
        DataReportHelper.addScreenType(hashMap);
        ThreadRunner.getInstance().runThread(new SwitchEventReport(0, hashMap));
    }

    /**
     * Only types 1, 4, 6, 7, 8 and 9 have an event id; any other type leaves it null and the
     * method returns without reporting. The banner item and "more" reports below accept the same
     * set of types.
     */
    public void reportDalleNexExpose(int i, String str, int i2) {
        String str2;
        if (i == 1) {
            str2 = "012|002|02|064";
        } else if (i == 4) {
            str2 = "013|002|02|064";
        } else if (i == 6) {
            str2 = "014|005|02|064";
        } else if (i == 7) {
            str2 = "039|002|02|064";
        } else if (i == 9) {
            str2 = "018|005|02|064";
        } else if (i != 8) {
            str2 = null;
        } else {
            str2 = "008|008|02|064";
        }
        // TextUtils.isEmpty is true for null, so an unmatched type stops here.
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new BannerDelayTraceReport(i2, str, str2));
    }

    public void reportDalleNexItemClick(int i, int i2, String str, int i3, String str2, String str3) {
        String str4;
        if (i == 1) {
            str4 = "012|004|01|064";
        } else if (i == 4) {
            str4 = "013|004|01|064";
        } else if (i == 6) {
            str4 = "014|007|01|064";
        } else if (i == 7) {
            str4 = "039|004|01|064";
        } else if (i == 9) {
            str4 = "018|007|01|064";
        } else if (i != 8) {
            str4 = null;
        } else {
            str4 = "008|010|01|064";
        }
        if (TextUtils.isEmpty(str4)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new BannerReport(i2, str, i3, str2, str3, str4));
    }

    public void reportDalleNexItemExpose(int i, String str) {
        String str2;
        if (i == 1) {
            str2 = "012|004|02|064";
        } else if (i == 4) {
            str2 = "013|004|02|064";
        } else if (i == 6) {
            str2 = "014|007|02|064";
        } else if (i == 7) {
            str2 = "039|004|02|064";
        } else if (i == 9) {
            str2 = "018|007|02|064";
        } else if (i != 8) {
            str2 = null;
        } else {
            str2 = "008|010|02|064";
        }
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new DalleNexItemExposeTask(str, str2));
    }

    public void reportDalleNexListClick(int i, String str, int i2, String str2, String str3) {
        ThreadRunner.getInstance().runThread(new BannerClickReporter(i, i2, str, str3, str2));
    }

    public void reportDalleNexMoreClick(int i, String str, String str2, int i2) {
        String str3;
        if (i == 1) {
            str3 = "012|003|01|064";
        } else if (i == 4) {
            str3 = "013|003|01|064";
        } else if (i == 6) {
            str3 = "014|006|01|064";
        } else if (i == 7) {
            str3 = "039|003|01|064";
        } else if (i == 9) {
            str3 = "018|006|01|064";
        } else if (i != 8) {
            str3 = null;
        } else {
            str3 = "008|009|01|064";
        }
        if (TextUtils.isEmpty(str3)) {
            return;
        }
        ThreadRunner.getInstance().runThread(new DalleNexMoreClickTask(i2, str, str2, str3));
    }

    public void reportTrafficDlgClick(String str) {
        ThreadRunner.getInstance().runThread(new FontUtils(str));
    }

    public void reportTrafficDlgLoad() {
        ThreadRunner.getInstance().runThread(new EmptyImmediateEventReport());
    }

    public void reportTryUseResBuy(String str, int i, String str2) {
        ThreadRunner.getInstance().runThread(new OrderReport(i, str, str2));
    }

    public void reportTryUseResBuyIfneed(String str, String str2, int i, String str3) {
        ThreadRunner.getInstance().runThread(new TryUseOrderReporter(i, str2, str, str3));
    }

    public void reportTryuseNotificationClick(int i) {
        HashMap hashMap = new HashMap();
        hashMap.put("button_name", String.valueOf(i));
        ThreadRunner.getInstance().runThread(new ParamsImmediateTask(hashMap));
    }

    /**
     * Overseas builds skip this report entirely.
     */
    public void reportUserAppEnter(long j) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadRunner.getInstance().runThread(new StatDurationReportTask(j));
    }

    public void reportUserPageEnter(long j, String str, int i, String str2, int i2) {
        ThreadRunner.getInstance().runThread(new DurationReportTask2(j, str, i, str2, i2));
    }

    public void reportVideoPreviewFailedToLoad(int i, String str, long j) {
        HashMap hashMap = new HashMap();
        hashMap.put("themetype", "" + i);
        hashMap.put("resid", str);
        androidx.profileinstaller.c_2.u(new StringBuilder().append(j), "", hashMap, "load_time");
        DataReportHelper.onTraceDelayEvent("00057|064", 1, hashMap, null, false);
    }

    /**
     * themeItem must be non-null; its category and resId are read without a check.
     */
    public void reportSolbeDorButtonClick(ThemeItem themeItem, int i) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
        hashMap.put("resid", String.valueOf(themeItem.getResId()));
        hashMap.put("button_name", String.valueOf(i));
        DataReportHelper.onTraceDelayEvent("102|002|01|064", 2, hashMap, null, false);
    }

    public void reportSolbeDorDialogClick(int i, int i2) {
        HashMap<String, String> hashMap = new HashMap<>();
        LogUtils.e(i, hashMap, "pop_name", i2, "button_name");
        DataReportHelper.onTraceDelayEvent("102|003|01|064", 2, hashMap, null, false);
    }

    /**
     * themeItem must be non-null; its category and resId are read without a check.
     */
    public void reportSolbeDorFullPreviewExpose(ThemeItem themeItem, int i) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
        hashMap.put("resid", String.valueOf(themeItem.getResId()));
        hashMap.put("expousetype", String.valueOf(i));
        DataReportHelper.onTraceDelayEvent("103|001|02|064", 1, hashMap, null, false);
    }

    /**
     * themeItem must be non-null; its category and resId are read without a check.
     */
    public void reportSolbeDorLableExpose(ThemeItem themeItem, ArrayList<String> arrayList) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
        hashMap.put("resid", String.valueOf(themeItem.getResId()));
        // A null or empty list leaves label_name out. Otherwise labels are joined with ";" and the
        // trailing separator dropped, so ["a", "b"] gives "a;b"; the loop has appended at least
        // one ";", so trimming one character always stays in range.
        if (arrayList != null && arrayList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> it = arrayList.iterator();
            while (it.hasNext()) {
                sb.append(it.next());
                sb.append(";");
            }
            hashMap.put("label_name", sb.substring(0, sb.length() - 1));
        }
        androidx.profileinstaller.c_2.y(hashMap, new StringBuilder("params:"), "VivoDataReporter");
        DataReportHelper.onTraceDelayEvent("102|004|02|064", 1, hashMap, null, false);
    }

    public void reportVipPushReport(int from, String source, boolean uiFlag, long duration) {
        ThreadRunner.getInstance().runThread(new PushReportTask(from, source, duration, uiFlag));
    }

    public void reportVivoData(String reportSource, int syllableIndex, Map<String, String> report) {
        ThreadRunner.getInstance().runThread(new EventMapReport(reportSource, syllableIndex, report));
    }

    /**
     * Reports only successful applies whose info is a ThemeWallpaperInfoInUse; a failed apply or
     * any other info type returns without reporting anything.
     */
    public void reportWallpaperApply(boolean applyResultSuccess, ThemeWallpaperInfo info) {
        if (applyResultSuccess && (info instanceof ThemeWallpaperInfoInUse)) {
            ThemeWallpaperInfoInUse wallpaperInfoInUse = (ThemeWallpaperInfoInUse) info;
            int applyScene = wallpaperInfoInUse.applyScene;
            String resIdPre;
            // Apply scenes 9 and 2 are never reported from here; every branch below runs only for
            // other scenes.
            if (applyScene != 9 && applyScene != 2) {
                boolean isOverseas = ThemeUtils.isOverseas();
                if (info.type == 9) {
                    if (isOverseas) {
                        // On overseas builds the report is handed to the listener stored in
                        // WallpaperListenerHolder. When none is stored nothing is reported, and a
                        // stored listener that is not an OverseasWallpaperApplyReporter throws
                        // ClassCastException at the cast.
                        WallpaperApplyListener reporter = WallpaperListenerHolder.wallpaperApplyListener;
                        if (reporter != null) {
                            ((OverseasWallpaperApplyReporter) reporter).beforeApplyWallpaper(wallpaperInfoInUse);
                        }
                    } else {
                        // The previous resource id is read from the desktop wallpaper when type is
                        // 1 and from the lock wallpaper otherwise.
                        if (wallpaperInfoInUse.type == 1) {
                            resIdPre = WallpaperHelper.getDesktopWallpaperResId(ThemeApp.getInstance());
                        } else {
                            resIdPre = WallpaperHelper.getLockWallpaperResId(0, ThemeApp.getInstance());
                        }
                        String resInfo;
                        // Built-in resources are identified by wallpaperName and all others by
                        // id.resId, so id must be non-null for a wallpaper that is not built in.
                        if (wallpaperInfoInUse.isInnerRes) {
                            resInfo = wallpaperInfoInUse.wallpaperName;
                        } else {
                            resInfo = wallpaperInfoInUse.id.resId;
                        }
                        String resType = DataGatherManager.getWallpaperType(wallpaperInfoInUse);
                        String pathInfo = resInfo;
                        // Wallpapers of subType 2 and live photos get their path tagged with the
                        // "ALBLUM_" marker.
                        if (wallpaperInfoInUse.subType == 2 || wallpaperInfoInUse.isLivePhoto()) {
                            pathInfo = androidx.compose.material.ripple.n_2.j("ALBLUM_", pathInfo);
                        }
                        // This branch always reports with type 9 and passes the id read from
                        // WallpaperHelper as the previous id.
                        DataGatherManager.getInstance().reportApplyStatusWithApplyResType(9, resIdPre, pathInfo, 0, wallpaperInfoInUse.wallpaperName, resType);
                    }
                } else if (wallpaperInfoInUse.isLiveWallpaper()) {
                    if (isOverseas) {
                        WallpaperApplyListener reporter = WallpaperListenerHolder.wallpaperApplyListener;
                        if (reporter != null) {
                            ((OverseasWallpaperApplyReporter) reporter).beforeApplyWallpaper(wallpaperInfoInUse);
                        }
                    } else {
                        // Live wallpapers always use id.resId, with no fallback to the name, so id
                        // must be non-null here.
                        String resInfo = wallpaperInfoInUse.id.resId;
                        String resType = DataGatherManager.getWallpaperType(wallpaperInfoInUse);
                        String pathInfo = resInfo;
                        if (wallpaperInfoInUse.subType == 2 || wallpaperInfoInUse.isLivePhoto()) {
                            pathInfo = androidx.compose.material.ripple.n_2.j("ALBLUM_", pathInfo);
                        }
                        // The outer check already excludes scene 9, so this condition always holds
                        // at present; it only takes effect if that outer filter changes.
                        if (wallpaperInfoInUse.applyScene != 9) {
                            // Unlike the type 9 branch, the previous id here comes from the static
                            // cacheKey, not from WallpaperHelper.
                            DataGatherManager.getInstance().reportApplyStatusWithApplyResType(wallpaperInfoInUse.type, cacheKey, pathInfo, 0, wallpaperInfoInUse.wallpaperName, resType);
                        }
                    }
                }
            }
        }
    }

    public void reportWallpaperClassBtnClick(int i) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("themetype", String.valueOf(i));
        getInstance().reportClick("018|003|01|064", 2, hashMap, null, false);
    }

    public void reportWallpaperClassListClick(int i, String str) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("themetype", String.valueOf(i));
        hashMap.put("sort_id", String.valueOf(str));
        getInstance().reportClick("020|001|01|064", 2, hashMap, null, false);
    }

    /**
     * themeItem must be non-null; its category and resId are read without a check.
     */
    public void reportWallpaperLableExpose(ThemeItem themeItem, ArrayList<String> arrayList) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("themetype", String.valueOf(themeItem.getCategory()));
        hashMap.put("resid", String.valueOf(themeItem.getResId()));
        // Same joining as the video ring tone label report: a null or empty list leaves label_name
        // out, and ["a", "b"] gives "a;b".
        if (arrayList != null && arrayList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> it = arrayList.iterator();
            while (it.hasNext()) {
                sb.append(it.next());
                sb.append(";");
            }
            hashMap.put("label_name", sb.substring(0, sb.length() - 1));
        }
        androidx.profileinstaller.c_2.y(hashMap, new StringBuilder(" reportWallpaperLableExpose "), "VivoDataReporter");
        DataReportHelper.onTraceDelayEvent("019|015|02|064", 1, hashMap, null, false);
    }

    public void reportWallpaperPreview(HashMap<String, String> hashMap, String themeType, int versionCode) {
        ThreadRunner.getInstance().runThread(new ImmediateEventTask(themeType, versionCode, hashMap));
    }

    public void reportWallpaperPreviewDuration(String themeType, long duration, int versionCode, long previewDuration, ThemeItem themeItem) {
        ThreadRunner.getInstance().runThread(new ThemeItemDurationTraceTask(themeType, duration, previewDuration, versionCode, themeItem));
    }

    public void reportWallpaperUseStatus(String themeType) {
        HashMap singleEntryMap = TextHelper.createSingleEntryMap("data", themeType);
        ThreadRunner.getInstance().runThread(new NavBarChangeListener(singleEntryMap));
    }

    public void reportWeileLockScreenEngine(ThemeItem themeItem) {
        ThreadRunner.getInstance().runThread(new ScreenOrientationUtils(themeItem));
    }

    public void reportWidgetApplyWindowButtonClick(ThemeItem themeItem, String str, String str2, String str3) {
        ThreadRunner.getInstance().runThread(new WidgetApplyButtonClickTask(themeItem, str, str2, str3));
    }

    public void reportWidgetApplyWindowExposure(ThemeItem themeItem, String str) {
        ThreadRunner.getInstance().runThread(new WidgetApplyExposureTask(themeItem, str));
    }
}
