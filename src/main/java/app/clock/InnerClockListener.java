/*
 * Callback contract for when the inner clock needs redrawing or its thumbnail changes.
 */
package app.clock;

public interface InnerClockListener {
    void onInnerClockNeedUpdate();

    void onInnerClockThumbChange(boolean changed);
}
