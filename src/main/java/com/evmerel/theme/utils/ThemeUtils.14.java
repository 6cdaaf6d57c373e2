package com.evmerel.theme.utils;
import android.app.Activity;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import account2.KeyUtils;
import dialog.DialogListenerWrapper;
import app.onboarding.PermissionTextUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.payment.entry.RuleEntry;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

public class ThemeUtils {
    public static final String THEME_PACKAGE = DeviceInfo2.getInstance().isLite() ? "com.evmerel.lite.theme" : "com.evmerel.theme";
    public static int WINDOWN_TYPE = 0;
    public static int sNeedShieldScanPublicStorage = -1;
    /**
     * This holds the latest permission dialog shown with a request code other than -1.
     */
    public static Dialog mDialog = null;

    public static void setSpringAndEdgeEffect(ListView gv) {
        Method setSpringEffectMethod = null;
        Method setEdgeEffectMethod = null;
        Method setHoldingModeEnabledMethod = null;
        try {
            // All three lookups share one try, so a missing method leaves it and every later
            // lookup null. Those calls are then skipped.
            Class c = Class.forName("android.widget.AbsListView");
            setSpringEffectMethod = c.getMethod("setSpringEffect", boolean.class);
            setEdgeEffectMethod = c.getMethod("setEdgeEffect", boolean.class);
            setHoldingModeEnabledMethod = c.getMethod("setHoldingModeEnabled",boolean.class);
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "initMethod fail e: " + e.getMessage());
            e.printStackTrace();
        }
        // Each call is guarded on its own, so one failing call does not stop the others.
        if (setSpringEffectMethod != null) {
            try {
                setSpringEffectMethod.invoke(gv,false);
            } catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, new StringBuilder("setSpringEffect e: "), "ThemeUtils");
            }
        }
        if (setEdgeEffectMethod != null) {
            try {
                setEdgeEffectMethod.invoke(gv, false);
            } catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, new StringBuilder("setEdgeEffect e: "), "ThemeUtils");
            }
        }
        if (setHoldingModeEnabledMethod != null) {
            try {
                setHoldingModeEnabledMethod.invoke(gv, false);
            } catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, new StringBuilder("setHoldingModeEnabled e: "), "ThemeUtils");
            }
        }
    }

    public static void setStartPath(int startPath, String fromPkg) {
        // -1 means no start path was given. The previous path and source package are then kept
        // unchanged.
        if (startPath != -1) {
            ThemeConstants.START_PATH = startPath;
            ThemeConstants.START_DEEPLINK_FROMPKG = fromPkg;
        }
    }

    public static void setTalkBackType(View v , final CharSequence className) {
        ViewCompat.setAccessibilityDelegate(v, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Screen readers announce the given class name instead of the view's own.
                info.setClassName(className);
            }
        });
    }

    public static void setThemeCopyedValue(Context context, String themeName, int localValue) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit1 = shared.edit();
        edit1.putInt(themeName, localValue);
        // commit() writes synchronously, so the value is on disk before this returns. The key is
        // the theme name itself.
        edit1.commit();
        ThemeLog.d("ThemeUtils", "copyThemeFromRes themeName " + themeName + " over.");
    }

    public static void setUseringFontName(Context context, String color, String useringFontName) {
        SettingsHelper.putGlobalString(context, "cur_using_font_name", useringFontName);
        // Only ROM 14 tracks the old default font. Using the qihei font records the color argument
        // as its path; any other font resets the type to 0 and the path to "".
        if (OsVersionUtils.isSystemRom140Version()) {
            if (!TextUtils.isEmpty(useringFontName) && useringFontName.equals(ThemeApp.getInstance().getString(R.string.vivo_qihei_fontname))) {
                SettingsHelper.putGlobalInt(ThemeApp.getInstance(), "cur_old_def_font_type",1);
                SettingsHelper.putGlobalString(ThemeApp.getInstance(), "old_def_font_path", color);
            } else {
                SettingsHelper.putGlobalInt(ThemeApp.getInstance(), "cur_old_def_font_type",0);
                SettingsHelper.putGlobalString(ThemeApp.getInstance(), "old_def_font_path", "");
            }
            ThemeLog.d("ThemeUtils", "cur_old_def_font_type:" + SettingsHelper.getGlobalInt(ThemeApp.getInstance(),"cur_old_def_font_type") + ", old_def_font_path:" + SettingsHelper.getGlobalString(ThemeApp.getInstance(),"old_def_font_path"));
        }
        ThemeLog.d("ThemeUtils", "cur_using_font_name:" + SettingsHelper.getGlobalString(ThemeApp.getInstance(),"cur_using_font_name"));
    }

    public static void setValueThirdIcon(ThemeItem mThemeItem) {
        ThemeLog.i("ThemeUtils", "setValueThirdIcon");
        if (mThemeItem == null) {
            ThemeLog.i("ThemeUtils", "setValueThirdIcon  mThemeItem = null return");
            return;
        }
        // Only categories 1, 10 and 105 trigger the third-party icon handling.
        if (mThemeItem.getCategory() == 1 || mThemeItem.getCategory() == 10 || mThemeItem.getCategory() == 105) {
            dealThirdIcon();
        }
    }

    public static void setVideoTextShadow(TextView textView) {
        if (textView == null) {
            return;
        }
        // 0x66000000 is black at alpha 0x66, about 40 percent (102 of 255), with a radius of 1 and
        // no offset.
        textView.setShadowLayer(1, 0, 0, 0x66000000);
    }

    public static void setViewRequestSendAccessibility(View view) {
        if (view == null) {
            return;
        }
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean onRequestSendAccessibilityEvent(@NonNull ViewGroup host,
                    @NonNull View child, @NonNull AccessibilityEvent event) {
                if (event != null) {
                    // Children's event text is cleared before the event is passed on, so the event
                    // still goes out but their text is not announced through this view.
                    event.getText().clear();
                }
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });
    }

    public static void setWindowToP3Mode(Window window) {
        if (window != null && isAndroidQorLater() && isP3ColorModeSupprt(ThemeApp.getInstance())) {
            // 1 is the wide colour gamut mode, applied only on Android Q or later when the device
            // reports P3 support.
            window.setColorMode(1);
            ThemeLog.d("ThemeUtils", "set window color mode COLOR_MODE_WIDE_COLOR_GAMUT");
        }
    }

    public static void setWindowType(Window window) {
        if (window == null) {
            return;
        }
        if (isAndroidOorLater()) {
            // 0 means the overlay type is not resolved yet. If the reflective read fails it stays
            // 0, no type or flags are set, and the next call tries again.
            if (WINDOWN_TYPE == 0) {
                Field field;
                try {
                    Class<WindowManager.LayoutParams> layoutparamsClass = WindowManager.LayoutParams.class;
                    field = layoutparamsClass.getDeclaredField("TYPE_APPLICATION_OVERLAY");
                    field.setAccessible(true);
                    WINDOWN_TYPE = (Integer) field.get(WindowManager.LayoutParams.class);
                    ThemeLog.d("ThemeUtils", "WINDOWN_TYPE type = " + WINDOWN_TYPE);
                } catch (Exception e) {
                    androidx.recyclerview.widget.a_2.z(e, new StringBuilder("setWindowType error : "), "ThemeUtils");
                }
            }
        } else {
            // Before Android O, the system alert type is used directly without reflection.
            WINDOWN_TYPE = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // Private flags are added only when a window type was actually set, and round corners are
        // skipped on pads.
        if (WINDOWN_TYPE > 0) {
            window.setType(WINDOWN_TYPE);
            HomeKeyUtils.addPrivateFlags(window);
            if (!DeviceInfo2.getInstance().isPad()) {
                HomeKeyUtils.addRoundCornersPrivateFlag(window);
            }
        }
    }

    public static boolean shieldStorageResSwitchOpen() {
        boolean z = false;
        // -1 means not read yet. The value is resolved once per process and cached: 1 turns
        // shielding on, and any other value turns it off. The preference defaults to 1, so
        // shielding is on unless the config stored something else.
        if (ThemeUtils.sNeedShieldScanPublicStorage == -1) {
            if (androidVersionNeedShieldPublicStorage()) {
                ThemeUtils.sNeedShieldScanPublicStorage = SharedPrefUtils.getIntSPValue("shieldPublicStorageConfig", 1);
            } else {
                ThemeUtils.sNeedShieldScanPublicStorage = 0;
            }
        }
        if (ThemeUtils.sNeedShieldScanPublicStorage == 1) {
            z = true;
        }
        return z;
    }

    public static boolean shouldDisplayAigcMenu(Intent intent) {
        if (intent == null) {
            return false;
        }
        if (intent.getExtras() != null) {
            if (intent.getExtras().containsKey("from_flip_style") && intent.getBooleanExtra("from_flip_style", false)) {
                ThemeLog.d("ThemeUtils", "shouldDisplayAigcMenu: false");
                return false;
            }
            if (intent.getExtras().containsKey("isCustom") && intent.getBooleanExtra("isCustom", false)) {
                ThemeLog.d("ThemeUtils", "shouldDisplayAigcMenu: false");
                return false;
            }
        }
        String action = intent.getAction();
        // The menu is shown only on OS4 features when the action is empty, null or one of the two
        // wallpaper settings actions. The flip-style and custom extras checked above veto it
        // first.
        if (!OsVersionUtils.isFeatureForOS4()
                || (!TextUtils.equals(action, "com.vivo.action.theme.setting.wallpaper") && !TextUtils.equals(action, "vivo.intent.action.theme.WALLPAPER_FROM_SETTINGS") &&
                    !TextUtils.isEmpty(action))) {
            ThemeLog.d("ThemeUtils", "shouldDisplayAigcMenu: false " + action);
            return false;
        }
        return true;
    }

    /**
     * The positiveButton listener is attached to the cancel-side button and negativeButton to the
     * set-permission button. Callers pass their listeners in that order.
     */
    public static void showMessageOKCancel(final Activity activity, final String message, final DialogInterface.OnClickListener positiveButton, final DialogInterface.OnClickListener negativeButton, final int requestCode) {
        try {
            boolean isT = ThemeUtils.isAndroidTLater();
            // A requestCode of -1 builds a plain dialog that is not kept in mDialog, so a later
            // call cannot dismiss it.
            if (requestCode == -1) {
                VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -2).
                        setTitle(R.string.request_permission).
                        setMessage(message).
                        setCancelable(false).
                        setNegativeButton(R.string.cancel, positiveButton).
                        setPositiveButton(R.string.set_permission, negativeButton).create().show();
            } else {
                // Only one tracked permission dialog is visible at a time. The previous one is
                // closed before mDialog is replaced.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                VDialogToolUtils toolUtils = VDialogToolUtils.newInstance().buildVigourDialogBuilder(true, activity, -2).
                        setTitle(R.string.request_permission).
                        setVigourMessageFirst(message).
                        setPositiveButton(R.string.to_set_permission, new DialogListenerWrapper(negativeButton, 4)).
                        setOnKeyListener(DialogKeyListener.themeKeyListener);
                int resId = R.string.theme_permission_back;
                // Request code 2, and code 3 on Android T or later, get a plain Cancel button with
                // no hint. All other codes get the back label plus a grey, left-aligned hint.
                if ((isT && requestCode == 3) || requestCode == 2) {
                    resId = R.string.cancel;
                } else {
                    toolUtils.setVigourMessageSecond(R.string.theme_permission_hint);
                    TextView secondMsg = toolUtils.getSecondMessageTextView();
                    secondMsg.setGravity(Gravity.LEFT);
                    secondMsg.setTextColor(Color.parseColor("#B2B2B2"));
                }

                toolUtils.setNegativeButton(resId, new DialogListenerWrapper(positiveButton, 5));
                mDialog = toolUtils.create().show().
                        setPositiveButtonColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.theme_color))).
                        getDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showPermissionSettingDialogAndroidTLator(final Activity activity) {
        String permissionShow = activity.getString(R.string.theme_need_permission, activity.getString(R.string.storage_permission_picture_video));
        if (OsVersionUtils.isFeatureForOS4()) {
            permissionShow = activity.getString(R.string.theme_need_permission_for_os_4,activity.getString(R.string.storage_permission_picture_video));
        }
        ThemeUtils.showMessageOKCancel(activity, permissionShow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        startPerssionSettings(activity);
                    }
                }, 3);
    }

    public static void shutdownStart() {
        ThemeLog.v("ThemeUtils", "shutdownStart");
        Activity activity = ThemeApp.getInstance().getTopActivity();
        if (activity instanceof Theme) {
            ((Theme) activity).setFirstFrameIsReadyToDraw(true);
        }
    }

    public static void startPerssionSettings(Context context) {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:"+ THEME_PACKAGE));
        context.startActivity(intent);
        // The flag is set only after startActivity returns, so it stays unset if the settings
        // screen cannot be opened.
        PermissionTextUtils.permissionReasonShown = true;
    }

    public static boolean statusBarTextColorBlack() {
        // Dark status bar text is used when the status bar background colour is light.
        return isBgColorLight(ContextCompat.getColor(ThemeApp.getInstance(), R.color.vivo_window_statusbar_bg_color));
    }

    public static void switchNightMode(boolean enable) {
        ThemeLog.d("ThemeUtils", "switchNightMode:" + (enable ? "on" : "off"));
        // ROM 12 and Android R or later toggle night mode through UiModeManager. Older systems go
        // through the vendor night mode controller.
        if (OsVersionUtils.isSystemRom120Version() || isAndroidRorLater()) {
            try {
                UiModeManager uiModeManager = (UiModeManager) ThemeApp.getInstance().getSystemService(Context.UI_MODE_SERVICE);
                Method method = ReflectionUnit.maybeGetMethod(uiModeManager.getClass(), "setNightModeActivated", boolean.class);
                ReflectionUnit.invoke(method, uiModeManager, enable);
            } catch (Exception e) {
                androidx.recyclerview.widget.a_2.z(e, new StringBuilder("switch night mode fail on rom12,exception is "), "ThemeUtils");
            }
        } else {
            try {
                Class<?> nightModeClass = Class.forName("vivo.app.nightmode.NightModeController");
                Constructor<?>[] constructors = nightModeClass.getDeclaredConstructors();
                AccessibleObject.setAccessible(constructors, true);
                // Each declared constructor is made accessible and called with no arguments. The
                // first exception ends the loop and is only logged.
                for (Constructor<?> constructor : constructors) {
                    if (constructor.isAccessible()) {
                        Object object = constructor.newInstance();
                        Method switchNightMode = nightModeClass.getDeclaredMethod("switchNightMode", Context.class, boolean.class);
                        switchNightMode.invoke(object, ThemeApp.getInstance().getApplicationContext(), enable);
                    }
                }
            } catch (Exception ex) {
                ThemeLog.d("ThemeUtils", "switchNightMode e:" + ex);
            }
        }
    }

    /**
     * With pivotScale above 1, the whole bitmap is zoomed uniformly by it. Otherwise it is scaled
     * to cover the target on one axis and centre-cropped on the other. Scales from 0.9 to 1.0
     * inclusive leave the source at its own size.
     */
    private static Bitmap transform(float pivotScale, Bitmap source,
            int targetWidth, int targetHeight, boolean scaleUp) {
        Bitmap result = source;

        Matrix m = new Matrix();
        if (pivotScale > 1.0f) {
            m.setScale(pivotScale, pivotScale);
            result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, false);
            ThemeLog.d("ThemeUtils", "transform zoomScale > 1.0f ");
        }else {
            float bitmapAspect = (float) source.getWidth() / source.getHeight();
            float viewAspect = (float) targetWidth / targetHeight;
            // A source wider than the view is fitted by height so the width overflows; a narrower
            // one is fitted by width so the height overflows.
            if (bitmapAspect > viewAspect) {
                float scale = (float)targetHeight / source.getHeight();
                ThemeLog.d("ThemeUtils", "bitmapAspect > viewAspect scale:" + scale);
                // 当Bitmap缩放比例小于0.9f或大于1时再自动缩放Bitmap
                if (scale < 0.9F || scale > 1.f) {
                    m.setScale(scale, scale);
                }else {
                    // A null matrix marks that no scaled copy is made, so result stays the source
                    // bitmap.
                    m = null;
                }
            } else {
                float scale = (float)targetWidth / source.getWidth();
                ThemeLog.d("ThemeUtils", "bitmapAspect < viewAspect scale:" + scale);
                // 当Bitmap缩放比例小于0.9f或大于1时再自动缩放Bitmap
                if (scale < 0.9F|| scale > 1.f) {
                    m.setScale(scale, scale);
                }else {
                    m = null;
                }
            }

            if (m != null){
                result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, false);
                ThemeLog.d("ThemeUtils", "matrix != null: transform createBitmap");
            }
        }
        int deltaX = Math.max(0, result.getWidth() - targetWidth);
        int deltaY = Math.max(0, result.getHeight() - targetHeight);
        // The crop needs result to be at least targetWidth by targetHeight, or createBitmap
        // throws. Any overflow is split evenly, so the crop is centred. For example, a 1080x2400
        // source with a 720x1280 target gives aspects 0.45 and 0.5625. The width scale 720/1080 =
        // 0.667 gives a 720x1600 bitmap, deltaY = 320, and the crop starts at y = 160.
        result = Bitmap.createBitmap(result, deltaX / 2, deltaY / 2, targetWidth, targetHeight);
        return result;
    }

    public static void unregisterReceivers(Context context, BroadcastReceiver broadcastReceivers) {
        try {
            context.unregisterReceiver(broadcastReceivers);
        } catch (Exception e) {
        }
    }

    //检查当前使用资源的key是否需要更新，需要时复制新的key文件
    private static boolean updateCurUseResKey(ThemeItem mThemeItem) {
        boolean isNeedUpdateKey = false;
        if( (mThemeItem != null && !mThemeItem.getIsInnerRes())){
            String curUseResPath = mThemeItem.getPath();
            String packageId = mThemeItem.getPackageId();
            RuleEntry ruleEntry = ThemeItzUtils.getRuleEntry(curUseResPath);
            LinkedHashMap<String,String > itzKeyDigest3 = null;
            if (ruleEntry != null) {
                itzKeyDigest3 = ruleEntry.getDigest3();
            }
            if (itzKeyDigest3 != null && !itzKeyDigest3.isEmpty()) {
                int localSize = ThemeItzUtils.getDigest3List(ThemeConstants.DATA_THEME_PATH).size();
                // An update is needed only when fewer digests exist locally under DATA_THEME_PATH
                // than in the package's rule. An equal or larger local count leaves the keys
                // alone.
                if (localSize < itzKeyDigest3.size()) {
                    isNeedUpdateKey = true;
                }
                ThemeLog.d("ThemeUtils", "digest3Check inspectUseResPackageLegal updateCurUseResKey localSize: " + localSize + ", digest3Size: " + itzKeyDigest3.size());
                if (isNeedUpdateKey) {
                    RuleEntry itzKeyEntry = ThemeItzUtils.getRuleEntry(curUseResPath);
					LinkedHashMap<String,String> itzKeyDigest3FileList = null;
					if (itzKeyEntry != null) {
                        itzKeyDigest3FileList = itzKeyEntry.getDigest3();
					}
                    // Only the five key names listed are copied, and each only when its digest is
                    // non-empty. Other digest entries are ignored.
                    if (itzKeyDigest3FileList != null && !itzKeyDigest3FileList.isEmpty()) {
                        if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("lockscreen_key"))) {
                            ApplyThemeHelper.copyResKey(curUseResPath, "lockscreen_key");
                        }
                        if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("icons_key"))) {
                            ApplyThemeHelper.copyResKey(curUseResPath, "icons_key");
                        }
                        if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("launcher_key"))) {
                            ApplyThemeHelper.copyResKey(curUseResPath, "launcher_key");
                        }
                        if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("systemui_key"))) {
                            ApplyThemeHelper.copyResKey(curUseResPath, "systemui_key");
                        }
                        if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("wallpaper_key"))) {
                            ApplyThemeHelper.copyResKey(curUseResPath, "wallpaper_key");
                        }
						ThemeLog.d("ThemeUtils", "digest3Check inspectUseResPackageLegal updateKeyFromItz digest3Size: " + itzKeyDigest3FileList.size());
                    }
                }
            } else {
                // Recreating the key file is file work and runs only off the main thread. On the
                // main thread nothing is recreated and the method returns false.
                if ( Looper.myLooper() != Looper.getMainLooper() ) {
                    String itzPathForNewCreateKey = StorageManagerWrapper.getInstance().getKeyPath(1) + packageId + "/key";
                    isNeedUpdateKey = ThemeItzUtils.forceReCreateKeyFile(1, packageId, itzPathForNewCreateKey);
                    androidx.recyclerview.widget.a_2.s("digest3Check inspectUseResPackageLegal: update key == ", isNeedUpdateKey, "ThemeUtils");
                    if (isNeedUpdateKey) {
                        RuleEntry createKeyEntry = ThemeItzUtils.getRuleEntryFromKeyFile(itzPathForNewCreateKey);
                        LinkedHashMap<String,String> itzKeyDigest3FileList = null;
                        if (createKeyEntry != null) {
                            itzKeyDigest3FileList = createKeyEntry.getDigest3();
                        }
                        if (itzKeyDigest3FileList != null && !itzKeyDigest3FileList.isEmpty()) {
                            if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("lockscreen_key"))) {
                                copyFile(itzPathForNewCreateKey, ThemeConstants.DATA_THEME_PATH + "lockscreen_key");
                            }
                            if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("icons_key"))) {
                                copyFile(itzPathForNewCreateKey, ThemeConstants.DATA_THEME_PATH + "icons_key");
                            }
                            if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("launcher_key"))) {
                                copyFile(itzPathForNewCreateKey, ThemeConstants.DATA_THEME_PATH + "launcher_key");
                            }
                            if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("systemui_key"))) {
                                copyFile(itzPathForNewCreateKey, ThemeConstants.DATA_THEME_PATH + "systemui_key");
                            }
                            if(!TextUtils.isEmpty(itzKeyDigest3FileList.get("wallpaper_key"))) {
                                copyFile(itzPathForNewCreateKey, ThemeConstants.DATA_THEME_PATH + "wallpaper_key");
                            }
                            ThemeLog.d("ThemeUtils", "digest3Check inspectUseResPackageLegal updateKeyFromKeyFile digest3Size: " + itzKeyDigest3FileList.size());
                        }
                        // The temporary key file is deleted once creation succeeded, whether or
                        // not any key was copied from it.
                        KeyUtils.deleteKeyFile(1, packageId);
                    }
                } else {
                    ThemeLog.d("ThemeUtils", "digest3Check inspectUseResPackageLegal: update key skiped in main looper.");
                }
            }
        }
        return isNeedUpdateKey;
    }
}
