/*
 * Builds analytics reports for CPD dialog buttons. The visible button text is mapped to a numeric
 * code by comparing it with string resources. That code, together with the request and app
 * identifiers, goes into a map. The map is posted as a SwitchEventReport through ThreadManager:
 * clicks use report type 4 and exposures use type 5.
 */
package com.evmerel.theme.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.DataGather.SwitchEventReport;
import com.evmerel.theme.richui.R;

import java.util.HashMap;


public abstract class FenlaVioUtils {
    /**
     * Returns 1 to 7 for known labels, with two labels each sharing codes 1 and 2. Empty or
     * unmatched text gives null. Matching is exact against the application's current resources, so
     * any other wording yields null.
     */
    public static Integer getUsageBtnName(String btnText) {
        if (TextUtils.isEmpty(btnText)) {
            return null;
        }
        Resources resources = ApplicationHolder.getInstance().getResources();
        if (btnText.equals(resources.getString(R.string.one_click_installation)) || btnText.equals(resources.getString(R.string.installation_free_collection_text))) {
            return 1;
        }
        if (btnText.equals(resources.getString(R.string.res_cpd_get_app_install)) || btnText.equals(resources.getString(R.string.Install_apps_get_free_text))) {
            return 2;
        }
        if (btnText.equals(resources.getString(R.string.res_cpd_get_app_open))) {
            return 3;
        }
        if (btnText.equals(resources.getString(R.string.go_experience))) {
            return 4;
        }
        if (btnText.equals(resources.getString(R.string.wait))) {
            return 5;
        }
        if (btnText.equals(resources.getString(R.string.res_cpd_get_app_success))) {
            return 6;
        }
        return btnText.equals(resources.getString(R.string.empty_retry_text)) ? 7 : null;
    }

    /**
     * When the text maps to no code, button_name is left out. Codes 3 and 4 alone add show_type.
     */
    public static void reportCPDDialogButtonClick(int themeType, String resId, String reqId, String cpdReqId, String buttonText, String duration, String appId, String showType) {
        HashMap map = new HashMap();
        // String.valueOf turns a null resId, duration or appId into the text "null" rather than
        // leaving it out.
        map.put("resid", String.valueOf(resId));
        map.put("themetype", String.valueOf(themeType));
        // The request ids are stored as given, so a null stays null.
        map.put("req_id", reqId);
        map.put("cpd_req_id", cpdReqId);
        Integer usageBtnName = getUsageBtnName(buttonText);
        if (usageBtnName != null) {
            map.put("button_name", String.valueOf(usageBtnName));
        }
        map.put("duration", String.valueOf(duration));
        map.put("app_id", String.valueOf(appId));
        if (usageBtnName != null && (usageBtnName.intValue() == 3 || usageBtnName.intValue() == 4)) {
            map.put("show_type", String.valueOf(showType));
        }
        ThreadManager.getInstance().runThread(new SwitchEventReport(4, map));
    }

    /**
     * Unlike the click report, duration and app_id are stored unconverted, so null stays null, and
     * show_type is never sent.
     */
    public static void reportCPDDialogButtonExposure(int themeType, String resId, String reqId, String cpdReqId, String buttonText, String duration, String appId) {
        HashMap map = new HashMap();
        map.put("resid", String.valueOf(resId));
        map.put("themetype", String.valueOf(themeType));
        map.put("req_id", reqId);
        map.put("cpd_req_id", cpdReqId);
        Integer usageBtnName = getUsageBtnName(buttonText);
        if (usageBtnName != null) {
            map.put("button_name", String.valueOf(usageBtnName));
        }
        map.put("duration", duration);
        map.put("app_id", appId);
        ThreadManager.getInstance().runThread(new SwitchEventReport(5, map));
    }
}
