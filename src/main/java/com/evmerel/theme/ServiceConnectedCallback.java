/*
 * Callback for a service connection; its single method has an empty default, so implementers
 * override it only when they react to it.
 */
package com.evmerel.theme;

public interface ServiceConnectedCallback {
    default void onServiceConnected() {
    }
}
