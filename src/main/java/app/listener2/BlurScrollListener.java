package app.listener2;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.waterfallpage.view.ThemeFragmentOnlineBase;

/**
 * On each scroll of an online theme list, recomputes the title bar's blur through the fragment's
 * RecyclerViewScrollBlur and hands the ratios to its TitleBarAlphaCallback.
 */
public final class BlurScrollListener extends RecyclerView.OnScrollListener {
    public final ThemeFragmentOnlineBase fragment;
    public final VTitleBarView titleBar;

    public BlurScrollListener(ThemeFragmentOnlineBase fragment, VTitleBarView titleBar) {
        this.fragment = fragment;
        this.titleBar = titleBar;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.blurHelper.updateBlur(fragment.recyclerView, titleBar, null, fragment.titleBarScrollHandler);
    }
}
