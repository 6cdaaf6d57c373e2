package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;

import app.canvas.effect.BaseCanvasEffect;
import app.render2.StrokeMeshBuilder;

import java.util.ArrayList;

/**
 * Stands in for the vendor light-effect library's base of effects drawn around a shape: the shape
 * path, the vibrancy settings of the view, and stroke meshes built along the path. Layers and
 * animation groups are those of a canvas effect.
 */
public abstract class BaseLightEffect extends BaseCanvasEffect {
    private static final float SAMPLE_STEP = 4.0f;

    public Path shapePath;
    /** Whether the view's vibrancy effect is on, and its level. */
    public boolean vibrancyEnabled;
    public int vibrancyLevel;

    public BaseLightEffect(Context context) {
        super(context);
    }

    public void setShapePath(Path path) {
        this.shapePath = path;
        refreshEffect();
    }

    /** Asks the view that shows this effect to draw again. */
    public void refreshEffect() {
        refresh();
    }

    /**
     * A stroke mesh along the shape path, sampled every few pixels, reaching width times scale to
     * one side of the path and width to the other. Empty without a path.
     */
    public StrokeMeshBuilder buildStrokeMesh(float width, float scale) {
        StrokeMeshBuilder builder = new StrokeMeshBuilder();
        if (shapePath == null) {
            return builder;
        }
        ArrayList<Float[]> polylines = new ArrayList<>();
        PathMeasure measure = new PathMeasure(shapePath, false);
        float[] pos = new float[2];
        do {
            float length = measure.getLength();
            int count = Math.max(2, (int) (length / SAMPLE_STEP) + 1);
            Float[] polyline = new Float[count * 2];
            for (int i = 0; i < count; i++) {
                measure.getPosTan(length * i / (count - 1), pos, null);
                polyline[i * 2] = pos[0];
                polyline[i * 2 + 1] = pos[1];
            }
            polylines.add(polyline);
        } while (measure.nextContour());
        builder.buildMesh(polylines, width * scale, width);
        return builder;
    }
}
