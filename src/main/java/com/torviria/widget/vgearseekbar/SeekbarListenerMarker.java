/*
 * Declares no members, so implementing it adds no methods.
 */
package com.torviria.widget.vgearseekbar;

public interface SeekbarListenerMarker {
}
