/*
 * Wraps one public boolean flag, set by the constructor and still mutable.
 */
package com.evmerel.theme.event;

public final class FlagValue {
	public boolean flag;

    public FlagValue(boolean Flag) {
        this.flag = Flag;
    }
}
