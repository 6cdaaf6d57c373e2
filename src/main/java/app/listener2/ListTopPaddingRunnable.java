/*
 * When run, reads the title bar's measured toolbar height, applies it as the recycler view's top
 * padding through two padding helpers, then scrolls the list by that height toward its start.
 */
package app.listener2;

import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ViewPaddingUtils;
import com.evmerel.theme.waterfallpage.view.CuteThemeFragmentOnlineBase;
import com.torviria.core.utils.VViewUtils;

/**
 * List顶部padding动态更新任务
 * <p>
 * 根据 TitleBar 高度调整列表内容的顶部间距
 */
public final class ListTopPaddingRunnable implements Runnable {
    public final CuteThemeFragmentOnlineBase fragment;
    // 标题栏视图
    public final VTitleBarView titleBar;

    public ListTopPaddingRunnable(CuteThemeFragmentOnlineBase fragment,
                                  VTitleBarView titleBar) {
        this.fragment = fragment;
        this.titleBar = titleBar;
    }

    @Override
    public void run() {
        // 获取TitleBar的测量高度
        int titleMarginTop = titleBar.getVToolbarMeasureHeight();
        // 设置RecyclerView的顶部内边距
        VViewUtils.setPaddingTop(fragment.recyclerView, titleMarginTop);
        ViewPaddingUtils.setViewPaddingTop(fragment.recyclerView, titleMarginTop);
        // 列表向上滚动标题栏的高度
        fragment.recyclerView.scrollBy(0, -titleMarginTop);
    }
}
