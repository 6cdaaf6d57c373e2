/*
 * Holds one private boolean flag that starts out false.
 */
package com.evmerel.theme.event;

public final class BooleanHolder {
	private boolean flag = false;

    public BooleanHolder(){
    }
}
