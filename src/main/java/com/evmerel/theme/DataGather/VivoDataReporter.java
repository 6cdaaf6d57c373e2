package com.evmerel.theme.DataGather;

import android.content.SharedPreferences;
import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeCommonUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import executor.TaskExecutor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the parameter maps for trace events and sends them through TraceEventReporter. Most
 * reports are queued on TaskExecutor, so they run after the call returns and off the calling
 * thread. Some build their map before queuing and some build it inside the task.
 */
public class VivoDataReporter {

    /**
     * Each constant is a single shared instance, so pos and value set here are shared by every
     * caller using that constant. A later setPos or setValue overwrites what an earlier caller
     * stored, including from another thread.
     */
    public enum ITEM_FORM_TYPE {
        MAIN_RECOMMEND_PAGE, RECOMMEND, DEFAULT, SPECIAL, RANK, CLASS, FEATURE, TOPIC_BANNER, LOCAL, EXCHANGE, SEARCH_NORESULT_RECOMMEND;
        private int pos;
        private String value;

        public int getPos() {
            return pos;
        }

        public String getValue() {
            return value;
        }

        public void setPos(int i) {
            pos = i;
        }

        /**
         * Returns the same constant so a caller can set the value and pass it on in one
         * expression. The value stays on the constant until the next call replaces it.
         */
        public ITEM_FORM_TYPE setValue(String str) {
            this.value = str;
            return this;
        }
    }

