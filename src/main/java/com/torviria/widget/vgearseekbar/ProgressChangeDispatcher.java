/*
 * Adapts platform SeekBar change events according to kind. For kinds 0, 1 and 2, each of the three
 * callbacks passes the stored listener to ListenerHelper.handle. Any other kind casts the listener
 * to OnSeekbarChangeListener and forwards the event with the owning seekbar in place of the
 * platform SeekBar argument.
 */
package com.torviria.widget.vgearseekbar;

import android.widget.SeekBar;

import support.ListenerHelper;

/**
 * SeekBar.OnSeekBarChangeListener that hands events on according to its kind;
 * the default kind forwards them to an OnSeekbarChangeListener.
 */
public final class ProgressChangeDispatcher implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    /**
     * Handed to the listener in the default kind, where it must be a VProgressSeekbarCompat or the
     * cast throws.
     */
    public final VSeekbarBaseCompat seekbar;
    /**
     * Typed Object because its type depends on kind; in the default kind it must be an
     * OnSeekbarChangeListener or null.
     */
    public final Object listener;

    public ProgressChangeDispatcher(VSeekbarBaseCompat seekbar, Object listener, int kind) {
        this.kind = kind;
        this.seekbar = seekbar;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        switch (kind) {
            case 0:
                ListenerHelper.handle(listener);
                break;
            case 1:
                ListenerHelper.handle(listener);
                break;
            case 2:
                ListenerHelper.handle(listener);
                break;
            default:
                // A null listener drops the event. Progress i and the fromUser flag b pass through
                // unchanged.
                if (listener != null) {
                    ((OnSeekbarChangeListener) listener).onProgressChanged((VProgressSeekbarCompat) seekbar, i, b);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0:
                ListenerHelper.handle(listener);
                break;
            case 1:
                ListenerHelper.handle(listener);
                break;
            case 2:
                ListenerHelper.handle(listener);
                break;
            default:
                // The start and stop events pass only the owning seekbar and drop the platform
                // SeekBar argument.
                if (listener != null) {
                    ((OnSeekbarChangeListener) listener).onStartTrackingTouch((VProgressSeekbarCompat) seekbar);
                }
                break;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0:
                ListenerHelper.handle(listener);
                break;
            case 1:
                ListenerHelper.handle(listener);
                break;
            case 2:
                ListenerHelper.handle(listener);
                break;
            default:
                if (listener != null) {
                    ((OnSeekbarChangeListener) listener).onStopTrackingTouch((VProgressSeekbarCompat) seekbar);
                }
                break;
        }
    }
}
