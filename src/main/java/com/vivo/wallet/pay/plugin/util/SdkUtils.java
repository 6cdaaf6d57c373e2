/*
 * Static helpers that let a payment plugin decide whether to hand a request to an installed wallet
 * app, to an installed pay app or to an H5 cashier page, and that adapt status bars, navigation
 * bars and insets for the plugin's windows. Routing decisions read version codes and manifest
 * metadata of the two apps through PackageManager, combined with device-type and system-property
 * checks that are read once by reflection and then cached in static fields. Window helpers install
 * inset listeners that throttle callbacks and re-apply padding and bar colours only when the
 * navigation mode changes. SharedPreferences store cashier URL, config and next-request times, and
 * a static slot holds preloaded discount info that later discount results are merged into.
 */
package com.vivo.wallet.pay.plugin.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;


import com.google.gson.Gson;
import com.vivo.videoeditorsdk.camera.CameraCompat;
import com.vivo.wallet.pay.plugin.R;
import com.vivo.wallet.pay.plugin.model.CashierPreloadRequestKey;
import com.vivo.wallet.pay.plugin.model.IPayRequest;
import com.vivo.wallet.pay.plugin.model.MacConfigResult;
import com.vivo.wallet.pay.plugin.model.OpenPayRequest;
import com.vivo.wallet.pay.plugin.model.PayDiscountInfo;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import com.vivo.wallet.pay.plugin.model.PrePayRequest;
import com.vivo.wallet.pay.plugin.model.SignRequest;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class SdkUtils {
	private static final String TAG = "SdkUtils";
	private static final String DEVICE_TYPE_PHONE = "phone";
	private static final String DEVICE_TYPE_TABLET = "tablet";
	private static final String DEVICE_TYPE_FOLDABLE = "foldable";
	/**
	 * The FLAG_SUPPORT_* values are single bits; isNativeAppSupport tests one of them against the
	 * integer metadata "is_support_jump_wallet" of the chosen app.
	 */
	private static final int FLAG_SUPPORT_COUPON = 1; // 是否支持优惠券
	private static final int FLAG_SUPPORT_OPENPAY = 1 << 1; // 是否支持闭环支付
	private static final int FLAG_SUPPORT_SIGN = 1 << 2; //是否支持代扣签约
	private static final int FLAG_SUPPORT_PRE_PAY = 1 << 3; //是否支持宿主发起预支付链路
	private static final int FLAG_SUPPORT_SIGN_ONLY = 1 << 4; //是否支持仅签约能力
	private static final int FLAG_SUPPORT_SIGN_BEFORE_PAY = 1 << 5; //收银台是否支持签约后支付
	/**
	 * Stays "-1" until setPluginSessionId runs, which checkRefreshPayDiscountInfo does when a
	 * preload result (source type 1) arrives.
	 */
	private static String mPluginSessionId = "-1";
	private static boolean mIsTestEnv;
	private static int mPluginNightMode;
	/**
	 * This Boolean and mIsSupportUninstall use null to mean "not read yet"; once set they are
	 * never cleared, so the reflective lookup runs at most once per process after a non-null value
	 * is stored.
	 */
	private static Boolean mIsPadDeviceType;
	private static Boolean mIsSupportUninstall;
	private static PayDiscountInfo mPreloadPayDiscountInfo;
	private static final long NAV_LISTENER_INTERVAL = 200;
	/**
	 * Null until isNavBarRaised first runs on API R or newer; it is set to false before the
	 * reflective check so a failed check also stays cached as false.
	 */
	private static Boolean isNavBarRaised;
	/**
	 * -1 means the target SDK has not been read; getAppTargetSdkVersion only caches positive
	 * values, so a failed read is retried on the next call.
	 */
	private static int mTargetSdkVersion = -1;
	/**
	 * 500 * 1024 = 512000 bytes, compared against the parceled size of an Intent in
	 * removePreloadCashierIfTooLarge.
	 */
	private static final int MAX_INTENT_SIZE = 500 * 1024; // 500KB
	/**
	 * Cached only when the property is non-empty, so an empty result is looked up again on every
	 * getRomVersion call.
	 */
	private static String mRomVer;

	/**
	 * On tablets only the pay app's tablet metadata counts; on other devices the pay app must be
	 * installed (version above 0) and the system property for launcher uninstall must read "yes".
	 */
	private static boolean checkPayApkCondition(Context context) {
		if (SdkUtils.isDeviceTypePad()) { //针对平板宿主，只验证pay应用是否为平板版本
			return isPayApkForPad(context);
		} else {
			return (SdkUtils.isSupportUninstall() && (getPayApkVersionCode(context) > 0));
		}
	}

    /**
     * The pay app is used only when the wallet app is absent (version 0 from getWalletVersionCode)
     * and checkPayApkCondition passes.
     */
    public static boolean isNeedUsePayApk(Context context) {
	    return ((getWalletVersionCode(context) <= 0) && checkPayApkCondition(context));
    }

	/**
	 * Same decision as the one-argument form, but takes an already-read pay app version so callers
	 * avoid a second PackageManager query.
	 */
	private static boolean checkPayApkCondition(Context context, int packageCode) {
		if (SdkUtils.isDeviceTypePad()) { //针对平板宿主，只验证pay应用是否为平板版本
			return isPayApkForPad(context);
		} else {
			return (SdkUtils.isSupportUninstall() && (packageCode > 0));
		}
	}

	/**
	 * Unlike the one-argument form, minors mode forces the pay app path even when the wallet app
	 * is installed, as long as the pay app condition holds.
	 */
	public static boolean isNeedUsePayApk(Context context, int walletVersionCode, int payApkVersionCode) {
		return ((walletVersionCode <= 0 || isInMinorsMode(context))
				&& checkPayApkCondition(context, payApkVersionCode));
	}

	/**
	 * The metadata integer is treated as a bitmask and every bit of version must be set in it:
	 * metadata 6 (binary 110) with version 2 gives 6 & 2 = 2, true; with version 3 gives 2, not 3,
	 * false. A missing key reads as 0, and a missing package or metadata bundle returns false.
	 */
	public static boolean isSupportCashierFix(Context context, String packageName, int version) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;

			if (bundle == null)
				return false;

			int bugfixVersion = bundle.getInt("sdk_cashier_bug_fix_version");
			WLog.d(TAG, "isSupportCashierFix  " + bugfixVersion + "  " + version);
			int valueAndVersion = bugfixVersion & version;
			WLog.d(TAG, "value & version  " + valueAndVersion);
			return (valueAndVersion == version);

		} catch (Exception e) {
			WLog.e(TAG, "isSupportCashierFix not find", e);
			return false;
		}
	}

	/**
	 * Chooses which app to check: when the wallet app is installed only it is consulted; otherwise
	 * the pay app must also pass checkPayApkCondition. In both branches LoadWebInfoHelper must
	 * allow a native jump for jumpRequestCode, with the boolean telling it which app is meant.
	 */
	public static boolean isSupportCashierFix(Context context, int jumpRequestCode, int version) {
		if (version <= 0) {
			return false;
		}
		if (getWalletVersionCode(context) > 0) {
			return isSupportCashierFix(context, "com.vivo.wallet", version)
					&& LoadWebInfoHelper.getInstance().checkCanJumpNative(context, jumpRequestCode, true);
		} else {
			return checkPayApkCondition(context) && isSupportCashierFix(context, "com.vivo.pay", version)
					&& LoadWebInfoHelper.getInstance().checkCanJumpNative(context, jumpRequestCode, false);
		}
	}

	/**
	 * Returns 0 when the pay package is not installed or the lookup throws, so callers treat any
	 * value above 0 as installed.
	 */
	public static int getPayApkVersionCode (Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.vivo.pay", 0);
			if (packageInfo != null) {
				WLog.i(TAG, "PayApkVersionCode:" + packageInfo.versionCode);
				return packageInfo.versionCode;
			}
		} catch (Exception e) {
			WLog.e(TAG, "PayApkVersionCode:", e);
		}
		return 0;
	}


	/**
	 * Same contract as getPayApkVersionCode for the wallet package: 0 means absent.
	 */
	public static int getWalletVersionCode (Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.vivo.wallet", 0);
			if (packageInfo != null) {
				WLog.i(TAG, "WalletVersionCode:" + packageInfo.versionCode);
				return packageInfo.versionCode;
			}
		} catch (Exception e) {
			WLog.e(TAG, "WalletVersionCode:", e);
		}
		return 0;
	}

	/**
	 * 根据系统夜间模式设置手势条颜色
	 */
	private static void setNavGestureBarColor(Activity activity, Window window) {
		// Converts the current night configuration into the int 1 or 0 that the three-argument
		// overload passes to the window.
		try {
			int pluginNightMode = 0;
			pluginNightMode = isNightMode(activity)? 1:0;
			setNavGestureBarColor(activity, window, pluginNightMode);
		} catch (Exception e) {
			WLog.e(TAG, e.getMessage());
		}
	}

	/**
	 * Three-key navigation has no gesture bar, so nothing is set in that mode.
	 */
	private static void setNavGestureBarColor(Activity activity, Window window, int pluginNightMode) {
		if (isThreeKeyNavigation(activity)) {
			WLog.i(TAG, "setNavGestureBarColor isThreeKeyNavigation return");
			return;
		}
		try {
			// 通过反射调用 Class 的反射方法，以访问隐藏接口
			Method forNameMethod = Class.class.getDeclaredMethod("forName", String.class);
			// Both Class.forName and Class.getMethod are themselves invoked through reflection,
			// and the found setHomeIndicatorState(int) is then invoked on window with the 0/1
			// mode; any missing method lands in the catch and only logs.
			Class<?> clazz = (Class<?>) forNameMethod.invoke(null, "android.view.Window");
			Method getMethodMethod = Class.class.getDeclaredMethod("getMethod", String.class, Class[].class);
			Method method = (Method) getMethodMethod.invoke(clazz, "setHomeIndicatorState", new Class[]{int.class});
			method.invoke(window, pluginNightMode);
			WLog.i(TAG, "setNavGestureBarColor color:" + pluginNightMode + "  pluginNightMode:" + getPluginNightMode());
		} catch (Exception e) {
			WLog.e(TAG, "setNavGestureBarColor error", e);
		}
	}

	public static void setNavigationBarColor(Window window, int color) {
		if (window == null) {
			return;
		}
		try {
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setNavigationBarColor to have a
			// visible effect.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setNavigationBarColor(color);
		} catch (Exception e) {
			WLog.e(TAG, "setNavigationBarColor error", e);
		}
	}

	public static void setNavigationBarColor(Activity activity, int color) {
		if (activity == null) {
			return;
		}
		Window window =activity.getWindow();
		setNavigationBarColor(window, color);
	}

	public static void setStatusBarColor(Context context, final int color, boolean isDarkMode) {
		// Contexts that are not an Activity have no window, so the call is silently ignored for
		// them.
		if (context instanceof Activity) {
			Window window = ((Activity) context).getWindow();
			setStatusBarColor(window, color, isDarkMode);
		}
	}

	public static void setStatusBarColor(Window window, final int color, boolean isDarkMode) {
		try {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// The translucent-status flag is cleared so the solid colour is drawn instead of a
			// system scrim; text colour is applied afterwards even if colour setting threw.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(color);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setStatusBarTextColor(window, isDarkMode);
	}

	public static void setStatusBarFullScreen(Activity activity) {
		if (activity == null) {
			return;
		}
		Window window = activity.getWindow();
		setStatusBarFullScreen(window);
	}

	/**
	 * 内容延伸到状态栏下方，并将状态栏设为透明
	 */
	public static void setStatusBarFullScreen(Window window) {
		try {
			// The layout flags let content extend under the status bar, and setStatusBarColor is
			// then called through reflection with 0, a fully transparent colour.
			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			View decorView = window.getDecorView();
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			Method setStatusBarColor = Window.class.getDeclaredMethod("setStatusBarColor", int.class);
			setStatusBarColor.setAccessible(true);
			setStatusBarColor.invoke(window, 0x00000000);
		} catch (Exception e) {
			WLog.e(TAG, "setStatusBarFullScreen error ", e);
		}
	}

	public static void setStatusBarTextColor(Window window, boolean isDarkMode) {
		if (window != null) {
			View view = window.getDecorView();
			// Reads the current visibility bits and only adds or masks out the light-status-bar
			// bit, so other system UI flags on the decor view are preserved.
			int vis = view.getSystemUiVisibility();
			if (isDarkMode) {
				vis = vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; //设置黑色字体
			} else {
				vis = vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; //设置白色字体
			}
			view.setSystemUiVisibility(vis);
		}
	}

	/**
	 * Only requests without an openId are considered; bizContent is taken from OpenPayRequest for
	 * type 1 and PrePayRequest for type 3, and stays empty for other combinations, which makes the
	 * result false.
	 */
	public static boolean checkNeedToH5WhenUnLogin(Context context, int type, IPayRequest payRequest) {
		if (payRequest != null && TextUtils.isEmpty(payRequest.getOpenId())) {
			String bizContent = "";
			if (type == 1 && payRequest instanceof OpenPayRequest) {
				bizContent = ((OpenPayRequest) payRequest).getBizContent();
			} else if (type == 3 && payRequest instanceof PrePayRequest) {
				bizContent = ((PrePayRequest) payRequest).getBizContent();
			}
			// 支持未登录支付，但钱包或pay应用版本不支持时走H5
			return SdkUtils.isBizContentSupportUnLoginPay(bizContent)
					&& !isSupportWithVersionCode(context, type, 48800, 12600);
		}
		return false;
	}

	/**
	 * When the wallet app is installed its version alone against v1 decides; only when it is
	 * absent is the pay app checked against v2. Negative thresholds always return false.
	 */
	public static boolean isSupportWithVersionCode(Context context, int type, int v1, int v2) {
		if (v1 < 0 || v2 < 0) {
			return false;
		}
		int walletVersion = getWalletVersionCode(context);
		boolean result = false;
		if (walletVersion > 0) {
			return walletVersion >= v1 && LoadWebInfoHelper.getInstance().checkCanJumpNative(context, type, true);
		}
		if (checkPayApkCondition(context) && getPayApkVersionCode(context) >= v2
				&& LoadWebInfoHelper.getInstance().checkCanJumpNative(context, type, false)) {
			result = true;
		}
		return result;
	}

	public static void setNightMode(View view, int mode) {
		try {
			int version = Build.VERSION.SDK_INT;
			// Night mode is applied only where isFeatureSupport reports the feature; from Q onward
			// the hidden View.setNightMode(int) is used, before Q the method on a ROM-specific
			// base view class.
			if (!isFeatureSupport()) {
				return;
			}
			if (version >= Build.VERSION_CODES.Q) {
				Class<?> clazz = Class.forName("android.view.View");
				Method method = clazz.getDeclaredMethod("setNightMode", int.class);
				method.setAccessible(true);
				method.invoke(view, mode);
			} else {
				Class<?> clazz = Class.forName("android.view.VivoBaseView");
				Method method = clazz.getDeclaredMethod("setNightMode", int.class);
				method.setAccessible(true);
				method.invoke(view, mode);
			}
		} catch (Exception e) {
			WLog.e(TAG, "setNightmode FAILED! Exception!", e);
		}
	}

	/**
	 * 获取系统字体大小倍数
	 */
	public static float getSystemFontSizeMultiple() {
		try {
			// Reads the configuration of the system activity manager through hidden reflective
			// calls. The scale is rounded to two decimals: fontScale 1.149 gives round(114.9) =
			// 115 and 1.15. Any failure returns 0, not 1.0.
			Configuration configuration = new Configuration();
			Class<?> activityManagerClass = Class.forName("android.app.ActivityManagerNative");
			Method getDefault = activityManagerClass.getMethod("getDefault");
			Object activityManager = getDefault.invoke(activityManagerClass);
			Method getConfiguration = activityManager.getClass().getMethod("getConfiguration");
			Object object = getConfiguration.invoke(activityManager);
			configuration.updateFrom((Configuration) object);
			int fontSize = Math.round(configuration.fontScale * 100);
			return fontSize / 100f;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Unlike getPayApkVersionCode and getWalletVersionCode, a missing package returns -1 here.
	 */
	public static int getInstalledAppVersion(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			WLog.e(TAG, "getInstalledAppVersion:", e);
			return -1;
		}
	}

	//保存 Cashier H5 cashier URL 到本地持久化存储
	public static void saveCashierUrl(Context context, String url) {
		if (context == null) {
			return;
		}
		// All three entries here (cashier URL, next request time, config data) share the
		// "h5_cashier_info" preferences file; apply() writes asynchronously.
		SharedPreferences sp = context.getSharedPreferences("h5_cashier_info", context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("h5_cashier_url", url);
		ed.apply();
	}

	//获取在本地存储中的h5收银台 url
	public static String getCashierUrl(Context context) {
		// A null context and an unset preference both yield the same built-in default URL.
		if (context == null) {
			return "https://pay.nexa.example/finance-cashier/index.html#/cashier";
		}
		SharedPreferences sp = context.getSharedPreferences("h5_cashier_info", context.MODE_PRIVATE);
		return sp.getString("h5_cashier_url", "https://pay.nexa.example/finance-cashier/index.html#/cashier");
	}

	/**
	 * When nothing was saved, or context is null, the current time is returned.
	 */
	public static long getNextRequestTime(Context context) {
		if (context == null) {
			return System.currentTimeMillis();
		}
		SharedPreferences sp = context.getSharedPreferences("h5_cashier_info", context.MODE_PRIVATE);
		return sp.getLong("interval_time", System.currentTimeMillis());
	}

	public static void saveNextRequestTime(Context context, long requestTime) {
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("h5_cashier_info", context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putLong("interval_time", requestTime);
		ed.apply();
	}

	/**
	 * An empty string means no config has been saved or context is null.
	 */
	public static String getConfigData(Context context) {
		if (context == null) {
			return "";
		}
		SharedPreferences sp = context.getSharedPreferences("h5_cashier_info", context.MODE_PRIVATE);
		return sp.getString("h5_cashier_config_data", "");
	}

	public static void saveConfigInfo(Context context, String config) {
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("h5_cashier_info", context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("h5_cashier_config_data", config);
		ed.apply();
	}

	/**
	 * Reads from the separate "mac_cashier_info" file; a missing value returns the current time.
	 */
	public static long getNextMacRequestTime(Context context) {
		if (context == null) {
			return System.currentTimeMillis();
		}
		SharedPreferences sp = context.getSharedPreferences("mac_cashier_info", context.MODE_PRIVATE);
		return sp.getLong("mac_interval_time", System.currentTimeMillis());
	}


	/**
	 * Uses the application context from BaseLib rather than a parameter, so nothing is saved if
	 * BaseLib has no context.
	 */
	public static void saveMacNextRequestTime(long requestTime) {
		Context context = BaseLib.getContext();
		if (context == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences("mac_cashier_info", context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putLong("mac_interval_time", requestTime);
		ed.apply();
	}

	/**
	 * The config is stored as Gson JSON; an empty value or a parse failure returns null, so
	 * callers cannot tell those two cases apart.
	 */
	public static MacConfigResult.SdkConfigData getMacConfigData() {
		Context context = BaseLib.getContext();
		if (context == null) {
			return null;
		}
		SharedPreferences sp = context.getSharedPreferences("mac_cashier_info", context.MODE_PRIVATE);
		String config = sp.getString("mac_cashier_config_data", "");
		if (TextUtils.isEmpty(config)) {
			return null;
		}
		try {
			Gson gson = new Gson();
			return gson.fromJson(config, MacConfigResult.SdkConfigData.class);
		} catch (Exception e) {
			PluginUtils.appendMessageAndWLogError(e, new StringBuilder("error:"), "getMacConfigData");
		}
		return null;
	}

	/**
	 * A serialization failure leaves config empty and the stored value unchanged.
	 */
	public static void setMacConfigData(MacConfigResult.SdkConfigData configData) {
		Context context = BaseLib.getContext();
		if (context == null || configData == null) {
			return;
		}
		String config = "";
		try {
			Gson gson = new Gson();
			config = gson.toJson(configData);
		} catch (Exception e) {
			WLog.e("setMacConfigData", "json error");
		}
		if (TextUtils.isEmpty(config)) {
			return;
		}

		SharedPreferences sp = context.getSharedPreferences("mac_cashier_info", context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putString("mac_cashier_config_data", config);
		ed.apply();
	}

	/**
	 * Reads the device type from a hidden system class by reflection; a null or empty result and
	 * any reflection failure all fall back to "phone".
	 */
	private static String getOriginDeviceType() {
		String deviceType = DEVICE_TYPE_PHONE;
		try {
			Class<?> c = Class.forName("android.util.FtDeviceInfo");
			Method getDeviceType = c.getDeclaredMethod("getDeviceType");
			getDeviceType.setAccessible(true);
			deviceType = (String) getDeviceType.invoke(null);
			if (TextUtils.isEmpty(deviceType)) {
				deviceType = DEVICE_TYPE_PHONE;
			}
		} catch (Exception e) {
			WLog.e(TAG, "getDeviceType Exception: ", e);
		}
		return deviceType;
	}

	public static String getRomVersion() {
		if (!TextUtils.isEmpty(mRomVer)) {
			return mRomVer;
		}
		mRomVer = getSystemProperties("ro.vivo.os.version", "");
		return mRomVer;
	}

	/**
	 * 获取系统 WebView 的主版本号，获取失败返回 -1
	 */
	public static int getSystemWebViewVersionCode(Context context) {
		// Takes the major number from the system WebView version name: "120.0.6099.43" split on
		// dots gives "120", returned as 120. A missing package, empty name or non-numeric first
		// part returns -1.
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo("com.google.android.webview", 0);
			if (info == null) {
				return -1;
			}
			String versionName = info.versionName;
			if (TextUtils.isEmpty(versionName)) {
				return -1;
			}
			String[] versionParts = versionName.split("\\.");
			if (versionParts != null && versionParts.length != 0) {
				return Integer.parseInt(versionParts[0]);
			}
			return -1;
		} catch (Exception e) {
			PluginUtils.appendMessageAndWLogError(e, new StringBuilder("get webView package info error: "), TAG);
			return -1;
		}
	}

	public static boolean isApkDebug(Context context) {
		boolean isDebug = false;
		try {
			ApplicationInfo info = context.getApplicationInfo();
			if (info == null) {
				return false;
			}
			// The debuggable manifest flag is the only signal used; a failed read counts as not
			// debuggable.
			if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				isDebug = true;
			}
		} catch (Exception e) {
			// 获取失败按非调试包处理
		}
		return isDebug;
	}

	/**
	 * Only a JSON object whose "supportUnloginPay" field reads as the string "1" passes; empty
	 * input, other values or unparsable JSON give false.
	 */
	public static boolean isBizContentSupportUnLoginPay(String bizContent) {
		if (TextUtils.isEmpty(bizContent)) {
			return false;
		}

		try {
			JSONObject jsonObject = new JSONObject(bizContent);
			String supportUnloginPay = jsonObject.optString("supportUnloginPay");
			if (!("1".equals(supportUnloginPay))) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static boolean isAppSupportOpenPay(Context context, boolean isWalletApp) {
		return isNativeAppSupport(context, isWalletApp, FLAG_SUPPORT_OPENPAY);
	}

	public static boolean isAppSupportCoupon(Context context, boolean isWalletApp) {
		return isNativeAppSupport(context, isWalletApp, FLAG_SUPPORT_COUPON);
	}
	public static boolean isAppSupportSign(Context context, boolean isWalletApp) {
		return isNativeAppSupport(context, isWalletApp, FLAG_SUPPORT_SIGN);
	}

	public static boolean isAppSupportPrePay(Context context, boolean isWalletApp) {
		return isNativeAppSupport(context, isWalletApp, FLAG_SUPPORT_PRE_PAY);
	}

	public static boolean isAppSupportSignOnly(Context context, boolean isWalletApp) {
		return isNativeAppSupport(context, isWalletApp, FLAG_SUPPORT_SIGN_ONLY);
	}
	public static boolean isAppSupportSignBeforePay(Context context, boolean isWalletApp) {
		return isNativeAppSupport(context, isWalletApp, FLAG_SUPPORT_SIGN_BEFORE_PAY);
	}

	/**
	 * Picks the wallet or pay package and requires all bits of flag in its
	 * "is_support_jump_wallet" metadata: with FLAG_SUPPORT_SIGN (4), metadata 5 gives 5 & 4 = 4,
	 * true, while metadata 3 gives 0, false. A missing key reads as 0.
	 */
	public static boolean isNativeAppSupport(Context context, boolean isWalletApp, int flag) {
		String packageName = isWalletApp? "com.vivo.wallet" : "com.vivo.pay";
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;

			if (bundle == null)
				return false;

			int closeLoopPay = bundle.getInt("is_support_jump_wallet");
			WLog.d(TAG, "isWalletAppSupportCoupon  " + closeLoopPay + "  " + flag);
			int valueAndVersion = closeLoopPay & flag;
			WLog.d(TAG, "value & version  " + valueAndVersion);
			return (valueAndVersion == flag);

		} catch (Exception e) {
			WLog.e(TAG, "nexaWallet not find", e);
			return false;
		}
	}

	/**
	 * Requires the metadata key to exist; a missing key, missing bundle or missing package all
	 * give false.
	 */
	public static boolean isSupportNativeVcoin(Context context, boolean isWalletApp) {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(isWalletApp ? "com.vivo.wallet" : "com.vivo.pay",
					PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			if (bundle != null && bundle.containsKey("is_support_native_vcoin")) {
				boolean isSupport = bundle.getBoolean("is_support_native_vcoin");
				WLog.d(TAG, "isSupportNativeVcoin  " + isSupport);
				return isSupport;
			}
			WLog.d(TAG, "bundle is null or has no support native meta");
			return false;
		} catch (Exception e) {
			WLog.e(TAG, "walletInfo not find", e);
			return false;
		}
	}

	/**
	 * The wallet app counts only when its version code reaches 13000 and its enabled setting is
	 * not DISABLED; a missing package lands in the catch and returns false.
	 */
	public static boolean isWalletAppUsedForSdk(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo("com.vivo.wallet", 0);
			WLog.i(TAG, "find Nexa wallet app,SDKConstants.APP_VERSION_CODE==13000");
			if ((info.versionCode >= 13000) && (isAppEnable(context, "com.vivo.wallet"))) {
				WLog.i(TAG, "Nexa wallet app versionCode==" + info.versionCode + " can be used");
				return true;
			}
		} catch (Exception e) {
			WLog.e(TAG, "nexaWallet not find", e);
			return false;
		}
		return false;
	}

	/**
	 * Only the explicit DISABLED state counts as disabled, so DEFAULT and ENABLED both pass; a
	 * lookup failure returns false.
	 */
	public static boolean isAppEnable(Context context, String packageName) {
		boolean isEnable = false;
		try {
			isEnable = context.getPackageManager().getApplicationEnabledSetting(packageName)
					!= PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
			WLog.e(TAG, "isAppEnable:" + isEnable);
		} catch(Exception e) {
			PluginUtils.appendMessageAndWLogError(e, new StringBuilder("isAppEnable: parse  exception:"), TAG);
		}
		return isEnable;
	}

	/**
	 * Below P the result is false; on P a hidden feature query by reflection decides; from Q
	 * onward the feature is assumed present.
	 */
	public static boolean isFeatureSupport() {
		boolean isSupport = false;
		try {
			int version = Build.VERSION.SDK_INT;
			if (version == Build.VERSION_CODES.P) {
				Class<?> cls = Class.forName("android.util.FtFeature");
				Method method = cls.getDeclaredMethod("isFeatureSupport", new Class<?>[]{String.class});
				method.setAccessible(true);
				isSupport = (Boolean) method.invoke(null, new Object[]{"vivo.software.nightmode"});
			} else if (version >= Build.VERSION_CODES.Q) {
				isSupport = true;
			}
		} catch (Exception e) {
			WLog.e(TAG, "check isFeatureSupport FAILED! Exception!", e);
		}
		return isSupport;
	}

	/**
	 * Only the exact type "tablet" counts, so a foldable is not treated as a pad here.
	 */
	public static boolean isDeviceTypePad() {
		if (mIsPadDeviceType == null) {
			String deviceType = SdkUtils.getOriginDeviceType();
			mIsPadDeviceType = DEVICE_TYPE_TABLET.equals(deviceType);
		}

		return mIsPadDeviceType;
	}

	/**
	 * Reads the secure setting "minors_mode_enabled"; a missing value defaults to 0 and any
	 * exception gives false.
	 */
	public static boolean isInMinorsMode(Context context) {
		try {
			boolean isMinorsMode = Settings.Secure.getInt(context.getContentResolver(), "minors_mode_enabled", 0) == 1;
			WLog.i(TAG, "isInMinorsMode:" + isMinorsMode);
			return isMinorsMode;
		} catch (Exception e) {
			WLog.e(TAG, "isInMinorsMode:", e);
			return false;
		}
	}

	public static boolean isSupportUninstall() {
		if (mIsSupportUninstall == null) {
			String uninstallTag = SdkUtils.getSystemProperties("ro.vivo.uninstallable.in.launcher.support", "");
			WLog.d(TAG, "uninstallTag: " + uninstallTag);
			mIsSupportUninstall = ("yes".equalsIgnoreCase(uninstallTag));
		}

		return mIsSupportUninstall;
	}

	/**
	 * Metadata "is_phone_device_type" defaults to true, so the pay app counts as a tablet build
	 * only when the key is present and false; no bundle or no package gives false.
	 */
	private static boolean isPayApkForPad(Context context) {
		boolean isPhoneDeviceType = true;
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo("com.vivo.pay", PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;

			if (bundle == null)
				return false;

			isPhoneDeviceType = bundle.getBoolean("is_phone_device_type", true);
			WLog.d(TAG, "checkPayPadApk  isPhoneDeviceType:" + isPhoneDeviceType);
			return !isPhoneDeviceType;
		} catch (Exception e) {
			WLog.e(TAG, "checkPayPadApk:", e);
			return false;
		}
	}

	public static boolean isSpecialSceneToH5(Context context, int type, IPayRequest payRequest) {
		return checkNeedToH5WhenUnLogin(context, type, payRequest);
	}

	public static boolean isTestEnv() {
		return mIsTestEnv;
	}

	public static void setIsTestEnv(boolean testEnv) {
		mIsTestEnv = testEnv;
	}

	public static String getPluginSessionId() {
		return mPluginSessionId;
	}

	public static void setPluginSessionId(String pluginSessionId) {
		mPluginSessionId = pluginSessionId;
	}

	/**
	 * The domain follows the test-environment flag set through setIsTestEnv.
	 */
	public static String getVivoPayDomain() {
		if (isTestEnv()) {
			return SDKConstants.VIVOPAY_TEST_DOMAIN;
		} else {
			return SDKConstants.VIVOPAY_DOMAIN;
		}
	}

	public static int getPluginNightMode() {
		return mPluginNightMode;
	}

	public static void setPluginNightMode(int isNightMode) {
		WLog.i(TAG, "setPluginNightMode: " + isNightMode);
		mPluginNightMode = isNightMode;
	}

	/**
	 * A preload result (source type 1) replaces the cached preload info and updates the session
	 * id. Any other result is merged with cached entries whose product ids match and that hold the
	 * same payment way code.
	 */
	private static void checkRefreshPayDiscountInfo(PayDiscountInfo payDiscountInfo) {
		if (payDiscountInfo == null) {
			return;
		}
		if (payDiscountInfo.getSourceLoadType() == 1) {
			PayDiscountInfo firstPayDiscountInfo = payDiscountInfo.getFirstPayDiscountInfo();
			if (firstPayDiscountInfo != null) {
				SdkUtils.setPluginSessionId(firstPayDiscountInfo.getSessionId());
			}
			//更新预加载信息
			mPreloadPayDiscountInfo = payDiscountInfo;
			return;
		}
		if (mPreloadPayDiscountInfo == null
				|| mPreloadPayDiscountInfo.getPayDiscountInfos() == null || mPreloadPayDiscountInfo.getPayDiscountInfos().isEmpty()) {
			WLog.i(TAG, "checkRefreshPayDiscountInfo: preloadPayDiscountInfo is null");
			return;
		}
		//按支付方式与商品刷新预加载信息
		String currentPayWayCode = "";
		if (payDiscountInfo.getPayInfo() != null) {
			currentPayWayCode = payDiscountInfo.getPayInfo().getPaymentWayCode();
		}
		String productIdTemp = payDiscountInfo.getProductIds();
		// Matching needs both a payment way code and product ids, so a result lacking either
		// leaves the cache untouched.
		if (TextUtils.isEmpty(currentPayWayCode) || TextUtils.isEmpty(productIdTemp)) {
			WLog.i(TAG, "checkRefreshPayDiscountInfo: payWayCode or productId is null");
			return;
		}
		List<PayDiscountInfo> list = mPreloadPayDiscountInfo.getPayDiscountInfos();
		// Every entry with equal product ids is processed, not just the first one found.
		for (PayDiscountInfo item: list) {
			if (item!= null && productIdTemp.equals(item.getProductIds())) {
				PayDiscountInfo discountInfoSame = item.getPayDiscountInfoByPayWayCode(currentPayWayCode);
				if (discountInfoSame == null) {
					continue;
				}
				// If the current result carries channel activity it is added into the cached
				// entry; otherwise the cached entry is added into the current result, so the data
				// flows the other way.
				if (payDiscountInfo.getPaymentChannelActivityObject() != null) {
					//存在当前支付方式通道优惠信息则更新预加载缓存中优惠
					discountInfoSame.tryAddPayDiscountInfo(payDiscountInfo);
					WLog.i(TAG, "checkRefreshPayDiscountInfo refresh match");
				} else {
					//将原始预加载的优惠信息挂到当前优惠缓存中
					payDiscountInfo.tryAddPayDiscountInfo(discountInfoSame);
					WLog.i(TAG, "checkRefreshPayDiscountInfo refresh current");
				}
			}
		}
	}

	/**
	 * 设置沉浸式效果
	 *
	 * @param activity 页面
	 */
	public static void initWindowInsets(Activity activity, View targetView) {
		// Shorthand for no colour reset and a top padding equal to the status bar height.
		initWindowInsets(activity, targetView, false, false);
	}


	/**
	 * 设置沉浸式效果
	 *
	 * @param activity 页面
	 */
	public static void initWindowInsets(Activity activity, View targetView, boolean shouldResetColor, boolean noStatusHeight) {
		// Shorthand with no dialog, so the activity's window is used.
		initWindowInsets(activity, targetView, shouldResetColor, noStatusHeight, null);
	}

	/**
	 * 设置沉浸式效果
	 *
	 * @param activity 页面
	 */
	public static void initWindowInsets(Activity activity, View targetView, boolean shouldResetColor, boolean noStatusHeight, Dialog dialog) {
		// The listeners registered below keep state in atomics captured per call: isFirst and
		// preNavIsRaised track the last navigation mode seen, and requestTime holds the time of
		// the last callback.
		if (activity == null || targetView == null) {
			return;
		}
		try {
			AtomicBoolean isFirst = new AtomicBoolean(true);
			AtomicBoolean preNavIsRaised = new AtomicBoolean(false);
			AtomicLong requestTime = new AtomicLong(0);
			// A dialog with a window takes priority over the activity window, since the insets and
			// colours belong to whatever window shows targetView.
			final Window window = dialog != null && dialog.getWindow() != null ? dialog.getWindow() : activity.getWindow();
			// Edge-to-edge means the device runs API 35 or newer and the app targets 35 or newer;
			// then the decor stops fitting system windows and targetView pads itself.
			if (SdkUtils.isEdgeToEdgeFeature(activity)) {
				//边到边模式
				androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false);
				View view = targetView;
				targetView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
					@Override
					public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
						long current = System.currentTimeMillis();
						// Callbacks closer than 200 ms to the previous one are skipped, and the
						// timestamp is still updated, so a steady burst keeps skipping: callbacks
						// at 1000, 1150 and 1300 ms handle only the first, because each gap is 150
						// ms.
						if ((current - requestTime.get()) < NAV_LISTENER_INTERVAL) {
							requestTime.set(current);
							return insets;
						}
						requestTime.set(current);
						Insets status = view.getRootWindowInsets().getInsets(WindowInsets.Type.statusBars());
						Insets nav = view.getRootWindowInsets().getInsets(WindowInsets.Type.navigationBars());
						// needComputeNav is true when gesture navigation is on and no fold taskbar
						// shows; then no bottom padding is used, otherwise the navigation bar
						// height is padded.
						boolean needComputeNav = !SdkUtils.isThreeKeyNavigation(activity) && !SdkUtils.isFoldTaskBarShown(activity);
						int paddingNav = needComputeNav ? 0 : nav.bottom;
						// On devices with the raised-bar feature, the first call or a change of
						// mode lets isNavBarRaisedByEdge decide the bottom padding and also set
						// the bar colours.
						if (isNavBarRaised() && (isFirst.get() || (preNavIsRaised.get() != needComputeNav))) {
							isFirst.set(true);
							preNavIsRaised.set(needComputeNav);
							paddingNav = SdkUtils.isNavBarRaisedByEdge(activity, window, shouldResetColor) ? 0 : nav.bottom;
						}
						v.setPadding(0, status.top, 0,  paddingNav);
						return insets;
					}
				});
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				// Before edge-to-edge, the listener is only installed on API R or newer devices
				// that report the raised-bar feature; noStatusHeight selects targetView, otherwise
				// the activity content view is padded.
				if (isNavBarRaised() && window != null) {
					View view = noStatusHeight? targetView: activity.findViewById(android.R.id.content);
					if (view == null) {
						return;
					}
					view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
						@Override
						public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
							long current = System.currentTimeMillis();
							if ((current - requestTime.get()) < NAV_LISTENER_INTERVAL) {
								requestTime.set(current);
								return insets;
							}
							requestTime.set(current);
							boolean needComputeNav = !SdkUtils.isThreeKeyNavigation(activity) && !SdkUtils.isFoldTaskBarShown(activity);
							// Unlike the edge-to-edge listener, this one calls adaptSystemBars
							// only on the first call or when the navigation mode flips, so
							// repeated inset changes in the same mode change nothing.
							if (isFirst.get() || (preNavIsRaised.get() != needComputeNav)) {
								isFirst.set(false);
								preNavIsRaised.set(needComputeNav);
								adaptSystemBars(activity, v, insets, needComputeNav, shouldResetColor, noStatusHeight, window);
							}
							return insets;
						}
					});
				}
			}
		} catch (Exception e) {
			WLog.e(TAG, e.getMessage());
		}
	}

	/**
	 * 设置状态栏和导航栏的适配
	 *
	 * @param activity 需要沉浸式效果的页面
	 * @param view 需要设置padding的视图
	 * @param insets 窗口insets，用于获取状态栏高度
	 * @param shouldResetColor 导航栏是否抬起
	 * @param shouldResetColorId 是否按插件夜间模式恢复导航栏颜色
	 * @param noStatusHeight 将顶部padding调成0，因为部分已经适配沉浸式的页面无需开启padding
	 * @param window 当前页面的window
	 */
	public static void adaptSystemBars(Activity activity, View view, WindowInsets insets, boolean shouldResetColor, boolean shouldResetColorId, boolean noStatusHeight, Window window) {
		// The fourth argument is used as "navigation bar is raised" by adapterSystemBar, and the
		// fifth chooses the night-mode colour in resetNavBarColor.
		adapterSystemBar(activity, view, insets, shouldResetColor, shouldResetColorId, noStatusHeight, window);
	}

	/******************非边到边逻辑：开始*****************/

	private static void adapterSystemBar(Activity activity, View view, WindowInsets insets, boolean shouldResetColor,
										 boolean shouldResetColorId, boolean noStatusHeight, Window window) {
		// When the bar is raised the window becomes immersive and only top padding is set;
		// otherwise either the decor fits system windows again (noStatusHeight) or the previous
		// immersion is restored with zero padding, and the bar colour is reset in both cases.
		Insets systemBar = insets.getInsets(WindowInsets.Type.statusBars());
		boolean navBarIsRaised = shouldResetColor;
		if (navBarIsRaised) {
			executePageImmersion(window);
			view.setPadding(0, noStatusHeight? 0: systemBar.top, 0, 0);
		} else {
			//有的界面已经内部做了沉浸式处理，所以有需要根据参数选择要不要处理顶部
			if (noStatusHeight) {
				window.setDecorFitsSystemWindows(true);
			} else {
				recoveryPrePageImmersion(window);
				view.setPadding(0, 0,0,0);
			}
			resetNavBarColor(activity, window, shouldResetColorId);
		}
	}

	/**
	 * Only on S or newer: removing navigation bars from the fit-inset types and clearing contrast
	 * enforcement lets content draw under a transparent bar.
	 */
	private static void executePageImmersion(Window window) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			try {
				window.getAttributes().setFitInsetsTypes(window.getAttributes().getFitInsetsTypes() & ~WindowInsets.Type.navigationBars());
				window.setDecorFitsSystemWindows(false);
				window.setNavigationBarColor(Color.TRANSPARENT);
				window.setNavigationBarContrastEnforced(false);
				View decorView = window.getDecorView();
				decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
			} catch (Exception e) {
				WLog.e(TAG, "setPageImmersion", e);
			}
		}
	}

	/**
	 * Uses the default bar colour unless shouldResetColorId is set and the plugin night mode is
	 * non-zero: mode 1 picks the white colour, any other non-zero mode the black one.
	 */
	private static void resetNavBarColor(Activity activity, Window window, boolean shouldResetColorId) {
		int colorId = R.color.pay_plugin_navigation_bar_color;
		if (shouldResetColorId && getPluginNightMode() != 0) {
			colorId = getPluginNightMode() == 1?
					R.color.pay_plugin_all_white: R.color.pay_plugin_all_black;
		}
		setNavigationBarColor(window, activity.getResources().getColor(colorId));
	}

	/**
	 * Undoes executePageImmersion on S or newer by adding navigation bars back to the fit-inset
	 * types and re-enabling contrast; the bar colour itself is left to resetNavBarColor.
	 */
	public static void recoveryPrePageImmersion(Window window) {
		if (window == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			try {
				window.getAttributes().setFitInsetsTypes(window.getAttributes().getFitInsetsTypes() | WindowInsets.Type.navigationBars());
				window.setDecorFitsSystemWindows(true);
				window.setNavigationBarContrastEnforced(true);
				//恢复初始效果
				View decorView = window.getDecorView();
				decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
			} catch (Exception e) {
				WLog.e(TAG, "setPageImmersion", e);
			}
		}
	}

	/**
	 * 判断导航栏是否抬起
	 *
	 * @return 返回True代表抬起，否则为False
	 */
	public static boolean isNavBarRaised() {
		// The pre-R check runs before the cache, so on those versions the field is never filled.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			return false;
		}

		if (isNavBarRaised != null) {
			return isNavBarRaised;
		}

		isNavBarRaised = false;
		try {
			Class<?> clazz = Class.forName("android.util.FtFeature");
			Method method = clazz.getDeclaredMethod("isFeatureSupport", new Class<?>[]{String.class});
			method.setAccessible(true);
			Boolean isSupport = (Boolean) method.invoke(null, new Object[]{"vivo.software.immersive.v2"});
			isNavBarRaised = isSupport.booleanValue();
		} catch (Exception e) {
			WLog.e(TAG, "isNavBarRaised check isFeatureSupport FAILED! Exception!", e);
		}
		WLog.i(TAG, "isNavBarRaised:" + isNavBarRaised);
		return isNavBarRaised;
	}

	//是否为三键导航模式
	public static boolean isThreeKeyNavigation(Context context) {
		// A missing "navigation_gesture_on" setting reads as 0 and therefore counts as three-key
		// navigation; an exception gives false.
		boolean isPressHomeKey = false;
		try {
			isPressHomeKey = (Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) == 0);
		} catch (Exception e) {
			isPressHomeKey = false;
		}
		return isPressHomeKey;
	}
	/**
	 * 判断折叠屏闪任务栏是否显示
	 */
	private static boolean getLauncherTaskBarShow(Context context) {
		// getInt without a default throws when the setting is absent, which lands in the catch and
		// leaves the result false.
		boolean taskBarShow = false;
		try {
			int value = Settings.Secure.getInt(context.getContentResolver(), "pref_task_bar_show_for_others");
			taskBarShow = (value == 1);
		} catch (Exception e) {
			PluginUtils.appendMessageAndWLogError(e, new StringBuilder(" getLauncherTaskBarShow error "), TAG);
		}
		return taskBarShow;
	}

	/**
	 * 折叠屏as pad & 闪任务栏是否显示
	 */
	private static boolean isFoldLauncherTaskBarShow(Context context) {
		// Both the fold-as-pad check in DeviceTypeHelper and the taskbar setting must hold.
		return DeviceTypeHelper.isDeviceFoldAndScreenAsPad(context) &&
				getLauncherTaskBarShow(context);
	}

	/**
	 * 不区分是否抬起统一判断闪任务栏是否打开
	 */
	public static boolean isFoldTaskBarShown(Activity activity) {
		return isFoldLauncherTaskBarShow(activity);
	}

	/**
	 * 边到边模式下适配导航栏，返回导航栏是否抬起
	 */
	public static boolean isNavBarRaisedByEdge(Activity activity, Window window, boolean useDefaultBarColor) {
		return adapterSystemBarByEdge(activity, window, useDefaultBarColor);
	}

	/**
	 * Returns false without touching the window when the device lacks the raised-bar feature or
	 * either argument is null. When gesture navigation is on and no fold taskbar shows, the bar is
	 * made transparent and the gesture bar follows night mode; otherwise the default bar colour is
	 * restored.
	 */
	private static boolean adapterSystemBarByEdge(Activity activity, Window window, boolean useDefaultBarColor) {
		if (!isNavBarRaised()) {
			return false;
		}
		if (activity == null || window == null) {
			return false;
		}
		boolean navBarIsRaised = !SdkUtils.isThreeKeyNavigation(activity) && !SdkUtils.isFoldLauncherTaskBarShow(activity);
		WLog.i(TAG, "adapterSystemBarByEdge navBarIsRaised:" + navBarIsRaised);
		if (navBarIsRaised) {
			window.setNavigationBarContrastEnforced(false);
			setNavigationBarColor(window, Color.TRANSPARENT);
			setNavGestureBarColor(activity, window);
		} else {
			resetNavBarColor(activity, window, useDefaultBarColor);
		}
		return navBarIsRaised;
	}

	public static boolean checkActivityValid(Activity activity) {
		return activity != null && !activity.isFinishing() && !activity.isDestroyed();
	}

	public interface JavascriptCallback {
		void isDefined(Boolean defined);
	}

	/**
	 * evaluateJavascript delivers its result as a JSON-encoded string, so a defined function
	 * arrives as "function" including the quotes; any other value reports false.
	 */
	public static void isDefinedMethod(WebView webView, String jsMethodName, final JavascriptCallback jsCallback) {

		if (webView == null || jsCallback == null) {
			return;
		}
		String jsCheckFunctionStr = androidx.compose.material.ripple.n_2.j("typeof ", jsMethodName);
		webView.evaluateJavascript(jsCheckFunctionStr, new ValueCallback<String>() {
		@Override
		public void onReceiveValue(String value) {
			if("\"function\"".equals(value)){
				jsCallback.isDefined(true);
			}else{
				jsCallback.isDefined(false);
			}
		}
		});
	}

	/**
	 * Reads a system property through the hidden SystemProperties.get(String, String); on
	 * reflection failure defaultValue is returned.
	 */
	private static String getSystemProperties(String key, String defaultValue) {
		String value = defaultValue;
		try {
			Class<?> sysPropClass = Class.forName("android.os.SystemProperties");
			Method getMethod = sysPropClass.getDeclaredMethod("get", String.class, String.class);
			value = (String)getMethod.invoke(null, key, defaultValue);
		} catch (Exception e) {
			e.printStackTrace();
			WLog.e(TAG, "getSystemProperties error" + e);
		}
		return value;
	}

	public static boolean isNightMode(Context context) {
		if (context == null) {
			return false;
		}
		// Only the night bits of uiMode are compared, so an undefined night mode counts as not
		// dark.
		boolean isDarkMode = (context.getResources().getConfiguration().uiMode
				& Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
		return isDarkMode;
	}

	public static int getAppTargetSdkVersion(Context context) {
		if (mTargetSdkVersion > 0) {
			return mTargetSdkVersion;
		}
		try {
			ApplicationInfo info = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).applicationInfo;
			if (info != null) {
				mTargetSdkVersion = info.targetSdkVersion;
			}
		} catch (Exception e) {
			PluginUtils.appendMessageAndWLogError(e, new StringBuilder("getAppTargetSdkVersion error, "), TAG);
		}
		return mTargetSdkVersion;
	}

	/**
	 * Both the running platform and the app's target SDK must be at least API 35 for the
	 * edge-to-edge path in initWindowInsets.
	 */
	public static boolean isEdgeToEdgeFeature(Activity activity) {
		return Build.VERSION.SDK_INT >= 35 && getAppTargetSdkVersion(activity) >= 35;
	}
	/**
	 * Entry point for both preload and later discount results; checkRefreshPayDiscountInfo decides
	 * by source type whether to replace or merge.
	 */
	public static void setPreloadPayDiscountInfo(PayDiscountInfo payDiscountInfo) {
		checkRefreshPayDiscountInfo(payDiscountInfo);
	}

	/**
	 * 解析并发金额列表，数量不足时以基础金额按100递增生成
	 */
	public static List<String> parseConcurrentAmounts(String amounts, int count, String baseAmount) {
		// With count above 1 and at least count "#"-separated values, the first count are
		// returned: "500#600#700" with count 2 gives [500, 600]. Otherwise values step by 100 from
		// baseAmount: base "1000", count 3 gives [1000, 1100, 1200]. A count of 1 or less gives an
		// empty list.
		List<String> list = new ArrayList<>();
		if (count > 1 && !TextUtils.isEmpty(amounts)) {
			String[] amountArray = amounts.split("#");
			if (amountArray.length >= count) {
				list.addAll(Arrays.asList(amountArray).subList(0, count));
				return list;
			}
		}
		if (count > 1) {
			for (int i = 0; i < count; i++) {
				try {
					// A non-numeric baseAmount makes every iteration fail, so the list ends up
					// empty rather than partly filled.
					list.add(String.valueOf(i * 100 + Integer.parseInt(baseAmount)));
				} catch (Exception e) {
					WLog.d(TAG, "init tradeAmountList error:" + e.getMessage());
				}
			}
		}
		return list;
	}

	/**
	 * 检测意图跳转是否超限，并进行相应处理
	 *
	 * @param intent     Intent
	 * @param payRequest IPayRequest
	 * @param type       类型
	 */
	public static boolean removePreloadCashierIfTooLarge(Intent intent, IPayRequest payRequest, int type) {
		try {
			// The size is measured by writing the whole Intent into a temporary Parcel; the parcel
			// is recycled before the size is compared.
			Parcel parcel = Parcel.obtain();
			parcel.writeParcelable(intent, 0);
			int intentSize = parcel.dataSize();
			parcel.recycle();
			WLog.d(TAG, "Intent size: " + intentSize + " bytes");
			if (intentSize > MAX_INTENT_SIZE) {
				// Over the limit, the request extra is rebuilt without preload cashier info: it is
				// cleared on OpenPayRequest, and on SignRequest only for type 8.
				intent.removeExtra("prepayparam");
				// 超限清除预加载数据
				CashierPreloadRequestKey requestKey = new CashierPreloadRequestKey();
				if (payRequest instanceof OpenPayRequest) {
					OpenPayRequest request = (OpenPayRequest) payRequest;
					request.setPreloadCashierInfo("");
					requestKey = new CashierPreloadRequestKey(request.getOpenId(), request.getCommodityId(), request.getCommodityDesc(), request.getTradeAmount());
				} else if (payRequest instanceof SignRequest) {
					SignRequest request = (SignRequest) payRequest;
					if (8 == type) {
						request.setPreloadCashierInfo("");
						requestKey = new CashierPreloadRequestKey(request.getOpenId(), request.getProductIds(), request.getCommodityDesc(), request.getTradeAmount());
					}
				}
				intent.putExtra("prepayparam", new Gson().toJson(payRequest));
				// 清除预加载缓存
				CashierPreloadCache.getInstance().clearData(3, requestKey);
				return true;
			}
		} catch (Exception e) {
			WLog.e(TAG, "Failed to measure intent size", e);
		}
		return false;
	}

}
