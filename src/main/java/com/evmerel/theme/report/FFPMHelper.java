/*
 * Sends report events through class a. The constructor caches the app version and sets the static
 * field a.a from the overseas check. Each report builds a new a from the version, bigType and
 * smallType, then chains a(subType) and any extra values, and finishes with the no-argument a().
 * Every exception is caught and logged at debug level, so a failed report never reaches the
 * caller. The fixed-code helpers only assemble a list and forward it to the list overload.
 */
package com.evmerel.theme.report;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

import vivo.app.a.a;

public class FFPMHelper {
    private static final String TAG = "FFPMHelper";

    private static FFPMHelper instance = null;

    private String appVersion;
    private FFPMHelper() {
        initData();
    }

    public static FFPMHelper getInstance() {
        if (instance == null) {
            synchronized (FFPMHelper.class) {
                if (instance == null) {
                    instance = new FFPMHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor calls this, and it is public so it can be rerun. It stores
     * ThemeUtils.getAppVersion() for all later reports and sets a.a to the opposite of
     * ThemeUtils.isOverseas().
     */
    public void initData() {
        appVersion = ThemeUtils.getAppVersion();
        if (ThemeUtils.isOverseas()) {
            a.a = false;
        } else {
            a.a = true;
        }
    }

    /**
     * 上报统计
     * @param subType 事件ID
     * @param bigType 一级分类
     * @param smallType 二级分类
     */
    public void reportFFPMData(String subType, int bigType, int smallType) {
        ThemeLog.d(TAG, "subType is " + subType);
        try {
            new a(appVersion, bigType, smallType).a(subType).a();
        } catch (Exception e) {
            ThemeLog.d(TAG, "error on " + e.getMessage());
        }
    }

    public void reportFFPMData(String subType, int bigType, int smallType, int extraI1, String extraS1) {
        ThemeLog.d(TAG, "subType is " + subType);
        try {
            // The integer and string extras are passed together in one a(extraI1, extraS1) call
            // before the final a().
            new a(appVersion, bigType, smallType).a(subType).a(extraI1, extraS1).a();
        } catch (Exception e) {
            ThemeLog.d(TAG, "error on " + e.getMessage());
        }
    }

    public void reportFFPMData(String subType, int bigType, int smallType, ArrayList<String> params) {
        ThemeLog.d(TAG, "subType is " + subType);
        try {
            a f = new a(appVersion, bigType, smallType).a(subType);
            // A null list still reports, carrying only subType.
            if (params == null) {
                f.a();
                return;
            }

            // 依次添加从 1 开始编号的字符串参数，最多 20 个
            for (int i=0; i<params.size() && i<20; ++i) {
                // Entries are numbered from 1. A list of 25 sends entries 0 to 19 as 1 to 20, and
                // the last five are dropped.
                f.a((i+1), params.get(i));
            }
            f.a();
        } catch (Exception e) {
            ThemeLog.d(TAG, "error on " + e.getMessage());
        }
    }

    /**
     * 上报铃声播放失败
     * @param params 上报参数
     */
    public void reportFFPMRingPalyError(ArrayList<String> params) {
        String subType = "10003_3";
        ThemeLog.d(TAG, "subType is " + subType);
        // Goes through the singleton, which is the same instance as this one, using fixed subType,
        // bigType and smallType values.
        getInstance().reportFFPMData(subType, 2, 1, params);
    }

    /**
     * 上报跳转push业务失败
     * @param params 上报参数
     */
    public void reportFFPMPushGoWrong(ArrayList<String> params) {
        String subType = "10003_24";
        ThemeLog.d(TAG, "subType is " + subType);
        getInstance().reportFFPMData(subType, 3, 0, params);
    }

    /**
     * 10003_29  cpd上报失败
     */
    public static void reportCpdFailFFPM(String targetId, String mCpdType, String path, String errorMsg) {
        // The four values become numbered parameters 1 to 4 in this order, and null arguments are
        // added as they are.
        ArrayList<String> params = new ArrayList<String>();
        params.add(targetId);
        params.add(mCpdType);
        params.add(path);
        params.add(errorMsg);
        FFPMHelper.getInstance().reportFFPMData("10003_29", 2, 0, params);
    }
}
