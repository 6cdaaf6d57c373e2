/*
 * Maps control messages arriving on an output-side handler onto connect, setup and release calls
 * that concrete output processors implement, then passes each message on to the base handler.
 */
package com.vivo.videoeditorsdk.element.processor;

import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.MessageHandler;

public abstract class BaseOutputProcessor extends MessageHandler {

    public BaseOutputProcessor(String tag, Element element) {
        super("output-" + tag, 1);
    }

    @Override
    public int onMessageReceived(Message msg) {
        // Other codes get no action here, and the results of connect and setup are dropped.
        switch (msg.what()) {
            case 100:
                connect(msg.peekContent());
                break;
            case 101:
                setup(msg.peekContent());
                break;
            case 102:
                release();
                break;
        }

        return super.onMessageReceived(msg);
    }

    public abstract int connect(KVSet info);

    public abstract int setup(KVSet info);

    /**
     * The default release only stops the runner and returns its result.
     */
    public int release() {
        return stopRunner();
    }
}
