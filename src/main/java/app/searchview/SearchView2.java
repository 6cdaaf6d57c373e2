/*
 * Contract for the second search view style in which every method has a default body, so an
 * implementer overrides only what it supports. Setters default to doing nothing, view and text
 * getters return null, and dispatchKeyEventImpl returns false. The Impl methods mirror View
 * callbacks for attach, detach, layout, draw, configuration changes and window visibility, so a
 * host view can forward those calls.
 */
package app.searchview;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import com.evmerel.theme.widget.search.VSearchView2Interface.SearchListener;

public interface SearchView2 {
    /**
     * The overloads take a resource id, a Bitmap, a Drawable or text for the same property; each
     * one is separate, so an implementer must override every form it accepts.
     */
    public default void setSearchButtonText(int id) {}

    public default void setSearchContentBackground(int id) {}

    public default void setSearchContentDisableBackground(Bitmap bitmap) {}

    public default void setSearchButtonText(CharSequence text) {}

    public default void setSearchContentBackground(Bitmap bitmap) {}

    public default void setSearchContentDisableBackground(Drawable d) {}

    public default void setSearchContentBackground(Drawable d) {}

    public default boolean dispatchKeyEventImpl(KeyEvent event) {
        return false;
    }

    /**
     * Callers must handle a null result from each view getter unless the implementation overrides
     * it.
     */
    public default ImageView getEndFuncBtn() {
        return null;
    }

    public default ImageView getSearchBackImage() {
        return null;
    }

    public default Button getSearchButton() {
        return null;
    }

    /**
     * getSearchEdit and getSearchEditor share the same default, so an implementation may override
     * either one or both.
     */
    public default EditText getSearchEdit() {
        return null;
    }

    public default EditText getSearchEditor() {
        return null;
    }

    public default String getSearchText() {
        return null;
    }

    public default ImageView getStartFuncBtn() {
        return null;
    }

    public default void onAttachedToWindowImpl() {}

    public default void onConfigurationChangedImpl(Configuration conf) {}

    public default void onDetachedFromWindowImpl() {}

    public default void onDrawImpl(Canvas canvas) {}

    public default void onLayoutImpl(boolean changed, int l, int t, int r, int b) {}

    public default void onWindowVisibilityChangedImpl(int visibility) {}

    public default void setBackgroundColorResId(int id) {}

    public default void setBlurEnable(boolean e) {}

    public default void setCardStyle(boolean s) {}

    public default void setClearIcon(Drawable d) {}

    public default void setDividerAlpha(float alpha) {}

    public default void setEnabledImpl(boolean enabled) {}

    public default void setFollowSystemColor(boolean f) {}

    public default void setFollowSystemFillet(boolean f) {}

    /**
     * The only default that does real work: it forwards to setFollowSystemFillet, so overriding
     * that one method covers both names.
     */
    public default void setFollowSystemRadius(boolean r) {
        setFollowSystemFillet(r);
    }

    public default void setFontScaleLevel(int level) {}

    public default void setHintList(String[] hint) {}

    public default void setHintSwitchSpace(long space) {}

    public default void setSearch2EndFuncIconResId(int resId) {}

    public default void setSearch2StartFuncIconResId(int resId) {}

    public default void setSearchBackImageResId(int resId) {}

    public default void setSearchButtonTextColor(ColorStateList tintList) {}

    public default void setSearchButtonVisibility(boolean visible) {}

    /**
     * SearchAnimUpdateListener sets content margins through methods with these names on every
     * animation frame.
     */
    public default void setSearchContentMarginEnd(int size) {}

    public default void setSearchContentMarginStart(int size) {}

    public default void setSearchFirstIcon(Drawable d) {}

    public default void setSearchFirstIconContentDescription(String desc) {}

    public default void setSearchFirstIconOnClickListener(View.OnClickListener listener) {}

    public default void setSearchFirstIconResId(int resId) {}

    public default void setSearchFirstImageVisible(boolean visible) {}

    public default void setSearchHint(String hint) {}

    public default void setSearchHintTextColor(int v) {}

    public default void setSearchIndicatorIcon(Drawable d) {}

    public default void setSearchList(View searchList) {}

    public default void setSearchListener(SearchListener searchListener) {}

    public default void setSearchResultBackground(Drawable d) {}

    public default void setSearchText(CharSequence text) {}

    public default void setSearchTextColor(int v) {}

    public default void setSwitchToNormalWithBack(boolean back) {}
}
