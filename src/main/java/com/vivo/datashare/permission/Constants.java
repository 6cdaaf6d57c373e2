/*
 * Constant values for the permission module: the three permission states (0 denied, 1 granted, 2
 * PERMISSION_FORBIDEN), a target package and two activity class names, a request code and intent
 * extra key, feature switch states, caller type codes, and intent action, switch and deeplink
 * strings.
 */
package com.vivo.datashare.permission;

public class Constants {

    public static final int PERMISSION_DENIED = 0;
    public static final int PERMISSION_GRANTED = 1;
    /**
     * Value 2 means the app has no such permission at all, which differs from 0, not yet granted.
     */
    public static final int PERMISSION_FORBIDEN = 2;

    public static final String PERMISSION_PACKAGE_NAME = "com.vivo.assistant";

    public static final String PERMISSION_CLASS_NAME = "com.vivo.assistant.securitypermiss.AbsSecurityPermissionsCompatActivity";


    public static final int PERMISSION_REQUEST_CODE = 1;

    public static final String EXTRA_PERMISSION_REQUEST = "permission_request";

    /**
     * 开关关闭
     */
    public static final int FEATURE_SWITCH_CLOSE = 0;
    /**
     * 开关打开
     */
    public static final int FEATURE_SWITCH_OPEN = 1;

    public static final int TYPE_APP = 0;

    public static final int TYPE_QUICK_APP = 1;

    public static final int TYPE_SERVICE = 2;
    public static final String INTENT_PERMISSION_REQUEST = "com.vivo.motionrecognition.aiscence.security.authorization";

    public static final String AUTHORIZATION_CLASS_NAME = "com.vivo.assistant.securitypermiss.AuthorizationManagementActivity";

    public static final String FEATURE_SWITCH = "step_count_service_switch";
    public static final String AUTHORIZATION_SERVICE_ACTION = "com.vivo.stepcount.request.permission";

    public static final String STEP_AUTHORIZATION_DEEPLINK = "assistant://vivo.com/guide?to=stepauthorization";

}
