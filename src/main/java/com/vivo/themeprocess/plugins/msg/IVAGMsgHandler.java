/*
 * Contract for handlers that VAGMsgDispatcher routes messages to by message id.
 */
package com.vivo.themeprocess.plugins.msg;

public interface IVAGMsgHandler {
    Object handleMsg(int type, String msgId, String msg, Object[] args, boolean forceSyn);
    void registerMsg();
}
