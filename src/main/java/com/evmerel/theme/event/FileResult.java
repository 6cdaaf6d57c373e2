/*
 * Pairs a file path with a boolean result that stays false until setResult is called.
 */
package com.evmerel.theme.event;

public final class FileResult {
    private String filePath;
    private boolean result = false;

    public FileResult(){
    }

    public final void setResult(boolean result) {
        this.result = result;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
