/*
 * Every method ignores its arguments and returns false, null or nothing, so no link is opened or
 * reported.
 */
package com.vivo.adsdk.common.util;

import android.content.Context;
import com.vivo.adsdk.ads.ClickableBaseADListener;
import com.vivo.adsdk.ads.api.IActionDismiss;
import com.vivo.adsdk.ads.group.base.FeedAdParams;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.BackUrlInfo;

// Stands in for com.vivo.adsdk.common.util.DeepLinkUtil of the vendor SDK, which the build lacks.
public class DeepLinkUtil {
    public static void reoprtDeepLink(ADModel p0, int p1, String p2, String p3) {}
    public static void dealDeeplink(Context p0, ADModel p1, Object p2, boolean p3, String p4, boolean p5, BackUrlInfo p6) {}
    public static Object dealFeedAdClick(Context p0, int p1, ADModel p2, Object p3, FeedAdParams p4, boolean p5, String p6, IActionDismiss p7, Object p8) { return null; }
    public static boolean dealRpkQuickLink(Context p0, ADModel p1, Object p2, Object p3, boolean p4, Object p5, Object p6, int p7, boolean p8, Object p9) { return false; }
    public static boolean dealWxMiniProgram(Context p0, ADModel p1, String p2, Object p3, Object p4) { return false; }
    public static boolean canOpenDeepLink(Context p0, ADModel p1, Object p2) { return false; }
    public static boolean dealDeeplink(Context p0, ADModel p1, Object p2) { return false; }
    public static Object dealClick(Context p0, ADModel p1, Object p2, boolean p3, String p4, boolean p5, Object p6) { return null; }
    public static class immersiveP {
    }

}
