/*
 * A RelativeLayout search view that hands its behaviour to a VSearchView2Internal delegate created
 * in the constructor. Every public method passes its arguments unchanged to the delegate, and
 * getters return whatever the delegate returns. The framework callbacks for attach, detach,
 * layout, draw, configuration change, window visibility and enabled state first run the
 * RelativeLayout implementation and then the matching Impl method of the delegate, while key
 * events reach the delegate first. The delegate receives this view as its interface host, so it
 * can call back into it.
 */
package com.evmerel.theme.widget.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class VSearchView2 extends RelativeLayout implements VSearchView2Interface {
    // Delegate that implements the search view behaviour
    private VSearchView2Interface mSearchView2;

    public VSearchView2(Context context) {
        // The cast selects the AttributeSet overload, so a view built in code takes the same path
        // as an inflated one, just with no attributes.
        this(context, (AttributeSet) null);
    }

    public VSearchView2(Context context, AttributeSet attrs) {
        // Uses the theme attribute searchViewStyle2 as the default style, so a theme can style
        // every instance without attributes on each XML tag.
        this(context, attrs, com.evmerel.theme.R.attr.searchViewStyle2);
    }

    public VSearchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The delegate is built after the RelativeLayout is initialised and gets the same context,
        // attributes and style attribute, plus this view cast to the interface as its host.
        mSearchView2 = new VSearchView2Internal(context, attrs, defStyleAttr, (VSearchView2Interface)this);
    }

    public ImageView getSearchBackImage() {
        return mSearchView2.getSearchBackImage();
    }

    public Button getSearchButton() {
        return mSearchView2.getSearchButton();
    }

    public EditText getSearchEdit() {
        return mSearchView2.getSearchEdit();
    }

    /**
     * Deprecated; forwards to the delegate's getSearchEditor rather than getSearchEdit, so any
     * difference between the two is decided by the delegate.
     */
    @Deprecated
    public EditText getSearchEditor() {
        return mSearchView2.getSearchEditor();
    }

    public String getSearchText() {
        return mSearchView2.getSearchText();
    }

    /**
     * Despite its name this deprecated method takes a flag and returns nothing; it reaches the
     * delegate's isCardStyle, while setCardStyle has a delegate method of its own.
     */
    @Deprecated
    public void isCardStyle(boolean cardStyle) {
        mSearchView2.isCardStyle(cardStyle);
    }

    public boolean isHintSwitchStartState() {
        return mSearchView2.isHintSwitchStartState();
    }

    public boolean isInSearch() {
        return mSearchView2.isInSearch();
    }

    public void onWindowVisibilityChanged(int visibility) {
        // The RelativeLayout handling runs before the delegate's, the order every framework
        // callback here follows except dispatchKeyEvent.
        super.onWindowVisibilityChanged(visibility);
        mSearchView2.onWindowVisibilityChangedImpl(visibility);
    }

    public void performSearchBackClick() {
        mSearchView2.performSearchBackClick();
    }

    public void setBackgroundColorResId(int resId) {
        mSearchView2.setBackgroundColorResId(resId);
    }

    public void setBlurEnable(boolean enable) {
        mSearchView2.setBlurEnable(enable);
    }

    public void setCardStyle(boolean cardStyle) {
        mSearchView2.setCardStyle(cardStyle);
    }

    public void setClearIcon(Drawable drawable) {
        mSearchView2.setClearIcon(drawable);
    }

    public void setEnabled(boolean enabled) {
        // The view's own flag is set first, so isEnabled already reports the new value when the
        // delegate runs.
        super.setEnabled(enabled);
        mSearchView2.setEnabledImpl(enabled);
    }

    public void setFollowSystemColor(boolean follow) {
        mSearchView2.setFollowSystemColor(follow);
    }

    /**
     * Deprecated, while setFollowSystemFillet below stays current; the two reach separate delegate
     * methods.
     */
    @Deprecated
    public void setFollowSystemRadius(boolean follow) {
        mSearchView2.setFollowSystemRadius(follow);
    }

    public void setFollowSystemFillet(boolean follow) {
        mSearchView2.setFollowSystemFillet(follow);
    }

    public void setFontScaleLevel(int level) {
        mSearchView2.setFontScaleLevel(level);
    }

    public void setHintSwitchSpace(long space) {
        mSearchView2.setHintSwitchSpace(space);
    }

    public void setHintSwitcherTextView(float textSize, int textColor) {
        mSearchView2.setHintSwitcherTextView(textSize,textColor);
    }

    /**
     * This overload passes the size unit ahead of size and colour; the two-argument one leaves the
     * unit to the delegate.
     */
    public void setHintSwitcherTextView(int unit, float textSize, int textColor) {
        mSearchView2.setHintSwitcherTextView(unit,textSize,textColor);
    }

    public void setHintList(String[] hints) {
        mSearchView2.setHintList(hints);
    }

    public void setSearch2StartFuncIconResId(int resId) {
        mSearchView2.setSearch2StartFuncIconResId(resId);
    }

    public void setSearchListener(SearchListener listener) {
        mSearchView2.setSearchListener(listener);
    }

    public void setSearchBackClick(boolean enable) {
        mSearchView2.setSearchBackClick(enable);
    }

    public void setSearchBackImageResId(int resId) {
        mSearchView2.setSearchBackImageResId(resId);
    }

    public void setSearchButtonClick(boolean enable) {
        mSearchView2.setSearchButtonClick(enable);
    }

    public void setSearchButtonText(int resId) {
        mSearchView2.setSearchButtonText(resId);
    }

    public void setSearchButtonText(CharSequence text) {
        mSearchView2.setSearchButtonText(text);
    }

    public void setSearchButtonTextColor(ColorStateList colors) {
        mSearchView2.setSearchButtonTextColor(colors);
    }

    public void setSearchButtonTextSize(int unit, float size) {
        mSearchView2.setSearchButtonTextSize(unit,size);
    }

    public void setSearchButtonVisibility(boolean visible) {
        mSearchView2.setSearchButtonVisibility(visible);
    }

    /**
     * The resource id, Bitmap and Drawable overloads each reach a separate delegate overload; the
     * disabled-state background has its own setters below.
     */
    public void setSearchContentBackground(int resId) {
        mSearchView2.setSearchContentBackground(resId);
    }

    public void setSearchContentBackground(Bitmap bitmap) {
        mSearchView2.setSearchContentBackground(bitmap);
    }

    public void setSearchContentBackground(Drawable drawable) {
        mSearchView2.setSearchContentBackground(drawable);
    }
    public void setSearchContentBackgroundTint(ColorStateList tint, PorterDuff.Mode mode) {
        mSearchView2.setSearchContentBackgroundTint(tint,mode);
    }

    public void setSearchContentDisableBackground(Bitmap bitmap) {
        mSearchView2.setSearchContentDisableBackground(bitmap);
    }

    public void setSearchContentDisableBackground(Drawable drawable) {
        mSearchView2.setSearchContentDisableBackground(drawable);
    }

    public void setSearchContentMarginEnd(int margin) {
        mSearchView2.setSearchContentMarginEnd(margin);
    }

    public void setSearchContentMarginStart(int margin) {
        mSearchView2.setSearchContentMarginStart(margin);
    }

    public void setSearchEditTextCursorTint(ColorStateList tint, PorterDuff.Mode mode) {
        mSearchView2.setSearchEditTextCursorTint(tint, mode);
    }

    public void setSearchFirstIcon(Drawable drawable) {
        mSearchView2.setSearchFirstIcon(drawable);
    }

    public void setSearchFirstIconContentDescription(String description) {
        mSearchView2.setSearchFirstIconContentDescription(description);
    }

    @Override
    public void setShowInput(boolean showInput) {
        mSearchView2.setShowInput(showInput);
    }

    public void setSearchFirstIconOnClickListener(OnClickListener listener) {
        mSearchView2.setSearchFirstIconOnClickListener(listener);
    }

    public void setSearchFirstIconResId(int resId) {
        mSearchView2.setSearchFirstIconResId(resId);
    }

    public void setSearchFirstIconTint(ColorStateList tint, PorterDuff.Mode mode) {
        mSearchView2.setSearchFirstIconTint(tint,mode);
    }

    public void setSearchFirstImageVisible(boolean visible) {
        mSearchView2.setSearchFirstImageVisible(visible);
    }

    public void setSearchHint(String hint) {
        mSearchView2.setSearchHint(hint);
    }

    public void setSearchHintTextColor(int color) {
        mSearchView2.setSearchHintTextColor(color);
    }

    @Override
    public void setSearchIconPadding(int leftPadding, int rightPadding) {
        mSearchView2.setSearchIconPadding(leftPadding, rightPadding);
    }

    public void setClearIconPadding(int leftPadding, int rightPadding) {
        mSearchView2.setClearIconPadding(leftPadding, rightPadding);
    }

    public void setClearIconTint(ColorStateList tint, PorterDuff.Mode mode) {
        mSearchView2.setClearIconTint(tint, mode);
    }

    public void setDividerAlpha(float alpha) {
        mSearchView2.setDividerAlpha(alpha);
    }

    public void setSearchIndicatorIcon(Drawable drawable) {
        mSearchView2.setSearchIndicatorIcon(drawable);
    }

    public void setSearchIndicatorIconTint(ColorStateList tint, PorterDuff.Mode mode) {
        mSearchView2.setSearchIndicatorIconTint(tint, mode);
    }

    public void setSearchList(View view) {
        mSearchView2.setSearchList(view);
    }

    public void setSearchResultBackground(Drawable drawable) {
        mSearchView2.setSearchResultBackground(drawable);
    }

    public void setSearchText(CharSequence text) {
        mSearchView2.setSearchText(text);
    }

    public void setSearchTextColor(int color) {
        mSearchView2.setSearchTextColor(color);
    }

    public void setSearchTextSize(int unit, float size) {
        mSearchView2.setSearchTextSize(unit,size);
    }

    public void setStartAndEndPadding(int start, int end) {
        mSearchView2.setStartAndEndPadding(start,end);
    }

    public void setSwitchToNormalWithBack(boolean withBack) {
        mSearchView2.setSwitchToNormalWithBack(withBack);
    }

    public void showSearchCategoryButton(String text, int iconResId) {
        mSearchView2.showSearchCategoryButton(text,iconResId);
    }

    public void showSearchCategoryButton(String text, Drawable icon) {
        mSearchView2.showSearchCategoryButton(text,icon);
    }

    /**
     * This class keeps no timer or hint state of its own; starting and stopping the hint switch is
     * left entirely to the delegate.
     */
    public void startHintSwitch() {
        mSearchView2.startHintSwitch();
    }

    public void stopHintSwitch() {
        mSearchView2.stopHintSwitch();
    }

    /**
     * switchToNormal and switchToSearch reach different delegate methods than enterSearchStatus
     * and exitSearchStatus further down.
     */
    public void switchToNormal() {
        mSearchView2.switchToNormal();
    }

    public void switchToSearch() {
        mSearchView2.switchToSearch();
    }

    /**
     * Attach and detach are forwarded after the framework's own handling, giving the delegate a
     * hook at both ends of the window attachment.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mSearchView2.onAttachedToWindowImpl();
    }

    @Override
    public void disAccessibility() {
        mSearchView2.disAccessibility();
    }

    /**
     * The index and text of the current hint come straight from the delegate, which also calls the
     * listener set below.
     */
    @Override
    public int getEditTextHintCurrentIndex() {
        return mSearchView2.getEditTextHintCurrentIndex();
    }

    @Override
    public String getEditTextHintCurrentText() {
        return mSearchView2.getEditTextHintCurrentText();
    }

    @Override
    public void setOnEditTextHintItemSelectedListener(VSearchView2Interface.OnEditTextHintItemSelectedListener editTextHintItemSelectedListener) {
        mSearchView2.setOnEditTextHintItemSelectedListener(editTextHintItemSelectedListener);
    }

    @Override
    public void disableSearchBackClickExitAction(boolean isDisable) {
        mSearchView2.disableSearchBackClickExitAction(isDisable);
    }

    @Override
    public void disableSearchBackImage(boolean isDisable) {
        mSearchView2.disableSearchBackImage(isDisable);
    }

    @Override
    public void resetDefaultRes(boolean hasBIG_OS4, boolean isDarkModeSystem, boolean isNightMode, boolean isSystemRound, boolean isSystemBlackTheme, boolean isMorning) {
        // The six flags are passed through in the same order, so callers must keep that order.
        mSearchView2.resetDefaultRes(hasBIG_OS4,isDarkModeSystem,isNightMode,isSystemRound,isSystemBlackTheme,isMorning);
    }
    @Override
    public void forceUpdateSystemColor() {
        mSearchView2.forceUpdateSystemColor();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSearchView2.onConfigurationChangedImpl(newConfig);
    }
    @Override
    public void onDraw(Canvas c) {
        // The delegate draws after RelativeLayout.onDraw, so anything it paints lies over what the
        // base class drew.
        super.onDraw(c);
        mSearchView2.onDrawImpl(c);
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mSearchView2.onDetachedFromWindowImpl();
    }
    @Override
    public void enterSearchStatus() {
        mSearchView2.enterSearchStatus();
    }
    @Override
    public void exitSearchStatus() {
        mSearchView2.exitSearchStatus();
    }
    @Override
    public void setSearch2EndFuncIconResId(int resId) {
        mSearchView2.setSearch2EndFuncIconResId(resId);
    }
    @Override
    public void onLayout(boolean hasChanged, int l, int top, int r, int bottom) {
        // RelativeLayout positions the children first; the delegate then receives the same change
        // flag and bounds.
        super.onLayout(hasChanged, l, top, r, bottom);
        mSearchView2.onLayoutImpl(hasChanged,l,top,r,bottom);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){
        // The delegate sees each key event first; returning true consumes it and skips the normal
        // RelativeLayout dispatch to focused children.
        if(mSearchView2.dispatchKeyEventImpl(event)){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
