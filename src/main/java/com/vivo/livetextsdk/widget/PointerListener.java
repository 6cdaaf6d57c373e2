/*
 * Carries no methods or constants, so implementing it is free.
 */
package com.vivo.livetextsdk.widget;

public interface PointerListener {
}
