/*
 * Refreshes the footer of the cute resource list, choosing how it shows by device form and by
 * whether the list subtype is 17.
 */
package com.evmerel.theme.fragment;

import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;

public final class CuteResListFooterUpdater implements Runnable {
    public final CuteResListFragment fragment;

    public CuteResListFooterUpdater(CuteResListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (CommonUtils2.getInstance().isPad()) {
            // On a pad the second flag can be true only for lists other than 17 and the third only
            // for subtype 17, each also needing content taller than one screen, so at most one is
            // true.
            fragment.mFootLayout.updateFootLayout(false,
                    fragment.mResListInfo.subListType != 17
                            && ThemeUtils.checkOverOneScreen(fragment.mRecyclerView),
                    fragment.mResListInfo.subListType == 17
                            && ThemeUtils.checkOverOneScreen(fragment.mRecyclerView));
        } else if (fragment.mResListInfo.subListType == 17) {
            // Phones with subtype 17 update the footer text instead of the footer layout.
            fragment.updateRecyclerViewFooterText();
        } else {
            fragment.mFootLayout.updateFootLayout(false,
                    ThemeUtils.checkOverOneScreen(fragment.mRecyclerView),
                    false);
        }
    }
}
