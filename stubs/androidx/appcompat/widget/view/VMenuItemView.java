// Stands in for the UI library's VMenuItemView (vendor code in an androidx package that no registry
// serves): the text-and-icon view of one toolbar menu item.
package androidx.appcompat.widget.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.VToolbarInternal;

import com.airbnb.lottie.LottieDrawable;

public class VMenuItemView extends TextView {

    public final VToolbarInternal mToolbar;
    public final MenuItem mItemData;
    /** 0 shows the icon only, any other mode the title; -1 until set. */
    private int mCurMenuViewUIMode = -1;
    private int mCustomIconSize = -1;
    private boolean mCustomMenuTextColorFollowSystemColor;
    private final ColorStateList mDefaultTextColors;

    public VMenuItemView(Context context, VToolbarInternal toolbar, MenuItem itemData) {
        super(context);
        mToolbar = toolbar;
        mItemData = itemData;
        mDefaultTextColors = getTextColors();
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    public MenuItem getItemData() {
        return mItemData;
    }

    public Drawable getIcon() {
        return getCompoundDrawablesRelative()[0];
    }

    public void setIcon(Drawable icon) {
        setIcon(icon, false);
    }

    /** Shows the icon at the start, at the custom size when one is set. */
    public void setIcon(Drawable icon, boolean canUseLandStyle) {
        if (icon != null) {
            int w = mCustomIconSize > 0 ? mCustomIconSize : icon.getIntrinsicWidth();
            int h = mCustomIconSize > 0 ? mCustomIconSize : icon.getIntrinsicHeight();
            icon.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        }
        setCompoundDrawablesRelative(icon, null, null, null);
    }

    public void setIconLottieDrawable(String lottieFileName, boolean canUseLandStyle) {
        if (lottieFileName == null || lottieFileName.isEmpty()) {
            setIcon(null, canUseLandStyle);
            return;
        }
        LottieDrawable drawable = new LottieDrawable();
        com.airbnb.lottie.LottieCompositionFactory.fromAsset(getContext(), lottieFileName)
                .addListener(composition -> {
                    drawable.setComposition(composition);
                    setIcon(drawable, canUseLandStyle);
                });
    }

    public void setMenuCustomIconSize(int iconSize) {
        mCustomIconSize = iconSize;
        setIcon(getIcon(), false);
    }

    public boolean isRunningMenuItemIconAnimation() {
        Drawable icon = getIcon();
        return icon instanceof Animatable && ((Animatable) icon).isRunning();
    }

    public void startMenuItemIconAnimation() {
        Drawable icon = getIcon();
        if (icon instanceof Animatable) {
            ((Animatable) icon).start();
        }
    }

    public void stopMenuItemIconAnimation() {
        Drawable icon = getIcon();
        if (icon instanceof Animatable) {
            ((Animatable) icon).stop();
        }
    }

    public void setIconTint(ColorStateList tintList, PorterDuff.Mode tintMode) {
        Drawable icon = getIcon();
        if (icon != null) {
            icon.mutate().setTintList(tintList);
            if (tintMode != null) {
                icon.setTintMode(tintMode);
            }
        }
    }

    /** Drops any tint so the icon shows its own colours. */
    public void seteDefaultIconTint() {
        setIconTint(null, null);
    }

    public void setDefaultTextColor() {
        setTextColor(mDefaultTextColors);
    }

    public void setCustomMenuTextColorFolllowSystemColor(boolean follow) {
        mCustomMenuTextColorFollowSystemColor = follow;
    }

    public int getCurMenuViewUIMode() {
        return mCurMenuViewUIMode;
    }

    public void setCurMenuViewUIMode(int mode) {
        mCurMenuViewUIMode = mode;
    }
}
