/*
 * Sets the lock-screen wallpaper through a device wallpaper manager class looked up by reflection
 * at run time, so devices without that class only hit caught exceptions. getVivoWallPaperManager
 * obtains the manager instance. The other helpers call the manager's dialog, lock-screen and
 * stream methods on that instance, printing or ignoring any reflective failure. resetLockscreen
 * pairs openDefaultLockscreen with the stream setter to restore a default image.
 */
package com.evmerel.theme.wallpaper.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class VivoLockSetter {
	/**
	 * System property whose value, when set, is a file path to the default lock-screen image.
	 */
	private static final String PROP_LOCK_WALLPAPER = "ro.config.lock.wallpaper";
	private static final String TAG = VivoLockSetter.class.getSimpleName();
	
	/**
	 * Invokes the manager class's getInstance as a static method with the application context. It
	 * returns null for a null context, or when the class or method cannot be found or invoked.
	 */
	public static Object getVivoWallPaperManager(Context c) {
		Object obj = null;
		if(c == null) {
			return obj;
		}
		
		try {
            Class<?> pm = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method m1 = pm.getDeclaredMethod("getInstance", new Class[] { Context.class });
            if (m1 != null) {
                obj = m1.invoke(pm, c.getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return obj;
        }
		
		return obj;
	}
	
	public static void showVivoWallPaperManagerDialog(Object obj) {
		if(obj == null) {
			return;
		}
		
		try {
            Class<?> pm = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method m1 = pm.getDeclaredMethod("showDialog");
            if (m1 != null) {
                if(obj != null)
                	m1.invoke(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Unlike the other helpers, this one needs an instance of this class; failures are ignored
	 * without logging.
	 */
	public void setVivoWallPaperManagerLockScreen(Object obj, int id) {
		if(obj == null) {
			return;
		}
		
		try {
            Class<?> pm = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method m1 = pm.getDeclaredMethod("setLockScreen",new Class[] { int.class });
            if (m1 != null) {
                if(obj != null)
                	m1.invoke(obj, id);
            }
        } catch (Exception e) {
        }
	}
	
	/**
	 * A null manager makes the reflective invoke throw, which is ignored, so nothing is set; the
	 * stream is not closed here.
	 */
	public static void setVivoWallPaperManagerStream(Object obj, InputStream inputStream) {
		try {
            Class<?> pm = Class.forName("com.vivo.common.utils.VivoWallpaperManager");
            Method m1 = pm.getDeclaredMethod("setStream",new Class[] { InputStream.class});
            if (m1 != null) {
                m1.invoke(obj, inputStream);
            }
        } catch (Exception e) {
        }
	}
	
	/**
	 * Opens the default image, hands it to the manager's setStream and closes it in finally,
	 * whether or not a manager was found.
	 */
	public static void resetLockscreen(Context c) {
        InputStream is = null;
        try {
            is = openDefaultLockscreen(c);
            if (is != null) {
                Object obj = VivoLockSetter.getVivoWallPaperManager(c);
                VivoLockSetter.setVivoWallPaperManagerStream(obj, is);
            }
        } catch (Exception e) {
        	ThemeLog.v(TAG, "failed to reset as " + e.getLocalizedMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

	/**
	 * Prefers the file named by the lock wallpaper property when it exists and opens. Otherwise it
	 * looks up default_lockscreen as an unqualified drawable name and then in the android package,
	 * and returns null when neither resolves. The caller closes the returned stream.
	 */
	public static InputStream openDefaultLockscreen(Context c) {
        String prop = ReflectionUnit.getSystemProperties(PROP_LOCK_WALLPAPER);
        if (!TextUtils.isEmpty(prop)) {
            File f = new File(prop);
            if (f.exists()) {
                try {
                    return new FileInputStream(f);
                } catch (IOException e) {
                }
            }
        }

        InputStream is = null;
        // getIdentifier returns 0 for an unknown name, which sends the lookup on to the android
        // package.
        int resId = c.getResources().getIdentifier("drawable/default_lockscreen", null, null);
        if (resId <= 0) {
            ThemeLog.v(TAG, "Can not find drawable/default_lockscreen");
            resId = c.getResources().getIdentifier(
                    "android:drawable/default_lockscreen", null, null);
        }
        if (resId <= 0) {
            ThemeLog.v(TAG, "Can not find android:drawable/default_lockscreen");
        } else {
            is = c.getResources().openRawResource(resId);
        }
        return is;
    }

}
