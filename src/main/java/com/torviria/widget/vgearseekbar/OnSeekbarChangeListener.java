/*
 * Callback contract for a VProgressSeekbarCompat: a progress change carrying an int and a boolean,
 * plus the start and stop of touch tracking.
 */
package com.torviria.widget.vgearseekbar;

public interface OnSeekbarChangeListener {
    void onProgressChanged(final VProgressSeekbarCompat abstractSeekbarNewStyle,
                           final int n, final boolean b);
    void onStartTrackingTouch(final VProgressSeekbarCompat vProgressSeekbarCompat);
    void onStopTrackingTouch(final VProgressSeekbarCompat vProgressSeekbarCompat);
}
