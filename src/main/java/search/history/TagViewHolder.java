/*
 * Holds a search-history tag's background, text and icon views and colours them for the current
 * theme. applyThemeColors is the entry point. In automatic mode it hands a SystemColorAdapter to
 * VThemeIconUtils.setSystemColorOS4, which calls back into the static applyDefaultColors or
 * applySystemColors. Otherwise it picks fixed light or dark colour resources itself. On the
 * default and fixed paths the icon colour is the text colour with scaled-down alpha, applied
 * either to tintDrawable or as a filter on the icon view.
 */
package search.history;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.searchhistory.R;

import app.util.display.ThemeUiUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import fontsymbol.FontSymbolSupport;

/**
 * 标签项视图持有者
 * 负责管理标签项的视图组件和状态
 */
public final class TagViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public View backgroundView;
    public TextView textView;
    public ImageView iconView;
    /**
     * Source of every colour lookup, so it must be set before any colouring method runs.
     */
    public Context context;

    /**
     * When true, the icon is coloured by tinting tintDrawable and left untouched if tintDrawable
     * is null. When false, iconView gets a colour filter.
     */
    public boolean useDrawableTint;
    public Drawable tintDrawable;

    /**
     * Reads context and tint settings from sourceHolder but recolours the background, text and
     * icon of targetHolder.
     */
    public static void applyDefaultColors(final TagViewHolder sourceHolder, final TagViewHolder targetHolder) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("b", " setDefaultViewColor");
        }
        VNightModeUtils.setNightMode(targetHolder.backgroundView, 0);
        int textColorRes = R.color.torviria_search_layout_pure_black_text;
        int backgroundColorRes = R.color.torviria_search_layout_tag_bg;
        // A global theme replaces both resource ids with ones looked up by name.
        if (VGlobalThemeUtils.isApplyGlobalTheme(sourceHolder.context)) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("b" + " setApplyGlobalThem isApplyGlobalTheme");
            }
            textColorRes = VGlobalThemeUtils.getGlobalIdentifier(sourceHolder.context, "text_menu_color", "color", "vivo");
            backgroundColorRes = VGlobalThemeUtils.getGlobalIdentifier(sourceHolder.context, "vigour_searchview_search_line", "color", "vivo");
        }
        final int backgroundColor = VResUtils.getColor(sourceHolder.context, backgroundColorRes);
        ThemeUiUtils.setViewBackgroundAlpha(targetHolder.backgroundView, 0.0f, R.drawable.torviria_search_history_icon_tag_bg, backgroundColor);
        final int textColor = VResUtils.getColor(sourceHolder.context, textColorRes);
        targetHolder.textView.setTextColor(textColor);
        // Icons are dimmed more by day than by night, with alpha scaled by 0.4 or 0.5.
        final float alpha = VNightModeUtils.isNightMode(sourceHolder.context) ? 0.5f : 0.4f;
        int iconColor = VResUtils.getColor(sourceHolder.context, textColorRes);
        // 图标颜色取文字颜色，并按比例降低透明度
        final int alphaPart = (int) (Color.alpha(iconColor) * alpha) << 24;
        // Example: opaque 0xFF333333 by day gives (int)(255 × 0.4) = 102 = 0x66, so 0x66333333. By
        // night 127.5 truncates to 127, giving 0x7F333333.
        iconColor = ((iconColor & 0xFFFFFF) | alphaPart);
        final ImageView iconView = targetHolder.iconView;
        if (sourceHolder.useDrawableTint) {
            if (sourceHolder.tintDrawable != null) {
                FontSymbolSupport.getInstance().applyTint(0, iconColor, sourceHolder.tintDrawable);
            }
        } else {
            iconView.setColorFilter(iconColor);
        }
    }

    /**
     * Only the background changes, to palette entry 12 with the given alpha. Text and icon keep
     * their colours, and a palette shorter than 13 entries throws ArrayIndexOutOfBoundsException.
     */
    public static void applySystemColors(final TagViewHolder sourceHolder, final int[] colorPalette, final float alpha) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("b", "setSystemColor");
        }
        final View backgroundView = sourceHolder.backgroundView;
        VNightModeUtils.setNightMode(backgroundView, 0);
        final int color = colorPalette[12];
        ThemeUiUtils.setViewBackgroundAlpha(backgroundView, alpha, R.drawable.torviria_search_history_icon_tag_bg, color);
    }

    /**
     * This holder supplies context and tint settings, and parentHolder receives the colours.
     * isDark matters only in automatic mode. Otherwise isColorOs4 chooses light or dark resources.
     */
    public final void applyThemeColors(final TagViewHolder parentHolder, final boolean adaptAuto, final boolean isDark, final boolean isColorOs4) {
        if (adaptAuto) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("b", PluginUtils.buildBooleanPairString("setApplyGlobalThem('", adaptAuto, "',   '", isDark, "',  '").append(isColorOs4).append("' )").toString());
            }
            VThemeIconUtils.setSystemColorOS4(this.context, isDark, new SystemColorAdapter(this, parentHolder));
            // Returning here skips the fixed-resource colouring below.
            return;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("b", " setNotAutoSkin");
        }
        final int backgroundColorRes = isColorOs4 ? R.color.torviria_sh_tag_bg_light : R.color.torviria_sh_tag_bg_dark;
        final int textColorRes = isColorOs4 ? R.color.torviria_sh_tag_text_light : R.color.torviria_sh_tag_text_dark;
        final int textColor = VResUtils.getColor(this.context, textColorRes);
        ThemeUiUtils.setViewBackgroundAlpha(parentHolder.backgroundView, 0.0f, R.drawable.torviria_search_history_icon_tag_bg, VResUtils.getColor(this.context, backgroundColorRes));
        parentHolder.textView.setTextColor(textColor);
        final float alpha = VNightModeUtils.isNightMode(this.context) ? 0.5f : 0.4f;
        int iconColor = VResUtils.getColor(this.context, textColorRes);
        // 图标颜色取文字颜色，并按比例降低透明度
        final int alphaPart = (int) (Color.alpha(iconColor) * alpha) << 24;
        iconColor = ((iconColor & 0xFFFFFF) | alphaPart);
        final ImageView iconView = parentHolder.iconView;
        // Tints this holder's drawable, while the filter branch targets parentHolder's icon.
        if (this.useDrawableTint) {
            if (this.tintDrawable != null) {
                FontSymbolSupport.getInstance().applyTint(0, iconColor, this.tintDrawable);
            }
        } else {
            iconView.setColorFilter(iconColor);
        }
    }

    /**
     * Only itemView is stored; the other fields must be assigned before use.
     */
    public TagViewHolder(View itemView) {
        super(itemView);
    }
}
