package com.vivo.datashare.permission;

import android.provider.BaseColumns;

/**
 * 权限表约定
 */
public class PermissionsTable implements BaseColumns {


    /**
     * 权限分组
     */
    public static final String COL_PERMISSION_GROUP = "permission_group";

    /**
     * 权限key
     */
    public static final String COL_PERMISSION_KEY = "permission_key";

    /**
     * 请求的包名
     */
    public static final String COL_APP_ID = "app_id";

    /**
     * app名称
     */
    public static final String COL_APP_NAME = "permission_app_display_name";


    /**
     * app类型
     */
    public static final String COL_TYPE_APP = "app_type";

    /**
     * 应用icon
     */
    public static final String COL_APP_ICON = "permission_app_icon";

    /**
     * 权限名称
     */
    public static final String COL_PERMISSION_NAME = "permission_name";

    /**
     * 权限状态
     */
    public static final String COL_PERMISSION_STATUS = "permission_status";

    /**
     * 开关状态
     */
    public static final String COL_SWITCH_STATE = "switch_state";

    /**
     * 权限说明
     */
    public static final String COL_PERMISSION_DESCRIPTION = "permission_description";

    /**
     * 请求时间
     */
    public static final String COL_REQUEST_TIME = "request_time";

    /**
     * 默认的排序方式
     */
    public static final String DEFAULT_SORT_ORDER = "request_time ASC";


   /**
    * 权限ContentProvider的authority
    */
   public static final String AUTHORITY = "com.vivo.assistant.PermissionProvider";

   /**
    * 服务端权限ContentProvider的authority
    */
   public static final String AUTHORITY_SERVICE = "com.vivo.stepcount.provider.PermissionProvider";

}
