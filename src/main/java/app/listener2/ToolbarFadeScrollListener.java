/*
 * On each scroll, fades the membership entrance background by scroll offset relative to the header
 * layout height, then hides the footer text; fragment.firstLoad records whether the fade has shown
 * the background, so the reset to 0 on upward scroll happens once.
 */
package app.listener2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase;

/**
 * 背景渐变滚动监听器
 * <p>
 * 根据滚动距离调整会员入口背景的透明度，并隐藏尾部提示文案
 */
public final class ToolbarFadeScrollListener extends RecyclerView.OnScrollListener {
    public final com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase fragment;

    public ToolbarFadeScrollListener(com.evmerel.theme.waterfallpage.view.CuteThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override()
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (fragment.memberEntranceBackground == null) {
            return;
        }
        //当前滚动距离
        int scrollOffset = fragment.recyclerView.computeVerticalScrollOffset();
        //没有头部区域时完全显示背景
        if (fragment.handHeightLayout == null) {
            fragment.memberEntranceBackground.setAlpha(1.0f);
        } else {
            int height = fragment.handHeightLayout.getHeight();
            // 头部区域有高度且滚动距离不小于其高度时，按滚动距离设置背景透明度
            if (height > 0 && scrollOffset >= height) {
                // Alpha is offset / height / 2: with height 200, offset 200 gives 0.5 and offset
                // 400 gives 1.0; larger offsets give larger values.
                float pre = scrollOffset * 1.0f / height / 2;
                // Scrolling up past the header while firstLoad is false leaves the background
                // unchanged.
                if (dy < 0 && !fragment.firstLoad) {
                    return;
                }
                fragment.firstLoad = true;
                fragment.memberEntranceBackground.setAlpha(pre);
            } else {
                // 向下滑动且背景已显示时不处理；向上滑动时隐藏背景
                if (dy > 0 && fragment.memberEntranceBackground.getAlpha() > 0f) {
                    return;
                }
                // Only an upward scroll with firstLoad set hides the background, so it is reset to
                // 0 once per fade.
                if (dy < 0 && fragment.firstLoad) {
                    fragment.firstLoad = false;
                    fragment.memberEntranceBackground.setAlpha(0f);
                }
            }
        }
        //尾部提示文案隐藏
        if (fragment.footLayout != null && fragment.footLayout.footText != null) {
            fragment.footLayout.footText.setVisibility(View.INVISIBLE);
        }
    }
}
