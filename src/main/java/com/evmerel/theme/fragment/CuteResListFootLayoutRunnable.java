/*
 * Updates the resource list fragment's footer as posted work, doing nothing while the host
 * activity is finishing, when the footer or recycler view is missing, or for sub-list type 17.
 */
package com.evmerel.theme.fragment;

import android.app.Activity;
import android.content.Context;

import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.recyclerview.VRecyclerView;

public final class CuteResListFootLayoutRunnable implements Runnable {
    public final CuteResListFragment fragment;

    public CuteResListFootLayoutRunnable(CuteResListFragment cuteResListFragment) {
        this.fragment = cuteResListFragment;
    }

    @Override
    public final void run() {
        boolean z;
        CuteResListFragment cuteResListFragment = this.fragment;
        Context context = cuteResListFragment.mContext;
        if ((context instanceof Activity) && !((Activity) context).isFinishing() && cuteResListFragment.mFootLayout != null) {
            VRecyclerView vRecyclerView = cuteResListFragment.mRecyclerView;
            if (vRecyclerView != null && cuteResListFragment.mResListInfo.subListType != 17) {
                // z ends up true only when the content exceeds one screen, the list type is not 1
                // and mHasMoreTheme is false; for example, a two-screen list of type 2 with no
                // more themes gives true, and any other combination gives false.
                if (ThemeUtils.checkOverOneScreen(vRecyclerView)) {
                    int listType = cuteResListFragment.mResListInfo.listType;
                    z = true;
                    if (listType == 1 || cuteResListFragment.mHasMoreTheme) {
                        z = false;
                    }
                } else {
                    z = false;
                }
                // The first and third arguments are always false here; only the middle one varies.
                cuteResListFragment.mFootLayout.updateFootLayout(false, z, false);
            }
        }
    }
}
