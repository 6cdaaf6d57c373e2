/*
 * Serializable holder for an index and a tag, so the pair can be stored or passed as one object.
 */
package com.evmerel.theme.splash;

import java.io.Serializable;

public class SplashScrollInfo implements Serializable {
    /**
     * Both fields start at -1 until their setters run.
     */
    private int index = -1;
    private int sexTag = -1;

    public int getIndex() {
        return this.index;
    }

    public int getSexTag() {
        return this.sexTag;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSexTag(int sexTag) {
        this.sexTag = sexTag;
    }
}
