/*
 * Computes display density and grid layouts: it reads the display density by reflection or from
 * real display metrics, converts dp to pixels with it, and maps a pixel width plus a
 * ResponsiveState to a GridSpec whose margins come from computeMargins. Density values and
 * reflective Class and Method handles are static fields filled lazily on first use and shared by
 * every caller, with no locking beyond getInstance. It also turns a host-and-IPs JSON record into
 * a HostCacheEntry.
 */
package app.grid;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;


import app.config5.LiveTextEnvironment;
import app.dns.DnsConfigManager;
import app.dns.HostCacheEntry;
import app.format.TextHelper;
import image.option.CacheKeyUpdater;
import log.LogUtils;
import app.responsive.LocationConfigHolder;
import app.responsive.ResponsiveUtils;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;



import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GridSystemFactory implements CacheKeyUpdater {
    /**
     * -1 means not read yet; it stays -1 when initDefaultDisplayDensity fails, so the next
     * getDensityDpi or dpToPx call tries the reflection again.
     */
    public static int defaultDensityDpi = -1;
    public static Method displayDensityMethod = null;
    /**
     * volatile so a thread in getInstance that sees a non-null value also sees a fully built
     * object.
     */
    public static volatile GridSystemFactory instance = null;
    /**
     * Full-display dpi used on flip-fold devices and in custom desktop mode; filled from real
     * display metrics the first time it is read while still -1.
     */
    public static int realDensityDpi = -1;
    public static Method isCustomDesktopModeMethod = null;
    public static Class vivoCastManagerClass = null;
    public static Method windowManagerServiceMethod = null;
    public static Class windowManagerGlobalClass = null;
    public static GridSystemFactory defaultInstance;

    /**
     * Picks the real display dpi on flip-fold devices or in custom desktop mode, else the initial
     * density from initDefaultDisplayDensity; a null context takes the second path, and -1 comes
     * back when that reflection failed.
     */
    public static int getDensityDpi(Context context) {
        if (context != null) {
            boolean mIsFlipFold = VDeviceUtils.isFlipFold(context);
            boolean mIsCustomDesktopMode = isCustomDesktopMode(context);
            if (mIsFlipFold || mIsCustomDesktopMode) {
                if (realDensityDpi == -1) {
                    Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    defaultDisplay.getRealMetrics(displayMetrics);
                    realDensityDpi = displayMetrics.densityDpi;
                }
                return realDensityDpi;
            }
        }
        if (defaultDensityDpi == -1) {
            initDefaultDisplayDensity();
        }
        return defaultDensityDpi;
    }

    /**
     * Only queried on ROMs where isDomesticStyle16 holds; it calls a static method of a cast
     * manager class loaded by name, passing the display id, and any Throwable, including a missing
     * class or method, gives false.
     */
    public static boolean isCustomDesktopMode(Context context) {
        boolean isDomesticStyle16 = VRomVersionUtils.isDomesticStyle16(context);
        boolean customDesktop = false;
        if (isDomesticStyle16) {
            try {
                Display display = ResponsiveUtils.getDisplay(context);
                if (display != null) {
                    if (vivoCastManagerClass == null) {
                        vivoCastManagerClass = Class.forName("vivo.app.vivocast.VivoCastAppManager");
                    }
                    if (isCustomDesktopModeMethod == null) {
                        isCustomDesktopModeMethod = vivoCastManagerClass.getMethod("isCustomDesktopModeById", Integer.TYPE);
                    }
                    isCustomDesktopModeMethod.setAccessible(true);
                    customDesktop = ((Boolean) isCustomDesktopModeMethod.invoke(null, Integer.valueOf(display.getDisplayId()))).booleanValue();
                }
            } catch (Throwable th) {
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("GridSystemFactory", "isCustomDesktopModeById error , " + th.getMessage());
                }
            }
        }
        if (VLogUtils.sIsDebugOn) {
            com.vivo.wallet.pay.plugin.model.PluginUtils.debugWithBoolean("isCustomDesktopMode=", customDesktop, "GridSystemFactory");
        }
        return customDesktop;
    }

    public static boolean isOverseasPhone() {
        // Tablets return false before the overseas check is made.
        if (TextUtils.equals("tablet", ResponsiveUtils.getDeviceType())) {
            return false;
        }
        return VReflectionUtils.isOverSeas();
    }

    /**
     * Starts from the system density and replaces it with dpi / 160 when the chosen dpi (real or
     * initial, picked as in getDensityDpi) is at least 160; otherwise, including dpi -1, the
     * system density stays. Example: dp 16 at 480 dpi gives density 3.0 and 48 px.
     */
    public static int dpToPx(Context context, float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        if (context != null) {
            boolean mIsFlipFold = VDeviceUtils.isFlipFold(context);
            boolean mIsCustomDesktopMode = isCustomDesktopMode(context);
            if (mIsFlipFold || mIsCustomDesktopMode) {
                if (realDensityDpi == -1) {
                    Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    defaultDisplay.getRealMetrics(displayMetrics);
                    realDensityDpi = displayMetrics.densityDpi;
                }
                if (realDensityDpi != -1) {
                    float densityDpi = realDensityDpi;
                    if (densityDpi >= 160.0f) {
                        density = densityDpi / 160.0f;
                    }
                }
                return Math.round(dp * density);
            }
        }
        if (defaultDensityDpi == -1) {
            initDefaultDisplayDensity();
        }
        if (defaultDensityDpi != -1) {
            float defaultDpi = defaultDensityDpi;
            if (defaultDpi >= 160.0f) {
                density = defaultDpi / 160.0f;
            }
        }
        return Math.round(dp * density);
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second stops two threads that both saw null from creating two instances.
     */
    public static GridSystemFactory getInstance() {
        if (instance == null) {
            synchronized (GridSystemFactory.class) {
                if (instance == null) {
                    instance = new GridSystemFactory();
                }
            }
        }
        return instance;
    }
    /**
     * Widths are pixels compared with dp thresholds converted by dpToPx, so the bands shift with
     * density: at 3.0, 200 dp is 600 px, so width 500 gets the narrowest spec with fixed 8/8
     * margins. computeMargins runs first with splitStatus 0, which makes it match the window's own
     * width; a null result falls back to the band's size-class margins.
     */
    public static GridSpec createGridSystem(int width, Context context, ResponsiveState responsiveState, boolean useSmallGrid) {
        int[] computeMargins = computeMargins(responsiveState, context, 0);
        // useSmallGrid skips the width tests and uses SmallGridSize margins, ignoring the computed
        // ones.
        if (useSmallGrid) {
            return new GridSpec(width, 2, SmallGridSize.maxWidth, 4, 8, SmallGridSize.marginStart, SmallGridSize.marginEnd);
        }
        if (width < dpToPx(context, 200.0f)) {
            return new GridSpec(width, 1, 200, 2, 8, 8, 8);
        }
        if (width < dpToPx(context, SmallGridSize.maxWidth)) {
            int maxWidth = SmallGridSize.maxWidth;
            return new GridSpec(width, 2, maxWidth, 4, 8, computeMargins == null ? SmallGridSize.marginStart : computeMargins[0], computeMargins == null ? SmallGridSize.marginEnd : computeMargins[1]);
        } else if (width < dpToPx(context, 920.0f)) {
            return new GridSpec(width, 4, 920, 8, 8, computeMargins == null ? MediumGridSize.marginStart : computeMargins[0], computeMargins == null ? MediumGridSize.marginEnd : computeMargins[1]);
        } else {
            return new GridSpec(width, 8, 2400, 12, 8, computeMargins == null ? LargeGridSize.marginStart : computeMargins[0], computeMargins == null ? LargeGridSize.marginEnd : computeMargins[1]);
        }
    }

    /**
     * Returns null for an empty string, a blank or absent host, or a missing or empty ips array;
     * malformed JSON throws JSONException. The entry expires at now plus the DNS cache time from
     * DnsConfigManager and carries the current location hash.
     */
    public static HostCacheEntry parseHostInfo(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(json);
        String host = jsonObject.optString("host", "");
        JSONArray ips = jsonObject.optJSONArray("ips");
        if (ips != null && ips.length() > 0 && !TextUtils.isEmpty(host)) {
            String[] ipArray = new String[ips.length()];
            for (int index = 0; index < ips.length(); index++) {
                ipArray[index] = ips.getString(index);
            }
            int locationCode = LocationConfigHolder.defaultConfig.getLocationHash();
            long currentTimeMillis = System.currentTimeMillis();
            return new HostCacheEntry(DnsConfigManager.getInstance().getDnsCacheTimeMillis() + currentTimeMillis, host, ipArray, locationCode);
        }
        return null;
    }

    public static void preloadConfig() {
        // Reading the field makes sure the class is initialized.
        LiveTextEnvironment environment = LiveTextEnvironment.getInstance();
    }
    /**
     * Returns start/end margins from the size class of a width in dp, or null when the state,
     * context or display is missing. The width comes from the real display size (pixels divided by
     * dpi / 160) and the window status, then splitStatus and device type may replace it.
     */
    public static int[] computeMargins(ResponsiveState responsiveState, Context context, int splitStatus) {
        if (responsiveState == null || context == null) {
            return null;
        }
        float density = getDensityDpi(context) / 160.0f;
        int[] margins = new int[2];
        Display display = ResponsiveUtils.getDisplay(context);
        if (display == null) {
            return null;
        }
        Point point = new Point();
        display.getRealSize(point);
        int windowStatus = responsiveState.window;
        int deviceType = responsiveState.device;
        int mobileWidth = 0;
        boolean isCustomDesktopMode = isCustomDesktopMode(context);
        // Window statuses 1, 16, 256, 8, 4 and 2 use the full real width, 128, 64 and 32 use half
        // of it, and any other status leaves 0.
        if (windowStatus == 1 || windowStatus == 16) {
            mobileWidth = Math.round(point.x / density);
        }
        if (windowStatus == 256) {
            mobileWidth = Math.round(point.x / density);
        }
        if (windowStatus == 8 || windowStatus == 4 || windowStatus == 2) {
            mobileWidth = Math.round(point.x / density);
        } else if (windowStatus == 128 || windowStatus == 64 || windowStatus == 32) {
            mobileWidth = Math.round((point.x / density) / 2.0f);
        }
        // 2399 falls into the widest grid size.
        int widthToMatch = 2399;
        if (isCustomDesktopMode) {
            mobileWidth = 2399;
        }
        // splitStatus 2 forces the small band; 4 keeps 2399 on device type 2 or in custom desktop
        // mode and forces small otherwise; any other value uses the window width, which custom
        // desktop mode has already set to 2399. Device type 8 then forces small whatever
        // splitStatus said.
        if (splitStatus == 2) {
            widthToMatch = SmallGridSize.maxWidth - 1;
        } else if (splitStatus != 4) {
            widthToMatch = mobileWidth;
        } else if (deviceType != 2 && !isCustomDesktopMode) {
            widthToMatch = SmallGridSize.maxWidth - 1;
        }
        if (deviceType == 8) {
            widthToMatch = SmallGridSize.maxWidth - 1;
        }
        // Example: status 8 with a real width of 2560 px at 320 dpi gives 1280 dp; with
        // splitStatus 0 that is widthToMatch 1280, at least 920, so the large margins are chosen.
        if (widthToMatch < SmallGridSize.maxWidth) {
            margins[0] = SmallGridSize.marginStart;
            margins[1] = SmallGridSize.marginEnd;
        } else if (widthToMatch < 920) {
            margins[0] = MediumGridSize.marginStart;
            margins[1] = MediumGridSize.marginEnd;
        } else {
            margins[0] = LargeGridSize.marginStart;
            margins[1] = LargeGridSize.marginEnd;
        }
        if (VLogUtils.sIsDebugOn) {
            StringBuilder builder = androidx.collection.x_2.s("windowStatus=", windowStatus, ",deviceType=", deviceType, ",realDisplaySize.x=");
            androidx.compose.material.ripple.n_2.y(builder, point.x, ",widthToMatch=", widthToMatch, ",splitStatus=");
            TextHelper.logInt(builder.append(splitStatus).append(",margins[0]=").append(margins[0]).append(",margins[1]="), margins[1], "GridSystemFactory");
        }
        return margins;
    }

    /**
     * Reads the window manager service through WindowManagerGlobal by reflection and asks it for
     * the initial density of display 0. Any failure, logged only in debug, leaves
     * defaultDensityDpi at -1.
     */
    public static void initDefaultDisplayDensity() {
        int densityDpi = -1;
        try {
            if (windowManagerGlobalClass == null) {
                windowManagerGlobalClass = Class.forName("android.view.WindowManagerGlobal");
            }
            if (windowManagerServiceMethod == null) {
                windowManagerServiceMethod = windowManagerGlobalClass.getMethod("getWindowManagerService", new Class[0]);
            }
            windowManagerServiceMethod.setAccessible(true);
            Object invoke = windowManagerServiceMethod.invoke(windowManagerGlobalClass, new Object[0]);
            if (displayDensityMethod == null) {
                displayDensityMethod = invoke.getClass().getMethod("getInitialDisplayDensity", Integer.TYPE);
            }
            displayDensityMethod.setAccessible(true);
            int intValue = ((Integer) displayDensityMethod.invoke(invoke, 0)).intValue();
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("GridSystemFactory", "getDefaultDisplayDensity sucess , value : " + intValue + ", density : " + Resources.getSystem().getDisplayMetrics().density);
            }
            densityDpi = intValue;
        } catch (Throwable th) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("GridSystemFactory", "getDefaultDisplayDensity error , " + th.getMessage());
            }
        }
        defaultDensityDpi = densityDpi;
    }

    public boolean c(Context context, Bitmap bitmap, float radius) {
        return false;
    }

    public void b(Bitmap input, Bitmap output) {
    }

    /**
     * Writes nothing into the digest, so this object adds no bytes to any key built through it.
     */
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }

    /**
     * Returns speed as given; len and paddedData are not read.
     */
    public int resolveLength(int len, int speed, byte[] paddedData) {
        return speed;
    }

    public void release() {
    }
}
