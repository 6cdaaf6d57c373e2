package com.vivo.livetextsdk.utils;

import android.graphics.RectF;

// Stands in for the live-text SDK's crop window edges: each edge holds one coordinate of the crop
// window (x for LEFT and RIGHT, y for TOP and BOTTOM), shared by every caller.
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    /** The crop window's top never goes above this y, in pixels. */
    public static float sMinCropTopPx = 0f;

    /** The crop window keeps at least this width and height while one edge is dragged. */
    private static final float MIN_CROP_LENGTH_PX = 40f;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void initCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    /** Whether this edge lies outside rect on its own side. */
    public boolean isOutsideMargin(RectF rect) {
        switch (this) {
            case LEFT:
                return coordinate < rect.left;
            case TOP:
                return coordinate < rect.top;
            case RIGHT:
                return coordinate > rect.right;
            default:
                return coordinate > rect.bottom;
        }
    }

    /** Moves this edge to the touch point, kept inside rect and away from the opposite edge. */
    public void updateCoordinate(float x, float y, RectF rect) {
        switch (this) {
            case LEFT:
                coordinate = Math.max(rect.left, Math.min(x, RIGHT.coordinate - MIN_CROP_LENGTH_PX));
                break;
            case TOP:
                coordinate = Math.max(Math.max(rect.top, sMinCropTopPx), Math.min(y, BOTTOM.coordinate - MIN_CROP_LENGTH_PX));
                break;
            case RIGHT:
                coordinate = Math.min(rect.right, Math.max(x, LEFT.coordinate + MIN_CROP_LENGTH_PX));
                break;
            default:
                coordinate = Math.min(rect.bottom, Math.max(y, TOP.coordinate + MIN_CROP_LENGTH_PX));
                break;
        }
    }
}
