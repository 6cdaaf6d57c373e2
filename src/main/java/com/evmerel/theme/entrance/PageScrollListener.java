/*
 * Scroll listener on the theme carousel. On every scroll step it resets the item translation and
 * syncs the page indicator with the item the snap helper would settle on.
 */
package com.evmerel.theme.entrance;

import android.app.Dialog;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public final class PageScrollListener extends RecyclerView.OnScrollListener {
    public final SettingEntranceActivity activity;

    public PageScrollListener(SettingEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        Dialog dialog = SettingEntranceActivity.currentDialog;
        SettingEntranceActivity activity = this.activity;
        activity.updateItemTranslation(0.0f);
        SnapHelper snapHelper = activity.snapHelper;
        RecyclerView.LayoutManager layoutManager = activity.themeRecyclerView.getLayoutManager();
        // Without a layout manager there is nothing to snap to, so the indicator is left as it is.
        if (layoutManager == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView != null) {
            int position = layoutManager.getPosition(snapView);
            if (activity.themeIndexer != null) {
                // The indicator is hidden on the last item, keeping its space (INVISIBLE), and
                // shown on every other item, e.g. with 5 items, position 4 hides it.
                if (position >= activity.recyclerAdapter.getItemCount() - 1) {
                    activity.themeIndexer.setVisibility(4);
                } else {
                    activity.themeIndexer.setVisibility(0);
                }
                // It is given the page together with itemCount - 1, the last index.
                activity.themeIndexer.onPageSelected(position, activity.recyclerAdapter.getItemCount()
                        - 1);
            }
        }
    }
}
