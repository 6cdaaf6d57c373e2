/*
 * Base for message-handling components that keeps the shared state and dispatcher and calls
 * registerMsg() from its constructor, so a subclass's registerMsg runs before that subclass's own
 * constructor body and field initializers.
 */
package com.vivo.themeprocess.plugins.component;

import com.vivo.themeprocess.plugins.data.VAGState;
import com.vivo.themeprocess.plugins.msg.IVAGMsgHandler;
import com.vivo.themeprocess.plugins.msg.VAGMsgDispatcher;

public abstract class BaseComponent implements IVAGMsgHandler {
    protected VAGState mState;
    protected VAGMsgDispatcher mMsgDispatcher;

    public BaseComponent(VAGState state, VAGMsgDispatcher msgDispatcher) {
        mState = state;
        mMsgDispatcher = msgDispatcher;

        registerMsg();
    }

    public abstract void release();
    public abstract String getComponentId();
}
