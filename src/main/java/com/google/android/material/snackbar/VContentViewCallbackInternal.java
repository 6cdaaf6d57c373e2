package com.google.android.material.snackbar;

/**
 * The content view of a {@link VBaseTransientBottomBarInternal}: it animates its children when
 * the bar slides in and out.
 */
public interface VContentViewCallbackInternal extends ContentViewCallback {
}
