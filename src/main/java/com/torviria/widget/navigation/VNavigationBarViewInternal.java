/*
 * An abstract FrameLayout base for navigation bars that holds a VMenuViewLayout in menuLayout and
 * forwards item styling and selection calls to it. Subclasses must assign menuLayout, and assign
 * context before updateItemTextColor runs, because the forwarding methods dereference them without
 * checks. Besides forwarding, it keeps a ripple color whose changes can clear the item background,
 * and a selectedTextColor derived from the normal text color list.
 */
package com.torviria.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.navigation.navigation.VNavMenuItem;

import app.navmenu.OnItemReselectedListener;
import app.navmenu.ItemSelectedListener;

public abstract class VNavigationBarViewInternal extends FrameLayout {

    /** @return The maximum number of items that can be shown. */
    @IntRange(from = 0)
    public abstract int getMaxItemCount();

    /**
     * Read by updateItemTextColor to resolve the fallback selected color; subclasses assign it,
     * and it is separate from getContext().
     */
    public Context context;
    public VMenuViewLayout menuLayout;

    public ColorStateList itemRippleColor;
    public int itemTextSize;
    /**
     * Passed to VDeviceUtils.isAarOverSeasMergeRom to choose which fallback color resource
     * selectedTextColor uses.
     */
    public float romVersion;
    public int itemTextPadding;
    /**
     * A color int for the selected state, recomputed only when updateItemTextColor runs with
     * isNormal true.
     */
    public int selectedTextColor;

