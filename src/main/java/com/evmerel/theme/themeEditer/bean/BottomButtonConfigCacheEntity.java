package com.evmerel.theme.themeEditer.bean;

import android.view.View;

import com.evmerel.theme.themeEditer.widget.BottomButtonConfig;

/**
 * A bottom button's config kept with the view that was inflated for it (null while no view is
 * built yet).
 */
public class BottomButtonConfigCacheEntity {
    private final BottomButtonConfig config;
    private final View button;

    public BottomButtonConfigCacheEntity(BottomButtonConfig config, View button) {
        this.config = config;
        this.button = button;
    }

    public BottomButtonConfig getConfig() {
        return config;
    }

    public View getButton() {
        return button;
    }
}
