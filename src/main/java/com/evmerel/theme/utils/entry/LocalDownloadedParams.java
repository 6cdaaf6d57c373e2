package com.evmerel.theme.utils.entry;

/**
 * The JSON parameters of a local downloaded-list query: the resource type to list.
 */
public class LocalDownloadedParams {
    private int resType;

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }
}
