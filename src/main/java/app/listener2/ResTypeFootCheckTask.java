/*
 * Runnable that updates a theme list's footer according to whether the list fills more than one
 * screen, and logs the resource type with the result.
 */
package app.listener2;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

public final class ResTypeFootCheckTask implements Runnable {
    public final ThemeListFragmentBase fragment;

    public ResTypeFootCheckTask(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ThemeListFragmentBase fragment = this.fragment;
        boolean checkOverOneScreen = ThemeUtils.checkOverOneScreen(fragment.recyclerView);
        ThemeLog.e("ThemeListFragmentBase", "mResType = " + fragment.resListInfo.resType + " , isOverOnsScreen: " + checkOverOneScreen);
        // For resType 13 the footer always gets false, whatever the measured result.
        if (fragment.resListInfo.resType == 13) {
            fragment.footLayout.updateFootLayout(false, false);
        } else {
            fragment.footLayout.updateFootLayout(false, checkOverOneScreen);
        }
    }
}