    /**
     * These are plain numeric and string codes. Many share a value across groups (several equal 1
     * or "1"), so a value alone does not tell which group it belongs to.
     */
    public static final int STAGE_TWO = 2;
    public static final int LAYOUT_THREE = 3;
    public static final String LABEL_THREE = "3";
    public static final int TRIAL_ONE = 1;
    public static final int LOAD_ONE = 1;
    public static final int ICON_FOUR = 4;
    public static final int STAGE_THREE = 3;
    public static final int LAYOUT_FOUR = 4;
    public static final String LABEL_FOUR = "4";
    public static final int GRANT_ONE = 1;
    public static final int LOAD_TWO = 2;
    public static final int ICON_FIVE = 5;
    public static final int STAGE_FOUR = 4;
    public static final int LAYOUT_FIVE = 5;
    public static final String LEVEL_ONE = "1";
    public static final int GRANT_TWO = 2;
    public static final int LOAD_THREE = 3;
    public static final int ICON_SIX = 6;
    public static final int STAGE_FIVE = 5;
    public static final int LAYOUT_SIX = 6;
    public static final String LEVEL_TWO = "2";
    public static final String SHARE_ONE = "1";
    public static final int CODE_ELEVEN = 11;
    public static final int ICON_SEVEN = 7;
    public static final int STAGE_SIX = 6;
    public static final int LAYOUT_SEVEN = 7;
    public static final String LEVEL_THREE = "3";
    public static final String SHARE_TWO = "2";
    public static final int CODE_ZERO = 0;
    public static final int ICON_EIGHT = 8;
    public static final int STAGE_SEVEN = 7;
    public static final int LAYOUT_EIGHT = 8;
    public static final String INDEX_ONE = "1";
    public static final int CROP_ONE = 1;
    public static final int CODE_MINUS_ONE = -1;
    public static final int ICON_NINE = 9;
    public static final int PANEL_ONE = 1;
    public static final int LAYOUT_NINE = 9;
    public static final String INDEX_TWO = "2";
    public static final String CROP_TYPE_ONE = "1";
    public static final int CODE_ONE = 1;
    public static final String UGC_VIDEO_WALLPAPER_PACKAGE = "com.kaixinkan.ugc.video.wallpaper";
    public static final int PANEL_TWO = 2;
    public static final int LAYOUT_TEN = 10;
    public static final String INDEX_THREE = "3";
    public static final String CROP_TYPE_TWO = "2";
    public static final int CODE_THREE = 3;
    public static final int WALLPAPER_ONE = 1;
    public static final int PANEL_THREE = 3;
    public static final int LAYOUT_ELEVEN = 11;
    public static final String INDEX_FOUR = "4";
    public static final String CROP_TYPE_THREE = "3";
    public static final int CODE_TEN = 10;
    public static final int WALLPAPER_TWO = 2;
    public static final int PANEL_FOUR = 4;
    public static final int SOURCE_ONE = 1;
    public static final String INDEX_FIVE = "5";
    public static final String CROP_FLAG_ONE = "1";
    public static final int CODE_TWELVE = 12;
    public static final int LIVE_ONE = 1;
    public static final int ENTRY_ONE = 1;
    public static final int SOURCE_TWO = 2;
    public static final String INDEX_SIX = "6";
    public static final int WIDGET_NINE = 9;
    public static final int CODE_THIRTEEN = 13;
    public static final int LIVE_TWO = 2;
    public static final int ENTRY_TWO = 2;
    public static final int SOURCE_THREE = 3;
    public static final String INDEX_SEVEN = "7";
    public static final int WIDGET_TEN = 10;
    public static final int CODE_FOURTEEN = 14;
    public static final int STILL_ONE = 1;
    public static final int ENTRY_THREE = 3;
    public static final int ACTION_ONE = 1;
    public static final String INDEX_EIGHT = "8";
    public static final int WIDGET_ELEVEN = 11;
    public static final int CODE_TWENTY_ONE = 21;
    public static final int STILL_TWO = 2;
    public static final int ORIGIN_ONE = 1;
    public static final int ACTION_TWO = 2;
    public static final String INDEX_NINE = "9";
    public static final int WIDGET_FLAG_TWO = 2;
    public static final int CODE_TWENTY_TWO = 22;
    public static final int STILL_THREE = 3;
    public static final int ORIGIN_TWO = 2;
    public static final int ACTION_THREE = 3;
    public static final String INDEX_TEN = "10";
    public static final int PAY_ONE = 1;
    public static final int CODE_SIXTEEN = 16;
    public static final int DESKTOP_ONE = 1;
    public static final int ORIGIN_THREE = 3;
    public static final int ACTION_FOUR = 4;
    public static final String INDEX_ELEVEN = "11";
    public static final int PAY_TWO = 2;
    public static final int CODE_EIGHTEEN = 18;
    public static final int DESKTOP_TWO = 2;
    public static final int SECTION_NINE = 9;
    public static final int ACTION_FIVE = 5;
    public static final String INDEX_TWELVE = "12";
    public static final int GROUP_TEN = 10;
    public static final int VIDEO_ONE = 1;
    public static final int THEME_ONE = 1;
    public static final int SECTION_TEN = 10;
    public static final int ACTION_SIX = 6;
    public static final int STYLE_ONE = 1;
    public static final int GROUP_ELEVEN = 11;
    public static final int VIDEO_TWO = 2;
    public static final int THEME_TWO = 2;
    public static final int SECTION_ELEVEN = 11;
    public static final int ACTION_SEVEN = 7;
    public static final int STYLE_TWO = 2;
    public static final int GROUP_TWELVE = 12;
    public static final int AUDIO_ONE = 1;
    public static final int THEME_THREE = 3;
    public static final int SECTION_TWELVE = 12;
    public static final int OPERATION_FOUR = 4;
    public static final int STYLE_THREE = 3;
    public static final int GROUP_FLAG_FIVE = 5;
    public static final int AUDIO_TWO = 2;
    public static final int THEME_FOUR = 4;
    public static final int SCENE_FIVE = 5;
    public static final int DIALOG_ONE = 1;
    public static final int STYLE_FOUR = 4;
    public static final int GROUP_FLAG_ONE = 1;
    public static final int NETWORK_ONE = 1;
    public static final int THEME_FIVE = 5;
    public static final String SCENE_CODE_THREE = "3";
    public static final int DIALOG_TWO = 2;
    public static final int STYLE_FIVE = 5;
    public static final int SCENE_ID_ONE = 1;
    public static final int NETWORK_TWO = 2;
    public static final int RING_ONE = 1;
    public static final String SCENE_CODE_SEVEN = "7";
    public static final int BUTTON_ONE = 1;
    public static final String MARK_ONE = "1";
    public static final int SCENE_ID_TWO = 2;
    public static final int NETWORK_THREE = 3;
    public static final int RING_TWO = 2;
    public static final int FILTER_FIVE = 5;
    public static final int BUTTON_TWO = 2;
    public static final int PHASE_ONE = 1;
    public static final int SCENE_ID_THREE = 3;
    public static final int FONT_ONE = 1;
    public static final int RING_THREE = 3;
    public static final int SORT_FIVE = 5;
    public static final int BUTTON_THREE = 3;
    public static final int PHASE_TWO = 2;
    public static final int SCENE_ID_FOUR = 4;
    public static final int FONT_TWO = 2;
    public static final int RING_FOUR = 4;
    public static final int SORT_SIX = 6;
    public static final int BUTTON_FOUR = 4;
    public static final int PHASE_THREE = 3;
    public static final int SCENE_ID_FIVE = 5;
    public static final int CLOCK_ONE = 1;
    public static final int SKIN_ONE = 1;
    public static final int CHANNEL_ZERO = 0;
    public static final int POSITION_ONE = 1;
    public static final int PHASE_FOUR = 4;
    public static final int SCENE_ID_SIX = 6;
    public static final int CLOCK_TWO = 2;
    public static final int SKIN_TWO = 2;
    public static final int CHANNEL_ONE = 1;
    public static final int POSITION_TWO = 2;
    public static final String FOLD_SCREEN_ONE = "1";
    public static final int SCENE_ID_SEVEN = 7;
    public static final int ITEM_ZERO = 0;
    public static final int SKIN_THREE = 3;
    public static final int CHANNEL_TWO = 2;
    public static final int POSITION_THREE = 3;
    public static final String FOLD_SCREEN_TWO = "2";
    public static final int SCENE_ID_EIGHT = 8;
    public static final int ITEM_ONE = 1;
    public static final int SKIN_FOUR = 4;
    public static final int CHANNEL_SIX = 6;
    public static final int POSITION_FOUR = 4;
    public static final String FOLD_SCREEN_THREE = "3";
    public static final int SCENE_ID_NINE = 9;
    public static final int ITEM_TWO = 2;
    public static final int BANNER_ONE = 1;
    public static final int CHANNEL_SEVEN = 7;
    public static final int POSITION_FIVE = 5;
    public static final String FOLD_SCREEN_NONE = "-1";
    public static final int SCENE_ID_TEN = 10;
    public static final int ITEM_THREE = 3;
    public static final int BANNER_TWO = 2;
    public static VivoDataReporter instance;
    public static final int CHANNEL_EIGHT = 8;
    public static final int POSITION_SIX = 6;
    public static final int OPTION_ZERO = 0;
    public static final int SCENE_ID_ELEVEN = 11;
    public static final int ITEM_FOUR = 4;
    public static final String BANNER_FLAG_ONE = "1";
    public static final String TAG = "VivoDataReporter";
    public static final int CHANNEL_TWELVE = 12;
    public static final int POSITION_SEVEN = 7;
    public static final int OPTION_ONE = 1;
    public static final int SCENE_ID_TWELVE = 12;
    public static final int ITEM_FIVE = 5;
    public static final int SEARCH_ONE = 1;
    public static final int EVENT_TYPE_IMMEDIATE = 1;
    public static final int CHANNEL_THIRTEEN = 13;
    public static final int POSITION_EIGHT = 8;
    public static final int MODE_ONE = 1;
    public static final int SCENE_ID_THIRTEEN = 13;
    public static final int ITEM_SIX = 6;
    public static final int SEARCH_TWO = 2;
    public static final int EVENT_TYPE_DELAY = 2;
    public static final int CHANNEL_FOURTEEN = 14;
    public static final int POSITION_NINE = 9;
    public static final int MODE_TWO = 2;
    public static final int SCENE_ID_FOURTEEN = 14;
    public static final int ITEM_SEVEN = 7;
    public static final int SEARCH_THREE = 3;
    public static final String GUIDE_SKIP = "skip";
    public static final int CHANNEL_FIFTEEN = 15;
    public static final int STATUS_ONE = 1;
    public static final int KIND_ONE = 1;
    public static final int SCENE_ID_FIFTEEN = 15;
    public static final int ITEM_EIGHT = 8;
    public static final int SEARCH_FOUR = 4;
    public static final String GUIDE_NEXT_STEP = "next_step";
    public static final int CHANNEL_SIXTEEN = 16;
    public static final int STATUS_TWO = 2;
    public static final int KIND_TWO = 2;
    public static final int SCENE_ID_SIXTEEN = 16;
    public static final int ITEM_NINE = 9;
    public static final int MEMBER_ONE = 1;
    public static final String GUIDE_BACK = "back";
    public static final int CATEGORY_SIX = 6;
    public static final int STATUS_THREE = 3;
    public static final int KIND_THREE = 3;
    public static final int SCENE_ID_SEVENTEEN = 17;
    public static final int ITEM_TEN = 10;
    public static final int MEMBER_TWO = 2;
    public static final String DOWN_TYPE_YJ = "yj_down";
    public static final int CATEGORY_SEVEN = 7;
    public static final int STATUS_FOUR = 4;
    public static final int KIND_FOUR = 4;
    public static final int SCENE_ID_EIGHTEEN = 18;
    public static final int ITEM_ELEVEN = 11;
    public static final int MEMBER_THREE = 3;
    public static final String DOWN_TYPE_YY = "yy_down";
    public static final int CATEGORY_EIGHT = 8;
    public static final int STATUS_FIVE = 5;
    public static final int KIND_FIVE = 5;
    public static final int SCENE_ID_NINETEEN = 19;
    public static final int ITEM_TWELVE = 12;
    public static final int MEMBER_FOUR = 4;
    public static final String TOGGLE_ZERO = "0";
    public static final int CATEGORY_NINE = 9;
    public static final int STATUS_SIX = 6;
    public static final int KIND_SIX = 6;
    public static final int SCENE_ID_TWENTY = 20;
    public static final int ITEM_THIRTEEN = 13;
    public static final String REPORT_RES_DOWNLOAD_TIME_KEY = "report_res_download_time_key";
    public static final String TOGGLE_TWO = "2";
    public static final int MODULE_ONE = 1;
    public static final int RESULT_ONE = 1;
    public static final int KIND_SEVEN = 7;
    public static final int SCENE_ID_TWENTY_ONE = 21;
    public static final int ITEM_FOURTEEN = 14;
    public static final String TASK_ONE = "1";
    public static final String CHOICE_ZERO = "0";
    public static final int MODULE_TWO = 2;
    public static final int RESULT_TWO = 2;
    public static final int KIND_EIGHT = 8;
    public static final int SCENE_ID_TWENTY_TWO = 22;
    public static final int ITEM_SIXTEEN = 16;
    public static final String TASK_TWO = "2";
    public static final String CHOICE_ONE = "1";
    public static final int MODULE_THREE = 3;
    public static final String APPLY_COMPLETE = "complete";
    public static final int VALUE_ZERO = 0;
    public static final int SCENE_ID_TWENTY_THREE = 23;
    public static final int ITEM_SEVENTEEN = 17;
    public static final String PROCESS_STARTUP = "startup";
    public static final String CHOICE_TWO = "2";
    public static final int TAB_ONE = 1;
    public static final String APPLY_FAILED = "failed";
    public static final int VALUE_ONE = 1;
    public static final int SCENE_ID_TWENTY_FOUR = 24;
    public static final int LOCK_ZERO = 0;
    public static final String PROCESS_COMPLETE = "complete";
    public static final String ANSWER_ONE = "1";
    public static final int TAB_TWO = 2;
    public static final String APPLY_CANCEL = "cancel";
    public static final int PAGE_ONE = 1;
    public static final int SCENE_ID_TWENTY_FIVE = 25;
    public static final int LOCK_ONE = 1;
    public static final int SIGN_ONE = 1;
    public static final String ANSWER_ZERO = "0";
    public static final int SWITCH_ONE = 1;
    public static final String FROM_ONE = "1";
    public static final int PAGE_TWO = 2;
    public static final int RESOURCE_ONE = 1;
    public static final int LOCK_TWO = 2;
    public static final int SIGN_TWO = 2;
    public static final String DOWNLOAD_COMPLETE = "complete";
    public static final int SWITCH_TWO = 2;
    public static final String FROM_TWO = "2";
    public static final int PAGE_THREE = 3;
    public static final int RESOURCE_TWO = 2;
    public static final int LOCK_THREE = 3;
    public static final int SIGN_THREE = 3;
    public static final String DOWNLOAD_FAILED = "failed";
    public static final int SCREEN_ONE = 1;
    public static final int MEDIA_ONE = 1;
    public static final int PAGE_FOUR = 4;
    public static final String RESOURCE_STR_ONE = "1";
    public static final int ICON_ZERO = 0;
    public static final String SIGN_FLAG_ONE = "1";
    public static final String DOWNLOAD_CANCEL = "cancel";
    public static final int SCREEN_TWO = 2;
    public static final int MEDIA_TWO = 2;
    public static final int PAGE_FIVE = 5;
    public static final String RESOURCE_STR_TWO = "2";
    public static final int ICON_ONE = 1;
    public static final String SIGN_FLAG_TWO = "2";
    public static final int STAGE_ZERO = 0;
    public static final int LAYOUT_ONE = 1;
    public static final String LABEL_ONE = "1";
    public static final int PAGE_SIX = 6;
    public static final int SYNC_ZERO = 0;
    public static final int ICON_TWO = 2;
    public static String defaultPkgName = "";
    public static final int STAGE_ONE = 1;
    public static final int LAYOUT_TWO = 2;
    public static final String LABEL_TWO = "2";
    public static final int PAGE_SEVEN = 7;
    public static final int SYNC_ONE = 1;
    public static final int ICON_THREE = 3;
    public int eventType;
    public String cachedString;
    public boolean hasLastResInfo;
    public RequestAiItem requestAiItem = null;
    /**
     * Opened when the reporter is constructed, so ThemeApp.getInstance() must already be available
     * by then. Mode 0 is MODE_PRIVATE.
     */
    public SharedPreferences exposeInfoPrefs = ThemeApp.getInstance().getSharedPreferences("datagather_expose_info", 0);

