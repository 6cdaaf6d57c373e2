/*
 * Builds and shows the clear button of a search view as a lazily created ImageView that starts
 * GONE and is added to a LinearLayout container on first show. The icon comes from a caller-set
 * drawable, from iconRes, or from a global light-theme drawable. Each icon passes through the base
 * class's accessibility tint once the view exists. Visibility changes go through setVisibility2,
 * which reports them to the SearchStateListener as icon 3, while updateVisibility derives the
 * state from mode and the action type.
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

import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.R;

import fontsymbol.FontSymbolSupport;
import app.searchview.SearchIconHelper;

/**
 * Manages the search view's clear button ({@code vigour_search_clear_image}): a tintable icon that is
 * added to the container on demand. When {@code showOnFocus} is set the icon is also passed to
 * {@link SearchIconHelper#getFocusTintImageView} for tinting.
 */
public final class ClearButtonHelper extends SearchViewHelper {
    /**
     * Resource used in the non-light theme when no caller icon applies; it is also passed to
     * SearchIconHelper when showOnFocus is set.
     */
    public int iconRes;
    public Drawable icon;

    /**
     * Tint pair used by bindView; both must be non-null for any tint to be applied.
     */
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;

    public ClearButtonHelper(Context context, ViewGroup container, boolean light, boolean useDefault, boolean showOnFocus, View.OnClickListener clickListener, SearchStateListener stateListener){
        super(context, container, light, useDefault,  showOnFocus, clickListener, stateListener);
    }

    @Override
    public final View createView() {
        final ImageView imageView = new ImageView(context);
        int id = R.id.vigour_search_clear_image;
        imageView.setId(id);
        imageView.setOnClickListener(clickListener);
        // Starting GONE means the first show is a real change for setVisibility2, so the listener
        // is notified.
        imageView.setVisibility(View.GONE);
        imageView.setContentDescription(context.getString(R.string.torviria_vsearchview_accessibility_empty_rom13_0));
        VViewUtils.setClickAnimByTouchListener(imageView);
        return imageView;
    }

    @Override
    public final void bindView() {
        // Called from getView right after createView. It returns early when no view exists, so an
        // icon or tint set earlier is stored and applied here.
        if(!isViewCreated()) return;
        if(icon != null){
            String highTextPathName = "ACCESSIBILITY_HIGH_TEXT_PATH_NAME";
            this.setIcon(icon, highTextPathName);
        }else{
            applyIcon(false);
        }

        // With showOnFocus and a font-symbol icon, the drawable is tinted in place and redrawn.
        // Otherwise a tinted drawable from VViewUtils replaces the image.
        if(tintList != null && tintMode != null){
            this.tintList = tintList;
            this.tintMode = tintMode;
            if(view != null){
                if(showOnFocus) {
                    if (FontSymbolSupport.getInstance().isSymbolDrawable(icon)) {
                        FontSymbolSupport.getInstance().setTint(icon, 0, tintList);
                        ((ImageView) view).invalidateDrawable(icon);
                    } else {
                        Drawable iconClone = VViewUtils.tintDrawableColor(icon, tintList, tintMode);
                        ((ImageView) view).setImageDrawable(iconClone);
                    }
                }else {
                    Drawable iconClone = VViewUtils.tintDrawableColor(icon, tintList, tintMode);
                    ((ImageView) view).setImageDrawable(iconClone);
                }
            }
        }
    }

    public final void setIcon(Drawable icon, String flag){
        // A null icon is ignored and the previous one kept. A non-null icon is stored even before
        // the view exists, so bindView can apply it later.
        if(icon != null) {
            this.icon = icon;
            if(isViewCreated()){
                applyAccessibilityTint(icon, flag);
                ((ImageView) view).setImageDrawable(icon);
            }
        }
    }

    /**
     * ignoreIcon true makes the non-light theme use iconRes instead of a caller icon. The light
     * theme always uses the global light drawable.
     */
    public final void applyIcon(boolean ignoreIcon) {
        Drawable clearIcon;
        if(light){
            clearIcon = VResUtils.getDrawable(context, VGlobalThemeUtils.getGlobalIdentifier(context,
                    "vigour_btn_list_search_delete_light", "drawable", "vivo"));
        } else {
            clearIcon = icon != null && !ignoreIcon ? icon : VResUtils.getDrawable(context, iconRes);
        }
        String highTextPathName = "ACCESSIBILITY_HIGH_TEXT_PATH_NAME";
        this.setIcon(clearIcon, highTextPathName);

        if(showOnFocus){
            // The path name is a non-empty constant, so this reduces to VOS 6.0 or later with
            // accessibility enabled.
            boolean isShowAccessibility = VRomVersionUtils.isGreaterThanVos6_0(context) && VAccessibilityUtils.isAccessibilityEnabled(context) && !TextUtils.isEmpty(highTextPathName);
            int tintColor = VResUtils.getColor(context, R.color.torviria_vsearchview_indicator_high_text_color_vos6_0);
            // The callback sends the loaded drawable back through setIcon, so it also gets the
            // accessibility tint and replaces the icon field.
            if(isViewCreated()) SearchIconHelper.loadSearchIcon(context, (ImageView)view, iconRes, isShowAccessibility, tintColor, light, (drawable) -> {
                ClearButtonHelper.this.setIcon(drawable, highTextPathName);
            });
        }
    }

    /**
     * rightToLeft picks the final state: true shows the button and false hides it. Only a
     * LinearLayout container receives the view, using WRAP_CONTENT, vertical centring and an end
     * margin when marginEnabled is set. Other containers leave the view detached, but its
     * visibility is still set.
     */
    public final void attachAndShow(boolean rightToLeft){
        if (!isShown()) {
            if (!isViewCreated()) {
                getView();
            }
            if (((ImageView) view).getParent() == null) {
                if (container != null && container instanceof LinearLayout) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (marginEnabled) {
                        layoutParams.setMarginEnd(VResUtils.getDimensionPixelOffset(context, R.dimen.torviria_search2_clear_button_padding_rom13_0));
                    }
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    container.addView(view, layoutParams);
                }
            }
        }
        setVisibility2(rightToLeft ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only when visibility actually changes. The listener is told icon 3's new state.
     */
    public final void setVisibility2(int visibility) {
        // A matching visibility is a no-op, so repeated calls do not notify the listener again.
        if (isViewCreated() && ((ImageView) view).getVisibility() != visibility) {
            ((ImageView) view).setVisibility(visibility);
            if (stateListener != null) {
                Boolean newVisible = visibility == View.VISIBLE;
                stateListener.updateIconVisibility(3, newVisible);
            }
        }
    }

    public final void updateVisibility(int iconActionType, boolean isShown){
        // Visible only when all three conditions hold. For example, mode 0, iconActionType 1 and
        // isShown true give VISIBLE, while mode 1 or type 0 give GONE.
        int visibility = mode == 0 && iconActionType == 1 && isShown ? View.VISIBLE : View.GONE;
        setVisibility2(visibility);
    }
}
