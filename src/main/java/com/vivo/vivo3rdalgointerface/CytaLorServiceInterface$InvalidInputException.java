/*
 * Signals that a caller passed invalid input, and carries the caller-supplied message as its text.
 */
package com.vivo.vivo3rdalgointerface;

// 输入参数无效异常类
public class CytaLorServiceInterface$InvalidInputException extends Exception {
    private String mMessage;
    public CytaLorServiceInterface$InvalidInputException(String msg) {
        mMessage = msg;
    }
    @Override
    public String getMessage() {
        return mMessage;
    }
}
