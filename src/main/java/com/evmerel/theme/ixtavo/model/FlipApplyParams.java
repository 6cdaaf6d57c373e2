/*
 * A mutable pair of an int and a String resource id, read and written only through these
 * accessors, without any checks.
 */
package com.evmerel.theme.ixtavo.model;

public class FlipApplyParams {
    private int from;
    private String resId;

    public int getFrom() {
        return from;
    }

    public String getResId() {
        return resId;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }
}
