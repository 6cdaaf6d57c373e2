/*
 * Bundles a path, a resource type and a resource id into one event object, all public and set by
 * the constructor.
 */
package com.evmerel.theme.eventbus;

public class ResCopyEventMessage {
	private static final String TAG = "ResCopyEventMessage";
	public String path;
	public int resType;
	public String resId;

	public ResCopyEventMessage(String path, int resType, String resId) {
		this.path = path;
		this.resType = resType;
		this.resId = resId;
	}

}
