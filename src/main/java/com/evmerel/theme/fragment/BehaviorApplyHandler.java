/*
 * Passes theme items from messages to the behavior wallpaper list fragment. handleMessage casts
 * the message's obj to a ThemeItem and hands it to the fragment's handleBehaviorApply on the
 * thread this handler is bound to.
 */
package com.evmerel.theme.fragment;

import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.common.ThemeItem;

/**
 * 行为壁纸列表页面Fragment的应用处理类
 * 将消息中的ThemeItem交给Fragment处理
 */
public final class BehaviorApplyHandler extends Handler {
    public final BehaviorWallpaperListFragment fragment;

    public BehaviorApplyHandler(BehaviorWallpaperListFragment context) {
        fragment = context;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The sender must put a ThemeItem, or null, in obj; any other type fails this cast with a
        // ClassCastException.
        ThemeItem mThemeItem = (ThemeItem) message.obj;
        fragment.handleBehaviorApply(mThemeItem);
    }
}
