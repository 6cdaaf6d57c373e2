/*
 * Empty interface that declares no methods or constants.
 */
package com.vivo.rxui.view.sideview;

public interface SideViewCallback {
}
