/*
 * Empty interface type with no methods to implement.
 */
package com.vivo.livetextsdk.widget;

public interface ShadowListener {
}
