/*
 * Empty interface whose implementers need not define any methods.
 */
package com.vivo.livetextsdk.widget;

public interface ViewStateListener {
}
