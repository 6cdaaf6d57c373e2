/*
 * Callbacks through which the store service manager reports download, version and disconnect
 * results to its owner.
 */
package app.cpd;

public interface AppStoreCallback {


	public void getAppStoreDownAppSuccess();

	public void getAppStoreEditionSuccess();

	public void serviceDisconnected();

}
