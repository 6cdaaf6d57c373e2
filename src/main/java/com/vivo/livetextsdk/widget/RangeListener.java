/*
 * An interface body left empty: no methods, fields or types.
 */
package com.vivo.livetextsdk.widget;

public interface RangeListener {
}
