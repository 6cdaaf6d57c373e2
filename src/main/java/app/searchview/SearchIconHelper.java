/*
 * Loads search view and toolbar icons as font symbols through FontSymbolSupport and passes each
 * drawable to a DrawableCallback. Both loaders return without calling back in these cases:
 * adapterRom14 is true, the resource id is not available, the ImageView is null, or the loaded
 * drawable is null or lacks the extended feature. The search loader can also set a render type and
 * a colour on the drawable. The toolbar loader uses isLargeFontMode to hide or show its ImageView.
 */
package app.searchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.torviria.core.utils.VFontSizeLimitUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import app.grid.GridSystemFactory;
import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;

/**
 * 工具类
 *
 * 负责从FontSymbol框架加载Icon字体的图标，供vsearchview内部使用
 */
public final class SearchIconHelper {

    /**
     * Volatile so that the double-checked locking in getInstance hands every thread a fully built
     * object.
     */
    public static volatile SearchIconHelper instance = null;

    /**
     * The second null test inside the lock stops two threads that both saw null from each creating
     * an instance.
     */
    public static SearchIconHelper getInstance() {
        if (instance == null) {
            synchronized (SearchIconHelper.class) {
                if (instance == null) {
                    instance = new SearchIconHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Fixed at class load as 4 when isOverSeas() is true and 5 otherwise. It is used both as the
     * symbol font level and as the large-font threshold.
     */
    public static final int fontLevelLimit = VReflectionUtils.isOverSeas() ? 4 : 5;

    /**
     * -1：使用vtoolbar的侧滑图标类型，其他值：使用搜索图标类型
     */
    public static final int defaultIconMode = 1;

    /**
     * 判断当前是否处于大字体模式
     *
     * @param context 上下文
     * @return 是否为大字体模式
     */
    public static boolean isLargeFontMode(Context context) {
        boolean isLargeFont = false;
        if (context == null) {
            return isLargeFont;
        }
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            int level = VFontSizeLimitUtils.getCurFontLevel(context);
            float density = context.getResources().getDisplayMetrics().density;
            // alter is the display density divided by the density of the dpi from
            // GridSystemFactory.getDensityDpi(null). Example: a density of 3.3 against 480 dpi
            // gives 3.3 / 3.0 = 1.1.
            float alter = density / (GridSystemFactory.getDensityDpi(null) / 160f);
            // The font counts as large when the level reaches the limit, or is one below it with
            // alter of at least 1.1. With a limit of 5, level 5 is large at any density, level 4
            // only when alter is 1.1 or more, and level 3 never.
            isLargeFont = level >= fontLevelLimit || (level >= fontLevelLimit - 1 && alter >= 1.1f);
        }
        return isLargeFont;
    }

    /**
     * 功能描述：搜索图标
     *
     * @param context 上下文
     * @param imageView 图标对应的控件，为空时不加载
     * @param iconResId 图标id
     * @param backIcon 是否设置图标的渲染类型和颜色
     * @param color 颜色
     * @param adapterRom14 为true时不加载
     * @param drawableCallback 图标加载成功的回调实现
     */
    public static void loadSearchIcon(Context context, ImageView imageView, int iconResId, boolean backIcon, int color, boolean adapterRom14, DrawableCallback drawableCallback) {
        // Each early return happens before any symbol is loaded, and none of them calls
        // drawableCallback.
        if (adapterRom14) {
            return;
        }
        if (!VResUtils.isAvailableResId(iconResId)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        // 根据暗黑模式选择搜索图标的Palette
        String colorPattern = "palette/black#40%_black#8%_black#8%";
        // Night mode swaps the black palette for the white one. Unless backIcon is set, this
        // pattern is the only colour input the icon gets.
        if (VThemeIconUtils.isNightMode(context)) {
            colorPattern = "palette/white#50%_white#15%_white#15%";
        }

        FontSymbolHelper helper = new FontSymbolHelper();
        helper.type = SymbolType.VSEARCHVIEW_ICON;
        helper.availabilityMask = 1061022;
        helper.pattern = colorPattern;
        helper.systemIconIndex = iconResId;
        helper.extendFeature = true;
        helper.fontLevel = fontLevelLimit;
        Drawable drawable = (Drawable) FontSymbolSupport.getInstance().loadSymbol(context, helper, false, false);
        boolean hasSymbol = drawable != null && FontSymbolSupport.getInstance().isExtendFeature(drawable);

        if (drawable == null || !hasSymbol) {
            return;
        }

        if (backIcon) {
            // 通过反射把图标的渲染类型设为2
            FontSymbolSupport.getInstance();
            // Any exception from the lookup or the invoke is caught here, so applyColor below
            // still runs.
            try {
                // The setter is chosen by the drawable's class name. A drawable whose name matches
                // neither case keeps its render type.
                if (drawable.getClass().getName().contains("FontSymbolDrawable")) {
                    // The Method is cached in a static field of FontSymbolSupport, so the
                    // reflective lookup runs once for each drawable kind and later calls only
                    // invoke it.
                    if (FontSymbolSupport.drawableRenderTypeMethod == null) {
                        FontSymbolSupport.drawableRenderTypeMethod = VReflectionUtils.getDeclaredMethod(drawable, "setRenderType",
                                new Class[]{int.class});
                        FontSymbolSupport.drawableRenderTypeMethod.setAccessible(true);
                    }
                    FontSymbolSupport.drawableRenderTypeMethod.invoke(drawable, 2);
                } else if (drawable.getClass().getName().contains("FontSymbolSpan")) {
                    if (FontSymbolSupport.spanRenderTypeMethod == null) {
                        FontSymbolSupport.spanRenderTypeMethod = VReflectionUtils.getDeclaredMethod(drawable, "setRenderType",
                                new Class[]{int.class});
                        FontSymbolSupport.spanRenderTypeMethod.setAccessible(true);
                    }
                    FontSymbolSupport.spanRenderTypeMethod.invoke(drawable, 2);
                }
            } catch (Exception e) {
            }
            // 设置图标颜色
            FontSymbolSupport.getInstance().applyColor(0, color, drawable);
        }

        // This line is reached only with a non-null, extended drawable, and drawableCallback must
        // be non-null here.
        drawableCallback.onSuccess(drawable);
    }

    /**
     * 加载ToolBar的图标
     */
    public static void loadToolbarIcon(Context context, ImageView imageView, int iconResId, boolean backIcon, int color, boolean adapterRom14, DrawableCallback drawableCallback) {
        if (adapterRom14) {
            return;
        }
        if (!VResUtils.isAvailableResId(iconResId)) {
            return;
        }
        if (imageView == null) {
            return;
        }
        SymbolType iconType = SymbolType.VSEARCHVIEW_ICON;
        // With defaultIconMode fixed at 1 this test is false, so the search icon type is kept.
        if (-1 == defaultIconMode) {
            // 图标使用vtoolbar的侧滑图标
            iconType = SymbolType.VTOOLBAR_ICON_SLIDE;
        }
        FontSymbolHelper helper = new FontSymbolHelper();
        helper.type = iconType;
        helper.availabilityMask = 1060873;
        helper.systemIconIndex = iconResId;
        helper.extendFeature = true;
        helper.fontLevel = fontLevelLimit;

        // 设置颜色
        if (backIcon) {
            // backIcon sets an explicit primary colour. Otherwise the symbol takes the ICON_G5
            // colour token and the color argument is not used.
            helper.setPrimaryColor(color);
        } else {
            helper.fsColorToken = ColorType.ICON_G5;
        }

        Drawable drawable = (Drawable) FontSymbolSupport.getInstance().loadSymbol(context, helper, false, false);
        if (drawable != null && FontSymbolSupport.getInstance().isExtendFeature(drawable)) {
            // The visibility changes only after a usable drawable has loaded, so a failed load
            // leaves the ImageView as it was. In large font mode the view is GONE and otherwise
            // VISIBLE.
            VViewUtils.setVisibility(imageView, isLargeFontMode(context) ? View.GONE : View.VISIBLE);
            drawableCallback.onSuccess(drawable);
        }
    }
}
