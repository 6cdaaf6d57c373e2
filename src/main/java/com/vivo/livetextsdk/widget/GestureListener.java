/*
 * Marker type with no methods; implementing it adds no obligations.
 */
package com.vivo.livetextsdk.widget;

public interface GestureListener {
}
