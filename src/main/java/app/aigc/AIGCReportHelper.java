/*
 * Builds key/value maps for AIGC analytics events and hands them to VivoDataReporter. Every report
 * method starts from baseParams, which derives shared fields from an AIGenerateBean, adds its
 * event-specific keys and sends the map under a fixed event id. Most go through reportWithParams;
 * reportGenerateResult uses the single-event reporter instead. reportMainModuleShow is the only
 * method that builds a list of per-item maps with buildModuleParams and embeds that list as one
 * JSON string.
 */
package app.aigc;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.aigc.widgets.AIDataBean;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.utils.ThemeLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import text2.ConcatUtils;

public class AIGCReportHelper {
    @NonNull
    public static HashMap buildModuleParams(AIGenerateBean aIGenerateBean, int i7) {
        HashMap hashMap = new HashMap();
        hashMap.put("styles", aIGenerateBean.getStyleName());
        hashMap.put("module_type", Integer.valueOf(i7));
        hashMap.put("page_pos", 1);
        return hashMap;
    }

    public static void reportWithParams(String str, HashMap<String, String> hashMap) {
        VivoDataReporter.getInstance().reportByAIGC(str, hashMap);
    }

    public static HashMap<String, String> baseParams(AIGenerateBean aIGenerateBean) {
        HashMap<String, String> hashMap = new HashMap<>();
        if (aIGenerateBean != null) {
            int operation = aIGenerateBean.getOperation();
            // Operation 1 maps to themetype 9, operation 2 to 7, and anything else to an empty
            // string.
            hashMap.put("themetype", operation != 1 ? operation != 2 ? "" : "7" : "9");
            // Because of the nesting, picture_type, content, location and resid are only added
            // when a style name is present and the type is non-zero. Content and location also
            // need a text type with both values non-empty, so one is never sent without the other.
            if (!TextUtils.isEmpty(aIGenerateBean.getStyleName())) {
                hashMap.put("styles", aIGenerateBean.getStyleName());
                if (aIGenerateBean.getType() != 0) {
                    hashMap.put("picture_type", aIGenerateBean.isTextType() ? "1" : "2");
                    if (aIGenerateBean.isTextType() && !TextUtils.isEmpty(aIGenerateBean.getSimpleContent()) && !TextUtils.isEmpty(aIGenerateBean.getSimpleLocation())) {
                        hashMap.put("content", aIGenerateBean.getSimpleContent());
                        hashMap.put("location", aIGenerateBean.getSimpleLocation());
                    }
                    if (!TextUtils.isEmpty(aIGenerateBean.getResId())) {
                        hashMap.put("resid", aIGenerateBean.getResId());
                    }
                }
            }
        }
        return hashMap;
    }

    public static void reportCommunityEntranceShow(AIGenerateBean aIGenerateBean) {
        HashMap<String, String> baseParams = baseParams(aIGenerateBean);
        // Unlike baseParams, this dereferences the bean, so a null bean throws here.
        int fromInfo = aIGenerateBean.getFromInfo();
        // fromInfo 4 gives p_from 0, fromInfo 1 or 5 gives 10, and any other value leaves p_from
        // out. Only fromInfo 2 sets is_copilot to 1; every other value sets it to 2.
        if (fromInfo != 4) {
            if (fromInfo == 5 || fromInfo == 1) {
                baseParams.put("p_from", "10");
            }
        } else {
            baseParams.put("p_from", "0");
        }
        if (fromInfo == 2) {
            baseParams.put("is_copilot", "1");
        } else {
            baseParams.put("is_copilot", "2");
        }
        ThemeLog.debug("AIGCReportHelper", ConcatUtils.newBuilderWith("reportCommunityEntranceShow is: ").append(baseParams.toString()).toString());
        reportWithParams("64|132|3|7", baseParams);
    }

    public static void reportGenerateResult(AIGenerateBean aIGenerateBean, boolean z7, long j7, int i7, String str) {
        HashMap<String, String> baseParams = baseParams(aIGenerateBean);
        baseParams.put("status", z7 ? "1" : "2");
        baseParams.put("client_duration", String.valueOf(j7));
        // fail_season is only added on failure, so a successful report carries status 1 without
        // it. Both durations are sent as decimal strings.
        if (!z7) {
            baseParams.put("fail_season", str);
        }
        baseParams.put("server_duration", String.valueOf(i7));
        VivoDataReporter.getInstance().reportByAIGCSingle("64|10008", "0", baseParams);
    }

    public static void reportGenerateResultPageClick(AIGenerateBean aIGenerateBean, String str) {
        HashMap<String, String> baseParams = baseParams(aIGenerateBean);
        baseParams.put("button_name", str);
        reportWithParams("64|135|2|10", baseParams);
    }

    public static void reportGenerateResultPageShow(AIGenerateBean aIGenerateBean) {
        reportWithParams("64|135|1|7", baseParams(aIGenerateBean));
    }

    public static void reportGenerateResultQuit(AIGenerateBean aIGenerateBean, String str, String str2) {
        HashMap<String, String> baseParams = baseParams(aIGenerateBean);
        baseParams.put("button_name", str);
        baseParams.put("unremind", str2);
        reportWithParams("64|135|3|10", baseParams);
    }

    public static void reportGenerateResultQuitShow(AIGenerateBean aIGenerateBean) {
        reportWithParams("64|135|3|7", baseParams(aIGenerateBean));
    }

