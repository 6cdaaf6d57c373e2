/*
 * Carries a single success flag, set at construction and publicly readable.
 */
package com.evmerel.theme.eventbus;

public class ResTryEndLoadingEventMessage {

	public boolean success;

	public ResTryEndLoadingEventMessage(boolean success) {
		this.success = success;
	}
}
