/*
 * Runtime exception carrying an optional integer code and a raw message; the superclass message
 * gets a fixed prefix, while getMessage and toString report only the raw text.
 */
package com.vivo.daltetra.exception;

import text2.ConcatUtils;

/**
 * 服务端异常信息
 */
public class ServerErrorException extends RuntimeException {
    private int code;
    private String message;

    public ServerErrorException(int code, String message) {
        super(ConcatUtils.concatTwo("Server error for ", message));
        this.code = code;
        this.message = message;
    }

    /**
     * Leaves code at its default of zero.
     */
    public ServerErrorException(String message) {
        super(ConcatUtils.concatTwo("Server error for ", message));
        this.message = message;
    }

    /**
     * Skips the superclass version, so no stack trace is captured.
     */
    @Override
    public synchronized Throwable fillInStackTrace() {
        return null;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the unprefixed text given to the constructor or setter.
     */
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ServerErrorException{"
                + "message='" + message + '\''
                + ", code=" + code
                + '}';
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
