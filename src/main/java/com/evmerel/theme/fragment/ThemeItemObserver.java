/*
 * LiveData observer that copies each emitted ThemeItem into the full-screen icon preview
 * fragment's themeItem field. The untyped onChanged casts the value and passes it to the typed
 * one.
 */
package com.evmerel.theme.fragment;

import androidx.lifecycle.Observer;

import com.evmerel.theme.common.ThemeItem;

public final class ThemeItemObserver implements Observer {
    public final CuteThemeIconPreviewFullScreenFragment fragment;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        onChanged((ThemeItem) obj);
    }

    public ThemeItemObserver(CuteThemeIconPreviewFullScreenFragment cuteThemeIconPreviewFullScreenFragment) {
        this.fragment = cuteThemeIconPreviewFullScreenFragment;
    }

    public void onChanged(ThemeItem themeItem) {
        // A null emission sets the field to null.
        this.fragment.themeItem = themeItem;
    }
}
