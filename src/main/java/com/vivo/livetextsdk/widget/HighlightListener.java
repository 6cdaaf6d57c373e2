/*
 * Has no members; implementing it requires no methods at all.
 */
package com.vivo.livetextsdk.widget;

public interface HighlightListener {
}
