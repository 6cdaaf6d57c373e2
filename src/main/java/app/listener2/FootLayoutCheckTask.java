/*
 * Runnable that refreshes the footer of a theme list after it has been laid out, telling the
 * footer whether the content fills more than one screen.
 */
package app.listener2;

import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;
import com.evmerel.theme.widget.ResListFootLayout;

public final class FootLayoutCheckTask implements Runnable {
    public final CuteThemeListFragmentBase fragment;

    public FootLayoutCheckTask(CuteThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CuteThemeListFragmentBase fragment = this.fragment;
        ResListFootLayout footLayout = fragment.footLayout;
        // Nothing happens without a footer, or for list types other than 6 and 2.
        if (footLayout != null) {
            int listType = fragment.resListInfo.listType;
            if (listType == 6 || listType == 2) {
                // The footer's own height and the list type are included in the one-screen check.
                boolean checkOverOneScreen = ThemeUtils.checkOverOneScreen(fragment.recyclerView, footLayout.getFootViewHeight(), fragment.resListInfo.listType);
                fragment.footLayout.updateFootLayout(false, checkOverOneScreen);
            }
        }
    }
}
