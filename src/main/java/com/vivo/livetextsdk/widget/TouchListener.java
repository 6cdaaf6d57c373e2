package com.vivo.livetextsdk.widget;

/**
 * Marker type only; it declares no methods.
 */
public interface TouchListener {
}
