/*
 * Extends ResourceListVo with one int, maxCollocationLimit, read and written through a plain
 * getter and setter.
 */
package com.evmerel.theme.ixtavo.net.bean;

public class GalleBexVo extends ResourceListVo{
    private int maxCollocationLimit;
    public int getMaxCollocationLimit() {
        return maxCollocationLimit;
    }

    public void setMaxCollocationLimit(int maxCollocationLimit) {
        this.maxCollocationLimit = maxCollocationLimit;
    }
}
