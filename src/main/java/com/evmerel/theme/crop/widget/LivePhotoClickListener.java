/*
 * Routes clicks on LivePhotoSwitchButtonLayout to one of two static handlers, passing the context,
 * the layout and the clicked view. Mode 0 goes to handleVideoButtonClick and any other mode to
 * handleScrollButtonClick; callers choose the mode only through which constructor they use.
 */
package com.evmerel.theme.crop.widget;

import android.content.Context;
import android.view.View;

/**
 * Click listener implementation for LivePhotoSwitchButtonLayout buttons.
 * Handles different button actions based on the mode parameter.
 */
public final class LivePhotoClickListener implements View.OnClickListener {

    public final int mode;

    public final Context context;

    // @type LivePhotoSwitchButtonLayout
    public final LivePhotoSwitchButtonLayout layout;

    ////////////////// onClick

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                LivePhotoSwitchButtonLayout.handleVideoButtonClick(context, layout, view);
                return;
            default:
                LivePhotoSwitchButtonLayout.handleScrollButtonClick(context, layout, view);
                return;
        }
    }

    //////////////////// constructor

    public LivePhotoClickListener(Context context, LivePhotoSwitchButtonLayout livePhotoSwitchButtonLayout) {
        // Putting the context first selects the scroll-button handler.
        mode = 1;
        this.context = context;
        layout = livePhotoSwitchButtonLayout;
    }

    public LivePhotoClickListener(LivePhotoSwitchButtonLayout livePhotoSwitchButtonLayout, Context context) {
        // Putting the layout first selects the video-button handler; swapping the arguments
        // silently switches handlers.
        mode = 0;
        layout = livePhotoSwitchButtonLayout;
        this.context = context;
    }
}
