/*
 * Holds a success flag and a file path for a resource package download; both stay mutable after
 * construction through their setters.
 */
package com.evmerel.theme.eventbus;

/*
 * @Description 用于广播h5资源包的下载结果，包含结果成功与否以及文件下载地址
 *              mResult 为true时，成功，否则下载失败
 *              mFilePath 下载地址，在下载失败时为null
 */
public class H5ResDownloadEventMessage {
    private String mFilePath;

    private boolean mResult = false;

    public H5ResDownloadEventMessage() {
        //默认是失败
    }

    /**
     * Sets only the flag, so the path stays null until setFilePath is called, even when result is
     * true.
     */
    public H5ResDownloadEventMessage(boolean result) {

        mResult = result;
    }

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
