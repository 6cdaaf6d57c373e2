/*
 * Manages a single ImageView icon inside the search content row. Drawable, resource id, tint,
 * padding, margins and the enabled and visible flags are kept in public fields, and each setter
 * stores its value and pushes it to the view only once isViewCreated() is true. createView builds
 * a clickable ImageView with the configured id and click listener, and bindView replays the stored
 * fields onto it. showIcon attaches the view to the container with computed layout params before
 * applying visibility, and visibility changes are reported to the state listener.
 */
package app.search.content;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.searchview.SearchIconHelper;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.search.R;

public final class ContentIconHelper extends SearchViewHelper {
    public Drawable icon;
    public int iconResId;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public int viewId;
    public boolean visible;
    public int startMargin = 0;
    public int endMargin = 0;
    public int paddingStart = 0;
    public int paddingEnd = 0;
    public boolean enabled = true;

    public ContentIconHelper(Context context, ViewGroup viewGroup, boolean z, boolean z2, boolean z3, View.OnClickListener onClickListener, SearchStateListener searchStateListener) {
        super(context, viewGroup, z, z2, z3, onClickListener, searchStateListener);
    }

    @Override
    public final View createView() {
        ImageView imageView = new ImageView(this.context);
        imageView.setId(this.viewId);
        imageView.setOnClickListener(this.clickListener);
        VViewUtils.setClickAnimByTouchListener(imageView);
        return imageView;
    }

    @Override
    public final void bindView() {
        // Nothing happens until a view exists. A stored drawable wins over iconResId, and the
        // resource id is used only when it is positive.
        if (this.view != null) {
            Drawable drawable = this.icon;
            if (drawable != null) {
                setIcon(drawable);
            } else {
                int i = this.iconResId;
                if (i > 0) {
                    setIconResId(i);
                }
            }
            int i2 = this.paddingStart;
            // If either padding is negative, setIconPadding is skipped and the view keeps its
            // current padding.
            if (i2 >= 0 && this.paddingEnd >= 0) {
                setIconPadding(i2, this.paddingEnd);
            }
            this.visible = this.visible;
            updateVisibility(this.visible);
            setIconEnabled(this.enabled);
        }
    }

    public final boolean hasIcon() {
        return isViewCreated() && this.icon != null;
    }

    // The icon is shown only when it has a drawable, is marked visible and the caller allows it
    public final void updateVisibility(boolean z) {
        // The values are View.VISIBLE (0) and View.GONE (8). For example, with an icon set and
        // visible true, updateVisibility(false) yields 8.
        int i = (this.icon == null || !this.visible || !z) ? 8 : 0;
        // The listener is told only when the visibility actually changes, so repeated calls with
        // the same result send nothing.
        if (isViewCreated() && ((ImageView) this.view).getVisibility() != i) {
            ((ImageView) this.view).setVisibility(i);
            SearchStateListener searchStateListener = super.stateListener;
            if (searchStateListener != null) {
                searchStateListener.updateIconVisibility(2, i == 0);
            }
        }
    }

    public final void setIconEnabled(boolean z) {
        this.enabled = z;
        if (isViewCreated()) {
            ((ImageView) this.view).setEnabled(this.enabled);
        }
    }

    public final void setIcon(Drawable drawable) {
        if (drawable == null) {
            VLogUtils.d("vsearchview_6.1.0.5_VSearchViewContentIcon", "setSearchContentIcon drawableId == null return");
            return;
        }
        // Because a null drawable returns early above, this method cannot clear a stored icon.
        this.icon = drawable;
        if (isViewCreated()) {
            ((ImageView) this.view).setImageDrawable(drawable);
            applyAccessibilityTint(drawable, "ACCESSIBILITY_HIGH_TEXT_PATH_NAME");
            // Tint is applied only when both tintList and tintMode are set. The tinted drawable
            // replaces the one just set on the view, while icon keeps the untinted original for
            // later re-tinting.
            ColorStateList colorStateList = this.tintList;
            if (colorStateList != null) {
                PorterDuff.Mode mode = this.tintMode;
                if (mode != null) {
                    this.tintList = colorStateList;
                    this.tintMode = mode;
                    if (isViewCreated() && this.icon != null) {
                        ((ImageView) this.view).setImageDrawable(VViewUtils.tintDrawableColor(this.icon, this.tintList, this.tintMode));
                    }
                }
            }
        }
    }

    public final void setIconResId(int i) {
        if (i <= 0) {
            VLogUtils.d("vsearchview_6.1.0.5_VSearchViewContentIcon", "setSearchContentIconResId drawableId == -1 return");
            return;
        }
        // The id is remembered even before a view exists. The drawable is loaded only once the
        // view exists, and setIcon then also stores it in icon.
        this.iconResId = i;
        if (isViewCreated()) {
            setIcon(VResUtils.getDrawable(this.context, i));
        }
    }

    public final void updatePaddingForState(boolean z) {
        // The first image keeps startMargin and drops its end padding when z is true. With
        // startMargin 12 and endMargin 8, z true gives (12, 0) and z false gives (12, 8). Any
        // other icon gives (0, 8) and (12, 8) respectively.
        if (this.viewId == R.id.vigour_search_first_image) {
            int i = 0;
            int i2 = this.startMargin;
            if (!z) {
                i = this.endMargin;
            }
            setIconPadding(i2, i);
            return;
        }
        int i3 = 0;
        if (!z) {
            i3 = this.startMargin;
        }
        setIconPadding(i3, this.endMargin);
    }

    public final void setIconPadding(int i, int i2) {
        this.paddingStart = i;
        this.paddingEnd = i2;
        if (isViewCreated()) {
            ((ImageView) this.view).setPaddingRelative(i, 0, i2, 0);
        }
    }

    public final void showIcon(boolean z) {
        if (!isShown()) {
            if (!isViewCreated()) {
                getView();
            }
            // The view is added only when it has no parent and a container exists, so repeated
            // showIcon calls do not add it twice.
            if (((ImageView) this.view).getParent() == null && super.container != null) {
                int dimensionPixelSize = VResUtils.getDimensionPixelSize(this.context, R.dimen.torviria_search_view_search_icon_size_rom16_0);
                // In domestic style 16 the width covers both margins plus the icon size. For
                // example, 12 + 24 + 8 gives 44 wide by 24 high. Otherwise both dimensions are
                // WRAP_CONTENT. Gravity 16 is CENTER_VERTICAL.
                ViewGroup.LayoutParams layoutParams = VRomVersionUtils.isDomesticStyle16(this.context) ? new LinearLayout.LayoutParams(this.startMargin + dimensionPixelSize + this.endMargin, dimensionPixelSize) : new LinearLayout.LayoutParams(-2, -2);
                ((LinearLayout.LayoutParams) layoutParams).gravity = 16;
                ((ImageView) this.view).setLayoutParams(layoutParams);
                int i = this.startMargin;
                VViewUtils.viewAutoSize(this.view, i + dimensionPixelSize + this.endMargin, dimensionPixelSize, SearchIconHelper.fontLevelLimit);
                super.container.addView(this.view, layoutParams);
            }
        }
        // The flag is stored before updateVisibility so the new value, not the old one, takes part
        // in the visibility rule.
        this.visible = z;
        updateVisibility(this.visible);
    }
}
