/*
 * Encodes a package name, version name and version code as one string joined by EXTRA_SPLIT, and
 * parses such a string back into a PkgExtras with public fields.
 */
package com.evmerel.theme.ixtavo.net.bean;

import app.format.TextHelper;

import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.ThemeLog;

import wallpaper2.MiscHelpers;

public class PkgExtras {
    private static final String TAG = "PkgExtras";
    public String pkgName;
    public String versionName;
    public int versionCode;
    /**
     * Both generatePkgExtras and parsePkgExtras read this value, so a string must be parsed with
     * the same separator it was built with.
     */
    public static String EXTRA_SPLIT = "_split_";

    public static String generatePkgExtras(String pkgName, String versionName, int versionCode) {
        return TextHelper.newBuilder(pkgName)
                .append(EXTRA_SPLIT)
                .append(versionName)
                .append(EXTRA_SPLIT)
                .append(versionCode)
                .toString();
    }

    public static PkgExtras parsePkgExtras(String extras) {
        if (MiscHelpers.logAndCheckEmpty("parsePkgExtras, extras: ", extras, TAG, extras)) {
            ThemeLog.e(TAG, "pkgExtras is null");
            return null;
        }
        // split takes a regex, but this separator has no metacharacters; example:
        // "com.a_split_1.0_split_7" splits into "com.a", "1.0" and "7".
        String[] arr = extras.split(EXTRA_SPLIT);
        // A name or version name that itself contains the separator yields more than three parts
        // and is rejected here.
        if (arr.length != 3) {
            ThemeLog.e(TAG, "extra arr size is exception");
            return null;
        }
        ThemeLog.d(TAG, "pkgName:" + arr[0] + ",versionName:" + arr[1] + ",versionCode" + arr[2]);
        PkgExtras pkgExtras = new PkgExtras();
        pkgExtras.pkgName = arr[0];
        pkgExtras.versionName = arr[1];
        pkgExtras.versionCode = NumberUtils.parseInt(arr[2]);
        return pkgExtras;
    }
}
