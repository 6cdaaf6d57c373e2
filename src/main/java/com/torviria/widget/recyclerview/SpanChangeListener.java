/*
 * Callback that receives a new span value through onSpanChange.
 */
package com.torviria.widget.recyclerview;

public interface SpanChangeListener {
    void onSpanChange(int span);
}
