/*
 * Owns the search indicator ImageView: it creates the view, attaches it to a LinearLayout
 * container, picks and tints its drawable, and supplies the progress-based updates that the two
 * icon animation listeners call. setupIcon chooses a dark-theme, custom or default drawable and,
 * under showOnFocus, can replace it with a font-symbol drawable. The symbol fields it stores then
 * steer tintIcon toward symbol tinting. updateIconColorAlpha, updateIconScale and updateIconMargin
 * map a 0..1 progress to an alpha, a scale and paddings, reading the resting paddings and icon
 * color held in this object. A zero in the padding and color fields means unset and is replaced by
 * a default on first use.
 */
package app.search.content;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.search.R;
import fontsymbol.FontSymbolHelper;
import fontsymbol.FontSymbolSupport;

import java.util.HashMap;


public final class SearchIconHelper extends SearchViewHelper {
    public int cachedIconColor;
    public Drawable currentIcon;
    public Drawable customIcon;
    public Drawable darkIcon;
    public Drawable defaultIcon;
    public int defaultEndPadding;
    public int defaultStartPadding;
    public int endPadding;
    public String fillColorKey;
    public int iconColor;
    public Drawable iconDrawable;
    public int iconFlags;
    public int iconResId;
    public int iconType;
    public Drawable slideIconDrawable;
    public int startPadding;

    public SearchIconHelper(Context context, ViewGroup viewGroup, boolean useDefault, boolean light, boolean showOnFocus, View.OnClickListener onClickListener, SearchStateListener searchStateListener) {
        super(context, viewGroup, useDefault, light, showOnFocus, onClickListener, searchStateListener);
    }

