/*
 * Message with one boolean, false by default; setPushAction stores it in isPointAction and returns
 * this, so creation and setting chain together.
 */
package com.evmerel.theme.eventbus;

public class MsgResetEventMessage {
    private boolean isPointAction = false;

    public MsgResetEventMessage() {
    }

    public MsgResetEventMessage setPushAction(boolean isPointAction){
        this.isPointAction = isPointAction;
        return this;
    }

    public boolean isPointAction() {
        return  isPointAction;
    }
}
