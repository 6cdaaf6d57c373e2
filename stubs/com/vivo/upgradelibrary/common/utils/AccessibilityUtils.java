/*
 * In this stub, every method has an empty body or returns false, and neither field is assigned.
 */
package com.vivo.upgradelibrary.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.share.ShareListItemLayout;
import com.evmerel.theme.widget.AnimRelativeLayout;
import com.evmerel.theme.widget.BBKTabTitleBar;
import com.evmerel.theme.widget.EasyDragViewPager;
import com.evmerel.theme.widget.FilterImageView;
import com.evmerel.theme.widget.ImageView2;
import com.evmerel.theme.widget.RingItemLayout;
import com.evmerel.theme.widget.WallpaperViewpager;
import com.torviria.widget.recyclerview.VRecyclerView;

// Stands in for com.vivo.upgradelibrary.common.utils.AccessibilityUtils of the vendor SDK, which the build lacks.
public class AccessibilityUtils {
    public static Object separator;
    public static Object talkBackSupported;
    public static void stringAppend(String[] p0) {}
    public static boolean isTextNotEmpty(TextView p0) { return false; }
    public static boolean isTalkBackOpened(ThemeApp p0) { return false; }
    public static void ignoreChildAccessibility(BBKTabTitleBar p0, TextView p1) {}
    public static void getCategoryDesc(int p0) {}
    public static void setDoubleTapDesc(Object p0, String p1) {}
    public static void stringAppend(String p0, String p1, String p2) {}
    public static boolean isTalkBackOpenState(Object p0) { return false; }
    public static boolean isViewVisible(Object p0) { return false; }
    public static void setPlainTextDesc(Object p0, String p1) {}
    public static void setViewNoAccessibility(Object p0) {}
}
