/*
 * No methods are declared here; implementing it needs no code.
 */
package com.vivo.livetextsdk.widget;

public interface MenuListener {
}
