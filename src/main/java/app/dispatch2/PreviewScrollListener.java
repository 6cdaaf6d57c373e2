/*
 * Refreshes the preview's scroll-dependent decorations on every scroll callback from the list,
 * whatever the direction or distance.
 */
package app.dispatch2;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.preview.ResLitePreviewBase;

/**
 * 列表滚动监听器，在滚动时触发 UI 刷新
 */
public final class PreviewScrollListener extends RecyclerView.OnScrollListener {
    public final ResLitePreviewBase preview;

    public PreviewScrollListener(ResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dx and dy go only to super. The decorations are refreshed from the preview alone.
        super.onScrolled(recyclerView, dx, dy);
        // 滑动发生时，根据滚动位置更新 UI
        ResLitePreviewBase.updateScrollDecorations(preview);
    };
}
