/*
 * Receives messages from the remote service and hands each one to the manager's handler as a
 * Message, with what set to 0x65 and the Msg as obj.
 */
package app.syribex;

import android.os.Message;

import app.msg.ReceiveMsgListenerStub;

import com.baidu.shop.Msg;

public final class ReceiveMsgListener extends ReceiveMsgListenerStub {
    public final SkinServiceConnection connection;

    public ReceiveMsgListener(final SkinServiceConnection connection) {
        this.connection = connection;
        // Binds this object to the descriptor, so queryLocalInterface on it returns this object
        // within the same process.
        this.attachInterface(this, "com.baidu.shop.IReceiveMsgListener");
    }

    public void onReceive(final Msg msg) {
        SyriBexAbilityManager manager = this.connection.manager;
        // With no handler, the message is dropped.
        if (manager.handler != null) {
            manager.handler.sendMessage(Message.obtain(manager.handler, 0x65, msg));
        }
    }
}
