/*
 * Signals use of the service before a connection exists; the default message tells callers to bind
 * first, and the other constructor replaces it.
 */
package com.vivo.vivo3rdalgointerface;

// 服务未链接异常类
public class CytaLorServiceInterface$ServiceNotConnectedException extends Exception {
    private String mMessage = "Service not connected, please run bindService() before process";
    public CytaLorServiceInterface$ServiceNotConnectedException() {

    }
    public CytaLorServiceInterface$ServiceNotConnectedException(String msg) {
        mMessage = msg;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
