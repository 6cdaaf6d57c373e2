package com.google.android.material.snackbar;

import android.content.Context;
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
}
