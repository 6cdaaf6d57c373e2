/*
 * Abstracts one scrolling container for the fast scroller. It reports height, padding, range,
 * position and offsets, exposes an overlay, and accepts size, alpha, hide, task and listener.
 */
package app.scrollbar;

import android.view.ViewGroupOverlay;

import belvelia.TaggedDelegate;

public interface ScrollbarDelegate {
    void hide();

    void setAlpha(int i);

    void setSize(int i, int i2);

    int getViewHeight();

    void setTask(ScrollbarTask scrollbarTask);

    void setListener(TaggedDelegate taggedDelegate);

    int getPadding();

    int getRange();

    int getPosition();

    int getMinOffset();

    int getMaxOffset();

    int getScrollOffset();

    ViewGroupOverlay getOverlay2();
}
