package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

// Stands in for com.vivo.springkit.nestedScroll.NestedDragLayout of the vendor SDK, which the build lacks:
// a LinearLayout that lets its content be dragged past the edge and springs back (the drag itself is left out).
public class NestedDragLayout extends LinearLayout {
    /** Told when a drag past the call distance is released. */
    public interface DragCallback {
        void onCallback();
    }

    /** How far (px) the content must be dragged before the callbacks fire. */
    public int dragCallDistance;
    /** The edge the drag call listens on (3 left, 4 right). */
    public int dragCallMode;
    public final List<DragCallback> dragCallbacks = new ArrayList<>();

    public NestedDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragCallDistance(int distance) {
        dragCallDistance = distance;
    }

    public void setDragCallMode(int mode) {
        dragCallMode = mode;
    }

    public void addDragCallback(DragCallback callback) {
        if (callback != null && !dragCallbacks.contains(callback)) {
            dragCallbacks.add(callback);
        }
    }
}
