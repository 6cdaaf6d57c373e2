/*
 * Defines a one-method contract that lets callers obtain an object's EditControl without knowing
 * its concrete type.
 */
package com.evmerel.theme.msgbox.widget;

import app.msgbox.holder.EditControl;

public interface HasEditControl {
	EditControl getEditControl();
}