    /**
     * Maps progress to an icon alpha: alphaStart minus alphaRange times progress when going toward
     * search, or times 1 - progress when going away. Away from search, alphaStart 1.0 and
     * alphaRange 0.7 give 0.3 at progress 0 and 1.0 at progress 1. The method does nothing until
     * the view exists.
     */
    public static void updateIconColorAlpha(SearchIconHelper viewHelper, float alphaStart, float alphaRange, boolean toSearch, float progress) {
        if (viewHelper.isViewCreated()) {
            float tempSearchIndicatorAlpha = alphaStart - ((toSearch ? progress : 1.0f - progress) * alphaRange);
            int tempSearchIndicatorColor = VViewUtils.colorReplaceAlpha(viewHelper.iconColor, tempSearchIndicatorAlpha);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("vsearchview_6.1.0.5_VSearchView3SearchIconHelper",
                        "updateSearchIconColorAlpha:tempSearchIndicatorAlpha=" + tempSearchIndicatorAlpha
                        + ",tempSearchIndicatorColor=" + tempSearchIndicatorColor);
            }

            Drawable drawable = ((ImageView)viewHelper.view).getDrawable();

            // A font-symbol drawable takes the color directly at index 0; any other drawable is
            // recolored through the fill color keyed by fillColorKey.
            boolean isFontSymbol = false;
            if(drawable != null) {
                isFontSymbol = FontSymbolSupport.getInstance().isFontSymbol(drawable);
            }
            if(isFontSymbol){
                FontSymbolSupport.getInstance().setSymbolColor(0, tempSearchIndicatorColor, drawable);
                ((ImageView)viewHelper.view).invalidateDrawable(drawable);
            } else {
                HashMap<String, Integer> map = new HashMap<>();
                map.put(viewHelper.fillColorKey, Integer.valueOf(tempSearchIndicatorColor));
                ((ImageView)viewHelper.view).invalidateDrawable(VSvgColorUtils.getVectorDrawableAfterFillColor(drawable, map));
            }

            // Visibility flips partway through rather than at the ends. Toward search the icon
            // goes GONE once progress passes 0.8; away from search it becomes VISIBLE once
            // progress passes 0.2. Each flip happens only when the current visibility differs and
            // isIconReady agrees.
            if (toSearch && progress > 0.8d && ((ImageView)viewHelper.view).getVisibility() != View.GONE && viewHelper.isIconReady()) {
                viewHelper.setIconVisibility(false);
            } else if (!toSearch && progress > 0.2d && ((ImageView)viewHelper.view).getVisibility() != View.VISIBLE && viewHelper.isIconReady()) {
                viewHelper.setIconVisibility(true);
            }
        }
    }

    /**
     * Scales from 1 to sizeRangeScale away from search, or from sizeRangeScale back to 1 toward
     * search. With 0.8 away from search, progress 0.5 gives 0.8 - (-0.2 * 0.5) = 0.9.
     */
    public static void updateIconScale(SearchIconHelper viewHelper, float sizeRangeScale, boolean toSearch, float progress) {
        if (VLogUtils.sIsDebugOn) {
            LogHelper.logFloatDebug("updateSearchIconSize:searchIndicatorSizeRangeScale=", sizeRangeScale, "vsearchview_6.1.0.5_VSearchView3SearchIconHelper");
        }
        // Values of 1 and 0 are skipped and leave the current scale as it is, as does a missing
        // view.
        if (sizeRangeScale == 1.0f || sizeRangeScale == 0.0f || !viewHelper.isViewCreated()) {
            return;
        }
        viewHelper.setIconScale(sizeRangeScale - ((sizeRangeScale - 1.0f) * (!toSearch ? 1.0f - progress : progress)));
    }

    @Override
    public final void bindView() {
        setupIcon();
        if (isViewCreated()) {
            ImageView imageView = (ImageView) this.view;
            View view = imageView;
            ImageView imageView1 = (ImageView) this.view;
            // A padding field at 0 counts as unset and takes its default, so an explicit 0 start
            // or end padding does not survive binding; top and bottom padding are kept from the
            // view.
            if (this.startPadding == 0) {
                this.startPadding = this.defaultStartPadding;
            }
            int startPadding = this.startPadding;
            int paddingTop = ((ImageView) view).getPaddingTop();
            if (this.endPadding == 0) {
                this.endPadding = this.defaultEndPadding;
            }
            imageView1.setPadding(startPadding, paddingTop, this.endPadding, ((ImageView) this.view).getPaddingBottom());
        }
    }

    @Override
    public final View createView() {
        View option = new ImageView(this.context);
        option.setId(R.id.vigour_search_indicator_image);
        option.setOnClickListener(this.clickListener);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip the indicator.
        option.setImportantForAccessibility(2);
        VViewUtils.setClickAnimByTouchListener(option);
        return option;
    }

    public final void addToParentView() {
        if (!isViewCreated()) {
            getView();
        }
        // Returning when the view already has a parent keeps repeated calls from adding it twice;
        // without a container nothing is attached.
        if (((ImageView)view).getParent() != null || container == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        container.addView((View) view, layoutParams);
    }

    /**
     * Resolves the color once and caches it, and an iconColor of 0 falls back to the ICON_G5 theme
     * color. A result of 0 is not cached and is looked up again on each call. Once a non-zero
     * value is cached, later changes to iconColor are not seen here.
     */
    public final int getIconColor() {
        if (this.cachedIconColor == 0) {
            if (this.iconColor == 0) {
                this.iconColor = VResUtils.getColor(this.context, ColorType.ICON_G5.getColorRes());
            }
            this.cachedIconColor = this.iconColor;
        }
        return this.cachedIconColor;
    }

    /**
     * Returns true when no view exists or the view is GONE. For a VISIBLE or INVISIBLE view it
     * returns true only when the drawable is a font symbol and large-font mode is on.
     */
    public final boolean isIconReady() {
        if (isViewCreated() && ((ImageView)view).getVisibility() != 8) {
            Drawable drawable = ((ImageView)view).getDrawable();
            if (drawable != null) {
                if (FontSymbolSupport.getInstance().isFontSymbol(drawable) && app.searchview.SearchIconHelper.isLargeFontMode(this.context)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final void setIcon(Drawable drawable) {
        // Null drawables and calls made before the view exists are ignored, and currentIcon then
        // keeps its old value.
        if (drawable != null && isViewCreated()) {
            if (drawable == null || !isViewCreated()) {
                tintIcon(ColorStateList.valueOf(getIconColor()), PorterDuff.Mode.SRC_IN);
                return;
            }
            this.currentIcon = drawable;
            // Accessibility tinting keyed by fillColorKey runs before the drawable is shown; the
            // final tint with getIconColor is applied last.
            applyAccessibilityTint(drawable, fillColorKey);

            ((ImageView)this.view).setImageDrawable(drawable);

            tintIcon(ColorStateList.valueOf(getIconColor()), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Ignored when either argument is null or no view exists. Under showOnFocus, a font-symbol
     * drawable is tinted in place through its tint list once iconDrawable, slideIconDrawable or
     * customIcon is set. Every other case replaces the drawable with a tinted copy from
     * VViewUtils.
     */
    public final void tintIcon(ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (colorStateList == null || mode == null || !isViewCreated()) {
            return;
        }
        Drawable drawable = ((ImageView)view).getDrawable();
        if (drawable != null) {
            if (this.showOnFocus) {
                if ((this.iconDrawable == null && this.slideIconDrawable == null && this.customIcon == null) || !FontSymbolSupport.getInstance().isFontSymbol(drawable)) {
                    ((ImageView) this.view).setImageDrawable(VViewUtils.tintDrawableColor(drawable, colorStateList, mode));
                } else {
                    FontSymbolSupport.getInstance().setSymbolTintList(drawable, 0, colorStateList);
                    ((ImageView) this.view).invalidateDrawable(drawable);
                }
            } else {
                ((ImageView) this.view).setImageDrawable(VViewUtils.tintDrawableColor(drawable, colorStateList, mode));
            }
        }
    }

    public final void setIconScale(float scale) {
        if (isViewCreated()) {
            if (VLogUtils.sIsDebugOn) {
                LogHelper.logFloatDebug("setSearchIconScale:scale=", scale, "vsearchview_6.1.0.5_VSearchView3SearchIconHelper");
            }
            ((ImageView)this.view).setScaleX(scale);
            ((ImageView)this.view).setScaleY(scale);
        }
    }

    /**
     * Maps true and false to VISIBLE and GONE, then passes 1 and the new value to the state
     * listener.
     */
    public final void setIconVisibility(boolean visible) {
        if (isViewCreated()) {
            ((ImageView)this.view).setVisibility(visible ? 0 : 8);
            SearchStateListener searchStateListener = this.stateListener;
            if (searchStateListener != null) {
                Boolean isVisible = Boolean.valueOf(visible);
                searchStateListener.updateIconVisibility(1, isVisible);
            }
        }
    }

    /**
     * Restores the resting start and end paddings, which is what updateIconMargin gives at
     * progress 1 toward search.
     */
    public final void resetIconAnimation(int startValue, boolean toSearchState) {
        updateIconMargin(0, 1.0f, true);
    }

    public final void setupIcon() {
        Drawable iconDrawable;
        // The light theme uses a global drawable loaded on first need; otherwise customIcon takes
        // precedence over the default icon loaded from iconResId.
        if (this.light) {
            if (this.darkIcon == null) {
                this.darkIcon = VResUtils.getDrawable(this.context, VGlobalThemeUtils.getGlobalIdentifier(this.context, "vigour_list_search_icon_light", "drawable", "vivo"));
            }
            iconDrawable = this.darkIcon;
        } else {
            Drawable fallbackIcon = this.customIcon;
            if (fallbackIcon == null) {
                if (this.defaultIcon == null) {
                    this.defaultIcon = VResUtils.getDrawable(this.context, this.iconResId);
                }
                fallbackIcon = this.defaultIcon;
            }
            iconDrawable = fallbackIcon;
        }
        // The plain drawable is shown first, so the view keeps an icon when no font symbol can be
        // built below.
        setIcon(iconDrawable);
        if (this.showOnFocus) {
            // A font symbol replaces the icon only under showOnFocus, and only when neither the
            // light theme nor a custom icon is in use.
            if ((this.light || this.customIcon != null) ? false : true) {
                Drawable symbolDrawable = null;
                // The accessibility color is used only on systems above version 6.0 with
                // accessibility on and a non-empty fillColorKey; otherwise the symbol takes the
                // ICON_G5 color type.
                boolean isAccessibility = VRomVersionUtils.isGreaterThanVos6_0(this.context) && VAccessibilityUtils.isAccessibilityEnabled(this.context) && !TextUtils.isEmpty(this.fillColorKey);
                int color = VResUtils.getColor(this.context, R.color.torviria_vsearchview_indicator_high_text_color_vos6_0);
                // The icon type picks both the symbol type here and, below, the field that keeps
                // the symbol, and that field in turn decides how tintIcon recolors it.
                SymbolType symbolType = this.iconType == app.searchview.SearchIconHelper.defaultIconMode ? SymbolType.VTOOLBAR_ICON_SLIDE : SymbolType.VSEARCHVIEW_ICON;
                FontSymbolHelper builder = new FontSymbolHelper();
                builder.symbolType = symbolType;
                builder.flags = 1060873;
                builder.resId = this.iconResId;
                builder.enabled = true;
                builder.fontLevelLimit = app.searchview.SearchIconHelper.fontLevelLimit;
                if (isAccessibility) {
                    builder.setColor(color);
                } else {
                    builder.colorType = ColorType.ICON_G5;
                }
                Drawable createdDrawable = (Drawable) FontSymbolSupport.getInstance().createDrawable(this.context, builder, false, false);
                // A result that is not a font symbol is dropped, and the drawable set earlier
                // stays.
                if (createdDrawable != null && FontSymbolSupport.getInstance().isFontSymbol(createdDrawable)) {
                    symbolDrawable = createdDrawable;
                }
                if (symbolDrawable != null) {
                    if (this.iconType == app.searchview.SearchIconHelper.defaultIconMode) {
                        this.slideIconDrawable = symbolDrawable;
                    } else {
                        this.iconDrawable = symbolDrawable;
                    }
                    setIcon(symbolDrawable);
                    // The symbol icon is hidden in large-font mode and shown otherwise.
                    setIconVisibility(!app.searchview.SearchIconHelper.isLargeFontMode(this.context));
                }
            }
        }
    }

    /**
     * Interpolates both paddings between paddingStart at progress 0 and the resting start and end
     * paddings at progress 1, with progress reversed away from search, and only while shown. With
     * paddingStart 0, startPadding 24 and endPadding 12, progress 0.25 away from search becomes
     * 0.75 and gives start 18 and end 9.
     */
    public final void updateIconMargin(int paddingStart, float progress, boolean isToSearch) {
        if (isShown()) {
            if (!isToSearch) {
                progress = 1.0f - progress;
            }
            float start = paddingStart;
            if (this.startPadding == 0) {
                this.startPadding = this.defaultStartPadding;
            }
            // The int cast truncates toward zero, dropping fractional pixels.
            int newStart = (int) ((this.startPadding - paddingStart) * progress + start);
            if (this.endPadding == 0) {
                this.endPadding = this.defaultEndPadding;
            }
            // The end padding also starts from paddingStart, not from a separate end value.
            int newEnd = (int) ((this.endPadding - paddingStart) * progress + start);
            if (VLogUtils.sIsDebugOn) {
                androidx.compose.material.ripple.n_2.t("updateSearchIconMarginStart:paddingStart=", newStart, "vsearchview_6.1.0.5_VSearchView3SearchIconHelper");
            }
            View view = (ImageView) this.view;
            view.setPadding(newStart, view.getPaddingTop(), newEnd, ((ImageView) this.view).getPaddingBottom());
        }
    }
}
