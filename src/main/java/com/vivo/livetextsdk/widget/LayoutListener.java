/*
 * Interface without methods, so implementers owe nothing to satisfy it.
 */
package com.vivo.livetextsdk.widget;

public interface LayoutListener {
}
