/*
 * Pushes the online preview list below the toolbar. It sets the list's top padding to the
 * toolbar's measured height, turns off clipping to padding so rows still draw under the toolbar
 * while scrolling, and scrolls toward the start by the same height.
 */
package com.evmerel.theme.fragment;

/**
 * 在线预览页面Fragment的顶部填充任务类
 */
public final class ToolbarPaddingTask implements Runnable {
    public final CuteThemePreviewFragment fragment;

    public ToolbarPaddingTask(CuteThemePreviewFragment preview) {
        fragment = preview;
    }

    @Override
    public void run() {
        CuteThemePreviewFragment context = fragment;
        // The height is read when the task runs, so the task must run after the toolbar has been
        // measured, or the padding would be 0.
        int vToolbarMeasureHeight = context.toolbar.getVToolbarMeasureHeight();
        context.recyclerView.setClipToPadding(false);
        context.recyclerView.setPadding(context.recyclerView.getPaddingStart(), vToolbarMeasureHeight, context.recyclerView.getPaddingEnd(), context.recyclerView.getPaddingBottom());
        context.recyclerView.scrollBy(0, -vToolbarMeasureHeight);
    }
}
