/*
 * One-shot global layout listener. On the first layout pass after it is added, it removes itself
 * and refreshes the scroll-dependent decorations once.
 */
package app.dispatch2;

import android.view.ViewTreeObserver;

import com.evmerel.theme.preview.ResLitePreviewBase;

/**
 * 布局变化监听器，等待 RecyclerView 完成布局后刷新条件显示的 UI 元素
 */
public final class PreviewLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ResLitePreviewBase preview;

    public PreviewLayoutListener2(ResLitePreviewBase preview) {
        this.preview = preview;
    }

    /**
     * It must be registered on preview.recyclerView's tree observer, because that is the observer
     * it removes itself from.
     */
    @Override
    public void onGlobalLayout() {
        // 移除全局布局监听器
        preview.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // 布局完成后刷新 UI
        ResLitePreviewBase.updateScrollDecorations(preview);
    }
};
