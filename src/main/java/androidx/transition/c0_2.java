/*
 * Gathers unrelated static helpers and one instance-level conversion path behind a single abstract
 * base. The static helpers launch and probe intents, find the foreground activity and
 * navigation-bar height through framework reflection, pick widget resource ids by device and ROM
 * style, and wrap one SharedPreferences file for string and long values. The four report methods
 * each fill a map through putCommonParams and finish in reportSingleEvent. Two static fields,
 * sIsVivoBrand and sSuppressLayoutSupported, cache a one-time probe so later calls skip it. The
 * instance method convert checks an OkHttp response's status and JSON result codes in order, and
 * hands the parsed object to the subclass's parseJson only when every check passes.
 */
package androidx.transition;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.vivo.daltetra.exception.ServerErrorException;
import com.vivo.daltetra.fbe.FbeCompat;
import com.vivo.analytics.VivoDataReport;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.livetextimageprocess.ImageProcessJni;
import com.vivo.nsr.core.NsrConfig;
import com.vivo.galvezo.GalveZo;
import com.vivo.galvezo.listener.ActivityLifecycleListener;
import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.seckeysdk.utils.SecurityKeyException;
import com.vivo.tipshelper.util.common.SLog;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import app.daltetra.AiLog;
import app.http.ByteUtils2;
import app.log.LogUtils;
import app.network.ConnectivityChangeReceiver;
import app.converter.ResponseConverter;
import java.util.function.BooleanSupplier;
import app.util2.LiveTextLog;
import app.callback.BundleCallback;
import point.task.PointHolder;
import pointstate.PointState;
import app.task.Logger2;
import pointutil.ReflectUtils2;
import app.util.AppUtils;
import app.segment.SegmentBean;
import org.reactivestreams.Subscriber;
import listitem.theme.ThemeChangeListener;
import upload.UploadCallback;
import com.vivo.vcodecommon.logcat.LogCtrl;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class c0_2 implements ThemeChangeListener, ResponseConverter {
    public static Method sCachedMethod;
    public static boolean sCachedMethodFetched;
    /**
     * Filled lazily by isVivoDevice. Null means the brand has not been checked yet; after that the
     * boxed result is returned without reading Build.BRAND again.
     */
    public static Boolean sIsVivoBrand;
    public static final int[] sTransitionAttrs = {android.R.attr.interpolator, android.R.attr.duration, android.R.attr.startDelay, android.R.attr.matchOrder};
    public static final int[] sResizeClipAttrs = {android.R.attr.resizeClip};
    public static final int[] sVisibilityModeAttrs = {android.R.attr.transitionVisibilityMode};
    public static final int[] sFadingModeAttrs = {android.R.attr.fadingMode};
    public static final int[] sReparentAttrs = {android.R.attr.reparent, android.R.attr.reparentWithOverlay};
    public static final int[] sSlideEdgeAttrs = {android.R.attr.slideEdge};
    public static final int[] sOrderingAttrs = {android.R.attr.transitionOrdering};
    public static final int[] sArcMotionAttrs = {android.R.attr.minimumHorizontalAngle, android.R.attr.minimumVerticalAngle, android.R.attr.maximumAngle};
    public static final int[] sPatternPathAttrs = {android.R.attr.patternPathData};
    public static boolean sAvailable = true;
    /**
     * Starts true and is cleared the first time suppressLayout throws NoSuchMethodError below API
     * 29. Once it is false, suppressLayoutSafe does nothing on those versions.
     */
    public static boolean sSuppressLayoutSupported = true;

    /**
     * Called by convert only after HTTP 200, a non-null body, a retcode other than 10000 and a
     * code of 0 (or no code field, since optInt yields 0). Its return value becomes the result of
     * convert.
     */
    public abstract Object parseJson(JSONObject jSONObject);

    /**
     * Example: str "load" logs under the tag "H5TURBO_load", or under "_V_H5TURBO_load" when the
     * config's logPrefixEnabled flag is set.
     */
    public static void logH5Turbo(String str, String str2) {
        if (NsrConfig.config.logPrefixEnabled) {
            Log.d("_V_" + "H5TURBO_".concat(str), str2);
        } else {
            Log.d("H5TURBO_".concat(str), str2);
        }
    }

    /**
     * Returns true only when startActivity returns normally. The inner catch gives
     * SecurityException its own permission message. Any other exception skips it and is logged by
     * the outer catch, so no exception escapes.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean z = false;
        try {
            try {
                context.startActivity(intent, null);
                z = true;
            } catch (SecurityException e) {
                SLog.e("IntentUtils", "Tips does not have the permission to launch intent=" + intent, e);
            }
        } catch (Exception e2) {
            SLog.e("IntentUtils", "Unable to launch intent=" + intent, e2);
        }
        return z;
    }

    /**
     * Recursive de Casteljau evaluation of the y coordinate only. i is the curve order and i2 the
     * index of its first control point, so points i2 through i2+i must exist; f is the blend
     * weight, and 0 gives the first point's y. Example: order 2 over y values 0, 10 and 20 at f
     * 0.5 blends to 5 and 15, then to 10. Each level calls itself twice, so the work doubles with
     * every order.
     */
    public static float interpolateBezier(int i, int i2, float f, ArrayList<PointF> arrayList) {
        if (i == 1) {
            return (arrayList.get(i2).y * (1.0f - f)) + (arrayList.get(i2 + 1).y * f);
        }
        int i3 = i - 1;
        return (interpolateBezier(i3, i2, f, arrayList) * (1.0f - f)) + (interpolateBezier(i3, i2 + 1, f, arrayList) * f);
    }

    /**
     * The length decides how much stays visible. 16 or more chars keeps the first four before
     * eight asterisks, 8 to 15 keeps two before five, 4 to 7 keeps one before two, and 1 to 3
     * becomes "***" outright. Null or empty input comes back unchanged. In each masked case the
     * string, the start index of the kept tail (length minus 4, 2 or 1) and the builder go to h,
     * whose result is returned.
     */
    public static String maskSensitiveText(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (str.length() >= 16) {
                StringBuilder sb = new StringBuilder();
                sb.append(str.substring(0, 4));
                sb.append("********");
                return androidx.profileinstaller.c_2.h(str, str.length() - 4, sb);
            }
            if (str.length() >= 8) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(str.substring(0, 2));
                sb2.append("*****");
                return androidx.profileinstaller.c_2.h(str, str.length() - 2, sb2);
            }
            if (str.length() >= 4) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(str.substring(0, 1));
                sb3.append("**");
                return androidx.profileinstaller.c_2.h(str, str.length() - 1, sb3);
            }
            return "***";
        }
        return str;
    }

    /**
     * Calls the hidden Context.startActivityAsUser through reflection, with a UserHandle built
     * from a Parcel into which only the int 0 was written. Every failure, including a missing
     * method, is logged and not rethrown.
     */
    public static void startActivityAsUser(Context context, Intent intent) {
        try {
            Method declaredMethod = Context.class.getDeclaredMethod("startActivityAsUser", Intent.class, UserHandle.class);
            declaredMethod.setAccessible(true);
            Parcel obtain = Parcel.obtain();
            obtain.writeInt(0);
            declaredMethod.invoke(context, intent, new UserHandle(obtain));
            obtain.recycle();
        } catch (Exception e) {
            LogUtils.logException(e, new StringBuilder("startActivityAsUser:"), "IntentUtils");
        }
    }

    /**
     * Sizes the output as the row count times the length of row 0, so every row must be that long.
     * Rows are copied back to back: a 2x3 array gives six floats, with row 1 at indexes 3 to 5. An
     * empty outer array throws when row 0 is read.
     */
    public static float[] flatten2DArray(float[][] fArr) {
        float[] fArr2 = new float[fArr.length * fArr[0].length];
        int i = 0;
        for (float[] fArr3 : fArr) {
            System.arraycopy(fArr3, 0, fArr2, i, fArr3.length);
            i += fArr3.length;
        }
        return fArr2;
    }

    /**
     * Every frame becomes one line made of four spaces, "at ", the frame text and a newline. An
     * empty array yields "".
     */
    public static String stackTraceToString(StackTraceElement[] stackTraceElementArr) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement stackTraceElement : stackTraceElementArr) {
            sb.append("    at ");
            sb.append(stackTraceElement.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Returns a dimen resource id, not a pixel size, or -1 for a null context. Non-overseas builds
     * always take the rom13_5 size. Overseas builds choose between two sizes by whether the ROM is
     * newer than 6.0.
     */
    public static int getPrivacyAppNameTextSize(Context context) {
        if (context == null) {
            return -1;
        }
        if (!VReflectionUtils.isOverSeas()) {
            return com.vivo.privacycompliance.R.dimen.origin_privacy_view_appName_text_size_rom13_5;
        }
        if (VRomVersionUtils.isGreaterThanVos6_0(context)) {
            return com.vivo.privacycompliance.R.dimen.origin_privacy_view_appName_text_size_vos7_0;
        }
        return com.vivo.privacycompliance.R.dimen.origin_privacy_view_appName_text_size_vos5_0;
    }

    /**
     * Returns a color resource id or the caller's i. A merged overseas ROM always gets the vos6_0
     * id first. Otherwise, when the view marks its background as changed and i is not an available
     * resource id, i is returned as given. Only a domestic style-15 ROM with card style on and no
     * global theme gets the card-style id; every other case uses rom13_5. The chosen id then goes
     * to getGlobalIdentifier, whose boolean argument is true only when a global theme is applied
     * and autoTheme is on.
     */
    public static int getBottomNavBackgroundColor(VBottomNavigationView vBottomNavigationView, int i) {
        if (VDeviceUtils.isAarOverSeasMergeRom(vBottomNavigationView.getRomversion())) {
            return com.torviria.widget.navigation.R.color.torviria_bottomnavigationview_background_color_vos6_0;
        }
        if (vBottomNavigationView.backgroundChanged && !VResUtils.isAvailableResId(i)) {
            return i;
        }
        vBottomNavigationView.getRomversion();
        int i2 = VRomVersionUtils.isDomesticStyle15(vBottomNavigationView.getContext()) ? (!vBottomNavigationView.cardStyle || vBottomNavigationView.globalThemeApplied || !VRomVersionUtils.isDomesticStyle15(vBottomNavigationView.getContext())) ? com.torviria.widget.navigation.R.color.torviria_bottomnavigationview_background_color_rom13_5 : com.torviria.widget.navigation.R.color.torviria_bottomnavigationview_background_color_cardstyle_rom15_0 : com.torviria.widget.navigation.R.color.torviria_bottomnavigationview_background_color_rom13_5;
        Context context = vBottomNavigationView.getContext();
        boolean z = false;
        if (vBottomNavigationView.globalThemeApplied && vBottomNavigationView.autoTheme) {
            z = true;
        }
        return VGlobalThemeUtils.getGlobalIdentifier(context, i2, z, "vigour_bottom_bar_bg_light", "drawable", "vivo");
    }

    /**
     * A pad gets the pad height when f is at least 7 on overseas builds or at least 16 otherwise.
     * Failing that, f goes to the same merged-ROM check that getBottomNavBackgroundColor feeds
     * with the ROM version, and the rom13_5 height is the last fallback. Example: f 15 on a
     * domestic pad misses the pad branch.
     */
    public static int getBottomNavMinHeight(float f) {
        return (VDeviceUtils.isPad() && f >= ((float) (VDeviceUtils.isAarOverSeas() ? 7 : 16))) ? com.torviria.widget.navigation.R.dimen.origin_navigation_item_min_height_pad_rom6_0 : VDeviceUtils.isAarOverSeasMergeRom(f) ? com.torviria.widget.navigation.R.dimen.origin_navigation_item_min_height_vos5_0 : com.torviria.widget.navigation.R.dimen.origin_navigation_item_min_height_rom13_5;
    }

    /**
     * Ids 0 and 1 count as no resource and give the default i2 without a lookup. A null context or
     * any lookup exception, such as a missing resource, also gives i2.
     */
    public static int getColorOrDefault(Context context, int i, int i2) {
        if (context == null) {
            return i2;
        }
        if (i == 0 || i == 1) {
            return i2;
        }
        try {
            return context.getResources().getColor(i);
        } catch (Exception unused) {
            return i2;
        }
    }

    /**
     * Prefers the top activity's Resources so that activity-level configuration is used. Falls
     * back to the global context's Resources, and returns null when that context is null.
     */
    public static Resources getAppResources() {
        Context context = GalveZo.getInstance().getContext();
        if (context != null) {
            Context topActivity = getTopActivity();
            return topActivity != null ? topActivity.getResources() : GalveZo.getInstance().getContext().getResources();
        }
        return null;
    }

    /**
     * Each entry of list goes to the native segmenter alone, wrapped in a one-element list that is
     * cleared and refilled on each pass. All calls share one mutable ARGB_8888 copy of bitmap, so
     * the caller's bitmap itself is never passed. The copy is recycled after the loop. The result
     * holds one entry per input entry, in input order.
     */
    public static ArrayList segmentBitmaps(Bitmap bitmap, Bitmap bitmap2, List list) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        ArrayList arrayList = new ArrayList();
        ArrayList<List<List<Point>>> arrayList2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            arrayList2.clear();
            arrayList2.add((List) list.get(i));
            arrayList.add(ImageProcessJni.getSegmentResult(copy, bitmap2, arrayList2));
        }
        copy.recycle();
        LiveTextLog.debug("CutoutUtils", "getEachBitmapFromBitmap bitmapList size=" + arrayList.size());
        return arrayList;
    }

    /**
     * Width levels 4, 8 and 16 map to the M, L and L dimens; any other level leaves the id at 0.
     * When the id is not an available resource, the result is -2 instead of a pixel size.
     */
    public static int getActionViewWidth(int i, Context context) {
        int i2;
        if (i == 4) {
            i2 = com.torviria.widget.vcoordinatorbase.R.dimen.torviria_coordinatorbase_actionview_width_widthlevel_m_rom16_0;
        } else if (i == 8) {
            i2 = com.torviria.widget.vcoordinatorbase.R.dimen.torviria_coordinatorbase_actionview_width_widthlevel_l_rom16_0;
        } else {
            i2 = i == 16 ? com.torviria.widget.vcoordinatorbase.R.dimen.torviria_coordinatorbase_actionview_width_widthlevel_l_rom16_0 : 0;
        }
        return VResUtils.isAvailableResId(i2) ? VResUtils.getDimensionPixelSize(context, i2) : -2;
    }

    /**
     * Scales about the centre, which stays fixed. Example: (0,0,10,20) with f 2 has centre (5,10)
     * and half sizes 10 and 20, which gives (-5,-10,15,30). An f below 1 shrinks the rect, and a
     * negative f swaps its edges.
     */
    public static void scaleRectF(RectF rectF, float f) {
        float width = (rectF.width() / 2.0f) + rectF.left;
        float height = (rectF.height() / 2.0f) + rectF.top;
        float width2 = (rectF.width() / 2.0f) * f;
        float height2 = (rectF.height() / 2.0f) * f;
        rectF.set(width - width2, height - height2, width + width2, height + height2);
    }

    /**
     * Returns 0 in landscape, for a null context, or when no navigation bar is detected. Only
     * portrait reaches the measurement.
     */
    public static int getNavigationBarHeight(View view) {
        int i;
        Context context = view.getContext();
        int i2 = 0;
        if (context == null) {
            Logger2.error("CommUtils", "isDisplayLandscape acquire failed, context is null.");
            i = 0;
        } else {
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so i is 1 in landscape and 0
            // otherwise.
            i = context.getResources().getConfiguration().orientation == 2 ? 1 : 0;
            Logger2.info("CommUtils", new StringBuilder("display orientation: ").append(i != 0 ? "landscape" : "portrait").toString());
        }
        // i XOR 1 is nonzero only when i is 0, so this branch runs in portrait alone.
        if ((i ^ 1) != 0) {
            if (context == null) {
                Logger2.error("CommUtils", "checkDeviceHasNavigationBar failed. context is null.");
            } else {
                Resources resources = context.getResources();
                int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
                // The framework resource flag is the baseline answer. The emulator property read
                // next can override it either way.
                boolean z = identifier > 0 ? resources.getBoolean(identifier) : false;
                try {
                    Class<?> cls = Class.forName("android.os.SystemProperties");
                    Method method = cls.getMethod("get", String.class);
                    Object[] objArr = new Object[1];
                    objArr[0] = "qemu.hw.mainkeys";
                    String str = (String) method.invoke(cls, objArr);
                    // "1" reports hardware keys, so the height is 0 whatever the resource flag
                    // said.
                    if ("1".equals(str)) {
                        return i2;
                    }
                    // "0" forces the navigation bar on regardless of the resource flag
                    if ("0".equals(str)) {
                        z = true;
                    }
                } catch (Throwable unused) {
                    Logger2.warn("CommUtils", "checkDeviceHasNavigationBar failed. exception found during reflecting.");
                }
                // Reached with either the resource flag or the "0" override. A failed reflection
                // leaves the resource flag as it was.
                if (!z) {
                    return i2;
                }
                Resources resources2 = context.getResources();
                int identifier2 = resources2.getIdentifier("navigation_bar_height", "dimen", "android");
                // A missing dimen leaves the height at 0 even when a bar was detected.
                if (identifier2 > 0) {
                    i2 = resources2.getDimensionPixelSize(identifier2);
                }
                Logger2.info("CommUtils", "bottom navigation bar height: " + i2);
            }
        }
        return i2;
    }

    /**
     * Opens the private (mode 0) "daltetra_common" file, and any exception yields null. The read
     * and write wrappers call through it without a null check; their own catch blocks turn the
     * resulting exception into the default value or a log line.
     */
    public static SharedPreferences getDaltetraPreferences() {
        try {
            return FbeCompat.getGlobalContext().getSharedPreferences("daltetra_common", 0);
        } catch (Exception e) {
            AiLog.errorTagged("SPUtils", "getSp e: " + e);
            return null;
        }
    }

    /**
     * Returns the lifecycle listener's current activity when one is set. Otherwise it reads
     * ActivityThread.mActivities through reflection and returns the activity of the first record,
     * in the map's iteration order, whose paused field is false. It returns null when the map is
     * empty, when every record is paused, or on any reflection error. The finally block logs the
     * elapsed time on every return path.
     */
    public static Activity getTopActivity() {
        Activity currentActivity = ActivityLifecycleListener.getCurrentActivity();
        if (currentActivity != null) {
            return currentActivity;
        }
        long jCurrentTimeMillis = System.currentTimeMillis();
        // Fall back to the first non-paused activity record held by ActivityThread.
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Object objInvoke = cls.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
            Field declaredField = cls.getDeclaredField("mActivities");
            declaredField.setAccessible(true);
            Map map = (ArrayMap) declaredField.get(objInvoke);
            if (map.size() < 1) {
                return null;
            }
            Iterator it = map.values().iterator();
            while (it.hasNext()) {
                Object next = it.next();
                Class<?> cls2 = next.getClass();
                Field declaredField2 = cls2.getDeclaredField("paused");
                declaredField2.setAccessible(true);
                if (!declaredField2.getBoolean(next)) {
                    Field declaredField3 = cls2.getDeclaredField("activity");
                    declaredField3.setAccessible(true);
                    return (Activity) declaredField3.get(next);
                }
            }
            return null;
        } catch (Exception e) {
            Logger2.errorWithThrowable("CommUtils", "error happened when get top activity name", e);
            return null;
        } finally {
            Logger2.info("CommUtils", "get top activity name cost:" + (System.currentTimeMillis() - jCurrentTimeMillis));
        }
    }

    /**
     * Yields "1" or "0" from isNightModeEnabled.
     */
    public static String getNightModeString() {
        return String.valueOf(isNightModeEnabled() ? 1 : 0);
    }

    /**
     * Exact, case-sensitive match, so "post" gets false. A null method throws.
     */
    public static boolean hasRequestBody(String str) {
        return str.equals("POST") || str.equals("PATCH") || str.equals("PUT") || str.equals("DELETE") || str.equals("MOVE");
    }

    /**
     * Foreground here means getTopActivity found an activity, including one found by the
     * reflective fallback. That activity's toString is also what gets logged.
     */
    public static boolean isAppInForeground() {
        Activity activity = getTopActivity();
        String string = activity != null ? activity.toString() : null;
        boolean z = !TextUtils.isEmpty(string);
        Logger2.info("CommUtils", new StringBuilder("app is running in ").append(z ? "foreground" : "background").append(": ").append(string).toString());
        return z;
    }

    public static boolean isEmptyText(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * Non-flip devices return false at once. On API 30 and later, context.getDisplay throws for a
     * context not tied to a display, and that returns false. Earlier versions use the window
     * manager's default display. The result is true only when the display id is 1.
     */
    public static boolean isFlipScreen(Context context) {
        if (!VDeviceUtils.isFlip()) {
            return false;
        }
        Display display = null;
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                display = context.getDisplay();
            } catch (Exception unused) {
                return false;
            }
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (windowManager != null) {
                display = windowManager.getDefaultDisplay();
            }
        }
        return display != null && display.getDisplayId() == 1;
    }

    public static boolean isHttpUrl(String str) {
        return !TextUtils.isEmpty(str) && (str.startsWith("http://") || str.startsWith("https://"));
    }

    /**
     * Only the stored value 1 counts. An absent setting reads as the default -2, and a read
     * exception returns false. The global context must be non-null.
     */
    public static boolean isNightModeEnabled() {
        ContentResolver contentResolver = GalveZo.getInstance().getContext().getContentResolver();
        if (contentResolver != null && !TextUtils.isEmpty("vivo_nightmode_used")) {
            try {
                if (Settings.System.getInt(contentResolver, "vivo_nightmode_used", -2) == 1) {
                    return true;
                }
            } catch (Exception unused) {
                return false;
            }
        }
        return false;
    }

    /**
     * Build.BRAND is lower-cased and compared with two fixed names. Without synchronization, two
     * first callers may both compute the answer, but they store the same value.
     */
    public static boolean isVivoDevice() {
        Boolean bool = sIsVivoBrand;
        if (bool != null) {
            return bool.booleanValue();
        }
        String lowerCase = Build.BRAND.toLowerCase();
        boolean z = "vivo".equals(lowerCase) || "iqoo".equals(lowerCase);
        sIsVivoBrand = Boolean.valueOf(z);
        return z;
    }

    public static boolean jumpToAppStoreDetail(Activity activity, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        try {
            Intent intent = new Intent();
            intent.setData(new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", str2).build());
            intent.setPackage("com.evmerel.appstore");
            HashMap map = new HashMap();
            map.put("id", str);
            map.put("is_auto_down", "true");
            map.put("th_name", str6);
            map.put("th_version", ReflectUtils2.getAppVersion(activity));
            map.put("third_param", str3);
            map.put("third_st_param", str4);
            if (TextUtils.isEmpty(str5)) {
                str5 = "DEFAULT";
            }
            map.put("th_second_trace", str5);
            map.put("is_half_screen", "true");
            map.put("th_half_display", str7);
            intent.putExtra("param", map);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.errorWithThrowable("CommUtils", "jumpToAppStoreDetail", e);
            return false;
        }
    }

    /**
     * Null or empty event ids are dropped silently. The event time is the current epoch
     * milliseconds as a string. Every event goes out through the delayed single-event call with
     * the fixed first argument "90".
     */
    public static void reportSingleEvent(String str, HashMap map) {
        if (!TextUtils.isEmpty(str)) {
            SingleEvent singleEvent = new SingleEvent(str, String.valueOf(System.currentTimeMillis()), null, map);
            Logger2.info("DataReporter", "SingleEvent  eventId:【" + str + "】 params:【" + map + "】");
            VivoDataReport.getInstance().onSingleDelayEventBySDK("90", singleEvent);
        }
    }

    /**
     * Everything other than an exact "GET" or "HEAD" counts, including "get" in lower case.
     */
    public static boolean isUnsafeMethod(String str) {
        return (str.equals("GET") || str.equals("HEAD")) ? false : true;
    }

    // The highest bit of the state marks completion; the lower bits hold the requested amount.
    public static boolean drainSubscriber(long j, Subscriber subscriber, ArrayDeque arrayDeque, AtomicLong atomicLong, BooleanSupplier cancelCheck) {
        // j is the current state, and j2 starts as zero emitted items with j's high bit carried
        // over. Returns true once the stream is terminal: cancelled, or completed. A cancel check
        // that throws counts as cancelled after the fatal-error check. Returns false when every
        // requested item has been emitted and the request drops to zero; items may still be left
        // in the queue then.
        long j2 = j & Long.MIN_VALUE;
        while (true) {
            // Keeps emitting while the emitted count, with the bit, differs from the state.
            if (j2 != j) {
                try {
                    if (cancelCheck.getAsBoolean()) {
                        return true;
                    }
                } catch (Throwable th) {
                    AppUtils.throwIfFatal(th);
                    return true;
                }
                Object objPoll = arrayDeque.poll();
                if (objPoll == null) {
                    subscriber.onComplete();
                    return true;
                }
                subscriber.onNext(objPoll);
                j2++;
                continue;
            }
            try {
                if (cancelCheck.getAsBoolean()) {
                    return true;
                }
            } catch (Throwable th) {
                AppUtils.throwIfFatal(th);
                return true;
            }
            if (arrayDeque.isEmpty()) {
                subscriber.onComplete();
                return true;
            }
            // Caught up, so the state is read again. If it is unchanged, the emitted count is
            // subtracted and the bit is kept. Example: bit plus 3 requested with 5 items queued.
            // Three onNext calls bring j2 to bit|3, two items remain, addAndGet(-3) leaves bit|0,
            // and the method returns false with two items waiting for the next request. If another
            // thread raised the request meanwhile, j differs and the loop keeps emitting.
            j = atomicLong.get();
            if (j == j2) {
                j = atomicLong.addAndGet(-(j2 & Long.MAX_VALUE));
                if ((Long.MAX_VALUE & j) == 0L) {
                    return false;
                }
                // The emitted count restarts at zero, because j now holds only the remaining
                // request.
                j2 = j & Long.MIN_VALUE;
            }
        }
    }

    /**
     * Negative hashes are negated, so typical ids come out positive. Uniqueness is only as good as
     * a 32-bit hash of the UUID.
     */
    public static int generateRandomId() {
        int iHashCode = UUID.randomUUID().hashCode();
        return iHashCode < 0 ? -iHashCode : iHashCode;
    }

    /**
     * Key first, default second. The default comes back on a null preference object or any read
     * error, such as a type mismatch.
     */
    public static String readSpString(String str, String str2) {
        try {
            return getDaltetraPreferences().getString(str, str2);
        } catch (Exception e) {
            AiLog.errorTagged("SPUtils", "readSp e: " + e);
            return str2;
        }
    }

    public static int getNlpMetaCode(Context context) {
        if (context == null) {
            AiLog.error("getNlpMeta, context is null, code:1");
            return 1;
        }
        PackageManager packageManager = context.getPackageManager();
        int i;
        try {
            // Flag 128 is PackageManager.GET_META_DATA. A missing package or metadata bundle
            // throws into the catch and gives -1, and an absent key gives 0.
            i = packageManager.getPackageInfo("com.vivo.aiservice", 128).applicationInfo.metaData.getInt("aiservice.nlp.version", 0);
        } catch (Exception e) {
            LogUtils.logError("getNlpMeta exception: ", e);
            i = -1;
        }
        AiLog.info("getNlpMeta, nlpMetaCode: " + i);
        return i;
    }

    /**
     * Default first, key second, which is the reverse of readSpString.
     */
    public static long readSpLong(long j, String str) {
        try {
            return getDaltetraPreferences().getLong(str, j);
        } catch (Exception e) {
            AiLog.errorTagged("SPUtils", "readSp e: " + e);
            return j;
        }
    }

    /**
     * Removes only the first equal element. Returns null for a null list or for one left empty, so
     * callers keep null rather than an empty list; addIfAbsent accepts that null back and rebuilds
     * the list.
     */
    public static ArrayList removeFromList(Object obj, ArrayList arrayList) {
        if (arrayList == null) {
            return null;
        }
        arrayList.remove(obj);
        if (arrayList.isEmpty()) {
            return null;
        }
        return arrayList;
    }

    /**
     * The four report methods share one payload pattern: common params, then openid from the
     * stored app info's authToken ("" when none is stored), then event-specific keys. This one
     * also stamps the current time and sends event "00009|090".
     */
    public static void reportPushArrive(String str) {
        Logger2.info("DataReporter", "report push arrive, key: " + str);
        HashMap map = new HashMap();
        putCommonParams(map);
        PointState pointState = PointHolder.instance.appInfo;
        map.put("openid", pointState != null ? pointState.authToken : "");
        map.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        map.put("key", str);
        reportSingleEvent("00009|090", map);
    }

    /**
     * Returns the input list itself when it is empty, and otherwise a new list. Null beans, beans
     * whose text strips to empty, and beans left with only whitespace are dropped; surviving beans
     * keep their order. Text is written back into the bean before the whitespace check, so a
     * dropped whitespace-only bean is still changed.
     */
    public static List filterValidItems(List list) {
        if (list.isEmpty()) {
            return list;
        }
        ArrayList arrayList = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SegmentBean segmentBean = (SegmentBean) it.next();
            if (segmentBean != null) {
                String str = segmentBean.text;
                if (!TextUtils.isEmpty(str)) {
                    // Drop every char that lies inside one of the [emptyCharsFirst, emptyCharsSecond] ranges.
                    char[] charArray = str.toCharArray();
                    int i = 0;
                    int i2 = 0;
                    while (i != charArray.length) {
                        char c = charArray[i];
                        // emptyCharsFirst must be sorted ascending and paired index for index with
                        // emptyCharsSecond. An exact hit on a range start means the char is inside
                        // a range. Otherwise the insertion point minus one names the range that
                        // starts below c, and c is inside when it does not exceed that range's
                        // end.
                        int iBinarySearch = Arrays.binarySearch(AiLog.emptyCharsFirst, c);
                        if (iBinarySearch < 0) {
                            int rangeIndex = ~iBinarySearch - 1;
                            if (rangeIndex < 0 || c > AiLog.emptyCharsSecond[rangeIndex]) {
                                // Kept chars shift left by the number dropped so far. For "axb"
                                // with x inside a range, "ab" ends up in slots 0 and 1.
                                charArray[i - i2] = charArray[i];
                                i++;
                                continue;
                            }
                        }
                        i++;
                        i2++;
                    }
                    // Every char was dropped.
                    if (i2 == i) {
                        str = "";
                    } else {
                        str = new String(charArray, 0, i - i2);
                    }
                }
                if ("".equals(str)) {
                    continue;
                } else {
                    segmentBean.text = str;
                    // The pattern accepts a string made only of ASCII whitespace, since Java's
                    // default \s covers space, tab, newline and carriage return. A string such as
                    // " a " fails it and is kept.
                    if (!Pattern.compile("^(\\s+)?(\\t+)?(\\n+)?(\\r+)?$").matcher(str).matches()) {
                        arrayList.add(segmentBean);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * The count goes in as widget_state only when it is non-negative. An empty action id or notify
     * key is left out rather than sent empty. Sent as event "00001|090".
     */
    public static void reportRequestFailed(int i, int i2, int i3, String str, String str2) {
        Logger2.info("DataReporter", androidx.collection.x_2.s("report request failed, count: ", i, "; reason: ", i2, "; requestType: ").append(i3).append("; actionId: ").append(str).toString());
        HashMap map = new HashMap();
        putCommonParams(map);
        if (i >= 0) {
            map.put("widget_state", String.valueOf(i));
        }
        LogUtils.putLogParams(i2, map, "reason", i3, "widget_bsnm");
        if (!TextUtils.isEmpty(str)) {
            map.put("widget_bs", str);
        }
        if (!TextUtils.isEmpty(str2)) {
            map.put("notify_key", str2);
        }
        PointState pointState = PointHolder.instance.appInfo;
        map.put("openid", pointState != null ? pointState.authToken : "");
        reportSingleEvent("00001|090", map);
    }

    /**
     * Same pattern, with the four int fields handed to putLogParams in two pairs. Each optional
     * string key is included only when non-empty. Sent as "00003|090".
     */
    public static void reportUiClicked(String str, String str2, String str3, int i, int i2, int i3, int i4, String str4) {
        Logger2.info("DataReporter", androidx.collection.x_2.s("report ui clicked, uiType: ", i, "; clickType: ", i4, "; acitonId: ").append(str).append("; taskId: ").append(str4).toString());
        HashMap map = new HashMap();
        putCommonParams(map);
        LogUtils.putLogParams(i, map, "ui_type", i2, "type");
        LogUtils.putLogParams(i3, map, "action_type", i4, "state");
        if (!TextUtils.isEmpty(str)) {
            map.put("widget_bs", str);
        }
        if (!TextUtils.isEmpty(str2)) {
            map.put("notify_key", str2);
        }
        PointState pointState = PointHolder.instance.appInfo;
        map.put("openid", pointState != null ? pointState.authToken : "");
        if (!TextUtils.isEmpty(str3)) {
            map.put("task_type", str3);
        }
        if (!TextUtils.isEmpty(str4)) {
            map.put("widget_bsid", str4);
        }
        reportSingleEvent("00003|090", map);
    }

    /**
     * Unlike the click report, action_type is always included, even when it is 0. Sent as
     * "00002|090".
     */
    public static void reportUiExposed(int i, String str, String str2, int i2, String str3, int i3, String str4) {
        Logger2.info("DataReporter", androidx.profileinstaller.c_2.j("report ui exposed, uiType: ", i, "; acitonId: ", str, "; taskId: ").append(str4).toString());
        HashMap map = new HashMap();
        putCommonParams(map);
        LogUtils.putLogParams(i, map, "ui_type", i2, "type");
        map.put("action_type", String.valueOf(i3));
        if (!TextUtils.isEmpty(str)) {
            map.put("widget_bs", str);
        }
        if (!TextUtils.isEmpty(str2)) {
            map.put("notify_key", str2);
        }
        PointState pointState = PointHolder.instance.appInfo;
        map.put("openid", pointState != null ? pointState.authToken : "");
        if (!TextUtils.isEmpty(str3)) {
            map.put("task_type", str3);
        }
        if (!TextUtils.isEmpty(str4)) {
            map.put("widget_bsid", str4);
        }
        reportSingleEvent("00002|090", map);
    }

    /**
     * The callback set is guarded by its own monitor, so concurrent registrations see a single
     * listening flag. The receiver is registered once, on the first added callback. listening is
     * never reset here, so later callbacks only join the set. Above API 33 the three-argument form
     * passes flag 2, Context.RECEIVER_EXPORTED. A null callback is ignored.
     */
    public static void registerNetworkListener(BundleCallback callback) {
        if (callback == null) {
            return;
        }
        ConnectivityChangeReceiver connectivityChangeReceiver = ConnectivityChangeReceiver.INSTANCE;
        synchronized (connectivityChangeReceiver.receivers) {
            if (connectivityChangeReceiver.receivers.add(callback) && !connectivityChangeReceiver.listening) {
                connectivityChangeReceiver.listening = true;
                IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                intentFilter.setPriority(1000);
                if (Build.VERSION.SDK_INT > 33) {
                    TrackerConfigImpl.getInstance().getContext().registerReceiver(connectivityChangeReceiver, intentFilter, 2);
                } else {
                    TrackerConfigImpl.getInstance().getContext().registerReceiver(connectivityChangeReceiver, intentFilter);
                }
            }
        }
    }

    /**
     * Splits the raw query on '&' (38) and '=' (61) before decoding, so encoded separators inside
     * values survive. Example: "a=1&b&=x&c=2=3" maps a to "1" and b to "", skips the empty key,
     * and maps c to "2=3". A repeated key keeps its first position with the last value. A null
     * query gives an empty map, and the returned map cannot be modified.
     */
    public static Map parseQueryParams(Uri uri) {
        String encodedQuery = uri.getEncodedQuery();
        if (encodedQuery == null) {
            return Collections.emptyMap();
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        int i = 0;
        do {
            int iIndexOf = encodedQuery.indexOf(38, i);
            if (iIndexOf == -1) {
                iIndexOf = encodedQuery.length();
            }
            int iIndexOf2 = encodedQuery.indexOf(61, i);
            if (iIndexOf2 > iIndexOf || iIndexOf2 == -1) {
                iIndexOf2 = iIndexOf;
            }
            String key = encodedQuery.substring(i, iIndexOf2);
            if (!TextUtils.isEmpty(key)) {
                String value = iIndexOf2 == iIndexOf ? "" : encodedQuery.substring(iIndexOf2 + 1, iIndexOf);
                linkedHashMap.put(Uri.decode(key), Uri.decode(value));
            }
            i = iIndexOf + 1;
        } while (i < encodedQuery.length());
        return Collections.unmodifiableMap(linkedHashMap);
    }

    /**
     * Logs only when log control is on or the sensitive test mode is active.
     */
    public static void logDebugIfEnabled(String str, String str2) {
        if (LogCtrl.isLogEnabled() || TestUtil.isLogSensitiveTestMode()) {
            LogUtil.d(str, str2);
        }
    }

    /**
     * API 29 and later call the public method directly. Earlier versions try the same call on
     * every invocation until the first NoSuchMethodError, then stop trying for the rest of the
     * process.
     */
    public static void suppressLayoutSafe(ViewGroup viewGroup, boolean z) {
        if (Build.VERSION.SDK_INT >= 29) {
            viewGroup.suppressLayout(z);
        } else if (sSuppressLayoutSupported) {
            try {
                viewGroup.suppressLayout(z);
            } catch (NoSuchMethodError unused) {
                sSuppressLayoutSupported = false;
            }
        }
    }

    /**
     * Invalid input calls onFailure(6) on the caller's thread, so callback must not be null.
     */
    public static void uploadModule(String str, String str2, byte[] bArr, String str3, UploadCallback callback) {
        // The null check comes before the length, so bArr.length is read only on a non-null array.
        if (!RuleUtil.isLegalModuleId(str) || bArr == null || !RuleUtil.isLegalFileSize(bArr.length)) {
            callback.onFailure(6);
        } else {
            upload.UploadHelper.upload(str, str2, bArr, str3, callback);
        }
    }

    public static String addVPrefix(String str) {
        return androidx.compose.material.ripple.n_2.j("_V_", str);
    }

    /**
     * Both isConnected and isAvailable must hold. A null context or no active network gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * apply writes asynchronously. Any failure, including a null preference object, is logged and
     * swallowed.
     */
    public static void writeSpString(String str, String str2) {
        try {
            SharedPreferences.Editor editorEdit = getDaltetraPreferences().edit();
            editorEdit.putString(str, str2);
            editorEdit.apply();
        } catch (Exception e) {
            AiLog.errorTagged("SPUtils", "writeSp e: " + e);
        }
    }

    /**
     * Flag 65536 is PackageManager.MATCH_DEFAULT_ONLY. True needs at least one match, and every
     * match that has activity info must be exported. A single non-exported match makes it false
     * even when others are exported.
     */
    public static boolean isIntentActivityAvailable(Context context, Intent intent) {
        boolean z;
        List<ResolveInfo> listQueryIntentActivities = context.getPackageManager().queryIntentActivities(intent, 65536);
        if (listQueryIntentActivities != null && listQueryIntentActivities.size() > 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            Iterator<ResolveInfo> it = listQueryIntentActivities.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ActivityInfo activityInfo = it.next().activityInfo;
                if (activityInfo != null && !activityInfo.exported) {
                    z = false;
                    break;
                }
            }
        }
        SLog.i("IntentUtils", "isIntentAvaliable(intent):" + z);
        return z;
    }

    /**
     * Duplicates are judged by equals through contains. A null list is replaced by a new one,
     * which the caller must store.
     */
    public static ArrayList addIfAbsent(Object obj, ArrayList arrayList) {
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        if (!arrayList.contains(obj)) {
            arrayList.add(obj);
        }
        return arrayList;
    }

    /**
     * Package name and version are added only when the global context exists; the device model is
     * always added.
     */
    public static void putCommonParams(HashMap map) {
        Context context = GalveZo.getInstance().getContext();
        if (context != null) {
            map.put("app_package", context.getPackageName());
            map.put("app_version_code", ReflectUtils2.getAppVersion(context));
        }
        map.put("model", Build.MODEL);
    }

    /**
     * Same lookup under a different metadata key. A null context returns 0 here but 1 in
     * getNlpMetaCode, while failures give -1 in both.
     */
    public static int getAlgorithmInfoMetaCode(Context context) {
        if (context == null) {
            AiLog.error("getAlgorithmInfoMeta, context is null, code:0");
            return 0;
        }
        PackageManager packageManager = context.getPackageManager();
        int i;
        try {
            i = packageManager.getPackageInfo("com.vivo.aiservice", 128).applicationInfo.metaData.getInt("aiservice_algorithm_info_version", 0);
        } catch (Exception e) {
            LogUtils.logError("getAlgorithmInfoMeta exception: ", e);
            i = -1;
        }
        AiLog.info("getAlgorithmInfoMeta, algorithmInfoMetaCode: " + i);
        return i;
    }

    /**
     * Same gate as logDebugIfEnabled, at info level.
     */
    public static void logInfoIfEnabled(String str, String str2) {
        if (LogCtrl.isLogEnabled() || TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(str, str2);
        }
    }

    /**
     * Any resolved receiver counts. Unlike the activity and service checks, export status is not
     * examined.
     */
    public static boolean isIntentBroadcastAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        try {
            List<ResolveInfo> listQueryBroadcastReceivers = packageManager.queryBroadcastReceivers(intent, 0);
            if (listQueryBroadcastReceivers != null && listQueryBroadcastReceivers.size() > 0) {
                SLog.i("IntentUtils", "isIntentBroadcastAvaliable:true");
                return true;
            }
        } catch (Exception e) {
            LogUtils.logException(e, new StringBuilder("e = "), "IntentUtils");
        }
        SLog.i("IntentUtils", "isIntentBroadcastAvaliable:false");
        return false;
    }

    /**
     * Character.isWhitespace does not treat non-breaking spaces as whitespace, so a string made
     * only of U+00A0 returns true.
     */
    public static boolean hasNonWhitespace(String str) {
        if (str == null || str.length() <= 0) {
            return false;
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flags 10 are Base64.NO_WRAP (2) plus URL_SAFE (8): no line breaks, '-' and '_' in place of
     * '+' and '/', and padding kept. On failure the plain input is returned.
     */
    public static String base64Encode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), 10);
        } catch (Exception e) {
            Logger2.errorWithThrowable("CommUtils", "base64Encode", e);
            return str;
        }
    }

    /**
     * Returns an empty map for a null context. The network type is read twice and mapped two ways.
     * vvc_point_nt is "2" for Wi-Fi, "1" for 2G to 5G, and "0" otherwise, including
     * NETWORK_MOBILE. vvc_point_ct is "100" for Wi-Fi, "1" for generic mobile, "2" to "5" for 2G
     * to 5G, and "0" otherwise.
     */
    public static HashMap buildPointParams(Context context, String str) {
        String str2;
        Logger2.info("CommUtils", "set point cookie, context = " + context + ", adsInfo = " + str);
        HashMap map = new HashMap();
        if (context != null) {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService("window");
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
                // Real metrics include the system bars. The value is formatted as width*height, or
                // "" on failure.
                str2 = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
            } catch (Exception e) {
                Logger2.errorWithThrowable("CommUtils", "getScreenSizeOfDevice error", e);
                str2 = "";
            }
            map.put("vvc_point_screensize", str2);
            map.put("vvc_point_ads_info", base64Encode(str));
            String str3 = "0";
            try {
                String networkType = ReflectUtils2.getNetworkType(context);
                int c;
                // A null type makes the string switch throw, and the catch leaves the value at
                // "0". The second switch below behaves the same way.
                switch (networkType) {
                    case "NETWORK_WIFI":
                        c = 0;
                        break;
                    case "NETWORK_2G":
                        c = 1;
                        break;
                    case "NETWORK_3G":
                        c = 2;
                        break;
                    case "NETWORK_4G":
                        c = 3;
                        break;
                    case "NETWORK_5G":
                        c = 4;
                        break;
                    default:
                        c = -1;
                        break;
                }
                if (c == 0) {
                    str3 = "2";
                } else if (c == 1 || c == 2 || c == 3 || c == 4) {
                    str3 = "1";
                }
            } catch (Exception e2) {
                Logger2.errorWithThrowable("SystemPropertiesUtils", "getNetType fail", e2);
            }
            map.put("vvc_point_nt", str3);
            String str4 = "0";
            try {
                String networkType2 = ReflectUtils2.getNetworkType(context);
                int c2;
                switch (networkType2) {
                    case "NETWORK_WIFI":
                        c2 = 0;
                        break;
                    case "NETWORK_MOBILE":
                        c2 = 1;
                        break;
                    case "NETWORK_2G":
                        c2 = 2;
                        break;
                    case "NETWORK_3G":
                        c2 = 3;
                        break;
                    case "NETWORK_4G":
                        c2 = 4;
                        break;
                    case "NETWORK_5G":
                        c2 = 5;
                        break;
                    default:
                        c2 = -1;
                        break;
                }
                if (c2 == 0) {
                    str4 = "100";
                } else if (c2 == 1) {
                    str4 = "1";
                } else if (c2 == 2) {
                    str4 = "2";
                } else if (c2 == 3) {
                    str4 = "3";
                } else if (c2 == 4) {
                    str4 = "4";
                } else if (c2 == 5) {
                    str4 = "5";
                }
            } catch (Exception e3) {
                Logger2.errorWithThrowable("SystemPropertiesUtils", "getConnectType fail", e3);
            }
            map.put("vvc_point_ct", str4);
            // The version code of the same fixed store package that jumpToAppStoreDetail targets.
            map.put("vvc_point_store_version", String.valueOf(ReflectUtils2.getStoreVersionCode(context, "com.evmerel.appstore")));
        }
        return map;
    }

    /**
     * True only when at least one service resolves and every resolved service info is exported.
     */
    public static boolean isIntentServiceAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        try {
            List<ResolveInfo> listQueryIntentServices = packageManager.queryIntentServices(intent, 1048576);
            if (listQueryIntentServices != null && listQueryIntentServices.size() > 0) {
                for (ResolveInfo resolveInfo : listQueryIntentServices) {
                    ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                    if (serviceInfo != null && !serviceInfo.exported) {
                        SLog.i("IntentUtils", "isIntentServiceAvaliable:false");
                        return false;
                    }
                }
                SLog.i("IntentUtils", "isIntentServiceAvaliable:true");
                return true;
            }
        } catch (Exception e) {
            LogUtils.logException(e, new StringBuilder("e = "), "IntentUtils");
        }
        SLog.i("IntentUtils", "isIntentServiceAvaliable:false");
        return false;
    }

    /**
     * Catches Throwable, so even Errors raised by close are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Ignores the ViewGroup and returns the view's current horizontal translation.
     */
    public float a(View view, ViewGroup viewGroup) {
        return view.getTranslationX();
    }

    /**
     * Ignores the ViewGroup and returns the view's current vertical translation.
     */
    public float b(View view, ViewGroup viewGroup) {
        return view.getTranslationY();
    }

    /**
     * Checks run in order, and each failure throws ServerErrorException. The code is 12101 for a
     * missing response or body, 12100 for any non-200 status, and 12102 instead for 401. After
     * that, 70100 covers retcode 10000, a nonzero code, and unparsable JSON.
     */
    @Override
    public Object convert(Response response) throws IOException {
        AiLog.debug("BaseConverter  convert!");
        if (response == null || response.body() == null) {
            AiLog.error("server response is null!");
            throw new ServerErrorException(12101, "http error, server response null");
        }
        int code = response.code();
        if (code != 200) {
            String message = response.message();
            AiLog.error("server onResponse code = " + code + ",msg = " + message);
            ServerErrorException exception = new ServerErrorException(12100, "Http error, onResponse code = " + code + ",msg = " + message);
            if (code == 401) {
                // For 401 the body is read to build the message. A body can be read only once, but
                // this happens only on the path that throws.
                String errorBody = response.body().string();
                AiLog.error("http 401 verity error, msg  = " + errorBody);
                exception.setCode(12102);
                exception.setMessage("Http 401 verity error, " + errorBody);
            }
            throw exception;
        }
        ResponseBody body = response.body();
        if (body == null) {
            AiLog.error("Http server error! responseBody null, plz check server!");
            throw new ServerErrorException(12101, "http error, server response body null");
        }
        // Reads the whole body into memory once. The parsed object, not the string, goes to
        // parseJson.
        String content = body.string();
        AiLog.debug("onResponse : " + content);
        try {
            JSONObject jSONObject = new JSONObject(content);
            // optInt returns 0 for a missing field, so an absent retcode or code is treated as
            // success.
            int retCode = jSONObject.optInt("retcode");
            AiLog.debug("retcode = " + retCode);
            if (retCode == 10000) {
                AiLog.info("Http server error, retcode = " + retCode);
                throw new ServerErrorException(70100, "http error, service retcode = " + retCode);
            }
            int serverCode = jSONObject.optInt("code");
            String msg = jSONObject.optString("msg");
            if (TextUtils.isEmpty(msg)) {
                // Falls back to "message" when "msg" is missing or empty.
                msg = jSONObject.optString("message");
            }
            String logId = jSONObject.optString("logId");
            if (!TextUtils.isEmpty(logId)) {
                AiLog.info("logId = " + logId + ", server response code = " + serverCode);
            } else {
                AiLog.info("server response code = " + serverCode);
            }
            String requestId = jSONObject.optString("requestId");
            if (!TextUtils.isEmpty(requestId)) {
                AiLog.info("requestId = " + requestId + ", server response code = " + serverCode);
            }
            if (serverCode != 0) {
                AiLog.info("Http onResponse code = " + serverCode + ",message = " + msg);
                throw new ServerErrorException(70100, "http error, service code = " + serverCode + ",message = " + msg);
            }
            return parseJson(jSONObject);
        } catch (JSONException e) {
            AiLog.error("json parse error! plz check response data and parse rule " + e);
            throw new ServerErrorException(70100, "http error, responseBody json parse error," + e.getMessage());
        }
    }
}
