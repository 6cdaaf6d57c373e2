/*
 * Window focus listener that adapts the status bar for the preview's activity each time the window
 * gains focus; losing focus has no effect.
 */
package com.evmerel.theme.fragment;

import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.utils.ThemeUtils;

public final class PreviewWindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final CuteThemePreviewFragment fragment;

    public PreviewWindowFocusListener(CuteThemePreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        CuteThemePreviewFragment f = this.fragment;
        if (hasFocus) {
            FragmentActivity activity = f.activity;
            // A null activity field skips the adaptation, so a focus gain then changes nothing.
            if (activity != null) {
                ThemeUtils.adaptStatusBar(activity);
            }
        } else {
            int i = CuteThemePreviewFragment.DEFAULT_INT_VALUE;
        }
    }
}
