/*
 * Signals that binding to the service failed; its fixed message gives two causes: the service was
 * not found or the bind permission is missing.
 */
package com.vivo.vivo3rdalgointerface;

// 服务连接失败异常类
public class CytaLorServiceInterface$ServiceConnectFailedException extends Exception {
    private String mMessage = "Cannot connect to service, the system couldn't find the service or you don't have permission to bind to it";
    public CytaLorServiceInterface$ServiceConnectFailedException() {

    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
