/*
 * Declares the calls into the skin service across a binder: send a Msg, hand over a string array
 * with a SkinTokenReceiver, and register or unregister IMsgListener callbacks, each of which may
 * throw RemoteException.
 */
package app.msg;

import android.os.IInterface;
import android.os.RemoteException;

import app.syribex.SkinTokenReceiver;

import com.baidu.shop.Msg;

/**
 * Binder interface com.baidu.shop.IMsgManager of the input method's skin service.
 */
public interface IMsgManager extends IInterface {
    void setStringArrayWithListener(String[] values, SkinTokenReceiver listener) throws RemoteException;

    boolean sendMsg(Msg msg) throws RemoteException;

    boolean registerListener(IMsgListener listener) throws RemoteException;

    boolean unregisterListener(IMsgListener listener) throws RemoteException;
}
