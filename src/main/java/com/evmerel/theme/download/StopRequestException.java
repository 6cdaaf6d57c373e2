/*
 * Signals that a download request has to stop, carrying a final status code and message, plus an
 * optional file and a reload flag for whoever catches it.
 */
package com.evmerel.theme.download;

import java.io.File;

class StopRequestException extends Exception {
    public File mFile;
    public int mFinalStatus;
    public boolean mReloadOrNot;

    public StopRequestException(int finalStatus, String message) {
        super(message);
        this.mReloadOrNot = false;
        this.mFile = null;
        this.mFinalStatus = finalStatus;
    }

    /**
     * The file is assigned after the null default, so this is the only constructor that leaves
     * mFile set.
     */
    public StopRequestException(int finalStatus, String message, File file) {
        super(message);
        this.mReloadOrNot = false;
        this.mFile = null;
        this.mFinalStatus = finalStatus;
        this.mFile = file;
    }

    public StopRequestException(int finalStatus, String message, Throwable throwable) {
        super(message, throwable);
        this.mReloadOrNot = false;
        this.mFile = null;
        this.mFinalStatus = finalStatus;
    }

    /**
     * Every constructor starts the flag as false, so callers use this setter to mark the stop as
     * needing a reload.
     */
    public void setReloadOrNot(boolean replacedOrNot) {
        this.mReloadOrNot = replacedOrNot;
    }
}
