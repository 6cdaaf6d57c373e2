package com.evmerel.theme.crop.widget;

import android.graphics.RectF;

public interface MatrixChangeListener {

    // Called when the matrix in an editor view changes
    void onMatrixChanged(RectF viewRect, RectF imageRect, RectF cropRect, float previousZoom);

} // MatrixChangeListener
