package app.render2;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A light effect drawn on a canvas: its layers are drawn in the order they were added, each moved
 * to its offset. Every effect gets its own id, which the logs show.
 */
public abstract class EffectBase {
    private static final AtomicInteger nextId = new AtomicInteger();

    public final Context context;
    public final int id;
    /** The name the logs and traces give this effect. */
    public String name;
    /** The frame rate the effect is drawn at; 0 until set. */
    public int fps;
    /** The name of a draw in traces: the name and the frame rate. */
    public String drawTag;
    public final ArrayList<Logger2> layers = new ArrayList<>();

    public EffectBase(Context context) {
        this.context = context;
        this.id = nextId.incrementAndGet();
    }

    public void setName(String name) {
        this.name = name;
    }

    /** A layer already added is not added twice. */
    public void addLayer(Logger2 layer) {
        if (layer != null && !layers.contains(layer)) {
            layers.add(layer);
        }
    }

    public void draw(Canvas canvas) {
        for (Logger2 layer : layers) {
            int count = canvas.save();
            canvas.translate(layer.offsetX, layer.offsetY);
            if (layer.clipCallback != null) {
                layer.clipCallback.clipCanvas(canvas);
            }
            layer.draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    /** Passes the view's new size to the layers' listeners. */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        for (Logger2 layer : layers) {
            if (layer.listener != null) {
                layer.listener.onSizeChanged(w, h, oldw, oldh);
            }
        }
    }
}
