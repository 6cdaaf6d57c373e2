/*
 * Both branches first update the processor's scroll-screen flag, passing false as the second
 * argument. They then compute a centre point and move the crop area there, using the matching fold
 * matrix values and forwarding animate. Because setScrollScreen runs first, the centre and matrix
 * values are read after the processor's state has changed.
 */
package com.evmerel.theme.crop.widget;

/**
 * Mode 0 uses the inner-screen crop insets and inner matrix values; any other mode uses the outer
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
                editorView.getProcessor().setScrollScreen(scrollScreen, false);
                float[] innerCenter = editorView.computeScreenMatrixValues(true);
                float innerX = innerCenter[0];
                float innerY = innerCenter[1];
                // The centre is passed as both pairs of coordinates to changeCropArea.
                editorView.changeCropArea(innerX, innerY, innerX, innerY, editorView.getFoldInnerScreenMatrixValues(), animate);
                break;
            default:
                editorView.getProcessor().setScrollScreen(scrollScreen, false);
                float[] outerCenter = editorView.computeScreenMatrixValues(false);
                float outerX = outerCenter[0];
                float outerY = outerCenter[1];
                editorView.changeCropArea(outerX, outerY, outerX, outerY, editorView.getFoldOuterScreenMatrixValues(), animate);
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
