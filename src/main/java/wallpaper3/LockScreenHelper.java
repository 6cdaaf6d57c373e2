/*
 * Static helpers that read lock-screen state from one external content provider and drive a vendor
 * wallpaper manager class through reflection to set, read or reset lock-screen wallpapers. Setters
 * take the manager object that callers get from getVivoWallPaperManager, look up the named method
 * by signature on every call, and invoke it. Helpers that call Class.forName catch their own
 * exceptions and report failure only through logs or a null, false or -1 result. Reset paths open
 * the default lock image with openDefaultLockscreen, hand the stream to a setter and close it
 * themselves, repeating with a fresh stream when ThemeUtils reports a small screen.
 */
package wallpaper3;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import androidx.recyclerview.widget.a_2;
import text2.ConcatUtils;
import app.init.LiveWallpaperHelper;

import java.io.InputStream;
import java.lang.reflect.Method;

public class LockScreenHelper {
    /**
     * Content URIs for the setting, types and state tables of one provider authority;
     * hasSelectedMagazineTypes, isMagazineEnabled and isZalvidorOpened each query one of them.
     */
    public static final Uri settingUri = new Uri.Builder().scheme("content").authority("com.vivo.magazine").appendPath("t_setting").build();
    public static final Uri typesUri = new Uri.Builder().scheme("content").authority("com.vivo.magazine").appendPath("t_types").build();
    public static final Uri magazineStateUri = new Uri.Builder().scheme("content").authority("com.vivo.magazine").appendPath("t_magazine_state").build();

    /**
     * Points the lock screen at the default live wallpaper only when to is 1 and the desktop
     * already runs a live wallpaper from the package named in the system property; every other
     * case returns false without changing anything.
     */
    public static boolean applyDefaultLockLiveWallpaper(Context context, int to) {
        if (to != 1) {
            return false;
        }
        WallpaperInfo liveInfo = WallpaperManager.getInstance(context).getWallpaperInfo();
        String defaultPackage = ReflectionUnit.getSystemProperties("ro.config.wallpaper_componentB", "");
        if (TextUtils.isEmpty(defaultPackage)) {
            ThemeLog.verbose("h", "don't has desktop B default live wallpaper config");
            return false;
        }
        // The property holds a component string such as a.b/a.b.Svc; only the part before the
        // first slash, a.b, is kept as the package, and the service name is looked up separately
        // below.
        String defaultPackageName = defaultPackage.split("/")[0];
        boolean useLockLive = true;
        // A static desktop wallpaper (null info) or a live wallpaper from another package stops
        // here.
        if (liveInfo == null || !TextUtils.equals(liveInfo.getPackageName(), defaultPackageName)) {
            ExposeLogUtils.appendBooleanVerbose(ConcatUtils.newBuilderWith("desktop use live wallpaper now? liveInfo == null ? "), liveInfo == null, "h");
            return false;
        }
        try {
            // Catches a property value that starts with a slash, where split yields an empty first
            // element, so /a.b gives an empty package.
            if (TextUtils.isEmpty(defaultPackageName)) {
                ThemeLog.debug("h", "apply default live lock, failed as empty package name");
                return false;
            }
            String defaultServiceName = LiveWallpaperHelper.getLiveServiceFrom(context, defaultPackageName);
            ThemeLog.verbose("h", "apply default live lock, package name is " + defaultPackageName + ", and service name is " + defaultServiceName);
            ComponentName component = new ComponentName(defaultPackageName, defaultServiceName);
            // The result depends only on this installed check: setLockscreenLivewallpaper catches
            // its own failures, so true is returned even when the reflective call fails.
            boolean isLiveWallpaperAvailable = LiveWallpaperHelper.isLiveWallpaperInstalled(context, defaultPackageName);
            if (isLiveWallpaperAvailable) {
                Object vivoWallPaperManager = getVivoWallPaperManager(context);
                setLockscreenLivewallpaper(vivoWallPaperManager, component);
            } else {
                ThemeLog.verbose("h", "lock live wallpaper has not installed");
                useLockLive = false;
            }
            return useLockLive;
        } catch (Exception e) {
            a_2.z(e, ConcatUtils.newBuilderWith("error is "), "h");
            return false;
        }
    }

