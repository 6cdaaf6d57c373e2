/*
 * Declares the calls a search bar view can support: setting icons, tints, backgrounds, texts and a
 * list of rotating hints, switching between a normal and a search state, and reporting user
 * actions to a SearchListener. Every method has a default body, so an implementor overrides only
 * what it supports and any other call does nothing. The value-returning defaults return null,
 * false, 0 or an empty string. The methods ending in Impl take the same parameters as the View
 * callbacks with the matching base name. setFollowSystemRadius is the only default that does any
 * work, passing its flag on to setFollowSystemFillet.
 */
package com.evmerel.theme.widget.search;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public interface VSearchView2Interface {
    /**
     * Five methods have no default and every implementor must write them: onSearchTextChanged,
     * onSearchButtonClick, onClearButtonClick, onClick and onLongClick. The switch and back hooks
     * stay empty unless overridden. With several abstract methods it cannot be written as a
     * lambda.
     */
    interface SearchListener {
        void onSearchTextChanged(String text);
        void onSearchButtonClick();
        void onClearButtonClick();
        void onClick();

        default void onSwitchStart(boolean isSearch) {
        }

        default void onSwitchEnd(boolean isSearch) {
        }

        boolean onLongClick();

        default void onSearchBackClick() {
        }
    }

    /**
     * With a single abstract method this can be a lambda; its index and text have the same types
     * that getEditTextHintCurrentIndex and getEditTextHintCurrentText return.
     */
    interface OnEditTextHintItemSelectedListener {
        void onEditTextHintItemSelected(int currentIndex, String currentText);
    }

    /**
     * Like every method below it, this default ignores its arguments, so calling it on an
     * implementor that does not override it has no effect and throws nothing.
     */
    default void setClearIcon(Drawable icon) {
    }

    default void setClearIcon(Drawable icon, String resourcePath) {
    }

    default void setClearIconPadding(int start, int end) {
    }

    /**
     * The tint setters all take a ColorStateList plus a PorterDuff.Mode, the same pair used by
     * Android's own tint setters; by default both are dropped.
     */
    default void setClearIconTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
    }

    default void setSearchEditTextCursorTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
    }

    default void setSearchContentMarginStart(int start) {
    }

    default void setSearchContentMarginEnd(int end) {
    }

    default void setSearchContentBackground(int backgroundRes) {
    }

    default void setSearchContentBackground(Bitmap bitmap) {
    }

    default void setSearchContentBackground(Drawable drawable) {
    }

    default void setSearchContentDisableBackground(Bitmap icon) {
    }

    default void setSearchContentDisableBackground(Drawable drawable) {
    }

    default void setSearchContentBackgroundTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
    }

    default void setSearchFirstIcon(Drawable drawable) {
    }

    default void setSearchFirstIcon(Drawable drawable, String resourcePath) {
    }

    default void setSearchIconPadding(int start, int end) {
    }

    default void setSearchFirstIconTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
    }

    default void setSearchSecondIcon(Drawable drawable) {
    }

    default void setSearchSecondIcon(Drawable drawable, String resourcePath) {
    }

    default void setSearchSecondIconTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
    }

    default void setStartAndEndPadding(int start, int end) {
    }

    default void setSearchIndicatorIcon(Drawable drawable) {
    }

    default void setSearchIndicatorIcon(Drawable drawable, String resourcePath) {
    }

    default void setSearchIndicatorIconTint(ColorStateList colorStateList, PorterDuff.Mode mode) {
    }

    default void setBackgroundColorResId(int color) {
    }

    default void setDividerAlpha(float alpha) {
    }

    /**
     * Despite the is prefix, this takes a flag and returns nothing. Its default does not call
     * setCardStyle, so an implementor serving both names overrides both.
     */
    @Deprecated
    default void isCardStyle(boolean cardStyle) {
    }

    default void setCardStyle(boolean cardStyle) {
    }

    /**
     * Returns null by default, as getSearchEdit does, so callers must null-check the result before
     * using it.
     */
    @Deprecated
    default EditText getSearchEditor() {
        return null;
    }

    default EditText getSearchEdit() {
        return null;
    }

    default void setSearchButtonClick(boolean enable) {
    }

    default void setEnabledImpl(boolean enabled) {
    }

    default void setSearchListener(SearchListener listener) {
    }

    default void setSearchButtonText(int resId) {
    }

    default void setSearchButtonText(CharSequence text) {
    }

    /**
     * The (int, float) pair has the same shape as TextView.setTextSize(int unit, float size).
     */
    default void setSearchTextSize(int type, float size) {
    }

    default void setSearchButtonTextSize(int type, float size) {
    }

    default void setSearchTextColor(int color) {
    }

    default void setSearchHintTextColor(int color) {
    }

    default void setSearchButtonTextColor(ColorStateList color) {
    }

    default void setSearchHint(String hint) {
    }

    default void setSearchFirstIconContentDescription(String contentDescription) {
    }

    default void setSearchFirstIconOnClickListener(View.OnClickListener listener) {
    }

    default void setSearchSecondIconOnClickListener(View.OnClickListener listener) {
    }

    default void setSearchText(CharSequence text) {
    }

    /**
     * The default is null, not the empty string that getEditTextHintCurrentText returns, so
     * callers must handle null here.
     */
    default String getSearchText() {
        return null;
    }

    default void setSearchBackImageResId(int resId) {
    }

    default void setSearchFirstIconResId(int resId) {
    }

    default void setSearch2StartFuncIconResId(int resId) {
    }

    default void setSearch2EndFuncIconResId(int resId) {
    }

    default void setSearchBackClick(boolean enable) {
    }

    default void setSwitchToNormalWithBack(boolean enable) {
    }

    default void setFollowSystemColor(boolean followSystemColor) {
    }

    default void setSearchResultBackground(Drawable drawable) {
    }

    default void enterSearchStatus() {
    }

    default void exitSearchStatus() {
    }

    default void switchToSearch() {
    }

    default void switchToNormal() {
    }

    default void forceUpdateSystemColor() {
    }

    /**
     * Returns false by default, which agrees with the default switchToSearch and enterSearchStatus
     * doing nothing.
     */
    default boolean isInSearch() {
        return false;
    }

    default void onAttachedToWindowImpl() {
    }

    default void setBlurEnable(boolean enable) {
    }

    default void onConfigurationChangedImpl(Configuration config) {
    }

    /**
     * Forwards to setFollowSystemFillet, so an implementor that overrides only that method also
     * handles calls made through this name.
     */
    @Deprecated
    default void setFollowSystemRadius(boolean followSystemRadius) {
        setFollowSystemFillet(followSystemRadius);
    }

    default void setFollowSystemFillet(boolean followSystemRadius){
    }
    default void onDetachedFromWindowImpl() {
    }

    default void onDrawImpl(Canvas canvas) {
    }

    /**
     * Returning false follows the View.dispatchKeyEvent convention that the event was not handled.
     */
    default boolean dispatchKeyEventImpl(KeyEvent event) {
        return false;
    }

    /**
     * Parameters match View.onLayout: the changed flag and the left, top, right and bottom edges.
     */
    default void onLayoutImpl(boolean changed, int left, int top, int right, int bottom) {
    }

    default void onWindowVisibilityChangedImpl(int visibility) {
    }

    default void setFontScaleLevel(int fontScaleLevel) {
    }

    default void setHintList(String[] hintList) {
    }

    default void setOnEditTextHintItemSelectedListener(OnEditTextHintItemSelectedListener mListener) {
    }

    default void setHintSwitchSpace(long time) {
    }

    default int getEditTextHintCurrentIndex() {
        return 0;
    }

    default String getEditTextHintCurrentText() {
        return "";
    }

    default boolean isHintSwitchStartState() {
        return false;
    }

    default void showSearchCategoryButton(String text, int resId) {
    }

    default void showSearchCategoryButton(String text, Drawable drawable) {
    }

    default void setShowInput(boolean showInput) {
    }

    default void startHintSwitch() {
    }

    default void stopHintSwitch() {
    }

    default void disAccessibility() {
    }

    default void setSearchSecondImageVisible(boolean visible) {
    }

    default void setSearchFirstImageVisible(boolean visible) {
    }

    default void setSearchButtonVisibility(boolean visible) {
    }

    default void performSearchBackClick() {
    }

    default void disableSearchBackImage(boolean visible) {
    }

    default void disableSearchBackClickExitAction(boolean visible) {
    }

    /**
     * Both widget getters default to null, so callers must check before using the returned view.
     */
    default ImageView getSearchBackImage() {
        return null;
    }

    default Button getSearchButton() {
        return null;
    }

    default void resetDefaultRes(boolean isCategoryVFont, boolean isVFont, boolean isCategoryImmersion, boolean isImmersion,
                                 boolean isCategorySystemUi, boolean isSystemUi) {
    }

    default void setSearchList(View contentView) {
    }

    default void setHintSwitcherTextView(int resource, float textSize, int textAppearance) {
    }

    default void setHintSwitcherTextView(float textSize, int textAppearance) {
    }
}
