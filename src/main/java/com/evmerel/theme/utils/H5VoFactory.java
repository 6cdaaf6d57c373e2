package com.evmerel.theme.utils;

import com.evmerel.theme.bean.ResItemInfo;

/**
 * Fields not set by an overload keep the defaults of a new ResItemInfo.
 */
public abstract class H5VoFactory {
    /**
     * Builds an item with the full set of fields; isAdded is not used.
     */
    public static ResItemInfo getH5Vo(String id, String name, String packageName, String version, int type, int size, boolean isSelected,
                       boolean canDeleted, boolean isAdded, boolean isTried, int order) {
        ResItemInfo resItemInfo = new ResItemInfo();
        resItemInfo.id = id;
        resItemInfo.name = name;
        resItemInfo.packageName = packageName;
        resItemInfo.version = version;
        resItemInfo.type = type;
        resItemInfo.size = size;
        // The flags map to differently named fields: isSelected sets isFree, canDeleted sets
        // isOnline, and isTried sets isSelected.
        resItemInfo.isFree = isSelected;
        resItemInfo.isOnline = canDeleted;
        resItemInfo.isSelected = isTried;
        resItemInfo.order = order;
        return resItemInfo;
    }

    /**
     * Builds an item with name, package, version, type and local flag.
     */
    public static ResItemInfo getH5Vo(String name,String packageName ,String version, int type, boolean isLocal) {
        ResItemInfo resItemInfo = new ResItemInfo();
        resItemInfo.name = name;
        resItemInfo.packageName = packageName;
        resItemInfo.version = version;
        resItemInfo.type = type;
        resItemInfo.isLocal = isLocal;
        return resItemInfo;
    }
}
