package com.torviria.widget.vgearseekbar;

/**
 * Marker interface with no members.
 */
public interface SeekbarCallback {
}
