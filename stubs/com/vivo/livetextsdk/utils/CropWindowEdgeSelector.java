package com.vivo.livetextsdk.utils;

import android.graphics.RectF;

import app.util2.CropEdgeConstraint;
import app.util2.CropEdgeUpdater;

// Stands in for the live-text SDK's crop window handles: which edges a touch moves. A corner moves
// two edges, a side one, CENTER moves the whole window, NOTCLICK nothing.
public enum CropWindowEdgeSelector {
    TOP_LEFT(new CropEdgeUpdater(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new CropEdgeUpdater(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new CropEdgeUpdater(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new CropEdgeUpdater(Edge.BOTTOM, Edge.RIGHT)),
    LEFT(new CropEdgeUpdater(Edge.LEFT, null)),
    TOP(new CropEdgeUpdater(Edge.TOP, null)),
    RIGHT(new CropEdgeUpdater(Edge.RIGHT, null)),
    BOTTOM(new CropEdgeUpdater(Edge.BOTTOM, null)),
    CENTER(new CropEdgeConstraint(null, null)),
    NOTCLICK(new CropEdgeUpdater(null, null));

    private final CropEdgeUpdater updater;

    CropWindowEdgeSelector(CropEdgeUpdater updater) {
        this.updater = updater;
    }

    public void updateCropWindow(float x, float y, RectF imageRect) {
        updater.applyBounds(x, y, imageRect);
    }
}