    public static void reportImageGeneratePageClick(AIGenerateBean aIGenerateBean, String str) {
        HashMap<String, String> baseParams = baseParams(aIGenerateBean);
        baseParams.put("button_name", str);
        reportWithParams("64|134|2|10", baseParams);
    }

    public static void reportImageGeneratePageShow(AIGenerateBean aIGenerateBean) {
        reportWithParams("64|134|1|7", baseParams(aIGenerateBean));
    }

    public static void reportMainModuleClick(AIGenerateBean aIGenerateBean, String str) {
        HashMap<String, String> baseParams = baseParams(aIGenerateBean);
        baseParams.put("module_type", str);
        // styles is written again here without the emptiness check that baseParams applies, so
        // this event always carries the key. page_pos is a string here, unlike the Integer used in
        // buildModuleParams.
        baseParams.put("styles", aIGenerateBean.getStyleName());
        baseParams.put("page_pos", "1");
        reportWithParams("64|132|2|10", baseParams);
    }

    /**
     * i9 selects the mode: 0 reports text entries then image entries, 1 only text, 2 only image,
     * and any other value sends an empty JSON array. i8 is an inclusive end index, and i7 is the
     * start index for modes 1 and 2.
     */
    public static void reportMainModuleShow(AIDataBean aIDataBean, int i7, int i8, int i9, AIGenerateBean aIGenerateBean) {
        List<AIGenerateBean> imageList = aIDataBean.getImageList();
        List<AIGenerateBean> textList = aIDataBean.getTextList();
        ArrayList arrayList = new ArrayList();
        if (i9 != 0) {
            if (i9 != 1) {
                // Modes 1 and 2 report indexes i7 through i8 inclusive, and only when the list
                // holds at least i8+1 items. A shorter list adds nothing, rather than a partial
                // range.
                if (i9 == 2 && imageList.size() >= i8 + 1) {
                    while (i7 <= i8) {
                        arrayList.add(buildModuleParams(imageList.get(i7), 2));
                        i7++;
                    }
                }
            } else if (textList.size() >= i8 + 1) {
                while (i7 <= i8) {
                    arrayList.add(buildModuleParams(textList.get(i7), 1));
                    i7++;
                }
            }
        } else {
            // Mode 0 ignores i7 and takes the first i8+1 entries of each list, or the whole list
            // when it is that short or shorter. For example, i8 = 2 with 5 texts and 2 images
            // yields text entries 0 to 2 and then both images, five maps in all.
            if (textList.size() <= i8 + 1) {
                Iterator<AIGenerateBean> it = textList.iterator();
                while (it.hasNext()) {
                    arrayList.add(buildModuleParams(it.next(), 1));
                }
            } else {
                for (int i10 = 0; i10 <= i8; i10++) {
                    arrayList.add(buildModuleParams(textList.get(i10), 1));
                }
            }
            if (imageList.size() <= i8 + 1) {
                Iterator<AIGenerateBean> it2 = imageList.iterator();
                while (it2.hasNext()) {
                    arrayList.add(buildModuleParams(it2.next(), 2));
                }
            } else {
                for (int i11 = 0; i11 <= i8; i11++) {
                    arrayList.add(buildModuleParams(imageList.get(i11), 2));
                }
            }
        }
        // The list of per-item maps is serialized once and sent as the single string value data,
        // alongside the base fields.
        String json = new Gson().toJson(arrayList);
        HashMap<String, String> baseParams = baseParams(aIGenerateBean);
        baseParams.put("data", json);
        reportWithParams("64|132|2|7", baseParams);
    }

    /**
     * Uses the same p_from and is_copilot rules as reportCommunityEntranceShow under a different
     * event id; a null bean throws at getFromInfo.
     */
    public static void reportMainPageShow(AIGenerateBean aIGenerateBean) {
        HashMap<String, String> baseParams = baseParams(aIGenerateBean);
        int fromInfo = aIGenerateBean.getFromInfo();
        if (fromInfo != 4) {
            if (fromInfo == 5 || fromInfo == 1) {
                baseParams.put("p_from", "10");
            }
        } else {
            baseParams.put("p_from", "0");
        }
        if (fromInfo == 2) {
            baseParams.put("is_copilot", "1");
        } else {
            baseParams.put("is_copilot", "2");
        }
        ThemeLog.debug("AIGCReportHelper", ConcatUtils.newBuilderWith("reportMainPageShow is: ").append(baseParams.toString()).toString());
        reportWithParams("64|132|1|7", baseParams);
    }

    public static void reportTextGenerateClick(AIGenerateBean aIGenerateBean, String str, String str2, boolean z7) {
        HashMap<String, String> baseParams = baseParams(aIGenerateBean);
        baseParams.put("styles", aIGenerateBean.getStyleName());
        // button_name is 2 when the flag is set and 1 otherwise. Content and location come from
        // the arguments and replace any values baseParams copied from the bean.
        baseParams.put("button_name", z7 ? "2" : "1");
        baseParams.put("content", str);
        baseParams.put("location", str2);
        reportWithParams("64|133|2|10", baseParams);
    }

    public static void reportTextGenerateShow(AIGenerateBean aIGenerateBean) {
        HashMap<String, String> baseParams = baseParams(aIGenerateBean);
        // The null check lets this method accept a null bean; in that case only the empty base map
        // is reported.
        if (aIGenerateBean != null) {
            baseParams.put("styles", aIGenerateBean.getStyleName());
        }
        reportWithParams("64|133|1|7", baseParams);
    }
}
