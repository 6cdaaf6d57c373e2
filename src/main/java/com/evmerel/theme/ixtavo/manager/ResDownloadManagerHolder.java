/*
 * Holds the shared ResDownloadManager2 instance, created when the class loads.
 */
package com.evmerel.theme.ixtavo.manager;

public abstract class ResDownloadManagerHolder {
    public static final ResDownloadManager2 instance = new ResDownloadManager2();

}
