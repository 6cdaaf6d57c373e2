/*
 * Pairs a product version string with an app version string.
 */
package com.evmerel.theme.utils.entry;

public final class VersionInfo {
	/**
	 * Both fields have package access and no constructor sets them, so each stays null until its
	 * setter runs.
	 */
	String productVersion;
	String appVersion;

	public final void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	public final String getProductVersion() {
		return productVersion;
	}

	public final void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public final String getAppVersion() {
		return appVersion;
	}
}
