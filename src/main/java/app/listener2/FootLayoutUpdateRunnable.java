/*
 * When run, checks whether the recycler view's content exceeds one screen, logs that with the
 * resource type, and updates the footer; the first argument to updateFootLayout is false in both
 * branches.
 */
package app.listener2;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

/**
 * 底部提示文案更新任务
 * <p>
 * 检查列表是否超过一屏，并相应地更新底部提示文案的显示
 */
public final class FootLayoutUpdateRunnable implements Runnable {
    public final ThemeListFragmentBase fragment;

    public FootLayoutUpdateRunnable(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 检查列表内容是否超过一屏
        boolean isOverOneScreen = ThemeUtils.checkOverOneScreen(fragment.recyclerView);
        // 打印调试日志
        ThemeLog.d("ThemeListFragmentBase", "mResType = "
                + fragment.resListInfo.resType + " , isOverOnsScreen: " + isOverOneScreen);

        // 根据 resType 和 isOverOneScreen 更新底部提示文案
        if (fragment.resListInfo.resType == 13) {
            // 资源类型为 13 时不显示底部提示文案
            fragment.footLayout.updateFootLayout(false, false);
        } else {
            // 其他类型根据是否超过一屏决定是否显示提示文案
            fragment.footLayout.updateFootLayout(false, isOverOneScreen);
        }
    }
}
