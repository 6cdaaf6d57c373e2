/*
 * Switches a system night-mode treatment for single Views and Canvases through a setNightMode(int)
 * method looked up by reflection, and reads from a system setting whether night mode is in use.
 */
package com.vivo.videoeditorsdk.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;

public class NightModeUtil {
    private static final String TAG = "NightModeUtil";

	public static void disableNightMode(View view) {
		if (view == null) {
			Logger.i(TAG, "view null!");
			return;
		}

		// Disabling is the same call with argument 0.
		setNightMode(view, 0);
	}

	public static void setNightMode(View view, int arg) {
		LogUtils.logInfoValue("setNightMode arg = " , arg, TAG);
		if (view == null) {
			Logger.i(TAG, "view null!");
			return;
		}
		try {
			// getMethod finds only public methods; when the runtime class has none of this name,
			// the exception is logged and the call does nothing.
			java.lang.reflect.Method method = view.getClass().getMethod("setNightMode", int.class);
			method.invoke(view, arg);
		} catch (Exception e) {
			Logger.i(TAG, "setNightMode e = " + e);
		}
	}

	public static void disableNightMode(Canvas canvas) {
		if (canvas == null) {
			Logger.i(TAG, "canvas null!");
			return;
		}

		setNightMode(canvas, 0);
	}

	public static void setNightMode(Canvas canvas, int arg) {
		if (canvas == null) {
			Logger.i(TAG, "canvas null!");
			return;
		}

		try {
			java.lang.reflect.Method method = canvas.getClass().getMethod("setNightMode", int.class);

			method.invoke(canvas, arg);
		} catch (Exception e) {
			Logger.i(TAG, "setNightMode e = " + e);
		}
	}

	public static boolean isNightMode(Context context) {
		// A missing setting gives the default -2; only the value 1 counts as night mode.
		int nightModeValue = Settings.System.getInt(context.getContentResolver(), "vivo_nightmode_used", -2);

		return nightModeValue == 1;
	}
}
