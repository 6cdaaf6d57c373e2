package com.vivo.vivo3rdalgoservice.callback;

/**
 * vivo3rdalgoservice 服务回调接口
 *
 */
public abstract class ServiceCallback {

    /**
     * 回调接口，绑定服务成功
     */
    public abstract void onServiceConnected();

    /**
     * 回调接口，服务断连
     */
    public abstract void onServiceDisconnected();
}
