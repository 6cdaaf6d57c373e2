/*
 * Wraps lock-screen and wallpaper calls of a vendor wallpaper manager class that is looked up by
 * name and invoked through reflection. It also queries the setting, type and state tables of a
 * magazine content provider. Callers get the manager from getWallpaperManagerInstance and pass
 * that Object to the other methods; when the ThemeUtils device check fails, it is the platform
 * WallpaperManager instead. Most reflective failures are caught, so calls return null, -1 or
 * false, or do nothing. resetLockScreen chains openLockScreenStream with setStreamFallback, and
 * applyLockScreen falls back to setStreamFallback when its sized setStream call throws.
 */
package wallpaper2;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.InputStream;
import java.lang.reflect.Method;

public abstract class LockScreenHelper {

    /**
     * These three URIs address the provider's settings table (read by isMagazineEnabled),
     * chosen-types table (hasChosenMagazineTypes) and state table (isMagazineOpen).
     */
    public static final Uri settingUri = new Uri.Builder()
            .scheme("content")
            .authority("com.vivo.magazine")
            .appendPath("t_setting")
            .build();

    public static final Uri typesUri = new Uri.Builder()
            .scheme("content")
            .authority("com.vivo.magazine")
            .appendPath("t_types")
            .build();

    public static final Uri magazineStateUri = new Uri.Builder()
            .scheme("content")
            .authority("com.vivo.magazine")
            .appendPath("t_magazine_state")
            .build();

    public static Bitmap getLockScreen(Object wm) {
        Bitmap bitmap = null;
        try {
            Class<?> vwpmClass = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method vwpmGetLockScreenMet = vwpmClass.getDeclaredMethod("getLockScreen", boolean.class);

            // Called with false. Any failure, including a wm that is not an instance of the vendor
            // class, is swallowed and yields null.
            bitmap = (Bitmap) vwpmGetLockScreenMet.invoke(wm, false);
        } catch (Exception e) {
        }
        return bitmap;
    }

