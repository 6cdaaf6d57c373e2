package com.evmerel.theme.DataGather;

import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.inputmethod.utils.InputMethodSupportManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.SettingsPrefsUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import executor.TaskExecutor;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method sends one analytics event through TraceEventReporter, with every parameter turned
 * into a string. Some methods report on the calling thread; others wrap the report in a Runnable
 * handed to TaskExecutor, so anything they read inside run() is read when the task runs, not at
 * call time.
 */
public class VivoDataReporter {

    /**
     * 上报自动更新弹窗弹出
     */
    public void reportAutoUpdateDlgLoad() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                TraceEventReporter.onTraceImediateEvent("010|000|55|064", 1, null, null, false);
            }
        });
    }

    /**
     * 上报自动更新弹窗点击
     */
    public void reportAutoUpdateDlgClick() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                TraceEventReporter.onTraceImediateEvent("010|001|01|064", 1, null, null, false);
            }
        });
    }

    /**
     * 上报64|110 页面曝光
     */
    public void reportBehaviorPageExpose() {
        LogUtils.d("VivoDataReporter", "reportBehaviorPageExpose: ");
        // This sends on the calling thread, with no handoff to TaskExecutor.
        TraceEventReporter.onTraceDelayEvent("64|110|1|7", 1, null, null, false);
    }

    /**
     * 上报64|110 页面按钮点击
     *
     * @param buttonName 按钮名称
     */
    public void reportBehaviorPageBtnClick(String buttonName) {
        LogUtils.d("VivoDataReporter", "reportBehaviorListClick");
        Map<String, String> params = new HashMap<>();
        params.put("button_name", buttonName);
        LogUtils.d("VivoDataReporter", "reportBehaviorPageBtnClick params = " + params.toString());

        TraceEventReporter.onTraceDelayEvent("64|110|3|10", 1, params, null, false);
    }

    /**
     * 上报列表中资源点击
     */
    public void reportBehaviorListClick(int themeType, String resId, int pos, int localType, String pkgName,
                                        ResListUtils.ResListInfo postExtra) {
        LogUtils.d("VivoDataReporter", "reportBehaviorListClick");
        Map<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        params.put("resid", resId);
        params.put("pos", String.valueOf(pos));

        // res_type is localType offset by 3. For example, localType 0 is sent as "3" and localType
        // 2 as "5".
        params.put("res_type", String.valueOf(3 + localType));
        params.put("p_from", pkgName);
        LogUtils.d("VivoDataReporter", "reportBehaviorListClick params = " + params.toString());
        // This is added after the log call above, so local_type never shows in that log line.
        params.put("local_type", String.valueOf(DataExposeUtils.getLocalType(postExtra)));

        TraceEventReporter.onSingleDelayEvent("00039|064", String.valueOf(0), params);
    }

    public void reportBehaviorPreviewPageExpose(){
        LogUtils.d("VivoDataReporter", "reportBehaviorListClick");
        TraceEventReporter.onTraceDelayEvent("64|107|2|7", 1, null, null, false);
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
            LogUtils.e("VivoDataReporter", "data report error, e="+e.getMessage());
        }

        TraceEventReporter.onTraceDelayEvent("64|107|1|7", 1, params, null, false);
    }

    public void reportBehaviorPreviewBtnClick(int behaviorType, int buttonName, int innerId, String modeName, String modeValue){
        Map<String, String> params = new HashMap<>();
        params.put("behavior_type", behaviorType+"");
        int currentDesktopType = SettingsPrefsUtils.getCurrentDesktopType(ThemeApp.getInstance());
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

        TraceEventReporter.onTraceDelayEvent("107|001|01|064", 2, params, null, false);
    }

	public void reportCPDFit(boolean success, int from){
        Map<String, String> params = new HashMap<>();
        params.put("filter_rea", success ? "1": "2");
        params.put("cpd_area", String.valueOf(from));
        // params is built on the calling thread and captured by the Runnable, so the values are
        // fixed at call time.
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                TraceEventReporter.onSingleDelayEvent("64|10005", String.valueOf(0), params);
            }
        });
    }

    public void reportAIFontForbiddenEditDlgClick(boolean isStopTip) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                // Here the boolean maps to 1 and 0, unlike the 1/2 encoding used by the wallpaper
                // dialog. The key must keep this exact spelling to match what is already reported.
                params.put("buton_name", String.valueOf(isStopTip ? 1 : 0));
                TraceEventReporter.onTraceDelayEvent("067|009|01|064", 2, params, null, false);
            }
        });
    }

    public void reportAIFontPreviewExpose() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent("068|002|02|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontApplyClick(int from) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("from", String.valueOf(from));
                TraceEventReporter.onTraceDelayEvent("068|003|01|064", 1, params, null, false);
            }
        });
    }

    public void reportAIFontCancelMakeFontDlgExpose() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                TraceEventReporter.onTraceDelayEvent("067|008|02|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontHandwritingFramentExpose() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                TraceEventReporter.onTraceDelayEvent("072|001|02|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontScreenMakeFontBtnClick() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                TraceEventReporter.onTraceDelayEvent("067|001|01|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontScreenMakeFontDlgClick(boolean consent) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("buton_name", consent ? "1" : "0");
                TraceEventReporter.onTraceDelayEvent("067|004|01|064", 2, params, null, false);
            }
        });
    }

    public void reportAIFontCreateNewClick() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                TraceEventReporter.onTraceDelayEvent("066|001|01|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontScreenMoreClick() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                TraceEventReporter.onTraceDelayEvent("067|005|01|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontScreenDeleteFontDlgClick(boolean consent, String status) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("buton_name", String.valueOf(consent ? 1 : 0));
                params.put("font_status", status);
                TraceEventReporter.onTraceDelayEvent("067|007|01|064", 2, params, null, false);
            }
        });
    }

    public void reportAIFontScreenDeleteFontDlgExpose(String status) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("font_status", status);
                TraceEventReporter.onTraceDelayEvent("067|006|02|064", 2, params, null, false);
            }
        });
    }

    public void reportAIFontScreenExpose() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                TraceEventReporter.onTraceDelayEvent("067|002|01|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontScreenMakeFontDlgExpose() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                TraceEventReporter.onTraceDelayEvent("067|003|02|064", 2, null, null, false);
            }
        });
    }

    public void reportAIFontListFramentExpose(int from) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // inner_from is only added for a positive from. A zero or negative from sends the
                // event with an empty map.
                if (from > 0) {
                    params.put("inner_from", String.valueOf(from));
                }
                LogUtils.d("VivoDataReporter", "AIFontList:params= " + params.toString());
                TraceEventReporter.onTraceDelayEvent("066|002|02|064", 2, params, null, false);
            }
        });
    }

    public void reportAIFontSingleStay(long time) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("stay_time", String.valueOf(time));
                TraceEventReporter.onSingleDelayEvent("00047|064", String.valueOf(0), params);
            }
        });
    }

    public void reportBehaviorTrafficDialogExpose() {
        TraceEventReporter.onTraceDelayEvent("108|001|02|064", 1, null, null, false);
    }

    public void reportBehaviorTrafficDialogBtnClick(int buttonName) {
        Map<String, String> params = new HashMap<>();
        params.put("button_name", String.valueOf(buttonName));
        TraceEventReporter.onTraceDelayEvent("108|002|01|064", 1, params, null, false);
    }

    public void reportBrowsePageExpose() {
        TraceEventReporter.onTraceDelayEvent("101|001|02|064", 1, null, null, false);
    }

    public void reportBrowseItemClick(int themeType, int position, String resId, String disappearTime) {
        Map<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        // pos is sent 1-based. For example, position 0 is sent as "1".
        params.put("pos", String.valueOf(position + 1));
        params.put("resid", resId);
        params.put("his_date", disappearTime);
        TraceEventReporter.onTraceDelayEvent("101|002|01|064", 2, params, null, false);
    }

    public void reportBrowseBtnClick(int buttonName) {
        Map<String, String> params = new HashMap<>();
        params.put("button_name", String.valueOf(buttonName));
        TraceEventReporter.onTraceDelayEvent("101|003|01|064", 1, params, null, false);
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
        TraceEventReporter.onTraceDelayEvent("64|73|27|10", 2, params, null, false);
    }

    public void reportApplyStatusWithApplyResType(int themeType, String resId, String info, int status,
                                                  String message, String applyResType) {
        reportApplyStatus(themeType, resId, info, status, 4, false, message, true, applyResType);
    }

    // 用户在申请成功页面输入框输入文本
    public void reportApplySuccessPageEdittextInput(int themeType, String resId) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);
                TraceEventReporter.onSingleDelayEvent("00051|064", "0", params);
            }
        });
    }

    public void reportBackH5Button(String proName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                // A null or empty proName sends nothing at all.
                if (!TextUtils.isEmpty(proName)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("pro_name", proName);
                    TraceEventReporter.onSingleDelayEvent("00048|064", "0", params);
                }
            }
        });
    }

    // 作者列表曝光埋点
    public void reportAuthorListExpose(int themeType, String designerId) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                // designerId is already a String, so a null value is sent as the text "null".
                params.put("designerid", String.valueOf(designerId));
                TraceEventReporter.onTraceDelayEvent("043|001|02|064", 1, params, null, false);
            }
        });
    }

    // 作者列表曝光时长埋点
    public void reportAuthorListExposeDuration(int themeType, String designerId, long durationTime) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("designerid", String.valueOf(designerId));
                params.put("duration", String.valueOf(durationTime));
                TraceEventReporter.onTraceDelayEvent("043|001|30|064", 1, params, null, false);
            }
        });
    }

    // Banner曝光上报
    public void reportBannerExpose(int type, String bannerFrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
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
                    TraceEventReporter.onTraceDelayEvent(times, 1, params, null, false);
                } else {
                    TraceEventReporter.onTraceImediateEvent(times, 1, params, null, false);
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
        TaskExecutor.getInstance().runThread(new Runnable() {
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
        TaskExecutor.getInstance().runThread(new Runnable() {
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
                TraceEventReporter.onTraceImediateEvent("64|148|1|10", 1, params, null, false, true);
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
        LogUtils.nof("VivoDataReporter", "reportCarouselBannerExpose: carouselbanner" + params.toString());
        // event is assigned in several branches, so it is not effectively final and the Runnable
        // cannot capture it. This final copy is the one the task reads.
        final String eventId = event;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                // Only the page_name fallback is sent as a single event. The other ids go through
                // the trace API, and the "077" id is sent immediately rather than delayed.
                if (TextUtils.equals(eventId, "00015|064")) {
                    TraceEventReporter.onSingleDelayEvent(eventId, "0", params);
                } else if (eventId == "077|001|02|064") {
                    TraceEventReporter.onTraceImediateEvent(eventId, 1, params, null, false);
                } else {
                    TraceEventReporter.onTraceDelayEvent(eventId, 1, params, null, false);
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
        LogUtils.d("VivoDataReporter", "reportClassComponentClick: params=" + params);
        final String eventId = event;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                if (eventId == "077|008|01|064") {
                    TraceEventReporter.onTraceImediateEvent(eventId, 2, params, null, false);
                } else {
                    TraceEventReporter.onTraceDelayEvent(eventId, 2, params, null, false);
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
        LogUtils.d("VivoDataReporter", "reportClassComponentExpose: params=" + params.toString());
        final String eventId = event;
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                if (eventId == "077|008|02|064") {
                    TraceEventReporter.onTraceImediateEvent(eventId, 1, params, null, false);
                } else {
                    TraceEventReporter.onTraceDelayEvent(eventId, 1, params, null, false);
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
        final int pageType = InputMethodSupportManager.getInstance().getCurrentHighPrioritySyriBex(false, false);

        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("page_zone", partialRefresh + "");
                params.put("pagetype", pageType + "");
                if (status) {
                    params.put("button", currentHighPrioritySyriBex + "");
                }
                // The status flag picks the event id ("64|10015" when true, "64|10014" when
                // false), and the key id passed is an empty string.
                TraceEventReporter.onSingleImmediateEvent(status ? "64|10015" : "64|10014", "", params);
            }
        });

    }

    public void reportButtonClickBurst(int buttonName) {
        // 按钮12在当前输入法皮肤为17时按25上报
        int reportedButton = buttonName == 12
                && InputMethodSupportManager.getInstance().getCurrentHighPrioritySyriBex() == 17
                ? 25 : buttonName;
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("button_name", String.valueOf(reportedButton));
                TraceEventReporter.onTraceDelayEvent("64|7|21|10", 2, params, null, false);
            }
        });
    }

    public void reportButtonExposure(int buttonName) {
        // 按钮12在当前输入法皮肤为17时按25上报
        int reportedButton = buttonName == 12
                && InputMethodSupportManager.getInstance().getCurrentHighPrioritySyriBex() == 17
                ? 25 : buttonName;
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("button_name", String.valueOf(reportedButton));
                TraceEventReporter.onTraceDelayEvent("64|7|21|7", 1, params, null, false);
            }
        });
    }

    public void reportByAIGC(final String code, final HashMap<String, String> values) {
        // values is captured by reference, not copied. Changes the caller makes after this call
        // can still appear in the report if they happen before the task runs.
        TaskExecutor.getInstance().runThread(() -> {
            reportTraceEvent(code, values);
        });
    }

    public void reportByAIGCSingle(final String code,String keyId, final HashMap<String, String> values) {
        // Same as above: keyId and values are passed through as given, and the map is shared with
        // the caller.
        TaskExecutor.getInstance().runThread(() -> {
            reportSingleEvent(code,keyId, values);
        });
    }

    public void report56DialogClick(int popFrom, int style, int buttonName) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pop_from", String.valueOf(popFrom));
                params.put("style", String.valueOf(style));
                params.put("button_name", String.valueOf(buttonName));
                TraceEventReporter.onTraceDelayEvent("64|118|2|10", 1, params, null, false);
            }
        });
    }

    public void report56DialogExpose(int popFrom, int style) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pop_from", String.valueOf(popFrom));
                params.put("style", String.valueOf(style));
                TraceEventReporter.onTraceDelayEvent("64|118|1|7", 1, params, null, false);
            }
        });
    }

    public static final int CLICK_ZONE_DEFAULT = 0;

    public static final int CLICK_ZONE_LAUNCHER = 1;

}
