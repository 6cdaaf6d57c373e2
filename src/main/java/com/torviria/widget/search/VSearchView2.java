/*
 * Presents a search bar inside a grid-aware relative layout but keeps no search state of its own:
 * the search setters and getters are handed straight to one delegate chosen in the constructor.
 * Construction first sets grid indentation from one ROM style check, then picks SearchViewImpl2 or
 * PopupStyleHelper from a second check. Attach, detach, draw, layout, configuration and
 * window-visibility callbacks run the base class first and then the delegate's matching Impl
 * method. These overrides are final, so subclasses cannot change that order. Key events reach the
 * delegate before normal dispatch, and enabling updates both the base view and the delegate.
 */
package com.torviria.widget.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.responsive.VGridRelativeLayout;

import com.evmerel.theme.widget.search.VSearchView2Interface.SearchListener;
import app.searchview.SearchView2;
import app.searchview.SearchViewImpl2;

import app.popup.PopupStyleHelper;

public class VSearchView2 extends VGridRelativeLayout implements SearchView2 {
    /**
     * Assigned once, as the constructor's last step, and never replaced. The forwarding methods
     * read it without a null check, so they depend on that step having run. Because it is public,
     * callers can also reach the delegate directly.
     */
    public final SearchView2 delegate;

    @Override
    public void setDividerAlpha(float f) {
        delegate.setDividerAlpha(f);
    }

    @Override
    public void setSearchButtonText(int i) {
        delegate.setSearchButtonText(i);
    }

    /**
     * The content background has three overloads: a Bitmap here, and a Drawable or resource id
     * further down. Each is passed on unchanged, so the delegate decides how a call of one form
     * interacts with an earlier call of another.
     */
    @Override
    public void setSearchContentBackground(Bitmap bitmap) {
        delegate.setSearchContentBackground(bitmap);
    }

    @Override
    public void setSearchContentDisableBackground(Drawable drawable) {
        delegate.setSearchContentDisableBackground(drawable);
    }

    @Override
    public void setSearchContentDisableBackground(Bitmap bitmap) {
        delegate.setSearchContentDisableBackground(bitmap);
    }

    /**
     * Used when the view is inflated from XML. It passes R.attr.searchViewStyle2 as the default
     * style attribute, so a style set under that attribute in the theme applies whenever the
     * layout gives none.
     */
    public VSearchView2(Context context, AttributeSet attributeSet){
        this(context, attributeSet, R.attr.searchViewStyle2);
    }

