/*
 * Builds and styles a row of VNavMenuItem children inside a LinearLayout. Layout-wide settings
 * live in public fields. Each setter stores its value so that addMenuItem can apply it to items
 * created later, and also pushes it to the existing children. addMenuItem creates an item, works
 * out its label shifting from the current child count, applies the stored settings, wires the
 * shared click listener and attaches any cached badge before adding the item with equal weight.
 * Selection goes through setItemSelected, which unchecks the other items and records the chosen id
 * and position, and badges are created lazily and cached per id in badgeDrawables.
 */
package com.torviria.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import app.grid.ResponsiveState;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.widget.navigation.navigation.VNavMenuItem;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

import app.navmenu.ItemSelectedListener;
import app.navmenu.OperationListener;
import app.navmenu.ItemClickListener;

public class VMenuViewLayout extends LinearLayout {
    /**
     * State specs used by createTextColorStateList; the minus sign in DISABLED_STATE_SET makes it
     * match views that lack the enabled state.
     */
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};

    public VMenuViewLayout(Context context, @Nullable AttributeSet attrs, int defStyle
    ) {
        super(context, attrs, defStyle, -1);
        setGravity(Gravity.CENTER_VERTICAL);
        // createTextColorStateList reads the theme through getContext(), so it can only run after
        // super(); it yields null when the theme cannot resolve textColorSecondary.
        defaultTextColor = createTextColorStateList();
        ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        selectedItemId = 0;
        selectedItemPosition = 0;
    }

    public ColorStateList iconTintList;
    public boolean itemActiveIndicatorEnabled;
    public ColorStateList itemActiveIndicatorColor;

    /**
     * -1 means unset: while the value stays -1, addMenuItem skips the padding call for new items.
     */
    public int itemPaddingTop = -1;
    public int itemPaddingBottom = -1;
    public int itemActiveIndicatorWidth;
    public int itemActiveIndicatorHeight;
    public int itemActiveIndicatorMarginHorizontal;
    public boolean itemActiveIndicatorResizeable = false;
    public Drawable itemBackground;
    public int itemBackgroundRes;
    public int labelVisibilityMode;
    public ResponsiveState responsiveState;
    /**
     * Badges keyed by id; getOrCreateBadge fills it lazily and setBadgeIfNeeded reads it when an
     * item is added.
     */
    public final SparseArray<VBadgeDrawable> badgeDrawables = new SparseArray<>(5);

    /**
     * Computed once in the constructor, then given to every new item before itemTextColor.
     */
    public final ColorStateList defaultTextColor;
    public ColorStateList itemTextColor;
    public int itemTextAppearanceInactive;
    public int itemTextAppearanceActive;
    public int itemIconSize;
    public ItemSelectedListener navigationListener;
    public VNavigationBarViewInternal navigationBarView;
    /**
     * 0 means nothing selected yet; addMenuItem only compares ids against it when it is non-zero.
     */
    public int selectedItemId = 0;
    public int selectedItemPosition = 0;

    /**
     * Shared by every item from addMenuItem, and the cast assumes the clicked view is a
     * VNavMenuItem. When the owning bar is a VBottomNavigationView the click is handed to it;
     * otherwise this layout checks the item itself.
     */
    public final View.OnClickListener itemClickListener = v -> {
        if (navigationBarView instanceof VBottomNavigationView) {
            ((VBottomNavigationView) navigationBarView).onItemClicked((VNavMenuItem) v);
        } else {
            setItemSelected(((VNavMenuItem) v).getItemId());
        }
    };
    public ItemClickListener onMenuItemClickListener;

    public final VNavMenuItem addMenuItem(int id, CharSequence title) {
        VNavMenuItem item = new VNavMenuItem(getContext());
        item.setItemId(id);

        final boolean shifting;
        // Counts the existing children only, not the new item. For example, with
        // labelVisibilityMode -1 the fourth item sees 3 and does not shift, while the fifth sees 4
        // and does.
        int totalItemCount = getChildCount();
        // -1: automatic mode, 0: label shown only for the selected item
        if (labelVisibilityMode == -1) {
            shifting = totalItemCount > 3;
        } else {
            shifting = labelVisibilityMode == 0;
        }

        item.setLabelVisibilityMode(labelVisibilityMode);
        item.setShifting(shifting);
        item.setTitle(title);

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With MATCH_PARENT and equal weights, the row's width is split evenly among the items.
        itemParams.weight = 1f;

        item.setIconTintList(iconTintList);
        if (itemIconSize != 0) {
            item.setIconSize(itemIconSize);
        }

        // The default color is set first and itemTextColor right after, so itemTextColor is the
        // last color the item receives.
        item.setTextColor(defaultTextColor);
        item.setTextAppearanceInactive(itemTextAppearanceInactive);
        item.setTextAppearanceActive(itemTextAppearanceActive);
        item.setTextColor(itemTextColor);

        // Padding is pushed only when a setter has replaced the -1 default; otherwise the item
        // keeps its own padding.
        if (itemPaddingTop != -1) {
            item.setItemPaddingTop(itemPaddingTop);
        }
        if (itemPaddingBottom != -1) {
            item.setItemPaddingBottom(itemPaddingBottom);
        }

        item.setActiveIndicatorWidth(itemActiveIndicatorWidth);
        item.setActiveIndicatorHeight(itemActiveIndicatorHeight);
        item.setActiveIndicatorMarginHorizontal(itemActiveIndicatorMarginHorizontal);
        item.setActiveIndicatorDrawable(null);
        item.setActiveIndicatorResizeable(itemActiveIndicatorResizeable);
        item.setActiveIndicatorEnabled(itemActiveIndicatorEnabled);

        // A Drawable set through setItemBackground wins; the resource id is used only while
        // itemBackground is null.
        if (itemBackground != null) {
            item.setItemBackground(itemBackground);
        } else {
            item.setItemBackground(itemBackgroundRes);
        }

        // Read before addView, so positions are zero-based in insertion order: the first item gets
        // 0 and the third gets 2.
        item.setItemPosition(getChildCount());

        int itemId = item.getItemId();

        item.setOnClickListener(itemClickListener);

        // If a selection was recorded before this item existed, adding the item with that id
        // refreshes selectedItemPosition to the item's place in the row.
        if (selectedItemId != 0 && itemId == selectedItemId) {
            selectedItemPosition = item.getItemPosition();
        }

        setBadgeIfNeeded(item);
        addView(item, itemParams);
        return item;
    }

    /** Set the badge on the {@link VNavMenuItem} specified by {@code id} if a badge was initialized. */
    private void setBadgeIfNeeded(@NonNull VNavMenuItem menuItem) {
        // The cache is looked up by the view's id (getId), so a badge is attached only if one was
        // stored under that id.
        int id = menuItem.getId();
        if (badgeDrawables.get(id) == null) {
            return;
        }
        menuItem.setBadge((badgeDrawables.get(id)));
    }

    /**
     * Returns null when the theme cannot resolve textColorSecondary. Otherwise the attribute's
     * resource supplies the disabled and default colors, and its resolved data supplies the
     * checked color.
     */
    public final ColorStateList createTextColorStateList() {
        TypedValue value = new TypedValue();
        if (!getContext().getTheme()
                .resolveAttribute(android.R.attr.textColorSecondary, value, true)) {
            return null;
        }
        ColorStateList baseColor = getContext().getResources().getColorStateList(value.resourceId);
        int primaryColor = value.data;
        int defaultColor = baseColor.getDefaultColor();
        // ColorStateList uses the first spec that matches, so a disabled item gets the disabled
        // color even when checked. EMPTY_STATE_SET matches any state, so it must stay last as the
        // fallback.
        return new ColorStateList(
                new int[][]{DISABLED_STATE_SET, CHECKED_STATE_SET, EMPTY_STATE_SET},
                new int[]{
                        baseColor.getColorForState(DISABLED_STATE_SET, defaultColor),
                        primaryColor,
                        defaultColor
                });
    }

    /**
     * Returns the cached badge for the id, or creates, offsets and caches a new one, so repeated
     * calls with the same id return the same instance.
     */
    public final VBadgeDrawable getOrCreateBadge(int menuItemId) {
        VBadgeDrawable badgeDrawable = badgeDrawables.get(menuItemId);
        if (badgeDrawable == null) {
            badgeDrawable = VBadgeDrawable.create(getContext());
            // On this branch the badge is shifted 3dp horizontally and 1dp vertically, converted
            // to pixels for the current density.
            if (VReflectionUtils.isOverSeas()) {
                badgeDrawable.setHorizontalOffset(VPixelUtils.dp2Px(getContext(), 3.0f));
                badgeDrawable.setVerticalOffset(VPixelUtils.dp2Px(getContext(), 1.0f));
            }
            badgeDrawables.put(menuItemId, badgeDrawable);
        }
        return badgeDrawable;
    }

    /**
     * Any value other than 0 makes every existing child vertical. The value is not stored, so
     * items added later keep their default orientation.
     */
    public void setItemOrientation(int itemOrientation) {
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            // 0: horizontal, otherwise vertical
            if (itemOrientation == 0) {
                itemView.setOrientation(0);
            } else {
                itemView.setOrientation(1);
            }
        }

    }

    public void setIsNeedEqual(boolean isNeedEqual) {

    }


    /** @return The ColorStateList used to tint the icon of each menu item. */
    @Nullable
    public ColorStateList getIconTintList() {
        return iconTintList;
    }

    /**
     * Stores the value for future items from addMenuItem and applies it to each existing child;
     * like the other item setters, it casts every child to VNavMenuItem.
     */
    public void setIconTintList(ColorStateList tintList) {
        iconTintList = tintList;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setIconTintList(tintList);
        }
    }

    public void setItemTextColor(ColorStateList textColor) {
        itemTextColor = textColor;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setTextColor(textColor);
        }
    }

    /**
     * @return The ColorStateList used to tint the icon and text color of each menu item depending on
     * state.
     */
    public ColorStateList getItemTextColor() {
        return itemTextColor;
    }


    /**
     * Stored only: existing items keep their mode and shifting, and only items added afterwards
     * see the new value.
     */
    public void setLabelVisibilityMode(int labelVisibilityMode) {
        this.labelVisibilityMode = labelVisibilityMode;
    }

    public int getLabelVisibilityMode() {
        return labelVisibilityMode;
    }

    public int getItemIconSize() {
        return itemIconSize;
    }

    /**
     * Set the size of {@link com.torviria.widget.navigation.navigation.VNavMenuItem}'s icons in pixels.
     */
    public void setItemIconSize(int iconSize) {
        itemIconSize = iconSize;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setIconSize(iconSize);
        }
    }

    public int getItemPaddingTop() {
        return itemPaddingTop;
    }

    /**
     * Set the padding of {@link VNavMenuItem}'s icons and labels in pixels.
     */
    public void setItemPaddingTop(int paddingTop) {
        itemPaddingTop = paddingTop;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setItemPaddingTop(paddingTop);
        }
    }

    public int getItemPaddingBottom() {
        return itemPaddingBottom;
    }

    /**
     * Set the padding of {@link VNavMenuItem}'s icons and labels in pixels.
     */
    public void setItemPaddingBottom(int paddingBottom) {
        itemPaddingBottom = paddingBottom;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setItemPaddingBottom(paddingBottom);
        }
    }

    public int getItemActiveIndicatorWidth() {
        return itemActiveIndicatorWidth;
    }

    public void setItemActiveIndicatorWidth(int activeIndicatorWidth) {
        itemActiveIndicatorWidth = activeIndicatorWidth;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setActiveIndicatorWidth(activeIndicatorWidth);
        }
    }

    public int getItemActiveIndicatorHeight() {
        return itemActiveIndicatorHeight;
    }

    public void setItemActiveIndicatorHeight(int activeIndicatorHeight) {
        itemActiveIndicatorHeight = activeIndicatorHeight;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setActiveIndicatorHeight(activeIndicatorHeight);
        }
    }

    public int getItemActiveIndicatorMarginHorizontal() {
        return itemActiveIndicatorMarginHorizontal;
    }

    public void setItemActiveIndicatorMarginHorizontal(int activeIndicatorMarginHorizontal) {
        itemActiveIndicatorMarginHorizontal = activeIndicatorMarginHorizontal;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setActiveIndicatorMarginHorizontal(activeIndicatorMarginHorizontal);
        }
    }

    public void setItemActiveIndicatorResizeable(boolean resizeable) {
        itemActiveIndicatorResizeable = resizeable;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setActiveIndicatorResizeable(resizeable);
        }
    }


    public boolean getItemActiveIndicatorEnabled() {
        return itemActiveIndicatorEnabled;
    }

    public void setItemActiveIndicatorEnabled(boolean enabled) {
        itemActiveIndicatorEnabled = enabled;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setActiveIndicatorEnabled(enabled);
        }
    }

    @Nullable
    public ColorStateList getItemActiveIndicatorColor() {
        return itemActiveIndicatorColor;
    }

    public void setItemActiveIndicatorColor(@Nullable ColorStateList activeIndicatorColor) {
        itemActiveIndicatorColor = activeIndicatorColor;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setActiveIndicatorDrawable(null);
        }
    }

    @Nullable
    public Drawable getItemBackground() {
        return itemBackground;
    }

    public void setItemBackground(@Nullable Drawable background) {
        itemBackground = background;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setItemBackground(itemBackground);
        }
    }

    @DrawableRes
    public int getItemBackgroundRes() {
        return itemBackgroundRes;
    }

    /**
     * Existing items receive the resource even while itemBackground holds a Drawable, whereas
     * addMenuItem still prefers the Drawable for new items.
     */
    public void setItemBackgroundRes(int itemBackgroundRes) {
        this.itemBackgroundRes = itemBackgroundRes;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setItemBackground(itemBackgroundRes);
        }
    }

    public int getItemTextAppearanceActive() {
        return itemTextAppearanceActive;
    }

    /**
     * itemTextColor is reapplied after the new appearance, so each item ends with that color when
     * one is set; when it is null, no color call is made.
     */
    public void setItemTextAppearanceActive(int textAppearanceActive) {
        itemTextAppearanceActive = textAppearanceActive;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setTextAppearanceActive(textAppearanceActive);
            if (itemTextColor != null) {
                itemView.setTextColor(itemTextColor);
            }
        }
    }

    public int getItemTextAppearanceInactive() {
        return itemTextAppearanceInactive;
    }

    /**
     * Same order as the active variant: the appearance is applied first, then itemTextColor when
     * non-null.
     */
    public void setItemTextAppearanceInactive(int textAppearanceInactive) {
        itemTextAppearanceInactive = textAppearanceInactive;
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            itemView.setTextAppearanceInactive(textAppearanceInactive);
            if (itemTextColor != null) {
                itemView.setTextColor(itemTextColor);
            }
        }
    }

    /**
     * The first pass unchecks every child whose item id differs. The second pass looks for the
     * child whose view id (getId) equals itemId. If none matches, the others stay unchecked and
     * selectedItemId and selectedItemPosition keep their previous values.
     */
    public void setItemSelected(int itemId) {
        VNavMenuItem itemView;
        for (int i = 0; i < getChildCount(); i++) {
            itemView = (VNavMenuItem) getChildAt(i);
            if (itemId != itemView.getItemId()) {
                itemView.setChecked(false);
            }
        }

        VNavMenuItem tempView = null;
        for (int i = 0; i < getChildCount(); i++) {
            tempView = (VNavMenuItem) getChildAt(i);
            if (itemId == tempView.getId()) {
                break;
            }
            // The reset ensures tempView is non-null after the loop only when the break was hit.
            tempView = null;
        }
        if (tempView != null) {
            // Position and id are taken from the found item, so getSelectedItemPosition matches
            // its place in the row.
            selectedItemPosition = tempView.getItemPosition();
            tempView.setChecked(true);
            selectedItemId = tempView.getItemId();
        }
    }

    /**
     * Sets the icon-to-label gap on existing items only; the value is not stored, so items added
     * later do not receive it.
     */
    public void setLabelTopMargin(int topMargin) {
        for (int i = 0; i < getChildCount(); i++) {
            VNavMenuItem labelSwitchView = (VNavMenuItem) getChildAt(i);
            labelSwitchView.setIconLabelGap(topMargin);
        }
    }

    /**
     * Like setLabelTopMargin, this reaches only the children present now.
     */
    public void setIconTopMargin(int topMargin) {
        for (int i = 0; i < getChildCount(); i++) {
            VNavMenuItem labelSwitchView = (VNavMenuItem) getChildAt(i);
            labelSwitchView.setIconTopMargin(topMargin);
        }
    }

    public int getSelectedItemId() {
        return selectedItemId;

    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;

    }

    public void setResponsiveState(ResponsiveState responsiveState) {
        this.responsiveState = responsiveState;

    }

    public ResponsiveState getResponsiveState() {
        return responsiveState;

    }

    public OperationListener getOperationListener() {
        return null;

    }

    public void setOnOperationListener(OperationListener operationListener) {

    }

    public void setOnMenuItemClickListener(ItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }
}
