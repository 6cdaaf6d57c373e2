package com.evmerel.theme.utils;

import android.os.Message;

/**
 * Callback that receives a Message. Each implementer decides what each message means.
 */
public interface MessageHandler2 {
    void handleMessage(Message message);
}
