/*
 * Converts between dp, sp and px, and adapts views so that phone layouts keep the size they had at
 * the display's initial density after the user changes the system display size. The initial
 * density is read once by reflection from the window manager service and cached.
 * getMatchDensityValue divides it by the current density to get a factor, and the scale methods
 * multiply that factor into layout params, margins and paddings. Screen width and height are
 * cached in static fields on first use, with width always stored as the shorter side, until
 * resetScreenWidthHeight clears them.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evmerel.theme.ApplicationHolder;

import java.lang.reflect.Method;

public class DensityUtil {
    private static final String TAG = "DensityUtil";
    /**
     * Initial density dpi of the display, or -1 while it is unknown. Leaving it at -1 makes
     * getDefaultDisplayDensity try the reflective lookup again on the next call.
     */
    static int originDisplayDensity = -1;
    /**
     * 当前设备屏幕宽度  px
     */
    private static int mScreenWidth = 0;
    /**
     * 当前设备屏幕高度  px
     */
    private static int mScreenHeight = 0;

    /**
     * dp -> px,根据系统dp->px转换比例进行换算
     *
     * @param dpValue float value
     * @return px
     */
    public static int dp2px(final float dpValue) {
        // Uses the system resources, so the result ignores any per-context override such as the
        // one disabledDisplayDpiChange applies. Adding 0.5 before the cast rounds positive values:
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dp -> px,根据系统提供的换算比例进行换算
     *
     * @param context the application context
     * @param dpValue float value
     * @return px
     */
    public static int dp2px(final Context context, final float dpValue) {
        // Same rounding as the system form, but uses the given context's density, which can differ
        // from the system's when that context has an overridden configuration.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Deprecated
    public static float getMatchDensityValue() {
        return getMatchDensityValue(Resources.getSystem());
    }

    /**
     * px -> dp,根据系统提供的换算比例进行换算
     *
     * @param pxValue 需要转换的px值
     * @return dp
     */
    public static float px2dp(final int pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // No rounding is done here; the quotient is returned as a float.
        return (pxValue / scale);
    }

    /**
     * px -> dp,根据系统提供的换算比例进行换算
     *
     * @param context a context
     * @param pxValue 需要转换的px值
     * @return dp
     */
    public static float px2dp(final Context context, final int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (pxValue / scale);
    }

    /**
     * 对传入的上下左右Padding，上下Margin进行适配，获取适配系数同dp转px
     *
     * @param view
     */
    public static void reverDensityScale(View view) {
        // In this form, a width or height set to WRAP_CONTENT is left unchanged.
        reverDensityScale(view, false);
    }

    /**
     * 把sp值转换成px值
     *
     * @param value sp值
     * @return pxvalue 转换后返回为整型
     */
    public static int sp2pxInt(Context context, final float value) {
        return sp2pxInt(context.getResources(), value);
    }

    /**
     * 把sp值转换成px值
     *
     * @param value sp值
     * @return pxvalue 转换后返回为整型
     */
    public static int sp2pxInt(final float value) {
        return sp2pxInt(Resources.getSystem(), value);
    }

    /**
     * 把sp值转换成px值
     *
     * @param resources the application context
     * @param value     sp值
     * @return pxvalue 转换后返回为整型
     */
    public static int sp2pxInt(Resources resources, float value) {
        // scaledDensity includes the user's font scale, so the same sp value grows with the system
        // font size.
        float pxvalue = (value * (resources.getDisplayMetrics().scaledDensity));

        // Results within 0.2px of zero return 0 instead of being rounded.
        if (Math.abs(pxvalue) <= 0.2f) {
            return 0;
        }

        // Example: 14sp at scaledDensity 3.0 gives 42.0, which rounds to 42.
        return (int) Math.round(pxvalue);
    }

    /**
     * 获取适配系数，在非平板状态下如果要使用Density进行适配得到此系数，使用原始dpi进行对比实际效果得到
     *
     * @param context a context
     * @return float
     */
    public static float getMatchDensityValue(Context context) {
        // A null context falls through to the system resources in the Resources form.
        return getMatchDensityValue(context == null? null : context.getResources());
    }

    public static float getMatchDensityValue(Resources resources) {
        float matchDpi = 1.0f;
        // Tablets always get a factor of 1, which the adapt methods treat as nothing to do.
        if (!DeviceTypeUtils.getInstance().isPad()) {
            Resources res = (resources == null) ? Resources.getSystem() : resources;
            // Initial dpi / 160 is the initial density, and dividing it by the current density
            // gives the factor. Example: an initial 480 dpi is 3.0; if the user enlarges the
            // display size so density becomes 3.5, the factor is 3.0 / 3.5 ≈ 0.857, which shrinks
            // px sizes back toward the original look.
            matchDpi = (getDefaultDisplayDensity() / 160f) / res.getDisplayMetrics().density;
        }
        return matchDpi;
    }

    public static int getDefaultDisplayDensity() {
        return getDefaultDisplayDensity(Display.DEFAULT_DISPLAY);
    }

    public static int getDefaultDisplayDensity(int displayId) {
        // Once a lookup succeeds, the value is cached for the process and returned for every
        // displayId, not only for the one first asked for.
        if (originDisplayDensity != -1) {
            return originDisplayDensity;
        }
        try {
            // WindowManagerGlobal and the service's getInitialDisplayDensity are reached by
            // reflection. getWindowManagerService is static, so the receiver passed to invoke
            // plays no role.
            Class<?> forName = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerService = forName.getMethod("getWindowManagerService");
            getWindowManagerService.setAccessible(true);
            Object wms = getWindowManagerService.invoke(forName);
            Method getInitialDisplayDensity = wms.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensity.setAccessible(true);
            originDisplayDensity = (int) getInitialDisplayDensity.invoke(wms, displayId);
        } catch (Exception e) {
            // On any failure the cache stays -1. That value is returned, and the next call tries
            // the lookup again.
            ThemeLog.w("getDefaultDisplayDensity", "getDefaultDisplayDensity," + e.getMessage());
        }
        return originDisplayDensity;
    }

    /**
     * 适配宽高。对传入的View适配宽高
     *
     * @param view
     */
    public static void adapteDensityScanle(final View view) {

        // Nothing is registered when the factor is 1, as on tablets or with an unchanged display
        // size. Every other call adds one more listener to the view.
        if (getMatchDensityValue() == 1) {
            return;
        }
        // 为该View设置一个OnLayoutChangeListener，监听布局变化
        view.addOnLayoutChangeListener(new AspectRatioLayoutListener());
    }

    /**
     * 创建禁用不让UI尺寸跟随系统Display Dpi Size设置变化的配置
     */
    private static Configuration createDisabledDisplayDpiChangeCfg() {
        Configuration cfg = new Configuration();

        //Not allow modify display dpi configurations in application's context
        int previousDensityDpi = getDefaultDisplayDensity();
        // If the initial density could not be read (-1), the configuration is returned without a
        // density set.
        if (previousDensityDpi != -1) {
            if (cfg.densityDpi != previousDensityDpi) {
                cfg.densityDpi = previousDensityDpi;
            }
        }
        return cfg;
    }

    /**
     * 确保某个界面不会跟随系统Display Size调整而改变界面UI大小
     */
    public static void disabledDisplayDpiChange(ContextThemeWrapper context) {
        if (context == null) {
            return;
        }
        try {
            // ContextThemeWrapper throws if an override was already applied or its resources were
            // already used, so this must run before the context's resources are first touched.
            // Such failures are logged, not propagated.
            context.applyOverrideConfiguration(createDisabledDisplayDpiChangeCfg());
        } catch (Exception e) {
            ThemeLog.e(TAG, "applyOverrideConfiguration for context " + context + "with exception " + e.getMessage());
        }
    }

    /**
     * 对传入的上下左右Padding，上下Margin进行适配，获取适配系数同dp转px
     *
     * @param view
     */
    public static void reverDensityScale(View view, boolean wrapContentFlag) {

        // A null view, or a view without layout params, is left untouched, and so are its
        // children.
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams vl = view.getLayoutParams();
        if (vl == null) {
            return;
        }

        float density = getMatchDensityValue();
        // A factor of 1 returns here, before any child is visited.
        if (density == 1) {
            return;
        }

        // Children are scaled first, through the single-argument form, so wrapContentFlag applies
        // only to this view and never to its descendants.
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewChild = vp.getChildAt(i);
                reverDensityScale(viewChild);
            }
        }

        // Only positive sizes are fixed pixel values. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are
        // negative and stay as they are, unless wrapContentFlag converts WRAP_CONTENT. Example: a
        // height of 100px with factor 0.857 becomes 85.
        if (vl.height > 0) {
            vl.height = (int) (vl.height * density);
        } else if (wrapContentFlag && ViewGroup.LayoutParams.WRAP_CONTENT == vl.height) {
            // Uses the last measured size, which is 0 until the view has been measured.
            vl.height = (int) (view.getMeasuredHeight() * density);
        }

        if (vl.width > 0) {
            vl.width = (int) (vl.width * density);
        } else if (wrapContentFlag && ViewGroup.LayoutParams.WRAP_CONTENT == vl.width) {
            vl.width = (int) (view.getMeasuredWidth() * density);
        }

        if (vl instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mVl = (ViewGroup.MarginLayoutParams) vl;
            mVl.setMargins(0, (int) (mVl.topMargin * density), 0, (int) (mVl.bottomMargin * density));
            mVl.setMarginStart((int) (mVl.getMarginStart() * density));
            mVl.setMarginEnd((int) (mVl.getMarginEnd() * density));
            // Reassigning the params makes the view request a new layout with the changed sizes.
            view.setLayoutParams(mVl);
        } else {
            view.setLayoutParams(vl);
        }

        // Padding is scaled as start and end, so it follows layout direction. Each call multiplies
        // again, so running this twice on the same view applies the factor twice.
        view.setPaddingRelative((int) (view.getPaddingStart() * density), (int) (view.getPaddingTop() * density),
                (int) (view.getPaddingEnd() * density), (int) (view.getPaddingBottom() * density));

    }

    /**
     * Dp to px, real size.
     *
     * @param dpValue dp值
     */
    public static int dp2pxRealSize(final float dpValue) {
        // Uses the initial density rather than the current one, so the px size stays the same
        // whatever display size the user picks. Example: 10dp at 480 dpi gives 10 * 480 / 160 +
        // 0.5 = 30.5, truncated to 30.
        return (int) (dpValue * getDefaultDisplayDensity() / 160f +0.5f);
    }

    /**
     * 根据资源尺寸id获取context相关资源尺寸属性
     *
     * @param context the application context
     * @param id      尺寸属性资源id
     * @return pxvalue 尺寸
     */
    public static int getDimensionPixelSize(Context context, int id) {
        // An invalid context falls back to the application's resources.
        if (ContextUtils2.isContextValid(context)) {
            return context.getResources().getDimensionPixelSize(id);
        } else {
            return ApplicationHolder.getInstance().getResources().getDimensionPixelSize(id);
        }
    }

    /**
     * get Real Screen Height, if the device rotation is landscape , screen width return
     * @param context
     * @return
     */
    public static int getRealScreenHeight(Context context) {
        try {
            Configuration configuration = context.getResources().getConfiguration();
            // The cached width is always the shorter side, so in landscape it is the current
            // vertical extent. getScreenHeight is called first only to make sure the cache is
            // filled.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getScreenHeight(context);
                return mScreenWidth;
            } else {
                return getScreenHeight(context);
            }
        } catch (NullPointerException e) {
            ThemeLog.w(TAG,"getRealScreenHeight Null");
            return getScreenHeight(context);
        }
    }

    /**
     * 获取真实屏幕宽度，横屏时返回屏幕高度
     *
     * @param context
     * @return
     */
    public static int getRealScreenWidth(Context context, boolean update) {
        // Any null along the way skips the orientation check and returns the cached shorter side.
        if (context == null || context.getResources() == null || context.getResources().getConfiguration() == null) {
            ThemeLog.w(TAG, "getRealScreenWidth: null");
            return getScreenWidth(context, update);
        }
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the horizontal extent is the longer side, which is kept in
            // mScreenHeight. The call before this only fills or refreshes the cache.
            getScreenWidth(context, update);
            return mScreenHeight;
        } else {
            return getScreenWidth(context, update);
        }
    }

    /**
     * 获取屏幕高度, with the application context
     */
    public static int getScreenHeight() {
        return getScreenHeight(ApplicationHolder.getInstance());
    }

    /**
     * 获取屏幕宽度, with the application context
     */
    public static int getScreenWidth() {
        return getScreenWidth(ApplicationHolder.getInstance());
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Fills both cached values on first use. 0 means not yet read, and the value stays 0 if
        // the context is null.
        if (mScreenHeight == 0) {
            initScreenWidthHeight(context);
        }
        return mScreenHeight;
    }

    /**
     * 获取系统Display Dpi设置的模式和默认模式Dpi值的缩放比例
     *
     * @param context a context
     * @return screen scale
     */
    public static float getScreenScale(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        int defaultDensity = getDefaultDisplayDensity();
        // Ratio of current to initial density dpi: 560 dpi now against 480 initially gives about
        // 1.17. If the initial density is unknown, the divisor is -1 and the result is negative.
        return dm.densityDpi / (float) (defaultDensity);
    }

    /**
     * get screen's Two Thirds Height
     *
     * @param context
     * @return
     */
    public static int getScreenTwoThirdsHeight(Context context) {
        int defaultHeight = getScreenHeight(context);
        // Integer division happens before the multiply: 2400 / 3 * 2 = 1600, and 2401 also gives
        // 800 * 2 = 1600.
        return (int) (defaultHeight / 3 * 2);
    }

    /**
     * 初始化屏幕宽高
     */
    public static void initScreenWidthHeight(Context context) {

        DisplayMetrics m = new DisplayMetrics();
        if (context != null) {
            WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            // getRealMetrics reports the full display, including the system bar areas, in the
            // current orientation.
            wm.getDefaultDisplay().getRealMetrics(m);
            mScreenWidth = m.widthPixels;
            mScreenHeight = m.heightPixels;
            ThemeLog.d(TAG, "screenWidth=" + mScreenWidth + ", creenHeight=" + mScreenHeight);
            int width = mScreenWidth;
            int height = mScreenHeight;
            // Swaps the values so the cached width is the shorter side and the height the longer,
            // whatever the orientation at the moment of reading. Example: landscape 2400x1080 is
            // stored as width 1080, height 2400.
            if(width > height) {
                mScreenWidth = height;
                mScreenHeight = width;
            }
        }
    }

    /**
     * 功　　能: 重置屏幕宽高 <br>
     */
    public static void resetScreenWidthHeight() {
        // Zero marks the cache as empty, so the next getter reads the display again.
        mScreenWidth = 0;
        mScreenHeight = 0;
    }

    /**
     * 反转对左右进行Padding适配
     */
    public static void revertPaddingHorizon(View view) {

        // Scales all four paddings by the match factor, using start and end rather than left and
        // right so layout direction is kept.
        float density = getMatchDensityValue();
        if (density == 1) {
            return;
        }
        view.setPaddingRelative((int) (view.getPaddingStart() * density), (int) (view.getPaddingTop() * density),
                (int) (view.getPaddingEnd() * density), (int) (view.getPaddingBottom() * density));

    }

    /**
     * sp -> px,根据系统的相关属性进行转换
     *
     * @param spValue float value
     * @return px
     */
    public static float sp2px(float spValue) {

        final float scale = Resources.getSystem().getDisplayMetrics().scaledDensity;// 获取显示屏密度

        // Returns a float with 0.5 added but not truncated. A caller that casts to int gets
        // rounding; a caller that keeps the float gets a value 0.5 larger.
        return spValue * scale + 0.5f;

    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        if (mScreenWidth == 0) {
            // 获取(初始化)屏幕宽高像素
            initScreenWidthHeight(context);
        }

        return mScreenWidth;

    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context, boolean update) {
        // Re-reads the display only when the cache is already filled and update is true. An empty
        // cache is filled by the call below whatever update is.
        if (mScreenWidth != 0 && update) {
            // 获取(初始化)屏幕宽高像素
            initScreenWidthHeight(context);
        }

        return getScreenWidth(context);

    }

}
