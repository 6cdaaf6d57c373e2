/*
 * Signals an internal service state error; every instance reports the same fixed message asking
 * the caller to retry.
 */
package com.vivo.vivo3rdalgointerface;

// 服务内部状态异常类
public class CytaLorServiceInterface$InvalidStateException extends Exception {
    private String mMessage = "Invalid state, service internal error, please try again";
    public CytaLorServiceInterface$InvalidStateException() {

    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
