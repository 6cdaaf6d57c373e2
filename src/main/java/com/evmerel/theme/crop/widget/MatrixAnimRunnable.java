/*
 * Animates the video editor's matrix toward a fold-screen state. Mode 0 takes the crop centre with
 * false and the outer-screen matrix values, and any other mode takes it with true and the
 * inner-screen values. The same centre point is passed as both pairs of coordinates to
 * animateMatrix, and flag is forwarded unchanged.
 */
package com.evmerel.theme.crop.widget;

public final class MatrixAnimRunnable implements Runnable {

    // @type int
    public final int mode;

    public final CropVideoEditorView videoEditor;
    public final boolean flag;

    ////////////////// run

    @Override // java.lang.Runnable
    public final void run() {
        // Here mode 0 means outer, the reverse of ScrollScreenRunnable, where mode 0 means inner.
        switch (mode) {
            case 0:
                float[] outerCenter = videoEditor.getCropCenter(false);
                float outerX = outerCenter[0];
                float outerY = outerCenter[1];
                videoEditor.animateMatrix(outerX, outerY, outerX, outerY, videoEditor.getFoldOuterScreenMatrixValues(), flag);
                break;
            default:
                float[] innerCenter = videoEditor.getCropCenter(true);
                float innerX = innerCenter[0];
                float innerY = innerCenter[1];
                videoEditor.animateMatrix(innerX, innerY, innerX, innerY, videoEditor.getFoldInnerScreenMatrixValues(), flag);
                break;
        }
    }

    //////////////////// constructor

    public MatrixAnimRunnable(CropVideoEditorView cropVideoEditorView, boolean flag, int mode) {
        this.mode = mode;
        videoEditor = cropVideoEditorView;
        this.flag = flag;
    }
}
