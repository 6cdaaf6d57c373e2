/*
 * Builds the largest rectangle with width / height = ratio that fits the padded view across its
 * shorter side, centres it along the longer side and applies it as the crop rect. Example: a 1000
 * by 2000 view with padding 50 and ratio 0.5 takes the portrait branch. That gives width 900,
 * height 1800 and top (2000 - 1800) / 2 = 100, so the rect is (50, 100, 950, 1900).
 */
package com.evmerel.theme.crop.widget;

import android.graphics.RectF;

public final class CropRectRunnable implements Runnable {

    public final BaseCropEditorView editorView;
    public final float ratio;

    ////////////////// run

    @Override // java.lang.Runnable
    public final void run() {
        RectF rectF = new RectF();
        BaseCropEditorView baseCropEditorView = editorView;
        int mPadding = baseCropEditorView.getCropPadding();
        // The branch depends only on the view's orientation, not on ratio; a square view takes the
        // else branch and fits its height.
        if (baseCropEditorView.getViewWidth() < baseCropEditorView.getViewHeight()) {
            int viewWidth = baseCropEditorView.getViewWidth() - (mPadding * 2);
            float scaledHeight = viewWidth / ratio;
            rectF.set(mPadding, (baseCropEditorView.getViewHeight() - scaledHeight) / 2.0f, mPadding + viewWidth, baseCropEditorView.getViewHeight() - ((baseCropEditorView.getViewHeight() - scaledHeight) / 2.0f));
        } else {
            int viewHeight = baseCropEditorView.getViewHeight() - (mPadding * 2);
            float height = viewHeight;
            float scaledWidth = height * ratio;
            rectF.set((baseCropEditorView.getViewWidth() - scaledWidth) / 2.0f, mPadding, baseCropEditorView.getViewWidth() - ((baseCropEditorView.getViewWidth() - scaledWidth) / 2.0f), mPadding + viewHeight);
        }
        baseCropEditorView.applyCropRect(rectF, true, true);
    }

    //////////////////// constructor

    public CropRectRunnable(BaseCropEditorView baseCropEditorView, float ratio) {
        editorView = baseCropEditorView;
        this.ratio = ratio;
    }
}
