/*
 * Builds analytics event parameters for the AI generation screens and hands them to
 * VivoDataReporter. Each public report method starts from baseParams, which turns an
 * AIGenerateBean into a string map. It then adds or overwrites keys for its own event and sends
 * the map under a fixed event id through reportByAIGC, or through reportByAIGCSingle for the
 * generation result. Nothing is kept between calls, since every call builds a fresh map.
 * reportMainModuleShow instead packs a range of list items into a JSON array under the single key
 * data.
 */
package com.evmerel.theme.aigc.utils;

import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.aigc.widgets.AIDataBean;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AIGCReportHelper {
    private static final String TAG = "AIGCReportHelper";
    private static final boolean debug = false;
    /**
     * Module type written per item by reportMainModuleShow: 1 marks a text-list item, 2 an
     * image-list item.
     */
    private static final int MODULE_TYPE_VALUE_1 = 1;
    private static final int MODULE_TYPE_VALUE_2 = 2;
    private static final int OPERATION_VALUE_1 = 1;
    private static final int OPERATION_VALUE_2 = 2;
    private static final int INDEX_VALUE_1 = 1;
    /**
     * These values are compared with getFromInfo to choose p_from and is_copilot.
     */
    private static final int FROM_INFO_VALUE_1 = 1;
    private static final int FROM_INFO_VALUE_2 = 2;
    private static final int FROM_INFO_VALUE_4 = 4;
    private static final int FROM_INFO_VALUE_5 = 5;

    /**
     * Sends the outcome of one generation. status is 1 on success and 2 on failure, both durations
     * are written as decimal strings, and the failure reason is added only when isSuccess is
     * false. Unlike the other reports it goes through the single-event path with value 0.
     */
    public static void reportGenerateResult(AIGenerateBean bean, boolean isSuccess, long clientDuration, int serverDuration, String failReason) {
        HashMap<String, String> params = baseParams(bean);
        params.put("status", isSuccess ? "1" : "2");
        params.put("client_duration", String.valueOf(clientDuration));
        if (!isSuccess) {
            params.put("fail_season", failReason);
        }
        params.put("server_duration", String.valueOf(serverDuration));
        reportByAIGCSingle("64|10008", "0", params);
    }

    public static void reportCommunityEntranceShow(AIGenerateBean bean) {
        HashMap<String, String> params = baseParams(bean);
        // fromInfo 4 gives p_from 0, while 5 and 1 both give 10, and any other value leaves p_from
        // out. is_copilot is 1 only for fromInfo 2 and 2 otherwise, so fromInfo 2 gets is_copilot
        // but no p_from.
        final int fromInfo = bean.getFromInfo();
        if (fromInfo == FROM_INFO_VALUE_4) {
            params.put("p_from", "0");
        } else if (fromInfo == FROM_INFO_VALUE_5) {
            params.put("p_from", "10");
        } else if (fromInfo == FROM_INFO_VALUE_1) {
            params.put("p_from", "10");
        }
        if (fromInfo == FROM_INFO_VALUE_2) {
            params.put("is_copilot", "1");
        } else {
            params.put("is_copilot", "2");
        }
        c_2.y(params, new StringBuilder("reportCommunityEntranceShow is: "), TAG);
        reportByAIGC("64|132|3|7", params);
    }

    public static void reportTextGenerateShow(AIGenerateBean bean) {
        HashMap<String, String> params = baseParams(bean);
        // baseParams already returns an empty map for a null bean; this check keeps getStyleName
        // from being called on it.
        if (bean != null) {
            params.put("styles", bean.getStyleName());
        }
        reportByAIGC("64|133|1|7", params);
    }

    public static void reportTextGenerateClick(AIGenerateBean bean, String content, String location, boolean isSecond) {
        HashMap<String, String> params = baseParams(bean);
        // styles is set here even when baseParams skipped it for an empty style name. button_name
        // is 2 for the second button and 1 otherwise.
        params.put("styles", bean.getStyleName());
        params.put("button_name", isSecond ? "2" : "1");
        params.put("content", content);
        params.put("location", location);
        reportByAIGC("64|133|2|10", params);
    }

    public static void reportMainPageShow(AIGenerateBean bean) {
        HashMap<String, String> params = baseParams(bean);
        // Same fromInfo mapping as reportCommunityEntranceShow, sent under the main page event id.
        final int fromInfo = bean.getFromInfo();
        if (fromInfo == FROM_INFO_VALUE_4) {
            params.put("p_from", "0");
        } else if (fromInfo == FROM_INFO_VALUE_5) {
            params.put("p_from", "10");
        } else if (fromInfo == FROM_INFO_VALUE_1) {
            params.put("p_from", "10");
        }
        if (fromInfo == FROM_INFO_VALUE_2) {
            params.put("is_copilot", "1");
        } else {
            params.put("is_copilot", "2");
        }
        c_2.y(params, new StringBuilder("reportMainPageShow is: "), TAG);
        reportByAIGC("64|132|1|7", params);
    }

    /**
     * type chooses which items are reported: 0 reports both lists, 1 only text and 2 only images,
     * while any other type sends an empty JSON array. The shared base fields come from baseBean,
     * not from the listed items.
     */
    public static void reportMainModuleShow(AIDataBean bean, final int startIndex, final int endIndex, int type, AIGenerateBean baseBean) {
        List<AIGenerateBean> imageList = bean.getImageList();
        List<AIGenerateBean> textList = bean.getTextList();
        List<HashMap<String, Object>> showParams = new ArrayList<>();
        switch (type) {
            case 0 -> {
                // Both lists are reported from their first item up to endIndex
                if (textList.size() <= endIndex + 1) {
                    for (AIGenerateBean textBean : textList) {
                        showParams.add(getHashMapForMainModuleShowParams(textBean, MODULE_TYPE_VALUE_1));
                    }
                } else {
                    for (int i = 0; i <= endIndex; i++) {
                        showParams.add(getHashMapForMainModuleShowParams(textList.get(i), MODULE_TYPE_VALUE_1));
                    }
                }
                if (imageList.size() <= endIndex + 1) {
                    for (AIGenerateBean imageBean : imageList) {
                        showParams.add(getHashMapForMainModuleShowParams(imageBean, MODULE_TYPE_VALUE_2));
                    }
                } else {
                    for (int i = 0; i <= endIndex; i++) {
                        showParams.add(getHashMapForMainModuleShowParams(imageList.get(i), MODULE_TYPE_VALUE_2));
                    }
                }
            }
            case 1 -> {
                // The range startIndex to endIndex is sent only when the list holds at least
                // endIndex + 1 items, which keeps get(i) within bounds at the upper end. With
                // endIndex 5 and 5 text items, nothing is added.
                if (textList.size() >= endIndex + 1) {
                    for (int i = startIndex; i <= endIndex; i++) {
                        showParams.add(getHashMapForMainModuleShowParams(textList.get(i), MODULE_TYPE_VALUE_1));
                    }
                }
            }
            case 2 -> {
                // Same size check as the text case, applied to the image list.
                if (imageList.size() >= endIndex + 1) {
                    for (int i = startIndex; i <= endIndex; i++) {
                        showParams.add(getHashMapForMainModuleShowParams(imageList.get(i), MODULE_TYPE_VALUE_2));
                    }
                }
            }
        }
        // Gson serialises the list of maps, so data is an array of objects that each hold styles,
        // module_type and page_pos.
        String data = new Gson().toJson(showParams);
        HashMap<String, String> params = baseParams(baseBean);
        params.put("data", data);
        reportByAIGC("64|132|2|7", params);
    }

    public static void reportMainModuleClick(AIGenerateBean bean, String type) {
        HashMap<String, String> params = baseParams(bean);
        params.put("module_type", type);
        params.put("styles", bean.getStyleName());
        // page_pos is sent as the string 1 here, matching the integer 1 used in the per-item show
        // maps.
        params.put("page_pos", "1");
        reportByAIGC("64|132|2|10", params);
    }

    public static void reportImageGeneratePageShow(AIGenerateBean bean) {
        HashMap<String, String> params = baseParams(bean);
        reportByAIGC("64|134|1|7", params);
    }

    public static void reportImageGeneratePageClick(AIGenerateBean bean, String name) {
        HashMap<String, String> params = baseParams(bean);
        params.put("button_name", name);
        reportByAIGC("64|134|2|10", params);
    }

    public static void reportGenerateResultPageShow(AIGenerateBean bean) {
        HashMap<String, String> params = baseParams(bean);
        reportByAIGC("64|135|1|7", params);
    }

    public static void reportGenerateResultPageClick(AIGenerateBean bean, String name) {
        HashMap<String, String> params = baseParams(bean);
        params.put("button_name", name);
        reportByAIGC("64|135|2|10", params);
    }

    public static void reportGenerateResultQuitShow(AIGenerateBean bean) {
        HashMap<String, String> params = baseParams(bean);
        reportByAIGC("64|135|3|7", params);
    }

    /**
     * isNotAsk is passed through unchanged as unremind.
     */
    public static void reportGenerateResultQuit(AIGenerateBean bean, String buttonName, String isNotAsk) {
        HashMap<String, String> params = baseParams(bean);
        params.put("button_name", buttonName);
        params.put("unremind", isNotAsk);
        reportByAIGC("64|135|3|10", params);
    }

    /**
     * Returns a new, empty map for a null bean, so callers can always add keys. Keys are added in
     * layers. themetype is always set. styles is set only when the style name is non-empty.
     * picture_type, content, location and resid are set only when, in addition, getType is not 0.
     */
    public static HashMap<String, String> baseParams(AIGenerateBean bean) {
        HashMap<String, String> params = new HashMap<>();

        if (bean == null) return params;
        final int operation = bean.getOperation();
		String type = "";
		// operation 1 maps to themetype 9 and operation 2 to 7. Any other operation sends an empty
		// themetype rather than leaving the key out.
		if (operation == OPERATION_VALUE_1) {
			type = "9";
		} else if (operation == OPERATION_VALUE_2) {
			type = "7";
		}
        params.put("themetype", type);

        if (!TextUtils.isEmpty(bean.getStyleName())) {
            params.put("styles", bean.getStyleName());
            if (bean.getType() != 0) {
                // 1 for a text generation and 2 otherwise.
                params.put("picture_type",
                        bean.isTextType() ? "1" : "2");
                // content and location are added together or not at all, so a half-filled pair is
                // never sent.
                if (bean.isTextType() && !TextUtils.isEmpty(bean.getSimpleContent()) && !TextUtils.isEmpty(bean.getSimpleLocation())) {
                    params.put("content", bean.getSimpleContent());
                    params.put("location", bean.getSimpleLocation());
                }
                if (!TextUtils.isEmpty(bean.getResId())) {
                    params.put("resid", bean.getResId());
                }
            }
        }

        return params;
    }

    /**
     * Builds one item of the data array. The values are Objects, so module_type and page_pos
     * serialise as JSON numbers, not strings.
     */
    private static HashMap getHashMapForMainModuleShowParams(AIGenerateBean bean, int type) {
        HashMap<String, Object> showParams = new HashMap<>();
        showParams.put("styles", bean.getStyleName());
        showParams.put("module_type", type);
        showParams.put("page_pos", INDEX_VALUE_1);
        return showParams;
    }

    private static void reportByAIGC(String eventId, HashMap<String, String> params) {
        reportLog(params);
        VivoDataReporter.getInstance().reportByAIGC(eventId, params);
    }

    private static void reportByAIGCSingle(String eventId, String value, HashMap<String, String> params) {
        reportLog(params);
        VivoDataReporter.getInstance().reportByAIGCSingle(eventId, value, params);
    }

    private static void reportLog(HashMap<String, String> params) {
    }
}
