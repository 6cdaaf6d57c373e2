/*
 * Builds and sends monitoring reports, each tagged with a sub-type, a level and a flag, with
 * optional numbered parameters. The shared instance is created lazily, reading the app version and
 * setting ZenleRiaBuilder's static domestic flag once, and every report reuses that version.
 * Exceptions raised while building or sending a report are caught and logged.
 */
package zenleria;

import com.evmerel.theme.utils.AppVersionUtils;
import com.evmerel.theme.utils.DeviceTypeUtils;

import androidx.profileinstaller.c_2;

import ffpm.ZenleRiaBuilder;

import com.evmerel.theme.LogHelper;

import java.util.ArrayList;

/**
 * Process-wide singleton that sends reports through ZenleRiaBuilder, all under code 10003.
 */
public final class FFPMHelper {
    /**
     * Declared volatile so that the double-checked lock in getInstance publishes a fully
     * initialised helper to other threads.
     */
    public static volatile FFPMHelper instance;
    public String appVersion;

    public void reportFFPMData(String subType, int level, int flag) {
        LogHelper.log("subType is ", subType, "FFPMHelper");
        try {
            ZenleRiaBuilder zenleRiaBuilder = new ZenleRiaBuilder(10003, level, flag, this.appVersion);
            zenleRiaBuilder.setSubType(subType);
            zenleRiaBuilder.report();
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("error on "), "FFPMHelper");
        }
    }

    public static FFPMHelper getInstance() {
        if (instance == null) {
            synchronized (FFPMHelper.class) {
                if (instance == null) {
                    FFPMHelper helper = new FFPMHelper();
                    // initData runs before the assignment, so no thread gets an instance whose
                    // appVersion is still unset.
                    helper.initData();
                    instance = helper;
                }
            }
        }
        return instance;
    }

    public void initData() {
        this.appVersion = AppVersionUtils.getAppVersion();
        // Overseas devices clear the domestic flag and all other devices set it; because the field
        // is static, the setting applies to every builder.
        if (DeviceTypeUtils.isOverseas()) {
            ZenleRiaBuilder.domestic = false;
        } else {
            ZenleRiaBuilder.domestic = true;
        }
    }

    /**
     * Sets one parameter at an index the caller chooses, whereas the list overload numbers its
     * parameters from 1.
     */
    public void reportFFPMData(String subType, int level, int flag, int paramIndex, String paramValue) {
        LogHelper.log("subType is ", subType, "FFPMHelper");
        try {
            ZenleRiaBuilder zenleRiaBuilder = new ZenleRiaBuilder(10003, level, flag, this.appVersion);
            zenleRiaBuilder.setSubType(subType);
            zenleRiaBuilder.setParam(paramIndex, paramValue);
            zenleRiaBuilder.report();
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("error on "), "FFPMHelper");
        }
    }

    public void reportFFPMData(String subType, int level, int flag, ArrayList<String> params) {
        LogHelper.log("subType is ", subType, "FFPMHelper");
        try {
            ZenleRiaBuilder zenleRiaBuilder = new ZenleRiaBuilder(10003, level, flag, this.appVersion);
            zenleRiaBuilder.setSubType(subType);
            // A null list still sends the report, just without parameters.
            if (params == null) {
                zenleRiaBuilder.report();
                return;
            }
            // Parameters go to indices 1 to 20 in list order, and entries past the twentieth are
            // dropped; a 4-item list, for example, fills 1–4.
            for (int index = 0; index < params.size() && index < 20; index++) {
                zenleRiaBuilder.setParam(index + 1, params.get(index));
            }
            zenleRiaBuilder.report();
        } catch (Exception e) {
            c_2.C(e, new StringBuilder("error on "), "FFPMHelper");
        }
    }
}
