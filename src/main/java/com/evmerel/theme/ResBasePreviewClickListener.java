/*
 * The click-time arguments are captured at construction so the call fits the one-argument
 * View.OnClickListener shape; the clicked view itself is not used.
 */
package com.evmerel.theme;

import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

import android.view.View;

import com.evmerel.theme.rich.cpd.bean.CpdAdBean;

/**
 * Click handler that forwards to ResBasePreview.handleCpdAppClick, passing the theme name, title, path
 * and callback given at construction unchanged.
 */
public class ResBasePreviewClickListener implements View.OnClickListener {
    /**
     * All five values are fixed at construction and cannot be reassigned.
     */
    public final ResBasePreview preview;
    public final String themeName;
    public final String themeTitle;
    public final String themePath;
    public final CpdAdBean resultCallback;
    public ResBasePreviewClickListener(ResBasePreview preview, final String themeName, final String themeTitle, final String themePath, CpdAdBean resultCallback) {
        this.preview = preview;
        this.themeName = themeName;
        this.themeTitle = themeTitle;
        this.themePath = themePath;
        this.resultCallback = resultCallback;
    }
    public void onClick(View view) {
        // Besides the captured values, every click passes the same fixed arguments 1 and true.
        ResBasePreview.handleCpdAppClick(preview, themeName, themeTitle, themePath, resultCallback, 1, true);
    }
}