    /**
     * The superclass must be built before grid settings are applied. The delegate is created last,
     * so SearchViewImpl2 is handed a view whose grid settings are already in place.
     */
    public VSearchView2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // 仅国内16风格启用栅格缩进
        if (VRomVersionUtils.isDomesticStyle16(context)) {
            this.setGridIndent(true);
            // The indent style is set only in this branch; the other branch turns grid indent off
            // and does not touch the indent style.
            this.setIndentStyle(1);
        } else {
            this.setGridIndent(false);
        }
        // 按ROM风格选择委托实现
        if (VRomVersionUtils.isDomesticStyle(context)) {
            // SearchViewImpl2 receives the same attribute set and this view as its host, so it can
            // read the layout's XML attributes and work on this view.
            delegate= new SearchViewImpl2(context,attributeSet,this);
        }else {
            // PopupStyleHelper is built with no context or attributes, so XML attributes given to
            // this view are not passed to it.
            delegate = new PopupStyleHelper();
        }
    }

    @Override
    public void setSearchListener(SearchListener searchListener) {
        delegate.setSearchListener(searchListener);
    }

    @Override
    public void setSearchButtonText(CharSequence text) {
        delegate.setSearchButtonText(text);
    }

    @Override
    public void setSearchList(View view) {
        delegate.setSearchList(view);
    }

    @Override
    public void setSearchContentBackground(Drawable drawable) {
        delegate.setSearchContentBackground(drawable);
    }

    @Override
    public void setSearchContentBackground(int searchViewBackgroundResId) {
        delegate.setSearchContentBackground(searchViewBackgroundResId);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if(delegate.dispatchKeyEventImpl(keyEvent)){
            return true;
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public ImageView getEndFuncBtn() {
        return delegate.getEndFuncBtn();
    }

    @Override
    public ImageView getSearchBackImage() {
        return delegate.getSearchBackImage();
    }

    @Override
    public Button getSearchButton() {
        return delegate.getSearchButton();
    }

    @Override
    public EditText getSearchEdit() {
        return delegate.getSearchEdit();
    }

    /**
     * Deprecated, but still forwarded separately from getSearchEdit; whether both return the same
     * EditText depends on the delegate.
     */
    @Deprecated
    @Override
    public EditText getSearchEditor() {
        return delegate.getSearchEditor();
    }

    @Override
    public String getSearchText() {
        return delegate.getSearchText();
    }

    @Override
    public ImageView getStartFuncBtn() {
        return delegate.getStartFuncBtn();
    }

    /**
     * Each hook of this kind below calls super first and then the delegate's Impl method with the
     * same arguments. Swapping the two calls would let the delegate act before the base layout has
     * handled the event.
     */
    @Override
    public final void onAttachedToWindow() {
		super.onAttachedToWindow();
        delegate.onAttachedToWindowImpl();
	}

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChangedImpl(newConfig);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        delegate.onDetachedFromWindowImpl();
    }

    /**
     * In the standard View drawing order, children are drawn after onDraw. Whatever onDrawImpl
     * paints therefore lands above this layout's own content but under its child views.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        delegate.onDrawImpl(canvas);
    }

    /**
     * super.onLayout places the children first. onLayoutImpl then receives the same changed flag
     * and bounds, with the children already positioned.
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        delegate.onLayoutImpl(changed, l, t, r, b);
    }

    @Override
    public void setBackgroundColorResId(int resId) {
        delegate.setBackgroundColorResId(resId);
    }

    @Override
    public void setBlurEnable(boolean isBlurEnable) {
        delegate.setBlurEnable(isBlurEnable);
    }

    @Override
    public void setCardStyle(boolean isCardStyle) {
        delegate.setCardStyle(isCardStyle);
    }

    @Override
    public void setClearIcon(Drawable drawable) {
        delegate.setClearIcon(drawable);
    }

    /**
     * The base view's enabled state changes before the delegate is told, so the delegate reading
     * isEnabled() sees the new value.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        delegate.setEnabledImpl(enabled);
    }

    /**
     * Empty on this view, so calling it directly changes nothing. setEnabled is the call that
     * updates the view and forwards to the delegate's version.
     */
    @Override
    public void setEnabledImpl(boolean enabled) {

    }

    @Override
    public void setFollowSystemColor(boolean isFollowSystemColor) {
        delegate.setFollowSystemColor(isFollowSystemColor);
    }

    @Override
    public void setFollowSystemFillet(boolean isFollowSystemFillet) {
        delegate.setFollowSystemFillet(isFollowSystemFillet);
    }

    @Deprecated
    @Override
    public void setFollowSystemRadius(boolean isFollowSystemRadius) {
        delegate.setFollowSystemRadius(isFollowSystemRadius);
    }

    @Override
    public void setFontScaleLevel(int fontScaleLevels) {
        delegate.setFontScaleLevel(fontScaleLevels);
    }

    @Override
    public void setHintList(String[] hintList) {
        delegate.setHintList(hintList);
    }

    @Override
    public void setHintSwitchSpace(long space) {
        delegate.setHintSwitchSpace(space);
    }

    @Override
    public void setSearch2EndFuncIconResId(int icon) {
        delegate.setSearch2EndFuncIconResId(icon);
    }

    @Override
    public void setSearch2StartFuncIconResId(int icon) {
        delegate.setSearch2StartFuncIconResId(icon);
    }

    @Override
    public void setSearchBackImageResId(int resid) {
        delegate.setSearchBackImageResId(resid);
    }

    @Override
    public void setSearchButtonTextColor(ColorStateList color) {
        delegate.setSearchButtonTextColor(color);
    }

    @Override
    public void setSearchButtonVisibility(boolean visibility) {
        delegate.setSearchButtonVisibility(visibility);
    }

    @Override
    public void setSearchContentMarginEnd(int marginEnd) {
        delegate.setSearchContentMarginEnd(marginEnd);
    }

    @Override
    public void setSearchContentMarginStart(int marginStart) {
        delegate.setSearchContentMarginStart(marginStart);
    }

    @Override
    public void setSearchFirstIcon(Drawable firstIcon) {
        delegate.setSearchFirstIcon(firstIcon);
    }


    @Override
    public void setSearchFirstIconContentDescription(String description) {
        delegate.setSearchFirstIconContentDescription(description);
    }

    @Override
    public void setSearchFirstIconOnClickListener(OnClickListener onClickListener) {
        delegate.setSearchFirstIconOnClickListener(onClickListener);
    }

    @Override
    public void setSearchFirstIconResId(int icon) {
        delegate.setSearchFirstIconResId(icon);
    }

    @Override
    public void setSearchFirstImageVisible(boolean visible) {
        delegate.setSearchFirstImageVisible(visible);
    }

    @Override
    public void setSearchHint(String hint) {
        delegate.setSearchHint(hint);
    }

    @Override
    public void setSearchHintTextColor(int color) {
        delegate.setSearchHintTextColor(color);
    }

    @Override
    public void setSearchIndicatorIcon(Drawable indicatorIcon) {
        delegate.setSearchIndicatorIcon(indicatorIcon);
    }


    @Override
    public void setSearchResultBackground(Drawable drawable) {
        delegate.setSearchResultBackground(drawable);
    }

    @Override
    public void setSearchText(CharSequence text) {
        delegate.setSearchText(text);
    }

    @Override
    public void setSearchTextColor(int textColor) {
        delegate.setSearchTextColor(textColor);
    }

    @Override
    public void setSwitchToNormalWithBack(boolean isNormal) {
        delegate.setSwitchToNormalWithBack(isNormal);
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        delegate.onWindowVisibilityChangedImpl(visibility);
    }

    public void setSearchSecondIcon(Drawable secondIcon) {
    }

    public void setSearchSecondIconOnClickListener(OnClickListener onClickListener) {

    }

    public void setSearchSecondImageVisible(boolean visible) {
    }
}
