/*
 * Runnable that updates a theme list's footer according to whether the list content is taller than
 * one screen, and logs the result.
 */
package app.listener2;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;

public final class FootLayoutUpdateTask implements Runnable {
    public final CuteThemeListFragmentBase fragment;

    public FootLayoutUpdateTask(CuteThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CuteThemeListFragmentBase fragment = this.fragment;
        // This check uses only the list, without the footer height.
        boolean checkOverOneScreen = ThemeUtils.checkOverOneScreen(fragment.recyclerView);
        StringBuilder sb = new StringBuilder("mResType = ");
        sb.append(fragment.resListInfo.resType);
        sb.append(" , isOverOnsScreen: ");
        sb.append(checkOverOneScreen);
        ThemeLog.d("CuteThemeListFragmentBase", sb.toString());
        // For resType 13 the footer is always given false, whatever the measured result.
        if (fragment.resListInfo.resType == 13) {
            fragment.footLayout.updateFootLayout(false, false);
        } else {
            fragment.footLayout.updateFootLayout(false, checkOverOneScreen);
        }
    }
}
