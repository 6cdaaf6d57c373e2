/*
 * Static helpers for a notification id built from a file name, a jump to the font-making screen,
 * and a check of the device model against a fixed list of model codes; the pad flag is worked out
 * once, at class load.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import router.ServiceLocator;

public class ContextMenuClickListener {
    public static boolean nonPadDevice = false;
    public static final String[] padModels = new String[] {
            "PD1938", "PD1955", "PD1950", "PD2001", "PD2005", "PD1829", "PD1836",
            "PD1838", "PD1821", "PD1805", "PD1806", "PD1923", "PD1932", "PD1986", "PD1924"
    };

    static {
        // Runs once, when the class is first loaded, so nonPadDevice keeps the value seen at that
        // moment.
        if (!DeviceInfo2.getInstance().isPad()) {
            nonPadDevice = true;
        }
    }

    /**
     * For example "bell0123" gives "0123", then 123, then 40123; a null or empty name gives 40000,
     * and a tail that is not an integer throws NumberFormatException.
     */
    public static int getNotificationId(String filename) {
        if (!TextUtils.isEmpty(filename)) {
            int length = filename.length();
            // 只使用filename的最后四个字符
            String substr = length > 4 ? filename.substring(length - 4) : filename;
            // 截取后的字符转为数字
            int id = Integer.valueOf(substr);
            // 加固定值40000
            return id+40000;
        }
        return 40000;
    }

    public static void gotoAiFontActivity(Context context, int innerFrom) {
        Bundle bundle = new Bundle();
        bundle.putInt("mInnerFrom", innerFrom);
        bundle.putInt("pageType", 102);
        // NEW_TASK lets a non-Activity context start the screen; CLEAR_TOP closes activities above
        // an existing instance of it.
        ServiceLocator.jumpWithContext(context,"/BizMakeFont/MakeFontMainActivity",bundle,Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    public static boolean unnecessaryVip() {
        String deviceModel = ThemeUtils.getInnerModel();
        int matchIndex = -1;
        for (int i=0; i<padModels.length; i++) {
            // Uses contains, so a longer model string holding a code still matches; the first code
            // that matches decides the index.
            if(deviceModel.contains(padModels[i])) {
                matchIndex = i;
                break;
            }
        }
        // 未匹配的机型返回false；前五个机型直接返回true
        return matchIndex >= 0 && (matchIndex <= 4 || OsVersionUtils.isSystemRom100Version());
    }

}
