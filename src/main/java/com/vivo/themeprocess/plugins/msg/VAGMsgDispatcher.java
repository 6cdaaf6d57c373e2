/*
 * Routes each message to the single handler registered under its id, kept in a plain HashMap
 * without synchronization. Registering an id again replaces the earlier handler, and a null
 * handler is ignored. An unknown id is logged and yields null, as does a handler that returns
 * null.
 */
package com.vivo.themeprocess.plugins.msg;

import com.vivo.themeprocess.utils.MgrVLog;

import java.util.HashMap;
import java.util.Map;

public class VAGMsgDispatcher {
    private static final String TAG = "VAGMsgDispatcher";
    private Map<String, IVAGMsgHandler> mMsgHandlerMap = new HashMap<>();

    public void clear() {
        mMsgHandlerMap.clear();
    }

    public Object dispatchMsg(int type, String id, String json, Object[] args, boolean forSync) {
        IVAGMsgHandler msgHandler = mMsgHandlerMap.get(id);
        Object obj = null;
        if (msgHandler != null) {
            obj = msgHandler.handleMsg(type, id, json, args, forSync);
        } else {
            MgrVLog.e(TAG, "dispatchMsg msgId is not register: " + id);
        }
        return obj;
    }

    public void registerMsg(String id, IVAGMsgHandler iMsgHandler) {
        if (iMsgHandler != null) {
            MgrVLog.d(TAG, "registerMsg msgId: " + id);
            mMsgHandlerMap.put(id, iMsgHandler);
        }
    }

}
