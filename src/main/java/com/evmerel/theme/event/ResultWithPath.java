/*
 * Pairs a boolean result with a file path. The no-argument constructor leaves the result false and
 * the path null, the other constructor sets only the result, and the path is filled in only
 * through its setter.
 */
package com.evmerel.theme.event;

public final class ResultWithPath {
    private boolean result = false;
    private String filePath;

    public ResultWithPath(){
    }

    public ResultWithPath(boolean result) {
        this.result = result;
    }

    public final boolean getResult(){
        return result;
    }

    public final void setResult(boolean result) {
        this.result = result;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final String getFilePath() {
        return filePath;
    }
}
