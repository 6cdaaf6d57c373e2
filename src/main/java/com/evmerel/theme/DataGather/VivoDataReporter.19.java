package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SettingsPrefsUtils;
import com.evmerel.theme.utils.ServiceTypeUtils;
import com.evmerel.theme.utils.ThemeCommonUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import executor.TaskExecutor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import autoupdate.AutoUpdateUtils;

/**
 * Reporting helpers that build a string map of event parameters and hand it to TraceEventReporter
 * under a fixed event id. Most of them run that work on a TaskExecutor thread instead of the
 * caller's thread.
 */
public class VivoDataReporter {
    public static final String CONTROL_SOURCE_OFF = "2";
    public static final String CONTROL_SOURCE_ON = "1";

    public final static int CLI_MODULE_TWO = 7;
    public RequestAiItem requestAiItem = null;

    public void reportSecondPageListItemExpose(String id, final String data) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                // String.valueOf turns a null data into the text "null", so the key is always
                // present.
                map.put("data", String.valueOf(data));
                LogUtils.d("VivoDataReporter", "reportSecondPageListItemExpose = " + map.toString());
                // Only this one id is sent through the immediate trace path. Every other id goes
                // through the single delayed path with save mode "0".
                if ("086|001|02|064".equals(id)) {
                    TraceEventReporter.onTraceImediateEvent(id, 1, map, null, false);
                } else {
                    TraceEventReporter.onSingleDelayEvent(id, "0", map);
                }
            }
        });
    }

    public void reportSettingAccountManageAndSecuritySettingClick(final int menuName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("menu_name", String.valueOf(menuName));
                LogUtils.d("VivoDataReporter", " reportSettingAccountManageAndSecuritySettingClick " + map);
                TraceEventReporter.onTraceDelayEvent("64|16|2|10", 2, map, null, false);
            }
        });
    }

    public void reportSettingEntranceClickExpose(final String buttonName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("button_name", buttonName);
                map.put("modeltype", String.valueOf(getModelType()));
                // The map returned by addScreenType replaces the local one, so anything put
                // afterwards must go onto the returned map.
                map = TraceEventReporter.addScreenType(map);
                LogUtils.d("VivoDataReporter", "reportSettingEntranceClickExpose " + map);
                TraceEventReporter.onTraceDelayEvent("64|128|2|10", 1, map, null, false, true);
            }
        });
    }

    public void reportSettingEntranceWindowExpose() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("modeltype", String.valueOf(getModelType()));
                map = TraceEventReporter.addScreenType(map);
                LogUtils.d("VivoDataReporter", "reportSettingEntranceWindowExpose ");
                TraceEventReporter.onTraceDelayEvent("64|128|1|7", 1, map, null, false, true);
            }
        });
    }

    public void reportSettingStatus() {
        // Overseas builds skip the daily settings report before any worker task is queued.
        if(DeviceTypeUtils.isOverseas()) {
            return;
        }
        TaskExecutor.getInstance().runThread(new Runnable() {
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
                    posMap.put("cs_st", "" + SettingsPrefsUtils.getInt(ThemeApp.getInstance(), "launcher_infinite_scrolling_enable", 0));
                    posMap.put("cw_st", "" + SettingsPrefsUtils.getInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1));
                    posMap.put("di_st", "" + SettingsPrefsUtils.getInt(ThemeApp.getInstance(), "launcher_dynamic_enable", 0));
                    posMap.put("fw_st", "" + SettingsPrefsUtils.getInt(ThemeApp.getInstance(), "change_holiday_wallpaper_enable", 1));
                    posMap.put("cl_st", "" + SettingsPrefsUtils.getInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1));
                    posMap.put("ls_st", "" + SettingsPrefsUtils.getInt(ThemeApp.getInstance(), "lockscreen_sounds_enabled", 0));
                    posMap.put("au_st", AutoUpdateUtils.isAutoUpdateEnabled() ? "1" : "0");
                    posMap.put("cpd_switch", ServiceTypeUtils.getCpdSwitchState() ? "1" : "0");
                    // On devices that are not flip, the outer-screen switch is always reported as
                    // 0 and the setting is never read.
                    posMap.put("outsidescreen_switch", "" + (ThemeCommonUtils.getInstance().isFlip() ? SettingsPrefsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) : 0));
                    TraceEventReporter.onTraceImediateEvent("016|000|55|064", 1, posMap, null, false);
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
        TraceEventReporter.onTraceDelayEvent("093|001|01|064", 1, map, null, false);
    }

    public void reportShareH5ChannelClick(String pagename,String actid,String channelname,int chead) {
        HashMap<String, String> map = new HashMap<>();
        // The "" + prefix turns a null page name or act id into "null", while share_icon is put
        // exactly as given.
        map.put("page_name", "" + pagename);
        map.put("actid", "" + actid);
        map.put("share_icon", channelname);
        map.put("page_type", String.valueOf(chead));
        TraceEventReporter.onTraceDelayEvent("097|001|01|064", 2, map, null, false);
    }

    public void reportShareH5DiscoveryChannelClick(String pagename,int chead,String channelname) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "" + pagename);
        map.put("page_type", String.valueOf(chead));
        map.put("share_icon", channelname);
        TraceEventReporter.onTraceDelayEvent("64|109|2|10", 2, map, null, false);
    }

    public void reportShareH5DiscoveryExpose(String pagename,int chead) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "" + pagename);
        map.put("page_type", String.valueOf(chead));
        TraceEventReporter.onTraceDelayEvent("64|109|1|7", 1, map, null, false);
    }

    public void reportShareH5MenuExpose(String pagename,String actid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "" + pagename);
        map.put("actid", actid);
        TraceEventReporter.onTraceDelayEvent("098|001|02|064", 1, map, null, false);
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

        TraceEventReporter.onTraceDelayEvent("073|005|01|064", 1, map, null, false);
    }

    /**
     * The map is filled on the caller's thread and only read inside the task. is_point is 1 when
     * isInApplyRing is true and 0 otherwise.
     */
    public void reportSignDialogCreate(final boolean isInApplyRing) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("is_point", String.valueOf(isInApplyRing ? 1 : 0));

        TaskExecutor.getInstance().runThread(new Runnable() {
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
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onSingleImmediateEvent(eventType, saveMode, params);
            }
        });
    }

    public void reportSpecialListExpose(final String resIds) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("data", resIds);
                TraceEventReporter.onTraceDelayEvent("035|001|02|064", 1, map, null, false);
            }
        });
    }

    public void reportSplashBtnClick(final int page_name, final int button_name, final int is_login) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("page_name", String.valueOf(page_name));
                map.put("button_name", String.valueOf(button_name));
                map.put("is_login", String.valueOf(is_login));
                TraceEventReporter.onTraceDelayEvent("099|001|01|064", 1, map, null, false);
            }
        });
    }

    public void reportSplashClick(final String flash_id, final int flash_type) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("flashid", String.valueOf(flash_id));
                map.put("flash_type", String.valueOf(flash_type));
                TraceEventReporter.onTraceDelayEvent("044|001|01|064", 1, map, null, false);
            }
        });
    }

    public void reportSplashExpose(final String flash_id, final int flash_type) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("flashid", flash_id);
                map.put("flash_type", String.valueOf(flash_type));
                TraceEventReporter.onTraceDelayEvent("044|001|02|064", 1, map, null, false);
            }
        });
    }

    public void reportSplashGiftPreferenceExposure(int is_login) {
        // The map is built on the caller's thread and only read inside the task.
        HashMap<String, String> map = new HashMap<>();
        map.put("is_login", String.valueOf(is_login));
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("64|124|1|7", 1, map, null, false);
            }
        });
    }

    /**
     * For button 1 or 2, resid is sent only when exactly one id is given, and res_pos is always
     * sent. For button 3, the non-empty ids are joined with "|" and res_pos is not sent. Any other
     * button sends button_name alone.
     */
    public void reportSplashGiftsOrBtnOnClick(final int button_name, final ArrayList<String> resIds, final int res_pos) {
        TaskExecutor.getInstance().runThread(new Runnable() {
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

                TraceEventReporter.onTraceDelayEvent("64|124|2|10", 2, map, null, false);
            }
        });
    }

    public void reportSplashJump(final int flash_id, final int flash_type) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("flashid", String.valueOf(flash_id));
                map.put("flash_type", String.valueOf(flash_type));
                TraceEventReporter.onTraceDelayEvent("044|001|84|064", 1, map, null, false);
            }
        });
    }

    public void reportSplashSexExpose(final int is_login) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("is_login", String.valueOf(is_login));
                TraceEventReporter.onTraceImediateEvent("090|001|02|064", 1, map, null, false);
            }
        });
    }

    public void reportSplashStyleExpose() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // This event carries no parameters, so a null map is passed.
                TraceEventReporter.onTraceDelayEvent("100|001|02|064", 1, null, null, false);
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
        TaskExecutor.getInstance().runThread(new Runnable() {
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
                TraceEventReporter.onTraceImediateEvent("64|23|3|10", 2, map, null, false);
            }
        });
    }

    public void reportSystemResourceEntrySearchExposure(final int themeType, final String keyword, final int cfromKeyword, final int moduleName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                map.put("themetype", String.valueOf(themeType));
                map.put("keyword", keyword);
                map.put("cfrom_keyword", String.valueOf(cfromKeyword));
                map.put("module_name", String.valueOf(moduleName));
                TraceEventReporter.onTraceImediateEvent("64|23|3|7", 1, map, null, false);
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

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("095|001|02|064", 1, map, null, false);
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

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("095|002|01|064", 2, map, null, false);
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

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent("052|001|01|064", 1, map, null, false);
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
            TraceEventReporter.onTraceImediateEvent(id, 1, map, null, false);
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
        TraceEventReporter.onTraceDelayEvent("073|013|02|064", 1, map, null, false);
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

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent(id, 1, map, null, false);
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
        TraceEventReporter.addScreenType(map);

        TaskExecutor.getInstance().runThread(() -> reportEvent28(map));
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

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                final HashMap<String, String> map = new HashMap<>();
                map.put("bannerid", String.valueOf(bannerId));
                map.put("pos", String.valueOf(pos));
                TraceEventReporter.onTraceDelayEvent(id, 1, map, null, false);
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

        TaskExecutor.getInstance().runThread(new Runnable() {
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
                TraceEventReporter.onTraceDelayEvent(id, 2, map, null, false);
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

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("data", resList);
                TraceEventReporter.onTraceDelayEvent(id, 1, map, null, false);
            }
        });
    }

    /**
     * Unlike reportDalleNexItemClick, resname is always sent here, and a null name becomes
     * "null".
     */
    public void reportDalleNexListClick(final int firstCategory, final String resId, final int pos, final String actionName, final String name) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("themetype", String.valueOf(firstCategory));
                map.put("resid", String.valueOf(resId));
                map.put("pos", String.valueOf(pos));
                map.put("resname", String.valueOf(name));
                map.put("bannerid", String.valueOf(actionName));
                TraceEventReporter.onTraceDelayEvent("040|001|01|064", 2, map, null, false);
            }
        });
    }

    /**
     * The caller supplies resList already formatted, and it is sent under the key data as given.
     */
    public void reportDalleNexListExpose(final String resList) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<>();
                map.put("data", resList);
                TraceEventReporter.onTraceDelayEvent("040|001|02|064", 1, map, null, false);
            }
        });
    }

}
