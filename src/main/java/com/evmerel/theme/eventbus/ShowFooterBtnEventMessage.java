/*
 * Message carrying one footer button flag; the constructor argument replaces the true default, so
 * that default is not what callers observe.
 */
package com.evmerel.theme.eventbus;

public class ShowFooterBtnEventMessage {
    private boolean showFooterBtn = true;


    public ShowFooterBtnEventMessage(boolean show ) {
        this.showFooterBtn = show;
    }

    public boolean isShowFooterBtn () {
        return showFooterBtn;
    }

}
