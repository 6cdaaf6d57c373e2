/*
 * Carries no data; the instance's type is its entire content.
 */
package com.evmerel.theme.event;

public final class EmptyMarker {
	public EmptyMarker(){
	}
}
