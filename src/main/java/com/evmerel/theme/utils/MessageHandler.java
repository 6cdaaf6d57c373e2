package com.evmerel.theme.utils;

import android.os.Message;

/**
 * Callback that receives a Message from a page's handler.
 */
public interface MessageHandler {
    void handleMessage(Message message);
}
