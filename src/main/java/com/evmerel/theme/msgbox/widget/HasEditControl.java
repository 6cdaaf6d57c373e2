package com.evmerel.theme.msgbox.widget;

/**
 * Lets callers reach a view's EditControl without knowing its concrete class.
 */
public interface HasEditControl {
	EditControl getEditControl();
}
