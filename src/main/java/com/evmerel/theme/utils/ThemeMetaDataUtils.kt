/*
 * Reads typed values from another package's manifest meta-data through the application's
 * PackageManager. All three readers follow the same path. An empty package name, absent meta-data,
 * a missing key, or any exception such as an unknown package gives back the caller's default.
 */
package com.evmerel.theme.utils

import android.content.pm.PackageManager
import android.text.TextUtils
import com.evmerel.theme.ApplicationHolder
import logging.ErrorLogger

fun getBooleanMetaData(pkgName: String, key: String, default: Boolean): Boolean {
    if (TextUtils.isEmpty(pkgName)) {
        return default
    }
    try {
        val applicationInfo =
            ApplicationHolder.getInstance().packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
        // containsKey is checked first, so a missing key returns the default without calling the
        // typed getter.
        if (applicationInfo.metaData != null && applicationInfo.metaData?.containsKey(key) == true) {
            // If the key holds a value of another type, Bundle's typed getter returns the default.
            return applicationInfo.metaData?.getBoolean(key, default) ?: default
        }
    } catch (e: Exception) {
        // Failures, including a package that is not installed, are logged and fall through to the
        // default.
        ErrorLogger.logExceptionError(e, StringBuilder("getBooleanMetaData exception :"), "ThemeMetaDataUtils")
    }
    return default
}

fun getIntMetaData(pkgName: String, key: String, default: Int): Int {
    if (TextUtils.isEmpty(pkgName)) {
        return default
    }
    try {
        val applicationInfo =
            ApplicationHolder.getInstance().packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
        if (applicationInfo.metaData != null && applicationInfo.metaData?.containsKey(key) == true) {
            // Same pattern as the boolean reader, but reads an int.
            return applicationInfo.metaData?.getInt(key, default) ?: default
        }
    } catch (e: Exception) {
        ErrorLogger.logExceptionError(e, StringBuilder("getIntMetaData exception :"), "ThemeMetaDataUtils")
    }
    return default
}

fun getMetaDataFloat(pkgName: String, key: String, default: Float): Float {
    if (TextUtils.isEmpty(pkgName)) {
        return default
    }
    try {
        val applicationInfo =
            ApplicationHolder.getInstance().packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
        if (applicationInfo.metaData != null && applicationInfo.metaData?.containsKey(key) == true) {
            // A manifest value written as a whole number is stored as an Integer, so getFloat
            // returns the default for it.
            return applicationInfo.metaData?.getFloat(key, default) ?: default
        }
    } catch (e: Exception) {
        ErrorLogger.logExceptionError(e, StringBuilder("getBooleanMetaData exception :"), "ThemeMetaDataUtils")
    }
    return default
}
