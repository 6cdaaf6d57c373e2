/*
 * Abstract type with no members, passed to SideWidthProvider's width methods.
 */
package com.vivo.rxui.view.sideview;

public abstract class SideWidthStrategy {
}