    public VNavigationBarViewInternal(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public VMenuViewLayout getMenuLayout() {
        return menuLayout;
    }

    public void setItemOrientation(int itemOrientation) {
        menuLayout.setItemOrientation(itemOrientation);
    }

    /** @return The ColorStateList used to tint the icon of each menu item. */
    @Nullable
    public ColorStateList getItemIconTintList() {
        return menuLayout.getIconTintList();
    }

    public void setItemIconTintList(ColorStateList tintList) {
        menuLayout.setIconTintList(tintList);

    }


    /**
     * The normal path updates the items' colors and recomputes selectedTextColor;
     * setCurrentItemTextColor updates the items only.
     */
    public void setItemTextColor(ColorStateList textColor) {
        updateItemTextColor(textColor, true);
    }

    public void setCurrentItemTextColor(ColorStateList textColor) {
        updateItemTextColor(textColor, false);
    }

    public void setLabelTopMargin(int topMargin) {
        menuLayout.setLabelTopMargin(topMargin);
    }

    public void setIconTopMargin(int topMargin) {
        menuLayout.setIconTopMargin(topMargin);
    }

    /**
     * When isNormal is true, textColor must be non-null because getColorForState is called on it.
     * The state_selected color is taken from it, and when no spec matches, the fallback is one of
     * two color resources chosen from romVersion.
     */
    public final void updateItemTextColor(ColorStateList textColor, boolean isNormal) {
        menuLayout.setItemTextColor(textColor);
        if (isNormal) {
            selectedTextColor = textColor.getColorForState(new int[]{android.R.attr.state_selected},
                    VResUtils.getColor(context,
                            VDeviceUtils.isAarOverSeasMergeRom(romVersion)
                                    ? R.color.torviria_bottomnavigationview_item_select_text_color_vos5_0
                                    : R.color.torviria_bottomnavigationview_item_select_text_color_rom13));
        }
    }

    /**
     * @return The ColorStateList used to tint the icon and text color of each menu item depending on
     * state.
     */
    @Nullable
    public ColorStateList getItemTextColor() {
        return menuLayout.getItemTextColor();
    }


    /**
     * Writes only when the mode differs; menuLayout keeps it for items added later, so existing
     * items keep their current mode.
     */
    public void setLabelVisibilityMode(int labelVisibilityMode) {
        if (menuLayout.getLabelVisibilityMode() != labelVisibilityMode) {
            menuLayout.setLabelVisibilityMode(labelVisibilityMode);
        }
    }

    public int getLabelVisibilityMode() {
        return menuLayout.getLabelVisibilityMode();
    }

    public int getItemIconSize() {
        return menuLayout.getItemIconSize();
    }

    /**
     * Set the size of {@link VNavMenuItem}'s icons in pixels.
     */
    public void setItemIconSize(int iconSize) {
        menuLayout.setItemIconSize(iconSize);
    }

    /**
     * Set the size of {@link VNavMenuItem}'s icons from a dimension resource.
     *
     * @see #setItemIconSize(int)
     */
    public void setItemIconSizeRes(@DimenRes int iconSizeId) {
        // Converts the dimension resource to whole pixels, then takes the pixel path, so the size
        // is stored and applied to existing items.
        setItemIconSize(getResources().getDimensionPixelSize(iconSizeId));
    }

    public int getItemPaddingTop() {
        return menuLayout.getItemPaddingTop();
    }

    /**
     * Set the padding of {@link VNavMenuItem}'s icons and labels in pixels.
     */
    public void setItemPaddingTop(int paddingTop) {
        menuLayout.setItemPaddingTop(paddingTop);
    }

    public int getItemPaddingBottom() {
        return menuLayout.getItemPaddingBottom();
    }

    /**
     * Set the padding of {@link VNavMenuItem}'s icons and labels in pixels.
     */
    public void setItemPaddingBottom(int paddingBottom) {
        menuLayout.setItemPaddingBottom(paddingBottom);
    }

    public int getItemActiveIndicatorWidth() {
        return menuLayout.getItemActiveIndicatorWidth();
    }

    public void setItemActiveIndicatorWidth(
            @Dimension int activeIndicatorWidth) {
        menuLayout.setItemActiveIndicatorWidth(activeIndicatorWidth);
    }

    public int getItemActiveIndicatorHeight() {
        return menuLayout.getItemActiveIndicatorHeight();
    }

    public void setItemActiveIndicatorHeight(
            @Dimension int activeIndicatorHeight) {
        menuLayout.setItemActiveIndicatorHeight(activeIndicatorHeight);
    }

    public int getItemActiveIndicatorMarginHorizontal() {
        return menuLayout.getItemActiveIndicatorMarginHorizontal();
    }

    public void setItemActiveIndicatorMarginHorizontal(
            @Dimension int activeIndicatorMarginHorizontal) {
        menuLayout.setItemActiveIndicatorMarginHorizontal(activeIndicatorMarginHorizontal);
    }

    @Nullable
    public ColorStateList getItemActiveIndicatorColor() {
        return menuLayout.getItemActiveIndicatorColor();
    }

    public void setItemActiveIndicatorColor(@Nullable ColorStateList activeIndicatorColor) {
        menuLayout.setItemActiveIndicatorColor(activeIndicatorColor);
    }

    public void setItemActiveIndicatorEnabled(boolean itemActiveIndicatorEnabled) {
        menuLayout.setItemActiveIndicatorEnabled(itemActiveIndicatorEnabled);
    }

    /**
     * Sets the background of the menu items.
     *
     * @param background The Drawable to set as the background, or null to clear it
     */
    public void setItemBackground(@Nullable Drawable background) {
        // Clearing itemRippleColor means a later setItemRippleColor(null) finds the same null and,
        // if a background Drawable is present, removes it.
        menuLayout.setItemBackground(background);
        itemRippleColor = null;
    }

    /**
     * Returns the background of the menu items.
     *
     * @see #setItemBackground(Drawable)
     */
    @Nullable
    public Drawable getItemBackground() {
        return menuLayout.getItemBackground();
    }

    /**
     * Sets the resource ID of the background of the menu items.
     *
     * @param resId The resource ID to set as item background.
     */
    public void setItemBackgroundResource(@DrawableRes int resId) {
        menuLayout.setItemBackgroundRes(resId);
        itemRippleColor = null;
    }

    /**
     * gets the resource ID of the background of the menu items.
     * @see #setItemBackgroundResource(int)
     */
    @Deprecated
    @DrawableRes
    public int getItemBackgroundResource() {
        return menuLayout.getItemBackgroundRes();
    }

    public int getItemTextAppearanceActive() {
        return menuLayout.getItemTextAppearanceActive();
    }

    public void setItemTextAppearanceActive(@StyleRes int textAppearanceActive) {
        menuLayout.setItemTextAppearanceActive(textAppearanceActive);

    }

    public int getItemTextAppearanceInactive() {
        return menuLayout.getItemTextAppearanceInactive();
    }

    public void setItemTextAppearanceInactive(@StyleRes int textAppearanceInactive) {
        menuLayout.setItemTextAppearanceInactive(textAppearanceInactive);
    }

    @Nullable
    public ColorStateList getItemRippleColor() {
        return itemRippleColor;
    }

    /**
     * Compares by reference. For the same value, the background Drawable is cleared only when both
     * are null and menuLayout has one; otherwise nothing changes. A new value is stored, and null
     * also clears the background. For example, a non-null color followed by null clears the
     * background, while a non-null color leaves it untouched.
     */
    public void setItemRippleColor(@Nullable ColorStateList itemRippleColor) {
        if (this.itemRippleColor == itemRippleColor) {
            if (itemRippleColor == null && menuLayout.getItemBackground() != null) {
                menuLayout.setItemBackground(null);
            }
            return;
        }
        this.itemRippleColor = itemRippleColor;
        if (itemRippleColor == null) {
            menuLayout.setItemBackground(null);
        }
    }

    @Deprecated
    public void setOnItemSelectedListener(
            @Nullable ItemSelectedListener listener) {
    }

    @Deprecated
    public void setOnItemReselectedListener(
            @Nullable OnItemReselectedListener listener) {
    }

    /**
     * Delegates to setItemSelected, so an id with no matching item leaves the getters reporting
     * the previous id and position.
     */
    public void setSelectedItemId(int itemId) {
        menuLayout.setItemSelected(itemId);
    }

    public int getSelectedItemId() {
        return menuLayout.getSelectedItemId();
    }

    public int getSelectedItemPosition() {
        return menuLayout.getSelectedItemPosition();
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Only the upper bound is checked: with 3 items, i = 3 throws IllegalArgumentException, while
     * a negative i makes getChildAt return null and the call does nothing.
     */
    public final void setItemBadgeContentDescription(int i, String badgeContentDescription) {
        if (i > menuLayout.getChildCount() - 1) {
            throw new IllegalArgumentException("out of the button's size");
        }
        VNavMenuItem navMenuItem = (VNavMenuItem) menuLayout.getChildAt(i);
        if (navMenuItem != null) {
            navMenuItem.setBadgeContentDescription(badgeContentDescription);
        }
    }
}
