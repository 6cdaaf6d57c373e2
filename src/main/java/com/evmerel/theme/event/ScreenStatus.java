/*
 * Holds one screen-status boolean, false until setScreenStatus is called; getScrrenStatus reads it
 * back.
 */
package com.evmerel.theme.event;

public final class ScreenStatus {
	private boolean screenStatus;

	public ScreenStatus(){
	}

	public final void setScreenStatus(boolean screenStatus) {
	    this.screenStatus = screenStatus;
	}

	public final boolean getScrrenStatus() {
	    return screenStatus;
	}
}
