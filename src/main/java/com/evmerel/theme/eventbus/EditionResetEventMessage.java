/*
 * Message carrying one edition total count; the setter returns the same instance, so creating and
 * filling it fits in one expression, and the count stays 0 otherwise.
 */
package com.evmerel.theme.eventbus;

public class EditionResetEventMessage {

    private int editionTotalNum = 0;

    public EditionResetEventMessage() {
    }

    public EditionResetEventMessage setEditionTotalNum(int totalNum){
        editionTotalNum = totalNum;
        return this;
    }

    public int geteditionTotalNum() {
        return editionTotalNum;
    }
}
