// Stands in for the SystemUI plugin interface com.android.systemui.plugins.IVAGLayer: a layer
// of the VAG render engine as plugins see it (its textures, sizes, rectangles and values).
package com.android.systemui.plugins;

import android.graphics.Rect;
import android.util.Size;

import java.util.List;

public interface IVAGLayer {
    boolean isKeySupport(int key);

    Object getValue(int key);

    void setValue(int key, Object value);

    int getViewType();

    int getInTexId();

    Size getInTexSize();

    Size getInScreenSize();

    Size getOutScreenSize();

    Rect getFromRect();

    List<Rect> getInScreenTexFromRects();

    List<Rect> getInScreenExpandTexFromRects();

    List<Rect> getOutScreenTexFromRects();

    List<Rect> getOutScreenExpandTexFromRects();

    int getOutFboId();

    Size getOutFboSize();

    List<Integer> getInTexIds();

    List<Size> getInTexSizes();

    String getRenderParams();

    List<Integer> getExpandTexs();

    List<Size> getExpandTexSizes();

    float[] getVertMat();

    Size getOriginImageSize();

    List<Integer> getMaskTexIds();

    List<Integer> getExpandStatus();
}
