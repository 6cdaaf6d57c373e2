/*
 * Click listener that delegates to the fragment's scrollToTop and ignores which view was clicked,
 * so one instance can serve several views.
 */
package app.listener2;

import android.view.View;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

/**
 * 滑动到顶部点击事件监听
 * <p>
 * 点击后列表滚动到顶部
 */
public final class ScrollToTopClickListener implements View.OnClickListener {
    public final ThemeListFragmentBase fragment;

    public ScrollToTopClickListener(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.scrollToTop();
    }
}
