package app.msg;

import android.os.IInterface;
import android.os.RemoteException;

import com.baidu.shop.Msg;

/**
 * Binder interface com.baidu.shop.IReceiveMsgListener: receives the messages of the input method's
 * skin service.
 */
public interface IMsgListener extends IInterface {
    void onReceive(Msg msg) throws RemoteException;
}