    /**
     * Returns true when at least one row in the types table has is_choise = 1; a null cursor or a
     * query exception gives false, and the cursor is closed on every path.
     */
    public static boolean hasSelectedMagazineTypes(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(typesUri, new String[]{"type_id"}, "is_choise = 1", null, "type_id");
            if (cursor == null) {
                return false;
            }
            return cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads is_enable from the first row of the setting table. status starts at 1, so an absent
     * provider, an empty table or a query exception all count as enabled; only a first-row value
     * other than 1 returns false.
     */
    public static boolean isMagazineEnabled(Context context) {
        Cursor cursor = null;
        int status = 1;
        try {
            cursor = context.getContentResolver().query(settingUri, new String[]{"is_enable"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex("is_enable"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (status == 1) {
            return true;
        }
        return false;
    }

    /**
     * True only when ThemeUtils reports lock style id 18.
     */
    public static boolean isUsingMagazine(Context context) {
        int oriLockStyleId = ThemeUtils.getCurLockStyleId(context);
        return 18 == oriLockStyleId;
    }

    /**
     * Reads magazine_open from the first row of the state table as text; Boolean.valueOf accepts
     * only true in any letter case, so null, other text, no row or an exception all give false.
     */
    public static boolean isZalvidorOpened(Context context) {
        Cursor cursor = null;
        boolean isOpen = false;
        try {
            cursor = context.getContentResolver().query(magazineStateUri, new String[]{"magazine_open"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                isOpen = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("magazine_open"))).booleanValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isOpen;
    }

    /**
     * Sends an action-only broadcast with no extras or target package; any exception from
     * sendBroadcast is swallowed.
     */
    public static void notifyLockWallpaperChanged(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.mediatek.lockscreen.action.WALLPAPER_SET.DONE");
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Looks up onWallpaperType(boolean) on the runtime class of the platform WallpaperManager for
     * the application instance, not a passed context, and invokes it with false; both steps go
     * through ReflectionUnit and there is no local catch.
     */
    public static void onWallpaperTypeFalse() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ThemeApp.getInstance());
        Method onWallpaperTypeMethod = ReflectionUnit.maybeGetMethod(wallpaperManager.getClass(), "onWallpaperType", boolean.class);
        ReflectionUnit.invoke(onWallpaperTypeMethod, wallpaperManager, false);
        ThemeLog.info("h", "onWallpaperType false");
    }

    /**
     * Returns a stream for the default lock image, or null. It first asks the vendor manager's
     * getSpecificWallpaper; a non-stream result, null or any exception falls through to a resource
     * lookup by name. The caller owns the returned stream and must close it, as the reset methods
     * do.
     */
    public static InputStream openDefaultLockscreen(Context context) {
        try {
            Class VivoWallpaperManagerClass = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            ThemeLog.verbose("h", "Try finding a method: getSpecificWallpaper");
            // Unlike the other helpers this one calls setAccessible, so a non-public
            // getSpecificWallpaper can still be invoked.
            Method method = VivoWallpaperManagerClass.getDeclaredMethod("getSpecificWallpaper", new Class[0]);
            method.setAccessible(true);
            ThemeLog.verbose("h", "Invoke getSpecificWallpaper to get curstom lockscreen stream");
            Object result = method.invoke(getVivoWallPaperManager(context), new Object[0]);
            if (result instanceof InputStream) {
                ThemeLog.debug("h", "Invoke getSpecificWallpaper, return true");
                return (InputStream) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getIdentifier returns 0 when no resource matches; the unqualified name is tried first,
        // then the android-qualified one, and null is returned if both miss.
        int wallpaperResId = context.getResources().getIdentifier("drawable/default_lockscreen", null, null);
        if (wallpaperResId <= 0) {
            ThemeLog.verbose("h", "Can not find drawable/default_lockscreen");
            wallpaperResId = context.getResources().getIdentifier("android:drawable/default_lockscreen", null, null);
        }
        if (wallpaperResId <= 0) {
            ThemeLog.verbose("h", "Can not find android:drawable/default_lockscreen");
            return null;
        }
        InputStream originalPaper = context.getResources().openRawResource(wallpaperResId);
        return originalPaper;
    }

    /**
     * Calls onWallpaperTypeFalse before the three-argument setStream(in, which, screenId). Any
     * exception from either step falls back to the single-argument setStream, which drops which
     * and screenId. The stream is not closed here.
     */
    public static void setLockScreenNotOceanPop(Object instance, InputStream in, int which, int screenId) {
        try {
            onWallpaperTypeFalse();
            Class VivoWallpaperManagerClass = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method method = VivoWallpaperManagerClass.getDeclaredMethod("setStream", new Class[]{InputStream.class, Integer.TYPE, Integer.TYPE});
            method.invoke(instance, new Object[]{in, Integer.valueOf(which), Integer.valueOf(screenId)});
            ThemeLog.info("h", "1. apply end flag, lock screen, which: " + screenId);
        } catch (Exception e) {
            ThemeLog.info("h", "1. apply end flag, no function");
            setVivoWallPaperManagerStream(instance, in);
        }
    }

    /**
     * Single-argument setStream; failures are logged and printed but not reported to the caller,
     * and the stream stays open for the caller to close.
     */
    public static void setVivoWallPaperManagerStream(Object vivoWallPaperManager, InputStream in) {
        try {
            Class cls = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            cls.getDeclaredMethod("setStream", new Class[]{InputStream.class}).invoke(vivoWallPaperManager, new Object[]{in});
            ThemeLog.info("h", "2. apply end flag, lock screen");
        } catch (Exception e) {
            ThemeLog.info("h", "2. apply end flag, Exception");
            e.printStackTrace();
        }
    }

    /**
     * Two-argument setStream(in, screen), used by the reset methods for the second screen.
     * getDeclaredMethod throws rather than returning null, so a missing method ends in the empty
     * catch and nothing is logged.
     */
    public static void setVivoWallPaperManagerSecondaryStream(Object vivoWallPaperManager, InputStream in, int screen) {
        try {
            Class cls = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method method = cls.getDeclaredMethod("setStream", new Class[]{InputStream.class, Integer.TYPE});
            if (method != null) {
                method.invoke(vivoWallPaperManager, new Object[]{in, Integer.valueOf(screen)});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Invokes getHolidayPaperResId(false) and returns its Integer result; a null manager, a
     * missing method, a non-Integer result or any exception gives -1.
     */
    public static int getHolidayResId(Object vivoWallPaperManager) {
        if (vivoWallPaperManager == null) {
            return -1;
        }
        try {
            Class cls = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method method = cls.getDeclaredMethod("getHolidayPaperResId", new Class[]{Boolean.TYPE});
            if (method != null) {
                Object result = method.invoke(vivoWallPaperManager, new Object[]{Boolean.valueOf(false)});
                if (result instanceof Integer) {
                    return ((Integer) result).intValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Invokes getLockScreen(false); a null manager, a missing method, a non-Bitmap result (the
     * cast throws) or any other exception leaves the result null without logging.
     */
    public static Bitmap getLockScreen(Object vivoWallPaperManager) {
        Bitmap bitmap = null;
        try {
            Class cls = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            bitmap = (Bitmap) cls.getDeclaredMethod("getLockScreen", new Class[]{Boolean.TYPE}).invoke(vivoWallPaperManager, new Object[]{Boolean.valueOf(false)});
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Invokes showDialog() with no arguments; a null manager returns at once and failures are only
     * printed.
     */
    public static void showVivoWallPaperManagerDialog(Object vivoWallPaperManager) {
        if (vivoWallPaperManager == null) {
            return;
        }
        try {
            Class cls = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method method = cls.getDeclaredMethod("showDialog", new Class[0]);
            if (method != null) {
                method.invoke(vivoWallPaperManager, new Object[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three-argument setStream like setLockScreenNotOceanPop, but without the
     * onWallpaperType(false) call and without a fallback; failures are silent.
     */
    public static void setVivoWallPaperManagerStreamLockScreenByWhich(Object vivoWallPaperManager, InputStream in, int which, int screenId) {
        try {
            Class<?> cls = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method method = cls.getDeclaredMethod("setStream", new Class[]{InputStream.class, Integer.TYPE, Integer.TYPE});
            if (method != null) {
                method.invoke(vivoWallPaperManager, new Object[]{in, Integer.valueOf(which), Integer.valueOf(screenId)});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Obtains the manager by invoking getInstance(Context) on the class with the application
     * context. Nothing is cached, so each call repeats the reflection, and a null context or any
     * failure returns null.
     */
    public static Object getVivoWallPaperManager(Context context) {
        if (context == null) {
            return null;
        }
        Object vivoWallPaperManager = null;
        try {
            Class cls = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method method = cls.getDeclaredMethod("getInstance", new Class[]{Context.class});
            if (method != null) {
                vivoWallPaperManager = method.invoke(cls, new Object[]{context.getApplicationContext()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vivoWallPaperManager;
    }

    /**
     * Writes the default lock image through the single-argument setStream, then, when a small
     * screen exists, writes a second stream with screen 4096. Each stream is closed after its
     * write; the Throwable branch closes it before rethrowing errors that the Exception branch
     * does not catch.
     */
    public static void resetLockscreen(Context context) {
        InputStream ins = null;
        try {
            ins = openDefaultLockscreen(context);
            if (ins != null) {
                setVivoWallPaperManagerStream(getVivoWallPaperManager(context), ins);
            }
        } catch (Exception e) {
            ThemeLog.verbose("h", "failed to reset as " + e.getLocalizedMessage());
        } catch (Throwable t) {
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception ignored) {
                }
            }
            throw t;
        }
        if (ins != null) {
            try {
                ins.close();
            } catch (Exception ignored) {
            }
        }
        // A fresh stream is opened because the first one was consumed and closed above.
        if (ThemeUtils.isSmallScreenExist()) {
            InputStream ins2 = null;
            try {
                ins2 = openDefaultLockscreen(context);
                if (ins2 != null) {
                    setVivoWallPaperManagerSecondaryStream(getVivoWallPaperManager(context), ins2, 4096);
                }
            } catch (Exception e) {
                ThemeLog.verbose("h", "failed to reset as " + e.getLocalizedMessage());
            } catch (Throwable t) {
                if (ins2 != null) {
                    try {
                        ins2.close();
                    } catch (Exception ignored) {
                    }
                }
                throw t;
            }
            if (ins2 != null) {
                try {
                    ins2.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Same two-step reset as resetLockscreen, but the main screen goes through
     * setLockScreenNotOceanPop with which and screenId 0, so onWallpaperType(false) runs first and
     * the single-argument setStream serves as the fallback.
     */
    public static void resetLockscreenFromOfficial(Context context) {
        InputStream ins = null;
        try {
            ins = openDefaultLockscreen(context);
            if (ins != null) {
                setLockScreenNotOceanPop(getVivoWallPaperManager(context), ins, 0, 0);
                ThemeLog.info("h", "resetLockscreenFromOfficial setLockScreenNotOceanPop");
            }
        } catch (Exception e) {
            ThemeLog.verbose("h", "failed to reset as " + e.getLocalizedMessage());
        } catch (Throwable t) {
            if (ins != null) {
                try {
                    ins.close();
                } catch (Exception ignored) {
                }
            }
            throw t;
        }
        if (ins != null) {
            try {
                ins.close();
            } catch (Exception ignored) {
            }
        }
        if (ThemeUtils.isSmallScreenExist()) {
            InputStream ins2 = null;
            try {
                ins2 = openDefaultLockscreen(context);
                if (ins2 != null) {
                    setVivoWallPaperManagerSecondaryStream(getVivoWallPaperManager(context), ins2, 4096);
                    ThemeLog.info("h", "resetLockscreenFromOfficial setVivoWallPaperManagerSecondaryStream");
                }
            } catch (Exception e) {
                ThemeLog.verbose("h", "failed to reset as " + e.getLocalizedMessage());
            } catch (Throwable t) {
                if (ins2 != null) {
                    try {
                        ins2.close();
                    } catch (Exception ignored) {
                    }
                }
                throw t;
            }
            if (ins2 != null) {
                try {
                    ins2.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Invokes setWallpaperComponent(component) on the given manager; failures are logged at debug
     * level only and never reach the caller.
     */
    public static void setLockscreenLivewallpaper(Object vivoWallPaperManager, ComponentName component) {
        try {
            Class cls = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            ThemeLog.verbose("h", "Try finding a method: setWallpaperComponent");
            Method method = cls.getDeclaredMethod("setWallpaperComponent", new Class[]{ComponentName.class});
            ThemeLog.verbose("h", "Invoke setWallpaperComponent to notify VivoWallpaperManager");
            method.invoke(vivoWallPaperManager, new Object[]{component});
        } catch (Exception e) {
            ThemeLog.debug("h", e.toString());
        }
    }
}
