/*
 * Click handler that scrolls the fragment's wallpaper list back to its first item, but only while
 * the fragment's curNewState is 0; in any other state it just logs.
 */
package com.evmerel.theme.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.ThemeLog;

public final class EditWallpaperScrollTopClickListener implements View.OnClickListener {
    public final CuteEditWallpaperListFragment fragment;

    public EditWallpaperScrollTopClickListener(CuteEditWallpaperListFragment cuteEditWallpaperListFragment) {
        this.fragment = cuteEditWallpaperListFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        RecyclerView recyclerView = this.fragment.mSettingWallpaperAggregationRv;
        // Nothing happens if the fragment has no list view yet.
        if (recyclerView != null) {
            if (this.fragment.curNewState == 0) {
                // A smooth scroll animates to position 0 instead of jumping.
                recyclerView.smoothScrollToPosition(0);
            } else {
                ThemeLog.d("CuteEditWallpaperListFragment", "RV is Scroll...");
            }
        }
    }
}
