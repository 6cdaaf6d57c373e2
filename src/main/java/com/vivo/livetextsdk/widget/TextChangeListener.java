/*
 * No methods or fields; implementing it costs a class nothing.
 */
package com.vivo.livetextsdk.widget;

public interface TextChangeListener {
}
