/*
 * Holds an update flag that defaults to false; setUpdate returns this for chaining, and needUpdate
 * reads the flag.
 */
package com.evmerel.theme.event;

public final class UpdateFlag {
	private boolean update = false;

	public UpdateFlag(){
	}

	public final UpdateFlag setUpdate(boolean update) {
        this.update = update;
        return this;
    }

	public final boolean needUpdate() {
        return update;
    }
}
