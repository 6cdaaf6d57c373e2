/*
 * Decides whether a completed point task should be reported and, if so, hands the report URL to a
 * QuariTroTask on the shared thread pool. Repeat reports are filtered through a per-user
 * preference key. QuariTroTask writes a date under that key after a successful reply, so this
 * class and that task share the stored value.
 */
package com.evmerel.theme.point;

import android.text.TextUtils;

import com.evmerel.account.base.BBKAccountManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.payment.utils.VivoAccountHelper;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadPoolManager;

public class QuariTroHelper {
    private static QuariTroHelper instance;

    /**
     * 双重校验单例；
     */
    public static QuariTroHelper getInstance(){
        if(instance == null) {
            synchronized (QuariTroHelper.class) {
                if(instance == null) {
                    instance = new QuariTroHelper();
                }
            }
        }

        return instance;
    }

    public QuariTroHelper(){ }

    /**
     * Nothing is sent overseas or when logged out, since a null key leaves needReport false.
     * Action 1001 is sent only while its key is empty, and 1002 is sent every time. Any other
     * action, say 1003, is skipped when the stored date equals today and sent when it holds
     * yesterday or nothing.
     */
    public void reportTaskCompleted(String actionId, String relative, String relativeId) {
        if(ThemeUtils.isOverseas()) {
            return;
        }

        String cacheKey = getReportActionKey(actionId);
        boolean needReport = false;
        if(!TextUtils.isEmpty(cacheKey)) {
            //不需要重复上报
            String totalCache = SharedPrefUtils.getStringSPValue(cacheKey, "");
            if((TextUtils.equals(actionId, "1001") && !TextUtils.isEmpty(totalCache))
                    || (!TextUtils.equals(actionId, "1002") && TextUtils.equals(ThemeUtils.getCurrentDate(System.currentTimeMillis()), totalCache))) {
                needReport = false;
            } else {
                needReport = true;
            }
        }

        if(needReport) {
            String reportUrl = ThemeUriUtils.getInstance().getPointTaskReportUri(actionId, relative, relativeId);
            QuariTroTask reportTask = new QuariTroTask(actionId);
            ThreadPoolManager.getInstance().postTask(reportTask, new String[]{reportUrl});
        }
    }

    public String getReportActionKey(String actionId) {
        if((VivoAccountHelper.getInstance().isLogin())) {
            return BBKAccountManager.getInstance(ThemeApp.getInstance()).getOpenid() + "_" + actionId + "_time";
        }

        return null;
    }
}
