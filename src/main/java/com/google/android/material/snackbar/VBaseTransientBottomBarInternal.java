package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's snackbar: Material's transient bottom bar, plus the action click listener and
 * the single legacy callback that {@link VSnackbarInternal} keeps.
 */
public abstract class VBaseTransientBottomBarInternal<B extends VBaseTransientBottomBarInternal<B>>
        extends BaseTransientBottomBar<B> {
    /** Runs when the action button is clicked, before the bar is dismissed. */
    public View.OnClickListener mActionViewListener;
    /** The callback set through setCallback; it replaces the previous one. */
    public BaseCallback<B> callback;

    protected VBaseTransientBottomBarInternal(Context context, ViewGroup parent, View content,
            VContentViewCallbackInternal contentViewCallback) {
        super(context, parent, content, contentViewCallback);
    }

    /** Whether the bar moves up by the system bars' insets. */
    public void setWindowInsetEffect(boolean enabled) {
        getView().setFitsSystemWindows(enabled);
        getView().requestApplyInsets();
    }

    /** Rounds the bar's background, when it is a shape, to the given radius in pixels. */
    public void setBackgroundCorner(float radius) {
        Drawable background = getView().getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setCornerRadius(radius);
        }
    }

    /** Removes the callback set through setCallback. */
    public void clearCallback() {
        if (callback != null) {
            removeCallback(callback);
            callback = null;
        }
    }

    /** Drops the listeners so that a dismissed bar holds nothing of its caller. */
    public void releaseObj() {
        mActionViewListener = null;
        clearCallback();
    }
}
