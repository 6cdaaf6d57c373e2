/*
 * Maps numeric key codes to the key strings held in PermissionGroup.Sport.
 */
package com.vivo.datashare.permission;

/**
 * 权限Key，将数值映射为{@link PermissionGroup}中的Key
 */
public class PermissionKey {

    public static final int KEY_PERMISSION_SPORT_STEP = 1;

    public static final int KEY_SWITCH_SPORT_STEP = 2;

    /**
     * Code 1 gives the step permission key, 2 the step switch key, and any other code null.
     */
    public static final String getPermissionKey(int key) {
        switch (key){
            case KEY_PERMISSION_SPORT_STEP:
                return PermissionGroup.Sport.KEY_PERMISSION_STEP;
            case KEY_SWITCH_SPORT_STEP:
                return PermissionGroup.Sport.KEY_SWITCH_STEP;
        }
        return null;
    }

}
