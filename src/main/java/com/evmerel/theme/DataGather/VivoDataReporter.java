package com.evmerel.theme.DataGather;

import app.account.BusinessAbilityHelper;

import android.content.SharedPreferences;
import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bean.ExposeBean;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.content.Context;
import androidx.annotation.Nullable;
import com.evmerel.individualize.service.OfficialThemeService;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.OperateDateVo;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.MmkvUtils;
import router.ServiceLocator;
import com.evmerel.theme.payment.utils.AccountUtils;
import java.util.ArrayList;
import org.json.JSONObject;
import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.common.ResUseStatusInfo;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.service.RingAbilityService;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.widgets.entry.WidgetInfoInUse;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import com.evmerel.theme.apply.tryuse.JsonUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.rich.cpd.bean.CpcAppDetailBean;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.google.gson.Gson;
import org.json.JSONArray;
import android.annotation.NonNull;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import app.cpd.CpdUtils;
import java.util.Collections;
import org.json.JSONException;
import com.evmerel.theme.inputmethod.utils.InputImeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.rich.cpd.bean.CpdFilterBean;
import app.cpd.CpdUtils;
import app.wallpaper.video.LiveWallpaperHelper;
import app.price.MathUtils;
import com.evmerel.individualize.service.LocalEditThemeManagerService;
import com.evmerel.theme.R;
import java.util.Iterator;
import com.evmerel.theme.common.InterspersedListComponentVo;
import java.io.File;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.QuickSearchItem;
import com.evmerel.theme.common.RankInsertListItem;
import vivo.restrictedusage.RestrictedUsageLogUtils;
import com.evmerel.theme.service.ResListFragmentService;
import app.resupdate.ResAutoUpdateUtils;
import android.preference.PreferenceManager;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.widgets.entry.WidgetExtra;
import v3.WallpaperApplyHook;
import wallpaper.WallpaperUseFlagHelper;
import com.evmerel.theme.utils.ThreadManager;

/**
 * Builds the parameter maps for trace events and sends them through DataReportHelper. Most
 * reports are queued on ThreadManager, so they run after the call returns and off the calling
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
    public static final String VALUE_ONE = "1";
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
    /** Whether the apply being reported was a whole theme (setting apply_theme_type is 1). */
    public boolean enabled;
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
        reportWallpaperApplyMenuClick(resId, type, listType, name, CommonUtils2.getInstance().isFold() ? screenId == 1003 ? "1" : screenId == 1002 ? "2" : "3" : "-1");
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
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onSingleDelayEvent("00055|064", "0", params);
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
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent(eventId, reportType, params, null, false);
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
        ThemeLog.d(TAG, "reportInputDialogExposure");
        // Unlike most reports here, this sends on the calling thread, with an empty parameter map.
        DataReportHelper.onTraceImediateEvent("64|88|3|7", 1, new HashMap<>(), null, false);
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
        ThemeLog.d(TAG, "reportLiveWallpaperApplyClick params:" + params.toString());
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent("062|019|01|064", 2, params, null, false);
            }
        });
    }

    public void reportLocalCashClick() {
        reportLocalCashClick(-1);
    }

    public void reportLocalResItemClick(ThemeItem themeItem, int pos, int pFrom, ResListUtils.ResListInfo resListInfo) {
        ThemeLog.d(TAG, "reportLocalResItemClick: ");
        // A null item, or an item for which isMusicPlaying returns true, is not reported at all.
        if (themeItem == null) {
            return;
        }
        if (isMusicPlaying(themeItem)) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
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
                DataReportHelper.onSingleDelayEvent("00039|064", "0", params);
            }
        });
    }

    public void reportLocalResListExpose(List<ExposeBean> list, ResListUtils.ResListInfo resListInfo) {
        if (resListInfo != null && !CommonUtils2.getInstance().isListEmpty(list)) {
            // Nothing is reported when resListInfo is null or the list is empty. Otherwise the
            // full overload is called with false and true for its two trailing flags.
            reportLocalResListExpose(list, resListInfo, false, true);
        }
    }

    public void reportPageExpose(String str, long delay) {
        ThreadManager.getInstance().runThread(new Runnable() {

            public void run() {
                // Only this report catches exceptions: anything thrown while sending is logged and
                // dropped. An empty event id sends nothing.
                try {
                    if (!TextUtils.isEmpty(str)) {
                        HashMap<String, String> params = new HashMap<>();
                        // The delay argument is reported under the key "duration".
                        params.put("duration", String.valueOf(delay));
                        DataReportHelper.onSingleDelayEvent(str, "0", params);
                    }
                } catch (Exception e) {
                    ThemeLog.e(TAG, "data report error, e=" + e.getMessage());
                }
            }
        });
    }

    /**
     * themeItem is not null-checked and is first read inside the task. A null item therefore fails
     * on the worker thread, not in the caller.
     */
    public void reportPaySuccessEvent(ThemeItem themeItem, String orderId, int cfrom, int position, boolean isCpd) {
        ThreadManager.getInstance().runThread(new Runnable() {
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
                DataReportHelper.onSingleImmediateEvent("00006|064", "0", params);
            }
        });
    }

    public void reportPreviewAuthorClick(int startPath, ThemeItem themeItem) {
        // As with the payment report, themeItem must be non-null, because it is only dereferenced
        // once the task runs.
        ThreadManager.getInstance().runThread(new Runnable() {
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
                ThemeLog.d(TAG, "reportPreviewAuthorExpose  === > " + params.toString());
                DataReportHelper.onTraceDelayEvent("64|73|34|10", 1, params, null, false);
            }
        });
    }

    public void reportRecommendMoreClick(int themeType) {
        // The map is built before the task is queued, so the themeType captured is the one passed
        // in.
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        ThreadManager.getInstance().runThread(new Runnable() {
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
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                // The qualified call runs the full overload, with null as its first argument, on
                // the worker thread. This method therefore returns before that overload runs.
                VivoDataReporter.this.reportResPreviewFooterButClick(null, buttonType, themeType, status, resId, isTry, themeItem, pFrom, resListInfo);
            }
        });
    }

    public static final int THEME_TYPE_RING = 6;

    public static final int PAY_TYPE_FREE = 5;
    public static final int TYPE_LOCKSCREEN = 7;
    public static final int MODEL_NORMAL = 1;
    public static final int MODEL_FOLD = 2;
    public static final int TYPE_CLOCK = 2;
    public static final int RES_STATUS_TRY = 3;
    public static final int TRACE_IMMEDIATE = 1;
    public static final int RES_STATUS_OWN = 4;
/**
     * 上报资源相关信息的组合字符串
     */
    public String reportResourceInformationCombination(ThemeItem item, boolean isOfficialForTest) {
        try {
            if (item != null) {
                ThemeLog.i("VivoDataReporter", "reportResourceInformationCombination --- : " + item.toString() + " , isOfficial : " + isOfficialForTest);
                // Every preference here is keyed by category followed by resId as a string, for
                // example category 1 and resId "123" give "1123". Official items use the fixed key
                // "105", except icon styles (category 112), which keep their own key.
                boolean isVipItem = MmkvUtils.getBooleanValue(
                        MmkvUtils.PREF_VIP,
                        isOfficialForTest && item.getCategory() != 112 ? "105" : (item.getCategory() + item.getResId()), false);
                // Missing preferences default to start time "-1", type "0", status RES_STATUS_OWN
                // ("4") and relate "0".
                String time = MmkvUtils.getStringValue(MmkvUtils.PREF_START_TIME, isOfficialForTest && item.getCategory() != 112 ? "105" : (item.getCategory() + item.getResId()), "-1");
                String resType = MmkvUtils.getStringValue(MmkvUtils.PREF_TYPE, isOfficialForTest && item.getCategory() != 112 ? "105" : (item.getCategory() + item.getResId()), "0");
                String resStatus = MmkvUtils.getStringValue(MmkvUtils.PREF_RES_STATUS, isOfficialForTest && item.getCategory() != 112 ? "105" : (item.getCategory() + item.getResId()), RES_STATUS_OWN + "");
                // This condition is the negation of the one above, so it picks the same key as the
                // other preference reads.
                String isOfflineMode = MmkvUtils.getStringValue(MmkvUtils.PREF_RELATE, !isOfficialForTest || item.getCategory() == 112 ? (item.getCategory() + item.getResId()) : "105", "0");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("resid", item.getResId());
                // Official items report themetype 105 regardless of their own category, except
                // icon styles.
                jsonObject.put("themetype", isOfficialForTest && item.getCategory() != 112 ? 105 : item.getCategory());
                jsonObject.put("viptype", isVipItem ? 1 : 2);
                // list_type is 0 for whole themes (1) and official themes (105), and 1 for every
                // other category.
                if (item.getCategory() == 1 || item.getCategory() == 105) {
                    jsonObject.put("list_type", 0);
                } else {
                    jsonObject.put("list_type", 1);
                }
                jsonObject.put("res_status", resStatus);
                jsonObject.put("is_relate", isOfflineMode);
                jsonObject.put("res_start_time", time);
                jsonObject.put("is_official", isOfficialForTest ? "1" : "0");
                jsonObject.put("type", resType);

                return jsonObject.toString();
            }
            // A null item or any exception yields "". Callers test for an empty string and skip
            // such entries.
            return "";
        } catch (Exception e) {
            ThemeLog.i("VivoDataReporter", "getCurrentApplicationResources : " + e.getMessage());
        }
        return "";
    }
     /**
      * This passes -1 as the extra trailing argument.
      */
     public void reportSnackbar(String resid, int themeType, int buttonName, boolean isUse) {
        reportSnackbar(resid, themeType, buttonName, isUse, -1);
    }


    /**
     * 上传限时免费弹窗的点击行为
     *
     * @param pop_name       弹窗的名字
     * @param buttonName     button_name
     * @param status         弹窗的status
     * @param remindStatus   为 -1 时不上报 remind_status
     */
    public void reportFreeTimeLimitUseDialogClick(int pop_name, int buttonName, int status, int remindStatus) {
        // Passing -1 falls back to the overload that sends no remind_status.
        if (remindStatus != -1) {
            HashMap<String, String> params = new HashMap<>();
            params.put("pop_name", pop_name + "");
            params.put("button_name", buttonName + "");
            params.put("status", status + "");
            params.put("remind_status", remindStatus + "");
            DataReportHelper.onTraceImediateEvent("081|002|01|064", 2, params, null, false);
        } else {
            reportFreeTimeLimitUseDialogClick(pop_name, buttonName, status);
        }
    }
 //数据或试用弹窗曝光
    public void reportDataOrTryDialogExpose(int status, int buttonName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pop_name", String.valueOf(status));
        params.put("status", String.valueOf(buttonName));
        ThemeLog.d("VivoDataReporter", "reportDataOrTryDialogExpose: params=" + params.toString());
        // Status 9 goes through the delayed channel, and every other status is sent immediately.
        if (status == 9) {
            DataReportHelper.onTraceDelayEvent("081|001|02|064", TRACE_IMMEDIATE, params, null, false);
        } else {
            DataReportHelper.onTraceImediateEvent("081|001|02|064", TRACE_IMMEDIATE, params, null, false);
        }
    }

    public void reportDetailOperationEntry(final ThemeItem item, final long exposeTime, final boolean isExpose, final int isClick, final OperateDateVo operateDataVo) {
        // The exposure report runs on a ThreadManager thread and not on the caller's thread.
        ThreadManager.getInstance().runThread(() -> reportResourceExpose(exposeTime, item, operateDataVo, isExpose, isClick));
    }

    public void reportDownloadResultStatus(final int type, final String status, final String id, final boolean isDislike, final int errorCode, final String errorMsg) {
        // On overseas builds nothing is reported.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(type));
        params.put("status", status);
        params.put("resid", id);
        params.put("res_name", errorMsg);
        // error_code is sent only for a "failed" status with a real code. Passing -1 means the
        // code is unknown.
        if (errorCode != -1 && TextUtils.equals(status, "failed")) {
            params.put("error_code", errorCode + "");
        }
        params.put("type", isDislike ? "2" : "1");
        // is_official is "1" only for type 105.
        params.put("is_official", (type == 105 ? "1" : "0"));
        DataReportHelper.onSingleImmediateEvent("00056|064", "0", params);
    }

    public void reportSyriBexPreviewButtonClick(final ThemeItem item, final int buttonName, final String buttonString) {
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(item.getCategory()));
        params.put("resid", item.getResId());
        params.put("button_name", String.valueOf(buttonName));
        // Only button 4 carries button_string and coin_sup. coin_sup is "1" only off tablets, for
        // items with a positive cash price, and when the account is not a child login.
        if (buttonName == 4) {
            boolean isPad = CommonUtils2.getInstance().isPad();
            String supportState = (!isPad && item.getCashPrice() > 0 && !BusinessAbilityHelper.isLoginIsChildren()) ? "1" : "0";
            params.put("button_string", buttonString);
            params.put("coin_sup", supportState);
        }
        DataReportHelper.onTraceDelayEvent("106|002|01|064", 2, params, null, false);
    }


    /**
     * 根据应用的资源类型获取当前设为资源的一些信息
     *
     * @param appliedResourceType
     * @param isOfficialForTest
     * @return
     */
    public List<String> getCurrentApplicationResources(int appliedResourceType, boolean isOfficialForTest) {

        List<String> mList = new ArrayList<>();
        Context context = ThemeApp.getInstance();

        boolean isWholeTheme = false;
        // When the global check says the theme is not whole, the check is repeated on the item
        // stored for the current theme's package id.
        if (appliedResourceType == 1) {
            isWholeTheme = ApplyThemeUtils.isWholeTheme();
            if (!isWholeTheme) {
                ThemeItem themeItem = ThemeUtils.getCurrentUseTheme(1);
                if (themeItem != null) {
                    isWholeTheme = ApplyThemeUtils.isWholeTheme(ThemeUtils.getThemeItem(ThemeApp.getInstance(), themeItem.getPackageId(), 1));
                }
            }
        }
        // Only the theme type (1) is split into per-component entries when a disassembled apply
        // exists.
        if (appliedResourceType == 1 && DisassembleApplyUtils.hasDisassembleApply(isWholeTheme)) {
            Map<Integer, DisassembleApplyItem> map = DisassembleApplyUtils.getDisassembleApplyItemMap();
            if (map != null) {
                List<String> combination = reportResourceInformationCombinationTheme(map, appliedResourceType);
                if (combination != null && !combination.isEmpty()) {
                    ThemeLog.i("VivoDataReporter", "getCurrentApplicationResources ThemeConstants.THEME +_ themetype : " + appliedResourceType + " , mList : " + combination.toString());
                    mList.addAll(combination);

                }
            }
        } else if (appliedResourceType == 16) {
            List widgetResource = ResDbUtils.queryWidgetUseInfoList(ThemeApp.getInstance(), ResDbUtils.getWidgetUseInfoUri());
            ThemeLog.i("VivoDataReporter", "getCurrentApplicationResources ThemeConstants.WIDGET  widgetResource : " + widgetResource.toString());
            if (!widgetResource.isEmpty()) {
                List<String> mListWidget = reportResourceInformationCombination(widgetResource);
                if (mListWidget != null && !mListWidget.isEmpty()) {
                    ThemeLog.i("VivoDataReporter", " getCurrentApplicationResources ThemeConstants.WIDGET list : " + mListWidget.toString());
                    mList.addAll(mListWidget);
                }
            }
        } else if (appliedResourceType == 10) {
            boolean diyTheme = ApplyThemeUtils.isDiyTheme();
            DiyEntry diyEntry = null;
            if (diyTheme) {
                diyEntry = BusinessAbilityHelper.getCurDiyEntry();
            }
            if (diyTheme && diyEntry != null) {
                String diyResourceData = reportResourceInformationCombinationDiy(diyEntry, appliedResourceType);
                if (!TextUtils.isEmpty(diyResourceData)) {
                    ThemeLog.i("VivoDataReporter", " getCurrentApplicationResources == themetype : " + appliedResourceType + " , : " + diyResourceData);
                    mList.add(diyResourceData);
                }
            }
        } else if (appliedResourceType == 112) {
            OfficialThemeService officialThemeService = ServiceLocator.getService(OfficialThemeService.class);
            ThemeItem themeItem = null;
            if (officialThemeService != null) {
                themeItem = officialThemeService.getCurrentUsedIconStyle();
            }
            if (themeItem != null) {
                String iconStyle = reportResourceInformationCombination(themeItem, true);
                if (!TextUtils.isEmpty(iconStyle)) {
                    ThemeLog.i("VivoDataReporter", "getCurrentApplicationResources  -+ themetype : " + appliedResourceType + " , : " + iconStyle);

                    mList.add(iconStyle);
                }
            }
        } else if (appliedResourceType == 4) {
            ThemeItem anotherThemeItem = ThemeUtils.getThemeItem(context, ThemeUtils.getCurrentUseId(appliedResourceType), appliedResourceType);
            if (anotherThemeItem != null) {
                String diyResourceData = buildResourceInfo(anotherThemeItem);
                if (!TextUtils.isEmpty(diyResourceData)) {
                    ThemeLog.i("VivoDataReporter", " getCurrentApplicationResources == themetype : " + appliedResourceType + " , : " + diyResourceData);
                    mList.add(diyResourceData);
                }
            }
        }else if (!hasLastResInfo && DisassembleApplyUtils.hasDisassembleApply() && appliedResourceType == 105) {
            Map<Integer, DisassembleApplyItem> map = DisassembleApplyUtils.getDisassembleApplyItemMap();
            if (map != null) {
                List<String> official = reportResourceInformationCombinationOfficialTheme(map, appliedResourceType);
                if (official != null && !official.isEmpty()) {
                    ThemeLog.i("VivoDataReporter", "getCurrentApplicationResources  OFFICIAL themetype : " + appliedResourceType);
                    mList.addAll(official);

                }
            }
        } else if (appliedResourceType == 105 && isOfficialForTest) {
            ThemeItem themeItem = ThemeUtils.getCurrentUseTheme(appliedResourceType);
            if (themeItem != null) {
                // Forcing category 105 makes the entry use the "105" preference key and report
                // list_type 0. Note that this changes the shared item in place.
                if (themeItem.getCategory() != 105) {
                    themeItem.setCategory(105);
                }
                String officialTheme = reportResourceInformationCombination(themeItem, true);
                if (!TextUtils.isEmpty(officialTheme)) {
                    ThemeLog.i("VivoDataReporter", "getCurrentApplicationResources Integration theme -+ themetype : " + appliedResourceType + " , : " + officialTheme);
                    mList.add(officialTheme);
                }
            }
        } else {
            ThemeItem anotherThemeItem = ThemeUtils.getThemeItem(context, ThemeUtils.getCurrentUseId(appliedResourceType), appliedResourceType);
            if (anotherThemeItem != null) {
                String diyResourceData = reportResourceInformationCombination(anotherThemeItem, false);
                if (!TextUtils.isEmpty(diyResourceData)) {
                    ThemeLog.i("VivoDataReporter", " getCurrentApplicationResources == themetype : " + appliedResourceType + " , : " + diyResourceData);
                    mList.add(diyResourceData);
                }
            }
            ThemeLog.i("VivoDataReporter", " getCurrentApplicationResources -- : " + appliedResourceType + " , : " + mList.toString());
            return mList;
        }
        ThemeLog.i("VivoDataReporter", " getCurrentApplicationResources ++ : " + appliedResourceType + " , : " + mList.toString());

        return mList;
    }

    public void reportApplyStatus(int themeType, String resId, String resName, int status, int source, String extra) {
        // This passes false and true as the fixed flags of the full overload.
        reportApplyStatus(themeType, resId, resName, status, source, false, extra, true);
    }

    public void reportApplyStatusMembershipShare(int appliedResourceType) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        // All lists are gathered on a worker thread, because each one reads preferences, settings
        // or the resource database.
        ThreadManager.getInstance().runThread(() -> {
                // The secure setting apply_theme_type equal to 1 is passed to setRunning before
                // any list is collected. isRunning then chooses how the theme group is assembled.
                setRunning(this, GlobalSettingsUtils.getSecureInt(ThemeApp.getInstance(), "apply_theme_type", -1) == 1);
                List<String> mList = new ArrayList<>();
                List<String> mListTheme = getCurrentApplicationResources(1);
                List<String> mListWalet = getCurrentApplicationResources(4);
                List<String> mListLock = getCurrentApplicationResources(7);
                List<String> mListWidget = getCurrentApplicationResources(16);
                List<String> mListFont = getCurrentApplicationResources(18);
                List<String> mListDiy = getCurrentApplicationResources(10);
                List<String> mListExtra = getCurrentApplicationResources(20);
                // The theme group holds exactly one source, in the priority order official, then
                // theme, then DIY.
                if (isRunning(this)) {
                    List<String> mListOfficial = getCurrentApplicationResources(105);
                    if (mListOfficial != null && !mListOfficial.isEmpty()) {
                        mList.addAll(mListOfficial);
                    } else if (mListTheme != null && !mListTheme.isEmpty()) {
                        mList.addAll(mListTheme);
                    } else if (mListDiy != null && !mListDiy.isEmpty()) {
                        mList.addAll(mListDiy);
                    }
                } else {
                    // A DIY list replaces the theme list entirely.
                    if (mListTheme != null && !mListTheme.isEmpty()) {
                        if (mListDiy != null && !mListDiy.isEmpty()) {
                            mList.addAll(mListDiy);
                        } else {
                            mList.addAll(mListTheme);
                            List<String> mListOfficial;
                            // Official entries are only added when more disassembled apply types
                            // exist than theme entries were found. That lets them fill the
                            // remaining slots without duplicating the theme.
                            if (DisassembleApplyUtils.getAllDisassembleApplyTypes().size() > mListTheme.size()) {
                                mListOfficial = getCurrentApplicationResources(105, false);
                            } else {
                                mListOfficial = null;
                            }
                            if (mListOfficial != null && !mListOfficial.isEmpty()) {
                                mList.addAll(mListOfficial);
                            }
                        }
                    } else {
                        List<String> mListOfficial = getCurrentApplicationResources(105);
                        if (mListDiy != null && !mListDiy.isEmpty()) {
                            mList.addAll(mListDiy);
                        } else if (mListOfficial != null && !mListOfficial.isEmpty()) {
                            mList.addAll(mListOfficial);
                        }
                    }
                }
                // When DIY (10) was applied, neither font nor icon style is appended.
                if (appliedResourceType != 10) {
                    boolean isDiy = ApplyThemeUtils.isDiyTheme();
                    // Font is added when it exists and either no DIY theme is active or font (18)
                    // was the applied type. Otherwise the icon style (112) is added if it was
                    // applied, if the flag above is set, or if there is no font and isPlaying
                    // holds.
                    if (mListFont != null && !mListFont.isEmpty()
                            && (!isDiy
                            || appliedResourceType == 18)) {
                        mList.addAll(mListFont);
                    } else if (appliedResourceType == 112 || isRunning(this) || (((mListFont == null || mListFont.isEmpty()) && isPlaying(this)))) {
                        List<String> mListIcon = getCurrentApplicationResources(112);
                        if (mListIcon != null && !mListIcon.isEmpty()) {
                            mList.addAll(mListIcon);
                        }
                    }
                }

                // The order of the final list is: theme group, font or icon, then the lists for 4,
                // 7, 16 and 20.
                if (mListWalet != null && !mListWalet.isEmpty()) {
                    mList.addAll(mListWalet);
                }

                if (mListLock != null && !mListLock.isEmpty()) {
                    mList.addAll(mListLock);
                }
                if (mListWidget != null && !mListWidget.isEmpty()) {
                    mList.addAll(mListWidget);
                }
                if (mListExtra != null && !mListExtra.isEmpty()) {
                    mList.addAll(mListExtra);
                }
                ThemeLog.i("VivoDataReporter", " reportApplystatusMembershipShare   : " + mList.toString());
                HashMap<String, String> hashMap = new HashMap<>();
                // The list is sent in List.toString form, for example "[a, b]", with entries
                // separated by ", ".
                hashMap.put("data", mList.toString());
                DataReportHelper.onSingleDelayEvent("64|10013", "0", hashMap);

        });

    }

    public void reportCommitBtnClick(int resType, String resourceId, String resourceName, ThemeItem item) {
        String traceEventId = null;
        // Only types 1, 2, 4 and 7 map to an event id. Type 14 with an item goes to the video
        // ringtone report instead, and every other type returns without reporting.
        if (resType == 1) {
            traceEventId = "030|006|01|064";
        } else if (resType == 2) {
            traceEventId = "062|003|01|064";
        } else if (resType == 4) {
            traceEventId = "031|006|01|064";
        } else if (resType == 7) {
            traceEventId = "041|005|01|064";
        }
        if(resType == 14 && item != null){
            getInstance().reportSolbeDorButtonClick(item, 3);
            return;
        }
        if (TextUtils.isEmpty(traceEventId)) {
            return;
        }
        // This is an effectively final copy so the anonymous Runnable can capture it.
        String finalTraceEventId = traceEventId;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // String.valueOf turns a null resourceId into the text "null". resourceName is put
                // as it is.
                params.put("resid", String.valueOf(resourceId));
                params.put("res_name", resourceName);
                DataReportHelper.onTraceDelayEvent(finalTraceEventId, 2, params, null, false);
            }
        });
    }
    /**
     * 裁剪 提交按钮点击
     */

    public void reportCropImageButtonClick(int screenType, int themeType, String resid, int buttonName, int resType, int pFrom, String info) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resid);
                params.put("button_name", String.valueOf(buttonName));
                params.put("res_type", String.valueOf(resType));
                params.put("p_from", String.valueOf(pFrom));
                params.put("info", info);
                // screen_type is sent only on foldable devices, so the screenType argument is
                // ignored elsewhere.
                if (CommonUtils2.getInstance().isFold()) {
                    params.put("screen_type", String.valueOf(screenType));
                }
                params.put("modeltype", String.valueOf(getModelType()));
                ThemeLog.d("VivoDataReporter", "reportCropImageButtonClick " + params);
                DataReportHelper.onTraceDelayEvent("64|122|2|10", TRACE_IMMEDIATE, params, null, false, true);
            }
        });
    }

    /**
     * 裁剪页曝光埋点，screen_type 只在折叠屏上报
     *
     * @param themeType   主题类型
     * @param resid       资源id
     * @param restype     资源类型
     * @param screenType  屏幕类型
     * @param pFrom       入口
     * @param isLivePhoto 是否为 live photo
     */

    public void reportCropImagePageExpose(int themeType, String resid, int restype, int screenType, int pFrom, boolean isLivePhoto) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resid);
                params.put("res_type", String.valueOf(restype));
                // The same foldable-only rule applies to screen_type here.
                if (CommonUtils2.getInstance().isFold()) {
                    params.put("screen_type", String.valueOf(screenType));
                }
                params.put("p_from", String.valueOf(pFrom));
                params.put("modeltype", String.valueOf(getModelType()));
                // is_livephoto is 1 for a live photo and 2 otherwise.
                params.put("is_livephoto",String.valueOf(isLivePhoto ? 1 :2));
                ThemeLog.d("VivoDataReporter", "reportCropImagePageExpose " + params);
                DataReportHelper.onTraceDelayEvent("64|122|1|7", TRACE_IMMEDIATE, params, null, false, true);
            }
        });
    }


    /**
     * 裁剪页中 live photo 相关按钮的点击事件
     *
     * @param screenType          屏幕类型，1002 上报 2，1001 上报 3，其余上报 1
     * @param pFrom               入口
     * @param buttonName          按钮
     * @param dynamicStaticStatus 为 null 时不上报
     */

    public void reportCropLivePhotoButtonClick(int screenType, int pFrom, int buttonName, @Nullable Integer dynamicStaticStatus) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // The screen_type mapping in the doc comment applies only on foldables. Other
                // devices send no screen_type.
                if (CommonUtils2.getInstance().isFold()) {
                    String screenStr = "1";
                    switch (screenType) {
                        case 1002:
                            screenStr = "2";
                            break;
                        case 1001:
                            screenStr = "3";
                            break;
                        default:
                            break;
                    }
                    params.put("screen_type", screenStr);
                }
                params.put("p_from", String.valueOf(pFrom));
                params.put("modeltype", String.valueOf(getModelType()));
                params.put("button_name", String.valueOf(buttonName));
                if (dynamicStaticStatus != null) {
                    params.put("dynamic_static_click_status", String.valueOf(dynamicStaticStatus));
                }
                ThemeLog.d("VivoDataReporter", "reportCropLivePhotoButtonClick " + params);
                DataReportHelper.onTraceDelayEvent("64|152|2|10", TRACE_IMMEDIATE, params, null, false, true);
            }
        });
    }

    public void reportItemClick(int resType, ITEM_FORM_TYPE formType, ThemeItem item, String pageName, int pos) {
        // formType is dereferenced here on the calling thread, so a null formType throws before
        // any work is queued. A null item is only dropped later, on the worker thread.
        ThemeLog.d("VivoDataReporter", "dev==log reportItemClick: resType = " + resType + ";formType = " + formType + " ;id = " + formType.getValue());
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                if (item == null) {
                    return;
                }
                String resId = item.getResId();
                String name = item.getName();
                String requestId = item.getRequestId();
                String requestTime = item.getRequestTime();
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                params.put("resname", name);
                // request_id and request_time are sent only as a pair, when both are non-empty.
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                String eventId;
                // Each form type puts its value under a different key: viewid, ct or si. Any other
                // form type sends an empty event id.
                if (formType == ITEM_FORM_TYPE.SPECIAL) {
                    params.put("viewid", formType.getValue());
                    params.put("page_name", pageName);
                    eventId = "035|001|01|064";
                } else if (formType == ITEM_FORM_TYPE.RANK) {
                    params.put("ct", formType.getValue());
                    params.put("page_name", pageName);
                    eventId = "036|001|01|064";
                } else if (formType == ITEM_FORM_TYPE.CLASS) {
                    params.put("si", formType.getValue());
                    params.put("page_name", pageName);
                    eventId = "037|001|01|064";
                } else if (formType == ITEM_FORM_TYPE.SEARCH_NORESULT_RECOMMEND) {
                    // A page source of -1 means there is none, and cfrom_keyword is then omitted.
                    // The same rule applies to pos.
                    if (getPageSource(VivoDataReporter.this) != -1) {
                        params.put("cfrom_keyword", String.valueOf(getPageSource(VivoDataReporter.this)));
                    }
                    if (pos != -1) {
                        params.put("pos", String.valueOf(pos));
                    }
                    if (getRequestAiItem(VivoDataReporter.this) != null) {
                        params.put("search_id", getRequestAiItem(VivoDataReporter.this).getRequestId());
                    }
                    ThemeLog.i("VivoDataReporter", "reportItemClick: keyword == " + getPageId(VivoDataReporter.this));
                    if (!TextUtils.isEmpty(getPageId(VivoDataReporter.this))) {
                        params.put("keyword", getPageId(VivoDataReporter.this));
                    }
                    // zone is always 2 for this event.
                    params.put("zone", String.valueOf(2));
                    eventId = "070|001|01|064";
                } else {
                    eventId = "";
                }
                DataReportHelper.onTraceImediateEvent(eventId, 2, params, null, false);
            }
        });
    }


    public static final String CANCEL_ACTION = "cancel";
    public static final int DEFAULT_MODULE_TYPE = 11;
    public static final int PAY_TYPE_PAID = 6;



    /**
     * 标签点击事件上报
     *
     * @param themeType type类型
     * @param resId resId
     * @param labelName 标签名
     * @param resName 资源名
     * @param index 标签index
     * @param isNeedLogin 为true时page上报1，否则上报2
     */
    public void reportLabelClick(int themeType, String resId, String labelName, String resName, int index, boolean isNeedLogin) {
        // The arguments are copied into finals so the Runnable below can capture them. The report
        // is built and sent later on a ThreadManager thread.
        final int tmpThemeType = themeType;
        final String tmpResId = resId;
        final String tmpLabelName = labelName;
        final String tmpResName = resName;
        final int tmpIndex = index;
        final boolean tmpIsNeedLogin = isNeedLogin;
        ThreadManager.getInstance().runThread(
            new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("resid", String.valueOf(tmpResId));
                    params.put("label", String.valueOf(tmpLabelName));
                    params.put("res_name", tmpResName);
                    // label_pos is 1-based, so index 0 is reported as "1".
                    params.put("label_pos", String.valueOf(tmpIndex + 1));
                    params.put("page", tmpIsNeedLogin ? "1" : "2");
                    params.put("themetype", String.valueOf(tmpThemeType));
                    DataReportHelper.onTraceDelayEvent("030|007|01|064", 2, params, null, false);
                }
            }
        );
    }

    /**
     * 动态壁纸加载结果上报
     *
     * @param isSucc 是否成功
     * @param playViewSucc motion状态
     * @param posType 位置类型
     * @param isReport 状态
     * @param costTime 耗时
     * @param motionType 屏幕类型，1001上报3，1002上报2，其他上报1
     */
    public void reportLivePhotoLoadResult(boolean isSucc, boolean playViewSucc, int posType, boolean isReport, long costTime, int motionType) {
        final boolean mIsSucc = isSucc;
        final boolean mPlayViewSucc = playViewSucc;
        final int mPosType = posType;
        final boolean mIsReport = isReport;
        final long mCostTime = costTime;
        final int mMotionType = motionType;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("play_duration_status", String.valueOf(mIsSucc ? 1: 2));
                params.put("motion_status", String.valueOf(mPlayViewSucc ? 1: 2));
                params.put("pos_type", String.valueOf(mPosType));
                //折叠屏上pos_type为1时上报屏幕类型
                if (mPosType == 1 && CommonUtils2.getInstance().isFold()) {
                    String screenType = "";
                    if (mMotionType == 1001) {
                        screenType = "3";
                    } else if (mMotionType == 1002) {
                        screenType = "2";
                    } else {
                        screenType = "1";
                    }
                    params.put("screen_type", screenType);
                }
                params.put("status", String.valueOf(mIsReport ? 1 : 2));
                params.put("duration", String.valueOf(mCostTime));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                ThemeLog.d("VivoDataReporter", "reportLivePhotoLoadResult " + params);
                DataReportHelper.onSingleDelayEvent("64|10034", "0", params, false, true);
            }
        });
    }

    /**
     * 本地资源点击埋点上报
     *
     * @param width 大于100时title_type上报1，否则上报2
     */
    public void reportLocalCashClick(int width) {
        final int mWidth = width;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // The comparison is strict, so a width of exactly 100 reports title_type 2.
                params.put("title_type", String.valueOf(mWidth > 100 ? 1 : 2));
                DataReportHelper.onTraceImediateEvent("007|016|01|064", 2, params, null, false);
            }
        });
    }

    /**
     * 页面曝光
     *
     * @param pageName  页面名
     * @param contentId 内容id
     * @param startPath 页面入口来源
     */
    public void reportPageExpose(String pageName, String contentId, int startPath) {
        // On overseas builds this returns before anything is scheduled, so no page exposure is
        // reported.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        final String curPageName = pageName;
        final String curContentId = contentId;
        final int curStartPath = startPath;
        ThreadManager.getInstance().runThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // An exception is logged and dropped here, so a failed report never
                        // escapes the worker thread.
                        try {
                            HashMap<String,String> params = new HashMap();
                            params.put("page_name", curPageName);
                            params.put("contentid", curContentId);
                            params.put("startPath", String.valueOf(curStartPath));
                            DataReportHelper.onSingleDelayEvent("00013|064", "0", params);
                        } catch (Exception e) {
                            ThemeLog.e("VivoDataReporter", "data report error, e=" + e.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * 支付成功事件上报
     *
     * @param item item
     * @param orderId 订单id
     * @param cfrom 支付来源
     * @param index index
     */
    public void reportPaySuccessEvent(ThemeItem item, String orderId, int cfrom, int index) {
        final ThemeItem curItem = item;
        final String curOrderId = orderId;
        final int curCfrom = cfrom;
        final int curIndex = index;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String,String> params = new HashMap();
                String resId = "";
                // For category 10, resid is the comma-joined ids of the unpaid list, e.g. ids a,
                // b, c give "a,b,c". Null entries are skipped. A null or empty list leaves resid
                // as "".
                if (curItem.getCategory() == 10) {
                    // 上报所有未支付资源的id，以逗号分隔
                    ArrayList<ThemeItem> unpaidList = curItem.getUnpaidResList();
                    if (null != unpaidList && unpaidList.size() > 0) {
                        for (ThemeItem themeItem : unpaidList) {
                            if (themeItem != null) {
                                resId += TextUtils.isEmpty(resId) ? themeItem.getResId() : "," + themeItem.getResId();
                            }
                        }
                    }
                } else {
                    resId = curItem.getResId();
                }
                // 资源id
                params.put("resid", resId);
                // 订单id
                params.put("orderid", curOrderId);
                // 支付来源
                params.put("cfrom", String.valueOf(curCfrom));
                // 支付金额
                params.put("price", String.valueOf(curItem.getPrice()));

                // An index of -1 means no position, and pos is then left out.
                int position = curIndex;
                // 需要位置
                if (position != -1) {
                    params.put("pos", String.valueOf(position));
                }
                if (!TextUtils.isEmpty(curItem.getAlgId())) {
                    params.put("alg_id", curItem.getAlgId());
                }
                DataReportHelper.onSingleImmediateEvent("00006|064", "0", params);
            }
        });
    }

    /**
     * 页面设计师点击事件
     *
     * @param type type类型
     * @param resId 资源id
     * @param designerId 设计师
     * @param designName 资源名称
     */
    public void reportPreviewAuthorClick(int type, String resId, String designerId, String designName) {
        // Passes a null item, so types 12 and 14 are never delegated from this overload and report
        // nothing.
        reportPreviewAuthorClick(type, resId, designerId, designName, null);
    }

    /**
     * 推荐页banner曝光点击上报
     * @param isExpose 是否曝光事件
     * @param ristInfo list信息
     * @param contentId 资源Id
     * @param category 资源型号
     * @param curUseType 当前使用的Type
     * @param isRes 是否是资源
     * @param module_num 模块的ID
     * @param banner_pos banner位置
     * @param banner_type banner下资源的类型
     * @param module_pos 模块的次序
     * @param cpd_res CPD的资源
     * @param buttonName 点击事件的触发
     * @param click_zone 点击事件的响应区
     */
    public void reportRecommendPageBannerExposeOrClick(boolean isExpose, ResListUtils.ResListInfo ristInfo, String contentId, int category, int curUseType,
                                                          int isRes, int module_num, int banner_pos, int banner_type, int module_pos,
                                                          BannerCpdAppDetailBean.CpdAppAdvertisementVO cpd_res, int buttonName, int click_zone) {
        // A click uses the 01 event id with event type 2. An exposure uses the 02 id with event
        // type 1.
        final String eventId;
        if (!isExpose) {
            eventId = "092|002|01|064";
        } else {
            eventId = "092|002|02|064";
        }
        // params is filled on the calling thread and only the send is deferred. ristInfo must be
        // non-null because it is dereferenced directly.
        final HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(ristInfo.resType));
        params.put("module_num", String.valueOf(module_num));
        params.put("contenttype", String.valueOf(category));
        params.put("contentid", contentId);
        params.put("is_res", String.valueOf(isRes));
        // Category 28 sets banner_type to 5. A non-null cpd_res later replaces it with 4, so the
        // CPD value wins; keep that put after this one.
        if (category == 28) {
            params.put("banner_type", String.valueOf(5));
        } else {
            params.put("banner_type", String.valueOf(banner_type));
        }
        params.put("module_pos", String.valueOf(module_pos));
        params.put("themetype", String.valueOf(curUseType));
        params.put("pos", String.valueOf(banner_pos + 1));
        // opactId is skipped when it is empty or the literal text "null".
        if (!TextUtils.isEmpty(ristInfo.opactId) && !"null".equals(ristInfo.opactId)) {
            params.put("opactId", ristInfo.opactId);
        }
        if (cpd_res != null) {
            params.put("banner_type", String.valueOf(4));
            BannerCpdAppDetailBean.AppInfoDetailVo appDetailVo = cpd_res.getAppDetail();
            if (appDetailVo != null) {
                //app包名
                params.put("app_package", appDetailVo.getPackageName());
                params.put("app_id", String.valueOf(appDetailVo.getAppId()));
            }
            BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = cpd_res.getCpdAppInfo();
            if (cpdAppInfo != null) {
                params.put("cpdps", cpdAppInfo.getCpdps());
                params.put("cp", String.valueOf(cpdAppInfo.getCp()));
                // cpd_req_id is derived from cpdps through putFenlaVioReqId. It is set only when
                // CPD app info is present.
                params.put("cpd_req_id", putFenlaVioReqId(cpdAppInfo.getCpdps()));
            }
            //banner样式
            params.put("app_frame", String.valueOf(cpd_res.getAdvertisementStyle()));
            // button_name and click_zone are sent only for CPD click events, never for exposures.
            if (!isExpose) {
                params.put("button_name", String.valueOf(buttonName));
                params.put("click_zone", String.valueOf(click_zone));
            }
        }

        final int eventType = isExpose ? 1 : 2;
        ThreadManager.getInstance().runThread(
                new Runnable() {
                    @Override
                    public void run() {
                        DataReportHelper.onTraceImediateEvent(eventId, eventType, params, null, false);
                    }
                }
        );
    }

    /**
     * 页面尾部按钮点击事件
     * @param resType 资源名称
     * @param button_name 按钮名字
     * @param dataType 资源数据类型
     * @param member_ship 会员状态
     * @param desNum 未使用
     * @param isLocal 是否本地埋点（true:本地，false:在线）
     * @param item 资源item
     * @param listType 资源列表类型
     * @param info 资源列表信息
     */
    public void reportResPreviewFooterButClick(String resType, String button_name, int dataType, int member_ship,
                                               String desNum, boolean isLocal, ThemeItem item, int listType, ResListUtils.ResListInfo info) {
        // Unlike most reports here, this runs synchronously on the caller's thread. item must be
        // non-null because getPageFrom, getPrice and getRequestId are called on it
        // unconditionally.
        ThemeLog.d("VivoDataReporter", "reportResPreviewFooterButClick button_name = " + button_name + " themeType = " + dataType + " mem_status = " + member_ship + " listType = " + listType);
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(resType)) {
            params.put("res_name", resType);
        } else {
            params.put("res_name", getDisplayName(item));
        }
        params.put("button_name", button_name);
        params.put("mem_status", member_ship + "");
        params.put("resid", getResId(item));
        params.put("page", isLocal ? "1" : "2");
        // When info is present, its listId replaces the listType argument for every check below.
        if (info != null) {
            listType = info.listId;
        }
        // Only lists 8 and 12 get res_type and page_pos. List 8 takes res_type from the item, and
        // list 12 always reports "2".
        boolean isCommonRes = listType == 8
                || listType == 12
                ;
        params.put("page_from", String.valueOf(item.getPageFrom()));

        if (isCommonRes) {
            params.put("res_type", listType == 8 ? ThemeUtils.getLocalResListReportResType(item): "2");
            if (info != null) {
                int pagePos = 0;
                // Branch order matters. listId 12 gives zone 2. listType 16 or a local first-level
                // page gives zone 1. Both give page_pos 1. Anything else gives page_pos 2 with no
                // zone.
                if (info.listId == 12) {
                    pagePos = 1;
                    params.put("zone", "2");
                } else if (info.listType == 16) {
                    pagePos = 1;
                    params.put("zone", "1");
                } else if (isLocalFirstLevelPage(info)) {
                    pagePos = 1;
                    params.put("zone", "1");
                } else {
                    pagePos = 2;
                }
                //页面位置 1：一级页面；2：二级页面
                params.put("page_pos", pagePos + "");
            }
        }
        params.put("themetype", dataType + "");
        // paytype is "1" only when the price is below zero, and "2" otherwise, including a price
        // of zero.
        params.put("paytype", MathUtils.isFloatLessThanZero(item.getPrice()) ? "1" : "2");
        // whole is added only for button_name "10".
        if (TextUtils.equals(button_name, "10")) {
            params.put("whole", ApplyThemeUtils.isWholeTheme(item) ? "1" : "2");
        }
        String requestId = item.getRequestId();
        String requestTime = item.getRequestTime();
        // request_id and request_time are sent together or not at all. Both must be non-empty.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }
        if (!TextUtils.isEmpty(item.getAlgId())) {
            params.put("alg_id", item.getAlgId());
        }
        if(!TextUtils.isEmpty(ThemeConstants.sThName)) {
            params.put("th_name", ThemeConstants.sThName);
        }
        DataReportHelper.onTraceImediateEvent("073|014|01|064", 1, params, null, false);
    }

    /**
     * 弹窗埋点上报
     * @param type 上报的rec_type
     * @param btnType 弹窗样式
     * @param isDownloadVideoOk 为true时事件类型为2，否则为1
     * @param closeBtnClickType 关闭按钮点击类型，-1时不上报
     */
    public void reportSnackbar(String upatetime, int type, int btnType, boolean isDownloadVideoOk, int closeBtnClickType) {
        // The first argument serves as the event id. page_name and button_name are added only for
        // the two listed ids. event type is 2 when isDownloadVideoOk, otherwise 1.
        final String  uploadTime = upatetime;
        ThemeLog.d("VivoDataReporter", "reportFeaturesSnackbar reportType : " + type);
        final int eventType = isDownloadVideoOk ? 2 : 1;
        HashMap<String,String> params = new HashMap<>();
        params.put("rec_type", String.valueOf(type));
        if (TextUtils.equals(upatetime, "080|004|02|064") || TextUtils.equals(upatetime, "080|004|01|064")) {
            params.put("page_name", String.valueOf(btnType));
            // -1 means no close-button click, so button_name is omitted.
            if (closeBtnClickType != -1) {
                params.put("button_name", String.valueOf(closeBtnClickType));
            }
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent(uploadTime, eventType, params,null,false);
            }
        });
    }

    /**
     * 壁纸应用菜单点击上报
     */
    public static void reportWallpaperApplyMenuClick(final String resId,final int resType, final int listType, final String resName, final String screenType) {
        // On overseas builds nothing is scheduled.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> params = new HashMap<>();
                params.put("resid", resId);
                params.put("themetype", String.valueOf(resType));
                // listType 2 maps to "0", 3 to "2" and 6 to "3". Every other value passes through
                // unchanged, so an input of 0 also reports "0".
                if (listType == 2) {
                    params.put("list_type", "0");
                } else if (listType == 3) {
                    params.put("list_type", "2");
                } else if (listType == 6) {
                    params.put("list_type", "3");
                } else {
                    params.put("list_type", String.valueOf(listType));
                }
                params.put("res_name", resName);
                params.put("screen_type", screenType);
                ThemeLog.d("VivoDataReporter", "reportWallpaperApplyMenuClick params:" + params.toString());
                DataReportHelper.onTraceDelayEvent("64|19|17|10", 1, params, null, false);
            }
        });
    }

    /**
     * Passes a null applyResType, so apply_res_type is derived from the new resource item.
     */
    public void reportApplyStatus(int themeType, String lastResId, String newResId, int applyType, int newResStatus,
                                  boolean isRelate, String newResName, boolean useOfficialResId) {
        reportApplyStatus(themeType, lastResId, newResId, applyType, newResStatus, isRelate, newResName, useOfficialResId, null);
    }

    /**
     * 本地资源列表曝光上报
     */
    public void reportLocalResListExpose(List<ExposeBean> exposeList, ResListUtils.ResListInfo info, boolean isLocal, boolean isNewEvent) {
        // Nothing is reported when info is null or the exposure list is empty.
        if (info != null && !CommonUtils2.getInstance().isListEmpty(exposeList)) {
            ThreadManager.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> params = new HashMap<>();
                    String data = getExposeJson(exposeList);
                    int pFrom = 0;
                    if (!TextUtils.isEmpty(data)) {
                        params.put("data", data);
                        // p_from is taken from the first bean. If parsing fails, the error is
                        // logged, p_from is not put, and pFrom stays 0, so the fallback below
                        // supplies it.
                        try {
                            if (exposeList != null && !exposeList.isEmpty() && exposeList.get(0) != null
                                    && !TextUtils.isEmpty(exposeList.get(0).pfrom)) {
                                pFrom = Integer.parseInt(exposeList.get(0).pfrom);
                                params.put("p_from", exposeList.get(0).pfrom);
                            }
                        } catch (Exception e) {
                            ThemeLog.e("VivoDataReporter", "reportLocalResListExpose err :", e);
                        }
                    }
                    boolean localFirstLevelPage = isLocalFirstLevelPage(info);
                    int galleBexForm = info.galleBexForm;
                    //页面位置 1：一级页面；2：二级页面
                    int pagePos;
                    // The net result is that page_pos is 1 when listType is 16 or the page is a
                    // local first-level page, and 2 otherwise.
                    if ((galleBexForm == 2 || galleBexForm == 1 || galleBexForm == 5)
                            && localFirstLevelPage) {
                        pagePos = 1;
                    } else {
                        pagePos = 2;
                    }
                    if (info.listType == 16 || localFirstLevelPage) {
                        pagePos = 1;
                    }
                    params.put("page_pos", String.valueOf(pagePos));
                    // A p_from of 0 or 10, including a missing or unparsable one, is replaced by
                    // DataExposeUtils.getPFrom(info).
                    if (pFrom == 0 || pFrom == 10) {
                        params.put("p_from", String.valueOf(DataExposeUtils.getPFrom(info)));
                    }
                    int zone = info.listId == 12 ? 2 : 1;
                    ThemeLog.d("VivoDataReporter", "reportLocalResListExpose " + params);
                    String eventId;
                    // The new event adds zone on first-level pages and the account openid on
                    // second-level pages outside overseas. It also adds label_title, modeltype and
                    // label_id when available. The old event id sends only the common fields.
                    if (isNewEvent) {
                        if (pagePos == 1) {
                            params.put("zone", String.valueOf(zone));
                        } else if (pagePos == 2 && !DeviceTypeUtils.isOverseas()) {
                            params.put("userid", AccountUtils.getAccountInfo("openid"));
                        }
                        if (!TextUtils.isEmpty(info.groupTitle)) {
                            params.put("label_title", info.groupTitle);
                        }
                        params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                        if (exposeList != null && !exposeList.isEmpty() && exposeList.get(0) != null
                                && !TextUtils.isEmpty(exposeList.get(0).secondarySubtype)) {
                            params.put("label_id", exposeList.get(0).secondarySubtype);
                        }
                        eventId = "64|129|2|7";
                    } else {
                        eventId = "028|002|02|064";
                    }
                    DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false, true);
                }
            });
        }
    }

    /**
     * 页面设计师点击事件
     *
     * @param type type类型
     * @param resId 资源id
     * @param designerId 设计师
     * @param designName 资源名称
     * @param item 资源item
     */
    public void reportPreviewAuthorClick(int type, String resId, String designerId, String designName, ThemeItem item) {
        final String eventId;
        // Only types 1, 2, 4, 5 and 7 have an event id. Any other type gets null and returns
        // without reporting.
        if (type == 1) {
            eventId = "030|009|01|064";
        } else if (type == 2) {
            eventId = "062|006|01|064";
        } else if (type == 4) {
            eventId = "031|009|01|064";
        } else if (type == 5) {
            eventId = "034|008|01|064";
        } else if (type == 7) {
            eventId = "041|008|01|064";
        } else {
            eventId = null;
        }
        // This delegation runs before the empty-id check because types 12 and 14 have no event id
        // and would otherwise be dropped. It needs a non-null item.
        if (item != null) {
            if (type == 14) {
                getInstance().reportSolbeDorButtonClick(item, 1);
                return;
            }
            if (type == 12) {
                getInstance().reportSyriBexPreviewButtonClick(item, 1);
                return;
            }
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        ThreadManager.getInstance().runThread(
                new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("resid", String.valueOf(resId));
                        params.put("designer_name", String.valueOf(designerId));
                        params.put("res_name", designName);
                        params.put("designerid", String.valueOf(designerId));
                        DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
                    }
                }
        );
    }

    /**
     * 资源应用状态上报
     */
    public void reportApplyStatus(int themeType, String lastResId, String newResId, int applyType, int newResStatus,
                                  boolean isRelate, String newResName, boolean useOfficialResId, @Nullable String applyResType) {
        // On overseas builds nothing is reported, and the last applied resource info is not saved
        // either.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "reportApplyStatus: themetype = " + themeType + " ; applyResType = " + applyResType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Without an application instance the task stops before anything is read or saved.
                ThemeApp app = ThemeApp.getInstance();
                if (app == null) {
                    return;
                }
                // ARouter is initialized here before the NovolandService lookup below navigates
                // through it.
                ThemeApp.getInstance().initARouter();
                String oldResId = lastResId;
                // Stored last-use info, when present, overrides the lastResId argument as the old
                // resource id.
                int lastApplyResType = MmkvUtils.getLastApplyResType();
                ResUseStatusInfo lastUseResInfo = SharedPrefUtils.getLastUseResInfo(app, lastApplyResType);
                if (lastUseResInfo != null) {
                    oldResId = lastUseResInfo.getPkgId();
                }
                // Types 1 and 105 are normalized from the current theme's official state. For an
                // official theme with useOfficialResId, the current official res id replaces
                // oldResId when it is non-empty.
                if (lastApplyResType == 1 || lastApplyResType == 105) {
                    if (ThemeUtils.isCurThemeIsOfficial()) {
                        lastApplyResType = 105;
                    } else {
                        lastApplyResType = 1;
                    }
                    if (lastApplyResType == 105 && useOfficialResId) {
                        String curUseOfficialResId = ThemeUtils.getCurUseOfficialResId();
                        if (!TextUtils.isEmpty(curUseOfficialResId)) {
                            oldResId = curUseOfficialResId;
                        }
                    }
                }
                // The old status and last-use info must be read before saveLastResInfo below
                // overwrites them with the new resource. Moving these reads later would report the
                // new resource as the old one.
                int lastResStatus = VivoDataReporter.getApplyResultCode(VivoDataReporter.this, app, lastApplyResType, oldResId);
                ResUseStatusInfo lastUseResInfo1 = SharedPrefUtils.getLastUseResInfo(app, lastApplyResType);
                if (lastUseResInfo1 != null) {
                    lastUseResInfo1.getUseStartTime();
                }
                long currentTimeMillis = System.currentTimeMillis();
                // From here on, stored state points at the new resource, and the next call treats
                // it as the old one.
                SharedPrefUtils.saveLastResInfo(themeType, newResId, currentTimeMillis, newResStatus);
                MmkvUtils.saveLastApplyResType(themeType);
                String oldReportResId;
                // Fallback chain for an empty old id: the current theme's resId, then its
                // packageId. For type 2 inner resources it is serviceName_innerId, e.g. "svc_3",
                // when innerId > 0, and otherwise serviceName. With no current theme, the
                // current-use id is converted.
                if (TextUtils.isEmpty(oldResId)) {
                    ThemeItem currentUseTheme = ThemeUtils.getCurrentUseTheme(lastApplyResType);
                    if (currentUseTheme != null) {
                        oldReportResId = currentUseTheme.getResId();
                        if (TextUtils.isEmpty(oldReportResId)) {
                            oldReportResId = currentUseTheme.getPackageId();
                        }
                        if (currentUseTheme.getIsInnerRes() && themeType == 2) {
                            if (currentUseTheme.getInnerId() > 0) {
                                oldReportResId = currentUseTheme.getServiceName() + "_" + currentUseTheme.getInnerId();
                            } else {
                                oldReportResId = currentUseTheme.getServiceName();
                            }
                        }
                    } else {
                        String currentUseId = ThemeUtils.getCurrentUseId(lastApplyResType);
                        oldReportResId = convertId2ResId(lastApplyResType, currentUseId);
                    }
                } else {
                    oldReportResId = convertId2ResId(lastApplyResType, oldResId);
                }
                String newReportResId = convertId2ResId(themeType, newResId);
                ThemeItem newResItem;
                // Type 105 items are resolved through NovolandService. When the service is
                // missing, newResItem is null and the inner-resource and res-type lookups fall
                // back accordingly.
                if (themeType == 105) {
                    NovolandService service = ARouter.getInstance().navigation(NovolandService.class);
                    if (service != null) {
                        newResItem = service.getResInfoByResId(app, newResId);
                    } else {
                        newResItem = null;
                    }
                } else {
                    newResItem = ThemeUtils.getThemeItem(app, newResId, themeType);
                }
                if (newResItem != null && newResItem.getIsInnerRes() && themeType == 2) {
                    if (newResItem.getInnerId() > 0) {
                        newReportResId = newResItem.getServiceName() + "_" + newResItem.getInnerId();
                    } else {
                        newReportResId = newResItem.getServiceName();
                    }
                }
                // At most one VIP-use report is sent. A status-2 new resource reports a start (1)
                // for the new id. Otherwise a status-2 old resource reports an end (2) for the old
                // id.
                if (newResStatus == 2) {
                    DataGatherUtils.reportVipResUse(themeType, newReportResId, 1);
                } else if (lastResStatus == 2) {
                    DataGatherUtils.reportVipResUse(themeType, oldReportResId, 2);
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("new_resid", newReportResId);
                params.put("type", String.valueOf(applyType));
                params.put("is_official", themeType == 105 ? "1" : "0");
                params.put("newres_status", String.valueOf(newResStatus));
                params.put("is_relate", isRelate ? "1" : "0");
                if (!TextUtils.isEmpty(applyResType)) {
                    params.put("apply_res_type", applyResType);
                } else {
                    params.put("apply_res_type", String.valueOf(CommonUtils2.getResTypeClass(newResItem)));
                }
                // These pref keys are "105" for type 105, and otherwise themeType followed by the
                // report id, e.g. type 2 with id "abc" gives "2abc". The IS_RELATE key below uses
                // the inverted condition but yields the same key.
                MmkvUtils.putStringValue(MmkvUtils.PREF_APPLY_TIME, themeType == 105 ? "105" : themeType + newReportResId,
                        String.valueOf(System.currentTimeMillis()));
                MmkvUtils.putStringValue(MmkvUtils.PREF_APPLY_TYPE, themeType == 105 ? "105" : themeType + newReportResId,
                        String.valueOf(applyType));
                MmkvUtils.putStringValue(MmkvUtils.PREF_NEW_RES_STATUS, themeType == 105 ? "105" : themeType + newReportResId,
                        String.valueOf(newResStatus));
                MmkvUtils.putStringValue(MmkvUtils.PREF_IS_RELATE, themeType != 105 ? themeType + newReportResId : "105",
                        !isRelate ? "0" : "1");
                // An empty name is looked up by report id, with applyType as the lookup type.
                // new_res_name is omitted when no item is found.
                if (TextUtils.isEmpty(newResName)) {
                    ThemeItem themeItemByResId = ThemeUtils.getThemeItemByResId(app, newReportResId, applyType);
                    if (themeItemByResId != null) {
                        params.put("new_res_name", themeItemByResId.getName());
                    }
                } else {
                    params.put("new_res_name", newResName);
                }
                ThemeLog.d("VivoDataReporter", "reportApplyStatus run: params = " + params);
                DataReportHelper.onSingleDelayEvent("00009|064", "0", params);
            }
        });
    }

    public void reportCPDRequest(final BannerCpdAppDetailBean bean, final String cpdReqId, final int pageType) {
        // params is filled on the calling thread. Only the send runs on the executor.
        final Map<String, String> params = new HashMap<String, String>(8);
        params.put("req_id", cpdReqId);
        params.put("fill_pos_num", "1");//上报cpd广告位数
        params.put("request_list", "1");//广告位列表
        // A null bean reports result_code "2" and carries no cpd_req_id.
        params.put("result_code", bean == null ? "2" : "1");//是否请求到推广资源
        // pageType 1 selects the top-banner value, and any other value selects the embedded-banner
        // value.
        params.put("page", pageType ==1? "iThemelndexTopBanner": "iThemelndexEmbedBanner");
        if (bean != null) {
            BannerCpdAppDetailBean.CpdAdvertisementResponseVO data = bean.getData();
            if (data != null) {
                //主题返回的请求id
                params.put("cpd_req_id", data.getThemeReqId());
            }
        }
        if(!TextUtils.isEmpty(ThemeConstants.sThName)) {
            params.put("th_name", ThemeConstants.sThName);
        }
        ThreadManager.getInstance().runThread(
            new Runnable() {
                @Override
                public void run() {
                DataReportHelper.onSingleDelayEvent("00055|064", "0", params);
                }
            }
        );
    }



    public void reportInputDialogExposure(int picType) {
        // picType 12 maps to 1, 17 maps to 2, and any other value maps to 0.
        final int type = picType == 12 ? 1
                : picType == 17 ? 2
                : 0;
        ThreadManager.getInstance().runThread(
                new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("type", String.valueOf(type));
                        DataReportHelper.onTraceDelayEvent("64|88|3|7", 1, params, null, false);
                    }
                }
        );
    }

    /**
     * 本地资源item点击上报
     */
    public void reportLocalResItemClick(ThemeItem item, int applyType, ResListUtils.ResListInfo info) {
        // Delegates with a null fourth argument.
        reportLocalResItemClick(item, applyType, info, null);
    }

    public static final int CONTENT_TYPE_BANNER = 2;

    public static final String CONTROL_SOURCE_ON = "1";
    public static final int DEFAULT_PAGE_TYPE = 3;
    public static final int BANNER_TYPE_CPD = 4;
    public static final int OWNED_STATUS = 3;
    public static final String LOCAL_TYPE_EDIT = "3";
    public static final String LOCAL_TYPE_NORMAL = "7";



    public static final int FORM_TYPE_FIVE = 5;
    public static final int SOURCE_TYPE_5 = 5;
    public static final int SOURCE_TYPE_6 = 6;
    public static final int P_FROM_EDIT_FORM_5 = 12;
    public static final int P_FROM_13 = 13;
    public static final int P_FROM_14 = 14;
    public static final int P_FROM_15 = 15;
    public static final int P_FROM_16 = 16;

    public static final int CLICK_ZONE_DEFAULT = 0;
    public static final int CLICK_ZONE_FIRST = 1;
    public static final int CLICK_ZONE_SECOND = 2;
    public static final int FROM_SOURCE_6 = 6;
    public static final int FROM_SOURCE_7 = 7;
    public static final int FROM_SOURCE_8 = 8;
    public static final int MODULE_TYPE_6 = 6;
    public static final int MODULE_TYPE_7 = 7;
    public static final int MODULE_TYPE_8 = 8;
    public static final int MODULE_TYPE_9 = 9;

    public static void fillMapFromItem(VivoDataReporter reporter, Map map, ThemeItem item) {
        reporter.putLabelParams(map, item);
    }

    public static int getPageSource(VivoDataReporter reporter) {
        return reporter.eventType;
    }

    public static RequestAiItem getRequestAiItem(VivoDataReporter reporter) {
        return reporter.requestAiItem;
    }

    public static String getPageId(VivoDataReporter reporter) {
        return reporter.cachedString;
    }

    public static int getApplyResultCode(VivoDataReporter reporter, Context context, int type, String value) {
        return reporter.getResStatus(context, type, value);
    }

    public static boolean isRunning(VivoDataReporter reporter) {
        return reporter.hasLastResInfo;
    }

    /**
     * Stores the flag and returns the same value, so the call can be used inside an expression.
     */
    public static boolean setRunning(VivoDataReporter reporter, boolean running) {
        reporter.hasLastResInfo = running;
        return running;
    }

    public static boolean isPlaying(VivoDataReporter reporter) {
        return reporter.hasDisassembleApplyItem();
    }

    public static boolean checkItemUsable(VivoDataReporter reporter, ThemeItem item) {
        return reporter.hasCpdAppInfo(item);
    }

    /**
     * Category 2 items with subtype 6 are shown by package name instead of name. A null item gives
     * an empty string.
     */
    public static String getDisplayName(ThemeItem item) {
        if (item == null) {
            return "";
        }
        String displayName = item.getName();
        if (item.getCategory() == 2 && item.getSubType() == 6) {
            displayName = item.getPackageName();
        }
        return displayName;
    }

    public static void reportEvent10012(Map map) {
        DataReportHelper.onSingleImmediateEvent("64|10012", "0", map);
    }

    public static void reportEvent10011(Map map) {
        DataReportHelper.onSingleImmediateEvent("64|10011", "0", map);
    }

    public static void reportEvent10010(Map map) {
        DataReportHelper.onSingleImmediateEvent("64|10010", "0", map);
    }

    /**
     * 点击推荐更多埋点
     */
    public void reportRecommendMoreClick(final String eventId, final String resId, final int pos, final int themeType) {
        // The map is built on a worker thread, so eventId must be non-null. A null would throw
        // there, not in the caller.
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("resid", String.valueOf(resId));
                map.put("pos", String.valueOf(pos));
                map.put("themetype", String.valueOf(themeType));
                int zone = 1;
                // These two event ids report zone 2, except for theme type 6, which stays in zone
                // 1 like every other event id.
                if ((eventId.equals("008|004|01|064") || eventId.equals("029|001|01|064"))
                    && themeType != 6) {
                    zone = 2;
                }
                DataReportHelper.onTraceImediateEvent(eventId, zone, map, null, false);
            }
        });
    }

    public static void reportTraceEvent(String eventId, HashMap map) {
        DataReportHelper.onTraceImediateEvent(eventId, 1, map, null, false);
    }

    public static void reportSingleEvent(String eventId, String value, HashMap map) {
        DataReportHelper.onSingleImmediateEvent(eventId, value, map);
    }

    public static void reportKeywordSearch(String keyword, String oriKeyword, int category, int cfromKeyword, boolean needRenew) {

        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("ori_keyword", oriKeyword);
        map.put("themetype", String.valueOf(category));
        map.put("cfrom_keyword", String.valueOf(cfromKeyword));
        // needRenew selects which of the two search event ids is sent. The map contents are the
        // same either way.
        DataReportHelper.onSingleDelayEvent(needRenew ? "64|23|5|10" : "64|23|4|7", "0", map, true);
    }

    /**
     * 状态说明： 1-试用，2-VIP免费，3-已拥有，4-无权限
     *
     */
    public static int calculateNewResStatus(ThemeItem resItem) {
        // A null item reports 4, the same as an item whose right is neither "try" nor "own".
        if (resItem == null) {
            return RES_STATUS_OWN;
        }

        // VIP is checked before the right. A VIP item whose right is "try" reports 2, not 1.
        if (resItem.isIntendedForVipUse()) {
            return 2;
        }

        if ("try".equals(resItem.getRight())) {
            return 1;
        }

        if ("own".equals(resItem.getRight())) {
            return OWNED_STATUS;
        }

        return RES_STATUS_OWN;
    }

    /**
     * 当前应用资源信息
     */
    public List<String> reportResourceInformationCombination(List<WidgetInfoInUse> widgetResource) {
        List<String> resInfoList = new ArrayList<>();
        // One try wraps the whole loop. A failure on one widget skips it and every widget after
        // it, and the list collected so far is still returned.
        try {
            if (widgetResource != null) {
                if (widgetResource.size() > 0) {
                    for (int i = 0; i < widgetResource.size(); i++) {
                        ThemeLog.i("VivoDataReporter", "reportResourceInformationCombination -- widgetResource : " + widgetResource.toString());
                        ThemeItem item = ThemeUtils.getThemeItem(ThemeApp.getInstance(), widgetResource.get(i).getPkgId(), 16);
                        if (item != null) {
                            ThemeLog.i("VivoDataReporter", " reportResourceInformationCombination -- : " + item.toString());
                            // All per-widget preferences are keyed by "16" followed by the
                            // container widget id. For example, container id 37 reads key "1637".
                            // The 16 matches the category passed to getThemeItem above.
                            boolean isVipUse = MmkvUtils.getBooleanValue(MmkvUtils.PREF_VIP, "16" + widgetResource.get(i).getContainerWidgetId(), false);
                            String resStartTime = MmkvUtils.getStringValue(MmkvUtils.PREF_START_TIME, "16" + widgetResource.get(i).getContainerWidgetId(), "-1");
                            String type = MmkvUtils.getStringValue(MmkvUtils.PREF_TYPE, "16" + widgetResource.get(i).getContainerWidgetId(), "0");

                            boolean isRelate = MmkvUtils.getBooleanValue(MmkvUtils.PREF_RELATE, "16" + widgetResource.get(i).getContainerWidgetId(), false);
                            boolean isTry = MmkvUtils.getBooleanValue(MmkvUtils.PREF_TRY, "16" + widgetResource.get(i).getContainerWidgetId(), false);
                            JSONObject widgetRes = new JSONObject();
                            widgetRes.put("resid", item.getResId());
                            widgetRes.put("themetype", item.getCategory());
                            widgetRes.put("viptype", isVipUse ? 1 : 2);
                            widgetRes.put("list_type", widgetResource.get(i).getWidgetUId() + "#" + widgetResource.get(i).getWidgetId());
                            //当item price =-1或=0时，上报4（无权限）
                            if (MathUtils.numAEqualsNumB(item.getPrice(), "-1") || MathUtils.isFloatEqualsZero(item.getPrice())) {
                                widgetRes.put("res_status", 4);
                            } else if (isTry) {
                                widgetRes.put("res_status", 3);
                            } else if (isVipUse) {
                                widgetRes.put("res_status", 2);
                            } else {
                                widgetRes.put("res_status", RES_STATUS_OWN);
                            }
                            widgetRes.put("is_relate", isRelate ? "1" : "0");
                            widgetRes.put("res_start_time", resStartTime);
                            widgetRes.put("is_official", "0");
                            widgetRes.put("type", type);
                            resInfoList.add(widgetRes.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThemeLog.i("VivoDataReporter", "getCurrentApplicationResources : " + e.getMessage());
        }
        return resInfoList;
    }

    /**
     * 资源曝光与点击上报
     * @param clickZone 点击区域，仅点击事件上报
     */
    public static void reportResourceExpose(long page, ThemeItem resItem, OperateDateVo operateDateVo, boolean isClickConstant, int clickZone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(page));
        if (resItem != null){
            map.put("themetype", String.valueOf(resItem.getCategory()));
            map.put("resid", resItem.getResId());
            // paytype is 1 only when the price equals -1, otherwise 2.
            map.put("paytype", MathUtils.numAEqualsNumB(resItem.getPrice(), "-1") ? "1" : "2");
            map.put("viptype", resItem.isVipFreeUse() ? "1" : "2");
            String reqId = resItem.getRequestId();
            String reqTime = resItem.getRequestTime();
            // request_id and request_time are reported only as a pair; if either is empty, neither
            // is sent.
            if (!TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(reqTime)) {
                map.put("request_id", reqId);
                map.put("request_time", reqTime);
            }
            map.put("page_from", String.valueOf(resItem.getPageFrom()));
        }
        if (operateDateVo != null) {
            map.put("entry_id", String.valueOf(operateDateVo.getId()));
            map.put("entry_name", operateDateVo.getTitle());
            // When an operation entry is given, its type plus one replaces the "type" taken from
            // page. For example, entry type 0 is reported as "1".
            map.put("type", String.valueOf(operateDateVo.getType() + 1));
        }
        if (isClickConstant){
            map.put("click_zone", String.valueOf(clickZone));
        }
        // Clicks and exposures share this map but go to different event ids. click_zone is added
        // only for clicks.
        DataReportHelper.onTraceImediateEvent(isClickConstant? "64|73|17|10" : "64|73|17|7", 1, map,
                null, false);
    }

    public static void reportEvent10018(final HashMap map) {
        VivoDataReporter.getInstance().reportSingleImmediateEvent("64|10018", "0", map);
    }

    public static void reportFeatureUsage14(HashMap hashMap) {
        DataReportHelper.onTraceImediateEvent("64|139|1|14", 1, hashMap, null, false, true);
    }

    public static void reportFeatureUsage7() {
        DataReportHelper.onTraceImediateEvent("64|139|1|7", 1, null, null, false, true);
    }
    public static VivoDataReporter getInstance() {
        // The instance is created lazily. The second null check, made while holding the class
        // lock, stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (VivoDataReporter.class) {
                if (instance == null) {
                    instance = new VivoDataReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 机型：1-普通，2-折叠屏，3-翻盖，4-平板
     */
    public static int getModelType() {
        // Fold is checked first, then flip, then pad. A device that matches more than one type
        // reports the first match.
        if (DeviceTypeUtils.getInstance().isFold()) {
            return 2;
        }
        if (DeviceTypeUtils.getInstance().isFlip()) {
            return 3;
        }
        if (DeviceTypeUtils.getInstance().isPad()) {
            return 4;
        }
        return 1;
    }

    /**
     * 本地资源埋点上报
     */
    public void reportLocalResItemClick(ThemeItem themeItem, int position, ResListInfo resListInfo,  RequestAiItem requestAiItem) {
        // Delegates with isCpd false, so p_from is never forced to 12 by this overload.
        reportLocalResItemClick(themeItem, position, resListInfo, requestAiItem, false);
    }

    /**
     * 本地资源上报
     */
    public void reportLocalResItemClick(ThemeItem themeItem, int position, ResListInfo resListInfo,  RequestAiItem requestAiItem, Boolean isCpd) {
        ThemeLog.d("VivoDataReporter", "reportLocalResItemClick: ");
        if (themeItem == null || resListInfo == null) {
            return;
        }
        // A click on a ring that is currently playing or being prepared is not reported.
        if (isMusicPlaying(themeItem)) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                String resType = ThemeUtils.getLocalResListReportResType(themeItem);
                // List id 12 forces res_type "2" and, further down, zone 2.
                if (resListInfo.listId == 12) {
                    resType = "2";
                }
                int pfrom;
                int zone = 1;
                // Only category 2 items that are internal resources use the service name as id,
                // with "_" and the inner id appended when that id is positive. Internal category 9
                // items use their name instead. All others use the resource id.
                boolean isInner = (themeItem.getIsInnerRes() && themeItem.getCategory() == 2);
                if (isInner) {
                    // 内部资源使用ServiceName+InnerId做为ID
                    if (themeItem.getInnerId() > 0) {
                        map.put("resid", themeItem.getServiceName() + "_" + themeItem.getInnerId());
                    } else {
                        map.put("resid", themeItem.getServiceName());
                    }
                } else if (themeItem.getCategory() == 9 && themeItem.getIsInnerRes()) {
                    map.put("resid", themeItem.getName());
                } else {
                    map.put("resid", themeItem.getResId());
                }

                int category = themeItem.getCategory();
                final int pagePos;
                // pagePos is 1 for list type 16 or a local first-level page, and 2 otherwise. zone
                // is reported only when pagePos is 1.
                if (resListInfo != null && resListInfo.listType == 16
                        || resListInfo != null && isLocalFirstLevelPage(resListInfo)) {
                    pagePos = 1;
                } else {
                    pagePos = 2;
                }
                // The overrides apply in order: fromSource 2 sets 11, and a CPD click then sets
                // 12. When both hold, 12 wins.
                pfrom = ResListUtils.getPfrom(resListInfo);
                if (resListInfo.fromSource == 2) {
                    pfrom = 11;
                }
                if (isCpd != null && isCpd) {
                    pfrom = P_FROM_EDIT_FORM_5;
                }
                if (resListInfo.listId == 12) {
                    zone = 2;
                }

                map.put("themetype", String.valueOf(category));
                // Positions are reported starting at one.
                map.put("pos", String.valueOf(position + 1));
                map.put("res_name", themeItem.getName());
                // An editable wallpaper reports "3" even when list id 12 forced "2" above.
                map.put("res_type", LiveWallpaperHelper.isEditWallpaper(themeItem) ? LOCAL_TYPE_EDIT : resType);
                map.put("p_from", String.valueOf(pfrom));
                if (pagePos == 1) {
                    map.put("zone", String.valueOf(zone));
                }
                map.put("page_pos", String.valueOf(pagePos));

                if (requestAiItem != null) {
                    map.put("request_id", requestAiItem.getRequestId());
                    map.put("request_time", requestAiItem.getRequestTime());
                }
                map.put("local_type", String.valueOf(DataExposeUtils.getLocalType(resListInfo)));
                DataReportHelper.onSingleDelayEvent("00039|064", "0", map);
            }
        });
    }

    public void reportFreeTimeLimitUseDialogClick(int popName, int buttonName, int status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pop_name", "" + popName);
        map.put("button_name", "" + buttonName);
        map.put("status", "" + status);
        DataReportHelper.onTraceImediateEvent("081|002|01|064", 2, map, null, false);
    }

    public void reportDiscoverComponentResourcesDailyExpose(boolean isEdit, Map<String, String> map){
        String eventId = isEdit ? "092|014|02|064" : "092|014|01|064";
        // The edit variant reports zone 1, the other reports zone 2.
        int zone = isEdit ? 1 : 2;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent(eventId, zone, map, null, false);
            }
        });
    }

    public void reportLiveWallpaperApplyClick(final ThemeItem item, int pos, int count, String moduleId) {
        reportLiveWallpaperApplyClick(item, pos, count, moduleId, "-1");
    }

    public static void reportWallpaperApplyMenuClick(String resid, int pos, int themetype, String resName) {
        reportWallpaperApplyMenuClick(resid, pos, themetype, resName, "-1");
    }

    public static void reportDurationWithCpd(long duration, ResListInfo resListInfo, ThemeItem themeItem, String isCpd, String cpdReqId, int selectCpd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(duration));
        if (resListInfo != null) {
            map.put("p_from", String.valueOf(resListInfo.pfrom));
        }

        if (themeItem != null) {
            map.put("themetype", String.valueOf(themeItem.getCategory()));
            map.put("resid", themeItem.getResId());
            String reqId = themeItem.getRequestId();
            String reqTime = themeItem.getRequestTime();
            if (!TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(reqTime)) {
                map.put("request_id", reqId);
                map.put("request_time", reqTime);
            }
            map.put("page_from", String.valueOf(themeItem.getPageFrom()));
        }
        // The isCpd argument is reported under "req_id", separate from cpd_req_id.
        map.put("req_id", isCpd);
        map.put("cpd_req_id", cpdReqId);
        map.put("cli_module", String.valueOf(selectCpd));
        DataReportHelper.onTraceImediateEvent("64|127|1|14", 1, map, null, false);
    }
    /**
     * 时长上报
     */
    public static void reportPlayDuration(long page, int record, ThemeItem item) {
        HashMap<String, String> map = new HashMap<>();
        // The page argument is reported as the duration, and record is reported as p_from.
        map.put("duration", String.valueOf(page));
        map.put("p_from", String.valueOf(record));
        if (item != null) {
            map.put("themetype", String.valueOf(item.getCategory()));
            map.put("resid", item.getResId());
            String reqId = item.getRequestId();
            String reqTime = item.getRequestTime();
            if (!TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(reqTime)) {
                map.put("request_id", reqId);
                map.put("request_time", reqTime);
            }
            map.put("page_from", String.valueOf(item.getPageFrom()));
            if (!TextUtils.isEmpty(item.getAlgId())) {
                map.put("alg_id", item.getAlgId());
            }
        }
        DataReportHelper.onTraceImediateEvent("64|73|23|14", 1, map, null, false);
    }

    /**
     * Only category 6 items can count as playing. Without the ring service, the playing and
     * preparing ids stay empty.
     */
    public static boolean isMusicPlaying(ThemeItem themeItem) {
        if (themeItem == null) {
            return false;
        }
        if (themeItem.getCategory() == 6) {
            RingAbilityService ringService = ServiceLocator.getService(RingAbilityService.class);

            String playingResId = "";
            String preparingResId = "";
            if (ringService != null) {
                playingResId = ringService.getPlayingId();
                preparingResId = ringService.getPreparingId();
            }
            return (TextUtils.equals(playingResId, themeItem.getResId()) || TextUtils.equals(preparingResId, themeItem.getResId()));
        } else {
            return false;
        }
    }


    /**
     * Compares calendar dates in the device's default time zone, not a 24-hour window. A time from
     * just before midnight yesterday returns false even if it was one minute ago.
     */
    public static boolean isTodayMillis(long millis) {
        Instant instant = Instant.ofEpochMilli(millis);
        LocalDate today = instant.atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate localDate = LocalDate.now(ZoneId.systemDefault());
        return today.equals(localDate);
    }

    /**
     * @param isTag     true - 上报标签名称，false - 上报data
     */
    public static void reportLabelClick2(ResListInfo resListInfo, boolean isTag, String param, String algid) {
        HashMap<String, String> map = new HashMap<>();
        if (resListInfo != null) {
            map.put("pagetype", String.valueOf(resListInfo.resType));
        }
        if (isTag) {
            map.put("label_name", param);
        } else {
            map.put("data", param);
        }
        if (!TextUtils.isEmpty(algid)) {
            map.put("alg_id", algid);
        }
        DataReportHelper.onTraceImediateEvent((isTag ? "64|92|20|10" : "64|92|20|7"), 1, map, null, false);

    }

    public static void reportContentBrowse(ThemeItem themeItem, long type) {
        HashMap<String, String> map = new HashMap<>();
        if (themeItem != null) {
            map.put("themetype", String.valueOf(themeItem.getCategory()));
            map.put("resid", themeItem.getResId());
            String reqId = themeItem.getRequestId();
            String reqTime = themeItem.getRequestTime();
            if (!TextUtils.isEmpty(reqId) && !TextUtils.isEmpty(reqTime)) {
                map.put("request_id", reqId);
                map.put("request_time", reqTime);
            }
            map.put("page_from", String.valueOf(themeItem.getPageFrom()));
        }
        map.put("content", String.valueOf(type));

        DataReportHelper.onTraceImediateEvent("64|73|18|7", 1, map, null, false);
    }

    public static void reportEvent10001(boolean status, int type, int page) {
        HashMap<String, String> map = new HashMap<>();
        // The boolean status is reported as 1 or 0.
        map.put("status", String.valueOf(status ? 1 : 0));
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        DataReportHelper.onSingleDelayEvent("64|10001", "0", map, false );
    }

    public static void reportEvent28(HashMap map) {
        DataReportHelper.onTraceImediateEvent("64|73|28|10", 1, map, null, false, true);
    }

    public static void reportWidgetCardClick(int type, String uid, Map data) {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", String.valueOf(16));
        map.put("button_name", String.valueOf(type));
        map.put("info_ext", uid);
        if (data != null && !data.isEmpty()) {
            // The values in data must be Strings. This cast is outside the try, so any other type
            // throws ClassCastException out of the method.
            String resId = (String) data.get("resId");
            if (!TextUtils.isEmpty(resId)) {
                map.put("resid", resId);
            }
            String source = (String) data.get("source");
            if (!TextUtils.isEmpty(source)) {
                // Maps the source to a zone: "mirafen" gives 2, "launcher" gives 1, and anything
                // else gives 0.
                map.put("zone", String.valueOf(TextUtils.equals(source, "mirafen") ? 2 : (TextUtils.equals(source, "launcher") ? 1 : 0)));
            }
            String json = (String) data.get("widgetExtra");
            if (!TextUtils.isEmpty(json)) {
                // A malformed widgetExtra only drops the template and card fields. The event is
                // still sent with the fields gathered before it.
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.has("type")) {
                        map.put("templet_type", object.optString("type"));
                    }
                    if (object.has("subtype")) {
                        map.put("sub_templet_type", object.optString("subtype"));
                    }
                    if (object.has("id")) {
                        map.put("card_id", object.optString("id"));
                    }
                    if (object.has("name")) {
                        String cardSize = object.optString("name");
                        if (!TextUtils.isEmpty(cardSize)) {
                            // card_size is the middle part of a name with exactly three
                            // underscore-separated parts. For example, "x_4x2_y" gives "4x2".
                            // Names with any other number of parts report no size.
                            String[] split = cardSize.split("_");
                            if (split != null && split.length == 3) {
                                map.put("card_size", split[1]);
                            }
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.e("VivoDataReporter", "reportWidgetEditorExposure: e = " + e.getMessage());
                }
            }
        }
        DataReportHelper.onSingleDelayEvent("64|142|2|10", "0", map, false);
    }

    public static void reportWidgetCardExpose(Map data) {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", String.valueOf(16));
        if (data != null && !data.isEmpty()) {
            String resId = (String) data.get("resId");
            if (!TextUtils.isEmpty(resId)) {
                map.put("resid", resId);
            }
            String source = (String) data.get("source");
            // Uses the same source-to-zone mapping as the click report: "mirafen" gives 2,
            // "launcher" gives 1, and anything else gives 0.
            if (!TextUtils.isEmpty(source)) {
                map.put("zone", String.valueOf(TextUtils.equals(source, "mirafen") ? 2 : (TextUtils.equals(source, "launcher") ? 1 : 0)));
            }
            String json = (String) data.get("widgetExtra");
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.has("type")) {
                        map.put("templet_type", object.optString("type"));
                    }
                    if (object.has("subtype")) {
                        map.put("sub_templet_type", object.optString("subtype"));
                    }
                    if (object.has("id")) {
                        map.put("card_id", object.optString("id"));
                    }
                    if (object.has("name")) {
                        String cardSize = object.optString("name");
                        if (!TextUtils.isEmpty(cardSize)) {
                            // Uses the same three-part rule as the click report; only the middle
                            // part is kept as card_size.
                            String[] split = cardSize.split("_");
                            if (split != null && split.length == 3) {
                                map.put("card_size", split[1]);
                            }
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.e("VivoDataReporter", "reportWidgetEditorExposure: e = " + e.getMessage());
                }
            }
        }
        DataReportHelper.onSingleDelayEvent("64|142|1|7", "0", map, false);
    }

    public static void reportBannerCpdDownloadStatus(final BannerCpdAppDetailBean.CpdAppAdvertisementVO bean, final String action, final String  pagetype) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                if (bean != null) {
                    BannerCpdAppDetailBean.AppInfoDetailVo appDetail = bean.getAppDetail();
                    if (appDetail != null) {
                        map.put("app_package", appDetail.getPackageName());
                        map.put("app_id", String.valueOf(appDetail.getAppId()));
                    }
                    BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = bean.getCpdAppInfo();
                    if (cpdAppInfo != null) {
                        map.put("cpdps", cpdAppInfo.getCpdps());
                        map.put("cp", String.valueOf(cpdAppInfo.getCp()));
                        // cpd_req_id comes from the same cpdps string reported under "cpdps", so
                        // the two fields always agree.
                        String reqId = putFenlaVioReqId(cpdAppInfo.getCpdps());
                        map.put("cpd_req_id", reqId);

                    }
                    // app_frame is added whenever a bean is present, even if its app detail or CPD
                    // info is missing.
                    map.put("app_frame", String.valueOf(bean.getAdvertisementStyle()));
                }
                // page, task_status and pagetype are always reported, even when the bean is null.
                map.put("page", "iThemelndexTopBanner");
                map.put("task_status", action);
                map.put("pagetype", pagetype);
                DataReportHelper.onTraceImediateEvent("64|10024", 2, map, null, false);
            }
        });
    }

    // 从cpdps中取出第4段作为req_id
    public static String putFenlaVioReqId(String cpdps) {
        // Splits cpdps on commas and returns the fourth field, e.g. "a,b,c,d,e" gives "d". With
        // fewer than four fields it returns an empty string. String.split drops trailing empty
        // fields, so "a,b,c," has only three fields and also gives an empty string.
        String reqId = "";
        String[] s = cpdps.split("\\,");
        if (s != null && s.length >= 4) {
            reqId = s[3];
            ThemeLog.i("VivoDataReporter", "putFenlaVioReqId: cpdps == " + cpdps + "   req_id == " + reqId);
        }
        return reqId;
    }


    /**
     * Status values 1 to 3 are produced by getResStatus and must stay distinct from
     * BANNER_TYPE_CPD.
     */
    public static final int TRY_USE_STATUS = 1;

    public static final int VIP_TRY_USE_STATUS = 2;


    public static final int FROM_SOURCE_ONE = 1;
    public static final int FROM_SOURCE_TWO = 2;
    public static final int FROM_SOURCE_NINE = 9;
    public static final int FROM_SOURCE_ELEVEN = 11;
    public static final int FROM_SOURCE_TWELVE = 12;

    public static final int CLICK_ZONE_MIRAFEN = 2;

    /**
     * The control-center reporters write the literals "1" and "2", so these constants must keep
     * the same values.
     */
    public static final String CONTROL_SOURCE_OFF = "2";
    public static final String CONTROL_SOURCE_NONE = "0";

    public static final String RESULT_COMPLETE = "complete";
    public static final String RESULT_FAILED = "failed";
    public static final String RESULT_CANCEL = "cancel";

    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;


    /**
     * 获取资源的使用状态
     *
     * @param context
     * @param type
     * @param resId
     * @return
     */
    public final int getResStatus(Context context, int type, String resId) {
        // A stored last-use status for the same package id wins over anything derived below.
        // Result: 1 trial, 2 VIP trial, 3 owned, 4 fallback.
        int resStatus = -1;
        ResUseStatusInfo useResInfo = SharedPrefUtils.getLastUseResInfo(context, type);
        if (useResInfo != null && TextUtils.equals(useResInfo.getPkgId(), resId)) {
            resStatus = useResInfo.getResStatus();
        }
        // -1 stays when there is no stored last-use record, the record belongs to another package
        // id, or the stored status is itself negative. Only then is the status derived.
        if (resStatus < 0) {
            // Type 105 never takes the derived path below: without a stored status it always
            // reports BANNER_TYPE_CPD, even when the item is owned or in trial.
            if (type == 105) {
                return BANNER_TYPE_CPD;
            }
            // Ownership is checked before trial use, so an owned item reports OWNED_STATUS (3)
            // even while a trial of the same id is running.
            ThemeItem resItem = ThemeUtils.getThemeItem(context, resId, type);
            if (resItem != null && TextUtils.equals(resItem.getRight(), "own")) {
                return OWNED_STATUS;
            }
            String usedTryId = TryUseUtils.getTryUseId(context, type);
            long useStartTime = TryUseUtils.getTryUseTime(type);
            if (TextUtils.equals(usedTryId, resId) && useStartTime > 0) {
                // VIP trial is possible only for types 1, 4 and 7. The VIP use id must equal resId
                // and the VIP start time must be positive, otherwise a matching trial reports
                // TRY_USE_STATUS (1).
                return (type == 1 || type == 4 || type == 7) && TextUtils.equals(resId,
                        JsonUtils.getVipUseId(type)) && JsonUtils.getVipUseStartTime(type) > 0 ? VIP_TRY_USE_STATUS : TRY_USE_STATUS;
            } else {
                // When the item is neither owned nor in trial, the fallback status is
                // BANNER_TYPE_CPD, so the value 4 means both a banner type and this default
                // status.
                return BANNER_TYPE_CPD;
            }
        } else {
            return resStatus;
        }
    }

    /**
     * 上报资源应用状态
     *
     * @param resId
     * @param status
     * @param type
     */
    public static void reportResourceApplyStatus(String resId, String status, int type) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // String.valueOf turns a null resId into the text "null" instead of omitting the
                // key.
                params.put("resid", String.valueOf(resId));
                params.put("themeType", String.valueOf(type));
                params.put("status", status);
                // The event id depends on the overseas build flag. Everything else in the payload
                // is the same in both.
                DataReportHelper.onTraceImediateEvent(DeviceTypeUtils.isOverseas() ? "102|10008" : "64|10033", 1, params, null, false);
            }
        });
    }

    /**
     * 赠送弹窗曝光及按钮点击事件
     *
     * @param isOpen
     * @param item
     * @param buttonName
     */
    public static void reportGoldExchangeDialogEvent(boolean isOpen, ThemeItem item, int buttonName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // A null item still sends the event, with an empty parameter map.
                if (item != null) {
                    params.put("resid", String.valueOf(item.getResId()));
                    params.put("themetype", String.valueOf(item.getCategory()));
                    String requestId = item.getRequestId();
                    String requestTime = item.getRequestTime();
                    // request_id and request_time are sent together or not at all. An empty value
                    // in either one drops both.
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }
                    params.put("page_from", String.valueOf(item.getPageFrom()));
                    //金币抵现价格
                    params.put("gold_cash", String.valueOf(item.getCashPrice()));
                    //现金抵现价格
                    params.put("price", String.valueOf(item.getPrice()));
                    //按钮名称
                    if (isOpen) {
                        params.put("button_name", String.valueOf(buttonName));
                    }
                    if (!TextUtils.isEmpty(item.getAlgId())) {
                        params.put("alg_id", item.getAlgId());
                    }

                }
                String dataId= isOpen ? "64|73|31|10" : "64|73|31|7";
                DataReportHelper.onTraceImediateEvent(dataId, 1, params, null, false);
            }
        });
    }

    /**
     * CPD赠送弹窗曝光及按钮点击事件
     *
     * @param isOpen
     * @param item
     * @param posType
     * @param buttonName
     * @param cpdReqId
     */
    public static void reportCpdExchangeDialogEvent(boolean isOpen, ThemeItem item, int posType, int buttonName,
            String cpdReqId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                if (item != null) {
                    params.put("resid", String.valueOf(item.getResId()));
                    params.put("themetype", String.valueOf(item.getCategory()));
                    String requestId = item.getRequestId();
                    String requestTime = item.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }
                    params.put("page_from", String.valueOf(item.getPageFrom()));
                    params.put("pos_type", String.valueOf(posType));
                    //现金抵现价格
                    params.put("price", String.valueOf(item.getPrice()));
                    // cpdReqId is put as given, even when null.
                    params.put("cpd_req_id", cpdReqId);
                    //按钮名称
                    if (isOpen) {
                        params.put("button_name", String.valueOf(buttonName));
                    }
                    if (!TextUtils.isEmpty(item.getAlgId())) {
                        params.put("alg_id", item.getAlgId());
                    }
                }
                String dataId= isOpen ? "64|73|32|10" : "64|73|32|7";
                DataReportHelper.onTraceImediateEvent(dataId, 1, params, null, false);
            }
        });
    }

    /**
     * 赠送领取成功弹窗事件
     *
     * @param item
     * @param posType
     */
    public static void reportGoldExchangeSuccessEvent(ThemeItem item, int posType) {
        // Overseas builds and a null item return here on the caller's thread, so no task is
        // queued. The null check inside the task therefore always passes.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        if (item == null){
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                if (item != null) {
                    params.put("resid", String.valueOf(item.getResId()));
                    params.put("themetype", String.valueOf(item.getCategory()));
                    String requestId = item.getRequestId();
                    String requestTime = item.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }
                    params.put("page_from", String.valueOf(item.getPageFrom()));
                    params.put("pos_type", String.valueOf(posType));
                    //金币抵现价格
                    params.put("gold_cash", String.valueOf(item.getCashPrice()));
                    //现金抵现价格
                    params.put("price", String.valueOf(item.getPrice()));
                    if (!TextUtils.isEmpty(item.getAlgId())) {
                        params.put("alg_id", item.getAlgId());
                    }
                }
                DataReportHelper.onTraceImediateEvent("64|73|35|7", 1, params, null, false);
            }
        });
    }

    /**
     * 点击收藏tab页签
     *
     * @param buttonName
     * @param resListInfo
     */
    public static void reportCollectPageClickEvent(String buttonName, ResListUtils.ResListInfo resListInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("button_name", buttonName);
                // resListInfo must be non-null. It is dereferenced inside the worker task, so a
                // null fails there rather than at the call site.
                params.put("themetype", String.valueOf(resListInfo.resType));
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("startPath", String.valueOf(resListInfo.startPath));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                DataReportHelper.onTraceImediateEvent("64|56|3|10", 1, params, null, false);
            }
        });
    }

    /**
     * 收藏tab页签曝光
     *
     * @param resListInfo
     */
    public static void reportCollectPageExposureEvent(ResListUtils.ResListInfo resListInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(resListInfo.resType));
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("startPath", String.valueOf(resListInfo.startPath));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                DataReportHelper.onTraceImediateEvent("64|56|2|7", 1, params, null, false);
            }
        });
    }

    /**
     * 点击已购买tab页签
     *
     * @param buttonName
     * @param resListInfo
     */
    public static void reportPayedPageClickEvent(String buttonName, ResListUtils.ResListInfo resListInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("button_name", buttonName);
                params.put("themetype", String.valueOf(resListInfo.resType));
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("startPath", String.valueOf(resListInfo.startPath));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                DataReportHelper.onTraceImediateEvent("64|57|3|10", 1, params, null, false);
            }
        });
    }

    /**
     * 已购买tab页签曝光
     *
     * @param resListInfo
     */
    public static void reportPayedPageExposureEvent(ResListUtils.ResListInfo resListInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(resListInfo.resType));
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("startPath", String.valueOf(resListInfo.startPath));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                DataReportHelper.onTraceImediateEvent("64|57|2|7", 1, params, null, false);
            }
        });
    }

    /**
     * CPD横幅回调按钮点击事件
     *
     * @param packageName    页面名称
     * @param pos            按钮位置
     * @param cpdAppAdvertisementVO
     * @param resListInfo
     */
    public static void reportBannerCpdFeedCallbackBtnClick(String packageName, int pos, BannerCpdAppDetailBean.CpdAppAdvertisementVO cpdAppAdvertisementVO,
            ResListUtils.ResListInfo resListInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // Ad fields are added only when the advertisement object is present. page and
                // button_name are always sent.
                if (cpdAppAdvertisementVO != null) {
                    if (resListInfo != null) {
                        params.put("pagetype", String.valueOf(resListInfo.resType));
                    }
                    params.put("banner_type", String.valueOf(BANNER_TYPE_CPD));
                    BannerCpdAppDetailBean.AppInfoDetailVo detailVo = cpdAppAdvertisementVO.getAppDetail();
                    if (detailVo != null) {
                        params.put("app_package", detailVo.getPackageName());
                        params.put("app_id", String.valueOf(detailVo.getAppId()));
                    }
                    BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = cpdAppAdvertisementVO.getCpdAppInfo();
                    if (cpdAppInfo != null) {
                        params.put("cpdps", cpdAppInfo.getCpdps());
                        params.put("cp", String.valueOf(cpdAppInfo.getCp()));
                        // The request id sent here is derived from the same cpdps value reported
                        // above, so both keys describe one request.
                        params.put("cpd_req_id", VivoDataReporter.putFenlaVioReqId(cpdAppInfo.getCpdps()));
                    }
                    params.put("app_frame", String.valueOf(cpdAppAdvertisementVO.getAdvertisementStyle()));
                }
                params.put("page", packageName);
                // pos is zero-based and reported one-based. For example pos 0 is sent as "1".
                params.put("button_name", String.valueOf(pos + 1));
                DataReportHelper.onTraceImediateEvent("64|92|21|10", 2, params, null, false);
            }
        });
    }

    /**
     * CPC信息流回调按钮点击事件
     *
     * @param pos           按钮位置
     * @param item          CPC广告参数信息
     * @param resListInfo
     */
    public static void reportListCpcFeedCallbackBtnClick(int pos, CpcAppDetailBean.AdInfoVO item, ResListUtils.ResListInfo resListInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                if (item != null) {
                    if (resListInfo != null) {
                        params.put("pagetype", String.valueOf(resListInfo.resType));
                        if (resListInfo.feedResTagBean != null) {
                            params.put("label_name", resListInfo.feedResTagBean.getFeedResName());
                        }
                    }
                    CpcAppDetailBean.AdInfoDTO adInfoDTO = item.getAppInfo();
                    if (adInfoDTO != null) {
                        // An absent material or an empty uuid is sent as "", never as null.
                        params.put("materialids", adInfoDTO.getMaterials() != null && !TextUtils.isEmpty(adInfoDTO.getMaterials().getUuid()) ? adInfoDTO.getMaterials().getUuid() : "");
                        params.put("id", String.valueOf(adInfoDTO.getAdUuid()));
                        params.put("token", String.valueOf(adInfoDTO.getToken()));
                        params.put("positionid", String.valueOf(adInfoDTO.getPositionId()));
                    }
                }
                params.put("button_name", String.valueOf(pos + 1));
                DataReportHelper.onTraceImediateEvent("64|92|23|10", 2, params, null, false);
            }
        });
    }

    /**
     * 统计设置页桌面快捷方式弹窗按钮点击事件
     *
     * @param themeType
     * @param buttonStatus
     */
    public static void reportSettingDesktopShortcutPopButtonClick(int themeType, int buttonStatus) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("button_status", String.valueOf(buttonStatus));
                DataReportHelper.onTraceImediateEvent("64|16|3|10", 2, params, null, false);
            }
        });
    }

    /**
     * 统计桌面快捷方式弹窗按钮点击事件
     *
     * @param startPath
     * @param themeType
     * @param page
     * @param buttonName
     */
    public static void reportDesktopShortcutPopButtonClick(int startPath, int themeType, int page, int buttonName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("startPath", String.valueOf(startPath));
                params.put("themetype", String.valueOf(themeType));
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("page", String.valueOf(page));
                params.put("buton_name", String.valueOf(buttonName));
                DataReportHelper.onTraceImediateEvent("64|143|1|10", 2, params, null, false);
            }
        });
    }

    /**
     * 统计一键加桌面弹窗曝光事件
     *
     * @param startPath
     * @param themeType
     * @param page
     */
    public static void reportDesktopShortcutPopExposure(int startPath, int themeType, int page) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("startPath", String.valueOf(startPath));
                params.put("themetype", String.valueOf(themeType));
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("page", String.valueOf(page));
                DataReportHelper.onTraceImediateEvent("64|143|1|7", 2, params, null, false);
            }
        });
    }

    /**
     * 统计控制中心Tab按钮点击事件
     *
     * @param buttonName
     * @param isLast
     * @param type
     * @param startPath
     */
    public static void reportControlCenterPageBtnClickEvent(int buttonName, boolean isLast, int type, int startPath) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("button_name", String.valueOf(buttonName));
                params.put("themetype", String.valueOf(type));
                // isLast maps to "1" and otherwise to "2", matching CONTROL_SOURCE_ON and
                // CONTROL_SOURCE_OFF.
                params.put("control_source", isLast ? "1" : "2");
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("startPath", String.valueOf(startPath));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                DataReportHelper.onTraceImediateEvent("64|153|3|10", 1, params, null, false);
            }
        });
    }

    /**
     * 统计控制中心列表曝光
     *
     * @param isLast
     * @param data
     * @param startPath
     */
    public static void reportControlCenterResExposureEvent(boolean isLast, String data, int startPath) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("data", data);
                params.put("control_source", isLast ? "1" : "2");
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                params.put("startPath", String.valueOf(startPath));
                DataReportHelper.onTraceImediateEvent("64|153|2|7", 1, params, null, false);
            }
        });
    }

    /**
     * 统计控制中心内容点击事件
     *
     * @param isLast
     * @param pos
     * @param startPath
     * @param item
     */
    public static void reportControlCenterResClickEvent(boolean isLast, int pos, int startPath, ThemeItem item) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("control_source", isLast ? "1" : "2");
                // item must be non-null, because it is dereferenced on the worker thread.
                // request_id and request_time are put unconditionally here, unlike the paired
                // check in other reporters.
                params.put("res_id", String.valueOf(item.getResId()));
                // Position is reported one-based, as pos + 1.
                params.put("pos", String.valueOf(pos + 1));
                params.put("themetype", String.valueOf(item.getCategory()));
                params.put("userid", AccountUtils.getAccountInfo("openid"));
                params.put("startPath", String.valueOf(startPath));
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                params.put("request_id", item.getRequestId());
                params.put("request_time", item.getRequestTime());
                DataReportHelper.onTraceImediateEvent("64|153|2|10", 1, params, null, false);
            }
        });
    }


    public static void reportSearchLabelEvent(ArrayList<String> data, String labelName, int themeType, String keyword,
                                              int cfromKeyword, String requestId, String requestTime, boolean isSingle) {
        // Overseas builds skip this event entirely, before any work is queued.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                String dataStringValue;
                if (!isSingle) {
                    // The JSON array is built by hand, with Gson serialising each label, so quotes
                    // in a label are escaped. For example ["a","b"] becomes
                    // [{"label_name":"a"},{"label_name":"b"}], and a null or empty list becomes
                    // "[]".
                    StringBuilder dataStringBuilder = new StringBuilder("[");
                    if (data == null || data.isEmpty()) {
                        dataStringBuilder.append(']');
                    } else {
                        Gson gson = new Gson();
                        for (String item : data) {
                            Map<String, String> labelMap = new HashMap<String, String>();
                            labelMap.put("label_name", item);
                            dataStringBuilder.append(gson.toJson(labelMap));
                            dataStringBuilder.append(",");
                        }
                        if (!data.isEmpty()) {
                            // Drops the trailing comma left after the last element. This is only
                            // reached with at least one element, so the character removed is
                            // always that comma.
                            dataStringBuilder.deleteCharAt(dataStringBuilder.length() - 1);
                        }
                        dataStringBuilder.append("]");
                    }
                    dataStringValue = dataStringBuilder.toString();
                    params.put("data", String.valueOf(dataStringValue));
                } else {
                    params.put("label_name", String.valueOf(labelName));
                }
                params.put("themetype", String.valueOf(themeType));
                params.put("cfrom_keyword", String.valueOf(cfromKeyword));
                params.put("keyword", String.valueOf(keyword));
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                // A single label is sent as label_name under the id ending in 10. A label list is
                // sent as data under the id ending in 7.
                String dataId= isSingle ? "64|23|6|10" : "64|23|6|7";
                DataReportHelper.onTraceImediateEvent(dataId, 1, params, null, false);
            }
        });
    }


    public static void reportSearchItemClick(int zone, ThemeItem item, String keyword, int cfrom_keyword,
            int clickZone, RequestAiItem requestAiItem, String labelName) {
        // Unlike the other reporters, this one builds and sends on the caller's thread, not
        // through ThreadManager.
        Map<String, String> params = new HashMap<>();
        // A null item gives empty strings, so resid and request_id/request_time are left out
        // rather than sent empty.
        String resId = item != null ? item.getResId() : "";
        String requestId = item != null ? item.getRequestId() : "";
        String requestTime = item != null ? item.getRequestTime() : "";
        // themetype is sent only for a positive zone. The same zone value 6 also decides whether
        // ringtype is added below.
        if (zone > 0) {
            params.put("themetype", String.valueOf(zone));
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        if (!TextUtils.isEmpty(resId)) {
            params.put("resid", resId);
        }
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }
        if (requestAiItem != null) {
            params.put("search_id", requestAiItem.getRequestId());
        }
        params.put("cfrom_keyword", String.valueOf(cfrom_keyword));
        params.put("zone", String.valueOf(clickZone));
        // label_name is always put, even when labelName is null.
        params.put("label_name", labelName);
        if (zone == 6 && item != null) {
            params.put("ringtype", DataExposeUtils.getRingtoneStatusReportValue(item.getRingtoneStatus()));
        }
        VivoDataReporter.getInstance().reportClick("023|002|01|064", 2,
            params, null, false);
    }

    /**
     * 提示语纠错事件
     *
     * @param keyword
     */
    public static void reportCorrectErrorSearchEvent(boolean isErrorType, String keyword, String renderedKeyword,
            int cfrom_keyword, int zone) {
        // isErrorType moves from first to last position when forwarded, so keep the argument order
        // in step with reportKeywordSearch.
        ThreadManager.getInstance().runThread(() -> reportKeywordSearch(keyword, renderedKeyword,
                cfrom_keyword, zone, isErrorType));
    }

    /**
     * 桌面弹窗点击事件
     */
    public static void reportPointWidgetPopButtonClick(int modelType, int buttonName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("modeltype", String.valueOf(modelType));
                params.put("button_name", String.valueOf(buttonName));
                DataReportHelper.onTraceImediateEvent("64|144|1|10", 2, params, null, false);
            }
        });
    }

    /**
     * 桌面弹窗曝光事件
     */
    public static void reportPointWidgetPopExposure(int modelType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("modeltype", String.valueOf(modelType));
                DataReportHelper.onTraceImediateEvent("64|144|1|7", 2, params, null, false);
            }
        });
    }

    public final int getLocalResCount() {
        // A null result from the local loader counts as 0.
        List themeItems = LoadLocalDataTask.getLocalResItems(true, 18, 1);
        return themeItems != null ? themeItems.size() : 0;
    }

    /**
     * 填充折扣类型、数量标签和特征标签
     *
     * @param params
     * @param item
     */
    public final void putLabelParams(Map<String, String> params, ThemeItem item) {
        // A null item leaves params untouched. params itself must be non-null and writable.
        if (item == null) {
            return;
        }
        String discountType = DataGatherManager.getDiscountType(item);
        if (!TextUtils.isEmpty(discountType)) {
            params.put("discount_type", discountType);
        }
        long collectionNum = item.getCollectionNum();
        String count = item.getCount();
        // 有收藏数记 "3,"，有计数记 "2,"
        String numLabel = "";
        // Labels are concatenated with a trailing comma each. collectionNum 5 and count "12" give
        // "3,2,", and neither gives "", which is still put.
        if (collectionNum > 0) {
            numLabel = numLabel + "3,";
        }
        if (!TextUtils.isEmpty(count)) {
            numLabel = numLabel + "2,";
        }
        // String.valueOf yields "null" for a null tag list, otherwise the list's toString form,
        // such as "[a, b]".
        String featureLabel = String.valueOf(item.getFeatureTagList());
        params.put("num_label", numLabel);
        params.put("fea_label", featureLabel);
    }

    /**
     * These static wrappers reach instance members through an explicitly passed reporter. A null
     * reporter throws.
     */
    public static SharedPreferences getExposePrefs(VivoDataReporter vivoDataReporter) {
        return vivoDataReporter.exposeInfoPrefs;
    }

    public static Map<String, String> buildItemDataMap(VivoDataReporter vivoDataReporter, ThemeItem item,
            HashMap<String, Integer> exposeIndex) {
        return vivoDataReporter.buildPaymentParams(item, exposeIndex);
    }

    public static String buildItemString(ThemeItem item) {
        return getDisplayName(item);
    }

    public static String buildViewItemListJson(VivoDataReporter vivoDataReporter, List items, int cFrom) {
        return vivoDataReporter.buildSubtitleJson(items, cFrom);
    }

    public static String buildItemListJson(VivoDataReporter vivoDataReporter, List items) {
        return vivoDataReporter.buildResIdPosJson(items);
    }

    public static String buildExposeData(VivoDataReporter vivoDataReporter, List<ExposeBean> dataList) {
        return vivoDataReporter.getExposeJson(dataList);
    }

    public static int getItemCount(VivoDataReporter vivoDataReporter) {
        // This returns getMemberStatus of the given reporter, not a count of items.
        return vivoDataReporter.getMemberStatus();
    }

    public static String buildDiscountType(VivoDataReporter vivoDataReporter, ThemeItem item) {
        return DataGatherManager.getDiscountType(item);
    }

    public final String getExposeJson(List<ExposeBean> dataList) {
        String exposeData = "";
        // A null or empty list returns "" rather than "[]".
        if (dataList == null || dataList.isEmpty()) {
            return exposeData;
        }
        try {
            ThemeLog.d("VivoDataReporter", "getCurrentDateJsonFromMap list " + dataList.size());
            JSONArray jArray = new JSONArray();
            for (ExposeBean entry : dataList) {
                // This clears pfrom on the caller's own beans before serialising, so the change
                // stays visible in dataList after the call.
                entry.pfrom = null;
                jArray.put(entry.toJsonObj());
            }
            // exposeData is assigned only after every entry has serialised, so any exception
            // returns "" and never a partial array.
            exposeData = jArray.toString();
        } catch (Exception e) {
            ThemeLog.v("VivoDataReporter", "getDateJsonFromMap error " + e.getMessage());
        }
        return exposeData;
    }

    public static final int DEFAULT_PFROM = 3;
    public static final int PAGE_TYPE_TWELVE = 12;
    public static final int FORM_TYPE_FIVE_ALT = 5;
    public static final int LIST_TYPE_FIVE = 5;
    public static final int LIST_TYPE_SIX = 6;
    public static final int LEVEL_THREE_ALT = 3;
    public static final int PAY_TYPE_ONE = 1;
    public static final int PAY_TYPE_TWO = 2;
    public static final int PAY_TYPE_THREE = 3;

    /**
     * 会员状态：已登录为0，未登录为1，会员信息可用时按会员状态细分
     */
    public final int getMemberStatus() {
        // Status codes: 0 logged in, 1 logged out. Cached member info below may replace this with
        // 2, 3, 4 or 5. If the member data is invalid but activated and not expired, the
        // login-based value stays.
        int memberStatus = BusinessAbilityHelper.isLogin() ? 0 : 1;
        String json = SharedPrefUtils.getStringSPValue(SharedPrefUtils.MEMBER_INFO_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            MemberInformationQuery memberInformationQuery = JsonParserUtils.getMemberInformationQuery(json);
            MemberInformationQuery.MemberData memberData = null;
            if (memberInformationQuery != null) {
                memberData = memberInformationQuery.getMemberData();
            }
            if (memberData != null) {
                boolean isMember = memberData.isValid() && memberData.isActivated();
                boolean nonmember = memberData.isValid() && !memberData.isActivated();
                // Expiry is checked first and wins over the other states. An end time of 0 means
                // no expiry check is made, so such data falls through to 2, 3 or 5.
                if (memberData.getEndTime() != 0 && (memberData.getEndTime() < System.currentTimeMillis()) && !memberData.isValid()) {
                    memberStatus = 4;
                } else {
                    if (!memberData.isValid() && !memberData.isActivated()) {
                        memberStatus = 2;
                    } else if (isMember) {
                        memberStatus = 3;
                    } else if (nonmember) {
                        memberStatus = 5;
                    }

                }
            }
        }
        return memberStatus;
    }


    /**
     * 支付状态转换为上报类型
     *
     * @param resType 资源类型
     * @param status  支付状态
     */
    public final int mapPayStatusType(int resType, int status) {
        // Resource type 7 reports its bought state as status 9, other types as status 1. Both
        // become PAY_TYPE_THREE. Any status not listed becomes 0.
        switch (resType) {
            case 7:
                switch (status) {
                    case 0:
                        return PAY_TYPE_ONE;
                    case 9:
                        return PAY_TYPE_THREE;
                    case 4:
                    case 6:
                        return PAY_TYPE_TWO;
                    default:
                        return 0;
                }
            default:
                switch (status) {
                    case 0:
                        return PAY_TYPE_ONE;
                    case 1:
                        return PAY_TYPE_THREE;
                    case 4:
                    case 6:
                        return PAY_TYPE_TWO;
                    default:
                        return 0;
                }
        }
    }

    /**
     * 支付页曝光参数
     */
    public final Map<String, String> buildPaymentParams(ThemeItem resItem, HashMap<String, Integer> errorParams) {
        Map<String, String> params = new HashMap<String, String>();
        String resid = "";

        // Category 10 reports every unpaid item as one comma-joined resid, e.g. "a,b,c". Null
        // entries are skipped without leaving an empty slot.
        if (resItem.getCategory() == 10) {

            params.put("source_page", "mix_page");
            ArrayList<ThemeItem> unpaidList = resItem.getUnpaidResList();
            if (unpaidList == null || unpaidList.size() <= 0) {
                // With no unpaid items the map holds only source_page, and none of the amount or
                // points keys.
                return params;
            }
            for (ThemeItem item : unpaidList) {
                if (item != null) {
                    resid += TextUtils.isEmpty(resid) ? item.getResId() : "," + item.getResId();
                }
            }
        } else {
            params.put("source_page", "detail_page");
            resid = resItem.getResId();
        }
        params.put("resid", resid);
        String price = String.valueOf(resItem.getPrice());
        String deductPointVal = "-1";
        String vipClubCoupon = "-1";
        String isNotEnoughCoupon = "-1";
        String isCouponMax = "-1";
        // "-1" marks a value that was not evaluated. It is reported whenever errorParams is null
        // or empty.
        if (errorParams != null && !errorParams.isEmpty()) {
            isCouponMax = errorParams.containsKey("nostock") ? "1" : "0";
            // When "nostock" is present, is_points_limit is "1" and the support and enough flags
            // stay "-1".
            if (TextUtils.equals(isCouponMax, "0")) {
                vipClubCoupon = errorParams.containsKey("notsupport") ? "0" : "1";
                isNotEnoughCoupon = errorParams.containsKey("notEnough") ? "0" : "1";
            }
            deductPointVal = "0";
            if (resItem.getPaymentType() == 3) {
                // A missing "deductPoint" key is written as the text "null".
                deductPointVal = String.valueOf(errorParams.get("deductPoint"));
            }
            // With error params the reported amount is price minus point price, e.g. 600 - 100
            // gives pay_amount "500".
            int deductAmount = Integer.valueOf(resItem.getPrice()) - resItem.getPointPrice();
            price = String.valueOf(deductAmount);
        }
        params.put("pay_amount", price);
        params.put("points_deduction", deductPointVal);
        params.put("is_support_points", vipClubCoupon);
        params.put("is_points_enough", isNotEnoughCoupon);
        params.put("is_points_limit", isCouponMax);
        return params;
    }

    /**
     * 拼接运营标签的参数
     */
    public final String buildOperateTagsParam(ThemeItem item) {
        StringBuilder operate = new StringBuilder();

        // Returns an empty string when there are no tags.
        if (item.getOperateTags() == null || item.getOperateTags().size() <= 0) {
            return operate.toString();
        }
        for (int i = 0; i < item.getOperateTags().size(); i++) {
            ThemeItem.OperateTag tag = item.getOperateTags().get(i);
            // Each tag adds "code_value;". Type 1 adds code 2 with the coupon balance, type 2 adds
            // code 1 with price/prePrice, and type 3 adds code 0 with the deduct percent. Tags
            // [1,3] with balance 5 and percent 20 give "2_5;0_20;". Duplicate tags are appended
            // again, and unknown types add nothing.
            switch (tag.tagtype) {
                case 1:
                    operate.append("2" + "_");
                    operate.append(item.getCouponBalance());
                    operate.append(";");
                    break;
                case 2:
                    // The discount entry is left out when prePrice is not above zero, so the
                    // division never runs with a zero divisor.
                    if (MathUtils.isFloatBiggerThanZero(item.getPrePrice())) {
                        String bigDecimalDivide = String.valueOf(MathUtils.bigDecimalDivide(item.getPrice(), item.getPrePrice()));
                        operate.append("1" + "_");
                        operate.append(bigDecimalDivide);
                        operate.append(";");
                    }
                    break;
                case 3:
                    operate.append("0" + "_");
                    operate.append(item.getDeductPercent());
                    operate.append(";");
                    break;
                default:
                    break;
            }
        }
        return operate.toString();
    }

    public void cuteLocalResourcePageExpose(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return;
        }

        // Only list types 1 and 16 pass, plus any list of resource type 13.
        if (resListInfo.listType != 1
                && resListInfo.listType != 16
                && resListInfo.resType != 13) {
            return;
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // The report is built and sent on a ThreadManager thread, not on the caller's.
                int localResTypeForReport = resListInfo.resType;
                int pageIndexPos = 1;
                // Wallpaper aggregate lists always report page 1 under their own report type.
                if (resListInfo.listType == 16) {
                    localResTypeForReport = ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE;
                } else if (!isLocalFirstLevelPage(resListInfo)) {
                    pageIndexPos = 2;
                }

                int pfromFlag = 0;
                if (resListInfo.fromSetting) {
                    switch (resListInfo.fromSource) {
                        case 2:
                            pfromFlag = 11;
                            break;
                        case 1:
                            pfromFlag = 1;
                            break;
                        case 29:
                            pfromFlag = 3;
                            break;
                        default:
                            if (resListInfo.resType != 5 && resListInfo.fromSource != 7 && resListInfo.galleBexForm != 2) {
                                if (resListInfo.resType == 112) {
                                    pfromFlag = 18;
                                } else if (resListInfo.galleBexForm == 4) {
                                    pfromFlag = 14;
                                } else {
                                    pfromFlag = 10;
                                }
                            } else {
                                pfromFlag = 11;
                            }
                            break;
                    }
                }

                // The steps below run in order and each one overwrites p_from. An edit-list form
                // of 5 or 3 therefore beats sources 19, 21 and 22, and form 7 beats everything.
                if (resListInfo.fromSource == 21
                        || resListInfo.fromSource == 19
                        || resListInfo.fromSource == 22) {
                    pfromFlag = 21;
                }

                if (resListInfo.galleBexForm == 5) {
                    pfromFlag = 12;
                } else if (resListInfo.galleBexForm == 3) {
                    // Form 3 also forces page_pos to 2, even on a first-level page.
                    pfromFlag = 13;
                    pageIndexPos = 2;
                }

                int localFlag = 1;
                if (resListInfo.galleBexForm == 7) {
                    pfromFlag = 22;
                    // local_type is 1 for normal lists. For form 7 it is 3 when official
                    // recommendation types exist, otherwise 2.
                    if (resListInfo.recommendOfficialThemeTypes != null && resListInfo.recommendOfficialThemeTypes.length > 0) {
                        localFlag = 3;
                    } else {
                        localFlag = 2;
                    }
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("page_pos", String.valueOf(pageIndexPos));
                params.put("p_from", String.valueOf(pfromFlag));
                params.put("themetype", String.valueOf(localResTypeForReport));
                params.put("modeltype", String.valueOf(getModelType()));
                params.put("local_type", String.valueOf(localFlag));
                DataReportHelper.onTraceDelayEvent("64|129|1|7", 1, params, null, false, true);
            }
        });
    }

    /**
     * Runs on the calling thread. resListInfo must be non-null.
     */
    public void cuteLocalResListButtonClickEvent(ResListUtils.ResListInfo resListInfo, int buttonName) {
        Map<String, String> params = new HashMap<String, String>();

        int localResTypeForReport = resListInfo.resType;
        int pageIndex = 2;
        if (resListInfo.listType == 16) {
            pageIndex = 1;
            localResTypeForReport = ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE;
        } else if (isLocalFirstLevelPage(resListInfo)) {
            pageIndex = 1;
        }

        int pfromFlag = 0;
        if (resListInfo.fromSetting) {
            switch (resListInfo.fromSource) {
                case 2:
                    pfromFlag = 11;
                    break;
                case 1:
                    pfromFlag = 1;
                    break;
                case 29:
                    pfromFlag = 3;
                    break;
                default:
                    if (resListInfo.resType != 5
                            && resListInfo.fromSource != 7
                            && resListInfo.galleBexForm != 2) {
                        pfromFlag = resListInfo.resType == 112 ? 18 : 10;
                    } else {
                        pfromFlag = 11;
                    }
                    break;
            }
        }

        if (resListInfo.galleBexForm == 5) {
            pfromFlag = 12;
        } else if (resListInfo.galleBexForm == 3) {
            pfromFlag = 13;
        } else if (resListInfo.galleBexForm == 4) {
            pfromFlag = 14;
        }
        // Here the source override runs after the edit-form checks. Sources 19, 21 and 22
        // therefore win over forms 3, 4 and 5, while form 7 still wins last.
        if (resListInfo.fromSource == 21
                || resListInfo.fromSource == 19
                || resListInfo.fromSource == 22) {
            pfromFlag = 21;
        }

        int local_type_flag = 1;
        if (resListInfo.galleBexForm == 7) {
            int[] recommendedTypes = resListInfo.recommendOfficialThemeTypes;
            if (recommendedTypes != null && recommendedTypes.length > 0) {
                local_type_flag = 3;
            } else {
                local_type_flag = 2;
            }
            pfromFlag = 22;
        }
        params.put("p_from", String.valueOf(pfromFlag));
        params.put("themetype", String.valueOf(localResTypeForReport));
        params.put("button_name", String.valueOf(buttonName));
        params.put("page_pos", String.valueOf(pageIndex));
        params.put("modeltype", String.valueOf(getModelType()));
        params.put("local_type", String.valueOf(local_type_flag));
        getInstance().reportClick("64|129|3|10", 1, params, null, false);
    }

    /**
     * 本地列表页曝光事件
     */
    public void localResourceExpose(ResListUtils.ResListInfo resListInfo) {
        if (resListInfo == null) {
            return;
        }

        // Nothing is reported on overseas builds.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        if (resListInfo.listType != 1
                && resListInfo.listType != 16) {
            return;
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                int localResTypeForReport = resListInfo.resType;
                int pageIndex = 1;
                if (resListInfo != null && resListInfo.listType == 16) {
                    localResTypeForReport = ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE;
                } else if (!isLocalFirstLevelPage(resListInfo)) {
                    pageIndex = 2;
                }

                int pfromFlag = 0;
                if (resListInfo != null && resListInfo.fromSetting) {
                    switch (resListInfo.fromSource) {
                        case 2:
                            pfromFlag = 11;
                            break;
                        case 1:
                            pfromFlag = 1;
                            break;
                        default:
                            if (resListInfo.resType != 5
                                    && resListInfo.fromSource != 7
                                    && resListInfo.galleBexForm != 2) {
                                pfromFlag = 10;
                            } else {
                                pfromFlag = 11;
                            }
                            break;
                    }
                }

                // First match wins in this chain. Edit forms come first, then start paths 14, 15
                // and 26, then pfrom 19, then report type 20.
                if (resListInfo != null && resListInfo.galleBexForm == 5) {
                    pfromFlag = 12;
                } else if (resListInfo.galleBexForm == 3) {
                    pfromFlag = 13;
                } else if (resListInfo.galleBexForm == 4) {
                    pfromFlag = 14;
                } else if (resListInfo.startPath == 14
                        || resListInfo.startPath == 15
                        || resListInfo.startPath == 26) {
                    pfromFlag = 16;
                } else if (resListInfo.pfrom == 19) {
                    pfromFlag = 19;
                } else if (localResTypeForReport == 20) {
                    pfromFlag = 20;
                }

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("page_pos", String.valueOf(pageIndex));
                params.put("p_from", String.valueOf(pfromFlag));
                params.put("themetype", String.valueOf(localResTypeForReport));
                DataReportHelper.onTraceDelayEvent("64|113|1|7", 1, params, null, false);
            }
        });
    }

    /**
     * True only when the resource type is in the listed set and levelPage is 1. Any other level
     * counts as a second-level page.
     */
    public boolean isLocalFirstLevelPage(@NonNull ResListUtils.ResListInfo resListInfo) {
        return (resListInfo.resType == 1
                || resListInfo.resType == 4
                || resListInfo.resType == 5
                || resListInfo.resType == 7
                || resListInfo.resType == 14
                || resListInfo.resType == 16
                || resListInfo.resType == 18
                || resListInfo.resType == 20
                || resListInfo.resType == 12
                || resListInfo.resType == 17
        ) && resListInfo.levelPage == 1;
    }

    /**
     * An edit-theme list is any theme list (type 1) whose galleBexForm is not 0.
     */
    public boolean isLocalGalleBexPage(@NonNull ResListUtils.ResListInfo resListInfo) {
        return (resListInfo.resType == 1 && resListInfo.galleBexForm != 0);
    }

    /**
     * Sends one download-count entry, always for resource type 18.
     */
    public final void reportResDownloadNum2(int dLoadNum, int source) {
        ExposeBean exposeBean = new ExposeBean();
        exposeBean.setResType(18);
        exposeBean.setdLoadNum(dLoadNum);

        getInstance().reportResDownloadNumResult(Collections.singletonList(exposeBean), source);
    }

    /**
     * Maps a theme type to its report type. Unlisted types return -1.
     */
    public final int getReportType(int themeType) {
        switch (themeType) {
            case 3:
                return 13;
            case 4:
                return 14;
            case 24:
                return 3;
            case 18:
                return 12;
            case 19:
                return 11;
            case 20:
                return 6;
            case 21:
                return 8;
            case 22:
                return 1;
            case 27:
                return 5;
            case 28:
                return 4;
            case 29:
                return 7;
            case 30:
                return 9;
            case 31:
                return 2;
            case 32:
                return 10;
            default:
                return -1;
        }
    }

    /**
     * 非完成态支付弹框点击上报
     *
     * @param resType 资源类型
     * @param resId   资源id
     * @param clickId 弹窗按钮点击类型
     */
    public void incompleteBouncedCliCk(final int resType, final String resId, final String clickId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", resId);
                params.put("button_name", clickId);
                DataReportHelper.onTraceDelayEvent("64|114|2|10", 1, params, null, false);
            }
        });
    }

    /**
     * 非完成态支付弹框曝光上报
     */
    public void incompleteBouncedExpose(final int resType, final String resId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(resType));
                params.put("resid", String.valueOf(resId));
                DataReportHelper.onTraceDelayEvent("64|114|1|7", 1, params, null, false);
            }
        });
    }

    public String convertId2ResId(int resType, String id) {
        int resItemsNum;
        String finalId;
        ThemeItem cvtItem;

        // Type 13 ids are inner ids and are looked up by the innerid column. The id is returned
        // unchanged when there is no match, and the first row is used when there are several.
        if (resType == 13) {
            String condition = "innerid = ?";
            // This is a database query on the calling thread.
            List<ThemeItem> items = ResDbUtils.queryThemeItems(ThemeApp.getInstance(), resType, condition, new String[]{id});
            resItemsNum = items.size();
            cvtItem = null;
            if (resItemsNum == 0) {
                ThemeLog.d("VivoDataReporter", "unfortunately, don't has element!");
            } else if (resItemsNum == 1) {
                cvtItem = items.get(0);
            } else {
                ThemeLog.d("VivoDataReporter", "Get multi items , resType=" + resType + ", innerId=" + id + "itemNum=" + resItemsNum);
                // 默认取第一个
                cvtItem = items.get(0);
            }
            finalId = cvtItem != null ? cvtItem.getResId() : id;
        } else if (resType == 105) {
            return id;
        } else {
            ThemeItem cvtItem1 = ThemeUtils.getThemeItem(ThemeApp.getInstance(), id, resType);
            // Any other type falls back to the given id when no item is found.
            finalId = cvtItem1 != null ? cvtItem1.getResId() : id;
        }
        return finalId;
    }

    public final String getWallpaperSourceType(ThemeWallpaperInfoInUse wallpaperInfoInUse) {
        // Returns null for a null input, never "".
        if (wallpaperInfoInUse == null) {
            return null;
        }

        String sourceType = "";
        // The checks run in order: inner gives 1, official or subType 1001 and above gives 2,
        // dynamic or live-photo gives 4, type 2 subType 6 gives 5, and anything else gives 3. An
        // inner official wallpaper is reported as 1.
        if (wallpaperInfoInUse.isInnerRes) {
            sourceType = String.valueOf(1);
        } else if (wallpaperInfoInUse.isOfficial || wallpaperInfoInUse.subType >= 1001) {
            sourceType = String.valueOf(2);
        } else if (wallpaperInfoInUse.type == 9 && (wallpaperInfoInUse.subType == 2 || wallpaperInfoInUse.subType == 4 || wallpaperInfoInUse.isLivePhoto())) {
            sourceType = String.valueOf(4);
        } else if (wallpaperInfoInUse.type == 2 &&
                (wallpaperInfoInUse.subType == 2 || wallpaperInfoInUse.isLivePhoto())
        ) {
            sourceType = String.valueOf(4);
        } else if (wallpaperInfoInUse.type == 2 && wallpaperInfoInUse.subType == 6) {
            sourceType = String.valueOf(5);
        } else {
            sourceType = String.valueOf(3);
        }
        return sourceType;
    }

    public String getResId(ThemeItem item) {
        if (item == null) {
            return "";
        }
        // Inner items of category 2 report "serviceName_innerId", e.g. "clock_3". They report just
        // the service name when innerId is 0 or below. Inner items of category 9 report their
        // name.
        if (item.getCategory() == 2 && item.getIsInnerRes()) {
            if (item.getInnerId() > 0) {
                return item.getServiceName() + "_" + item.getInnerId();
            } else {
                return item.getServiceName();
            }
        }

        if (item.getCategory() == 9 && item.getIsInnerRes()) {
            return item.getName();
        }

        return item.getResId();
    }

    /**
     * json结构转换,转成这种形式, [{"resid":"XXX", "pos":"1"} ]
     */
    public final String buildResIdPosJson(List<ThemeItem> list) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (int index = 0; index < list.size(); index++) {
                ThemeItem item = list.get(index);
                JSONObject jo = new JSONObject();
                jo.put("resid", item.getResId());
                jo.put("pos", String.valueOf(index + 1));
                jsonArray.put(jo);
            }
        } catch (JSONException e) {
            ThemeLog.e("VivoDataReporter", "toJsonObj error: " + e.getMessage());
        }
        return jsonArray.toString();
    }

    public final String buildSubtitleJson(List<ViewItemVo> titleInfoList, int pFlag) {
        JSONArray jsonArray = new JSONArray();
        try {

            // Flag 1 writes a single placeholder entry with an empty name and -1 ids. Any flag
            // other than 1 or 2 gives "[]".
            if (pFlag == FROM_SOURCE_ONE) {
                JSONObject jo = new JSONObject();
                jo.put("subtitle_name", "");
                jo.put("contentid", -1);
                jo.put("subtitle_pos", -1);
                jsonArray.put(jo);
            } else if (pFlag == FROM_SOURCE_TWO) {
                // Index 0 is skipped, so the first emitted subtitle has subtitle_pos "1" and
                // positions match list indexes. A list of size 0 or 1 gives "[]".
                for (int i = 1; i < titleInfoList.size(); i++) {
                    ViewItemVo viewItemVo = titleInfoList.get(i);
                    JSONObject jo = new JSONObject();
                    jo.put("subtitle_name", viewItemVo.getTitle());
                    jo.put("contentid", viewItemVo.getContentDestination());
                    jo.put("subtitle_pos", String.valueOf(i));
                    jsonArray.put(jo);
                }
            }

        } catch (JSONException e) {
            ThemeLog.e("VivoDataReporter", "toJsonObj error: " + e.getMessage());
        }
        return jsonArray.toString();
    }

    public final boolean hasCpdAppInfo(ThemeItem item) {
        // A missing resid counts as having no saved CPD apps.
        if (item == null || TextUtils.isEmpty(item.getResId())) {
            return false;
        }
        boolean hasDisassembleApplyItem = false;
        // Saved CPD app info is keyed by "cpd_app_info_" plus the resid.
        List<CpdAppDetailBean> cpdAppInfoList = CpdUtils.getSaveThemeCpdAppInfo("cpd_app_info_" + item.getResId());
        if (cpdAppInfoList != null && cpdAppInfoList.size() > 0) {
            hasDisassembleApplyItem = true;
        }
        return hasDisassembleApplyItem;
    }

    /**
     * 判断主题是否支持拆分应用
     */
    public final boolean hasDisassembleApplyItem() {
        boolean hasDisassembleApplyItem = false;
        Map<Integer, DisassembleApplyItem> map = DisassembleApplyUtils.getDisassembleApplyItemMap();
        // True only when the entry for type 111 exists and its useResType is 112.
        if (map != null && map.containsKey(111)) {
            DisassembleApplyItem item = map.get(111);
            if (item != null && item.useResType == 112) {
                hasDisassembleApplyItem = true;
            }
        }
        return hasDisassembleApplyItem;
    }

    public HashMap<String, String> getWallpaperPreviewParams(ThemeItem item, int position, DataGatherUtils.DataGatherInfo dataGatherInfo) {
        HashMap<String, String> params = new HashMap<>();
        String resId = "";
        int isjump = 0;
        int wallpaperFrom = 0;
        int themetype = 0;
        String bannerId = "";

        // If either argument is null, every value keeps its default: an empty resid, 0 for the
        // numbers, and no bannerid.
        if (item != null && dataGatherInfo != null) {
            // Inner resources report their name in place of a resid.
            resId = item.getIsInnerRes() ? item.getName() : item.getResId();
            isjump = item.getDiversionFlag();
            wallpaperFrom = dataGatherInfo.wallpaperFrom;
            themetype = item.getCategory();
            bannerId = dataGatherInfo.bannerId;
        }
        params.put("resid", resId);
        params.put("pos", String.valueOf(position));
        params.put("isjump", String.valueOf(isjump));
        params.put("e_from", String.valueOf(wallpaperFrom));
        params.put("themetype", String.valueOf(themetype));
        // bannerid is left out when it is empty or "-100".
        if (!TextUtils.isEmpty(bannerId) && !TextUtils.equals(bannerId, "-100")) {
            params.put("bannerid", bannerId);
        }
        return params;
    }

    public void onlineInterfaceAccessEvent(Map<String, String> map) {
        // The three network events below are skipped on overseas builds and sent from a
        // ThreadManager thread.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        ThreadManager.getInstance().runThread(() -> reportEvent10010(map));
    }

    public void onlineContentLoadingTimeEvent(Map<String, String> map) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        ThreadManager.getInstance().runThread(() -> reportEvent10011(map));
    }

    public void downloadResourceCompletionEvent(Map<String, String> map) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        ThreadManager.getInstance().runThread(() -> reportEvent10012(map));
    }

    /**
     * Several page types share one report code. Unlisted types return -1.
     */
    public final int getReportPageType(int pageType) {
        switch (pageType) {
            case 1:
            case 3:
            case 4:
                return 4;
            case 10:
            case 16:
            case 25:
                return 2;
            case 17:
                return 5;
            case 18:
            case 19:
            case 21:
                return 3;
            case 20:
            case 29:
            case 30:
                return 0;
            case 22:
            case 24:
            case 26:
            case 31:
            case 32:
                return 6;
            case 27:
            case 28:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * 上报自动更新弹窗弹出
     */
    public void reportAutoUpdateDlgLoad() {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                DataReportHelper.onTraceImediateEvent("010|000|55|064", 1, null, null, false);
            }
        });
    }

    /**
     * 上报自动更新弹窗点击
     */
    public void reportAutoUpdateDlgClick() {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                DataReportHelper.onTraceImediateEvent("010|001|01|064", 1, null, null, false);
            }
        });
    }

    /**
     * 上报64|110 页面曝光
     */
    /**
     * Exposure of the local list of official resources of the given type. A stand-in: the page
     * exposure is only logged.
     */
    public void localOfficalExpose(int resType) {
        ThemeLog.d("VivoDataReporter", "localOfficalExpose: resType = " + resType);
    }

    public void reportBehaviorPageExpose() {
        ThemeLog.d("VivoDataReporter", "reportBehaviorPageExpose: ");
        // This sends on the calling thread, with no handoff to ThreadManager.
        DataReportHelper.onTraceDelayEvent("64|110|1|7", 1, null, null, false);
    }

    /**
     * 上报64|110 页面按钮点击
     *
     * @param buttonName 按钮名称
     */
    public void reportBehaviorPageBtnClick(String buttonName) {
        ThemeLog.d("VivoDataReporter", "reportBehaviorListClick");
        Map<String, String> params = new HashMap<>();
        params.put("button_name", buttonName);
        ThemeLog.d("VivoDataReporter", "reportBehaviorPageBtnClick params = " + params.toString());

        DataReportHelper.onTraceDelayEvent("64|110|3|10", 1, params, null, false);
    }

    /**
     * 上报列表中资源点击
     */
    public void reportBehaviorListClick(int themeType, String resId, int pos, int localType, String pkgName,
                                        ResListUtils.ResListInfo postExtra) {
        ThemeLog.d("VivoDataReporter", "reportBehaviorListClick");
        Map<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        params.put("resid", resId);
        params.put("pos", String.valueOf(pos));

        // res_type is localType offset by 3. For example, localType 0 is sent as "3" and localType
        // 2 as "5".
        params.put("res_type", String.valueOf(3 + localType));
        params.put("p_from", pkgName);
        ThemeLog.d("VivoDataReporter", "reportBehaviorListClick params = " + params.toString());
        // This is added after the log call above, so local_type never shows in that log line.
        params.put("local_type", String.valueOf(DataExposeUtils.getLocalType(postExtra)));

        DataReportHelper.onSingleDelayEvent("00039|064", String.valueOf(0), params);
    }

    public void reportBehaviorPreviewPageExpose(){
        ThemeLog.d("VivoDataReporter", "reportBehaviorListClick");
        DataReportHelper.onTraceDelayEvent("64|107|2|7", 1, null, null, false);
    }

    public void reportBehaviorPreviewBtnExpose(int behaviorType, int buttonName, int innerId, String modeName, String modeValue){
        Map<String, String> params = new HashMap<>();
        params.put("behavior_type", behaviorType+"");
        params.put("button_name", buttonName+"");

        // The keys are non-null constants, so this catch is not expected to fire. If it does,
        // behavior_set is left out and the event is still sent. JSONObject.put with a null
        // modeName or modeValue drops that key instead of storing null.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("inner_id", innerId);
            jsonObject.put("mode_name", modeName);
            jsonObject.put("mode_value", modeValue);
            params.put("behavior_set", jsonObject.toString());
        } catch (JSONException e) {
            ThemeLog.e("VivoDataReporter", "data report error, e="+e.getMessage());
        }

        DataReportHelper.onTraceDelayEvent("64|107|1|7", 1, params, null, false);
    }

    public void reportBehaviorPreviewBtnClick(int behaviorType, int buttonName, int innerId, String modeName, String modeValue){
        Map<String, String> params = new HashMap<>();
        params.put("behavior_type", behaviorType+"");
        int currentDesktopType = GlobalSettingsUtils.getCurrentDesktopType(ThemeApp.getInstance());
        // Desktop type 0 is reported as "1", and any other value as "2". It is read on the calling
        // thread.
        params.put("desk_type", currentDesktopType == 0 ? "1": "2");
        params.put("button_name", buttonName+"");

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("inner_id", innerId);
            jsonObject.put("mode_name", modeName);
            jsonObject.put("mode_value", modeValue);
            params.put("behavior_set", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DataReportHelper.onTraceDelayEvent("107|001|01|064", 2, params, null, false);
    }

	public void reportCPDFit(boolean success, int from){
        Map<String, String> params = new HashMap<>();
        params.put("filter_rea", success ? "1": "2");
        params.put("cpd_area", String.valueOf(from));
        // params is built on the calling thread and captured by the Runnable, so the values are
        // fixed at call time.
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                DataReportHelper.onSingleDelayEvent("64|10005", String.valueOf(0), params);
            }
        });
    }

    public void reportAIFontForbiddenEditDlgClick(boolean isStopTip) {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                // Here the boolean maps to 1 and 0, unlike the 1/2 encoding used by the wallpaper
                // dialog. The key must keep this exact spelling to match what is already reported.
                params.put("buton_name", String.valueOf(isStopTip ? 1 : 0));
                DataReportHelper.onTraceDelayEvent("067|009|01|064", 2, params, null, false);
            }
        });
    }

    public void reportAIFontPreviewExpose() {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent("068|002|02|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontApplyClick(int from) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("from", String.valueOf(from));
                DataReportHelper.onTraceDelayEvent("068|003|01|064", 1, params, null, false);
            }
        });
    }

    public void reportAIFontCancelMakeFontDlgExpose() {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                DataReportHelper.onTraceDelayEvent("067|008|02|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontHandwritingFramentExpose() {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                DataReportHelper.onTraceDelayEvent("072|001|02|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontScreenMakeFontBtnClick() {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                DataReportHelper.onTraceDelayEvent("067|001|01|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontScreenMakeFontDlgClick(boolean consent) {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("buton_name", consent ? "1" : "0");
                DataReportHelper.onTraceDelayEvent("067|004|01|064", 2, params, null, false);
            }
        });
    }

    public void reportAIFontCreateNewClick() {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                DataReportHelper.onTraceDelayEvent("066|001|01|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontScreenMoreClick() {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                DataReportHelper.onTraceDelayEvent("067|005|01|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontScreenDeleteFontDlgClick(boolean consent, String status) {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("buton_name", String.valueOf(consent ? 1 : 0));
                params.put("font_status", status);
                DataReportHelper.onTraceDelayEvent("067|007|01|064", 2, params, null, false);
            }
        });
    }

    public void reportAIFontScreenDeleteFontDlgExpose(String status) {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("font_status", status);
                DataReportHelper.onTraceDelayEvent("067|006|02|064", 2, params, null, false);
            }
        });
    }

    public void reportAIFontScreenExpose() {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                DataReportHelper.onTraceDelayEvent("067|002|01|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontScreenMakeFontDlgExpose() {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                DataReportHelper.onTraceDelayEvent("067|003|02|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontListFramentExpose(int from) {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // inner_from is only added for a positive from. A zero or negative from sends the
                // event with an empty map.
                if (from > 0) {
                    params.put("inner_from", String.valueOf(from));
                }
                ThemeLog.d("VivoDataReporter", "AIFontList:params= " + params.toString());
                DataReportHelper.onTraceDelayEvent("066|002|02|064", 2, params, null, false);
            }
        });
    }

    public void reportAIFontSingleStay(long time) {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("stay_time", String.valueOf(time));
                DataReportHelper.onSingleDelayEvent("00047|064", String.valueOf(0), params);
            }
        });
    }

    public void reportBehaviorTrafficDialogExpose() {
        DataReportHelper.onTraceDelayEvent("108|001|02|064", 1, null, null, false);
    }

    public void reportBehaviorTrafficDialogBtnClick(int buttonName) {
        Map<String, String> params = new HashMap<>();
        params.put("button_name", String.valueOf(buttonName));
        DataReportHelper.onTraceDelayEvent("108|002|01|064", 1, params, null, false);
    }

    public void reportBrowsePageExpose() {
        DataReportHelper.onTraceDelayEvent("101|001|02|064", 1, null, null, false);
    }

    public void reportBrowseItemClick(int themeType, int position, String resId, String disappearTime) {
        Map<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        // pos is sent 1-based. For example, position 0 is sent as "1".
        params.put("pos", String.valueOf(position + 1));
        params.put("resid", resId);
        params.put("his_date", disappearTime);
        DataReportHelper.onTraceDelayEvent("101|002|01|064", 2, params, null, false);
    }

    public void reportBrowseBtnClick(int buttonName) {
        Map<String, String> params = new HashMap<>();
        params.put("button_name", String.valueOf(buttonName));
        DataReportHelper.onTraceDelayEvent("101|003|01|064", 1, params, null, false);
    }

    public void reportCancelDownloadClick(ThemeItem item) {
        Map<String, String> params = new HashMap<>();
        // A null item still sends the event, just with an empty map. is_official is "1" only for
        // category 105, and themetype carries that same category.
        if (item != null) {
            params.put("resid", String.valueOf(item.getResId()));
            params.put("is_official", item.getCategory() == 105 ? "1" : "0");
            params.put("themetype", String.valueOf(item.getCategory()));
            params.put("page_from", String.valueOf(item.getPageFrom()));
        }
        DataReportHelper.onTraceDelayEvent("64|73|27|10", 2, params, null, false);
    }

    public void reportApplyStatusWithApplyResType(int themeType, String resId, String info, int status,
                                                  String message, String applyResType) {
        reportApplyStatus(themeType, resId, info, status, 4, false, message, true, applyResType);
    }

    // 用户在申请成功页面输入框输入文本
    public void reportApplySuccessPageEdittextInput(int themeType, String resId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);
                DataReportHelper.onSingleDelayEvent("00051|064", "0", params);
            }
        });
    }

    public void reportBackH5Button(String proName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                // A null or empty proName sends nothing at all.
                if (!TextUtils.isEmpty(proName)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("pro_name", proName);
                    DataReportHelper.onSingleDelayEvent("00048|064", "0", params);
                }
            }
        });
    }

    // 作者列表曝光埋点
    public void reportAuthorListExpose(int themeType, String designerId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                // designerId is already a String, so a null value is sent as the text "null".
                params.put("designerid", String.valueOf(designerId));
                DataReportHelper.onTraceDelayEvent("043|001|02|064", 1, params, null, false);
            }
        });
    }

    // 作者列表曝光时长埋点
    public void reportAuthorListExposeDuration(int themeType, String designerId, long durationTime) {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("designerid", String.valueOf(designerId));
                params.put("duration", String.valueOf(durationTime));
                DataReportHelper.onTraceDelayEvent("043|001|30|064", 1, params, null, false);
            }
        });
    }

    // Banner曝光上报
    public void reportBannerExpose(int type, String bannerFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String times;
                // Only types 8, 1, 4, 5, 6, 7 and 9 are reported. Any other type returns before a
                // map is built, and nothing is sent.
                if (type == 8) {
                    times = "008|005|02|064";
                } else if (type == 1) {
                    times = "012|001|02|064";
                } else if (type == 4) {
                    times = "013|001|02|064";
                } else if (type == 5) {
                    times = "015|001|02|064";
                } else if (type == 6) {
                    times = "014|001|02|064";
                } else if (type == 7) {
                    times = "039|005|02|064";
                } else if (type == 9) {
                    times = "018|002|02|064";
                } else {
                    return;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("data", bannerFrom);

                // Type 9 always carries type "1" and themeType "9", whatever bannerFrom holds.
                if (type == 9) {
                    params.put("type", String.valueOf(1));
                    params.put("themeType", String.valueOf(9));

                }
                // Type 7 goes through the delayed trace call. All other types are sent
                // immediately.
                if (type == 7) {
                    DataReportHelper.onTraceDelayEvent(times, 1, params, null, false);
                } else {
                    DataReportHelper.onTraceImediateEvent(times, 1, params, null, false);
                }
            }
        });
    }

    /**
     * @param pos                位置
     * @param bannerId           banner id
     * @param type               类型
     * @param themeType          资源类型
     * @param isFly              为true时使用008|005|01|064事件上报
     * @param luban_request_info 内容id
     */
    public void reportBannerClick(final int pos, final String bannerId, final int type,
                                  final int themeType, final boolean isFly, String luban_request_info) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String format = "";
                // isFly overrides themeType. Unlike banner exposure, an unmatched themeType is not
                // dropped; it falls through to the last event id, so every click is reported.
                if (isFly) {
                    format = "008|005|01|064";
                } else {
                    if (1 == themeType) {
                        format = "012|001|01|064";
                    } else if (4 == themeType) {
                        format = "013|001|01|064";
                    } else if (5 == themeType) {
                        format = "015|001|01|064";
                    } else if (6 == themeType) {
                        format = "014|001|01|064";
                    } else if (7 == themeType) {
                        format = "039|005|01|064";
                    } else {
                        format = "018|002|01|064";
                    }
                }
                Map<String, String> params = new HashMap<>();
                params.put("pos", String.valueOf(pos));              //位置

                // bannerid is left out when null or empty. contentid is always put, even when
                // luban_request_info is null.
                if (!TextUtils.isEmpty(bannerId)) {
                    params.put("bannerid", bannerId);
                }
                params.put("contentid", luban_request_info);
                params.put("type", String.valueOf(type));            //类型
                params.put("themetype", String.valueOf(themeType));   //资源类型
                getInstance().reportClick(format, 2, params, null, false);
            }
        });
    }

    public void reportBindWallpaperDialogClick(ThemeWallpaperInfo wallpaperInfo, int type, int screenType,
                                               int from, boolean confirmed, boolean unremind) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(wallpaperInfo.type));
                boolean isInnerRes = wallpaperInfo.isInnerRes;
                ThemeWallpaperInfo.Id id = wallpaperInfo.id;
                // Inner resources report id.resId. Others report innerId converted to a string.
                params.put("resid", isInnerRes ? id.resId : String.valueOf(id.innerId));
                params.put("p_from", String.valueOf(from));
                // 类型1与2上报值互换，其余按原值上报
                String typeValue;
                // Types 1 and 2 swap their values, 3 stays "3", and any other type is sent as is.
                // For example, type 1 is sent as "2".
                if (type == 1) {
                    typeValue = "2";
                } else if (type == 2) {
                    typeValue = "1";
                } else if (type == 3) {
                    typeValue = "3";
                } else {
                    typeValue = String.valueOf(type);
                }
                params.put("type", typeValue);
                String screenTypeValue;
                // Only 1001 and 1002 get their own values ("3" and "2"). Every other screenType is
                // reported as "1".
                if (screenType == 1001) {
                    screenTypeValue = "3";
                } else if (screenType == 1002) {
                    screenTypeValue = "2";
                } else {
                    screenTypeValue = "1";
                }
                params.put("screen_type", screenTypeValue);
                // from_pkg is always this app's own package name.
                params.put("from_pkg", ThemeApp.getInstance().getPackageName());
                // Both flags use "1" for true and "2" for false, not "0".
                params.put("button_name", confirmed ? "1" : "2");
                params.put("unremind", unremind ? "1" : "2");
                DataReportHelper.onTraceImediateEvent("64|148|1|10", 1, params, null, false, true);
            }
        });
    }

    public void reportCarouselBannerExpose(String pageName, int pageType, String moduleId, int modulePos,
                                           int moduleType, String contentId, int pos, int themeType, int isRes,
                                           ResListUtils.ResListInfo listInfo, int contentType) {
        // The map is filled on the calling thread and only read inside the Runnable. Nothing may
        // write to it after the handoff.
        HashMap<String, String> params = new HashMap<>();
        String event;
        // Branch order matters. pageType 4 and 6 are matched before the listInfo check, and
        // pageType 6 reads listInfo.resType, so callers must pass a non-null listInfo for that
        // page type. pageType 2 only takes the "077" path when listInfo is non-null with resType
        // 100. Every other case falls back to the single event that carries page_name.
        if (pageType == 4) {
            event = "051|002|02|064";
        } else if (pageType == 6) {
            params.put("pagetype", String.valueOf(listInfo.resType));
            event = "053|002|02|064";
        } else if (pageType == 2 && listInfo != null && listInfo.resType == 100) {
            params.put("banner_type", String.valueOf(1));
            params.put("pageid", listInfo.layoutId);
            event = "077|001|02|064";
        } else {
            params.put("page_name", pageName);
            event = "00015|064";
        }
        // moduleId is a String, so String.valueOf turns null into the text "null" instead of
        // leaving the key out.
        params.put("moduleid", String.valueOf(moduleId));
        params.put("module_pos", String.valueOf(modulePos));
        params.put("module_type", String.valueOf(moduleType));
        params.put("themetype", String.valueOf(themeType));
        params.put("contentType", String.valueOf(contentType));
        params.put("contentid", contentId);
        params.put("pos", String.valueOf(pos));
        params.put("is_res", String.valueOf(isRes));
        ThemeLog.nof("VivoDataReporter", "reportCarouselBannerExpose: carouselbanner" + params.toString());
        // event is assigned in several branches, so it is not effectively final and the Runnable
        // cannot capture it. This final copy is the one the task reads.
        final String eventId = event;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Only the page_name fallback is sent as a single event. The other ids go through
                // the trace API, and the "077" id is sent immediately rather than delayed.
                if (TextUtils.equals(eventId, "00015|064")) {
                    DataReportHelper.onSingleDelayEvent(eventId, "0", params);
                } else if (eventId == "077|001|02|064") {
                    DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
                } else {
                    DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                }
            }
        });
    }

    public void reportClassComponentClick(int pageType, int moduleId, String moduleName, int pos, int modulePos,
                                          String contentId, int contentType, String pageId, int resType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moduleid", String.valueOf(moduleId));
        params.put("module_name", moduleName);
        params.put("pos", String.valueOf(pos));
        params.put("module_pos", String.valueOf(modulePos));
        params.put("contentid", contentId);
        params.put("contenttype", String.valueOf(contentType));
        String event;
        if (pageType == 4) {
            event = "051|018|01|064";
        } else if (pageType == 6) {
            params.put("pagetype", String.valueOf(resType));
            event = "053|015|01|064";
        } else if (pageType == 5) {
            params.put("pagetype", String.valueOf(resType));
            // HashMap.put replaces the 0-based pos stored above, so pageType 5 reports pos + 1.
            // For example, pos 2 is sent as "3".
            params.put("pos", String.valueOf(pos + 1));
            event = "092|008|01|064";
        } else {
            // On this path themetype copies contentType. The exposure method below uses its own
            // themeType argument here instead.
            params.put("themetype", String.valueOf(contentType));
            params.put("pageid", pageId);
            event = "077|008|01|064";
        }
        ThemeLog.d("VivoDataReporter", "reportClassComponentClick: params=" + params);
        final String eventId = event;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                if (eventId == "077|008|01|064") {
                    DataReportHelper.onTraceImediateEvent(eventId, 2, params, null, false);
                } else {
                    DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
                }
            }
        });
    }

    public void reportClassComponentExpose(int pageType, int moduleId, String moduleName, int pos, int modulePos,
                                           String contentId, int contentType, int themeType, String pageId,
                                           int resType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moduleid", String.valueOf(moduleId));
        params.put("module_name", moduleName);
        params.put("pos", String.valueOf(pos));
        params.put("module_pos", String.valueOf(modulePos));
        params.put("contentid", contentId);
        params.put("contenttype", String.valueOf(contentType));
        String event;
        if (pageType == 4) {
            event = "051|018|02|064";
        } else if (pageType == 6) {
            params.put("pagetype", String.valueOf(resType));
            event = "053|015|02|064";
        } else if (pageType == 5) {
            params.put("pagetype", String.valueOf(resType));
            // This replaces the pos put earlier, so pageType 5 exposures are 1-based, the same as
            // the click above.
            params.put("pos", String.valueOf(pos + 1));
            event = "092|008|02|064";
        } else {
            params.put("themetype", String.valueOf(themeType));
            params.put("pageid", pageId);
            event = "077|008|02|064";
        }
        ThemeLog.d("VivoDataReporter", "reportClassComponentExpose: params=" + params.toString());
        final String eventId = event;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                if (eventId == "077|008|02|064") {
                    DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
                } else {
                    DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
                }
            }
        });
    }

    /**
     * 上报分区刷新事件
     */
    public void reportBaiduRefresh(boolean status, int partialRefresh, int currentHighPrioritySyriBex) {


        // This is read on the calling thread before the handoff, so pageType reflects the input
        // skin at call time, not when the task runs. The currentHighPrioritySyriBex argument is
        // a separate value and is only sent as "button" when status is true.
        final int pageType = InputImeUtils.getInstance().getCurrentHighPrioritySyriBex(false, false);

        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("page_zone", partialRefresh + "");
                params.put("pagetype", pageType + "");
                if (status) {
                    params.put("button", currentHighPrioritySyriBex + "");
                }
                // The status flag picks the event id ("64|10015" when true, "64|10014" when
                // false), and the key id passed is an empty string.
                DataReportHelper.onSingleImmediateEvent(status ? "64|10015" : "64|10014", "", params);
            }
        });

    }

    public void reportButtonClickBurst(int buttonName) {
        // 按钮12在当前输入法皮肤为17时按25上报
        int reportedButton = buttonName == 12
                && InputImeUtils.getInstance().getCurrentHighPrioritySyriBex() == 17
                ? 25 : buttonName;
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("button_name", String.valueOf(reportedButton));
                DataReportHelper.onTraceDelayEvent("64|7|21|10", 2, params, null, false);
            }
        });
    }

    public void reportButtonExposure(int buttonName) {
        // 按钮12在当前输入法皮肤为17时按25上报
        int reportedButton = buttonName == 12
                && InputImeUtils.getInstance().getCurrentHighPrioritySyriBex() == 17
                ? 25 : buttonName;
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("button_name", String.valueOf(reportedButton));
                DataReportHelper.onTraceDelayEvent("64|7|21|7", 1, params, null, false);
            }
        });
    }

    public void reportByAIGC(final String code, final HashMap<String, String> values) {
        // values is captured by reference, not copied. Changes the caller makes after this call
        // can still appear in the report if they happen before the task runs.
        ThreadManager.getInstance().runThread(() -> {
            reportTraceEvent(code, values);
        });
    }

    public void reportByAIGCSingle(final String code,String keyId, final HashMap<String, String> values) {
        // Same as above: keyId and values are passed through as given, and the map is shared with
        // the caller.
        ThreadManager.getInstance().runThread(() -> {
            reportSingleEvent(code,keyId, values);
        });
    }

    public void report56DialogClick(int popFrom, int style, int buttonName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pop_from", String.valueOf(popFrom));
                params.put("style", String.valueOf(style));
                params.put("button_name", String.valueOf(buttonName));
                DataReportHelper.onTraceDelayEvent("64|118|2|10", 1, params, null, false);
            }
        });
    }

    public void report56DialogExpose(int popFrom, int style) {
        ThreadManager.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pop_from", String.valueOf(popFrom));
                params.put("style", String.valueOf(style));
                DataReportHelper.onTraceDelayEvent("64|118|1|7", 1, params, null, false);
            }
        });
    }


    public static final int CLICK_ZONE_LAUNCHER = 1;


    public static final String STRING_ZERO = "0";

    /**
     * This is sent on the calling thread rather than through ThreadManager, and null arguments go
     * into the map unchanged.
     */
    public void reportClassLandingPageExpose(final String source, final String contentID) {
        HashMap hashMap = new HashMap();
        hashMap.put("page_title", source);
        hashMap.put("contentid", contentID);
        DataReportHelper.onTraceImediateEvent("64|111|1|7", 1, hashMap, null, false);
    }

    /**
     * This runs on the calling thread. info and item are dereferenced directly, so neither may be
     * null.
     */
    public void reportClassLandingPageItemClick(final ResListUtils.ResListInfo info, final int position, final ThemeItem item) {
        HashMap hashMap = new HashMap();
        hashMap.put("page_title", info.title);
        hashMap.put("tab_name", info.tabNameBelongTo);
        hashMap.put("label", DataExposeHelper.getSelectLabelFromListInfo(info));
        hashMap.put("from", String.valueOf(info.classLandingPageFrom));
        hashMap.put("contentid", DataExposeHelper.getSelectTabContentId(info));
        // pos is 1-based, so list position 0 is reported as "1".
        hashMap.put("pos", String.valueOf(position + 1));
        hashMap.put("themetype", String.valueOf(item.getCategory()));
        hashMap.put("resid", item.getResId());
        DataReportHelper.onTraceImediateEvent("64|111|2|10", 2, hashMap, null, false);
    }

    /**
     * duration is sent unchanged as a decimal string; no unit conversion happens here.
     */
    public void reportClassPageDurationExpose(final int pagetype, final long duration) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("pagetype", String.valueOf(pagetype));
                hashMap.put("duration", String.valueOf(duration));
                DataReportHelper.onTraceDelayEvent("053|001|30|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportClassPageExpose(final int pagetype) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("pagetype", String.valueOf(pagetype));
                DataReportHelper.onTraceDelayEvent("053|001|02|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportClassTabClick(final int pagetype) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("pagetype", String.valueOf(pagetype));
                // This uses type 2, like the other click reports here; the exposure reports use
                // type 1.
                DataReportHelper.onTraceDelayEvent("049|001|01|064", 2, hashMap, null, false);
            }
        });
    }

    public void reportClick(final String eventId, final int type,
                            final Map<String, String> params,
                            final Map<String, String> props, final boolean isFastClick) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Only types 1 and 2 pass through unchanged; any other value is sent as 0, so a
                // type of 5 reports 0.
                int onTraceEventType = 0;
                switch (type) {
                    case 1:
                        onTraceEventType = 1;
                        break;
                    case 2:
                        onTraceEventType = 2;
                        break;
                    default:
                        break;
                }
                // eventId must not be null, because it is dereferenced on the worker thread and a
                // null would throw there after reportClick has already returned. The eight ids
                // listed here go through the delayed path; any other id is sent immediately.
                if (eventId.equals("039|005|01|064") || eventId.equals("041|010|01|064") || eventId.equals("041|010|88|064") || eventId.equals("007|004|01|064")
                        || eventId.equals("054|004|01|064") || eventId.equals("007|017|01|064") || eventId.equals("094|001|01|064") || eventId.equals("007|019|01|064")) {
                    DataReportHelper.onTraceDelayEvent(eventId, onTraceEventType, params, props, isFastClick);
                } else if (eventId.equals("64|129|3|10")) {
                    DataReportHelper.onTraceImediateEvent(eventId, onTraceEventType, params, props, isFastClick, true);
                } else {
                    DataReportHelper.onTraceImediateEvent(eventId, onTraceEventType, params, props, isFastClick);
                }
            }
        });
    }

    public void reportClockExpose(final int themeType, final int payType) {
        // pfrom is computed on the calling thread before the hand-off, so the Runnable captures
        // only the result.
        final int pfrom = mapPayStatusType(themeType, payType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("themetype", String.valueOf(themeType));
                hashMap.put("p_from", String.valueOf(pfrom));
                DataReportHelper.onTraceDelayEvent("039|001|02|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportCyneLorClick(final boolean isListPage, final String buttonContent) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("openid", AccountUtils.getAccountInfo("openid"));
                params.put("page_type", isListPage ? "list_page" : "detail_page");
                params.put("to_page", buttonContent);
                DataReportHelper.onSingleImmediateEvent("00005|064", "0", params);
            }
        });
    }

    public void reportColumnClickExpose(final int theme_type, final String viewId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("themetype", String.valueOf(theme_type));
                // A null viewId is sent as the text "null".
                hashMap.put("viewid", String.valueOf(viewId));
                DataReportHelper.onTraceImediateEvent("032|002|01|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportColumnDurationExpose(final int theme_type, final long duration) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("themetype", String.valueOf(theme_type));
                hashMap.put("duration", String.valueOf(duration));
                DataReportHelper.onTraceImediateEvent("032|001|98|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportColumnEnterExpose(final int theme_type) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("themetype", String.valueOf(theme_type));
                DataReportHelper.onTraceImediateEvent("032|001|02|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportColumnListExpose(final String data) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("data", data);
                DataReportHelper.onTraceImediateEvent("032|002|02|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportComment(final String event_id, final String resId, final int theme_type, final long duration) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("resid", resId);
                hashMap.put("themetype", String.valueOf(theme_type));
                // Only "042|001|01|064" is sent as type 2; every other id, including an empty one,
                // uses type 1.
                int type = (!TextUtils.isEmpty(event_id)
                        && TextUtils.equals(event_id, "042|001|01|064"))
                        ? 2 : 1;
                // duration is attached only for this id, and the value passed with any other id is
                // ignored.
                if (!TextUtils.isEmpty(event_id) && TextUtils.equals(event_id, "042|002|30|064")) {
                    hashMap.put("duration", String.valueOf(duration));
                }
                DataReportHelper.onTraceDelayEvent(event_id, type, hashMap, null, false);
            }
        });
    }

    public void reportCommonBannerExpose(final int pos, final String bannerId, final int type, final int themetype) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("pos", String.valueOf(pos));
                // A null bannerId is sent as the text "null".
                hashMap.put("bannerid", String.valueOf(bannerId));
                hashMap.put("type", String.valueOf(type));
                hashMap.put("themetype", String.valueOf(themetype));
                DataReportHelper.onTraceImediateEvent("018|002|02|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportCommonPageExpose(final long duration, final int themetype) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("duration", String.valueOf(duration));
                hashMap.put("themetype", String.valueOf(themetype));
                // pkg is always this literal package name, whatever the caller passes.
                hashMap.put("pkg", "com.evmerel.theme");
                DataReportHelper.onTraceImediateEvent("018|001|02|064", 1, hashMap, null, false);
            }
        });
    }

    public void reportControlCenterPageExposureEvent(final boolean controlCenter, final int status, final int openType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap hashMap = new HashMap();
                hashMap.put("themetype", String.valueOf(status));
                // control_source is "1" when controlCenter is true and "2" otherwise. Note that
                // the themetype key carries status, not a theme type.
                hashMap.put("control_source", controlCenter ? CONTROL_SOURCE_ON : CONTROL_SOURCE_OFF);
                hashMap.put("userid", AccountUtils.getAccountInfo("openid"));
                hashMap.put("modeltype",String .valueOf(getModelType()));
                hashMap.put("startPath",String .valueOf(openType));
                DataReportHelper.onTraceImediateEvent("64|153|1|7", 1, hashMap, null, false);
            }
        });
    }


    public void reportCouponFragmentExpose(final int innerFrom, final int pFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> m = new HashMap<>();
                // With innerFrom of 0 or less neither key is added. pFrom is then dropped as well,
                // and the event goes out with an empty map.
                if (innerFrom > 0) {
                    m.put("inner_from", String.valueOf(innerFrom));
                    m.put("p_from", String.valueOf(pFrom));
                }
                ThemeLog.d(TAG, "reportCouponFragmentExpose: params=" + m.toString());
                DataReportHelper.onTraceDelayEvent("054|001|02|064", 1, m, null, false);
            }
        });
    }

    /**
     * The map is filled and logged on the calling thread, and only the send is handed to the
     * worker.
     */
    public void reportCouponinfo(final String eventid, final int giftId, final long giftTime, final int innerFrom,
                                 final int pos, final int pfrom, String gift_type, int coupon_type, long gift_value) {
        ThemeLog.d(TAG, "reportCouponUseClick");
        HashMap hashMap = new HashMap();
        hashMap.put("giftid", String.valueOf(giftId));
        hashMap.put("gifttime", String.valueOf(giftTime));
        // String.valueOf on a null String resolves to the Object overload and yields the text
        // "null". A missing gift_type is therefore reported as "null" rather than omitted.
        hashMap.put("gift_type", String.valueOf(gift_type));
        hashMap.put("coupon_type", String.valueOf(coupon_type));
        hashMap.put("gift_value", String.valueOf(gift_value));
        hashMap.put("p_from", String.valueOf(pfrom));
        // inner_from is omitted for values of 0 or less, but p_from is always present here, unlike
        // in reportCouponFragmentExpose.
        if (innerFrom > 0) {
            hashMap.put("inner_from", String.valueOf(innerFrom));
        }
        hashMap.put("pos", String.valueOf(pos));
        ThemeLog.d(TAG, "reportCouponinfo:params= " + hashMap.toString());
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent(eventid, 1, hashMap, null, false);
            }
        });
    }


    // ---------- Cover components ----------

    public void reportCoverCompClick(final String pageName, final int status, final int moduleId, final int moduleIndex,
                                     final int resType, final int itemId, final String itemUuid, String pageUuid, int pageType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                boolean bReport = true;
                HashMap hashMap = new HashMap();
                String event = "";
                // Branch order matters here. Status 4 and 6 are tested before the status 2 with
                // pageType 100 case, and everything else falls to the single-event path, which
                // carries page_name instead of pagetype or pageid.
                if (status == 4) {
                    event = "051|011|01|064";
                    bReport = false;
                } else if (status == 6) {
                    event = "053|011|01|064";
                    hashMap.put("pagetype", String.valueOf(pageType));
                    bReport = false;
                } else if (status == 2 && pageType == 100) {
                    event = "077|006|01|064";
                    hashMap.put("pageid", pageUuid);
                    bReport = false;
                } else {
                    event = "00030|064";
                    hashMap.put("page_name", pageName);
                    bReport = true;
                }
                hashMap.put("moduleid", String.valueOf(moduleId));
                hashMap.put("module_pos", String.valueOf(moduleIndex));
                hashMap.put("themetype", String.valueOf(resType));
                hashMap.put("contenttype", String.valueOf(itemId));
                // A null itemUuid is sent as the text "null".
                hashMap.put("contentid", String.valueOf(itemUuid));
                ThemeLog.d(TAG, "reportCoverCompClick: params=" + hashMap.toString());
                // Only the fallback branch uses the single-event call. The three status-specific
                // events go out as delayed trace events with type 2.
                if (bReport) {
                    DataReportHelper.onSingleDelayEvent(event, "0", hashMap);
                } else {
                    DataReportHelper.onTraceDelayEvent(event, 2, hashMap, null, false);
                }
            }
        });
    }

    public void reportCoverCompExpose(final String pageName, final int status, final int moduleId, final int moduleIndex,
                                      final int resType, final int labelId, final int labelIndex, final String labelName,
                                      final int itemId, final String itemUuid, String pageUuid, int pageType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                boolean bReport = true;
                Map<String, String> hashMap = new HashMap<>();
                String event = "";
                if (status == 4) {
                    // A positive labelId selects the label variant of each event and, further
                    // below, adds the subtitle fields. A labelId of 0 or less uses the plain
                    // variant.
                    if (labelId > 0) {
                        event = "051|012|02|064";
                    } else {
                        event = "051|011|02|064";
                    }
                    bReport = false;
                } else if (status == 6) {
                    if (labelId > 0) {
                        event = "053|012|02|064";
                    } else {
                        event = "053|011|02|064";
                    }
                    hashMap.put("pagetype", String.valueOf(pageType));
                    bReport = false;
                } else if (status == 2 && pageType == 100) {
                    if (labelId > 0) {
                        event = "077|007|02|064";
                    } else {
                        event = "077|006|02|064";
                    }
                    hashMap.put("pageid", pageUuid);
                    bReport = false;
                } else {
                    if (labelId > 0) {
                        event = "00031|064";
                    } else {
                        event = "00029|064";
                    }
                    hashMap.put("page_name", pageName);
                    bReport = true;
                }
                hashMap.put("moduleid", String.valueOf(moduleId));
                hashMap.put("module_pos", String.valueOf(moduleIndex));
                hashMap.put("themetype", String.valueOf(resType));
                hashMap.put("contenttype", String.valueOf(itemId));
                hashMap.put("contentid", String.valueOf(itemUuid));
                // labelName is put in as is, so a null stays null, whereas
                // reportCoverCompItemClick stores the text "null".
                if (labelId > 0) {
                    hashMap.put("subtitleid", String.valueOf(labelId));
                    hashMap.put("subtitle_pos", String.valueOf(labelIndex));
                    hashMap.put("subtitle_name", labelName);
                }
                ThemeLog.d(TAG, "reportCoverCompExpose: params=" + hashMap.toString());
                if (bReport) {
                    DataReportHelper.onSingleDelayEvent(event, "0", hashMap);
                } else if (status == 2 && pageType == 100) {
                    DataReportHelper.onTraceImediateEvent(event, 1, hashMap, null, false);
                } else {
                    DataReportHelper.onTraceDelayEvent(event, 1, hashMap, null, false);
                }
            }
        });
    }

    public void reportCoverCompItemClick(final String pageName, final int status, final int moduleId, final int moduleIndex,
                                         final int resType, final int labelId, final int labelIndex, final String labelName,
                                         final int itemId, final String itemUuid, String pageUuid, int pageType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                boolean bReport = true;
                HashMap hashMap = new HashMap();
                String event = "";
                if (status == 4) {
                    event = "051|012|01|064";
                    bReport = false;
                } else if (status == 6) {
                    event = "053|012|01|064";
                    hashMap.put("pagetype", String.valueOf(pageType));
                    bReport = false;
                } else if (status == 2 && pageType == 100) {
                    event = "077|007|01|064";
                    hashMap.put("pageid", pageUuid);
                    bReport = false;
                } else {
                    event = "00032|064";
                    hashMap.put("page_name", pageName);
                    bReport = true;
                }
                hashMap.put("moduleid", String.valueOf(moduleId));
                hashMap.put("module_pos", String.valueOf(moduleIndex));
                hashMap.put("themetype", String.valueOf(resType));
                // The subtitle fields are always sent here, even when labelId is 0 or less.
                hashMap.put("subtitleid", String.valueOf(labelId));
                hashMap.put("subtitle_pos", String.valueOf(labelIndex));
                hashMap.put("subtitle_name", String.valueOf(labelName));
                hashMap.put("contenttype", String.valueOf(itemId));
                hashMap.put("contentid", String.valueOf(itemUuid));
                ThemeLog.d(TAG, "reportCoverCompItemClick params=" + hashMap.toString());
                if (bReport) {
                    DataReportHelper.onSingleDelayEvent(event, "0", hashMap);
                } else if (event == "077|007|01|064") {
                    DataReportHelper.onTraceImediateEvent(event, 2, hashMap, null, false);
                } else {
                    DataReportHelper.onTraceDelayEvent(event, 2, hashMap, null, false);
                }
            }
        });
    }

    public void reportCpcListAdExposeOrClick(boolean isClick, final String tabTitle, final int absPos, final ThemeItem item, final ResListUtils.ResListInfo resListInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> mMap = new HashMap<>();
                if (item != null && item.getAdInfoVO() != null) {
                    CpcAppDetailBean.AdInfoDTO appInfo = item.getAdInfoVO().getAppInfo();
                    if (appInfo != null) {
                        // materialids is an empty string when materials are missing or their uuid
                        // is empty, so the key is always present once appInfo exists.
                        mMap.put("materialids", appInfo.getMaterials() != null && !TextUtils.isEmpty(appInfo.getMaterials().getUuid())
                                ? appInfo.getMaterials().getUuid() : "");
                        mMap.put("id", String.valueOf(appInfo.getAdUuid()));
                        mMap.put("token", String.valueOf(appInfo.getToken()));
                        mMap.put("positionid", String.valueOf(appInfo.getPositionId()));
                        mMap.put("ads_content_type", "1");
                        CpcAppDetailBean.AppInfoDTO appInfoDTO = appInfo.getAppInfo();
                        if (appInfoDTO != null) {
                            // ads_type is 2 when the app package is installed and 1 otherwise. It
                            // is left out when appInfo has no AppInfoDTO.
                            mMap.put("ads_type", PackageInstallUtils.isAppInstalled(ThemeApp.getInstance(), appInfoDTO.getAppPackage())
                                    ? String.valueOf(2) : String.valueOf(1));
                        }
                        mMap.put("ads_button_name", String.valueOf(item.getAdInfoVO().getBtn_name()));
                    }
                }
                if (resListInfo != null) {
                    mMap.put("pagetype", String.valueOf(resListInfo.resType));
                    ThemeConstants.FeedResTagBean feedResTagBean = resListInfo.feedResTagBean;
                    if (feedResTagBean != null) {
                        mMap.put("label_name", feedResTagBean.getFeedResName());
                    }
                }
                if (item != null) {
                    mMap.put("pos", String.valueOf(item.getRealItemPos()));
                }
                // A null tabTitle is sent as the text "null".
                mMap.put("moduleid", String.valueOf(tabTitle));
                mMap.put("module_pos", String.valueOf(absPos));
                // Click and exposure differ only in the event id; both are sent with type 1.
                DataReportHelper.onTraceDelayEvent(isClick ? "64|92|22|10" : "64|92|22|7", 1, mMap, null, false);
            }
        });
    }

    public void reportCpcListAdCommercializeOrClick(boolean isClick, final ThemeItem item, final int clickArea) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> mMap = new HashMap<>();
                if (item != null && item.getAdInfoVO() != null) {
                    // The refresh value and the ad fields need both item and its ad info. Without
                    // them only the positions are sent, and those only when item is non-null.
                    mMap.put("refresh", String.valueOf(item.getAdInfoVO().getListAdIndex()));
                    CpcAppDetailBean.AdInfoDTO appInfo = item.getAdInfoVO().getAppInfo();
                    if (appInfo != null) {
                        mMap.put("materialids", appInfo.getMaterials() != null && !TextUtils.isEmpty(appInfo.getMaterials().getUuid())
                                ? appInfo.getMaterials().getUuid() : "");
                        mMap.put("id", String.valueOf(appInfo.getAdUuid()));
                        mMap.put("token", String.valueOf(appInfo.getToken()));
                        mMap.put("positionid", String.valueOf(appInfo.getPositionId()));
                        CpcAppDetailBean.AppInfoDTO appInfoDTO = appInfo.getAppInfo();
                        if (appInfoDTO != null) {
                            mMap.put("media_param", appInfoDTO.getThirdStParam());
                        }
                    }
                }
                if (item != null) {
                    mMap.put("rel_position", String.valueOf(item.getListAdPos()));
                    mMap.put("abs_position", String.valueOf(item.getRealItemPos()));
                }

                // clickarea is sent only for clicks, so an exposure ignores the clickArea
                // argument.
                if (isClick) {
                    mMap.put("clickarea", String.valueOf(clickArea));
                }
                // As with the list ad report above, both events are sent with type 1; only the id
                // tells a click from an exposure.
                DataReportHelper.onTraceDelayEvent(isClick ? "64|92|26|10" :
                        "64|92|25|7", 1, mMap, null, false);
            }
        });
    }

    /**
     * Button click of the CPD app dialog. No event id for it stands in the code, so it is only
     * logged.
     */
    public void reportCPDDialogButtonClick(int category, String resId, String reqId, String cpdReqId, String position,
            String buttonState, String appPackage, String clickType) {
        ThemeLog.d("VivoDataReporter", "reportCPDDialogButtonClick category=" + category + ", resId=" + resId
                + ", reqId=" + reqId + ", cpdReqId=" + cpdReqId + ", position=" + position + ", buttonState="
                + buttonState + ", appPackage=" + appPackage + ", clickType=" + clickType);
    }

    /**
     * Button exposure of the CPD app dialog; only logged, as reportCPDDialogButtonClick.
     */
    public void reportCPDDialogButtonExposure(int category, String resId, String reqId, String cpdReqId, String position,
            String buttonState, String appPackage) {
        ThemeLog.d("VivoDataReporter", "reportCPDDialogButtonExposure category=" + category + ", resId=" + resId
                + ", reqId=" + reqId + ", cpdReqId=" + cpdReqId + ", position=" + position + ", buttonState="
                + buttonState + ", appPackage=" + appPackage);
    }

    public void reportCpdAppOpenExpose(int shareStatus, HashMap<String, String> params) {
        String event_name = null;
        // Statuses 1, 4 and 7 each have their own event, while 2, 9, 12, 14, 16 and 17 share one.
        // Unlike the two install reports below, 18 and 20 are not mapped here and are dropped.
        switch (shareStatus) {
            case 1:
                event_name = "00044|064";
                break;
            case 4:
                event_name = "00045|064";
                break;
            case 7:
                event_name = "00046|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
                event_name = "64|10006";
                break;
            default:
                break;
        }
        // A status outside the switch leaves event_name null, and the method returns without
        // reporting or starting a thread.
        if (TextUtils.isEmpty(event_name)) {
            return;
        }
        ThemeLog.d(TAG, "wolf-cpd reportCpdAppOpenExpose: eventId =  " + event_name);
        // event_name is reassigned in the switch, so it is not effectively final and the anonymous
        // Runnable cannot capture it. This copy exists only for that capture.
        String finalEvent = event_name;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // The caller's map is captured by reference, not copied here, and read on the
                // worker thread after this method returns.
                DataReportHelper.onSingleImmediateEvent(finalEvent, "0", params);
            }
        });
    }

    /**
     * cpd安装曝光
     */
    public void reportCpdInstallAppExpose(int shareStatus, HashMap<String, String> params) {
        String event_name = null;
        // This uses the same status grouping as reportCpdInstallBtnClick, with 18 and 20 also
        // sharing the common event.
        switch (shareStatus) {
            case 1:
                event_name = "071|001|02|064";
                break;
            case 4:
                event_name = "031|022|02|064";
                break;
            case 7:
                event_name = "041|020|02|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20:
                event_name = "64|73|20|7";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(event_name)) {
            return;
        }
        ThemeLog.d(TAG, "wolf-cpd reportCpdInstallAppExpose: eventId =  " + event_name);
        // This copy exists so the Runnable can capture an effectively final value.
        String finalEvent = event_name;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent(finalEvent, 1, params, null, false);
            }
        });
    }

    /**
     * cpd安装/打开按钮点击
     */
    public void reportCpdInstallBtnClick(int shareStatus, String info_data, String reqId, String cpd_request_id, ThemeItem item) {
        String event_name = null;
        switch (shareStatus) {
            case 1:
                event_name = "030|022|01|064";
                break;
            case 4:
                event_name = "031|023|01|064";
                break;
            case 7:
                event_name = "041|021|01|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20:
                event_name = "64|73|21|10";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(event_name)) {
            return;
        }
        ThemeLog.d(TAG, "wolf-cpd reportCpdInstallBtnClick: eventId =  " + event_name);
        // This copy exists so the Runnable can capture an effectively final value.
        String finalEvent = event_name;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                if (item != null) {
                    String requestId = item.getRequestId();
                    String requestTime = item.getRequestTime();
                    // request_id and request_time are added only as a pair. If either one is
                    // empty, both are left out.
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }
                    // page_from is sent only when item is non-null; data, req_id and cpd_req_id
                    // are always put, even when they are null.
                    params.put("page_from", String.valueOf(item.getPageFrom()));
                }
                params.put("data", info_data);
                params.put("req_id", reqId);
                params.put("cpd_req_id", cpd_request_id);
                DataReportHelper.onTraceImediateEvent(finalEvent, 1, params, null, false);
            }
        });
    }

    /**
     * This is built and sent on the calling thread, not through ThreadManager.
     */
    public void reportCpdItemClick(int themeType, String resId, CpdAppDetailBean appInfo, int appPos, String vLevel,
                                   int clickZone, int status) {
        HashMap<String, String> params = new HashMap<>();
        // With a null appInfo no fields are set, but the event is still sent with an empty map.
        if (appInfo != null) {
            params.put("resid", resId);
            params.put("themetype", String.valueOf(themeType));
            params.put("app_id", String.valueOf(appInfo.getAppId()));
            params.put("app_package", appInfo.getAppPackage());
            params.put("cp", String.valueOf(appInfo.getCp()));
            params.put("cpdps", appInfo.getCpdps());
            params.put("app_pos", String.valueOf(appPos));
            params.put("v_level", vLevel);
            params.put("click_zone", String.valueOf(clickZone));
            params.put("status", String.valueOf(status));
        }
        DataReportHelper.onTraceImediateEvent("105|003|01|064", 2, params, null, false);
    }

    public static final int SOURCE_ZERO = 0;
    public static final String FLAG_FALSE = "0";

    /**
     * CPD精准推荐资源曝光上报
     *
     * @param categoryId  资源类型
     * @param resId       资源id
     * @param cpdappInfo  资源信息
     * @param index       资源位置
     * @param requestType 上报为 v_level 的值
     */
    public void reportCpdItemExpose(int categoryId, String resId, CpdAppDetailBean cpdappInfo, int index, String requestType) {
        HashMap<String, String> params = new HashMap<>();
        // With a null cpdappInfo the event is still sent, with an empty parameter map.
        if (cpdappInfo != null) {
            params.put("resid", resId);
            params.put("themetype", String.valueOf(categoryId));
            params.put("app_id", String.valueOf(cpdappInfo.getAppId()));
            params.put("app_package", cpdappInfo.getAppPackage());
            params.put("cp", String.valueOf(cpdappInfo.getCp()));
            params.put("cpdps", cpdappInfo.getCpdps());
            params.put("app_pos", String.valueOf(index));
            params.put("v_level", requestType);
        }
        DataReportHelper.onTraceImediateEvent("105|003|02|064",
                1, params, null, false);
    }

    /**
     * CPD精准推荐模块曝光埋点上报
     *
     * @param categoryId     资源类型
     * @param resId          资源id
     * @param reqId          推荐推荐使用好的请求id
     * @param serverRequestId cpd资源是在哪个推荐使用好的请求id内
     * @param themeItem      资源条目，可为空
     */
    public void reportCpdModleExpose(int categoryId, String resId, String reqId, String serverRequestId,  ThemeItem themeItem) {
        String eventId = null;
        switch (categoryId) {
            case 1:
                eventId = "030|019|02|064";
                break;
            case 4:
                eventId = "031|019|02|064";
                break;
            case 7:
                eventId = "041|019|02|064";
                break;
            case 2:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case 20:
                eventId = "64|73|19|7";
                break;
            default:
                break;
        }
        // Only the categories listed above have an event id. Categories 2, 9, 12, 14, 16, 17, 18
        // and 20 share one id. Any other category returns without reporting.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "wolf-cpd reportCpdModleExpose: eventId = " + eventId);
        final String finalEventId = eventId;
        // The parameters are built when the task runs on the worker thread, so themeItem's request
        // id, request time and page_from are read then, not at call time.
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(categoryId));
                params.put("req_id", reqId);// 推荐使用好的请求 id
                params.put("cpd_req_id", serverRequestId);//cpd资源是在哪个推荐使用好的请求 id 内
                if (themeItem != null) {
                    String aiRequestId = themeItem.getRequestId();
                    String aiRequestTime = themeItem.getRequestTime();
                    // request_id and request_time are added only together. If either is empty,
                    // neither key is present.
                    if (!TextUtils.isEmpty(aiRequestId) && !TextUtils.isEmpty(aiRequestTime)) {
                        params.put("request_id", aiRequestId);
                        params.put("request_time", aiRequestTime);
                    }
                    params.put("page_from", String.valueOf(themeItem.getPageFrom()));
                }

                DataReportHelper.onTraceImediateEvent(finalEventId,
                        1, params, null, false);
            }
        });
    }

    /**
     * CPD精准推荐资源按钮点击埋点上报接口
     *
     * @param categoryId 资源类型
     * @param resId      资源id
     * @param cpdAppList 资源信息
     * @param clickPos   点击的按钮
     */
    public void reportCpdResBtnClick(int categoryId, String resId, List<CpdAppDetailBean> cpdAppList, int clickPos) {
        HashMap<String, String> params = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        // cpdAppList must be non-null. An empty list sends "data" as "[]". app_pos is the 0-based
        // list index, so the third app reports 2.
        for (int i = 0; i < cpdAppList.size(); i++) {
            CpdAppDetailBean cpdappInfo = cpdAppList.get(i);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("resid", resId);
                jsonObject.put("themetype", categoryId);
                jsonObject.put("app_id", cpdappInfo.getAppId());
                jsonObject.put("app_package", cpdappInfo.getAppPackage());
                jsonObject.put("cp", cpdappInfo.getCp());
                jsonObject.put("cpdps", cpdappInfo.getCpdps());
                jsonObject.put("app_pos", i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        params.put("data", jsonArray.toString());
        params.put("button_name", String.valueOf(clickPos));

        DataReportHelper.onTraceImediateEvent("105|002|01|064",
                1, params, null, false);
    }


    /**
     * CPD资源曝光埋点上报
     *
     * @param categoryId 资源类型
     * @param resId      资源id
     */
    public void reportCpdResourceExpose(int categoryId, String resId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", String.valueOf(resId));
        params.put("themetype", String.valueOf(categoryId));

        DataReportHelper.onTraceImediateEvent("105|001|02|064",
                1, params, null, false);
    }

    /**
     * 单资源安装按钮点击上报
     *
     * @param categoryId 资源类型
     */
    public void reportCpdSingleInstallBtnClick(int categoryId, HashMap<String, String> params) {
        String eventId = null;
        switch (categoryId) {
            case 1:
                eventId = "030|023|01|064";
                break;
            case 4:
                eventId = "031|024|01|064";
                break;
            case 7:
                eventId = "041|023|01|064";
                break;
            default:
                break;
        }
        // Only categories 1, 4 and 7 have an install event id. Any other category returns without
        // reporting.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "wolf-cpd reportCpdSingleInstallBtnClick: eventId =  " + eventId);
        final String finalEventId = eventId;
        // The caller's params map is read later on the worker thread. It must not be changed or
        // reused after this call.
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent(finalEventId,
                        1, params, null, false);
            }
        });
    }

    /**
     * CPD精准推荐资源请求上报接口
     *
     * @param themeReqId 公共接口 themeReqId
     * @param page       资源位
     * @param resetFlag  上报为 theme_filter_reason 的值
     * @param item       资源条目，可为空
     */
    public void reportCpdRequestEvent(String themeReqId, String page, int resetFlag, ThemeItem item) {
        // The map is filled on the calling thread, so item's resid and category are taken at call
        // time. The task only sends the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("theme_req_id", themeReqId);
        params.put("page", page);
        params.put("theme_filter_reason", String.valueOf(resetFlag));

        if(item != null) {
            params.put("resid", item.getResId());
            params.put("themetype", String.valueOf(item.getCategory()));
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onSingleDelayEvent("64|10020",FLAG_FALSE,
                        params);
            }
        });

    }

    /**
     * CPD精准推荐资源返回上报接口
     *
     * @param resultFlag  请求返回结果
     * @param reqId       公共接口 themeReqId
     * @param items       cp应答结果（页面传过来的）
     * @param serverReqId 服务端请求id
     * @param page        资源位（主题、壁纸）
     * @param item        资源条目，可为空
     */
    public void reportCpdRequestResult(int resultFlag, String reqId, List<CpdFilterBean> items, String serverReqId, String page, ThemeItem item) {

        HashMap<String, String> params = new HashMap<>();
        params.put("theme_req_id", reqId);
        params.put("rec_ser_cpd_result", String.valueOf(resultFlag));
        // A fixed 20000 is reported as max_timeout on every call.
        params.put("max_timeout", String.valueOf(20000));
        params.put("request_list", CpdUtils.getCpdFitBeanJson(items));
        params.put("server_req_id", serverReqId);
        params.put("page", page);

        if(item != null) {
            params.put("resid", item.getResId());
            params.put("themetype", String.valueOf(item.getCategory()));
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onSingleDelayEvent("64|10021",FLAG_FALSE,
                        params);
            }
        });
    }

    /**
     * 进入裁剪页面 展现
     *
     * @param typeFlag 是否为动态：true 上报 2，false 上报 1
     * @param pFrom    来源页面
     */
    public void reportCropVideoPageExpose(final int resType, final boolean typeFlag, final int pFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("res_type", String.valueOf(resType));
                // type is 2 when typeFlag is true (dynamic) and 1 otherwise.
                // reportCropVideoButtonClick uses the same encoding.
                map.put("type", String.valueOf(typeFlag ? 2 : 1));
                map.put("p_from", String.valueOf(pFrom));
                map.put("modeltype", String.valueOf(getModelType()));
                ThemeLog.d("VivoDataReporter", "reportCropVideoPageExpose " + map);
                DataReportHelper.onTraceDelayEvent("64|123|1|7",
                        1, map, null, false, true);
            }
        });

    }


    /**
     * 页面停留时长
     *
     * @param duration 停留时长
     * @param resType  资源类型
     * @param type     视频类型
     */
    public void reportCropVideoActivityTime(long duration, int resType, int type) {
        // This is sent on the calling thread and carries no modeltype, unlike the other crop video
        // reports.
        Map<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(duration));
        map.put("res_type", String.valueOf(resType));
        map.put("type", String.valueOf(type));
        DataReportHelper.onTraceDelayEvent("64|123|1|14",
                1, map, null, false, true);
    }

    public void reportCropVideoButtonClick(int buttonName, String videoTime, int cutZone, int selectZone, int resType, boolean typeFlag, int pFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("button_name", String.valueOf(buttonName));
                map.put("video_time", videoTime);
                map.put("cut_zone", String.valueOf(cutZone));
                map.put("select_zone", String.valueOf(selectZone));
                map.put("res_type", String.valueOf(resType));
                map.put("type", String.valueOf(typeFlag ? 2 : 1));
                map.put("p_from", String.valueOf(pFrom));
                map.put("modeltype", String.valueOf(getModelType()));
                ThemeLog.d("VivoDataReporter", "reportCropVideoButtonClick " + map);
                DataReportHelper.onTraceDelayEvent("64|123|2|10",
                        1, map, null, false, true);
            }
        });
    }

    /** 裁剪页实况照片应用上报 */
    public void reportCropLivePhotoApply(final int screenType, final int listType, final int pFrom, final boolean motion, final String info) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                // screen_type is reported only on foldable devices: 1001 gives "3", 1002 gives
                // "2", and anything else gives "1". reportCropLivePhotoExposure uses the same
                // mapping.
                if (CommonUtils2.getInstance().isFold()) {
                    String screenTypeStr = "1";
                    switch (screenType) {
                        case 1001:
                            screenTypeStr = "3";
                            break;
                        case 1002:
                            screenTypeStr = "2";
                            break;
                    }
                    map.put("screen_type", screenTypeStr);
                }
                map.put("p_from", String.valueOf(pFrom));
                map.put("modeltype", String.valueOf(getModelType()));
                // motion_status is 1 when motion is on and 2 when it is off.
                map.put("motion_status", String.valueOf(motion ? 1 : 2));
                // list_type remaps 2 to "0", 3 to "2" and 6 to "3". Every other value is sent
                // unchanged.
                switch (listType){
                    case 2:
                        map.put("list_type", "0");
                        break;
                    case 3:
                        map.put("list_type", "2");
                        break;
                    case 6:
                        map.put("list_type", "3");
                        break;
                    default:
                        map.put("list_type", String.valueOf(listType));
                        break;
                }
                map.put("info", info);
                ThemeLog.d("VivoDataReporter", "reportCropLivePhotoApply " + map);
                DataReportHelper.onTraceDelayEvent("64|152|2|12",
                        1, map, null, false, true);
            }
        });
    }

    public void reportCropLivePhotoExposure(final int screenType, final int pFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                if (CommonUtils2.getInstance().isFold()) {
                    String screenTypeStr = "1";
                    switch (screenType) {
                        case 1001:
                            screenTypeStr = "3";
                            break;
                        case 1002:
                            screenTypeStr = "2";
                            break;
                    }
                    map.put("screen_type", screenTypeStr);
                }
                map.put("p_from", String.valueOf(pFrom));
                map.put("modeltype", String.valueOf(getModelType()));
                ThemeLog.d("VivoDataReporter", "reportCropLivePhotoExposure " + map);
                DataReportHelper.onTraceDelayEvent("64|152|1|7",
                        1, map, null, false, true);
            }
        });
    }

    public void reportCropWallpaperAbnormal(String type, String resId, String pFrom, String resType, String screenType, String toastType, String subToastType) {
        Map<String, String> map = new HashMap<>();
        map.put("themetype", type);
        map.put("resid", resId);
        map.put("p_from", pFrom);
        map.put("res_type", resType);
        // screen_type is added only on foldable devices. On other devices the argument is not
        // reported.
        if (CommonUtils2.getInstance().isFold()) {
            map.put("screen_type", screenType);
        }
        map.put("toast_type", toastType);
        map.put("sub_toast_type", subToastType);
        map.put("modeltype", String.valueOf(getModelType()));
        DataReportHelper.onTraceDelayEvent("64|122|3|7", 1,
                map , null, false, true);
    }

    public void reportCropVideoTranscodingTime(long duration) {
        Map<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(duration));
        DataReportHelper.onTraceDelayEvent("64|149|1|14",
                1, map, null, false, true);
    }

    public void reportCustomMashUpButtonExposure(final ThemeItem item) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                if (item != null) {
                    params.put("resid", item.getResId());
                    params.put("themetype", String.valueOf(item.getCategory()));
                    // paytype is "1" when the price is below zero and "2" otherwise.
                    params.put("paytype", MathUtils.isFloatLessThanZero(item.getPrice()) ? "1" : "2");
                    // 当前主题（resid）是否为整包。是：1：否：2
                    params.put("whole", ApplyThemeUtils.isWholeTheme(item) ? "1" : "2");
                }
                // mem_status is sent even when item is null, in which case it is the only
                // parameter.
                params.put("mem_status",getItemCount(VivoDataReporter.this)+"");
                DataReportHelper.onTraceDelayEvent("64|30|24|7",
                        1, params, null, false);
            }
        });
    }

    public void reportCustomMashUpDialogButtonClick(final ThemeItem item, final int memStatus, final String buttonName, final List<Integer> listTypes) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // Every field here, including mem_status, button_name and list_type, is sent only
                // when item is non-null. A null item reports an empty map.
                if (item != null) {
                    params.put("resid", item.getResId());
                    params.put("themetype", String.valueOf(item.getCategory()));
                    params.put("paytype", MathUtils.isFloatLessThanZero(item.getPrice()) ? "1" : "2");
                    // 当前主题（resid）是否为整包。是：1：否：2
                    params.put("whole", ApplyThemeUtils.isWholeTheme(item) ? "1" : "2");
                    params.put("mem_status",memStatus + "");
                    params.put("button_name",buttonName);

                    // A null or empty listTypes leaves list_type out.
                    if (listTypes != null && !listTypes.isEmpty()) {
                        StringBuilder listTypesBuilder = new StringBuilder("");
                        for (int i = 0; i < listTypes.size(); i++) {
                            Integer listType = listTypes.get(i);
                            // Maps list types to codes: 110→"1", 109→"2", 111→"3", 112→"4",
                            // 113→"5". The codes are joined with "#", so [110, 111] gives "1#3".
                            // Any other value appends nothing. Elements must be non-null because
                            // each one is unboxed for the comparisons.
                            if (listType == 110) {
                                if (i == 0) {
                                    listTypesBuilder.append("1");
                                } else {
                                    listTypesBuilder.append("#").append("1");
                                }
                            }else if(listType == 113){
                                if (i == 0) {
                                    listTypesBuilder.append("5");
                                } else {
                                    listTypesBuilder.append("#").append("5");
                                }
                            }else if (listType == 109) {
                                if (i == 0) {
                                    listTypesBuilder.append("2");
                                } else {
                                    listTypesBuilder.append("#").append("2");
                                }
                            } else if (listType == 111) {
                                if (i == 0) {
                                    listTypesBuilder.append("3");
                                } else {
                                    listTypesBuilder.append("#").append("3");
                                }
                            } else if (listType == 112) {
                                if (i == 0) {
                                    listTypesBuilder.append("4");
                                } else {
                                    listTypesBuilder.append("#").append("4");
                                }
                            }
                        }
                        params.put("list_type",listTypesBuilder.toString());
                    }
                }

                DataReportHelper.onTraceDelayEvent("64|30|25|10",
                        2, params, null, false);
            }
        });
    }

    /**
     * 单条目点击上报
     */
    public void reportCuteLocalResItemClick(final ThemeItem item, final int position, final ResListUtils.ResListInfo resListInfo) {
        ThemeLog.d("VivoDataReporter", "reportCuteLocalResItemClick: ");
        // These are checked on the calling thread, so nothing is queued for missing input. The
        // task relies on both being non-null.
        if (item == null || resListInfo == null) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                // The res_type overrides are applied in order, and the last match wins. listId 12
                // gives "2". An official item that is not built in gives "3". An edit wallpaper,
                // checked further down, also gives "3" and overrides both.
                String resType = ThemeUtils.getLocalResListReportResType(item);
                if (resListInfo.listId == 12) {
                    resType = "2";
                }
                if (item.isOfficial() && !item.getIsInnerRes()) {
                    resType = "3";
                }
                // Built-in category 2 items are identified by service name, suffixed with the
                // inner id when it is positive (inner id 3 gives "<serviceName>_3"). Built-in
                // category 9 items use their name. All others use the resource id. The delete
                // dialog and preview apply reports follow the same rule.
                if (item.getIsInnerRes() && item.getCategory() == 2) {
                    if (item.getInnerId() > 0) {
                        params.put("resid", item.getServiceName() + "_" + item.getInnerId());
                    } else {
                        params.put("resid", item.getServiceName());
                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    params.put("resid", item.getName());
                } else {
                    params.put("resid", item.getResId());
                }

                int category = item.getCategory();
                // 页面位置：1 一级页，2 二级页
                int pagePos = resListInfo != null && resListInfo.listType == 16 ||
                        resListInfo != null && isLocalFirstLevelPage(resListInfo) ? 1 : 2;
                int pFrom = DataExposeUtils.getPFrom(resListInfo);
                // Later assignments win. fromSource 2 gives 11. galleBexForm 7 gives 22.
                // Category 18 or 112 gives 18, regardless of the earlier steps.
                if (resListInfo.fromSource == 2) {
                    pFrom = 11;
                }
                // local_type is 1 by default and 2 for galleBexForm 7. It becomes 3 when that
                // form also carries a non-empty recommendOfficialThemeTypes.
                int localType = 1;
                if (resListInfo.galleBexForm == 7) {
                    localType = 2;
                    // galleBexForm 7 overrides the settings-source value with 22. Category 18
                    // or 112, checked next, still overrides 22.
                    pFrom = 22;
                    if (resListInfo.recommendOfficialThemeTypes != null && resListInfo.recommendOfficialThemeTypes.length > 0) {
                        localType = 3;
                    }
                }
                if (category == 18 || category == 112) {
                    pFrom = 18;
                }

                int zone;
                // The wallpaper list with listId 12 is zone 2. Every other list is zone 1.
                if (resListInfo.listId == 12) {
                    zone = 2;
                } else {
                    zone = 1;
                }

                params.put("themetype", String.valueOf(category));
                // The reported position is 1-based: index 0 is sent as "1".
                params.put("pos", String.valueOf(position + 1));
                params.put("res_name", item.getName());
                if (LiveWallpaperHelper.isEditWallpaper(item)) {
                    resType = "3";
                }
                params.put("res_type", resType);
                params.put("p_from", String.valueOf(pFrom));
                // zone is sent only for first-level pages (page_pos 1), while page_pos is always
                // sent. zone is 2 for listId 12 and 1 otherwise.
                if (pagePos == 1) {
                    params.put("zone", String.valueOf(zone));
                }
                params.put("page_pos", String.valueOf(pagePos));
                params.put("modeltype", String.valueOf(getModelType()));
                params.put("local_type", String.valueOf(localType));
                int secondarySubtype = item.getSecondarySubtype();
                // A negative subtype counts as absent, and label_id is left out.
                if (secondarySubtype >= 0) {
                    params.put("label_id", String.valueOf(secondarySubtype));
                }
                if (!TextUtils.isEmpty(resListInfo.groupTitle)) {
                    params.put("label_title", resListInfo.groupTitle);
                }
                String requestId = item.getRequestId();
                String requestTime = item.getRequestTime();
                // request_id and request_time are sent only as a pair. If either is empty, neither
                // is sent.
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)){
                    params.put("request_id",requestId);
                    params.put("request_time",requestTime);
                }
                ThemeLog.d("VivoDataReporter", "reportCuteLocalResItemClick params :" + params.toString());
                DataReportHelper.onTraceDelayEvent("64|129|2|10", 2,
                        params, null, false, true);
            }
        });

    }

    public void reportCuteResDeleteDialogClick(final ThemeItem item, final boolean firstButton) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // item must be non-null. It is dereferenced on the worker thread, so a null fails
                // there and not in the caller.
                int category = item.getCategory();
                HashMap<String, String> params = new HashMap<>();
                // pop_name is always 1. button_name is "1_1" for the first button and "1_2"
                // otherwise.
                params.put("pop_name", String.valueOf(1));
                params.put("button_name", firstButton ? "1_1" : "1_2");
                if (item.getIsInnerRes() && item.getCategory() == 2) {
                    if (item.getInnerId() > 0) {
                        params.put("resid", item.getServiceName() + "_" + item.getInnerId());
                    } else {
                        params.put("resid", item.getServiceName());
                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    params.put("resid", item.getName());
                } else {
                    params.put("resid", item.getResId());
                }
                params.put("res_name", item.getName());
                params.put("themetype", String.valueOf(category));
                ThemeLog.d("VivoDataReporter", "reportCuteResDeleteDialogClick: params: " + params);
                DataReportHelper.onTraceImediateEvent("64|151|1|10",
                        1, params, null, false, true);
            }
        });

    }

    /**
     * 预览页应用按钮点击上报
     */
    public void reportCuteResPreviewApplyButClick(final ThemeItem item, final String fromPkg, final ResListUtils.ResListInfo info) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // item and info must be non-null. Both are dereferenced on the worker thread.
                int category = item.getCategory();
                String from_pkg = fromPkg;
                int pFrom = 0;
                if (info.fromSetting) {
                    // pFrom is resolved in layers, and later steps overwrite earlier ones. First
                    // comes the settings source here. Then galleBexForm 5, 3 or 4 sets 12, 13
                    // or 14. Then category 18 or 112 sets 18. Last, the non-built-in subtype 6
                    // branch sets -1. If fromSetting is false and no later step matches, 0 is
                    // sent.
                    if (info.fromSource == 2) {
                        pFrom = 11;
                    } else if (info.fromSource == 1) {
                        pFrom = 1;
                    } else if (info.fromSource == 29) {
                        pFrom = 3;
                    } else {
                        if (info.resType == 5 || info.fromSource == 7 || info.galleBexForm == 2) {
                            pFrom = 11;
                        } else {
                            pFrom = 10;
                        }
                    }
                }
                String resType = ThemeUtils.getLocalResListReportResType(item);
                // The galleBexForm values replace whatever the settings source chose above.
                if (info.galleBexForm == 5) {
                    pFrom = 12;
                } else if (info.galleBexForm == 3) {
                    pFrom = 13;
                } else if (info.galleBexForm == 4) {
                    pFrom = 14;
                }

                // Category 18 or 112 forces p_from 18 over every earlier choice. Only the subtype
                // 6 branch below can change it again.
                if (category == 18 || category == 112) {
                    pFrom = 18;
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("res_name", item.getName());
                if (item.getCategory() == 2) {
                    if (item.getIsInnerRes()) {
                        if (item.getInnerId() > 0) {
                            params.put("resid", item.getServiceName() + "_" + item.getInnerId());
                        } else {
                            params.put("resid", item.getServiceName());
                        }
                    }else {
                        // A non-built-in category 2 item with subtype 6 is reported under its own
                        // package name, with res_type "4", p_from -1 and its service name as
                        // resid. Its res_name, put earlier, is replaced by getItemString(item).
                        if (item.getSubType() == 6){
                            from_pkg = item.getPackageName();
                            resType = "4";
                            pFrom = -1;
                            category = 2;
                            params.put("resid", item.getServiceName());
                            params.put("res_name", getDisplayName(item));
                        } else {
                            params.put("resid", item.getResId());
                        }

                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    params.put("resid", item.getName());
                } else {
                    params.put("resid", item.getResId());
                }
                params.put("p_from", String.valueOf(pFrom));
                params.put("themetype", String.valueOf(category));
                params.put("res_type", resType);
                params.put("page_type", String.valueOf(info.page_type));
                // A null or empty from_pkg falls back to this app's package name.
                params.put("from_pkg", TextUtils.isEmpty(from_pkg) ? ThemeApp.getInstance().getPackageName() : from_pkg);
                params.put("modeltype", String.valueOf(getModelType()));
                ThemeLog.d("VivoDataReporter", "reportCuteResPreviewApplyButClick params :" + params.toString());
                DataReportHelper.onTraceImediateEvent("64|150|3|10",
                        1, params, null, false, true);
            }
        });

    }

    public static final int PAGE_TYPE_TOPIC = 13;
    public static final int PAGE_TYPE_SEARCH = 14;
    public static final int PAGE_TYPE_FEED = 15;

    /**
     * Reports a click on the preview button. Item and info must be non-null. A null one throws
     * inside the worker task, not in the caller.
     */
    public void reportCuteResPreviewBtnClick(ThemeItem item, ResListUtils.ResListInfo info) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Item and info fields are read when the task runs, not when the method is called.
                // Changes made in between show up in the report.
                int category = item.getCategory();
                ResListUtils.ResListInfo listInfo = info;
                // Without fromSetting, p_from is 0. With it, fromSource 2 keeps 11, 1 gives 1 and
                // 29 gives 3. Any other source gives 10, unless resType is 5, fromSource is 7 or
                // galleBexForm is 2; those keep 11.
                int pFrom;
                // Maps the entry source of the list to the reported p_from value
                if (listInfo.fromSetting) {
                    int fromSource = listInfo.fromSource;
                    pFrom = 11;
                    if (fromSource != 2) {
                        if (fromSource == 1) {
                            pFrom = 1;
                        } else if (fromSource == 29) {
                            pFrom = 3;
                        } else if (listInfo.resType != 5 && fromSource != 7 && listInfo.galleBexForm != 2) {
                            pFrom = 10;
                        }
                    }
                } else {
                    pFrom = 0;
                }
                String localResListReportResType = ThemeUtils.getLocalResListReportResType(item);
                int galleBexForm = info.galleBexForm;
                // Runs after the source mapping, so these forms always win. For example,
                // fromSetting with fromSource 29 and galleBexForm 3 reports 13, not 3.
                if (galleBexForm == 5) {
                    pFrom = 12;
                } else if (galleBexForm == 3) {
                    pFrom = 13;
                } else if (galleBexForm == 4) {
                    pFrom = 14;
                }
                HashMap map = new HashMap<>();
                // Built-in category-2 items use the service name, with "_" and the inner id added
                // when that id is positive. For example, service "clock" with inner id 2 gives
                // "clock_2". Built-in category-9 items use the name. Everything else uses the
                // resource id.
                if (item.getIsInnerRes() && item.getCategory() == 2) {
                    if (item.getInnerId() > 0) {
                        map.put("resid", item.getServiceName() + "_" + item.getInnerId());
                    } else {
                        map.put("resid", item.getServiceName());
                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    map.put("resid", item.getName());
                } else {
                    map.put("resid", item.getResId());
                }
                map.put("res_name", item.getName());
                map.put("p_from", String.valueOf(pFrom));
                map.put("themetype", String.valueOf(category));
                map.put("page_type", String.valueOf(info.page_type));
                map.put("res_type", localResListReportResType);
                // Every value is stored as a string, so numbers go through String.valueOf.
                map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                ThemeLog.d("VivoDataReporter", "reportCuteResPreviewBtnClick: params: " + map);
                DataReportHelper.onTraceImediateEvent("64|150|2|10", 1, map, null, false, true);
            }
        });
    }

    /**
     * Same fields as the preview click, but official items report res_type "3", and nothing is
     * logged.
     */
    public void reportCuteResPreviewDeleteButClick(ThemeItem item, ResListUtils.ResListInfo info) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                int category = item.getCategory();
                ResListUtils.ResListInfo listInfo = info;
                int pFrom;
                if (listInfo.fromSetting) {
                    int fromSource = listInfo.fromSource;
                    pFrom = 11;
                    if (fromSource != 2) {
                        if (fromSource == 1) {
                            pFrom = 1;
                        } else if (fromSource == 29) {
                            pFrom = 3;
                        } else if (listInfo.resType != 5 && fromSource != 7 && listInfo.galleBexForm != 2) {
                            pFrom = 10;
                        }
                    }
                } else {
                    pFrom = 0;
                }
                String localResListReportResType = ThemeUtils.getLocalResListReportResType(item);
                // Overrides whatever getLocalResListReportResType returned, only for official
                // items.
                if (item.isOfficial()) {
                    localResListReportResType = "3";
                }
                int galleBexForm = info.galleBexForm;
                if (galleBexForm == 5) {
                    pFrom = 12;
                } else if (galleBexForm == 3) {
                    pFrom = 13;
                } else if (galleBexForm == 4) {
                    pFrom = 14;
                }
                HashMap map = new HashMap<>();
                if (item.getIsInnerRes() && item.getCategory() == 2) {
                    if (item.getInnerId() > 0) {
                        map.put("resid", item.getServiceName() + "_" + item.getInnerId());
                    } else {
                        map.put("resid", item.getServiceName());
                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    map.put("resid", item.getName());
                } else {
                    map.put("resid", item.getResId());
                }
                map.put("res_name", item.getName());
                map.put("p_from", String.valueOf(pFrom));
                map.put("themetype", String.valueOf(category));
                map.put("page_type", String.valueOf(info.page_type));
                map.put("res_type", localResListReportResType);
                map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                DataReportHelper.onTraceImediateEvent("64|150|4|10", 1, map, null, false, true);
            }
        });
    }

    /**
     * Same fields and event id as the preview button click. Unlike the delete and exposure
     * reports, res_type is not overridden for official items.
     */
    public void reportCuteResPreviewDownloadButClick(ThemeItem item, ResListUtils.ResListInfo info) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                int category = item.getCategory();
                ResListUtils.ResListInfo listInfo = info;
                int pFrom;
                if (listInfo.fromSetting) {
                    int fromSource = listInfo.fromSource;
                    pFrom = 11;
                    if (fromSource != 2) {
                        if (fromSource == 1) {
                            pFrom = 1;
                        } else if (fromSource == 29) {
                            pFrom = 3;
                        } else if (listInfo.resType != 5 && fromSource != 7 && listInfo.galleBexForm != 2) {
                            pFrom = 10;
                        }
                    }
                } else {
                    pFrom = 0;
                }
                String localResListReportResType = ThemeUtils.getLocalResListReportResType(item);
                int galleBexForm = info.galleBexForm;
                if (galleBexForm == 5) {
                    pFrom = 12;
                } else if (galleBexForm == 3) {
                    pFrom = 13;
                } else if (galleBexForm == 4) {
                    pFrom = 14;
                }
                HashMap map = new HashMap<>();
                if (item.getIsInnerRes() && item.getCategory() == 2) {
                    if (item.getInnerId() > 0) {
                        map.put("resid", item.getServiceName() + "_" + item.getInnerId());
                    } else {
                        map.put("resid", item.getServiceName());
                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    map.put("resid", item.getName());
                } else {
                    map.put("resid", item.getResId());
                }
                map.put("res_name", item.getName());
                map.put("p_from", String.valueOf(pFrom));
                map.put("themetype", String.valueOf(category));
                map.put("page_type", String.valueOf(info.page_type));
                map.put("res_type", localResListReportResType);
                map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                DataReportHelper.onTraceImediateEvent("64|150|2|10", 1, map, null, false, true);
            }
        });
    }

    /**
     * Carries clickType and omits page_type. res_type is worked out here, not before the p_from
     * mapping.
     */
    public void reportCuteResPreviewExposeButClick(ThemeItem item, ResListUtils.ResListInfo info, int clickType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                int category = item.getCategory();
                ResListUtils.ResListInfo listInfo = info;
                int pFrom;
                if (listInfo.fromSetting) {
                    int fromSource = listInfo.fromSource;
                    pFrom = 11;
                    if (fromSource != 2) {
                        if (fromSource == 1) {
                            pFrom = 1;
                        } else if (fromSource == 29) {
                            pFrom = 3;
                        } else if (listInfo.resType != 5 && fromSource != 7 && listInfo.galleBexForm != 2) {
                            pFrom = 10;
                        }
                    }
                } else {
                    pFrom = 0;
                }
                // listInfo and info are the same object, so this reads the same field the other
                // preview reports read through info.
                int galleBexForm = listInfo.galleBexForm;
                if (galleBexForm == 5) {
                    pFrom = 12;
                } else if (galleBexForm == 3) {
                    pFrom = 13;
                } else if (galleBexForm == 4) {
                    pFrom = 14;
                }
                HashMap map = new HashMap<>();
                if (item.getIsInnerRes() && item.getCategory() == 2) {
                    if (item.getInnerId() > 0) {
                        map.put("resid", item.getServiceName() + "_" + item.getInnerId());
                    } else {
                        map.put("resid", item.getServiceName());
                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    map.put("resid", item.getName());
                } else {
                    map.put("resid", item.getResId());
                }
                // Renames the shared item itself, so the built-in label stays on it after this
                // report. The rename comes before res_name and res_type are read, so both see the
                // new name.
                if (TextUtils.isEmpty(item.getName()) && item.getIsInnerRes()) {
                    item.setName(ThemeApp.getInstance().getApplicationContext().getString(R.string.system_built_in));
                }
                map.put("res_name", item.getName());
                map.put("res_type", ThemeUtils.getLocalResListReportResType(item));
                map.put("p_from", String.valueOf(pFrom));
                map.put("themetype", String.valueOf(category));
                map.put("click_type", String.valueOf(clickType));
                map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                ThemeLog.d("VivoDataReporter", "reportCuteResPreviewExposeButClick params " + map.toString());
                DataReportHelper.onTraceImediateEvent("64|150|5|10", 1, map, null, false, true);
            }
        });
    }

    /**
     * Exposure report. Beyond the preview fields, it adds from_pkg and can override p_from and
     * res_type by category and subtype.
     */
    public void reportCuteResPreviewExposure(ThemeItem item, ResListUtils.ResListInfo info) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                int category = item.getCategory();
                ResListUtils.ResListInfo listInfo = info;
                int pFrom;
                if (listInfo.fromSetting) {
                    int fromSource = listInfo.fromSource;
                    pFrom = 11;
                    if (fromSource != 2) {
                        if (fromSource == 1) {
                            pFrom = 1;
                        } else if (fromSource == 29) {
                            pFrom = 3;
                        } else if (listInfo.resType != 5 && fromSource != 7 && listInfo.galleBexForm != 2) {
                            pFrom = 10;
                        }
                    }
                } else {
                    pFrom = 0;
                }
                String localResListReportResType = ThemeUtils.getLocalResListReportResType(item);
                if (item.isOfficial()) {
                    localResListReportResType = "3";
                }
                int galleBexForm = info.galleBexForm;
                if (galleBexForm == 5) {
                    pFrom = 12;
                } else if (galleBexForm == 3) {
                    pFrom = 13;
                } else if (galleBexForm == 4) {
                    pFrom = 14;
                }
                // Categories 18 and 112 report p_from 18, overriding both the source and the form
                // mapping.
                if (category == 18 || category == 112) {
                    pFrom = 18;
                }
                HashMap map = new HashMap<>();
                if (item.getIsInnerRes() && item.getCategory() == 2) {
                    if (item.getInnerId() > 0) {
                        map.put("resid", item.getServiceName() + "_" + item.getInnerId());
                    } else {
                        map.put("resid", item.getServiceName());
                    }
                } else if (item.getCategory() == 9 && item.getIsInnerRes()) {
                    map.put("resid", item.getName());
                } else {
                    map.put("resid", item.getResId());
                }
                // Category 2 with subType 6 forces p_from -1 and res_type "4". This works only
                // because p_from and res_type are put into the map after this block.
                if (item.getCategory() == 2 && item.getSubType() == 6) {
                    map.put("res_name", VivoDataReporter.getDisplayName(item));
                    pFrom = -1;
                    localResListReportResType = "4";
                } else {
                    map.put("res_name", item.getName());
                }
                map.put("p_from", String.valueOf(pFrom));
                map.put("themetype", String.valueOf(category));
                map.put("res_type", localResListReportResType);
                // Always this app's own package name, never the caller's.
                map.put("from_pkg", ThemeApp.getInstance().getPackageName());
                map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                ThemeLog.d("VivoDataReporter", "reportCuteResPreviewExposure params :" + map.toString());
                DataReportHelper.onTraceImediateEvent("64|150|1|7", 1, map, null, false, true);
            }
        });
    }

    /**
     * Only categories 1, 2, 4 and 7 have an event. Any other category returns before a task is
     * queued.
     */
    public void reportDescriptionClick(int category, String resId, int status, String resName) {
        // Mapping: 1 gives "030|005|01|064", 2 gives "062|002|01|064", 4 gives "031|005|01|064"
        // and 7 gives "041|004|01|064". Any other category gives null.
        String eventId = category != 1
                ? category != 2 ? category != 4 ? category != 7 ? null : "041|004|01|064" : "031|005|01|064" : "062|002|01|064"
                : "030|005|01|064";
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                // A null resId is reported as the text "null".
                map.put("resid", String.valueOf(resId));
                map.put("status", String.valueOf(status));
                map.put("res_name", resName);
                DataReportHelper.onTraceDelayEvent(eventId, 1, map, null, false);
            }
        });
    }

    public void reportDesktopIcon(String eventId, boolean isClick, String buttonName) {
        // The map is built on the caller thread and only sent on the worker thread.
        HashMap params = new HashMap<>();
        int eventType;
        if (isClick) {
            // String concatenation turns a null buttonName into "null". Exposures carry no
            // button_name at all.
            params.put("button_name", "" + buttonName);
            eventType = 2;
        } else {
            eventType = 1;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent(eventId, eventType, params, null, false);
            }
        });
    }

    /**
     * Unlike its neighbours, this sends on the caller thread. It uses event type 1 for both the
     * click and the exposure id.
     */
    public void reportDetailPageDesignerComponentExposureClick(boolean isClick, String designerName, String resId,
            int themeType, int status) {
        String eventId = isClick ? "073|015|02|064" : "073|015|01|064";
        HashMap map = new HashMap<>();
        map.put("designer_name", designerName);
        map.put("resid", resId);
        map.put("themetype", "" + themeType);
        map.put("status", "" + status);
        DataReportHelper.onTraceDelayEvent(eventId, 1, map, null, false);
    }

    public void reportDialogResourceAcquisitionExpose(ThemeItem item, int jumpFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("resid", String.valueOf(item.getResId()));
                map.put("themetype", String.valueOf(item.getCategory()));
                map.put("page_from", String.valueOf(item.getPageFrom()));
                map.put("jump_from", String.valueOf(jumpFrom));
                DataReportHelper.onTraceDelayEvent("64|73|33|7", 1, map, null, false);
            }
        });
    }

    public void reportDialogResourceClickExpose(ThemeItem item, int jumpFrom, int buttonName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("resid", String.valueOf(item.getResId()));
                map.put("themetype", String.valueOf(item.getCategory()));
                map.put("page_from", String.valueOf(item.getPageFrom()));
                map.put("jump_from", String.valueOf(jumpFrom));
                map.put("button_name", String.valueOf(buttonName));
                DataReportHelper.onTraceDelayEvent("64|73|33|10", 1, map, null, false);
            }
        });
    }

    public void reportDiySolbeDorClick(int pFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("menu_name", "1");
                maps.put("p_from", String.valueOf(pFrom));
                DataReportHelper.onTraceDelayEvent("64|125|1|10", 2, maps, null, false);
            }
        });
    }

    public void reportEditListItemClick(ThemeItem item, int pos, ResListUtils.ResListInfo info) {
        ThemeLog.d("VivoDataReporter", "reportEditListItemClick: ");
        // A null item or info drops the report silently after the log line.
        if (item != null && info != null) {
            ThreadManager.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> map = new HashMap<>();
                    // User-edited themes give "4". Category 105 gives "0" when built in and "3"
                    // otherwise. Everything else gives "1".
                    String resType = ThemeUtils.isEditThemeByUser(item) ? "4"
                            : item.getCategory() == 105 ? item.getIsInnerRes() ? "0" : "3" : "1";
                    if (item.getCategory() == 9 && item.getIsInnerRes()) {
                        map.put("resid", item.getName());
                    } else {
                        map.put("resid", item.getResId());
                    }
                    map.put("themetype", String.valueOf(item.getCategory()));
                    int position = pos;
                    int editLocalType = 1;
                    // pos is zero-based but reported one-based, so the first item reports "1".
                    map.put("pos", String.valueOf(position + 1));
                    map.put("res_name", item.getName());
                    map.put("res_type", resType);
                    map.put("p_from", String.valueOf(DataExposeUtils.getPFrom(info)));
                    map.put("zone", String.valueOf(1));
                    map.put("page_pos", String.valueOf(2));
                    // Request id and time are sent only as a pair. If either is empty, both are
                    // left out.
                    if (!TextUtils.isEmpty(item.getRequestId()) && !TextUtils.isEmpty(item.getRequestTime())) {
                        map.put("requestId", item.getRequestId());
                        map.put("requestTime", item.getRequestTime());
                    }
                    int localType = DataExposeUtils.getLocalType(info);
                    ResListUtils.ResListInfo listInfo = info;
                    int galleBexForm = listInfo.galleBexForm;
                    // Reports 1 when galleBexForm is 5, or when it is 1 and listType is 1.
                    // Otherwise the value comes from DataExposeUtils.getLocalType.
                    map.put("local_type",
                            String.valueOf(galleBexForm != 5 && (galleBexForm != 1 || listInfo.listType != 1)
                            ? localType : editLocalType));
                    map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                    // label_id is left out unless the secondary subtype is positive.
                    if (item.getSecondarySubtype() > 0) {
                        map.put("label_id", String.valueOf(item.getSecondarySubtype()));
                    }
                    DataReportHelper.onTraceDelayEvent("64|129|2|10", 2, map, null, false, true);
                }
            });
        }
    }

    public void reportEditThemeInstantApply(int pagePos, int appMethod) {
        HashMap map = new HashMap<>();
        // Non-positive values are reported as 1. For example, pagePos 0 gives "1" and pagePos 3
        // gives "3". app_method is clamped the same way.
        map.put("page_pos", String.valueOf(pagePos <= 0 ? 1 : pagePos));
        map.put("app_method", String.valueOf(appMethod <= 0 ? 1 : appMethod));
        // Screen type is added on the caller thread, before the map goes to the worker.
        DataReportHelper.addScreenType(map);
        ThreadManager.getInstance().runThread(new SwitchEventReport(2, map));
    }

    public void reportEditThemeManagerExit(boolean isSorted) {
        HashMap map = new HashMap<>();
        // "2" means the list was sorted and "1" means it was not.
        map.put("is_sort", isSorted ? "2" : "1");
        ThreadManager.getInstance().runThread(new SwitchEventReport(1, map));
    }

    public void reportEditThemeManagerExpose() {
        ThreadManager.getInstance().runThread(() -> DataReportHelper.onTraceImediateEvent("64|139|1|7", 1, new HashMap<>(), null, false, true));
    }

    /**
     * Runs on the caller thread and reads the current edit-theme count at call time.
     */
    public void reportEditThemeNumber(String operaType, int from) {
        // Any exception, including a failed service lookup, is only logged, and the event is
        // dropped.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("from", String.valueOf(from));
            map.put("opera_type", operaType);
            map.put("number",
                    String.valueOf(ServiceLocator.getService(LocalEditThemeManagerService.class).getLocalEditThemeCount()));
            DataReportHelper.addScreenType(map);
            getInstance().reportSingleImmediateEvent("64|10017", "0", map);
        } catch (Exception e) {
            ThemeLog.d("VivoDataReporter", "reportEditThemeNumber error: " + e.getMessage());
        }
    }

    /** The caller's page kind (1 the exchange page, 2 the VIP exchange page, -1 a preview) is not part of the event. */
    public void reportExchange(String eventId, String fromPkg, String exchangeCode, int innerFrom, int exchangeType) {
        reportExchange(eventId, fromPkg, exchangeCode, innerFrom);
    }

    public void reportExchange(String eventId, String fromPkg, String exchangeCode, int innerFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                // A null or empty fromPkg falls back to "com.evmerel.theme".
                map.put("from_pkg", TextUtils.isEmpty(fromPkg) ? "com.evmerel.theme" : fromPkg);
                if (!TextUtils.isEmpty(eventId)) {
                    // exchange_code is attached only to "045|002|139|064". inner_from is attached
                    // only to "045|001|02|064", and only when positive. An empty eventId still
                    // reaches the reporter with only from_pkg.
                    if (TextUtils.equals(eventId, "045|002|139|064")) {
                        map.put("exchange_code", exchangeCode);
                    } else if (TextUtils.equals(eventId, "045|001|02|064")) {
                        int from = innerFrom;
                        if (from > 0) {
                            map.put("inner_from", String.valueOf(from));
                        }
                    }
                }
                DataReportHelper.onTraceDelayEvent(eventId, 1, map, null, false);
            }
        });
    }

    public void reportExchangeListItemClick(String redeemCode, int themeType, ThemeItem item, int pos) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                ThemeItem resItem = item;
                String requestTime = "";
                // A null item reports resid as "" and leaves out the request fields, because the
                // pair check below fails.
                String resId = resItem != null ? resItem.getResId() : "";
                ThemeItem requestItem = item;
                String requestId;
                if (requestItem != null) {
                    requestId = requestItem.getRequestId();
                } else {
                    requestId = "";
                }
                ThemeItem timeItem = item;
                if (timeItem != null) {
                    requestTime = timeItem.getRequestTime();
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("redeem_code", redeemCode);
                map.put("themetype", String.valueOf(themeType));
                map.put("resid", String.valueOf(resId));
                map.put("pos", String.valueOf(pos));
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    map.put("request_id", requestId);
                    map.put("request_time", requestTime);
                }
                DataReportHelper.onTraceDelayEvent("059|001|01|064", 2, map, null, false);
            }
        });
    }

    /**
     * Duration and source are captured at call time. The worker thread only forwards them.
     */
    public void reportExitDetailExposure(ThemeItem item, int source, long duration) {
        ThreadManager.getInstance().runThread(() -> reportPlayDuration(duration, source, item));
    }

    public void reportExitHalfDetailExposure(ThemeItem item, ResListUtils.ResListInfo info, int functionTypeTo,
            String eventId, String reportPkgName, long duration) {
        ThreadManager.getInstance().runThread(
                () -> reportDurationWithCpd(duration, info, item, eventId, reportPkgName, functionTypeTo));
    }

    /**
     * Click uses event type 2. The matching expose below uses type 1 with the same fields.
     */
    public void reportExplictBannerItemClick(int pageType, int contentType, String contentId, int pos, int levelPos) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("pagetype", String.valueOf(pageType));
                map.put("contenttype", String.valueOf(contentType));
                map.put("contentid", contentId);
                map.put("pos", String.valueOf(pos));
                map.put("level_pos", String.valueOf(levelPos));
                DataReportHelper.onTraceImediateEvent("092|006|01|064", 2, map, null, false);
            }
        });
    }

    public void reportExplictBannerItemExpose(int pageType, int contentType, String contentId, int pos, int levelPos) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("pagetype", String.valueOf(pageType));
                map.put("contenttype", String.valueOf(contentType));
                map.put("contentid", contentId);
                map.put("pos", String.valueOf(pos));
                map.put("level_pos", String.valueOf(levelPos));
                DataReportHelper.onTraceImediateEvent("092|006|02|064", 1, map, null, false);
            }
        });
    }

    /**
     * Always sends as an exposure, with event type 1.
     */
    public void reportExposeData(String eventId, Map<String, String> maps) {
        reportVivoData(eventId, 1, maps);
    }

    public void reportFeaturedFragmentExpose(int pFrom, String linkFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("p_from", String.valueOf(pFrom));
                // link_from is left out when null or empty, and not sent as an empty value.
                if (!TextUtils.isEmpty(linkFrom)) {
                    map.put("link_from", linkFrom);
                }
                DataReportHelper.onTraceDelayEvent("051|001|02|064", 1, map, null, false);
            }
        });
    }

    public void reportFeaturedFragmentExposeTime(int pFrom, String linkFrom, long duration) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("p_from", String.valueOf(pFrom));
                if (!TextUtils.isEmpty(linkFrom)) {
                    map.put("link_from", linkFrom);
                }
                // Sent exactly as passed, with no clamping or unit change.
                map.put("duration", String.valueOf(duration));
                DataReportHelper.onTraceDelayEvent("051|001|30|064", 1, map, null, false);
            }
        });
    }

    public void reportFeed(ResListUtils.ResListInfo info, String feedType, String feedId, boolean isClick) {
        ThreadManager.getInstance().runThread(new MultiModeReportTask(feedType, feedId, isClick, info));
    }

    public void reportFlipStyleButtonClick(ThemeItem item) {
        // A null item queues nothing.
        if (item == null) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap map = new HashMap<>();
                map.put("button_name", "1");
                // The extra fields are sent as stored on the item, and may be null.
                map.put("sub_type", item.getExtra1());
                map.put("relate_id", item.getExtra2());
                map.put("info", item.getExtra5());
                ThemeLog.d("VivoDataReporter", "reportFlipStyleButtonClick " + map);
                DataReportHelper.onTraceDelayEvent("64|120|3|10", 1, map, null, false);
            }
        });
    }


    public static final int ITEM_LIMIT = 16;

    public static final String VALUE_ONE_STRING = "1";

    /**
     * 翻页样式页面曝光：total_num 模板数量；mut_num 多内容模板数量；custom1-10_num 各模板数量
     */
    public void reportFlipStylePageExpose(final int total, final int mut,
                                          final int custom1, final int custom2, final int custom3, final int custom4, final int custom5,
                                          final int custom6, final int custom7, final int custom8, final int custom9, final int custom10) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                // All twelve counts are always sent, zero included.
                map.put("total_num", String.valueOf(total));
                map.put("mut_num", String.valueOf(mut));
                map.put("custom1_num", String.valueOf(custom1));
                map.put("custom2_num", String.valueOf(custom2));
                map.put("custom3_num", String.valueOf(custom3));
                map.put("custom4_num", String.valueOf(custom4));
                map.put("custom5_num", String.valueOf(custom5));
                map.put("custom6_num", String.valueOf(custom6));
                map.put("custom7_num", String.valueOf(custom7));
                map.put("custom8_num", String.valueOf(custom8));
                map.put("custom9_num", String.valueOf(custom9));
                map.put("custom10_num", String.valueOf(custom10));
                ThemeLog.d("VivoDataReporter", "reportFlipStylePageExpose " + map);
                DataReportHelper.onTraceDelayEvent("64|120|1|7", 1, map, null, false);
            }
        });
    }

    /**
     * sub_type 模板类型；relate_id 模板id
     */
    public void reportFlipStyleTemplateClick(final ThemeItem item) {
        // A null item returns before a task is queued, since its fields are read inside the task.
        if (item == null) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("sub_type", item.getExtra1());
                map.put("relate_id", item.getResId());
                ThemeLog.d("VivoDataReporter", "reportFlipStyleTemplateClick " + map);
                DataReportHelper.onTraceDelayEvent("64|120|2|10", 1, map, null, false);
            }
        });
    }

    /**
     * 翻页样式模板曝光
     * 返回数据:data，json串 ; sub_type，模板类型；relate_id，模板id
     */
    public void reportFlipStyleTemplateExpose(final String data, final String subType, final String relateId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                // A non-empty data string takes precedence. sub_type and relate_id are then not
                // sent at all, even if given.
                if (!TextUtils.isEmpty(data)) {
                    map.put("data", data);
                } else {
                    map.put("sub_type", subType);
                    map.put("relate_id", relateId);
                }
                ThemeLog.d("VivoDataReporter", "reportFlipStylePageExpose " + map);
                DataReportHelper.onTraceDelayEvent("64|120|2|7", 1, map, null, false);
            }
        });
    }

    public void reportFontSize(int size, int wide) {
        // The map is built on the caller's thread and not touched again after being handed to the
        // task.
        final HashMap<String, String> map = new HashMap<>();
        map.put("size", String.valueOf(size));
        map.put("wide", String.valueOf(wide));
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onSingleDelayEvent("00010|064", "0", map);
            }
        });
    }

    public void reportFontSizePageButtonClick(final String buttonName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("button_name", buttonName);
                ThemeLog.d("VivoDataReporter", " reportFontSizePageButtonClick " + map);
                DataReportHelper.onTraceDelayEvent("64|119|2|10", 1, map, null, false);
            }
        });
    }

    public void reportFontSizePageExpose() {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                ThemeLog.d("VivoDataReporter", "reportFontSizePageExpose");
                // An empty map is sent rather than null.
                DataReportHelper.onTraceDelayEvent("64|119|1|7", 1, new HashMap(), null, false);
            }
        });
    }

    /**
     * 碎片进入数据上报
     */
    public void reportFragmentEnter(final int type) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Types other than 1, 4, 5 and 6 keep the empty id and report nothing. Note that
                // this set differs from the exposure-time mapping.
                String eventID = "";
                switch (type) {
                    case 1:
                        eventID = "012|000|02|064";
                        break;
                    case 4:
                        eventID = "013|000|02|064";
                        break;
                    case 6:
                        eventID = "014|000|02|064";
                        break;
                    case 5:
                        eventID = "015|000|02|064";
                        break;
                }
                if (TextUtils.isEmpty(eventID)) {
                    return;
                }
                DataReportHelper.onTraceImediateEvent(eventID, 1, null, null, false);
            }
        });
    }

    public void reportFragmentExposeTime(int type, boolean isFree, int payStatus, long duration) {
        final String eventId;
        switch (type) {
            case 1:
                eventId = "012|000|30|064";
                break;
            case 4:
                eventId = "013|000|30|064";
                break;
            case 6:
                eventId = "014|000|30|064";
                break;
            case 7:
                eventId = "039|001|30|064";
                break;
            case 8:
                eventId = "008|002|30|064";
                break;
            case 9:
                eventId = "018|001|30|064";
                break;
            default:
                eventId = null;
                break;
        }
        // Types outside 1, 4, 6, 7, 8 and 9 return here, before p_from is computed or any task is
        // queued.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // Free content always reports p_from 4, whatever payStatus says. Only paid content
        // consults mapPayStatusType, and it does so on the caller's thread.
        final int pFrom;
        if (isFree) {
            pFrom = 4;
        } else {
            pFrom = mapPayStatusType(type, payStatus);
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("themetype", String.valueOf(type));
                map.put("p_from", String.valueOf(pFrom));
                map.put("duration", String.valueOf(duration));
                DataReportHelper.onTraceDelayEvent(eventId, 1, map, null, false);
            }
        });
    }

    public void reportFragmentLoaded(final int category, final String searchWord) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Categories other than 1, 4, 5, 6 and 8 leave the id null and return without
                // posting.
                String eventId = null;
                switch (category) {
                    case 1:
                        eventId = "012|000|55|064";
                        break;
                    case 4:
                        eventId = "013|000|55|064";
                        break;
                    case 6:
                        eventId = "014|000|55|064";
                        break;
                    case 5:
                        eventId = "015|000|55|064";
                        break;
                    case 8:
                        eventId = "008|002|55|064";
                        break;
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                Map<String, String> dayarMap = new HashMap<>();
                // A null searchWord is stored as a null value, not omitted.
                dayarMap.put("search_word", searchWord);
                DataReportHelper.onTraceImediateEvent(eventId, 1, dayarMap, null, false);
            }
        });
    }


    public void reportFreeCpdClick(final JSONObject json, final String adxParam) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                if (json != null) {
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        if (json.has(key)) {
                            Object value = json.opt(key);
                            // The JSON's own event_id is dropped so it cannot enter the
                            // parameters. Every other value is stringified: JSONObject.NULL
                            // becomes "null", and nested objects become their JSON text.
                            if (TextUtils.equals(key, "event_id")) {
                                continue;
                            }
                            map.put(key, String.valueOf(value));
                        }
                    }
                }
                // Put after the loop, so a json key named adx_st_param is replaced. A null
                // adxParam leaves that key absent, but an empty string is still sent.
                if(adxParam != null){
                    map.put("adx_st_param",adxParam);
                }
                DataReportHelper.onTraceImediateEvent("085|003|01|064", 2, map, null, false);
            }
        });
    }
    /**
     * 免费限时使用消息弹窗点击事件
     */
    public void reportFreeTimeLimitUseMsgDialogClick(String viewId, int content, int contentType) {
        // This runs entirely on the caller's thread with no executor. String concatenation turns a
        // null viewId into the text "null".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("viewid", "" + viewId);
        map.put("content", "" + content);
        map.put("contenttype", "" + contentType);
        DataReportHelper.onTraceImediateEvent("080|005|01|064", 2, map, null, false);
    }

    /**
     * 限时使用消息弹窗曝光事件
     */
    public void reportFreeTimeLimitUseMsgDialogExpose(String data) {
        // Posted from the caller's thread. A null data is stored as a null value.
        HashMap<String, String> map = new HashMap<>();
        map.put("data", data);
        DataReportHelper.onTraceImediateEvent("080|005|02|064", 1, map, null, false);
    }


    public void reportFreeOfChargeHalfDetailExposure(ThemeItem themeItem,long millis){
        // Moves the content-browse report off the caller's thread.
        ThreadManager.getInstance().runThread(() -> {
            reportContentBrowse(themeItem,millis);
        });
    }

    public void reportGift(long duration, String action, String downType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("duration", String.valueOf(duration));
        // Null or empty action and downType are left out rather than sent as empty values.
        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        if (!TextUtils.isEmpty(downType)) {
            params.put("down_type", downType);
        }
        getInstance().reportClick("003|000|55|064", 1, params,null,false);
    }

    public void reportGoldTaskSnackbar(String eventId, HashMap<String, String> params, boolean imediateReport) {
        // The flag only chooses type 2 or 1. The event still goes through the delayed path in both
        // cases.
        final int type = imediateReport ? 2 : 1;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent(eventId, type, params, null, false);
            }
        });
    }
    /**
     * Unlike most reports, this one posts from the caller's thread. A null requestId is stored as
     * is.
     */
    public void reportHistorySearchButtonClick(int themeType, int buttonType, String requestId) {
        ThemeLog.d("VivoDataReporter", "reporHistorySearchButtonClick");
        final HashMap<String, String> map = new HashMap<>();
        map.put("themetype", themeType + "");
        map.put("requestid", requestId);
        map.put("button_type", buttonType + "");
        DataReportHelper.onTraceDelayEvent("64|22|11|10", 1, map, null, false);
    }

    /**
     * Posted from the caller's thread, like the click counterpart above.
     */
    public void reportHistorySearchButtonExposure(int themeType, int buttonType, String requestId) {
        ThemeLog.d("VivoDataReporter", "reportHistorySearchButtonExposure");
        final HashMap<String, String> map = new HashMap<>();
        map.put("themetype", themeType + "");
        map.put("requestid", requestId);
        map.put("button_type", buttonType + "");
        DataReportHelper.onTraceDelayEvent("64|22|11|7", 1, map, null, false);
    }

    public void reportHorizalMenuClick(String pageName, int themeType, int moduleId, int bannerPos,
                                       int modulePos, String contentId, int rotAttr, int localOrOnline, String topicId, int menuType) {
        final String pageName_ = pageName;
        final int menuType_ = menuType;
        final int themeType_ = themeType;
        final int moduleId_ = moduleId;
        final int modulePos_ = modulePos;
        final int bannerPos_= bannerPos;
        final String contentId_ = contentId;
        final int localOrOnline_= localOrOnline;
        final String topicId_ = topicId;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                String eventId = "";
                boolean needSingleParams = false;
                // The checks run in order. Types 4 and 6 win regardless of menuType. Type 2 takes
                // the topic event only when menuType is 100, and everything else, including type 2
                // with other menus, becomes the single event with page_name.
                if (themeType_ == 4) {
                    eventId = "051|003|01|064";
                } else if (themeType_ == 6) {
                    map.put("pagetype", String.valueOf(menuType_));
                    eventId = "053|003|01|064";
                } else if (themeType_ == 2 && menuType_ == 100) {
                    map.put("pageid", topicId_);
                    eventId = "077|002|01|064";
                } else {
                    map.put("page_name", pageName_);
                    eventId = "00018|064";
                    needSingleParams = true;
                }
                // These shared fields are added after the branch, so each of the three event ids
                // carries them.
                map.put("moduleid", String.valueOf(moduleId_));
                map.put("module_pos", String.valueOf(modulePos_));
                map.put("contentid", contentId_);
                map.put("pos", String.valueOf(bannerPos_));
                map.put("contentType", String.valueOf(localOrOnline_));
                ThemeLog.d("VivoDataReporter", "reportHorizalMenuClick params=" + map.toString());
                if(needSingleParams){
                    DataReportHelper.onSingleDelayEvent(eventId, "0", map);
                }else if(eventId == "077|002|01|064"){
                    DataReportHelper.onTraceImediateEvent(eventId, 2, map, null, false);
                }else{
                    DataReportHelper.onTraceDelayEvent(eventId, 2, map, null, false);
                }

            }
        });
    }

    public void reportHorizalMenuExpose(String pageName, int themeType, int templetAttr, int moduleId,
                                        int bannerPos, int modulePos, String contentId, int localOrOnline, String topicId, int menuType) {
        final int menuType_ = menuType;
        final int themeType_ = themeType;
        final int moduleId_ = moduleId;
        final int modulePos_ = modulePos;
        final int bannerPos_= bannerPos;
        final String contentId_ = contentId;
        final int localOrOnline_= localOrOnline;
        final String topicId_ = topicId;
        final String pageName_ = pageName;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                String eventId = "";
                boolean needSingleParams = false;
                // The branch order mirrors the click report, with expose ids in place of click
                // ids.
                if (themeType_ == 4) {
                    eventId = "051|003|02|064";
                } else if (themeType_ == 6) {
                    map.put("pagetype", String.valueOf(menuType_));
                    eventId = "053|003|02|064";
                } else if (themeType_ == 2 && menuType_ == 100) {
                    map.put("pageid", topicId_);
                    eventId = "077|002|02|064";
                } else {
                    map.put("page_name", pageName_);
                    eventId = "00017|064";
                    needSingleParams = true;
                }
                map.put("moduleid", String.valueOf(moduleId_));
                map.put("module_pos", String.valueOf(modulePos_));
                map.put("contentid", contentId_);
                map.put("contentType", String.valueOf(localOrOnline_));
                map.put("pos", String.valueOf(bannerPos_));
                ThemeLog.d("VivoDataReporter", "HorizalMenuExpose params= " + map.toString());
                if(needSingleParams){
                    DataReportHelper.onSingleDelayEvent(eventId, "0", map);
                }else if(eventId == "077|002|02|064"){
                    DataReportHelper.onTraceImediateEvent(eventId, 1, map, null, false);
                }else{
                    DataReportHelper.onTraceDelayEvent(eventId, 1, map, null, false);
                }


            }
        });
    }

    public void reportHorizontalMenuClumnItemClick(String pageName, String contentType, String contentId, int position,
                                                   String topicName, int themeType,String subpageName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("page_name", pageName);
                map.put("contenttype", contentType);
                map.put("contentid", contentId);
                map.put("pos", String.valueOf(position));
                map.put("topic_name", topicName);
                map.put("themetype", String.valueOf(themeType));
                map.put("subpage_name",subpageName);
                DataReportHelper.onTraceImediateEvent("095|003|01|064", 2, map, null, false);
            }
        });
    }

    public void reportIconApplyStatus(final int themeType, String newResId, final String path,
                                      final int source, final int traceType, boolean isRelate) {
        // Overseas builds return before any preference is written, so neither the apply history
        // nor the report is recorded there.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "reportApplyStatus: themetype = " + themeType);
        final String newResId_ = newResId;
        final boolean isRelate_ = isRelate;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                ThemeApp mContext = ThemeApp.getInstance();
                // Without an application instance, nothing is saved or reported. The early return
                // keeps the preference writes and the event together.
                if (null == mContext) {
                    return;
                }
                ThemeApp.getInstance().initARouter();
                // The previous type is read before saveLastApplyResType below overwrites it.
                // Moving the save above this line would make the lookup see the new type.
                int lastThemeType = MmkvUtils.getLastApplyResType();
                ResUseStatusInfo lInfo = SharedPrefUtils.getLastUseResInfo(mContext, lastThemeType);
                if (lInfo != null) {
                    lInfo.getUseStartTime();
                }
                final long applyTime = System.currentTimeMillis();
                // Saves the resource info before recording the type, both keyed on the new
                // themeType, so the next apply's lookup finds this apply.
                SharedPrefUtils.saveLastResInfo(themeType, path, applyTime,source);
                MmkvUtils.saveLastApplyResType(themeType);
                HashMap<String, String> reportData = new HashMap<String, String>();
                reportData.put("themetype", String.valueOf(themeType));
                reportData.put("new_resid", newResId_);
                reportData.put("type", String.valueOf(traceType));
                // Only type 112 is flagged official. Every other type, including unknown ones,
                // reports "0".
                reportData.put("is_official", themeType == 112 ? "1" : "0");
                reportData.put("newres_status", String.valueOf(4));
                reportData.put("is_relate", isRelate_ ? "1" : "0");
                reportData.put("apply_res_type", "1");
                // 类型 112 统一以 "112" 为 key，其余以类型加资源 id 为 key
                MmkvUtils.putStringValue(MmkvUtils.APPLY_TIME_PREF,
                        themeType == 112 ? "112" : themeType + newResId_, String.valueOf(System.currentTimeMillis()));
                // All four preference writes use the same key, so they stay paired per resource.
                // For example, type 1 with resource id "abc" gives key "1abc", and a null id gives
                // "1null". Type 112 always collapses to "112", so each new 112 apply overwrites
                // the previous one.
                MmkvUtils.putStringValue(MmkvUtils.APPLY_TYPE_PREF,
                        themeType == 112 ? "112" : themeType + newResId_, String.valueOf(traceType));

                MmkvUtils.putStringValue(MmkvUtils.APPLY_SOURCE_PREF,
                        themeType == 112 ? "112" : themeType + newResId_, String.valueOf(source));
                MmkvUtils.putStringValue(MmkvUtils.APPLY_RELATE_PREF,
                        themeType == 112 ? "112" : themeType + newResId_,
                        isRelate_ ? "1" : "0");
                ThemeLog.d("VivoDataReporter", "reportApplyStatus run: params = " + reportData);
                DataReportHelper.onSingleDelayEvent("00009|064", "0", reportData);
            }
        });

    }

    /**
     * 用于沉浸态预览页 返回键事件上报
     */
    public void reportImmersionResPreviewBackClick(final ThemeItem localThemeItem) {
        // A null item reports nothing.
        if (localThemeItem == null) {
            return;
        }
        // Categories not listed fall through and report nothing.
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 9:
                reportResBackClick(localThemeItem);
                break;
            case 2:
            case 14:
                reportLiveWallpaperBackClick(localThemeItem.getResId(), localThemeItem.getName());
                break;
        }
    }


    /**
     * 用于沉浸态预览页的购买按钮事件上报
     */
    public void reportImmersionResPreviewBuyBtnClick(final ThemeItem localThemeItem, final int position,boolean isRelate, String requestId,final ResListUtils.ResListInfo info) {
        if (localThemeItem == null) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "reportImmersionResPreviewBuyBtnClick");
        // Categories outside 1, 4, 7, 14 and 2 report nothing.
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 7:
                // info is dereferenced only for categories 1, 4 and 7, so callers may pass null
                // info for the other categories but not for these.
                reportPreviewBuyNowBtnClick(localThemeItem.getCategory(), localThemeItem, info.pfrom,isRelate,requestId);
                break;
            case 14:
                getInstance().reportSolbeDorButtonClick(localThemeItem, 5);
                break;
            case 2:
                reportLiveWallpaperFootViewClick(6, localThemeItem, 0, position, localThemeItem.getName());
                break;
        }
    }

    public void reportImmersionResPreviewCancelBtnClick(ThemeItem localThemeItem, int position, final DataGatherUtils.DataGatherInfo info) {
        if (localThemeItem == null) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "reportImmersionResPreviewCancelBtnClick  themeItem.getCategory()  " + localThemeItem.getCategory());
        // Category 9 builds the wallpaper parameters from info, so info must be non-null there.
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewCancelBtnClick(localThemeItem.getCategory(), localThemeItem.getResId());
                break;
            case 9:
                reportClick("019|013|01|064", 1,
                        getInstance().getWallpaperPreviewParams(localThemeItem, position, info), null, false);
                break;

            case 2:
                reportLiveWallpaperFootViewClick(5, localThemeItem, 0, position, localThemeItem.getName());
                break;
        }
    }

    public void reportImmersionResPreviewContinueBtnClick(final ThemeItem localThemeItem, int position, final DataGatherUtils.DataGatherInfo info) {
        if (localThemeItem == null) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "reportImmersionResPreviewContinueBtnClick  getCategory " + localThemeItem.getCategory());
        // Category 9 reads info through getWallpaperPreviewParams, so info must be non-null for
        // it.
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewContinueBtnClick(localThemeItem.getCategory(), localThemeItem.getResId());
                break;
            case 9:
                reportClick("019|012|01|064", 1,
                        getInstance().getWallpaperPreviewParams(localThemeItem, position, info), null, false);
                break;
            case 12:
                getInstance().reportSyriBexPreviewButtonClick(localThemeItem, 7);
                break;
            case 14:
                reportSolbeDorButtonClick(localThemeItem, 8);
                break;
            case 2:
                reportLiveWallpaperFootViewClick(4, localThemeItem, 0, position, localThemeItem.getName());
                break;
        }
    }

    public void reportImmersionResPreviewDeleteBtnClick(final ThemeItem localThemeItem, final int position, final DataGatherUtils.DataGatherInfo info) {
        if (localThemeItem == null) {
            return;
        }
        ThemeLog.d("VivoDataReporter", "reportImmersionResPreviewDeleteBtnClick");
        // The wallpaper delete click posts with type 2, while the cancel and continue clicks use
        // 1.
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewDeleteBtnClick(localThemeItem.getCategory(), localThemeItem.getResId());
                break;
            case 9:
                reportClick("019|004|01|064", 2,
                        getInstance().getWallpaperPreviewParams(localThemeItem, position, info), null, false);
                break;
            case 12:
                reportSyriBexPreviewButtonClick(localThemeItem, 9);
                break;
            case 14:
                reportSolbeDorButtonClick(localThemeItem, 11);
                break;
            case 2:
                reportLiveWallpaperFootViewClick(8, localThemeItem, 0, position, localThemeItem.getName());
                break;
        }

    }

    public void reportImmersionResPreviewDownLoadResult(final ThemeItem localThemeItem, final int position, final String resultStatus, final DataGatherUtils.DataGatherInfo info) {
        if (localThemeItem == null) {
            return;
        }
        // Only categories 1, 4, 5, 7, 9 and 2 report a download result.
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
                reportPreviewDownLoadResult(localThemeItem, position, resultStatus);
                break;
            case 9:
                // For category 9, info must be non-null, because info.keyword is read below. The
                // returned map is mutated before it is posted.
                final HashMap<String, String> dayarMap = getInstance().getWallpaperPreviewParams(localThemeItem, position, info);
                dayarMap.put("status", resultStatus);
                dayarMap.put("keyword", info.keyword);
                getInstance().reportWallpaperPreview(dayarMap, "019|002|88|064", 1);
                break;

            case 2:
                reportLiveWallpaperDownloadResult(localThemeItem, position, resultStatus, localThemeItem.getName());
                break;
        }
    }

    public void reportImmersionResPreviewDownloadBtnClick(final ThemeItem localThemeItem, final int position, final DataGatherUtils.DataGatherInfo info) {
        if (localThemeItem == null) {
            return;
        }
        // AI fonts are reported and return before the category switch, so they never produce the
        // per-category download events.
        if (localThemeItem.isAiFont()) {
            getInstance().reportClick("068|001|01|064", 2,
                    new HashMap<String, String>(), null, false);
            return;
        }
        ThemeLog.d("VivoDataReporter", "reportImmersionResPreviewDownloadBtnClick");
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewDownLoadClick(localThemeItem.getResId(), localThemeItem.getCategory(), position);
                break;
            case 9:

                final HashMap<String, String> dayarMap = getInstance().getWallpaperPreviewParams(localThemeItem, position, info);
                dayarMap.put("keyword", info.keyword);
                reportWallpaperPreview(dayarMap, "019|002|01|064", 1);
                break;
            case 12:
                getInstance().reportSyriBexPreviewButtonClick(localThemeItem, 5);
                break;
            case 14:
                reportSolbeDorButtonClick(localThemeItem, 6);
                break;
            case 2:
                reportLiveWallpaperFootViewClick(1, localThemeItem, 0, position, localThemeItem.getName());
                break;
        }
    }

    public void reportImmersionResPreviewDurationExpose(final ThemeItem localThemeItem, final int position, final long stayTime, final int oldType, final long duration) {
        if (localThemeItem == null) {
            return;
        }
        // Categories 12, 14, 16 and 17 share the generic detail-exit report. Other categories
        // report nothing.
        switch (localThemeItem.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
                reportResPreviewDurationExpose(localThemeItem.getCategory(), localThemeItem.getResId(), position, stayTime, localThemeItem);
                break;
            case 9:
                reportWallpaperPreviewDuration(localThemeItem.getResId(), stayTime, oldType, duration, localThemeItem);
                break;
            case 2:
                reportLiveWallpaperExposeTime(localThemeItem.getResId(), stayTime, localThemeItem.getName(), localThemeItem);
                break;
            case 12:
            case 14:
            case 16:
            case 17:
                reportExitDetailExposure(localThemeItem, position, stayTime);
                break;
        }
    }



    public void reportImmersionResPreviewExpose(ThemeItem item, int from, int interaction, DataGatherUtils.DataGatherInfo info) { // 沉浸式预览曝光
        if (item == null) return;
        // AI fonts bypass the category switch and use their own exposure event. Categories not
        // listed in the switch send nothing.
        if (item.isAiFont()) {
            reportAIFontPreviewExpose();
            return;
        }
        HashMap<String, String> params;
        switch (item.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportResPreviewExpose(item.getCategory(), item , from);
                break;
            case 9: // 壁纸
                params = getInstance().getWallpaperPreviewParams(item, interaction, info);
                // put replaces any vip_label already in the map, so wallpaper preview exposure
                // always reports 0.
                params.put("vip_label", String.valueOf(0));
                if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
                    params.put("th_name", ThemeConstants.sThName);
                }
                getInstance().reportWallpaperPreview(params, "019|001|02|064", 1);
                break;
            case 2: // 动态壁纸
            case 14: // 视频彩铃
                reportResVideoExpose (item , from , item.getName());
                break;
            case 12: // 输入法皮肤
                // The category passed here is always 12, which is the only value
                // reportSyriBexPreviewExpose accepts.
                reportSyriBexPreviewExpose(item.getCategory(), item.getResId(), from, item);
                break;
        }
    }

    /**
     * The category argument is reported as pos for wallpapers and forwarded unchanged for live
     * wallpapers.
     */
    public void reportImmersionResPreviewFavoriteExpose(ThemeItem item, int isFavorite, int category) { // 【收藏】按钮曝光
        if (item == null) return;
        ThemeLog.d("VivoDataReporter", "reportImmersionResPreviewFavoriteExpose getCategory " + item.getCategory());
        switch (item.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
                reportResFavoriteExpose (item.getCategory(), item, isFavorite);
                break;
            case 2: // 动态壁纸
                reportLiveWallpaperFootViewClick(2, item, isFavorite, category, item.getName());
                break;
            case 9: // 壁纸
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", item.getResId());
                params.put("pos", String.valueOf(category));
                params.put("status", String.valueOf(isFavorite));
                getInstance().reportWallpaperPreview(params, "019|005|01|064", 1);
                break;
            case 14: // 视频彩铃
                reportSolbeDorButtonClick(item, 2);
                break;
            case 12: // 输入法皮肤
                getInstance().reportSyriBexPreviewButtonClick(item, 2);
                break;
        }
    }

    public void reportImmersionResPreviewLookBtnClick(ThemeItem item, int pos) {  //【查看】按钮点击
        if (item == null) return;
        ThemeLog.d("VivoDataReporter", "reportImmersionResPreviewLookBtnClick");
        switch (item.getCategory()) {
            case 2:
                reportLiveWallpaperFootViewClick(9, item, 0, pos, getDisplayName(item));
                break;
            case 14:
                getInstance().reportSolbeDorButtonClick(item, 4);
                // One tap on the look button for a video ring tone produces two events: the button
                // click and the full-screen preview exposure.
                reportSolbeDorFullPreviewExpose(item, 1); // 上报视频彩铃全屏预览曝光数
                break;
        }
    }

    public void reportImmersionResPreviewPauseBtnClick(ThemeItem item, int pos, DataGatherUtils.DataGatherInfo info) { // 暂停按钮点击
        if (item == null) return;
        ThemeLog.d("VivoDataReporter", "reportImmersionResPreviewPauseBtnClick  getCategory " + item.getCategory());
        switch (item.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewPauseBtnClick(item.getCategory(), item.getResId());
                break;
            case 2: // 动态壁纸
                reportLiveWallpaperFootViewClick(3, item, 0, pos, item.getName());
                break;
            case 9: // 壁纸
                // pos fills the builder's second argument, the same slot that preview exposure
                // fills with interaction.
                reportClick("019|011|01|064", 1, getInstance().getWallpaperPreviewParams(item, pos, info), null, false);
                break;
            case 14: // 视频彩铃
                reportSolbeDorButtonClick(item, 7);
                break;
            case 12: // 输入法皮肤
                reportSyriBexPreviewButtonClick(item, 6);
                break;
        }
    }

    /**
     * Only the listed categories report an update click; any other category sends nothing.
     */
    public void reportImmersionResPreviewUpDataBtnClick(ThemeItem item, int pos, DataGatherUtils.DataGatherInfo info) { // 版本更新按钮点击
        if (item == null) return;
        ThemeLog.d("VivoDataReporter", "reportImmersionResPreviewUpDataBtnClick");
        switch (item.getCategory()) {
            case 1:
            case 4:
            case 5:
            case 7:
            case 105:
                reportPreviewUpdateBtnClick(item.getCategory(), item.getResId());
                break;
            case 2: //动态壁纸
                reportLiveWallpaperFootViewClick(7, item, 0, pos, item.getName());
                break;
        }
    }


    public void reportInputDialogClick(final int buttonName, int themeType) {
        final int type;
        // themetype is compressed to 1 for 12, 2 for 17, and 0 for everything else. The same
        // mapping is applied to last_input below.
        if (themeType == 12) {
            type = 1;
        } else if (themeType == 17) {
            type = 2;
        } else {
            type = 0;
        }

        // The current input category is read on the calling thread before the task is queued.
        // last_input therefore reflects the state at the moment of the click, not when the
        // background task runs.
        final int lastInputType = InputImeUtils.getInstance().getCurrentInputCategory();
        final int lastInput;
        if (lastInputType == 12) {
            lastInput = 1;
        } else if (lastInputType == 17) {
            lastInput = 2;
        } else {
            lastInput = 0;
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> params = new HashMap<>();
                params.put("button_name", String.valueOf(buttonName));
                params.put("last_input", String.valueOf(lastInput));
                params.put("type", String.valueOf(type));

                DataReportHelper.onTraceDelayEvent("64|88|3|10",
                        2, params, null, false);
            }
        });
    }

    public void reportInputResourceUnableDownloadDialogExposure(final ResListUtils.ResListInfo listInfo, final String resId,
                                                                final int category, final int realItemPos) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> params = new HashMap<>();
                int type = 0;
                // type is added only when listInfo is present. subListType 16 maps to 1, 17 maps
                // to 2, and any other value maps to 0.
                if (listInfo != null) {
                    if (listInfo.subListType == 16) {
                        type = 1;
                    } else if (listInfo.subListType == 17) {
                        type = 2;
                    }
                    params.put("type", String.valueOf(type));
                }
                params.put("resid", resId);
                params.put("themetype", String.valueOf(category));
                params.put("pos", String.valueOf(realItemPos));

                DataReportHelper.onTraceDelayEvent("64|10016", 1,
                        params, null, false);
            }
        });
    }

    /**
     * This is sent as a single immediate event rather than a trace event, so it carries no page or
     * click type.
     */
    public void reportSyriBexApplySuccess(final int classfication, final String resId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(classfication));
                params.put("resid", resId);

                DataReportHelper.onSingleImmediateEvent("00050|064", "0", params);
            }
        });
    }

    /**
     * themeItem must be non-null because it is dereferenced without a check. The label list may be
     * null or empty, in which case label_name is omitted.
     */
    public void reportSyriBexLableExpose(ThemeItem themeItem, ArrayList<String> labels) {
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeItem.getCategory()));
        params.put("resid", String.valueOf(themeItem.getResId()));

        if (labels != null && labels.size() > 0) {
            StringBuilder labelsSb = new StringBuilder();
            for (String label : labels) {
                labelsSb.append(label);
                labelsSb.append(";");
            }

            // Drops the trailing separator added by the loop, e.g. ["a", "b"] builds "a;b;" and
            // sends "a;b". The non-empty check above guarantees at least one ";" to remove, so the
            // length is never negative here.
            String labelString = labelsSb.substring(0, labelsSb.length() - 1);
            params.put("label_name", labelString);
        }

        DataReportHelper.onTraceDelayEvent("106|003|02|064",
                1, params, null, false);
    }

    public void reportSyriBexMineClick() {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent("087|001|01|064", 2, null,null, false);
            }
        });
    }

    public void reportSyriBexPageExpose() {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("086|002|02|064",
                        1, null, null, false);
            }
        });
    }

    public void reportSyriBexPreviewApplyClick(final int themeType, final String resId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);

                DataReportHelper.onTraceImediateEvent("088|002|01|064",
                        2, params, null, false);
            }
        });
    }

    public void reportSyriBexPreviewExpose(final int themeType, final String resId,
                                             final int from, final ThemeItem themeItem) {
        // Only input-method skins (category 12) are reported; any other type returns without
        // queuing work.
        if (themeType != 12) {
            return;
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);
                // 是否vip
                params.put("vip_label",
                        (themeItem != null && themeItem.getVipDisCount() != null) ? String.valueOf(1):String.valueOf(0));
                // 入口
                params.put("p_from", String.valueOf(from));
                // With a null themeItem, cpd_status and th_name are omitted rather than sent as
                // defaults.
                if (themeItem != null) {
                    boolean isProcessingCpd = checkItemUsable(VivoDataReporter.this, themeItem);
                    ThemeLog.d("VivoDataReporter", "reportSyriBexPreviewExpose" + " resId: " + themeItem.getResId()
                            + " name: " + themeItem.getName() + " isProcessingCpd: "
                            + isProcessingCpd + " payUpdated: " + themeItem.getPayedUpdated()
                            + " payed: " + themeItem.getHasPayed());
                    // cpd_status is "1" only when the item is usable for CPD, its pay state was
                    // updated, and it is not yet paid. Every other combination sends "0".
                    params.put("cpd_status", isProcessingCpd && themeItem.getPayedUpdated()
                            && !themeItem.getHasPayed() ? "1" : "0");
                    if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
                        params.put("th_name", ThemeConstants.sThName);
                    }
                }

                DataReportHelper.onTraceImediateEvent("088|001|02|064",
                        1, params, null, false);
            }
        });
    }

    /**
     * This runs on the caller's thread, unlike the executor-based reports. contentId is sent as
     * recd_resid, while resId is the current resource.
     */
    public void reportSyriBexRecommendItemClick(String contentId, String resId, int pageTypeValue) {
        HashMap<String, String> params = new HashMap<>();
        params.put("recd_resid", contentId);
        params.put("resid", resId);
        params.put("pos", String.valueOf(pageTypeValue));

        DataReportHelper.onTraceImediateEvent("106|004|01|064",
                2, params, null, false);
    }

    public void reportSyriBexRecommendItemExpose(String contentId, String resId, int pageTypeValue) {
        HashMap<String, String> params = new HashMap<>();
        params.put("recd_resid", contentId);
        params.put("resid", resId);
        params.put("pos", String.valueOf(pageTypeValue));

        DataReportHelper.onTraceDelayEvent("106|004|02|064",
                1, params, null, false);
    }

    public void reportSyriBexResListExpose(final int themeType, final String resId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);

                DataReportHelper.onTraceImediateEvent("086|001|02|064",
                        1, params, null, false);
            }
        });
    }

    public void reportSyriBexResListItemClick(final int themeType, final String resId, final int position) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);
                params.put("pos", String.valueOf(position));

                DataReportHelper.onTraceImediateEvent("086|001|01|064",
                        2, params, null, false);
            }
        });
    }

    public void reportInsertBannerItemClick(final String eventId, final int pageType, final int bannerType,
                                            final int position, final int bannerPosition, final int bannerTotal,
                                            final int curResType, final String resId, final int resLocal,
                                            final boolean isKongFu, final int pageTypeValue, final String pageId,
                                            final int clickId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventCode;
                HashMap<String, String> params = new HashMap();
                boolean isSingle;
                // pageType 4 and 6 use trace events, with isKongFu choosing between two codes.
                // pageType 2 together with pageTypeValue 100 uses its own code plus banner_type
                // and pageid. Everything else falls back to a single event keyed by page_name.
                if (pageType == 4) {
                    isSingle = false;
                    eventCode = isKongFu ? "051|016|01|064" : "051|007|01|064";
                } else if (pageType == 6) {
                    isSingle = false;
                    eventCode = isKongFu ? "053|014|01|064" : "053|007|01|064";
                    params.put("pagetype", String.valueOf(pageTypeValue));
                } else if (pageType == 2 && pageTypeValue == 100) {
                    isSingle = false;
                    eventCode = "077|001|01|064";
                    params.put("banner_type", String.valueOf(2));
                    params.put("pageid", pageId);
                } else {
                    isSingle = true;
                    eventCode = isKongFu ? "00036|064" : "00024|064";
                    params.put("page_name", eventId);
                }
                params.put("moduleid", String.valueOf(bannerType));
                params.put("module_pos", String.valueOf(bannerPosition));
                params.put("pos", String.valueOf(position));
                params.put("module_num", String.valueOf(bannerTotal));
                params.put("themetype", String.valueOf(curResType));
                // String.valueOf turns a null resId into the text "null" rather than dropping the
                // key.
                params.put("contentid", String.valueOf(resId));
                params.put("contentType", String.valueOf(clickId));
                params.put("is_res", String.valueOf(resLocal));

                ThemeLog.d("VivoDataReporter", "reportInsertBannerItemClick=" + params.toString());
                if (isSingle) {
                    DataReportHelper.onSingleDelayEvent(eventCode, "0", params);
                } else {
                    // This reference comparison is true only because eventCode was assigned from
                    // the identical string literal above, and Java interns literals. A code built
                    // any other way (concatenation, a parameter) would silently fall through to
                    // the delayed path.
                    if (eventCode == "077|001|01|064") {
                        DataReportHelper.onTraceImediateEvent(eventCode, 2, params, null, false);
                    } else {
                        DataReportHelper.onTraceDelayEvent(eventCode, 2, params, null, false);
                    }
                }
            }
        });
    }

    public void reportInsertBannerItemExpose(final String eventId, final int pageType, final int bannerType,
                                             final int position, final int bannerPosition,
                                             final int bannerTotal, final int curResType, final String resId,
                                             final int resLocal, final String pageId, final int pageTypeValue,
                                             final int clickId, final int itemInsertType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventCode;
                HashMap<String, String> params = new HashMap();
                boolean isSingle;
                if (pageType == 4) {
                    isSingle = false;
                    eventCode = "051|007|02|064";
                } else if (pageType == 7) {
                    isSingle = false;
                    eventCode = "051|016|02|064";
                } else if (pageType == 6) {
                    isSingle = false;
                    eventCode = "053|007|02|064";
                    params.put("pagetype", String.valueOf(pageTypeValue));
                } else if (pageType == 2 && pageTypeValue == 100) {
                    isSingle = false;
                    eventCode = "077|001|02|064";
                    params.put("banner_type", String.valueOf(2));
                    params.put("pageid", pageId);
                } else {
                    isSingle = true;
                    // Among single events, itemInsertType 2 selects 00035; every other value
                    // selects 00023.
                    if (itemInsertType == 2) {
                        eventCode = "00035|064";
                    } else {
                        eventCode = "00023|064";
                    }
                    params.put("page_name", eventId);
                }

                // A value of -1 leaves moduleid or module_pos out of the event entirely. The click
                // report always sends both keys, so -1 is transmitted literally there.
                if (bannerType != -1) {
                    params.put("moduleid", String.valueOf(bannerType));
                }
                if (bannerPosition != -1) {
                    params.put("module_pos", String.valueOf(bannerPosition));
                }
                params.put("pos", String.valueOf(position));
                params.put("module_num", String.valueOf(bannerTotal));
                params.put("themetype", String.valueOf(curResType));
                params.put("contentid", String.valueOf(resId));
                params.put("is_res", String.valueOf(resLocal));
                params.put("contentType", String.valueOf(clickId));

                ThemeLog.d("VivoDataReporter", "run:InsertBannerItemExpose params=" + params.toString());
                if (isSingle) {
                    DataReportHelper.onSingleDelayEvent(eventCode, "0", params);
                } else {
                    // This reference comparison holds only because eventCode was assigned the same
                    // interned literal in the pageType 2 / pageTypeValue 100 branch. Any other way
                    // of producing the string would send the delayed event instead.
                    if (eventCode == "077|001|02|064") {
                        DataReportHelper.onTraceImediateEvent(eventCode, 1, params, null, false);
                    } else {
                        DataReportHelper.onTraceDelayEvent(eventCode, 1, params, null, false);
                    }
                }
            }
        });
    }

    public void reportInternalIconButtonClick() {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();

                DataReportHelper.onTraceDelayEvent("64|7|23|10",
                        1, params, null, false);
            }
        });
    }

    /**
     * This scans shared storage, so it is queued to the executor rather than run on the caller's
     * thread.
     */
    public void reportInternalViewExpose(final int itemNum) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> params = new HashMap<>();
                JSONArray dataArray = new JSONArray();
                try {
                    // Each subdirectory name maps to a resource type: T to 1, L to 2, C to 7, V to
                    // 14. Any other name is still reported, with type 0. Plain files in this
                    // directory add nothing because only directories are counted.
                    String usbPath = "/sdcard/.dwd/designer/";
                    File usbFile = new File(usbPath);
                    if (usbFile.exists() && usbFile.isDirectory()) {
                        String[] resPaths = usbFile.list();
                        if (resPaths != null && resPaths.length > 0) {
                            for (String resPath : resPaths) {
                                JSONObject resObject = new JSONObject();
                                ThemeLog.d("VivoDataReporter", "getUsbPathHaveItzFilesCount : resPath :" + resPath);
                                int type = 0;
                                int count = 0;
                                // 目录名对应的资源类型
                                switch (resPath) {
                                    case "T":
                                        type = 1;
                                        break;
                                    case "L":
                                        type = 2;
                                        break;
                                    case "C":
                                        type = 7;
                                        break;
                                    case "V":
                                        type = 14;
                                        break;
                                }
                                String filePath = "/sdcard/.dwd/designer/" + resPath;
                                File folder = new File(filePath);
                                if (folder.exists() && folder.isDirectory()) {
                                    String[] files = folder.list();
                                    if (files != null && files.length > 0) {
                                        for (String filename : files) {
                                            // A file counts when its name contains ITZ_SUFFIX
                                            // anywhere, not only at the end.
                                            if (filename.contains(ThemeConstants.ITZ_SUFFIX)) {
                                                count++;
                                            }
                                        }
                                    }
                                    resObject.put("themetype", String.valueOf(type));
                                    resObject.put("res_cnt", String.valueOf(count));
                                    dataArray.put(resObject);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ThemeLog.e("VivoDataReporter", "getUsbPathHaveItzFilesCount : " + e.getMessage());
                }
                params.put("data",dataArray.toString());

                DataReportHelper.onTraceDelayEvent("64|126|1|7",
                        1, params, null, false);
            }
        });
    }

    /**
     * itemNum is sent under the pagetype key. itemNumArray is passed through unchanged as data.
     */
    public void reportInterspersedListItemsExpose(@NonNull InterspersedListComponentVo interspersedListComponentVo, final int itemNum, String itemNumArray) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(itemNum));
        params.put("topic_name", interspersedListComponentVo.getTitle());
        params.put("type", String.valueOf(interspersedListComponentVo.getSubType()));
        params.put("data", itemNumArray);

        DataReportHelper.onTraceImediateEvent("64|92|18|7",
                1, params, null, false);
    }

    public void reportInterspersedListResItemClick(@NonNull InterspersedListComponentVo interspersedListComponentVo, int pageType, int realItemPos, String resId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(pageType));
        params.put("topic_name", interspersedListComponentVo.getTitle());
        // 上报的pos从1开始
        params.put("pos", String.valueOf(realItemPos + 1));
        params.put("themetype", String.valueOf(interspersedListComponentVo.getCategory()));
        params.put("resid", resId);
        params.put("type", String.valueOf(interspersedListComponentVo.getSubType()));
        ThemeLog.d("VivoDataReporter", " reportInterspersedListResItemClick " + params);

        DataReportHelper.onTraceImediateEvent("64|92|18|10",
                1, params, null, false);
    }

    /**
     * The component is dereferenced without a check, so callers must not pass null.
     */
    public void reportInterspersedListSlideToSeeMore(InterspersedListComponentVo interspersedListComponentVo, int pageType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("contentid", String.valueOf(interspersedListComponentVo.getContentDestination()));
        params.put("contenttype", String.valueOf(interspersedListComponentVo.getContentType()));
        params.put("topic_name", interspersedListComponentVo.getTitle());
        params.put("pagetype", String.valueOf(pageType));
        ThemeLog.d("VivoDataReporter", " reportInterspersedListSlideToSeeMore " + params);

        DataReportHelper.onSingleDelayEvent("64|10002", "0", params);
    }

    public void reportInterspersedListTryUseBtnClick(@NonNull InterspersedListComponentVo interspersedListComponentVo, int pageType, int realItemPos, String resId, String applyText) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(pageType));
        params.put("topic_name", interspersedListComponentVo.getTitle());
        // 上报的pos从1开始
        params.put("pos", String.valueOf(realItemPos + 1));
        params.put("themetype", String.valueOf(interspersedListComponentVo.getCategory()));
        params.put("resid", resId);
        params.put("type", String.valueOf(interspersedListComponentVo.getSubType()));
        params.put("button_name", applyText);
        ThemeLog.d("VivoDataReporter", " reportInterspersedListTryUseBtnClick " + params);

        DataReportHelper.onTraceImediateEvent("64|92|19|10",
                1, params, null, false);
    }

    /**
     * An empty or null eventCode drops the report. params is handed to the background task without
     * a copy, so changes the caller makes afterwards may reach the report.
     */
    public void reportListBannerExpose(final String eventCode, final HashMap<String, String> params) {
        if (!TextUtils.isEmpty(eventCode)) {
            ThreadManager.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    DataReportHelper.onTraceDelayEvent(eventCode,
                            1, params, null, false);
                }
            });
        }
    }

    /**
     * A null item is still reported, with themetype and pos set to -1 and resid set to an empty
     * string.
     */
    public void reportListCommponentItemClick(boolean isCelling, ThemeItem item, final int bannerType,
                                              final int bannerPosition) {
        HashMap<String, String> params = new HashMap<>();
        int type = -1;
        int position = -1;
        if (item != null) {
            type = item.getCategory();
        }
        String resId = "";
        if (item != null) {
            resId = item.getResId();
        }
        if (item != null) {
            position = item.getRealItemPos();
        }
        String resUuid = "";
        if (item != null) {
            resUuid = item.getRequestId();
        }
        String resCreateTime = "";
        if (item != null) {
            resCreateTime = item.getRequestTime();
        }

        final String eventCode = isCelling ? "051|015|01|064" : "051|013|01|064";
        // When isMusicPlaying reports true for the item, no click is sent at all. The fields
        // gathered above are then discarded.
        if (isMusicPlaying(item)) {
            return;
        }

        params.put("themetype", String.valueOf(type));
        params.put("resid", String.valueOf(resId));
        params.put("pos", String.valueOf(position));
        params.put("moduleid", String.valueOf(bannerType));
        params.put("module_pos", String.valueOf(bannerPosition));
        // request_id and request_time are sent only as a pair; if either is empty both are
        // omitted.
        if (!TextUtils.isEmpty(resUuid) && !TextUtils.isEmpty(resCreateTime)) {
            params.put("request_id", resUuid);
            params.put("request_time", resCreateTime);
        }

        // params is filled on the calling thread; only the send runs on the executor.
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent(eventCode,
                        2, params, null, false);
            }
        });
    }



    public static final String  YJ_DOWN= "yj_down";
    public static final String  YY_DOWN= "yy_down";
    public static final String  NEXT_STEP= "next_step";





    /**
     * 跳转上报
     * @param adInfo 数据对象
     * @param resuelt 跳转结果
     * @param reason 原因
     */
    public void reportListCpcFeedDeeplinkReport(final CpcAppDetailBean.AdInfoDTO adInfo, final int resuelt, final String reason) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                // A null adInfo still sends the event, with an empty map. materialids falls back
                // to an empty string when there is no material uuid.
                if (adInfo != null) {
                    map.put("materialids", (adInfo.getMaterials() != null && !TextUtils.isEmpty(adInfo.getMaterials().getUuid())) ?  adInfo.getMaterials().getUuid() : "");
                    map.put("id", String.valueOf(adInfo.getAdUuid()));
                    map.put("token", String.valueOf(adInfo.getToken()));
                    map.put("positionid", String.valueOf(adInfo.getPositionId()));
                    map.put("result", String.valueOf(resuelt));
                    map.put("reason", reason);
                }

                DataReportHelper.onTraceDelayEvent("64|10026", 1, map, null, false);
            }
        });
    }

    /**
     * 请求上报
     * @param adInfo 数据对象
     */
    public void reportListCpcFeedRequestReport(final CpcAppDetailBean.AdInfoDTO adInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                if (adInfo != null) {
                    // The same field rules apply as for the deeplink report, but without result
                    // and reason.
                    map.put("materialids", (adInfo.getMaterials() != null && !TextUtils.isEmpty(adInfo.getMaterials().getUuid())) ?  adInfo.getMaterials().getUuid() : "");
                    map.put("id", String.valueOf(adInfo.getAdUuid()));
                    map.put("token", String.valueOf(adInfo.getToken()));
                    map.put("positionid", String.valueOf(adInfo.getPositionId()));
                }

                DataReportHelper.onTraceDelayEvent("64|10028", 1, map, null, false);
            }
        });
    }

    /**
     * 资源列表页列表曝光
     *
     * @param eventCode 曝光类型
     * @param expId 曝光数据
     */
    public void reportListExpose(String eventCode, String expId) {
        // expId is sent unchanged under "data". The caller chooses the event code.
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> exposeParams = new HashMap<>();
                exposeParams.put("data", expId);
                DataReportHelper.onTraceDelayEvent(eventCode, 1, exposeParams, null, false);
            }
        });
    }

    /**
     * 资源列表页localInfo数据接口
     */
    public void reportListItemClick(final int viewType, final String eventStatus,
                                    final int themeType, final ThemeItem item, final int posInList,final int innerFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                // A null item reports an empty resid. The request fields are then skipped because
                // they are empty.
                String resid = (null != item) ? item.getResId() : "";
                String requestId = (null != item) ? item.getRequestId() : "";
                String requestTime = (null != item) ? item.getRequestTime() : "";
                HashMap<String, String> params = new HashMap<>();
                String reportId = "055|001|01|064";// 需要上报的类型
                // eventStatus means the designer name for viewType 14 and the label for viewType
                // 13. The other types ignore it. Any viewType not handled here keeps the default
                // event id.
                if (viewType == 14) {
                    reportId = "043|002|01|064";
                    String designerName = eventStatus;
                    params.put("designer_name", String.valueOf(designerName));
                } else if (viewType == 13) {
                    reportId = "055|001|01|064";
                    String label = eventStatus;
                    params.put("label", String.valueOf(label));
                }else if (viewType == 17) {
                    reportId = "057|001|01|064";
                    int inner_from = innerFrom;
                    // inner_from is sent only when it is positive. Zero or negative values omit
                    // the key.
                    if(inner_from > 0) {
                        params.put("inner_from", String.valueOf(inner_from));
                    }
                }
                else if (viewType == 16) {
                    reportId = "056|001|01|064";
                    int inner_from = innerFrom;
                    if(inner_from > 0) {
                        params.put("inner_from", String.valueOf(inner_from));
                    }

                }
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", String.valueOf(resid));
                params.put("pos", String.valueOf(posInList));
                // 特殊上报
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                ThemeLog.d("VivoDataReporter", "collect payed click params=" + params.toString());
                DataReportHelper.onTraceDelayEvent(reportId, 2, params, null, false);
            }
        });

    }

    public void reportListItemExpose(String type, String data) {
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                // The caller's type is used directly as the event id. String.valueOf turns a null
                // data into the text "null".
                String reportId = type;
                HashMap<String, String> params = new HashMap<>();
                params.put("data", String.valueOf(data));
                ThemeLog.d("VivoDataReporter", "reportListItemExpose=" + params.toString());
                DataReportHelper.onTraceDelayEvent(reportId, 1, params, null, false);
            }
        });

    }

    /**
     * This is the same as reportListItemExpose, but it uses the immediate send.
     */
    public void reportListItemExposeTraceImediate(String type, String data) {
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                String reportId = type;
                HashMap<String, String> params = new HashMap<>();
                params.put("data", String.valueOf(data));
                ThemeLog.d("VivoDataReporter", "reportListItemExposeTraceImediate=" + params.toString());
                DataReportHelper.onTraceImediateEvent(reportId, 1, params, null, false);
            }
        });
    }

    public void reportListLayoutLoaded(ResListUtils.ResListInfo resListInfo, String pkg, int eFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String viewId = "";
                String title = "";
                String from = "";
                String pkgValue = "";
                String resType = "";
                Map<String, String> resReportData = new HashMap<>();
                // With a null resListInfo, every field is sent as an empty string, including
                // e_from and pkg, even though they were passed in.
                if (null != resListInfo) {
                    viewId = resListInfo.layoutId;
                    title = resListInfo.title;
                    from = String.valueOf(eFrom);
                    pkgValue = pkg;
                    resType = String.valueOf(resListInfo.resType);
                }
                resReportData.put("viewid", viewId);
                resReportData.put("name", title);
                resReportData.put("e_from", from);
                resReportData.put("pkg", pkgValue);
                resReportData.put("themetype", resType);
                DataReportHelper.onTraceImediateEvent("026|001|02|064", 1, resReportData, null, false);
            }
        });
    }

    public void reportListMoreClick(int clickType, int moduleId, int position, int currentTheme, int localRequestType, String pageId) {
        // Only clickType 4, and clickType 2 on currentTheme 100, map to an event. Every other
        // combination leaves eventId empty and returns before any work is queued.
        String eventId = "";
        // The params map is created here and filled on the worker thread, so the pageid for the
        // mix-page case is set before the module fields.
        Map<String, String> params = new HashMap<>();
        if (clickType == 4) {
            eventId = "051|017|01|064";
        } else if (clickType == 2) {
            if (currentTheme == 100) {
                params.put("pageid", pageId);
                eventId = "077|010|01|064";
            }
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        final String finalEventId = eventId;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // contentid carries localRequestType.
                params.put("moduleid", String.valueOf(moduleId));
                params.put("module_pos", String.valueOf(position));
                params.put("themetype", String.valueOf(currentTheme));
                params.put("contentid", String.valueOf(localRequestType));
                ThemeLog.d("VivoDataReporter", "reportListMoreClick: params=" + params.toString());

                // finalEventId only ever holds one of the two literals above, and identical string
                // literals are interned, so this reference check tells them apart. Only the
                // mix-page "more" click is sent immediately. The other "more" click is sent
                // delayed.
                if (finalEventId == "077|010|01|064") {
                    DataReportHelper.onTraceImediateEvent(finalEventId, 2, params, null, false);
                } else {
                    DataReportHelper.onTraceDelayEvent(finalEventId, 2, params, null, false);
                }
            }
        });
    }

    public void reportLiveWallpaperBackClick(String resId, String resName) {
        // The map is built on the caller's thread and only read by the queued task.
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        params.put("res_name", resName);
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent("062|013|01|064", 1, params, null, false);
            }
        });
    }

    public void reportLiveWallpaperDownloadResult(ThemeItem themeItem,int pageFrom, String status, String resName) {
        // A null item returns at once, and no download result is sent. The pos field carries
        // pageFrom.
        if (null == themeItem) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        String resId = themeItem.getResId();
        int category = themeItem.getCategory();
        String requestId = themeItem.getRequestId();
        String requestTime = themeItem.getRequestTime();
        params.put("resid", resId);
        params.put("pos", String.valueOf(pageFrom));
        params.put("themetype", String.valueOf(category));
        params.put("status", status);
        params.put("res_name", resName);
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent("062|007|88|064", 1, params, null, false);
            }
        });
    }

    public void reportLiveWallpaperExposeTime(String resId, long duration, String resName, ThemeItem item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        params.put("duration", String.valueOf(duration));
        params.put("res_name", resName);
        // A null item sends only resid, duration and res_name. alg_id is added only when it is
        // non-empty.
        if (null != item) {
            String requestId = item.getRequestId();
            String requestTime = item.getRequestTime();
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                params.put("request_id", requestId);
                params.put("request_time", requestTime);
            }
            params.put("page_from", String.valueOf(item.getPageFrom()));
            if (!TextUtils.isEmpty(item.getAlgId())) {
                params.put("alg_id", item.getAlgId());
            }
        }
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent("062|001|30|064", 1, params, null, false);
            }
        });
    }

    public void reportLiveWallpaperFootViewClick(int clickType, ThemeItem item, int pageFrom, int retryTime, String resName) {
        String eventId = "";
        HashMap<String, String> params = new HashMap<>();
        String resId = getResId(item);
        // With a null item the category is reported as -1, and no request fields are added.
        int category = null != item ? item.getCategory() : -1;
        String requestId = null != item ? item.getRequestId() : "";
        String requestTime = null != item ? item.getRequestTime() : "";
        params.put("resid", resId);
        params.put("themetype", String.valueOf(category));
        params.put("res_name", resName);
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }
        // An unlisted clickType leaves eventId empty, and the method returns before queuing
        // anything. For case 2 the status field carries pageFrom. For case 1 the pos field carries
        // retryTime.
        switch (clickType) {
            case 2:
                params.put("resid", resId);
                params.put("status", String.valueOf(pageFrom));
                eventId = "062|008|01|064";
                break;
            case 1:
                eventId = "062|007|01|064";
                params.put("pos", String.valueOf(retryTime));
                break;
            case 3:
                eventId = "062|009|01|064";
                break;
            case 4:
                eventId = "062|010|01|064";
                break;
            case 5:
                eventId = "062|011|01|064";
                break;
            case 6:
                eventId = "062|012|01|064";
                break;
            case 7:
                eventId = "062|014|01|064";
                break;
            case 8:
                eventId = "062|015|01|064";
                break;
            case 9:
                eventId = "062|016|01|064";
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        String finalEventId = eventId;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // The loop and delete-dialog events are sent with event type 2. Every other footer
                // click uses 1.
                int eventType = TextUtils.equals("062|016|01|064", finalEventId )|| TextUtils.equals("062|012|01|064", finalEventId)? 2 : 1;
                ThemeLog.d("VivoDataReporter","reportLiveWallpaperFootViewClick params:"+ params.toString());
                DataReportHelper.onTraceDelayEvent(finalEventId, eventType, params, null, false);
            }
        });
    }

    public void reportLiveWallpaperPlayPauseClick(String resId, int themeType, int playStatus, String resName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        params.put("themetype", String.valueOf(themeType));
        params.put("action_type", String.valueOf(playStatus));
        params.put("res_name", resName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent("062|017|01|064", 1, params, null, false);
            }
        });
    }

    public void reportLiveWallpaperScrollUp(String resId, int themeType, int isOpen) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        params.put("themetype", String.valueOf(themeType));
        params.put("is_ons", String.valueOf(isOpen));
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent("062|018|42|064", 1, params, null, false);
            }
        });
    }


    /**
     * This method, the local wallpaper module click, the member card methods and the exchange
     * button click send on the caller's thread instead of ThreadManager.
     */
    public void reportLocalBrowseClick(){
        DataReportHelper.onTraceDelayEvent("007|018|01|064", 2, null, null, false);
    }

    public void reportLocalListBtnClick(int themeType, int btnName, int fromPage) {
        HashMap<String, String> clickParams = new HashMap<>();
        clickParams.put("themetype", String.valueOf(themeType));
        clickParams.put("button_name", String.valueOf(btnName));
        clickParams.put("from", String.valueOf(fromPage));
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("016|001|01|064", 1, clickParams, null, false);
            }
        });
    }

    public void reportLocalResDelComplete(String deleteFrom, String curPage, List<ThemeItem> deleteList) {
        if (null == deleteList || deleteList.isEmpty()) {
            return;
        }
        // deleteList is read on the worker thread after this method returns, so the caller should
        // not change it afterwards. Null or empty lists return earlier, and nothing is sent for
        // them.
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String resId;
                String resName;
                String resType;
                HashMap<String, String> params = new HashMap<>();
                // p_from is always "0" for the delete completion, click and exposure events.
                params.put("p_from", "0");
                params.put("del_from", deleteFrom);
                params.put("themetype", curPage);
                JSONArray valueArray = new JSONArray();
                for (int i = 0; i < deleteList.size(); i++) {
                    ThemeItem item = deleteList.get(i);
                    JSONObject delResItem = new JSONObject();
                    // If a put fails, the partly filled object is still appended, so the array
                    // always has one entry per deleted item, in list order.
                    try {
                        resType = ThemeUtils.getLocalResListReportResType(item);
                        resId = item.getResId();
                        resName = item.getName();
                        delResItem.put("resid", resId);
                        delResItem.put("res_name", resName);
                        delResItem.put("res_type", resType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    valueArray.put(delResItem);
                }
                params.put("data", valueArray.toString());
                DataReportHelper.onTraceDelayEvent("64|10031", 1, params, null, false);
            }
        });
    }

    /**
     * The click event uses "delete_from", while the completion event uses "del_from".
     */
    public void reportLocalResDelPageClick(String deleteFrom, String buttonName, String curPage) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("p_from", "0");
                params.put("delete_from", deleteFrom);
                params.put("themetype", curPage);
                params.put("button_name", buttonName);
                DataReportHelper.onTraceDelayEvent("64|147|2|10", 2, params, null, false);
            }
        });
    }

    public void reportLocalResDelPageExpose(String deleteFrom, String curPage) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("p_from", "0");
                params.put("delete_from", deleteFrom);
                params.put("themetype", curPage);
                DataReportHelper.onTraceDelayEvent("64|147|1|7", 1, params, null, false);
            }
        });
    }

    public void reportLocalWallpaperModuleClick(String moduleName, int from) {
        ThemeLog.d("VivoDataReporter", "reportLocalWallpaperModuleClick");
        Map<String, String> params = new HashMap<>();
        params.put("module_type", moduleName);
        params.put("p_from", String.valueOf(from));
        DataReportHelper.onTraceDelayEvent("64|96|3|10", 1, params, null, false);
    }

    public void reportLocalWallpaperPageExpose(int from) {
        // Overseas builds never send this exposure.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                ThemeLog.d("VivoDataReporter", "reportLocalWallpaperPageExpose");
                Map<String, String> params = new HashMap<>();
                params.put("p_from", String.valueOf(from));
                DataReportHelper.onTraceDelayEvent("64|96|2|7", 1, params, null, false);
            }
        });

    }

    /**
     * 点击
     */
    public void reportMainPageItemInListClick(final ComponentVo item, final ResListUtils.ResListInfo localInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataExposeUtils.ExposeParams mExposeParams = null;
                String eventId = "";
                if (item instanceof ThemeItem) {
                    mExposeParams = new DataExposeUtils.ExposeParams();
                    ThemeItem mItem = (ThemeItem) item;

                    if (isMusicPlaying(mItem)) {
                        return;
                    }
                    // localInfo is read here without a null check, so callers must pass it
                    // whenever item is a ThemeItem. listType 6 reports the raw item position.
                    // listType 5 reports it plus one, so item 0 is sent as pos 1.
                    if (localInfo.listType == 6) {
                        mExposeParams.pos = mItem.getRealItemPos();
                        eventId = "053|013|01|064";
                    } else if (localInfo.listType == 5) {
                        if (mItem.getDisplayType() == 2 || mItem.getDisplayType() == 1) {
                            eventId = "092|004|01|064";
                            if (!TextUtils.isEmpty(mItem.getRequestId()) && !TextUtils.isEmpty(mItem.getRequestTime())) {
                                mExposeParams.requestId = mItem.getRequestId();
                                mExposeParams.requestTime = mItem.getRequestTime();
                                mExposeParams.algId = mItem.getAlgId();
                            }
                        } else {
                            eventId = "092|013|01|064";
                            if (mItem.getCategory() == 6)
                                mExposeParams.ringtoneStatus =DataExposeUtils.getRingtoneStatusReportValue(mItem.getRingtoneStatus());
                        }
                        mExposeParams.pos = mItem.getRealItemPos() + 1;
                    }
                    mExposeParams.resType = localInfo.resType;
                    mExposeParams.category = mItem.getCategory();
                    mExposeParams.resId = mItem.getResId();
                    mExposeParams.moduleId = String.valueOf(mItem.getId());
                    mExposeParams.modulePos = mItem.getRealPos();
                }
                // Items that are not ThemeItem, and playing music items, are never reported.
                if (null == mExposeParams) {
                    return;
                }
                // Only the feed click event is sent immediately and may carry the feed resource
                // name. The name is added only when the list has a feed and a tag bean.
                if (TextUtils.equals(eventId, "092|004|01|064")) {
                    if (localInfo != null && ThemeUtils.isHasFeed(localInfo)) {
                        ThemeConstants.FeedResTagBean feedResTagBean = localInfo.feedResTagBean;
                        if (feedResTagBean != null) {
                            mExposeParams.feedResName = feedResTagBean.getFeedResName();
                        }
                    }
                    DataReportHelper.onTraceImediateEvent(eventId, 2, mExposeParams.toHashMap(), null, false);

                } else {
                    // Any other list type leaves eventId empty, so the params are built but
                    // nothing is sent.
                    if (!TextUtils.isEmpty(eventId))
                        DataReportHelper.onTraceDelayEvent(eventId, 2, mExposeParams.toHashMap(), null, false);
                }
            }
        });
    }

    public void reportMemberCardButClick(int memStatus, String type, String content) {
        ThemeLog.d("VivoDataReporter", "reportMemberCardButClick");
        Map<String, String> params = new HashMap<>();
        params.put("mem_status", memStatus + "");

        // Empty type or content values are left out instead of being sent as empty strings.
        if (!TextUtils.isEmpty(type)) {
            params.put("amount_type", type);
        }

        if (!TextUtils.isEmpty(content)) {
            params.put("amount", content);
        }

        DataReportHelper.onTraceDelayEvent("64|7|20|10", 2, params, null, false);
    }

    public void reportMemberCardExpose(int memStatus, String expireDate, String gapDay) {
        ThemeLog.d("VivoDataReporter", "reportMemberCardExpose");
        Map<String, String> params = new HashMap<>();
        params.put("mem_status", memStatus + "");

        // The expose event reuses the amount_type and amount keys for the expiry date and the gap
        // in days.
        if (!TextUtils.isEmpty(expireDate)) {
            params.put("amount_type", expireDate);
        }

        if (!TextUtils.isEmpty(gapDay)) {
            params.put("amount", gapDay);
        }

        DataReportHelper.onTraceDelayEvent("64|7|20|7", 1, params, null, false);
    }

    public void reportMemberComponent(final String name, final boolean click) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String traceId = "";
                int eventType = 0;

                // A click and an exposure share the component event and differ only in the trace
                // id. The event type is always sent as "0".
                traceId = click ? "64|7|22|10" : "64|7|22|7";

                HashMap<String, String> exposeParams = new HashMap<>();
                exposeParams.put("component_name", name);
                DataReportHelper.onSingleDelayEvent(traceId, String.valueOf(eventType), exposeParams);
            }
        });
    }

    public void reportMessageDialogClicked(final String content) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("switch_name", "1");
                params.put("button_name",content);
                DataReportHelper.onTraceDelayEvent("079|001|01|064", 1, params, null, false);
            }
        });
    }

    public void reportMessageSwitchClicked(final boolean status, final int type) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("switch_name", String.valueOf(type));
                params.put("status", status? "1" : "0");
                DataReportHelper.onTraceImediateEvent("078|001|01|064", 1, params, null, false);
            }
        });
    }

    /**
     * As above, with the page the switch was clicked on (-1 for none); overseas builds report
     * under their own event id.
     */
    public void reportMessageSwitchClicked(boolean status, int type, int page) {
        String eventId = DeviceTypeUtils.isOverseas() ? "102|19|2|10" : "078|001|01|064";
        ThreadManager.getInstance().runThread(new SwitchStatusTask(type, status, page, eventId));
    }

    /**
     * The caller's map is sent as given on the worker thread, so it should not be changed after
     * this call.
     */
    public void reportMixPageBannerExpose(final String eventId, final HashMap<String, String> params){
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    public void reportMixPageMoreButtonExPose(int moduleId, int posInList, String pageId)  {
        HashMap<String, String> params = new HashMap<>();
        params.put("moduleid", String.valueOf(moduleId)); // 模块 ID
        params.put("module_pos", String.valueOf(posInList)); // 模块位置
        params.put("pageid", pageId); //页id
        ThemeLog.d("VivoDataReporter", "reportMixPageMoreButtonExPose: params=" + params.toString());
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("077|010|02|064", 1, params, null, false);
            }
        });
    }

    public void reportMixedPageItemInListClick(ComponentVo item, String eventId, String mainPageName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Non-ThemeItem components are ignored. The caller supplies the event id, which is
                // sent delayed.
                if (item instanceof ThemeItem) {
                    Map<String, String> resReportData = new HashMap<>();
                    ThemeItem vo = (ThemeItem) item;
                    resReportData.put("pageid", mainPageName);
                    resReportData.put("themetype", String.valueOf(vo.getCategory()));
                    resReportData.put("resid", String.valueOf(vo.getResId()));
                    resReportData.put("pos", String.valueOf(vo.getRealItemPos()));

                    resReportData.put("moduleid", String.valueOf(vo.getId()));
                    resReportData.put("module_pos", String.valueOf(vo.getRealPos()));

                    ThemeLog.d("VivoDataReporter", "reportMixedPageItemInListClick: resReportData=" + resReportData.toString());
                    DataReportHelper.onTraceDelayEvent(eventId, 2, resReportData, null, false);
                }
            }
        });
    }

    public void reportMoreExchangeButtonClick() {
        ThemeLog.d("VivoDataReporter", "reportMoreExchangeButtonClick");
        DataReportHelper.onTraceImediateEvent("64|45|3|10", 1, new HashMap<>(), null, false);
    }

    public void reportMsgInfo(final String eventId, final String msgId) {
        ThemeLog.d("VivoDataReporter", "reportCouponUseClick");
        // The map is filled before queuing, so msgId is captured at call time.
        final HashMap<String, String> params = new HashMap<>();
        params.put("msg_id", msgId);
        ThreadManager.getInstance().runThread(new Runnable() {

            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
            }
        });
    }




    public static  final int  CLI_MODULE_ONE = 6;



    public void reportMsgItem(MsgItem msgItem, String innerFrom) {
        int msgType = msgItem.getMsgType();
        int mesType = getReportPageType(msgType);
        int mesDetailType = getReportType(msgType);
        ThemeLog.d("VivoDataReporter", "reportMsgItem reportType : " + mesType);
        // A negative page type from getReportPageType drops the event; only the debug log above
        // records it. mes_detail_type is sent as computed, even if it is negative.
        if (mesType >= 0) {
            // The map is filled on the caller's thread before the runnable is queued. Each call
            // builds its own map, so the worker is its only reader once this method returns.
            final HashMap<String, String> map = new HashMap<>();
            map.put("mes_type", String.valueOf(mesType));
            map.put("inner_from", innerFrom);
            map.put("icon_badge", String.valueOf(msgItem.getShowIndesktop()));
            map.put("mes_detail_type", String.valueOf(mesDetailType));
            ThreadManager.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    //消息曝光
                    DataReportHelper.onTraceDelayEvent("075|002|02|064", 1, map, null, false);
                }
            });
        }
    }

    public void reportMsgItemClick(MsgItem msgItem, String innerFrom) {
        int msgType = msgItem.getMsgType();
        int mesType = getReportPageType(msgType);
        int mesDetailType = getReportType(msgType);
        ThemeLog.d("VivoDataReporter", "reportMsgItemClick reportType : " + mesType);
        if (mesType >= 0) {
            final HashMap<String, String> map = new HashMap<>();
            map.put("mes_type", String.valueOf(mesType));
            map.put("mes_detail_type", String.valueOf(mesDetailType));
            map.put("inner_from", innerFrom);
            map.put("icon_badge", String.valueOf(msgItem.getShowIndesktop()));
            ThreadManager.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    //消息点击
                    DataReportHelper.onTraceDelayEvent("075|002|01|064", 1, map, null, false);
                }
            });
        }
    }

    public void reportMsgPage(String innerFrom) {
        ThemeLog.d("VivoDataReporter", "reportMsgPage innerFrom = " + innerFrom);
        final Map<String, String> map = new HashMap<>();
        map.put("inner_from", innerFrom);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                //消息页曝光
                DataReportHelper.onTraceDelayEvent("075|001|02|064", 1, map, null, false);
            }
        });
    }

    //新版banner信息点击上报
    public void reportNewListBannerClick(final ComponentVo contentVo,final String pageName, final int pageType, final String moduleId, final int modulePos, final int moduleType, final String contentId, final int pos, final int component_pos, final int isRes, ResListUtils.ResListInfo resListInfo, final int contentType){
        ThreadManager.getInstance().runThread(new Runnable(){
            @Override
            public void run() {
                // The default route is the single-delay event "00016|064", which carries
                // page_name. Page types 4 and 6, and pageType 2 with resType 100, switch to a
                // trace id and clear isDelay, so page_name is not sent for them.
                boolean isDelay = true;
                String eventId = "00016|064";
                HashMap<String,String> map = new HashMap<>();
                if (pageType == 4) {
                    eventId = "051|002|01|064";
                    isDelay = false;
                } else if (pageType == 6) {
                    eventId = "053|002|01|064";
                    map.put("pagetype", String.valueOf(resListInfo.resType));
                    isDelay = false;
                } else if (pageType == 2 && resListInfo != null && resListInfo.resType == 100) {
                    // banner_type is 1 on this path. The topic-banner methods below send 3 for the
                    // same event id.
                    map.put("banner_type", String.valueOf(1));
                    map.put("pageid", resListInfo.layoutId);
                    eventId = "077|001|01|064";
                    isDelay = false;
                } else {
                    map.put("page_name", pageName);
                }
                map.put("moduleid", moduleId);
                map.put("module_pos", String.valueOf(modulePos));
                map.put("module_type", String.valueOf(moduleType));
                map.put("contentid", contentId);
                map.put("pos", String.valueOf(pos));
                map.put("themetype", String.valueOf(component_pos));
                map.put("contentType", String.valueOf(contentType));
                map.put("is_res", String.valueOf(isRes));
                ThemeLog.d("VivoDataReporter", "reportNewListBannerClick params =" + map.toString());
                if (isDelay) {
                    DataReportHelper.onSingleDelayEvent(eventId, "0", map);
                } else if (eventId == "077|001|01|064") {
                    DataReportHelper.onTraceImediateEvent(eventId, 2, map, null, false);
                } else {
                    DataReportHelper.onTraceDelayEvent(eventId, 2, map, null, false);
                }
            }
        });
    }

    ///新版本搜索结果曝光上报
    public void reportNewSearchItemExpose(final String keyword, final String res_id, final int cfrom_keyword) {
        ThreadManager.getInstance().runThread(new Runnable(){
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("keyword", String.valueOf(keyword));
                // -1 means no cfrom_keyword, and the key is left out rather than sent as "-1".
                if(cfrom_keyword != -1){
                 map.put("cfrom_keyword", String.valueOf(cfrom_keyword));
                }
                map.put("data", String.valueOf(res_id));
                DataReportHelper.onTraceDelayEvent("023|002|02|064", 1, map, null, false);
            }
        });
    }

    /**
     * Unlike its neighbours, this runs on the caller's thread. keyword and reqId/reqTime go
     * through as given; String.valueOf turns a null into the text "null".
     */
    public void reportNewSearchResultExpose(final int pageType,final String keyword, final int searchType, final String reqId, final String reqTime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype",String.valueOf(pageType));
        map.put("keyword",keyword);
        map.put("cfrom_keyword",String.valueOf(searchType));
        map.put("request_id",String.valueOf(reqId));
        map.put("request_time",String.valueOf(reqTime));
        DataReportHelper.onTraceDelayEvent("023|000|02|064",1,map,null,false);
    }

    //专题页banner曝光
    public void reportNewDalleNexExpose(final String moduleName,final String pageName, final int pageType, final int moduleId, final int modulePos, final int moduleType,final int themeType, final int contentId) {
        // Page type 5 is never reported. The return happens before any work is queued.
        if (pageType == 5) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable(){
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                String eventId = "00019|064";
                boolean isDelay = true;
                // Same routing as the click methods: types 4 and 6 use trace ids, everything else
                // uses "00019|064" with page_name. On pageType 6, themeType is sent both as
                // pagetype and as themetype.
                if(pageType == 4){
                    eventId = "051|004|02|064";
                    isDelay =false;
                }else if(pageType == 6){
                    eventId = "053|004|02|064";
                    map.put("pagetype",String.valueOf(themeType));
                    isDelay =false;
                }else {
                    map.put("page_name", pageName);
                }
                map.put("contentid", String.valueOf(contentId));
                map.put("moduleid", String.valueOf(moduleId));
                map.put("module_name", moduleName);
                map.put("module_pos", String.valueOf(modulePos));
                map.put("module_type", String.valueOf(moduleType));
                map.put("themetype", String.valueOf(themeType));
                if (isDelay) {
                    DataReportHelper.onSingleDelayEvent(eventId, "0", map);
                } else {
                    DataReportHelper.onTraceDelayEvent(eventId, 1, map, null, false);
                }
            }
        });
    }

    //专题页banner信息点击上报
    public void reportNewDalleNexItemClick(final String moduleName,final String contentName,final String pageName,final int pageType, final int moduleId, final int modulePos, final int moduleType,final int themeType, final String contentId, final int pos, final int isRes,
                                              final int resType,final String alion_id){
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> map = new HashMap<>();
                boolean isDelay = true;
                String eventId = "00022|064";
                // Types 4 and 6 send trace events with type 2. pageType 6 sends resType as
                // pagetype.
                if(pageType == 4){
                    eventId = "051|006|01|064";
                    isDelay = false;
                }else if(pageType == 6){
                    eventId = "053|006|01|064";
                    isDelay = false;
                    map.put("pagetype",String.valueOf(resType));
                }
                else if (pageType == 2&&resType == 100){
                    map.put("banner_type", String.valueOf(3));
                    map.put("pageid", alion_id);
                    eventId = "077|001|01|064";
                    isDelay =false;
                }else {
                    map.put("page_name", pageName);
                }
                map.put("moduleid", String.valueOf(moduleId));
                map.put("module_name", moduleName);
                map.put("content_name", contentName);
                map.put("module_pos", String.valueOf(modulePos));
                map.put("module_type", String.valueOf(moduleType));
                map.put("themetype", String.valueOf(themeType));
                map.put("contentid", String.valueOf(contentId));
                map.put("pos", String.valueOf(pos));
                map.put("is_res", String.valueOf(isRes));
                ThemeLog.d("VivoDataReporter","run: DalleNexItemClick params=" + map.toString() );
                if (isDelay) {
                    DataReportHelper.onSingleDelayEvent(eventId, "0", map);
                } else if (eventId == "077|001|01|064") {
                    DataReportHelper.onTraceImediateEvent(eventId, 2, map, null, false);
                } else {
                    DataReportHelper.onTraceDelayEvent(eventId, 2, map, null, false);
                }
            }
        });
    }

    //专题页banner信息曝光上
    public void reportNewDalleNexItemExpose(final String moduleName,final String contentName,final String pageName,final int pageType, final int moduleId, final int modulePos, final int moduleType,final int themeType, final String contentId,final int pos, final int isRes,
                                               final String alion_id,final int detailType){
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> map = new HashMap<>();
                boolean isDelay = true;
                String eventId = "00021|064";
                if(pageType == 4){
                    eventId = "051|006|02|064";
                    isDelay = false;
                }else if(pageType == 6){
                    eventId = "053|006|02|064";
                    isDelay = false;
                    map.put("pagetype", String.valueOf(detailType));
                }
                else if (pageType == 2&&detailType == 100){
                    map.put("banner_type", String.valueOf(3));
                    map.put("pageid", alion_id);
                    eventId = "077|001|02|064";
                    isDelay =false;
                }else {
                    map.put("page_name", pageName);
                }
                map.put("moduleid", String.valueOf(moduleId));
                map.put("module_name", moduleName);
                map.put("content_name", contentName);
                map.put("module_pos", String.valueOf(modulePos));
                map.put("module_type", String.valueOf(moduleType));
                map.put("themetype", String.valueOf(themeType));
                map.put("contentid", String.valueOf(contentId));
                map.put("pos", String.valueOf(pos));
                map.put("is_res", String.valueOf(isRes));
                ThemeLog.d("VivoDataReporter","DalleNexItemExpose params=" + map.toString() );
                if (isDelay) {
                    DataReportHelper.onSingleDelayEvent(eventId, "0", map);
                } else if (eventId == "077|001|02|064") {
                    DataReportHelper.onTraceImediateEvent(eventId, 1, map, null, false);
                } else {
                    DataReportHelper.onTraceDelayEvent(eventId, 1, map, null, false);
                }
            }
        });
    }

    //专题页顶部bar（title栏）更多点击
    public void reportNewDalleNexMoreClick(final String moduleName, final String pageName, final int pageType, final int moduleId, final int modulePos, final int moduleType, final int themeType, final String contentId){
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> map = new HashMap<>();
                String eventId = "00020|064";
                boolean isDelay = true;
                if(pageType == 4){
                    map.put("contentid",contentId);
                    eventId = "051|005|01|064";
                    isDelay = false;
                }else if(pageType == 6){
                    eventId = "053|005|01|064";
                    map.put("pagetype",String.valueOf(themeType));
                    isDelay = false;
                }else {
                    map.put("page_name", pageName);
                }
                map.put("contentid", String.valueOf(contentId));
                map.put("moduleid", String.valueOf(moduleId));
                map.put("module_name", moduleName);
                map.put("module_pos", String.valueOf(modulePos));
                map.put("module_type", String.valueOf(moduleType));
                // A themeType of 99 leaves the themetype key out entirely; any other value is
                // sent.
                if(themeType != 99) {
                    map.put("themetype", String.valueOf(themeType));
                }
                if (isDelay) {
                    DataReportHelper.onSingleDelayEvent(eventId, "0", map);
                } else {
                    DataReportHelper.onTraceDelayEvent(eventId, 2, map, null, false);
                }
            }
        });
    }

    //支付订单弹框关闭
    public void reportOnPayOrderDialogClose(final String eventId, final ThemeItem themeItem, final int pFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                // A negative pFrom means no source, so p_from is omitted rather than sent.
                if (pFrom >= 0) {
                    map.put("p_from", String.valueOf(pFrom));
                }
                VivoDataReporter.fillMapFromItem(VivoDataReporter.this, map, themeItem);
                DataReportHelper.onTraceImediateEvent(eventId, 1, map, null, false);
            }
        });
    }

    //支付订单弹框信息
    public void reportOnPayOrderDialogInfo(final String eventId, final ThemeItem themeItem, final HashMap<String, Integer> extras, final boolean isUsePoints, final int pFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // A null themeItem reports nothing at all.
                if (themeItem != null) {
                    Map<String, String> map = VivoDataReporter.this.buildPaymentParams(themeItem, extras);
                    String requestId = themeItem != null ? themeItem.getRequestId() : "";
                    String requestTime = themeItem != null ? themeItem.getRequestTime() : "";
                    // request_id and request_time are added only as a pair, and only when both are
                    // non-empty.
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        map.put("request_id", requestId);
                        map.put("request_time", requestTime);
                    }
                    // is_use_points belongs to this one event id only; isUsePoints is ignored for
                    // any other eventId.
                    if ("009|001|01|064".equals(eventId)) {
                        map.put("is_use_points", isUsePoints ? "1" : "0");
                    }
                    if (pFrom >= 0) {
                        map.put("p_from", String.valueOf(pFrom));
                    }
                    VivoDataReporter.fillMapFromItem(VivoDataReporter.this, map, themeItem);
                    DataReportHelper.onTraceImediateEvent(eventId, 1, map, null, false);
                }
            }
        });
    }

    //在线内容服务状态上报，海外版不上报
    public void reportOnlineContentServcieState(final boolean online,final int resType,final int state) {
        // Overseas builds return before scheduling, so no event 10001 is ever queued there.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadManager.getInstance().runThread(() -> { reportEvent10001(online,resType,state); });
    }

    /**
     * 支付订单创建成功
     * @param resId 资源id
     * @param orderId 订单id
     */
    public void reportOrderCreatedSuccessfully(final String resId, final String orderId) {
        // Built on the caller's thread and captured by the runnable. resId and orderId are stored
        // as given, even when null.
        final Map<String, String> map = new HashMap<>();
        map.put("resid", resId);
        map.put("orderid", orderId);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onSingleDelayEvent("64|10004", "0", map);
            }
        });
    }


    public void reportOtherBtnClick(ThemeItem item){
        // Only category 9 items outside the class layout are reported. Unlike the rest of this
        // class, the report is made from the caller's thread.
        if (item.getCategory() == 9 && item.getLayoutType() != ThemeConstants.CLASS_LAYOUT_TYPE) {
            HashMap<String,String> weReportMap = new HashMap<String, String>();
            weReportMap.put("button",String.valueOf(item.getName()));
            weReportMap.put("viewid",String.valueOf(item.getViewId()));
            getInstance().reportClick("018|004|01|064", 2, weReportMap, null, false);
        }
    }

    //停留时长
    public void reportPageDurationExpose(final long duration,final String pageName){
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable(){
            @Override
            public void run() {
                // Only this method catches exceptions. A failure while building or sending is
                // logged instead of escaping the worker runnable.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("page_name", pageName);
                    map.put("duration", String.valueOf(duration));
                    DataReportHelper.onSingleDelayEvent("00014|064", "0", map);
                } catch (Exception e) {
                    ThemeLog.e("VivoDataReporter", "data report error, e=" + e.getMessage());
                }
            }
        });
    }

    //页面滑到底
    public void reportPageToBottom(final int pageType, final int modelType, final String contentId){
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Maps the page to a page code. For example, pageType 2 with modelType 4 gives
                // "031", and pageType 1 gives "049" whatever the modelType. An unmapped pair, such
                // as pageType 2 with modelType 3, leaves the code empty and nothing is sent.
                String pageCode = "";
                if (pageType == 1) {
                    pageCode = "049";
                } else if (pageType == 2) {
                    if (modelType == 1) {
                        pageCode = "030";
                    } else if (modelType == 4) {
                        pageCode = "031";
                    } else if (modelType == 5) {
                        pageCode = "034";
                    } else if (modelType == 7) {
                        pageCode = "041";
                    }
                } else if (pageType == 3) {
                    pageCode = "050";
                }

                if (!TextUtils.isEmpty(pageCode)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("pageid", pageCode);
                    // modelType is sent as themetype for every page type, including types 1 and 3
                    // where it does not choose the code.
                    map.put("themetype", String.valueOf(modelType));
                    map.put("contentid", contentId);
                    DataReportHelper.onSingleDelayEvent("00012|064", "0", map);
                }
            }
        });
    }


    /**
     * 支付结果上报
     * @param isPaySuccess 是否支付成功
     * @param themeItem 资源信息
     * @param extras 其它参数
     */
    public void reportPaymentResult(final boolean isPaySuccess, ThemeItem themeItem, HashMap<String, Integer> extras) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = VivoDataReporter.this.buildPaymentParams(themeItem, extras);
                map.put("is_pay_success",isPaySuccess?"1":"0");
                // Payment results go out as an immediate single event, not a delayed one.
                DataReportHelper.onSingleImmediateEvent("00001|064", "0", map);
            }
        });
    }


    //预览页选中显示应用按钮
    public void reportPreviewApplyBtnClick(final int themeType, final String resId,ThemeItem themeItem){
        String eventId = null;
        // Only themeType 5 has an apply-button event. Every other type returns before any work is
        // queued.
        if (themeType == 5) {
            eventId = "034|013|01|064";
        }
        if(TextUtils.isEmpty(eventId)){
            return;
        }
        final String trackEventId = eventId;
        ThreadManager.getInstance().runThread(new Runnable(){
            @Override
            public void run() {
                HashMap<String,String> map = new HashMap<>();
                map.put("resid",String.valueOf(resId));
                map.put("themetype",String.valueOf(themeType));
                DataReportHelper.onTraceDelayEvent(trackEventId, 1, map, null,false);
            }
        });
    }

    //预览页取消按钮
    public void reportPreviewCancelBtnClick(final int pageType, final String resId){
        String eventId = null;
        // Page types without an id return early. Type 105 shares the type-1 event id and is told
        // apart only by is_official below.
        switch (pageType) {
            case 1:
                eventId = "030|013|01|064";
                break;
            case 4:
                eventId = "031|013|01|064";
                break;
            case 5:
                eventId = "034|012|01|064";
                break;
            case 7:
                eventId = "041|013|01|064";
                break;
            case 105:
                eventId = "030|013|01|064";
                break;
        }
        if(TextUtils.isEmpty(eventId)){
            return;
        }
        final String trackEventId = eventId;
        ThreadManager.getInstance().runThread(new Runnable(){
            @Override
            public void run() {
                HashMap<String,String> map = new HashMap<>();
                map.put("resid",String.valueOf(resId));
                map.put("themetype",String.valueOf(pageType));
                // "1" only for pageType 105; every other mapped type sends "0".
                map.put("is_official", pageType == 105 ? "1" : "0");
                DataReportHelper.onTraceDelayEvent(trackEventId, 1, map, null,false);
            }
        });
    }

    //预览页作者信息曝光
    public void reportPreviewAuthorExpose(final int pageType, final String resId, final String designerId , final String authorName) {
        String eventId = null;
        // Type 2 maps to a "062" id, not a preview-page one. Unlisted types send nothing.
        switch (pageType) {
            case 1:
                eventId = "030|009|02|064";
                break;
            case 4:
                eventId = "031|009|02|064";
                break;
            case 5:
                eventId = "034|008|02|064";
                break;
            case 7:
                eventId = "041|008|02|064";
                break;
            case 2:
                eventId = "062|006|02|064";
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        final String trackEventId = eventId;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("resid", String.valueOf(resId));
                map.put("designer_name", String.valueOf(designerId));
                map.put("res_name", authorName);
                map.put("designerid",String.valueOf(designerId));
                ThemeLog.d("VivoDataReporter", "reportPreviewAuthorExpose  === > "+ map.toString());
                DataReportHelper.onTraceDelayEvent(trackEventId, 1, map, null, false);
            }
        });
    }

    public void reportPreviewAuthorItemClickAndExpose(final boolean isClick, final int pos, final int themeType, final String resId, final String authorName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId;
                int eventType;
                String viewId = "006";
                if (isClick) {
                    // The click gives "073|006|01|064" with type 2; the exposure gives
                    // "073|006|02|064" with type 1. This method also sends pos, which the "007"
                    // variant below does not.
                    eventId = "073|" + viewId +"|01|064";
                    eventType = 2;
                } else {
                    eventId = "073|"+ viewId + "|02|064";
                    eventType = 1;
                }
                HashMap<String,String> map = new HashMap<>();
                map.put("pos", String.valueOf(pos));
                map.put("resid", String.valueOf(resId));
                map.put("themetype",String.valueOf(themeType));
                map.put("designer_name", authorName);
                DataReportHelper.onTraceImediateEvent(eventId, eventType, map, null,false);
            }
        });
    }

    public void reportPreviewAuthorMoreClickAndExpose(final boolean isClick, final int themeType, final String resId, final String authorName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId;
                int eventType;
                String viewId = "007";
                if (isClick) {
                    // The same scheme with view id "007": a click gives "073|007|01|064" with type
                    // 2, an exposure "073|007|02|064" with type 1.
                    eventId = "073|" + viewId +"|01|064";
                    eventType = 2;
                } else {
                    eventId = "073|"+ viewId + "|02|064";
                    eventType = 1;
                }
                HashMap<String,String> map = new HashMap<>();
                map.put("resid", String.valueOf(resId));
                map.put("themetype",String.valueOf(themeType));
                map.put("designer_name", authorName);
                DataReportHelper.onTraceImediateEvent(eventId, eventType, map, null,false);
            }
        });
    }

    //预览页立即购买点击
    public void reportPreviewBuyNowBtnClick( int pageType,  ThemeItem currentItem, int pFrom, boolean isCpd, final String buttonStr){
        String eventId = null;
        // Only page types 1, 4 and 7 have a buy-now event; any other type returns without
        // reporting.
        switch (pageType) {
            case 1:
                eventId = "030|015|01|064";
                break;
            case 4:
                eventId = "031|015|01|064";
                break;
            case 7:
                eventId = "041|015|01|064";
                break;
        }
        if(TextUtils.isEmpty(eventId)){
            return;
        }
        final String trackEventId = eventId;
        final int finalPageType = pageType;
        final ThemeItem finalCurrentItem = currentItem;
        final int finalPFrom = pFrom;
        final boolean finalIsCpd = isCpd;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // A null item gives empty strings here, and coin_sup is also "" in that case.
                String resId = finalCurrentItem != null ? finalCurrentItem.getResId() : "";
                String requestId = finalCurrentItem != null ? finalCurrentItem.getRequestId() : "";
                String requestTime = finalCurrentItem != null ? finalCurrentItem.getRequestTime() : "";
                // coin_sup is "1" only when the cash price is above 0 and
                // BusinessAbilityHelper.isLoginIsChildren() is false; otherwise it is "0".
                String coinSup = finalCurrentItem != null ? (finalCurrentItem.getCashPrice() > 0 && !BusinessAbilityHelper.isLoginIsChildren() ? "1" : "0") : "";
                HashMap<String, String> map = new HashMap<>();
                map.put("resid", String.valueOf(resId));
                map.put("themetype", String.valueOf(finalPageType));
                map.put("p_from", String.valueOf(finalPFrom));
                map.put("is_cpd", finalIsCpd ? "1" : "0");
                map.put("button_string", buttonStr);
                map.put("coin_sup", coinSup);
                VivoDataReporter.fillMapFromItem(VivoDataReporter.this, map, finalCurrentItem);
                // The request pair is added after fillMapFromItem, and only when both values are
                // non-empty.
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    map.put("request_id", requestId);
                    map.put("request_time", requestTime);
                }
                DataReportHelper.onTraceDelayEvent(trackEventId, 1, map, null, false);
            }
        });

    }

    //预览页现金图标点击
    public void reportPreviewCashLayoutClick(final int themeType, final String resId,ThemeItem themeItem){
        ThreadManager.getInstance().runThread(new Runnable(){
            @Override
            public void run() {
                HashMap<String,String> map = new HashMap<>();
                map.put("themetype",String.valueOf(themeType));
                map.put("resid", resId);
                // With a null themeItem only themetype and resid are sent; page_from and the
                // request pair need the item.
                if (null != themeItem) {
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        map.put("request_id", requestId);
                        map.put("request_time", requestTime);
                    }
                    map.put("page_from", String.valueOf(themeItem.getPageFrom()));
                }
                // The cash-icon click is sent immediately with type 2.
                DataReportHelper.onTraceImediateEvent("073|004|01|064", 2, map, null,false);


            }
        });
    }

    //预览页现金图标曝光
    public void reportPreviewCashLayoutExpose(final int themeType, final String resId, ThemeItem themeItem){
        ThreadManager.getInstance().runThread(new Runnable(){
                    @Override
                public void run() {
                        HashMap<String,String> map = new HashMap<>();
                        map.put("themetype",String.valueOf(themeType));
                        map.put("resid", resId);
                        if (null != themeItem) {
                            String requestId = themeItem.getRequestId();
                            String requestTime = themeItem.getRequestTime();
                            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                                map.put("request_id", requestId);
                                map.put("request_time", requestTime);
                            }
                            map.put("page_from", String.valueOf(themeItem.getPageFrom()));
                        }
                        // The matching exposure is sent immediately with type 1.
                        DataReportHelper.onTraceImediateEvent("073|004|02|064", 1, map, null,false);

                }
            });
    }


    /**
     * Only category 5 has an event id here. Every other category returns before anything is
     * queued.
     */
    public void reportPreviewCommentClick(ThemeItem themeItem) {
        if (themeItem == null) {
            return;
        }

        // The map is filled on the calling thread and then handed to the worker task, and it is
        // not touched again afterwards.
        final Map<String, String> hashMap = new HashMap<String, String>();
        final String eventId;

        switch (themeItem.getCategory()) {
            case 5:
                hashMap.put("resId", themeItem.getResId());
                eventId = "034|005|01|064";
                break;
            default:
                eventId = "";
                break;
        }

        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent(eventId, 2, hashMap, null, false);
            }
        });
    }

    public void reportPreviewContinueBtnClick(final int themeType, final String resId) {
        // On overseas devices nothing is reported. The same guard is in the continue, delete,
        // pause and download-click reports, but not in the other methods.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        // eventId starts as null, so a type with no case falls to the isEmpty check and returns
        // before a task is queued.
        String eventId = null;
        switch (themeType) {
            case 1:
                eventId = "030|012|01|064";
                break;
            case 105:
                eventId = "030|012|01|064";
                break;
            case 4:
                eventId = "031|012|01|064";
                break;
            case 7:
                eventId = "041|012|01|064";
                break;
            case 5:
                eventId = "034|011|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // The lambda can only capture effectively final locals, so the id picked by the switch is
        // copied into this variable first.
        final String finalEventId = eventId;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // String.valueOf on a String argument resolves to the Object overload, so a null
                // resId is sent as the text "null" and never as a missing value.
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                params.put("is_official", themeType == 105 ? "1" : "0");
                DataReportHelper.onTraceDelayEvent(finalEventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewDeleteBtnClick(final int themeType, final String resId) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        String eventId = null;
        switch (themeType) {
            case 1:
                eventId = "030|018|01|064";
                break;
            case 105:
                eventId = "030|018|01|064";
                break;
            case 4:
                eventId = "031|018|01|064";
                break;
            case 7:
                eventId = "041|018|01|064";
                break;
            case 5:
                eventId = "034|014|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        final String finalEventId = eventId;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                params.put("is_official", themeType == 105 ? "1" : "0");
                DataReportHelper.onTraceDelayEvent(finalEventId, 1, params, null, false);
            }
        });
    }

    /**
     * Unlike most methods here, this one builds and sends the event on the calling thread, with no
     * ThreadManager hand-off, and it goes through reportClick instead of DataReportHelper
     * directly.
     */
    public void reportPreviewDownLoadClick(String resId, int themeType, int businessType) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();

        String eventId = "";

        params.put("themetype", String.valueOf(themeType));
        params.put("resid", String.valueOf(resId));
        ThemeLog.d("VivoDataReporter", "reportPreviewDownLoadClick: cpdRes = " + CpdUtils.getIsCpdRs(resId));
        // The pos field is left out when businessType is -1, for themetype 7, or when the resource
        // counts as CPD. For example, businessType 3 with themetype 4 and a non-CPD resId sends
        // pos "3".
        if (businessType != -1
                && themeType != 7
                && !CpdUtils.getIsCpdRs(resId)) {
            params.put("pos", String.valueOf(businessType));
        }

        switch (themeType) {
            case 105:
            case 1:
                eventId = "030|001|01|064";
                break;
            case 4:
                eventId = "031|001|01|064";
                break;
            case 7:
                eventId = "041|010|01|064";
                break;
            case 5:
                eventId = "034|009|01|064";
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(eventId)) {
            // Types 105 and 1 share one event id, so this flag is the only field that tells the
            // two apart: "1" for 105 and "0" for every other type.
            params.put("is_official", themeType == 105 ? "1" : "0");
            VivoDataReporter.getInstance().reportClick(eventId, 1, params, null, false);
        }
    }

    public void reportPreviewDownLoadResult(final ThemeItem themeItem, final int businessType, final String status) {
        // A null themeItem is allowed here: resid, request_id and request_time become "", and
        // themetype becomes -1.
        final String resId = themeItem != null ? themeItem.getResId() : "";
        final int themeType = themeItem != null ? themeItem.getCategory() : -1;
        final String requestId = themeItem != null ? themeItem.getRequestId() : "";
        final String requestTime = themeItem != null ? themeItem.getRequestTime() : "";
        ThemeLog.d("VivoDataReporter", "reportPreviewDownLoadResult: pos = " + businessType + " themeType = " + themeType);
        HashMap<String, String> params = new HashMap<String, String>();

        String eventId = "";

        params.put("themetype", String.valueOf(themeType));
        params.put("resid", String.valueOf(resId));
        // Unlike the click report, pos is kept for CPD resources here; it is dropped only when
        // businessType is -1 or themetype is 7.
        if (businessType != -1
                && themeType != 7) {
            params.put("pos", String.valueOf(businessType));
        }
        // The request pair is sent together or not at all; if either part is empty, both are left
        // out.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            params.put("request_id", requestId);
            params.put("request_time", requestTime);
        }
        params.put("status", String.valueOf(status));
        putLabelParams(params, themeItem);

        // The switch runs only after the map is filled, so a themetype with no event id returns
        // here without a report. That includes 105, which the click method reports but this one
        // drops, and the -1 used when themeItem is null.
        switch (themeType) {
            case 1:
                eventId = "030|001|88|064";
                break;
            case 4:
                eventId = "031|001|88|064";
                break;
            case 7:
                eventId = "041|010|88|064";
                break;
            case 5:
                eventId = "034|009|88|064";
                break;
            default:
                return;
        }

        VivoDataReporter.getInstance().reportClick(eventId, 1, params, null, false);
    }

    public void reportPreviewExchangeDialogExposeAndClick(int iconPop, int buttonName, String resId, int themeType, ThemeItem requestInfo) {
        ThemeLog.d("VivoDataReporter", " reportPreviewExchangeDialogExposeAndClick iconPop" + iconPop + " buttonName " + buttonName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId;
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("icon_pop", String.valueOf(iconPop));
                // A non-zero buttonName marks a click and adds button_name; 0 sends the expose
                // event with no button_name.
                if (buttonName != 0) {
                    params.put("button_name", String.valueOf(buttonName));
                    eventId = "073|012|01|064";
                } else {
                    eventId = "073|011|02|064";
                }
                if (requestInfo != null) {
                    String requestId = requestInfo.getRequestId();
                    String requestTime = requestInfo.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }
                    // page_from is sent only when requestInfo is given, and it is sent even when
                    // the request pair was left out.
                    params.put("page_from", String.valueOf(requestInfo.getPageFrom()));
                }
                params.put("resid", resId);
                params.put("themetype", "" + themeType);
                DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewExchangeLayoutClick(String req_id, String cpd_req_id, String resId, int themeType, ThemeItem requestInfo, int buttonName, int cashType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("button_name", String.valueOf(buttonName));
                params.put("cash_type", String.valueOf(cashType));
                // Unlike String.valueOf, a plain put keeps null: a null req_id or cpd_req_id is
                // stored as a null value, which HashMap allows.
                params.put("req_id", req_id);
                params.put("cpd_req_id", cpd_req_id);
                params.put("resid", resId);
                params.put("themetype", "" + themeType);
                if (requestInfo != null) {
                    String requestId = requestInfo.getRequestId();
                    String requestTime = requestInfo.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }

                    params.put("page_from", String.valueOf(requestInfo.getPageFrom()));
                }
                if (CommonUtils2.getInstance().isFold()) { // 折叠屏设备大小屏码位区分
                    // Both ids passed here are constants, and "1" is the value used when the
                    // stored one is absent.
                    params.put("pos_type", MmkvUtils.getStringValue(MmkvUtils.POS_TYPE_KEY, MmkvUtils.POS_TYPE_DEFAULT_KEY, "1"));
                }
                String eventId = "073|010|01|064";
                DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewExchangeLayoutExpose(int themeType, String resId, String req_id, String cpd_req_id, ThemeItem requestInfo, int cashType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                params.put("req_id", req_id);
                params.put("cpd_req_id", cpd_req_id);
                params.put("cash_type", String.valueOf(cashType));
                if (requestInfo != null) {
                    String requestId = requestInfo.getRequestId();
                    String requestTime = requestInfo.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }
                    params.put("page_from", String.valueOf(requestInfo.getPageFrom()));
                }
                if (CommonUtils2.getInstance().isFold()) { // 折叠屏设备大小屏码位区分
                    params.put("pos_type", MmkvUtils.getStringValue(MmkvUtils.POS_TYPE_KEY, MmkvUtils.POS_TYPE_DEFAULT_KEY, "1"));
                }
                String eventId = "073|009|02|064";

                DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewFreeCpdLayoutExpose(int themeType, String resId, int adsId, String adsPackageName, int limitStatus, String cpdps, String advStParam, ThemeItem requestInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);
                params.put("app_id", String.valueOf(adsId));
                params.put("app_package", adsPackageName);
                params.put("cp", String.valueOf(limitStatus));
                params.put("cpdps", cpdps);
                // v_level is always sent as "0", and cp carries the limitStatus argument.
                params.put("v_level", "0");
                params.put("adx_st_param", advStParam);
                if (requestInfo != null) {
                    String requestId = requestInfo.getRequestId();
                    String requestTime = requestInfo.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        params.put("request_id", requestId);
                        params.put("request_time", requestTime);
                    }

                    params.put("page_from", String.valueOf(requestInfo.getPageFrom()));
                }
                String eventId = "085|003|02|064";
                DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewPauseBtnClick(final int themeType, final String resId) {
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        String eventId = null;
        switch (themeType) {
            case 1:
                eventId = "030|011|01|064";
                break;
            case 105:
                eventId = "030|011|01|064";
                break;
            case 4:
                eventId = "031|011|01|064";
                break;
            case 7:
                eventId = "041|011|01|064";
                break;
            case 5:
                eventId = "034|010|01|064";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        final String finalEventId = eventId;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                params.put("is_official", themeType == 105 ? "1" : "0");
                DataReportHelper.onTraceDelayEvent(finalEventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewRecommendClick(final int themeType, final String resId, final ThemeItem resInfo, final int pos) {
        // The resInfo fields are read on the calling thread before the hand-off, so later changes
        // to the item do not reach the report.
        final String recdResId = resInfo != null ? resInfo.getResId() : "";
        final String requestId = resInfo != null ? resInfo.getRequestId() : "";
        final String requestTime = resInfo != null ? resInfo.getRequestTime() : "";
        String eventId;
        switch (themeType) {
            case 1:
                eventId = "030|008|01|064";
                break;
            case 2:
                eventId = "062|005|01|064";
                break;
            case 4:
                eventId = "031|008|01|064";
                break;
            case 7:
                eventId = "041|007|01|064";
                break;
            case 5:
                eventId = "034|007|01|064";
                break;
            case 9:
                // Themetype 9 uses an id in a different format from the other types and is passed
                // on unchanged.
                eventId = "64|19|16|10";
                break;
            default:
                eventId = null;
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        final String finalEventId = eventId;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("recd_resid", String.valueOf(recdResId));
                params.put("pos", String.valueOf(pos));
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                DataReportHelper.onTraceDelayEvent(finalEventId, 2, params, null, false);
            }
        });
    }

    public void reportPreviewRecommendExpose(final int themeType, final String resId, final ThemeItem resInfo, final int pos) {
        final String recdResId = resInfo != null ? resInfo.getResId() : "";
        final String requestId = resInfo != null ? resInfo.getRequestId() : "";
        final String requestTime = resInfo != null ? resInfo.getRequestTime() : "";
        String eventId;
        switch (themeType) {
            case 1:
                eventId = "030|008|02|064";
                break;
            case 2:
                eventId = "062|005|02|064";
                break;
            case 4:
                eventId = "031|008|02|064";
                break;
            case 7:
                eventId = "041|007|02|064";
                break;
            case 5:
                eventId = "034|007|02|064";
                break;
            case 9:
                eventId = "64|19|16|7";
                break;
            default:
                eventId = null;
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        final String finalEventId = eventId;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("recd_resid", String.valueOf(recdResId));
                params.put("pos", String.valueOf(pos));
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                DataReportHelper.onTraceDelayEvent(finalEventId, 1, params, null, false);
            }
        });
    }

    /**
     * Unlike the other methods, the trend reports are sent on the calling thread; pos goes out
     * under the key "type".
     */
    public void reportPreviewTrendItemClick(int themeType, String resId, String title, int pos) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("themetype", String.valueOf(themeType));
        params.put("resid", resId);
        params.put("title", title);
        params.put("type", String.valueOf(pos));
        String eventId = "073|008|01|064";
        DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
    }

    public void reportPreviewTrendItemExpose(int themeType, String resId, String title, int pos) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("themetype", String.valueOf(themeType));
        params.put("resid", resId);
        params.put("title", title);
        params.put("type", String.valueOf(pos));
        String eventId = "073|008|02|064";
        DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
    }

    public void reportPreviewTryBtnClick(int themeType, String resId, String keyword, ThemeItem resInfo, int pFrom, String text_name) {
        String eventId;
        switch (themeType) {
            case 1:
                eventId = "030|010|01|064";
                break;
            case 4:
                eventId = "031|010|01|064";
                break;
            case 7:
                eventId = "041|009|01|064";
                break;
            default:
                eventId = null;
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        final String finalEventId = eventId;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Inside run the reported resid comes from resInfo, not from the resId argument,
                // which this local hides; with a null resInfo the resid sent is the empty string.
                final String resId = resInfo != null ? resInfo.getResId() : "";
                final String requestId = resInfo != null ? resInfo.getRequestId() : "";
                final String requestTime = resInfo != null ? resInfo.getRequestTime() : "";

                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                // page_from is always present; it is the empty string when resInfo is null.
                params.put("page_from", resInfo != null ? String.valueOf(resInfo.getPageFrom()) : "");

                if (!TextUtils.isEmpty(keyword)) {
                    params.put("keyword", String.valueOf(keyword));
                }

                // Puts after this call replace any value it wrote under the same key, so p_from,
                // request_id, request_time and text_name always hold the values set here.
                fillMapFromItem(VivoDataReporter.this, params, resInfo);
                // p_from is added only when it is 0 or more, so a negative value leaves the key
                // out.
                if (pFrom >= 0) {
                    params.put("p_from", String.valueOf(pFrom));
                }
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }
                params.put("text_name", text_name);
                DataReportHelper.onTraceDelayEvent(finalEventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewTryNowBtnClick(final int themeType, final ThemeItem resInfo, final boolean isCpd, final int clickType) {
        final String resId = resInfo != null ? resInfo.getResId() : "";
        final String requestId = resInfo != null ? resInfo.getRequestId() : "";
        final String requestTime = resInfo != null ? resInfo.getRequestTime() : "";
        String eventId = null;
        // This switch has no default, so any themetype other than 1, 4 or 7, including 105, leaves
        // eventId null and returns before any work is queued.
        switch (themeType) {
            case 1:
                eventId = "030|014|01|064";
                break;
            case 4:
                eventId = "031|014|01|064";
                break;
            case 7:
                eventId = "041|014|01|064";
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        final String finalEventId = eventId;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                params.put("click_type", String.valueOf(clickType));
                params.put("is_cpd", isCpd ? "1" : "0");
                params.put("page_from", resInfo != null ? String.valueOf(resInfo.getPageFrom()) : "");
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)
                        && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }

                DataReportHelper.onTraceDelayEvent(finalEventId, 1, params, null, false);
            }
        });
    }

    public void reportPreviewUpdateBtnClick(final int themeType, final String resId) {
        String eventId = null;
        // Only themetypes 1, 4 and 7 are reported; any other type returns before a task is queued.
        switch (themeType) {
            case 1:
                eventId = "030|017|01|064";
                break;
            case 4:
                eventId = "031|017|01|064";
                break;
            case 7:
                eventId = "041|017|01|064";
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        final String finalEventId = eventId;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                DataReportHelper.onTraceDelayEvent(finalEventId, 1, params, null, false);
            }
        });
    }

    public void reportPromCard(String eventId, String item, int mConfigType) {
        final String cardId = item;
        final String finalEventId = eventId;
        final int configType = mConfigType;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("cardid", cardId);
                params.put("config_type", String.valueOf(configType));
                int reportEvent = 0;
                // The event id alone picks the level passed on: "046|001|02|064" gives 1,
                // "046|001|01|064" reaches the second branch and gives 2, and any other id is sent
                // with 0.
                if (TextUtils.equals(finalEventId, "046|001|02|064")) {
                    reportEvent = 1;
                } else if (TextUtils.equals(finalEventId, "046|001|02|064") || TextUtils.equals(finalEventId, "046|001|01|064")) {
                    reportEvent = 2;
                }
                DataReportHelper.onTraceDelayEvent(finalEventId, reportEvent, params, null, false);
            }
        });
    }

    public void reportPushPageBackClick() {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "076|001|01|064";
                // ARRIVED_PUSH_ID is read when the task runs, not when this method is called, and
                // nothing is reported while it is empty.
                if (!TextUtils.isEmpty(ThemeConstants.ARRIVED_PUSH_ID)) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("messageid", ThemeConstants.ARRIVED_PUSH_ID);
                    DataReportHelper.onTraceDelayEvent(eventId, 2, params, null, false);
                }
            }
        });
    }

    public void reportQuickSearchClick(int pageType, int pos, String word, int category, int index) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "092|015|01|064";
                Map<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("pos", String.valueOf(pos));
                params.put("keyword", word);
                params.put("themetype", String.valueOf(category));
                params.put("key_pos", String.valueOf(index));
                DataReportHelper.onTraceImediateEvent(eventId, 2, params, null, false);
            }
        });
    }

    public void reportQuickSearchExpose(int pageType, int pos, QuickSearchItem quickSearchItem) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "092|015|02|064";
                Map<String, String> params = new HashMap<String, String>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("pos", String.valueOf(pos));
                ArrayList<QuickSearchItem.QuickSearchFeeds> feeds = quickSearchItem.getQuickSearchFeeds();
                JSONArray jsonArray = new JSONArray();
                if (feeds != null && feeds.size() > 0) {
                    for (int i = 0; i < feeds.size(); i++) {
                        try {

                            JSONObject jsonObject = new JSONObject();
                            // key_pos counts from 1, so the third feed is sent as "3". A failed
                            // entry is caught and skipped on its own, so the rest of the array
                            // still goes out.
                            jsonObject.put("key_pos", String.valueOf(i + 1));
                            jsonObject.put("keyword", feeds.get(i).getWord());
                            jsonObject.put("themetype ", feeds.get(i).getCategory());
                            jsonArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // With null or empty feeds, data is still sent as the string "[]".
                params.put("data", jsonArray.toString());
                DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    public void reportRankClick(final int rankType, final int moduleId, final int idForCount, final String moduleName, final int type, final String id) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String eventId = "080|001|01|064";
                Map<String, String> params = new HashMap<String, String>();
                // rankType fills both pagetype and themetype, so the two fields always match.
                params.put("pagetype", String.valueOf(rankType));
                params.put("page_name", String.valueOf(moduleName));
                params.put("moduleid", String.valueOf(moduleId));
                params.put("module_pos", String.valueOf(idForCount));
                params.put("themetype", String.valueOf(rankType));
                params.put("contenttype", String.valueOf(type));
                params.put("contentid", String.valueOf(id));
                ThemeLog.d("VivoDataReporter", "reportRankCompMoreClick params=" + params.toString());

                DataReportHelper.onTraceImediateEvent(eventId, 2, params, null, false);
            }
        });
    }



    public static final String STATUS_COMPLETE = "complete";
    public static final String STATUS_FAILED = "failed";


    /**
     * Exposure of a ranking component or one of its items. The event code and delivery path depend
     * on pageType, pageStyle and whether resId is set.
     */
    public void reportRankCompExpose(final String moduleName, final String pageName, final int pageType, final int moduleId, final int module_pos,
                                     final int themeType, final String resId, final int pos , final int contentType, final String contentId, final String pageId, final int pageStyle) {
        // The map is filled on the caller's thread and only read by the worker afterwards.
        final Map<String, String> params = new HashMap<>();
        String event_code;
        final boolean isDelayed;
        // An empty resId marks an exposure of the whole component, and a non-empty one marks an
        // exposure of a single item. Each page type therefore has two codes, such as 051|008 and
        // 051|010. Page types not listed here, including 2 with any other style, fall through to
        // the 00025/00027 codes.
        if (pageType == 4) {
            event_code = TextUtils.isEmpty(resId) ? "051|008|02|064" : "051|010|02|064";
            isDelayed = false;
        } else if (pageType == 6) {
            event_code = TextUtils.isEmpty(resId) ? "053|008|02|064" : "053|010|02|064";
            isDelayed = false;
            params.put("pagetype", String.valueOf(pageStyle));
        } else if (pageType == 2 && pageStyle == 100) {
            event_code = TextUtils.isEmpty(resId) ? "077|003|02|064" : "077|005|02|064";
            isDelayed = false;
            params.put("pageid", pageId);
        } else {
            event_code = TextUtils.isEmpty(resId) ? "00025|064" : "00027|064";
            params.put("page_name", pageName);
            isDelayed = true;
        }
        params.put("moduleid", String.valueOf(moduleId));
        params.put("module_name", moduleName);
        params.put("module_pos", String.valueOf(module_pos));
        params.put("themetype", String.valueOf(themeType));
        params.put("contenttype", String.valueOf(contentType));
        params.put("contentid", contentId);
        // resid and pos are sent only for item exposures. A component exposure carries neither, so
        // pos is ignored when resId is empty.
        if (!TextUtils.isEmpty(resId)) {
            params.put("resid", resId);
            params.put("pos", String.valueOf(pos));
        }
        ThemeLog.d("VivoDataReporter", "reportRankCompExpose: params = " + params.toString());
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // There are three delivery paths. The fallback page types send a single delayed
                // event. The pageType 2 / pageStyle 100 case is sent immediately. Page types 4 and
                // 6 use the delayed trace event. Each uses report type 1 for exposure.
                if (isDelayed) {
                    DataReportHelper.onSingleDelayEvent(event_code, "0", params);
                } else if (pageType == 2 && pageStyle == 100) {
                    DataReportHelper.onTraceImediateEvent(event_code, 1, params, null, false);
                } else {
                    DataReportHelper.onTraceDelayEvent(event_code, 1, params, null, false);
                }
            }
        });
    }

    /**
     * Unlike the exposure report, contentId here is an int. pageType 5 has its own click code but
     * no exposure code in reportRankCompExpose.
     */
    public void reportRankCompItemClick(final String moduleName, final String pageName, final int pageType, final int moduleId, final int module_pos, final String resId, final int pos,
                                        final int themeType, final int contentType, final int contentId, final String pageId, final int pageStyle) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String event_code;
                int type;
                final HashMap<String, String> params = new HashMap<>();
                if (pageType == 4) {
                    event_code = "051|010|01|064";
                    type = 2;
                } else if (pageType == 6) {
                    event_code = "053|010|01|064";
                    type = 2;
                    params.put("pagetype", String.valueOf(pageStyle));
                } else if (pageType == 2 && pageStyle == 100) {
                    event_code = "077|005|01|064";
                    type = 2;
                    params.put("pageid", pageId);
                } else if (pageType == 5) {
                    event_code = "092|012|01|064";
                    type = 2;
                    params.put("pagetype", String.valueOf(pageStyle));
                } else {
                    event_code = "00028|064";
                    type = 1;
                    params.put("page_name", pageName);
                }
                params.put("module_pos", String.valueOf(module_pos));
                // String.valueOf turns a null resId into the text "null". The click event always
                // carries resid, while the exposure event omits it when empty.
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                // pageType 5 reports a reduced set of fields: no moduleid, contenttype or
                // contentid. It names the module as ct_name, and its pos is one-based, so pos 0 is
                // sent as "1". Every other page type sends pos unchanged.
                if (pageType != 5) {
                    params.put("moduleid", String.valueOf(moduleId));
                    params.put("module_name", moduleName);
                    params.put("pos", String.valueOf(pos));
                    params.put("contenttype", String.valueOf(contentType));
                    params.put("contentid", String.valueOf(contentId));
                } else {
                    params.put("pos", String.valueOf(pos + 1));
                    params.put("ct_name", moduleName);
                }

                ThemeLog.d("VivoDataReporter", "reportRankCompItemClick params= " + params.toString());
                if (type == 1) {
                    DataReportHelper.onSingleDelayEvent(event_code, "0", params);
                } else if (event_code == "077|005|01|064") {
                    DataReportHelper.onTraceImediateEvent(event_code, 2, params, null, false);
                } else {
                    DataReportHelper.onTraceDelayEvent(event_code, 2, params, null, false);
                }
            }
        });
    }


    /**
     * Click on a component's "more" entry. Page types 4, 6, 5, and 2 with style 100, get
     * module-specific codes with type 2. Any other page type falls back to 00026 as a single
     * delayed event.
     */
    public void reportRankCompMoreClick(final String moduleName, final String pageName, final int pageType, final int moduleId, final int module_pos, final int themeType,
                                        final int contentType, final String contentId, final String pageId, final int pageStyle) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                String event_code;
                int tradeEetentionType;
                final HashMap<String, String> params = new HashMap<>();
                if(pageType == 4){
                    event_code = "051|009|01|064";
                    tradeEetentionType = 2;
                } else if (pageType == 6) {
                    event_code = "053|009|01|064";
                    tradeEetentionType = 2;
                    params.put("pagetype", String.valueOf(pageStyle));
                } else if (pageType == 2 && pageStyle == 100) {
                    event_code = "077|004|01|064";
                    tradeEetentionType = 2;
                    params.put("pageid", pageId);
                } else if (pageType == 5) {
                    event_code = "092|007|01|064";
                    tradeEetentionType = 2;
                    params.put("pagetype", String.valueOf(pageStyle));
                    params.put("contenttype", String.valueOf(contentType));
                    params.put("contentid", contentId);
                    params.put("level_name", moduleName);
                } else {
                    event_code = "00026|064";
                    tradeEetentionType = 1;
                    params.put("page_name", pageName);
                }
                // TextUtils.equals is used here, so the pageType 5 branch skips the shared fields.
                // It already put contenttype and contentid, and it sends the module name as
                // level_name instead of module_name. It also sends no moduleid, module_pos or
                // themetype.
                if(!TextUtils.equals(event_code, "092|007|01|064")) {
                    params.put("moduleid", String.valueOf(moduleId));
                    params.put("module_name", moduleName);
                    params.put("module_pos", String.valueOf(module_pos));
                    params.put("themetype", String.valueOf(themeType));
                    params.put("contenttype", String.valueOf(contentType));
                    params.put("contentid", contentId);
                }
                ThemeLog.d("VivoDataReporter", "reportRankCompMoreClick params=" + params.toString());
                if (tradeEetentionType == 1) {
                    DataReportHelper.onSingleDelayEvent(event_code, "0", params);
                } else if(event_code == "077|004|01|064" || event_code == "092|007|01|064"){
                    DataReportHelper.onTraceImediateEvent(event_code, 2, params, null, false);
                } else {
                    DataReportHelper.onTraceDelayEvent(event_code, 2, params, null, false);
                }
            }
        });
    }

    /**
     * item must be non-null. Its fields are read on the worker thread, so they are taken as they
     * stand when the task runs, not when this is called.
     */
    public void reportRankListExpose(final int pageType, final int pos, final RankInsertListItem item){
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("pos", String.valueOf(pos));
                params.put("pagetype", String.valueOf(pageType));
                params.put("themetype", String.valueOf(item.getCategory()));
                params.put("rank_name", item.getRankName());
                params.put("rank_label", item.getRankTypeDesc());
                params.put("contentid", String.valueOf(item.getBatchId()));
                params.put("rank_id", String.valueOf(item.getRankId()));
                DataReportHelper.onTraceImediateEvent("092|017|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * Same fields as the rank list exposure, but sent with the 01 click code and report type 2.
     * item must be non-null.
     */
    public void reportRankListClick(final int pageType, final int pos, final RankInsertListItem item){
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("pos", String.valueOf(pos));
                params.put("pagetype", String.valueOf(pageType));
                params.put("themetype", String.valueOf(item.getCategory()));
                params.put("rank_name", item.getRankName());
                params.put("rank_label", item.getRankTypeDesc());
                params.put("contentid", String.valueOf(item.getBatchId()));
                params.put("rank_id", String.valueOf(item.getRankId()));
                DataReportHelper.onTraceImediateEvent("092|017|01|064", 2, params, null, false);
            }
        });
    }

    /**
     * Positions are reported one-based, so itemPosition 0 becomes "1". Both arguments must be
     * non-null, because they are read on the worker thread.
     */
    public void reportRankListItemClick(final ResListUtils.ResListInfo resListInfo, final ThemeItem themeItem, final int itemPosition) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("rank_name", resListInfo.title);
                params.put("rank_label", resListInfo.subTitle);
                params.put("pos", String.valueOf(itemPosition + 1));
                params.put("themetype", String.valueOf(themeItem.getCategory()));
                params.put("resid", String.valueOf(themeItem.getResId()));
                params.put("contentid", String.valueOf(resListInfo.batchId));
                params.put("rank_id", String.valueOf(resListInfo.rankId));
                DataReportHelper.onTraceImediateEvent("64|112|2|10", 2, params, null, false);
            }
        });
    }

    /**
     * resListInfo must be non-null. The exposure is sent immediately with report type 2.
     */
    public void reportRankListSecondPageExpose(final ResListUtils.ResListInfo resListInfo) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> params = new HashMap<>();
                params.put("rank_name", resListInfo.title);
                params.put("rank_label", resListInfo.subTitle);
                params.put("contentid", String.valueOf(resListInfo.batchId));
                params.put("rank_id", String.valueOf(resListInfo.rankId));
                DataReportHelper.onTraceImediateEvent("64|112|1|7", 2, params, null, false);
            }
        });
    }

    /**
     * An empty or null contentId reports nothing. Otherwise isExpose picks the 02 exposure code
     * with type 1, or the 01 click code with type 2. resListInfo must be non-null, because it is
     * read on the caller's thread.
     */
    public void reportRecommendPageMoreExposeOrClick(final boolean isExpose, final ResListUtils.ResListInfo resListInfo, final String contentId, final int contentType, final String levelName){
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        String eventId;
        int dataReportType;
        if (!isExpose) {
            eventId = "092|007|01|064";
            dataReportType = 2;
        } else {
            eventId = "092|007|02|064";
            dataReportType = 1;
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(resListInfo.resType));
        params.put("contenttype", String.valueOf(contentType));
        params.put("contentid", contentId);
        params.put("level_name", levelName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent(eventId, dataReportType, params, null, false);
            }
        });
    }

    /**
     * Same rules as the "more" entry: an empty contentId reports nothing, an exposure sends
     * 092|011|02 with type 1, and a click sends 092|011|01 with type 2. resListInfo must be
     * non-null.
     */
    public void reportRecommendPageCardRankExposeOrClick(final boolean isExpose, final ResListUtils.ResListInfo resListInfo, final String contentId, final int contentType,
                                                         final String ctName, final int themeType, final int modulePos){
        if (TextUtils.isEmpty(contentId)) {
            return;
        }
        String eventId;
        int dataReportType;
        if (!isExpose) {
            eventId = "092|011|01|064";
            dataReportType = 2;
        } else {
            eventId = "092|011|02|064";
            dataReportType = 1;
        }
        final HashMap<String, String> params = new HashMap<>();
        params.put("contentid", contentId);
        params.put("contenttype", String.valueOf(contentType));
        params.put("themetype", String.valueOf(themeType));
        params.put("module_pos", String.valueOf(modulePos));
        params.put("pagetype", String.valueOf(resListInfo.resType));
        params.put("ct_name", ctName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent(eventId, dataReportType, params, null, false);
            }
        });
    }

    /**
     * This click is sent with report type 1. resListInfo must be non-null, because it is read
     * before the task is queued.
     */
    public void reportRecommendPageWaterfallBannerClick(final ResListUtils.ResListInfo resListInfo, final String contentId, final int contentType,
                                                        final String topicName, final int pos, final BannerCpdAppDetailBean.CpdAppAdvertisementVO cpdAppAdvertisementVO){
        String eventId;
        int dataReportType;
        eventId = "092|005|01|064";
        dataReportType = 1;
        final HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(resListInfo.resType));
        params.put("contenttype", String.valueOf(contentType));
        params.put("contentid", contentId);
        params.put("topic_name", String.valueOf(topicName));
        // Positions are sent one-based, so 0 becomes "1".
        params.put("pos", String.valueOf(pos + 1));
        // A banner that showed a paid app is tagged banner_type 4 and may add app and cpd fields.
        // Any other banner, including a null advertisement, is tagged 1. App fields are added only
        // when the matching detail object is present.
        if (cpdAppAdvertisementVO != null && cpdAppAdvertisementVO.isHasShowCpd()) {
            params.put("banner_type", String.valueOf(4));
            BannerCpdAppDetailBean.AppInfoDetailVo appInfo = cpdAppAdvertisementVO.getAppDetail();
            if (appInfo != null) {
                params.put("app_package", appInfo.getPackageName());
                params.put("app_id", String.valueOf(appInfo.getAppId()));
            }
            BannerCpdAppDetailBean.CpdAppInfo cpdAppInfo = cpdAppAdvertisementVO.getCpdAppInfo();
            if(cpdAppInfo != null) {
                params.put("cpdps", cpdAppInfo.getCpdps());
                params.put("cp", String.valueOf(cpdAppInfo.getCp()));
                params.put("cpd_req_id", putFenlaVioReqId(cpdAppInfo.getCpdps()));
            }
        } else {
            params.put("banner_type", String.valueOf(1));
        }
        final String finalEventId = eventId;
        final int finalDataReportType = dataReportType;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent(finalEventId, finalDataReportType, params, null, false);
            }
        });
    }

    /**
     * data is passed through unchanged as one field. An exposure of the whole menu is sent as type
     * 1.
     */
    public void reportRecommendPageMenuExpose(final String data) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("data", data);
                DataReportHelper.onTraceImediateEvent("092|003|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * pos is reported one-based, so 0 becomes "1". module_pos is sent unchanged.
     */
    public void reportRecommendPageMenuExposeOrClick(final int pageType, final String contentId, final int contentType, final int modulePos, final int pos, final String iconName){
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("module_pos", String.valueOf(modulePos));
                params.put("pos", String.valueOf(pos + 1));
                params.put("contenttype", String.valueOf(contentType));
                params.put("contentid", contentId);
                params.put("icon_name", iconName);
                DataReportHelper.onTraceImediateEvent("092|003|01|064", 2, params, null, false);
            }
        });
    }

    public void reportResBackClick(final ThemeItem themeItem) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // themeItem is checked on the worker thread, so a null item makes the task return
                // without sending anything.
                if (themeItem == null) {
                    return;
                }
                String eventId = null;
                int category = themeItem.getCategory();
                // Only categories 9, 1, 4, 5 and 7 have a back-click event. Any other category
                // leaves eventId null and returns without reporting.
                if (category == 9) {
                    eventId = "019|009|01|064";
                } else if (category == 1) {
                    eventId = "030|016|01|064";
                } else if (category == 4) {
                    eventId = "031|016|01|064";
                } else if (category == 5) {
                    eventId = "034|003|01|064";
                } else if (category == 7) {
                    eventId = "041|016|01|064";
                }
                if (TextUtils.isEmpty(eventId)) {
                    return;
                }
                final HashMap<String, String> params = new HashMap<>();
                // Built-in resources of category 9 are identified by name rather than by resId.
                if (themeItem.getIsInnerRes() && themeItem.getCategory() == 9) {
                    params.put("resid", themeItem.getName());
                } else {
                    params.put("resid", themeItem.getResId());
                }
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
            }
        });
    }

    /**
     * themetype carries contentType. The item list is flattened into the single data field.
     */
    public void reportRecommendPageRankCompExpose(final int pageType, final int modulePos,
                                                  final String ctName,
                                                  final int contentType, final List<ThemeItem> themeItems) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("module_pos", String.valueOf(modulePos));
                params.put("ct_name", ctName);
                params.put("themetype", String.valueOf(contentType));
                params.put("data", VivoDataReporter.this.buildResIdPosJson(themeItems));
                DataReportHelper.onTraceImediateEvent("092|012|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * subtitlePos is reported as zone, and contentid comes from the first view item.
     */
    public void reportRecommendPageCoverCompExpose(final int pageType, final int contentType, final int modulePos,
                                                   final String ctName, final List<ViewItemVo> viewItemVos, final int subtitlePos) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("themetype", String.valueOf(contentType));
                // viewItemVos must hold at least one element. An empty list throws on the worker
                // thread, and nothing is reported.
                params.put("contentid", String.valueOf(viewItemVos.get(0).getContentDestination()));
                params.put("module_pos", String.valueOf(modulePos));
                params.put("zone", String.valueOf(subtitlePos));
                params.put("name", ctName);
                params.put("data", VivoDataReporter.this.buildSubtitleJson(viewItemVos, subtitlePos));
                DataReportHelper.onTraceImediateEvent("092|009|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * This runs on the caller's thread. The timestamp is written only after
     * reportLocalResDownloadNum returns, so if that call throws, no time is stored and the next
     * call tries again.
     */
    public void reportResDownloadNum(int downloadResNum) {
        long reportTime = MmkvUtils.getLongValue("report_res_download_time_key", 0L);
        boolean isTodayReported = isTodayMillis(reportTime);
        ThemeLog.nof("VivoDataReporter", "reportResDownloadNum start reportTime == " + reportTime + "isToady == " + isTodayReported);
        // report at most once per day
        if (reportTime == 0L || !isTodayReported) {
            reportResDownloadNum2(getLocalResCount(), downloadResNum);
            MmkvUtils.putLongValue("report_res_download_time_key", System.currentTimeMillis());
        }
    }

    /**
     * The list is not read until the worker thread runs, so any change the caller makes to it
     * before then ends up in the report.
     */
    public void reportResDownloadNumResult(List<ExposeBean> mDataReportBeans, int setDownloadNum) {
        final List<ExposeBean> exposeBeans = mDataReportBeans;
        final int setPath = setDownloadNum;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                String dataJson = VivoDataReporter.buildExposeData(VivoDataReporter.this, exposeBeans);
                params.put("setPath", String.valueOf(setPath));
                params.put("data", dataJson);
                params.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
                ThemeLog.d("VivoDataReporter", "reportResDownloadNumResult " + params);
                DataReportHelper.onSingleDelayEvent("64|10036", "0", params, false, true);
            }
        });
    }

    /**
     * A null themeItem reports empty resid, request id and time. A resType other than 1, 4, 7 or 9
     * reports nothing. pos is sent unchanged.
     */
    public void reportResListClick(int resType, ThemeItem themeItem, final int pos) {
        String resId = "";
        String reqId = "";
        String reportTime = "";
        if (themeItem != null) {
            resId = themeItem.getResId();
            reqId = themeItem.getRequestId();
            reportTime = themeItem.getRequestTime();
        }
        String eventId = null;
        switch (resType) {
            case 1:
                eventId = "012|005|01|064";
                break;
            case 4:
                eventId = "013|005|01|064";
                break;
            case 7:
                eventId = "039|006|01|064";
                break;
            case 9:
                eventId = "018|008|01|064";
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        String resId1 = resId;
        String reqId1 = reqId;
        final int i = resType;
        final String str = resId1;
        final String str2 = eventId;
        String str3 = reqId1;
        final String str4 = reportTime;
        final String str5 = str3;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(i));
                params.put("resid", String.valueOf(str));
                params.put("pos", String.valueOf(pos));
                // request_id and request_time are sent only as a pair. If either is empty, both
                // are omitted.
                if (!(TextUtils.isEmpty(str5) || TextUtils.isEmpty(str4) )) {
                    params.put("request_id", str5);
                    params.put("request_time", str4);
                }

                DataReportHelper.onTraceDelayEvent(str2, 2, params, null, false);
            }
        });
    }

    /**
     * resType 6 has an exposure code here but no click code in reportResListClick. Other types
     * report nothing.
     */
    public void reportResListExpose(int resType, String data) {
        String eventId = null;
        switch (resType) {
            case 1:
                eventId = "012|005|02|064";
                break;
            case 6:
                eventId = "014|002|02|064";
                break;
            case 4:
                eventId = "013|005|02|064";
                break;
            case 7:
                eventId = "039|006|02|064";
                break;
            case 9:
                eventId = "018|008|02|064";
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        final String str = eventId;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("data", data);
                DataReportHelper.onTraceDelayEvent(str, 1, params, null, false);
            }
        });
    }

    public void reportRecommendPageExpose(final int contentType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pagetype", String.valueOf(contentType));
                DataReportHelper.onTraceImediateEvent("092|001|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * Only resource types 1, 4, 5 and 7 are reported. A null themeItem reports empty resid,
     * request id and time, and status is passed through as given.
     */
    public void reportResFavoriteExpose(int resType, ThemeItem themeItem, final int status) {
        String eventId = "";
        if (resType == 1) {
            eventId = "030|002|01|064";
        } else if (resType == 4) {
            eventId = "031|002|01|064";
        } else if (resType == 5) {
            eventId = "034|001|01|064";
        } else if (resType == 7) {
            eventId = "041|003|01|064";
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        String id = themeItem != null ? themeItem.getResId() : "";
        String reqId2 = themeItem != null ? themeItem.getRequestId() : "";
        String time = themeItem != null ? themeItem.getRequestTime() : "";
        final String str = eventId;
        final String str2 = id;
        final String str3 = reqId2;
        final String str4 = time;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // A null resId from the item is sent as the text "null".
                params.put("resid", String.valueOf(str2));
                params.put("status", String.valueOf(status));
                // The request fields travel together. Both are dropped if either one is empty.
                if (!(TextUtils.isEmpty(str3) || TextUtils.isEmpty(str4) )) {
                    params.put("request_id", str3);
                    params.put("request_time", str4);
                }

                DataReportHelper.onTraceImediateEvent(str, 1, params, null, false);
            }
        });
    }

    public void reportRecommendClick(final String eventId, String resId, int pos, final int themeType, String resName, int resType) {
        final String str = resId;
        final int i = pos;
        final String str2 = resName;
        final int i2 = resType;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {

                int reportType;
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", String.valueOf(str));
                params.put("pos", String.valueOf(i));
                params.put("themetype", String.valueOf(themeType));
                // Only 008|004|01|064 with a themeType other than 6 is sent as type 2. Every other
                // event, and any themeType 6 click, goes out as type 1.
                if (eventId.equals("008|004|01|064") && themeType != 6) {
                    reportType = 2;
                } else {
                    reportType = 1;
                }
                // Only themeType 6 adds the resource name and type. For other theme types, resName
                // and resType are ignored.
                if (themeType == 6) {
                    params.put("resname", String.valueOf(str2));
                    params.put("type", String.valueOf(i2));
                }
                DataReportHelper.onTraceImediateEvent(eventId, reportType, params, null, false);
            }
        });
    }

    /**
     * params is built on the caller's thread and read later by the worker, so the same map must
     * not be reused after this call.
     */
    public void reportRecommendExpose(final String eventId, String data) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("data", data);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    public void reportRecommendGiftExpose(final int themeType, final String resId, final int pos) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pos", String.valueOf(pos));
                params.put("resid", String.valueOf(resId));
                params.put("themetype", String.valueOf(themeType));
                DataReportHelper.onTraceImediateEvent("091|001|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * zone and subtitle_pos are separate fields. subtitleContentId is reported as contentid, and a
     * null one becomes "null".
     */
    public void reportRecommendPageCoverCompClick(final int pageType, final int contentType, final int modulePos, final String ctName, final String subtitleName, final String subtitleContentId, final int subtitlePos, final int zone) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("themetype", String.valueOf(contentType));
                params.put("module_pos", String.valueOf(modulePos));
                params.put("name", ctName);
                params.put("zone", String.valueOf(zone));
                params.put("subtitle_name", String.valueOf(subtitleName));
                params.put("contentid", String.valueOf(subtitleContentId));
                params.put("subtitle_pos", String.valueOf(subtitlePos));
                DataReportHelper.onTraceImediateEvent("092|009|01|064", 2, params, null, false);
            }
        });
    }

    /**
     * Unlike the other reports, this one is sent synchronously on the caller's thread.
     */
    public void reportRefresh(int pageType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pagetype", String.valueOf(pageType));
        DataReportHelper.onSingleDelayEvent("00054|064", "0", params);
    }

    public static final int EVENT_TYPE_SINGLE = 1;



    private static final String EVENT_CODE_CLASS_HALF_VISIABLE_EXPOSE = "037|001|02|064";//分类页面用户滑动截取数据曝光打点
    private static final String EVENT_CODE_RANK_HALF_VISIABLE_EXPOSE = "036|001|02|064";//排行页面用户滑动截取数据曝光打点
    private static final String EVENT_CODE_LOCAL_HALF_VISIABLE_EXPOSE = "028|002|02|064";//本地tab用户滑动截取数据曝光打点
    private static final String EVENT_CODE_EXCHANGE_HALF_VISIABLE_EXPOSE = "059|001|02|064";//兑换tab用户滑动截取数据曝光打点
    private static final String EVENT_CODE_SEARCH_NORESULT_HALF_VISIABLE_EXPOSE = "070|001|02|064";//搜索无结果页面用户滑动截取数据曝光打点

    public void reportResListItemHalfVisibleExpose(ITEM_FORM_TYPE formType, final String data) {

        ThemeLog.d(TAG, "wolf==log reportResListItemHalfVisibleExpose: formType = " + formType + " ; data = " + data);

        // Only CLASS, RANK, LOCAL, EXCHANGE and SEARCH_NORESULT_RECOMMEND map to a code; any other
        // type yields null.
        final String code;
        code = (formType == ITEM_FORM_TYPE.CLASS ? EVENT_CODE_CLASS_HALF_VISIABLE_EXPOSE
                : formType == ITEM_FORM_TYPE.RANK ? EVENT_CODE_RANK_HALF_VISIABLE_EXPOSE
                : formType == ITEM_FORM_TYPE.LOCAL ? EVENT_CODE_LOCAL_HALF_VISIABLE_EXPOSE
                : formType == ITEM_FORM_TYPE.EXCHANGE ? EVENT_CODE_EXCHANGE_HALF_VISIABLE_EXPOSE
                : formType == ITEM_FORM_TYPE.SEARCH_NORESULT_RECOMMEND ? EVENT_CODE_SEARCH_NORESULT_HALF_VISIABLE_EXPOSE
                : null);
        // Form types without a half-visible code, such as DEFAULT or RECOMMEND, are dropped before
        // any task is queued.
        if (TextUtils.isEmpty(code)) {
            return;
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Empty data is checked inside the task, so a task is still queued but nothing is
                // reported.
                if (!TextUtils.isEmpty(data)) {
                    Map<String, String> dataMap = new HashMap<>();
                    dataMap.put("data", data);
                    DataReportHelper.onTraceDelayEvent(code, EVENT_TYPE_SINGLE, dataMap, null, false);
                }

            }
        });


    }

    private static final String EVENT_CODE_PREVIEW_BUG_DIALOG_EXPOSE = "64|116|1|7";//资源预览bug弹窗曝光

    public void reportResPreviewBugDialogExpose(String popName, String button_include, ThemeItem item) {
        ThemeLog.d(TAG, "reportResPreviewBugDialogExpose");
        Map<String, String> param = new HashMap<>();
        param.put("pop_name", popName);
        param.put("button_include", button_include);
        if (item != null) {
            param.put("resid", item.getResId());
            param.put("themetype", item.getCategory() + "");
            String requestId = item.getRequestId();
            String requestTime = item.getRequestTime();
            // The request id and time are sent as a pair: if either is empty, neither is put.
            // Every report in this class follows this rule.
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                param.put("request_id", requestId);
                param.put("request_time", requestTime );
            }
            param.put("page_from", String.valueOf(item.getPageFrom()));
            // pos_type is only added on fold devices, and only when an item is given.
            if (CommonUtils2.getInstance().isFold()) {
                param.put("pos_type", MmkvUtils.getStringValue(MmkvUtils.PREF_KEY_POS_TYPE, MmkvUtils.PREF_KEY_POS_TYPE_DEFAULT,"1"));
            }
        }
        // Unlike most reports here, this is sent on the caller's thread rather than through
        // ThreadManager.
        DataReportHelper.onTraceImediateEvent(EVENT_CODE_PREVIEW_BUG_DIALOG_EXPOSE, EVENT_TYPE_SINGLE, param, null, false);
    }

    private static final String EVENT_CODE_PREVIEW_BUY_DIALOG_CLICK = "64|116|2|10";//资源预览购买弹窗点击
    public void reportResPreviewBuyDialogClick(String pop_name, String button_name, String button_include, ThemeItem item) {
        ThemeLog.d(TAG, "reportResPreviewBuyDialogClick");
        Map<String, String> param = new HashMap<>();
        param.put("pop_name", pop_name);
        param.put("button_name", button_name);
        param.put("button_include", button_include);
        if (item != null) {
            param.put("resid", item.getResId());
            param.put("themetype", item.getCategory() + "");
            String requestId = item.getRequestId();
            String requestTime = item.getRequestTime();
            if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                param.put("request_id", requestId);
                param.put("request_time", requestTime );
            }
            param.put("page_from", String.valueOf(item.getPageFrom()));
            if (CommonUtils2.getInstance().isFold()) {
                param.put("pos_type", MmkvUtils.getStringValue(MmkvUtils.PREF_KEY_POS_TYPE, MmkvUtils.PREF_KEY_POS_TYPE_DEFAULT,"1"));
            }
        }
        DataReportHelper.onTraceImediateEvent(EVENT_CODE_PREVIEW_BUY_DIALOG_CLICK, EVENT_TYPE_SINGLE, param, null, false);
    }

    private static final String EVENT_CODE_RES_PREVIEW_CLICK = "030|004|01|064";//资源预览页面item点击
    private static final String EVENT_CODE_ZOOMING_RES_PREVIEW_CLICK = "034|002|01|064";
    private static final String EVENT_CODE_FONT_RES_PREVIEW_CLICK = "031|004|01|064";//字体预览
    private static final String EVENT_CODE_WALLPAPER_RES_PREVIEW_CLICK = "041|002|01|064";//壁纸预览

    /**
     * Sends a preview click for categories 1, 4, 5 and 7 on a worker thread; is_enlarge is sent as
     * "1" or "0".
     */
    public void reportResPreviewClick(final int category, final String resId, final int pos, final boolean isEnlarge, final int type) {
        String eventCode = null;
        switch (category) {
            case 1:
                eventCode = EVENT_CODE_RES_PREVIEW_CLICK;
                break;
            case 4:
                eventCode = EVENT_CODE_FONT_RES_PREVIEW_CLICK;
                break;
            case 7:
                eventCode = EVENT_CODE_WALLPAPER_RES_PREVIEW_CLICK;
                break;
            case 5:
                eventCode = EVENT_CODE_ZOOMING_RES_PREVIEW_CLICK;
                break;
            default:
                break;
        }
        // Categories other than 1, 4, 5 and 7 have no preview click code and report nothing.
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        // Copied into a final local so the anonymous Runnable can capture it; the switch needs
        // eventCode to stay assignable.
        final String code = eventCode;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("resid", String.valueOf(resId));
                param.put("pos", String.valueOf(pos));
                param.put("is_enlarge", isEnlarge ? VALUE_ONE : FLAG_FALSE);
                param.put("type", String.valueOf(type));
                DataReportHelper.onTraceDelayEvent(code, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_COLLECTION_CLICK = "64|73|24|10";//收藏

    public void reportResPreviewCollectButtonClick(final ThemeItem themeItem, final int status) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                // A null item still sends the event, but with an empty map; status is only
                // included alongside an item.
                if (themeItem != null) {
                    param.put("status", String.valueOf(status));
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        param.put("request_id", requestId);
                        param.put("request_time", requestTime );
                    }
                    param.put("resid", themeItem.getResId());
                    param.put("themetype", themeItem.getCategory() + "");
                    param.put("page_from", String.valueOf(themeItem.getPageFrom()));
                    if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                        param.put("alg_id", themeItem.getAlgId());
                    }
                }
                DataReportHelper.onTraceImediateEvent(EVENT_CODE_COLLECTION_CLICK, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_DELETE_CLICK = "64|73|25|10";//删除

    public void reportResPreviewDeleteButtonClick(final ThemeItem themeItem, final int pageFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                // With an item, page_from comes from the item and the pageFrom argument is
                // ignored. The argument is only used when the item is null.
                if (themeItem != null) {
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        param.put("request_id", requestId);
                        param.put("request_time", requestTime );
                    }
                    param.put("resid", themeItem.getResId());
                    // is_official is "1" only for category 105.
                    param.put("is_official", themeItem.getCategory() == 105 ? VALUE_ONE : FLAG_FALSE);
                    param.put("themetype", themeItem.getCategory() + "");
                    param.put("page_from", String.valueOf(themeItem.getPageFrom()));
                } else {
                    param.put("page_from", String.valueOf(pageFrom));
                }
                DataReportHelper.onTraceDelayEvent(EVENT_CODE_DELETE_CLICK, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_DOWNLOAD_CLICK = "64|73|26|10";//下载

    private static final String EVENT_CODE_DOWNLOAD_WALLPAPER_CLICK = "041|022|01|064";//壁纸下载
    private static final String EVENT_CODE_DOWNLOAD_THEME_CLICK = "030|021|01|064";//主题下载
    private static final String EVENT_CODE_DOWNLOAD_FONT_CLICK = "031|021|01|064";//字体下载
    private static final String EVENT_CODE_CPD_DOWNLOAD_CLICK = "64|73|22|10";

    public void reportResPreviewDownloadButtonClick(final ThemeItem themeItem, final int pos) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // A resource that CpdUtils marks sends two events per tap, this category-specific
                // one first and then the general download click. A null item skips this block and
                // still sends the general event with an empty map.
                boolean isCpdRes = themeItem != null && CpdUtils.getIsCpdRs(themeItem.getResId());
                if (isCpdRes) {
                    Map<String, String> paramCpd = new HashMap<>();
                    String eventCode;
                    paramCpd.put("themetype", themeItem.getCategory() + "");
                    paramCpd.put("resid", String.valueOf(themeItem.getResId()));
                    // Categories 1, 4 and 7 have their own download codes. The categories listed
                    // next share the CPD code, and any other category stops the whole task.
                    if (themeItem.getCategory() == 1) {
                        eventCode = EVENT_CODE_DOWNLOAD_THEME_CLICK;
                    } else if (themeItem.getCategory() == 4) {
                        eventCode = EVENT_CODE_DOWNLOAD_FONT_CLICK;
                    } else if (themeItem.getCategory() == 7) {
                        eventCode = EVENT_CODE_DOWNLOAD_WALLPAPER_CLICK;
                    } else if (themeItem.getCategory() == 12 || themeItem.getCategory() == 2
                            || themeItem.getCategory() == 14 || themeItem.getCategory() == 9
                            || themeItem.getCategory() == 16 || themeItem.getCategory() == 17
                            || themeItem.getCategory() == 18 || themeItem.getCategory() == 20) {
                        eventCode = EVENT_CODE_CPD_DOWNLOAD_CLICK;
                    } else {
                        ThemeLog.d(TAG, "reportResPreviewDownloadButtonClick,themeItem.getCategory():" + themeItem.getCategory());
                        return;
                    }
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        paramCpd.put("request_id", requestId);
                        paramCpd.put("request_time", requestTime );
                    }
                    paramCpd.put("page_from", String.valueOf(themeItem.getPageFrom()));
                    // An unsupported category returns from run() here, so the general download
                    // click event further down is not sent either; only the listed categories
                    // reach both events.
                    VivoDataReporter.getInstance().reportClick(eventCode, EVENT_TYPE_SINGLE, paramCpd, null, false);

                }

                Map<String, String> param = new HashMap<>();
                if (themeItem != null) {
                    param.put("pos", String.valueOf(pos));
                    param.put("is_official", themeItem.getCategory() == 105 ? VALUE_ONE : FLAG_FALSE);
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        param.put("request_id", requestId);
                        param.put("request_time", requestTime );
                    }
                    param.put("page_from", String.valueOf(themeItem.getPageFrom()));
                    param.put("resid", themeItem.getResId());
                    param.put("themetype", themeItem.getCategory() + "");
                    // dl_type and alg_id are only put when non-empty, so the receiver sees them
                    // absent rather than blank.
                    if (!TextUtils.isEmpty(themeItem.getDownLoadType())) {
                        param.put("dl_type", themeItem.getDownLoadType());
                    }
                    if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                        param.put("alg_id", themeItem.getAlgId());
                    }
                }
                DataReportHelper.onTraceImediateEvent(EVENT_CODE_DOWNLOAD_CLICK, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_DOWNLOAD_RESULT = "64|73|26|129";//下载资源结果打点

    public void reportResPreviewDownloadResult(final ThemeItem themeItem, final int pos, final String status) {
        // Overseas devices send no download result at all.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                if (themeItem != null) {
                    param.put("pos", String.valueOf(pos));
                    param.put("status", status);
                    String discountType = DataGatherManager.getDiscountType(themeItem);
                    if (!TextUtils.isEmpty(discountType)) {
                        param.put("discount_type", discountType);
                    }
                    long collectionNum = themeItem.getCollectionNum();
                    String count = themeItem.getCount();
                    // Labels are appended in a fixed order, each with a trailing comma. A positive
                    // collection count plus a non-empty count gives "3,2,", only the count gives
                    // "2,", and neither gives an empty string.
                    String num_label = "";
                    if (collectionNum > 0) {
                        num_label += "3,";
                    }
                    if (!TextUtils.isEmpty(count)) {
                        num_label += "2,";
                    }
                    // Concatenating with "" turns a null tag list into the text "null" and any
                    // other value into its toString() text.
                    String fea_label = themeItem.getFeatureTagList() + "";
                    param.put("num_label", num_label);
                    param.put("fea_label", fea_label);
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        param.put("request_id", requestId);
                        param.put("request_time", requestTime );
                    }
                    param.put("page_from", String.valueOf(themeItem.getPageFrom()));
                    param.put("resid", themeItem.getResId());
                    param.put("themetype", themeItem.getCategory() + "");
                    if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                        param.put("alg_id", themeItem.getAlgId());
                    }
                }
                DataReportHelper.onTraceImediateEvent(EVENT_CODE_DOWNLOAD_RESULT, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_THEME_DURATION = "030|003|30|064";//主题预览页面停留时间上报
    private static final String EVENT_CODE_FONT_DURATION = "031|003|30|064";//字体预览停留时间上报
    private static final String EVENT_CODE_WALLPAPER_DURATION = "041|001|30|064";//壁纸预览停留时间上报
    private static final String EVENT_CODE_LAUNCHER_STYLE_DURATION = "034|004|30|064";


    public void reportResPreviewDurationExpose(final int category, final String resId, final int pFrom,
                                               final long duration, final ThemeItem themeItem) {
        // An empty resId ends the call before a task is queued, as does a category without a
        // duration code.
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        String eventCode = null;
        int pageFrom = pFrom;
        switch (category) {
            case 1:
                eventCode = EVENT_CODE_THEME_DURATION;
                break;
            case 4:
                eventCode = EVENT_CODE_FONT_DURATION;
                break;
            case 7:
                eventCode = EVENT_CODE_WALLPAPER_DURATION;
                break;
            case 5:
                // Only for category 5 is a page source of 12 reported as 4. The remapped value
                // goes out as p_from, while page_from still comes from the item unchanged.
                if (pageFrom == 12) {
                    pageFrom = 4;
                }
                eventCode = EVENT_CODE_LAUNCHER_STYLE_DURATION;
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }

        // Final copies of the remapped page source and the code are what the Runnable captures.
        final int pFromCopy = pageFrom;
        final String code = eventCode;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("resid", String.valueOf(resId));
                param.put("p_from", String.valueOf(pFromCopy));
                param.put("duration", String.valueOf(duration));
                if (themeItem != null) {
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)){
                        param.put("request_id", requestId);
                        param.put("request_time", requestTime);
                        // Unlike the other reports, themetype is only added when both request
                        // fields are present.
                        param.put("themetype", themeItem.getCategory() + "");
                    }
                    param.put("page_from", String.valueOf(themeItem.getPageFrom()));
                    if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                        param.put("alg_id", themeItem.getAlgId());
                    }
                }
                DataReportHelper.onTraceDelayEvent(code, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_THEME_PREVIEW_EXPOSE = "030|003|02|064";//主题资源预览页面曝光打点
    private static final String EVENT_CODE_WALLPAPER_PREVIEW_EXPOSE = "041|001|02|064";//壁纸资源预览页面曝光打点
    private static final String EVENT_CODE_LAUNCHER_PREVIEW_EXPOSE = "031|003|02|064";//字体资源预览页面曝光打点
    private static final String EVENT_CODE_LAUNCHER_STYLE_PREVIEW_EXPOSE = "034|004|02|064";

    public void reportResPreviewExpose(final int category,
                                       final ThemeItem themeItem, final int pFrom) {
        // Overseas devices skip the preview exposure.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        String eventCode = null;
        switch (category) {
            case 1:
                eventCode = EVENT_CODE_THEME_PREVIEW_EXPOSE;
                break;
            case 7:
                eventCode = EVENT_CODE_WALLPAPER_PREVIEW_EXPOSE;
                break;
            case 4:
                eventCode = EVENT_CODE_LAUNCHER_PREVIEW_EXPOSE;
                break;
            case 5:
                eventCode = EVENT_CODE_LAUNCHER_STYLE_PREVIEW_EXPOSE;
                break;
            // Category 105 reuses the theme exposure code; the is_official flag below is what
            // tells it apart.
            case 105:
                eventCode = EVENT_CODE_THEME_PREVIEW_EXPOSE;
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        final String code = eventCode;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // A null item gives empty strings here, so the request pair is skipped and resid
                // is sent as an empty string.
                String resId = (themeItem != null ? themeItem.getResId() : "");
                String requestId = (themeItem != null ? themeItem.getRequestId() : "");
                String requestTime = (themeItem != null ? themeItem.getRequestTime() : "");
                Map<String, String> param = new HashMap<>();
                if (themeItem != null) {
                    // Only the theme, font and wallpaper codes carry cpd_status. Category 5 maps
                    // to the launcher style code and gets none, while category 105 shares the
                    // theme code and does get it.
                    if (EVENT_CODE_THEME_PREVIEW_EXPOSE.equals(code) || EVENT_CODE_LAUNCHER_PREVIEW_EXPOSE.equals(code)
                            || EVENT_CODE_WALLPAPER_PREVIEW_EXPOSE.equals(code)) {
                        boolean isProcessingCpd = VivoDataReporter.checkItemUsable(VivoDataReporter.this, themeItem);
                        ThemeLog.d(TAG, "reportResPreviewExpose resId: " +  themeItem.getResId() + " name: " + themeItem.getName() + " isProcessingCpd: " + isProcessingCpd + " payUpdated: " + themeItem.getPayedUpdated() + " payed: " + themeItem.getHasPayed());
                        // cpd_status is "1" only when the item passes checkItemUsable, its pay
                        // state has been updated and it is not yet paid; otherwise "0".
                        param.put("cpd_status", (isProcessingCpd && themeItem.getPayedUpdated() && !themeItem.getHasPayed()) ? VALUE_ONE : FLAG_FALSE);
                    }
                }
                // String.valueOf on a null String returns the text "null", so a null resId from
                // the item is reported as "null", not left out.
                param.put("resid", String.valueOf(resId));
                param.put("p_from", String.valueOf(pFrom));
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    param.put("request_id", requestId);
                    param.put("request_time", requestTime );
                }
                if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
                    param.put("th_name", ThemeConstants.sThName);
                }
                // vip_label is "1" only when the item exists and has a VIP discount; a null item
                // counts as "0".
                param.put("vip_label", themeItem == null || themeItem.getVipDisCount() == null ? String.valueOf(0) : String.valueOf(1));
                param.put("is_official", category == 105 ? VALUE_ONE : FLAG_FALSE);
                // This runs after every other put, so any key it writes replaces the value set
                // above. It also receives the item when it is null.
                VivoDataReporter.fillMapFromItem(VivoDataReporter.this, param, themeItem);
                DataReportHelper.onTraceDelayEvent(code, EVENT_TYPE_SINGLE, param, null, false);
            }

        });
    }

    private static final String EVENT_CODE_PREVIEW_EXPOSE = "64|73|23|7";//资源预览页面曝光打点

    public void reportResPreviewExposure(final ThemeItem themeItem, final int pFrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                if (themeItem != null) {
                    // Every field of this exposure depends on the item; a null item sends the
                    // event with an empty map.
                    String discountType = DataGatherManager.getDiscountType(themeItem);
                    if (!TextUtils.isEmpty(discountType)) {
                        param.put("discount_type", discountType);
                    }
                    long collectionNum = themeItem.getCollectionNum();
                    String count = themeItem.getCount();
                    String num_label = "";
                    if (collectionNum > 0) {
                        num_label += "3,";
                    }
                    if (!TextUtils.isEmpty(count)) {
                        num_label += "2,";
                    }
                    String fea_label = themeItem.getFeatureTagList() + "";
                    param.put("num_label", num_label);
                    param.put("fea_label", fea_label);
                    String requestId = themeItem.getRequestId();
                    String requestTime = themeItem.getRequestTime();
                    if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                        param.put("request_id", requestId);
                        param.put("request_time", requestTime );
                    }
                    param.put("page_from", String.valueOf(themeItem.getPageFrom()));
                    param.put("resid", themeItem.getResId());
                    param.put("p_from", String.valueOf(pFrom));
                    param.put("is_official", themeItem.getCategory() == 105 ? VALUE_ONE : FLAG_FALSE);
                    // Same cpd_status rule as in reportResPreviewExpose, but here it is added for
                    // every category because this event has a single code.
                    param.put("cpd_status", (VivoDataReporter.checkItemUsable(VivoDataReporter.this, themeItem) && themeItem.getPayedUpdated() && !themeItem.getHasPayed()) ? VALUE_ONE : FLAG_FALSE);
                    if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
                        param.put("th_name", ThemeConstants.sThName);
                    }
                    param.put("vip_label", themeItem.getVipDisCount() == null ? String.valueOf(0) : String.valueOf(1));
                    param.put("themetype", themeItem.getCategory() + "");
                    if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                        param.put("alg_id", themeItem.getAlgId());
                    }
                }
                DataReportHelper.onTraceImediateEvent(EVENT_CODE_PREVIEW_EXPOSE, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }



    private static final String EVENT_CODE_THEME_PREVIEW_SELECT = "030|004|50|064";//主题资源预览页面选择打点
    private static final String EVENT_CODE_WALLPAPER_PREVIEW_SELECT = "041|002|50|064";//壁纸资源预览页面选择打点
    private static final String EVENT_CODE_FONT_PREVIEW_SELECT = "031|004|50|064";//字体资源预览页面选择打点
    private static final String EVENT_CODE_LAUNCHER_STYLE_PREVIEW_SELECT = "034|002|50|064";

    /**
     * Same category mapping as reportResPreviewClick, without the type field.
     */
    public void reportResPreviewSelect(final int category, final String resId, final int pos, final boolean isEnlarge) {
        String eventCode = null;
        switch (category) {
            case 1:
                eventCode = EVENT_CODE_THEME_PREVIEW_SELECT;
                break;
            case 4:
                eventCode = EVENT_CODE_FONT_PREVIEW_SELECT;
                break;
            case 7:
                eventCode = EVENT_CODE_WALLPAPER_PREVIEW_SELECT;
                break;
            case 5:
                eventCode = EVENT_CODE_LAUNCHER_STYLE_PREVIEW_SELECT;
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        final String code = eventCode;
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("resid", String.valueOf(resId));
                param.put("pos", String.valueOf(pos));
                param.put("is_enlarge", isEnlarge ? VALUE_ONE : FLAG_FALSE);
                DataReportHelper.onTraceDelayEvent(code, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_END_DIALOG_CLICK = "047|002|01|064";//试用结束弹窗点击
    public void reportResTryUseEndDialogClick(String resId, String resName, int onsbtn_name, String status) {
        // Overseas builds report no click for this dialog.
        if (ThemeUtils.isOverseas()) {
            return;
        }
        // The map is filled on the caller's thread and then handed to the task, which only reads
        // it.
        final Map<String, String> param = new HashMap<>();
        param.put("resid", resId);
        param.put("resname", resName);
        param.put("onsbtn_name", String.valueOf(onsbtn_name));
        param.put("status", status);
        // Logged on the caller's thread, before the event is queued, and also for calls whose
        // event is later dropped by the reporter.
        RestrictedUsageLogUtils.logRestrictedUsage(1);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // This event passes event type 2 instead of EVENT_TYPE_SINGLE.
                DataReportHelper.onTraceDelayEvent(EVENT_CODE_END_DIALOG_CLICK, 2, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_END_DIALOG_EXPOSE = "047|001|02|064";//试用结束弹窗曝光
    public void reportResTryUseEndDialogExpose(final String resId, final String resName, final String status) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<>();
                param.put("resid", resId);
                param.put("resname", resName);
                param.put("status", status);
                DataReportHelper.onTraceDelayEvent(EVENT_CODE_END_DIALOG_EXPOSE, EVENT_TYPE_SINGLE, param, null, false);
            }
        });
    }

    private static final String EVENT_CODE_RES_UPDATE_REQUEST = "00002|064"; //资源更新请求统计打点
    private static final String EVENT_CODE_RES_UPDATE_SUCCESS = "00003|064"; //资源更新成功统计打点

    // 上报资源更新
    public void reportResUpdate(final String type, final List<String> needUpdateList) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<String, String>();
                String resId = null;
                // Joins the ids with commas, e.g. ["a", "b", "c"] gives "a,b,c". An empty list
                // leaves resId null, so resid is put with a null value.
                for (String id : needUpdateList) {
                    if (resId == null) {
                        resId = id;
                        continue;
                    }
                    // The char ',' plus a String is string concatenation, so this appends a comma
                    // and then the id.
                    resId += (',' + id);
                }
                param.put("update_type", type);
                param.put("resid", resId);
                // Both update events pass "0" as the second argument and are sent through
                // onSingleImmediateEvent, not through the trace delay path.
                DataReportHelper.onSingleImmediateEvent(EVENT_CODE_RES_UPDATE_REQUEST, "0", param);
            }
        });
    }

    public void reportResUpdateSucess(final String type, final String resourceid) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> param = new HashMap<String, String>();
                param.put("update_type", type);
                param.put("resid", resourceid);
                DataReportHelper.onSingleImmediateEvent(EVENT_CODE_RES_UPDATE_SUCCESS, "0", param);
            }
        });
    }
    private static final String EVENT_CODE_VIDEO_ONLINE_EXPOSE = "062|001|02|064";//在线视频曝光
    private static final String EVENT_CODE_VIDEO_ONLINE_EXPOSE_RING = "102|001|02|064";//视频铃声在线视频曝光

    //在线视频曝光上报
    public void reportResVideoExpose(final ThemeItem themeItem, final int pFrom, final String resName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // resid, vip_label and p_from are always sent, even when the item is null.
                String resId = getResId(themeItem);
                String requestId = (themeItem != null) ? themeItem.getRequestId() : "";
                String requestTime = (themeItem != null) ? themeItem.getRequestTime() : "";
                String code = EVENT_CODE_VIDEO_ONLINE_EXPOSE;
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("resid", resId);
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    dataMap.put("request_id", requestId);
                    dataMap.put("request_time", requestTime);
                }
                // An explicit resName takes priority; only an empty one falls back to text built
                // from the item.
                if (TextUtils.isEmpty(resName)) {
                    String nameAndResPath = VivoDataReporter.getDisplayName(themeItem);
                    dataMap.put("res_name", nameAndResPath);
                } else {
                    dataMap.put("res_name", resName);
                }
                // Category 14 switches to the ring video code and is the only case that adds
                // themetype.
                if (themeItem != null && themeItem.getCategory() == 14) {
                    code = EVENT_CODE_VIDEO_ONLINE_EXPOSE_RING;
                    dataMap.put("themetype", themeItem.getCategory() + "");
                }
                // code is always one of these two values here, so cpd_status is added for every
                // non-null item, with the same rule as in reportResPreviewExpose.
                if (themeItem != null && (EVENT_CODE_VIDEO_ONLINE_EXPOSE.equals(code)
                        || EVENT_CODE_VIDEO_ONLINE_EXPOSE_RING.equals(code))) {
                    boolean isProcessingCpd = VivoDataReporter.checkItemUsable(VivoDataReporter.this, themeItem);
                    ThemeLog.d(TAG, "reportResVideoExpose resId: " +  themeItem.getResId() + " name: " + themeItem.getName() + " isProcessingCpd: " + isProcessingCpd + " payUpdated: " + themeItem.getPayedUpdated() + " payed: " + themeItem.getHasPayed());
                    dataMap.put("cpd_status", (isProcessingCpd && themeItem.getPayedUpdated() && !themeItem.getHasPayed()) ? VALUE_ONE : FLAG_FALSE);
                }

                dataMap.put("vip_label", themeItem == null || themeItem.getVipDisCount() == null ? String.valueOf(0) : String.valueOf(1));
                dataMap.put("p_from", String.valueOf(pFrom));
                if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
                    dataMap.put("th_name", ThemeConstants.sThName);
                }
                DataReportHelper.onTraceDelayEvent(code, EVENT_TYPE_SINGLE, dataMap, null, false);

            }
        });
    }

    /**
     * Passed as the report-type argument for the events that use the delayed mode. The others pass
     * 1.
     */
    public static final int TRACE_DELAY = 2;


    /**
     * 收藏|取消收藏上报
     * //092|016|01|064
     * {pagetype=2&pos=1&themetype=3&resid=816143&status=0}
     * status 0未收藏 1收藏
     */
    public void reportReslistCollectClick(final int pageType, final int pos, final ThemeItem themeItem, final boolean isCollect) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pagetype", String.valueOf(pageType));
                params.put("pos", String.valueOf(pos));
                params.put("themetype", String.valueOf(themeItem.getCategory()));
                params.put("resid", themeItem.getResId());
                params.put("status", isCollect ? "1" : "0");
                if (themeItem != null && !TextUtils.isEmpty(themeItem.getRequestId())) {
                    params.put("request_id", themeItem.getRequestId());
                }
                if (!TextUtils.isEmpty(themeItem.getAlgId())) {
                    params.put("alg_id", themeItem.getAlgId());
                }
                DataReportHelper.onTraceImediateEvent("092|016|01|064", TRACE_DELAY, params, null, false);
            }
        });
    }

    /**
     * 资源详情页组件上报
     * //64|73|16|10
     * //64|73|16|7
     * {component_name=0&themetype=3&resid=811562}
     */
    public void reportResourceDetailPageComponent(final int componentName, final int themetype, final String resId, final boolean isCollect) {
        final String eventCode = isCollect ? "64|73|16|10" : "64|73|16|7";
        // The params are filled on the caller's thread, and only the send happens inside the task.
        final HashMap<String, String> params = new HashMap<>();
        params.put("component_name", String.valueOf(componentName));
        params.put("themetype", String.valueOf(themetype));
        // String.valueOf on a null String yields the text "null", so a missing id is reported as
        // "null".
        params.put("resid", String.valueOf(resId));
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // The collect event is reported with TRACE_DELAY; the non-collect event is
                // reported with type 1.
                int reportType = TextUtils.equals("64|73|16|10", eventCode)?TRACE_DELAY:1;
                DataReportHelper.onTraceDelayEvent(eventCode, reportType, params, null, false);
            }
        });
    }

    /**
     * Builds the report JSON for a DIY entry from the preferences saved for its resource. It
     * returns an empty string when no theme item is found or when anything throws.
     */
    public String reportResourceInformationCombinationDiy(DiyEntry diyEntry, int category) {
        try {
            ThemeItem themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), diyEntry.getPackageId(), category);
            if (themeItem != null) {
                ThemeLog.i("VivoDataReporter", "reportResourceInformationCombination --- : " + themeItem.toString() + " , themetype : " + category);
                // The preference key is the category number followed directly by the resource id.
                // For example, category 3 with resId "816143" gives the key "3816143".
                String indexStr = MmkvUtils.getStringValue(MmkvUtils.PREF_INDEX,themeItem.getCategory() + themeItem.getResId(), "-1");
                String pos = MmkvUtils.getStringValue(MmkvUtils.PREF_POS,themeItem.getCategory() + themeItem.getResId(), "0");
                String pageType = MmkvUtils.getStringValue(MmkvUtils.PREF_PAGETYPE,themeItem.getCategory() + themeItem.getResId(), "4");
                String cfrom = MmkvUtils.getStringValue(MmkvUtils.PREF_CFROM,themeItem.getCategory() + themeItem.getResId(), "0");
                // The saved values fall back to index "-1", pos "0", pageType "4" and cfrom "0"
                // when nothing was stored for this resource.
                return buildResourceJson(themeItem.getResId(), themeItem.getCategory(), false, "0", pageType, cfrom, indexStr, pos, false);
            }
        } catch (Exception e) {
            ThemeLog.i("VivoDataReporter", "getCurrentApplicationResources ----- : " + e.getMessage());
        }
        return "";
    }


    /**
     * Collects one JSON string per applied official part, skipping duplicates. A null or empty map
     * gives an empty list.
     */
    public List<String> reportResourceInformationCombinationOfficialTheme(Map<Integer, DisassembleApplyItem> disassembleApplyMap, int category) {
        List<String> resourcesList = new ArrayList<>();
        if (disassembleApplyMap != null && !disassembleApplyMap.isEmpty()) {
            // If the type list itself cannot be read, the outer catch logs it and the list
            // gathered so far is returned. That is usually empty.
            try {
                ArrayList<Integer> listMapValue = DisassembleApplyUtils.getAllDisassembleApplyTypes(true);
                ThemeLog.i("VivoDataReporter", "reportResourceInformationCombination - themetype : " + category + " , allDisassembleApplyTypes : " + listMapValue.size());
                // The output order follows the order of the apply-type list, not the map's own
                // iteration order.
                for (int i = 0; i < listMapValue.size(); i++) {
                    DisassembleApplyItem item = disassembleApplyMap.get(listMapValue.get(i));
                    if (item != null) {
                        // This inner try lets one failing item be logged and skipped while the
                        // remaining types are still processed.
                        try {
                            // Only items whose useResType is 105 and that have a package id are
                            // reported. All of them read the same "105" preference keys, so every
                            // entry shares one index, pos, pageType and cfrom.
                            if (item.useResType == 105 && !TextUtils.isEmpty(item.usePackId)) {
                                ThemeLog.i("VivoDataReporter", "reportResourceInformationCombination - newThemeItem : " + category + " , : " + item.toString());
                                boolean inMyList = MmkvUtils.getBooleanValue(MmkvUtils.PREF_IN_MY_LIST, "105", false);
                                String indexStr = MmkvUtils.getStringValue(MmkvUtils.PREF_INDEX,"105", "-1");
                                // The default pos here is "1", while the per-resource lookups
                                // elsewhere in this class default to "0".
                                String pos = MmkvUtils.getStringValue(MmkvUtils.PREF_POS,"105", "1");
                                String pageType = MmkvUtils.getStringValue(MmkvUtils.PREF_PAGETYPE,"105", "4");
                                String cfrom = MmkvUtils.getStringValue(MmkvUtils.PREF_CFROM,"105", "0");
                                String applyFrom = "";
                                // Maps disassembleApplyResType to applyFrom: 110 and 113 give "1",
                                // 109 gives "2", 111 gives "3", and 112 gives "4". Any other type
                                // leaves applyFrom empty.
                                switch (item.disassembleApplyResType) {
                                    case 110:
                                    case 113:
                                        applyFrom = "1";
                                        break;
                                    case 109:
                                        applyFrom = "2";
                                        break;
                                    case 111:
                                        applyFrom = "3";
                                        break;
                                    case 112:
                                        applyFrom = "4";
                                        break;
                                }
                                String json = buildResourceJson(item.usePackId, item.useResType, inMyList, applyFrom, pageType, cfrom, indexStr, pos, true);
                                // The duplicate check is a substring test against the whole list's
                                // toString. An entry that appears inside an earlier entry's text
                                // is therefore also skipped, not only an exact repeat.
                                if (!TextUtils.isEmpty(json) && !resourcesList.toString().contains(json)) {
                                    resourcesList.add(json);
                                }
                            }
                        } catch (Exception e) {
                            ThemeLog.i("VivoDataReporter", "getCurrentApplicationResources : " + e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                ThemeLog.i("VivoDataReporter", "getCurrentApplicationResources ----- : " + e.getMessage());
            }
        }
        return resourcesList;
    }

    /**
     * Like the official-theme variant, but it uses the no-argument type list, looks up each part's
     * ThemeItem by package id, and keys the preferences per resource.
     */
    public List<String> reportResourceInformationCombinationTheme(Map<Integer, DisassembleApplyItem> disassembleApplyMap, int category) {
        List<String> resourcesList = new ArrayList<>();
        if (disassembleApplyMap != null && !disassembleApplyMap.isEmpty()) {
            try {
                ArrayList<Integer> listMapValue = DisassembleApplyUtils.getAllDisassembleApplyTypes();
                ThemeLog.i("VivoDataReporter", "reportResourceInformationCombination - themetype : " + category + " , allDisassembleApplyTypes : " + listMapValue.size());
                for (int i = 0; i < listMapValue.size(); i++) {
                    DisassembleApplyItem item = disassembleApplyMap.get(listMapValue.get(i));
                    ThemeItem themeItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), item.usePackId, category);
                    if (themeItem != null) {
                        try {
                            ThemeLog.i("VivoDataReporter", "reportResourceInformationCombination - newThemeItem : " + category + " , : " + themeItem.toString());
                            boolean inMyList = MmkvUtils.getBooleanValue(MmkvUtils.PREF_IN_MY_LIST,themeItem.getCategory() + themeItem.getResId(), false);
                            String indexStr = MmkvUtils.getStringValue(MmkvUtils.PREF_INDEX,themeItem.getCategory() + themeItem.getResId(), "-1");
                            String pos = MmkvUtils.getStringValue(MmkvUtils.PREF_POS,themeItem.getCategory() + themeItem.getResId(), "0");
                            String pageType = MmkvUtils.getStringValue(MmkvUtils.PREF_PAGETYPE,themeItem.getCategory() + themeItem.getResId(), "4");
                            String cfrom = MmkvUtils.getStringValue(MmkvUtils.PREF_CFROM,themeItem.getCategory() + themeItem.getResId(), "0");


                            String applyFrom = "";
                            switch (item.disassembleApplyResType) {
                                case 110:
                                case 113:
                                    applyFrom = "1";
                                    break;
                                case 109:
                                    applyFrom = "2";
                                    break;
                                case 111:
                                    applyFrom = "3";
                                    break;
                                case 112:
                                    applyFrom = "4";
                                    break;

                            }
                            // The final argument is false here and true in the official-theme
                            // path.
                            String json = buildResourceJson(themeItem.getResId(), themeItem.getCategory(), inMyList, applyFrom, pageType, cfrom, indexStr, pos, false);
                            if (!TextUtils.isEmpty(json) && !resourcesList.toString().contains(json)) {
                                resourcesList.add(json);
                            }
                        } catch (Exception e) {
                            ThemeLog.i("VivoDataReporter", "getCurrentApplicationResources : " + e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                ThemeLog.i("VivoDataReporter", "getCurrentApplicationResources ----- : " + e.getMessage());
            }
        }
        return resourcesList;
    }

    /**
     * 铃声设为铃声、短信、通知、闹钟浮窗上报
     *
     * @param themeType   铃声资源设置的类型
     */
    public void reportRingApplyDialogClick(final int themeType, final String resid, final String resname, final int setRingerType, final ThemeItem themeItem) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resid);
                params.put("resname", resname);
                params.put("content", String.valueOf(setRingerType));
                DataReportHelper.onTraceDelayEvent("038|001|01|064", 1, params, null, false);
            }
        });
    }


    /**
     * 铃声设置按钮点击上报
     * "viewid":"16","si":"17"
     */
    public void reportRingButtonClick(final int themeType, final ITEM_FORM_TYPE formType, final String resId, final String resName, final boolean isReportSet, final String ringtoneType) {
        reportRingButtonClick(themeType, formType, resId, resName, isReportSet, ringtoneType, "");
    }

    /** Same report, with the ring list's label added when one is set. */
    public void reportRingButtonClick(final int themeType, final ITEM_FORM_TYPE formType, final String resId, final String resName, final boolean isReportSet, final String ringtoneType, final String ringLabel) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);
                params.put("resname", resName);
                if (!TextUtils.isEmpty(ringLabel)) {
                    params.put("label", ringLabel);
                }
                //手机主题的事件
                String eventId;
                // A null formType matches none of these == checks and falls through to the default
                // branch.
                if (formType == ITEM_FORM_TYPE.SPECIAL) {
                    eventId = isReportSet ? "035|002|01|064" : "035|003|01|064";
                    params.put("viewid", formType.getValue());
                } else if (formType == ITEM_FORM_TYPE.RANK) {
                    eventId = isReportSet ? "036|002|01|064" : "036|003|01|064";
                    params.put("ct", formType.getValue());
                } else if (formType == ITEM_FORM_TYPE.CLASS) {
                    eventId = isReportSet ? "037|002|01|064" : "037|003|01|064";
                    params.put("si", formType.getValue());
                } else if (formType == ITEM_FORM_TYPE.RECOMMEND) {
                    //首页推荐位
                    eventId = isReportSet ? "008|006|01|064" : "008|007|01|064";
                } else if (formType == ITEM_FORM_TYPE.TOPIC_BANNER) {
                    //专题Banner点击埋点上报
                    eventId = isReportSet ? "040|002|01|064" : "040|003|01|064";
                    // TOPIC_BANNER is the only branch that reports the position stored on the
                    // constant.
                    params.put("bannerid", formType.getValue());
                    params.put("pos", String.valueOf(formType.getPos()));
                } else if (formType == ITEM_FORM_TYPE.FEATURE) {
                    // FEATURE sends one event for both actions and tells them apart by
                    // button_name: "1" for set, "0" otherwise.
                    eventId = "069|001|01|064";
                    params.put("button_name", isReportSet ? "1" : "0");
                } else if (formType == ITEM_FORM_TYPE.MAIN_RECOMMEND_PAGE) {
                    eventId = "092|010|01|064";
                    params.put("pagetype", formType.getValue());
                    params.put("button_name", isReportSet ? CONTROL_SOURCE_OFF : VALUE_ONE);
                    // resname was put unconditionally above, so it has to be removed here to keep
                    // it out of this event.
                    params.remove("resname");
                    if (!TextUtils.isEmpty(ringtoneType)) {
                        params.put("ringtype", ringtoneType);
                    }
                } else {
                    eventId = isReportSet ? "014|003|01|064" : "014|004|01|064";
                    // ringtype is only sent when non-empty, and only in this branch and the
                    // MAIN_RECOMMEND_PAGE branch.
                    if (!TextUtils.isEmpty(ringtoneType)) {
                        params.put("ringtype", ringtoneType);
                    }
                }
                DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
            }
        });
    }

    /**
     * 铃声Item点击上报
     */
    public void reportRingItemClick(final ThemeItem themeItem, ITEM_FORM_TYPE formType, int componentType, final String pageName) {
        // This log runs on the caller's thread even when themeItem is null. The null check happens
        // inside the task.
        ThemeLog.d("VivoDataReporter", "heron==log reportRingItemClick: resType = , formType = " + formType);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                if (themeItem == null) {
                    return;
                }
                int category = themeItem.getCategory();
                String resId = themeItem.getResId();
                String resName = themeItem.getName();
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(category));
                params.put("resid", resId);
                params.put("resname", resName);
                params.put("type", String.valueOf(componentType));
                String requestId = themeItem.getRequestId();
                String requestTime = themeItem.getRequestTime();
                // request_id and request_time are sent only as a pair; if either one is empty,
                // neither is sent.
                if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
                    params.put("request_id", requestId);
                    params.put("request_time", requestTime);
                }

                String eventId;
                // page_name is sent only for SPECIAL, RANK and CLASS. Every other form type uses
                // the generic item click event.
                if (formType == ITEM_FORM_TYPE.SPECIAL) {
                    eventId = "035|001|01|064";
                    params.put("viewid", formType.getValue());
                    params.put("page_name", pageName);
                } else if (formType == ITEM_FORM_TYPE.RANK) {
                    eventId = "036|001|01|064";
                    params.put("ct", formType.getValue());
                    params.put("page_name", pageName);
                } else if (formType == ITEM_FORM_TYPE.CLASS) {
                    eventId = "037|001|01|064";
                    params.put("si", formType.getValue());
                    params.put("page_name", pageName);
                } else {
                    eventId = "014|002|01|064";
                }
                DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
            }
        });
    }

    /**
     * 铃声二级目录曝光
     * eventid: 048|001|36|064
     * {resid=853219, resname=注意!欠费, themetype=6}
     */
    public void reportRingtoneExpose(final String resId, final String resName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("resid", resId);
                params.put("resname", resName);
                // This exposure is always tagged as themetype 6.
                params.put("themetype", String.valueOf(6));
                DataReportHelper.onTraceDelayEvent("048|001|36|064", 1, params, null, false);
            }
        });
    }

    /**
     * 场景化推荐内容点击
     * eventid: 64|113|2|10
     */
    public void reportSceneRecommendClick(String contentId, String contentType, String themeType) {
        // Runs synchronously on the caller's thread, unlike most reports in this class.
        HashMap<String, String> params = new HashMap<>();
        params.put("contentid", contentId);
        params.put("contenttype", contentType);
        params.put("themetype", themeType);
        DataReportHelper.onTraceImediateEvent("64|113|2|10", TRACE_DELAY, params, null, false);
    }

    /**
     * 推荐内容触达曝光
     * eventid: 64|113|2|7
     */
    public void reportSceneRecommendExpose(String contentId, String contentType, String themeType) {
        // Runs synchronously; the click uses TRACE_DELAY while this exposure uses type 1.
        HashMap<String, String> params = new HashMap<>();
        params.put("contentid", contentId);
        params.put("contenttype", contentType);
        params.put("themetype", themeType);
        DataReportHelper.onTraceImediateEvent("64|113|2|7", 1, params, null, false);
    }

    /**
     * 中间页Item点击
     * eventid: 64|117|1|10
     * {contentid:"2032",contenttype:"1","pos":"2","themetype":"2","resid":"10362721","page_name":"场景标签名"}
     */
    public void reportSceneRecommendListPageItemClick(ResListUtils.ResListInfo resListInfo, int index, ThemeItem themeItem) {
        // Runs synchronously. resListInfo and themeItem must be non-null, because they are
        // dereferenced directly.
        HashMap<String, String> params = new HashMap<>();
        params.put("page_name", resListInfo.title);
        params.put("contenttype", String.valueOf(resListInfo.fromComponentContentType));
        params.put("contentid", resListInfo.scene);
        // pos is 1-based, so index 0 is reported as "1".
        params.put("pos", String.valueOf(index + 1));
        params.put("themetype", String.valueOf(themeItem.getCategory()));
        params.put("resid", themeItem.getResId());
        DataReportHelper.onTraceImediateEvent("64|117|1|10", TRACE_DELAY, params, null, false);
    }

    /**
     * 搜索联想词曝光
     */
    public void reportSearchAssociativeWordsExpose(int themeType, String keyword, String inputKey, int pageOrder) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        params.put("keyword", keyword);
        params.put("input_keyword", inputKey);
        params.put("result", String.valueOf(pageOrder));

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("64|22|12|7", 1, params, null, false);
            }
        });
    }

    /**
     * 进入搜索页面-- 曝光
     * eventId: 022|000|02|064
     * params: themetype=6, cfrom=9
     */
    public void reportSearchFragmentExpose(final int themeType, final int cfrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("cfrom", String.valueOf(cfrom));
                DataReportHelper.onTraceDelayEvent("022|000|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * 搜索记录创建或删除上报
     * //022.007---new
     * //022.008---delete
     * params:{themetype:"3"/"5"/"6"/"7"/"10",keyword:"kkk"}
     */
    public void reportSearchHistoryAction(int type, String keyword, int resType) {
        // Runs on the caller's thread, with no executor.
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(resType));
        params.put("keyword", keyword);
        String eventId;
        int traceType = TRACE_DELAY;
        // Type 0 gives 022|007|02 with trace type 1. Type 1 gives 022|007|01 with TRACE_DELAY.
        // Type 2 gives 022|008|01 with trace type 1.
        switch (type) {
            case 0:
                eventId = "022|007|02|064";
                traceType = 1;
                break;
            case 1:
                eventId = "022|007|01|064";
                break;
            case 2:
                eventId = "022|008|01|064";
                traceType = 1;
                break;
            // Unknown types send the same event as type 0 but keep TRACE_DELAY as the trace type,
            // while type 0 switches it to 1.
            default:
                eventId = "022|007|02|064";
        }

        DataReportHelper.onTraceDelayEvent(eventId, traceType, params, null, false);
    }

    /**
     * 搜索热门推荐按钮点击
     */
    public void reportSearchHotRecommendButtonClick(ThemeItem recommendItem, final boolean isSet) {
        // The params are read from recommendItem now, so the task does not touch the item later.
        final HashMap<String, String> params = new HashMap<>();
        params.put("button_name", isSet ? "2" : "1");
        params.put("themetype", String.valueOf(recommendItem.getCategory()));
        params.put("resid", recommendItem.getResId());
        params.put("ringtype", DataExposeUtils.getRingtoneStatusReportValue(recommendItem.getRingtoneStatus()));
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent("64|22|9|10", TRACE_DELAY, params, null, false);
            }
        });
    }

    /**
     * 搜索热门搜索更多
     */
    public void reportSearchHotRecommendMoreClick(final HashMap<String, String> params) {
        // params.toString() runs on the caller's thread, so a null map throws there before any
        // task is queued.
        ThemeLog.d("VivoDataReporter", "reportSearchHotRecommendMoreClick : params=" + params.toString());
        // The caller's map is not copied. The task reads the same instance, so any change the
        // caller makes to it later can show up in the report.
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("022|006|01|064", 1, params, null, false);
            }
        });
    }

    /**
     * 搜索热门搜索点击
     */
    /**
     * 本地铃声按钮点击 (left or right button of a ring row on the local page); logged only, the
     * tree names no event for it.
     */
    public static void reportRingButtonClick(boolean isRightButton, boolean fromPageFrom7, String ringtoneType, String resId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resid", resId);
        params.put("button_name", isRightButton ? "1" : "0");
        params.put("p_from", fromPageFrom7 ? "7" : "0");
        params.put("ringtype", ringtoneType);
        ThemeLog.d("VivoDataReporter", "reportRingButtonClick local : params=" + params);
    }

    public void reportSearchHotRecommendItemClick(ThemeItem itemData, int pageType) {
        HashMap<String, String> map = new HashMap<>();
        int themeType = itemData.getCategory();
        // pagetype：默认取themetype值，类型为100时取100
        map.put("pagetype", String.valueOf((pageType == 100) ? 100 : themeType));
        map.put("themetype", String.valueOf((pageType == 100) ? 1 : themeType));
        map.put("resid", itemData.getResId());
        map.put("requestid", itemData.getRequestId());
        map.put("requesttime", itemData.getRequestTime());
        // 铃声
        if (itemData.getCategory() == 6) {
            map.put("ringtype", DataExposeUtils.getRingtoneStatusReportValue(itemData.getRingtoneStatus()));
        }
        ThemeLog.d("VivoDataReporter", "reportSearchHotRecommendItemClick : params=" + map.toString());
        app.exposure.ThreadRunner.getInstance().runThread(new ImmediateEventReport(map));
    }

    public void reportSearchHotRecommendItemClick(ThemeItem itemData) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(itemData.getCategory()));
        params.put("resid", itemData.getResId());
        params.put("requestid", itemData.getRequestId());
        params.put("requesttime", itemData.getRequestTime());
        // ringtype is only added for category 6 items.
        if (itemData.getCategory() == 6) {
            params.put("ringtype", DataExposeUtils.getRingtoneStatusReportValue(itemData.getRingtoneStatus()));
        }
        ThemeLog.d("VivoDataReporter", "reportSearchHotRecommendItemClick : params=" + params.toString());
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("022|005|01|064", 1, params, null, false);
            }
        });

    }

    /**
     * 搜索热门搜索曝光
     */
    public void reportSearchHotRecommendExpose(final HashMap<String, String> params) {
        ThemeLog.d("VivoDataReporter", "reportSearchHotRecommendExpose : params=" + params.toString());
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("022|005|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * 搜索热门搜索点击换一批
     */
    public void reportSearchHotWordsExchangeClick(int resType) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(resType));

        ThemeLog.d("VivoDataReporter", "reportSearchHotWordsExchangeClick: params=" + params.toString());
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("022|004|01|064", 1, params, null, false);
            }
        });
    }

    /**
     * 搜索热门搜索曝光上报
     * 进入搜索页 热门热搜的曝光
     * eventId = 022|003|02|064
     * params = {keyword:'abc' page_order = 'xxx' themetype=3}
     */
    public void reportSearchHotWordsExpose(int resType, String keyword, int pageOrder) {
        ThemeLog.d("VivoDataReporter", "heron-report reportSearchHotWordsExpose: themetype =" + resType + " ;keyword = " + keyword);
        // 进入搜索页，会有可能带入其他类型的资源集合页面，这时资源类型不一致，不需要上报
        ResListFragmentService resListFragmentService = ServiceLocator.getService(ResListFragmentService.class);
        // When the list service is not available, the current type counts as 1. Only resType 1 is
        // then reported.
        int resListType = resListFragmentService == null ? 1 : resListFragmentService.getCurrentResType();
        // A hot-words exposure for a type other than the list currently shown is dropped.
        if (resListType != resType) {
            return;
        }

        final HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(resType));
        params.put("keyword", keyword);
        params.put("page_order", String.valueOf(pageOrder));

        ThemeLog.d("VivoDataReporter", "heron-report reportSearchHotWordsExpose: params=" + params.toString());
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("022|003|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * 搜索结果子项曝光上报
     * eventId: 023|002|02|064
     * data={tname:xxx, ..。}
     * keyword=
     */
    public void reportSearchItemExpose(String keyword, String data) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // String.valueOf turns a null keyword or data into the text "null" rather than
                // leaving the key out.
                params.put("keyword", String.valueOf(keyword));
                params.put("data", String.valueOf(data));
                DataReportHelper.onTraceDelayEvent("023|002|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * 星座、关键词、搜索结果点击
     */
    public void reportSearchKeyExposeAndClick(final boolean isClick, final int pos, final String keyword, final int pagetype, final int pageName) {
        ThemeLog.d("VivoDataReporter", "reportSearchKeyExposeAndClick isClick: " + isClick + ", pos :" + pos + ", keyword :" + keyword + ", pagetype :" + pagetype + ", pageName :" + pageName);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pos", String.valueOf(pos));
                params.put("keyword", keyword);
                params.put("pagetype", String.valueOf(pagetype));
                // pageName is an int here and is sent as its decimal text.
                params.put("page_name", String.valueOf(pageName));
                DataReportHelper.onTraceDelayEvent(isClick ? "080|003|01|064" : "080|002|02|064",
                        1,
                        params, null, false);
            }
        });
    }

    /**
     * 当在搜索结果为空的界面时，曝光方法
     */
    public void reportSearchResultExpose(final int resType, final String keyword) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(resType));
                params.put("keyword", keyword);
                DataReportHelper.onTraceDelayEvent("023|000|02|064", 1, params, null, false);
            }
        });
    }

    /**
     * 二级页搜索Banner上报
     */
    public void reportSecondPageBannerExpose(final String eventId, final HashMap<String, String> reportParams) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // reportParams is passed through as-is, without a copy.
                DataReportHelper.onSingleDelayEvent(eventId, "0", reportParams);
            }
        });
    }

    /**
     * 二级页列表Item项点击上报
     */
    public void reportSecondPageItemInListClick(final String pageName, final ComponentVo componentVo, final String eventId, final String layoutName, final int secondPageType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataExposeUtils.ExposeParams params = null;
                // Only ThemeItem instances produce params. A null or any other ComponentVo is not
                // reported.
                if (componentVo instanceof ThemeItem) {
                    params = new DataExposeUtils.ExposeParams();
                    ThemeItem resData = (ThemeItem) componentVo;
                    params.pageName = pageName;
                    params.resType = resData.getCategory();
                    params.pos = resData.getRealItemPos();
                    params.resId = resData.getResId();
                    params.moduleId = String.valueOf(resData.getId());
                    params.modulePos = resData.getRealPos();
                    params.secondPageType = secondPageType;
                    params.layoutName = layoutName;
                    ThemeLog.d("VivoDataReporter", "reportSecondPageItemInListClick: resReportData=" + params.toHashMap());
                }
                // An empty eventId also suppresses the report.
                if (!TextUtils.isEmpty(eventId) && params != null) {
                    DataReportHelper.onSingleDelayEvent(eventId, "0", params.toHashMap());
                }
            }
        });

    }


    public final static int CLI_MODULE_TWO = 7;

    public void reportSecondPageListItemExpose(String id, final String data) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                // String.valueOf turns a null data into the text "null", so the key is always
                // present.
                map.put("data", String.valueOf(data));
                ThemeLog.d("VivoDataReporter", "reportSecondPageListItemExpose = " + map.toString());
                // Only this one id is sent through the immediate trace path. Every other id goes
                // through the single delayed path with save mode "0".
                if ("086|001|02|064".equals(id)) {
                    DataReportHelper.onTraceImediateEvent(id, 1, map, null, false);
                } else {
                    DataReportHelper.onSingleDelayEvent(id, "0", map);
                }
            }
        });
    }

    public void reportSettingAccountManageAndSecuritySettingClick(final int menuName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("menu_name", String.valueOf(menuName));
                ThemeLog.d("VivoDataReporter", " reportSettingAccountManageAndSecuritySettingClick " + map);
                DataReportHelper.onTraceDelayEvent("64|16|2|10", 2, map, null, false);
            }
        });
    }

    public void reportSettingEntranceClickExpose(final String buttonName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("button_name", buttonName);
                map.put("modeltype", String.valueOf(getModelType()));
                // The map returned by addScreenType replaces the local one, so anything put
                // afterwards must go onto the returned map.
                map = DataReportHelper.addScreenType(map);
                ThemeLog.d("VivoDataReporter", "reportSettingEntranceClickExpose " + map);
                DataReportHelper.onTraceDelayEvent("64|128|2|10", 1, map, null, false, true);
            }
        });
    }

    public void reportSettingEntranceWindowExpose() {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("modeltype", String.valueOf(getModelType()));
                map = DataReportHelper.addScreenType(map);
                ThemeLog.d("VivoDataReporter", "reportSettingEntranceWindowExpose ");
                DataReportHelper.onTraceDelayEvent("64|128|1|7", 1, map, null, false, true);
            }
        });
    }

    public void reportSettingStatus() {
        // Overseas builds skip the daily settings report before any worker task is queued.
        if(DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> posMap = new HashMap<>();
                // The date string is part of the preference key, so each new day gives a new key
                // and the settings report runs again. Keys from earlier days stay in the
                // preferences.
                String date = ThemeUtils.getCurrentDate(System.currentTimeMillis());
                // Report the setting switches at most once per day
                if (!getExposePrefs(VivoDataReporter.this).getBoolean("vivodatasdk_setting_" + date, false)) {
                    // The fallback passed to getInt differs per switch, 0 for some and 1 for
                    // others. A switch that was never stored is reported with that fallback.
                    posMap.put("cs_st", "" + GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "launcher_infinite_scrolling_enable", 0));
                    posMap.put("cw_st", "" + GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1));
                    posMap.put("di_st", "" + GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "launcher_dynamic_enable", 0));
                    posMap.put("fw_st", "" + GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_holiday_wallpaper_enable", 1));
                    posMap.put("cl_st", "" + GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1));
                    posMap.put("ls_st", "" + GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "lockscreen_sounds_enabled", 0));
                    posMap.put("au_st", ResAutoUpdateUtils.isAutoUpdateEnabled() ? "1" : "0");
                    posMap.put("cpd_switch", SharedPrefUtils.getCpdSwitchState() ? "1" : "0");
                    // On devices that are not flip, the outer-screen switch is always reported as
                    // 0 and the setting is never read.
                    posMap.put("outsidescreen_switch", "" + (CommonUtils2.getInstance().isFlip() ? GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) : 0));
                    DataReportHelper.onTraceImediateEvent("016|000|55|064", 1, posMap, null, false);
                    // The daily flag is written only after the event has been handed off, and
                    // commit() stores it synchronously on this worker thread. If the process ends
                    // between the two steps, the report is sent again the same day.
                    getExposePrefs(VivoDataReporter.this).edit().putBoolean("vivodatasdk_setting_" + date, true).commit();
                }
            }
        });
    }

    /**
     * Runs on the caller's thread. An empty action or sex is left out of the map rather than sent
     * as an empty value.
     */
    public void reportSex(long duration, String action, String sex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(duration));
        if (!TextUtils.isEmpty(action)) {
            map.put("action", action);
        }
        if (!TextUtils.isEmpty(sex)) {
            map.put("sex", sex);
        }
        // The event goes through the shared instance's reportClick, not through this object.
        VivoDataReporter.getInstance().reportClick("001|000|55|064", 1, map, null, false);
    }

    public void reportShareChannelClick(ThemeItem resItem, String channelName) {
        if (resItem == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", "" + resItem.getCategory());
        map.put("resid", resItem.getResId());
        map.put("share_icon", channelName);
        String requestId = resItem.getRequestId();
        String requestTime = resItem.getRequestTime();
        // request_id and request_time are added as a pair. Both must be non-empty, otherwise
        // neither is sent.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            map.put("request_id", requestId);
            map.put("request_time", requestTime);
        }
        map.put("page_from", String.valueOf(resItem.getPageFrom()));
        // alg_id is sent only when it is non-empty.
        if (!TextUtils.isEmpty(resItem.getAlgId())) {
            map.put("alg_id", resItem.getAlgId());
        }
        DataReportHelper.onTraceDelayEvent("093|001|01|064", 1, map, null, false);
    }

    public void reportShareH5ChannelClick(String pagename,String actid,String channelname,int chead) {
        HashMap<String, String> map = new HashMap<>();
        // The "" + prefix turns a null page name or act id into "null", while share_icon is put
        // exactly as given.
        map.put("page_name", "" + pagename);
        map.put("actid", "" + actid);
        map.put("share_icon", channelname);
        map.put("page_type", String.valueOf(chead));
        DataReportHelper.onTraceDelayEvent("097|001|01|064", 2, map, null, false);
    }

    public void reportShareH5DiscoveryChannelClick(String pagename,int chead,String channelname) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "" + pagename);
        map.put("page_type", String.valueOf(chead));
        map.put("share_icon", channelname);
        DataReportHelper.onTraceDelayEvent("64|109|2|10", 2, map, null, false);
    }

    public void reportShareH5DiscoveryExpose(String pagename,int chead) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "" + pagename);
        map.put("page_type", String.valueOf(chead));
        DataReportHelper.onTraceDelayEvent("64|109|1|7", 1, map, null, false);
    }

    public void reportShareH5MenuExpose(String pagename,String actid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "" + pagename);
        map.put("actid", actid);
        DataReportHelper.onTraceDelayEvent("098|001|02|064", 1, map, null, false);
    }

    public void reportShareIconClick(ThemeItem resItem) {
        if (resItem == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", "" + resItem.getCategory());
        map.put("resid", resItem.getResId());
        map.put("res_name", resItem.getName());
        String requestId = resItem.getRequestId();
        String requestTime = resItem.getRequestTime();
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(requestTime)) {
            map.put("request_id", requestId);
            map.put("request_time", requestTime);
        }
        map.put("page_from", String.valueOf(resItem.getPageFrom()));
        if (!TextUtils.isEmpty(resItem.getAlgId())) {
            map.put("alg_id", resItem.getAlgId());
        }

        DataReportHelper.onTraceDelayEvent("073|005|01|064", 1, map, null, false);
    }

    /**
     * The map is filled on the caller's thread and only read inside the task. is_point is 1 when
     * isInApplyRing is true and 0 otherwise.
     */
    public void reportSignDialogCreate(final boolean isInApplyRing) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("is_point", String.valueOf(isInApplyRing ? 1 : 0));

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                VivoDataReporter.getInstance().reportClick("017|000|55|064", 1, map, null, false);
            }
        });
    }

    /**
     * The params map is passed through unchanged and read later on the worker thread, so the
     * caller should not modify it after this call.
     */
    public void reportSingleImmediateEvent(final String eventType, final String saveMode, final Map<String, String> params) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onSingleImmediateEvent(eventType, saveMode, params);
            }
        });
    }

    public void reportSpecialListExpose(final String resIds) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("data", resIds);
                DataReportHelper.onTraceDelayEvent("035|001|02|064", 1, map, null, false);
            }
        });
    }

    public void reportSplashBtnClick(final int page_name, final int button_name, final int is_login) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("page_name", String.valueOf(page_name));
                map.put("button_name", String.valueOf(button_name));
                map.put("is_login", String.valueOf(is_login));
                DataReportHelper.onTraceDelayEvent("099|001|01|064", 1, map, null, false);
            }
        });
    }

    public void reportSplashClick(final String flash_id, final int flash_type) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("flashid", String.valueOf(flash_id));
                map.put("flash_type", String.valueOf(flash_type));
                DataReportHelper.onTraceDelayEvent("044|001|01|064", 1, map, null, false);
            }
        });
    }

    public void reportSplashExpose(final String flash_id, final int flash_type) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("flashid", flash_id);
                map.put("flash_type", String.valueOf(flash_type));
                DataReportHelper.onTraceDelayEvent("044|001|02|064", 1, map, null, false);
            }
        });
    }

    public void reportSplashGiftPreferenceExposure(int is_login) {
        // The map is built on the caller's thread and only read inside the task.
        HashMap<String, String> map = new HashMap<>();
        map.put("is_login", String.valueOf(is_login));
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("64|124|1|7", 1, map, null, false);
            }
        });
    }

    /**
     * For button 1 or 2, resid is sent only when exactly one id is given, and res_pos is always
     * sent. For button 3, the non-empty ids are joined with "|" and res_pos is not sent. Any other
     * button sends button_name alone.
     */
    public void reportSplashGiftsOrBtnOnClick(final int button_name, final ArrayList<String> resIds, final int res_pos) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("button_name", String.valueOf(button_name));
                if (button_name == 1 || button_name == 2) {
                    if (resIds != null && resIds.size() == 1) {
                        map.put("resid", resIds.get(0));
                    }
                    map.put("res_pos", String.valueOf(res_pos));
                } else if (button_name == 3) {
                    // A null or empty list leaves resid out of the map entirely, unlike the
                    // all-empty case below.
                    if (resIds != null && resIds.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < resIds.size(); i++) {
                            if (!TextUtils.isEmpty(resIds.get(i))) {
                                sb.append(resIds.get(i));
                                sb.append("|");
                            }
                        }

                        /* 禮包中沒有資源 */
                        if (sb.length() == 0) {
                            // resid is still sent here, as an empty string, rather than being left
                            // out.
                            map.put("resid", "");
                        } else {
                            // This drops the trailing separator, so ["a", "", "b"] becomes "a|b".
                            map.put("resid", sb.substring(0, sb.length()-1));
                        }
                    }
                }

                DataReportHelper.onTraceDelayEvent("64|124|2|10", 2, map, null, false);
            }
        });
    }

    public void reportSplashJump(final int flash_id, final int flash_type) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("flashid", String.valueOf(flash_id));
                map.put("flash_type", String.valueOf(flash_type));
                DataReportHelper.onTraceDelayEvent("044|001|84|064", 1, map, null, false);
            }
        });
    }

    public void reportSplashSexExpose(final int is_login) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("is_login", String.valueOf(is_login));
                DataReportHelper.onTraceImediateEvent("090|001|02|064", 1, map, null, false);
            }
        });
    }

    public void reportSplashStyleExpose() {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // This event carries no parameters, so a null map is passed.
                DataReportHelper.onTraceDelayEvent("100|001|02|064", 1, null, null, false);
            }
        });
    }

    /**
     * Same shape as reportSex: runs on the caller's thread, and an empty action or style is left
     * out.
     */
    public void reportStyle(long duration, String action, String style) {
        HashMap<String, String> map = new HashMap<>();
        map.put("duration", String.valueOf(duration));
        if (!TextUtils.isEmpty(action)) {
            map.put("action", action);
        }
        if (!TextUtils.isEmpty(style)) {
            map.put("style", style);
        }
        VivoDataReporter.getInstance().reportClick("002|000|55|064", 1, map, null, false);
    }

    public void reportSystemResourceEntrySearchClick(final int themeType, final String keyword, final int cfromKeyword, final int moduleName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                map.put("themetype", String.valueOf(themeType));
                map.put("keyword", keyword);
                map.put("cfrom_keyword", String.valueOf(cfromKeyword));
                map.put("module_name", String.valueOf(moduleName));
                // The click variant uses an id ending in 10 with save mode 2, while the exposure
                // variant below uses an id ending in 7 with save mode 1. The parameters are
                // otherwise identical.
                DataReportHelper.onTraceImediateEvent("64|23|3|10", 2, map, null, false);
            }
        });
    }

    public void reportSystemResourceEntrySearchExposure(final int themeType, final String keyword, final int cfromKeyword, final int moduleName) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                map.put("themetype", String.valueOf(themeType));
                map.put("keyword", keyword);
                map.put("cfrom_keyword", String.valueOf(cfromKeyword));
                map.put("module_name", String.valueOf(moduleName));
                DataReportHelper.onTraceImediateEvent("64|23|3|7", 1, map, null, false);
            }
        });
    }

    public void reportTabFragmentExpose(final String pageName, final String tabId, final String tabName,
                                        final int from, final int pageFrom, final String pagePath) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        // tabId is sent as contenttype and tabName as contentid.
        map.put("contenttype", String.valueOf(tabId));
        map.put("contentid", tabName);
        map.put("themetype", String.valueOf(from));
        map.put("subpage_name", pagePath);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("095|001|02|064", 1, map, null, false);
            }
        });
    }

    public void reportTabItemClick(final String pageName, final String tabId, final String tabName,
                                   final int pos, final int from, final String resId,
                                   ThemeItem item, final int pageFrom, final String pagePath) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("contenttype", String.valueOf(tabId));
        map.put("contentid", tabName);
        map.put("pos", String.valueOf(pos));
        map.put("themetype", String.valueOf(from));
        map.put("resid", String.valueOf(resId));
        // A null item still sends request_id and request_time, as empty strings. Unlike the share
        // reports, these two keys are always present.
        String request_id = item != null ? item.getRequestId() : "";
        String request_time = item != null ? item.getRequestTime() : "";
        map.put("request_id", request_id);
        map.put("request_time", request_time);
        map.put("subpage_name", pagePath);

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("095|002|01|064", 2, map, null, false);
            }
        });
    }

    public void reportTabLayoutClick(int position) {
        // position maps to btname as 8 -> 1, 1003 -> 3, 1010 -> 4, and any other value -> 2.
        int btname = 2;
        if (position == 8) {
            btname = 1;
        } else if (position == 1003) {
            btname = 3;
        } else if (position == 1010) {
            btname = 4;
        }

        final HashMap<String, String> map = new HashMap<>();
        map.put("btname", String.valueOf(btname));

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent("052|001|01|064", 1, map, null, false);
            }
        });
    }

    public void reportTabListRankTop3ExposeOrClick(boolean isClick, int pos,
                                                   final ThemeItem item, final String tabId, final String tabName,
                                                   final String pageName) {
        HashMap<String, String> map = new HashMap<>();
        // Nothing is reported when item is null. This method runs on the caller's thread.
        if (item != null) {
            // isClick true selects the id ending 02|064, and false selects the one ending 01|064.
            String id = isClick ? "095|004|02|064" : "095|004|01|064";
            final String request_id = item.getRequestId();
            final String request_time = item.getRequestTime();
            map.put("request_id", request_id);
            map.put("request_time", request_time);
            map.put("resid", item.getResId());
            map.put("themetype", String.valueOf(item.getCategory()));
            map.put("pos", String.valueOf(pos));
            // tabId is sent as contentid, tabName as page_name and pageName as subpage_name.
            map.put("contentid", tabId);
            map.put("page_name", tabName);
            map.put("subpage_name", pageName);
            DataReportHelper.onTraceImediateEvent(id, 1, map, null, false);
        }

    }

    public void reportThePreviewOfTheDetailsPageIsExposed(int category, String resId, int pos, int previewEntrance, int previewType) {
        // Overseas builds skip this exposure report entirely.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("themetype", "" + category);
        map.put("resid", resId);
        map.put("pos", "" + pos);
        // previewEntrance is sent under the key is_enlarge.
        map.put("is_enlarge", "" + previewEntrance);
        map.put("type", "" + previewType);
        DataReportHelper.onTraceDelayEvent("073|013|02|064", 1, map, null, false);
    }

    public void reportThemeClassItemExpose(final boolean isClick, final int moduleId, final int modulePos, final int category, final int pos) {
        final HashMap<String, String> map = new HashMap<>();
        // The event id is chosen by isClick before the task is queued, and the map is filled on
        // the caller's thread.
        String id = isClick ? "051|014|02|064" : "051|014|01|064";
        map.put("moduleid", String.valueOf(moduleId));
        map.put("module_pos", String.valueOf(modulePos));
        map.put("themetype", String.valueOf(category));
        map.put("pos", String.valueOf(pos));

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceDelayEvent(id, 1, map, null, false);
            }
        });
    }

    public void reportThemeEditerEnterBtnClicked(int from, String resId, String resName, int category,
                                                 ResListUtils.ResListInfo resListInfo, ThemeItem localThemeItem) {
        HashMap<String, String> map = new HashMap<>();
        map.put("from", String.valueOf(from));
        map.put("resid", resId);
        map.put("resname", resName);
        map.put("themetype", String.valueOf(category));
        // p_from is 12 only when resListInfo is non-null and galleBexForm is 5. In every
        // other case it comes from getPFrom, which receives null when resListInfo is null.
        int pFrom = resListInfo == null || resListInfo.galleBexForm != 5 ? DataExposeUtils.getPFrom(resListInfo): 12;
        map.put("p_from", String.valueOf(pFrom));
        String resType = ThemeUtils.getLocalResListReportResType(localThemeItem);
        // localThemeItem must not be null here, because isOfficial is called on it directly.
        // Official items report res_type "3" whatever getLocalResListReportResType returned.
        map.put("res_type", localThemeItem.isOfficial() ? "3" : resType);
        DataReportHelper.addScreenType(map);

        ThreadManager.getInstance().runThread(() -> reportEvent28(map));
    }

    /**
     * Only categoryFrom 1, 4, 6, 7, 8 and 9 have an event id. Any other value returns without
     * queuing a task. The two topic banner methods below use the same set of categories.
     */
    public void reportDalleNexExpose(int categoryFrom, final String bannerId, final int pos) {
        final String id;
        switch (categoryFrom) {
            case 1:
                id = "012|002|02|064";
                break;
            case 4:
                id = "013|002|02|064";
                break;
            case 6:
                id = "014|005|02|064";
                break;
            case 7:
                id = "039|002|02|064";
                break;
            case 8:
                id = "008|008|02|064";
                break;
            case 9:
                id = "018|005|02|064";
                break;
            default:
                id = null;
                break;
        }

        // The default branch sets id to null, so unknown categories stop here.
        if(TextUtils.isEmpty(id)){
            return;
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                map.put("bannerid", String.valueOf(bannerId));
                map.put("pos", String.valueOf(pos));
                DataReportHelper.onTraceDelayEvent(id, 1, map, null, false);
            }
        });
    }

    public void reportDalleNexItemClick(int categoryFrom, final int firstCategory, final String resId, final int pos, final String actionName, final String name) {
        final String id;
        switch (categoryFrom) {
            case 1:
                id = "012|004|01|064";
                break;
            case 4:
                id = "013|004|01|064";
                break;
            case 6:
                id = "014|007|01|064";
                break;
            case 7:
                id = "039|004|01|064";
                break;
            case 8:
                id = "008|010|01|064";
                break;
            case 9:
                id = "018|007|01|064";
                break;
            default:
                id = null;
                break;
        }

        if(TextUtils.isEmpty(id)){
            return;
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("themetype", String.valueOf(firstCategory));
                map.put("resid", String.valueOf(resId));
                map.put("pos", String.valueOf(pos));
                map.put("bannerid", String.valueOf(actionName));
                // resname is added only when firstCategory is 8 or 6.
                if (firstCategory == 8 || firstCategory == 6) {
                    map.put("resname", String.valueOf(name));
                }
                DataReportHelper.onTraceDelayEvent(id, 2, map, null, false);
            }
        });
    }

    public void reportDalleNexItemExpose(int categoryFrom, final String resList) {
        final String id;
        switch (categoryFrom) {
            case 1:
                id = "012|004|02|064";
                break;
            case 4:
                id = "013|004|02|064";
                break;
            case 6:
                id = "014|007|02|064";
                break;
            case 7:
                id = "039|004|02|064";
                break;
            case 8:
                id = "008|010|02|064";
                break;
            case 9:
                id = "018|007|02|064";
                break;
            default:
                id = null;
                break;
        }

        if(TextUtils.isEmpty(id)){
            return;
        }

        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("data", resList);
                DataReportHelper.onTraceDelayEvent(id, 1, map, null, false);
            }
        });
    }

    /**
     * Unlike reportDalleNexItemClick, resname is always sent here, and a null name becomes
     * "null".
     */
    public void reportDalleNexListClick(final int firstCategory, final String resId, final int pos, final String actionName, final String name) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("themetype", String.valueOf(firstCategory));
                map.put("resid", String.valueOf(resId));
                map.put("pos", String.valueOf(pos));
                map.put("resname", String.valueOf(name));
                map.put("bannerid", String.valueOf(actionName));
                DataReportHelper.onTraceDelayEvent("040|001|01|064", 2, map, null, false);
            }
        });
    }

    /**
     * The caller supplies resList already formatted, and it is sent under the key data as given.
     */
    public void reportDalleNexListExpose(final String resList) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("data", resList);
                DataReportHelper.onTraceDelayEvent("040|001|02|064", 1, map, null, false);
            }
        });
    }

    public static final int TYPE_FIVE = 5;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_EIGHT = 8;
    public static final int CLI_MODULE_FOUR = 9;
    public static final String STR_TYPE_TWO = "2";
    public static final int TYPE_ONE = 1;
    public static final String STR_TYPE_ONE = "1";
    public static final int TYPE_TWO = 2;

    public void reportDalleNexMoreClick(int position, String bannerid, String contentId, int pos) {
        final String eventId;
        // Each supported position has its own event id; any other position leaves the id null and
        // nothing is reported.
        if (position == 1) {
            eventId = "012|003|01|064";
        } else if (position == 4) {
            eventId = "013|003|01|064";
        } else if (position == 6) {
            eventId = "014|006|01|064";
        } else if (position == 7) {
            eventId = "039|003|01|064";
        } else if (position == 8) {
            eventId = "008|009|01|064";
        } else if (position == 9) {
            eventId = "018|006|01|064";
        } else {
            eventId = null;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> keyValue = new HashMap<>();
                // String.valueOf turns a null bannerid into the text "null", while a null
                // contentId is put as null.
                keyValue.put("bannerid", String.valueOf(bannerid));
                keyValue.put("contentid", contentId);
                keyValue.put("pos", String.valueOf(pos));
                DataReportHelper.onTraceDelayEvent(eventId, 2, keyValue, null, false);
            }
        });
    }

    public void reportTrafficDlgClick(final String icon_name) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("icon_name", icon_name);
                DataReportHelper.onTraceImediateEvent("011|002|01|064", 1, params, null, false);
            }
        });
    }

    public void reportTrafficDlgLoad() {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("011|000|55|064", 1, null, null, false);
            }
        });
    }

    public void reportTrafficDlgVcardLinkClick() {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("011|001|01|064", 1, null, null, false);
            }
        });
    }

    public void reportTryUseResBuy(final String resID, final int type, final String orderId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resID);
                params.put("themetype", String.valueOf(type));
                params.put("orderid", orderId);
                DataReportHelper.onSingleDelayEvent("00011|064", "0", params);
            }
        });
    }

    public void reportTryUseResBuyIfneed(final String resID, final String tryUseID, final int type, final String orderId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // The current try-use id is read on the worker thread when the task runs, not when
                // this method is called.
                String currentID = TryUseUtils.getTryUseId(ThemeApp.getInstance(), type);
                // Reports only when the given try-use id is non-empty and still matches the
                // current one for this type.
                if (!TextUtils.isEmpty(tryUseID) && TextUtils.equals(tryUseID, currentID)) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("resid", resID);
                    params.put("themetype", String.valueOf(type));
                    params.put("orderid", orderId);
                    DataReportHelper.onSingleDelayEvent("00011|064", "0", params);
                }
            }
        });
    }

    public void reportTryuseNotificationClick(int button_name){
        // The map is built on the calling thread and only read by the queued task.
        final HashMap<String,String> keyValue = new HashMap<>();
        keyValue.put("button_name", String.valueOf(button_name));
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent("084|001|01|064", 1, keyValue, null, false);
            }
        });
    }

    public void reportUserAppEnter(long time) {
        // Overseas devices never report app enter time.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("duration", "" + time);
                DataReportHelper.onSingleDelayEvent("00052|064", "", params);
            }
        });
    }

    public void reportUserEnter(final int setPath, final long time, final String fromPkgName, final int fromSetThemeType) {
        PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        // The remind flag is read on the calling thread before the task is queued; the other
        // account values are read later on the worker thread.
        final String isRemind = String.valueOf(BusinessAbilityHelper.getDeskTopMsg());
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                Boolean vcard = BusinessAbilityHelper.freeDataTraffic();
                boolean showIcon = SharedPrefUtils.getBooleanSpValue("desktop_icon_switch_status", false);
                int unreadMsgCount = BusinessAbilityHelper.getUnreadDesktopMsgCount();
                // On mobile data without free traffic, the stored "v_card" preference replaces the
                // live value.
                if (NetworkUtilities.isMobileNetworkConnected() && !vcard) {
                    ThemeLog.d("VivoDataReporter", "get vcard states for sp");
                    vcard = VivoDataReporter.getExposePrefs(VivoDataReporter.this).getBoolean("v_card", false);
                }
                params.put("setpath", "" + setPath);
                // setPath 4 carries the source package; paths 1, 18 and 21 carry the theme type
                // they were entered from.
                if (setPath == ReportCode.CODE_4) {
                    params.put("fromPkgName", fromPkgName);
                } else if (setPath == ReportCode.CODE_1) {
                    params.put("fromset_themetype", String.valueOf(fromSetThemeType));
                } else if (setPath == 18) {
                    params.put("fromset_themetype", String.valueOf(fromSetThemeType));
                } else if (setPath == 21) {
                    params.put("fromset_themetype", String.valueOf(fromSetThemeType));
                }
                // Path 18 sends only setpath and its theme type, without the share, card, remind
                // and icon fields.
                if (18 != setPath) {
                    // share_page is "1" only when the source package is exactly "h5.share".
                    params.put("share_page", TextUtils.equals("h5.share",fromPkgName) ? "1" : "0");
                    params.put("v_card", vcard ? "1" : "0");
                    params.put("is_remind", isRemind);
                    params.put("icon_red_num", String.valueOf(unreadMsgCount));
                    params.put("icon_mes_status", showIcon ? "1" : "0");
                    if (!TextUtils.isEmpty(ThemeConstants.sThName)) {
                        params.put("th_name", ThemeConstants.sThName);
                    }
                }
                ThemeLog.d("VivoDataReporter", "reportUserEnter, setPath:" + setPath + ", vcard:" + vcard);
                DataReportHelper.onSingleImmediateEvent("00004|064", "" + time, params);
                // Runs after the enter event on the same worker thread, so the download count
                // always follows it.
                reportResDownloadNum(setPath); // 上报资源数量
            }
        });
    }

    public void reportUserPageEnter(final long duration, final String pagename, final int themetype, final String resId, final int pagefrom) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("duration", "" + duration);
                params.put("page_name", pagename);
                params.put("contenttype", "" + themetype);
                params.put("contentid", resId);
                params.put("themetype", "" + pagefrom);
                DataReportHelper.onSingleDelayEvent("00049|064", "", params);
            }
        });
    }

    /**
     * Unlike most reporters here, this runs on the calling thread with no executor.
     */
    public void reportVideoPreviewFailedToLoad(int themetype, String resId, long time) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("themetype", "" + themetype);
        params.put("resid", resId);
        params.put("load_time", "" + time);
        DataReportHelper.onTraceDelayEvent("00057|064", 1, params, null, false);
    }

    /**
     * Runs on the calling thread; item must not be null because its category is read at once.
     */
    public void reportSolbeDorButtonClick(ThemeItem item, int button_name) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("themetype", String.valueOf(item.getCategory()));
        keyValue.put("resid", String.valueOf(item.getResId()));
        keyValue.put("button_name", String.valueOf(button_name));
        DataReportHelper.onTraceDelayEvent("102|002|01|064", 2, keyValue, null, false);
    }

    public void reportSolbeDorDialogClick(int pop_name, int button_name) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("pop_name", String.valueOf(pop_name));
        keyValue.put("button_name", String.valueOf(button_name));
        DataReportHelper.onTraceDelayEvent("102|003|01|064", 2, keyValue, null, false);
    }

    public void reportSolbeDorFullPreviewExpose(ThemeItem item, int expouse_type) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("themetype", String.valueOf(item.getCategory()));
        keyValue.put("resid", String.valueOf(item.getResId()));
        keyValue.put("expousetype", String.valueOf(expouse_type));
        DataReportHelper.onTraceDelayEvent("103|001|02|064", 1, keyValue, null, false);
    }

    public void reportSolbeDorLableExpose(ThemeItem item, ArrayList<String> labels) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("themetype", String.valueOf(item.getCategory()));
        keyValue.put("resid", String.valueOf(item.getResId()));
        // Labels are joined with ";" and the trailing separator is dropped, so ["a", "b"] gives
        // "a;b"; a null or empty list leaves label_name out.
        if (labels != null && labels.size() > 0) {
            StringBuilder labelBuilder = new StringBuilder();
            for (String l: labels) {
                labelBuilder.append(l);
                labelBuilder.append(";");
            }
            // A null label is appended as the text "null".
            keyValue.put("label_name", labelBuilder.substring(0, labelBuilder.length() -1));
        }
        ThemeLog.d("VivoDataReporter","params:" + keyValue.toString());
        DataReportHelper.onTraceDelayEvent("102|004|02|064", 1, keyValue, null, false);
    }

    public void reportSolbeDorLableClick(ThemeItem item, String labelName) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("themetype", String.valueOf(item.getCategory()));
        keyValue.put("resid", String.valueOf(item.getResId()));
        keyValue.put("label_name", labelName);
        DataReportHelper.onTraceDelayEvent("102|004|01|064", 1, keyValue, null, false);
    }

    public void reportVipPushReport(final int push_type, final String push_title, final boolean isVip, final long messageId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> keyValue = new HashMap<>();
                keyValue.put("push_type", String.valueOf(push_type));
                keyValue.put("push_title", push_title);
                keyValue.put("messageid", String.valueOf(messageId));
                // VIP pushes use a separate event id and trace type 2; others use trace type 1.
                DataReportHelper.onTraceImediateEvent(isVip ? "64|141|1|10" : "64|141|1|7", isVip ? 2 : 1, keyValue, null, false);
            }
        });

    }

    public void reportVivoData(final String eventId, final int traceType, final Map<String, String> params) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent(eventId, traceType, params, null, false);
            }
        });
    }

    public void reportWallpaperApply(boolean applied, ThemeWallpaperInfo themeWallpaperInfo) {
        if (!applied || !(themeWallpaperInfo instanceof ThemeWallpaperInfoInUse)) {
            return;
        }
        ThemeWallpaperInfoInUse curWallpaperInfo = (ThemeWallpaperInfoInUse) themeWallpaperInfo;
        int applySecnce = ((ThemeWallpaperInfoInUse) themeWallpaperInfo).applyScene;
        // Scenes 9 and 2 are never reported; only an applied ThemeWallpaperInfoInUse gets past the
        // check above.
        if (applySecnce == 9 || applySecnce == 2) {
            return;
        }
        boolean isOversea = ThemeUtils.isOverseas();
        if (themeWallpaperInfo.type == 9) {
            // Overseas builds hand the wallpaper to the beauty wallpaper adapter before applying
            // and return, so no apply status is reported from here.
            if (isOversea) {
                WallpaperApplyHook beautyWallpaperModuleAdapter = WallpaperApplyHook.getInstance();
                if (beautyWallpaperModuleAdapter != null) {
                    beautyWallpaperModuleAdapter.beforeApplyWallpaper(curWallpaperInfo);
                }
                return;
            }
            String applyPkg = curWallpaperInfo.type == 1 ? WallpaperUseFlagHelper.getApplyPkgForWallpaper(ThemeApp.getInstance()) : WallpaperUseFlagHelper.getApplyPkgForOthers(ThemeApp.getInstance());
            // Built-in wallpapers carry no server id, so their file name is reported as the
            // resource id.
            String resId = curWallpaperInfo.isInnerRes ? curWallpaperInfo.wallpaperName : curWallpaperInfo.id.resId;
            String wallpaperSourceType = getWallpaperSourceType(curWallpaperInfo);

            int applyType = 9;
            String resIdAdn = resId;
            if (curWallpaperInfo.subType == 2 || curWallpaperInfo.isLivePhoto()) {
                // Album and live photo wallpapers get an "ALBLUM_" prefix, so resId "123" is
                // reported as "ALBLUM_123".
                resIdAdn = "ALBLUM_" + resId;
            }
            getInstance().reportApplyStatusWithApplyResType(applyType, applyPkg, resIdAdn, 0, curWallpaperInfo.wallpaperName, wallpaperSourceType);
        } else if (curWallpaperInfo.isLiveWallpaper()) {
            if (isOversea) {
                WallpaperApplyHook beautyWallpaperModuleAdapter = WallpaperApplyHook.getInstance();
                if (beautyWallpaperModuleAdapter != null) {
                    beautyWallpaperModuleAdapter.beforeApplyWallpaper(curWallpaperInfo);
                }
                return;
            }
            String resId = curWallpaperInfo.id.resId;
            String wallpaperSourceType = getWallpaperSourceType(curWallpaperInfo);

            int applyType = curWallpaperInfo.type;
            String resIdAdn = resId;
            if (curWallpaperInfo.subType == 2 || curWallpaperInfo.isLivePhoto()) {
                resIdAdn = "ALBLUM_" + resId;
            }
            if(curWallpaperInfo.applyScene != 9) {
                // Live wallpapers report with the static defaultPkgName, which starts empty and is
                // shared by every instance.
                getInstance().reportApplyStatusWithApplyResType(applyType, defaultPkgName, resIdAdn, 0, curWallpaperInfo.wallpaperName, wallpaperSourceType);
            }
        }
    }

    public void reportWallpaperClassBtnClick(int type_id) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("themetype", String.valueOf(type_id));
        getInstance().reportClick("018|003|01|064", 2, keyValue, null, false);
    }

    public void reportWallpaperClassListClick(int type_id, String sort_id) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("themetype", String.valueOf(type_id));
        // A null sort_id is reported as the text "null".
        keyValue.put("sort_id", String.valueOf(sort_id));
        getInstance().reportClick("020|001|01|064", 2, keyValue, null, false);
    }

    public void reportWallpaperLableClick(ThemeItem item,String labelName) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("themetype", String.valueOf(item.getCategory()));
        keyValue.put("resid", String.valueOf(item.getResId()));
        keyValue.put("label_name", labelName);
        ThemeLog.d("VivoDataReporter", " reportWallpaperLableClick " + keyValue.toString());
        // Shares its event id with the label exposure below; only the parameters differ.
        DataReportHelper.onTraceDelayEvent("019|015|02|064", 1, keyValue, null, false);
    }

    public void reportWallpaperLableExpose(ThemeItem item, ArrayList<String> labels) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("themetype", String.valueOf(item.getCategory()));
        keyValue.put("resid", String.valueOf(item.getResId()));
        if (labels != null && labels.size() > 0) {
            StringBuilder labelBuilder = new StringBuilder();
            for (String l: labels) {
                labelBuilder.append(l);
                labelBuilder.append(";");
            }
            keyValue.put("label_name", labelBuilder.substring(0, labelBuilder.length() -1));
        }
        ThemeLog.d("VivoDataReporter"," reportWallpaperLableExpose " + keyValue.toString());
        // Same event id as the label click above.
        DataReportHelper.onTraceDelayEvent("019|015|02|064", 1, keyValue, null, false);
    }

    public void reportWallpaperPreview(final HashMap<String, String> keyValue, final String eventId, final int traceType) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onTraceImediateEvent(eventId, traceType, keyValue, null, false);
            }
        });
    }

    public void reportWallpaperPreviewDuration(final String resId, final long duration, final int position, final long timeStamp, final ThemeItem item) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> keyValue = new HashMap<>();
                keyValue.put("resid", resId);
                keyValue.put("duration", String.valueOf(duration));
                // themetype is always 9 here, whatever the item's own category.
                keyValue.put("themetype", String.valueOf(9));
                keyValue.put("timestamp", String.valueOf(timeStamp));
                keyValue.put("pos", String.valueOf(position));
                if (item != null) {
                    String requestID = item.getRequestId();
                    String requestTime = item.getRequestTime();
                    // request_id and request_time are added together or not at all, and only when
                    // both are non-empty.
                    if (!TextUtils.isEmpty(requestID) && !TextUtils.isEmpty(requestTime) ) {
                        keyValue.put("request_id", requestID);
                        keyValue.put("request_time", requestTime);
                    }
                    // page_from is added for any non-null item, even when the request fields are
                    // left out.
                    keyValue.put("page_from", String.valueOf(item.getPageFrom()));
                    // 算法 id
                    if (!TextUtils.isEmpty(item.getAlgId())) {
                        keyValue.put("alg_id", item.getAlgId());
                    }
                }
                DataReportHelper.onTraceImediateEvent("019|001|30|064", 1, keyValue, null, false);
            }
        });
    }

    public void reportWallpaperUseStatus(String filePath) {
        // Built before dispatch; the task reads this map later on the worker thread.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("data", filePath);
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                DataReportHelper.onSingleImmediateEvent("00053|064", "0", params);
            }
        });
    }

    public void reportWeileLockScreenEngine(final ThemeItem item) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                // The item is read on the worker thread, so a null item fails there and not in the
                // caller.
                params.put("themetype", "" + item.getCategory());
                params.put("resid", item.getResId());
                DataReportHelper.onSingleDelayEvent("64|10003", "0", params);
            }
        });
    }

    /**
     * 小部件申请弹窗中按钮的点击
     *
     * @param item 小部件实体
     * @param buttonName 按钮名
     * @param widgetSize 小部件条目对应的挂件尺寸
     * @param expId 实验id
     */
    public void reportWidgetApplyWindowButtonClick(ThemeItem item, String buttonName, String widgetSize, String expId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                // A null item still sends the event, but with an empty parameter map.
                if (item != null) {
                    params.put("resid", item.getResId());
                    params.put("themetype", String.valueOf(item.getCategory()));
                    params.put("button_name", buttonName);

                    List<WidgetExtra> widgetExtraList = item.getWidgetExtraList();
                    // The labeled break leaves the whole block at the first entry whose name
                    // equals widgetSize, so later entries with the same name are ignored.
                    calOuter:
                    if (widgetExtraList != null && !widgetExtraList.isEmpty()) {
                        for (WidgetExtra widgetExtra : widgetExtraList) {
                            // 根据尺寸去list中找到对应的挂件
                            if (TextUtils.equals(widgetSize, widgetExtra.getName())) {
                                // 提取挂件的模板/卡片类型/卡片id
                                params.put("templet_type", widgetExtra.getType());
                                params.put("sub_templet_type", widgetExtra.getSubtype());
                                params.put("card_id", widgetExtra.getId());
                                break calOuter;
                            }
                        }
                    }
                    // 挂件尺寸取 "_" 分隔的中间一段
                    if (!TextUtils.isEmpty(widgetSize)) {
                        // card_size is the middle of exactly three "_" parts, so "p_2x2_q" gives
                        // "2x2"; any other count leaves card_size out.
                        String[] splitResult = widgetSize.split("_");
                        if (splitResult != null && splitResult.length == 3) {
                            params.put("card_size", splitResult[1]);
                        }
                    }
                    params.put("expid", expId);
                }
                DataReportHelper.onTraceDelayEvent("64|136|1|10", 1, params, null, false);
            }
        });
    }

    /**
     * 小部件申请弹窗显示时的曝光
     *
     * @param item 小部件实体
     * @param expId 实验id
     */
    public void reportWidgetApplyWindowExposure(ThemeItem item, String expId) {
        ThreadManager.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                // A null item still sends the exposure event with no parameters.
                if (item != null) {
                    params.put("resid", item.getResId());
                    params.put("themetype", String.valueOf(item.getCategory()));
                    params.put("expid", expId);
                }
                DataReportHelper.onTraceDelayEvent("64|136|1|7", 1, params, null, false);
            }
        });
    }

    /**
     * 小部件编辑器点击上报
     */
    public void reportWidgetEditorClick(Map<String, String> editorInfo, int traceType, String traceId) {
        // Forwards the map and trace values unchanged on the worker thread.
        ThreadManager.getInstance().runThread(() ->
                reportWidgetCardClick(traceType, traceId, editorInfo)
        );
    }

    /**
     * 小部件编辑器曝光上报
     */
    public void reportWidgetEditorExposure(Map<String, String> editorInfo) {
        // Only the exposure path drops a null map; the click path above passes it through as
        // given.
        if (editorInfo == null) {
            return;
        }
        ThreadManager.getInstance().runThread(() ->
                reportWidgetCardExpose(editorInfo)
        );
    }

    /**
     * Builds the resource JSON for an applied item from stored apply preferences.
     */
    public final String buildResourceInfo(ThemeItem themeItem) {
        if (null != themeItem) {
            try {
                boolean isDiy = ApplyThemeUtils.isDiyTheme();
                ThemeItem diyItem = null;
                DiyEntry diyEntry = null;
                if (isDiy) {
                    diyEntry = BusinessAbilityHelper.getCurDiyEntry();
                }
                if (isDiy && diyEntry != null) {
                    diyItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), diyEntry.getPackageId(), 10);
                }
                ThemeLog.i("VivoDataReporter","reportResourceInformationCombination --- : " + themeItem.toString());
                String resId = themeItem.getResId();
                int themType = themeItem.getCategory();

                // Preference keys are category followed by resId, so category 1 with resId "abc"
                // gives the key "1abc".
                boolean viewType = MmkvUtils.getBooleanValue(MmkvUtils.PREF_VIP_TYPE, themType + resId, false);
                String viewTypes;
                // For a DIY theme the start time recorded for the DIY entry's package (category
                // 10) is copied under this item's key, so later reads for this item see the same
                // time.
                if (isDiy && diyEntry != null && diyItem != null) {
                    viewTypes = MmkvUtils.getStringValue(MmkvUtils.PREF_START_TIME, diyItem.getCategory() + diyItem.getResId(), "-1");
                    MmkvUtils.putStringValue(MmkvUtils.PREF_START_TIME, themType + resId, viewTypes);
                } else {
                    viewTypes = MmkvUtils.getStringValue(MmkvUtils.PREF_START_TIME, themType + resId, "-1");
                }

                // Missing values fall back to "0" for type, "4" for status and "0" for relate, and
                // start time falls back to "-1".
                String listTypes = MmkvUtils.getStringValue(MmkvUtils.PREF_TYPE, themType + resId, "0");
                String resStatus = MmkvUtils.getStringValue(MmkvUtils.PREF_RES_STATUS, themType + resId, "4");
                String isRelate = MmkvUtils.getStringValue(MmkvUtils.PREF_IS_RELATE, themType + resId, "0");
                // Category CODE_1 and 105 report list_type "0"; every other category reports "1".
                String list_type = themType != ReportCode.CODE_1 && themType != 105 ? "1" : "0";
                return buildResourceJson(resId, themType, viewType, list_type, resStatus, isRelate, viewTypes, listTypes, false).toString();
            } catch (Exception e) {
                ThemeLog.i("VivoDataReporter","getCurrentApplicationResources : " + e.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * 记录搜索关键字
     */
    public void setKeyword(String keyword){
        cachedString = keyword;
    }

    /**
     * 记录搜索结果信息
     * @param item 搜索结果信息
     */
    public void setSearchAiItem(RequestAiItem item) {
        requestAiItem = item;
    }

    public void setSearchKeyAndFrom(int eventType){
        this.eventType = eventType;
    }

    public final String buildResourceJson(String resId, int resType, boolean viewType, String list_type, String resStatus, String isRelate, String start_time, String list_types, boolean isOfficial) {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resid", resId);
            jsonObject.put("themetype", resType);
            // viptype is 1 for VIP and 2 otherwise, never 0.
            jsonObject.put("viptype", viewType ? 1 : 2);
            jsonObject.put("list_type", list_type);
            jsonObject.put("res_status", resStatus);
            jsonObject.put("is_relate", isRelate);
            jsonObject.put("res_start_time", start_time);
            jsonObject.put("is_official", isOfficial ? "1" : "0");
            jsonObject.put("type", list_types);
            return jsonObject.toString();
        }catch (Exception e){
            ThemeLog.i("VivoDataReporter","getCurrentApplicationResources : " + e.getMessage());
        }
        return "";
    }


    /**
     * setPath and category checks above compare against these codes.
     */
    public static class ReportCode {
        public static final int CODE_1 = 1;
        public static final int CODE_2 = 2;
        public static final int CODE_3 = 3;
        public static final int CODE_4 = 4;
        public static final int CODE_5 = 5;
        public static final int CODE_6 = 6;
        public static final int CODE_7 = 7;
        public static final int CODE_8 = 8;
        public static final int CODE_9 = 9;
    }
}
