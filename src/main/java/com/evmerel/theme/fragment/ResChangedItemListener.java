/*
 * Handles changes to single items in the behavior wallpaper list. For a ThemeItem whose download
 * state is 1, it stores the paused accessibility hint in the item's extra params. For events of
 * changed type 14, it posts an adapter update for the changed item to the fragment's root view.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ResChangedEventMessage;

import app.listener2.AdapterUpdateTask;

/**
 * 行为壁纸列表页面Fragment的资源项变化监听类
 * 监听资源项变化并更新UI
 */
public final class ResChangedItemListener implements ResChangedEventMessage.ListChangedCallback {

    public final ResChangedEventMessage eventMessage;

    public final BehaviorWallpaperListFragment fragment;

    public ResChangedItemListener(BehaviorWallpaperListFragment listFragment, ResChangedEventMessage resChangedEventMessage) {
        fragment = listFragment;
        eventMessage = resChangedEventMessage;
    }

    @Override
    public void onItemChanged(ComponentVo vo) {
        if (vo instanceof ThemeItem) {
            ThemeItem themeItem = (ThemeItem) vo;
            // The hint is added before the adapter update is posted, so the redrawn row can
            // already read it.
            if (themeItem.getDownloadState() == 1) {
                themeItem.putExtraParams("downloadPauseHint",
                        fragment.context.getString(R.string.talkback_paused));
            }
        }
        // Only type 14 causes a redraw; other event types just update the hint.
        if (eventMessage.getChangedType() == 14) {
            View view = fragment.rootView;
            if (view != null) {
                // Posting to the root view runs the update on the UI thread. It is skipped when
                // the view is null because no view has been created yet, or it has been cleared.
                view.post(new AdapterUpdateTask(fragment, false, vo));
            }
        }
    }
}
