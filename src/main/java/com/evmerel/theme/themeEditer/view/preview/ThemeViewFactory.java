/*
 * Creates a render view model for one of three preview view kinds when invoke runs, using the
 * Context and type captured at construction.
 */
package com.evmerel.theme.themeEditer.view.preview;

import android.content.Context;

import app.callback.ActionCallback;

public final class ThemeViewFactory implements ActionCallback {
    public final Context context;
    public final int viewType;

    public ThemeViewFactory(Context context, int viewType) {
        this.viewType = viewType;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // Type 0 gives the image view, type 1 the picture background, and any other value falls
        // through to the video view.
        return switch(viewType) {
            case 0 -> ThemeImageView.obtainRenderViewModel(context);
            case 1 -> ThemePictureBackgroundView.createRenderViewModel(context);
            default -> ThemeVideoView.lazyRenderViewModel(context);
        };
    }
}
