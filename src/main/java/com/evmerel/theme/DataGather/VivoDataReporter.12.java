package com.evmerel.theme.DataGather;

import android.annotation.NonNull;
import android.text.TextUtils;
import com.evmerel.theme.common.InterspersedListComponentVo;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.inputmethod.utils.InputMethodSupportManager;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.LogUtils;
import com.evmerel.theme.utils.requestAI.RequestAiItem;

import executor.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VivoDataReporter {

    public static final int DEFAULT_MODULE_TYPE = 11;
    public static final int DEFAULT_PAGE_TYPE = 3;
    public static final String CONTROL_SOURCE_OFF = "2";

    public RequestAiItem requestAiItem = null;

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
        LogUtils.d("VivoDataReporter", "reportImmersionResPreviewFavoriteExpose getCategory " + item.getCategory());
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
        LogUtils.d("VivoDataReporter", "reportImmersionResPreviewLookBtnClick");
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
        LogUtils.d("VivoDataReporter", "reportImmersionResPreviewPauseBtnClick  getCategory " + item.getCategory());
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
        LogUtils.d("VivoDataReporter", "reportImmersionResPreviewUpDataBtnClick");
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
        final int lastInputType = InputMethodSupportManager.getInstance().getCurrentInputCategory();
        final int lastInput;
        if (lastInputType == 12) {
            lastInput = 1;
        } else if (lastInputType == 17) {
            lastInput = 2;
        } else {
            lastInput = 0;
        }

        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> params = new HashMap<>();
                params.put("button_name", String.valueOf(buttonName));
                params.put("last_input", String.valueOf(lastInput));
                params.put("type", String.valueOf(type));

                TraceEventReporter.onTraceDelayEvent("64|88|3|10",
                        2, params, null, false);
            }
        });
    }

    public void reportInputResourceUnableDownloadDialogExposure(final ResListUtils.ResListInfo listInfo, final String resId,
                                                                final int category, final int realItemPos) {
        TaskExecutor.getInstance().runThread(new Runnable() {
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

                TraceEventReporter.onTraceDelayEvent("64|10016", 1,
                        params, null, false);
            }
        });
    }

    /**
     * This is sent as a single immediate event rather than a trace event, so it carries no page or
     * click type.
     */
    public void reportSyriBexApplySuccess(final int classfication, final String resId) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(classfication));
                params.put("resid", resId);

                TraceEventReporter.onSingleImmediateEvent("00050|064", "0", params);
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

        TraceEventReporter.onTraceDelayEvent("106|003|02|064",
                1, params, null, false);
    }

    public void reportSyriBexMineClick() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent("087|001|01|064", 2, null,null, false);
            }
        });
    }

    public void reportSyriBexPageExpose() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceImediateEvent("086|002|02|064",
                        1, null, null, false);
            }
        });
    }

    public void reportSyriBexPreviewApplyClick(final int themeType, final String resId) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);

                TraceEventReporter.onTraceImediateEvent("088|002|01|064",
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

        TaskExecutor.getInstance().runThread(new Runnable() {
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
                    LogUtils.d("VivoDataReporter", "reportSyriBexPreviewExpose" + " resId: " + themeItem.getResId()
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

                TraceEventReporter.onTraceImediateEvent("088|001|02|064",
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

        TraceEventReporter.onTraceImediateEvent("106|004|01|064",
                2, params, null, false);
    }

    public void reportSyriBexRecommendItemExpose(String contentId, String resId, int pageTypeValue) {
        HashMap<String, String> params = new HashMap<>();
        params.put("recd_resid", contentId);
        params.put("resid", resId);
        params.put("pos", String.valueOf(pageTypeValue));

        TraceEventReporter.onTraceDelayEvent("106|004|02|064",
                1, params, null, false);
    }

    public void reportSyriBexResListExpose(final int themeType, final String resId) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);

                TraceEventReporter.onTraceImediateEvent("086|001|02|064",
                        1, params, null, false);
            }
        });
    }

    public void reportSyriBexResListItemClick(final int themeType, final String resId, final int position) {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                params.put("themetype", String.valueOf(themeType));
                params.put("resid", resId);
                params.put("pos", String.valueOf(position));

                TraceEventReporter.onTraceImediateEvent("086|001|01|064",
                        2, params, null, false);
            }
        });
    }

    public void reportInsertBannerItemClick(final String eventId, final int pageType, final int bannerType,
                                            final int position, final int bannerPosition, final int bannerTotal,
                                            final int curResType, final String resId, final int resLocal,
                                            final boolean isKongFu, final int pageTypeValue, final String pageId,
                                            final int clickId) {
        TaskExecutor.getInstance().runThread(new Runnable() {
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

                LogUtils.d("VivoDataReporter", "reportInsertBannerItemClick=" + params.toString());
                if (isSingle) {
                    TraceEventReporter.onSingleDelayEvent(eventCode, "0", params);
                } else {
                    // This reference comparison is true only because eventCode was assigned from
                    // the identical string literal above, and Java interns literals. A code built
                    // any other way (concatenation, a parameter) would silently fall through to
                    // the delayed path.
                    if (eventCode == "077|001|01|064") {
                        TraceEventReporter.onTraceImediateEvent(eventCode, 2, params, null, false);
                    } else {
                        TraceEventReporter.onTraceDelayEvent(eventCode, 2, params, null, false);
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
        TaskExecutor.getInstance().runThread(new Runnable() {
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

                LogUtils.d("VivoDataReporter", "run:InsertBannerItemExpose params=" + params.toString());
                if (isSingle) {
                    TraceEventReporter.onSingleDelayEvent(eventCode, "0", params);
                } else {
                    // This reference comparison holds only because eventCode was assigned the same
                    // interned literal in the pageType 2 / pageTypeValue 100 branch. Any other way
                    // of producing the string would send the delayed event instead.
                    if (eventCode == "077|001|02|064") {
                        TraceEventReporter.onTraceImediateEvent(eventCode, 1, params, null, false);
                    } else {
                        TraceEventReporter.onTraceDelayEvent(eventCode, 1, params, null, false);
                    }
                }
            }
        });
    }

    public void reportInternalIconButtonClick() {
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();

                TraceEventReporter.onTraceDelayEvent("64|7|23|10",
                        1, params, null, false);
            }
        });
    }

    /**
     * This scans shared storage, so it is queued to the executor rather than run on the caller's
     * thread.
     */
    public void reportInternalViewExpose(final int itemNum) {
        TaskExecutor.getInstance().runThread(new Runnable() {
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
                                LogUtils.d("VivoDataReporter", "getUsbPathHaveItzFilesCount : resPath :" + resPath);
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
                    LogUtils.e("VivoDataReporter", "getUsbPathHaveItzFilesCount : " + e.getMessage());
                }
                params.put("data",dataArray.toString());

                TraceEventReporter.onTraceDelayEvent("64|126|1|7",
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

        TraceEventReporter.onTraceImediateEvent("64|92|18|7",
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
        LogUtils.d("VivoDataReporter", " reportInterspersedListResItemClick " + params);

        TraceEventReporter.onTraceImediateEvent("64|92|18|10",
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
        LogUtils.d("VivoDataReporter", " reportInterspersedListSlideToSeeMore " + params);

        TraceEventReporter.onSingleDelayEvent("64|10002", "0", params);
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
        LogUtils.d("VivoDataReporter", " reportInterspersedListTryUseBtnClick " + params);

        TraceEventReporter.onTraceImediateEvent("64|92|19|10",
                1, params, null, false);
    }

    /**
     * An empty or null eventCode drops the report. params is handed to the background task without
     * a copy, so changes the caller makes afterwards may reach the report.
     */
    public void reportListBannerExpose(final String eventCode, final HashMap<String, String> params) {
        if (!TextUtils.isEmpty(eventCode)) {
            TaskExecutor.getInstance().runThread(new Runnable() {
                @Override
                public void run() {
                    TraceEventReporter.onTraceDelayEvent(eventCode,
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
        TaskExecutor.getInstance().runThread(new Runnable() {
            @Override
            public void run() {
                TraceEventReporter.onTraceDelayEvent(eventCode,
                        2, params, null, false);
            }
        });
    }

}
