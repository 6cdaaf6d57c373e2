/*
 * On every scroll callback, asks the fragment's scroll helper to recompute the title bar blur from
 * the fragment's recycler view; dx and dy are not passed on, and the callback's own recyclerView
 * argument is not used.
 */
package app.listener2;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.waterfallpage.view.CuteThemeFragmentOnlineBase;

/**
 * TitleBar 滚动监听器
 * <p>
 * 根据滚动位置动态调整 TitleBar 的模糊效果和透明度
 */
public final class TitleBarScrollListener extends RecyclerView.OnScrollListener {
    public final CuteThemeFragmentOnlineBase fragment;
    public final VTitleBarView titleBar;

    public TitleBarScrollListener(CuteThemeFragmentOnlineBase fragment,
                                  VTitleBarView titleBar) {
        this.fragment = fragment;
        this.titleBar = titleBar;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 委托给 RecyclerViewScrollBlur 执行模糊效果更新
        fragment.scrollHelper.updateBlur(
                fragment.recyclerView,
                titleBar,
                null,
                fragment.toolbarScrollHelper
        );
    }
}
