package com.evmerel.theme.crop.widget;

/**
 * Mode 0 uses the inner-screen crop centre and inner matrix values; any other mode uses the outer
 * ones.
 */
public final class ScrollScreenRunnable implements Runnable {

    // @type int
    public final int mode;

    public final BaseCropEditorView editorView;
    public final boolean scrollScreen;
    public final boolean animate;

    ////////////////// run

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                // The scroll-screen state is set first, so the crop centre below is read after the
                // change.
                editorView.getProcessor().setScrollScreen(scrollScreen, false);
                float[] innerCenter = editorView.getCropCenter(true);
                float innerX = innerCenter[0];
                float innerY = innerCenter[1];
                editorView.animateMatrix(innerX, innerY, innerX, innerY, editorView.innerScreenMatrixValues, animate);
                break;
            default:
                editorView.getProcessor().setScrollScreen(scrollScreen, false);
                float[] outerCenter = editorView.getCropCenter(false);
                float outerX = outerCenter[0];
                float outerY = outerCenter[1];
                editorView.animateMatrix(outerX, outerY, outerX, outerY, editorView.outerScreenMatrixValues, animate);
                break;
        }
    }

    //////////////////// constructor

    public ScrollScreenRunnable(BaseCropEditorView baseCropEditorView, boolean scrollScreen, boolean animate, int mode) {
        this.mode = mode;
        editorView = baseCropEditorView;
        this.scrollScreen = scrollScreen;
        this.animate = animate;
    }
}
