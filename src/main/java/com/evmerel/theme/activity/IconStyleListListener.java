/*
 * Lets the icon style list screen take two callbacks through one object: span-count changes from
 * the recycler widget and blur results. Each is passed unchanged to a static handler on the
 * screen.
 */
package com.evmerel.theme.activity;

import app.blur.BlurSuccessListener;

public final class IconStyleListListener implements com.torviria.widget.recyclerview.b_2, BlurSuccessListener {
    public final com.evmerel.theme.activity.CuteIconStyleListActivity activity;

    public IconStyleListListener(com.evmerel.theme.activity.CuteIconStyleListActivity bc3) {
        activity = bc3;
    }
    @Override
    public final void onSpanChange(int i) {
        com.evmerel.theme.activity.CuteIconStyleListActivity.onSpanCountChanged(activity, i);
    }
    @Override
    public final void isBlurSuccess(boolean z) {
        com.evmerel.theme.activity.CuteIconStyleListActivity.onBlurChangedForActivity(activity, z);
    }
}
