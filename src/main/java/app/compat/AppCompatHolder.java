/*
 * Holds one shared DownloadServerImpl, created when this class is first initialized.
 */
package app.compat;

import download.DownloadServerImpl;

public abstract class AppCompatHolder {
    public static final DownloadServerImpl appCompatInstance = new DownloadServerImpl();
}
