/*
 * Groups permission and switch key strings by feature; the sport group has number 1 and holds the
 * step permission and step switch keys.
 */
package com.vivo.datashare.permission;

/**
 * 权限分组信息
 * <p>
 * 各个分组下的权限key
 * </p>
 */
public class PermissionGroup {

    public static class Sport {
        /**
         * 运动分组
         */
        public static int PERMISSION_GROUP_SPORT = 1;

        /**
         * 运动权限Key
         */
        public static String KEY_PERMISSION_STEP = "permission_step";
        /**
         * 运动开关key
         */
        public static String KEY_SWITCH_STEP = "switch_step";
    }
}
