/*
 * Constants for step queries: the assistant switch settings key, two step content provider URIs,
 * and column names for step count, date, hour, return code, permission state, permission name and
 * token, plus -1 as the closed switch status.
 */
package com.vivo.datashare.sport.query;

public class Constants {

    /**
     * 设置助手开关
     */
    public static final String SETTING_ASSISTANT_SWITCH = "vivo.assistant.jovi.switch";

    public static final String URL_STEP = "content://com.vivo.assistant.step.provider";

    public static final String STEP_COL_NAME = "step_count";

    public static final String COL_DATE = "step_date";

    public static final String COL_HOUR = "hours";


    /**
     * StepObserver watches this URI when PermissionUtils.isTier1() is true, and URL_STEP
     * otherwise.
     */
    public static final String URL_SERVICE_STEP = "content://com.vivo.stepcount.provider.StepCountProvider";

    /**
     * 开关关闭
     */
    public static final int STATUS_SWITCH_CLOSE = -1;

    /**
     * 返回码
     */
    public static final String COL_RETCODE = "ret_code";

    /**
     * 权限状态
     */
    public static final String COL_PERMISSION_STATUS = "permission_state";

    /**
     * 权限名称
     */
    public static final String COLUMNS_NAME_PERMISSION_NAME = "permission";

    /**
     * token
     */
    public static final String COLUMNS_NAME_TOKEN = "token";

}
