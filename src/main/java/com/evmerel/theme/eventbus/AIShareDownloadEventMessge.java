/*
 * Carries a download outcome as a file path and a success flag, both filled in through setters
 * after construction.
 */
package com.evmerel.theme.eventbus;

public class AIShareDownloadEventMessge {

    private String mFilePath;
    /**
     * Stays false until setResult is called.
     */
    private boolean mResult = false;

    public String getFilePath() {
        return mFilePath;
    }

    public boolean getResult() {
        return mResult;
    }

    public void setFilePath(String path) {
        mFilePath = path;
    }

    public void setResult(boolean result) {
        mResult = result;
    }

}
