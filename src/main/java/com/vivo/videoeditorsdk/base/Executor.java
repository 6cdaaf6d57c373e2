/*
 * Runs Message.ExecuteUnit jobs through its own message handler, named with a numeric suffix from
 * VE.GetId() and using lock mode 1 unless one is given. execute wraps the unit in a message and
 * returns the result of posting it. When waitDone is true, a finish step posts a request to
 * VEMonitor once the unit is done, and that request calls stopRunner on this executor. The
 * executor therefore stops after that one unit.
 */
package com.vivo.videoeditorsdk.base;

import com.vivo.videoeditorsdk.element.VEMonitor;

public class Executor extends MessageHandler {

    public Executor(String name) {
        super(name + "[" + VE.GetId() + "]", 1);
    }

    public Executor(String name, int lockMode) {
        super(name + "[" + VE.GetId() + "]", lockMode);
    }

    public int execute(Message.ExecuteUnit unit, KVSet args, boolean waitDone) {
        Message msg = new Message(unit, this, args);

        if (waitDone) {
            msg.setFinishExecute(new Message.ExecuteUnit() {
                @Override
                public int execute(Message msg) {
                    Message stop = new Message(new Message.ExecuteUnit() {
                        @Override
                        public int execute(Message msg) {
                            return Executor.this.stopRunner();
                        }
                    }, VEMonitor.get());
                    return stop.post();
                }
            });
        }
        return msg.post();
    }

    public int execute(Message.ExecuteUnit unit, KVSet args) {
        return execute(unit, args, false);
    }

    public int stop() {
        return stopRunner();
    }
}
