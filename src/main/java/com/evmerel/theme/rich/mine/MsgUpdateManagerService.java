/*
 * ARouter provider contract that creates, registers and releases a message-update manager chosen
 * by an int type.
 */
package com.evmerel.theme.rich.mine;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MsgUpdateManagerService extends IProvider {

    void constructMsgUpdateManager(int type, Context context);

    void registerReceiver(int type);

    void release(int type);
}
