/*
 * Keeps the full-image preview fragment's themeItem field matched to an observed source by
 * overwriting it on every change, whatever value arrives.
 */
package com.evmerel.theme.fragment;

import androidx.lifecycle.Observer;

import com.evmerel.theme.common.ThemeItem;

public final class FullImagePreviewItemObserver implements Observer<ThemeItem> {
    public final CuteResFullImagePreviewFragment fragment;

    public FullImagePreviewItemObserver(CuteResFullImagePreviewFragment cuteResFullImagePreviewFragment) {
        this.fragment = cuteResFullImagePreviewFragment;
    }

    @Override
    public void onChanged(ThemeItem curItem) {
        this.fragment.themeItem = curItem;
    }
}
