/*
 * An exception that stops a download request and carries a final status code the catcher can
 * record. It may also carry the file involved, and a reload flag that stays false until
 * setReloadOrNot is called.
 */
package com.evmerel.theme.resdownload.exception;

import java.io.File;

public class StopRequestException extends Exception {
    public File mFile;
    public boolean mReloadOrNot = false;
    public int mFinalStatus;

    public StopRequestException(int finalStatus, String message) {
        super(message);
        mFile = null;
        mFinalStatus = finalStatus;
    }

    /**
     * Only this constructor attaches a file. The other two leave mFile null.
     */
    public StopRequestException(int finalStatus, String message, File file) {
        super(message);
        mFinalStatus = finalStatus;
        mFile = file;
    }

    public StopRequestException(int finalStatus, String message, Throwable cause) {
        super(message, cause);
        mFile = null;
        mFinalStatus = finalStatus;
    }

    public void setReloadOrNot(boolean reloadOrNot) {
        mReloadOrNot = reloadOrNot;
    }
}
