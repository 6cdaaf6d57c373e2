/*
 * Declares no methods, so it serves only as a type.
 */
package com.torviria.widget.vgearseekbar;

public interface TickMarkListener {
}