    public static void reportWallpaperApplyMenuClick(String resId, int type, int listType, String name, int screenId) {
        // On a fold device, screenId 1003 maps to "1", 1002 maps to "2", and any other id maps to
        // "3". On other devices the id is ignored and "-1" is sent. These match FOLD_SCREEN_ONE,
        // FOLD_SCREEN_TWO, FOLD_SCREEN_THREE and FOLD_SCREEN_NONE. For example, a fold device with
        // screenId 1002 reports "2".
        reportWallpaperApplyMenuClick(resId, type, listType, name, ThemeCommonUtils.getInstance().isFold() ? screenId == 1003 ? "1" : screenId == 1002 ? "2" : "3" : "-1");
    }

    public List<String> getCurrentApplicationResources(int type) {
        // Defaults the flag to true.
        return getCurrentApplicationResources(type, true);
    }

    public void reportApplyStatus(int themeType, String resId, String resName, int status, String price) {
        // Fills in 4 as the fifth argument to the full overload.
        reportApplyStatus(themeType, resId, resName, status, 4, price);
    }

    public void reportApplyStatusMembershipShare() {
        reportApplyStatusMembershipShare(-1);
    }

    public void reportCPDRequest(Map<String, String> map) {
        // This changes the caller's own map. th_name is added on the calling thread, before the
        // task is queued, so the worker always sees it.
        if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
            map.put("th_name", ThemeConstants.sThName);
        }
        // This is the caller's map itself, not a copy, and the worker reads it later. Changes the
        // caller makes to it after this call can end up in the report.
        Map<String, String> params = map;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onSingleDelayEvent("00055|064", "0", params);
            }
        });
    }

    public void reportCommitBtnClick(int themeType, String resId, String resName) {
        reportCommitBtnClick(themeType, resId, resName, null);
    }

    public void reportCropImageButtonClick(int type, String resId, int width, int height, int status, String clickType) {
        // Fills in -1 as the leading argument to the full overload.
        reportCropImageButtonClick(-1, type, resId, width, height, status, clickType);
    }

    public void reportCropImagePageExpose(int type, String pageName, int styleType, int status, int failReason) {
        // The trailing flag defaults to false.
        reportCropImagePageExpose(type, pageName, styleType, status, failReason, false);
    }

    public void reportCropLivePhotoButtonClick(int studioType, int fileSize, int legal) {
        reportCropLivePhotoButtonClick(studioType, fileSize, legal, null);
    }

    public void reportDataOrTryDialogExpose(int type) {
        // The second argument defaults to 0.
        reportDataOrTryDialogExpose(type, 0);
    }

    public void reportDetailOperationEntry(ThemeItem themeItem, long time, boolean status, int buttonStatus) {
        reportDetailOperationEntry(themeItem, time, status, buttonStatus, null);
    }

    public void reportDiscoverComponentResourcesDailyExpose(boolean isClick, int pageType, int modulePos, String albumName, int albumPos, int pos, int themeType, String resId) {
        // The event id ends in 01 for an exposure and 02 for a click.
        String eventId = !isClick ? "092|014|01|064" : "092|014|02|064";
        HashMap<String, String> params = new HashMap<>();
        // The "" + int concatenation gives the plain decimal text. albumName and resId go in as
        // given, and HashMap accepts null values.
        params.put("pagetype", "" + pageType);
        params.put("module_pos", "" + modulePos);
        params.put("album_name", albumName);
        params.put("album_pos", "" + albumPos);
        params.put("pos", "" + pos);
        params.put("themetype", "" + themeType);
        params.put("resid", resId);
        // Clicks are sent with type 1 and exposures with type 2. This pairing is the reverse of
        // the id suffixes above.
        int reportType = isClick ? 1 : 2;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent(eventId, reportType, params, null, false);
            }
        });
    }

    public void reportDownloadResultStatus(int themeType, String resId, String resName, boolean success, String reason) {
        // Fills in -1 between the success flag and the reason.
        reportDownloadResultStatus(themeType, resId, resName, success, -1, reason);
    }

    public void reportFreeTimeLimitUseDialogClick(int type, int clickType) {
        reportFreeTimeLimitUseDialogClick(type, clickType, 0);
    }

    public void reportInputDialogExposure() {
        LogUtils.d(TAG, "reportInputDialogExposure");
        // Unlike most reports here, this sends on the calling thread, with an empty parameter map.
        TraceEventReporter.onTraceImediateEvent("64|88|3|7", 1, new HashMap<>(), null, false);
    }

    public void reportSyriBexPreviewButtonClick(ThemeItem themeItem, int type) {
        reportSyriBexPreviewButtonClick(themeItem, type, "");
    }

    public void reportItemClick(int themeType, ITEM_FORM_TYPE formType, ThemeItem themeItem, String pageName) {
        reportItemClick(themeType, formType, themeItem, pageName, -1);
    }

    public void reportLabelClick(int themeType, String labelId, String labelName, String pageName) {
        reportLabelClick(themeType, labelId, labelName, pageName, 0, false);
    }

    public void reportLivePhotoLoadResult(boolean isSuccess, boolean isVideo, boolean isLocal, long duration) {
        // Fills in 2 between isVideo and isLocal, and -1 as the last argument.
        reportLivePhotoLoadResult(isSuccess, isVideo, 2, isLocal, duration, -1);
    }

    public void reportLiveWallpaperApplyClick(ThemeItem themeItem, int themeType, int listType, String resName, String screenType) {
        // The map is built on the calling thread and only the send happens on the worker.
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", getResId(themeItem));
        params.put("themetype", String.valueOf(themeType));
        // A list type of 1003 is reported as 2; every other value is sent unchanged. For example,
        // 1003 becomes "2" and 5 stays "5".
        params.put("list_type", String.valueOf(listType == 1003 ? 2 : listType));
        // The package name stands in for the name only when resName is empty and the item is
        // category 2 with subtype 6. Otherwise resName is sent as given, even when it is empty or
        // null.
        if (TextUtils.isEmpty(resName) && themeItem != null && themeItem.getCategory() == 2 && themeItem.getSubType() == 6) {
            params.put("res_name", themeItem.getPackageName());
        } else {
            params.put("res_name", resName);
        }
        params.put("screen_type", screenType);
        LogUtils.d(TAG, "reportLiveWallpaperApplyClick params:" + params.toString());
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent("062|019|01|064", 2, params, null, false);
            }
        });
    }

    public void reportLocalCashClick() {
        reportLocalCashClick(-1);
    }

    public void reportLocalResItemClick(ThemeItem themeItem, int pos, int pFrom, ResListUtils.ResListInfo resListInfo) {
        LogUtils.d(TAG, "reportLocalResItemClick: ");
        // A null item, or an item for which isMusicPlaying returns true, is not reported at all.
        if (themeItem == null) {
            return;
        }
        if (isMusicPlaying(themeItem)) {
            return;
        }
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // The map is filled inside the task, so themeItem is read on the worker thread.
                // Changes made to the item after this call but before the task runs are what get
                // reported.
                Map<String, String> params = new HashMap<>();
                String resType = ThemeUtils.getLocalResListReportResType(themeItem);
                params.put("themetype", String.valueOf(themeItem.getCategory()));
                // built-in resources are reported by service name (plus inner id) or by name
                if (themeItem.getIsInnerRes() && themeItem.getCategory() == 2) {
                    // A positive inner id is joined to the service name with an underscore, so
                    // service "a" with inner id 3 gives "a_3". An inner id of zero or less sends
                    // the service name alone.
                    if (themeItem.getInnerId() > 0) {
                        params.put("resid", themeItem.getServiceName() + "_" + themeItem.getInnerId());
                    } else {
                        params.put("resid", themeItem.getServiceName());
                    }
                } else if (themeItem.getCategory() == 9 && themeItem.getIsInnerRes()) {
                    params.put("resid", themeItem.getName());
                } else {
                    params.put("resid", themeItem.getResId());
                }
                // pos arrives zero-based and is reported one-based, so the first item (pos 0) is
                // sent as "1".
                params.put("pos", String.valueOf(pos + 1));
                params.put("res_name", themeItem.getName());
                params.put("res_type", resType);
                params.put("p_from", String.valueOf(pFrom));
                // The request id and request time are sent only as a pair. If either is empty,
                // both are left out. This event uses the key "requestId", while the pay and author
                // events use "request_id".
                if (!TextUtils.isEmpty(themeItem.getRequestId()) && !TextUtils.isEmpty(themeItem.getRequestTime())) {
                    params.put("requestId", themeItem.getRequestId());
                    params.put("request_time", themeItem.getRequestTime());
                }
                params.put("local_type", String.valueOf(DataExposeUtils.getLocalType(resListInfo)));
                TraceEventReporter.onSingleDelayEvent("00039|064", "0", params);
            }
        });
    }

    public void reportLocalResListExpose(List<ExposeBean> list, ResListUtils.ResListInfo resListInfo) {
        if (resListInfo != null && !ThemeCommonUtils.getInstance().isListEmpty(list)) {
            // Nothing is reported when resListInfo is null or the list is empty. Otherwise the
            // full overload is called with false and true for its two trailing flags.
            reportLocalResListExpose(list, resListInfo, false, true);
        }
    }

    public void reportPageExpose(String str, long delay) {
        TaskExecutor.getInstance().runThread(new Runnable() {

            public void run() {
                // Only this report catches exceptions: anything thrown while sending is logged and
                // dropped. An empty event id sends nothing.
                try {
                    if (!TextUtils.isEmpty(str)) {
                        HashMap<String, String> params = new HashMap<>();
                        // The delay argument is reported under the key "duration".
                        params.put("duration", String.valueOf(delay));
                        TraceEventReporter.onSingleDelayEvent(str, "0", params);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "data report error, e=" + e.getMessage());
                }
            }
        });
    }

    /**
     * themeItem is not null-checked and is first read inside the task. A null item therefore fails
     * on the worker thread, not in the caller.
     */
    public void reportPaySuccessEvent(ThemeItem themeItem, String orderId, int cfrom, int position, boolean isCpd) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                String resid = themeItem.getResId();
                String requestId = themeItem.getRequestId();
                String requestTime = themeItem.getRequestTime();
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                params.put("page_from", String.valueOf(themeItem.getPageFrom()));

                params.put("resid", resid);
                params.put("orderid", orderId);
                params.put("cfrom", String.valueOf(cfrom));
                // The CPD flag is sent as "1" or "0".
                params.put("is_cpd",isCpd?"1":"0");
                params.put("price",String.valueOf(themeItem.getPrice()));
                // -1 means no position, and pos is then left out of the report rather than sent as
                // "-1".
                if(position!=-1){
                    params.put("pos", String.valueOf(position));
                }
                if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                    params.put("alg_id", themeItem.getAlgId());
                }
                // Payment success goes out as an immediate event, unlike the delayed single events
                // used for list clicks and page exposure.
                TraceEventReporter.onSingleImmediateEvent("00006|064", "0", params);
            }
        });
    }

    public void reportPreviewAuthorClick(int startPath, ThemeItem themeItem) {
        // As with the payment report, themeItem must be non-null, because it is only dereferenced
        // once the task runs.
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", themeItem.getResId());
                params.put("designerid", themeItem.getAuthorId());
                params.put("startPath", String.valueOf(startPath));
                params.put("themetype", String.valueOf(themeItem.getCategory()));
                String requestId = themeItem.getRequestId();
                String requestTime = themeItem.getRequestTime();
                // Both request fields must be non-empty, or neither is sent.
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                params.put("page_from", String.valueOf(themeItem.getPageFrom()));
                if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                    params.put("alg_id", themeItem.getAlgId());
                }
                LogUtils.d(TAG, "reportPreviewAuthorExpose  === > " + params.toString());
                TraceEventReporter.onTraceDelayEvent("64|73|34|10", 1, params, null, false);
            }
        });
    }

    public void reportRecommendMoreClick(int themeType) {
        // The map is built before the task is queued, so the themeType captured is the one passed
        // in.
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                VivoDataReporter.getInstance().reportClick("008|003|01|064", 2, params, null, false);
            }
        });
    }

    public void reportRecommendPageBannerExposeOrClick(boolean eventType, ResListUtils.ResListInfo resListInfo, String image, int pageType, int layoutType, int sublayoutType, int position, int subPosition, int themeType, int bannerId, BannerCpdAppDetailBean.CpdAppAdvertisementVO advertisementVO) {
        // The two trailing arguments default to -1.
        reportRecommendPageBannerExposeOrClick(eventType, resListInfo, image, pageType, layoutType, sublayoutType, position, subPosition, themeType, bannerId, advertisementVO, -1, -1);
    }

    public void reportResPreviewFooterButClick(String buttonType, int themeType, int status, String resId, boolean isTry, ThemeItem themeItem, int pFrom, ResListUtils.ResListInfo resListInfo) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                // The qualified call runs the full overload, with null as its first argument, on
                // the worker thread. This method therefore returns before that overload runs.
                VivoDataReporter.this.reportResPreviewFooterButClick(null, buttonType, themeType, status, resId, isTry, themeItem, pFrom, resListInfo);
            }
        });
    }
}
