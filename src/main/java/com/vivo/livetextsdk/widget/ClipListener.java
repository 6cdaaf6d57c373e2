/*
 * Declares no methods, so any class can implement it without adding code.
 */
package com.vivo.livetextsdk.widget;

public interface ClipListener {
}