    public static int getHolidayPaperResId(Object wm)  {
        // -1 is returned for a null manager, a missing method, an exception or a non-Integer
        // result.
        int resId = -1;
        if (wm == null) {
            return resId;
        }
        try {
            Class<?> vwpmClass = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method getDesktopLiveWallPaperMethod = vwpmClass.getDeclaredMethod("getHolidayPaperResId", Boolean.TYPE);
            if (getDesktopLiveWallPaperMethod != null) {
                Object result = getDesktopLiveWallPaperMethod.invoke(wm, false);
                if (result instanceof Integer) {
                    resId = (int) result;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    public static Object getWallpaperManagerInstance(Context context) {
        if (context == null) {
            return null;
        }
        // On other devices the platform manager is returned, built from the application singleton
        // rather than from the given context.
        if (!ThemeUtils.isVivoPhone()) {
            return WallpaperManager.getInstance(ThemeApp.getInstance());
        }

        Object obj = null;
        try {
            Class<?> VWPManCls = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method getInstanceMethod = VWPManCls.getDeclaredMethod("getInstance", Context.class);
            if (getInstanceMethod != null) {
                // getInstance is static, so invoke ignores the class passed as receiver. The
                // application context is used, and any failure leaves null.
                obj = getInstanceMethod.invoke(VWPManCls, context.getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    public static boolean hasChosenMagazineTypes(Context context) {
        Cursor cursor = null;
        try {
            // Only whether at least one row has is_choise = 1 matters; the sort order has no
            // effect on the count.
            cursor = context.getContentResolver().query(typesUri, new String[]{"type_id"}, "is_choise = 1", null, "type_id");
            if (cursor == null || cursor.getCount() <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public static boolean isMagazineEnabled(Context context) {
        Cursor cursor = null;
        // Defaults to enabled, so a missing provider, an empty cursor, a missing column or a query
        // failure all yield true.
        int isEnable = 1;
        try {
            cursor = context.getContentResolver()
                    .query(settingUri, new String[]{"is_enable"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                isEnable = cursor.getInt(cursor.getColumnIndex("is_enable"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return (isEnable == 1);
    }

    public static boolean isMagazineOpen(Context context) {
        Cursor cursor = null;
        // Defaults to closed. The column is read as text and parsed with Boolean.valueOf, so only
        // "true", in any letter case, gives true, and a null value gives false.
        boolean isOpen = false;
        try {
            cursor = context.getContentResolver()
                    .query(magazineStateUri, new String[]{"magazine_open"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                isOpen = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("magazine_open")));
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

    public static void sendWallpaperSetDoneBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.mediatek.lockscreen.action.WALLPAPER_SET.DONE");
        try {
            // Send failures are swallowed.
            context.sendBroadcast(intent);
        } catch (Exception e) {
            // ignore
        }
    }

    public static InputStream openLockScreenStream(Context context) {
        try {
            Class<?> vwpmClass = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            ThemeLog.v("k", "Try finding a method: getSpecificWallpaper");
            // Takes no arguments and is made accessible first. If it returns an InputStream, that
            // stream goes straight to the caller, who must close it.
            Method getSpecificWallpaper = vwpmClass.getDeclaredMethod("getSpecificWallpaper");
            getSpecificWallpaper.setAccessible(true);
            ThemeLog.v("k", "Invoke getSpecificWallpaper to get curstom lockscreen stream");
            Object result = getSpecificWallpaper.invoke(getWallpaperManagerInstance(context));
            if (result instanceof InputStream) {
                ThemeLog.d("k", "Invoke getSpecificWallpaper, return true");
                return (InputStream) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Otherwise looks up a default_lockscreen drawable, first by the unqualified name and then
        // in the android package. An identifier of 0 means not found, and null is returned if both
        // lookups fail.
        int i = context.getResources().getIdentifier("drawable/default_lockscreen", null, null);
        if (i <= 0) {
            ThemeLog.v("k", "Can not find drawable/default_lockscreen");
            i = context.getResources().getIdentifier("android:drawable/default_lockscreen", null, null);
        }
        if (i <= 0) {
            ThemeLog.v("k", "Can not find android:drawable/default_lockscreen");
            return null;
        }
        return context.getResources().openRawResource(i);
    }

    public static void resetLockScreen(Context context) {
        InputStream localInputStream = null;
        try {
            // First pass applies the stream through setStreamFallback; each stream is closed in
            // its own finally.
            localInputStream = openLockScreenStream(context);
            if (localInputStream != null) {
                setStreamFallback(getWallpaperManagerInstance(context), localInputStream);
            }
        } catch (Exception e) {
            ThemeLog.v("k", "failed to reset as " + e.getLocalizedMessage());
        } finally {
            if (localInputStream != null) {
                try {
                    localInputStream.close();
                } catch (Exception e) {
                }
            }
        }
        // When a small screen exists, a fresh stream is opened because the first was consumed and
        // closed. It goes to the two-argument setStream with its fixed 4096 argument.
        if (ThemeUtils.isSmallScreenExist()) {
            localInputStream = null;
            try {
                localInputStream = openLockScreenStream(context);
                if (localInputStream != null) {
                    setStream(getWallpaperManagerInstance(context), localInputStream);
                }
            } catch (Exception e) {
                ThemeLog.v("k", "failed to reset as " + e.getLocalizedMessage());
            } finally {
                if (localInputStream != null) {
                    try {
                        localInputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public static void applyLockScreen(Object wm, InputStream fis, int length) {
        try {
            // Calls onWallpaperType(false) on the platform manager through ReflectionUnit. The
            // stream then goes to the vendor three-argument setStream with 0 and length.
            WallpaperManager manager = WallpaperManager.getInstance(ThemeApp.getInstance());
            Method method = ReflectionUnit.maybeGetMethod(manager.getClass(), "onWallpaperType", boolean.class);
            ReflectionUnit.invoke(method, manager, false);
            ThemeLog.i("k", "onWallpaperType false");
            Class<?> vwpmClass = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method vwpmSetStreamMet = vwpmClass.getDeclaredMethod("setStream", InputStream.class, int.class, int.class);
            vwpmSetStreamMet.invoke(wm, fis, 0, length);
            ThemeLog.i("k", "1. apply end flag, lock screen, which: " + length);
        } catch (Exception e) {
            // Any exception along the way hands the same stream to setStreamFallback.
            ThemeLog.i("k", "1. apply end flag, no function");
            setStreamFallback(wm, fis);
        }
    }

    public static void setWallpaperComponent(Object wm, ComponentName cn) {
        try {
            Class<?> vwpmClass = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            ThemeLog.v("k", "Try finding a method: setWallpaperComponent");
            // Failures are only logged at debug level.
            Method setWallpaperComponent = vwpmClass.getDeclaredMethod("setWallpaperComponent", ComponentName.class);
            ThemeLog.v("k", "Invoke setWallpaperComponent to notify VivoWallpaperManager");
            setWallpaperComponent.invoke(wm, cn);
        } catch (Exception e) {
            ThemeLog.d("k", e.toString());
        }
    }

    public static void setStream(Object wm, InputStream fis) {
        try {
            Class<?> vwpmClass = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method setStreamMethod = vwpmClass.getDeclaredMethod("setStream", InputStream.class, int.class);
            if (setStreamMethod != null) {
                // Any exception, including a missing method or a wm of another class, is swallowed
                // silently.
                setStreamMethod.invoke(wm, fis, 4096);
            }
        } catch (Exception e) {
        }
    }

    public static void setStreamFallback(Object wm, InputStream fis) {
        // The platform path is taken only on overseas devices that either run the system reported
        // by iSVOSSystem with isSystemRom15Version false, or fail the ThemeUtils device check. All
        // other devices use the vendor one-argument setStream.
        if (DeviceTypeUtils.isOverseas() && (OsVersionUtils.iSVOSSystem() && !OsVersionUtils.isSystemRom15Version()
                || !ThemeUtils.isVivoPhone())) {
			WallpaperManager manager = WallpaperManager.getInstance(ThemeApp.getInstance());
			// The platform four-argument setStream receives a null visible crop hint and
			// allowBackup true.
			Method method = ReflectionUnit.maybeGetMethod(manager.getClass(), "setStream", InputStream.class, Rect.class, boolean.class, int.class);
			// 2 = lock screen wallpaper flag
			ReflectionUnit.invoke(method, manager, fis, null, true, 2);
		} else {
			try {
                Class<?> vwpmClass = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
                Method vwpmSetStreamMet = vwpmClass.getDeclaredMethod("setStream", InputStream.class);
                vwpmSetStreamMet.invoke(wm, fis);
				ThemeLog.i("k", "2. apply end flag, lock screen");
			} catch (Exception e) {
                ThemeLog.i("k", "2. apply end flag, Exception");
                ThemeLog.e("k", "setVivoWallPaperManagerStream error: ", e);
            }
		}
    }

    public static void showDialog(Object wm) {
        // Does nothing for a null manager or when the ThemeUtils device check fails.
        if (wm == null || !ThemeUtils.isVivoPhone()) {
            return;
        }
        try {
            Class<?> vwpmClass = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            // showDialog takes no arguments; any reflection error is only printed.
            Method vwpmDelDefaultWallPaperMet = vwpmClass.getDeclaredMethod("showDialog");
            if (vwpmDelDefaultWallPaperMet != null) {
                vwpmDelDefaultWallPaperMet.invoke(wm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
