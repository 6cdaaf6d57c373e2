/*
 * Download progress message with two public int fields; three state constants are declared for
 * downloadState, and both fields start at 0.
 */
package com.evmerel.theme.eventbus;

public class LockEngineDowloadEventMessage {
    public int mProgress;//下载进度
    public int downloadState;//下载状态
    public static final int DOWNLOADING  = 1;
    public static final int DOWNLOADED  = 2;
    public static final int DOWNLOAD_FAILED  = 3;
}
