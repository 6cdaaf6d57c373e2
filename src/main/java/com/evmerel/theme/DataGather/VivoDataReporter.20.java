package com.evmerel.theme.DataGather;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.ServiceTypeUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.utils.ApplyPrefUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.widgets.entry.WidgetExtra;

import account.AccountUtils;
import beautywallpaper.BeautyWallpaperModuleAdapter;
import executor.TaskExecutor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

import wallpaperflag.WallpaperUseFlagHelper;

/**
 * Class description: vivo数据上报
 */

public class VivoDataReporter {
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_EIGHT = 8;
    public static final int CLI_MODULE_FOUR = 9;
    public static final String STR_TYPE_TWO = "2";
    public static final int TYPE_ONE = 1;
    public static final String STR_TYPE_ONE = "1";
    public static final int TYPE_TWO = 2;
    public static String defaultPkgName = "";
    public int eventType;
    public String cachedString;
    public RequestAiItem requestAiItem = null;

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
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> keyValue = new HashMap<>();
                // String.valueOf turns a null bannerid into the text "null", while a null
                // contentId is put as null.
                keyValue.put("bannerid", String.valueOf(bannerid));
                keyValue.put("contentid", contentId);
                keyValue.put("pos", String.valueOf(pos));
                TraceEventReporter.onTraceDelayEvent(eventId, 2, keyValue, null, false);
            }
        });
    }

    public void reportTrafficDlgClick(final String icon_name) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("icon_name", icon_name);
                TraceEventReporter.onTraceImediateEvent("011|002|01|064", 1, params, null, false);
            }
        });
    }

    public void reportTrafficDlgLoad() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("011|000|55|064", 1, null, null, false);
            }
        });
    }

    public void reportTrafficDlgVcardLinkClick() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("011|001|01|064", 1, null, null, false);
            }
        });
    }

    public void reportTryUseResBuy(final String resID, final int type, final String orderId) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("resid", resID);
                params.put("themetype", String.valueOf(type));
                params.put("orderid", orderId);
                TraceEventReporter.onSingleDelayEvent("00011|064", "0", params);
            }
        });
    }

    public void reportTryUseResBuyIfneed(final String resID, final String tryUseID, final int type, final String orderId) {
        TaskExecutor.getInstance().runThread(new Runnable() {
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
                    TraceEventReporter.onSingleDelayEvent("00011|064", "0", params);
                }
            }
        });
    }

    public void reportTryuseNotificationClick(int button_name){
        // The map is built on the calling thread and only read by the queued task.
        final HashMap<String,String> keyValue = new HashMap<>();
        keyValue.put("button_name", String.valueOf(button_name));
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("084|001|01|064", 1, keyValue, null, false);
            }
        });
    }

    public void reportUserAppEnter(long time) {
        // Overseas devices never report app enter time.
        if (DeviceTypeUtils.isOverseas()) {
            return;
        }
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("duration", "" + time);
                TraceEventReporter.onSingleDelayEvent("00052|064", "", params);
            }
        });
    }

    public void reportUserEnter(final int setPath, final long time, final String fromPkgName, final int fromSetThemeType) {
        PreferenceManager.getDefaultSharedPreferences(ThemeApp.getInstance());
        // The remind flag is read on the calling thread before the task is queued; the other
        // account values are read later on the worker thread.
        final String isRemind = String.valueOf(AccountUtils.getDeskTopMsg());
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                Boolean vcard = AccountUtils.freeDataTraffic();
                boolean showIcon = ServiceTypeUtils.getBooleanSpValue("desktop_icon_switch_status", false);
                int unreadMsgCount = AccountUtils.getUnreadDesktopMsgCount();
                // On mobile data without free traffic, the stored "v_card" preference replaces the
                // live value.
                if (NetworkUtilities.isMobileNetworkConnected() && !vcard) {
                    LogUtils.d("VivoDataReporter", "get vcard states for sp");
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
                LogUtils.d("VivoDataReporter", "reportUserEnter, setPath:" + setPath + ", vcard:" + vcard);
                TraceEventReporter.onSingleImmediateEvent("00004|064", "" + time, params);
                // Runs after the enter event on the same worker thread, so the download count
                // always follows it.
                reportResDownloadNum(setPath); // 上报资源数量
            }
        });
    }

    public void reportUserPageEnter(final long duration, final String pagename, final int themetype, final String resId, final int pagefrom) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("duration", "" + duration);
                params.put("page_name", pagename);
                params.put("contenttype", "" + themetype);
                params.put("contentid", resId);
                params.put("themetype", "" + pagefrom);
                TraceEventReporter.onSingleDelayEvent("00049|064", "", params);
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
        TraceEventReporter.onTraceDelayEvent("00057|064", 1, params, null, false);
    }

    /**
     * Runs on the calling thread; item must not be null because its category is read at once.
     */
    public void reportSolbeDorButtonClick(ThemeItem item, int button_name) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("themetype", String.valueOf(item.getCategory()));
        keyValue.put("resid", String.valueOf(item.getResId()));
        keyValue.put("button_name", String.valueOf(button_name));
        TraceEventReporter.onTraceDelayEvent("102|002|01|064", 2, keyValue, null, false);
    }

    public void reportSolbeDorDialogClick(int pop_name, int button_name) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("pop_name", String.valueOf(pop_name));
        keyValue.put("button_name", String.valueOf(button_name));
        TraceEventReporter.onTraceDelayEvent("102|003|01|064", 2, keyValue, null, false);
    }

    public void reportSolbeDorFullPreviewExpose(ThemeItem item, int expouse_type) {
        HashMap<String, String> keyValue = new HashMap<>();
        keyValue.put("themetype", String.valueOf(item.getCategory()));
        keyValue.put("resid", String.valueOf(item.getResId()));
        keyValue.put("expousetype", String.valueOf(expouse_type));
        TraceEventReporter.onTraceDelayEvent("103|001|02|064", 1, keyValue, null, false);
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
        LogUtils.d("VivoDataReporter","params:" + keyValue.toString());
        TraceEventReporter.onTraceDelayEvent("102|004|02|064", 1, keyValue, null, false);
    }

    public void reportVipPushReport(final int push_type, final String push_title, final boolean isVip, final long messageId) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> keyValue = new HashMap<>();
                keyValue.put("push_type", String.valueOf(push_type));
                keyValue.put("push_title", push_title);
                keyValue.put("messageid", String.valueOf(messageId));
                // VIP pushes use a separate event id and trace type 2; others use trace type 1.
                TraceEventReporter.onTraceImediateEvent(isVip ? "64|141|1|10" : "64|141|1|7", isVip ? 2 : 1, keyValue, null, false);
            }
        });

    }

    public void reportVivoData(final String eventId, final int traceType, final Map<String, String> params) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent(eventId, traceType, params, null, false);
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
                BeautyWallpaperModuleAdapter beautyWallpaperModuleAdapter = BeautyWallpaperModuleAdapter.getInstance();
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
                BeautyWallpaperModuleAdapter beautyWallpaperModuleAdapter = BeautyWallpaperModuleAdapter.getInstance();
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
        LogUtils.d("VivoDataReporter", " reportWallpaperLableClick " + keyValue.toString());
        // Shares its event id with the label exposure below; only the parameters differ.
        TraceEventReporter.onTraceDelayEvent("019|015|02|064", 1, keyValue, null, false);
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
        LogUtils.d("VivoDataReporter"," reportWallpaperLableExpose " + keyValue.toString());
        // Same event id as the label click above.
        TraceEventReporter.onTraceDelayEvent("019|015|02|064", 1, keyValue, null, false);
    }

    public void reportWallpaperPreview(final HashMap<String, String> keyValue, final String eventId, final int traceType) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent(eventId, traceType, keyValue, null, false);
            }
        });
    }

    public void reportWallpaperPreviewDuration(final String resId, final long duration, final int position, final long timeStamp, final ThemeItem item) {
        TaskExecutor.getInstance().runThread(new Runnable() {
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
                TraceEventReporter.onTraceImediateEvent("019|001|30|064", 1, keyValue, null, false);
            }
        });
    }

    public void reportWallpaperUseStatus(String filePath) {
        // Built before dispatch; the task reads this map later on the worker thread.
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("data", filePath);
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onSingleImmediateEvent("00053|064", "0", params);
            }
        });
    }

    public void reportWeileLockScreenEngine(final ThemeItem item) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                // The item is read on the worker thread, so a null item fails there and not in the
                // caller.
                params.put("themetype", "" + item.getCategory());
                params.put("resid", item.getResId());
                TraceEventReporter.onSingleDelayEvent("64|10003", "0", params);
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
        TaskExecutor.getInstance().runThread(new Runnable() {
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
                TraceEventReporter.onTraceDelayEvent("64|136|1|10", 1, params, null, false);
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
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                // A null item still sends the exposure event with no parameters.
                if (item != null) {
                    params.put("resid", item.getResId());
                    params.put("themetype", String.valueOf(item.getCategory()));
                    params.put("expid", expId);
                }
                TraceEventReporter.onTraceDelayEvent("64|136|1|7", 1, params, null, false);
            }
        });
    }

    /**
     * 小部件编辑器点击上报
     */
    public void reportWidgetEditorClick(Map<String, String> editorInfo, int traceType, String traceId) {
        // Forwards the map and trace values unchanged on the worker thread.
        TaskExecutor.getInstance().runThread(() ->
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
        TaskExecutor.getInstance().runThread(() ->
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
                    diyEntry = AccountUtils.getCurDiyEntry();
                }
                if (isDiy && diyEntry != null) {
                    diyItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), diyEntry.getPackageId(), 10);
                }
                LogUtils.i("VivoDataReporter","reportResourceInformationCombination --- : " + themeItem.toString());
                String resId = themeItem.getResId();
                int themType = themeItem.getCategory();

                // Preference keys are category followed by resId, so category 1 with resId "abc"
                // gives the key "1abc".
                boolean viewType = ApplyPrefUtils.getBooleanValue(ApplyPrefUtils.PREF_VIP_TYPE, themType + resId, false);
                String viewTypes;
                // For a DIY theme the start time recorded for the DIY entry's package (category
                // 10) is copied under this item's key, so later reads for this item see the same
                // time.
                if (isDiy && diyEntry != null && diyItem != null) {
                    viewTypes = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_START_TIME, diyItem.getCategory() + diyItem.getResId(), "-1");
                    ApplyPrefUtils.putStringValue(ApplyPrefUtils.PREF_START_TIME, themType + resId, viewTypes);
                } else {
                    viewTypes = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_START_TIME, themType + resId, "-1");
                }

                // Missing values fall back to "0" for type, "4" for status and "0" for relate, and
                // start time falls back to "-1".
                String listTypes = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_TYPE, themType + resId, "0");
                String resStatus = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_RES_STATUS, themType + resId, "4");
                String isRelate = ApplyPrefUtils.getStringValue(ApplyPrefUtils.PREF_IS_RELATE, themType + resId, "0");
                // Category CODE_1 and 105 report list_type "0"; every other category reports "1".
                String list_type = themType != ReportCode.CODE_1 && themType != 105 ? "1" : "0";
                return buildResourceJson(resId, themType, viewType, list_type, resStatus, isRelate, viewTypes, listTypes, false).toString();
            } catch (Exception e) {
                LogUtils.i("VivoDataReporter","getCurrentApplicationResources : " + e.getMessage());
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
            LogUtils.i("VivoDataReporter","getCurrentApplicationResources : " + e.getMessage());
        }
        return "";
    }

    /**
     * 资源位置（点击来源）
     */
    public enum ITEM_FORM_TYPE {
        MAIN_RECOMMEND_PAGE, //主页推荐页
        RECOMMEND, // 推荐列表
        DEFAULT, //默认列表
        SPECIAL, //特殊合辑
        RANK, //排行
        CLASS, //分类
        FEATURE, //专题页
        TOPIC_BANNER, //营销位 banner
        LOCAL, // 本地
        EXCHANGE, // 交易登录赠送列表
        SEARCH_NORESULT_RECOMMEND; //无结果推荐

        private int pos;
        private String value;

        public int getPos() {
            return pos;
        }

        /**
         * Returns the same constant, so calls can be chained after setting the value.
         */
        public ITEM_FORM_TYPE setValue(String value) {
            this.value = value;
            return this;
        }

        public String getValue() {
            return value;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }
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
