/*
 * Routes a view click to one of two static handlers on the icon style list screen, picked by the
 * mode fixed at construction.
 */
package com.evmerel.theme.activity;

public final class IconStyleClickListener implements android.view.View.OnClickListener {
    public final int mode;
    public final com.evmerel.theme.activity.CuteIconStyleListActivity activity;

    public IconStyleClickListener(com.evmerel.theme.activity.CuteIconStyleListActivity bc3, int i) {
        mode = i;
        activity = bc3;
    }
    @Override
    public final void onClick(android.view.View vw) {
        android.view.View view = vw;
        // Mode 0 reaches the title scroll-to-top handler; every other value, not only 1, reaches
        // the navigation handler.
        switch (mode) {
            case 0 -> {
                com.evmerel.theme.activity.CuteIconStyleListActivity.onTitleClickScrollToTop(activity, view);
            }
            default -> {
                com.evmerel.theme.activity.CuteIconStyleListActivity.onTitleNavigationClicked(activity, view);
            }
        }
    }
}
