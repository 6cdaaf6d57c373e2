/*
 * Mutable report where downloadState takes one of the three constants and mProgress an int.
 */
package com.evmerel.theme.eventbus;

public class EffectEngineDowloadEventMessage {
    public static final int DOWNLOADING = 1;
    public static final int DOWNLOADED = 2;
    public static final int DOWNLOAD_FAILED = 3;

    /**
     * Defaults to 0, which matches none of the constants.
     */
    public int downloadState;
    public int mProgress;
}
