package app.privacy;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.privacycompliance.ClickableSpanTextView;

/**
 * 动态颜色应用器
 * 提供各种动态颜色应用策略的实现
 */
public final class DynamicColorApplier implements VThemeIconUtils.ISystemColorRom14 {
    public final ClickableSpanTextView textView;

    /**
     * 构造函数
     * @param textView ClickableSpanTextView实例
     */
    public DynamicColorApplier(ClickableSpanTextView textView) {
        this.textView = textView;
    }

    /**
     * 设置文本视图的默认颜色
     */
    @Override
    public void setViewDefaultColor() {
        ClickableSpanTextView view = textView;
        // Night mode overlays white on defaultColor, and day mode uses it unchanged. Only when isOverSeas is
        // true is updateTextColor also called.
        if (VThemeIconUtils.isNightMode(view.context)) {
            view.spanColor = VThemeIconUtils.overlayColorWhite(view.defaultColor);
        } else {
            view.spanColor = view.defaultColor;
        }
        if (VReflectionUtils.isOverSeas()) {
            view.updateTextColor();
        }
    }

    /**
     * 设置我的动态颜色（日间模式）
     */
    @Override
    public void setMyDynamicColor() {
        // Does nothing unless isOverSeas. Day mode puts tone 40 of the primary palette into spanColor, and
        // tone 10 of the neutral palette into textColor and the text color.
        if (VReflectionUtils.isOverSeas()) {
            ClickableSpanTextView view = textView;
            int theme = VThemeIconUtils.getMyDynamicColorByType(view.context,
                    VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            view.spanColor = theme;
            int bg = VThemeIconUtils.getMyDynamicColorByType(view.context,
                    VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10);
            view.textColor = bg;
            view.setTextColor(bg);
        }
    }

    /**
     * 设置我的动态颜色（夜间模式）
     */
    @Override
    public void setMyDynamicColorNightMode() {
        // Night counterpart of the method above: tone 80 primary and tone 90 neutral, again only
        // when isOverSeas.
        if (VReflectionUtils.isOverSeas()) {
            ClickableSpanTextView view = textView;
            int theme = VThemeIconUtils.getMyDynamicColorByType(view.context,
                    VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            view.spanColor = theme;
            int bg = VThemeIconUtils.getMyDynamicColorByType(view.context,
                    VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90);
            view.textColor = bg;
            view.setTextColor(bg);
        }
    }

    /**
     * 设置ROM 13及以下版本的系统颜色
     */
    @Override
    public void setSystemColorRom13AndLess(float bt) {
        // The bt argument is not read; spanColor always takes the system primary color.
        ClickableSpanTextView view = textView;
        int theme = VThemeIconUtils.getSystemPrimaryColor();
        view.spanColor = theme;
    }

    /**
     * 设置ROM 14版本在日间模式下的系统颜色
     * @param systemColorArray 系统颜色数组
     */
    @Override
    public void setSystemColorByDayModeRom14(int[] systemColorArray) {
        ClickableSpanTextView view = textView;
        // systemColorArray needs at least four entries. Index 3 is used when isBlackSystemColor is
        // true, otherwise index 2.
        int theme = VThemeIconUtils.isBlackSystemColor(systemColorArray) ? systemColorArray[3] : systemColorArray[2];
        view.spanColor = theme;
    }

    /**
     * 设置ROM 14版本在夜间模式下的系统颜色
     * @param systemColorArray 系统颜色数组
     */
    @Override
    public void setSystemColorNightModeRom14(int[] systemColorArray) {
        ClickableSpanTextView view = textView;
        // Reads index 0 for a black system color, otherwise index 2 overlaid with white, so at
        // least three entries are needed.
        int lightColor = VThemeIconUtils.isBlackSystemColor(systemColorArray)
                ? systemColorArray[0]
                : VThemeIconUtils.overlayColorWhite(systemColorArray[2]);
        view.spanColor = lightColor;
    }
}
