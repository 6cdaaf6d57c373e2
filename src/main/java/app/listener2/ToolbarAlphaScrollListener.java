/*
 * Receives the top alpha computed from scrolling and applies it to the title bar: to the toolbar
 * blur when blurring succeeded, otherwise to the title divider; bottom alpha is ignored.
 */
package app.listener2;

import app.blur.ScrollBlurCallback;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.waterfallpage.view.CuteThemeFragmentOnlineBase;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;

/**
 * 滚动透明度回调
 * <p>
 * 根据滚动计算出的顶部透明度更新标题栏
 */
public final class ToolbarAlphaScrollListener implements ScrollBlurCallback {
    public final CuteThemeFragmentOnlineBase fragment;
    // 标题栏
    public final VTitleBarView titleBar;

    public ToolbarAlphaScrollListener(CuteThemeFragmentOnlineBase fragment,
                                             VTitleBarView titleBar) {
        this.fragment = fragment;
        this.titleBar = titleBar;
    }


    @Override
    public void onScrollTopCalculated(float topAlpha) {
        if (titleBar != null) {
            NewPageRecyclerViewAdapter adapter = fragment.adapter;
            // 空列表时不调整透明度
            boolean isListNotEmpty = adapter != null &&
                    adapter.getCompList() != null &&
                    !adapter.getCompList().isEmpty();
            // With no title bar, no adapter, or a missing or empty component list, the alpha is
            // left as it is, so an empty page keeps its current look while scrolling.
            if (isListNotEmpty) {
                // 根据 VToolbar 模糊状态选择透明度更新方式
                if (titleBar.getVToolbarBlurSuccess()) {
                    titleBar.setVToolbarBlureAlpha(topAlpha);
                } else {
                    titleBar.setTitleDividerAlpha(topAlpha);
                }
            }
        }
    }

    /**
     * Left empty: no bottom element is updated from the computed bottom alpha.
     */
    @Override
    public void onScrollBottomCalculated(float bottomAlpha) {

    }
}
