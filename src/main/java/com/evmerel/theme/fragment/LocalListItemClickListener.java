/*
 * Bottom toolbar item listener for the local resource list that opens the delete records dialog,
 * whatever position and resPos it receives.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.BottomToolbarUnifiedControlView;

public final class LocalListItemClickListener implements BottomToolbarUnifiedControlView.OnItemClickListener {
    public final CuteResListLocalFragment fragment;

    public LocalListItemClickListener(CuteResListLocalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, int resPos) {
        // Taps that CommonUtils2.isFastClick reports as too quick after the last one are dropped.
        if (!CommonUtils2.isFastClick()) {
            CuteResListLocalFragment.showDelRecordsDialog(this.fragment);
        }
    }
}
