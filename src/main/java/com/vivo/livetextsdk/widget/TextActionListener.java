/*
 * Interface with an empty body; it requires no methods.
 */
package com.vivo.livetextsdk.widget;

public interface TextActionListener {
}
