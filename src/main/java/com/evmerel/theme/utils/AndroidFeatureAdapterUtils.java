/*
 * Static helpers that smooth over Android release differences for the theme app: registering
 * broadcast receivers with the export flag newer releases require, installing window-insets
 * listeners, making system bars edge-to-edge, detecting Android 15 and 16 by SDK level or build
 * codename, reading the high-contrast-text accessibility setting by reflection, and starting
 * activities without letting exceptions escape. The receiver overloads chain from three to five
 * arguments, filling in null for the missing permission and scheduler. The release checks feed the
 * other methods: isAndroidVorLater gates the overseas insets path, and isAndroidBaklavaOrLater
 * picks which reflective accessibility method name to call.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.evmerel.theme.apply.tryuse.DisplayCompatUtils;
import com.evmerel.theme.entrance.util.WindowInsetsPaddingListener;
import com.evmerel.theme.os.utils.ReflectionUnit;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class AndroidFeatureAdapterUtils {

    private static final String TAG = "AndroidNewFeatureAdapterUtils";
   
   /**
    * Shortest overload; each longer overload repeats the null-context check, so a null context
    * never reaches registerReceiver.
    */
   public static void registerReceiverWithWrapper(Context context,
            BroadcastReceiver receiver, IntentFilter filter) {
        if (context == null) {
            return;
        }
        registerReceiverWithWrapper(context,receiver,filter,null);
    }

    public static void adaptStatusAndNavigationBar(View rootView, boolean fitsStatusBar, boolean fitsNavigationBar) {
        adaptStatusAndNavigationBar(rootView, fitsStatusBar, fitsNavigationBar, false, -1);
    }

      /**
     * 适配状态栏、导航栏的显示
     */
    public static void adaptStatusAndNavigationBar(View rootView, boolean fitsStatusBar, boolean fitsNavigationBar, boolean hasAdaptSystemBarCon, int color) {
        // Returns silently on a null view or on a context that ContextUtils2 reports invalid, so
        // no listener is installed in those cases.
        if (rootView == null) {
            return;
        }
        if(!ContextUtils2.isContextValid(rootView.getContext())){
            return;
        }
        ThemeLog.d(TAG, "adaptStatusAndNavigationBar : rootView = " + rootView + " , needStatus = " + fitsStatusBar + " , needNavigation = " + fitsNavigationBar);
        // Outside overseas builds, a CustomLogicListener is installed only when the view's context
        // is itself an Activity; any wrapped context falls through with nothing installed.
        // Overseas builds use WindowInsetsPaddingListener, but only on Android 15 or later, and
        // earlier releases return without a listener.
        if (!DeviceTypeUtils.isOverseas()) {
            ThemeLog.d(TAG,"Im : adaptStatusAndNavigationBar , get rootView's context = " + rootView.getContext());
            if (rootView.getContext() instanceof Activity) {
                Activity activity = (Activity) rootView.getContext();
                if (!ContextUtils2.isContextValid(activity)) {
                    return;
                }
                 if (!DeviceTypeUtils.isOverseas()) {
                    if(ContextUtils2.isContextValid(activity)){
                        // The argument order differs from this method's: CustomLogicListener takes
                        // the navigation flag before the status flag, while
                        // WindowInsetsPaddingListener below takes them the other way round.
                        ViewCompat.setOnApplyWindowInsetsListener(rootView,new CustomLogicListener(activity, fitsNavigationBar, fitsStatusBar));
                    }
                }
            }
        } else {
            if (isAndroidVorLater()) {
                ViewCompat.setOnApplyWindowInsetsListener(rootView, new WindowInsetsPaddingListener(fitsStatusBar, fitsNavigationBar));
            } else {
                return;
            }
        }
    }

    public static void registerReceiverWithWrapper(Context context,
            BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission) {
        if (context == null) {
            return;
        }
        registerReceiverWithWrapper(context,receiver,filter,broadcastPermission,null);
    }

    public static void registerReceiverWithWrapper(Context context,
            BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        if (context == null) {
            return;
        }

        // When DeviceUtils2 reports U or later, a receiver flag is passed explicitly, because apps
        // targeting Android 14 must declare exported or not-exported when registering for
        // non-system broadcasts.
        if (DeviceUtils2.isAndroidUorLater()) {
            int receiverFlags = 2;
            try {
                // Field.get on a static field ignores its argument; any lookup or cast failure is
                // logged and leaves the flag at 2.
                Field receiverExportedField = Context.class.getDeclaredField("RECEIVER_EXPORTED");
                receiverFlags = (int) receiverExportedField.get(Context.class);
            } catch (Exception e) {
                ThemeLog.e(TAG, "registerReceiverWithWrapper Exception is ", e);
                receiverFlags = 2;
            }
            context.registerReceiver(receiver, filter, broadcastPermission, scheduler, receiverFlags);
        } else {
            // Older releases use the four-argument form, which takes no flags.
            context.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }

    public static void enableEdgeToEdge(Activity activity,boolean isDarkMode){
       if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if(window!=null){
            // With decor fitting off, content draws behind the status and navigation bars, so
            // views must handle insets themselves, for example through
            // adaptStatusAndNavigationBar.
            WindowCompat.setDecorFitsSystemWindows(window,false);
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window,window.getDecorView());
             // 设置状态栏字体颜色 如果是暗黑模式字体为白色
            controller.setAppearanceLightStatusBars(!isDarkMode);
            // Navigation bar icons follow the same inversion as the status bar, so they get light
            // icons in dark mode.
            controller.setAppearanceLightNavigationBars (!isDarkMode);
            // Without this flag the window does not draw the bar backgrounds itself, and the
            // transparent colours set below would have no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            final int apiLevel = Build.VERSION.SDK_INT;
            // 设置导航栏颜色为透明
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setStatusBarColor(Color.TRANSPARENT);
            // The contrast helpers are called only from API 29 (Q) on, the level that introduced
            // system bar contrast enforcement.
            if (apiLevel >= Build.VERSION_CODES.Q) { 
                DisplayCompatUtils.disableStatusBarContrast(window);
                com.evmerel.theme.apply.tryuse.DisplayCompatUtils.disableNavigationBarContrast(window);
            }
        }
    }

    /**
     * True when SDK_INT is at least 36, or when the build property reads "Baklava" or "16". For
     * example, SDK_INT 35 with the property set to "Baklava" still returns true.
     */
    public static boolean isAndroidBaklavaOrLater() {
        String codeName = ReflectionUnit.getSystemProperties("ro.system.build.version.release_or_codename");
        return Build.VERSION.SDK_INT >= 36 ||
                TextUtils.equals(codeName, "Baklava") ||
                TextUtils.equals(codeName, "16");
    }

    /**
     * Same scheme one release lower: SDK 35, or the property reading "VanillaIceCream" or "15".
     * For example, SDK 34 with the property "15" returns true.
     */
    public static boolean isAndroidVorLater() {
        String codeName = ReflectionUnit.getSystemProperties("ro.system.build.version.release_or_codename");
        return Build.VERSION.SDK_INT >= 35 ||
                TextUtils.equals(codeName, "VanillaIceCream") ||
                TextUtils.equals(codeName, "15");
    }

    public static boolean isHighTextContrastEnabled(Context context) {
        if (context == null) {
            return false;
        }
        boolean isHighContrast = false;
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A null system service, or any exception from the lookup, the invocation or the boolean
        // cast, is caught below and leaves the result false.
        try {
            // The getter's name differs by release, so the Baklava check chooses between
            // isHighContrastTextEnabled and isHighTextContrastEnabled.
            if (isAndroidBaklavaOrLater()) {
                Method m = ReflectionUnit.maybeGetMethod(accessibilityManager.getClass(), "isHighContrastTextEnabled");
                isHighContrast = (boolean) ReflectionUnit.invoke(m, accessibilityManager);
            } else {
                Method m = ReflectionUnit.maybeGetMethod(accessibilityManager.getClass(), "isHighTextContrastEnabled");
                isHighContrast = (boolean) ReflectionUnit.invoke(m, accessibilityManager);
            }
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("isHighTextContrastEnabledMethod exception: ", e, TAG);
        }
        return isHighContrast;
    }
    /**
     * 安全启动 Activity
     * @param context 上下文
     * @param intent 要启动的 Intent
     * @return true 如果成功启动，false 如果失败
     */
    public static boolean safelyStartActivity(Context context, Intent intent) {
        // A null context or an unresolvable intent throws inside the try and yields false; the
        // second catch also turns Errors into false instead of crashing the caller.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("Exception is ", e, TAG);
            return false;
        } catch (Throwable e) {
            ThemeLog.e(TAG, "Throwable is " + e);
            return false;
        }
    }


    /**
     * 安全启动 Activity 以获取结果
     * @param activity 当前的 Activity
     * @param intent 要启动的 Intent
     * @param requestCode 请求码
     * @return true 如果成功启动，false 如果失败
     */
    public static boolean safelyStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        // Same pattern as safelyStartActivity; the request code is passed through unchanged for
        // matching in onActivityResult.
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            androidx.compose.material.ripple.n_2.w("Exception is ", e, TAG);
            return false;
        } catch (Throwable e) {
            ThemeLog.e(TAG, "Throwable is " + e);
            return false;
        }
    }

}
